/*
 * Declares no members and hides its constructor, so other code cannot create an instance with new.
 */
package com.obsalia.infra;

public final class Sentinels {
  private Sentinels() {
  }
}
