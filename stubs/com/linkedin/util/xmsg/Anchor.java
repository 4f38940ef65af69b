/* Stand-in for the LinkedIn xmsg anchor value (com.linkedin.util.xmsg, not served by any registry):
 * a link that an {n,anchor,...} placeholder writes as an <a> element with these attributes. */
package com.linkedin.util.xmsg;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Anchor {
  private final Map<String, String> attributes;

  public Anchor(Map<String, String> attributes) {
    this.attributes = Collections.unmodifiableMap(new LinkedHashMap<String, String>(attributes));
  }

  public Map<String, String> getAttributes() {
    return attributes;
  }
}
