/*
 * Bundles the three onActivityResult arguments into one object so they travel together; the Intent
 * may be null.
 */
package com.obsalia.infra.app.events;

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
