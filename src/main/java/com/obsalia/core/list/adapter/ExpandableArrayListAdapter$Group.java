/*
 * Plain holder for one group of an ExpandableArrayListAdapter: a title, an item list, flags for
 * expansion and visibility, and level and depth numbers. A new group starts expanded and visible
 * at level and depth 0. Its items field stays null until setItems is called, so getItem throws
 * before then, while the adapter's getChildrenCount reports 0. setItems keeps the caller's list
 * reference, so later changes to that list show through.
 */
package com.obsalia.core.list.adapter;

import java.util.ArrayList;

public class ExpandableArrayListAdapter$Group<T> extends Object {

        /**
         * Group title
         */
        protected String title;

        /**
         * Starts true, so the adapter reports group type 0 for a new group until
         * setExpanded(false) is called.
         */
        protected boolean expanded = true;
        protected int level = 0;
        protected int depth = 0;
        protected boolean visible = true;
        protected ArrayList<T> items;

        /**
         * @return the title
         */
        public final String getTitle() {
            return title;
        }

        /**
         * Set the title
         *
         * @param title String representing the title
         */
        public final void setTitle(String title) {
            this.title = title;
        }


        /** @param level the level to set */
        public final void setLevel(int level) {
            this.level = level;
        }

        /** @return the level */
        public final int getLevel() {
            return level;
        }

        /**
         * @return the expanded
         */
        public final boolean isExpanded() {
            return expanded;
        }

        /** @param expanded the expanded to set */
        public final void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        /**
         * @return the items
         */
        public final ArrayList<T> getItems() {
            return items;
        }

        /** @param items the items to set */
        public final void setItems(ArrayList<T> items) {
            this.items = items;
        }

        /**
         * Position indexes items directly; an out-of-range value throws IndexOutOfBoundsException
         * from ArrayList.
         */
        public final T getItem(int position) {
            return items.get(position);
        }

        /**
         * @return the depth
         */
        public final int getDepth() {
            return depth;
        }

        /** @param depth the depth to set */
        public final void setDepth(int depth) {
            this.depth = depth;
        }

        public final void setVisible(boolean visible) {
            this.visible = visible;
        }

        public final boolean isVisible() {
            return visible;
        }

    }
