/*
 * Callbacks for a streaming walk over XML. Element events carry the slash-separated path of local
 * names, and each end event also carries the element's collected text.
 */
package com.alibaba.nonda.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface Visitor {

	void startDocument() throws SAXException;

	void endDocument() throws SAXException;

	void startElement(String path, String uri, String name, Attributes atts)
			throws SAXException;

	void endElement(String path, String uri, String name, String body)
			throws SAXException;
}
