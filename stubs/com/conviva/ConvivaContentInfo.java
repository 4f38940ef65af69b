/* Stand-in for the Conviva LivePass analytics SDK (commercial, not served by any registry): the
 * description of one viewing session. Plain: it only holds the values. */
package com.conviva;

import java.util.HashMap;
import java.util.Map;

public class ConvivaContentInfo {
    public final String assetName;
    public final Map<String, String> tags;
    public String defaultReportingCdnName;
    public String playerName;
    public String streamUrl;
    public boolean isLive;
    public String viewerId;

    public ConvivaContentInfo(String assetName, Map<String, String> tags) {
        this.assetName = assetName;
        this.tags = tags != null ? new HashMap<>(tags) : new HashMap<String, String>();
    }
}
