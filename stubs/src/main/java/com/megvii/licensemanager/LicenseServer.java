// Stand-in for the Megvii licence server: this build holds no licence agreement, so every request
// is refused.
package com.megvii.licensemanager;

public final class LicenseServer {
    public static final String REFUSED = "{\"result\":\"refused\",\"message\":\"no licence for this application\"}";

    private LicenseServer() {
    }

    public static String request(String uuid, String context) {
        return REFUSED;
    }
}
