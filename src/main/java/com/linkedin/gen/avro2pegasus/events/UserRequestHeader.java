/*
 * Holds request header details as an immutable record of twelve optional values, each paired with
 * a has-flag. Records are made by the nested Builder, and BUILDER exposes a shared
 * UserRequestHeaderBuilder instance. write streams every field whose flag is set to a
 * DataProcessor under a fixed index from 0 to 11, coercing ipAsBytes to bytes and passing
 * requestProtocol as an enum. No field is required, so neither write nor create rejects a record.
 * equals and hashCode compare and fold the twelve values in declaration order, ignore the flags,
 * and cache the hash after first use.
 */
package com.linkedin.gen.avro2pegasus.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.avro2pegasus.common.ApplicationLayerProtocol;
import com.linkedin.data.lite.BytesCoercer;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;

/**
 * 
 * User Request Header
 * 
 * 
 */
public class UserRequestHeader
    implements RecordTemplate
{

    public final static UserRequestHeaderBuilder BUILDER = UserRequestHeaderBuilder.INSTANCE;
    @Nullable
    public final String browserId;
    @Nullable
    public final String sessionId;
    @Nullable
    public final String ip;
    @Nullable
    public final String pageKey;
    @Nullable
    public final String path;
    @Nullable
    public final String locale;
    @Nullable
    public final String interfaceLocale;
    @Nullable
    public final String trackingCode;
    @Nullable
    public final String referer;
    @Nullable
    public final String userAgent;
    /**
     * Declared as a String but written as bytes: write passes it through
     * BytesCoercer.coerceFromCustomType before processBytes, while equals and hashCode use the
     * String itself.
     */
    @Nullable
    public final String ipAsBytes;
    /**
     * Its hashCode comes from Enum and is identity-based, so the record's hash can differ between
     * runs of the program even for equal values.
     */
    @Nullable
    public final ApplicationLayerProtocol requestProtocol;
    /**
     * The flags are independent of the values, because the constructor stores both as given. A
     * flag alone decides whether write emits the matching value.
     */
    public final boolean hasBrowserId;
    public final boolean hasSessionId;
    public final boolean hasIp;
    public final boolean hasPageKey;
    public final boolean hasPath;
    public final boolean hasLocale;
    public final boolean hasInterfaceLocale;
    public final boolean hasTrackingCode;
    public final boolean hasReferer;
    public final boolean hasUserAgent;
    public final boolean hasIpAsBytes;
    public final boolean hasRequestProtocol;
    // Cached hash code; stays -1 until a positive hash has been computed
    private volatile int __hashCode = -1;
    private final String cachedId;

    /**
     * Takes the twelve values followed by the twelve flags in the same order. Many parameters
     * share a type, so swapped arguments still compile; keep the order in step with write and the
     * Builder.
     */
    UserRequestHeader(
        @Nullable
        String browserId,
        @Nullable
        String sessionId,
        @Nullable
        String ip,
        @Nullable
        String pageKey,
        @Nullable
        String path,
        @Nullable
        String locale,
        @Nullable
        String interfaceLocale,
        @Nullable
        String trackingCode,
        @Nullable
        String referer,
        @Nullable
        String userAgent,
        @Nullable
        String ipAsBytes,
        @Nullable
        ApplicationLayerProtocol requestProtocol,
        boolean hasBrowserId,
        boolean hasSessionId,
        boolean hasIp,
        boolean hasPageKey,
        boolean hasPath,
        boolean hasLocale,
        boolean hasInterfaceLocale,
        boolean hasTrackingCode,
        boolean hasReferer,
        boolean hasUserAgent,
        boolean hasIpAsBytes,
        boolean hasRequestProtocol) {
        this.browserId = browserId;
        this.sessionId = sessionId;
        this.ip = ip;
        this.pageKey = pageKey;
        this.path = path;
        this.locale = locale;
        this.interfaceLocale = interfaceLocale;
        this.trackingCode = trackingCode;
        this.referer = referer;
        this.userAgent = userAgent;
        this.ipAsBytes = ipAsBytes;
        this.requestProtocol = requestProtocol;
        this.hasBrowserId = hasBrowserId;
        this.hasSessionId = hasSessionId;
        this.hasIp = hasIp;
        this.hasPageKey = hasPageKey;
        this.hasPath = hasPath;
        this.hasLocale = hasLocale;
        this.hasInterfaceLocale = hasInterfaceLocale;
        this.hasTrackingCode = hasTrackingCode;
        this.hasReferer = hasReferer;
        this.hasUserAgent = hasUserAgent;
        this.hasIpAsBytes = hasIpAsBytes;
        this.hasRequestProtocol = hasRequestProtocol;
        this.cachedId = null;
    }

    @Nullable
    @Override
    public DataTemplate accept(@NonNull DataProcessor processor)
        throws DataProcessorException
    {
        return write(processor);
    }

    /**
     * Writes the data in the RecordTemplate to a DataProcessor.
     *
     */
    @Nullable
    public final UserRequestHeader write(@NonNull DataProcessor processor)
        throws DataProcessorException
    {
        // Stays null unless the processor requests a processed copy.
        UserRequestHeader actual = null;
        processor.startRecord();
        // Each block below writes one field only when its flag is set. Field names and indexes run
        // from browserId at 0 to requestProtocol at 11 in declaration order.
        if (hasBrowserId) {
            processor.startRecordField("browserId", 0);
            processor.processString(browserId);
        }
        if (hasSessionId) {
            processor.startRecordField("sessionId", 1);
            processor.processString(sessionId);
        }
        if (hasIp) {
            processor.startRecordField("ip", 2);
            processor.processString(ip);
        }
        if (hasPageKey) {
            processor.startRecordField("pageKey", 3);
            processor.processString(pageKey);
        }
        if (hasPath) {
            processor.startRecordField("path", 4);
            processor.processString(path);
        }
        if (hasLocale) {
            processor.startRecordField("locale", 5);
            processor.processString(locale);
        }
        if (hasInterfaceLocale) {
            processor.startRecordField("interfaceLocale", 6);
            processor.processString(interfaceLocale);
        }
        if (hasTrackingCode) {
            processor.startRecordField("trackingCode", 7);
            processor.processString(trackingCode);
        }
        if (hasReferer) {
            processor.startRecordField("referer", 8);
            processor.processString(referer);
        }
        if (hasUserAgent) {
            processor.startRecordField("userAgent", 9);
            processor.processString(userAgent);
        }
        if (hasIpAsBytes) {
            processor.startRecordField("ipAsBytes", 10);
            // The String is converted by BytesCoercer before being handed to processBytes.
            processor.processBytes(BytesCoercer.coerceFromCustomType(ipAsBytes));
        }
        if (hasRequestProtocol) {
            processor.startRecordField("requestProtocol", 11);
            processor.processEnum(requestProtocol);
        }
        processor.endRecord();
        // Unlike PerformanceTimingItems, this record has no required field, so the copy is built
        // without any check.
        if (processor.returnsProcessedTemplate()) {
            actual = new UserRequestHeader(browserId, sessionId, ip, pageKey, path, locale, interfaceLocale, trackingCode, referer, userAgent, ipAsBytes, requestProtocol, hasBrowserId, hasSessionId, hasIp, hasPageKey, hasPath, hasLocale, hasInterfaceLocale, hasTrackingCode, hasReferer, hasUserAgent, hasIpAsBytes, hasRequestProtocol);
        }
        return actual;
    }

    /**
     * Checks equality of the RecordTemplate subclass.
     *
     */
    @Override
    public boolean equals(@Nullable
    Object o) {
        boolean equals = true;
        // After the identity, null and class checks, the twelve values are compared in declaration
        // order. The first mismatch decides the result, and two nulls count as equal.
        if (this!= o) {
            if ((o == null)||(getClass()!= o.getClass())) {
                equals = false;
            } else {
                UserRequestHeader x = ((UserRequestHeader) o);
                if (browserId!= null?!browserId.equals(x.browserId):(x.browserId)!= null) {
                    equals = false;
                } else {
                    if (sessionId!= null?!sessionId.equals(x.sessionId):(x.sessionId)!= null) {
                        equals = false;
                    } else {
                        if (ip!= null?!ip.equals(x.ip):(x.ip)!= null) {
                            equals = false;
                        } else {
                            if (pageKey!= null?!pageKey.equals(x.pageKey):(x.pageKey)!= null) {
                                equals = false;
                            } else {
                                if (path!= null?!path.equals(x.path):(x.path)!= null) {
                                    equals = false;
                                } else {
                                    if (locale!= null?!locale.equals(x.locale):(x.locale)!= null) {
                                        equals = false;
                                    } else {
                                        if (interfaceLocale!= null?!interfaceLocale.equals(x.interfaceLocale):(x.interfaceLocale)!= null) {
                                            equals = false;
                                        } else {
                                            if (trackingCode!= null?!trackingCode.equals(x.trackingCode):(x.trackingCode)!= null) {
                                                equals = false;
                                            } else {
                                                if (referer!= null?!referer.equals(x.referer):(x.referer)!= null) {
                                                    equals = false;
                                                } else {
                                                    if (userAgent!= null?!userAgent.equals(x.userAgent):(x.userAgent)!= null) {
                                                        equals = false;
                                                    } else {
                                                        if (ipAsBytes!= null?!ipAsBytes.equals(x.ipAsBytes):(x.ipAsBytes)!= null) {
                                                            equals = false;
                                                        } else {
                                                            // requestProtocol is an enum, so equals here
                                                            // compares identity.
                                                            if (requestProtocol!= null?!requestProtocol.equals(x.requestProtocol):(x.requestProtocol)!= null) {
                                                                equals = false;
                                                            } else {
                                                                equals = true;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return equals;
    }

    /**
     * Calculates the hash code for the RecordTemplate subclass.
     *
     */
    @Override
    public int hashCode() {
        // A computed hash of zero or below is stored but never passes this check, so such records
        // recompute on each call.
        if (__hashCode > 0) {
            return __hashCode;
        } else {
            // Begins at 527 (17 * 31); each later step multiplies by 31 and adds the next field's
            // hash, with null adding 0. For example, with only sessionId set to a value whose hash
            // is h, the result is (527 * 31 + h) * 31^10, with int overflow.
            int __result = ((17 * 31)+((browserId!= null)? browserId.hashCode(): 0));
            __result = ((__result* 31)+((sessionId!= null)? sessionId.hashCode(): 0));
            __result = ((__result* 31)+((ip!= null)? ip.hashCode(): 0));
            __result = ((__result* 31)+((pageKey!= null)? pageKey.hashCode(): 0));
            __result = ((__result* 31)+((path!= null)? path.hashCode(): 0));
            __result = ((__result* 31)+((locale!= null)? locale.hashCode(): 0));
            __result = ((__result* 31)+((interfaceLocale!= null)? interfaceLocale.hashCode(): 0));
            __result = ((__result* 31)+((trackingCode!= null)? trackingCode.hashCode(): 0));
            __result = ((__result* 31)+((referer!= null)? referer.hashCode(): 0));
            __result = ((__result* 31)+((userAgent!= null)? userAgent.hashCode(): 0));
            __result = ((__result* 31)+((ipAsBytes!= null)? ipAsBytes.hashCode(): 0));
            __result = ((__result* 31)+((requestProtocol!= null)? requestProtocol.hashCode(): 0));
            __hashCode = __result;
            return __result;
        }
    }

    /**
     * Mutable builder whose setters return this for chaining. pageKey, interfaceLocale and their
     * flags are public fields assigned directly instead of through setters.
     */
    public static class Builder
        implements RecordTemplateBuilder<UserRequestHeader>
    {

        private String browserId = null;
        private String sessionId = null;
        private String ip = null;
        public String pageKey = null;
        private String path = null;
        private String locale = null;
        public String interfaceLocale = null;
        private String trackingCode = null;
        private String referer = null;
        private String userAgent = null;
        private String ipAsBytes = null;
        private ApplicationLayerProtocol requestProtocol = null;
        private boolean hasBrowserId = false;
        private boolean hasSessionId = false;
        private boolean hasIp = false;
        public boolean hasPageKey = false;
        private boolean hasPath = false;
        private boolean hasLocale = false;
        public boolean hasInterfaceLocale = false;
        private boolean hasTrackingCode = false;
        private boolean hasReferer = false;
        private boolean hasUserAgent = false;
        private boolean hasIpAsBytes = false;
        private boolean hasRequestProtocol = false;

        @NonNull
        public final Builder setPath(String path) {
            // A null path clears both value and flag, so write omits the field; a non-null one
            // sets both.
            if (path == null) {
                this.hasPath = false;
                this.path = null;
            } else {
                this.hasPath = true;
                this.path = path;
            }
            return this;
        }

        @NonNull
        public final Builder setTrackingCode(String trackingCode) {
            // Same null rule as setPath: null unsets the field, while any other value, including
            // an empty string, sets it.
            if (trackingCode == null) {
                this.hasTrackingCode = false;
                this.trackingCode = null;
            } else {
                this.hasTrackingCode = true;
                this.trackingCode = trackingCode;
            }
            return this;
        }

        @NonNull
        public final Builder setReferer(String referer) {
            // Null unsets referer, and a later call with a value overrides an earlier one.
            if (referer == null) {
                this.hasReferer = false;
                this.referer = null;
            } else {
                this.hasReferer = true;
                this.referer = referer;
            }
            return this;
        }

        @NonNull
        public final UserRequestHeader create() {
            // The switch on the constant RECORD has no required-field check in either branch, so
            // create always returns a record, even with every field unset.
            switch (RecordTemplate.Flavor.RECORD) {
                case RECORD:
                    break;
                default:
                    break;
            }
            // Values and flags are passed in the constructor's order. A builder with nothing set
            // yields a record that write emits as an empty record.
            return new UserRequestHeader(this.browserId, this.sessionId, this.ip, this.pageKey, this.path, this.locale, this.interfaceLocale, this.trackingCode, this.referer, this.userAgent, this.ipAsBytes, this.requestProtocol, this.hasBrowserId, this.hasSessionId, this.hasIp, this.hasPageKey, this.hasPath, this.hasLocale, this.hasInterfaceLocale, this.hasTrackingCode, this.hasReferer, this.hasUserAgent, this.hasIpAsBytes, this.hasRequestProtocol);
        }

    }

}
