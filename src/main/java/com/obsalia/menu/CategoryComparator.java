/*
 * Orders Category objects alphabetically by display title, ignoring case; arguments are cast, so
 * non-Category input throws ClassCastException.
 */
package com.obsalia.menu;

import com.obsalia.infra.model.Category;

import java.util.Comparator;

class CategoryComparator implements Comparator {

    @Override
    public int compare(final Object object1, final Object object2) {
        Category category1 = (Category)object1;
        Category category2 = (Category)object2;
        return category1.getTitleDisplayName().compareToIgnoreCase(category2.getTitleDisplayName());
    }
}
