/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): what the registration form can be filled with. */
package com.linkedin.android.liauthlib.registration;

public class PrefillInfo {
    /** first name, or null */
    public final String firstName;
    /** last name, or null */
    public final String lastName;
    /** email, or null */
    public final String email;

    public PrefillInfo(String firstName, String lastName, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }
}
