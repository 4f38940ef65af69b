/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): told when the accounts of other apps can be read. */
package com.linkedin.android.liauthlib.sso;

public interface LiSSOServiceBindingListener {
    void onServiceBound();
}
