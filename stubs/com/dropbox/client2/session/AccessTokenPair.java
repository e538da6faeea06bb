// Stand-in for the Dropbox Core SDK (see DropboxAPI): the token a sign-in gives.
package com.dropbox.client2.session;

public class AccessTokenPair extends TokenPair {
    public AccessTokenPair(String key, String secret) {
        super(key, secret);
    }
}
