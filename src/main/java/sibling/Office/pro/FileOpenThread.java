package sibling.Office.pro;

/**
 * Loads storage.previousDir off the UI thread. Toasts are sent back through owner.post.
 */
class FileOpenThread extends Thread {
    final DocumentView owner;

    FileOpenThread(DocumentView e) {
        this.owner = e;
    }

    @Override
    public void run() {
        try {
            // A password-protected file is not loaded here: refreshLayoutLater runs and the dialog
            // closes. If the check itself throws, loading proceeds.
            if (util.FileUtils
                    .isPasswordProtected(MainOffice.instance.storage.previousDir)) {
                owner.refreshLayoutLater();
                owner.dialog.dismiss();
                owner.dialog = null;
                return;
            }
        } catch (Throwable e) {
        }

        String fileName;
        try {
            fileName = MainOffice.instance.storage.previousDir.getName();
        } catch (Throwable e) {
            owner.post(new OpenFileErrorRunnable(this));
            return;
        }
        // The extension is the last four characters, so "notes.txt" gives ".txt". Names shorter
        // than four characters are used whole.
        String fileExtension = fileName.length() < 4 ? fileName : fileName.substring(fileName.length() - 4);
        owner.pageView.loading = true;
        owner.pageView.clearSpeechSpans();

        if (!fileExtension.equalsIgnoreCase(".txt")) {
            try {
                owner.renderer = new doc.export.DocumentLoader(
                        MainOffice.instance.storage.previousDir,
                        owner.context);
                owner.host = owner.renderer.getReader();
                // renderer is released as soon as its reader is taken.
                owner.renderer = null;

                owner.sourceFile = MainOffice.instance.storage.previousDir;

                owner.relayout();

                // When Theme.active is set, the opened file is deleted after layout. Nulling
                // storage.previousDir then skips the decrypted-copy step below.
                if (MainOffice.instance.active) {
                    MainOffice.instance.storage.previousDir.delete();
                    owner.sourceFile = MainOffice.instance.storage.previousDir = null;
                }

                // A decrypted temporary copy was opened: remove it and restore the original file
                if (owner.documentTitle != null && MainOffice.instance.storage.previousDir != null) {
                    MainOffice.instance.storage.previousDir.delete();
                    owner.sourceFile = MainOffice.instance.storage.previousDir = owner.file;
                    owner.file = null;
                }

            } catch (Throwable e) {
                e.printStackTrace();
                owner.post(new OpenFileProblemRunnable(this));
            }
        } else
            try {
                owner.reloadContent();
                owner.sourceFile = MainOffice.instance.storage.previousDir;
            } catch (Throwable e) {
                owner.post(new OpenFileErrorTask(this));
            }

        try {
            // Every path that reaches here closes the dialog. A null dialog throws, and that is
            // ignored.
            synchronized (owner.dialog) {
                owner.dialog.dismiss();
                owner.dialog = null;
            }
        } catch (Throwable t) {
        }
    }
}
