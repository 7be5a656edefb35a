// Stand-in for the LoginRadius Android SDK's user profile, which no registry here serves.
package com.loginradius.androidsdk.response.userprofile;

import java.util.List;

/** An account's profile. */
public class Identity {
    private final String uid;
    private final String firstName;
    private final String lastName;
    private final String userName;
    private final List<Email> email;
    private final boolean emailVerified;

    public Identity(String uid, String firstName, String lastName, String userName, List<Email> email, boolean emailVerified) {
        this.uid = uid;
        this.firstName = firstName;
        this.lastName = lastName;
        this.userName = userName;
        this.email = email;
        this.emailVerified = emailVerified;
    }

    public String getUid() {
        return uid;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserName() {
        return userName;
    }

    public List<Email> getEmail() {
        return email;
    }

    public boolean getEmailVerified() {
        return emailVerified;
    }

    /** One of the account's email addresses, e.g. its "Primary" one. */
    public static class Email {
        private final String type;
        private final String value;

        public Email(String type, String value) {
            this.type = type;
            this.value = value;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
