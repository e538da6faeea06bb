// Stand-in for the Dropbox Core SDK (see DropboxAPI): the sign-in. startAuthentication always
// succeeds at once (no sign-in screen); as with the real SDK the app completes it when it
// resumes (authenticationSuccessful, finishAuthentication) and keeps the token it gets.
package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

import java.util.UUID;

public class AndroidAuthSession extends Session {

    private boolean signedIn;

    public AndroidAuthSession(AppKeyPair appKeyPair, AccessType accessType) {
        super(appKeyPair, accessType, null);
    }

    public AndroidAuthSession(AppKeyPair appKeyPair, AccessType accessType, AccessTokenPair accessTokenPair) {
        super(appKeyPair, accessType, accessTokenPair);
    }

    public void startAuthentication(Context context) {
        signedIn = true;
    }

    public boolean authenticationSuccessful() {
        return signedIn;
    }

    /**
     * Links the session with a new access token.
     */
    public String finishAuthentication() {
        if (!signedIn) {
            throw new IllegalStateException("No sign-in to finish");
        }
        signedIn = false;
        // Both parts are random, with no call to Dropbox.
        accessTokenPair = new AccessTokenPair(UUID.randomUUID().toString().replace("-", ""),
                UUID.randomUUID().toString().replace("-", ""));
        // Returns the token key here; the real SDK returns the signed-in user's ID.
        return accessTokenPair.key;
    }
}
