/*
 * Builds a three-entry BatchRequest and parses the JSON that RequestParams.batch stores under the
 * data parameter. Each sub-request must keep its URL, carry its label as name and its extra as
 * method. Whichever of these was not given must be left out.
 */
package com.obsalia.infra.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The /batch2 envelope that RequestParams.batch builds. */
@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

  @Test
  public void batchSendsEachLabelAsNameAndItsExtraAsMethod() throws Exception {
    BatchRequest batch = new BatchRequest();
    Map<String, String> map = new HashMap<>();
    map.put("limit", "5");
    // The params map becomes the query string and a leading slash is added, so "courses" with
    // limit 5 is expected as /courses?limit=5.
    batch.addRequest("courses", new RequestParams(map), "popular");
    BatchRequest.SingleRequest delete = new BatchRequest.SingleRequest("/playlistItems/7001/1/2101", null, "remove");
    delete.extra = "DELETE";
    batch.addRequest(delete);
    // This entry has no label, so its JSON must lack a name key. The first entry has no extra, so
    // it lacks a method key.
    batch.addRequest("/user", null);

    JSONArray subs = new JSONObject(RequestParams.batch(batch).params.get("data")).getJSONArray("batch");

    assertEquals(3, subs.length());
    assertEquals("/courses?limit=5", subs.getJSONObject(0).getString("url"));
    assertEquals("popular", subs.getJSONObject(0).getString("name"));
    assertFalse(subs.getJSONObject(0).has("method"));
    assertEquals("remove", subs.getJSONObject(1).getString("name"));
    assertEquals("DELETE", subs.getJSONObject(1).getString("method"));
    assertEquals("/user", subs.getJSONObject(2).getString("url"));
    assertFalse(subs.getJSONObject(2).has("name"));
  }
}
