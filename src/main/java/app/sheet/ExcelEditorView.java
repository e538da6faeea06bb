/*
 * Builds the spreadsheet editor screen: collapsible tool groups on a scrolling ribbon, a formula
 * bar with a cell-address label, and a SheetView grid tied to a WorkbookEditor. Touch listeners
 * receive this view and call back into it. The sheets table holds one SheetGrid per sheet under
 * keys 0 to n-1, and addNewSheet, deleteCurrentSheet and newWorkbook keep those keys contiguous.
 * Before a save, the grid's live state is copied into the current sheet's entry and edge offsets
 * are divided by the zoom scale; writeWorkbook, finishSave or restoreColumnScale multiply them
 * back. Toolbar layout, grid settings and the formula bar height persist as small private files
 * read during construction.
 */
package app.sheet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.ss.usermodel.BuiltinFormats;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Drawing;

import util.FileUtil;

import sibling.Office.dialog.TextInputDialog;
import sibling.Office.dialog.TextCallback;
import sibling.Office.dialog.FileInfoDialog;
import sibling.Office.dialog.PresetListDialog;
import sibling.Office.dialog.CalcDialog;
import sibling.Office.dialog.FileBrowserDialog;
import sibling.Office.dialog.ImageDialog;
import sibling.Office.dialog.FileSaveDialog;
import sibling.Office.dialog.SettingsDialog;
import sibling.Office.dialog.SuggestionDialog;
import sibling.Office.dialog.CheckableSpacer;
import sibling.Office.dialog.TextConfirmDialog;
import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.InputDialog;
import sibling.Office.dialog.ImageScaleDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

/**
 * The static instance field holds the most recently built editor, and setbut, setfont and setfs
 * forward through it rather than through this. Sheet state lives in two places: the SheetView's
 * live arrays and the SheetGrid entries in sheets. storeCurrentSheet and the configure call in
 * addNewSheet copy the first into the second.
 */
public class ExcelEditorView extends LinearLayout {
    PresetStore settingsDialog;
    Context context;
    /**
     * Deleted by dispose, whose try block tolerates the field still being null.
     */
    public File tempFile;
    public FileSaveDialog toolbarDialog;
    /**
     * Target of saveWorkbook and the file whose name, path and length finishSave hands to
     * MainOffice's background task. newWorkbook sets it back to null.
     */
    public File currentFile;
    /**
     * Assigned in the constructor and set to null by dispose, so every call routed through it
     * needs an editor that has not been disposed.
     */
    public static ExcelEditorView instance;
    /**
     * Persisted as byte 0 of xls.set by saveSettings and read back by loadSettings. A missing
     * settings file turns it off.
     */
    public boolean showGridLines;
    /**
     * Fixed at construction. When true, a second scrolling row, wideToolbar, holds the first eight
     * tool groups and toolbarHeight doubles.
     */
    final boolean wideLayout;
    /**
     * Derived from the button size. With size 50 it spans from (5, 5) to (66, 35.5), because size
     * / 5 is integer division (10) before the multiply by 6.6.
     */
    final RectF toolbarBounds;
    /**
     * Bold, underline, italic and strike states. setbutd sets each together with its button image:
     * codes 0 to 3 switch one on and 4 to 7 switch it off.
     */
    boolean boldOn;
    boolean underlineOn;
    boolean italicOn;
    boolean strikeOn;
    /**
     * Together with alignLeftOn, these track which alignment button shows its highlighted image.
     * setbutd codes 60, 61 and 62 light one and clear a previously lit one.
     */
    boolean alignRightOn;
    boolean alignCenterOn;
    /**
     * Created only when wideLayout is true and null otherwise. It sits inside toolbarScroll, the
     * first row of toolbarTable.
     */
    public LinearLayout wideToolbar;
    public HorizontalScrollView toolbarScroll;
    String[] builtinFormats;
    /**
     * Equals buttonSize in the one-row layout and twice that in the wide layout. It is 0 while
     * toggleToolbar has the toolbar removed.
     */
    protected short toolbarHeight;
    /**
     * Handle image scaled to buttonSize wide and buttonSize / 1.814 high, so size 50 gives 50 by
     * 27 after the int cast. toggleToolbar swaps between the close and open pictures.
     */
    protected Bitmap toolbarBackground;
    TextView fontNameLabel;
    TextView fontSizeLabel;
    /**
     * Chooses the save path in writeWorkbook and saveWorkbook. True hands the sheets to an
     * ImageElement writer; false pushes each sheet through the WorkbookEditor before it saves.
     */
    boolean streamSave = true;
    public InputMethodManager inputMethodManager;
    volatile boolean isCopying;
    String pendingFileName;
    /**
     * Shared by the function lists of showFormatPopup and the number-format lists of
     * applyCellFormat. dispose dismisses whichever was opened last.
     */
    PresetListDialog formatDialog;
    SettingsDialog contextMenu;
    TextConfirmDialog fontMenu;
    TextCallback colorPicker;
    FileBrowserDialog zoomDialog;
    volatile View overlayView;
    public TableLayout toolbarTable;
    public boolean showHeaders = true;
    boolean pendingSaveCallback = false;
    boolean delayedSaveCallback = false;
    protected String[] documentProperties;
    volatile boolean isLoading;
    /**
     * Cleared by addNewSheet, deleteCurrentSheet and newWorkbook once the grid shows the resulting
     * sheet.
     */
    volatile boolean isSaving;
    /**
     * Built with new Boolean, so it is a distinct object per editor rather than the shared
     * Boolean.TRUE constant.
     */
    public final Boolean syncLock = new Boolean(true);
    volatile boolean isClosing;
    /**
     * Written by startBackgroundSave just before it starts the RecalcThread.
     */
    int pendingSheetIndex;
    /**
     * The stored value is twice the number the size label shows. The default 22 displays as 11,
     * and setfsd keeps the same halving.
     */
    short fontSize = 22;
    public View backButton;
    volatile View settingsButton;
    public ImageDialog messageDialog;
    volatile View newFileButton;
    public View saveAsButton;
    volatile View openButton;
    public volatile View saveButton;
    public View settingsMainButton;
    volatile View infoButton;
    volatile View helpButton;
    volatile View presetButton;
    FileInfoDialog fontSizeDialog;
    volatile View firstPageButton;
    volatile View prevPageButton;
    volatile View nextPageButton;
    volatile View lastPageButton;
    volatile View newPageButton;
    volatile View deletePageButton;
    volatile View boldButton;
    volatile View italicButton;
    volatile View underlineButton;
    volatile View strikeButton;
    volatile View fontUpButton;
    volatile View fontDownButton;
    private LinearLayout alignToolGroup;
    private LinearLayout fillToolGroup;
    private LinearLayout borderToolGroup;
    private LinearLayout formatToolGroup;
    private LinearLayout indentToolGroup;
    private LinearLayout insertToolGroup;
    private LinearLayout editToolGroup;
    private LinearLayout zoomToolGroup;
    private LinearLayout shareToolGroup;
    private LinearLayout insertObjToolGroup;
    private LinearLayout formulaToolGroup;
    private LinearLayout fileToolGroup;
    private LinearLayout viewToolGroup;
    private LinearLayout pageToolGroup;
    private LinearLayout pictureToolGroup;
    private LinearLayout fontToolGroup;
    private LinearLayout gridToolGroup;
    volatile View keyboardButton;
    volatile View keyboardOffButton;
    volatile View alignRightButton;
    volatile View alignCenterButton;
    volatile View alignLeftButton;
    boolean alignLeftOn;
    /**
     * Both frame bitmaps are pre-scaled to size / 5 * 7 by size, which is 70 by 50 for size 50.
     * colorFrameCurrent starts as the plain frame.
     */
    Bitmap colorFrameBitmap;
    Bitmap colorFrameOnBitmap;
    Bitmap colorFrameCurrent;
    /**
     * Colour behind the swatch. It starts black, and setColBut replaces it and repaints the
     * swatch.
     */
    Paint fillPaint;
    volatile View colorSwatch;
    private Paint textPaint;
    volatile View fillButton;
    volatile View cellPatternButton;
    volatile View freezeButton;
    volatile View insertColumnButton;
    volatile View insertRowButton;
    volatile View headerFooterButton;
    volatile View hyperlinkButton;
    volatile View mergeButton;
    volatile View unmergeButton;
    volatile View borderButton;
    volatile View galleryButton;
    volatile View addPictureButton;
    volatile View dateButton;
    volatile View commentButton;
    volatile View sortButton;
    volatile View chartButton;
    volatile View verticalAlignButton;
    volatile View typeButton;
    volatile View cellNameButton;
    volatile View validationButton;
    volatile View indentMinusButton;
    volatile View indentPlusButton;
    volatile View formulaButton;
    volatile View copyButton;
    volatile View pasteButton;
    volatile View cutButton;
    volatile View selectionButton;
    volatile View spellCheckButton;
    volatile View selectAllButton;
    volatile View pointerLocButton;
    volatile View copyCellButton;
    volatile View pasteCellButton;
    volatile View cutCellButton;
    volatile View emailButton;
    volatile View dropboxButton;
    volatile View pdfButton;
    volatile View printButton;
    volatile View zoomOutButton;
    volatile View zoomInButton;
    public HorizontalScrollView mainScroll;
    LinearLayout formulaBar;
    TextView cellAddressLabel;
    public DocumentEditText formulaInput;
    /**
     * Created in the constructor and recreated by newWorkbook. Sheets are created in and removed
     * from it in step with the entries in sheets, so workbook sheet order matches the keys.
     */
    WorkbookEditor workbook;
    Handler uiHandler = new UiMessageHandler(this);
    /**
     * Checked by finishSave, which posts a StartupRunnable while it is true. finishSave reads it
     * but does not reset it.
     */
    public boolean reloadRequested = false;
    /**
     * Keys are sheet positions 0 to n-1 as Integer. addNewSheet puts at size(), and
     * deleteCurrentSheet shifts later keys down, so the keys stay contiguous. Short indexes are
     * cast to int before lookup so that the boxed key is an Integer.
     */
    protected volatile Hashtable<Integer, SheetGrid> sheets;
    /**
     * Denominator shown in pageLabel. newWorkbook sets it to 1, addNewSheet to sheets.size(), and
     * deleteCurrentSheet decrements it.
     */
    short sheetCount;
    /**
     * Entry for the sheet on screen. Its sheetIndex is also its key in sheets.
     */
    SheetGrid currentSheet;
    /**
     * Handed to every ImageElement writer together with the sheets. newWorkbook resets it to null.
     */
    String sheetSource = null;
    public LinearLayout ribbon;
    private TableLayout contentLayout;
    /**
     * Holds the live cells, edge offsets and zoom of the visible sheet. Saves copy its state into
     * sheets before writing.
     */
    public volatile SheetView gridView;
    volatile boolean isRecalculating;
    volatile boolean isPrinting;
    String clipboardText;
    public sibling.Office.dialog.DropboxBrowser sheetPanel;
    boolean busy;
    sibling.Office.dialog.InputDialog nameDialog;
    sibling.Office.dialog.GridPickerDialog popupMenu;
    sibling.Office.pro.InfoDialog progressDialog;
    sibling.Office.dialog.GridPopupDialog fontPicker;
    sibling.Office.dialog.ItemPickerDialog borderPicker;
    TextInputDialog alignDialog;
    sibling.Office.dialog.DateTimeDialog fillPicker;
    sibling.Office.dialog.ImageScaleDialog pictureDialog;
    sibling.Office.dialog.BorderPickerDialog sheetMenu;
    sibling.Office.dialog.PatternPickerDialog hyperlinkDialog;
    sibling.Office.dialog.GridPickerDialog commentDialog;
    CellBlock cacheHolder;
    /**
     * Holds the last SuggestionDialog opened, whether for header/footer alignment or for name
     * kinds, so dispose can dismiss it.
     */
    SuggestionDialog popupList;
    boolean pendingRefresh;
    CalcDialog exporter;
    /** The workbook file being sent to or fetched from the cloud folder. */
    java.io.File saveFile;
    /** The cloud folder's listing, shown by the cloud dialogs. */
    android.widget.GridView entries;
    /** The overwrite question of the cloud save and download. */
    sibling.Office.pro.InfoDialog infoDialog;
    /** True while the file browser is picking a workbook to open or save, false for a picture. */
    boolean autoSaveEnabled;

