/*
 * Assembles a tree of InfoNode values through nested builders. Each SectionBuilder collects child
 * nodes for one node. `beginSection` returns a child builder linked to its parent, and
 * `endSection` attaches a copy of the child's node, carrying the collected children, to the
 * parent. Strategies receive a builder, write items or sections into it and return a builder.
 * `buildFrom` runs one strategy against a fresh root named "/" and returns the finished root node.
 */
package com.quanenia.hitmancompanion.diagnostics.environment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quanenia.hitmancompanion.diagnostics.environment.InfoNode.InfoValueNode;

import java.util.ArrayList;
import java.util.List;

public final class EnvironmentInfo
{
    public interface SectionBuilderStrategy
    {
        SectionBuilder build(@NonNull SectionBuilder builder);
    }

    @SuppressWarnings("NullableProblems")
    public static final class SectionBuilder
    {
        /**
         * Items collected so far; they become the node's children only through `build` or
         * `endSection`.
         */
        private List<InfoNode> children = new ArrayList<>();
        private InfoNode node;
        private SectionBuilder parent;

        public SectionBuilder(@Nullable final SectionBuilder parent, @NonNull final InfoNode node) {
            this.parent = parent;
            this.node = node;
        }

        public SectionBuilder(@NonNull final InfoNode node) {
            this(null, node);
        }

        public SectionBuilder(@NonNull final String root) {
            this(null, new InfoValueNode(root));
        }

        public SectionBuilder(@NonNull final String root, @NonNull final String description) {
            this(null, new InfoValueNode(root, description));
        }

        /**
         * A default root is named "/" and has a null value, so its value renders as "".
         */
        public SectionBuilder() {
            this("/");
        }

        public SectionBuilder item(@NonNull final String name) {
            children.add(new InfoValueNode(name));
            return this;
        }

        public SectionBuilder item(@NonNull final String name, @Nullable final Object value) {
            children.add(new InfoValueNode(name, value));
            return this;
        }

        /**
         * The new builder is not yet among the parent's children. Items added to the parent before
         * `endSection` therefore come before this section.
         */
        public SectionBuilder beginSection(@NonNull final String name) {
            return new SectionBuilder(this, new InfoValueNode(name));
        }

        public SectionBuilder beginSection(@NonNull final String name, @Nullable final String value) {
            return new SectionBuilder(this, new InfoValueNode(name, value));
        }

        public SectionBuilder endSection() {
            if (parent != null) {
                // `replaceChildren` creates a new node, so `node` itself is unchanged. The same
                // `children` list is stored in it, not a copy.
                parent.children.add(node.replaceChildren(children));
            }

            // Returns null for a root builder. For a child it returns the parent, so calls can
            // continue at the outer level.
            return parent;
        }

        /**
         * Returns whatever the strategy returns; every strategy in these files returns the builder
         * it was handed.
         */
        public SectionBuilder apply(@NonNull final SectionBuilderStrategy strategy) {
            return strategy.build(this);
        }

        /**
         * Produces a node with the children so far without attaching it anywhere, so it is meant
         * for the root.
         */
        public InfoNode build() {
            return node.replaceChildren(children);
        }
    }

    /**
     * Each instance owns one root builder, and `builder()` hands out that same instance on every
     * call.
     */
    private final SectionBuilder root = new SectionBuilder();

    public SectionBuilder builder() {
        return root;
    }

    /**
     * For example, a strategy that opens one "Environment" section yields a "/" root with that
     * single section as its child.
     */
    public static InfoNode buildFrom(@NonNull final EnvironmentInfo.SectionBuilderStrategy strategy) {
        return (new EnvironmentInfo()).builder().apply(strategy).build();
    }
}
