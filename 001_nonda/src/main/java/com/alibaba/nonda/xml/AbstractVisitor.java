/*
 * Implements every Visitor callback as a no-op, so a subclass overrides only the events it needs,
 * as Parser.parse does for element start and end.
 */
package com.alibaba.nonda.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class AbstractVisitor implements Visitor {

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startElement(String path, String uri, String name,
			Attributes atts) throws SAXException {
	}

	@Override
	public void endElement(String path, String uri, String name, String body)
			throws SAXException {
	}

}
