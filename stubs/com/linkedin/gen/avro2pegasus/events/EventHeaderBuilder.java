/* Stand-in for a generated record builder of the LinkedIn tracking schema (com.linkedin.gen.avro2pegasus,
 * not served by any registry): reads a EventHeader from a DataReader, field by field, with the
 * names and indices that EventHeader.accept writes. */
package com.linkedin.gen.avro2pegasus.events;

import com.linkedin.data.lite.BytesCoercer;
import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;
import com.linkedin.gen.avro2pegasus.events.common.ApplicationInstance;
import com.linkedin.gen.avro2pegasus.events.common.ApplicationInstanceBuilder;
import com.linkedin.gen.avro2pegasus.events.common.PageInstance;
import com.linkedin.gen.avro2pegasus.events.common.PageInstanceBuilder;

public class EventHeaderBuilder implements DataTemplateBuilder {
  public static final EventHeaderBuilder INSTANCE = new EventHeaderBuilder();

  private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();
  static {
    KEY_STORE.put("memberId", 0);
    KEY_STORE.put("viewerUrn", 1);
    KEY_STORE.put("applicationViewerUrn", 2);
    KEY_STORE.put("csUserUrn", 3);
    KEY_STORE.put("time", 4);
    KEY_STORE.put("server", 5);
    KEY_STORE.put("service", 6);
    KEY_STORE.put("environment", 7);
    KEY_STORE.put("guid", 8);
    KEY_STORE.put("treeId", 9);
    KEY_STORE.put("requestId", 10);
    KEY_STORE.put("impersonatorId", 11);
    KEY_STORE.put("version", 12);
    KEY_STORE.put("instance", 13);
    KEY_STORE.put("appName", 14);
    KEY_STORE.put("testId", 15);
    KEY_STORE.put("testSegmentId", 16);
    KEY_STORE.put("auditHeader", 17);
    KEY_STORE.put("pageInstance", 18);
    KEY_STORE.put("clientApplicationInstance", 19);
  }

  private EventHeaderBuilder() {
  }

  @Override
  public Object build(DataReader reader) throws DataReaderException {
    return read(reader);
  }

  public static EventHeader readFrom(DataReader reader) throws DataReaderException {
    return read(reader);
  }

  /** Fields not in the input keep their default with their has-flag false; unknown fields are skipped. */
  public static EventHeader read(DataReader reader) throws DataReaderException {
    int memberId = 0;
    String viewerUrn = null;
    String applicationViewerUrn = null;
    String csUserUrn = null;
    long time = 0L;
    String server = null;
    String service = null;
    String environment = null;
    String guid = null;
    String treeId = null;
    int requestId = 0;
    String impersonatorId = null;
    String version = null;
    String instance = null;
    String appName = null;
    String testId = null;
    String testSegmentId = null;
    KafkaAuditHeader auditHeader = null;
    PageInstance pageInstance = null;
    ApplicationInstance clientApplicationInstance = null;
    boolean hasMemberId = false;
    boolean hasViewerUrn = false;
    boolean hasApplicationViewerUrn = false;
    boolean hasCsUserUrn = false;
    boolean hasTime = false;
    boolean hasServer = false;
    boolean hasService = false;
    boolean hasEnvironment = false;
    boolean hasGuid = false;
    boolean hasTreeId = false;
    boolean hasRequestId = false;
    boolean hasImpersonatorId = false;
    boolean hasVersion = false;
    boolean hasInstance = false;
    boolean hasAppName = false;
    boolean hasTestId = false;
    boolean hasTestSegmentId = false;
    boolean hasAuditHeader = false;
    boolean hasPageInstance = false;
    boolean hasClientApplicationInstance = false;

    reader.expectObjectStart();
    while (reader.hasNextField()) {
      switch (reader.readFieldIndex(KEY_STORE)) {
        case 0:
          reader.advance();
          memberId = reader.readInt();
          hasMemberId = true;
          break;
        case 1:
          reader.advance();
          viewerUrn = reader.currentText();
          hasViewerUrn = true;
          break;
        case 2:
          reader.advance();
          applicationViewerUrn = reader.currentText();
          hasApplicationViewerUrn = true;
          break;
        case 3:
          reader.advance();
          csUserUrn = reader.currentText();
          hasCsUserUrn = true;
          break;
        case 4:
          reader.advance();
          time = reader.readLong();
          hasTime = true;
          break;
        case 5:
          reader.advance();
          server = reader.currentText();
          hasServer = true;
          break;
        case 6:
          reader.advance();
          service = reader.currentText();
          hasService = true;
          break;
        case 7:
          reader.advance();
          environment = reader.currentText();
          hasEnvironment = true;
          break;
        case 8:
          reader.advance();
          guid = BytesCoercer.coerceToCustomType(reader);
          hasGuid = true;
          break;
        case 9:
          reader.advance();
          treeId = BytesCoercer.coerceToCustomType(reader);
          hasTreeId = true;
          break;
        case 10:
          reader.advance();
          requestId = reader.readInt();
          hasRequestId = true;
          break;
        case 11:
          reader.advance();
          impersonatorId = reader.currentText();
          hasImpersonatorId = true;
          break;
        case 12:
          reader.advance();
          version = reader.currentText();
          hasVersion = true;
          break;
        case 13:
          reader.advance();
          instance = reader.currentText();
          hasInstance = true;
          break;
        case 14:
          reader.advance();
          appName = reader.currentText();
          hasAppName = true;
          break;
        case 15:
          reader.advance();
          testId = reader.currentText();
          hasTestId = true;
          break;
        case 16:
          reader.advance();
          testSegmentId = reader.currentText();
          hasTestSegmentId = true;
          break;
        case 17:
          reader.advance();
          auditHeader = KafkaAuditHeaderBuilder.read(reader);
          hasAuditHeader = true;
          break;
        case 18:
          reader.advance();
          pageInstance = PageInstanceBuilder.read(reader);
          hasPageInstance = true;
          break;
        case 19:
          reader.advance();
          clientApplicationInstance = ApplicationInstanceBuilder.read(reader);
          hasClientApplicationInstance = true;
          break;
        default:
          reader.skipNextValue();
          break;
      }
    }
    return new EventHeader(memberId, viewerUrn, applicationViewerUrn, csUserUrn, time, server, service, environment, guid, treeId, requestId, impersonatorId, version, instance, appName, testId, testSegmentId, auditHeader, pageInstance, clientApplicationInstance, hasMemberId, hasViewerUrn, hasApplicationViewerUrn, hasCsUserUrn, hasTime, hasServer, hasService, hasEnvironment, hasGuid, hasTreeId, hasRequestId, hasImpersonatorId, hasVersion, hasInstance, hasAppName, hasTestId, hasTestSegmentId, hasAuditHeader, hasPageInstance, hasClientApplicationInstance);
  }
}
