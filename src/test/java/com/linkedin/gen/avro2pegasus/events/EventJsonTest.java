/*
 * Builds three tracking event records with their builders, writes each to JSON through the Jackson
 * generator and checks that chosen fields appear in the text. The page-view record is also read
 * back with both the Jackson and the fast parser and written again, and the text must match
 * exactly. header() and pageView() supply filled builders that the tests share. Every builder
 * value is set beside its has flag, and the last test clears a flag or passes null to check that
 * build() rejects a record missing a required field, through assertMissing.
 */
package com.linkedin.gen.avro2pegasus.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.jackson.JacksonJsonGeneratorFactory;
import com.linkedin.data.lite.jackson.JacksonJsonParserFactory;
import com.linkedin.data.lite.json.FastJsonParserFactory;
import com.linkedin.gen.avro2pegasus.events.common.TrackingObject;
import com.linkedin.gen.avro2pegasus.events.media.MediaBufferingEndEvent;
import com.linkedin.gen.avro2pegasus.events.mobile.ActivationStateType;
import com.linkedin.gen.avro2pegasus.events.mobile.AndroidAppActivationEvent;
import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import org.junit.Test;

/** Tracking event records built with their builders, written as JSON and read back. */
public class EventJsonTest {

  /**
   * Fields are assigned directly with their has flag set true; time goes through setTime, which
   * the missing-field test drives with null instead.
   */
  private static EventHeader header() throws Exception {
    EventHeader.Builder hb = new EventHeader.Builder();
    hb.memberId = 42;
    hb.hasMemberId = true;
    hb.server = "Pixel";
    hb.hasServer = true;
    hb.service = "com.obsalia";
    hb.hasService = true;
    hb.guid = "guid-1";
    hb.hasGuid = true;
    // Shows up as "time":1234 in the written JSON, which the first test matches.
    hb.setTime(1234L);
    return hb.build();
  }

  /**
   * Returns the unbuilt builder so aMissingRequiredFieldFailsTheBuild can clear one flag before
   * calling build().
   */
  private static PageViewEvent.Builder pageView() throws Exception {
    PageViewEvent.Builder pb = new PageViewEvent.Builder();
    pb.setHeader(header());
    pb.setRequestHeader(new UserRequestHeader.Builder().setPath("/p").create());
    pb.pageType = PageType.full;
    pb.hasPageType = true;
    // One entry keeps the written object to one exact text, {"source":"home"}, which the first
    // test matches as a whole.
    pb.trackingInfo = Collections.singletonMap("source", "home");
    pb.hasTrackingInfo = true;
    pb.totalTime = 7;
    pb.hasTotalTime = true;
    return pb;
  }

  /**
   * The casts are raw because writeTo is called with a plain DataTemplate; a fresh generator
   * writes into a StringWriter and the whole text is returned.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static String json(DataTemplate record) throws Exception {
    StringWriter writer = new StringWriter();
    new JacksonJsonGeneratorFactory().createGenerator().writeTo(record, writer);
    return writer.toString();
  }

  /**
   * The parsers read from a stream, so the JSON text is handed over as UTF-8 bytes.
   */
  private static ByteArrayInputStream in(String json) {
    return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
  }

  @Test
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void pageViewEventJsonReadsBackTheSameWithBothParsers() throws Exception {
    String written = json((PageViewEvent) pageView().build());
    assertTrue(written, written.contains("\"memberId\":42"));
    assertTrue(written, written.contains("\"time\":1234"));
    assertTrue(written, written.contains("\"path\":\"/p\""));
    assertTrue(written, written.contains("\"pageType\":\"full\""));
    assertTrue(written, written.contains("\"trackingInfo\":{\"source\":\"home\"}"));
    assertTrue(written, written.contains("\"totalTime\":7"));

    // Reads the written text back into a new record through the Jackson parser and the record's
    // BUILDER.
    PageViewEvent jackson = (PageViewEvent) new JacksonJsonParserFactory().createParser()
        .readFromStream(in(written), (DataTemplateBuilder) PageViewEvent.BUILDER);
    // Writing the parsed record again must give the same text, so any field dropped or changed on
    // the way fails here.
    assertEquals(written, json(jackson));
    // The same round trip through the fast parser, starting from the same written text.
    PageViewEvent fast = (PageViewEvent) new FastJsonParserFactory().createParser()
        .readFromStream(in(written), (DataTemplateBuilder) PageViewEvent.BUILDER);
    assertEquals(written, json(fast));
  }

