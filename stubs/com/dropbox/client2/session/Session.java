// Stand-in for the Dropbox Core SDK (see DropboxAPI): a session is linked once it holds an
// access token.
package com.dropbox.client2.session;

public abstract class Session {

    public enum AccessType {
        DROPBOX, APP_FOLDER
    }

    protected final AppKeyPair appKeyPair;
    protected final AccessType accessType;
    protected AccessTokenPair accessTokenPair;

    protected Session(AppKeyPair appKeyPair, AccessType accessType, AccessTokenPair accessTokenPair) {
        this.appKeyPair = appKeyPair;
        this.accessType = accessType;
        this.accessTokenPair = accessTokenPair;
    }

    public boolean isLinked() {
        return accessTokenPair != null;
    }

    public AccessTokenPair getAccessTokenPair() {
        return accessTokenPair;
    }
}
