/*
 * Orders Category objects alphabetically by display title, ignoring case.
 */
package com.obsalia.menu;

import com.obsalia.infra.model.Category;

import java.util.Comparator;

class CategoryTitleComparator implements Comparator {
    @Override
    public int compare(final Object one, final Object two) {
        // Any argument that is not a Category makes this cast throw ClassCastException.
        final Category categoryOne = (Category) one;
        final Category categoryTwo = (Category) two;

        // Titles differing only in case, such as "Soup" and "soup", compare as 0.
        return categoryOne.getTitleDisplayName().compareToIgnoreCase(categoryTwo.getTitleDisplayName());
    }
}
