/*
 * Supplies PadXFormat with alignment code 2 for centring and reports no type variation.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.info.TypeVariation;

public class CentreXFormat extends PadXFormat {

  // centre alignment
  @Override
  final int alignment() {
    return 2;
  }

  @Override
  public TypeVariation getTypeVariation() {
    return null;
  }
}
