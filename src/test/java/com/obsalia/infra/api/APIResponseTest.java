/*
 * Checks how APIResponse.parse turns backend JSON into an APIStatus. A Status of "error" gives
 * success false and carries Message over. "ok" gives success and carries Result over. A bare JSON
 * array with no Status field also counts as success.
 */
package com.obsalia.infra.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The status envelope the backend wraps around plain answers. */
public class APIResponseTest {

  @Test
  public void statusEnvelopeGivesSuccessMessageAndResult() {
    APIStatus error = APIResponse.parse("{\"Status\":\"error\",\"Message\":\"Name taken\"}").toStatus();
    assertFalse(error.success);
    assertEquals("Name taken", error.message);

    APIStatus ok = APIResponse.parse("{\"Status\":\"ok\",\"Result\":\"7003\"}").toStatus();
    assertTrue(ok.success);
    assertEquals("7003", ok.result);

    assertTrue(APIResponse.parse("[{\"ID\":1}]").toStatus().success);
  }
}
