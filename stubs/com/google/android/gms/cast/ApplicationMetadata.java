/* Stand-in for the Play-services cast data classes (play-services-cast is served only in
 * AndroidX-era versions): the receiver application a cast session runs. */
package com.google.android.gms.cast;

public class ApplicationMetadata {
    private final String applicationId;
    private final String name;

    public ApplicationMetadata(String applicationId, String name) {
        this.applicationId = applicationId;
        this.name = name;
    }
}
