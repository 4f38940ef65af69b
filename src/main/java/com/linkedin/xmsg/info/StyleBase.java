/*
 * A shared base that stores a style's items; a null list becomes an immutable empty list.
 */
package com.linkedin.xmsg.info;

import java.util.Collections;
import java.util.List;

abstract class StyleBase implements Style {
    private final List<Object> items;
    public StyleBase(List<Object> items) {
        this.items = items != null ? items : Collections.emptyList();
    }
}
