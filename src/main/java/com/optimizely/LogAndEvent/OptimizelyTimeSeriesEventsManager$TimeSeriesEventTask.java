/*
 * Posts one batch of stored time-series events to the events endpoint on a background thread. The
 * batch is deleted from the data store only after a 2xx response. The payload is serialized once
 * in the constructor from the meters, timers, device tags and user id, so the task sends the state
 * captured when it was created. The manager creates a new task only while currentTask is empty,
 * and onPostExecute clears that slot so the next batch can go out.
 */
package com.optimizely.LogAndEvent;

import android.net.ParseException;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The underlying async task that actually posts the events to the back-end
 */
class OptimizelyTimeSeriesEventsManager$TimeSeriesEventTask extends AsyncTask<Void, Void, Void> {
    @NonNull
    final String payload;

    /**
     * Store keys of the events in this batch, in the order they were read; they are used to delete
     * exactly these rows after a successful post.
     */
    private final List<Long> timestamps;
    final OptimizelyTimeSeriesEventsManager owner;
    
    OptimizelyTimeSeriesEventsManager$TimeSeriesEventTask(OptimizelyTimeSeriesEventsManager owner,
                                                          JSONArray meters,
                                                          JSONObject timers,
                                                          @NonNull List<Long> timestamps) {
        this.owner = owner;
        this.timestamps = timestamps;
        JSONObject eventData = new JSONObject();
        JSONObject payloadContents = new JSONObject();

        try {
            payloadContents.put("meters", meters);
            payloadContents.put("timers", timers);
            payloadContents.put("tags", owner.buildDeviceInfo());
            payloadContents.put("user", owner.optimizely.getOrCreateUserId(owner.optimizely.context));

            // Everything is nested under a single "param1" key, giving
            // {"param1":{"meters":[...],"timers":{...},"tags":{...},"user":...}}.
            eventData.put("param1", payloadContents);
        } catch (JSONException e) {
            owner.optimizely.log(true,
                    "OptimizelyTimeSeriesEventsManager",
                    "Error converting to JSON", new Object[]{}
            );
        }

        // Serialized here so that doInBackground only has to send a ready string.
        payload = eventData.toString();
    }

    @Nullable
    @Override
    protected Void doInBackground(Void... voids) {
        return postEvents();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        /* NB: Clear the running task so the manager can create a new one. */
        owner.currentTask = null;
    }

    // === Internals
    private @Nullable Void postEvents() {
        try {
            OkHttpClient client = owner.optimizely.httpClient;
            MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(MEDIA_TYPE, payload);
            Request request = new Request.Builder()
                    .url(owner.eventsUrl)
                    .post(body)
                    .build();
            Response response = client.newCall(request).execute();

            // A null response is treated as status 400, which falls into the error branch, so the
            // events stay stored.
            int responseCode = (response != null)
                    ? response.code()
                    : 400;
            // The body is closed before the status is checked, so the connection is released on
            // both success and error.
            if (response != null && response.body() != null) {
                response.body().close();
            }

            // Only 200 through 299 count as delivered. A 204 deletes the batch, while a 302 or 500
            // is only logged and the events are kept for a later attempt.
            if (responseCode >= HttpURLConnection.HTTP_OK
                    && responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                owner
                        .dataStore
                        .deleteEvents(
                                "optimizely_time_series_events",
                                timestamps
                        );
            } else {
                owner.optimizely.log(
                        true,
                        "OptimizelyTimeSeriesEventsManager",
                        "Error sending log to server. Got status code %1$d",
                        new Object[]{responseCode}
                );
            }
        } catch (ParseException e) {
            owner.optimizely.log(
                    true,
                    "OptimizelyTimeSeriesEventsManager",
                    "Error parsing server response; %1$s",
                    new Object[]{e.getLocalizedMessage()}
            );
        } catch (IOException e) {
            // Network and read failures land here; nothing is deleted, so the batch remains in the
            // store.
            owner.optimizely.log(
                    true,
                    "OptimizelyTimeSeriesEventsManager",
                    "Error reading server response; %1$s",
                    new Object[]{e.getLocalizedMessage()}
            );
        }

        return null;
    }
}
