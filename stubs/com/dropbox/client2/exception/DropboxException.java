// Stand-in for the Dropbox Core SDK (see DropboxAPI): any failure of a cloud call. Unchecked
// here, since the app's calls don't declare it.
package com.dropbox.client2.exception;

public class DropboxException extends RuntimeException {
    public DropboxException(String message) {
        super(message);
    }
}
