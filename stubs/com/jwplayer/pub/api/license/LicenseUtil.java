// Stands in for the JW Player SDK (not served by any registry): the licence setter. The key stays the app's own
// setting: the stand-in neither keeps nor checks it, and grants nothing.
package com.jwplayer.pub.api.license;

import android.content.Context;

public class LicenseUtil {
    public void setLicenseKey(Context context, String licenseKey) {
        // No SDK to unlock: the key is not stored, checked or accepted.
    }
}
