package sibling.Office.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.speech.tts.TextToSpeech;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import doc.export.DocumentExporter;
import doc.export.DocumentLoader;
import doc.export.DocxContent;
import doc.export.TextStyle;
import sibling.Office.dialog.BorderDialog;
import sibling.Office.dialog.CheckableSpacer;
import sibling.Office.dialog.DateTimeDialog;
import sibling.Office.dialog.DropCapDialog;
import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.FileBrowserDialog;
import sibling.Office.dialog.FileInfoDialog;
import sibling.Office.dialog.FileSaveDialog;
import sibling.Office.dialog.GridPickerDialog;
import sibling.Office.dialog.GridPickerDialog2;
import sibling.Office.dialog.GridPopupDialog;
import sibling.Office.dialog.ImageScaleDialog;
import sibling.Office.dialog.ItemPickerDialog;
import sibling.Office.dialog.PageSettingsDialog;
import sibling.Office.dialog.PresetListDialog;
import sibling.Office.dialog.ReferenceListDialog;
import sibling.Office.dialog.TextInputDialog;

/**
 * The word editor's screen. Its one child, footerTable, holds the toolbar rows (upperContainer
 * and container) above the scrolling page area with the PageView. The toolbar buttons carry the
 * pro toolbar listeners; setbut, setfs, setfont and the colour calls keep their state in step
 * with the text at the caret. Pages are PageBlocks in pageMap, keyed by their 1-based Short index;
 * the PageView shows one of them at a time.
 *
 * A second DocumentView built with headerFooter true edits a header or footer; it stays in
 * parentInstance and does not replace instance.
 */
public class DocumentView extends RelativeLayout implements DocxContent {

	public static DocumentView instance;
	/** The header/footer editor while it is open. */
	public static DocumentView parentInstance;

	/** Locks that the file browser threads wait on and their callbacks notify. */
	public static final Object trueFlag = new Object();
	public static final Object browserLock = new Object();


	final Context context;
	final boolean headerFooter;
	final int pageColor;
	final int buttonSize;
	final boolean doubleHeight;
	final InputMethodManager inputMethodManager;
	/** Takes the file browser's results that DocumentSaver sends. */
	final MessageHandler handler = new MessageHandler(this);

	/** Pages by 1-based Short index. */
	public Hashtable<Short, PageBlock> pageMap = new Hashtable<Short, PageBlock>();
	public PageView pageView;
	public ArrayList lines = new ArrayList();
	public DocxContent host;
	public File file, sourceFile;
	public String documentTitle;
	public String[] fontNames;
	public DocumentExporter selection;
	public DocumentLoader renderer;
	public DropboxBrowser documentModel;
	public DropboxFileCallback fileCallback;
	public View entries;
	public PresetStore presets;
	public TextToSpeech speechEngine;

	// layout
	/** The one child: the toolbar above the page area; it draws the toolbar open/close button. */
	public TableLayout footerTable;
	TableLayout headerTable;
	public LinearLayout container, upperContainer;
	LinearLayout toolbarRow;
	public ScrollView scrollView;
	public HorizontalScrollView horizontalScroll;
	View touchTarget;
	Bitmap backBitmap;
	short openCloseLocation;
	int pageOffset;
	final Paint textPaint = new Paint(), backgroundPaint = new Paint();
	final Rect pageBounds;
	Bitmap cacheBitmapTop, cacheBitmapBottom, cachedBitmap, defaultColorBitmap;

	// popups
	public ItemPickerDialog editor;
	PresetListDialog presetsDialog;
	GridPopupDialog primaryDialog;
	InfoDialog changeListener, dialog;
	FileBrowserDialog painter;
	FileSaveDialog exporter;
	GridPickerDialog popup;
	TextInputDialog inputHandler;
	DropCapDialog dropCapDialog;
	DateTimeDialog clipboard;
	GridPickerDialog2 document;
	BorderDialog borderDialog;
	ReferenceListDialog crossReferenceDialog;
	PageSettingsDialog pageSettingsDialog;
	FileInfoDialog drawer;
	ImageScaleDialog pictureDialog;
	/** The cloud folder view a cloud save or browse dialog shows. */
	GridView browserView;

	// toolbar
	LinearLayout fileGroup, pageGroup, formatGroup, fontGroup, presetGroup, alignGroup, colorGroup, paragraphGroup,
			insertGroup, editGroup, shareGroup, searchGroup;
	LinearLayout[] groups;
	View headerView2, helpButton, headerView, footerView, alignButton, columnsButton,
			columnsSeparator, firstPageButton, bottomBar3, bottomBar2, imageButton, bottomBar, deletePageButton;
	TextView footerLabel, fontSizeLabel, fontNameLabel;
	View boldButton, italicButton, underlineButton, strikeButton, fontSizeUpButton, fontSizeDownButton,
			presetButton, bubbleView, alignLeftButton, alignCenterButton, alignRightButton;
	View blackColorSwatch, bgColorSwatch, fillButton, editCutButton, editCopyButton, editPasteButton,
			editUndoButton, editRedoButton, editFindButton, dropCapButton, editSelectAllButton, subscriptButton,
			superscriptButton, boldSpan, listButton, footerButton, cancelButton, listBulletButton, hyperlinkButton,
			bookmarkButton, crossReferenceButton, alignLeftButton2, alignCenterButton2, alignRightButton2,
			alignJustifyButton, lineSpacingButton, colorButton, addPictureButton, dateButton, copyButton,
			imageInsertButton, alignLeftSpan, alignRightSpan, badgeView, headerFooterButton, backgroundSpans,
			dropboxButton, caretView, emailButton, newButton, footnoteView;
	EditText editor2;

	// state
	volatile boolean busy, ready, saving, checking, paused, attaching;
	boolean boldOn, italicOn, underlineOn, strikeOn;
	boolean centerAlignOn, rightAlignOn, alignmentEnabled;
	boolean editMode, compact, keyboardVisible, toolbarVisible, hasPending;
	boolean openMode, saveMode, browserFinished, saveCancelled, saveInProgress, tempSaveFlag;
	boolean exportDialogShown, exportRequested, pickAccepted, pickFinished, loaded, cancelled;
	public boolean autoCloseMenus, autoToggleKeyboard, autoZoom, autoFit;
	/** The font size label's value, in points. */
	short fontSize = toPoints(PageView.defaultFontSize);
	/** Toolbar open/close button drag: the finger's offset inside the button. */
	short dragStartX;
	/** The next page number field goes to the end of the header or footer text. */
	boolean moveCursorToEnd;
	/** Set while the toolbar help shows; its dismiss callback clears it. */
	boolean helpFlag;
	/** Which scroller owns the gesture: 0 none, 1 vertical, 2 horizontal. */
	byte alignment;
	/** Distance between the fingers of a pinch. */
	short pinchDistance;
	boolean authorizing;

