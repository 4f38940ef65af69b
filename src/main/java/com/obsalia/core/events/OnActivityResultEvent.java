/*
 * Holds an activity result's request code, result code and Intent in public fields that the
 * constructor sets.
 */
package com.obsalia.core.events;

import android.content.Intent;

public class OnActivityResultEvent {

    public int requestCode;

    public int resultCode;

    public Intent data;

    public OnActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

}
