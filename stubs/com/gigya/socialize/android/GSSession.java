/* Stand-in for the Gigya social sign-in SDK (not served by any registry): the signed-in session
 * the SDK keeps after a login. */
package com.gigya.socialize.android;

public class GSSession {
    private final String token;
    private final long expiresAtMillis;

    public GSSession(String token, long expiresAtMillis) {
        this.token = token;
        this.expiresAtMillis = expiresAtMillis;
    }

    public boolean isValid() {
        return token != null && (expiresAtMillis <= 0 || System.currentTimeMillis() < expiresAtMillis);
    }
}
