/*
 * Builds the editor screen as a vertical LinearLayout, with rows of collapsible toolbar groups
 * above a gray touch area, bottomLayout. The document itself lives in the PaintView held by
 * dialogHost. Each of the thirteen groups starts with a CheckableSpacer whose checked flag marks
 * it collapsed, and the paired show and hide methods add or remove that group's buttons. Which
 * groups are collapsed is saved to and restored from the private files paint.sfl and help.sfl, one
 * byte per group in a fixed order, while sound and typing flags persist in paint.set. writeFile
 * stores dialogHost's content natively or as rendered image bytes, and the static instance routes
 * setbut, setfont and setfs to the live editor.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import valdeDex.ShapePickerDialog;
import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.PresetStore;
import sibling.Office.pro.R;
import sibling.Office.dialog.BlankDialog;
import sibling.Office.dialog.CheckableSpacer;
import sibling.Office.dialog.DateTimeDialog;
import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.FileBrowserDialog;
import sibling.Office.dialog.FileInfoDialog;
import sibling.Office.dialog.GridPickerDialog;
import sibling.Office.dialog.GridPopupDialog;
import sibling.Office.dialog.ImageDialog;
import sibling.Office.dialog.ItemPickerDialog;
import sibling.Office.dialog.PresetListDialog;
import sibling.Office.dialog.FileSaveDialog;
import sibling.Office.dialog.TextCallback;

public class PaintView2 extends LinearLayout {
    /**
     * Refers to the most recently constructed editor. It is set in the constructor and cleared as
     * the first step of release. setbut, setfont and setfs dispatch through it, so they act on
     * this field's editor rather than on the object they are called on, and they throw a
     * NullPointerException once release has run.
     */
    public static PaintView2 instance;
    /**
     * Records what the bold, italic, underline and strike buttons currently show. setbutd changes
     * each flag together with its button image, while resetFontStyleButtons changes only the
     * images.
     */
    boolean boldOn;
    boolean underlineOn;
    boolean italicOn;
    boolean strikeOn;
    /**
     * The three alignment flags are kept mutually exclusive by setbutd cases 60 to 62.
     * rightAlignOn starts true in the constructor, which matches the talon image first given to
     * alignRightButton.
     */
    boolean leftAlignOn;
    boolean centerAlignOn;
    boolean freezeOn;
    /**
     * Created on first use by showPresetMenu; the keys of its presets map become the menu entries.
     */
    PresetStore presets;
    volatile View activeView;
    jalraBex.GridPickerDialog brushDialog;
    SuggestionDialog wordArtDialog;
    android.app.Dialog effectsDialog;
    android.app.Dialog textStyleDialog;
    volatile boolean loading;
    /**
     * Guards against re-entry. showPresetMenu and clearDocument do nothing while it is set and
     * clear it when they finish, and dismissDialogs also clears it.
     */
    volatile boolean busy;
    GridPickerDialog gridPopup;
    TextCallback textCallback;
    InfoDialog infoDialog;
    GridPopupDialog gridPopupDialog;
    PresetListDialog presetList;
    ItemPickerDialog itemPicker;
    ShapePickerDialog shapePicker;
    DateTimeDialog dateTimeDialog;
    FileBrowserDialog fileBrowser;
    FileInfoDialog printDialog;
    private GridPickerDialog fontDialog;
    CanvasSettingsDialog sizeDialog;
    volatile boolean saving;
    volatile boolean exporting;
    volatile boolean closing;
    android.app.Dialog fillDialog;
    android.app.Dialog gradientDialog;
    public boolean soundOn;
    public File tempFile;
    public File workFile;
    public String[] docInfo;
    public ImageDialog progressDialog;
    public FileSaveDialog saveDialog;
    public DropboxBrowser sessionData;
    protected boolean changed;
    public boolean opened = false;
    boolean selectionOn = false;
    boolean pointerOn = false;
    /**
     * Stored font size. The size label always shows half of it with integer division, so the
     * initial 22 appears as 11; setfsd keeps the two in step.
     */
    int fontSizeValue = 22;
    // monitor object shared with the worker threads
    public final Boolean lock = new Boolean(true);
    /**
     * Format chosen by writeFile from the file name: 0 for names containing .aop, 1 for names
     * containing .png, and 2 otherwise. Values 1 and 2 are passed on to dialogHost.renderToBytes.
     */
    byte fileKind = 0;
    boolean helpShown = false;
    /**
     * Set by the browse callbacks before they wake the waiter on lock, so it sends no message.
     */
    boolean dirty;
    /**
     * The picture picked in the browser becomes the background instead of a new layer.
     */
    boolean flagNotUsed;
    /**
     * What SaveThread does once the file is written: open another file, start a new canvas, or
     * go back to the home screen.
     */
    boolean openAfterSave;
    boolean newAfterSave;
    public boolean needsRefresh;
    boolean saveLocked;
    /**
     * Set by save as and cleared by open, so the waiter on lock knows which browser it serves.
     */
    boolean drawing;
    /**
     * True from down to up of a touch that reached the canvas through bottomLayout.
     */
    boolean autoSaveOn;
    Handler handler = new UiMessageHandler(this);
    Context context;
    /**
     * Taken from the isTablet argument. When true, the first seven toolbar groups move to a second
     * scrollable row and doubleSize becomes twice buttonSize.
     */
    final boolean readOnly;
    final int buttonSize;
    int doubleSize;
    /**
     * Built once in the constructor from buttonSize, so it scales with the buttons.
     */
    final RectF clipRect;
    public LinearLayout topLayout;
    public TableLayout mainTable;
    public LinearLayout topLayout2;
    private HorizontalScrollView topScroll;
    public View settingsButton;
    public View backButton;
    volatile View helpButton;
    volatile View optionsButton;
    volatile View newButton;
    volatile View openButton;
    volatile View saveButton;
    public View saveAsButton;
    volatile View infoButton;
    volatile View presetButton;
    volatile View boldButton;
    volatile View italicButton;
    volatile View underlineButton;
    volatile View strikeButton;
    volatile View fontUpButton;
    volatile View fontDownButton;
    TextView fontSizeLabel;
    TextView fontNameLabel;
    private LinearLayout keyboardToolbar;
    volatile View keyboardButton;
    public InputMethodManager inputManager;
    volatile View alignLeftButton;
    volatile View alignCenterButton;
    volatile View alignRightButton;
    boolean rightAlignOn;
    Bitmap frameBitmap;
    Bitmap frameOnBitmap;
    Bitmap activeBitmap;
    Paint fillPaint;
    volatile View colorPicker;
    private Paint whitePaint;
    volatile View fillButton;
    volatile View gradientButton;
    volatile View cancelFillButton;
    volatile View galleryButton;
    volatile View typeButton;
    volatile View wordArtButton;
    volatile View shadowButton;
    volatile View embossButton;
    volatile View blurButton;
    volatile View shapesButton;
    volatile View removeShapeButton;
    volatile View brushButton;
    volatile View addPictureButton;
    volatile View dateButton;
    volatile View verticalAlignButton;
    volatile View indentMinusButton;
    volatile View indentPlusButton;
    volatile View listButton;
    volatile View copyButton;
    volatile View pasteButton;
    volatile View cutButton;
    volatile View selectionButton;
    volatile View spellCheckButton;
    volatile View selectAllButton;
    volatile View pointerButton;
    volatile View freezeButton;
    volatile View emailAttachButton;
    volatile View dropboxButton;
    volatile View zoomOutButton;
    volatile View zoomInButton;
    private LinearLayout fileToolbar;
    private LinearLayout viewToolbar;
    private LinearLayout presetToolbar;
    private LinearLayout fontToolbar;
    private LinearLayout alignToolbar;
    private LinearLayout fillToolbar;
    private LinearLayout drawToolbar;
    private LinearLayout insertToolbar;
    private LinearLayout indentToolbar;
    private LinearLayout editToolbar;
    private LinearLayout mediaToolbar;
    private LinearLayout zoomToolbar;
    private HorizontalScrollView mainScroll;
    private TableLayout rootTable;
    public LinearLayout bottomLayout;
    /**
     * Holds the document. writeFile, showPresetMenu, loadSettings and the key handlers read its
     * scene, layers, selection, size and key dispatcher, so it must exist before loadSettings runs
     * in the constructor.
     */
    public PaintView dialogHost;

    /**
     * Expands the file group by appending its four buttons after back, settings, help and the
     * spacer at index 3. Call it only while the group is collapsed, because adding a view that
     * already has a parent throws IllegalStateException. An expanded group has eight children and
     * a collapsed one has four, which is why the save methods treat a count below five as
     * collapsed.
     */
    final void showFileButtons() {
        ((CheckableSpacer) fileToolbar.getChildAt(3)).checked = false;
        fileToolbar.addView(newButton);
        fileToolbar.addView(openButton);
        fileToolbar.addView(saveAsButton);
        fileToolbar.addView(saveButton);
    }
    /**
     * Collapses the file group. The spacer is marked checked and the four buttons are detached but
     * kept in their fields, so showFileButtons can add the same views back later.
     */
    final void hideFileButtons() {
        ((CheckableSpacer) fileToolbar.getChildAt(3)).checked = true;
        fileToolbar.removeView(newButton);
        fileToolbar.removeView(openButton);
        fileToolbar.removeView(saveAsButton);
        fileToolbar.removeView(saveButton);
    }

    /**
     * The remaining groups follow the file group's pattern but keep their spacer at index 0. A
     * collapsed group has the spacer as its only child, and that count of one is what
     * saveToolbarStateNow and saveHelpState test.
     */
    final void showViewButtons() {
        ((CheckableSpacer) viewToolbar.getChildAt(0)).checked = false;
        viewToolbar.addView(infoButton);
        viewToolbar.addView(optionsButton);

    }
    final void hideViewButtons() {
        ((CheckableSpacer) viewToolbar.getChildAt(0)).checked = true;
        viewToolbar.removeView(infoButton);
        viewToolbar.removeView(optionsButton);
    }
    /**
     * The preset group holds a single button, which also serves as the anchor for the menu that
     * showPresetMenu places.
     */
    final void showPresetButton() {
        ((CheckableSpacer) presetToolbar.getChildAt(0)).checked = false;
        presetToolbar.addView(presetButton);
    }
    final void hidePresetButton() {
        ((CheckableSpacer) presetToolbar.getChildAt(0)).checked = true;
        presetToolbar.removeView(presetButton);
    }

    /**
     * Appends the four style buttons, then the size label between them and the up and down arrows,
     * and finally the font name label. Like every show method, it must run only while the group is
     * collapsed.
     */
    final void showFontButtons() {
        ((CheckableSpacer) fontToolbar.getChildAt(0)).checked = false;
        fontToolbar.addView(boldButton);
        fontToolbar.addView(italicButton);
        fontToolbar.addView(underlineButton);
        fontToolbar.addView(strikeButton);
        fontToolbar.addView(fontSizeLabel);
        fontToolbar.addView(fontUpButton);
        fontToolbar.addView(fontDownButton);
        fontToolbar.addView(fontNameLabel);
    }
    final void hideFontButtons() {
        ((CheckableSpacer) fontToolbar.getChildAt(0)).checked = true;
        fontToolbar.removeView(boldButton);
        fontToolbar.removeView(italicButton);
        fontToolbar.removeView(underlineButton);
        fontToolbar.removeView(strikeButton);
        fontToolbar.removeView(fontNameLabel);
        fontToolbar.removeView(fontSizeLabel);
        fontToolbar.removeView(fontUpButton);
        fontToolbar.removeView(fontDownButton);
        fontToolbar.removeView(fontNameLabel);

    }

    /**
     * The keyboard group holds one button, wider than the others at buttonSize / 5 * 7 pixels.
     */
    final void showKeyboardButton() {
        ((CheckableSpacer) keyboardToolbar.getChildAt(0)).checked = false;
        keyboardToolbar.addView(keyboardButton);
    }
    final void hideKeyboardButton() {
        ((CheckableSpacer) keyboardToolbar.getChildAt(0)).checked = true;
        keyboardToolbar.removeView(keyboardButton);
    }

    /**
     * The buttons are appended as right, center, left, so alignRightButton appears first after the
     * spacer.
     */
    final void showAlignButtons() {
        ((CheckableSpacer) alignToolbar.getChildAt(0)).checked = false;
        alignToolbar.addView(alignRightButton);
        alignToolbar.addView(alignCenterButton); ;
        alignToolbar.addView(alignLeftButton);
    }

    final void hideAlignButtons() {
        ((CheckableSpacer) alignToolbar.getChildAt(0)).checked = true;
        alignToolbar.removeView(alignRightButton);
        alignToolbar.removeView(alignCenterButton); ;
        alignToolbar.removeView(alignLeftButton);
    }

    /**
     * The colorPicker preview leads the group, followed by the fill, gradient and cancel-fill
     * buttons.
     */
    final void showFillButtons() {
        ((CheckableSpacer) fillToolbar.getChildAt(0)).checked = false;
        fillToolbar.addView(colorPicker);
        fillToolbar.addView(fillButton);
        fillToolbar.addView(gradientButton);
        fillToolbar.addView(cancelFillButton);
    }

    final void hideFillButtons() {
        ((CheckableSpacer) fillToolbar.getChildAt(0)).checked = true;
        fillToolbar.removeView(colorPicker);
        fillToolbar.removeView(fillButton);
        fillToolbar.removeView(gradientButton);
        fillToolbar.removeView(cancelFillButton);
    }

    /**
     * The indent group also carries listButton and verticalAlignButton after the two indent
     * buttons.
     */
    final void showIndentButtons() {
        ((CheckableSpacer) indentToolbar.getChildAt(0)).checked = false;
        indentToolbar.addView(indentMinusButton);
        indentToolbar.addView(indentPlusButton);
        indentToolbar.addView(listButton);
        indentToolbar.addView(verticalAlignButton);
    }
    final void hideIndentButtons() {
        ((CheckableSpacer) indentToolbar.getChildAt(0)).checked = true;
        indentToolbar.removeView(indentMinusButton);
        indentToolbar.removeView(indentPlusButton);
        indentToolbar.removeView(listButton);
        indentToolbar.removeView(verticalAlignButton);
    }

    /**
     * The insert group starts with the three effect buttons (shadow, emboss, blur) and then the
     * gallery, add-picture and date buttons.
     */
    final void showInsertTools() {
        ((CheckableSpacer) insertToolbar.getChildAt(0)).checked = false;
        insertToolbar.addView(shadowButton);
        insertToolbar.addView(embossButton);
        insertToolbar.addView(blurButton);
        insertToolbar.addView(galleryButton);
        insertToolbar.addView(addPictureButton);
        insertToolbar.addView(dateButton);
    }

    final void hideInsertTools() {
        ((CheckableSpacer) insertToolbar.getChildAt(0)).checked = true;
        insertToolbar.removeView(shadowButton);
        insertToolbar.removeView(embossButton);
        insertToolbar.removeView(blurButton);
        insertToolbar.removeView(galleryButton);
        insertToolbar.removeView(addPictureButton);
        insertToolbar.removeView(dateButton);
    }

    /**
     * Eight buttons follow the spacer, so an expanded edit group has nine children.
     */
    final void showEditTools() {
        ((CheckableSpacer) editToolbar.getChildAt(0)).checked = false;
        editToolbar.addView(copyButton);
        editToolbar.addView(pasteButton);
        editToolbar.addView(cutButton);
        editToolbar.addView(selectionButton);
        editToolbar.addView(selectAllButton);
        editToolbar.addView(pointerButton);
        editToolbar.addView(spellCheckButton);
        editToolbar.addView(freezeButton);
    }

    final void hideEditTools() {
        ((CheckableSpacer) editToolbar.getChildAt(0)).checked = true;
        editToolbar.removeView(copyButton);
        editToolbar.removeView(pasteButton);
        editToolbar.removeView(cutButton);
        editToolbar.removeView(selectionButton);
        editToolbar.removeView(selectAllButton);
        editToolbar.removeView(pointerButton);
        editToolbar.removeView(spellCheckButton);
        editToolbar.removeView(freezeButton);
    }

    /**
     * The draw group holds the type, word-art, shape, remove-shape and brush buttons, in that
     * order.
     */
    final void showDrawTools() {
        ((CheckableSpacer) drawToolbar.getChildAt(0)).checked = false;
        drawToolbar.addView(typeButton);
        drawToolbar.addView(wordArtButton);
        drawToolbar.addView(shapesButton);
        drawToolbar.addView(removeShapeButton);
        drawToolbar.addView(brushButton);
    }

    final void hideDrawTools() {
        ((CheckableSpacer) drawToolbar.getChildAt(0)).checked = true;
        drawToolbar.removeView(typeButton);
        drawToolbar.removeView(wordArtButton);
        drawToolbar.removeView(shapesButton);
        drawToolbar.removeView(removeShapeButton);
        drawToolbar.removeView(brushButton);
    }

    /**
     * zoomInButton is added before zoomOutButton, so zoom in appears first.
     */
    final void showZoomTools() {
        ((CheckableSpacer) zoomToolbar.getChildAt(0)).checked = false;
        zoomToolbar.addView(zoomInButton);
        zoomToolbar.addView(zoomOutButton);
    }

    final void hideZoomTools() {
        ((CheckableSpacer) zoomToolbar.getChildAt(0)).checked = true;
        zoomToolbar.removeView(zoomInButton);
        zoomToolbar.removeView(zoomOutButton);
    }

    /**
     * The media group holds the dropbox button and then the email attachment button.
     */
    final void showMediaTools() {
        ((CheckableSpacer) mediaToolbar.getChildAt(0)).checked = false;
        mediaToolbar.addView(dropboxButton);
        mediaToolbar.addView(emailAttachButton);
    }

    final void hideMediaTools() {
        ((CheckableSpacer) mediaToolbar.getChildAt(0)).checked = true;
        mediaToolbar.removeView(dropboxButton);
        mediaToolbar.removeView(emailAttachButton);
    }

    /**
     * Builds the whole screen. bSize sets the side of most buttons in pixels, and isTablet becomes
     * readOnly. The hierarchy is this view, then rootTable, which holds mainTable and below it
     * bottomLayout. mainTable holds the optional second toolbar row topScroll first, then
     * mainScroll wrapping topLayout. Toolbar contents are filled only at the end, by
     * loadToolbarState.
     */
    public PaintView2(final Context parent, final int bSize, boolean isTablet) {
        super(parent);
        context = parent;

        // The BlankDialog is shown first and dismissed in the constructor's last statement, so it
        // stays visible for the whole build.
        BlankDialog blank = new BlankDialog(context);
        blank.show();

        instance = this;
        readOnly = isTablet;
        buttonSize = bSize;
        // With readOnly true and bSize 40, doubleSize is 80; otherwise it equals bSize.
        doubleSize = readOnly ? bSize * 2 : bSize;
        // The right edge does its integer division before the float multiply. With buttonSize 52,
        // left and top are 52 / 10.0 = 5.2. The right edge is 52 / 5 = 10 times 6.6, giving 66.0,
        // and the bottom is 52 * 0.71 = 36.92.
        clipRect = new RectF(buttonSize / 10.0f, buttonSize / 10.0f, buttonSize / 5 * 6.6f, buttonSize * 0.71f);



        topLayout = new LinearLayout(parent);
        // topLayout is exactly one button tall and takes the full width inside its scroller.
        topLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonSize));
        topLayout.setPadding(5, 0, 5, 0);
        topLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        topLayout.setBackgroundColor(MainOffice.instance.backColor);
        mainTable = new TableLayout(context);
        mainTable.setBackgroundColor(MainOffice.instance.backColor);
        mainTable.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        // Only the readOnly layout gets a second row. topLayout2 sits in its own horizontal
        // scroller, which is added to mainTable before mainScroll, so it appears above the main
        // toolbar row.
        if (readOnly) {
            topLayout2 = new LinearLayout(parent);
            topLayout2.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonSize));
            topLayout2.setPadding(5, 0, 5, 0);
            topLayout2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            topLayout2.setBackgroundColor(MainOffice.instance.backColor);

            // This scroller subclass receives the editor as well as the context.
            topScroll = new KeyForwardingScrollView(this,parent);
            topScroll.addView(topLayout2);
            topScroll.setHorizontalScrollBarEnabled(false);
            topScroll.setBackgroundColor(MainOffice.instance.backgroundColor);
            topScroll.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonSize));
            mainTable.addView(topScroll);
        }
        System.out.println("-------------------------------paintView--------------------------------");
        settingsButton = new View(parent);
        backButton = new View(parent);
        helpButton = new View(parent);
        optionsButton = new View(parent);
        newButton = new View(parent);
        openButton = new View(parent);
        saveButton = new View(parent);
        saveAsButton = new View(parent);
        infoButton = new View(parent);


        helpButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));


        helpButton.setBackgroundResource(R.raw.buttonshelp);

        settingsButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        settingsButton.setBackgroundResource(R.raw.settingsmain);

        backButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        backButton.setBackgroundResource(R.raw.backtomain);

        newButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        newButton.setBackgroundResource(R.raw.newf);

        optionsButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        optionsButton.setBackgroundResource(R.raw.settings);

        openButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        openButton.setBackgroundResource(R.raw.open);

        saveButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        saveButton.setBackgroundResource(R.raw.save);

        saveAsButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        saveAsButton.setBackgroundResource(R.raw.saveas);

        infoButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        infoButton.setBackgroundResource(R.raw.info);

        // Each button gets a listener object built around this editor. The listener classes hold
        // the behaviour; this constructor only wires them to the buttons.
        newButton.setOnTouchListener(new NewCanvasTouchListener(this));
        openButton.setOnTouchListener(new OpenFileTouchListener(this));

        saveButton.setOnTouchListener(new SaveTouchListener(this));
        saveAsButton.setOnTouchListener(new SaveAsTouchListener(this));

        infoButton.setOnTouchListener(new InfoTouchListener(this));
        optionsButton.setOnTouchListener(new ColorButtonTouchListener(this));

        // presetButton is sized and wired like the others. Its screen position is read later to
        // place the preset menu.
        presetButton = new View(parent);
        presetButton.setBackgroundResource(R.raw.preset);
        presetButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));

        presetButton.setOnTouchListener(new PresetButtonTouchListener(this));



        settingsButton.setOnTouchListener(new SettingsTouchListener(this));
        backButton.setOnTouchListener(new BackToMainTouchListener(this));


        helpButton.setOnTouchListener(new HelpTouchListener(this));

        boldButton = new View(parent);
        italicButton = new View(parent);
        underlineButton = new View(parent);
        strikeButton = new View(parent);

        // Each style button starts with its off image, which matches the false initial values of
        // boldOn, italicOn, underlineOn and strikeOn.
        boldButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        boldButton.setBackgroundResource(R.raw.boldoff);

        italicButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        italicButton.setBackgroundResource(R.raw.italicoff);

        underlineButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        underlineButton.setBackgroundResource(R.raw.underlinoff);

        strikeButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        strikeButton.setBackgroundResource(R.raw.strikeoff);

        boldButton.setOnTouchListener(new BoldToggleListener(this));
        italicButton.setOnTouchListener(new ItalicToggleListener(this));
        underlineButton.setOnTouchListener(new UnderlineToggleListener(this));
        strikeButton.setOnTouchListener(new StrikeToggleListener(this));


        fontUpButton = new View(parent);
        fontDownButton = new View(parent);

        fontSizeLabel = new TextView(parent);
        fontNameLabel = new TextView(parent);


        fontUpButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        fontUpButton.setBackgroundResource(R.raw.aup);

        fontDownButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        fontDownButton.setBackgroundResource(R.raw.adown);

        fontNameLabel.setLayoutParams(new LinearLayout.LayoutParams(buttonSize * 3, buttonSize));
        // The default text size is scaled by buttonScale / 50. A buttonScale of 50 keeps the size,
        // and 75 makes it 1.5 times larger.
        fontNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontNameLabel.getTextSize() * MainOffice.instance.buttonScale / 50.0f);
        fontNameLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        fontNameLabel.setText("Default");
        fontNameLabel.setBackgroundResource(R.raw.colorframe);


        fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);

        fontSizeLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // fontSizeValue / 2 uses integer division, so the initial 22 shows as "11".
        fontSizeLabel.setText(fontSizeValue / 2+"");

        fontSizeLabel.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        fontSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeLabel.getTextSize() * MainOffice.instance.buttonScale / 50.0f);

        // The size label responds to touch itself, in addition to the up and down buttons next to
        // it.
        fontSizeLabel.setOnTouchListener(new FontSizeTouchListener(this));

        fontUpButton.setOnTouchListener(new FontSizeUpTouchListener(this));
        fontDownButton.setOnTouchListener(new FontSizeDownTouchListener(this));

        fontNameLabel.setOnTouchListener(new FontFamilyTouchListener(this));


        keyboardToolbar = new LinearLayout(parent);
        keyboardButton = new View(parent);
        keyboardButton.setBackgroundResource(R.raw.keyboard);
        // The width buttonSize / 5 * 7 applies integer division first. With buttonSize 52 this is
        // 10 * 7 = 70 pixels, the same width used for the frame bitmaps and colorPicker.
        keyboardButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize / 5 * 7, buttonSize));
        // The input method service is kept so the keyboard button's listener can reach it through
        // this editor.
        inputManager = (InputMethodManager) parent.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboardButton.setOnTouchListener(new KeyboardTouchListener(this));

        alignLeftButton = new View(parent);
        alignCenterButton = new View(parent);
        alignRightButton = new View(parent);

        alignLeftButton.setBackgroundResource(R.raw.tar);
        alignLeftButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        alignCenterButton.setBackgroundResource(R.raw.tac);
        alignCenterButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        alignRightButton.setBackgroundResource(R.raw.talon);
        alignRightButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        rightAlignOn = true;

        // The alignment buttons use click listeners, unlike the touch listeners on the other
        // buttons, so they fire only on a completed tap.
        alignLeftButton.setOnClickListener(new AlignTopClickListener(this));
        alignCenterButton.setOnClickListener(new AlignMiddleClickListener(this));
        alignRightButton.setOnClickListener(new AlignBottomClickListener(this));


        {
            // Both frame images are decoded and scaled to the colorPicker size. createScaledBitmap
            // can return its source unchanged when no scaling is needed, so the source is recycled
            // only when a different bitmap came back; recycling the returned bitmap would leave
            // the frame unusable.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.colorframe);
            frameBitmap = Bitmap.createScaledBitmap(bitmap, buttonSize / 5 * 7, buttonSize, true);
            if (bitmap != frameBitmap) try { bitmap.recycle(); } catch (Throwable e) { }

            bitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.colorframeon);
            frameOnBitmap = Bitmap.createScaledBitmap(bitmap, buttonSize / 5 * 7, buttonSize, true);
            if (bitmap != frameOnBitmap) try { bitmap.recycle(); } catch (Throwable e) { }
        }

        // activeBitmap starts as the same object as frameBitmap, the off frame.
        activeBitmap = frameBitmap;

        // fillPaint carries the current fill color, starting as black. setColBut changes it and
        // then asks colorPicker to redraw.
        fillPaint = new Paint();
        fillPaint.setColor(Color.BLACK);
        fillPaint.setStyle(Paint.Style.FILL);

         // This preview view takes the editor as its first argument and is sized like the keyboard
         // button.
         colorPicker = new PreviewCanvasView(this,parent);

        colorPicker.setLayoutParams(new LinearLayout.LayoutParams(buttonSize / 5 * 7, buttonSize));
        colorPicker.setOnTouchListener(new ColorTouchListener(this));
         // whitePaint is a white fill paint kept alongside fillPaint.
         whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);


        fillButton = new View(parent);
        fillButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        fillButton.setBackgroundResource(R.raw.fill);
        fillButton.setOnTouchListener(new FillTouchListener(this));

        gradientButton = new View(parent);
        gradientButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        gradientButton.setBackgroundResource(R.raw.gradient);
        gradientButton.setOnTouchListener(new GradientTouchListener(this));


        cancelFillButton = new View(parent);
        cancelFillButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        cancelFillButton.setBackgroundResource(R.raw.cancelfill);
        cancelFillButton.setOnTouchListener(new CancelFillTouchListener(this));


        galleryButton = new View(parent);
        galleryButton.setBackgroundResource(R.raw.gallery);
        galleryButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        galleryButton.setOnTouchListener(new GalleryTouchListener(this));


        typeButton = new View(parent);
        typeButton.setBackgroundResource(R.raw.type);
        typeButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        typeButton.setOnTouchListener(new TypeTouchListener(this));


        wordArtButton = new View(parent);
        wordArtButton.setBackgroundResource(R.raw.wordart);
        wordArtButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        wordArtButton.setOnTouchListener(new WordArtTouchListener(this));


        shadowButton = new View(parent);
        shadowButton.setBackgroundResource(R.raw.shadow);
        shadowButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        shadowButton.setOnTouchListener(new ShadowTouchListener(this));


        embossButton = new View(parent);
        embossButton.setBackgroundResource(R.raw.emboss);
        embossButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        embossButton.setOnTouchListener(new EmbossTouchListener(this));


        blurButton = new View(parent);
        blurButton.setBackgroundResource(R.raw.blur);
        blurButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        blurButton.setOnTouchListener(new BlurTouchListener(this));


        shapesButton = new View(parent);
        shapesButton.setBackgroundResource(R.raw.shapes);
        shapesButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        shapesButton.setOnTouchListener(new ShapesTouchListener(this));


        removeShapeButton = new View(parent);
        removeShapeButton.setBackgroundResource(R.raw.pptremoveshape);
        removeShapeButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        removeShapeButton.setOnTouchListener(new DeleteShapeTouchListener(this));


        brushButton = new View(parent);
        brushButton.setBackgroundResource(R.raw.brush);
        brushButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        brushButton.setOnTouchListener(new BrushTouchListener(this));


        addPictureButton = new View(parent);
        addPictureButton.setBackgroundResource(R.raw.addpic);
        addPictureButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        addPictureButton.setOnTouchListener(new AddPictureTouchListener(this));


        dateButton = new View(parent);
        dateButton.setBackgroundResource(R.raw.date);
        dateButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        dateButton.setOnTouchListener(new DateTouchListener(this));

        verticalAlignButton = new View(parent);
        verticalAlignButton.setBackgroundResource(R.raw.veralign);
        verticalAlignButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        verticalAlignButton.setOnTouchListener(new VAlignTouchListener(this));


        indentMinusButton = new View(parent);
        indentMinusButton.setBackgroundResource(R.raw.indentminus);
        indentMinusButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        indentMinusButton.setOnTouchListener(new IndentMinusTouchListener(this));

        indentPlusButton = new View(parent);
        indentPlusButton.setBackgroundResource(R.raw.indentplus);
        indentPlusButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        indentPlusButton.setOnTouchListener(new IndentPlusTouchListener(this));


        listButton = new View(parent);
        listButton.setBackgroundResource(R.raw.list);
        listButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        listButton.setOnTouchListener(new ShapeTouchListener(this));

        copyButton = new View(parent);
        pasteButton = new View(parent);
        cutButton = new View(parent);
        selectionButton = new View(parent);

        copyButton.setBackgroundResource(R.raw.copy);
        copyButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));

        pasteButton.setBackgroundResource(R.raw.paste);
        pasteButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));

        cutButton.setBackgroundResource(R.raw.cut);
        cutButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));

        selectionButton.setBackgroundResource(R.raw.selection);
        selectionButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));



        spellCheckButton = new View(parent);
        spellCheckButton.setBackgroundResource(R.raw.spellcheck);
        spellCheckButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));

        selectAllButton = new View(parent);
        selectAllButton.setBackgroundResource(R.raw.selectall);
        selectAllButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));

        pointerButton = new View(parent);
        pointerButton.setBackgroundResource(R.raw.pointerloc);
        pointerButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));


        freezeButton = new View(parent);
        freezeButton.setBackgroundResource(R.raw.freeze);
        freezeButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));



        selectAllButton.setOnTouchListener(new SelectAllTouchListener(this));
        copyButton.setOnTouchListener(new CopyTouchListener(this));
        pasteButton.setOnTouchListener(new PasteTouchListener(this));
        cutButton.setOnTouchListener(new CutTouchListener(this));
        selectionButton.setOnTouchListener(new SelectionTouchListener(this));
        spellCheckButton.setOnTouchListener(new SpellCheckTouchListener(this));
        freezeButton.setOnTouchListener(new FreezeTouchListener(this));
        pointerButton.setOnTouchListener(new PointerLocTouchListener(this));

        emailAttachButton = new View(parent);
        emailAttachButton.setBackgroundResource(R.raw.emailattach);
        emailAttachButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        emailAttachButton.setOnTouchListener(new EmailAttachTouchListener(this));

        dropboxButton = new View(parent);
        dropboxButton.setBackgroundResource(R.raw.dropbox);
        dropboxButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        dropboxButton.setOnTouchListener(new DropboxTouchListener(this));

        // zoomOutButton and zoomInButton are built from context, which is the same object as
        // parent.
        zoomOutButton = new View(context);
        zoomOutButton.setBackgroundResource(R.raw.zoomout);
        zoomOutButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        zoomOutButton.setOnTouchListener(new ZoomOutTouchListener(this));

        zoomInButton = new View(context);
        zoomInButton.setBackgroundResource(R.raw.zoomin);
        zoomInButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        zoomInButton.setOnTouchListener(new ZoomInTouchListener(this));


         // Each group is a plain LinearLayout whose first non-fixed child is a CheckableSpacer
         // wired to its own toggle listener. Only the file group has fixed buttons (back,
         // settings, help) ahead of its spacer, which is why its spacer is child 3.
         fileToolbar = new LinearLayout(context);
         viewToolbar = new LinearLayout(context);

        fileToolbar.addView(backButton);
        fileToolbar.addView(settingsButton);
        fileToolbar.addView(helpButton);
        // The spacers are created unchecked. They become checked only through loadToolbarState or
        // a hide method.
        fileToolbar.addView(new CheckableSpacer(context, buttonSize, false, new ToggleClickListenerG(this)));

        presetToolbar = new LinearLayout(context);

        presetToolbar.addView(new CheckableSpacer(context, buttonSize, false, new ToggleClickListenerH(this)));

        viewToolbar.addView(new CheckableSpacer(context, buttonSize, false, new ToggleClickListenerI(this)));

        fontToolbar = new LinearLayout(parent);


        fontToolbar.addView(new CheckableSpacer(context, buttonSize, false, new ToggleClickListenerN(this)));

        keyboardToolbar = new LinearLayout(parent);

        keyboardToolbar.addView(new CheckableSpacer(context, buttonSize, false, new ToggleClickListenerO(this)));

        alignToolbar = new LinearLayout(parent);
        alignToolbar.addView(new CheckableSpacer(context, buttonSize, false, new ToggleClickListenerP(this)));

        fillToolbar = new LinearLayout(parent);
        fillToolbar.addView(new CheckableSpacer(context, buttonSize, false, new ToggleClickListenerQ(this)));

        drawToolbar = new LinearLayout(context);
        drawToolbar.addView(new CheckableSpacer(context, buttonSize, false, new ToggleClickListenerR(this)));

        insertToolbar = new LinearLayout(context);
        insertToolbar.addView(new CheckableSpacer(context, buttonSize, false, new ToggleClickListenerS(this)));

        indentToolbar = new LinearLayout(parent);
        indentToolbar.addView(new CheckableSpacer(context, buttonSize, false, new ToggleClickListenerT(this)));

        editToolbar = new LinearLayout(parent);
        editToolbar.addView(new CheckableSpacer(context, buttonSize, false, new ToggleClickListenerU(this)));

        mediaToolbar = new LinearLayout(parent);
        zoomToolbar = new LinearLayout(parent);

        mediaToolbar.addView(new CheckableSpacer(context, buttonSize, false, new ToggleClickListenerV(this)));
        zoomToolbar.addView(new CheckableSpacer(context, buttonSize, false, new ToggleClickListenerW(this)));

        // In readOnly mode the first seven groups go to topLayout2 and the rest stay on topLayout,
        // splitting the toolbar over two rows. Otherwise all thirteen groups share one
        // horizontally scrolled row.
        if (readOnly) {
            topLayout2.addView(fileToolbar);
            topLayout2.addView(viewToolbar);
            topLayout2.addView(presetToolbar);
            topLayout2.addView(fontToolbar);
            topLayout2.addView(keyboardToolbar);
            topLayout2.addView(alignToolbar);
            topLayout2.addView(fillToolbar);
        } else {
            topLayout.addView(fileToolbar);
            topLayout.addView(viewToolbar);
            topLayout.addView(presetToolbar);
            topLayout.addView(fontToolbar);
            topLayout.addView(keyboardToolbar);
            topLayout.addView(alignToolbar);
            topLayout.addView(fillToolbar);
        }

        // These six groups always go on topLayout, in either layout.
        topLayout.addView(indentToolbar);
        topLayout.addView(drawToolbar);
        topLayout.addView(insertToolbar);
        topLayout.addView(editToolbar);
        topLayout.addView(zoomToolbar);
        topLayout.addView(mediaToolbar);

        // mainScroll wraps topLayout so the toolbar row can scroll sideways without showing a
        // scroll bar.
        mainScroll = new KeyForwardingScrollView2(this,parent);
        mainScroll.addView(topLayout);
        mainScroll.setHorizontalScrollBarEnabled(false);


        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainScroll.setBackgroundColor(MainOffice.instance.backgroundColor);
        mainScroll.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonSize));

        // rootTable stacks the toolbar table above bottomLayout and fills this view.
        rootTable = new TableLayout(context);
        rootTable.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mainTable.addView(mainScroll);
         rootTable.addView(mainTable);
         rootTable.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootTable.setBackgroundColor(Color.WHITE);

         // bottomLayout fills the space below the toolbar rows, centers its content and receives
         // touches through CanvasTouchListener.
         bottomLayout = new OverlayLayout(this, context);
        bottomLayout.setOnTouchListener(new CanvasTouchListener(this));
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bottomLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        bottomLayout.setBackgroundColor(Color.GRAY);

        // dialogHost must be created here, before loadSettings below, because loadSettings writes
        // into dialogHost.keyDispatcher.
        dialogHost =new PaintView(context, Color.YELLOW);


        rootTable.addView(bottomLayout);
       rootTable.setGravity(Gravity.TOP);

        setId(32325);

        // This reads paint.set into soundOn and the key dispatcher's flags, falling back to
        // defaults when the file is missing.
        loadSettings();

        setBackgroundColor(Color.GRAY);
        addView(rootTable);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The view is made focusable and requests focus so that hardware keys reach onKeyDown and
        // onKeyMultiple, which forward them to dialogHost.keyDispatcher.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        // The groups are filled only now, after every group and its spacer exist. Until this call
        // each group holds only its fixed children.
        loadToolbarState();
        // When MainOffice reports that it is not active, the remembered file name kept in
        // DropboxBrowser is cleared.
        if (!MainOffice.instance.active) DropboxBrowser.lastFileName = "";
        blank.dismiss();
    }

    /**
     * Restores which groups are expanded from paint.sfl, the file saveToolbarStateNow writes with
     * one byte per group. A missing, unreadable or empty file expands every group. A byte of 0
     * expands its group, and any other value only marks the spacer checked, leaving the spacer
     * alone. Bytes past index 12 are ignored, and in a short file the groups with no byte keep
     * only an unchecked spacer.
     */
    private void loadToolbarState() {
        byte[] b;
        try {
            FileInputStream in = context.openFileInput("paint.sfl");
            // available() serves as the file length here; on a file stream it reports the bytes
            // remaining to read.
            b = new byte[in.available()];
            in.read(b);
            in.close();
            // An empty file is sent down the failure path so that the default of all groups
            // expanded applies.
            if (b.length == 0) throw new Throwable();
        } catch (Throwable th) {
            th.printStackTrace();
            showFileButtons();
            showViewButtons();
            showPresetButton();
            showFontButtons();
            showKeyboardButton();
            showAlignButtons();
            showFillButtons();
            showIndentButtons();
            showInsertTools();
            showEditTools();
            showZoomTools();
            showMediaTools();
            showDrawTools();
            return;
        }
        // The bytes follow this order: file, view, preset, font, keyboard, align, fill, indent,
        // draw, insert, edit, zoom, media. saveToolbarStateNow and saveHelpState must write the
        // same order. A group's place on screen comes from the order it was added in the
        // constructor, so expanding groups in any sequence gives the same layout.
        for (short i = 0; i < b.length; i++) {
            switch (i) {
                case 0:
                    if (b[i] == 0) {
                        showFileButtons();
                    } else {
                        ((CheckableSpacer) fileToolbar.getChildAt(3)).checked = true;
                    }
                    break;
                case 1:
                    if (b[i] == 0) {
                        showViewButtons();
                    } else {
                        ((CheckableSpacer) viewToolbar.getChildAt(0)).checked = true;
                    }
                    break;
                case 2:
                    if (b[i] == 0) {
                        showPresetButton();
                    } else {
                        ((CheckableSpacer) presetToolbar.getChildAt(0)).checked = true;
                    }
                    break;
                case 3:
                    if (b[i] == 0) {
                        showFontButtons();
                    } else {
                        ((CheckableSpacer) fontToolbar.getChildAt(0)).checked = true;
                    }
                    break;
                case 4:
                    if (b[i] == 0) {
                        showKeyboardButton();
                    } else {
                        ((CheckableSpacer) keyboardToolbar.getChildAt(0)).checked = true;
                    }
                    break;
                case 5:
                    if (b[i] == 0) {
                        showAlignButtons();
                    } else {
                        ((CheckableSpacer) alignToolbar.getChildAt(0)).checked = true;
                    }
                    break;
                case 6:
                    if (b[i] == 0) {
                        showFillButtons();
                    } else {
                        ((CheckableSpacer) fillToolbar.getChildAt(0)).checked = true;
                    }
                    break;
                case 7:
                    if (b[i] == 0) {
                        showIndentButtons();
                    } else {
                        ((CheckableSpacer) indentToolbar.getChildAt(0)).checked = true;
                    }
                    break;

                case 8:
                    if (b[i] == 0) {
                        showDrawTools();
                    } else {
                        ((CheckableSpacer) drawToolbar.getChildAt(0)).checked = true;
                    }
                    break;
                case 9:
                    if (b[i] == 0) {
                        showInsertTools();
                    } else {
                        ((CheckableSpacer) insertToolbar.getChildAt(0)).checked = true;
                    }
                    break;



                case 10:
                    if (b[i] == 0) {
                        showEditTools();
                    } else {
                        ((CheckableSpacer) editToolbar.getChildAt(0)).checked = true;
                    }
                    break;
                case 11:
                    if (b[i] == 0) {
                        showZoomTools();
                    } else {
                        ((CheckableSpacer) zoomToolbar.getChildAt(0)).checked = true;
                    }
                    break;
                case 12:
                    if (b[i] == 0) {
                        showMediaTools();
                    } else {
                        ((CheckableSpacer) mediaToolbar.getChildAt(0)).checked = true;
                    }
                    break;
            }
        }
    }

    /**
     * Writes help.sfl with one byte per group, 1 if the group is collapsed now and 0 if it is
     * expanded, and expands each collapsed group as it goes, leaving every button visible.
     * loadHelpState reads the file back and collapses the groups marked 1, restoring the earlier
     * layout. Any exception ends the method silently, possibly after some groups have already been
     * expanded.
     */
    final void saveHelpState() {
        try {
            FileOutputStream out = context.openFileOutput("help.sfl", Context.MODE_PRIVATE);
            // The file group has eight children when expanded and four when collapsed, so a count
            // below five means collapsed. The other groups test for exactly one child, their
            // spacer.
            if (fileToolbar.getChildCount() < 5) {
                out.write(1);
                showFileButtons();
            } else {
                out.write(0);
            }

            if (viewToolbar.getChildCount() == 1) {
                out.write(1);
                showViewButtons();
            } else {
                out.write(0);
            }

            if (presetToolbar.getChildCount() == 1) {
                out.write(1);
                showPresetButton();
            } else {
                out.write(0);
            }

            if (fontToolbar.getChildCount() == 1) {
                out.write(1);
                showFontButtons();
            } else {
                out.write(0);
            }

            if (keyboardToolbar.getChildCount() == 1) {
                out.write(1);
                showKeyboardButton();
            } else {
                out.write(0);
            }

            if (alignToolbar.getChildCount() == 1) {
                out.write(1);
                showAlignButtons();
            } else {
                out.write(0);
            }

            if (fillToolbar.getChildCount() == 1) {
                out.write(1);
                showFillButtons();
            } else {
                out.write(0);
            }

            if (indentToolbar.getChildCount() == 1) {
                out.write(1);
                showIndentButtons();
            } else {
                out.write(0);
            }


            if (drawToolbar.getChildCount() == 1) {
                out.write(1);
                showDrawTools();
            } else {
                out.write(0);
            }

            if (insertToolbar.getChildCount() == 1) {
                out.write(1);
                showInsertTools();
            } else {
                out.write(0);
            }

            if (editToolbar.getChildCount() == 1) {
                out.write(1);
                showEditTools();
            } else {
                out.write(0);
            }

            if (zoomToolbar.getChildCount() == 1) {
                out.write(1);
                showZoomTools();
            } else {
                out.write(0);
            }

            if (mediaToolbar.getChildCount() == 1) {
                out.write(1);
                showMediaTools();
            } else {
                out.write(0);
            }

            out.flush();
            out.close();
        } catch (Throwable th) {
        }
    }

    /**
     * Collapses each group whose byte in help.sfl is 1 and returns without changes when the file
     * cannot be read. It only hides groups, so the groups it hides must be expanded beforehand,
     * which is the state saveHelpState leaves them in.
     */
    final void loadHelpState() {

        byte[] b;
        try {
            FileInputStream in = context.openFileInput("help.sfl");
            b = new byte[in.available()];
            in.read(b);
            in.close();
        } catch (Throwable th) {
            return;
        }
        // Uses the same byte order as loadToolbarState, with 1 rather than 0 as the value that
        // triggers a change.
        for (short i = 0; i < b.length; i++) {
            switch (i) {
                case 0:
                    if (b[i] == 1) hideFileButtons();
                    break;
                case 1:
                    if (b[i] == 1) hideViewButtons();
                    break;
                case 2:
                    if (b[i] == 1) hidePresetButton();
                    break;
                case 3:
                    if (b[i] == 1) hideFontButtons();
                    break;
                case 4:
                    if (b[i] == 1) hideKeyboardButton();
                    break;
                case 5:
                    if (b[i] == 1) hideAlignButtons();
                    break;
                case 6:
                    if (b[i] == 1) hideFillButtons();
                    break;
                case 7:
                    if (b[i] == 1) hideIndentButtons();
                    break;
                case 8:
                    if (b[i] == 1) hideDrawTools();
                    break;
                case 9:
                    if (b[i] == 1) hideInsertTools();
                    break;



                case 10:
                    if (b[i] == 1) hideEditTools();
                    break;
                case 11:
                    if (b[i] == 1) hideZoomTools();
                    break;
                case 12:
                    if (b[i] == 1) hideMediaTools();
                    break;
            }
        }
    }

    /**
     * Decodes seven length-prefixed strings into a new docInfo. Each entry is a 4-byte big-endian
     * length, ByteBuffer's default order, followed by that many bytes decoded with the platform
     * charset. For example, bytes 0,0,0,2,'h','i',0,0,0,0 give docInfo[0] = "hi" and docInfo[1] =
     * "". The remaining five entries must follow, or getInt throws IndexOutOfBoundsException.
     */
    void parseInfoStrings(byte[] content) {
        docInfo = new String[7];
        ByteBuffer bb = ByteBuffer.wrap(content);
        int offset = 0;
        int len;
        for (short i = 0; i < docInfo.length; i++) {
            // The absolute getInt does not move the buffer position, so offset alone tracks
            // progress through the content.
            len = (int) bb.getInt(offset);
            offset += 4;
            if (len == 0) {
                docInfo[i] = "";
            } else {
                docInfo[i] = new String(content, offset, len);
                offset += len;
            }
        }
    }


    /**
     * Replaces paint.set with one byte per flag, 1 for true and 0 for false. The array order built
     * by saveSettingsNow is the order loadSettings reads. Any failure is ignored.
     */
    private void saveSettings(boolean[] settings) {
        try {
            FileOutputStream out = context.openFileOutput("paint.set", Context.MODE_PRIVATE);
            byte[] b = new byte[settings.length];
            for (short i = 0; i < settings.length; i++) {
                b[i] = settings[i] ? (byte) 1 : 0;
            }
            out.write(b);
            out.flush();
            out.close();
        } catch (Throwable th) {
        }
    }

    /**
     * Writes the document to f and reports the outcome through a toast posted to the view. Names
     * containing .aop get the native layout: width and height from dialogHost, the getNfo block,
     * zero padding that brings the block up to 2040 bytes, the scene, and then every layer in list
     * order. Other names get the bytes of dialogHost.renderToBytes for fileKind. It expects
     * progressDialog to be set, as saveAsync and showProgress arrange, and dismisses it on both
     * paths.
     */
    final void writeFile(File f) {
        try {
            // indexOf matches anywhere in the name and .aop is tested first, so both photo.png.aop
            // and photo.aop.png are saved in the native layout.
            if (f.getName().indexOf(".aop") != -1) fileKind = 0;
            else if (f.getName().indexOf(".png") != -1) fileKind = 1;
            else fileKind = 2;
            OutputStream out = new FileOutputStream(f);
            if (fileKind == 0) {
                out.write(PaintShape.intToBytes(dialogHost.widthPx));
                out.write(PaintShape.intToBytes(dialogHost.heightPx));

                byte[] nfo = getNfo();
                byte[] padding;
                if (nfo == null) {
                    // Without an info block the whole 2040 bytes are zeros. With a 100-byte block,
                    // 1940 zero bytes follow it.
                    padding = new byte[2040];
                } else {
                    out.write(nfo);
                    padding = new byte[2040 - nfo.length];
                }
                out.write(padding);
                // The scene and layers are collected in memory first and then written to the file
                // in a single call.
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                dialogHost.scene.save(byteStream);

                // Each layer is cast to PaintShape and appends its own bytes, so the order of
                // layers in the file is the list order.
                for (int i = 0; i < dialogHost.layers.size(); i++) {
                    ((PaintShape) dialogHost.layers.get(i)).writeContent(byteStream);
                }
                byteStream.flush();
                byte[] b = byteStream.toByteArray();

                out.write(b);
            } else {
                // For the image kinds the whole file is whatever renderToBytes returns, with no
                // header.
                byte[] result = dialogHost.renderToBytes(fileKind);
                out.write(result);
            }
            out.flush();
            out.close();
            // showScene is set to true, and progressDialog is dismissed and cleared, only after
            // the file is closed successfully.
            dialogHost.showScene = true;
            progressDialog.dismiss();
            progressDialog = null;
            System.gc();
            // post queues the toast on the view's UI thread, so reporting works when writeFile
            // runs on a worker thread.
            post(new SavedToastFromEditor(this));
        } catch (Throwable ex) {
            // On failure the progress dialog is closed if it exists, ignoring any error from that
            // step, before the error toast is queued.
            try { progressDialog.dismiss(); progressDialog = null; } catch (Throwable e) { }
            post(new SaveErrorToastFromEditor(this));
            ex.printStackTrace();
        }
    }

    /**
     * Opens the preset list under presetButton, but only when the selected item is a PaintText and
     * busy is clear. busy blocks re-entry and is cleared on every exit. A grid popup that is
     * shown, or an item picker that is animating, aborts the call; otherwise they are dismissed. A
     * preset list that is showing or dismissing also aborts, and one already open in mode 3 is
     * closed without opening a new one, so a second tap closes the menu.
     */
    final void showPresetMenu() {
        if (dialogHost.selected instanceof PaintText && !busy) {
            busy = true;
            if (PaintView2.this.gridPopupDialog != null) {
                if (PaintView2.this.gridPopupDialog.shown) {
                    System.gc();
                    busy = false;
                    return;
                } else if (!PaintView2.this.gridPopupDialog.dismissing) {
                    PaintView2.this.gridPopupDialog.dismiss();
                    PaintView2.this.gridPopupDialog = null;
                }
            }
            if (PaintView2.this.itemPicker != null) {
                if (PaintView2.this.itemPicker.animating) {
                    System.gc();
                    busy = false;
                    return;
                } else if (!PaintView2.this.itemPicker.dismissing) {
                    PaintView2.this.itemPicker.dismiss();
                    PaintView2.this.itemPicker = null;
                }
            }
            if (PaintView2.this.presetList != null) {
                if (PaintView2.this.presetList.dismissing || PaintView2.this.presetList.showing) {
                    System.gc();
                    busy = false;
                    return;
                } else if (PaintView2.this.presetList.mode == 3) {
                    PaintView2.this.presetList.dismiss();
                    PaintView2.this.presetList = null;
                    System.gc();
                    busy = false;
                    return;
                } else {
                    PaintView2.this.presetList.dismiss();
                    PaintView2.this.presetList = null;
                }
            }
            final View anchor = presetButton;
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The preset store is created the first time the menu opens and reused afterwards.
            if (presets == null) presets = new PresetStore(context);
            String[] items;
            // Preset names fill the front of items, and the two fixed action entries always take
            // the last two slots.
            if (presets.presets.size() != 0) {
                items = new String[presets.presets.size() + 2];
                int i = 0;
                Iterator it = presets.presets.keySet().iterator();
                while (it.hasNext()) {
                    items[i++] = (String) it.next();
                }
                items[items.length - 2] = "Add Style To Pressets";
                items[items.length - 1] = "Clear Style";
            } else {
                items = new String[2];
                items[0] = "Add Style To Pressets";
                items[1] = "Clear Style";
            }
            // Insertion sort of the preset names only, ascending by String.compareTo. Names c, a,
            // b are inserted as [c], then [a, c], then [a, b, c], and copied back over the front
            // of items, leaving the two actions last. With no presets the copy loop runs zero
            // times, so sortedItems' single entry is never used.
            ArrayList<String> sortedItems = new ArrayList<String>();
            sortedItems.add(items[0]);
            for (int i = 1; i < items.length - 2; i++) {
                int index = 0;
                while (index < sortedItems.size() && items[i].compareTo((String) sortedItems.get(index)) > 0) index++;
                sortedItems.add(index, items[i]);
            }
            for (int i = 0; i < items.length - 2; i++) items[i] = (String) sortedItems.get(i);
            // The dialog is built with mode 3, the same value tested above to decide that a later
            // call closes it.
            presetList = new PresetListDialog(context,items,(byte) 3,instance, "Presets",new PresetMenuListener(this));
            // The menu is placed at presetButton's screen x and just below topLayout. With
            // widthScale and heightScale at 1 and buttonScale at 50, it measures 400 by 500
            // pixels.
            presetList.showAt(location[0],topLayout.getBottom() ,
                    (int) (400.0f * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50.0f),
                    (int) (500.0f * MainOffice.instance.heightScale * MainOffice.instance.buttonScale / 50.0f),
                    fontNameLabel.getWidth());
            busy = false;
            // Focus returns to this view so key events keep reaching onKeyDown.
            requestFocus();
        }
    }

    /**
     * Reads paint.set: byte 0 as soundOn, byte 1 as autoCapitalize and byte 2 as autoPeriod, each
     * true only for the value 1. Extra bytes are ignored, and a short file leaves the remaining
     * dispatcher flags as they were. When the file cannot be read, sound is off and both typing
     * flags are on.
     */
    private void loadSettings() {
        try {
            FileInputStream in = context.openFileInput("paint.set");
            byte[] b = new byte[in.available()];
            in.read(b);
            in.close();
            for (short i = 0; i < b.length; i++) {
                switch (i) {
                    case 0:
                        soundOn = b[i] == 1;
                        break;
                    case 1:
                        dialogHost.keyDispatcher.autoCapitalize = b[i] == 1;
                        break;

                    case 2:
                        dialogHost.keyDispatcher.autoPeriod = b[i] == 1;
                        break;
                }
            }
        } catch (Throwable th) {
            soundOn = false;
            dialogHost.keyDispatcher.autoPeriod = dialogHost.keyDispatcher.autoCapitalize = true;
        }
    }

    /**
     * Resets the four style images and the freeze image to their off state. The boldOn, italicOn,
     * underlineOn and strikeOn flags keep their values.
     */
    final void resetFontStyleButtons() {
        strikeButton.setBackgroundResource(R.raw.strikeoff);
        underlineButton.setBackgroundResource(R.raw.underlinoff);
        italicButton.setBackgroundResource(R.raw.italicoff);
        boldButton.setBackgroundResource(R.raw.boldoff);
        freezeButton.setBackgroundResource(R.raw.freeze);
    }

    /**
     * Starts an ImageLoadThread for this editor and returns immediately; the work runs on that
     * thread.
     */
    public void startAutoSave() {
        ImageLoadThread thread = new ImageLoadThread(this);
        thread.start();
    }


    /**
     * Starts a FileSaveThread for this editor and f, and returns without waiting for it.
     */
    public void loadFileAsync(File f) {
        new FileSaveThread(this, f).start();
    }

    /**
     * Replaces progressDialog with a new dialog titled with info. If show() throws, the dialog is
     * still stored, so a later dismiss finds it.
     */
    public void showProgress(String info) {
        progressDialog = new ImageDialog(context, info, null);
        try {
            progressDialog.show();
        } catch (Throwable th) { }
    }

    /**
     * Shows a progress dialog titled with the name of the storage's previous directory, or "..."
     * when there is none, then starts a SaveThread. The dialog is stored before the thread starts,
     * so it exists by the time the thread runs.
     */
    protected void saveAsync() {
        String title = " Saving " + (MainOffice.instance.storage.previousDir == null ? "..." : MainOffice.instance.storage.previousDir.getName());
        progressDialog = new ImageDialog(context, title, null);
        progressDialog.show();
        SaveThread saveThread = new SaveThread(this);
        saveThread.start();
    }

    /**
     * Unless busy is set, closes the open popups, resets the PaintView, forgets the temp file and
     * document info, and clears the remembered file name. With docInfo null, the next getNfo
     * starts from empty entries.
     */
    protected void clearDocument() {
        if (!busy) {
            busy = true;
            dismissDialogs();
            dialogHost.reset();
            tempFile = null;
            docInfo = null;
            invalidate();
            DropboxBrowser.lastFileName = "";
            busy = false;
        }
    }

    /**
     * Tears down the editor for good. instance is cleared first, the work file is deleted, the
     * bitmaps are recycled, the containers are emptied, the dialogs are dismissed, and shared
     * resources of PaintShape, PaintText and PhotoItem are reset, after which the fields are
     * nulled. Each step sits in its own try, so one failure, such as a field that is already null,
     * does not stop the rest. The object must not be used afterwards, since context and dialogHost
     * are null.
     */
    public void release() {
        instance = null;
        try {
            workFile.delete();
        } catch (Throwable th) { }
        workFile = null;
        try {
            // activeBitmap can be the same object as frameBitmap; recycling a bitmap that is
            // already recycled does nothing.
            activeBitmap.recycle();
        } catch (Throwable th) { }
        activeBitmap = null;
        try {
            frameBitmap.recycle();
        } catch (Throwable th) { }
        frameBitmap = null;
        try {
            frameOnBitmap.recycle();
        } catch (Throwable th) { }
        frameOnBitmap = null;

        try { rootTable.removeAllViews(); rootTable.destroyDrawingCache(); } catch (Throwable th) { }
        rootTable = null;
        try { mainTable.removeAllViews(); mainTable.destroyDrawingCache(); } catch (Throwable th) { }
        mainTable = null;
        try { bottomLayout.removeAllViews(); bottomLayout.destroyDrawingCache(); } catch (Throwable th) { }
        bottomLayout = null;
        try { topLayout.removeAllViews(); topLayout.destroyDrawingCache(); } catch (Throwable th) { }
        topLayout = null;
        // topLayout2 and topScroll exist only in the readOnly layout. Otherwise these steps end in
        // their catch blocks.
        try { topLayout2.removeAllViews(); topLayout2.destroyDrawingCache(); } catch (Throwable th) { }
        topLayout2 = null;
        try { mainScroll.removeAllViews(); mainScroll.destroyDrawingCache(); } catch (Throwable th) { }
        mainScroll = null;
        try { topScroll.removeAllViews(); topScroll.destroyDrawingCache(); } catch (Throwable th) { }
        topScroll = null;
        try { rootTable.removeAllViews(); rootTable.destroyDrawingCache(); } catch (Throwable th) { }
        rootTable = null;
        try { rootTable.removeAllViews(); rootTable.destroyDrawingCache(); } catch (Throwable th) { }
        rootTable = null;

        try { dialogHost.release(); } catch (Throwable th) { }
        dialogHost = null;

        // These static cleanups affect state shared through PaintShape, not just this editor's
        // objects.
        try { PaintShape.toolbar.release(); } catch (Throwable th) { }
        try { PaintShape.recycleResources(); } catch (Throwable th) { }

        try { progressDialog.dismiss(); } catch (Throwable th) { }
        progressDialog = null;
        try { gridPopup.dismiss(); } catch (Throwable th) { }
        gridPopup = null;
        try { infoDialog.dismiss(); } catch (Throwable th) { }
        infoDialog = null;
        try { gridPopupDialog.dismiss(); } catch (Throwable th) { }
        gridPopupDialog = null;
        try { presetList.dismiss(); } catch (Throwable th) { }
        presetList = null;
        try { itemPicker.dismiss(); } catch (Throwable th) { }
        itemPicker = null;
        try { shapePicker.dismiss(); } catch (Throwable th) { }
        shapePicker = null;
        try { dateTimeDialog.dismiss(); } catch (Throwable th) { }
        dateTimeDialog = null;
        try { fileBrowser.dismiss(); } catch (Throwable th) { }
        fileBrowser = null;
        try { saveDialog.dismiss(); } catch (Throwable th) { }
        saveDialog = null;
        try { printDialog.dismiss(); } catch (Throwable th) { }
        printDialog = null;
        try { fontDialog.dismiss(); } catch (Throwable th) { }
        fontDialog = null;
        try { sizeDialog.dismiss(); } catch (Throwable th) { }
        sizeDialog = null;
        // sessionData releases its own resources rather than being dismissed like the dialogs
        // above.
        try { sessionData.releaseResources(); } catch (Throwable th) { }
        sessionData = null;
        try { PaintText.resetEditing(); } catch (Throwable th) { }
        try { PhotoItem.resetSharedPaint(); } catch (Throwable th) { }

        saveAsButton = null;
        pointerButton = null;
        fontUpButton = null;
        emailAttachButton = null;
        spellCheckButton = null;
        fontDownButton = null;
        keyboardButton = null;
        copyButton = null;
        pasteButton = null;
        cutButton = null;
        selectionButton = null;
        galleryButton = null;
        wordArtButton = null;
        typeButton = null;
        shapesButton = null;
        removeShapeButton = null;
        addPictureButton = null;
        dateButton = null;
        zoomOutButton = null;
        zoomInButton = null;
        newButton = null;
        saveButton = null;
        selectAllButton = null;
        openButton = null;
        fillButton = null;
        infoButton = null;
        alignCenterButton = null;
        alignRightButton = null;
        underlineButton = null;
        strikeButton = null;
        colorPicker = null;
        boldButton = null;
        alignLeftButton = null;
        verticalAlignButton = null;
        optionsButton = null;
        italicButton = null;
        gradientButton = null;
        indentMinusButton = null;
        indentPlusButton = null;
        dropboxButton = null;
        presetButton = null;
        freezeButton = null;
        listButton = null;
        freezeButton = null;
        freezeButton = null;
        tempFile = null;
        presets = null;
        workFile = null;
        fontSizeLabel = null;
        fontNameLabel = null;
        inputManager = null;
        context = null;
        docInfo = null;
        textCallback = null;
        fillPaint = null;
        whitePaint = null;
        helpButton = null;

        System.gc();
        System.gc();
        System.gc();
    }

    /**
     * The array order here defines the byte order of paint.set that loadSettings expects: sound,
     * then auto-capitalize, then auto-period.
     */
    public void saveSettingsNow() {
        saveSettings(new boolean[] {
            soundOn,
            dialogHost.keyDispatcher.autoCapitalize,
            dialogHost.keyDispatcher.autoPeriod
        });
    }

    /**
     * Closes the grid popup, the item picker and the preset list when present, without checking
     * whether they are animating or dismissing, and then clears busy.
     */
    protected void dismissDialogs() {
        if (gridPopupDialog != null) {
            gridPopupDialog.dismiss();
            gridPopupDialog = null;
        }
        if (itemPicker != null) {
            itemPicker.dismiss();
            itemPicker = null;
        }
        if (presetList != null) {
            presetList.dismiss();
            presetList = null;
        }
        busy = false;
    }

    /**
     * Writes paint.sfl, which loadToolbarState reads at construction: thirteen bytes in the order
     * file, view, preset, font, keyboard, align, fill, indent, draw, insert, edit, zoom, media,
     * with 1 meaning collapsed. Unlike saveHelpState, it leaves the layout unchanged. Failures are
     * printed and otherwise ignored.
     */
    public void saveToolbarStateNow() {
        try {
            FileOutputStream out = context.openFileOutput("paint.sfl", Context.MODE_PRIVATE);
            // file btns

            if (fileToolbar.getChildCount() < 5) {
                out.write(1);

            } else {
                out.write(0);
            }

            if (viewToolbar.getChildCount() == 1) out.write(1);
            else out.write(0);

            if (presetToolbar.getChildCount() == 1) out.write(1);
            else out.write(0);

            if (fontToolbar.getChildCount() == 1) out.write(1);
            else out.write(0);

            if (keyboardToolbar.getChildCount() == 1) out.write(1);
            else out.write(0);

            if (alignToolbar.getChildCount() == 1) out.write(1);
            else out.write(0);

            if (fillToolbar.getChildCount() == 1) out.write(1);
            else out.write(0);

            if (indentToolbar.getChildCount() == 1) out.write(1);
            else out.write(0);

            if (drawToolbar.getChildCount() == 1) out.write(1);
            else out.write(0);

            if (insertToolbar.getChildCount() == 1) out.write(1);
            else out.write(0);

            if (editToolbar.getChildCount() == 1) out.write(1);
            else out.write(0);

            if (zoomToolbar.getChildCount() == 1) out.write(1);
            else out.write(0);

            if (mediaToolbar.getChildCount() == 1) out.write(1);
            else out.write(0);

            out.flush();
            out.close();
        } catch (Throwable th) {
           th.printStackTrace();
        }
    }

    /**
     * Builds the info block for the native format: a single byte 1, the payload length from
     * PaintShape.intToBytes, then the payload. The payload holds seven entries, each a length from
     * intToBytes followed by the entry's bytes in the platform charset. Entry 5 is always
     * overwritten with a fixed string and entry 6 with the current time. Any exception returns
     * null, and writeFile then writes the padding alone.
     */
    protected byte[] getNfo() {
        ByteArrayOutputStream nfoStream = new ByteArrayOutputStream();
        if (docInfo == null) {
            // A fresh array gets empty strings in slots 0 to 4. Slots 5 and 6 are filled just
            // below, so no slot stays null.
            docInfo = new String[7];
            for (int i = 0; i < 5; i++) {
                docInfo[i] = "";
            }
        }
        docInfo[5] = "Office Pro";
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added before formatting. Every field below 10 gets
        // a leading zero, so month index 2 becomes 03 and minute 7 becomes 07. The text takes the
        // form YYYY-MM-DDTHH:MM:SSZ, built from the local calendar fields.
        docInfo[6] = "" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1 > 9 ? (calendar.get(Calendar.MONTH) + 1 + "") : "0" + (calendar.get(Calendar.MONTH) + 1)) + "-" + (calendar.get(Calendar.DAY_OF_MONTH) > 9 ? (calendar.get(Calendar.DAY_OF_MONTH) + "") : "0" + calendar.get(Calendar.DAY_OF_MONTH)) + "T" + (calendar.get(Calendar.HOUR_OF_DAY) > 9 ? (calendar.get(Calendar.HOUR_OF_DAY) + "") : "0" + calendar.get(Calendar.HOUR_OF_DAY)) + ":" + (calendar.get(Calendar.MINUTE) > 9 ? (calendar.get(Calendar.MINUTE) + "") : "0" + calendar.get(Calendar.MINUTE)) + ":" + (calendar.get(Calendar.SECOND) > 9 ? (calendar.get(Calendar.SECOND) + "") : "0" + calendar.get(Calendar.SECOND)) + "Z";

        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        try {
            // Each entry's length is taken from its encoded bytes, not from its character count,
            // so multi-byte characters are counted correctly.
            for (int i = 0; i < 7; i++) {
                byte[] temp = docInfo[i].getBytes();
                nfoStream.write(PaintShape.intToBytes(temp.length));

                nfoStream.write(temp);
            }
            nfoStream.flush();
            sink.write((int) 1);
            sink.write(PaintShape.intToBytes(nfoStream.size()));
            sink.write(nfoStream.toByteArray());
            sink.flush();
            nfoStream.close();
        } catch (Throwable ex) {
            return null;
        }
        return sink.toByteArray();
    }

    /**
     * Every key press is passed to dialogHost's keyDispatcher, and its result decides whether the
     * event counts as handled. keyCode is not read because the event carries it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return dialogHost.keyDispatcher.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeat, KeyEvent keyEvent) {
        // Repeated key events take the same route, with the repeat count passed along.
        return dialogHost.keyDispatcher.onKeyMultiple(keyCode, repeat, keyEvent);
    }

    /**
     * Stores the color in fillPaint and asks colorPicker to redraw.
     */
    public void setColBut(int col) {
        fillPaint.setColor(col);
        colorPicker.invalidate();
    }

    /**
     * Forwards to the editor held in instance, not necessarily to this object.
     */
    public void setbut(final int id) {
        instance.setbutd(id);
    }

    /**
     * Cases 0 to 3 switch bold, italic, underline and strike on, and cases 4 to 7 switch them off;
     * each case changes the image and the flag together. Cases 60, 61 and 62 select center, right
     * and left alignment. Any other id does nothing.
     */
    public void setbutd(int id) {
        switch (id) {
            case 0:
                boldButton.setBackgroundResource(R.raw.boldon);
                boldOn = true;
                break;
            case 1:
                italicButton.setBackgroundResource(R.raw.italicon);
                italicOn = true;
                break;
            case 2:
                underlineButton.setBackgroundResource(R.raw.underlineon);
                underlineOn = true;
                break;
            case 3:
                strikeButton.setBackgroundResource(R.raw.strikon);
                strikeOn = true;
                break;
            case 4:
                boldButton.setBackgroundResource(R.raw.boldoff);
                boldOn = false;
                break;
            case 5:
                italicButton.setBackgroundResource(R.raw.italicoff);
                italicOn = false;
                break;
            case 6:
                underlineButton.setBackgroundResource(R.raw.underlinoff);
                underlineOn = false;
                break;
            case 7:
                strikeButton.setBackgroundResource(R.raw.strikeoff);
                strikeOn = false;
                break;
            // At most one alignment flag is expected to be on. Turning center on clears right and
            // stops, or otherwise clears left. From the initial right state, id 60 switches the
            // center image on and the right image off.
            case 60:
                centerAlignOn = true;
                alignCenterButton.setBackgroundResource(R.raw.tacon);
                if (rightAlignOn) {
                    rightAlignOn = false;
                    alignRightButton.setBackgroundResource(R.raw.tal);
                    break;
                }
                if (leftAlignOn) {
                    leftAlignOn = false;
                    alignLeftButton.setBackgroundResource(R.raw.tar);
                }
                break;
            // Right alignment clears center if it is on, otherwise left, in the same way as the
            // center case.
            case 61:
                rightAlignOn = true;
                alignRightButton.setBackgroundResource(R.raw.talon);
                if (centerAlignOn) {
                    centerAlignOn = false;
                    alignCenterButton.setBackgroundResource(R.raw.tac);
                    break;
                }
                if (leftAlignOn) {
                    leftAlignOn = false;
                    alignLeftButton.setBackgroundResource(R.raw.tar);
                }
                break;
            // Left alignment shows the taron image and clears right first, otherwise center.
            case 62:
                leftAlignOn = true;
                alignLeftButton.setBackgroundResource(R.raw.taron);
                if (rightAlignOn) {
                    rightAlignOn = false;
                    alignRightButton.setBackgroundResource(R.raw.tal);
                    break;
                }
                if (centerAlignOn) {
                    centerAlignOn = false;
                    alignCenterButton.setBackgroundResource(R.raw.tac);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Forwards to instance, like setbut.
     */
    public void setfont(final String f) {
        instance.setfontd(f);
    }

    /**
     * Only the label text changes; no font field of this editor is stored.
     */
    public void setfontd(String f) {
        fontNameLabel.setText(f);
    }

    /**
     * Forwards to instance, like setbut.
     */
    public void setfs(final int fs) {
        instance.setfsd(fs);
    }

    /**
     * fs is stored unchanged and shown halved with integer division, so 30 shows 15 and 23 shows
     * 11.
     */
    public void setfsd(int fs) {
        fontSizeLabel.setText("" + fs / 2);
        this.fontSizeValue = fs;
    }
}
