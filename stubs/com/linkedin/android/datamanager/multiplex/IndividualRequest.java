/* Stand-in for the missing part of the LinkedIn data manager (com.linkedin.android.datamanager,
 * not served by any registry): one request of a multiplexed batch: method, relative url, headers and body, a data-lite record that a DataProcessor walks. */
package com.linkedin.android.datamanager.multiplex;

import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.RecordTemplate;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class IndividualRequest implements RecordTemplate<IndividualRequest> {
    public final String method;
    public final String relativeUrl;
    public final Map<String, String> headers;
    public final String body;

    public IndividualRequest(String method, String relativeUrl, Map<String, String> headers, String body) {
        this.method = method;
        this.relativeUrl = relativeUrl;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : Collections.unmodifiableMap(headers);
        this.body = body;
    }

    @Override
    public IndividualRequest accept(DataProcessor processor) throws DataProcessorException {
        processor.startRecord();
        processor.startRecordField("method", 0);
        processor.processString(method);
        if (relativeUrl != null) {
            processor.startRecordField("relativeUrl", 1);
            processor.processString(relativeUrl);
        }
        processor.startRecordField("headers", 2);
        processor.startMap(headers.size());
        Map<String, String> headersCopy = processor.returnsProcessedTemplate() ? new HashMap<String, String>() : null;
        int index = 0;
        for (Map.Entry<String, String> header : headers.entrySet()) {
            processor.processMapKey(header.getKey(), index++);
            processor.processString(header.getValue());
            if (headersCopy != null) {
                headersCopy.put(header.getKey(), header.getValue());
            }
        }
        processor.endMap();
        if (body != null) {
            processor.startRecordField("body", 3);
            processor.processString(body);
        }
        processor.endRecord();
        return processor.returnsProcessedTemplate() ? new IndividualRequest(method, relativeUrl, headersCopy, body) : null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IndividualRequest other = (IndividualRequest) obj;
        return String.valueOf(method).equals(String.valueOf(other.method))
                && (relativeUrl == null ? other.relativeUrl == null : relativeUrl.equals(other.relativeUrl))
                && headers.equals(other.headers)
                && (body == null ? other.body == null : body.equals(other.body));
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + String.valueOf(method).hashCode();
        hash = 31 * hash + (relativeUrl != null ? relativeUrl.hashCode() : 0);
        hash = 31 * hash + headers.hashCode();
        hash = 31 * hash + (body != null ? body.hashCode() : 0);
        return hash;
    }
}
