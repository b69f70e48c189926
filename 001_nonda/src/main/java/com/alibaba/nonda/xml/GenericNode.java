/*
 * A mutable XML element node holding a name, a namespace, a text value, named attributes and an
 * ordered list of children. Its readers are public through Node. Its setters and child mutators
 * are protected, so only subclasses and same-package code, such as Parser, build the tree. Child
 * lookups walk the children in insertion order and compare names with equals.
 */
package com.alibaba.nonda.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenericNode implements Node {

    private String              mName;
    private String              mNamespace;
    private String              mValue;
    private List<Node>          mChildren   = new ArrayList<Node>();
    /**
     * Being a HashMap, it returns attribute names in no particular order, not document order.
     */
    private Map<String, String> mAttributes = new HashMap<String, String>();

    public GenericNode() {
    }

    public GenericNode(String name) {
        // Creates a node with the given name and a null value.
        this(name, null);
    }

    public GenericNode(String name, String value) {
        this.mName = name;
        this.mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getNamespace() {
        return mNamespace;
    }

    public String getValue() {
        return mValue;
    }

    public boolean hasAttribute(String name) {
        return mAttributes.containsKey(name);
    }

    public String[] getAttributeNames() {
        // Returns a new array, so changing it does not affect the attributes.
        return mAttributes.keySet().toArray(new String[0]);
    }

    public String getAttribute(String name) {
        return mAttributes.get(name);
    }

    public boolean hasChildren() {
        return !mChildren.isEmpty();
    }

    public boolean hasChildren(String name) {
        // A null name returns false here, while getChild and getChildren(name) throw
        // NullPointerException for it.
        if (name == null || mChildren.size() == 0) {
            return false;
        }

        for (Node node : mChildren) {
            if (name.equals(node.getName())) {
                return true;
            }
        }

        return false;
    }

    public Node getChild(String name) {
        if (name == null) {
            throw new NullPointerException();
        }

        for (Node node : mChildren) {
            if (name.equals(node.getName())) {
                // Returns the first match in insertion order; null when no child has that name.
                return node;
            }
        }

        return null;
    }

    public Node[] getChildren() {
        if (mChildren.size() == 0) {
            return new Node[0];
        }
        // Returns a new array each call, so callers cannot change the child list through it.
        return mChildren.toArray(new Node[0]);
    }

    public Node[] getChildren(String name) {
        if (name == null) {
            throw new NullPointerException();
        }

        if (mChildren.size() == 0) {
            return new Node[0];
        }

        // Matches keep their document order; an empty array means none matched.
        List<Node> matches = new ArrayList<Node>();
        for (Node node : mChildren) {
            if (name.equals(node.getName())) {
                matches.add(node);
            }
        }

        return matches.toArray(new Node[0]);
    }

    protected void setName(String name) {
        this.mName = name;
    }

    protected void setNamespace(String namespace) {
        this.mNamespace = namespace;
    }

    protected void setValue(String value) {
        this.mValue = value;
    }

    protected void setAttribute(String name, String value) {
        // Setting a name that already exists replaces its earlier value.
        mAttributes.put(name, value);
    }

    protected void removeAttribute(String name) {
        mAttributes.remove(name);
    }

    protected void addChild(Node node) {
        mChildren.add(node);
    }

    protected void removeChild(Node node) {
        // Removes the first child equal to the given node, if any.
        mChildren.remove(node);
    }
}
