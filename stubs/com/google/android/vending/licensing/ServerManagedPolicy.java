// Stand-in for the Google Play licensing library (not served by any registry):
// the policy object LicenseChecker is built with; it holds no state here.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
