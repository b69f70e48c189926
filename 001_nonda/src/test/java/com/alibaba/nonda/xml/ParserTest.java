/*
 * Tests Parser. visit reports each element at its end, with a slash-separated path and only its
 * own text, inner elements first. parse builds a Node tree with attributes and children looked up
 * by name.
 */
package com.alibaba.nonda.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ParserTest {

	@Test
	public void visitReportsPathsAndOwnBodies() throws Exception {
		final List<String> events = new ArrayList<String>();
		// Element a's body is "xz": the text "y" belongs only to b, whose end is reported first.
		Parser.visit("<a>x<b>y</b>z</a>", new AbstractVisitor() {
			@Override
			public void endElement(String path, String uri, String name, String body) {
				events.add(path + " " + name + " " + body);
			}
		});
		assertEquals(Arrays.asList("/a/b b y", "/a a xz"), events);
	}

	@Test
	public void parseBuildsNodeTree() throws Exception {
		Node root = Parser.parse("<conf xmlns:x=\"urn:x\"><item id=\"1\" x:lang=\"en\">one</item>"
				+ "<item id=\"2\"/><other/></conf>");
		assertEquals("conf", root.getName());
		assertEquals(3, root.getChildren().length);
		Node[] items = root.getChildren("item");
		assertEquals(2, items.length);
		assertEquals("one", items[0].getValue());
		// The namespaced attribute x:lang is read by its local name.
		assertEquals("en", items[0].getAttribute("lang"));
		assertEquals("2", items[1].getAttribute("id"));
		// An empty element has a null value, not an empty string.
		assertNull(items[1].getValue());
		assertFalse(root.hasChildren("missing"));
	}
}
