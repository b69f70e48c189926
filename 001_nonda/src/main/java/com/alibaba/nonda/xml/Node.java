/*
 * A read-only view of an XML element: its name, namespace, text value, attributes looked up by
 * name, and child elements either all or by name.
 */
package com.alibaba.nonda.xml;

public interface Node {

	String getName();

	String getNamespace();

	String getValue();

	String[]	getAttributeNames();

	boolean			hasAttribute(String name);

	String		getAttribute(String name);

	boolean			hasChildren();

	boolean			hasChildren(String name);

	Node		getChild(String name);

	Node[]			getChildren();

	Node[]			getChildren(String name);

}
