/*
 * A style with no name or keys, only the items held by StyleBase.
 */
package com.linkedin.xmsg.info;

import java.util.List;

public class NoStyle extends StyleBase {
    public NoStyle(List<Object> items) {
        super(items);
    }
}