  @Test
  public void mediaEventJsonCarriesItsTimingsAndTrackedObject() throws Exception {
    MediaBufferingEndEvent.Builder mb = new MediaBufferingEndEvent.Builder();
    mb.setHeader(header());
    mb.setRequestHeader(new UserRequestHeader.Builder().setPath("/video").create());
    // Only objectUrn of this object is checked in the output.
    mb.mediaTrackingObject = new TrackingObject.Builder().setTrackingId("session-1").setObjectUrn("urn:li:video:7").build();
    mb.hasMediaTrackingObject = true;
    mb.initializationStartTime = 1000;
    mb.hasInitializationStartTime = true;
    mb.bufferingStartTime = 1200;
    mb.hasBufferingStartTime = true;
    mb.duration = 300;
    mb.hasDuration = true;
    String written = json((MediaBufferingEndEvent) mb.build());
    assertTrue(written, written.contains("\"objectUrn\":\"urn:li:video:7\""));
    assertTrue(written, written.contains("\"initializationStartTime\":1000"));
    assertTrue(written, written.contains("\"bufferingStartTime\":1200"));
    assertTrue(written, written.contains("\"duration\":300"));
  }

  @Test
  public void appActivationEventCarriesItsReferrerAndState() throws Exception {
    AndroidAppActivationEvent.Builder ab = new AndroidAppActivationEvent.Builder();
    ab.setHeader(header());
    ab.setRequestHeader(new UserRequestHeader.Builder().setPath("/start").create());
    ab.setMobileHeader(new MobileHeader("Android", "15", null, null, null, null, false, null, null, null, null, null,
        true, true, false, false, false, false, false, false, false, false, false, false));
    // The setters return the builder, so these two calls chain.
    ab.setRawReferrer("utm_source=mail").setActivationState(ActivationStateType.FIRST_TIME_ACTIVATION);
    String written = json((AndroidAppActivationEvent) ab.build());
    assertTrue(written, written.contains("\"rawReferrer\":\"utm_source=mail\""));
    assertTrue(written, written.contains("\"activationState\":\"FIRST_TIME_ACTIVATION\""));
  }

  @Test
  public void aMissingRequiredFieldFailsTheBuild() throws Exception {
    PageViewEvent.Builder pb = pageView();
    // Only the flag is cleared; totalTime still holds 7, so the build is expected to go by the
    // flag, not the value.
    pb.hasTotalTime = false;
    assertMissing("totalTime", pb::build);

    EventHeader.Builder hb = new EventHeader.Builder();
    hb.memberId = 1;
    hb.hasMemberId = true;
    // Server, service and guid are also left unset here, yet the exception message is expected to
    // name time.
    hb.setTime(null);
    assertMissing("time", hb::build);

    MediaBufferingEndEvent.Builder mb = new MediaBufferingEndEvent.Builder();
    mb.setHeader(header());
    // mediaTrackingObject is never set on this builder, and the build must name it.
    mb.setRequestHeader(new UserRequestHeader.Builder().create());
    assertMissing("mediaTrackingObject", mb::build);
  }

  /**
   * A callable that may throw checked exceptions, so references such as pb::build fit.
   */
  private interface Build {
    Object run() throws Exception;
  }

  /**
   * The fail() inside the try throws an AssertionError, which the catch does not take, so a build
   * that succeeds fails the test; a thrown MissingRecordFieldException must mention the field.
   */
  private static void assertMissing(String field, Build build) throws Exception {
    try {
      build.run();
      fail("built without " + field);
    } catch (MissingRecordFieldException e) {
      assertTrue(e.getMessage(), e.getMessage().contains(field));
    }
  }
}
