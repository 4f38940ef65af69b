/*
 * Verifies the headers that ObsaliaAPI.addAuthHeaders puts on a request built under the
 * Robolectric App. There is a fixed appkey and a timestamp in whole seconds. There is also a hash,
 * which the test recomputes as the lowercase hex MD5 of the secret, the full URL and that
 * timestamp joined in that order.
 */
package com.obsalia.infra.api;

import static org.junit.Assert.assertEquals;

import com.obsalia.App;

import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Request signing of ObsaliaAPI under the running App (the backend stand-in checks only the form of the headers). */
@RunWith(RobolectricTestRunner.class)
public class ObsaliaAPITest {

  @Test
  public void requestsAreSignedWithKeyTimestampAndMd5OfSecretUrlAndTime() throws Exception {
    App app = (App) RuntimeEnvironment.getApplication();
    String url = "http://127.0.0.1:9/courses?limit=5";
    // Waiting until the first half of a second keeps the clock from rolling into the next second
    // between reading before and signing, so the exact timestamp comparison below holds.
    while (System.currentTimeMillis() % 1000 > 500) {
      Thread.sleep(10); // stay within one second while signing
    }
    long before = System.currentTimeMillis() / 1000;

    Request request = ObsaliaAPI.addAuthHeaders(app, new Request.Builder().url(url), url).build();

    assertEquals("YOUR_APP_KEY", request.header("appkey"));
    String timestamp = request.header("timestamp");
    assertEquals(before, Long.parseLong(timestamp));
    byte[] md5 = MessageDigest.getInstance("MD5").digest(("YOUR_API_SECRET" + url + timestamp).getBytes("UTF-8"));
    // BigInteger drops leading zero bytes. The %032x format pads back to 32 hex digits, so a
    // digest starting with a zero nibble still matches the header.
    assertEquals(String.format("%032x", new BigInteger(1, md5)), request.header("hash"));
  }
}
