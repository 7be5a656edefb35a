/*
 * Immutable holder that RegisterAdapterImpl builds and hands to AuthService.register. It has only
 * getters and no validation, so fields hold whatever the caller passed.
 */
package app.social;

/**
 * What a new account is registered with: the user's names, email address and password.
 */
public final class RegistrationData {
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String password;

    /**
     * Null arguments are stored as given; RegisterAdapterImpl passes empty strings instead of
     * null.
     */
    public RegistrationData(String firstName, String lastName, String email, String password) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
