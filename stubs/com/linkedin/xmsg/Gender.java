/* Stand-in for the missing part of the LinkedIn xmsg message-format library (com.linkedin.xmsg, not served by any registry):
 * the gender of a person a message speaks of, which a {gender,...} placeholder chooses its branch by. */
package com.linkedin.xmsg;

public abstract class Gender {
  /** The key under which a message's context map may hold the Gender to use. */
  public static final String KEY = "gender";

  public enum Type {
    male,
    female,
    undefined;

    /** The type named {@code name} (any case), or null when there is none. */
    public static Type fromName(String name) {
      for (Type type : values()) {
        if (type.name().equalsIgnoreCase(name)) {
          return type;
        }
      }
      return null;
    }

    /** The type names, comma separated. */
    public static String joinNames() {
      StringBuilder names = new StringBuilder();
      for (Type type : values()) {
        if (names.length() > 0) {
          names.append(", ");
        }
        names.append(type.name());
      }
      return names.toString();
    }
  }

  /** The person's gender. */
  public abstract Type getType();
}
