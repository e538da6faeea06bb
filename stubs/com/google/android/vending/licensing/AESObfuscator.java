// Stand-in for the Google Play licensing library (not served by any registry):
// the obfuscator ServerManagedPolicy is built with; it stores nothing here.
package com.google.android.vending.licensing;

public class AESObfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