	public DocumentView(Context context, boolean headerFooter, int pageColor, int buttonSize, boolean doubleHeight) {
		super(context);
		this.context = context;
		this.headerFooter = headerFooter;
		this.pageColor = pageColor;
		this.buttonSize = buttonSize;
		this.doubleHeight = doubleHeight;
		this.compact = doubleHeight;
		// The header/footer editor is reached through parentInstance; instance stays the document.
		if (!headerFooter)
			instance = this;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		SharedPreferences prefs = context.getSharedPreferences("wordSettings", Context.MODE_PRIVATE);
		autoCloseMenus = prefs.getBoolean("autoCloseMenus", true);
		autoToggleKeyboard = prefs.getBoolean("autoToggleKeyboard", true);
		autoZoom = prefs.getBoolean("autoZoom", false);
		autoFit = autoZoom;
		presets = new PresetStore(context);
		pageBounds = new Rect(buttonSize / 10, buttonSize / 10, buttonSize - buttonSize / 10, buttonSize - buttonSize / 10);
		textPaint.setColor(Color.BLACK);
		backgroundPaint.setColor(Color.WHITE);
		cacheBitmapTop = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.raw.colorframe), buttonSize, buttonSize, true);
		cacheBitmapBottom = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.raw.colorframeon), buttonSize, buttonSize, true);
		cachedBitmap = defaultColorBitmap = cacheBitmapTop;
		backBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.raw.closetoolbar),
				(int) MainOffice.instance.buttonScale, (int) (MainOffice.instance.buttonScale / 1.814f), true);

		footerTable = new PageOverlayLayout(this, context);
		footerTable.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// PageOverlayLayout draws the toolbar open/close button in draw(), which a layout skips
		// unless it draws itself.
		footerTable.setWillNotDraw(false);
		headerTable = new TableLayout(context);
		headerTable.setBackgroundColor(MainOffice.instance.backColor);
		headerTable.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		upperContainer = newRow();
		container = newRow();
		toolbarRow = container;
		if (doubleHeight)
			headerTable.addView(wrapRow(upperContainer));
		headerTable.addView(wrapRow(container));
		buildToolbar();
		footerTable.addView(headerTable);

		// The page view scrolls itself to the caret through the scroll sync provider.
		pageView = new PageView(context, headerFooter, 0, 0, 0, 0, 0, 0,
				headerFooter ? new SecondaryScrollSyncProvider(this) : new ScrollSyncProvider(this), pageColor);
		pageView.setOnFocusChangeListener(new FocusKeyboardListener(this));
		horizontalScroll = new HorizontalScrollTouchView(this, context);
		horizontalScroll.addView(pageView);
		scrollView = new VerticalScrollTouchView(this, context);
		scrollView.addView(horizontalScroll);
		scrollView.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		footerTable.addView(scrollView);
		addView(footerTable);
		openCloseLocation = (short) prefs.getInt("openCloseLocation", 5);
		pageView.setShowMargins(prefs.getBoolean("showMargins", true));
		pageView.outlineEnabled = prefs.getBoolean("outline", false);
		pageView.pageIndex = 1;
		pageMap.put(Short.valueOf((short) 1), pageView.setSing(emptyPage()));
		pageView.requestFocus();
	}

	private LinearLayout newRow() {
		LinearLayout row = new LinearLayout(context);
		row.setPadding(5, 0, 5, 0);
		row.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		row.setBackgroundColor(MainOffice.instance.backColor);
		return row;
	}

	private View wrapRow(LinearLayout row) {
		HorizontalScrollView scroll = new HorizontalScrollView(context);
		scroll.setHorizontalScrollBarEnabled(false);
		scroll.setBackgroundColor(MainOffice.instance.backgroundColor);
		scroll.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, buttonSize));
		scroll.addView(row);
		return scroll;
	}

	private View button(LinearLayout group, int res, View.OnTouchListener listener) {
		View v = new View(context);
		v.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
		v.setBackgroundResource(res);
		v.setOnTouchListener(listener);
		group.addView(v);
		return v;
	}

	private TextView label(LinearLayout group, int res, int width, String text, View.OnTouchListener listener) {
		TextView v = new TextView(context);
		v.setLayoutParams(new LinearLayout.LayoutParams(width, buttonSize));
		v.setBackgroundResource(res);
		v.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		v.setText(text);
		v.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getTextSize() * buttonSize / 50f);
		v.setOnTouchListener(listener);
		group.addView(v);
		return v;
	}

	/**
	 * The listeners that open a popup take headerFooter: the header/footer editor anchors it on
	 * parentInstance, the document on instance.
	 */
	private LinearLayout group(View.OnClickListener toggle) {
		LinearLayout g = new LinearLayout(context);
		g.setGravity(Gravity.CENTER_VERTICAL);
		g.addView(new CheckableSpacer(context, buttonSize, false, toggle));
		return g;
	}

	/** Builds the toolbar groups in the order the toolbar help counts them. */
	private void buildToolbar() {
		fileGroup = group(new ToggleFirstClickListener(this));
		if (!headerFooter)
			button(fileGroup, R.raw.backtomain, new PageToolTouchListener(this, PageToolTouchListener.BACK_TO_MAIN));
		headerView2 = button(fileGroup, R.raw.settingsmain, new SettingsTouchListener(this));
		helpButton = button(fileGroup, R.raw.buttonshelp, new HelpButtonTouchListener(this));
		if (headerFooter) {
			footerView = button(fileGroup, R.raw.aprrove, new ApproveTouchListener(this));
			cancelButton = button(fileGroup, R.raw.cancel, new CancelTouchListener(this));
		} else {
			// footerView and listButton are the open and save buttons here; the header/footer
			// editor puts its approve and header buttons under the same names.
			headerView = button(fileGroup, R.raw.newf, new NewDocumentTouchListener(this));
			footerView = button(fileGroup, R.raw.open, new OpenFileTouchListener(this));
			alignButton = button(fileGroup, R.raw.saveas, new SaveAsTouchListener(this));
			listButton = button(fileGroup, R.raw.save, new SaveTouchListener(this));
			// MainOffice saves before leaving the editor by touching this button.
			touchTarget = listButton;
			columnsButton = button(fileGroup, R.raw.info, new InfoButtonTouchListener(this));
			columnsSeparator = button(fileGroup, R.raw.settings, new TouchActionListener(this));
		}

		pageGroup = group(new ToggleSecondClickListener(this));
		if (!headerFooter) {
			firstPageButton = button(pageGroup, R.raw.first, new FirstPageTouchListener(this));
			bottomBar3 = button(pageGroup, R.raw.back, new PrevPageTouchListener(this));
			footerLabel = label(pageGroup, R.raw.colorframe, buttonSize / 5 * 8, "1/1", new PageNumberTouchListener(this, headerFooter));
			bottomBar2 = button(pageGroup, R.raw.next, new NextPageTouchListener(this));
			imageButton = button(pageGroup, R.raw.last, new LastPageTouchListener(this));
			bottomBar = button(pageGroup, R.raw.newpage, new NewPageTouchListener(this));
			deletePageButton = button(pageGroup, R.raw.deletepage, new DeletePageTouchListener(this));
		}

		formatGroup = group(new StyleToggleClickListener(this));
		boldButton = button(formatGroup, R.raw.boldoff, new BoldTouchListener(this));
		italicButton = button(formatGroup, R.raw.italicoff, new ItalicTouchListener(this));
		underlineButton = button(formatGroup, R.raw.underlinoff, new UnderlineTouchListener(this));
		strikeButton = button(formatGroup, R.raw.strikeoff, new StrikeTouchListener(this));

		fontGroup = group(new ToggleClickListener(this));
		fontSizeLabel = label(fontGroup, R.raw.fontsizeframe, buttonSize, "" + fontSize, new FontSizeTouchListener(this, headerFooter));
		fontSizeUpButton = button(fontGroup, R.raw.aup, new FontSizeUpTouchListener(this));
		fontSizeDownButton = button(fontGroup, R.raw.adown, new FontSizeDecreaseTouchListener(this));
		fontNameLabel = label(fontGroup, R.raw.colorframe, buttonSize / 5 * 12, "Default", new FontFamilyTouchListener(this, headerFooter));

		presetGroup = group(new ViewToggleClickListener(this, true));
		presetButton = button(presetGroup, R.raw.preset, new PresetTouchListener(this));
		bubbleView = button(presetGroup, R.raw.keyboard, new KeyboardTouchListener(this));

		alignGroup = group(new ModeToggleClickListener(this));
		// The listeners name the buttons by position: alignRightButton shows left, alignLeftButton
		// shows right. AlignCenterClickListener aligns left and AlignLeftClickListener centres.
		alignRightButton = button(alignGroup, R.raw.tal, null);
		alignCenterButton = button(alignGroup, R.raw.tac, null);
		alignLeftButton = button(alignGroup, R.raw.tar, null);
		alignRightButton.setOnClickListener(new AlignCenterClickListener(this));
		alignCenterButton.setOnClickListener(new AlignLeftClickListener(this));
		alignLeftButton.setOnClickListener(new AlignRightClickListener(this));

		colorGroup = group(new ActionToggleClickListener(this));
		blackColorSwatch = new TextColorPreviewView(this, context);
		blackColorSwatch.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
		blackColorSwatch.setOnTouchListener(new TextColorTouchListener(this, headerFooter));
		colorGroup.addView(blackColorSwatch);
		bgColorSwatch = new HighlightPreviewView(this, context);
		bgColorSwatch.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
		bgColorSwatch.setOnTouchListener(new HighlightTouchListener(this));
		colorGroup.addView(bgColorSwatch);
		fillButton = button(colorGroup, R.raw.fill, new FillColorTouchListener(this));

		paragraphGroup = group(new BooleanClickListener(this, true));
		editCutButton = button(paragraphGroup, R.raw.indentminus, new IndentDecreaseTouchListener(this));
		editCopyButton = button(paragraphGroup, R.raw.indentplus, new IndentIncreaseTouchListener(this));
		editPasteButton = button(paragraphGroup, R.raw.indentlineminus, new IndentLineDecreaseTouchListener(this));
		editUndoButton = button(paragraphGroup, R.raw.indentlineplus, new IndentLineIncreaseTouchListener(this));
		editRedoButton = button(paragraphGroup, R.raw.indenthangingminus, new HangingIndentDecreaseTouchListener(this));
		editFindButton = button(paragraphGroup, R.raw.indenthangingplus, new HangingIndentIncreaseTouchListener(this));
		dropCapButton = button(paragraphGroup, R.raw.dropcap, new DropCapTouchListener(this));
		editSelectAllButton = button(paragraphGroup, R.raw.tab, new TabTouchListener(this));
		subscriptButton = button(paragraphGroup, R.raw.subscript, new SubscriptTouchListener(this));
		superscriptButton = button(paragraphGroup, R.raw.superscript, new SuperscriptTouchListener(this));

		insertGroup = group(new ViewSwitchClickListener(this));
		if (!headerFooter) {
			boldSpan = button(insertGroup, R.raw.hdft, new HdfTouchListener(this));
		} else {
			// HdfTouchListener opens this editor on the header text, so header mode is on and a
			// page number field first goes to the end of that text.
			editMode = true;
			moveCursorToEnd = true;
			listButton = button(insertGroup, R.raw.headeron, new HeaderTouchListener(this));
			footerButton = button(insertGroup, R.raw.footer, new FooterTouchListener(this));
		}
		// In the header/footer editor the list button inserts a page number field instead.
		listBulletButton = button(insertGroup, R.raw.list,
				headerFooter ? new ListSmallMenuTouchListener(this) : new ListMenuTouchListener(this));
		hyperlinkButton = button(insertGroup, R.raw.hyperlink, new HyperLinkTouchListener(this));
		if (!headerFooter) {
			bookmarkButton = button(insertGroup, R.raw.bookmarkmark, new BookmarkTouchListener(this));
			crossReferenceButton = button(insertGroup, R.raw.crosreference, new CrossReferenceTouchListener(this));
			alignLeftButton2 = button(insertGroup, R.raw.comment, new CommentTouchListener(this));
			alignCenterButton2 = button(insertGroup, R.raw.footnote, new FootnoteTouchListener(this, headerFooter));
			alignRightButton2 = button(insertGroup, R.raw.endnote, new EndnoteTouchListener(this, headerFooter));
		}
		alignJustifyButton = button(insertGroup, R.raw.border, new BorderTouchListener(this));
		lineSpacingButton = button(insertGroup, R.raw.table, new TableTouchListener(this));
		colorButton = button(insertGroup, R.raw.gallery, new GalleryTouchListener(this, headerFooter));
		addPictureButton = button(insertGroup, R.raw.addpic, new AddPictureTouchListener(this));
		dateButton = button(insertGroup, R.raw.date, new DateTouchListener(this));

		editGroup = group(new PanelToggleListener(this));
		copyButton = button(editGroup, R.raw.copy, new CopyTouchListener(this));
		imageInsertButton = button(editGroup, R.raw.paste, new PasteTouchListener(this));
		alignLeftSpan = button(editGroup, R.raw.cut, new CutTouchListener(this));
		alignRightSpan = button(editGroup, R.raw.selection, new SelectionTouchListener(this));
		badgeView = button(editGroup, R.raw.selectall, new SelectAllTouchListener(this));
		headerFooterButton = button(editGroup, R.raw.pointerloc, new PointerLocationTouchListener(this));
		backgroundSpans = button(editGroup, R.raw.spellcheck, new SpellCheckTouchListener(this));
		// Undo, redo, zoom and fit width follow in the order the toolbar help counts them.
		label(editGroup, R.raw.colorframe, buttonSize / 5 * 8, context.getString(R.string.undo), new PageToolTouchListener(this, PageToolTouchListener.UNDO));
		label(editGroup, R.raw.colorframe, buttonSize / 5 * 8, context.getString(R.string.redo), new PageToolTouchListener(this, PageToolTouchListener.REDO));
		button(editGroup, R.raw.zoomin, new PageToolTouchListener(this, PageToolTouchListener.ZOOM_IN));
		button(editGroup, R.raw.zoomout, new PageToolTouchListener(this, PageToolTouchListener.ZOOM_OUT));
		label(editGroup, R.raw.colorframe, buttonSize / 5 * 12, context.getString(R.string.fittoscreen), new PageToolTouchListener(this, PageToolTouchListener.FIT_WIDTH));

		shareGroup = group(new AltPanelToggleListener(this));
		if (!headerFooter) {
			dropboxButton = button(shareGroup, R.raw.dropbox, new DropboxTouchListener(this));
			caretView = button(shareGroup, R.raw.emailattach, new AttachTouchListener(this));
			emailButton = button(shareGroup, R.raw.email, new EmailTouchListener(this));
			newButton = button(shareGroup, R.raw.pdfexport, new ExportTouchListener(this));
			label(shareGroup, R.raw.colorframe, buttonSize / 5 * 12, context.getString(R.string.tts), new PageToolTouchListener(this, PageToolTouchListener.READ_ALOUD));
		}

		searchGroup = group(new ToggleClickListener2(this));
		editor2 = new EditText(context);
		editor2.setSingleLine(true);
		// Only ColorFrameTouchListener gives the search field focus; the page keeps it until then.
		editor2.setFocusable(false);
		editor2.setBackgroundResource(R.raw.colorframe);
		editor2.setLayoutParams(new LinearLayout.LayoutParams(buttonSize * 4, buttonSize));
		editor2.setOnTouchListener(new ColorFrameTouchListener(this));
		editor2.setOnFocusChangeListener(new FocusLossListener(this));
		searchGroup.addView(editor2);
		footnoteView = button(searchGroup, R.raw.searchicon, new SearchTouchListener(this));

		groups = new LinearLayout[] {fileGroup, pageGroup, formatGroup, fontGroup, presetGroup, alignGroup,
				colorGroup, paragraphGroup, insertGroup, editGroup, shareGroup, searchGroup};
		SharedPreferences prefs = context.getSharedPreferences("wordSettings", Context.MODE_PRIVATE);
		for (int i = 0; i < groups.length; i++) {
			// A group hidden when the layout was saved starts hidden, its spacer checked.
			if (prefs.getBoolean("hidden" + i, false)) {
				((CheckableSpacer) groups[i].getChildAt(0)).checked = true;
				showGroup(groups[i], false);
			}
			(doubleHeight && i < 6 ? upperContainer : container).addView(groups[i]);
		}
	}

	/** Shows the buttons of a group after its spacer, or hides them. */
	private void showGroup(LinearLayout g, boolean show) {
		for (int i = 1; i < g.getChildCount(); i++)
			g.getChildAt(i).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	void showRowEdit() { showGroup(fileGroup, true); }
	void hideRowEdit() { showGroup(fileGroup, false); }
	void showRowStyle() { showGroup(pageGroup, true); }
	void hideRowStyle() { showGroup(pageGroup, false); }
	void showRowZoom() { showGroup(formatGroup, true); }
	void hideRowZoom() { showGroup(formatGroup, false); }
	void showMiddleGroup() { showGroup(fontGroup, true); }
	void hideMiddleGroup() { showGroup(fontGroup, false); }
	void showRightGroup() { showGroup(alignGroup, true); }
	void hideRightGroup() { showGroup(alignGroup, false); }
	void showRowHeader() { showGroup(colorGroup, true); }
	void hideRowHeader() { showGroup(colorGroup, false); }
	void showParagraphFormat(boolean flag) { showGroup(paragraphGroup, true); }
	void hideParagraphFormat(boolean flag) { showGroup(paragraphGroup, false); }
	void showRowInsertObject() { showGroup(insertGroup, true); }
	void hideRowInsertObject() { showGroup(insertGroup, false); }
	void showTopGroup() { showGroup(editGroup, true); }
	void hideTopGroup() { showGroup(editGroup, false); }
	void showLeftGroup() { showGroup(shareGroup, true); }
	void hideLeftGroup() { showGroup(shareGroup, false); }
	void showRowSearch() { showGroup(searchGroup, true); }
	void hideRowSearch() { showGroup(searchGroup, false); }
	/** The preset and keyboard group: the spacer unchecked shows it, checked hides it. */
	void showHeaders(boolean flag) { showGroup(presetGroup, true); }
	void showFootNotes(boolean flag) { showGroup(presetGroup, false); }

	/** The toolbar open/close button on the page shows or hides the toolbar. */
	void toggleToolbar() {
		headerTable.setVisibility(headerTable.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		requestLayout();
	}

	/** pageOffset: how far the toolbar pushes the page down, 0 while it is hidden. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		pageOffset = headerTable.getVisibility() == View.VISIBLE ? headerTable.getHeight() : 0;
	}

	/** Each group's hidden state while the toolbar help shows every group. */
	private boolean[] helpSaved;

	/** Keeps which groups are hidden and shows them all for the toolbar help. */
	void saveToolbarState() {
		helpFlag = true;
		helpSaved = new boolean[groups.length];
		for (int i = 0; i < groups.length; i++) {
			CheckableSpacer spacer = (CheckableSpacer) groups[i].getChildAt(0);
			helpSaved[i] = spacer.checked;
			spacer.checked = false;
			spacer.invalidate();
			showGroup(groups[i], true);
		}
	}

	/** The toolbar help closed: the groups hidden before it are hidden again. */
	void applyHelpState() {
		if (helpSaved == null)
			return;
		for (int i = 0; i < groups.length; i++) {
			CheckableSpacer spacer = (CheckableSpacer) groups[i].getChildAt(0);
			spacer.checked = helpSaved[i];
			spacer.invalidate();
			showGroup(groups[i], !helpSaved[i]);
		}
		helpSaved = null;
		resetStyleButtons();
	}

	/** Gives the format and alignment buttons the images of their current state. */
	void resetStyleButtons() {
		setbutd(boldOn ? 0 : 4);
		setbutd(italicOn ? 1 : 5);
		setbutd(underlineOn ? 2 : 6);
		setbutd(strikeOn ? 3 : 7);
		setbutd(centerAlignOn ? 60 : rightAlignOn ? 62 : 61);
	}

	/** Stores which toolbar groups are shown. */
	public void saveToolbarLayout() {
		SharedPreferences.Editor e = context.getSharedPreferences("wordSettings", Context.MODE_PRIVATE).edit();
		for (int i = 0; i < groups.length; i++)
			e.putBoolean("hidden" + i, ((CheckableSpacer) groups[i].getChildAt(0)).checked);
		e.commit();
	}

	/** Stores the editor settings. */
	public void save() {
		context.getSharedPreferences("wordSettings", Context.MODE_PRIVATE).edit()
				.putBoolean("autoCloseMenus", autoCloseMenus)
				.putBoolean("autoToggleKeyboard", autoToggleKeyboard)
				.putBoolean("autoZoom", autoZoom).commit();
		autoFit = autoZoom;
	}

	/** Stores where the toolbar open/close button was dragged to. */
	void saveLocation() {
		context.getSharedPreferences("wordSettings", Context.MODE_PRIVATE).edit()
				.putInt("openCloseLocation", openCloseLocation).commit();
	}

	/** Stores the page settings flags: margins shown and the paragraph outline. */
	void saveFormatFlags() {
		context.getSharedPreferences("wordSettings", Context.MODE_PRIVATE).edit()
				.putBoolean("showMargins", pageView.fullWidth)
				.putBoolean("outline", pageView.outlineEnabled).commit();
	}

	// ---------------------------------------------------------------- toolbar state

	public void setbut(int i) {
		instance.setbutd(i);
	}

	/**
	 * 0-3 switch bold, italic, underline and strike on, 4-7 switch them off; 60, 61 and 62 select
	 * centre, left and right alignment; 245/246 switch superscript/subscript on, 247/248 off.
	 */
	void setbutd(int i) {
		switch (i) {
		case 0: boldButton.setBackgroundResource(R.raw.boldon); boldOn = true; break;
		case 1: italicButton.setBackgroundResource(R.raw.italicon); italicOn = true; break;
		case 2: underlineButton.setBackgroundResource(R.raw.underlineon); underlineOn = true; break;
		case 3: strikeButton.setBackgroundResource(R.raw.strikon); strikeOn = true; break;
		case 4: boldButton.setBackgroundResource(R.raw.boldoff); boldOn = false; break;
		case 5: italicButton.setBackgroundResource(R.raw.italicoff); italicOn = false; break;
		case 6: underlineButton.setBackgroundResource(R.raw.underlinoff); underlineOn = false; break;
		case 7: strikeButton.setBackgroundResource(R.raw.strikeoff); strikeOn = false; break;
		case 60:
			centerAlignOn = true; alignmentEnabled = false; rightAlignOn = false;
			alignCenterButton.setBackgroundResource(R.raw.tacon);
			alignRightButton.setBackgroundResource(R.raw.tal);
			alignLeftButton.setBackgroundResource(R.raw.tar);
			break;
		case 61:
			alignmentEnabled = true; centerAlignOn = false; rightAlignOn = false;
			alignRightButton.setBackgroundResource(R.raw.talon);
			alignCenterButton.setBackgroundResource(R.raw.tac);
			alignLeftButton.setBackgroundResource(R.raw.tar);
			break;
		case 62:
			rightAlignOn = true; alignmentEnabled = false; centerAlignOn = false;
			alignLeftButton.setBackgroundResource(R.raw.taron);
			alignRightButton.setBackgroundResource(R.raw.tal);
			alignCenterButton.setBackgroundResource(R.raw.tac);
			break;
		case 245: superscriptButton.setBackgroundResource(R.raw.superscripton); break;
		case 246: subscriptButton.setBackgroundResource(R.raw.subscripton); break;
		case 247: superscriptButton.setBackgroundResource(R.raw.superscript); break;
		case 248: subscriptButton.setBackgroundResource(R.raw.subscript); break;
		}
	}

	/** s is the page view's size in pixels; the label and fontSize show it in points. */
	public void setfs(int s) {
		instance.fontSize = toPoints(s);
		instance.fontSizeLabel.setText("" + instance.fontSize);
	}

	static short toPoints(int pixels) {
		return (short) Math.round(pixels * 72f / MainOffice.instance.resources.getDisplayMetrics().xdpi);
	}

	public void setfont(String f) {
		instance.fontNameLabel.setText(f);
	}

	public void setColBut(int color) {
		textPaint.setColor(color);
		blackColorSwatch.invalidate();
	}

	public void setBgColBut(int color) {
		backgroundPaint.setColor(color);
		bgColorSwatch.invalidate();
	}

	public void setColButG(int color) {
		instance.setColBut(color);
	}

	public void setBgColButG(int color) {
		instance.setBgColBut(color);
	}

	/** Undo or redo moved the page view to another page: shows that page's block. */
	void reselect() {
		onPageChanged();
	}

	/** Page number n as a page number field of style shows it: 251 digits, 252 small letters, 253 capitals. */
	String toLabel(short style, int n) {
		if (style == 251)
			return String.valueOf(n);
		StringBuilder label = new StringBuilder();
		for (; n > 0; n = (n - 1) / 26)
			label.insert(0, (char) ((style == 252 ? 'a' : 'A') + (n - 1) % 26));
		return label.toString();
	}

	/**
	 * Compact mode, a tap that selected nothing: the page shows the caret where the tap left it.
	 * No selection starts (the edit bar belongs to a selection), so the next tap reaches the page
	 * and its table as in one-row mode.
	 */
	void showPopup() {
		pageView.invalidate();
	}

	/** The style presets list: add the caret's style, clear styles, or a preset (long press removes it). */
	void showPresetsMenu() {
		ArrayList<String> items = new ArrayList<String>();
		for (Object name : presets.presets.keySet())
			items.add((String) name);
		// The two fixed entries come last: the list offers no deletion on its last two rows.
		items.add("Add Style To Pressets");
		items.add("Clear Style");
		int[] loc = new int[2];
		presetButton.getLocationOnScreen(loc);
		presetsDialog = new PresetListDialog(context, items.toArray(new String[0]), (byte) 3, presetButton, "Presets", new PresetActionListener(this));
		presetsDialog.showAt(loc[0], headerTable.getBottom(), buttonSize * 6, buttonSize * 8, presetButton.getWidth());
	}

	// ---------------------------------------------------------------- pages

	PageBlock page(int index) {
		return pageMap.get(Short.valueOf((short) index));
	}

	static PageBlock emptyPage() {
		return new PageBlock(new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList());
	}

	/** Shows the current page number and the page count in the page label. */
	void updatePageInfo() {
		if (footerLabel != null)
			footerLabel.setText(pageView.pageIndex + "/" + pageMap.size());
	}

	/** The page view moved to another page (undo, redo): shows that page's block. */
	public void onPageChanged() {
		if (page(pageView.pageIndex) != null)
			pageView.setPageDataQuiet(page(pageView.pageIndex));
		updatePageInfo();
		pageView.invalidate();
	}

	/** Shows page index with the caret at its start. */
	void showPage(short index) {
		if (page(index) == null)
			return;
		pageView.pageIndex = index;
		pageView.setPageData(page(index));
		updatePageInfo();
		pageView.invalidate();
	}

	/**
	 * The caret went on to page index: the page view turns there with the page animation, forward
	 * on transitionOut or backward on transitionPage; the listener loads the page when it ends
	 * (the Grid ones when the caret's block there is a table).
	 */
	void turnPage(short index, int layout) {
		boolean forward = index > pageView.pageIndex;
		boolean table = page(index).layouts.get(layout) instanceof Grid;
		pageView.pageIndex = index;
		pageView.currentPageIndex = layout;
		if (forward) {
			MainOffice.instance.transitionOut.setAnimationListener(table ? new BackwardAnimationListener(this) : new ShowNextPageListener(this));
			pageView.startAnimation(MainOffice.instance.transitionOut);
		} else {
			MainOffice.instance.transitionPage.setAnimationListener(table ? new ForwardAnimationListener(this) : new ShowPrevPageListener(this));
			pageView.startAnimation(MainOffice.instance.transitionPage);
		}
	}

	/**
	 * Page index grew past the page height: its last layout moves to the top of the next page,
	 * which is made when there is none, and that page flows on in turn. show keeps page index
	 * shown; else the next page is shown.
	 */
	void flowToPage(short index, boolean show) {
		PageBlock from = page(index);
		if (from == null || from.layouts.size() < 2)
			return;
		PageBlock next = page(index + 1);
		if (next == null) {
			next = emptyPage();
			pageMap.put(Short.valueOf((short) (index + 1)), next);
		}
		int last = from.layouts.size() - 1;
		boolean caretMoves = index == pageView.pageIndex && pageView.currentPageIndex == last;
		next.layouts.add(0, from.layouts.remove(last));
		next.gaps.add(0, from.gaps.remove(last));
		from.heights.remove(last);
		from.offsets.remove(last);
		next.recalculateOffsets();
		if (index == pageView.pageIndex) {
			if (caretMoves || !show)
				turnPage((short) (index + 1), 0);
			else if (pageView.currentPageIndex >= from.layouts.size())
				pageView.setPageData(from);
		}
		reflowPage((short) (index + 1), false);
		updatePageInfo();
	}

	/** Lays page index out again and passes on what no longer fits; show shows it. */
	void reflowPage(short index, boolean show) {
		PageBlock block = page(index);
		if (block == null || block.layouts.size() == 0)
			return;
		block.recalculateOffsets();
		int last = block.layouts.size() - 1;
		while (last > 0 && (Integer) block.offsets.get(last) + (Integer) block.heights.get(last) > pageView.baseHeight) {
			flowToPage(index, true);
			last = block.layouts.size() - 1;
		}
		if (show && index != pageView.pageIndex)
			showPage(index);
	}

	/**
	 * Moves the first layout of the page after index to the end of page index; up true when the
	 * layout moves up from the shown page. A page left empty is removed and the pages after it
	 * move down by one.
	 */
	void mergeIntoPage(short index, boolean up) {
		PageBlock to = page(index), from = page(index + 1);
		if (to == null || from == null || from.layouts.size() == 0)
			return;
		boolean caretMoves = pageView.pageIndex == index + 1 && pageView.currentPageIndex == 0;
		to.layouts.add(from.layouts.remove(0));
		to.gaps.add(from.gaps.remove(0));
		from.heights.remove(0);
		from.offsets.remove(0);
		to.recalculateOffsets();
		if (pageView.pageIndex == index + 1 && !caretMoves) {
			// The shown page lost its first layout: the caret's layout moves up by one.
			pageView.currentPageIndex--;
			pageView.startLine--;
			pageView.endLine--;
		}
		if (from.layouts.size() == 0)
			removePage((short) (index + 1));
		else
			from.recalculateOffsets();
		if (caretMoves)
			turnPage(index, to.layouts.size() - 1);
		updatePageInfo();
		pageView.invalidate();
	}

	/** Pulls the next page's first layout onto page index while it fits there. */
	void mergeNextPage(short index, boolean show) {
		PageBlock block = page(index);
		while (block != null && block.canMergeWithNext(index))
			mergeIntoPage(index, show);
	}

	/** Drops page index; the pages after it move down by one. */
	void removePage(short index) {
		int count = pageMap.size();
		for (int i = index; i < count; i++)
			pageMap.put(Short.valueOf((short) i), page(i + 1));
		pageMap.remove(Short.valueOf((short) count));
		if (pageView.pageIndex > pageMap.size())
			pageView.pageIndex = (short) pageMap.size();
	}

	/**
	 * Where the bookmark named name stands: its page, its paragraph number counted over the whole
	 * document from 1, its layout on the page and its start and end there; null when no text holds
	 * it. The bookmark lists show and hand on a bookmark's text when it has one, so that matches too.
	 */
	private int[] locateBookmark(String name) {
		int paragraph = 0;
		for (short i = 1; i <= pageMap.size(); i++) {
			ArrayList layouts = page(i).layouts;
			for (int l = 0; l < layouts.size(); l++) {
				paragraph++;
				CharSequence t = ((android.text.Layout) layouts.get(l)).getText();
				if (!(t instanceof Spanned))
					continue;
				for (NamedValue v : ((Spanned) t).getSpans(0, t.length(), NamedValue.class))
					if (name.equals(v.name) || name.equals(v.value))
						return new int[] {i, paragraph, l, ((Spanned) t).getSpanStart(v), ((Spanned) t).getSpanEnd(v)};
			}
		}
		return null;
	}

	/** The page number of the bookmark named name, or null. */
	String findPageOf(String name) {
		int[] at = locateBookmark(name);
		return at == null ? null : String.valueOf(at[0]);
	}

	/** The paragraph number of the bookmark named name, or null. */
	String findNameIndex(String name) {
		int[] at = locateBookmark(name);
		return at == null ? null : String.valueOf(at[1]);
	}

	/** "above" or "below": where the bookmark named name stands from the caret; null if nowhere. */
	String comparePosition(String name) {
		int[] at = locateBookmark(name);
		if (at == null)
			return null;
		boolean above = at[0] != pageView.pageIndex ? at[0] < pageView.pageIndex
				: at[2] != pageView.currentPageIndex ? at[2] < pageView.currentPageIndex : at[3] < pageView.endOffset;
		return above ? "above" : "below";
	}

	/** Shows the page of the bookmark named name and selects its text. */
	void selectMatch(String name) {
		int[] at = locateBookmark(name);
		if (at == null)
			return;
		showPage((short) at[0]);
		pageView.currentPageIndex = pageView.startLine = pageView.endLine = (short) at[2];
		pageView.currentLayout = (android.text.DynamicLayout) pageView.layouts.get(at[2]);
		pageView.text = (SpannableStringBuilder) pageView.currentLayout.getText();
		pageView.startOffset = (short) at[3];
		pageView.endOffset = (short) at[4];
		pageView.selecting = true;
		pageView.updateSelectionCaret();
		pageView.keepCaretVisible();
	}

	// ---------------------------------------------------------------- files

	/** Loads the document MainOffice's file browser picked, off the UI thread. */
	void loadDocument() {
		startTask();
	}

	void startTask() {
		new FileOpenThread(this).start();
	}

	/** Shows message until the load, save or cloud connection in progress dismisses it. */
	void showMessage(String message) {
		dialog = new InfoDialog(context, "", message);
		dialog.show();
	}

	/** Asks again for the password of the encrypted file storage names. */
	void refreshLayoutLater() {
		post(new PasswordPromptRunnable(this));
	}

	/** Writes the document to f (MainOffice keeps it there while paused). */
	public void openFile(File f) {
		try {
			DocumentExporter exporter = new DocumentExporter(this, true, null);
			exporter.export();
			exporter.saveTo(f);
			exporter.close();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Writes the document in the background: saveAs writes under name, else to the open file;
	 * docx picks .docx over .doc.
	 */
	void startRender(boolean saveAs, String name, boolean docx) {
		ready = docx;
		// SaveDocumentThread clears it when the file is written.
		saving = true;
		new SaveDocumentThread(this, docx, saveAs, name).start();
	}

	/** Reads storage's plain text file into the pages, one layout a line. */
	void reloadContent() throws java.io.IOException {
		java.io.BufferedReader in = new java.io.BufferedReader(new java.io.FileReader(MainOffice.instance.storage.previousDir));
		ArrayList paragraphs = new ArrayList();
		for (String line; (line = in.readLine()) != null; ) {
			ArrayList paragraph = new ArrayList();
			TextStyle run = new TextStyle();
			run.text = line;
			paragraph.add(run);
			paragraphs.add(paragraph);
		}
		in.close();
		buildPages(paragraphs);
	}

	/** Builds the pages from host's paragraphs. */
	void relayout() {
		buildPages(host.getTextAndSpans());
	}

	/**
	 * One layout a paragraph, a Grid a table; a page takes layouts while they fit its height. The
	 * pages are built apart: DocumentLoadFinisher swaps them in on the UI thread, which types into
	 * the shown page's lists.
	 */
	private void buildPages(ArrayList content) {
		Hashtable<Short, PageBlock> pages = new Hashtable<Short, PageBlock>();
		PageBlock block = emptyPage();
		short index = 1;
		pages.put(Short.valueOf(index), block);
		int width = (int) (pageView.viewWidth - pageView.leftPadding - pageView.paddingRight);
		for (int i = 0; content != null && i < content.size(); i++) {
			android.text.DynamicLayout layout;
			if (content.get(i) instanceof OwnerList)
				layout = ((OwnerList) content.get(i)).owner;
			else {
				SpannableStringBuilder text = buildSpannedText(new ArrayList(java.util.Collections.singletonList(content.get(i))), false);
				layout = new BorderDynamicLayout(text == null ? new SpannableStringBuilder() : text, pageView.textPaint,
						width, android.text.Layout.Alignment.ALIGN_NORMAL, 1f, pageView.extraSpacing, false);
			}
			block.layouts.add(layout);
			block.gaps.add(Float.valueOf(pageView.currentSpacing));
			block.recalculateOffsets();
			int last = block.layouts.size() - 1;
			if (last > 0 && (Integer) block.offsets.get(last) + (Integer) block.heights.get(last) > pageView.baseHeight) {
				block.layouts.remove(last);
				block.gaps.remove(last);
				block.recalculateOffsets();
				block = emptyPage();
				block.layouts.add(layout);
				block.gaps.add(Float.valueOf(pageView.currentSpacing));
				block.recalculateOffsets();
				pages.put(Short.valueOf(++index), block);
			}
		}
		if (block.layouts.size() == 0) {
			block.layouts.add(new BorderDynamicLayout(new SpannableStringBuilder(), pageView.textPaint,
					width, android.text.Layout.Alignment.ALIGN_NORMAL, 1f, pageView.extraSpacing, false));
			block.recalculateOffsets();
		}
		pageView.pageIndex = 1;
		post(new DocumentLoadFinisher(this, pages));
	}

	/**
	 * The text of paragraphs (lists of TextStyle runs, one list a paragraph) with their styles as
	 * spans; null when there is none. header tells the header from the footer.
	 */
	SpannableStringBuilder buildSpannedText(ArrayList paragraphs, boolean header) {
		if (paragraphs == null || paragraphs.size() == 0)
			return null;
		SpannableStringBuilder text = new SpannableStringBuilder();
		for (int i = 0; i < paragraphs.size(); i++) {
			if (paragraphs.get(i) instanceof TextStyle) {
				appendRun(text, (TextStyle) paragraphs.get(i));
				continue;
			}
			if (paragraphs.get(i) instanceof OwnerList)
				continue;
			if (text.length() > 0)
				text.append('\n');
			int start = text.length();
			short alignment = 61;
			float indent = 0;
			short list = 0;
			for (Object run : (ArrayList) paragraphs.get(i)) {
				appendRun(text, (TextStyle) run);
				alignment = ((TextStyle) run).alignment;
				indent = ((TextStyle) run).leftWidth;
				if (((TextStyle) run).shadow)
					list = ((TextStyle) run).emphasis;
			}
			int end = text.length();
			// A list paragraph (shadow) shows its bullet or number in the style emphasis names.
			if (list != 0)
				text.setSpan(new listSpan(30, Color.BLACK, list, 0, false), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			if (alignment == 60 || alignment == 62)
				text.setSpan(new AlignmentSpan.Standard(alignment == 60 ? android.text.Layout.Alignment.ALIGN_CENTER
						: android.text.Layout.Alignment.ALIGN_OPPOSITE), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			if (indent != 0)
				text.setSpan(new LeadingMarginSpan.Standard((int) (indent * pageView.xdpi)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return text;
	}

	/** Appends one run and sets its styles over it. */
	private void appendRun(SpannableStringBuilder text, TextStyle run) {
		int start = text.length();
		if (run.locked && run.offset != null && host != null) {
			byte[] bytes = host.getBytes2(run.offset.x, run.offset.y);
			Bitmap picture = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (picture != null) {
				text.append("_");
				text.setSpan(new ImageSpan(context, picture, ImageSpan.ALIGN_BASELINE), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				return;
			}
		}
		if (run.text == null || run.text.length() == 0)
			return;
		text.append(run.text);
		int end = text.length();
		int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
		if (run.bold)
			text.setSpan(new StyleSpan(Typeface.BOLD), start, end, flags);
		if (run.italic)
			text.setSpan(new StyleSpan(Typeface.ITALIC), start, end, flags);
		if (run.underlined)
			text.setSpan(new UnderlineSpan(), start, end, flags);
		if (run.strike)
			text.setSpan(new StrikethroughSpan(), start, end, flags);
		if (run.format > 0 && run.format != PageView.defaultFontSize)
			text.setSpan(new AbsoluteSizeSpan(run.format), start, end, flags);
		if (run.foregroundColor != Color.BLACK)
			text.setSpan(new ForegroundColorSpan(run.foregroundColor), start, end, flags);
		if (run.backgroundColor != Color.WHITE && run.backgroundColor != -1)
			text.setSpan(new BackgroundColorSpan(run.backgroundColor), start, end, flags);
		if (run.fontName != null && !run.fontName.equalsIgnoreCase("default"))
			text.setSpan(new typeFaceSpan(run.fontName), start, end, flags);
		if (run.borderColor != null && run.borderColor.length() > 0)
			text.setSpan(new URLSpan(run.borderColor), start, end, flags);
		if (run.doubleUnderline)
			text.setSpan(new SubscriptSpan(), start, end, flags);
		else if (run.superscript)
			text.setSpan(new SuperscriptSpan(), start, end, flags);
		// A comment or bookmark that runs on over several runs keeps one span, stretched to the end.
		Object comment = run.fillType != 0 ? commentSpans.get(Byte.valueOf(run.fillType)) : null;
		Object bookmark = run.underlineStyle != -1 ? bookmarks.get(Byte.valueOf(run.underlineStyle)) : null;
		for (Object span : new Object[] {comment, bookmark})
			if (span != null)
				text.setSpan(span, text.getSpanStart(span) == -1 ? start : text.getSpanStart(span), end, flags);
	}

	/**
	 * Opens the scaling dialog for the chosen bitmap; PictureInsertCallback puts the result at the
	 * caret. If opening it fails, a toast is shown instead.
	 */
	void setpics(Bitmap selectionBitmap) {
		try {
			pictureDialog = new ImageScaleDialog(context, selectionBitmap, new PictureInsertCallback(this));
			pictureDialog.show();
		} catch (Throwable t) {
			Toast.makeText(context, "Error while adding the picture please try again", Toast.LENGTH_LONG).show();
		}
	}

	// ---------------------------------------------------------------- speech

	void toggleTts() {
		if (speechEngine == null) {
			speechEngine = new TextToSpeech(context, new TtsInitListener(this));
		} else {
			speechEngine.stop();
			speechEngine.shutdown();
			speechEngine = null;
			pageView.clearSpeechSpans();
		}
	}

	/** Reads the shown page aloud from the caret's paragraph on. */
	void speakDocument() {
		StringBuilder text = new StringBuilder();
		for (int i = pageView.currentPageIndex; i < pageView.layouts.size(); i++)
			text.append(((android.text.Layout) pageView.layouts.get(i)).getText()).append('\n');
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "page" + pageView.pageIndex);
		speechEngine.speak(text.toString(), TextToSpeech.QUEUE_FLUSH, params);
		new SpeechWaitThread(this).start();
	}

	// ---------------------------------------------------------------- DocxContent

	/** Frees the document: pages, caches, dialogs and the speech engine. */
	public void reset() {
		if (speechEngine != null) {
			speechEngine.shutdown();
			speechEngine = null;
		}
		for (Object b : pageMap.values())
			((PageBlock) b).release();
		pageMap.clear();
		lines.clear();
		// The header/footer editor shares the document's bookmarks, comments and notes.
		if (this == instance) {
			bookmarks.clear();
			commentSpans.clear();
			fontCache.clear();
			styleCache.clear();
		}
		if (pageView != null)
			pageView.recycle();
		host = null;
		if (instance == this)
			instance = null;
		if (parentInstance == this)
			parentInstance = null;
	}

	/** Pictures met by the last getTextAndSpans, in run offset order. */
	private final ArrayList<Bitmap> exportImages = new ArrayList<Bitmap>();

	public float getWidth(int i) {
		return exportImages.get(i).getWidth();
	}

	public byte[] getBytes2(int i, int pageNo) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		exportImages.get(i).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Left, top, right and bottom margins, page width and height, 1 and column spacing, in inches. */
	public float[] getWidths() {
		float dpi = pageView.xdpi;
		return new float[] {pageView.leftPadding / dpi, pageView.clipTop / dpi, pageView.paddingRight / dpi,
				pageView.bottomMargin / dpi, pageView.viewWidth / dpi, pageView.bottomOffset / dpi, 1, 0};
	}

	public float getHeight2(int i) {
		return exportImages.get(i).getHeight();
	}

	public String getBg() {
		return String.format("%06X", pageView.backgroundColor & 0xFFFFFF);
	}

	public String[] getDocumentProp() {
		return fontNames;
	}

	/** Every page's paragraphs as lists of TextStyle runs, a table as an OwnerList. */
	public ArrayList getTextAndSpans() {
		exportImages.clear();
		ArrayList paragraphs = new ArrayList();
		for (short i = 1; i <= pageMap.size(); i++) {
			PageBlock block = page(i);
			for (int l = 0; l < block.layouts.size(); l++) {
				Object layout = block.layouts.get(l);
				if (layout instanceof Grid)
					paragraphs.add(new OwnerList((Grid) layout));
				else
					addParagraphs(paragraphs, (SpannableStringBuilder) ((android.text.Layout) layout).getText(),
							l < block.gaps.size() ? (Float) block.gaps.get(l) : pageView.defaultSpacing);
			}
		}
		return paragraphs;
	}

	public ArrayList getfooter() {
		ArrayList paragraphs = new ArrayList();
		if (pageView.bottomLayout != null)
			addParagraphs(paragraphs, (SpannableStringBuilder) pageView.bottomLayout.getText(), pageView.defaultSpacing);
		return runs(paragraphs);
	}

	public ArrayList getheader() {
		ArrayList paragraphs = new ArrayList();
		if (pageView.displayLayout != null)
			addParagraphs(paragraphs, (SpannableStringBuilder) pageView.displayLayout.getText(), pageView.defaultSpacing);
		return runs(paragraphs);
	}

	/**
	 * Header or footer paragraphs as the writers take them: one list of runs, each paragraph's
	 * last run ending in a blank line.
	 */
	private static ArrayList runs(ArrayList paragraphs) {
		ArrayList runs = new ArrayList();
		for (Object paragraph : paragraphs) {
			runs.addAll((ArrayList) paragraph);
			((TextStyle) runs.get(runs.size() - 1)).text += "\n\n";
		}
		return runs;
	}

	/**
	 * Splits text at each newline into paragraphs and each paragraph at every span start and end
	 * into TextStyle runs, each with the styles of the spans over it; spacing is the space after
	 * the paragraph in pixels.
	 */
	private void addParagraphs(ArrayList paragraphs, SpannableStringBuilder text, float spacing) {
		String plain = text.toString();
		int start = 0;
		do {
			int end = plain.indexOf('\n', start);
			if (end == -1)
				end = plain.length();
			ArrayList paragraph = new ArrayList();
			int pos = start;
			do {
				int next = text.nextSpanTransition(pos, end, Object.class);
				TextStyle run = new TextStyle();
				run.fontName = "default";
				run.spacing = spacing;
				run.text = plain.substring(pos, next);
				for (Object span : text.getSpans(pos, next, Object.class)) {
					if (text.getSpanStart(span) == text.getSpanEnd(span) || text.getSpanEnd(span) == pos && next > pos)
						continue;
					if (span instanceof AbsoluteSizeSpan)
						run.format = (short) ((AbsoluteSizeSpan) span).getSize();
					else if (span instanceof ForegroundColorSpan)
						run.foregroundColor = ((ForegroundColorSpan) span).getForegroundColor();
					else if (span instanceof BackgroundColorSpan)
						run.backgroundColor = ((BackgroundColorSpan) span).getBackgroundColor();
					else if (span instanceof StyleSpan) {
						run.bold |= ((StyleSpan) span).getStyle() == Typeface.BOLD;
						run.italic |= ((StyleSpan) span).getStyle() == Typeface.ITALIC;
					} else if (span instanceof StrikethroughSpan)
						run.strike = true;
					else if (span instanceof URLSpan)
						run.borderColor = ((URLSpan) span).getURL();
					else if (span instanceof comment)
						run.fillType = ((comment) span).commentId;
					else if (span instanceof UnderlineSpan)
						run.underlined = true;
					else if (span instanceof NamedValue)
						run.underlineStyle = ((NamedValue) span).type;
					else if (span instanceof SubscriptSpan)
						run.doubleUnderline = true;
					else if (span instanceof SuperscriptSpan)
						run.superscript = true;
					else if (span instanceof AlignmentSpan.Standard)
						run.alignment = TextStyle.alignmentToCode(((AlignmentSpan.Standard) span).getAlignment());
					else if (span instanceof LeadingMarginSpan.Standard)
						run.leftWidth = ((LeadingMarginSpan.Standard) span).getLeadingMargin(true) / pageView.xdpi;
					else if (span instanceof listSpan) {
						run.shadow = true;
						run.emphasis = (short) ((listSpan) span).style;
					} else if (span instanceof typeFaceSpan)
						run.fontName = ((typeFaceSpan) span).fontName.replace(".ttf", "");
					else if (span instanceof ImageSpan && ((ImageSpan) span).getDrawable() instanceof BitmapDrawable) {
						run.locked = true;
						run.offset = new Point(exportImages.size(), 0);
						exportImages.add(((BitmapDrawable) ((ImageSpan) span).getDrawable()).getBitmap());
					}
				}
				if (run.format == 0)
					run.format = PageView.defaultFontSize;
				paragraph.add(run);
				pos = next;
			} while (pos < end);
			paragraphs.add(paragraph);
			start = end + 1;
		} while (start <= plain.length());
	}
}
