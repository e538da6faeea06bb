// Stand-in for the Dropbox Core SDK (see DropboxAPI): a download could not be written on this
// device.
package com.dropbox.client2.exception;

public class DropboxLocalStorageFullException extends DropboxException {
    public DropboxLocalStorageFullException() {
        super("Local storage full");
    }
}
