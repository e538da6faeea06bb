/*
 * Acts on one choice from a file list's context menu for the entry at a given position: rename,
 * delete, copy, cut or paste. Choices are matched as exact strings with two leading spaces, and a
 * null choice does nothing. Copy and cut store the file in the owning list's copiedFile or
 * cutFile, and each clears the other. Paste reads them, asks through an InfoDialog before
 * overwriting, and after a successful cut deletes the source. Positions at or below the adapter's
 * sdCardIndex are not treated as files, so every choice except paste ignores them.
 */
package sibling.Office.pro;

import android.widget.Toast;

import java.io.File;
import sibling.Office.dialog.TextHandler;

class FileMenuListener extends TextHandler {
    final PageItemLongClickListener owner;
    /**
     * List position of the entry; the adapter item at this position supplies the file name.
     */
    private final int position;
    /**
     * Passed, cast to int, to setEditIndex when renaming.
     */
    private final long stamp;

    FileMenuListener(PageItemLongClickListener listener, int index, long id) {
        owner = listener;
        position = index;
        stamp = id;
    }

    @Override
    public void onText(String choice) {
        if (choice == null)
            return;
        if (choice.equals("  Rename")) {
            // Rename only marks the entry by stamp and redraws the list.
            if (position > owner.outer.adapter.sdCardIndex) {
                owner.outer.adapter.setEditIndex((int) stamp);
                owner.outer.adapter.notifyDataSetChanged();
                owner.outer.invalidate();
            }
        } else if (choice.equals("  Delete")) {
            if (position > owner.outer.adapter.sdCardIndex)
                if ((new File(owner.outer.currentDir, (String) owner.outer.adapter.getItem(position))).isDirectory()) {
                    Toast.makeText(MainOffice.instance, "You can delete files only", Toast.LENGTH_SHORT).show();
                } else {
                    owner.outer.callback = (new InfoDialog(MainOffice.instance, "Delete File", "Would you like to delete " + owner.outer.adapter.getItem(position) + " ?"))
                            .addAcceptIcon(MainOffice.instance, new DeleteFileClickListener(this, position)).addCancelIcon(MainOffice.instance, new DismissClickListener3(this));
                    owner.outer.callback.show();
                }
        } else if (choice.equals("  Copy")) {
            if (position > owner.outer.adapter.sdCardIndex) {
                File file = new File(owner.outer.currentDir, (String) owner.outer.adapter.getItem(position));
                if (file.isDirectory())
                    Toast.makeText(MainOffice.instance, "You can copy files only", Toast.LENGTH_SHORT).show();
                else {
                    owner.outer.copiedFile = file;
                    Toast.makeText(MainOffice.instance, "Copied", Toast.LENGTH_SHORT).show();
                    owner.outer.cutFile = null;
                }
            }
        } else if (choice.equals("  Cut")) {
            if (position > owner.outer.adapter.sdCardIndex) {
                File file = new File(owner.outer.currentDir, (String) owner.outer.adapter.getItem(position));
                if (file.isDirectory())
                    Toast.makeText(MainOffice.instance, "You can cut files only", Toast.LENGTH_SHORT).show();
                else {
                    owner.outer.cutFile = file;
                    Toast.makeText(MainOffice.instance, "Copied", Toast.LENGTH_SHORT).show();
                    owner.outer.copiedFile = null;
                }
            }
        } else if (choice.equals("  Paste"))
            if (owner.outer.cutFile == null && owner.outer.copiedFile == null)
                Toast.makeText(MainOffice.instance, "Nothing to paste !", Toast.LENGTH_SHORT).show();
            else {
                try {
                    // paste into the selected folder, the selected file's folder, or the current folder
                    File targetDir = position > owner.outer.adapter.sdCardIndex ? (new File(owner.outer.currentDir, (String) owner.outer.adapter.getItem(position))).isDirectory() ? new File(owner.outer.currentDir, (String) owner.outer.adapter.getItem(position)) : (new File(owner.outer.currentDir, (String) owner.outer.adapter.getItem(position))).getParentFile() : owner.outer.currentDir;
                    // The pending file keeps its name, and cutFile is used when it is set. For
                    // example, a.txt pasted into the folder docs gives docs/a.txt.
                    File target = new File(targetDir, owner.outer.cutFile == null ? owner.outer.copiedFile.getName() : owner.outer.cutFile.getName());
                    // An existing target always stops the paste here, either with a Same folder
                    // toast or with an overwrite prompt whose accept runs PasteClickListener.
                    if (target.exists()) {
                        // Same folder is reported when the pending file's parent path equals
                        // currentDir's path.
                        if (owner.outer.cutFile != null && owner.outer.cutFile.getParent().equals(owner.outer.currentDir.getPath()) || owner.outer.copiedFile != null && owner.outer.copiedFile.getParent().equals(owner.outer.currentDir.getPath()))
                            Toast.makeText(MainOffice.instance, "Same folder !", Toast.LENGTH_SHORT).show();
                        else {
                            owner.outer.callback = new InfoDialog(MainOffice.instance, "File exist", (new StringBuilder(" Would you like to overwrite ")).append(owner.outer.cutFile != null ? owner.outer.cutFile.getName() : owner.outer.copiedFile.getName()).append(" ?").toString());
                            owner.outer.callback.addAcceptIcon(MainOffice.instance, new PasteClickListener(this, position)).addCancelIcon(MainOffice.instance, new DialogDismissListener(this));
                            owner.outer.callback.show();
                        }
                        return;
                    }
                    // copyFile gets the source and, as the destination, the entry at position
                    // under currentDir, or currentDir itself through an empty child name at or
                    // below sdCardIndex. A false result is turned into an exception so that the
                    // catch shows the error toast.
                    if (owner.outer.copyFile(owner.outer.cutFile != null ? owner.outer.cutFile : owner.outer.copiedFile, new File(owner.outer.currentDir, position <= owner.outer.adapter.sdCardIndex ? "" : (String) owner.outer.adapter.getItem(position)))) {
                        // A cut finishes by deleting the source. cutFile is cleared whether or not
                        // the delete works, and on failure the method returns before the success
                        // toast and the refresh.
                        if (owner.outer.cutFile != null)
                            if (owner.outer.cutFile.delete())
                                owner.outer.cutFile = null;
                            else {
                                owner.outer.cutFile = null;
                                Toast.makeText(MainOffice.instance, "File has been copied, but Could not be deleted (error 7077)", Toast.LENGTH_LONG).show();
                                return;
                            }
                        Toast.makeText(MainOffice.instance, "Paste Successful", Toast.LENGTH_SHORT).show();
                        // listingDir is pointed at currentDir before refreshListing is called.
                        owner.outer.listingDir = owner.outer.currentDir;
                        owner.outer.refreshListing();
                    } else {
                        throw new Exception();
                    }
                } catch (Throwable e) {
                    // Any Throwable ends in this single toast, and the pending copy or cut is left
                    // as it was.
                    Toast.makeText(MainOffice.instance, "Could not Paste this file (error 7075)", Toast.LENGTH_SHORT).show();
                }
            }
    }
}
