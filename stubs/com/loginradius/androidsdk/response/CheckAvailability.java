// Stand-in for the LoginRadius Android SDK's CheckAvailability, which no registry here serves.
package com.loginradius.androidsdk.response;

/** Whether an account already uses a username. */
public class CheckAvailability {
    private final boolean isExist;

    public CheckAvailability(boolean isExist) {
        this.isExist = isExist;
    }

    public boolean getIsExist() {
        return isExist;
    }
}
