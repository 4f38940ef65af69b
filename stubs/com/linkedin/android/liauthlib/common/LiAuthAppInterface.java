/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): what the application gives the library: its network stacks. */
package com.linkedin.android.liauthlib.common;

import com.linkedin.android.liauthlib.network.HttpStack;
import com.linkedin.android.tracking.v2.network.TrackingNetworkStack;

public interface LiAuthAppInterface {
    HttpStack getAuthHttpStack();

    TrackingNetworkStack getTrackingNetworkStack();
}
