/* Stand-in for the LinkedIn tracking library litrackinglib (not served by any registry): writes a
 * wrapped tracking event as JSON with the data-lite Jackson generator. */
package com.linkedin.android.litrackinglib.metric;

import com.linkedin.android.tracking.v2.wrapper.TrackingWrapper;
import com.linkedin.data.lite.JsonGenerator;
import com.linkedin.data.lite.JsonGeneratorException;
import com.linkedin.data.lite.jackson.JacksonJsonGeneratorFactory;

import java.io.StringWriter;

final class TrackingJson {
    private static final JacksonJsonGeneratorFactory FACTORY = new JacksonJsonGeneratorFactory();

    private TrackingJson() {
    }

    @SuppressWarnings("unchecked")
    static String write(TrackingWrapper wrapper) {
        StringWriter writer = new StringWriter();
        JsonGenerator generator = FACTORY.createGenerator();
        try {
            generator.writeTo(wrapper, writer);
        } catch (JsonGeneratorException e) {
            throw new IllegalStateException("Cannot write " + wrapper.eventInfo.eventName, e);
        }
        return writer.toString();
    }
}
