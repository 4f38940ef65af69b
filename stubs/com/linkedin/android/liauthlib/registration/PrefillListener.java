/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): told of what the registration form can be filled with. */
package com.linkedin.android.liauthlib.registration;

public interface PrefillListener {
    void onPrefillInfo(PrefillInfo prefillInfo);
}
