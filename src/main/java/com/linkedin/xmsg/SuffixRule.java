package com.linkedin.xmsg;

/**
 * Interface for locale-specific suffix rules
 */
public interface SuffixRule {
  /**
   * Apply a suffix to a term
   * 
   * @param term A word component
   * @param male A flag selecting the suffix variant
   * @return the term with the suffix applied
   */
  public String applySuffix(String term, boolean male);

}
