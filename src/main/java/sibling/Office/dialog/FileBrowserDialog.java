/*
 * Shows a full-screen translucent dialog that wraps a caller-supplied browser view under a header
 * with a cancel button, a scrolling title row with favorites and all-files buttons, a file-name
 * search field and divider lines. The button touch listeners swap pressed and normal backgrounds
 * and act only when the finger lifts inside the button. Once the dismissing flag is set, they
 * consume every touch and ignore it. Favorites live in the private file favs.fil as lines of
 * name$%path, which the add, remove, open and list methods read and rewrite whole. Showing slides
 * the table in; dismiss notifies the callback with null and plays the out animation, and the
 * window closes only when that animation ends, after which onStop drops the view references.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import sibling.Office.pro.FileBrowserView;
import sibling.Office.pro.FileListAdapter;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class FileBrowserDialog extends Dialog {
    View middleDivider;
    View topDivider;
    View bottomDivider;
    private TextView openLabel;
    TextView titleView;
    LinearLayout topRow;
    private LinearLayout contentRow;
    /**
     * Receives null from dismiss(), before the close animation starts.
     */
    private TextHandler callback;
    View cancelButton;
    /**
     * Starts non-focusable; FileNameTouchListener makes it focusable on the first touch.
     */
    EditText fileNameEdit;
    private LinearLayout fileNameRow;
    private TextView fileNameLabel;
    TableLayout rootTable;
    View allFilesButton;
    View favsButton;
    /**
     * Shared by the three divider views to draw their lines; releaseViews nulls it.
     */
    Paint linePaint;
    private HorizontalScrollView titleScroll;
    private LinearLayout titleRow;
    LinearLayout rightColumn;
    /**
     * Non-null only while the favorites list is open; the pick and delete listeners check or read
     * it.
     */
    SuggestionDialog folderPopup;
    SuggestionDialog itemPopup;
    /**
     * Null means the search was cancelled or has finished, which makes a late search result be
     * dropped.
     */
    ImageDialog searchDialog;

    /**
     * Makes the name field focusable on the first touch and returns false so the EditText still
     * handles that same touch itself.
     */
    private class FileNameTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(final View view, final MotionEvent event) {
            if (!fileNameEdit.isFocusable()) {
                fileNameEdit.setFocusable(true);
                fileNameEdit.setFocusableInTouchMode(true);
            }
            return false;
        }

    }

    /**
     * Runs a search for all supported files with a cancellable progress dialog and hands the
     * result to the storage view.
     */
    private class AllFilesTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            if (!dismissing) {
                // Consuming the down event is needed to receive the matching up event.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    allFilesButton.setBackgroundResource(R.raw.allfileson);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    allFilesButton.setBackgroundResource(R.raw.allfiles);
                    // A lift outside the button counts as a cancelled press: the background is
                    // restored and nothing runs.
                    if (event.getX() < 0.0f || event.getX() > allFilesButton.getRight()
                            || event.getY() < 0.0f || event.getY() > allFilesButton.getBottom()) {
                        return true;
                    }
                    // Clearing the text fires FileNameWatcher, which resets the search query to
                    // null before the new search starts.
                    fileNameEdit.setText("");
                    searchDialog = new ImageDialog(MainOffice.instance,
                            "Searching for all supported files...",
                            new ActionListener() {
                                @Override
                                public void onAction() {
                                    try {
                                        searchDialog.dismiss();
                                    } catch (final Throwable ignored) {
                                    }
                                    searchDialog = null;

                                }
                            }
                    );

                    searchDialog.show();
                    // onResult delivers the result with post, so setSearchView runs on the UI
                    // thread whichever thread produced the result.
                    MainOffice.instance.storage.startTask(new ResultListener() {

                        @Override
                        public void onResult(final FileListAdapter result) {
                            // If the user already dismissed the progress dialog, the result is
                            // ignored and the current view is kept.
                            if (searchDialog != null) {
                                allFilesButton.post(new Runnable() {
                                    public void run() {
                                        MainOffice.instance.storage.setSearchView(result);

                                    }
                                });
                                try {
                                    searchDialog.dismiss();
                                } catch (final Throwable ignored) {
                                }
                                searchDialog = null;
                            }

                        }
                    });
                    System.gc();
                    return true;
                } else {
                    allFilesButton.setBackgroundResource(R.raw.allfiles);
                    System.gc();
                    return false;
                }
            } else {
                // While the dialog is closing, every touch is swallowed so no new work starts.
                return true;
            }
        }

    }

    /**
     * A 5 px strip that draws one line along its top edge across its full width.
     */
    private class BottomDividerView extends View {
        public BottomDividerView(final Context context) {
            super(context);
        }

        @Override
        public void onDraw(final Canvas canvas) {
            canvas.drawLine(0, 0, bottomDivider.getWidth(), 0, linePaint);
        }
    }

    /**
     * Same press pattern as the other buttons; a lift inside starts the animated dismiss().
     */
    private class CancelTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            if (!dismissing) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    cancelButton.setBackgroundResource(R.raw.filehandlermcancelon);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
                    if (event.getX() < 0.0f || event.getX() > cancelButton.getRight()
                            || event.getY() < 0.0f || event.getY() > cancelButton.getBottom()) {
                        return true;
                    }
                    dismiss();
                    System.gc();
                    return true;
                } else {
                    // v is cancelButton, so this only restores its normal background.
                    v.setBackgroundResource(R.raw.filehandlermcancel);
                    System.gc();
                    return false;
                }
            } else {
                return true;
            }
        }

    }


    /**
     * Handles a tap in the favorites list: the fixed last entry adds the current folder, any other
     * entry opens that favorite.
     */
    private class FavoritesPickListener extends TextHandler {

        FavoritesPickListener() {
            super();
        }

        @Override
        public void onText(String pressed) {
            // The null check makes a second tap after the popup has closed do nothing.
            if (folderPopup != null) {
                try {
                    folderPopup.dismiss();
                } catch (Throwable th) {
                }
                folderPopup = null;
                // The label is matched as text, so a favorite whose name is exactly this label is
                // also treated as the add command.
                if (pressed.equals("Add folder to Favorites")) {
                    addFavorite();
                } else {
                    openFavorite(pressed);
                }
            }
        }
    }

    /**
     * Opens the favorites list under the button; long-pressing an entry offers to delete it.
     */
    private class FavsTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            if (dismissing) {
                return true;
            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    favsButton.setBackgroundResource(R.raw.favson);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    favsButton.setBackgroundResource(R.raw.favs);
                    if (event.getX() < 0.0f || event.getX() > favsButton.getRight()
                            || event.getY() < 0.0f || event.getY() > favsButton.getBottom()) {
                        return true;
                    }
                    // getFavorites returns the sorted names followed by the add entry.
                    folderPopup = new SuggestionDialog(MainOffice.instance, getFavorites(), new FavoritesPickListener());
                    folderPopup.setLongClickListener(new FolderLongClickListener());
                    int[] xy = new int[2];
                    favsButton.getLocationOnScreen(xy);
                    // The available height is the smaller screen side minus the button's bottom
                    // edge and one buttonScale, rescaled by 50/buttonScale. For example, with a
                    // side of 720, a button 72 px high at y 100 and buttonScale 50, the size is
                    // (720-72-100-50)*50/50 = 498.
                    int min = Math.min(MainOffice.instance.getResources().getDisplayMetrics().heightPixels, MainOffice.instance.getResources().getDisplayMetrics().widthPixels);
                    int popupSize = (int) ((min - favsButton.getHeight() - xy[1] - MainOffice.instance.buttonScale) * 50.0f / MainOffice.instance.buttonScale);
                    // The list is anchored at the button's left edge just below it; the last
                    // argument is the same 72*buttonScale/50 size used for the buttons.
                    folderPopup.showSized(xy[0], xy[1] + favsButton.getHeight(), popupSize, popupSize, (int) (72.0f * MainOffice.instance.buttonScale / 50.0f));
                    System.gc();
                    return true;
                } else {
                    favsButton.setBackgroundResource(R.raw.favs);
                    System.gc();
                    return false;
                }
            }
        }

    }

    private class MiddleDividerView extends View {
        public MiddleDividerView(final Context context) {
            super(context);
        }

        @Override
        public void onDraw(final Canvas canvas) {
            canvas.drawLine(0, 0, middleDivider.getWidth(), 0, linePaint);
        }
    }

    private class TopDividerView extends View {
        public TopDividerView(final Context context) {
            super(context);
        }

        @Override
        public void onDraw(final Canvas canvas) {
            canvas.drawLine(0, 0, topDivider.getWidth(), 0, linePaint);
        }
    }

    /**
     * Does the real close once the out animation has played.
     */
    private class CloseAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(final Animation animation) {
            // The animation object is shared through MainOffice, so its listener is detached
            // before the window closes.
            MainOffice.instance.coldTransitionOut.setAnimationListener(null);
            try {
                dismissSafely();
            } catch (final Throwable e) {
            }
        }

        @Override
        public void onAnimationRepeat(final Animation animation) {
        }

        @Override
        public void onAnimationStart(final Animation animation) {
        }
    }


    /**
     * Offers deletion of the favorite at the list position captured at long-press time.
     */
    private class DeleteItemListener extends TextHandler {
        private final int position;

        DeleteItemListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onText(String pressed) {
            if (itemPopup != null) {
                try {
                    itemPopup.dismiss();
                } catch (Throwable th) {
                }
                itemPopup = null;
                if (pressed.equals("Delete from Favorites")) {
                    // The name is read from folderPopup's adapter, so this needs the favorites
                    // list to still be open.
                    removeFavorite(folderPopup.getAdapter().getItemText(this.position));
                    folderPopup.getAdapter().notifyDataSetChanged();
                    folderPopup.getAdapter().notifyDataSetInvalidated();
                }
            }
        }
    }

    /**
     * Turns the name field into the storage search query. Blank or whitespace-only text clears the
     * query with null; other text is passed untrimmed; any exception also clears it.
     */
    private class FileNameWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                if (fileNameEdit.getText().toString().trim().length() == 0) {
                    MainOffice.instance.storage.setSearchQuery(null);
                } else {
                    MainOffice.instance.storage.setSearchQuery(fileNameEdit.getText().toString());
                }
            } catch (Throwable th) {
                th.printStackTrace();
                MainOffice.instance.storage.setSearchQuery(null);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int end, int count) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int end, int count) {

        }
    }

    /**
     * Long-pressing an entry opens a delete menu just below that entry.
     */
    private class FolderLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The last position is the fixed add entry, which cannot be deleted; the long press is
            // still consumed.
            if (position != adapterView.getCount() - 1) {
                itemPopup = new SuggestionDialog(MainOffice.instance, new String[]{"Delete from Favorites", "Cancel"}, new DeleteItemListener(position));
                View anchor = view;
                int[] xy = new int[2];
                anchor.getLocationOnScreen(xy);
                int min = Math.min(MainOffice.instance.getResources().getDisplayMetrics().heightPixels, MainOffice.instance.getResources().getDisplayMetrics().widthPixels);
                // The size uses the long-pressed entry's screen y but the favorites button's
                // height, in the same formula as in FavsTouchListener.
                int popupSize = (int) ((min - favsButton.getHeight() - xy[1] - MainOffice.instance.buttonScale) * 50.0f / MainOffice.instance.buttonScale);
                itemPopup.showSized(xy[0], xy[1] + anchor.getHeight(), popupSize, popupSize, (int) (72.0f * MainOffice.instance.buttonScale / 50.0f));
            }
            return true;
        }
    }

    /**
     * favs.fil holds one entry per line in the form name$%absolutePath. This cuts the first line
     * whose name equals path, up to and including its newline, then rewrites the file. If the file
     * cannot be read or no line matches, nothing changes; write errors are ignored.
     */
    final void removeFavorite(final String path) {
        String favs;
        try {
            final InputStream fis = MainOffice.instance.openFileInput("favs.fil");
            final byte[] data = new byte[fis.available()];
            fis.read(data);
            fis.close();
            favs = new String(data);
        } catch (Throwable t) {
            return;
        }
        // Prefixing a newline lets the first line match as well. The match index, which points at
        // that newline in the prefixed text, equals the line start in favs: for "a$%/x\nb$%/y\n"
        // and path "b", "\nb$%" is found at 6, where favs has 'b'.
        final int i = ("\n" + favs).indexOf("\n" + path + "$%");
        if (i == -1) {
            return;
        }
        // One past the newline that ends the matched entry.
        final int end = favs.indexOf('\n', i)+1;
        String substring = "";
        // When the entry is the last line, end equals the length and nothing is kept after it.
        if (end != favs.length()) {
            substring = favs.substring(end);
        }
        favs = favs.substring(0, i) + substring;
        try {
            // MODE_PRIVATE replaces the whole file with the shortened text.
            final OutputStream fos = MainOffice.instance.openFileOutput("favs.fil", Context.MODE_PRIVATE);
            fos.write(favs.getBytes());
            fos.flush();
            fos.close();
        } catch (final Throwable t) {
        }
    }

    /**
     * Lists the favorite names in ascending order, followed by the add entry. It takes the text
     * before "$%" on each newline-terminated line, so a last line without a newline is not listed.
     * A missing file, or a line without "$%", makes the result just the add entry.
     */
    final String[] getFavorites() {
        try {
            final InputStream fis = MainOffice.instance.openFileInput("favs.fil");
            final byte[] data = new byte[fis.available()];
            fis.read(data);
            fis.close();
            final String favs = new String(data);
            final ArrayList<String> stringList = new ArrayList<String>();
            int index = favs.indexOf('\n');
            int temp = 0;
            while (index != -1) {
                stringList.add(favs.substring(temp, favs.indexOf("$%", temp)));
                temp = index + 1;
                index = favs.indexOf('\n', temp);
            }
            String hold;
            final String[] ret = new String[stringList.size() + 1];
            // Selection sort: each pass takes the smallest remaining name by case-sensitive
            // compareTo and removes one occurrence of it, so names [c, a, b] yield a, b, c.
            // Duplicate names each appear once per line.
            for (int j = 0; j < ret.length - 1; j++) {
                hold = stringList.get(0);
                for (int i = 0; i < stringList.size(); i++) {
                    if (hold.compareTo(stringList.get(i)) > 0) {
                        hold = stringList.get(i);
                    }
                }
                stringList.remove(hold);
                ret[j] = hold;
            }
            ret[ret.length - 1] = "Add folder to Favorites";
            return ret;
        } catch (final Throwable t) {
        }
        return new String[]{"Add folder to Favorites"};
    }

    /**
     * Run from onStop: it detaches child views, clears button backgrounds and nulls fields so the
     * dialog keeps no view tree. After this, setTitle and the callback call in dismiss() no longer
     * have their targets; dismiss() then falls back to dismissSafely through its catch.
     */
    private void releaseViews() {
        try {
            this.contentRow.removeAllViews();
            this.rootTable.removeAllViews();
            this.topRow.removeAllViews();
        } catch (Throwable th) {
        }
        try {
            this.cancelButton.setBackgroundResource(0);
        } catch (Throwable th2) {
        }
        try {
            this.favsButton.setBackgroundResource(0);
        } catch (Throwable th3) {
        }
        this.rootTable = null;
        this.callback = null;
        this.cancelButton = null;
        this.openLabel = null;
        this.titleView = null;
        this.topRow = null;
        this.contentRow = null;
        this.topDivider = null;
        this.middleDivider = null;
        this.linePaint = null;
        System.gc();
    }

    /**
     * Finds the entry whose text from the line start up to the next "$%" equals path, then navigates to
     * the path stored between "$%" and the newline. If there is no match, or the file cannot be
     * read, nothing happens.
     */
    final void openFavorite(final String path) {
        // An unreadable file leaves favs empty, so the search below returns at once.
        String favs = "";
        try {
            final InputStream fis = MainOffice.instance.openFileInput("favs.fil");
            final byte[] data = new byte[fis.available()];
            fis.read(data);
            fis.close();
            favs = new String(data);
        } catch (final Throwable t) {
        }
        int i = 0;
        while (true) {
            i = favs.indexOf(path, i);
            if (i == -1) {
                return;
            }
            // A hit counts only at a line start and when the whole name up to "$%" equals path, so
            // "doc" does not match the line "docs$%...". Otherwise the search resumes one
            // character further.
            if ((i == 0 || favs.charAt(i - 1) == '\n') && favs.substring(i, favs.indexOf("$%", i)).equals(path)) {
                break;
            }
            i++;
        }
        // The stored path is the text between "$%" and the end of that line.
        MainOffice.instance.storage.navigateTo(favs.substring(favs.indexOf("$%", i) + 2, favs.indexOf("\n", i)));
    }

    /**
     * Appends "name$%absolutePath" and a newline for the current folder, unless a line already has
     * the same folder name, in which case it shows a toast and writes nothing. Duplicates are
     * judged by name only, so two folders with the same name cannot both be stored.
     */
    final void addFavorite() {
        String favs = "";
        try {
            final InputStream fis = MainOffice.instance.openFileInput("favs.fil");
            final byte[] data = new byte[fis.available()];
            fis.read(data);
            fis.close();
            favs = new String(data);
        } catch (final Throwable t) {
        }
        int i = 0;
        boolean select = true;
        while (select) {
            select = false;
            i = favs.indexOf(MainOffice.instance.storage.currentDir.getName(), i);
            if (i == -1)
                break;
            // a match inside the last entry's path has no "$%" after it
            final int nameEnd = favs.indexOf("$%", i);
            // Same line-start and exact-name test as openFavorite, with the extra guard that "$%"
            // exists after the hit.
            if (nameEnd != -1 && (i == 0 || favs.charAt(i - 1) == '\n') && favs.substring(i, nameEnd).equals(MainOffice.instance.storage.currentDir.getName())) {
                Toast.makeText(MainOffice.instance, "This Folder is already in your favs", Toast.LENGTH_SHORT).show();
                return;
            }
            i++;
            select = true;
        }
        try {
            final OutputStream fos = MainOffice.instance.openFileOutput("favs.fil", Context.MODE_PRIVATE);
            // The file is rewritten with the old content plus the new line; a failed read earlier
            // means the file ends up holding only this entry.
            fos.write((favs + MainOffice.instance.storage.currentDir.getName() + "$%" + MainOffice.instance.storage.currentDir.getAbsolutePath() + '\n').getBytes());
            fos.flush();
            fos.close();
        } catch (final Throwable t) {
        }
    }

    public FileBrowserDialog(Context context, View browser, String title, TextHandler pathSetter) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Set when the browser is a GridView other than a FileBrowserView; then no favorites
        // button is created and favsButton stays null.
        boolean sameButton = false;
        setCancelable(true);
        this.callback = pathSetter;
        this.linePaint = new Paint();
        this.linePaint.setColor(Color.rgb(0, 143, 179));
        getWindow().setFlags(2, 2);
        this.fileNameRow = new LinearLayout(context);
        this.fileNameLabel = new TextView(context);
        this.fileNameEdit = new EditText(context);
        this.fileNameEdit.addTextChangedListener(new FileNameWatcher());
        this.fileNameEdit.setOnTouchListener(new FileNameTouchListener());
        this.fileNameLabel.setTextColor(Color.WHITE);
        this.fileNameLabel.setText(" File Name :  ");
        this.fileNameLabel.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.fileNameRow.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.fileNameEdit.setSingleLine();
        this.fileNameEdit.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.fileNameRow.addView(this.fileNameLabel);
        this.fileNameRow.addView(this.fileNameEdit);
        this.fileNameEdit.setBackgroundColor(Color.argb(155, 255, 255, 255));
        // Kept non-focusable so the field takes no focus until it is touched.
        this.fileNameEdit.setFocusable(false);
        this.cancelButton = new View(context);
        // Buttons are 72*buttonScale/50 px square, for example 72 px when buttonScale is 50.
        this.cancelButton.setLayoutParams(new ViewGroup.LayoutParams((int) (MainOffice.instance.buttonScale * 72.0f / 50.0f), (int) (MainOffice.instance.buttonScale * 72.0f / 50.0f)));
        this.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
        this.cancelButton.setOnTouchListener(new CancelTouchListener());
        // The cancel button is measured up front at that exact size.
        this.cancelButton.measure(View.MeasureSpec.makeMeasureSpec((int) (MainOffice.instance.buttonScale * 72.0f / 50.0f), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int) (MainOffice.instance.buttonScale * 72.0f / 50.0f), View.MeasureSpec.EXACTLY));
        if (browser != null) {
            if ((browser instanceof GridView) && !(browser instanceof FileBrowserView)) {
                sameButton = true;
            }
        }
        if (!sameButton) {
            this.favsButton = new View(context);
            this.favsButton.setLayoutParams(new ViewGroup.LayoutParams((int) (MainOffice.instance.buttonScale * 72.0f / 50.0f), (int) (MainOffice.instance.buttonScale * 72.0f / 50.0f)));
            this.favsButton.setBackgroundResource(R.raw.favs);
            this.favsButton.setOnTouchListener(new FavsTouchListener());
        }
        this.allFilesButton = new View(context);
        this.allFilesButton.setLayoutParams(new ViewGroup.LayoutParams((int) (MainOffice.instance.buttonScale * 72.0f / 50.0f), (int) (MainOffice.instance.buttonScale * 72.0f / 50.0f)));
        this.allFilesButton.setBackgroundResource(R.raw.allfiles);
        this.allFilesButton.setOnTouchListener(new AllFilesTouchListener());
        this.titleScroll = new HorizontalScrollView(context);
        this.titleScroll.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.titleScroll.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        this.openLabel = new TextView(context);
        this.openLabel.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.openLabel.setText("Open File    ");
        this.openLabel.setGravity(Gravity.CENTER);
        this.openLabel.setTextColor(Color.WHITE);
        // The default text size plus 20 is scaled by buttonScale/50; at buttonScale 50, 20 becomes
        // 40.
        this.openLabel.setTextSize(0, ((this.openLabel.getTextSize() + 20.0f) * MainOffice.instance.buttonScale) / 50.0f);
        this.titleView = new TextView(context);
        this.titleView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.titleView.setText(title);
        this.titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setTextSize(0, (this.titleView.getTextSize() * MainOffice.instance.buttonScale) / 50.0f);
        // Leaves room for two button widths beside the title.
        this.titleView.setMinimumWidth(MainOffice.instance.resources.getDisplayMetrics().widthPixels - (int) (MainOffice.instance.buttonScale * 72.0f / 50.0f * 2.0f));
        this.topRow = new LinearLayout(context);
        this.topRow.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.topRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.contentRow = new LinearLayout(context);
        this.contentRow.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        this.contentRow.setGravity(Gravity.LEFT);
        this.contentRow.addView(browser);
        this.contentRow.setPadding(0, 5, 0, 0);
        this.contentRow.setBackgroundColor(MainOffice.instance.backColor);
        this.topDivider = new TopDividerView(context);
        this.topDivider.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 5));
        this.topDivider.setBackgroundColor(MainOffice.instance.backColor);
        this.middleDivider = new MiddleDividerView(context);
        this.middleDivider.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 5));
        this.middleDivider.setBackgroundColor(MainOffice.instance.backColor);
        this.bottomDivider = new BottomDividerView(context);
        this.bottomDivider.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 5));
        this.bottomDivider.setBackgroundColor(MainOffice.instance.backColor);
        this.titleRow = new LinearLayout(context);
        this.titleRow.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (MainOffice.instance.buttonScale * 72.0f / 50.0f)));
        this.titleRow.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        this.titleRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.titleRow.setPadding(0, 5, 0, 0);
        this.titleRow.addView(this.titleView);
        this.rightColumn = new LinearLayout(context);
        this.rightColumn.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        this.rightColumn.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        this.titleRow.addView(this.rightColumn);
        this.rightColumn.addView(new Spacer(context, 70));
        if (!sameButton) {
            this.rightColumn.addView(this.favsButton);
        }
        this.rightColumn.addView(this.allFilesButton);
        // The button column starts invisible but still occupies its layout space.
        this.rightColumn.setVisibility(View.INVISIBLE);
        this.topRow.addView(this.cancelButton);
        this.topRow.addView(this.openLabel);
        this.topRow.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.rootTable = new TableLayout(context);
        // The rows stack top to bottom: header, divider, scrolling title row, divider, name field,
        // divider, then the browser.
        this.rootTable.addView(this.topRow);
        this.rootTable.addView(this.topDivider);
        this.titleScroll.addView(this.titleRow);
        this.rootTable.addView(this.titleScroll);
        this.rootTable.addView(this.middleDivider);
        this.rootTable.addView(this.fileNameRow);
        this.rootTable.addView(this.bottomDivider);
        this.rootTable.addView(this.contentRow);
        this.rootTable.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        this.rootTable.setBackgroundColor(Color.argb(225, 0, 57, 57));
        setContentView(this.rootTable);
        this.dismissing = false;
    }

    /**
     * Closes the window directly, without the animation or the callback, and ignores any failure.
     */
    public void dismissSafely() {
        try {
            super.dismiss();
        } catch (final Throwable t) {
        }
    }

    /**
     * Set once by dismiss() and never reset; it blocks a second dismiss and makes the touch
     * listeners ignore input during the close animation.
     */
    boolean dismissing;

    @Override
    public void dismiss() {
        try {
            if (!dismissing) {
                dismissing = true;
                // The callback hears null before the animation starts; if anything here throws,
                // the window closes at once through dismissSafely.
                this.callback.onText(null);
                // The real close happens in CloseAnimationListener when this shared animation ends
                // on the root table.
                MainOffice.instance.coldTransitionOut.setAnimationListener(new CloseAnimationListener());
                this.rootTable.startAnimation(MainOffice.instance.coldTransitionOut);
            }
        } catch (final Throwable t) {
            dismissSafely();
        }
    }

    @Override
    public void onStop() {
        releaseViews();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only the title text view changes; the window title is not set.
        this.titleView.setText(title);
        this.titleView.invalidate();
    }

    @Override
    public void show() {
        super.show();
        // The decor view's layout params are available only after super.show(). They are rewritten
        // to a full-screen, top-left window dimmed at 0.5 before the in animation starts on the
        // root table.
        final WindowManager.LayoutParams wlmp = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();
        wlmp.gravity = Gravity.TOP | Gravity.LEFT;
        wlmp.dimAmount = 0.5f;
        wlmp.x = 0;
        wlmp.y = 0;
        wlmp.width = LinearLayout.LayoutParams.FILL_PARENT;
        wlmp.height = LinearLayout.LayoutParams.FILL_PARENT;
        getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), wlmp);
        MainOffice.instance.coldTransitionIn.setAnimationListener(new SlideInListener(this));
        this.rootTable.startAnimation(MainOffice.instance.coldTransitionIn);
    }
}
