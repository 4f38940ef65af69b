/*
 * Drives Activities.isSessionCookieValid through the cookie store of the default NetworkHandler:
 * no cookies, only another cookie, a live token and then an expired token. The shared store is
 * emptied before and after, so other tests do not see these cookies.
 */
package com.obsalia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obsalia.net.core.NetworkHandler;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session-cookie rule the start screen and base activity log out on. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

  @Test
  public void sessionIsValidOnlyWhileTheTokenCookieLives() {
    CookieStore store = NetworkHandler.getDefault().cookieHandler.cookieManager.getCookieStore();
    URI uri = URI.create("http://127.0.0.1/");
    store.removeAll();
    assertFalse(Activities.isSessionCookieValid());

    HttpCookie other = new HttpCookie("tracking", "x");
    other.setMaxAge(3600);
    store.add(uri, other);
    // Only a cookie named token counts.
    assertFalse(Activities.isSessionCookieValid());

    HttpCookie token = new HttpCookie("token", "abc");
    token.setMaxAge(3600);
    store.add(uri, token);
    assertTrue(Activities.isSessionCookieValid());

    HttpCookie expired = new HttpCookie("token", "abc");
    expired.setMaxAge(0);
    // java.net's store replaces a cookie with the same name and URI, and a max age of 0 marks it
    // expired.
    store.add(uri, expired);
    assertFalse(Activities.isSessionCookieValid());
    store.removeAll();
  }
}
