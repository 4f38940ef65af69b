/*
 * Collects argument placeholders keyed by Index. Each placeholder is created on first request, so
 * repeated lookups for one index share a single Placeholder and its type variations.
 */
package com.linkedin.xmsg.info;

import com.linkedin.xmsg.Index;

import java.util.HashMap;
import java.util.Map;

public class ArgumentInfo {
    public final Map<Index, Placeholder> placeholders = new HashMap<Index, Placeholder>();

    /**
     * Returns the stored placeholder for index, or creates, stores and returns a new one. A null
     * index passes the map lookup but is then rejected by the Placeholder constructor.
     */
    public final Placeholder getOrCreatePlaceholder(Index index) {
        Placeholder placeholder = placeholders.get(index);
        if (placeholder == null) {
            placeholder = new Placeholder(index);
            placeholders.put(index, placeholder);
        }
        return placeholder;
    }

    @Override
    public String toString() {

        StringBuffer sb = new StringBuffer().append(getClass().getSimpleName()).append(" [");
        boolean first = true;
        for (Placeholder p : placeholders.values()) {
            if (!first) sb.append(", ");
            sb.append(p);
            first = false;
        }
        return sb.append("]").toString();
    }
}
