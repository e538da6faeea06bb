// Stand-in for the Dropbox Core SDK (see DropboxAPI): told how far a transfer has come.
package com.dropbox.client2;

public abstract class ProgressListener {
    public abstract void onProgress(long bytes, long total);
}
