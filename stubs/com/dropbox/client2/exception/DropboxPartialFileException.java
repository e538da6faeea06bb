// Stand-in for the Dropbox Core SDK (see DropboxAPI): a download stopped part way.
package com.dropbox.client2.exception;

public class DropboxPartialFileException extends DropboxException {
    public DropboxPartialFileException(long bytesTransferred) {
        super("Download stopped after " + bytesTransferred + " bytes");
    }
}
