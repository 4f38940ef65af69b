/* Stand-in for the missing part of the LinkedIn data manager (com.linkedin.android.datamanager,
 * not served by any registry): the answer to one request of a multiplexed batch: status, url it answers, headers and body, a data-lite record that a DataProcessor walks. */
package com.linkedin.android.datamanager.multiplex;

import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.RecordTemplate;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class IndividualResponse implements RecordTemplate<IndividualResponse> {
    public final int status;
    public final String requestUrl;
    public final Map<String, String> headers;
    public final String body;

    public IndividualResponse(int status, String requestUrl, Map<String, String> headers, String body) {
        this.status = status;
        this.requestUrl = requestUrl;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : Collections.unmodifiableMap(headers);
        this.body = body;
    }

    @Override
    public IndividualResponse accept(DataProcessor processor) throws DataProcessorException {
        processor.startRecord();
        processor.startRecordField("status", 0);
        processor.processInt(status);
        if (requestUrl != null) {
            processor.startRecordField("requestUrl", 1);
            processor.processString(requestUrl);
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
        return processor.returnsProcessedTemplate() ? new IndividualResponse(status, requestUrl, headersCopy, body) : null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IndividualResponse other = (IndividualResponse) obj;
        return String.valueOf(status).equals(String.valueOf(other.status))
                && (requestUrl == null ? other.requestUrl == null : requestUrl.equals(other.requestUrl))
                && headers.equals(other.headers)
                && (body == null ? other.body == null : body.equals(other.body));
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + String.valueOf(status).hashCode();
        hash = 31 * hash + (requestUrl != null ? requestUrl.hashCode() : 0);
        hash = 31 * hash + headers.hashCode();
        hash = 31 * hash + (body != null ? body.hashCode() : 0);
        return hash;
    }
}
