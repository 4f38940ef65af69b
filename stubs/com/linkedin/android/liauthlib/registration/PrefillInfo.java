/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): what the registration form can be filled with. */
package com.linkedin.android.liauthlib.registration;

public class PrefillInfo {
    /** first name, or null */
    public final String a;
    /** last name, or null */
    public final String b;
    /** email, or null */
    public final String c;

    public PrefillInfo(String firstName, String lastName, String email) {
        this.a = firstName;
        this.b = lastName;
        this.c = email;
    }
}
