package com.linkedin.xmsg;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/**
 * A name for a person with first, middle and last
 */
public class Name {
  /**
   * the styles incorporated in this name
   */
  public final Collection<Style> styles = new HashSet<Style>();

  /**
   * the first part of the name.
   */
  public Object firstPart;

  /**
   * the second part of the name.
   */
  public Object secondPart;

  /**
   * the third part of the name.
   */
  public Object thirdPart;

  /**
   * constructor
   */
  protected Name() {
  }

  /**
   * create a new name
   * @return the name
   */
  public static Name create() {
    return new Name();
  }

  /**
   * add one or more styles
   * @param styles
   * @return this name
   */
  public final Name addStyles(Style... styles) {
    // styles is a set, so duplicates collapse. Unlike addStyleCollection, a null array is not
    // tolerated: Arrays.asList throws on it.
    this.styles.addAll(Arrays.asList(styles));
    return this;
  }

  /**
   * add a collection of styles
   * @param styles
   * @return this name
   */
  public final Name addStyleCollection(Collection<Style> styles) {
    // A null collection is ignored.
    if (styles != null) {
      this.styles.addAll(styles);
    }
    return this;
  }

  /**
   * return whether this name has the micro style
   * @return true if this is micro style
   */
  public final boolean isMicro() {
    return styles.contains(Style.micro);
  }

  /*
    * (non-Javadoc)
    *
    * @see java.lang.Object#hashCode()
    */
  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal names hash alike.
    final int prime = 31;
    int result = 1;
    result = prime * result + ((this.secondPart == null) ? 0
      : this.secondPart.hashCode());
    result = prime * result + ((this.firstPart == null) ? 0
      : this.firstPart.hashCode());
    result = prime * result + ((this.thirdPart == null) ? 0
      : this.thirdPart.hashCode());
    result = prime * result + ((this.styles == null) ? 0 : this.styles.hashCode());
    return result;
  }

  /*
    * (non-Javadoc)
    *
    * @see java.lang.Object#equals(java.lang.Object)
    */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Exact class match, so a subclass instance never equals a plain Name.
    if (getClass() != obj.getClass()) {
      return false;
    }
    Name other = (Name) obj;
    if (this.secondPart == null) {
      if (other.secondPart != null) {
        return false;
      }
    } else {
      if (!this.secondPart.equals(other.secondPart)) {
        return false;
      }
    }
    if (this.firstPart == null) {
      if (other.firstPart != null) {
        return false;
      }
    } else {
      if (!this.firstPart.equals(other.firstPart)) {
        return false;
      }
    }
    if (this.thirdPart == null) {
      if (other.thirdPart != null) {
        return false;
      }
    } else {
      if (!this.thirdPart.equals(other.thirdPart)) {
        return false;
      }
    }
    if (this.styles == null) {
      if (other.styles != null) {
        return false;
      }
    } else {
      if (!this.styles.equals(other.styles)) {
        return false;
      }
    }
    return true;
  }

  /*
    * (non-Javadoc)
    *
    * @see java.lang.Object#toString()
    */
  @Override
  public String toString() {
    // Styles are left out, so two unequal names can print the same.
    return "[" + this.firstPart + "," + this.secondPart + "," + this.thirdPart + "]";
  }

  /**
   * the styles associated with a salutation. Must be instantiated by key
   */
  public static enum Style {
    /**
     * a combination of first and middle names
     */
    given,
    /**
     * the family name
     */
    family,
    /**
     * the maiden name
     */
    maiden,
    /**
     * a familiar short term
     */
    familiar,
    /**
     * a full name
     */
    full,
    /**
     * a list name
     */
    list,
    /**
     * a micro-style name
     */
    micro;

    /**
     * return the style named by the key, or null if not one of these
     * @param key
     * @return the style
     */
    public static Style fromString(String key) {
      // valueOf throws both for an unknown name and for null, and both cases give null here. Keys
      // are case-sensitive: "Micro" yields null.
      Style result = null;
      try {
        result = valueOf(key);
      } catch (Exception ex) {
        // nothing to do. silently flow through, returning null
      }

      return result;
    }
  }
}
