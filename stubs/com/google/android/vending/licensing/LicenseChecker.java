// Stand-in for the Google Play licensing library (not served by any registry).
// There is no licensing server here: every check is refused, so the
// callback's dontAllow is always called.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    /** The reason the refusal carries, as the library's "not licensed" answer. */
    public static final int NOT_LICENSED = 0x0123;

    public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
    }

    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        // Answers at once on the calling thread; the library answers asynchronously.
        callback.dontAllow(NOT_LICENSED);
    }
}
