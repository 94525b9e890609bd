/*
 * Defines a tree node with a name, a string value and an ordered list of children; iterating a
 * node visits only its direct children. InfoValueNode is the concrete kind here: it stores any
 * object and renders it with `toString`. The package-private `replaceChildren` builds a new node
 * with the same name and value but a given child list, and EnvironmentInfo uses it to attach
 * collected items.
 */
package com.quanenia.hitmancompanion.diagnostics.environment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract public class InfoNode implements Iterable<InfoNode>
{
    public static class InfoValueNode extends InfoNode
    {
        private Object value;

        public InfoValueNode(
            @NonNull final String name,
            @Nullable final Object value,
            @Nullable List<InfoNode> children
        ) {
            super(name, children);
            this.value = value;
        }

        public InfoValueNode(@NonNull final String name, @Nullable final Object value) {
            this(name, value, null);
        }

        public InfoValueNode(@NonNull final String name) {
            this(name, null, null);
        }

        @Override
        public String value() {
            // A null value renders as "", so `new InfoValueNode("x").value()` returns "".
            return value != null ? value.toString() : "";
        }

        @Override
        InfoNode replaceChildren(@Nullable List<InfoNode> children) {
            return new InfoValueNode(name(), value, children);
        }
    }

    private String name;
    private List<InfoNode> children;

    public InfoNode(@NonNull final String name, @Nullable final List<InfoNode> children) {
        this.name = name;
        // A null list becomes an empty one, so `isLeaf` and `iterator` never see null. A list that
        // is passed in is stored as is.
        this.children = children == null ? new ArrayList<InfoNode>(0) : children;
    }

    public String name() {
        return name;
    }

    /**
     * Leaf status depends only on children, so an item with a value and a section with no items
     * both count as leaves.
     */
    public boolean isLeaf() {
        return children.isEmpty();
    }

    public abstract String value();

    abstract InfoNode replaceChildren(@Nullable final List<InfoNode> children);

    @Override
    public Iterator<InfoNode> iterator() {
        return children.iterator();
    }

    @Override
    public String toString() {

        // Output nests because formatting the children list calls `toString` on each child in
        // turn.
        return MoreObjects.toStringHelper(this)
            .add("name", name)
            .add("value", value())
            .add("children", children)
            .toString();
    }
}
