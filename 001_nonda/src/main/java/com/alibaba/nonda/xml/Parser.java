/*
 * Turns XML from a string or a Reader into callbacks on a Visitor, or into a tree of GenericNode.
 * InternalHandler tracks a slash-separated path of local names and a stack of text buffers, one
 * per open element. It passes that path, and on element end the collected text, to the visitor.
 * parse builds its tree with a visitor that keeps a stack of open nodes. Every parser comes from
 * one shared factory, set to be namespace aware and with external entity loading turned off where
 * the parser supports it.
 */
package com.alibaba.nonda.xml;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Parser {

	public static void visit(String xml, Visitor visitor) throws SAXException {
		visit(new InputSource(new StringReader(xml)), visitor);
	}

	public static void visit(Reader reader, Visitor visitor)
			throws SAXException, IOException {
		visit(new InputSource(reader), visitor);
	}

	public static Node parse(String xml) throws SAXException {
		return parse(new InputSource(new StringReader(xml)));
	}

	public static Node parse(Reader reader) throws SAXException, IOException {
		return parse(new InputSource(reader));
	}

	private static void visit(final InputSource source, Visitor visitor)
			throws SAXException {
		try {
			SAXParser parser = getSAXParser(true);
			// Each call gets a new handler, so path and text state never carry over between
			// documents.
			parser.parse(source, new InternalHandler(visitor));
		} catch (final IOException e) {
			// I/O and configuration errors are wrapped, so callers handle a single checked
			// exception type.
			throw new SAXException(e);
		} catch (final ParserConfigurationException e) {
			throw new SAXException(e);
		}
	}

	private static Node parse(final InputSource source) throws SAXException {
		// The root element is written into this node, so the caller gets the root element itself,
		// not a wrapper around it.
		final GenericNode ret = new GenericNode();

		visit(source, new AbstractVisitor() {

			private Stack<GenericNode>	mStack	= new Stack<GenericNode>();

			@Override
			public void startElement(String path, String uri, String name,
					Attributes atts) throws SAXException {
				GenericNode node;
				// An empty stack means this is the root element.
				if (mStack.isEmpty()) {
					node = ret;
				} else {
					node = new GenericNode();
					mStack.peek().addChild(node);
				}

				// Set current nodes information.
				node.setName(name);
				node.setNamespace(uri);
				for (int i = 0; i < atts.getLength(); i++) {
					String attrName = atts.getQName(i);
					// The namespace prefix is dropped, so "xml:lang" is stored as "lang". Two
					// attributes with the same local name but different prefixes overwrite each
					// other, and the later one wins.
					int index = attrName.lastIndexOf(':');
					if (index != -1) {
						attrName = attrName.substring(index + 1);
					}
					node.setAttribute(attrName, atts.getValue(i));
				}

				// The node stays on the stack while its children arrive, so each child attaches to
				// it.
				mStack.push(node);
			}

			@Override
			public void endElement(String path, String uri, String name,
					String body) throws SAXException {
				GenericNode node = mStack.pop();
				// An empty body leaves the value null. Whitespace between child elements lands in
				// the parent's buffer, so a parent can end up with a whitespace-only value.
				if (body != null && body.length() > 0) {
					node.setValue(body);
				}
			}
		});
		return ret;
	}

	private static class InternalHandler extends DefaultHandler {

		private Visitor											mVisitor;
		private String									mPath		= "";
		private Stack<StringBuilder>	mBodyStack	= new Stack<StringBuilder>();

		InternalHandler(Visitor visitor) {
			this.mVisitor = visitor;
		}

		@Override
		public void startDocument() throws SAXException {
			mVisitor.startDocument();
		}

		@Override
		public void endDocument() throws SAXException {
			mVisitor.endDocument();
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes atts) throws SAXException {
			// Nesting builds the path: element b inside a gives "/a/b".
			mPath += "/" + localName;
			// Each element gets its own buffer, so a child's text never mixes into its parent's.
			mBodyStack.push(new StringBuilder());

			mVisitor.startElement(mPath, uri, localName, atts);
		}

		@Override
		public void characters(char[] ch, int offset, int length)
				throws SAXException {
			// SAX may deliver an element's text in several chunks, and they are appended to the
			// buffer on top of the stack.
			StringBuilder body = mBodyStack.pop();
			if (body == null) {
				body = new StringBuilder(new String(ch, offset, length));
			} else {
				body.append(ch, offset, length);
			}
			mBodyStack.push(body);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			StringBuilder body = mBodyStack.pop();

			// The path passed here still ends with the element being closed.
			mVisitor.endElement(mPath, uri, localName, body.toString());

			// Move current path to parent node.
			int index = mPath.lastIndexOf('/');
			// Drops the last segment: "/a/b" becomes "/a", and "/a" becomes "" because the slash
			// is at index 0.
			mPath = (index > 0 ? mPath.substring(0, index) : "");
		}
	}

	/**
	 * One factory is shared by all parses; getSAXParser reapplies its settings each time before
	 * creating a parser.
	 */
	private static final SAXParserFactory	PARSER_FACTORY	= SAXParserFactory
																													.newInstance();

	private static SAXParser getSAXParser(boolean namespace)
			throws ParserConfigurationException, SAXException {
		PARSER_FACTORY.setNamespaceAware(namespace);
		// With these features off, the parser does not fetch external entities or DTDs named in
		// the document.
		disableFeature("http://xml.org/sax/features/external-general-entities");
		disableFeature("http://xml.org/sax/features/external-parameter-entities");
		disableFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd");
		return PARSER_FACTORY.newSAXParser();
	}

	// Turns off external entity loading where the parser supports it.
	private static void disableFeature(String feature) {
		try {
			PARSER_FACTORY.setFeature(feature, false);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		} catch (SAXException e) {
			// feature not supported by this parser
		}
	}

	/**
	 * Never instantiated; every entry point is static.
	 */
	private Parser() {
	}

}