    /**
     * size is each toolbar button's edge in pixels and each toolbar row's height; wide selects the
     * two-row toolbar. The order of steps matters: every tool view and group is built before
     * loadToolbarVisibility adds views into the groups, and sheets receives entry 0 together with
     * the first workbook sheet.
     */
    public ExcelEditorView(Context context, int size, boolean wide) {
        super(context);
        // A blank dialog stays up for the whole build and is dismissed as the constructor's last
        // statement.
        sibling.Office.dialog.BlankDialog blank = new sibling.Office.dialog.BlankDialog(context);
        blank.show();
        this.context = context;
        // Writes the static field through this, so each editor built replaces the previous value.
        this.instance = this;
        this.wideLayout = wide;
        this.buttonSize = size;
        this.toolbarBounds = new RectF(size / 10.0f, size / 10.0f, size / 5 * 6.6f, size * 0.71f);
        Bitmap toolbarBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.raw.closetoolbar);
        // createScaledBitmap can return its source when no scaling is needed. The decoded source
        // is therefore recycled only when a different bitmap came back, since recycling the
        // returned one would leave toolbarBackground unusable.
        toolbarBackground = Bitmap.createScaledBitmap(toolbarBitmap, size, (int) (size / 1.814f), true);
        if (toolbarBitmap != toolbarBackground) {
            try {
                toolbarBitmap.recycle();
            } catch (Throwable ignored) {
            }
        }
        // For size 50, the height is 100 in the wide layout and 50 otherwise. toggleToolbar
        // repeats this rule when the toolbar comes back.
        if (this.wideLayout)
            this.toolbarHeight = (short) (size * 2);
        else
            this.toolbarHeight = (short) size;
        // The ribbon is one row of tool groups whose height is the button size. It scrolls
        // sideways inside mainScroll.
        this.ribbon = new LinearLayout(context);
        this.ribbon.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, size));
        this.ribbon.setPadding(5, 0, 5, 0);
        this.ribbon.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.ribbon.setBackgroundColor(MainOffice.instance.backColor);
        this.toolbarTable = new TableLayout(this.context);
        this.toolbarTable.setBackgroundColor(MainOffice.instance.backColor);
        this.toolbarTable.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Wide layout only: a second, independently scrolled row becomes toolbarTable's first
        // child, so it appears above mainScroll, which is added later.
        if (this.wideLayout) {
            this.wideToolbar = new LinearLayout(context);
            this.wideToolbar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, size));
            this.wideToolbar.setPadding(5, 0, 5, 0);
            this.wideToolbar.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            this.wideToolbar.setBackgroundColor(MainOffice.instance.backColor);
            this.toolbarScroll = new HorizontalScrollView(context);
            this.toolbarScroll.addView(this.wideToolbar);
            this.toolbarScroll.setHorizontalScrollBarEnabled(false);
            this.toolbarScroll.setBackgroundColor(MainOffice.instance.backgroundColor);
            this.toolbarScroll.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, size));
            this.toolbarTable.addView(this.toolbarScroll);
        }
        System.out.println("-------------------------------xlsView--------------------------------");
        // Every toolbar button below is a bare View sized size by size, with its icon as the
        // background image. Each touch or click listener is handed this editor and acts on it.
        this.settingsMainButton = new View(context);
        this.backButton = new View(context);
        this.settingsButton = new View(context);
        this.newFileButton = new View(context);
        this.openButton = new View(context);
        this.saveButton = new View(context);
        this.saveAsButton = new View(context);
        this.infoButton = new View(context);
        this.helpButton = new View(context);
        this.settingsMainButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.settingsMainButton.setBackgroundResource(R.raw.settingsmain);
        this.backButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.backButton.setBackgroundResource(R.raw.backtomain);
        this.newFileButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.newFileButton.setBackgroundResource(R.raw.newf);
        this.settingsButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.settingsButton.setBackgroundResource(R.raw.settings);
        this.helpButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.helpButton.setBackgroundResource(R.raw.buttonshelp);
        this.openButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.openButton.setBackgroundResource(R.raw.open);
        this.saveButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.saveButton.setBackgroundResource(R.raw.save);
        this.saveAsButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.saveAsButton.setBackgroundResource(R.raw.saveas);
        this.infoButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.infoButton.setBackgroundResource(R.raw.info);
        this.newFileButton.setOnTouchListener(new NewWorkbookTouchListener(this));
        this.openButton.setOnTouchListener(new OpenTouchListener(this));
        this.saveButton.setOnTouchListener(new SaveButtonListener(this));
        this.saveAsButton.setOnTouchListener(new SaveAsTouchListener(this));
        this.infoButton.setOnTouchListener(new InfoTouchListener(this));
        this.settingsButton.setOnTouchListener(new SettingsTouchListener(this));
        this.presetButton = new View(context);
        this.presetButton.setBackgroundResource(R.raw.preset);
        this.presetButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.presetButton.setOnTouchListener(new PresetsTouchListener(this));
        this.settingsMainButton.setOnTouchListener(new ToolbarTouchListener(this));
        this.backButton.setOnTouchListener(new BackButtonTouchListener(this));
        this.helpButton.setOnTouchListener(new HelpButtonTouchListener(this));
        this.firstPageButton = new View(context);
        this.prevPageButton = new View(context);
        this.nextPageButton = new View(context);
        this.lastPageButton = new View(context);
        // Shows the sheet position as current/count, refreshed by updatePageLabel. Touching it
        // goes to SheetTabTouchListener.
        this.pageLabel = new TextView(this.context);
        this.pageLabel.setBackgroundResource(R.raw.colorframe);
        this.pageLabel.setText("1/1");
        this.pageLabel.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The width size / 5 * 8 uses integer division first: size 50 gives 80 pixels, and so does
        // size 54.
        this.pageLabel.setLayoutParams(new LinearLayout.LayoutParams(size / 5 * 8, size));
        // Scales the default text size by size / 50, so a 50-pixel button keeps the default and
        // 100 doubles it. Unit 0 in setTextSize means raw pixels.
        this.pageLabel.setTextSize(0, this.pageLabel.getTextSize() * size / 50.0f);
        this.firstPageButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.firstPageButton.setBackgroundResource(R.raw.first);
        this.lastPageButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.lastPageButton.setBackgroundResource(R.raw.last);
        this.prevPageButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.prevPageButton.setBackgroundResource(R.raw.back);
        this.nextPageButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.nextPageButton.setBackgroundResource(R.raw.next);
        this.pageLabel.setOnTouchListener(new SheetTabTouchListener(this));
        this.firstPageButton.setOnTouchListener(new FirstSheetTouchListener(this));
        this.prevPageButton.setOnTouchListener(new PrevSheetTouchListener(this));
        this.nextPageButton.setOnTouchListener(new NextSheetTouchListener(this));
        this.lastPageButton.setOnTouchListener(new LastSheetTouchListener(this));
        this.newPageButton = new View(context);
        this.deletePageButton = new View(context);
        this.newPageButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.newPageButton.setBackgroundResource(R.raw.newpage);
        this.deletePageButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.deletePageButton.setBackgroundResource(R.raw.deletepage);
        this.newPageButton.setOnTouchListener(new NewPageTouchListener(this));
        this.deletePageButton.setOnTouchListener(new DeletePageTouchListener(this));
        this.boldButton = new View(context);
        this.italicButton = new View(context);
        this.underlineButton = new View(context);
        this.strikeButton = new View(context);
        this.boldButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.boldButton.setBackgroundResource(R.raw.boldoff);
        this.italicButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.italicButton.setBackgroundResource(R.raw.italicoff);
        this.underlineButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.underlineButton.setBackgroundResource(R.raw.underlinoff);
        this.strikeButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.strikeButton.setBackgroundResource(R.raw.strikeoff);
        this.boldButton.setOnTouchListener(new BoldTouchListener(this));
        this.italicButton.setOnTouchListener(new ItalicTouchListener(this));
        this.underlineButton.setOnTouchListener(new UnderlineTouchListener(this));
        this.strikeButton.setOnTouchListener(new StrikeTouchListener(this));
        this.fontUpButton = new View(context);
        this.fontDownButton = new View(context);
        this.fontSizeLabel = new TextView(context);
        this.fontNameLabel = new TextView(context);
        this.fontNameLabel.setBackgroundResource(R.raw.colorframe);
        this.fontUpButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.fontUpButton.setBackgroundResource(R.raw.aup);
        this.fontDownButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.fontDownButton.setBackgroundResource(R.raw.adown);
        this.fontNameLabel.setLayoutParams(new LinearLayout.LayoutParams(size * 3, size));
        this.fontNameLabel.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        this.fontNameLabel.setText("Default");
        // Unlike pageLabel, the font labels scale by MainOffice's buttonScale over 50 rather than
        // by size.
        this.fontNameLabel.setTextSize(0, this.fontNameLabel.getTextSize() * MainOffice.instance.buttonScale / 50.0f);
        this.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
        this.fontSizeLabel.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Shows half the stored size: 22 / 2 = 11.
        this.fontSizeLabel.setText("" + this.fontSize / 2);
        this.fontSizeLabel.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.fontSizeLabel.setTextSize(0, this.fontSizeLabel.getTextSize() * MainOffice.instance.buttonScale / 50.0f);
        this.fontSizeLabel.setOnTouchListener(new FontSizeTouchListener(this));
        this.fontUpButton.setOnTouchListener(new IncreaseFontSizeTouchListener(this));
        this.fontDownButton.setOnTouchListener(new DecreaseFontSizeTouchListener(this));
        this.fontNameLabel.setOnTouchListener(new FontFamilyTouchListener(this));
        this.keyboardButton = new View(context);
        this.keyboardButton.setBackgroundResource(R.raw.keyboard);
        // Keyboard toggles are wider than plain buttons: size / 5 * 7, which is 70 pixels for size
        // 50.
        this.keyboardButton.setLayoutParams(new LinearLayout.LayoutParams(size / 5 * 7, size));
        this.keyboardOffButton = new View(context);
        this.keyboardOffButton.setBackgroundResource(R.raw.nkeyboard);
        this.keyboardOffButton.setLayoutParams(new LinearLayout.LayoutParams(size / 5 * 7, size));
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.keyboardButton.setOnTouchListener(new KeyboardToggleListener(this));
        this.keyboardOffButton.setOnTouchListener(new KeypadToggleListener(this));
        this.alignRightButton = new View(context);
        this.alignCenterButton = new View(context);
        this.alignLeftButton = new View(context);
        this.alignRightButton.setBackgroundResource(R.raw.tar);
        this.alignRightButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.alignCenterButton.setBackgroundResource(R.raw.tac);
        this.alignCenterButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.alignLeftButton.setBackgroundResource(R.raw.talon);
        this.alignLeftButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        // Left alignment starts selected, matching the highlighted image set just above. setbutd
        // clears at most one previously lit flag, so this start keeps a single alignment lit.
        this.alignLeftOn = true;
        this.alignRightButton.setOnClickListener(new AlignTopClickListener(this));
        this.alignCenterButton.setOnClickListener(new AlignCenterClickListener(this));
        this.alignLeftButton.setOnClickListener(new AlignLeftClickListener(this));
        // Follows the same recycle rule as the toolbar image: the decoded source is freed only
        // when scaling produced a different bitmap.
        Bitmap colorBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.raw.colorframe);
        this.colorFrameBitmap = Bitmap.createScaledBitmap(colorBitmap, size / 5 * 7, size, true);
        if (colorBitmap != this.colorFrameBitmap) {
            try {
                colorBitmap.recycle();
            } catch (Throwable ignored) {
            }
        }
        colorBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.raw.colorframeon);
        this.colorFrameOnBitmap = Bitmap.createScaledBitmap(colorBitmap, size / 5 * 7, size, true);
        if (colorBitmap != this.colorFrameOnBitmap) {
            try {
                colorBitmap.recycle();
            } catch (Throwable ignored) {
            }
        }
        // colorFrameCurrent refers to the same object as colorFrameBitmap here. dispose recycles
        // all three references in separate try blocks.
        this.colorFrameCurrent = this.colorFrameBitmap;
        this.fillPaint = new Paint();
        this.fillPaint.setColor(Color.BLACK);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // The swatch is a custom canvas view built with this editor. setColBut invalidates it
        // after changing fillPaint.
        this.colorSwatch = new SelectionCanvasView(this, context);
        this.colorSwatch.setLayoutParams(new LinearLayout.LayoutParams(size / 5 * 7, size));
        this.colorSwatch.setOnTouchListener(new ColorPickerTouchListener(this));
        this.textPaint = new Paint();
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.fillButton = new View(context);
        this.fillButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.fillButton.setBackgroundResource(R.raw.fill);
        this.fillButton.setOnTouchListener(new FillButtonListener(this));
        this.cellPatternButton = new View(context);
        this.cellPatternButton.setBackgroundResource(R.raw.cellpattern);
        this.cellPatternButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.cellPatternButton.setOnTouchListener(new FillPatternButtonListener(this));
        this.freezeButton = new View(context);
        this.freezeButton.setBackgroundResource(R.raw.freeze);
        this.freezeButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.freezeButton.setOnTouchListener(new FreezeButtonListener(this));
        this.insertColumnButton = new View(context);
        this.insertColumnButton.setBackgroundResource(R.raw.insertcolumn);
        this.insertColumnButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.insertColumnButton.setOnTouchListener(new InsertColumnButtonListener(this));
        this.insertRowButton = new View(context);
        this.insertRowButton.setBackgroundResource(R.raw.insertrow);
        this.insertRowButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.insertRowButton.setOnTouchListener(new InsertRowButtonListener(this));
        this.headerFooterButton = new View(context);
        this.headerFooterButton.setBackgroundResource(R.raw.hdft);
        this.headerFooterButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.headerFooterButton.setOnTouchListener(new HeaderFooterButtonListener(this));
        this.hyperlinkButton = new View(context);
        this.hyperlinkButton.setBackgroundResource(R.raw.hyperlink);
        this.hyperlinkButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.hyperlinkButton.setOnTouchListener(new HyperLinkButtonListener(this));
        this.mergeButton = new View(context);
        this.mergeButton.setBackgroundResource(R.raw.mergecells);
        this.mergeButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.mergeButton.setOnTouchListener(new MergeCellsButtonListener(this));
        this.unmergeButton = new View(context);
        this.unmergeButton.setBackgroundResource(R.raw.unmergecells);
        this.unmergeButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.unmergeButton.setOnTouchListener(new UnmergeTouchListener(this));
        this.borderButton = new View(context);
        this.borderButton.setBackgroundResource(R.raw.border);
        this.borderButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.borderButton.setOnTouchListener(new BorderTouchListener(this));
        this.galleryButton = new View(context);
        this.galleryButton.setBackgroundResource(R.raw.gallery);
        this.galleryButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.galleryButton.setOnTouchListener(new GalleryTouchListener(this));
        this.addPictureButton = new View(context);
        this.addPictureButton.setBackgroundResource(R.raw.addpic);
        this.addPictureButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.addPictureButton.setOnTouchListener(new AddPictureTouchListener(this));
        this.dateButton = new View(context);
        this.dateButton.setBackgroundResource(R.raw.date);
        this.dateButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.dateButton.setOnTouchListener(new DateTouchListener(this));
        this.commentButton = new View(context);
        this.commentButton.setBackgroundResource(R.raw.comment);
        this.commentButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.commentButton.setOnTouchListener(new CommentTouchListener(this));
        this.sortButton = new View(context);
        this.sortButton.setBackgroundResource(R.raw.sortcols);
        this.sortButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.sortButton.setOnTouchListener(new SortTouchListener(this));
        this.chartButton = new View(context);
        this.chartButton.setBackgroundResource(R.raw.chart);
        this.chartButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.chartButton.setOnTouchListener(new ChartTouchListener(this));
        this.verticalAlignButton = new View(context);
        this.verticalAlignButton.setBackgroundResource(R.raw.veralign);
        this.verticalAlignButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.verticalAlignButton.setOnTouchListener(new AlignTouchListener(this));
        this.typeButton = new View(context);
        this.typeButton.setBackgroundResource(R.raw.type);
        this.typeButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.typeButton.setOnTouchListener(new CellTypeTouchListener(this));
        this.cellNameButton = new View(context);
        this.cellNameButton.setBackgroundResource(R.raw.cellname);
        this.cellNameButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.cellNameButton.setOnTouchListener(new CellNamesTouchListener(this));
        this.validationButton = new View(context);
        this.validationButton.setBackgroundResource(R.raw.datavalidation);
        this.validationButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.validationButton.setOnTouchListener(new DataValidationTouchListener(this));
        this.indentMinusButton = new View(context);
        this.indentMinusButton.setBackgroundResource(R.raw.indentminus);
        this.indentMinusButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.indentMinusButton.setOnTouchListener(new IndentMinusTouchListener(this));
        this.indentPlusButton = new View(context);
        this.indentPlusButton.setBackgroundResource(R.raw.indentplus);
        this.indentPlusButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.indentPlusButton.setOnTouchListener(new IndentPlusTouchListener(this));
        this.formulaButton = new View(context);
        this.formulaButton.setBackgroundResource(R.raw.function);
        this.formulaButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.formulaButton.setOnTouchListener(new FormulaTouchListener(this));
        this.copyButton = new View(context);
        this.pasteButton = new View(context);
        this.cutButton = new View(context);
        this.selectionButton = new View(context);
        this.copyButton.setBackgroundResource(R.raw.copy);
        this.copyButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.pasteButton.setBackgroundResource(R.raw.paste);
        this.pasteButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.cutButton.setBackgroundResource(R.raw.cut);
        this.cutButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.selectionButton.setBackgroundResource(R.raw.selection);
        this.selectionButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.spellCheckButton = new View(context);
        this.spellCheckButton.setBackgroundResource(R.raw.spellcheck);
        this.spellCheckButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.selectAllButton = new View(context);
        this.selectAllButton.setBackgroundResource(R.raw.selectall);
        this.selectAllButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.pointerLocButton = new View(context);
        this.pointerLocButton.setBackgroundResource(R.raw.pointerloc);
        this.pointerLocButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.copyCellButton = new View(context);
        this.pasteCellButton = new View(context);
        this.cutCellButton = new View(context);
        this.copyCellButton.setBackgroundResource(R.raw.copycell);
        this.copyCellButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.pasteCellButton.setBackgroundResource(R.raw.pastecell);
        this.pasteCellButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.cutCellButton.setBackgroundResource(R.raw.cutcell);
        this.cutCellButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.copyCellButton.setOnTouchListener(new CopyCellTouchListener(this));
        this.pasteCellButton.setOnTouchListener(new PasteCellTouchListener(this));
        this.cutCellButton.setOnTouchListener(new CutCellTouchListener(this));
        this.selectAllButton.setOnTouchListener(new SelectAllTouchListener(this));
        this.copyButton.setOnTouchListener(new CopyTouchListener(this));
        this.pasteButton.setOnTouchListener(new PasteTouchListener(this));
        this.cutButton.setOnTouchListener(new CutTouchListener(this));
        this.selectionButton.setOnTouchListener(new SelectionTouchListener(this));
        this.spellCheckButton.setOnTouchListener(new SpellCheckTouchListener(this));
        this.pointerLocButton.setOnTouchListener(new PointerLocTouchListener(this));
        this.emailButton = new View(context);
        this.emailButton.setBackgroundResource(R.raw.emailattach);
        this.emailButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.emailButton.setOnTouchListener(new EmailAttachTouchListener(this));
        this.dropboxButton = new View(context);
        this.dropboxButton.setBackgroundResource(R.raw.dropbox);
        this.dropboxButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.dropboxButton.setOnTouchListener(new DropboxTouchListener(this));
        this.pdfButton = new View(context);
        this.pdfButton.setBackgroundResource(R.raw.pdfexport);
        this.pdfButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.pdfButton.setOnTouchListener(new ExportTouchListener(this));
        this.printButton = new View(context);
        this.printButton.setBackgroundResource(R.raw.print);
        this.printButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.printButton.setOnTouchListener(new PrintTouchListener(this));
        this.zoomOutButton = new View(this.context);
        this.zoomOutButton.setBackgroundResource(R.raw.zoomout);
        this.zoomOutButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.zoomOutButton.setOnTouchListener(new ZoomOutTouchListener(this));
        this.zoomInButton = new View(this.context);
        this.zoomInButton.setBackgroundResource(R.raw.zoomin);
        this.zoomInButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.zoomInButton.setOnTouchListener(new ZoomInTouchListener(this));
        // Each tool group opens with a CheckableSpacer whose listener toggles that group. The file
        // group keeps back, settings and help always visible and puts its spacer at child 3, so
        // its checks use getChildAt(3) and treat a child count below 5 as collapsed. Every other
        // group has its spacer at child 0 and counts 1 child when collapsed.
        this.fileToolGroup = new LinearLayout(this.context);
        this.fileToolGroup.addView(this.backButton);
        this.fileToolGroup.addView(this.settingsMainButton);
        this.fileToolGroup.addView(this.helpButton);
        this.fileToolGroup.addView(new CheckableSpacer(this.context, size, false, new ToggleClickListener1(this)));
        this.viewToolGroup = new LinearLayout(this.context);
        this.viewToolGroup.addView(new CheckableSpacer(this.context, size, false, new ToggleClickListener2(this)));
        this.pageToolGroup = new LinearLayout(this.context);
        this.pageToolGroup.addView(new CheckableSpacer(this.context, size, false, new ToggleClickListener3(this)));
        this.pictureToolGroup = new LinearLayout(this.context);
        this.pictureToolGroup.addView(new CheckableSpacer(this.context, size, false, new ToggleClickListener4(this)));
        this.fontToolGroup = new LinearLayout(context);
        this.fontToolGroup.addView(new CheckableSpacer(this.context, size, false, new ToggleClickListener5(this)));
        this.gridToolGroup = new LinearLayout(context);
        this.gridToolGroup.addView(new CheckableSpacer(this.context, size, false, new ToggleClickListener6(this)));
        this.alignToolGroup = new LinearLayout(context);
        this.alignToolGroup.addView(new CheckableSpacer(this.context, size, false, new ToggleClickListener7(this)));
        this.fillToolGroup = new LinearLayout(context);
        this.fillToolGroup.addView(new CheckableSpacer(this.context, size, false, new ToggleFillClickListener(this)));
        this.borderToolGroup = new LinearLayout(context);
        this.borderToolGroup.addView(new CheckableSpacer(this.context, size, false, new ToggleBorderClickListener(this)));
        this.formatToolGroup = new LinearLayout(context);
        this.formatToolGroup.addView(new CheckableSpacer(this.context, size, false, new ToggleFormatClickListener(this)));
        this.indentToolGroup = new LinearLayout(context);
        this.indentToolGroup.addView(new CheckableSpacer(this.context, size, false, new ToggleIndentClickListener(this)));
        this.insertToolGroup = new LinearLayout(context);
        this.insertToolGroup.addView(new CheckableSpacer(this.context, size, false, new ToggleGridClickListener(this)));
        this.insertObjToolGroup = new LinearLayout(context);
        this.insertObjToolGroup.addView(new CheckableSpacer(this.context, size, false, new ToggleInsertClickListener(this)));
        this.editToolGroup = new LinearLayout(context);
        this.editToolGroup.addView(new CheckableSpacer(this.context, size, false, new ToggleEditClickListener(this)));
        this.zoomToolGroup = new LinearLayout(context);
        this.zoomToolGroup.addView(new CheckableSpacer(this.context, size, false, new ToggleZoomClickListener(this)));
        this.shareToolGroup = new LinearLayout(context);
        this.shareToolGroup.addView(new CheckableSpacer(this.context, size, false, new ToggleShareClickListener(this)));
        // In the wide layout, the first eight groups, file through fill, go to the upper row;
        // otherwise they lead the ribbon. The remaining eight always follow on the ribbon.
        if (this.wideLayout) {
            this.wideToolbar.addView(this.fileToolGroup);
            this.wideToolbar.addView(this.pageToolGroup);
            this.wideToolbar.addView(this.viewToolGroup);
            this.wideToolbar.addView(this.pictureToolGroup);
            this.wideToolbar.addView(this.fontToolGroup);
            this.wideToolbar.addView(this.gridToolGroup);
            this.wideToolbar.addView(this.alignToolGroup);
            this.wideToolbar.addView(this.fillToolGroup);
        } else {
            this.ribbon.addView(this.fileToolGroup);
            this.ribbon.addView(this.pageToolGroup);
            this.ribbon.addView(this.viewToolGroup);
            this.ribbon.addView(this.pictureToolGroup);
            this.ribbon.addView(this.fontToolGroup);
            this.ribbon.addView(this.gridToolGroup);
            this.ribbon.addView(this.alignToolGroup);
            this.ribbon.addView(this.fillToolGroup);
        }
        this.ribbon.addView(this.borderToolGroup);
        this.ribbon.addView(this.formatToolGroup);
        this.ribbon.addView(this.indentToolGroup);
        this.ribbon.addView(this.insertToolGroup);
        this.ribbon.addView(this.insertObjToolGroup);
        this.ribbon.addView(this.editToolGroup);
        this.ribbon.addView(this.zoomToolGroup);
        this.ribbon.addView(this.shareToolGroup);
        // mainScroll wraps the ribbon so the row scrolls horizontally without a scrollbar, at a
        // fixed height equal to the button size.
        this.mainScroll = new HorizontalScrollView(context);
        this.mainScroll.addView(this.ribbon);
        this.mainScroll.setHorizontalScrollBarEnabled(false);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.mainScroll.setBackgroundColor(MainOffice.instance.backgroundColor);
        this.mainScroll.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, size));
        this.formulaBar = new LinearLayout(context);
        // The height comes from the int stored in SL.he, or 100 pixels when that file is missing
        // or unreadable.
        this.formulaBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getTextLineHeight()));
        this.cellAddressLabel = new StatusBarView(this, context);
        // The address label has a fixed width of 100 pixels; the formula input follows it in the
        // same bar.
        this.cellAddressLabel.setLayoutParams(new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.MATCH_PARENT));
        this.cellAddressLabel.setText("A-1");
        this.cellAddressLabel.setBackgroundColor(Color.LTGRAY);
        this.cellAddressLabel.setTextColor(Color.BLACK);
        this.cellAddressLabel.setGravity(Gravity.CENTER);
        this.cellAddressLabel.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(-1, MeasureSpec.EXACTLY));
        this.cellAddressLabel.setOnTouchListener(new InputTouchListener(this));
        this.cellAddressLabel.setClickable(true);
        this.formulaInput = new DocumentEditText(context);
        this.formulaBar.addView(this.cellAddressLabel);
        this.formulaBar.addView(this.formulaInput);
        this.formulaBar.setGravity(Gravity.CENTER);
        // contentLayout stacks toolbarTable, formulaBar and the grid in that order. toggleToolbar
        // detects a visible toolbar by toolbarTable being child 0 and reinserts it there.
        this.contentLayout = new OverlayTableLayout(this, context);
        this.contentLayout.setLayoutParams(
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.toolbarTable.addView(this.mainScroll);
        this.contentLayout.addView(this.toolbarTable);
        this.contentLayout.addView(this.formulaBar);
        // If WorkbookEditor fails to construct, a toast is shown and construction carries on with
        // workbook still unset.
        try {
            this.workbook = new WorkbookEditor();
        } catch (Throwable t) {
            t.printStackTrace();
            Toast.makeText(this.context, "An error occured while Starting the Excel editor, Please restart Office Pro and contact support", Toast.LENGTH_LONG).show();
        }
        // The grid starts on sheet 0 named New Sheet. Its own SheetGrid becomes entry 0 of sheets,
        // and the workbook gets a sheet of the same name, so index, key and workbook sheet line
        // up.
        this.gridView = new SheetView(context, this.workbook, new CellEditCallback(this));
        this.sheetCount = 1;
        this.gridView.sheetIndex = 0;
        this.gridView.sheetName = "New Sheet";
        this.currentSheet = this.gridView.getSSdB();
        this.sheets = new Hashtable();
        this.sheets.put(0, this.currentSheet);
        this.workbook.createSheet("New Sheet");
        // BuiltinFormats.getAll returns the builtin format strings indexed by format number.
        // applyCellFormat picks groups of them by those indexes.
        this.builtinFormats = BuiltinFormats.getAll();
        this.contentLayout.addView(gridView);
        this.contentLayout.setGravity(Gravity.TOP);
        this.setId(32325);
        // Reads showGridLines and showHeaders from xls.set before the view is attached.
        this.loadSettings();
        this.contentLayout.setBackgroundColor(Color.WHITE);
        this.setBackgroundColor(Color.WHITE);
        this.addView(this.contentLayout);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.formulaInput.requestFocus();
        // Must run after every group exists, since it adds the saved tool views into them.
        this.loadToolbarVisibility();
        if (!MainOffice.instance.active)
            DropboxBrowser.lastFileName = "";
        blank.dismiss();
    }

    /**
     * Each show method marks its group's spacer unchecked and appends the group's tool views; each
     * hide method marks the spacer checked and removes them. A show call has to follow a hide or
     * the initial build, because adding a view that already has a parent throws
     * IllegalStateException, whereas removing a view the group does not hold does nothing.
     * Expanded, this group has 3 children.
     */
    final void showKeyboardButtons() {
        ((CheckableSpacer) this.gridToolGroup.getChildAt(0)).checked = false;
        this.gridToolGroup.addView(this.keyboardButton);
        this.gridToolGroup.addView(this.keyboardOffButton);
    }

    /**
     * Leaves one child, the spacer, which is how saveToolbarVisibility and saveToolbarLayout
     * recognise a collapsed group.
     */
    final void hideKeyboardButtons() {
        ((CheckableSpacer) this.gridToolGroup.getChildAt(0)).checked = true;
        this.gridToolGroup.removeView(this.keyboardButton);
        this.gridToolGroup.removeView(this.keyboardOffButton);
    }

    /**
     * Expanded, the group has 4 children. The buttons appear left, center, right regardless of
     * which one is lit.
     */
    final void showAlignButtons() {
        ((CheckableSpacer) this.alignToolGroup.getChildAt(0)).checked = false;
        this.alignToolGroup.addView(this.alignLeftButton);
        this.alignToolGroup.addView(this.alignCenterButton);
        this.alignToolGroup.addView(this.alignRightButton);
    }

    final void hideAlignButtons() {
        ((CheckableSpacer) this.alignToolGroup.getChildAt(0)).checked = true;
        this.alignToolGroup.removeView(this.alignLeftButton);
        this.alignToolGroup.removeView(this.alignCenterButton);
        this.alignToolGroup.removeView(this.alignRightButton);
    }

    /**
     * Adds the colour swatch and the fill button, giving 3 children when expanded.
     */
    final void showFillButtons() {
        ((CheckableSpacer) this.fillToolGroup.getChildAt(0)).checked = false;
        this.fillToolGroup.addView(this.colorSwatch);
        this.fillToolGroup.addView(this.fillButton);
    }

    final void hideFillButtons() {
        ((CheckableSpacer) this.fillToolGroup.getChildAt(0)).checked = true;
        this.fillToolGroup.removeView(this.colorSwatch);
        this.fillToolGroup.removeView(this.fillButton);
    }

    /**
     * Adds border, cell pattern and vertical alignment, giving 4 children when expanded.
     */
    final void showBorderButtons() {
        ((CheckableSpacer) this.borderToolGroup.getChildAt(0)).checked = false;
        this.borderToolGroup.addView(this.borderButton);
        this.borderToolGroup.addView(this.cellPatternButton);
        this.borderToolGroup.addView(this.verticalAlignButton);
    }

    final void hideBorderButtons() {
        ((CheckableSpacer) this.borderToolGroup.getChildAt(0)).checked = true;
        this.borderToolGroup.removeView(this.borderButton);
        this.borderToolGroup.removeView(this.cellPatternButton);
        this.borderToolGroup.removeView(this.verticalAlignButton);
    }

    /**
     * Adds cell type, formula, cell name and validation buttons, giving 5 children when expanded.
     */
    final void showFormatButtons() {
        ((CheckableSpacer) this.formatToolGroup.getChildAt(0)).checked = false;
        this.formatToolGroup.addView(this.typeButton);
        this.formatToolGroup.addView(this.formulaButton);
        this.formatToolGroup.addView(this.cellNameButton);
        this.formatToolGroup.addView(this.validationButton);
    }

    final void hideFormatButtons() {
        ((CheckableSpacer) this.formatToolGroup.getChildAt(0)).checked = true;
        this.formatToolGroup.removeView(this.typeButton);
        this.formatToolGroup.removeView(this.formulaButton);
        this.formatToolGroup.removeView(this.cellNameButton);
        this.formatToolGroup.removeView(this.validationButton);
    }

    /**
     * Adds indent minus then plus, giving 3 children when expanded.
     */
    final void showIndentButtons() {
        ((CheckableSpacer) this.indentToolGroup.getChildAt(0)).checked = false;
        this.indentToolGroup.addView(this.indentMinusButton);
        this.indentToolGroup.addView(this.indentPlusButton);
    }

    final void hideIndentButtons() {
        ((CheckableSpacer) this.indentToolGroup.getChildAt(0)).checked = true;
        this.indentToolGroup.removeView(this.indentMinusButton);
        this.indentToolGroup.removeView(this.indentPlusButton);
    }

    /**
     * These are the freeze, merge, unmerge and insert column and row buttons, kept in
     * insertToolGroup, giving 6 children when expanded. Byte 11 of the saved toolbar files records
     * this group.
     */
    final void showGridButtons() {
        ((CheckableSpacer) this.insertToolGroup.getChildAt(0)).checked = false;
        this.insertToolGroup.addView(this.freezeButton);
        this.insertToolGroup.addView(this.mergeButton);
        this.insertToolGroup.addView(this.unmergeButton);
        this.insertToolGroup.addView(this.insertColumnButton);
        this.insertToolGroup.addView(this.insertRowButton);
    }

    final void hideGridButtons() {
        ((CheckableSpacer) this.insertToolGroup.getChildAt(0)).checked = true;
        this.insertToolGroup.removeView(this.freezeButton);
        this.insertToolGroup.removeView(this.mergeButton);
        this.insertToolGroup.removeView(this.unmergeButton);
        this.insertToolGroup.removeView(this.insertColumnButton);
        this.insertToolGroup.removeView(this.insertRowButton);
    }

    /**
     * Adds hyperlink, comment, chart, gallery, picture, date and header/footer, giving 8 children
     * when expanded. Byte 12 of the saved toolbar files records this group.
     */
    final void showInsertButtons() {
        ((CheckableSpacer) this.insertObjToolGroup.getChildAt(0)).checked = false;
        this.insertObjToolGroup.addView(this.hyperlinkButton);
        this.insertObjToolGroup.addView(this.commentButton);
        this.insertObjToolGroup.addView(this.chartButton);
        this.insertObjToolGroup.addView(this.galleryButton);
        this.insertObjToolGroup.addView(this.addPictureButton);
        this.insertObjToolGroup.addView(this.dateButton);
        this.insertObjToolGroup.addView(this.headerFooterButton);
    }

    final void hideInsertButtons() {
        ((CheckableSpacer) this.insertObjToolGroup.getChildAt(0)).checked = true;
        this.insertObjToolGroup.removeView(this.hyperlinkButton);
        this.insertObjToolGroup.removeView(this.commentButton);
        this.insertObjToolGroup.removeView(this.chartButton);
        this.insertObjToolGroup.removeView(this.galleryButton);
        this.insertObjToolGroup.removeView(this.addPictureButton);
        this.insertObjToolGroup.removeView(this.dateButton);
        this.insertObjToolGroup.removeView(this.headerFooterButton);
    }

    /**
     * Adds eleven clipboard, selection, spell-check and sort buttons, giving 12 children when
     * expanded. Byte 13 records this group.
     */
    final void showEditButtons() {
        ((CheckableSpacer) this.editToolGroup.getChildAt(0)).checked = false;
        this.editToolGroup.addView(this.copyButton);
        this.editToolGroup.addView(this.pasteButton);
        this.editToolGroup.addView(this.cutButton);
        this.editToolGroup.addView(this.copyCellButton);
        this.editToolGroup.addView(this.pasteCellButton);
        this.editToolGroup.addView(this.cutCellButton);
        this.editToolGroup.addView(this.selectionButton);
        this.editToolGroup.addView(this.selectAllButton);
        this.editToolGroup.addView(this.pointerLocButton);
        this.editToolGroup.addView(this.spellCheckButton);
        this.editToolGroup.addView(this.sortButton);
    }

    final void hideEditButtons() {
        ((CheckableSpacer) this.editToolGroup.getChildAt(0)).checked = true;
        this.editToolGroup.removeView(this.copyButton);
        this.editToolGroup.removeView(this.pasteButton);
        this.editToolGroup.removeView(this.cutButton);
        this.editToolGroup.removeView(this.copyCellButton);
        this.editToolGroup.removeView(this.pasteCellButton);
        this.editToolGroup.removeView(this.cutCellButton);
        this.editToolGroup.removeView(this.selectionButton);
        this.editToolGroup.removeView(this.selectAllButton);
        this.editToolGroup.removeView(this.pointerLocButton);
        this.editToolGroup.removeView(this.spellCheckButton);
        this.editToolGroup.removeView(this.sortButton);
    }

    /**
     * Adds zoom in then zoom out, giving 3 children. Byte 14 records this group.
     */
    final void showZoomButtons() {
        ((CheckableSpacer) this.zoomToolGroup.getChildAt(0)).checked = false;
        this.zoomToolGroup.addView(this.zoomInButton);
        this.zoomToolGroup.addView(this.zoomOutButton);
    }

    final void hideZoomButtons() {
        ((CheckableSpacer) this.zoomToolGroup.getChildAt(0)).checked = true;
        this.zoomToolGroup.removeView(this.zoomInButton);
        this.zoomToolGroup.removeView(this.zoomOutButton);
    }

    /**
     * Adds the dropbox, email, pdf and print buttons, giving 5 children. Byte 15 records this
     * group, the last byte written.
     */
    final void showShareButtons() {
        ((CheckableSpacer) this.shareToolGroup.getChildAt(0)).checked = false;
        this.shareToolGroup.addView(this.dropboxButton);
        this.shareToolGroup.addView(this.emailButton);
        this.shareToolGroup.addView(this.pdfButton);
        this.shareToolGroup.addView(this.printButton);
    }

    final void hideShareButtons() {
        ((CheckableSpacer) this.shareToolGroup.getChildAt(0)).checked = true;
        this.shareToolGroup.removeView(this.dropboxButton);
        this.shareToolGroup.removeView(this.emailButton);
        this.shareToolGroup.removeView(this.pdfButton);
        this.shareToolGroup.removeView(this.printButton);
    }

    // A missing or empty file expands every toolbar group
    private void loadToolbarVisibility() {
        // excel.sfl holds one byte per tool group in a fixed order: 0 file, 1 page, 2 view, 3
        // picture, 4 font, 5 gridToolGroup, 6 align, 7 fill, 8 border, 9 format, 10 indent, 11
        // insertToolGroup, 12 insertObjToolGroup, 13 edit, 14 zoom, 15 share. A 0 byte means
        // expanded and anything else collapsed; saveToolbarVisibility writes the same order.
        byte[] toolbarFlags;
        try {
            FileInputStream fileInputStream = this.context.openFileInput("excel.sfl");
            // The buffer is sized by available(); saveToolbarVisibility writes 16 bytes, one per
            // group.
            toolbarFlags = new byte[fileInputStream.available()];
            fileInputStream.read(toolbarFlags);
            fileInputStream.close();
            // An empty file is thrown into the same fallback as a missing one, so every group
            // expands.
            if (toolbarFlags.length == 0)
                throw new Throwable();
        } catch (Throwable t) {
            // Fallback: expands all sixteen groups, the same result a first run gets.
            t.printStackTrace();
            this.showFileButtons();
            this.showPageButtons();
            this.showViewButtons();
            this.showPictureButtons();
            this.showFontButtons();
            this.showKeyboardButtons();
            this.showAlignButtons();
            this.showFillButtons();
            this.showBorderButtons();
            this.showFormatButtons();
            this.showIndentButtons();
            this.showGridButtons();
            this.showInsertButtons();
            this.showEditButtons();
            this.showZoomButtons();
            this.showShareButtons();
            return;
        }
        // Each byte index selects one group, and indexes above 15 fall to the default branch. A
        // collapsed group only gets its spacer marked checked, since its tool views were never
        // added.
        for (short s = 0; s < toolbarFlags.length; s = (short) (s + 1)) {
            switch (s) {
                case 0:
                    if (toolbarFlags[s] == 0)
                        this.showFileButtons();
                    else
                        ((CheckableSpacer) this.fileToolGroup.getChildAt(3)).checked = true;
                    break;
                case 1:
                    if (toolbarFlags[s] == 0)
                        this.showPageButtons();
                    else
                        ((CheckableSpacer) this.pageToolGroup.getChildAt(0)).checked = true;
                    break;
                case 2:
                    if (toolbarFlags[s] == 0)
                        this.showViewButtons();
                    else
                        ((CheckableSpacer) this.viewToolGroup.getChildAt(0)).checked = true;
                    break;
                case 3:
                    if (toolbarFlags[s] == 0)
                        this.showPictureButtons();
                    else
                        ((CheckableSpacer) this.pictureToolGroup.getChildAt(0)).checked = true;
                    break;
                case 4:
                    if (toolbarFlags[s] == 0)
                        this.showFontButtons();
                    else
                        ((CheckableSpacer) this.fontToolGroup.getChildAt(0)).checked = true;
                    break;
                case 5:
                    if (toolbarFlags[s] == 0)
                        this.showKeyboardButtons();
                    else
                        ((CheckableSpacer) this.gridToolGroup.getChildAt(0)).checked = true;
                    break;
                case 6:
                    if (toolbarFlags[s] == 0)
                        this.showAlignButtons();
                    else
                        ((CheckableSpacer) this.alignToolGroup.getChildAt(0)).checked = true;
                    break;
                case 7:
                    if (toolbarFlags[s] == 0)
                        this.showFillButtons();
                    else
                        ((CheckableSpacer) this.fillToolGroup.getChildAt(0)).checked = true;
                    break;
                case 8:
                    if (toolbarFlags[s] == 0)
                        this.showBorderButtons();
                    else
                        ((CheckableSpacer) this.borderToolGroup.getChildAt(0)).checked = true;
                    break;
                case 9:
                    if (toolbarFlags[s] == 0)
                        this.showFormatButtons();
                    else
                        ((CheckableSpacer) this.formatToolGroup.getChildAt(0)).checked = true;
                    break;
                case 10:
                    if (toolbarFlags[s] == 0)
                        this.showIndentButtons();
                    else
                        ((CheckableSpacer) this.indentToolGroup.getChildAt(0)).checked = true;
                    break;
                case 11:
                    if (toolbarFlags[s] == 0)
                        this.showGridButtons();
                    else
                        ((CheckableSpacer) this.insertToolGroup.getChildAt(0)).checked = true;
                    break;
                case 12:
                    if (toolbarFlags[s] == 0)
                        this.showInsertButtons();
                    else
                        ((CheckableSpacer) this.insertObjToolGroup.getChildAt(0)).checked = true;
                    break;
                case 13:
                    if (toolbarFlags[s] == 0)
                        this.showEditButtons();
                    else
                        ((CheckableSpacer) this.editToolGroup.getChildAt(0)).checked = true;
                    break;
                case 14:
                    if (toolbarFlags[s] == 0)
                        this.showZoomButtons();
                    else
                        ((CheckableSpacer) this.zoomToolGroup.getChildAt(0)).checked = true;
                    break;
                case 15:
                    if (toolbarFlags[s] == 0)
                        this.showShareButtons();
                    else
                        ((CheckableSpacer) this.shareToolGroup.getChildAt(0)).checked = true;
                    break;
                default:
                    break;
            }
        }
    }

    // Expands every collapsed group and records which ones were collapsed, so loadToolbarLayout can restore them
    final void saveToolbarLayout() {
        // help.sfl uses the same 16-byte layout as excel.sfl, with 1 for collapsed. Here, each
        // collapsed group is also expanded as its byte is written, so the full toolbar stays
        // visible until loadToolbarLayout collapses those groups again.
        try {
            FileOutputStream fileOutputStream = this.context.openFileOutput("help.sfl", Context.MODE_PRIVATE);
            // The file group counts 8 children when expanded and 4 when collapsed, because back,
            // settings and help never leave; hence the test is below 5 instead of equal to 1.
            if (this.fileToolGroup.getChildCount() < 5) {
                fileOutputStream.write((byte) 1);
                this.showFileButtons();
            } else
                fileOutputStream.write((byte) 0);
            if (this.pageToolGroup.getChildCount() == 1) {
                fileOutputStream.write((byte) 1);
                this.showPageButtons();
            } else
                fileOutputStream.write((byte) 0);
            if (this.viewToolGroup.getChildCount() == 1) {
                fileOutputStream.write((byte) 1);
                this.showViewButtons();
            } else
                fileOutputStream.write((byte) 0);
            if (this.pictureToolGroup.getChildCount() == 1) {
                fileOutputStream.write((byte) 1);
                this.showPictureButtons();
            } else
                fileOutputStream.write((byte) 0);
            if (this.fontToolGroup.getChildCount() == 1) {
                fileOutputStream.write((byte) 1);
                this.showFontButtons();
            } else
                fileOutputStream.write((byte) 0);
            if (this.gridToolGroup.getChildCount() == 1) {
                fileOutputStream.write((byte) 1);
                this.showKeyboardButtons();
            } else
                fileOutputStream.write((byte) 0);
            if (this.alignToolGroup.getChildCount() == 1) {
                fileOutputStream.write((byte) 1);
                this.showAlignButtons();
            } else
                fileOutputStream.write((byte) 0);
            if (this.fillToolGroup.getChildCount() == 1) {
                fileOutputStream.write((byte) 1);
                this.showFillButtons();
            } else
                fileOutputStream.write((byte) 0);
            if (this.borderToolGroup.getChildCount() == 1) {
                fileOutputStream.write((byte) 1);
                this.showBorderButtons();
            } else
                fileOutputStream.write((byte) 0);
            if (this.formatToolGroup.getChildCount() == 1) {
                fileOutputStream.write((byte) 1);
                this.showFormatButtons();
            } else
                fileOutputStream.write((byte) 0);
            if (this.indentToolGroup.getChildCount() == 1) {
                fileOutputStream.write((byte) 1);
                this.showIndentButtons();
            } else
                fileOutputStream.write((byte) 0);
            if (this.insertToolGroup.getChildCount() == 1) {
                fileOutputStream.write((byte) 1);
                this.showGridButtons();
            } else
                fileOutputStream.write((byte) 0);
            if (this.insertObjToolGroup.getChildCount() == 1) {
                fileOutputStream.write((byte) 1);
                this.showInsertButtons();
            } else
                fileOutputStream.write((byte) 0);
            if (this.editToolGroup.getChildCount() == 1) {
                fileOutputStream.write((byte) 1);
                this.showEditButtons();
            } else
                fileOutputStream.write((byte) 0);
            if (this.zoomToolGroup.getChildCount() == 1) {
                fileOutputStream.write((byte) 1);
                this.showZoomButtons();
            } else
                fileOutputStream.write((byte) 0);
            if (this.shareToolGroup.getChildCount() == 1) {
                fileOutputStream.write((byte) 1);
                this.showShareButtons();
            } else
                fileOutputStream.write((byte) 0);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Throwable ignored) {
        }
    }

    // Collapses again the groups recorded by saveToolbarLayout
    final void loadToolbarLayout() {
        // Reads help.sfl and hides every group whose byte is exactly 1, undoing the expansion done
        // by saveToolbarLayout. A missing file returns without touching the toolbar.
        byte[] toolbarFlags;
        try {
            FileInputStream fileInputStream = this.context.openFileInput("help.sfl");
            toolbarFlags = new byte[fileInputStream.available()];
            fileInputStream.read(toolbarFlags);
            fileInputStream.close();
        } catch (Throwable t) {
            return;
        }
        for (byte b = 0; b < toolbarFlags.length; b = (byte) (b + 1)) {
            switch (b) {
                case 0:
                    if (toolbarFlags[b] == 1)
                        this.hideFileButtons();
                    break;
                case 1:
                    if (toolbarFlags[b] == 1)
                        this.hidePageButtons();
                    break;
                case 2:
                    if (toolbarFlags[b] == 1)
                        this.hideViewButtons();
                    break;
                case 3:
                    if (toolbarFlags[b] == 1)
                        this.hidePictureButtons();
                    break;
                case 4:
                    if (toolbarFlags[b] == 1)
                        this.hideFontButtons();
                    break;
                case 5:
                    if (toolbarFlags[b] == 1)
                        this.hideKeyboardButtons();
                    break;
                case 6:
                    if (toolbarFlags[b] == 1)
                        this.hideAlignButtons();
                    break;
                case 7:
                    if (toolbarFlags[b] == 1)
                        this.hideFillButtons();
                    break;
                case 8:
                    if (toolbarFlags[b] == 1)
                        this.hideBorderButtons();
                    break;
                case 9:
                    if (toolbarFlags[b] == 1)
                        this.hideFormatButtons();
                    break;
                case 10:
                    if (toolbarFlags[b] == 1)
                        this.hideIndentButtons();
                    break;
                case 11:
                    if (toolbarFlags[b] == 1)
                        this.hideGridButtons();
                    break;
                case 12:
                    if (toolbarFlags[b] == 1)
                        this.hideInsertButtons();
                    break;
                case 13:
                    if (toolbarFlags[b] == 1)
                        this.hideEditButtons();
                    break;
                case 14:
                    if (toolbarFlags[b] == 1)
                        this.hideZoomButtons();
                    break;
                case 15:
                    if (toolbarFlags[b] == 1)
                        this.hideShareButtons();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Code 0 attaches HeaderAlignListener and any other value attaches FooterAlignListener. Both
     * lists offer Left, Center and Right and are shown with the same showCentered arguments.
     */
    void showAlignmentPopup(int code) {
        String[] options = new String[]{"Left", "Center", "Right"};
        if (code == 0) {
            this.popupList = new SuggestionDialog(this.context, options, new HeaderAlignListener(this));
            this.popupList.showCentered(200, 200);
        } else {
            this.popupList = new SuggestionDialog(this.context, options, new FooterAlignListener(this));
            this.popupList.showCentered(200, 200);
        }
    }

    /**
     * key names a function category, and each known key picks its FormulaFunctionNames list. Any
     * unmatched key, not just Engineering, falls through to the engineering list. The picked name
     * goes to FunctionInsertListener.
     */
    final void showFormatPopup(String key, int x, int y) {
        String[] items;
        if (key.equals("General")) {
            items = FormulaFunctionNames.lookupAndInfoFunctions();
        } else if (key.equals("Mathematical")) {
            items = FormulaFunctionNames.mathFunctions();
        } else if (key.equals("Statistical")) {
            items = FormulaFunctionNames.statisticalFunctions();
        } else if (key.equals("Trigonometric")) {
            items = FormulaFunctionNames.trigFunctions();
        } else if (key.equals("String")) {
            items = FormulaFunctionNames.textFunctions();
        } else if (key.equals("Logical")) {
            items = FormulaFunctionNames.logicalFunctions();
        } else if (key.equals("Date/Time")) {
            items = FormulaFunctionNames.dateFunctions();
        } else if (key.equals("Financial")) {
            items = FormulaFunctionNames.financialFunctions();
        } else {
            items = FormulaFunctionNames.engineeringFunctions();
        }
        this.formatDialog = new PresetListDialog(this.context, items, (byte) 6, instance, key, new FunctionInsertListener(this));
        // Both size arguments scale a base of 400 or 500 by a screen factor and by buttonScale /
        // 50. For example, heightScale 1.5 with buttonScale 50 gives 400 * 1.5 * 50 / 50 = 600.
        // The last argument passes typeButton's width.
        formatDialog.showAt(x, y, (int) (400.0f * MainOffice.instance.heightScale * MainOffice.instance.buttonScale / 50.0f), (int) (500.0f * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50.0f),
                this.typeButton.getWidth());
    }

    /**
     * The current/count display in the page group, created in the constructor and refreshed by
     * updatePageLabel.
     */
    TextView pageLabel;
    /**
     * Edge length in pixels passed to the constructor. toggleToolbar rescales the handle image and
     * resets toolbarHeight from it.
     */
    final int buttonSize;

    /**
     * key picks how the current cell is formatted. Text and Date/Time act at once on the cell at
     * gridView.curRow and curCol, while the numeric categories open a list of builtin format
     * strings for CellTypeListener to apply, placed by x and y. Note that cells is indexed
     * [row][col].
     */
    final void applyCellFormat(String key, int x, int y, HSSFCell cell) {
        if (key.equals("Text")) {
            // textMode is set on the grid's cell model, and setCellType(1) on the POI cell; 1 is
            // POI's string cell type.
            this.gridView.cells[this.gridView.curRow][this.gridView.curCol].textMode = 49;
            cell.setCellType(1);
            // The cell is redrawn only when it has text. The label is preferred when non-empty,
            // otherwise the raw text is shown.
            if (this.gridView.cells[this.gridView.curRow][this.gridView.curCol].text != null) {
                this.gridView.setCellText(this.gridView.cells[this.gridView.curRow][this.gridView.curCol].label != null && this.gridView.cells[this.gridView.curRow][this.gridView.curCol].label.length() > 0 ?
                        this.gridView.cells[this.gridView.curRow][this.gridView.curCol].label : this.gridView.cells[this.gridView.curRow][this.gridView.curCol].text, this.gridView.cells[this.gridView.curRow][this.gridView.curCol].strokeColor, this.gridView.curRow, this.gridView.curCol);
                this.gridView.invalidate();
            }
        } else if (key.equals("Date/Time")) {
            // The value converted is the formula bar's text, not the text stored in the cell.
            String txt = this.formulaInput.text.toString();
            // Only letters, digits, whitespace, dots and the characters / - : , + ( ) are
            // accepted. Anything else posts the invalid-date notice and returns before the cell is
            // touched. An empty input passes this check.
            for (int i = 0; i < txt.length(); ++i) {
                if (!Character.isLetterOrDigit(txt.charAt(i)) && !Character.isWhitespace(txt.charAt(i)) && "./-:,+()".indexOf(txt.charAt(i)) == -1) {
                    this.post(new InvalidDateNotice(this));
                    return;
                }
            }
            // setCellType(0) makes the POI cell numeric. A failure there is ignored so the
            // conversion still runs.
            try {
                cell.setCellType(0);
            } catch (Throwable ignored) {
            }
            this.gridView.cells[this.gridView.curRow][this.gridView.curCol].textMode = 22;
            try {
                // Time.parse resolves to Date.parse(String), which returns epoch milliseconds in
                // local time unless the text names a zone. getExcelDate then turns that instant
                // into a spreadsheet serial number, so a whole-day input yields a whole serial
                // such as 36526.0. The result is stored as both text and label and echoed into the
                // formula bar.
                long time = Time.parse(this.formulaInput.text.toString());
                double d = DateUtil.getExcelDate(new Date(time));
                this.gridView.cells[this.gridView.curRow][this.gridView.curCol].text = this.gridView.cells[this.gridView.curRow][this.gridView.curCol].label = "" + d;
                this.gridView.setCellText(this.gridView.cells[this.gridView.curRow][this.gridView.curCol].text, this.gridView.cells[this.gridView.curRow][this.gridView.curCol].strokeColor, this.gridView.curRow, this.gridView.curCol);
                this.formulaInput.settext(this.gridView.cells[this.gridView.curRow][this.gridView.curCol].label);
                this.formulaInput.invalidate();
            } catch (Throwable e) {
                // When the text cannot be parsed, only the stack trace is printed, and the cell
                // keeps its old text while its type and textMode have already been changed above.
                e.printStackTrace();
            }
            // Redraws the cell with its new value, or with the old one when parsing failed.
            if (this.gridView.cells[this.gridView.curRow][this.gridView.curCol].text != null) {
                this.gridView.setCellText(this.gridView.cells[this.gridView.curRow][this.gridView.curCol].label != null && this.gridView.cells[this.gridView.curRow][this.gridView.curCol].label.length() > 0 ?
                        this.gridView.cells[this.gridView.curRow][this.gridView.curCol].label : this.gridView.cells[this.gridView.curRow][this.gridView.curCol].text, this.gridView.cells[this.gridView.curRow][this.gridView.curCol].strokeColor, this.gridView.curRow, this.gridView.curCol);
                this.gridView.invalidate();
            }
            return;
        } else {
            // One CellTypeListener bound to the target cell serves whichever list is opened below.
            CellTypeListener action = new CellTypeListener(this, cell);
            if (key.equals("Decimal")) {
                // Each category lists builtin formats by index into builtinFormats. For example,
                // Decimal offers indexes 1 to 4, and Currency offers 5 to 8 plus 41 to 44.
                this.formatDialog = new PresetListDialog(this.context, new String[]{this.builtinFormats[1], this.builtinFormats[2], this.builtinFormats[3], this.builtinFormats[4]}, (byte) 5, instance, key, action);
            } else if (key.equals("Currency")) {
                this.formatDialog = new PresetListDialog(this.context, new String[]{this.builtinFormats[5], this.builtinFormats[6], this.builtinFormats[7], this.builtinFormats[8], this.builtinFormats[41], this.builtinFormats[42], this.builtinFormats[43], this.builtinFormats[44]}, (byte) 5, instance, key, action);
            } else if (key.equals("Date")) {
                this.formatDialog = new PresetListDialog(this.context, new String[]{this.builtinFormats[14], this.builtinFormats[15], this.builtinFormats[16], this.builtinFormats[17]}, (byte) 5, instance, key, action);
            } else if (key.equals("Time")) {
                this.formatDialog = new PresetListDialog(this.context, new String[]{this.builtinFormats[18], this.builtinFormats[19], this.builtinFormats[20], this.builtinFormats[21], this.builtinFormats[45], this.builtinFormats[46], this.builtinFormats[47]}, (byte) 5, instance, key, action);
            } else if (key.equals("Percentage")) {
                this.formatDialog = new PresetListDialog(this.context, new String[]{this.builtinFormats[9], this.builtinFormats[10]}, (byte) 5, instance, key, action);
            } else if (key.equals("Accounting")) {
                this.formatDialog = new PresetListDialog(this.context, new String[]{this.builtinFormats[37], this.builtinFormats[38], this.builtinFormats[39], this.builtinFormats[40]}, (byte) 5, instance, key, action);
            } else if (key.equals("Scientific")) {
                this.formatDialog = new PresetListDialog(this.context, new String[]{this.builtinFormats[11], this.builtinFormats[48]}, (byte) 5, instance, key, action);
            } else if (key.equals("Fraction")) {
                this.formatDialog = new PresetListDialog(this.context, new String[]{this.builtinFormats[12], this.builtinFormats[13]}, (byte) 5, instance, key, action);
            }
            // The catch keeps an exception from the show call from propagating to the caller.
            try {
                this.formatDialog.showAt(x, y, (int) (400.0f * MainOffice.instance.heightScale * MainOffice.instance.buttonScale / 50.0f), (int) (500.0f * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50.0f), this.typeButton.getWidth());
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return;
        }
    }

    /**
     * pendingSheetIndex is assigned before start() is called, and Java guarantees that writes made
     * before start are visible to the started thread.
     */
    void startBackgroundSave(short param) {
        this.pendingSheetIndex = param;
        new RecalcThread(this).start();
    }

    /**
     * The parameter order is col first, then row, while cells is indexed [row][col]. Converts that
     * cell's label, or its text when the label is null, to a spreadsheet date serial, as
     * applyDateInput does for the formula bar. A parse failure is printed and the cell is left
     * unchanged.
     */
    void convertDateCell(short col, short row) {
        try {
            long time = Time.parse(this.gridView.cells[row][col].label != null ? this.gridView.cells[row][col].label : this.gridView.cells[row][col].text.toString());
            double d = DateUtil.getExcelDate(new Date(time));
            this.gridView.cells[row][col].text = this.gridView.cells[row][col].label = "" + d;
            this.gridView.setCellText(this.gridView.cells[row][col].text, this.gridView.cells[row][col].strokeColor, row, col);
            this.formulaInput.invalidate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes the workbook-path save. It posts a success or error notice to the UI queue,
     * reapplies the zoom to the edges that saveWorkbook divided out, resets the input and
     * scrolling flags, and starts MainOffice's background task for the saved file. It then runs
     * whichever follow-ups the pending flags request.
     */
    void finishSave(boolean success) {
        if (success)
            this.post(new SaveSuccessToast(this));
        else
            this.post(new SaveErrorToast(this));
        // Indexes 1 to maxCols scale both edge arrays, then maxCols + 1 to maxRows scale rows
        // only; index 0 is left alone. With maxCols 52 and maxRows 255, that covers colEdges 1 to
        // 52 and rowEdges 1 to 255. The int arrays truncate each product, so an edge of 75 at zoom
        // 1.5 stores 112.
        if (this.gridView.zoomScale != 1.0f) {
            short index;
            for (index = 1; index < this.gridView.maxCols + 1; index = (short) (index + 1)) {
                this.gridView.colEdges[index] *= this.gridView.zoomScale;
                this.gridView.rowEdges[index] *= this.gridView.zoomScale;
            }
            for (index = (short) (this.gridView.maxCols + 1); index < this.gridView.maxRows + 1; index = (short) (index + 1)) {
                this.gridView.rowEdges[index] *= this.gridView.zoomScale;
            }
        }
        this.formulaInput.untouched = true;
        this.gridView.autoScroll = true;
        try {
            // Only a workbook with a file starts the background task, with its length cast to int.
            // Any failure here is ignored so the follow-ups below still run.
            if (this.currentFile != null) {
                MainOffice.instance.startBackgroundTask(currentFile.getName(), currentFile.getAbsolutePath(), (int) FileUtil.length(currentFile), (byte) 25, context);
            }
        } catch (Throwable ignored) {
        }
        // The three flags are read but not cleared here. The delayed follow-up runs 500
        // milliseconds after being posted.
        if (this.pendingSaveCallback) {
            this.post(new ResetStateRunnable(this));
        }
        if (this.delayedSaveCallback) {
            this.postDelayed(new TouchReplayRunnable(this), 500L);
        }
        if (this.reloadRequested) {
            this.post(new StartupRunnable(this));
        }
    }

    /**
     * Writes one byte per flag, 1 for true and 0 for false, in array order; loadSettings expects
     * gridlines at byte 0 and headers at byte 1. MODE_PRIVATE replaces any previous file rather
     * than appending to it.
     */
    private void saveSettingsFlags(boolean[] flags) {
        try {
            FileOutputStream fileOutputStream = this.context.openFileOutput("xls.set", Context.MODE_PRIVATE);
            byte[] bytes = new byte[flags.length];
            for (short index = 0; index < flags.length; index = (short) (index + 1)) {
                bytes[index] = (byte) (flags[index] ? 1 : 0);
            }
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * With flag true, range is checked as a single cell reference; with flag false, as two
     * references split at the first colon. The answer is true when XlsxWorkbook.parseCellRef
     * accepts every part. A parse exception, or a range with no colon, leaves valid false.
     */
    boolean isValidCellRange(String range, boolean flag) {
        boolean valid = false;
        try {
            if (flag) {
                Point cellRef = XlsxWorkbook.parseCellRef(range);
                if (cellRef.x > 52 && cellRef.y > 255 && cellRef.x < 0 && cellRef.y < 0) {
                    return valid;
                }
            } else {
                // For example, "A1:B2" checks "A1" and "B2"; both halves must parse.
                Point cellRef1 = XlsxWorkbook.parseCellRef(range.substring(0, range.indexOf(":")));
                Point cellRef2 = XlsxWorkbook.parseCellRef(range.substring(range.indexOf(":") + 1));
                if (cellRef1.x > 52 && cellRef1.y > 255 && cellRef1.x < 0 && cellRef1.y < 0 || cellRef2.x > 52 && cellRef2.y > 255 && cellRef2.x < 0 && cellRef2.y < 0) {
                    return valid;
                }
            }
            valid = true;
        } catch (Throwable ignored) {
        }
        return valid;
    }

    /**
     * Writes the formula bar height as one big-endian int to SL.he, the format getTextLineHeight
     * reads back with readInt.
     */
    private void saveTextLineHeight(int height) {
        try {
            DataOutputStream outputStream = new DataOutputStream(this.context.openFileOutput("SL.he", Context.MODE_PRIVATE));
            outputStream.writeInt(height);
            outputStream.flush();
            outputStream.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reports the outcome of writeWorkbook's direct save. It then resets scrolling and the input's
     * untouched flag; writeWorkbook itself multiplies the edges back by zoomScale.
     */
    void finishLoad(boolean success) {
        if (success)
            this.post(new SaveSuccessNotifier(this));
        else
            this.post(new SaveErrorNotifier(this));
        this.gridView.autoScroll = true;
        this.formulaInput.untouched = true;
    }

    /**
     * Shows a toast and returns false for an empty name, a first character that is neither a
     * letter nor an underscore, or any space. So "_Total" passes, while "9Q" and "Net Sales" fail.
     * Only the first character is restricted; later digits and punctuation are allowed.
     */
    boolean validateSheetName(String name) {
        boolean valid = false;
        if (name.length() == 0)
            Toast.makeText(this.context, "Invalid name, Please provide a name", Toast.LENGTH_LONG).show();
        else {
            char firstChar = name.charAt(0);
            if (firstChar != '_' && !Character.isLetter(firstChar) || name.indexOf(' ') != -1)
                Toast.makeText(this.context, "Invalid name, Names must begin with a letter or underscore and not contain spaces", Toast.LENGTH_LONG).show();
            else
                valid = true;
        }
        return valid;
    }

    /**
     * With a null key, offers the four name kinds in a list placed under cellNameButton.
     * Otherwise, looks up the defined name key and picks the edit dialog by its shape: with a
     * sheet, a single cell, then an area, then anything else; without a sheet, a formula name.
     * Each dialog's listener receives the key.
     */
    final void showNameEditor(final String key) {
        if (key == null) {
            String[] options = new String[]{"Cell Name", "Area Reference", "Formula Reference", "Never Mind"};
            this.popupList = new SuggestionDialog(this.context, options, new NameTypeListener(this));
            int[] location = new int[2];
            this.cellNameButton.getLocationOnScreen(location);
            // The list is anchored at cellNameButton's screen x and the bottom of toolbarTable.
            // Its 400 and 500 bases are scaled only by the screen factors, not by buttonScale.
            this.popupList.showSized(location[0], this.toolbarTable.getBottom(), (int) (400.0f * MainOffice.instance.heightScale), (int) (500.0f * MainOffice.instance.widthScale), this.cellNameButton.getWidth());
        } else if (((CellReference) this.workbook.definedNames.get(this.workbook.definedNames.indexOf(key))).sheetName != null) {
            // Removing "!" joins sheet and reference into one string before isValidCellRange tests
            // it.
            String name = ((CellReference) this.workbook.definedNames.get(this.workbook.definedNames.indexOf(key))).formula.replaceAll("!", "");
            if (this.isValidCellRange(name, true)) {
                new InputDialog(this.context, key, "Edit the name for this cell", new EditCellListener(this, key)).showWithAnimation(300, 250);
            } else if (this.isValidCellRange(name, false)) {
                new InputDialog(this.context, key, "Edit the name for this Area", new AreaEditListener(this, key)).showWithAnimation(300, 250);
            } else {
                new InputDialog(this.context, key, "Edit this name", new IndexEditListener(this, key)).showWithAnimation(300, 250);
            }
        } else {
            // A defined name with no sheet is edited as a formula name.
            new InputDialog(this.context, key, "Edit the name for this Formula", new FormulaEditListener(this, key)).showWithAnimation(300, 250);
        }
    }

    // Turns the cell or range inside the parentheses into an absolute reference on the current sheet
    final String formatFormulaRange(String formula) {
        // On sheet Data, SUM(A1:B2) becomes SUM('Data'!$A$1:$B$2). Only the text between the first
        // "(" and the first ")" is rewritten, and any exception returns the formula unchanged,
        // since the result is assigned only at the end of each branch.
        try {
            if (formula.indexOf(":") != -1) {
                // In the range case, a $ goes before each run of digits and after the colon; the
                // sheet prefix supplies the $ before the first column.
                String subStr = formula.substring(formula.indexOf("(") + 1, formula.indexOf(")"));
                if (this.isValidCellRange(subStr, false)) {
                    // Trace for A1:B2: the digit at 1 gets a $ (A$1:B2), and the inner loop skips
                    // to the colon at 3. The colon check inserts a $ after it (A$1:$B2) and moves
                    // past it. The digit at 6 then gets a $, giving A$1:$B$2.
                    for (short index = 0; index < subStr.length(); ++index) {
                        if (Character.isDigit(subStr.charAt(index))) {
                            subStr = subStr.substring(0, index) + "$" + subStr.substring(index);
                            for (++index; index < subStr.length() && Character.isDigit(subStr.charAt(index)); ++index) {
                            }
                        }
                        if (index < subStr.length() && subStr.charAt(index) == ':') {
                            subStr = subStr.substring(0, ++index) + "$" + subStr.substring(index++);
                        }
                    }
                    // An invalid range skips this prefix, and the unchanged text is still spliced
                    // back below.
                    subStr = "'" + this.gridView.sheetName + "'!$" + subStr;
                }
                formula = formula.substring(0, formula.indexOf("(") + 1) + subStr + formula.substring(formula.indexOf(")") + 1);
            } else {
                // Single-cell case: only the sheet name and a leading $ are added, so ABS(A1) on
                // sheet Data becomes ABS('Data'!$A1), with the row left relative.
                String singleCell = formula.substring(formula.indexOf("(") + 1, formula.indexOf(")"));
                if (this.isValidCellRange(singleCell, true)) {
                    String cellWithSheet = "'" + this.gridView.sheetName + "'!$" + singleCell;
                    formula = formula.substring(0, formula.indexOf("(") + 1) + cellWithSheet + formula.substring(formula.indexOf(")") + 1);
                }
            }
        } catch (Throwable ignored) {
        }
        return formula;
    }

    /**
     * Reads the int written by saveTextLineHeight. Any failure, including a missing file, yields
     * 100.
     */
    private int getTextLineHeight() {
        int height;
        try {
            DataInputStream inputStream = new DataInputStream(this.context.openFileInput("SL.he"));
            height = inputStream.readInt();
            inputStream.close();
        } catch (Throwable t) {
            height = 100;
        }
        return height;
    }

    /**
     * Restores the off images only. boldOn, italicOn, underlineOn and strikeOn keep their values,
     * unlike setbutd codes 4 to 7, which change both.
     */
    final void resetFontStyleButtons() {
        this.strikeButton.setBackgroundResource(R.raw.strikeoff);
        this.underlineButton.setBackgroundResource(R.raw.underlinoff);
        this.italicButton.setBackgroundResource(R.raw.italicoff);
        this.boldButton.setBackgroundResource(R.raw.boldoff);
    }

    /**
     * Clears the formula bar, then shows the 1-based sheet position over sheetCount.
     */
    final void updatePageLabel() {
        this.formulaInput.resetFormatting();
        this.formulaInput.settext("");
        // The numeric addition happens before string concatenation, so sheetIndex 0 with three
        // sheets reads 1/3.
        this.pageLabel.setText(this.gridView.sheetIndex + 1 + "/" + this.sheetCount);
        this.invalidate();
    }

    /**
     * Performs the same date conversion as the Date/Time branch of applyCellFormat, but without
     * the character check or the cell type change. A parse failure is printed and the cell is left
     * as it was.
     */
    final void applyDateInput() {
        try {
            long time = Time.parse(this.formulaInput.text.toString());
            double d = DateUtil.getExcelDate(new Date(time));
            this.gridView.cells[this.gridView.curRow][this.gridView.curCol].text = this.gridView.cells[this.gridView.curRow][this.gridView.curCol].label = "" + d;
            this.gridView.setCellText(this.gridView.cells[this.gridView.curRow][this.gridView.curCol].text, this.gridView.cells[this.gridView.curRow][this.gridView.curCol].strokeColor, this.gridView.curRow, this.gridView.curCol);
            this.formulaInput.settext(this.gridView.cells[this.gridView.curRow][this.gridView.curCol].label);
            this.formulaInput.invalidate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues PasswordPromptRunnable on this view's message queue, so it runs after the current
     * event finishes.
     */
    final void scheduleRedraw() {
        this.post(new PasswordPromptRunnable(this));
    }

    /**
     * Multiplies the edges by zoomScale over the same index ranges finishSave uses. saveToFile
     * calls it when its write throws, undoing its earlier division.
     */
    final void restoreColumnScale() {
        if (this.gridView.zoomScale != 1.0f) {
            short index;
            for (index = 1; index < this.gridView.maxCols + 1; index = (short) (index + 1)) {
                this.gridView.colEdges[index] *= this.gridView.zoomScale;
                this.gridView.rowEdges[index] *= this.gridView.zoomScale;
            }
            for (index = (short) (this.gridView.maxCols + 1); index < this.gridView.maxRows + 1; index = (short) (index + 1)) {
                this.gridView.rowEdges[index] *= this.gridView.zoomScale;
            }
        }
    }

    /**
     * Stores the grid's current merges, comments, pictures and freeze pane in the current sheet's
     * entry, as a sheet switch does, so a save writes them.
     */
    private void storeCurrentSheet() {
        // The short sheetIndex is cast to int so it boxes to Integer. A Short key would never
        // equal the Integer keys in sheets, and get would return null.
        try {
            ((SheetGrid) this.sheets.get((int) this.gridView.sheetIndex)).configure(this.gridView.colEdges, this.gridView.rowEdges, this.gridView.cells, this.gridView.imageList, this.gridView.mergedRanges, this.gridView.styleTable, this.gridView.frozenColumns, this.gridView.frozenRows, this.gridView.frozenBoth, this.gridView.showHeaders, this.gridView.showGridLines, this.gridView.paneInfo, this.gridView.formulaCells, this.gridView.maxRows, this.gridView.maxCols);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * documentProperties holds seven strings. Slots 0 to 4 start empty for a new workbook, slot 5
     * holds the application name, and slot 6 holds the time of this save.
     */
    private void updateDocumentProperties() {
        if (this.documentProperties == null) {
            this.documentProperties = new String[7];
            for (short index = 0; index < 5; index = (short) (index + 1)) {
                this.documentProperties[index] = "";
            }
        }
        this.documentProperties[5] = "Office Pro";
        Calendar calendar = Calendar.getInstance();
        // Builds a yyyy-MM-ddTHH:mm:ssZ stamp from the local calendar, padding single digits with
        // 0. Calendar.MONTH counts from 0, so index 2 is written as 03.
        this.documentProperties[6] = "" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1 > 9 ? calendar.get(Calendar.MONTH) + 1 : "0" + (calendar.get(Calendar.MONTH) + 1)) + "-" + (calendar.get(Calendar.DATE) > 9 ? calendar.get(Calendar.DATE) : "0" + calendar.get(Calendar.DATE)) + "T" + (calendar.get(Calendar.HOUR_OF_DAY) > 9 ? calendar.get(Calendar.HOUR_OF_DAY) : "0" + calendar.get(Calendar.HOUR_OF_DAY)) + ":" + (calendar.get(Calendar.MINUTE) > 9 ? calendar.get(Calendar.MINUTE) : "0" + calendar.get(Calendar.MINUTE)) + ":" + (calendar.get(Calendar.SECOND) > 9 ? calendar.get(Calendar.SECOND) : "0" + calendar.get(Calendar.SECOND)) + "Z";
    }

    /**
     * Adds a blank sheet after the last one and shows it. The grid's current state is stored in
     * its entry first, then a fresh SheetGrid is built, loaded into the grid and put at key
     * size().
     */
    final void addNewSheet() {
        int index;
        String name;
        boolean repeat;
        // Candidate numbers start at the sheet count and climb until no existing title matches,
        // ignoring case. With titles New Sheet and New Sheet 2, the first try, New Sheet 2, is
        // taken, so New Sheet 3 is used.
        index = this.sheets.size();
        while (true) {
            name = "New Sheet " + index;
            repeat = false;
            for (int idx2 = 0; idx2 < this.sheets.size(); idx2++) {
                if (((SheetGrid) this.sheets.get(idx2)).title.equalsIgnoreCase(name)) {
                    repeat = true;
                    break;
                }
            }
            if (!repeat)
                break;
            ++index;
        }
        // The workbook sheet is created before the grid changes, keeping workbook order in step
        // with the keys of sheets.
        this.workbook.createSheet(name);
        // The configure call saves the outgoing sheet's arrays into its entry, so they survive
        // replaceSheet moving the grid to new ones.
        try {
            ((SheetGrid) this.sheets.get((int) this.gridView.sheetIndex)).configure(this.gridView.colEdges, this.gridView.rowEdges, this.gridView.cells, this.gridView.imageList, this.gridView.mergedRanges, this.gridView.styleTable, this.gridView.frozenColumns, this.gridView.frozenRows, this.gridView.frozenBoth, this.gridView.showHeaders, this.gridView.showGridLines, this.gridView.paneInfo, this.gridView.formulaCells, this.gridView.maxRows, this.gridView.maxCols);
            // The new sheet's index equals the current count, which is the next free key.
            short sheetIndex = (short) this.sheets.size();
            String sheetName = name;
            // A blank sheet has 255 rows by 52 columns. Each edge array has one more slot than its
            // dimension, matching the 1-based loops that rescale edges by zoom.
            int[] colEdges = new int[52 + 1];
            int[] rowEdges = new int[255 + 1];
            ShapeStyle[][] cells = new ShapeStyle[255][52];
            ArrayList imgList = new ArrayList();
            ArrayList mergedList = new ArrayList();
            Hashtable styleMap = new Hashtable();
            ArrayList formulaList = new ArrayList();
            this.currentSheet = new SheetGrid(sheetName, sheetIndex, colEdges, rowEdges, cells, imgList, mergedList, styleMap, formulaList, (short) 255, (short) 52);
            // The arguments ready = true and showGridLines = true assign those fields on the new
            // entry and pass true in the same step.
            this.gridView.replaceSheet(this.currentSheet.sheetIndex, this.currentSheet.title, this.currentSheet.colOffsets, this.currentSheet.rowOffsets, this.currentSheet.cells, this.currentSheet.pictures, this.currentSheet.ranges, this.currentSheet.styleCache, this.currentSheet.ready = true, this.currentSheet.showGridLines = true, this.currentSheet.margin, this.workbook, this.currentSheet.notes, this.currentSheet.rowCount, this.currentSheet.columnCount, this.currentSheet.shapes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.gridView.restoreFreeze();
        this.updatePageLabel();
        this.isSaving = false;
        // The put uses the same size() value read for sheetIndex above. sheetCount is recomputed
        // afterwards, so only the second updatePageLabel shows the new count.
        this.sheets.put(this.sheets.size(), this.currentSheet);
        this.sheetCount = (short) this.sheets.size();
        this.updatePageLabel();
        System.gc();
    }

    /**
     * Removes the current sheet from the workbook and from sheets, then shows the sheet before it,
     * or the new first sheet when sheet 0 was deleted.
     */
    final void deleteCurrentSheet() {
        short oldIndex = this.currentSheet.sheetIndex;
        this.workbook.removeSheet(this.currentSheet.title);
        try {
            ((SheetGrid) this.sheets.get((int) oldIndex)).release();
            short newIndex = oldIndex;
            // Each later entry moves down one key and has its sheetIndex decremented. With sheets
            // 0, 1 and 2 and sheet 1 deleted, entry 2 becomes key 1.
            for (int i = newIndex + 1; i < this.sheets.size(); ++i) {
                --((SheetGrid) this.sheets.get(i)).sheetIndex;
                this.sheets.put(i - 1, (SheetGrid) this.sheets.get(i));
            }
            // After the shift, the last key repeats the entry before it, so removing key size() -
            // 1 drops the duplicate.
            this.sheets.remove(this.sheets.size() - 1);
            // The literal 0 keeps the expression an int, so the key boxes to Integer. Deleting
            // sheet 0 shows the former sheet 1, now at key 0.
            this.currentSheet = (SheetGrid) this.sheets.get(oldIndex == 0 ? 0 : oldIndex - 1);
            this.gridView.loadSheet(this.currentSheet.sheetIndex, this.currentSheet.title, this.currentSheet.colOffsets, this.currentSheet.rowOffsets, this.currentSheet.cells, this.currentSheet.pictures, this.currentSheet.ranges, this.currentSheet.styleCache, this.currentSheet.ready, this.currentSheet.showGridLines, this.currentSheet.margin, this.workbook, this.currentSheet.notes, this.currentSheet.rowCount, this.currentSheet.columnCount, this.currentSheet.shapes);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        this.gridView.restoreFreeze();
        this.updatePageLabel();
        this.isSaving = false;
        // sheetCount drops after the label was first refreshed, so only the second updatePageLabel
        // shows the new count.
        this.sheetCount = (short) (this.sheetCount - 1);
        this.updatePageLabel();
        System.gc();
    }

    /**
     * Byte 0 of xls.set sets showGridLines and byte 1 sets showHeaders, each true only for the
     * value 1; extra bytes are ignored. With no file, gridlines turn off and showHeaders keeps its
     * default of true.
     */
    private void loadSettings() {
        try {
            FileInputStream fileInputStream = this.context.openFileInput("xls.set");
            byte[] flags = new byte[fileInputStream.available()];
            fileInputStream.read(flags);
            fileInputStream.close();
            for (short index = 0; index < flags.length; index = (short) (index + 1)) {
                switch (index) {
                    case 0:
                        this.showGridLines = flags[index] == 1;
                        break;
                    case 1:
                        this.showHeaders = flags[index] == 1;
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable t) {
            this.showGridLines = false;
        }
    }

    /**
     * Appends new, open, save-as and save after back, settings, help and the spacer, so the group
     * holds 8 children when expanded and 4 when collapsed.
     */
    final void showFileButtons() {
        ((CheckableSpacer) this.fileToolGroup.getChildAt(3)).checked = false;
        this.fileToolGroup.addView(this.newFileButton);
        this.fileToolGroup.addView(this.openButton);
        this.fileToolGroup.addView(this.saveAsButton);
        this.fileToolGroup.addView(this.saveButton);
    }

    final void hideFileButtons() {
        ((CheckableSpacer) this.fileToolGroup.getChildAt(3)).checked = true;
        this.fileToolGroup.removeView(this.newFileButton);
        this.fileToolGroup.removeView(this.openButton);
        this.fileToolGroup.removeView(this.saveAsButton);
        this.fileToolGroup.removeView(this.saveButton);
    }

    /**
     * Adds info and settings, giving 3 children when expanded. Byte 2 of the saved files records
     * this group.
     */
    final void showViewButtons() {
        ((CheckableSpacer) this.viewToolGroup.getChildAt(0)).checked = false;
        this.viewToolGroup.addView(this.infoButton);
        this.viewToolGroup.addView(this.settingsButton);
    }

    final void hideViewButtons() {
        ((CheckableSpacer) this.viewToolGroup.getChildAt(0)).checked = true;
        this.viewToolGroup.removeView(this.infoButton);
        this.viewToolGroup.removeView(this.settingsButton);
    }

    /**
     * Adds the navigation buttons around pageLabel plus new and delete sheet, giving 8 children
     * when expanded. Byte 1 records this group.
     */
    final void showPageButtons() {
        ((CheckableSpacer) this.pageToolGroup.getChildAt(0)).checked = false;
        this.pageToolGroup.addView(this.firstPageButton);
        this.pageToolGroup.addView(this.prevPageButton);
        this.pageToolGroup.addView(this.pageLabel);
        this.pageToolGroup.addView(this.nextPageButton);
        this.pageToolGroup.addView(this.lastPageButton);
        this.pageToolGroup.addView(this.newPageButton);
        this.pageToolGroup.addView(this.deletePageButton);
    }

    final void hidePageButtons() {
        ((CheckableSpacer) this.pageToolGroup.getChildAt(0)).checked = true;
        this.pageToolGroup.removeView(this.firstPageButton);
        this.pageToolGroup.removeView(this.prevPageButton);
        this.pageToolGroup.removeView(this.pageLabel);
        this.pageToolGroup.removeView(this.nextPageButton);
        this.pageToolGroup.removeView(this.lastPageButton);
        this.pageToolGroup.removeView(this.newPageButton);
        this.pageToolGroup.removeView(this.deletePageButton);
    }

    /**
     * Adds only the preset button, giving 2 children when expanded. Byte 3 records this group.
     */
    final void showPictureButtons() {
        ((CheckableSpacer) this.pictureToolGroup.getChildAt(0)).checked = false;
        this.pictureToolGroup.addView(this.presetButton);
    }

    final void hidePictureButtons() {
        ((CheckableSpacer) this.pictureToolGroup.getChildAt(0)).checked = true;
        this.pictureToolGroup.removeView(this.presetButton);
    }

    /**
     * Adds the style toggles, size label, size up and down, then the font name label, giving 9
     * children when expanded. Byte 4 records this group.
     */
    final void showFontButtons() {
        ((CheckableSpacer) this.fontToolGroup.getChildAt(0)).checked = false;
        this.fontToolGroup.addView(this.boldButton);
        this.fontToolGroup.addView(this.italicButton);
        this.fontToolGroup.addView(this.underlineButton);
        this.fontToolGroup.addView(this.strikeButton);
        this.fontToolGroup.addView(this.fontSizeLabel);
        this.fontToolGroup.addView(this.fontUpButton);
        this.fontToolGroup.addView(this.fontDownButton);
        this.fontToolGroup.addView(this.fontNameLabel);
    }

    final void hideFontButtons() {
        ((CheckableSpacer) this.fontToolGroup.getChildAt(0)).checked = true;
        this.fontToolGroup.removeView(this.boldButton);
        this.fontToolGroup.removeView(this.italicButton);
        this.fontToolGroup.removeView(this.underlineButton);
        this.fontToolGroup.removeView(this.strikeButton);
        this.fontToolGroup.removeView(this.fontNameLabel);
        this.fontToolGroup.removeView(this.fontSizeLabel);
        this.fontToolGroup.removeView(this.fontUpButton);
        this.fontToolGroup.removeView(this.fontDownButton);
    }

    /**
     * Removes or restores toolbarTable as child 0 of contentLayout, adjusting toolbarHeight and
     * swapping the handle image between the open and close pictures. Each swap decodes and scales
     * a fresh bitmap and recycles the decoded source only when scaling produced a new one.
     */
    public void toggleToolbar() {
        if (this.contentLayout.getChildAt(0) == this.toolbarTable) {
            this.contentLayout.removeView(this.toolbarTable);
            this.toolbarHeight = 0;
            Bitmap toolbarBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.raw.opentoolbar);
            this.toolbarBackground = Bitmap.createScaledBitmap(toolbarBitmap, this.buttonSize, (int) (this.buttonSize / 1.814f), true);
            if (toolbarBitmap != this.toolbarBackground) {
                try {
                    toolbarBitmap.recycle();
                } catch (Throwable ignored) {
                }
            }
            this.requestLayout();
            this.invalidate();
        } else {
            // Reinserting at index 0 keeps the toolbar above the formula bar and grid, the
            // position the first-child test above relies on.
            this.contentLayout.addView(this.toolbarTable, 0);
            this.requestLayout();
            if (this.wideLayout)
                this.toolbarHeight = (short) (this.buttonSize * 2);
            else
                this.toolbarHeight = (short) this.buttonSize;
            Bitmap toolbarBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.raw.closetoolbar);
            this.toolbarBackground = Bitmap.createScaledBitmap(toolbarBitmap, this.buttonSize, (int) (this.buttonSize / 1.814f), true);
            if (toolbarBitmap != this.toolbarBackground) {
                try {
                    toolbarBitmap.recycle();
                } catch (Throwable ignored) {
                }
            }
            this.invalidate();
        }
    }

    /**
     * Writes all sheets to fileRef through an ImageElement with RefreshListener and waits on join.
     * Document properties and the visible sheet's state are stored first, and edges are divided by
     * zoomScale so the file gets unzoomed sizes. Only a thrown exception calls restoreColumnScale
     * in this method.
     */
    public void saveToFile(File fileRef) {
        this.updateDocumentProperties();
        this.storeCurrentSheet();
        // Dividing by zoomScale is done by multiplying by its reciprocal. At zoom 2, an edge of
        // 101 becomes 50 through int truncation.
        if (this.gridView.zoomScale != 1.0f) {
            for (short index = 1; index < this.gridView.maxCols + 1; index = (short) (index + 1)) {
                this.gridView.colEdges[index] *= 1.0f / this.gridView.zoomScale;
                this.gridView.rowEdges[index] *= 1.0f / this.gridView.zoomScale;
            }
            for (short index = (short) (this.gridView.maxCols + 1); index < this.gridView.maxRows + 1; index = (short) (index + 1)) {
                this.gridView.rowEdges[index] *= 1.0f / this.gridView.zoomScale;
            }
        }
        try {
            // The writer receives the sheets table itself together with the grid's book;
            // storeCurrentSheet has already refreshed the visible sheet's entry.
            ImageElement imgElem = new ImageElement(fileRef, this.sheets, this.sheetSource, new RefreshListener(this), this.gridView.book);
            imgElem.join();
        } catch (Throwable t) {
            this.restoreColumnScale();
            t.printStackTrace();
        }
    }

    /**
     * Stores the dialog in messageDialog so dispose can dismiss it. A failing show is ignored.
     */
    public void showMessage(String msg) {
        this.messageDialog = new ImageDialog(this.context, msg, null);
        try {
            this.messageDialog.show();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Starts a FileLoaderThread on this editor and returns at once.
     */
    public void loadInBackground() {
        new FileLoaderThread(this).start();
    }

    /**
     * Saves to target. With streamSave, the ImageElement writer runs and is joined. Otherwise each
     * sheet's sizes, comments, pictures, freeze pane and merged regions are pushed into the
     * WorkbookEditor before it saves, and the outcome goes to finishLoad. Either way, the zoom is
     * reapplied at the end.
     */
    protected void writeWorkbook(File target) {
        this.updateDocumentProperties();
        this.storeCurrentSheet();
        if (this.gridView.zoomScale != 1.0f) {
            short index;
            for (index = 1; index < this.gridView.maxCols + 1; index = (short) (index + 1)) {
                this.gridView.colEdges[index] *= 1.0f / this.gridView.zoomScale;
                this.gridView.rowEdges[index] *= 1.0f / this.gridView.zoomScale;
            }
            for (index = (short) (this.gridView.maxCols + 1); index < this.gridView.maxRows + 1; index = (short) (index + 1)) {
                this.gridView.rowEdges[index] *= 1.0f / this.gridView.zoomScale;
            }
        }
        try {
            if (this.streamSave) {
                ImageElement imgElem = new ImageElement(target, this.sheets, this.sheetSource, new SaveStateListener(this), this.gridView.book);
                imgElem.join();
            } else {
                Drawing drawing = null;
                CellComment[] collection;
                BitmapRegion[] collection1;
                CellRange2[] collection2;
                // Each sheet step has its own try, so one failing step leaves the other steps and
                // the save itself to run.
                for (int i = 0; i < this.sheets.size(); ++i) {
                    SheetGrid ss2d = (SheetGrid) this.sheets.get(i);
                    try {
                        // applySizes returns the sheet's Drawing, which the comment and picture
                        // steps attach to. Comments come from the values of styleCache.
                        drawing = this.workbook.applySizes(i, ss2d.colOffsets, ss2d.rowOffsets);
                        collection = (CellComment[]) ss2d.styleCache.values().toArray(new CellComment[0]);
                        this.workbook.addComments(i, drawing, collection);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    try {
                        collection1 = (BitmapRegion[]) ss2d.pictures.toArray(new BitmapRegion[0]);
                        this.workbook.addPictures(i, drawing, collection1);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    // Each sheet's margin value is what setFreezePane receives for that sheet
                    // index.
                    try {
                        this.workbook.setFreezePane(i, ss2d.margin);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    try {
                        collection2 = (CellRange2[]) ss2d.ranges.toArray(new CellRange2[0]);
                        this.workbook.setMergedRegions(collection2);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                // Properties are set once, after every sheet has been processed.
                try {
                    this.workbook.setDocumentProperties(this.documentProperties, this.context);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                try {
                    this.workbook.save(target);
                    finishLoad(true);
                } catch (Throwable t) {
                    finishLoad(false);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Multiplies back over the same index ranges as the division, whichever path ran and
        // whether or not it failed.
        if (this.gridView.zoomScale != 1.0f) {
            short index = 1;
            while (index < this.gridView.maxCols + 1) {
                this.gridView.colEdges[index] *= this.gridView.zoomScale;
                this.gridView.rowEdges[index] *= this.gridView.zoomScale;
                index = (short) (index + 1);
            }
            for (index = (short) (this.gridView.maxCols + 1); index < this.gridView.maxRows + 1; index = (short) (index + 1)) {
                this.gridView.rowEdges[index] *= this.gridView.zoomScale;
            }
        }
    }

    /**
     * Saves to currentFile. Unlike writeWorkbook, the stream path does not join the ImageElement,
     * and the zoom is not reapplied in this method; on the workbook path, finishSave reapplies it
     * and reports the outcome.
     */
    protected void saveWorkbook() {
        this.updateDocumentProperties();
        this.storeCurrentSheet();
        if (this.gridView.zoomScale != 1.0f) {
            short index;
            for (index = 1; index < this.gridView.maxCols + 1; index = (short) (index + 1)) {
                this.gridView.colEdges[index] *= 1.0f / this.gridView.zoomScale;
                this.gridView.rowEdges[index] *= 1.0f / this.gridView.zoomScale;
            }
            for (index = (short) (this.gridView.maxCols + 1); index < this.gridView.maxRows + 1; index = (short) (index + 1)) {
                this.gridView.rowEdges[index] *= 1.0f / this.gridView.zoomScale;
            }
        }
        try {
            if (this.streamSave) {
                // The writer is created with ChangeFlagListener and is not joined here.
                new ImageElement(this.currentFile, this.sheets, this.sheetSource, new ChangeFlagListener(this), this.gridView.book);
            } else {
                Drawing drawing = null;
                CellComment[] spans;
                BitmapRegion[] bitmapArray;
                CellRange2[] rangeArray;
                for (int i = 0; i < this.sheets.size(); ++i) {
                    SheetGrid ss2d = (SheetGrid) this.sheets.get(i);
                    try {
                        drawing = this.workbook.applySizes(i, ss2d.colOffsets, ss2d.rowOffsets);
                        spans = (CellComment[]) ss2d.styleCache.values().toArray(new CellComment[0]);
                        this.workbook.addComments(i, drawing, spans);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    try {
                        bitmapArray = (BitmapRegion[]) ss2d.pictures.toArray(new BitmapRegion[0]);
                        this.workbook.addPictures(i, drawing, bitmapArray);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    try {
                        this.workbook.setFreezePane(i, ss2d.margin);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    try {
                        rangeArray = (CellRange2[]) ss2d.ranges.toArray(new CellRange2[0]);
                        this.workbook.setMergedRegions(rangeArray);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                try {
                    this.workbook.setDocumentProperties(this.documentProperties, this.context);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // A failed save shows a toast and then calls finishSave(false), which posts its
                // own error notice as well.
                try {
                    this.workbook.save(this.currentFile);
                    finishSave(true);
                } catch (Throwable e) {
                    Toast.makeText(this.context, "An error occured while trying to save this file, please contact support.", Toast.LENGTH_LONG).show();
                    this.finishSave(false);
                    e.printStackTrace();
                }
            }
        } catch (Throwable t) {
            // An exception outside the inner handlers, such as one from constructing the stream
            // writer, also ends in finishSave(false).
            this.finishSave(false);
            t.printStackTrace();
        }
    }

    /**
     * Replaces the document with an empty one: a fresh WorkbookEditor and a blank 255 by 52 sheet
     * named New Sheet at index 0, with every old entry released and file state cleared.
     */
    protected void newWorkbook() {
        // The old workbook gets collectGarbage and is dropped before its replacement is built,
        // with System.gc requested in between.
        if (this.workbook != null) {
            try {
                this.workbook.collectGarbage();
            } catch (Throwable ignored) {
            }
            this.workbook = null;
            System.gc();
        }
        try {
            this.workbook = new WorkbookEditor();
        } catch (Throwable t) {
            t.printStackTrace();
            Toast.makeText(this.context, "An error occured while Creating a new workbook, Please restart Office Pro and contact support", Toast.LENGTH_LONG).show();
        }
        int[] colEdges = new int[52 + 1];
        int[] rowEdges = new int[255 + 1];
        ShapeStyle[][] cells = new ShapeStyle[255][52];
        ArrayList imgList = new ArrayList();
        ArrayList mergedList = new ArrayList();
        Hashtable styleMap = new Hashtable();
        String sourcePath = "New Sheet";
        short sheetIndex = 0;
        ArrayList formulaList = new ArrayList();
        this.currentSheet = new SheetGrid(sourcePath, sheetIndex, colEdges, rowEdges, cells, imgList, mergedList, styleMap, formulaList, (short) 255, (short) 52);
        this.sheetCount = 1;
        this.workbook.createSheet("New Sheet");
        this.formulaInput.resetFormatting();
        this.formulaInput.settext("");
        // The grid moves to the fresh arrays before the old entries are released below, so release
        // never touches the sheet being shown.
        this.gridView.replaceSheet(this.currentSheet.sheetIndex, this.currentSheet.title, this.currentSheet.colOffsets, this.currentSheet.rowOffsets, this.currentSheet.cells, this.currentSheet.pictures, this.currentSheet.ranges, this.currentSheet.styleCache, this.currentSheet.ready, this.currentSheet.showGridLines, this.currentSheet.margin, this.workbook, this.currentSheet.notes, this.currentSheet.rowCount, this.currentSheet.columnCount, this.currentSheet.shapes);
        this.gridView.restoreFreeze();
        this.updatePageLabel();
        // Every old entry is released before the table is cleared and the new sheet is put at key
        // 0.
        for (int index = 0; index < this.sheets.size(); index++) {
            ((SheetGrid) this.sheets.get(index)).release();
        }
        this.sheets.clear();
        this.sheets.put(0, this.currentSheet);
        this.gridView.autoScroll = true;
        this.formulaInput.untouched = true;
        // With lastFileName, sheetSource, currentFile and documentProperties cleared, the next
        // updateDocumentProperties call rebuilds the property array from empty slots.
        DropboxBrowser.lastFileName = "";
        this.sheetSource = null;
        System.gc();
        this.isSaving = false;
        this.currentFile = null;
        this.documentProperties = null;
        this.updatePageLabel();
    }

    /**
     * Tears the editor down: deletes tempFile, recycles bitmaps, dismisses dialogs, releases sheet
     * data, workbook, grid and input, and nulls the references, including the static instance.
     * Each call on a field that may still be null sits in its own try, so an unset dialog does not
     * stop the rest.
     */
    public void dispose() {
        try {
            this.tempFile.delete();
        } catch (Throwable ignored) {
        }
        try {
            this.colorFrameCurrent.recycle();
        } catch (Throwable ignored) {
        }
        try {
            this.colorFrameBitmap.recycle();
        } catch (Throwable ignored) {
        }
        try {
            this.colorFrameOnBitmap.recycle();
        } catch (Throwable ignored) {
        }
        try {
            this.toolbarBackground.recycle();
        } catch (Throwable ignored) {
        }
        try {
            this.exporter.dismissSilently();
        } catch (Throwable ignored) {
        }
        this.exporter = null;
        try {
            this.messageDialog.dismiss();
        } catch (Throwable ignored) {
        }
        this.messageDialog = null;
        try {
            this.popupMenu.dismissQuietly();
        } catch (Throwable ignored) {
        }
        this.popupMenu = null;
        try {
            this.progressDialog.hide();
        } catch (Throwable ignored) {
        }
        this.progressDialog = null;
        try {
            this.fontPicker.dismissDialog();
        } catch (Throwable ignored) {
        }
        this.fontPicker = null;
        try {
            this.formatDialog.dismissNow();
        } catch (Throwable ignored) {
        }
        this.formatDialog = null;
        try {
            this.borderPicker.dismissImmediately();
        } catch (Throwable ignored) {
        }
        this.borderPicker = null;
        try {
            this.alignDialog.dismissImmediately();
        } catch (Throwable ignored) {
        }
        this.alignDialog = null;
        try {
            this.fillPicker.dismissQuietly();
        } catch (Throwable ignored) {
        }
        this.fillPicker = null;
        try {
            this.zoomDialog.dismissSafely();
        } catch (Throwable ignored) {
        }
        this.zoomDialog = null;
        try {
            this.toolbarDialog.dismissNow();
        } catch (Throwable ignored) {
        }
        this.toolbarDialog = null;
        try {
            this.fontSizeDialog.dismissNow();
        } catch (Throwable ignored) {
        }
        this.fontSizeDialog = null;
        try {
            this.commentDialog.dismissQuietly();
        } catch (Throwable ignored) {
        }
        this.commentDialog = null;
        try {
            this.popupList.dismissNow();
        } catch (Throwable ignored) {
        }
        this.popupList = null;
        try {
            this.cacheHolder.clear();
        } catch (Throwable ignored) {
        }
        this.cacheHolder = null;
        ChartRenderer.recycleIcons();
        instance = null;
        this.contentLayout = null;
        this.saveAsButton = null;
        this.pointerLocButton = null;
        this.fontUpButton = null;
        this.emailButton = null;
        this.spellCheckButton = null;
        this.fontDownButton = null;
        this.keyboardButton = null;
        this.copyButton = null;
        this.pasteButton = null;
        this.cutButton = null;
        this.selectionButton = null;
        this.hyperlinkButton = null;
        this.headerFooterButton = null;
        this.galleryButton = null;
        this.addPictureButton = null;
        this.dateButton = null;
        this.zoomOutButton = null;
        this.zoomInButton = null;
        this.newFileButton = null;
        this.openButton = null;
        this.saveButton = null;
        this.selectAllButton = null;
        this.nextPageButton = null;
        this.firstPageButton = null;
        this.lastPageButton = null;
        this.prevPageButton = null;
        this.infoButton = null;
        this.alignRightButton = null;
        this.alignCenterButton = null;
        this.alignLeftButton = null;
        this.boldButton = null;
        this.italicButton = null;
        this.underlineButton = null;
        this.strikeButton = null;
        this.colorSwatch = null;
        this.fillButton = null;
        this.newPageButton = null;
        this.deletePageButton = null;
        this.settingsButton = null;
        this.freezeButton = null;
        this.mergeButton = null;
        this.unmergeButton = null;
        this.borderButton = null;
        this.cellPatternButton = null;
        this.verticalAlignButton = null;
        this.commentButton = null;
        this.presetButton = null;
        this.typeButton = null;
        this.indentPlusButton = null;
        this.indentMinusButton = null;
        this.formulaButton = null;
        this.colorFrameCurrent = null;
        this.colorFrameBitmap = null;
        this.colorFrameOnBitmap = null;
        // Unlike the calls around it, this release sits outside a try, so currentSheet must be set
        // when dispose runs.
        this.currentSheet.release();
        this.currentSheet = null;
        try {
            this.workbook.collectGarbage();
        } catch (Throwable ignored) {
        }
        this.workbook = null;
        this.formulaBar = null;
        this.fillToolGroup = null;
        this.ribbon = null;
        this.currentFile = null;
        this.settingsDialog = null;
        this.fontSizeLabel = null;
        this.pageLabel = null;
        this.fontNameLabel = null;
        this.cellAddressLabel = null;
        this.mainScroll = null;
        this.builtinFormats = null;
        this.inputMethodManager = null;
        this.context = null;
        // Both clears share one try, so a failure in sheets.clear skips removing the toolbar
        // views.
        try {
            this.sheets.clear();
            this.toolbarTable.removeAllViews();
        } catch (Throwable ignored) {
        }
        this.sheets = null;
        this.documentProperties = null;
        try {
            this.messageDialog.dismiss();
        } catch (Throwable ignored) {
        }
        this.messageDialog = null;
        this.progressDialog = null;
        try {
            this.gridView.dispose();
        } catch (Throwable ignored) {
        }
        this.gridView = null;
        try {
            this.formulaInput.release();
        } catch (Throwable ignored) {
        }
        this.formulaInput = null;
        this.fontPicker = null;
        this.formatDialog = null;
        this.borderPicker = null;
        this.alignDialog = null;
        this.fillPicker = null;
        this.pictureDialog = null;
        this.zoomDialog = null;
        this.toolbarDialog = null;
        this.toolbarScroll = null;
        this.wideToolbar = null;
        this.fontSizeDialog = null;
        this.sheetMenu = null;
        this.hyperlinkDialog = null;
        this.contextMenu = null;
        this.fontMenu = null;
        this.commentDialog = null;
        this.fillPaint = null;
        this.textPaint = null;
        this.clipboardText = null;
        this.insertColumnButton = null;
        this.insertRowButton = null;
        this.chartButton = null;
        this.overlayView = null;
        this.validationButton = null;
        this.toolbarBackground = null;
        this.sortButton = null;
        this.printButton = null;
        this.pdfButton = null;
        this.helpButton = null;
        this.copyCellButton = null;
        this.cutCellButton = null;
        this.pasteCellButton = null;
        System.gc();
    }

    /**
     * Writes gridlines, then headers, the byte order loadSettings reads.
     */
    public void saveSettings() {
        this.saveSettingsFlags(new boolean[]{this.showGridLines, this.showHeaders});
    }

    /**
     * Writes excel.sfl with one byte per group, 1 for collapsed, in the order
     * loadToolbarVisibility reads. After dispose, headerFooterButton is null, so nothing is
     * written.
     */
    public void saveToolbarVisibility() {
        if (this.headerFooterButton != null) {
            try {
                FileOutputStream fileOutputStream = this.context.openFileOutput("excel.sfl", Context.MODE_PRIVATE);
                if (this.fileToolGroup.getChildCount() < 5) {
                    fileOutputStream.write((byte) 1);
                } else
                    fileOutputStream.write((byte) 0);
                if (this.pageToolGroup.getChildCount() == 1) {
                    fileOutputStream.write((byte) 1);
                } else
                    fileOutputStream.write((byte) 0);
                if (this.viewToolGroup.getChildCount() == 1) {
                    fileOutputStream.write((byte) 1);
                } else
                    fileOutputStream.write((byte) 0);
                if (this.pictureToolGroup.getChildCount() == 1) {
                    fileOutputStream.write((byte) 1);
                } else
                    fileOutputStream.write((byte) 0);
                if (this.fontToolGroup.getChildCount() == 1) {
                    fileOutputStream.write((byte) 1);
                } else
                    fileOutputStream.write((byte) 0);
                if (this.gridToolGroup.getChildCount() == 1) {
                    fileOutputStream.write((byte) 1);
                } else
                    fileOutputStream.write((byte) 0);
                if (this.alignToolGroup.getChildCount() == 1) {
                    fileOutputStream.write((byte) 1);
                } else
                    fileOutputStream.write((byte) 0);
                if (this.fillToolGroup.getChildCount() == 1) {
                    fileOutputStream.write((byte) 1);
                } else
                    fileOutputStream.write((byte) 0);
                if (this.borderToolGroup.getChildCount() == 1) {
                    fileOutputStream.write((byte) 1);
                } else
                    fileOutputStream.write((byte) 0);
                if (this.formatToolGroup.getChildCount() == 1) {
                    fileOutputStream.write((byte) 1);
                } else
                    fileOutputStream.write((byte) 0);
                if (this.indentToolGroup.getChildCount() == 1) {
                    fileOutputStream.write((byte) 1);
                } else
                    fileOutputStream.write((byte) 0);
                if (this.insertToolGroup.getChildCount() == 1) {
                    fileOutputStream.write((byte) 1);
                } else
                    fileOutputStream.write((byte) 0);
                if (this.insertObjToolGroup.getChildCount() == 1) {
                    fileOutputStream.write((byte) 1);
                } else
                    fileOutputStream.write((byte) 0);
                if (this.editToolGroup.getChildCount() == 1) {
                    fileOutputStream.write((byte) 1);
                } else
                    fileOutputStream.write((byte) 0);
                if (this.zoomToolGroup.getChildCount() == 1) {
                    fileOutputStream.write((byte) 1);
                } else
                    fileOutputStream.write((byte) 0);
                if (this.shareToolGroup.getChildCount() == 1) {
                    fileOutputStream.write((byte) 1);
                } else
                    fileOutputStream.write((byte) 0);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Sets fillPaint's colour and invalidates the swatch so it repaints.
     */
    public void setColBut(int colBut) {
        this.fillPaint.setColor(colBut);
        this.colorSwatch.invalidate();
    }

    /**
     * Forwards to setbutd on the static instance, which is the last editor built and not
     * necessarily this one.
     */
    public void setbut(int pos) {
        instance.setbutd(pos);
    }

    /**
     * pos 0 to 3 lights bold, italic, underline or strike and sets its flag; 4 to 7 turn the same
     * four off; 60, 61 and 62 select center, left or right alignment. Other values do nothing.
     */
    public void setbutd(int pos) {
        switch (pos) {
            case 0:
                this.boldButton.setBackgroundResource(R.raw.boldon);
                this.boldOn = true;
                break;
            case 1:
                this.italicButton.setBackgroundResource(R.raw.italicon);
                this.italicOn = true;
                break;
            case 2:
                this.underlineButton.setBackgroundResource(R.raw.underlineon);
                this.underlineOn = true;
                break;
            case 3:
                this.strikeButton.setBackgroundResource(R.raw.strikon);
                this.strikeOn = true;
                break;
            case 4:
                this.boldButton.setBackgroundResource(R.raw.boldoff);
                this.boldOn = false;
                break;
            case 5:
                this.italicButton.setBackgroundResource(R.raw.italicoff);
                this.italicOn = false;
                break;
            case 6:
                this.underlineButton.setBackgroundResource(R.raw.underlinoff);
                this.underlineOn = false;
                break;
            case 7:
                this.strikeButton.setBackgroundResource(R.raw.strikeoff);
                this.strikeOn = false;
                break;
            // Lighting one alignment clears only the first other lit one it checks, left before
            // right in this case. A button that is already on is simply set again.
            case 60:
                this.alignCenterOn = true;
                this.alignCenterButton.setBackgroundResource(R.raw.tacon);
                if (this.alignLeftOn) {
                    this.alignLeftOn = false;
                    this.alignLeftButton.setBackgroundResource(R.raw.tal);
                } else if (this.alignRightOn) {
                    this.alignRightOn = false;
                    this.alignRightButton.setBackgroundResource(R.raw.tar);
                }
                break;
            case 61:
                this.alignLeftOn = true;
                this.alignLeftButton.setBackgroundResource(R.raw.talon);
                if (this.alignCenterOn) {
                    this.alignCenterOn = false;
                    this.alignCenterButton.setBackgroundResource(R.raw.tac);
                } else if (this.alignRightOn) {
                    this.alignRightOn = false;
                    this.alignRightButton.setBackgroundResource(R.raw.tar);
                }
                break;
            case 62:
                this.alignRightOn = true;
                this.alignRightButton.setBackgroundResource(R.raw.taron);
                if (this.alignLeftOn) {
                    this.alignLeftOn = false;
                    this.alignLeftButton.setBackgroundResource(R.raw.tal);
                } else if (this.alignCenterOn) {
                    this.alignCenterOn = false;
                    this.alignCenterButton.setBackgroundResource(R.raw.tac);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Forwards through the static instance to setfontd, which only changes the label text.
     */
    public void setfont(String name) {
        instance.setfontd(name);
    }

    public void setfontd(String name) {
        this.fontNameLabel.setText(name);
    }

    /**
     * Forwards through the static instance to setfsd.
     */
    public void setfs(short size) {
        instance.setfsd(size);
    }

    /**
     * Stores size and shows half of it using integer division, so 24 shows 12 and 23 shows 11.
     */
    public void setfsd(short size) {
        fontSizeLabel.setText("" + size / 2);
        this.fontSize = size;
    }

    /**
     * Opens a scaling dialog for the bitmap with PictureInsertListener. If building or showing it
     * throws, a toast asks the user to try again.
     */
    public void setpics(Bitmap selectionBitmap) {
        try {
            this.pictureDialog = new ImageScaleDialog(this.context, selectionBitmap, new PictureInsertListener(this));
            this.pictureDialog.show();
        } catch (Throwable t) {
            Toast.makeText(this.context, "Error while adding the picture please try again", Toast.LENGTH_LONG).show();
        }
    }

}
