package sibling.Office.pro;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import sibling.Office.dialog.AnchorPoint;
import sibling.Office.dialog.EditMenu;
import sibling.Office.dialog.OnActionListener;
import sibling.Office.dialog.Run;
import android.graphics.Canvas;
import android.text.Spannable;
import android.view.MotionEvent;
import sibling.Office.dialog.ExtendedRecord;
import sibling.Office.dialog.FlaggedRecord;
import sibling.Office.dialog.FormatHistoryNode;
import sibling.Office.dialog.PositionedRecord;
import sibling.Office.dialog.SpanList;
import sibling.Office.dialog.StyledCharInsert;
import sibling.Office.dialog.TextBlock;
import sibling.Office.dialog.TextRun2;
import sibling.Office.dialog.UnderlineRun;
import sibling.Office.dialog.VisibilityRun;
import android.text.style.TabStopSpan;
import sibling.Office.dialog.FontNameRun;
import sibling.Office.dialog.LabelRun;
import sibling.Office.dialog.PaddingRun;
import sibling.Office.dialog.RichTextRun2;
import sibling.Office.dialog.SpacingRun;
import sibling.Office.dialog.SpanStyle;
import sibling.Office.dialog.Tagged;
import android.graphics.Color;
import sibling.Office.dialog.BorderRun;
import sibling.Office.dialog.BoldRun;
import sibling.Office.dialog.CompositeRun;
import sibling.Office.dialog.IndentRun;
import sibling.Office.dialog.ItalicRun;
import sibling.Office.dialog.LinkRun;
import sibling.Office.dialog.ActiveRecord;
import sibling.Office.dialog.CheckedRecord;
import sibling.Office.dialog.MarginRun;
import sibling.Office.dialog.MarkedRecord;
import sibling.Office.dialog.SelectedRecord;
import sibling.Office.dialog.SpanRun;
import android.text.style.LeadingMarginSpan;
import sibling.Office.dialog.SizedRun;
import sibling.Office.dialog.PositionedNode;
import doc.export.DocxContent;
import android.text.Spanned;
import android.widget.Toast;
import java.io.ByteArrayOutputStream;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.text.style.URLSpan;
import android.util.TypedValue;
import java.util.Calendar;
import java.util.Set;

public class PageView extends EditText
{
	/**
	 * A fraction of an inch times the horizontal dpi gives pixels: at xdpi 320 this is 48.9, cut
	 * to 48 by the short cast. Being static, it reads MainOffice.instance when the class is first
	 * initialized, so that instance must exist before PageView is first used.
	 */
	public static final short defaultFontSize = (short) (0.15277778f * MainOffice.instance.resources.getDisplayMetrics().xdpi);
	public float viewWidth;
	volatile Layout workLayout;
	protected DynamicLayout displayLayout;
	protected DynamicLayout bottomLayout;
	volatile Bitmap backBuffer;
	public short startLine;
	public short endLine;
	public short endOffset;
	public short caretPage;
	protected float leftPadding, clipTop, paddingRight, bottomMargin;
	public float leftInset, topInset, appliedRight, appliedBottom;
	protected short pendingAlignment, pendingIndent, pendingSpacing, pendingFormat;
	volatile ForegroundColorSpan foregroundSpan;
	volatile StrikethroughSpan strikeSpan;
	volatile UnderlineSpan underlineSpan;
	volatile StyleSpan boldSpan;
	volatile StyleSpan italicSpan;
	volatile AbsoluteSizeSpan sizeSpan;
	volatile ImageSpan imageSpan;
	volatile listSpan currentList;
	volatile BackgroundColorSpan backgroundSpan;
	volatile typeFaceSpan fontSpan;
	SuperscriptSpan superscriptSpan;
	SubscriptSpan subscriptSpan;
	public boolean scrollLocked;
	protected short cursorState;
	private Point touchPoint;
	private int hitIndex;
	private int scanIndex;
	private int scanEnd;
	private int loopIndex;
	private int lastLine;
	private short lastOffset;
	long lastTouchTime;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	boolean boldOn;
	boolean italicOn;
	boolean underlineOn;
	boolean strikeOn;
	boolean superscriptOn;
	boolean subscriptOn;
	boolean hasTextColor;
	boolean hasBgColor;
	boolean sizeSet;
	boolean fontSet;
	boolean listOn;
	boolean alignLeftOn;
	boolean alignCenterOn;
	boolean alignRightOn;
	boolean imageOn;
	boolean selecting;
	boolean dragging;
	public boolean zoomEnabled;
	private float moveX;
	private float moveY;
	private float pinchDistance;
	String fontName;
	char lastChar;
	private Paint cursorPaint;
	private int cursorColor;
	private short caretWidth;
	private boolean caretVisible;
	volatile boolean redrawPending;
	volatile boolean layoutDirty;
	volatile boolean scrolling;
	volatile boolean drawing;
	volatile short pageIndex;
	String documentPath;
	float touchX;
	float touchY;
	volatile SpannableStringBuilder text = null;
	SpellChecker styleHelper = null;
	volatile boolean cursorOn = true;
	volatile boolean typing = false;
	volatile boolean zooming = false;
	volatile boolean pasting = false;
	volatile boolean editable = true;
	volatile boolean loading = false;
	volatile boolean saving = false;
	volatile short pageOffset = 0;
	volatile int lineIndex = 0;
	volatile short lineOffset = 0;
	volatile short charIndex = 0;
	public short firstVisiblePage = 0;
	public short lastVisiblePage = 0;
	public float zoom = 1.0f;
	float minZoom = 0.52f;
	public final float xdpi = MainOffice.instance.resources.getDisplayMetrics().xdpi;
	/**
	 * Instance fields initialize in the order written. xdpi must stay above this line, and this
	 * line above currentSpacing, or each would read 0. At xdpi 320 this is about 44.4 pixels.
	 */
	public final float defaultSpacing = 0.1388889f * xdpi;
	public float currentSpacing = defaultSpacing;
	final short scrollMargin;
	int fontSize;
	protected float extraSpacing;
	boolean autoScroll;
	private volatile boolean applying = false;
	public final float minScale = 8.3f, maxScale = 11.7f;

	long lastUpdateTime = 0;

	protected short blockStart = 0, blockEnd = 0;
	int textColor;
	int bgColor;
	int backgroundColor;
	private Bitmap cachedBitmap = null;
	String pendingText;
	protected spchSpan specialCharSpan;
	private byte dragMode;
	private Rect clipRect;
	protected int screenWidth;
	private boolean measured;
	boolean flinging;
	final Handler handler;

	/**
	 * new Boolean gives this view its own instance rather than the shared Boolean.TRUE.
	 */
	protected Boolean lock = new Boolean(true);
	Context context;
	private AnchorPoint caretController;
	protected boolean selectionActive;
	final boolean richTextEnabled;
	private Run actionHistory;
	private Run headNode;
	protected short blockIndent;
	public byte alignMode;
	public final float handleHalfWidth;
	public final float pageHeight;
	public volatile ArrayList<DynamicLayout> layouts;
	volatile ArrayList<Integer> pageHeights;
	protected ArrayList<Float> pageSpacings;
	volatile ArrayList<Integer> pageOffsets;
	public final TextPaint textPaint;
	protected volatile DynamicLayout currentLayout;
	int currentPageIndex;
	volatile Point scratchPoint;
	volatile Point boldRange;
	volatile Point italicRange;
	volatile Point underlineRange;
	volatile Point colorRange;
	volatile Point strikeRange;
	volatile Point caretAnchor;
	volatile Point markPoint;
	volatile Point backgroundRange;
	volatile Point dragPoint;
	volatile Point pageTouchOrigin;
	public short startOffset;
	final AlignmentSpan.Standard alignCenter;
	final AlignmentSpan.Standard alignCenter2;
	final AlignmentSpan.Standard alignEndSpan;
	final StrikethroughSpan defaultStrike;
	final UnderlineSpan defaultUnderline;
	final BoldSpan defaultBold;
	final StyleSpan defaultItalic;
	Hashtable fontCache;
	Hashtable colorCache;
	Hashtable colorSpans;
	Hashtable attributes;
	HashMap indentSpans;
	HashMap firstLineSpans;
	HashMap spanMap;
	final SuperscriptSpan superscriptTemplate;
	final SubscriptSpan subscriptTemplate;
	public OnActionListener container;
	private short pendingStart = 0;
	EditMenu renderer;
	/** The editor settings: capitalize after a sentence end, turn two spaces into ". ", and (1) reset the styles on a new paragraph. */
	public boolean autoCapitalize, doubleSpaceDot;
	public byte resetStyles;

    private int spanLayoutIndex;
    private short hitOffset;
    private boolean fontLoaded;
    volatile boolean dirty;
	volatile Point backgroundCaret;
    volatile boolean pendingRedraw = false;
    float baseHeight;
    float bottomOffset;
    volatile short boldStart = 0;
    volatile short lastIndex = 0;
    volatile short endSpan = 0;
    private short drawEndLine;
    private short drawStartLine;
    /** Text selection start x. */
    private float caretX;
    /** X position where text selection of last line ends. */
    private float dragEndX;
    volatile short markStart = 0;
    volatile short markEnd = 0;
    volatile short markLayout = 0;
    volatile boolean hasFirstLayout = false;
	volatile boolean debugBounds;
	volatile boolean fullWidth = true;            // true while the page margins are shown
	private boolean formatting;
	float baseWidth;
	volatile boolean isTracking = false;
	volatile short endLine3 = 0;
	public short firstIndex = 0;
	public short lastIndex2 = 0;
        private int drawIndex;
	boolean linkClicked = false;
	boolean autoScroll2 = false;
	boolean footnoteMode = false;
	public boolean outlineEnabled = false;
	private short endLine2;
	private float caretY;
	private float dragEndY;
	private float handleX;
	private float handleY;
	boolean listBreakPending;
	boolean imagePending;
	boolean dragStart;
	volatile boolean dragActive;
	private String searchDoc;
    private short cursorLine;
    private float cursorX;
    volatile boolean drawHandles;
    volatile short buttonState = 0;
    private byte zoomIndicatorTicks;
	/** List style used for new list spans. */
	public short listStyle;
	volatile boolean isSticky = false;
	volatile boolean saved = true;
	volatile boolean commentEditing;
	volatile boolean pendingRewire;
	volatile short endIndex;
	String fontKey;

	public PageView(Context context, boolean inlineMode, float viewWidth_, float leftPadding_, float clipTop_, float paddingRight_,
					float bottomMargin_, float appliedRight_, AnchorPoint container, int accentColor)
	{
		super(context);
		this.scrollMargin = 30;
		this.fontSize = defaultFontSize;
		this.extraSpacing = 1.0f;
		this.autoScroll = true;
		// Opaque black, matching the paint color set below.
		this.textColor = 0xFF000000;
		// -1 is 0xFFFFFFFF, opaque white, the same value that is set again below.
		this.bgColor = -1;
		this.backgroundColor = -1;
		this.pendingText = null;
		this.specialCharSpan = null;
		this.dragMode = 0;
		this.clipRect = new Rect();
		this.screenWidth = MainOffice.instance.resources.getDisplayMetrics().widthPixels;
		this.measured = false;
		this.flinging = false;
		this.handler = new UiHandler(this);
		this.context = context;
		this.caretController = container;
		this.selectionActive = false;
		this.richTextEnabled = inlineMode;

		// Initialize History
		this.actionHistory = new Run();
		// History starts as a single node that is both the current entry and the head.
		this.headNode = this.actionHistory;

		this.blockIndent = 0;
		this.alignMode = 0;

		// Initialize Padding
		if (viewWidth_ == 0) setMargins(0, 0, 0, 0, 0, 0);
		else setMargins(clipTop_, paddingRight_, bottomMargin_, appliedRight_, viewWidth_, leftPadding_);

		// Load the pointer handle bitmap
		Matrix flip = new Matrix();
		cachedBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.raw.pointercur);
		// The matrix has no transform set, so the copy keeps the decoded size and orientation.
		cachedBitmap = Bitmap.createBitmap(cachedBitmap, 0, 0, cachedBitmap.getWidth(), cachedBitmap.getHeight(), flip, false);
		// Integer division happens before the float cast, so a width of 45 gives 22.0, not 22.5.
		handleHalfWidth = (float) (cachedBitmap.getWidth() / 2);
		// Holds the height of the handle bitmap, not a measured page.
		pageHeight = (float) cachedBitmap.getHeight();

		// Configure
		setInputType(0);
		setKeyListener(new EditorKeyListener2(this));
		setOnEditorActionListener(new EnterKeyListener(this));
		setOnTouchListener(new ViewTouchListener(this));
		setMovementMethod(null);  // Disable default movement
		setSingleLine(false);
		this.bgColor = 0xFFFFFFFF;
		setBackgroundColor(0xFFFFFFFF);
		setGravity(Gravity.TOP);
		setLinksClickable(true);

		new RedrawThread(this);
		// Initialize Data
		this.text = new SpannableStringBuilder();
		// These four lists run in parallel: index i of each describes page i, so they must grow
		// and shrink together.
		layouts = new ArrayList<DynamicLayout>();
		pageHeights = new ArrayList<Integer>();
		pageSpacings = new ArrayList<Float>();
		pageOffsets = new ArrayList<Integer>();

		textPaint = new TextPaint();
		this.textPaint.setAntiAlias(true);
		this.textPaint.setTextSize(defaultFontSize);
		this.textPaint.setFilterBitmap(true);
		this.textPaint.setColor(0xFF000000);
		this.textPaint.setStrokeWidth(2);

		Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
		// The text width is viewWidth less leftPadding and paddingRight, truncated to int; for
		// example 1000 - 60 - 60 gives 880. It reads those fields as they stand after the margin
		// call above. Line spacing is a 1x multiplier plus extraSpacing pixels.
		this.layouts.add(this.currentLayout = new BorderDynamicLayout(this.text, this.textPaint,
		                                    (int) (this.viewWidth - this.leftPadding - this.paddingRight),
		                                    alignment, 1f, this.extraSpacing, false));

		// Taken while the text is still empty, so this is the height of an empty layout. The first
		// page starts at offset 0.
		this.pageHeights.add(this.currentLayout.getHeight());
		this.pageOffsets.add(0);
		currentPageIndex = 0;
		this.pageSpacings.add(this.currentSpacing);

		// Initialize Pools
		scratchPoint = new Point();
		// Each is created once and reused as a holder; for example, colorRange.y and
		// backgroundRange.y keep a span end while a span is split.
		boldRange = new Point();
		italicRange = new Point();
		underlineRange = new Point();
		colorRange = new Point();
		strikeRange = new Point();
		caretAnchor = new Point();
		markPoint = new Point();
		backgroundRange = new Point();
		dragPoint = new Point();
		pageTouchOrigin = new Point();
		backgroundCaret = new Point();

		// Initialize Properties
		setFocusable(true);
		// The id works out to 975824.
		setId(976000 - 176);
		setEnabled(true);
		System.gc();
		initCursorPaint(accentColor);
		// Stays -1 until a selection start is set. The span helpers above use startOffset as an
		// index into a line's text.
		this.startOffset = -1;
		// Despite the names, alignCenter holds ALIGN_NORMAL, alignCenter2 holds ALIGN_CENTER and
		// alignEndSpan holds ALIGN_OPPOSITE.
		this.alignCenter = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL);
		this.alignCenter2 = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
		this.alignEndSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
		this.defaultStrike = new StrikethroughSpan();
		this.defaultUnderline = new UnderlineSpan();
		this.defaultBold = new BoldSpan(Typeface.BOLD);
		this.defaultItalic = new StyleSpan(Typeface.ITALIC);
		this.fontCache = new Hashtable();
		this.colorCache = new Hashtable();
		this.colorSpans = new Hashtable();
		this.attributes = new Hashtable();
		this.indentSpans = new HashMap();
		this.firstLineSpans = new HashMap();
		this.spanMap = new HashMap();

		this.superscriptTemplate = new SuperscriptSpan();
		this.subscriptTemplate = new SubscriptSpan();

		this.container = new EditActionHandler(this);
		this.blockStart = pendingStart = 0;
		// Runs only after the page lists, paint, span templates and maps above exist.
		relayoutCurrent();
		this.renderer = new EditMenu(new ControllerCallback(this));
	}

	/**
	 * Reports whether any footnote or endnote span touches the selection. It checks from
	 * startOffset to the end of startLine, every line in between in full, and endLine up to
	 * endOffset. startLine and endLine must be valid indexes into layouts, with startLine not
	 * after endLine.
	 */
	private boolean hasNotesInRange()
	{
		// Check notes in startLine after startOffset
		if (((SpannableStringBuilder) this.layouts.get(this.startLine).getText()).getSpans(this.startOffset, this.layouts.get(this.startLine).getText().length(), footnote.class).length > 0) return true;
		if (((SpannableStringBuilder) this.layouts.get(this.startLine).getText()).getSpans(this.startOffset, this.layouts.get(this.startLine).getText().length(), endnote.class).length > 0) return true;
		// Check full middle lines
		for (int i = this.startLine + 1; i < this.endLine; i++)
		{
			if (((SpannableStringBuilder) this.layouts.get(i).getText()).getSpans(0, this.layouts.get(i).getText().length(), footnote.class).length > 0) return true;
			if (((SpannableStringBuilder) this.layouts.get(i).getText()).getSpans(0, this.layouts.get(i).getText().length(), endnote.class).length > 0) return true;
		}
		// Check endLine before endOffset
		if (((SpannableStringBuilder) this.layouts.get(this.endLine).getText()).getSpans(0, this.endOffset, footnote.class).length > 0) return true;
		if (((SpannableStringBuilder) this.layouts.get(this.endLine).getText()).getSpans(0, this.endOffset, endnote.class).length > 0) return true;
		return false;
	}
	/**
	 * Checks only startLine between startOffset and endOffset, so it fits a selection that stays
	 * on one line.
	 */
	private boolean hasNotesAtSelection()
	{
		if (((SpannableStringBuilder) this.layouts.get(this.startLine).getText()).getSpans(this.startOffset, this.endOffset, footnote.class).length > 0) return true;
		if (((SpannableStringBuilder) this.layouts.get(this.startLine).getText()).getSpans(this.startOffset, this.endOffset, endnote.class).length > 0) return true;
		return false;
	}
	/**
	 * Clears foreground color from the selection startOffset..endOffset and keeps the color on
	 * text outside it. Only the first span that getSpans returns is handled on each line. An
	 * enclosing span is split in two, and a span wholly inside the selection is removed. Every
	 * text read here must be a SpannableStringBuilder or the casts fail.
	 */
	private void applyForegroundColor ()
	{
		if (this.layouts.get(this.startLine) instanceof Grid)
		{
			// A Grid is edited through getCurrentText rather than getText. Only
			// startOffset..endOffset of that text is touched, even when endLine differs from
			// startLine.
			SpannableStringBuilder stringBuilder = (SpannableStringBuilder) ((Grid) this.layouts.get(this.startLine)).getCurrentText();
			Object[] spans = stringBuilder.getSpans(this.startOffset, this.endOffset, ForegroundColorSpan.class);
			// With no color span in the selection, the text is left unchanged.
			if (spans.length == 0) return;
			Object span = spans[0];
			if (stringBuilder.getSpanStart(span) < this.startOffset)
			{
			    if (stringBuilder.getSpanEnd(span) > this.endOffset)
			    {
			        // Read the old end before trimming, because once the span is cut back to
			        // startOffset, getSpanEnd reports the new end. Example: a span over 2..20 with
			        // a selection of 5..10 becomes 2..5, plus a new span of the same color over
			        // 10..20.
			        this.colorRange.y = stringBuilder.getSpanEnd(span);
			        // Flag 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE. Text typed at the end of a
			        // trimmed span takes its color, and text typed at its start does not.
			        stringBuilder.setSpan(span, stringBuilder.getSpanStart(span), this.startOffset, 33);
			        this.foregroundSpan = new ForegroundColorSpan(((ForegroundColorSpan)span).getForegroundColor());
			        stringBuilder.setSpan(this.foregroundSpan, this.endOffset, this.colorRange.y, 33);
			    } else stringBuilder.setSpan(span, stringBuilder.getSpanStart(span), this.startOffset, 33);
			} else if (stringBuilder.getSpanEnd(span) > this.endOffset) stringBuilder.setSpan(span, this.endOffset, stringBuilder.getSpanEnd(span), 33);
			else stringBuilder.removeSpan(span);
		}
		else
		{
			// Across several lines, the first line keeps color only before startOffset. Lines
			// strictly between lose their first color span. The last line keeps color only from
			// endOffset on.
			if (this.startLine != this.endLine)
			{
		        Object [] spans = (((SpannableStringBuilder)this.layouts.get(this.startLine).getText())).getSpans(this.startOffset, ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).length(), ForegroundColorSpan.class);
		        if (spans.length != 0)
		        {
		            Object span = spans[0];
		            if (((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).getSpanStart(span) < this.startOffset) ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).setSpan(span, ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).getSpanStart(span), this.startOffset, 33);
		            else ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).removeSpan(span);
		        }
		        for (this.loopIndex = this.startLine + 1; this.loopIndex < this.endLine; ++this.loopIndex)
		        {
		            spans = (((SpannableStringBuilder)this.layouts.get(this.loopIndex).getText())).getSpans(0, ((SpannableStringBuilder)this.layouts.get(this.loopIndex).getText()).length(), ForegroundColorSpan.class);
		            if (spans.length == 0) continue;
		            Object span = spans[0];
		            ((SpannableStringBuilder)this.layouts.get(this.loopIndex).getText()).removeSpan(span);
		        }
		        spans = (((SpannableStringBuilder)this.layouts.get(this.endLine).getText())).getSpans(0, this.endOffset, ForegroundColorSpan.class);
		        if (spans.length == 0) return;
		        Object span = spans[0];
		        if (((SpannableStringBuilder)this.layouts.get(this.endLine).getText()).getSpanEnd(span) > this.endOffset)
		        {
		            ((SpannableStringBuilder)this.layouts.get(this.endLine).getText()).setSpan(span, this.endOffset, ((SpannableStringBuilder)this.layouts.get(this.endLine).getText()).getSpanEnd(span), 33);
		        } else ((SpannableStringBuilder)this.layouts.get(this.endLine).getText()).removeSpan(span);
		        return;
			}
		    // Same-line case, following the same split rule as the Grid branch above.
		    Object[] spans = (((SpannableStringBuilder)this.layouts.get(this.startLine).getText())).getSpans(this.startOffset, this.endOffset, ForegroundColorSpan.class);
		    if (spans.length != 0)
		    {
		        Object span = spans[0];
		        if (((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).getSpanStart(span) < this.startOffset)
		        {
		            if (((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).getSpanEnd(span) > this.endOffset)
		            {
		                this.colorRange.y = ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).getSpanEnd(span);
		                ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).setSpan(span, ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).getSpanStart(span), this.startOffset, 33);
		                this.foregroundSpan = new ForegroundColorSpan(((ForegroundColorSpan)span).getForegroundColor());
		                ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).setSpan(this.foregroundSpan, this.endOffset, this.colorRange.y, 33);
		            }
		            else
		            {
		                ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).setSpan(span, ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).getSpanStart(span), this.startOffset, 33);
		            }
		        }
		        else if (((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).getSpanEnd(span) > this.endOffset)
		        {
		            ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).setSpan(span, this.endOffset, ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).getSpanEnd(span), 33);
		        }
		        else
		        {
		            ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).removeSpan(span);
		        }
		    }
		}
	}

	/**
	 * Mirrors applyForegroundColor for BackgroundColorSpan. Here backgroundRange.y holds the old
	 * span end during a split.
	 */
	private void applyBackgroundColor ()
	{
	    if (this.layouts.get(this.startLine) instanceof Grid)
	    {
	        SpannableStringBuilder stringBuilder = (SpannableStringBuilder)((Grid)this.layouts.get(this.startLine)).getCurrentText();
	        Object[] spans = stringBuilder.getSpans(this.startOffset, this.endOffset, BackgroundColorSpan.class);
	        if (spans.length == 0) return;
	        Object span = spans[0];
	        if (stringBuilder.getSpanStart(span) < this.startOffset)
	        {
	            if (stringBuilder.getSpanEnd(span) > this.endOffset)
	            {
	                // As in the foreground case, the end must be read before the span is trimmed.
	                this.backgroundRange.y = stringBuilder.getSpanEnd(span);
	                stringBuilder.setSpan(span, stringBuilder.getSpanStart(span), this.startOffset, 33);
	                this.backgroundSpan = new BackgroundColorSpan(((BackgroundColorSpan)span).getBackgroundColor());
	                stringBuilder.setSpan(this.backgroundSpan, this.endOffset, this.backgroundRange.y, 33);
	            } else stringBuilder.setSpan(span, stringBuilder.getSpanStart(span), this.startOffset, 33);
	        } else if (stringBuilder.getSpanEnd(span) > this.endOffset) stringBuilder.setSpan(span, this.endOffset, stringBuilder.getSpanEnd(span), 33);
	        else stringBuilder.removeSpan(span);
	    } else {
	        if (this.startLine != this.endLine)
	        {
	            Object [] spans = (((SpannableStringBuilder)this.layouts.get(this.startLine).getText())).getSpans(this.startOffset, ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).length(), BackgroundColorSpan.class);
	            if (spans.length != 0)
	            {
	                Object span = spans[0];
	                if (((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).getSpanStart(span) < this.startOffset) ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).setSpan(span, ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).getSpanStart(span), this.startOffset, 33);
	                else ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).removeSpan(span);
	            }
	            for (this.loopIndex = this.startLine + 1; this.loopIndex < this.endLine; ++this.loopIndex)
	            {
	                spans = (((SpannableStringBuilder)this.layouts.get(this.loopIndex).getText())).getSpans(0, ((SpannableStringBuilder)this.layouts.get(this.loopIndex).getText()).length(), BackgroundColorSpan.class);
	                if (spans.length == 0) continue;
	                Object span = spans[0];
	                ((SpannableStringBuilder)this.layouts.get(this.loopIndex).getText()).removeSpan(span);
	            }
	            spans = (((SpannableStringBuilder)this.layouts.get(this.endLine).getText())).getSpans(0, this.endOffset, BackgroundColorSpan.class);
	            if (spans.length == 0) return;
	            Object span = spans[0];
	            if (((SpannableStringBuilder)this.layouts.get(this.endLine).getText()).getSpanEnd(span) > this.endOffset) ((SpannableStringBuilder)this.layouts.get(this.endLine).getText()).setSpan(span, this.endOffset, ((SpannableStringBuilder)this.layouts.get(this.endLine).getText()).getSpanEnd(span), 33);
	            else ((SpannableStringBuilder)this.layouts.get(this.endLine).getText()).removeSpan(span);
	            return;
	        }
	        Object[] spans = (((SpannableStringBuilder)this.layouts.get(this.startLine).getText())).getSpans(this.startOffset, this.endOffset, BackgroundColorSpan.class);
	        if (spans.length != 0)
	        {
	            Object span = spans[0];
	            if (((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).getSpanStart(span) < this.startOffset)
	            {
	                if (((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).getSpanEnd(span) > this.endOffset)
	                {
	                    this.backgroundRange.y = ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).getSpanEnd(span);
	                    ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).setSpan(span, ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).getSpanStart(span), this.startOffset, 33);
	                    this.backgroundSpan = new BackgroundColorSpan(((BackgroundColorSpan)span).getBackgroundColor());
	                    ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).setSpan(this.backgroundSpan, this.endOffset, this.backgroundRange.y, 33);
	                } else {
	                    ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).setSpan(span, ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).getSpanStart(span), this.startOffset, 33);
	                }
	            } else if (((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).getSpanEnd(span) > this.endOffset) {
	                ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).setSpan(span, this.endOffset, ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).getSpanEnd(span), 33);
	            } else {
	                ((SpannableStringBuilder)this.layouts.get(this.startLine).getText()).removeSpan(span);
	            }
	        }
	    }
	}

	// Finds the page whose vertical range holds the given y position
	private short pageIndexAt (float f)
	{
	    // Page i covers y from pageOffsets[i] + topInset up to, but not including, pageOffsets[i +
	    // 1] + topInset. Offsets must rise, and there must be at least as many of them as layouts.
	    // Example: offsets 0, 1000, 2000 with topInset 50 give page 1 for y 1200.
	    hitIndex = 0;
	    if (hitIndex < this.layouts.size() - 1)
	    {
	        do
	        {
	        	if (this.pageOffsets.get(hitIndex) + this.topInset <= f && f < this.pageOffsets.get(hitIndex + 1) + this.topInset) return (short)hitIndex;
	        }
	        while (++hitIndex < this.layouts.size() - 1);
	    }
	    // When no page matched, a y at or past the last page start gives the last page, and
	    // anything above the first page gives 0. With offsets 0, 1000, 2000 and topInset 50, y
	    // 5000 gives 2 and y 30 gives 0. With a single page the loop is skipped.
	    return this.pageOffsets.get(hitIndex) + this.topInset <= f ? (short)(this.layouts.size() - 1) : (short)0;
	}


    private void recordSpanInsert(byte before, short start, short end, short length, SpannableStringBuilder range, CharSequence sequence) {
        // Nothing is recorded while applying is set, so changes made during that time leave the
        // history chain untouched.
        if (!applying) {
            // before=1 adds to the head TextBlock, 0 starts a new TextBlock, and any other value
            // appends to the head and then calls trimHistory. For 1 and other values, the head
            // must already be a TextBlock or the cast fails.
            switch (before) {
                case 1:
                    ((TextBlock) (actionHistory)).spans.insertSpan(start, end, length, range);
                    break;
                case 0:
                    // Java assigns right to left: the old head gets the new node as its extra, the
                    // new node receives the old head as its back link, and only then does
                    // actionHistory move to the new node. The same idiom appears wherever a record
                    // is added.
                    actionHistory = actionHistory.extra = new TextBlock(pageIndex, start,
                            new TextRun2(pageIndex, startLine, startOffset, sequence, null),
                            new SpanList(pageIndex, start, end, length, range, null),
                            actionHistory
                    );
                    break;
                default:
                    ((TextBlock) (actionHistory)).spans.appendSpan(start, end, length, range);
                    trimHistory();
            }
        }
    }

    private void recordSpanInsert(byte before, short start, short end, short length, CharSequence range) {
        if (!applying) {
            // Same codes as the TextBlock overload, but the head must be a SpanList for codes
            // other than 0.
            switch (before) {
                case 1:
                    ((SpanList) actionHistory).insertSpan(start, end, length, range);
                    break;
                case 0:
                    actionHistory = actionHistory.extra = new SpanList(pageIndex, start, end, length, range, actionHistory);
                    break;
                default:
                    ((SpanList) actionHistory).appendSpan(start, end, length, range);
                    trimHistory();
            }
        }
    }

    private void recordTypedChar(char ch) {
        if (!applying) {
            trimHistory();
            if (currentLayout instanceof Grid) {
                // Each typed character stores a snapshot of the current formatting. The font name
                // is kept only when fontSet is on and fontSpan exists, otherwise null. Table
                // blocks also store the current row and column.
                actionHistory = actionHistory.extra = new StyledCharInsert(pageIndex, (short) currentPageIndex, endOffset, (byte) 0, ch, boldOn, italicOn,
                        underlineOn, strikeOn, subscriptOn, superscriptOn, textColor, bgColor, (short) fontSize, fontSet && fontSpan != null ? fontSpan.fontName : null, ((Grid) currentLayout).curRow, ((Grid) currentLayout).curCol, actionHistory);
            } else {
                actionHistory = actionHistory.extra = new FormatHistoryNode(pageIndex, (short) currentPageIndex, endOffset, (byte) 0, ch, boldOn, italicOn,
                        underlineOn, strikeOn, subscriptOn, superscriptOn, textColor, bgColor, (short) fontSize, fontSet && fontSpan != null ? fontSpan.fontName : null, actionHistory);
            }
        }
    }

    private void markSpan(int p, int length) {
        spchSpan customSpan = new spchSpan();
        // The marker covers offsets p to p+length.
        text.setSpan(customSpan, p, p + length, Spannable.SPAN_COMPOSING);
    }

    private void drawEndnotes(Canvas canvas) {
        SpannableStringBuilder spans = new SpannableStringBuilder();
        // Entries are read from key 1 up to and including styleCache.size(). Each one becomes a
        // superscript marker, then its text and a newline.
        for (byte i = 1; i < DocxContent.styleCache.size() + 1; i++) {
            int rangeBegin = spans.length();
            spans.append(listSpan.toLowerRoman(((endnote) DocxContent.styleCache.get(i)).index));
            spans.setSpan(new SuperscriptSpan(), rangeBegin, spans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spans.append(((endnote) DocxContent.styleCache.get(i)).layout.getText() + "\n");
        }
        // Width and alignment come from the first layout, so the notes wrap like the document's
        // first block.
        final DynamicLayout yourBorderDynamicLayout = new BorderDynamicLayout(
                spans, textPaint, (((DynamicLayout) layouts.get(0)).getWidth()), (((DynamicLayout) layouts.get(0)).getAlignment()), 1.0f, 0, true);
        // The canvas moves down by the notes' own height. The separator, a quarter of the canvas
        // width, is then drawn at the new origin, with the notes below it.
        canvas.translate(0, yourBorderDynamicLayout.getHeight());
        canvas.drawLine(0, 0, canvas.getWidth() / 4, 0, textPaint);
        yourBorderDynamicLayout.draw(canvas);
    }

    private void recordButtonChange(short swithcedOn) {
        if (applying) {
            if (actionHistory instanceof PositionedRecord) {
                // While a record is being applied, its stored value picks which button state (60,
                // 62 or anything else as 61) is restored. The record is then overwritten with
                // swithcedOn, so the next application restores the other state.
                if (((PositionedRecord) actionHistory).sValue == 60) {
                    DocumentView.instance.setbut(60);
                } else if (((PositionedRecord) actionHistory).sValue == 62) {
                    DocumentView.instance.setbut(62);
                } else {
                    DocumentView.instance.setbut(61);
                }
                ((PositionedRecord) actionHistory).sValue = swithcedOn;
            }
            if (actionHistory instanceof ExtendedRecord) {
                if (((ExtendedRecord) actionHistory).sValue == 60) {
                    DocumentView.instance.setbut(60);
                } else if (((ExtendedRecord) actionHistory).sValue == 62) {
                    DocumentView.instance.setbut(62);
                } else {
                    DocumentView.instance.setbut(61);
                }
                ((ExtendedRecord) actionHistory).sValue = swithcedOn;
            }
        } else {
            trimHistory();
            if (currentLayout instanceof Grid) {
                actionHistory = actionHistory.extra = new ExtendedRecord(pageIndex, (short) currentPageIndex, ((Grid) currentLayout).curRow, ((Grid) currentLayout).curCol, swithcedOn, actionHistory);
            } else {
                actionHistory = actionHistory.extra = new PositionedRecord(pageIndex, (short) currentPageIndex, swithcedOn, actionHistory);
            }
        }
    }

    // Moves the caret one character, or grows/shrinks the selection when isAhead is set.
    synchronized void extendSelection(boolean isAhead) {
        if (isAhead) {
            // A paragraph direction of 1 is left to right, where "ahead" means a higher offset. In
            // other paragraphs the ahead key walks toward offset 0.
            if (currentLayout.getParagraphDirection(currentLayout.getLineForOffset(endOffset)) == 1) {
                if (selecting) {
                    // fontLoaded records which end the selection grew from: true when it started
                    // forward, false when it started backward. Moving against that direction
                    // shrinks the selection from the start side.
                    if (!fontLoaded) {
                        if (startLine == endLine) {
                            startOffset += 1;
                            // When the two ends meet, the selection collapses back to a plain
                            // caret on endLine.
                            if (endOffset == startOffset) {
                                selecting = false;
                                currentLayout = (DynamicLayout) (layouts.get(currentPageIndex = endLine));
                                text = (SpannableStringBuilder) currentLayout.getText();
                                refreshSpans(endOffset, false);
                                return;
                            }
                            updateSelectionCaret();
                            return;
                        }
                        // The start moves past the end of its layout to offset 0 of the next one.
                        if (startOffset < ((DynamicLayout) (layouts.get(startLine))).getText().length()) {
                            startOffset += 1;
                        } else {
                            startOffset = 0;
                            startLine++;
                        }
                        updateSelectionCaret();
                        return;
                    }
                } else {
                    // Without a selection, the end is resynced to the caret's layout before it is
                    // extended.
                    endLine = (short) currentPageIndex;
                }

                if (((DynamicLayout) (layouts.get(endLine))).getText().length() > endOffset) {
                    if (!selecting) {
                        selecting = true;
                        fontLoaded = true;
                        startLine = endLine = (short) currentPageIndex;
                        startOffset = endOffset;
                    }
                    endOffset += 1;
                    updateSelectionCaret();
                } else if (layouts.size() > endLine + 1) {
                    // The caret never crosses into or out of a Grid with these keys.
                    if (layouts.get(endLine) instanceof Grid || layouts.get(endLine + 1) instanceof Grid) {
                        return;
                    }
                    currentLayout = (DynamicLayout) (layouts.get(currentPageIndex = ++endLine));
                    endOffset = 0;
                    text = (SpannableStringBuilder) currentLayout.getText();
                    if (selecting) {
                        updateSelectionCaret();
                    } else {
                        refreshSpans(endOffset, false);
                    }
                }
            } else {
                if (selecting) {
                    if (fontLoaded) {
                        if (startLine == endLine) {
                            startOffset -= 1;
                            if (endOffset == startOffset) {
                                selecting = false;
                                currentLayout = (DynamicLayout) (layouts.get(currentPageIndex = endLine));
                                text = (SpannableStringBuilder) currentLayout.getText();
                                refreshSpans(endOffset, false);
                                return;
                            }
                            updateSelectionCaret();
                            return;
                        }
                        if (startOffset > 0) {
                            startOffset -= 1;
                        } else {
                            startLine--;
                            startOffset = (short) ((DynamicLayout) (layouts.get(startLine))).getText().length();
                        }
                        updateSelectionCaret();
                        return;
                    }
                } else {
                    // Without a selection, the start begins at the caret so the backward extension
                    // grows from there.
                    startOffset = endOffset;
                }
                if (startOffset > 0) {
                    if (!selecting) {
                        selecting = true;
                        fontLoaded = false;
                        startLine = endLine = (short) currentPageIndex;
                    }
                    startOffset -= 1;
                    updateSelectionCaret();
                } else if (currentPageIndex > 0) {
                    if (currentLayout instanceof Grid || layouts.get(currentPageIndex - 1) instanceof Grid) {
                        return;
                    }
                    currentLayout = (DynamicLayout) (layouts.get(--currentPageIndex));
                    text = (SpannableStringBuilder) currentLayout.getText();
                    if (selecting) {
                        // When the previous layout is entered with a selection active, the start
                        // moves to that layout's end.
                        startLine--;
                        startOffset = (short) text.length();
                        updateSelectionCaret();
                    } else {
                        endOffset = (short) text.length();
                        refreshSpans(endOffset, false);
                    }
                }
            }
        } else {
            // Plain caret moves always drop any selection.
            if (selecting) {
                selecting = false;
            }
            if (currentLayout.getParagraphDirection(currentLayout.getLineForOffset(endOffset)) == 1) {
                if (text.length() > endOffset) {
                    endOffset += 1;
                    refreshSpans(endOffset, false);
                } else if (layouts.size() > currentPageIndex + 1) {
                    if (currentLayout instanceof Grid || layouts.get(currentPageIndex + 1) instanceof Grid) {
                        return;
                    }
                    currentLayout = (DynamicLayout) (layouts.get(++currentPageIndex));
                    endOffset = 0;
                    text = (SpannableStringBuilder) currentLayout.getText();
                    refreshSpans(endOffset, false);
                }
            } else {
                if (endOffset > 0) {
                    endOffset -= 1;
                    refreshSpans(endOffset, false);
                } else if (currentPageIndex > 0) {
                    if (currentLayout instanceof Grid || layouts.get(currentPageIndex - 1) instanceof Grid) {
                        return;
                    }
                    currentLayout = (DynamicLayout) (layouts.get(--currentPageIndex));
                    text = (SpannableStringBuilder) currentLayout.getText();
                    endOffset = (short) text.length();
                    refreshSpans(endOffset, false);
                }
            }
        }
    }

    private void recordParagraphChange(boolean before, int start) {
        if (!applying) {
            trimHistory();
            if (currentLayout instanceof Grid) {
                // The flag is stored inverted, as !before. Table blocks record the cell position,
                // other blocks record the offset.
                actionHistory = actionHistory.extra = new UnderlineRun(pageIndex, (short) currentPageIndex, ((Grid) currentLayout).curRow, ((Grid) currentLayout).curCol, !before, actionHistory);
            } else {
                actionHistory = actionHistory.extra = new VisibilityRun(pageIndex, (short) currentPageIndex, !before, start, actionHistory);
            }
        }
    }

    private void recordRunChange(boolean before, int start, int length, byte replaceWith, boolean replace) {
        if (!applying) {
            trimHistory();
            // Inside a Grid this change is never recorded.
            if (!(currentLayout instanceof Grid)) {
                actionHistory = actionHistory.extra = new FlaggedRecord(pageIndex, (short) currentPageIndex, !before, actionHistory, start, length, replaceWith, replace);
            }
        }
    }

    boolean handleTouch(float v, float v1, MotionEvent event) {
        boolean updated = true;
        try {
            // In a selected table cell, the hit is resolved inside the cell's own text. Any
            // exception here falls through to the general page search below.
            if (currentLayout instanceof Grid && ((Grid) currentLayout).cellSelected) {
                // Touch coordinates are divided by zoom to get layout units. y is then made
                // relative to the page top plus topInset, and x relative to leftInset.
                v /= zoom;
                v1 /= zoom;
                hitOffset = (short) currentLayout.getOffsetForHorizontal(currentLayout.getLineForVertical(((int) (v1 - ((Integer) pageOffsets.get(currentPageIndex)) - topInset))), (v - leftInset));
                text = (SpannableStringBuilder) ((Grid) currentLayout).getCurrentText();
                // The return value tells whether the caret offset changed.
                updated = endOffset != hitOffset;
                endOffset = hitOffset;
                refreshSpans(endOffset, false);
                return updated;
            }
        } catch (Throwable th) {}
        float pointX = v / zoom;
        float pointY = v1 / zoom;
        if (layouts.size() > 1) {
            for (loopIndex = 0; loopIndex < layouts.size() - 1; loopIndex++) {
                // pageOffsets is indexed like layouts. Page i is hit when pageOffsets[i]+topInset
                // <= y < pageOffsets[i+1]+topInset.
                if ((((Integer) (pageOffsets.get(loopIndex))) + topInset <= pointY
                        && pointY < ((Integer) (pageOffsets.get(loopIndex + 1)) + topInset))) {
                    if (currentLayout != layouts.get(loopIndex)) {
                        currentLayout = (DynamicLayout) (layouts.get(currentPageIndex = loopIndex));
                    }
                    break;
                }
            }
            // The loop stops before index size-1, so this block runs only when no page band
            // matched. A y at or below the last page's top selects the last page, and a y at or
            // above topInset selects the first. Any other y leaves currentLayout unchanged.
            if (loopIndex == layouts.size() - 1) {
                if ((((Integer) (pageOffsets.get(loopIndex))) + topInset <= pointY)) {
                    if (currentLayout != layouts.get(loopIndex)) {
                        currentLayout = (DynamicLayout) (layouts.get(currentPageIndex = loopIndex));
                    }
                } else if (pointY <= topInset) {
                    if (currentLayout != layouts.get(0)) {
                        currentLayout = (DynamicLayout) (layouts.get(currentPageIndex = 0));
                    }
                }
            }
        }
        if (currentLayout instanceof Grid && ((Grid) currentLayout).onTouch((short) (int) pointX, (short) (int) pointY, (short) event.getAction())) {
            endOffset = (short) currentLayout.getOffsetForHorizontal(currentLayout.getLineForVertical(((int) (pointY - ((Integer) pageOffsets.get(currentPageIndex)) - topInset))), (pointX - leftInset));
            text = (SpannableStringBuilder) (currentLayout instanceof Grid ? ((Grid) currentLayout).getCurrentText() : currentLayout.getText());
            hitOffset = endOffset;
            lastLine = currentPageIndex;
        } else {
            hitOffset = (short) currentLayout.getOffsetForHorizontal(currentLayout.getLineForVertical((int) (pointY - ((Integer) pageOffsets.get(currentPageIndex)) - topInset)), (pointX - leftInset));
            text = (SpannableStringBuilder) (currentLayout instanceof Grid ? ((Grid) currentLayout).getCurrentText() : currentLayout.getText());
            // Only a hit on the same layout at the same offset counts as no change. lastLine holds
            // the layout of the previous hit.
            updated = !(lastLine == currentPageIndex && hitOffset == endOffset);
            lastLine = currentPageIndex;
            endOffset = hitOffset;
        }
        refreshSpans(endOffset, false);
        return updated;
    }

    // Trims or removes the absolute size spans covering the current selection.
    private void clearSelectionSizeSpans() {
        // In a table, only the current cell's text is touched. Only the first span that needs a
        // change is handled before returning.
        if (layouts.get(startLine) instanceof Grid) {
            SpannableStringBuilder builder = (SpannableStringBuilder) ((Grid) layouts.get(startLine)).getCurrentText();
            Object[] spans = builder.getSpans(startOffset, endOffset, AbsoluteSizeSpan.class);
            for (Object span : spans) {
                if (builder.getSpanStart(span) < startOffset) {
                    if (builder.getSpanEnd(span) > startOffset) {
                        if (builder.getSpanEnd(span) > endOffset) {
                            // The span's old end is saved in caretAnchor.y before the first
                            // setSpan, because that call moves the end to startOffset. A size
                            // span that covers the whole selection is split into a head before the
                            // selection and a copy of the same size after it.
                            caretAnchor.y = builder.getSpanEnd(span);
                            builder.setSpan(span, builder.getSpanStart(span), startOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sizeSpan = new AbsoluteSizeSpan(((AbsoluteSizeSpan) span).getSize());
                            builder.setSpan(sizeSpan, endOffset, caretAnchor.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            return;
                        }
                        builder.setSpan(span, builder.getSpanStart(span), startOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return;
                    }
                } else if (builder.getSpanEnd(span) <= endOffset) {
                    if (builder.getSpanEnd(span) > endOffset) {
                        builder.setSpan(span, endOffset, builder.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return;
                    }
                    builder.removeSpan(span);
                    return;
                }
            }
            return;
        }
        // When the selection spans several layouts, only the first size span found in each layout
        // is considered. The first layout keeps the part before the start, middle layouts lose it
        // entirely, and the last layout keeps the part after the end.
        if (startLine != endLine) {
            SpannableStringBuilder first = (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText();
            Object[] spans = first.getSpans(startOffset, first.length(), AbsoluteSizeSpan.class);
            if (spans.length != 0) {
                Object span = spans[0];
                if (first.getSpanStart(span) < startOffset) {
                    first.setSpan(span, first.getSpanStart(span), startOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    first.removeSpan(span);
                }
            }
            // The field spanLayoutIndex serves as the loop counter over the layouts strictly
            // between startLine and endLine.
            spanLayoutIndex = startLine + 1;
            while (spanLayoutIndex < endLine) {
                SpannableStringBuilder middle = (SpannableStringBuilder) ((DynamicLayout) layouts.get(spanLayoutIndex)).getText();
                Object[] middleSpans = middle.getSpans(0, middle.length(), AbsoluteSizeSpan.class);
                if (middleSpans.length != 0) {
                    middle.removeSpan(middleSpans[0]);
                }
                spanLayoutIndex++;
            }
            SpannableStringBuilder last = (SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText();
            Object[] lastSpans = last.getSpans(0, endOffset, AbsoluteSizeSpan.class);
            if (lastSpans.length != 0) {
                Object span = lastSpans[0];
                if (last.getSpanEnd(span) > endOffset) {
                    last.setSpan(span, endOffset, last.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return;
                }
                last.removeSpan(span);
            }
            return;
        }
        SpannableStringBuilder builder = (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText();
        // Same rules as the table case, applied to one plain layout. Only the first span that
        // needs a change is handled.
        for (Object span : builder.getSpans(startOffset, endOffset, AbsoluteSizeSpan.class)) {
            if (builder.getSpanStart(span) < startOffset) {
                if (builder.getSpanEnd(span) > startOffset) {
                    if (builder.getSpanEnd(span) > endOffset) {
                        // The old end is read before setSpan shortens the span. The copy from
                        // endOffset to that end keeps the text after the selection at its
                        // original size.
                        caretAnchor.y = builder.getSpanEnd(span);
                        builder.setSpan(span, builder.getSpanStart(span), startOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sizeSpan = new AbsoluteSizeSpan(((AbsoluteSizeSpan) span).getSize());
                        builder.setSpan(sizeSpan, endOffset, caretAnchor.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    }
                    builder.setSpan(span, builder.getSpanStart(span), startOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            } else if (builder.getSpanEnd(span) <= endOffset) {
                if (builder.getSpanEnd(span) > endOffset) {
                    builder.setSpan(span, endOffset, builder.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
                builder.removeSpan(span);
                break;
            }
        }
    }


    /**
     * Clears typeface spans from the selection from (startLine, startOffset) to (endLine,
     * endOffset), keeping whatever styling lies outside it. Only the first span that getSpans
     * returns on each line is adjusted.
     */
    private void applyTypeFaceSpan() {
        //if text has one span cover up part of it, create new span
        if (layouts.get(startLine) instanceof Grid) {
            // In a Grid, the text of the current cell is edited and only startLine is used, so a
            // selection inside a grid is treated as one line.
            SpannableStringBuilder ssb2 = (SpannableStringBuilder) ((Grid) layouts.get(startLine)).getCurrentText();

            //first check if selected range partially overlaps with a span
            //if so resize anchor on no overlap end
            Object[] tsa = ssb2.getSpans(startOffset, endOffset, typeFaceSpan.class);
            // If a span starts before the selection, the part before startOffset is kept. If it
            // also runs past endOffset, it is split in two. For example, a span over 2..10 with a
            // selection of 4..7 becomes 2..4, plus a new span over 7..10.
            if (tsa.length != 0) if (ssb2.getSpanStart(tsa[0]) < startOffset) {
                if (ssb2.getSpanEnd(tsa[0]) > endOffset) {
                    // The old end must be saved before the span is shortened on the next line,
                    // because after that getSpanEnd returns startOffset.
                    dragPoint.y = ssb2.getSpanEnd(tsa[0]);
                    ssb2.setSpan(tsa[0], ssb2.getSpanStart(tsa[0]), startOffset, 33);
                    // The new right-hand piece copies the font name so that both pieces keep
                    // showing the same typeface.
                    fontSpan = new typeFaceSpan(((typeFaceSpan) tsa[0]).fontName);
                    ssb2.setSpan(fontSpan, endOffset, dragPoint.y, 33);
                } else ssb2.setSpan(tsa[0], ssb2.getSpanStart(tsa[0]), startOffset, 33);
            } else if (ssb2.getSpanEnd(tsa[0]) > endOffset)
                ssb2.setSpan(tsa[0], endOffset, ssb2.getSpanEnd(tsa[0]), 33);
            else ssb2.removeSpan(tsa[0]);
        } else if (startLine == endLine) {
            Object[] tsa = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, endOffset, typeFaceSpan.class);
            if (tsa.length != 0)
                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(tsa[0]) < startOffset) {
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(tsa[0]) > endOffset) {
                        dragPoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(tsa[0]);
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(tsa[0],
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(tsa[0]), startOffset, 33);
                        fontSpan = new typeFaceSpan(((typeFaceSpan) tsa[0]).fontName);
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(fontSpan, endOffset, dragPoint.y, 33);
                    } else
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(tsa[0],
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(tsa[0]), startOffset, 33);
                } else if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(tsa[0]) > endOffset)
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(tsa[0], endOffset,
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(tsa[0]), 33);
                else
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(tsa[0]);
        } else {
            // On the first line of a multi-line selection, everything from startOffset to the end
            // of the line is selected, so a span that started earlier is cut at startOffset and
            // any other span is removed.
            Object[] tsa1 = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), typeFaceSpan.class);
            if (tsa1.length != 0)
                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(tsa1[0]) < startOffset)
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(tsa1[0], ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(tsa1[0]), startOffset, 33);
                else
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(tsa1[0]);
            // Lines strictly between the first and last are wholly selected, so their span is
            // removed instead of trimmed.
            for (loopIndex = startLine + 1; loopIndex < endLine; ++loopIndex) {
                Object[] tsa = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), typeFaceSpan.class);
                if (tsa.length != 0)
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).removeSpan(tsa[0]);
            }
            // On the last line the selection covers 0..endOffset, so a span that runs past
            // endOffset keeps only its tail.
            Object[] tsa = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, typeFaceSpan.class);
            if (tsa.length != 0)
                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(tsa[0]) > endOffset)
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(tsa[0], endOffset,
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(tsa[0]), 33);
                else
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).removeSpan(tsa[0]);
        }
    }


    /**
     * Moves the scroll anchor so the line holding endOffset stays in view. The target y is (page
     * offset + topInset + line top) * zoom - 50. For example, with page offset 1000, topInset 40,
     * line top 60 and zoom 2, the target is 1100 * 2 - 50 = 2150.
     */
    final void ensureCursorVisible() {
        try {
            scratchPoint = caretController.getPoint();
            // The caret is judged off the right edge once its zoomed x, plus the zoomed left
            // inset, is within 20 pixels of screenWidth. When that happens the view shifts right by
            // 20.
            if (screenWidth - 20 < zoom * currentLayout.getPrimaryHorizontal(endOffset) + zoom * leftInset) {
                scratchPoint.x += 20;
                // The y is replaced unless anchor y + 100 equals the zoomed line top exactly. Only
                // the branch that moves upward calls invalidate.
                if (scratchPoint.y + 100 < (((Integer) pageOffsets.get(currentPageIndex)) + currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset)) + topInset) * zoom) {
                    caretController.setPoint(scratchPoint.x, (int) ((((Integer) pageOffsets.get(currentPageIndex)) + topInset + currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))) * zoom - 50));
                    invalidate();
                } else if (scratchPoint.y + 100 > (((Integer) pageOffsets.get(currentPageIndex)) +
                        currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset)) + topInset) * zoom)
                    caretController.setPoint(scratchPoint.x, (int) ((((Integer) pageOffsets.get(currentPageIndex)) +
                            topInset + currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))) * zoom - 50));
                else caretController.setPoint(scratchPoint.x, scratchPoint.y);
            } else if (scratchPoint.x != 0) {
                // Once the caret fits horizontally, a horizontal shift left over from before is
                // reset to 0.
                scratchPoint.x = 0;
                if (scratchPoint.y + 100 < (((Integer) pageOffsets.get(currentPageIndex)) + currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset)) + topInset) * zoom) {
                    caretController.setPoint(scratchPoint.x, (int) ((((Integer) pageOffsets.get(currentPageIndex)) + topInset + currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))) * zoom - 50));
                    invalidate();
                } else if (scratchPoint.y + 100 > (((Integer) pageOffsets.get(currentPageIndex)) +
                        currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset)) + topInset) * zoom)
                    caretController.setPoint(scratchPoint.x, (int) ((((Integer) pageOffsets.get(currentPageIndex)) +
                            topInset + currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))) * zoom - 50));
                else caretController.setPoint(0, scratchPoint.y);
            } else {
                if (scratchPoint.y + 100 < (((Integer) pageOffsets.get(currentPageIndex)) + currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset)) + topInset) * zoom) {
                    caretController.setPoint(scratchPoint.x, (int) ((((Integer) pageOffsets.get(currentPageIndex)) + topInset + currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))) * zoom - 50));
                    invalidate();
                } else if (scratchPoint.y + 100 > (((Integer) pageOffsets.get(currentPageIndex)) +
                        currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset)) + topInset) * zoom)
                    caretController.setPoint(scratchPoint.x, (int) ((((Integer) pageOffsets.get(currentPageIndex)) +
                            topInset + currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))) * zoom - 50));
            }
        } catch (Throwable throwable) {
        }
    }


    /**
     * Resets every cached range to 0 and drops every cached span, so the next styling action
     * starts with nothing carried over from the last selection.
     */
    private void clearSpanCaches() {
        boldRange.x = boldRange.y = strikeRange.x = strikeRange.y = underlineRange.x = underlineRange.y = italicRange.x =
                italicRange.y = colorRange.x = colorRange.y = caretAnchor.x = caretAnchor.y = backgroundRange.x =
                        backgroundRange.y = backgroundCaret.x = backgroundCaret.y = dragPoint.x = dragPoint.y = markPoint.x =
                                markPoint.y = pageTouchOrigin.x = pageTouchOrigin.y = 0;
        boldSpan = null;
        underlineSpan = null;
        strikeSpan = null;
        italicSpan = null;
        foregroundSpan = null;
        sizeSpan = null;
        backgroundSpan = null;
        currentList = null;
        fontSpan = null;
        superscriptSpan = null;
        subscriptSpan = null;
        System.gc();

    }

    public void removeTabStops() {
        // Standard tab stops are removed only when the text holds no tab character. While any tab
        // remains, they are all kept.
        if (text.toString().indexOf('\t') == -1) {
            TabStopSpan.Standard[] spans = text.getSpans(0, text.length(), TabStopSpan.Standard.class);
            for (TabStopSpan.Standard span : spans) {
                text.removeSpan(span);
            }
        }
    }


    /**
     * Same trimming rules as for typeface spans, applied to SubscriptSpan. pageTouchOrigin.y holds
     * the old span end while a span is split.
     */
    private void applySubscript2() {
        //if text has one span cover up part of it, create new span
        if (layouts.get(startLine) instanceof Grid) {
            SpannableStringBuilder ssb2 = (SpannableStringBuilder) ((Grid) layouts.get(startLine)).getCurrentText();
            Object[] tsa = ssb2.getSpans(startOffset, endOffset, SubscriptSpan.class);
            //first check if selected range partially overlaps with a span
            //if so resize anchor on no overlap end
            if (tsa.length != 0)
                if (ssb2.getSpanStart(tsa[0]) < startOffset) {
                    if (ssb2.getSpanEnd(tsa[0]) > endOffset) {
                        // The end is read before the span is shortened, because after setSpan it
                        // would be startOffset.
                        pageTouchOrigin.y = ssb2.getSpanEnd(tsa[0]);
                        ssb2.setSpan(tsa[0], ssb2.getSpanStart(tsa[0]), startOffset, 33);
                        subscriptSpan = new SubscriptSpan();
                        ssb2.setSpan(subscriptSpan, endOffset, pageTouchOrigin.y, 33);
                    } else ssb2.setSpan(tsa[0], ssb2.getSpanStart(tsa[0]), startOffset, 33);
                } else if (ssb2.getSpanEnd(tsa[0]) > endOffset)
                    ssb2.setSpan(tsa[0], endOffset, ssb2.getSpanEnd(tsa[0]), 33);
                else ssb2.removeSpan(tsa[0]);
        } else {
            // For plain pages, the builder from startLine is reused for the first line only. The
            // lines after it are fetched by index.
            SpannableStringBuilder ssb2 = (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText();
            //first remove all suscript spans from line
            if (startLine != endLine) {
                //remove from start offset to end
                Object[] tsa = ssb2.getSpans(startOffset, ssb2.length(), SubscriptSpan.class);
                if (tsa.length != 0)
                    if (ssb2.getSpanStart(tsa[0]) < startOffset)
                        ssb2.setSpan(tsa[0], ssb2.getSpanStart(tsa[0]), startOffset, 33);
                    else ssb2.removeSpan(tsa[0]);
                for (loopIndex = startLine + 1; loopIndex < endLine; ++loopIndex) {
                    tsa = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), SubscriptSpan.class);
                    if (tsa.length != 0)
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).removeSpan(tsa[0]);
                }
                //remove from 0 to end offset
                tsa = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, SubscriptSpan.class);
                if (tsa.length != 0)
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(tsa[0]) > endOffset)
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(tsa[0], endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(tsa[0]), 33);
                    else ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).removeSpan(tsa[0]);
            } else {
                //first check if selected range partially overlaps with a span
                //if so resize anchor on no overlap end
                Object[] tsa = ssb2.getSpans(startOffset, endOffset, SubscriptSpan.class);
                if (tsa.length != 0)
                    if (ssb2.getSpanStart(tsa[0]) < startOffset) {
                        if (ssb2.getSpanEnd(tsa[0]) > endOffset) {
                            pageTouchOrigin.y = ssb2.getSpanEnd(tsa[0]);
                            ssb2.setSpan(tsa[0], ssb2.getSpanStart(tsa[0]), startOffset, 33);
                            subscriptSpan = new SubscriptSpan();
                            ssb2.setSpan(subscriptSpan, endOffset, pageTouchOrigin.y, 33);
                        } else ssb2.setSpan(tsa[0], ssb2.getSpanStart(tsa[0]), startOffset, 33);
                    } else if (ssb2.getSpanEnd(tsa[0]) > endOffset)
                        ssb2.setSpan(tsa[0], endOffset, ssb2.getSpanEnd(tsa[0]), 33);
                    else ssb2.removeSpan(tsa[0]);
            }
        }
    }

    /**
     * Works like the subscript version, but footnote and endnote spans are skipped on every line.
     * Only the first other SuperscriptSpan found on a line is adjusted, because each loop breaks
     * after handling one.
     */
    private void applySuperscript2() {
        //if text has one span cover up part of it, create new span
        //footnote and endnote spans are superscripts too and are left alone
        if (layouts.get(startLine) instanceof Grid) {
            Object[] tsa;
            SpannableStringBuilder ssb2 = (SpannableStringBuilder) ((Grid) layouts.get(startLine)).getCurrentText();
            //first check if selected range partially overlaps with a span
            //if so resize anchor on no overlap end
            tsa = ssb2.getSpans(startOffset, endOffset, SuperscriptSpan.class);
            for (Object tsa_it : tsa)
                if ((tsa_it instanceof footnote) || (tsa_it instanceof endnote)) continue;
                else {
                    if (ssb2.getSpanStart(tsa_it) < startOffset) {
                        if (ssb2.getSpanEnd(tsa_it) > endOffset) {
                            // markPoint.y saves the old end so that the right-hand piece can be
                            // rebuilt after the span is shortened.
                            markPoint.y = ssb2.getSpanEnd(tsa_it);
                            ssb2.setSpan(tsa_it, ssb2.getSpanStart(tsa_it), startOffset, 33);
                            superscriptSpan = new SuperscriptSpan();
                            ssb2.setSpan(superscriptSpan, endOffset, markPoint.y, 33);
                        } else ssb2.setSpan(tsa_it, ssb2.getSpanStart(tsa_it), startOffset, 33);
                    } else if (ssb2.getSpanEnd(tsa_it) > endOffset)
                        ssb2.setSpan(tsa_it, endOffset, ssb2.getSpanEnd(tsa_it), 33);
                    else ssb2.removeSpan(tsa_it);
                    break;
                }
        } else {
            SpannableStringBuilder ssb2 = (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText();
            if (startLine == endLine) {
                Object[] tsa = ssb2.getSpans(startOffset, endOffset, SuperscriptSpan.class);
                for (Object tsa_it : tsa)
                    if ((tsa_it instanceof footnote) || (tsa_it instanceof endnote)) continue;
                    else {
                        if (ssb2.getSpanStart(tsa_it) < startOffset) {
                            if (ssb2.getSpanEnd(tsa_it) > endOffset) {
                                markPoint.y = ssb2.getSpanEnd(tsa_it);
                                ssb2.setSpan(tsa_it, ssb2.getSpanStart(tsa_it), startOffset, 33);
                                superscriptSpan = new SuperscriptSpan();
                                ssb2.setSpan(superscriptSpan, endOffset, markPoint.y, 33);
                            } else ssb2.setSpan(tsa_it, ssb2.getSpanStart(tsa_it), startOffset, 33);
                        } else if (ssb2.getSpanEnd(tsa_it) > endOffset)
                            ssb2.setSpan(tsa_it, endOffset, ssb2.getSpanEnd(tsa_it), 33);
                        else ssb2.removeSpan(tsa_it);
                        break;
                    }
            } else {
                Object[] tsa = ssb2.getSpans(startOffset, ssb2.length(), SuperscriptSpan.class);
                for (Object tsa_it : tsa)
                    if ((tsa_it instanceof footnote) || (tsa_it instanceof endnote)) continue;
                    else {
                        if (ssb2.getSpanStart(tsa_it) < startOffset)
                            ssb2.setSpan(tsa_it, ssb2.getSpanStart(tsa_it), startOffset, 33);
                        else ssb2.removeSpan(tsa_it);
                        break;
                    }
                for (loopIndex = startLine + 1; loopIndex < endLine; ++loopIndex) {
                    tsa = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), SuperscriptSpan.class);
                    for (Object tsa_it : tsa)
                        if ((tsa_it instanceof footnote) || (tsa_it instanceof endnote)) continue;
                        else {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).removeSpan(tsa_it);
                            break;
                        }
                }
                //remove from 0 to end offset
                tsa = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, SuperscriptSpan.class);
                for (Object tsa_it : tsa)
                    if ((tsa_it instanceof footnote) || (tsa_it instanceof endnote)) continue;
                    else {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(tsa_it) > endOffset)
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(tsa_it, endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(tsa_it), 33);
                        else ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).removeSpan(tsa_it);
                        break;
                    }
            }
        }
    }

    /**
     * Records the text in the selection before a change, so it can be undone. Nothing is recorded
     * while applying is set. The new record is linked after the current one through extra and then
     * becomes the current one.
     */
    private void recordTextChange() {
        if (!applying) {
            trimHistory();
            try {
                // A Grid record also keeps the current row and column, so that undo can find the
                // cell again.
                if (currentLayout instanceof Grid)
                    actionHistory = actionHistory.extra = new SpanStyle(pageIndex, startLine,
                            startOffset, endOffset, (SpannableStringBuilder) ((Grid) layouts.get(startLine)).getCurrentText().subSequence(startOffset, endOffset),
                            ((Grid) currentLayout).curRow, ((Grid) currentLayout).curCol,
                            actionHistory);
                else
                    actionHistory = actionHistory.extra = new RichTextRun2(pageIndex, startLine,
                            startOffset, endOffset, ((DynamicLayout) layouts.get(startLine)).getText().subSequence(startOffset, endOffset),
                            actionHistory);
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * While applying is set, fontSize is written into the latest record instead of adding a new
     * one. A Tagged record is treated as a PaddingRun and any other record as a SpacingRun.
     * fontSize is narrowed to short.
     */
    private void recordIndentChange() {
        if (applying) {
            if (actionHistory instanceof Tagged)
                ((PaddingRun) actionHistory).h = (short) fontSize;
            else ((SpacingRun) actionHistory).style = (short) fontSize;
        } else {
            trimHistory();
            if (currentLayout instanceof Grid)
                actionHistory = actionHistory.extra = new PaddingRun(pageIndex, startLine, startOffset, endLine,
                        endOffset, ((Grid) currentLayout).curRow, ((Grid) currentLayout).curCol, (short) fontSize, actionHistory);
            else
                actionHistory = actionHistory.extra = new SpacingRun(pageIndex, startLine, startOffset, endLine,
                        endOffset, (short) fontSize, actionHistory);
        }
    }

    /**
     * Works like recordIndentChange, but stores fontName. While applying is set, a RichTextRun2 at
     * the head is left untouched.
     */
    private void recordStringChange() {
        if (applying) {
            if (!(actionHistory instanceof RichTextRun2))
                if (actionHistory instanceof Tagged)
                    ((LabelRun) actionHistory).label = fontName;
                else ((FontNameRun) actionHistory).name = fontName;
        } else {
            trimHistory();
            if (currentLayout instanceof Grid)
                actionHistory = actionHistory.extra = new LabelRun(pageIndex, startLine, startOffset, endLine,
                        endOffset, ((Grid) currentLayout).curRow, ((Grid) currentLayout).curCol, fontName, actionHistory);
            else
                actionHistory = actionHistory.extra = new FontNameRun(pageIndex, startLine, startOffset, endLine,
                        endOffset, fontName, actionHistory);
        }
    }


    // keeps at most 100 history entries; at the limit the 10 oldest are dropped
    private void trimHistory() {
        // blockIndent counts history entries since the last trim. It goes back to 90 after a trim,
        // so a trim happens again every 10 new entries.
        ++blockIndent;
        if (blockIndent == 100) {
            blockIndent = 90;
            try {
                // Walks 10 records forward from the oldest through extra. The record reached
                // becomes the new oldest one.
                for (int i = 0; i < 10; ++i)
                    headNode = headNode.extra;
                // Cutting next detaches the new oldest record from the dropped ones. If the chain
                // is shorter than 10, the exception is ignored and the counter still stays at 90.
                headNode.next = null;
            } catch (Throwable throwable) {

            }
            System.gc();
        }
    }

    // Replays the next recorded edit: switches to its page and layout cell, then redoes or reverts it.
    private void applyPendingEdit() {
        // Each branch handles one record type and then advances actionHistory by one; a null or
        // unmatched record leaves all state unchanged.
        if (actionHistory instanceof StyledCharInsert) {
            if (actionHistory.flags == 0) {
                // The page callback fires only when the page really changes, so replays on the
                // same page do not trigger it.
                if (pageIndex != actionHistory.line) {
                    pageIndex = actionHistory.line;
				    DocumentView.instance.onPageChanged();
                }
                endOffset = actionHistory.start;
                // The chained assignment makes currentPageIndex and startLine both equal the
                // record's layer, which must be a valid index into layouts.
                currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
                ((Grid)currentLayout).curRow = ((StyledCharInsert) actionHistory).row;
                ((Grid)currentLayout).curCol = ((StyledCharInsert) actionHistory).col;
                // The text is fetched only after curRow and curCol are set, so it belongs to the
                // cell just selected.
                text = (SpannableStringBuilder) ((Grid)currentLayout).getCurrentText();
                applying = true;
                deleteBackward();
                ensureCursorVisible();
                actionHistory = actionHistory.next;
                applying = false;
            } else {
                if (pageIndex != actionHistory.line) {
                    pageIndex = actionHistory.line;
				    DocumentView.instance.onPageChanged();
                }
                // The caret goes one place before the recorded start, e.g. start 5 gives endOffset
                // 4.
                endOffset =(short)(actionHistory.start - 1);
                currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
                ((Grid)currentLayout).curRow = ((StyledCharInsert) actionHistory).row;
                ((Grid)currentLayout).curCol = ((StyledCharInsert) actionHistory).col;
                text = (SpannableStringBuilder) ((Grid)currentLayout).getCurrentText();
                applying = true;
                // Runs before the style fields below are assigned, so the values recorded in the
                // record are the ones in effect when insertText runs.
                refreshSpans(endOffset, false);
                // Assignment inside the condition: the flag takes the recorded value and the
                // matching tool button is set from it.
                if (boldOn = ((StyledCharInsert) actionHistory).bold)
                    DocumentView.instance.setbut(0);
                else
                    DocumentView.instance.setbut(4);
                if (italicOn = ((StyledCharInsert) actionHistory).italic)
                    DocumentView.instance.setbut(1);
                else
                    DocumentView.instance.setbut(5);
                if (underlineOn = ((StyledCharInsert) actionHistory).underline)
                    DocumentView.instance.setbut(2);
                else
                    DocumentView.instance.setbut(6);
                if (strikeOn = ((StyledCharInsert) actionHistory).strike)
                    DocumentView.instance.setbut(3);
                else
                    DocumentView.instance.setbut(7);
                // A kept sizeSpan is reused only if its size matches the record; the default size
                // clears both the flag and the span.
                if (((StyledCharInsert) actionHistory).fontSize != defaultFontSize) {
                    if (sizeSpan != null) {
                        if (sizeSpan.getSize() != ((StyledCharInsert) actionHistory).fontSize)
                            sizeSpan = null;
                    }
                        sizeSet = true;
					    DocumentView.instance.setfs(fontSize = ((StyledCharInsert) actionHistory).fontSize);
                } else {
                        sizeSet = false;
					    sizeSpan = null;
					    DocumentView.instance.setfs(fontSize = defaultFontSize);
                }
                if (((StyledCharInsert) actionHistory).fontName != null) {
                    if (fontSpan != null) {
                        // The toolbar font label is updated only when an existing span has another
                        // family; ".ttf" is stripped for display only, fontName keeps it.
                        if (!fontSpan.fontName.equals(((StyledCharInsert) actionHistory).fontName)) {
                            fontSpan = null;
                            DocumentView.instance.setfont((fontName = ((StyledCharInsert) actionHistory).fontName).replace(".ttf", ""));
                        }
                    } else
                        fontName = ((StyledCharInsert) actionHistory).fontName;
                    fontSet = true;
                } else {
                    fontSet = false;
                    fontSpan = null;
					DocumentView.instance.setfont("Default");
                }
                // -16777216 is 0xFF000000, the int value of Color.BLACK, so black is stored as "no
                // text colour" and drops the span.
                if (((StyledCharInsert) actionHistory).textColor != -16777216) {
                    if (foregroundSpan != null) {
                        if (foregroundSpan.getForegroundColor() != ((StyledCharInsert) actionHistory).textColor) {
                            foregroundSpan = null;
                            DocumentView.instance.setColButG(textColor = ((StyledCharInsert) actionHistory).textColor);
                        }
                    } else
                        DocumentView.instance.setColButG(textColor = ((StyledCharInsert) actionHistory).textColor);
                    hasTextColor = true;
                } else {
                    hasTextColor = false;
                    foregroundSpan = null;
                    DocumentView.instance.setColButG(Color.BLACK);
                }
                // -1 is 0xFFFFFFFF, the int value of Color.WHITE, so white is stored as "no
                // background colour".
                if (((StyledCharInsert) actionHistory).bgColor != -1) {
                    if (backgroundSpan != null) {
                        if (backgroundSpan.getBackgroundColor() != ((StyledCharInsert) actionHistory).bgColor) {
                            backgroundSpan = null;
                            DocumentView.instance.setBgColButG(bgColor = ((StyledCharInsert) actionHistory).bgColor);
                        }
                    } else
                        DocumentView.instance.setBgColButG(bgColor = ((StyledCharInsert) actionHistory).bgColor);
                    hasBgColor = true;
                } else {
                    hasBgColor = false;
                    backgroundSpan = null;
                    DocumentView.instance.setBgColButG(Color.WHITE);
                }
                if (((StyledCharInsert) actionHistory).subscript) {
		            subscriptOn = true;
		            DocumentView.instance.setbut(246);
                } else {
                    subscriptOn = false;
                    subscriptSpan = null;
                    DocumentView.instance.setbut(248);
                }
                if (((StyledCharInsert) actionHistory).superscript) {
                    superscriptOn = true;
                    DocumentView.instance.setbut(245);
                } else {
                    superscriptOn = false;
                    superscriptSpan = null;
                    DocumentView.instance.setbut(247);
                }
                // The recorded character is inserted at endOffset using the style state just
                // restored.
                insertText((CharSequence) String.valueOf(((StyledCharInsert) actionHistory).text));
                actionHistory = actionHistory.next; 
                applying = false;
            }
        } else if (actionHistory instanceof ExtendedRecord) {
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((ExtendedRecord) actionHistory).firstExtra;
            ((Grid)currentLayout).curCol = ((ExtendedRecord) actionHistory).secondExtra;
            text = (SpannableStringBuilder) ((Grid)currentLayout).getCurrentText();
            // The length is narrowed to short; a text of 40000 characters would give -25536.
            endOffset = (short) text.length();
            applying = true;
            refreshSpans(endOffset, false);
            applyCommand(((ExtendedRecord) actionHistory).sValue);
            actionHistory = actionHistory.next;
            applying = false;
        } else if (actionHistory instanceof BoldRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((BoldRun) actionHistory).start2;
            ((Grid)currentLayout).curCol = ((BoldRun) actionHistory).end;
            text = (SpannableStringBuilder) ((Grid)currentLayout).getCurrentText();
            endOffset = (short) text.length();
            // The enabled flag flips on every replay, so one BoldRun record alternates between
            // toggleIndent and decreaseLeftIndent instead of being spent.
            if (((BoldRun) actionHistory).enabled) {
                ((BoldRun) actionHistory).enabled = false;
                toggleIndent();
            } else {
                ((BoldRun) actionHistory).enabled = true;
                decreaseLeftIndent();
            }
            actionHistory = actionHistory.next;
            applying = false;
        } else if (actionHistory instanceof ItalicRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((ItalicRun) actionHistory).start3;
            ((Grid)currentLayout).curCol = ((ItalicRun) actionHistory).end;
            text = (SpannableStringBuilder) ((Grid)currentLayout).getCurrentText();
            endOffset = (short) text.length();
            // Same alternation as BoldRun: each replay flips enabled and runs the opposite of the
            // previous first-line indent change.
            if (((ItalicRun) actionHistory).enabled) {
                ((ItalicRun) actionHistory).enabled = false;
                increaseFirstLineIndent();
            } else {
                ((ItalicRun) actionHistory).enabled = true;
                decreaseFirstLineIndent();
            }
            actionHistory = actionHistory.next;
            applying = false;
        } else if (actionHistory instanceof UnderlineRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((UnderlineRun) actionHistory).start4;
            ((Grid)currentLayout).curCol = ((UnderlineRun) actionHistory).end;
            text = (SpannableStringBuilder) ((Grid)currentLayout).getCurrentText();
            endOffset = (short) text.length();
            // Same alternation again: a replay with enabled set runs increaseHangingIndent, the
            // next one runs adjustIndent.
            if (((UnderlineRun) actionHistory).enabled) {
                ((UnderlineRun) actionHistory).enabled = false;
                increaseHangingIndent();
            } else {
                ((UnderlineRun) actionHistory).enabled = true;
                adjustIndent();
            }
            actionHistory = actionHistory.next;
            applying = false;
        } else if (actionHistory instanceof PositionedNode) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            // toggled pairs the two directions: when set, the character before start is removed,
            // otherwise a newline is inserted with the caret at start - 1, and the flag flips
            // either way.
            if (((PositionedNode)actionHistory).toggled) {
                currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
                ((Grid)currentLayout).curRow = ((PositionedNode)actionHistory).row;
                ((Grid)currentLayout).curCol = ((PositionedNode)actionHistory).col;
                text = (SpannableStringBuilder) ((Grid)currentLayout).getCurrentText();
                endOffset = ((PositionedNode)actionHistory).start;
                deleteBackward();
                ((PositionedNode)actionHistory).toggled = false;
            } else {
                currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
                ((Grid)currentLayout).curRow = ((PositionedNode)actionHistory).row;
                ((Grid)currentLayout).curCol = ((PositionedNode)actionHistory).col;
                text = (SpannableStringBuilder) ((Grid)currentLayout).getCurrentText();
                endOffset = (short)(actionHistory.start - 1);
                // The inserted newline is what a later replay with toggled set removes again.
                insertText((CharSequence) "\n");
                ((PositionedNode)actionHistory).toggled = true;
            }
            actionHistory = actionHistory.next;
            applying = false;
        } else if (actionHistory instanceof SpanStyle) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((SpanStyle)actionHistory).row;
            ((Grid)currentLayout).curCol = ((SpanStyle)actionHistory).col;
            text = (SpannableStringBuilder)((Grid)currentLayout).getCurrentText();
            // Inserts straight into the builder without insertText, then places the caret at the
            // recorded length.
            text.insert(actionHistory.start, ((SpanStyle)actionHistory).text);
            endOffset = ((SpanStyle)actionHistory).length;
            actionHistory = actionHistory.next;
            applying = false;
            // Runs after applying is cleared, unlike the StyledCharInsert branches.
            ensureCursorVisible();
        } else if (actionHistory instanceof BorderRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            // The selection range is set before the layout is chosen; startLine is then
            // overwritten with the layer.
            endLine = ((BorderRun) actionHistory).x;
            startOffset = ((BorderRun)actionHistory).start;
            endOffset = ((BorderRun) actionHistory).y;
            currentLayout = (DynamicLayout)layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((BorderRun) actionHistory).w;
            ((Grid)currentLayout).curCol = ((BorderRun) actionHistory).h;
            text = (SpannableStringBuilder)((Grid)currentLayout).getCurrentText();
            // The mapped style is written back into the record before use, so each later replay of
            // the same record passes the already mapped value through mapStyleIndex again.
            applyStyle(((BorderRun) actionHistory).z = mapStyleIndex(((BorderRun) actionHistory).z));
            actionHistory = actionHistory.next;
            applying = false;
            refreshSpans(endOffset, false);
            ensureCursorVisible();
        } else if (actionHistory instanceof IndentRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((IndentRun)actionHistory).top;
            ((Grid)currentLayout).curCol = ((IndentRun)actionHistory).bottom;
            text = (SpannableStringBuilder)((Grid)currentLayout).getCurrentText();
            endLine = ((IndentRun)actionHistory).left;
            startOffset = actionHistory.start;
            endOffset = ((IndentRun)actionHistory).right;
            // fixed selects the background colour path, otherwise the text colour path; both take
            // the value stored in spacing.
            if (((IndentRun)actionHistory).fixed)
                setBgColSel(((IndentRun)actionHistory).spacing);
            else
                setColSel(((IndentRun)actionHistory).spacing);
            actionHistory = actionHistory.next;
            applying = false;
            refreshSpans(endOffset, false);
            ensureCursorVisible();
        } else if (actionHistory instanceof PaddingRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            endLine = ((PaddingRun) actionHistory).x;
            startOffset = actionHistory.start;
            endOffset = ((PaddingRun) actionHistory).y;
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((PaddingRun) actionHistory).w;
            ((Grid)currentLayout).curCol = ((PaddingRun) actionHistory).z;
            text = (SpannableStringBuilder)((Grid)currentLayout).getCurrentText();
            setTextSizeSel(((PaddingRun) actionHistory).h);
            actionHistory = actionHistory.next;
            applying = false;
            refreshSpans(endOffset, false);
            ensureCursorVisible();
        } else if (actionHistory instanceof LabelRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            endLine = ((LabelRun)actionHistory).start6;
            // startLine is set to the layer here and again on the next line, so both hold the same
            // value.
            startLine = actionHistory.layer;
            startOffset = actionHistory.start;
            endOffset = ((LabelRun)actionHistory).end;
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((LabelRun)actionHistory).kind;
            ((Grid)currentLayout).curCol = ((LabelRun)actionHistory).id;
            text = (SpannableStringBuilder)((Grid)currentLayout).getCurrentText();
            // A label containing ".ttf" loses its last four characters, e.g. "Serif.ttf" becomes
            // "Serif"; other labels pass unchanged.
            setTextFamilySel((((LabelRun)actionHistory).label.indexOf(".ttf") != -1) ? ((LabelRun)actionHistory).label.substring(0, ((LabelRun)actionHistory).label.length() - 4) : ((LabelRun)actionHistory).label);
            actionHistory = actionHistory.next;
            applying = false;
            refreshSpans(endOffset, false);
            ensureCursorVisible();
        } else if (actionHistory instanceof LinkRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((LinkRun)actionHistory).start5;
            ((Grid)currentLayout).curCol = ((LinkRun)actionHistory).end;
            text = (SpannableStringBuilder)((Grid)currentLayout).getCurrentText();
            // Removes exactly as many characters as the recorded text holds, starting at start.
            text.replace(actionHistory.start, actionHistory.start + ((LinkRun)actionHistory).text.length(), "");
            endOffset = actionHistory.start;
            // Relayout runs before refreshSpans and ensureCursorVisible so both see the shortened
            // text.
            relayoutFrom(0);
            refreshSpans(endOffset, false);
            ensureCursorVisible();
            actionHistory = actionHistory.next;
            applying = false;
        } else if (actionHistory instanceof CompositeRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            // The line range collapses to the single layer of this record.
            startLine = endLine = actionHistory.layer;
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((CompositeRun)actionHistory).link.start5;
            ((Grid)currentLayout).curCol = ((CompositeRun)actionHistory).link.end;
            text = (SpannableStringBuilder)((Grid)currentLayout).getCurrentText();
            // The link's range is replaced by the style's text in one step.
            text.replace(((CompositeRun)actionHistory).link.start, ((CompositeRun)actionHistory).link.start + ((CompositeRun)actionHistory).link.text.length(), ((CompositeRun)actionHistory).style.text);
            // The caret lands after the inserted text, e.g. style start 3 and text "abc" give 6.
            endOffset = (short)(((CompositeRun)actionHistory).style.start + ((CompositeRun)actionHistory).style.text.length());
            refreshSpans(endOffset, false);
            ensureCursorVisible();
            applying = false;
            actionHistory = actionHistory.next;
        }
    }

    /** Replays the current history record onto the document. */
    private void applyHistory() {
        // Every record kind follows the same steps: make its page current, notifying the toolbar
        // only on a change, then select its layout and grid cell and point text at that cell's
        // text. applying stays true during the edit, so recordTypedChar and recordFormat add
        // nothing while a record is replayed.
        if (actionHistory instanceof StyledCharInsert) {
            // A flags value of 0 puts the character back, and any other value deletes it.
            // recordTypedChar stores 0 and recordCharEdit (a deleted character) stores 1, so a
            // redo types the character again or deletes it again.
            if (actionHistory.flags == 0) {
                if (pageIndex != actionHistory.line) {
                    pageIndex = actionHistory.line;
                    DocumentView.instance.onPageChanged();
                }
                // The cursor is placed one before the recorded offset ahead of insertText, so a
                // record at offset 10 puts the cursor at 9. Offsets are shorts, so values past
                // 32767 wrap negative.
                endOffset = (short) (actionHistory.start - 1);
                ArrayList list = layouts;
                short layer = actionHistory.layer;
                startLine = layer;
                currentPageIndex = layer;
                currentLayout = (DynamicLayout) list.get(layer);
                ((Grid) currentLayout).curRow = ((StyledCharInsert) actionHistory).row;
                ((Grid) currentLayout).curCol = ((StyledCharInsert) actionHistory).col;
                text = (SpannableStringBuilder) ((Grid) currentLayout).getCurrentText();
                applying = true;
                refreshSpans(endOffset, false);
                // The styles are restored before insertText so that insertText sees the recorded
                // styles. Toolbar codes come in pairs: 0 to 3 switch bold, italic, underline and
                // strike on, and 4 to 7 switch them off.
                if (boldOn = ((StyledCharInsert) actionHistory).bold) {
                    DocumentView.instance.setbut(0);
                } else {
                    DocumentView.instance.setbut(4);
                }
                if (italicOn = ((StyledCharInsert) actionHistory).italic) {
                    DocumentView.instance.setbut(1);
                } else {
                    DocumentView.instance.setbut(5);
                }
                if (underlineOn = ((StyledCharInsert) actionHistory).underline) {
                    DocumentView.instance.setbut(2);
                } else {
                    DocumentView.instance.setbut(6);
                }
                if (strikeOn = ((StyledCharInsert) actionHistory).strike) {
                    DocumentView.instance.setbut(3);
                } else {
                    DocumentView.instance.setbut(7);
                }
                // A size equal to defaultFontSize counts as no size. A cached sizeSpan is dropped
                // only when its size differs from the recorded one.
                if (((StyledCharInsert) actionHistory).fontSize != defaultFontSize) {
                    if (sizeSpan != null && sizeSpan.getSize() != ((StyledCharInsert) actionHistory).fontSize) {
                        sizeSpan = null;
                    }
                    sizeSet = true;
                    DocumentView.instance.setfs(fontSize = ((StyledCharInsert) actionHistory).fontSize);
                } else {
                    sizeSet = false;
                    sizeSpan = null;
                    DocumentView.instance.setfs(fontSize = defaultFontSize);
                }
                // A null font name means the default font. This matches recordTypedChar, which
                // stores null unless a font is set and a font span exists.
                if (((StyledCharInsert) actionHistory).fontName != null) {
                    if (fontSpan != null) {
                        if (!fontSpan.fontName.equals(((StyledCharInsert) actionHistory).fontName)) {
                            fontSpan = null;
                            DocumentView.instance.setfont((fontName = ((StyledCharInsert) actionHistory).fontName).replace(".ttf", ""));
                        }
                    } else {
                        fontName = ((StyledCharInsert) actionHistory).fontName;
                    }
                    fontSet = true;
                } else {
                    fontSet = false;
                    fontSpan = null;
                    DocumentView.instance.setfont("Default");
                }
                // -16777216 is opaque black (0xFF000000) and counts as no text color.
                if (((StyledCharInsert) actionHistory).textColor != -16777216) {
                    if (foregroundSpan != null) {
                        if (foregroundSpan.getForegroundColor() != ((StyledCharInsert) actionHistory).textColor) {
                            foregroundSpan = null;
                            DocumentView.instance.setColButG(textColor = ((StyledCharInsert) actionHistory).textColor);
                        }
                    } else {
                        DocumentView.instance.setColButG(textColor = ((StyledCharInsert) actionHistory).textColor);
                    }
                    hasTextColor = true;
                } else {
                    hasTextColor = false;
                    foregroundSpan = null;
                    DocumentView.instance.setColButG(-16777216);
                }
                // -1 is opaque white (0xFFFFFFFF) and counts as no background color.
                if (((StyledCharInsert) actionHistory).bgColor != -1) {
                    if (backgroundSpan != null) {
                        if (backgroundSpan.getBackgroundColor() != ((StyledCharInsert) actionHistory).bgColor) {
                            backgroundSpan = null;
                            DocumentView.instance.setBgColButG(bgColor = ((StyledCharInsert) actionHistory).bgColor);
                        }
                    } else {
                        DocumentView.instance.setBgColButG(bgColor = ((StyledCharInsert) actionHistory).bgColor);
                    }
                    hasBgColor = true;
                } else {
                    hasBgColor = false;
                    backgroundSpan = null;
                    DocumentView.instance.setBgColButG(-1);
                }
                // Codes 246 and 248 switch subscript on and off, and 245 and 247 do the same for
                // superscript.
                if (((StyledCharInsert) actionHistory).subscript) {
                    subscriptOn = true;
                    DocumentView.instance.setbut(246);
                } else {
                    subscriptOn = false;
                    subscriptSpan = null;
                    DocumentView.instance.setbut(248);
                }
                if (((StyledCharInsert) actionHistory).superscript) {
                    superscriptOn = true;
                    DocumentView.instance.setbut(245);
                } else {
                    superscriptOn = false;
                    superscriptSpan = null;
                    DocumentView.instance.setbut(247);
                }
                insertText((CharSequence) new StringBuilder(String.valueOf(((StyledCharInsert) actionHistory).text)).toString());
                applying = false;
            } else {
                if (pageIndex != actionHistory.line) {
                    pageIndex = actionHistory.line;
                    DocumentView.instance.onPageChanged();
                }
                endOffset = actionHistory.start;
                ArrayList list = layouts;
                short layer = actionHistory.layer;
                startLine = layer;
                currentPageIndex = layer;
                currentLayout = (DynamicLayout) list.get(layer);
                ((Grid) currentLayout).curRow = ((StyledCharInsert) actionHistory).row;
                ((Grid) currentLayout).curCol = ((StyledCharInsert) actionHistory).col;
                text = (SpannableStringBuilder) ((Grid) currentLayout).getCurrentText();
                applying = true;
                deleteBackward();
                updateCaretPosition();
                applying = false;
            }
        } else if (actionHistory instanceof ExtendedRecord) {
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLine = layer;
            currentPageIndex = layer;
            currentLayout = (DynamicLayout) list.get(layer);
            ((Grid) currentLayout).curRow = ((ExtendedRecord) actionHistory).firstExtra;
            ((Grid) currentLayout).curCol = ((ExtendedRecord) actionHistory).secondExtra;
            text = (SpannableStringBuilder) ((Grid) currentLayout).getCurrentText();
            endOffset = (short) text.length();
            applying = true;
            applyCommand(((ExtendedRecord) actionHistory).sValue);
            applying = false;
        } else if (actionHistory instanceof BoldRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLine = layer;
            currentPageIndex = layer;
            currentLayout = (DynamicLayout) list.get(layer);
            ((Grid) currentLayout).curRow = ((BoldRun) actionHistory).start2;
            ((Grid) currentLayout).curCol = ((BoldRun) actionHistory).end;
            text = (SpannableStringBuilder) ((Grid) currentLayout).getCurrentText();
            endOffset = (short) text.length();
            // The applied flag is flipped on every replay, so repeated replays of the same record
            // alternate between clearing and setting the toggle.
            if (((BoldRun) actionHistory).enabled) {
                ((BoldRun) actionHistory).enabled = false;
                toggleIndent();
            } else {
                ((BoldRun) actionHistory).enabled = true;
                decreaseLeftIndent();
            }
            applying = false;
        } else if (actionHistory instanceof ItalicRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLine = layer;
            currentPageIndex = layer;
            currentLayout = (DynamicLayout) list.get(layer);
            ((Grid) currentLayout).curRow = ((ItalicRun) actionHistory).start3;
            ((Grid) currentLayout).curCol = ((ItalicRun) actionHistory).end;
            text = (SpannableStringBuilder) ((Grid) currentLayout).getCurrentText();
            endOffset = (short) text.length();
            // This uses the same alternation as the primary toggle.
            if (((ItalicRun) actionHistory).enabled) {
                ((ItalicRun) actionHistory).enabled = false;
                increaseFirstLineIndent();
            } else {
                ((ItalicRun) actionHistory).enabled = true;
                decreaseFirstLineIndent();
            }
            applying = false;
        } else if (actionHistory instanceof UnderlineRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLine = layer;
            currentPageIndex = layer;
            currentLayout = (DynamicLayout) list.get(layer);
            ((Grid) currentLayout).curRow = ((UnderlineRun) actionHistory).start4;
            ((Grid) currentLayout).curCol = ((UnderlineRun) actionHistory).end;
            text = (SpannableStringBuilder) ((Grid) currentLayout).getCurrentText();
            endOffset = (short) text.length();
            // This uses the same alternation as the primary toggle.
            if (((UnderlineRun) actionHistory).enabled) {
                ((UnderlineRun) actionHistory).enabled = false;
                increaseHangingIndent();
            } else {
                ((UnderlineRun) actionHistory).enabled = true;
                adjustIndent();
            }
            applying = false;
        } else if (actionHistory instanceof PositionedNode) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            // present tells whether the line break is in the text now. If it is, the break is
            // removed by deleting back from start. Otherwise a newline goes in after the cursor is
            // placed at start - 1. The flag is flipped either way.
            if (((PositionedNode) actionHistory).toggled) {
                ArrayList list = layouts;
                short layer = actionHistory.layer;
                startLine = layer;
                currentPageIndex = layer;
                currentLayout = (DynamicLayout) list.get(layer);
                ((Grid) currentLayout).curRow = ((PositionedNode) actionHistory).row;
                ((Grid) currentLayout).curCol = ((PositionedNode) actionHistory).col;
                text = (SpannableStringBuilder) ((Grid) currentLayout).getCurrentText();
                endOffset = actionHistory.start;
                deleteBackward();
                ((PositionedNode) actionHistory).toggled = false;
            } else {
                ArrayList list = layouts;
                short layer = actionHistory.layer;
                startLine = layer;
                currentPageIndex = layer;
                currentLayout = (DynamicLayout) list.get(layer);
                ((Grid) currentLayout).curRow = ((PositionedNode) actionHistory).row;
                ((Grid) currentLayout).curCol = ((PositionedNode) actionHistory).col;
                text = (SpannableStringBuilder) ((Grid) currentLayout).getCurrentText();
                endOffset = (short) (actionHistory.start - 1);
                insertText((CharSequence) "\n");
                ((PositionedNode) actionHistory).toggled = true;
            }
            applying = false;
        } else if (actionHistory instanceof LinkRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLine = layer;
            currentPageIndex = layer;
            currentLayout = (DynamicLayout) list.get(layer);
            ((Grid) currentLayout).curRow = ((LinkRun) actionHistory).start5;
            ((Grid) currentLayout).curCol = ((LinkRun) actionHistory).end;
            text = (SpannableStringBuilder) ((Grid) currentLayout).getCurrentText();
            // The range from start to end is removed, with end exclusive as in
            // SpannableStringBuilder.replace, and the cursor then sits where the range began.
            text.replace(actionHistory.start, actionHistory.start + ((LinkRun) actionHistory).text.length(), "");
            endOffset = actionHistory.start;
            applying = false;
            updateCaretPosition();
        } else if (actionHistory instanceof BorderRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLine = layer;
            currentPageIndex = layer;
            currentLayout = (DynamicLayout) list.get(layer);
            ((Grid) currentLayout).curRow = ((BorderRun) actionHistory).w;
            ((Grid) currentLayout).curCol = ((BorderRun) actionHistory).h;
            text = (SpannableStringBuilder) ((Grid) currentLayout).getCurrentText();
            endLine = ((BorderRun) actionHistory).x;
            startOffset = ((BorderRun) actionHistory).start;
            endOffset = ((BorderRun) actionHistory).y;
            // The flag is inverted and written back into the record before use, so the next replay
            // applies the opposite value.
            applyStyle(((BorderRun) actionHistory).z = mapStyleIndex(((BorderRun) actionHistory).z));
            applying = false;
            refreshSpans(endOffset, false);
            updateCaretPosition();
        } else if (actionHistory instanceof PaddingRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLine = layer;
            currentPageIndex = layer;
            currentLayout = (DynamicLayout) list.get(layer);
            ((Grid) currentLayout).curRow = ((PaddingRun) actionHistory).w;
            ((Grid) currentLayout).curCol = ((PaddingRun) actionHistory).z;
            text = (SpannableStringBuilder) ((Grid) currentLayout).getCurrentText();
            // Only the end layout comes from the record here, because the start layout is the
            // record's layer, which is set above.
            endLine = ((PaddingRun) actionHistory).x;
            startOffset = ((PaddingRun) actionHistory).start;
            endOffset = ((PaddingRun) actionHistory).y;
            setTextSizeSel(((PaddingRun) actionHistory).h);
            applying = false;
            refreshSpans(endOffset, false);
            updateCaretPosition();
        } else if (actionHistory instanceof LabelRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLine = layer;
            currentPageIndex = layer;
            currentLayout = (DynamicLayout) list.get(layer);
            ((Grid) currentLayout).curRow = ((LabelRun) actionHistory).kind;
            ((Grid) currentLayout).curCol = ((LabelRun) actionHistory).id;
            text = (SpannableStringBuilder) ((Grid) currentLayout).getCurrentText();
            endLine = ((LabelRun) actionHistory).start6;
            startOffset = ((LabelRun) actionHistory).start;
            endOffset = ((LabelRun) actionHistory).end;
            // The font family is passed without its ".ttf" extension.
            setTextFamilySel(((LabelRun) actionHistory).label.indexOf(".ttf") != -1
                    ? ((LabelRun) actionHistory).label.substring(0, ((LabelRun) actionHistory).label.length() - 4)
                    : ((LabelRun) actionHistory).label);
            applying = false;
            refreshSpans(endOffset, false);
            updateCaretPosition();
        } else if (actionHistory instanceof SpanStyle) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLine = layer;
            currentPageIndex = layer;
            currentLayout = (DynamicLayout) list.get(layer);
            ((Grid) currentLayout).curRow = ((SpanStyle) actionHistory).row;
            ((Grid) currentLayout).curCol = ((SpanStyle) actionHistory).col;
            text = (SpannableStringBuilder) ((Grid) currentLayout).getCurrentText();
            // The text goes in at start and the cursor lands after it, so start 3 with "hi" leaves
            // endOffset at 5.
            text.insert(actionHistory.start, ((SpanStyle) actionHistory).text);
            short start = actionHistory.start;
            endOffset = (short) (((SpanStyle) actionHistory).text.length() + start);
            refreshSpans(endOffset, false);
            updateCaretPosition();
            applying = false;
        } else if (actionHistory instanceof CompositeRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                DocumentView.instance.onPageChanged();
            }
            // Only this branch also sets endLine to the layer, so the selection starts and ends
            // in one layout.
            startLine = endLine = actionHistory.layer;
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLine = layer;
            currentPageIndex = layer;
            currentLayout = (DynamicLayout) list.get(layer);
            ((Grid) currentLayout).curRow = ((CompositeRun) actionHistory).link.start5;
            ((Grid) currentLayout).curCol = ((CompositeRun) actionHistory).link.end;
            text = (SpannableStringBuilder) ((Grid) currentLayout).getCurrentText();
            // The length of the removed text fixes the range. For example, "abc" removed at 5 with
            // "xy" inserted replaces 5..8 with "xy" and leaves endOffset at 7.
            text.replace(((CompositeRun) actionHistory).style.start,
                    ((CompositeRun) actionHistory).style.start + ((CompositeRun) actionHistory).style.text.length(),
                    ((CompositeRun) actionHistory).link.text);
            short start = ((CompositeRun) actionHistory).style.start;
            endOffset = (short) (((CompositeRun) actionHistory).link.text.length() + start);
            refreshSpans(endOffset, false);
            updateCaretPosition();
            applying = false;
        }
    }

    /** Replaces the tab stop of the text; it moves by the screen dpi while the text holds a tab. */
    final void updateTabStops() {
        int tabStop;
        // Only the first TabStopSpan is read and removed, so if several exist the others stay.
        if (text.getSpans(0, text.length(), TabStopSpan.class).length > 0) {
            tabStop = text.getSpans(0, text.length(), TabStopSpan.class)[0].getTabStop();
            text.removeSpan(text.getSpans(0, text.length(), TabStopSpan.class)[0]);
        } else {
            tabStop = 0;
        }
        // Code 9 is the tab character. Each call while a tab remains pushes the stop one more dpi,
        // so with xdpi 320 the stop goes 0, 320, 640. A tab found only at index 0 fails the > 0
        // test and resets the stop to 0.
        int i = text.toString().indexOf(9) > 0 ? (int) (tabStop + xdpi) : 0;
        // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so the span grows to cover text typed at
        // either end.
        text.setSpan(new TabStopSpan.Standard(i), 0, text.length(), 18);
    }

    /** Records a deleted character with the current styles in the history. */
    private void recordCharEdit(char c) {
        // Nothing is recorded while applyHistory replays, since the replayed edit would otherwise
        // be pushed as a new record.
        if (!applying) {
            trimHistory();
            if (currentLayout instanceof Grid) {
                // trimHistory runs first, then the new node is linked as extra of the current one,
                // keeps the current one as its predecessor, and becomes current. Grid records also
                // save the cell row and column so that replay can return to that cell.
                actionHistory = actionHistory.extra = new StyledCharInsert(pageIndex, (short) currentPageIndex, endOffset, (byte) 1, c,
                        boldOn, italicOn, underlineOn, strikeOn, subscriptOn, superscriptOn, textColor, bgColor,
                        (short) fontSize, fontSet && fontSpan != null ? fontSpan.fontName : null,
                        ((Grid) currentLayout).curRow, ((Grid) currentLayout).curCol, actionHistory);
            } else {
                actionHistory = actionHistory.extra = new FormatHistoryNode(pageIndex, (short) currentPageIndex, endOffset, (byte) 1, c,
                        boldOn, italicOn, underlineOn, strikeOn, subscriptOn, superscriptOn, textColor, bgColor,
                        (short) fontSize, fontSet && fontSpan != null ? fontSpan.fontName : null, actionHistory);
            }
        }
    }

    /** Records a format change over the current selection in the history. */
    private void recordFormat(int i, boolean z) {
        if (!applying) {
            trimHistory();
            if (currentLayout instanceof Grid) {
                // Grid records also hold the cell row and column so that applyHistory can reselect
                // the cell before reapplying the format.
                actionHistory = actionHistory.extra = new IndentRun(pageIndex, startLine, startOffset, endLine, endOffset, i,
                        ((Grid) currentLayout).curRow, ((Grid) currentLayout).curCol, z, actionHistory);
            } else {
                actionHistory = actionHistory.extra = new SizedRun(pageIndex, startLine, startOffset, endLine, endOffset, i, z,
                        actionHistory);
            }
        }
    }

    /** Draws the selection rectangles line by line, over one or several layouts. */
    private void drawSelection(Canvas canvas) {
        // Each rectangle runs from the line top to the value returned by getLineBounds, which is
        // the line's baseline, so descenders below the baseline are not covered. Every y value is
        // shifted by that layout's entry in pageOffsets. Any exception quietly ends drawing for
        // this frame, and only the rectangles drawn before it remain.
        try {
            // Across layouts, the start line runs from caretX to its right edge. The remaining
            // lines of the first layout and every line of the middle layouts are filled whole. The
            // end layout is filled up to drawEndLine, and drawEndLine itself stops at dragEndX.
            if (startLine != endLine) {
                workLayout = (Layout) layouts.get(startLine);
                drawStartLine = (short) workLayout.getLineForOffset(startOffset);
                // When the selection starts on the last line of its layout, only that partial line
                // is drawn here, and the rest comes from the layouts that follow.
                if (drawStartLine == workLayout.getLineCount() - 1) {
                    canvas.drawRect(this.caretX, ((Integer) pageOffsets.get(startLine)).intValue() + workLayout.getLineTop(drawStartLine),
                            workLayout.getLineRight(drawStartLine),
                            ((Integer) pageOffsets.get(startLine)).intValue() + workLayout.getLineBounds(drawStartLine, null), cursorPaint);
                } else {
                    canvas.drawRect(this.caretX, ((Integer) pageOffsets.get(startLine)).intValue() + workLayout.getLineTop(drawStartLine),
                            workLayout.getLineRight(drawStartLine),
                            ((Integer) pageOffsets.get(startLine)).intValue() + workLayout.getLineBounds(drawStartLine, null), cursorPaint);
                    lineIndex = drawStartLine + 1;
                    if (lineIndex < workLayout.getLineCount()) {
                        // The loop stops one line short, so lineIndex is left on the last line for
                        // the draw below.
                        while (lineIndex < workLayout.getLineCount() - 1) {
                            canvas.drawRect(workLayout.getLineLeft(lineIndex),
                                    ((Integer) pageOffsets.get(startLine)).intValue() + workLayout.getLineTop(lineIndex),
                                    workLayout.getLineRight(lineIndex),
                                    ((Integer) pageOffsets.get(startLine)).intValue() + workLayout.getLineBounds(lineIndex, null), cursorPaint);
                            lineIndex++;
                        }
                        canvas.drawRect(workLayout.getLineLeft(lineIndex),
                                ((Integer) pageOffsets.get(startLine)).intValue() + workLayout.getLineTop(lineIndex),
                                workLayout.getLineRight(lineIndex),
                                ((Integer) pageOffsets.get(startLine)).intValue() + workLayout.getLineBounds(lineIndex, null), cursorPaint);
                    }
                }
                for (int i = startLine + 1; i < endLine; i++) {
                    workLayout = (Layout) layouts.get(i);
                    lineIndex = 0;
                    while (lineIndex < workLayout.getLineCount() - 1) {
                        canvas.drawRect(workLayout.getLineLeft(lineIndex),
                                ((Integer) pageOffsets.get(i)).intValue() + workLayout.getLineTop(lineIndex),
                                workLayout.getLineRight(lineIndex),
                                ((Integer) pageOffsets.get(i)).intValue() + workLayout.getLineBounds(lineIndex, null), cursorPaint);
                        lineIndex++;
                    }
                    canvas.drawRect(workLayout.getLineLeft(lineIndex),
                            ((Integer) pageOffsets.get(i)).intValue() + workLayout.getLineTop(lineIndex),
                            workLayout.getLineRight(lineIndex),
                            ((Integer) pageOffsets.get(i)).intValue() + workLayout.getLineBounds(lineIndex, null), cursorPaint);
                }
                workLayout = (Layout) layouts.get(endLine);
                drawEndLine = (short) workLayout.getLineForOffset(endOffset);
                lineIndex = 0;
                // Lines before drawEndLine are filled whole, and drawEndLine is drawn from its left edge
                // to dragEndX.
                while (lineIndex < drawEndLine) {
                    canvas.drawRect(workLayout.getLineLeft(lineIndex),
                            ((Integer) pageOffsets.get(endLine)).intValue() + workLayout.getLineTop(lineIndex),
                            workLayout.getLineRight(lineIndex),
                            ((Integer) pageOffsets.get(endLine)).intValue() + workLayout.getLineBounds(lineIndex, null), cursorPaint);
                    lineIndex++;
                }
                canvas.drawRect(workLayout.getLineLeft(drawEndLine),
                        ((Integer) pageOffsets.get(endLine)).intValue() + workLayout.getLineTop(drawEndLine), this.dragEndX,
                        ((Integer) pageOffsets.get(endLine)).intValue() + workLayout.getLineBounds(drawEndLine, null), cursorPaint);
                return;
            }
            // drawStartLine and drawEndLine are assigned inside this condition, and the single-line case
            // after the if block relies on the drawStartLine set here.
            if ((drawStartLine = (short) ((DynamicLayout) layouts.get(startLine)).getLineForOffset(startOffset))
                    != (drawEndLine = (short) ((DynamicLayout) layouts.get(startLine)).getLineForOffset(endOffset))) {
                drawStartLine = (short) ((DynamicLayout) layouts.get(startLine)).getLineForOffset(startOffset);
                drawEndLine = (short) ((DynamicLayout) layouts.get(startLine)).getLineForOffset(endOffset);
                float startX = this.caretX;
                int intValue = (Integer) pageOffsets.get(startLine);
                float f = ((DynamicLayout) layouts.get(startLine)).getLineTop(drawStartLine) + intValue;
                float lineRight = ((DynamicLayout) layouts.get(startLine)).getLineRight(drawStartLine);
                int intValue1 = (Integer) pageOffsets.get(startLine);
                canvas.drawRect(startX, f, lineRight,
                        ((DynamicLayout) layouts.get(startLine)).getLineBounds(drawStartLine, null) + intValue1, cursorPaint);
                for (int i = drawStartLine + 1; i < drawEndLine; i++) {
                    float lineLeft = ((DynamicLayout) layouts.get(startLine)).getLineLeft(i);
                    int intValue2 = (Integer) pageOffsets.get(startLine);
                    float f1 = ((DynamicLayout) layouts.get(startLine)).getLineTop(i) + intValue2;
                    float lineRight1 = ((DynamicLayout) layouts.get(startLine)).getLineRight(i);
                    int intValue3 = (Integer) pageOffsets.get(startLine);
                    canvas.drawRect(lineLeft, f1, lineRight1,
                            ((DynamicLayout) layouts.get(startLine)).getLineBounds(i, null) + intValue3, cursorPaint);
                }
                float lineLeft = ((DynamicLayout) layouts.get(startLine)).getLineLeft(drawEndLine);
                int intValue2 = (Integer) pageOffsets.get(startLine);
                float f1 = ((DynamicLayout) layouts.get(startLine)).getLineTop(drawEndLine) + intValue2;
                float endX = this.dragEndX;
                int intValue3 = (Integer) pageOffsets.get(startLine);
                canvas.drawRect(lineLeft, f1, endX,
                        ((DynamicLayout) layouts.get(startLine)).getLineBounds(drawEndLine, null) + intValue3, cursorPaint);
                return;
            }
            // Start and end share one line of one layout, so one rectangle spans caretX to
            // dragEndX.
            float startX = this.caretX;
            int intValue = (Integer) pageOffsets.get(startLine);
            float f = ((DynamicLayout) layouts.get(startLine)).getLineTop(drawStartLine) + intValue;
            float endX = this.dragEndX;
            int intValue1 = (Integer) pageOffsets.get(startLine);
            canvas.drawRect(startX, f, endX,
                    ((DynamicLayout) layouts.get(startLine)).getLineBounds(drawStartLine, null) + intValue1, cursorPaint);
        } catch (Throwable e) {}
    }

    /**
     * Records an insertion of charSequence at endOffset in the current paragraph, or in the cell
     * at curRow, curCol when the layout is a Grid.
     */
    private void insertText2(CharSequence charSequence) {
        if (!this.applying) {
            trimHistory();
            if (this.currentLayout instanceof Grid) {
                Run rawTextRun = new LinkRun(this.pageIndex, (short) this.currentPageIndex, this.endOffset, ((Grid) this.currentLayout).curRow, ((Grid) this.currentLayout).curCol, charSequence, this.actionHistory);
                this.actionHistory.extra = rawTextRun;
                this.actionHistory = rawTextRun;
                return;
            }
            TextRun2 todo = new TextRun2(this.pageIndex, (short) this.currentPageIndex, this.endOffset, charSequence, this.actionHistory);
            this.actionHistory.extra = todo;
            this.actionHistory = todo;
        }
    }

    /**
     * Records style value s over the range from startLine/startOffset to endLine/endOffset. Table
     * runs also carry the current cell.
     */
    private void recordStyle(short s) {
        if (!this.applying) {
            trimHistory();
            if (this.currentLayout instanceof Grid) {
                Run textRantTextRun = new BorderRun(this.pageIndex, this.startLine, this.startOffset, this.endLine, this.endOffset, ((Grid) this.currentLayout).curRow, ((Grid) this.currentLayout).curCol, s, this.actionHistory);
                this.actionHistory.extra = textRantTextRun;
                this.actionHistory = textRantTextRun;
                return;
            }
            MarginRun todo = new MarginRun(this.pageIndex, this.startLine, this.startOffset, this.endLine, this.endOffset, s, this.actionHistory);
            this.actionHistory.extra = todo;
            this.actionHistory = todo;
        }
    }

    // Moves the caret one character, or extends the selection by one character when z is set.
    synchronized void moveCursor(boolean z) {
        // The step's direction follows the paragraph, not a parameter. In a left-to-right
        // paragraph (direction 1) it goes toward the start; otherwise it goes toward the end. It
        // crosses into a neighbouring paragraph only when neither side is a Grid.
        if (z) {
            if (this.currentLayout.getParagraphDirection(this.currentLayout.getLineForOffset(this.endOffset)) == 1) {
                if (this.selecting) {
                    if (this.fontLoaded) {
                        if (this.startLine == this.endLine) {
                            // When the end steps back onto the start, the selection collapses to a
                            // caret at that offset. Spans are then refreshed instead of the
                            // selection caret being updated.
                            this.endOffset = (short) (this.endOffset - 1);
                            if (this.endOffset == this.startOffset) {
                                this.selecting = false;
                                this.currentPageIndex = this.endLine;
                                this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                                this.text = (SpannableStringBuilder) this.currentLayout.getText();
                                refreshSpans(this.endOffset, false);
                                return;
                            }
                            updateSelectionCaret();
                            return;
                        }
                        // The lines differ here. If start precedes end, endLine - 1 is still a
                        // valid index, and the end lands after the last character of that
                        // paragraph.
                        if (this.endOffset > 0) {
                            this.endOffset = (short) (this.endOffset - 1);
                        } else {
                            this.endLine = (short) (this.endLine - 1);
                            this.endOffset = (short) ((DynamicLayout) this.layouts.get(this.endLine)).getText().length();
                        }
                        updateSelectionCaret();
                        return;
                    }
                } else {
                    // With no selection, both ends are first anchored on the caret so the start
                    // can be moved from there.
                    this.startOffset = this.endOffset;
                    this.endLine = (short) this.currentPageIndex;
                    this.startLine = (short) this.currentPageIndex;
                }
                if (this.startOffset > 0) {
                    if (!this.selecting) {
                        this.selecting = true;
                        this.fontLoaded = false;
                        this.endLine = (short) this.currentPageIndex;
                        this.startLine = (short) this.currentPageIndex;
                    }
                    this.startOffset = (short) (this.startOffset - 1);
                    updateSelectionCaret();
                } else if (this.startLine > 0 && !(this.layouts.get(this.startLine) instanceof Grid) && !(this.layouts.get(this.startLine - 1) instanceof Grid)) {
                    this.startLine = (short) (this.startLine - 1);
                    this.currentPageIndex = this.startLine;
                    this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                    this.text = (SpannableStringBuilder) this.currentLayout.getText();
                    if (this.selecting) {
                        this.startOffset = (short) this.text.length();
                        updateSelectionCaret();
                        return;
                    }
                    // This is reached only when no selection was open and the caret sat at offset
                    // 0. The caret moves to the end of the previous paragraph without starting a
                    // selection.
                    this.endOffset = (short) this.text.length();
                    refreshSpans(this.endOffset, false);
                }
            } else {
                if (this.selecting) {
                    if (!this.fontLoaded) {
                        if (this.startLine == this.endLine) {
                            // When the start steps forward onto the end, the selection collapses
                            // to a caret.
                            this.startOffset = (short) (this.startOffset + 1);
                            if (this.endOffset == this.startOffset) {
                                this.selecting = false;
                                this.currentPageIndex = this.endLine;
                                this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                                this.text = (SpannableStringBuilder) this.currentLayout.getText();
                                refreshSpans(this.endOffset, false);
                                return;
                            }
                            updateSelectionCaret();
                            return;
                        }
                        if (this.startOffset < ((DynamicLayout) this.layouts.get(this.startLine)).getText().length()) {
                            this.startOffset = (short) (this.startOffset + 1);
                        } else {
                            this.startOffset = (short) 0;
                            this.startLine = (short) (this.startLine + 1);
                        }
                        updateSelectionCaret();
                        return;
                    }
                } else {
                    this.endLine = (short) this.currentPageIndex;
                }
                // endLine was set to currentPageIndex just above when no selection was open, so
                // this checks the caret's own paragraph.
                if (((DynamicLayout) this.layouts.get(this.endLine)).getText().length() > this.endOffset) {
                    if (!this.selecting) {
                        this.selecting = true;
                        this.fontLoaded = true;
                        this.endLine = (short) this.currentPageIndex;
                        this.startLine = (short) this.currentPageIndex;
                        this.startOffset = this.endOffset;
                    }
                    this.endOffset = (short) (this.endOffset + 1);
                    updateSelectionCaret();
                } else if (this.layouts.size() > this.currentPageIndex + 1 && !(this.currentLayout instanceof Grid) && !(this.layouts.get(this.currentPageIndex + 1) instanceof Grid)) {
                    this.currentPageIndex = this.currentPageIndex + 1;
                    this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                    this.endOffset = 0;
                    this.text = (SpannableStringBuilder) this.currentLayout.getText();
                    if (this.selecting) {
                        this.endLine = (short) (this.endLine + 1);
                        updateSelectionCaret();
                        return;
                    }
                    // With no selection open and the caret at the end of the paragraph, the caret
                    // moves to the start of the next paragraph without starting a selection.
                    refreshSpans(this.endOffset, false);
                }
            }
        } else {
            if (this.selecting) {
                this.selecting = false;
            }
            if (this.currentLayout.getParagraphDirection(this.currentLayout.getLineForOffset(this.endOffset)) == 1) {
                if (this.endOffset > 0) {
                    this.endOffset = (short) (this.endOffset - 1);
                    refreshSpans(this.endOffset, false);
                } else if (this.currentPageIndex > 0 && !(this.currentLayout instanceof Grid) && !(this.layouts.get(this.currentPageIndex - 1) instanceof Grid)) {
                    this.currentPageIndex--;
                    this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                    this.text = (SpannableStringBuilder) this.currentLayout.getText();
                    this.endOffset = (short) this.text.length();
                    refreshSpans(this.endOffset, false);
                }
            } else if (this.text.length() > this.endOffset) {
                this.endOffset = (short) (this.endOffset + 1);
                refreshSpans(this.endOffset, false);
            } else if (this.layouts.size() > this.currentPageIndex + 1 && !(this.currentLayout instanceof Grid) && !(this.layouts.get(this.currentPageIndex + 1) instanceof Grid)) {
                this.currentPageIndex++;
                this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                this.endOffset = 0;
                this.text = (SpannableStringBuilder) this.currentLayout.getText();
                refreshSpans(this.endOffset, false);
            }
        }
    }

    // Maps a style index to the one four places further on, wrapping within 0..7.
    private short mapStyleIndex(short s) {
        // 0 and any value outside 1..7, including negatives, give 4. For example, 2 gives 6 and 6
        // gives 2.
        switch (s) {
            case 1:
                return (short) 5;
            case 2:
                return (short) 6;
            case 3:
                return (short) 7;
            case 4:
                return (short) 0;
            case 5:
                return (short) 1;
            case 6:
                return (short) 2;
            case 7:
                return (short) 3;
            default:
                return (short) 4;
        }
    }

    private void replaceSelection(CharSequence charSequence) {
        if (!this.applying) {
            trimHistory();
            try {
                if (this.currentLayout instanceof Grid) {
                    // The chained assignment builds the run with the old tail, stores it in the
                    // old tail's extra, then makes it the new tail. If building either part
                    // throws, neither assignment happens and the catch leaves the chain as
                    // trimHistory left it. The old text is the subSequence from startOffset to
                    // endOffset of the text as it is now, so both offsets must lie within it.
                    this.actionHistory = this.actionHistory.extra = new CompositeRun(this.pageIndex, this.startLine,
                            new LinkRun(this.pageIndex, this.startLine, this.startOffset, ((Grid) this.currentLayout).curRow, ((Grid) this.currentLayout).curCol, charSequence, null),
                            new SpanStyle(this.pageIndex, this.startLine, this.startOffset, this.endOffset,
                                    (SpannableStringBuilder) ((Grid) this.layouts.get(this.startLine)).getCurrentText().subSequence(this.startOffset, this.endOffset),
                                    ((Grid) this.currentLayout).curRow, ((Grid) this.currentLayout).curCol, null),
                            this.actionHistory);
                } else {
                    this.actionHistory = this.actionHistory.extra = new SpanRun(this.pageIndex, this.startLine,
                            new TextRun2(this.pageIndex, this.startLine, this.startOffset, charSequence, null),
                            new RichTextRun2(this.pageIndex, this.startLine, this.startOffset, this.endOffset,
                                    ((DynamicLayout) this.layouts.get(this.startLine)).getText().subSequence(this.startOffset, this.endOffset), null),
                            this.actionHistory);
                }
            } catch (Throwable th) {
            }
        }
    }

    // Moves the caret one line up, or extends the selection by one line when z is set.
    synchronized void moveCaretUp(boolean z) {
        int lineForOffset;
        int lineStart;
        if (z) {
            // Starting a selection anchors both ends on the caret and makes the start the moving
            // end.
            if (!this.selecting) {
                this.selecting = true;
                this.endLine = (short) this.currentPageIndex;
                this.startLine = (short) this.currentPageIndex;
                this.startOffset = this.endOffset;
                this.fontLoaded = false;
            }
            if (!this.fontLoaded) {
                if (((DynamicLayout) this.layouts.get(this.startLine)).getLineForOffset(this.startOffset) > 0) {
                    lineForOffset = ((DynamicLayout) this.layouts.get(this.startLine)).getLineForOffset(this.startOffset);
                    lineStart = this.startOffset - ((DynamicLayout) this.layouts.get(this.startLine)).getLineStart(lineForOffset);
                    // The column is kept when moving up. It is the offset minus the start of its
                    // line, placed on the line above, or that line's end if the line is shorter.
                    // Example: the line above spans 0..20 and the current line starts at 20. A
                    // caret at 27 has column 7 and goes to 7. A caret at 45 has column 25; 25 is
                    // not below 20, so it goes to 20.
                    if (((DynamicLayout) this.layouts.get(this.startLine)).getLineStart(lineForOffset - 1) + lineStart < ((DynamicLayout) this.layouts.get(this.startLine)).getLineEnd(lineForOffset - 1)) {
                        this.startOffset = (short) (((DynamicLayout) this.layouts.get(this.startLine)).getLineStart(lineForOffset - 1) + lineStart);
                    } else {
                        this.startOffset = (short) ((DynamicLayout) this.layouts.get(this.startLine)).getLineEnd(lineForOffset - 1);
                    }
                    updateSelectionCaret();
                } else if (this.startLine > 0 && !(this.layouts.get(this.startLine) instanceof Grid) && !(this.layouts.get(this.startLine - 1) instanceof Grid)) {
                    // When crossing to the previous paragraph, the column is measured from the
                    // start of this paragraph's last line. It is then applied to the previous
                    // paragraph's last line and clamped to that paragraph's length.
                    lineStart = this.startOffset - ((DynamicLayout) this.layouts.get(this.startLine)).getLineStart(((DynamicLayout) this.layouts.get(this.startLine)).getLineCount() - 1);
                    this.startLine = (short) (this.startLine - 1);
                    this.currentPageIndex = this.startLine;
                    this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                    this.text = (SpannableStringBuilder) this.currentLayout.getText();
                    this.startOffset = (short) (this.currentLayout.getLineStart(this.currentLayout.getLineCount() - 1) + lineStart);
                    if (this.startOffset > this.text.length()) {
                        this.startOffset = (short) this.text.length();
                    }
                    updateSelectionCaret();
                }
            } else if (((DynamicLayout) this.layouts.get(this.endLine)).getLineForOffset(this.endOffset) > 0) {
                lineForOffset = ((DynamicLayout) this.layouts.get(this.endLine)).getLineForOffset(this.endOffset);
                lineStart = this.endOffset - ((DynamicLayout) this.layouts.get(this.endLine)).getLineStart(lineForOffset);
                if (((DynamicLayout) this.layouts.get(this.endLine)).getLineStart(lineForOffset - 1) + lineStart < ((DynamicLayout) this.layouts.get(this.endLine)).getLineEnd(lineForOffset - 1)) {
                    this.endOffset = (short) (((DynamicLayout) this.layouts.get(this.endLine)).getLineStart(lineForOffset - 1) + lineStart);
                } else {
                    this.endOffset = (short) ((DynamicLayout) this.layouts.get(this.endLine)).getLineEnd(lineForOffset - 1);
                }
                // Only offsets are compared here. When the moving end passes the start, the two
                // swap and the start becomes the moving end (fontLoaded false).
                if (this.endOffset < this.startOffset) {
                    short offset = this.startOffset;
                    this.startOffset = this.endOffset;
                    this.endOffset = offset;
                    this.fontLoaded = false;
                }
                updateSelectionCaret();
            } else if (this.endLine > 0 && !(this.layouts.get(this.endLine) instanceof Grid) && !(this.layouts.get(this.endLine - 1) instanceof Grid)) {
                lineStart = this.endOffset - ((DynamicLayout) this.layouts.get(this.endLine)).getLineStart(((DynamicLayout) this.layouts.get(this.endLine)).getLineCount() - 1);
                this.endLine = (short) (this.endLine - 1);
                this.currentPageIndex = this.endLine;
                this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                this.text = (SpannableStringBuilder) this.currentLayout.getText();
                this.endOffset = (short) (this.currentLayout.getLineStart(this.currentLayout.getLineCount() - 1) + lineStart);
                if (this.endOffset > this.text.length()) {
                    this.endOffset = (short) this.text.length();
                }
                // After crossing a paragraph, order is checked by paragraph first, then by offset.
                // If the end now precedes the start, both line and offset swap and the start
                // becomes the moving end.
                if (this.startLine > this.endLine || this.endLine == this.startLine && this.endOffset < this.startOffset) {
                    short offset = this.startOffset;
                    this.startOffset = this.endOffset;
                    this.endOffset = offset;
                    short line = this.startLine;
                    this.startLine = this.endLine;
                    this.endLine = line;
                    this.fontLoaded = false;
                }
                updateSelectionCaret();
            }
        } else if (this.selecting) {
            this.selecting = false;
            if (this.currentLayout.getLineForOffset(this.endOffset) > 0) {
                lineForOffset = this.currentLayout.getLineForOffset(this.endOffset);
                lineStart = this.endOffset - this.currentLayout.getLineStart(lineForOffset);
                if (this.currentLayout.getLineStart(lineForOffset - 1) + lineStart < this.currentLayout.getLineEnd(lineForOffset - 1)) {
                    this.endOffset = (short) (this.currentLayout.getLineStart(lineForOffset - 1) + lineStart);
                } else {
                    this.endOffset = (short) this.currentLayout.getLineEnd(lineForOffset - 1);
                }
                refreshSpans(this.endOffset, false);
            } else if (this.currentPageIndex > 0 && !(this.currentLayout instanceof Grid) && !(this.layouts.get(this.currentPageIndex - 1) instanceof Grid)) {
                this.currentPageIndex--;
                this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                this.text = (SpannableStringBuilder) this.currentLayout.getText();
                this.endOffset = (short) (this.currentLayout.getLineStart(this.currentLayout.getLineCount() - 1) + this.endOffset);
                if (this.endOffset > this.text.length()) {
                    this.endOffset = (short) this.text.length();
                }
                refreshSpans(this.endOffset, false);
            }
        } else if (this.currentLayout.getLineForOffset(this.endOffset) > 0) {
            lineForOffset = this.currentLayout.getLineForOffset(this.endOffset);
            lineStart = this.endOffset - this.currentLayout.getLineStart(lineForOffset);
            if (this.currentLayout.getLineStart(lineForOffset - 1) + lineStart < this.currentLayout.getLineEnd(lineForOffset - 1)) {
                this.endOffset = (short) (this.currentLayout.getLineStart(lineForOffset - 1) + lineStart);
            } else {
                this.endOffset = (short) this.currentLayout.getLineEnd(lineForOffset - 1);
            }
            refreshSpans(this.endOffset, false);
        } else if (this.currentPageIndex > 0 && !(this.currentLayout instanceof Grid) && !(this.layouts.get(this.currentPageIndex - 1) instanceof Grid)) {
            this.currentPageIndex--;
            this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
            this.text = (SpannableStringBuilder) this.currentLayout.getText();
            this.endOffset = (short) (this.currentLayout.getLineStart(this.currentLayout.getLineCount() - 1) + this.endOffset);
            if (this.endOffset > this.text.length()) {
                this.endOffset = (short) this.text.length();
            }
            refreshSpans(this.endOffset, false);
        }
    }

    // Moves the caret one line down, or extends the selection by one line when z is set.
    synchronized void moveCaretDown(boolean z) {
        int lineForOffset;
        int lineStart;
        if (z) {
            // Starting a selection anchors both ends on the caret and makes the end the moving
            // end.
            if (!this.selecting) {
                this.selecting = true;
                this.endLine = (short) this.currentPageIndex;
                this.startLine = (short) this.currentPageIndex;
                this.startOffset = this.endOffset;
                this.fontLoaded = true;
            }
            if (this.fontLoaded) {
                if (((DynamicLayout) this.layouts.get(this.endLine)).getLineForOffset(this.endOffset) + 1 < ((DynamicLayout) this.layouts.get(this.endLine)).getLineCount()) {
                    lineForOffset = ((DynamicLayout) this.layouts.get(this.endLine)).getLineForOffset(this.endOffset);
                    lineStart = this.endOffset - ((DynamicLayout) this.layouts.get(this.endLine)).getLineStart(lineForOffset);
                    if (((DynamicLayout) this.layouts.get(this.endLine)).getLineStart(lineForOffset + 1) + lineStart < ((DynamicLayout) this.layouts.get(this.endLine)).getLineEnd(lineForOffset + 1)) {
                        this.endOffset = (short) (((DynamicLayout) this.layouts.get(this.endLine)).getLineStart(lineForOffset + 1) + lineStart);
                    } else {
                        this.endOffset = (short) ((DynamicLayout) this.layouts.get(this.endLine)).getLineEnd(lineForOffset + 1);
                    }
                    updateSelectionCaret();
                } else if (this.endLine + 1 < this.layouts.size() && !(this.layouts.get(this.endLine) instanceof Grid) && !(this.layouts.get(this.endLine + 1) instanceof Grid)) {
                    lineStart = this.endOffset - ((DynamicLayout) this.layouts.get(this.endLine)).getLineStart(((DynamicLayout) this.layouts.get(this.endLine)).getLineCount() - 1);
                    this.endLine = (short) (this.endLine + 1);
                    this.currentPageIndex = this.endLine;
                    this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                    this.text = (SpannableStringBuilder) this.currentLayout.getText();
                    this.endOffset = (short) (this.currentLayout.getLineStart(0) + lineStart);
                    if (this.endOffset > this.text.length()) {
                        this.endOffset = (short) this.text.length();
                    }
                    updateSelectionCaret();
                }
            } else if (((DynamicLayout) this.layouts.get(this.startLine)).getLineForOffset(this.startOffset) + 1 < ((DynamicLayout) this.layouts.get(this.startLine)).getLineCount()) {
                lineForOffset = ((DynamicLayout) this.layouts.get(this.startLine)).getLineForOffset(this.startOffset);
                lineStart = this.startOffset - ((DynamicLayout) this.layouts.get(this.startLine)).getLineStart(lineForOffset);
                if (((DynamicLayout) this.layouts.get(this.startLine)).getLineStart(lineForOffset + 1) + lineStart < ((DynamicLayout) this.layouts.get(this.startLine)).getLineEnd(lineForOffset + 1)) {
                    this.startOffset = (short) (((DynamicLayout) this.layouts.get(this.startLine)).getLineStart(lineForOffset + 1) + lineStart);
                } else {
                    this.startOffset = (short) ((DynamicLayout) this.layouts.get(this.startLine)).getLineEnd(lineForOffset + 1);
                }
                // Moving the start down can pass the end. The offsets then swap and the end
                // becomes the moving end (fontLoaded true).
                if (this.endOffset < this.startOffset) {
                    short offset = this.startOffset;
                    this.startOffset = this.endOffset;
                    this.endOffset = offset;
                    this.fontLoaded = true;
                }
                updateSelectionCaret();
            } else if (this.startLine + 1 < this.layouts.size() && !(this.layouts.get(this.startLine) instanceof Grid) && !(this.layouts.get(this.startLine + 1) instanceof Grid)) {
                lineStart = this.startOffset - ((DynamicLayout) this.layouts.get(this.startLine)).getLineStart(((DynamicLayout) this.layouts.get(this.startLine)).getLineCount() - 1);
                this.startLine = (short) (this.startLine + 1);
                this.currentPageIndex = this.startLine;
                this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                this.text = (SpannableStringBuilder) this.currentLayout.getText();
                this.startOffset = (short) (this.currentLayout.getLineStart(0) + lineStart);
                if (this.startOffset > this.text.length()) {
                    this.startOffset = (short) this.text.length();
                }
                // Mirrors the upward case: if the start has moved past the end by paragraph or
                // offset, both ends swap and the end becomes the moving end.
                if (this.startLine > this.endLine || this.endLine == this.startLine && this.endOffset < this.startOffset) {
                    short offset = this.startOffset;
                    this.startOffset = this.endOffset;
                    this.endOffset = offset;
                    short line = this.startLine;
                    this.startLine = this.endLine;
                    this.endLine = line;
                    this.fontLoaded = true;
                }
                updateSelectionCaret();
            }
        } else if (this.selecting) {
            this.selecting = false;
            if (this.currentLayout.getLineForOffset(this.endOffset) + 1 < this.currentLayout.getLineCount()) {
                lineForOffset = this.currentLayout.getLineForOffset(this.endOffset);
                lineStart = this.endOffset - this.currentLayout.getLineStart(lineForOffset);
                if (this.currentLayout.getLineStart(lineForOffset + 1) + lineStart < this.currentLayout.getLineEnd(lineForOffset + 1)) {
                    this.endOffset = (short) (this.currentLayout.getLineStart(lineForOffset + 1) + lineStart);
                } else {
                    this.endOffset = (short) this.currentLayout.getLineEnd(lineForOffset + 1);
                }
                refreshSpans(this.endOffset, false);
            } else if (this.currentPageIndex + 1 < this.layouts.size() && !(this.currentLayout instanceof Grid) && !(this.layouts.get(this.currentPageIndex + 1) instanceof Grid)) {
                lineForOffset = this.endOffset - this.currentLayout.getLineStart(this.currentLayout.getLineCount() - 1);
                this.currentPageIndex++;
                this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                this.text = (SpannableStringBuilder) this.currentLayout.getText();
                this.endOffset = (short) (this.currentLayout.getLineStart(0) + lineForOffset);
                if (this.endOffset > this.text.length()) {
                    this.endOffset = (short) this.text.length();
                }
                refreshSpans(this.endOffset, false);
            }
        } else if (this.currentLayout.getLineForOffset(this.endOffset) + 1 < this.currentLayout.getLineCount()) {
            lineForOffset = this.currentLayout.getLineForOffset(this.endOffset);
            lineStart = this.endOffset - this.currentLayout.getLineStart(lineForOffset);
            if (this.currentLayout.getLineStart(lineForOffset + 1) + lineStart < this.currentLayout.getLineEnd(lineForOffset + 1)) {
                this.endOffset = (short) (this.currentLayout.getLineStart(lineForOffset + 1) + lineStart);
            } else {
                this.endOffset = (short) this.currentLayout.getLineEnd(lineForOffset + 1);
            }
            refreshSpans(this.endOffset, false);
        } else if (this.currentPageIndex + 1 < this.layouts.size() && !(this.currentLayout instanceof Grid) && !(this.layouts.get(this.currentPageIndex + 1) instanceof Grid)) {
            // As in the selecting branch above, lineForOffset holds the column carried into the
            // next paragraph, not a line index.
            lineForOffset = this.endOffset - this.currentLayout.getLineStart(this.currentLayout.getLineCount() - 1);
            this.currentPageIndex++;
            this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
            this.text = (SpannableStringBuilder) this.currentLayout.getText();
            this.endOffset = (short) (this.currentLayout.getLineStart(0) + lineForOffset);
            if (this.endOffset > this.text.length()) {
                this.endOffset = (short) this.text.length();
            }
            refreshSpans(this.endOffset, false);
        }
    }

    /**
     * The run gets !z, the negation of the flag passed in. In a table, the run also carries the
     * current cell.
     */
    private void setBold(boolean z) {
        if (!this.applying) {
            trimHistory();
            if (this.currentLayout instanceof Grid) {
                BoldRun boldRun = new BoldRun(this.pageIndex, (short) this.currentPageIndex, ((Grid) this.currentLayout).curRow, ((Grid) this.currentLayout).curCol, !z, this.actionHistory);
                this.actionHistory.extra = boldRun;
                this.actionHistory = boldRun;
            } else {
                CheckedRecord checkedRecord = new CheckedRecord(this.pageIndex, (short) this.currentPageIndex, !z, this.actionHistory);
                this.actionHistory.extra = checkedRecord;
                this.actionHistory = checkedRecord;
            }
        }
    }

    /**
     * Same pattern as setBold, with italic runs.
     */
    private void setItalic(boolean z) {
        if (!this.applying) {
            trimHistory();
            if (this.currentLayout instanceof Grid) {
                ItalicRun italicRun = new ItalicRun(this.pageIndex, (short) this.currentPageIndex, ((Grid) this.currentLayout).curRow, ((Grid) this.currentLayout).curCol, !z, this.actionHistory);
                this.actionHistory.extra = italicRun;
                this.actionHistory = italicRun;
            } else {
                MarkedRecord todo = new MarkedRecord(this.pageIndex, (short) this.currentPageIndex, !z, this.actionHistory);
                this.actionHistory.extra = todo;
                this.actionHistory = todo;
            }
        }
    }

    /**
     * Same pattern as setBold, with underline runs.
     */
    private void setUnderline(boolean z) {
        if (!this.applying) {
            trimHistory();
            if (this.currentLayout instanceof Grid) {
                UnderlineRun underlineRun = new UnderlineRun(this.pageIndex, (short) this.currentPageIndex, ((Grid) this.currentLayout).curRow, ((Grid) this.currentLayout).curCol, !z, this.actionHistory);
                this.actionHistory.extra = underlineRun;
                this.actionHistory = underlineRun;
            } else {
                SelectedRecord selectedRecord = new SelectedRecord(this.pageIndex, (short) this.currentPageIndex, !z, this.actionHistory);
                this.actionHistory.extra = selectedRecord;
                this.actionHistory = selectedRecord;
            }
        }
    }

    /**
     * Records a line break at endOffset. In a table cell the run always gets false and z is
     * ignored.
     */
    final void insertLineBreak(boolean z) {
        if (!this.applying) {
            trimHistory();
            if (this.currentLayout instanceof Grid) {
                PositionedNode positionedNode = new PositionedNode(this.pageIndex, (short) this.currentPageIndex, this.endOffset, false, ((Grid) this.currentLayout).curRow, ((Grid) this.currentLayout).curCol, this.actionHistory);
                this.actionHistory.extra = positionedNode;
                this.actionHistory = positionedNode;
                return;
            }
            ActiveRecord activeRecord = new ActiveRecord(this.pageIndex, (short) this.currentPageIndex, this.endOffset, z, this.actionHistory);
            this.actionHistory.extra = activeRecord;
            this.actionHistory = activeRecord;
        }
    }

    private void setAutoSave(boolean z) {
    }

    private void setAlign(short s) {
        if (this.currentLayout instanceof ParagraphLayout) {
            SpannableStringBuilder spannableStringBuilder = null;
            // If this is not the last layout on the page, or pages has no more than pageIndex
            // entries, the last layout of page pageIndex - 1 is updated. Otherwise the first
            // layout of page pageIndex + 1 is updated.
            if (this.layouts.indexOf(this.currentLayout) != this.layouts.size() - 1 || DocumentView.instance.pageMap.size() <= this.pageIndex) {
                PageBlock pageBlock = (PageBlock) DocumentView.instance.pageMap.get((short) (this.pageIndex - 1));
                if (pageBlock != null && (pageBlock.layouts.get(pageBlock.layouts.size() - 1) instanceof ParagraphLayout)) {
                    spannableStringBuilder = (SpannableStringBuilder) ((DynamicLayout) pageBlock.layouts.get(pageBlock.layouts.size() - 1)).getText();
                    // A neighbour changes only when its page exists and the adjoining layout is a
                    // ParagraphLayout. Otherwise spannableStringBuilder stays null and only the
                    // current paragraph is aligned.
                    for (AlignmentSpan.Standard span : (AlignmentSpan.Standard[]) spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), AlignmentSpan.Standard.class)) {
                        spannableStringBuilder.removeSpan(span);
                    }
                }
            } else {
                PageBlock pageBlock2 = (PageBlock) DocumentView.instance.pageMap.get((short) (this.pageIndex + 1));
                if (pageBlock2 != null && (pageBlock2.layouts.get(0) instanceof ParagraphLayout)) {
                    spannableStringBuilder = (SpannableStringBuilder) ((DynamicLayout) pageBlock2.layouts.get(0)).getText();
                    for (AlignmentSpan.Standard span : (AlignmentSpan.Standard[]) spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), AlignmentSpan.Standard.class)) {
                        spannableStringBuilder.removeSpan(span);
                    }
                }
            }
            // All existing alignment spans are removed first, so the text ends with exactly one
            // alignment over its whole length.
            for (AlignmentSpan.Standard span : (AlignmentSpan.Standard[]) this.text.getSpans(0, this.text.length(), AlignmentSpan.Standard.class)) {
                this.text.removeSpan(span);
            }
            // 61 selects alignCenter, 60 selects alignCenter2, and any other value selects
            // alignEndSpan.
            if (61 == s) {
                // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so text typed at either end stays
                // aligned. On empty text this is a zero-length span that grows as text is added.
                this.text.setSpan(this.alignCenter, 0, this.text.length(), 18);
                if (spannableStringBuilder != null) {
                    // The same span object is attached to both texts, so both paragraphs share one
                    // alignment instance.
                    spannableStringBuilder.setSpan(this.alignCenter, 0, spannableStringBuilder.length(), 18);
                }
            } else if (s == 60) {
                this.text.setSpan(this.alignCenter2, 0, this.text.length(), 18);
                if (spannableStringBuilder != null) {
                    spannableStringBuilder.setSpan(this.alignCenter2, 0, spannableStringBuilder.length(), 18);
                }
            } else {
                this.text.setSpan(this.alignEndSpan, 0, this.text.length(), 18);
                if (spannableStringBuilder != null) {
                    spannableStringBuilder.setSpan(this.alignEndSpan, 0, spannableStringBuilder.length(), 18);
                }
            }
        } else {
            // Layouts that are not a ParagraphLayout are aligned on their own text only; no
            // neighbouring page is touched.
            for (AlignmentSpan.Standard span : (AlignmentSpan.Standard[]) this.text.getSpans(0, this.text.length(), AlignmentSpan.Standard.class)) {
                this.text.removeSpan(span);
            }
            if (61 == s) {
                this.text.setSpan(this.alignCenter, 0, this.text.length(), 18);
            } else if (s == 60) {
                this.text.setSpan(this.alignCenter2, 0, this.text.length(), 18);
            } else {
                this.text.setSpan(this.alignEndSpan, 0, this.text.length(), 18);
            }
        }
    }

	/**
	 * If the text carries a hanging indent (a first-line margin of zero), replace
	 * it with a plain left margin and clear hanging indents from the neighbouring
	 * paragraph on the adjacent page.
	 */
	public void adjustIndent() {
		LeadingMarginSpan.Standard[] margins = text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class);
		// -1 means no hanging indent was found. Later it holds the new margin in inches, and a
		// negative value there means no margin span is set.
		float puto = -1;
		for (LeadingMarginSpan.Standard span : margins) {
			// getLeadingMargin(true) is the first-line margin and false is the rest. A span counts
			// as a hanging indent only when they differ and the first line is 0.
			if (span.getLeadingMargin(true) != span.getLeadingMargin(false)) {
				if (span.getLeadingMargin(true) == 0) {
					puto = 0;
					break;
				}
			}
		}
		if (puto != -1) {
			if (currentLayout instanceof ParagraphLayout) {
				// The next page is checked only when the active layout is the last one on this
				// page. Every other case looks at the last layout of the previous page.
				if (layouts.indexOf(currentLayout) == (layouts.size() - 1) && DocumentView.instance.pageMap.size() > pageIndex) {
					PageBlock next = (PageBlock) DocumentView.instance.pageMap.get((short) (pageIndex + 1));
					if (next != null && next.layouts.get(0) instanceof ParagraphLayout) {
						SpannableStringBuilder nextText = (SpannableStringBuilder) ((DynamicLayout) next.layouts.get(0)).getText();
						for (LeadingMarginSpan.Standard span : nextText.getSpans(0, nextText.length(), LeadingMarginSpan.Standard.class)) {
							if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
								nextText.removeSpan(span);
							}
						}
					}
				} else {
					PageBlock prev = (PageBlock) DocumentView.instance.pageMap.get((short) (pageIndex - 1));
					if (prev != null && prev.layouts.get(prev.layouts.size() - 1) instanceof ParagraphLayout) {
						SpannableStringBuilder prevText = (SpannableStringBuilder) ((DynamicLayout) prev.layouts.get(prev.layouts.size() - 1)).getText();
						for (LeadingMarginSpan.Standard span : prevText.getSpans(0, prevText.length(), LeadingMarginSpan.Standard.class)) {
							if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
								prevText.removeSpan(span);
							}
						}
					}
				}
				for (LeadingMarginSpan.Standard span : text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)) {
					if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
						// Converts the rest-line margin to inches and takes off 0.1 inch. At 320
						// dpi a 96 px margin gives 0.3 - 0.1 = 0.2 inch, which becomes a 64 px
						// plain margin. A margin under 0.1 inch goes negative and gets no new
						// span.
						puto = (span.getLeadingMargin(false) / xdpi) - .1f;
						text.removeSpan(span);
						break;
					}
				}
				if (puto >= 0) {
					// Keys are boxed Float inch values, so equal margins reuse one
					// LeadingMarginSpan instance across texts.
					if (!spanMap.containsKey(puto)) {
						spanMap.put(puto, new LeadingMarginSpan.Standard(0, (int) (xdpi * puto)));
					}
					// Inclusive at both ends, so text typed at either edge of the paragraph keeps
					// the margin.
					text.setSpan(spanMap.get(puto), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
				// insert and delete a space to force a relayout
				if (applying) {
					insertText(" ");
					deleteBackward();
				} else {
					applying = true;
					insertText(" ");
					deleteBackward();
					applying = false;
				}
				invalidate();
				setUnderline(false);
				invalidate();

			} else {
				for (final LeadingMarginSpan.Standard span : text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)) {
					if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
						puto = (span.getLeadingMargin(false) / xdpi) - .1f;
						text.removeSpan(span);
						if (puto >= 0) {
							if (!spanMap.containsKey(puto)) {
								spanMap.put(puto, new LeadingMarginSpan.Standard(0, (int) (xdpi * puto)));
							}
							text.setSpan(spanMap.get(puto), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						}
						if (applying) {
							insertText(" ");
							deleteBackward();
						} else {
							applying = true;
							insertText(" ");
							deleteBackward();
							applying = false;
						}
						invalidate();
						setUnderline(false);
						// Only the first hanging-indent span is converted in this branch.
						return;
					}
				}
			}
		}
	}

	/** Puts the text held by the first marker span back at the start and records the change. */
	public void restorePendingSpan() {
		SpannableStringBuilder s = text;
		int start = 0;
		int end = s.length();
		if (s.getSpans(start, end, MarkerSpan.class).length != 0) {
			MarkerSpan m = s.getSpans(start, end, MarkerSpan.class)[0];
			// Only the first marker span returned is handled. Its text is inserted at offset 0,
			// which shifts all existing content right, and only then is the marker removed.
			s.replace(0, 0, m.text);
			s.removeSpan(m);
			// kind 1 for a section marker, 2 otherwise
			recordRunChange(false, m.start, m.end, (byte) (m instanceof SectionMarkerSpan ? 1 : 2), m.restyle);
		}
	}

	/**
	 * Only one tab is deleted, checked in order at endOffset, then endOffset - 1, then endOffset +
	 * 1. Any offset outside the text throws, the exception is swallowed, and that position is
	 * skipped.
	 */
	public void removeTabNearCursor() {
		try {
			if (text.charAt(endOffset) == '\t') {
				text.delete(endOffset, endOffset + 1);
				recordParagraphChange(false, 0);
				removeTabStops();
				return;
			}
		} catch (Throwable e) {
		}
		try {
			if (text.charAt(endOffset - 1) == '\t') {
				text.delete(endOffset - 1, endOffset);
				recordParagraphChange(false, 0);
				removeTabStops();
				return;
			}
		} catch (Throwable e) {
		}
		try {
			if (text.charAt(endOffset + 1) == '\t') {
				text.delete(endOffset + 1, endOffset + 2);
				recordParagraphChange(false, 0);
				removeTabStops();
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Checks the same three offsets in the same order as removeTabNearCursor, without changing the
	 * text.
	 */
	public boolean hasTabNearCursor() {
		try {
			if (text.charAt(endOffset) == '\t') {
				return true;
			}
		} catch (Throwable e) {
		}
		try {
			if (text.charAt(endOffset - 1) == '\t') {
				return true;
			}
		} catch (Throwable e) {
		}
		try {
			if (text.charAt(endOffset + 1) == '\t') {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * This turns on subscript only when neither style is on. If superscript is on, this call just
	 * turns superscript off.
	 */
	public void toggleSubscript() {
		if (subscriptOn) {
			subscriptSpan = null;
			DocumentView.instance.setbut(248);
			subscriptOn = false;
			return;
		}
		if (superscriptOn) {
			superscriptSpan = null;
			DocumentView.instance.setbut(247);
			superscriptOn = false;
			return;
		}
		subscriptSpan = null;
		subscriptOn = true;
		DocumentView.instance.setbut(246);
	}

	/** Toggles subscript on the selection; switches to superscript handling if the selection already has it. */
	public void applySubscript() {
		// The formatting guard stops re-entry. It is cleared before each hand-off to
		// applySuperscript so that method's own guard does not reject the call.
		if (formatting) {
			return;
		}
		formatting = true;
		try {
			if (layouts.get(startLine) instanceof Grid) {
				SpannableStringBuilder build = (SpannableStringBuilder) ((Grid) layouts.get(startLine)).getCurrentText();
				if (build.getSpans(startOffset, endOffset, SuperscriptSpan.class).length > 0) {
					superscriptOn = true;
					formatting = false;
					applySuperscript();
					formatting = false;
					return;
				}
				subscriptOn = !subscriptOn;
				setAutoSave(subscriptOn);
				applySubscript2();
				if (!subscriptOn) {
					relayoutFrom((int) startLine);
					DocumentView.instance.setbut(248);
					formatting = false;
					return;
				}
				DocumentView.instance.setbut(246);
				// subscriptTemplate is one shared span object. Calling setSpan on a span already
				// attached to this text would only move its range, so a fresh SubscriptSpan is
				// made once the template is in use and the earlier subscripted range is kept.
				if (build.getSpanStart(subscriptTemplate) == -1) {
					build.setSpan(subscriptTemplate, startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					build.setSpan(new SubscriptSpan(), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				relayoutFrom((int) startLine);
				updateCaretPosition();
				formatting = false;
			} else {
				SpannableStringBuilder build2 = (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText();
				if (startLine == endLine) {
					if (build2.getSpans(startOffset, endOffset, SuperscriptSpan.class).length > 0) {
						superscriptOn = true;
						formatting = false;
						applySuperscript();
						formatting = false;
						return;
					}
					subscriptOn = !subscriptOn;
					setAutoSave(subscriptOn);
					applySubscript2();
					if (!subscriptOn) {
						relayoutFrom((int) startLine);
						DocumentView.instance.setbut(248);
						formatting = false;
						return;
					}
					DocumentView.instance.setbut(246);
					if (build2.getSpanStart(subscriptTemplate) == -1) {
						build2.setSpan(subscriptTemplate, startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						build2.setSpan(new SubscriptSpan(), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					relayoutFrom((int) startLine);
					updateCaretPosition();
					formatting = false;
				} else {
					if (build2.getSpans(startOffset, endOffset, SuperscriptSpan.class).length > 0) {
						superscriptOn = true;
						formatting = false;
						applySuperscript();
						formatting = false;
						return;
					}
					// loopIndex is a field, not a local. When startLine < endLine it equals
					// endLine after this loop, so the following check reads the last selected
					// line.
					for (loopIndex = startLine + 1; loopIndex < endLine; loopIndex++) {
						if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, endOffset, SuperscriptSpan.class).length > 0) {
							superscriptOn = true;
							formatting = false;
							applySuperscript();
							formatting = false;
							return;
						}
					}
					if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((DynamicLayout) layouts.get(loopIndex)).getText().length(), SuperscriptSpan.class).length > 0) {
						superscriptOn = true;
						formatting = false;
						applySuperscript();
						formatting = false;
						return;
					}
					subscriptOn = !subscriptOn;
					setAutoSave(subscriptOn);
					applySubscript2();
					if (!subscriptOn) {
						relayoutFrom((int) startLine);
						DocumentView.instance.setbut(248);
						formatting = false;
						return;
					}
					DocumentView.instance.setbut(246);
					if (build2.getSpanStart(subscriptTemplate) == -1) {
						// Across several lines the first line is styled from startOffset to its
						// end, middle lines in full, and the last line from 0 to endOffset.
						build2.setSpan(subscriptTemplate, startOffset, build2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						build2.setSpan(new SubscriptSpan(), startOffset, build2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					for (loopIndex = startLine + 1; loopIndex < endLine; loopIndex++) {
						((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(subscriptTemplate, 0, ((DynamicLayout) layouts.get(loopIndex)).getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanStart(subscriptTemplate) == -1) {
						((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(subscriptTemplate, 0, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(new SubscriptSpan(), 0, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					relayoutFrom((int) startLine);
					updateCaretPosition();
					formatting = false;
				}
			}
		} catch (Throwable t) {
			formatting = false;
		}
	}

	public void toggleSuperscript() {
		if (superscriptOn) {
			superscriptSpan = null;
			DocumentView.instance.setbut(247);
			superscriptOn = false;
			return;
		}
		if (subscriptOn) {
			subscriptSpan = null;
			DocumentView.instance.setbut(248);
			subscriptOn = false;
			return;
		}
		superscriptSpan = null;
		superscriptOn = true;
		DocumentView.instance.setbut(245);
	}

	/** Toggles superscript on the selection; switches to subscript handling if the selection already has it. */
	public void applySuperscript() {
		if (formatting) {
			return;
		}
		formatting = true;
		try {
			if (layouts.get(startLine) instanceof Grid) {
				SpannableStringBuilder build = (SpannableStringBuilder) ((Grid) layouts.get(startLine)).getCurrentText();
				if (build.getSpans(startOffset, endOffset, SubscriptSpan.class).length > 0) {
					subscriptOn = true;
					formatting = false;
					applySubscript();
					formatting = false;
					return;
				}
				superscriptOn = !superscriptOn;
				setAutoSave(superscriptOn);
				applySuperscript2();
				if (!superscriptOn) {
					DocumentView.instance.setbut(247);
					formatting = false;
					return;
				}
				DocumentView.instance.setbut(245);
				// Same rule as for subscript: the shared superscriptTemplate is attached once per
				// text, and a new SuperscriptSpan is used after that so the first range is not
				// moved.
				if (build.getSpanStart(superscriptTemplate) == -1) {
					build.setSpan(superscriptTemplate, startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					build.setSpan(new SuperscriptSpan(), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				relayoutFrom((int) startLine);
				updateCaretPosition();
				formatting = false;
			} else {
				SpannableStringBuilder build2 = (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText();
				if (startLine == endLine) {
					if (build2.getSpans(startOffset, endOffset, SubscriptSpan.class).length > 0) {
						subscriptOn = true;
						formatting = false;
						applySubscript();
						formatting = false;
						return;
					}
					superscriptOn = !superscriptOn;
					setAutoSave(superscriptOn);
					applySuperscript2();
					if (!superscriptOn) {
						relayoutFrom((int) startLine);
						DocumentView.instance.setbut(247);
						formatting = false;
						return;
					}
					DocumentView.instance.setbut(245);
					if (build2.getSpanStart(superscriptTemplate) == -1) {
						build2.setSpan(superscriptTemplate, startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						build2.setSpan(new SuperscriptSpan(), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					relayoutFrom((int) startLine);
					updateCaretPosition();
					formatting = false;
				} else {
					if (build2.getSpans(startOffset, endOffset, SubscriptSpan.class).length > 0) {
						subscriptOn = true;
						formatting = false;
						applySubscript();
						formatting = false;
						return;
					}
					for (loopIndex = startLine + 1; loopIndex < endLine; loopIndex++) {
						if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((DynamicLayout) layouts.get(loopIndex)).getText().length(), SubscriptSpan.class).length > 0) {
							subscriptOn = true;
							formatting = false;
							applySubscript();
							formatting = false;
							return;
						}
					}
					if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, endOffset, SubscriptSpan.class).length > 0) {
						subscriptOn = true;
						formatting = false;
						applySubscript();
						formatting = false;
						return;
					}
					superscriptOn = !superscriptOn;
					setAutoSave(superscriptOn);
					applySuperscript2();
					if (!superscriptOn) {
						relayoutFrom((int) startLine);
						DocumentView.instance.setbut(247);
						formatting = false;
						return;
					}
					DocumentView.instance.setbut(245);
					if (build2.getSpanStart(superscriptTemplate) == -1) {
						build2.setSpan(superscriptTemplate, startOffset, build2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						build2.setSpan(new SuperscriptSpan(), startOffset, build2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					for (loopIndex = startLine + 1; loopIndex < endLine; loopIndex++) {
						((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(superscriptTemplate, 0, ((DynamicLayout) layouts.get(loopIndex)).getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanStart(superscriptTemplate) == -1) {
						((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(superscriptTemplate, 0, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(new SuperscriptSpan(), 0, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					relayoutFrom((int) startLine);
					updateCaretPosition();
					formatting = false;
				}
			}
		} catch (Throwable t) {
			formatting = false;
		}
	}

	public void zoomIn() {
		// The limit is checked before the 0.01 step, so zoom can end up to one step above 2.
		if (zoom >= 2) {
			return;
		}
		zoom += 0.01f;
		alignMode = 5;
		// onMeasure is called directly with 0 specs before requestLayout. A second redraw is
		// posted 200 ms later.
		onMeasure(0, 0);
		requestLayout();
		invalidate();
		postInvalidateDelayed(200);
	}

	public void zoomOut() {
		if (zoom <= minZoom) {
			return;
		}
		alignMode = 5;
		zoom -= 0.01f;
		onMeasure(0, 0);
		requestLayout();
		invalidate();
		postInvalidateDelayed(200);
	}

	/**
	 * Switches between fitting the page width to the view and the normal margins.
	 * Returns true when fit-width was turned on.
	 */
	public boolean toggleFitWidth() {
		// true here means the stored margins are in effect, so this branch switches to fit-width.
		if (fullWidth) {
			fullWidth = false;
			dirty = false;
			// Fit-width zoom is the view width over the printable width. For example 1080 / (1200
			// - 100 - 100) = 1.08. This runs before the insets are replaced with 10 px.
			zoom = (float) screenWidth / (viewWidth - leftPadding - paddingRight);
			alignMode = 5;
			appliedBottom = 10;
			appliedRight = 10;
			topInset = 10;
			leftInset = 10;
			onMeasure(0, 0);
			invalidate();
			requestLayout();
			updateZoom();
		} else {
			// The insets come back from the saved leftPadding, paddingRight, bottomMargin and
			// clipTop values.
			leftInset = leftPadding;
			appliedRight = paddingRight;
			appliedBottom = bottomMargin;
			topInset = clipTop;
			fullWidth = true;
			onMeasure(0, 0);
			invalidate();
			requestLayout();
			updateZoom();
			return false;
		}
		return true;
	}

	/**
	 * Walks from headNode along extra and shifts every run after the current page forward by one.
	 * Runs on the current page keep their value. headNode must be non-null.
	 */
	public void incrementMarksAfterCursor() {
		Run run = headNode;
		if (run.line > pageIndex) {
			run.line++;
		}
		while (run.extra != null) {
			run = run.extra;
			if (run.line > pageIndex) {
				run.line++;
			}
		}
	}

	/** Shifts marks after the current page back by one and unlinks the marks on this page. */
	public void decrementMarksAfterCursor() {
		// Runs after the current page move back one page. Runs on this page are unlinked by
		// joining their next and extra neighbours, and this needs run.next to be non-null for
		// them. headNode must be non-null.
		Run run = headNode;
		if (run.line > pageIndex) {
			run.line--;
		} else {
			if (run.line == pageIndex) {
				if (run.extra != null) {
					run.next.extra = run.extra;
					run.extra.next = run.next;
				} else {
					run.next.extra = null;
				}
			}
		}
		// An unlinked run keeps its own extra link, so the walk carries on past it to the rest of
		// the list.
		while (run.extra != null) {
			run = run.extra;
			if (run.line > pageIndex) {
				run.line--;
			} else {
				if (run.line == pageIndex) {
					if (run.extra != null) {
						run.next.extra = run.extra;
						run.extra.next = run.next;
					} else {
						// When the unlinked run is the tail, actionHistory steps to its next run.
						actionHistory = actionHistory.next;
						run.next.extra = null;
					}
				}
			}
		}
	}

    // Reverts the current history entry and moves on to the next one in the chain.
    public synchronized void redoNext() {
        // i starts at 1 because only the SpanList branch uses it. Its first span is applied before
        // the loop, and the loop handles the rest.
        int i = 1;
        // The tail node, whose next is null, is never replayed, so calling this at the end of the
        // chain does nothing. Each replayed node advances actionHistory by exactly one step.
        if (actionHistory.next != null) {
            this.selecting = false;
            // blockIndent drops by one whenever a next node exists, whichever branch below runs.
            blockIndent--;
            // The instanceof checks run in this order. A node that matches several types is
            // handled only by the first matching branch.
            if (actionHistory instanceof Tagged) {
                applyPendingEdit();
            } else if (actionHistory instanceof FormatHistoryNode) {
                // A flags value of 0 takes the deleting path at the recorded start. Any other value
                // re-inserts the stored text with its recorded formatting.
                if (actionHistory.flags == 0) {
                    // onPageChanged fires only when the recorded page differs from the current
                    // one, not on every replay.
                    if (pageIndex != actionHistory.line) {
                        pageIndex = actionHistory.line;
                        DocumentView.instance.onPageChanged();
                    }
                    endOffset = actionHistory.start;
                    ArrayList list = layouts;
                    short layer = actionHistory.layer;
                    endLine = layer;
                    currentPageIndex = layer;
                    // text and currentLayout must both point at the recorded block before any edit
                    // call. list.get throws if layer is not below layouts.size(), and nothing
                    // in this branch catches it.
                    this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) list.get(layer)).getText();
                    // applying is set for the edit calls below and cleared only after actionHistory
                    // has advanced.
                    applying = true;
                    deleteBackward();
                    updateCaretPosition();
                    actionHistory = actionHistory.next;
                    applying = false;
                } else {
                    if (pageIndex != actionHistory.line) {
                        pageIndex = actionHistory.line;
                        DocumentView.instance.onPageChanged();
                    }
                    // The cursor goes one character before the recorded start. For start 5 it
                    // lands at 4, and the stored text is then appended from there.
                    endOffset = (short) (actionHistory.start - 1);
                    ArrayList list = layouts;
                    short layer = actionHistory.layer;
                    endLine = layer;
                    currentPageIndex = layer;
                    this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) list.get(layer)).getText();
                    applying = true;
                    refreshSpans(endOffset, false);
                    // Each assignment copies the node's flag into the field, and the toolbar gets
                    // the matching on code or off code for that style.
                    if (boldOn = ((FormatHistoryNode) actionHistory).bold) {
                        DocumentView.instance.setbut(0);
                    } else {
                        DocumentView.instance.setbut(4);
                    }
                    if (italicOn = ((FormatHistoryNode) actionHistory).italic) {
                        DocumentView.instance.setbut(1);
                    } else {
                        DocumentView.instance.setbut(5);
                    }
                    if (underlineOn = ((FormatHistoryNode) actionHistory).underline) {
                        DocumentView.instance.setbut(2);
                    } else {
                        DocumentView.instance.setbut(6);
                    }
                    if (strikeOn = ((FormatHistoryNode) actionHistory).strike) {
                        DocumentView.instance.setbut(3);
                    } else {
                        DocumentView.instance.setbut(7);
                    }
                    // A sizeSet equal to defaultFontSize counts as no explicit sizeSet and drops
                    // sizeSpan. A cached sizeSpan survives only if its sizeSet matches the node.
                    if (((FormatHistoryNode) actionHistory).fontSize != defaultFontSize) {
                        if (sizeSpan != null && sizeSpan.getSize() != ((FormatHistoryNode) actionHistory).fontSize) {
                            sizeSpan = null;
                        }
                        sizeSet = true;
                        DocumentView.instance.setfs(fontSize = ((FormatHistoryNode) actionHistory).fontSize);
                    } else {
                        sizeSet = false;
                        sizeSpan = null;
                        DocumentView.instance.setfs(fontSize = defaultFontSize);
                    }
                    // A null fontName means the default fontSet. If fontSpan already has the same
                    // name, neither fontName nor the toolbar changes. If fontSpan is null,
                    // fontName is set but setfont is not called.
                    if (((FormatHistoryNode) actionHistory).fontName != null) {
                        if (fontSpan != null) {
                            if (!fontSpan.fontName.equals(((FormatHistoryNode) actionHistory).fontName)) {
                                fontSpan = null;
                                // replace removes every ".ttf" in the name, not just a trailing
                                // one.
                                DocumentView.instance.setfont((fontName = ((FormatHistoryNode) actionHistory).fontName).replace(".ttf", ""));
                            }
                        } else {
                            fontName = ((FormatHistoryNode) actionHistory).fontName;
                        }
                        fontSet = true;
                    } else {
                        fontSet = false;
                        fontSpan = null;
                        DocumentView.instance.setfont("Default");
                    }
                    // textColor always takes the node's value. Only the value -16777216 counts as
                    // no custom color, and it matches the value the else branch sends to the
                    // toolbar.
                    if ((textColor = ((FormatHistoryNode) actionHistory).textColor) != -16777216) {
                        if (foregroundSpan != null) {
                            if (foregroundSpan.getForegroundColor() != ((FormatHistoryNode) actionHistory).textColor) {
                                foregroundSpan = null;
                                DocumentView.instance.setColButG(((FormatHistoryNode) actionHistory).textColor);
                            }
                        } else {
                            DocumentView.instance.setColButG(((FormatHistoryNode) actionHistory).textColor);
                        }
                        hasTextColor = true;
                    } else {
                        hasTextColor = false;
                        foregroundSpan = null;
                        DocumentView.instance.setColButG(-16777216);
                    }
                    // This follows the text-color rule, with -1 as the value that means no
                    // background color.
                    if ((bgColor = ((FormatHistoryNode) actionHistory).bgColor) != -1) {
                        if (backgroundSpan != null) {
                            if (backgroundSpan.getBackgroundColor() != ((FormatHistoryNode) actionHistory).bgColor) {
                                backgroundSpan = null;
                                DocumentView.instance.setBgColButG(((FormatHistoryNode) actionHistory).bgColor);
                            }
                        } else {
                            DocumentView.instance.setBgColButG(((FormatHistoryNode) actionHistory).bgColor);
                        }
                        hasBgColor = true;
                    } else {
                        hasBgColor = false;
                        backgroundSpan = null;
                        DocumentView.instance.setBgColButG(-1);
                    }
                    // Subscript and superscriptOn are restored independently, so both can end up
                    // true.
                    if (((FormatHistoryNode) actionHistory).subscript) {
                        subscriptOn = true;
                        DocumentView.instance.setbut(246);
                    } else {
                        subscriptOn = false;
                        subscriptSpan = null;
                        DocumentView.instance.setbut(248);
                    }
                    if (((FormatHistoryNode) actionHistory).superscript) {
                        superscriptOn = true;
                        DocumentView.instance.setbut(245);
                    } else {
                        superscriptOn = false;
                        superscriptSpan = null;
                        DocumentView.instance.setbut(247);
                    }
                    // The text is passed as a plain String, so any spans on the stored text are
                    // not carried over.
                    insertText((CharSequence) new StringBuilder(String.valueOf(((FormatHistoryNode) actionHistory).text)).toString());
                    actionHistory = actionHistory.next;
                    applying = false;
                }
            } else if (actionHistory instanceof PositionedRecord) {
                if (pageIndex != actionHistory.line) {
                    pageIndex = actionHistory.line;
                    DocumentView.instance.onPageChanged();
                }
                ArrayList list = layouts;
                short layer = actionHistory.layer;
                endLine = layer;
                currentPageIndex = layer;
                this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) list.get(layer)).getText();
                // The block length is cast to short. A block longer than 32767 characters wraps,
                // for example 40000 becomes -25536.
                endOffset = (short) this.text.length();
                applying = true;
                refreshSpans(endOffset, false);
                applyCommand(((PositionedRecord) actionHistory).sValue);
                actionHistory = actionHistory.next;
                applying = false;
            } else if (actionHistory instanceof CheckedRecord) {
                applying = true;
                if (pageIndex != actionHistory.line) {
                    pageIndex = actionHistory.line;
                    DocumentView.instance.onPageChanged();
                }
                ArrayList list = layouts;
                short layer = actionHistory.layer;
                endLine = layer;
                currentPageIndex = layer;
                this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) list.get(layer)).getText();
                endOffset = (short) this.text.length();
                // Each replay flips the stored flag, so applying the same node again performs the
                // opposite action. The same toggle rule holds for the Marked, Selected, Flagged,
                // Visibility and Active branches.
                if (((CheckedRecord) actionHistory).checked) {
                    ((CheckedRecord) actionHistory).checked = false;
                    toggleIndent();
                } else {
                    ((CheckedRecord) actionHistory).checked = true;
                    decreaseLeftIndent();
                }
                actionHistory = actionHistory.next;
                applying = false;
            } else if (actionHistory instanceof MarkedRecord) {
                applying = true;
                if (pageIndex != actionHistory.line) {
                    pageIndex = actionHistory.line;
                    DocumentView.instance.onPageChanged();
                }
                ArrayList list = layouts;
                short layer = actionHistory.layer;
                endLine = layer;
                currentPageIndex = layer;
                this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) list.get(layer)).getText();
                endOffset = (short) this.text.length();
                if (((MarkedRecord) actionHistory).marked) {
                    ((MarkedRecord) actionHistory).marked = false;
                    increaseFirstLineIndent();
                } else {
                    ((MarkedRecord) actionHistory).marked = true;
                    decreaseFirstLineIndent();
                }
                actionHistory = actionHistory.next;
                applying = false;
            } else if (actionHistory instanceof SelectedRecord) {
                applying = true;
                if (pageIndex != actionHistory.line) {
                    pageIndex = actionHistory.line;
                    DocumentView.instance.onPageChanged();
                }
                ArrayList list = layouts;
                short layer = actionHistory.layer;
                endLine = layer;
                currentPageIndex = layer;
                this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) list.get(layer)).getText();
                endOffset = (short) this.text.length();
                if (((SelectedRecord) actionHistory).selected) {
                    ((SelectedRecord) actionHistory).selected = false;
                    increaseHangingIndent();
                } else {
                    ((SelectedRecord) actionHistory).selected = true;
                    adjustIndent();
                }
                actionHistory = actionHistory.next;
                applying = false;
            } else if (actionHistory instanceof FlaggedRecord) {
                applying = true;
                if (pageIndex != actionHistory.line) {
                    pageIndex = actionHistory.line;
                    DocumentView.instance.onPageChanged();
                }
                ArrayList list = layouts;
                short layer = actionHistory.layer;
                endLine = layer;
                currentPageIndex = layer;
                this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) list.get(layer)).getText();
                endOffset = (short) this.text.length();
                if (((FlaggedRecord) actionHistory).enabled) {
                    ((FlaggedRecord) actionHistory).enabled = false;
                    applyDropCap(((FlaggedRecord) actionHistory).index, ((FlaggedRecord) actionHistory).count, ((FlaggedRecord) actionHistory).kind,
                            ((FlaggedRecord) actionHistory).visible);
                } else {
                    ((FlaggedRecord) actionHistory).enabled = true;
                    restorePendingSpan();
                }
                actionHistory = actionHistory.next;
                applying = false;
            } else if (actionHistory instanceof VisibilityRun) {
                applying = true;
                if (pageIndex != actionHistory.line) {
                    pageIndex = actionHistory.line;
                    DocumentView.instance.onPageChanged();
                }
                ArrayList list = layouts;
                short layer = actionHistory.layer;
                endLine = layer;
                currentPageIndex = layer;
                this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) list.get(layer)).getText();
                endOffset = (short) this.text.length();
                if (((VisibilityRun) actionHistory).visible) {
                    ((VisibilityRun) actionHistory).visible = false;
                    removeTabNearCursor();
                } else {
                    ((VisibilityRun) actionHistory).visible = true;
                    insertTab(((VisibilityRun) actionHistory).value);
                }
                actionHistory = actionHistory.next;
                applying = false;
            } else if (actionHistory instanceof ActiveRecord) {
                applying = true;
                if (pageIndex != actionHistory.line) {
                    pageIndex = actionHistory.line;
                    DocumentView.instance.onPageChanged();
                }
                if (((ActiveRecord) actionHistory).active) {
                    try {
                        // When a block follows the recorded one on this page, deleteBackward runs
                        // at offset 0 of that following block.
                        if (actionHistory.layer + 1 < layouts.size()) {
                            ArrayList list = layouts;
                            short nextLayer = (short) (actionHistory.layer + 1);
                            endLine = nextLayer;
                            currentPageIndex = nextLayer;
                            this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) list.get(nextLayer)).getText();
                            endOffset = 0;
                            deleteBackward();
                            ((ActiveRecord) actionHistory).active = false;
                        } else if (actionHistory.layer + 1 == layouts.size() && DocumentView.instance.pageMap.size() > pageIndex
                                && ((PageBlock) DocumentView.instance.pageMap.get((short) (pageIndex + 1))).layouts
                                .get(((PageBlock) DocumentView.instance.pageMap.get((short) (pageIndex + 1))).layouts.size() - 1) instanceof ParagraphLayout) {
                            SpannableStringBuilder text = (SpannableStringBuilder) ((DynamicLayout) ((PageBlock) DocumentView.instance.pageMap.get((short) (pageIndex
                                    + 1))).layouts.get(((PageBlock) DocumentView.instance.pageMap.get((short) (pageIndex + 1))).layouts.size() - 1)).getText();
                            ArrayList list = layouts;
                            short layer = actionHistory.layer;
                            startLine = layer;
                            endLine = layer;
                            currentPageIndex = layer;
                            this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) list.get(layer)).getText();
                            // SpannableStringBuilder.replace changes the next page's builder in
                            // place and returns it. For start 12 and a current length of 10, the
                            // first 2 characters are cut there, and the rest is appended here.
                            this.text.append(text.replace(0, actionHistory.start - this.text.length(), ""));
                            // This path does not flip active.
                            endOffset = actionHistory.start;
                        }
                    } catch (Throwable e) {}
                } else {
                    try {
                        ArrayList list = layouts;
                        short layer = actionHistory.layer;
                        endLine = layer;
                        currentPageIndex = layer;
                        this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) list.get(layer)).getText();
                        endOffset = actionHistory.start;
                        // The block is split at the recorded start, and active becomes true only
                        // if splitBlock returns normally.
                        appendPage();
                        ((ActiveRecord) actionHistory).active = true;
                    } catch (Throwable e) {}
                }
                actionHistory = actionHistory.next;
                applying = false;
            } else if (actionHistory instanceof RichTextRun2) {
                applying = true;
                this.selecting = true;
                if (pageIndex != actionHistory.line) {
                    pageIndex = actionHistory.line;
                    DocumentView.instance.onPageChanged();
                }
                ((RichTextRun2) actionHistory).apply();
                endOffset = ((RichTextRun2) actionHistory).end;
                startOffset = actionHistory.start;
                ArrayList list = layouts;
                short layer = actionHistory.layer;
                endLine = layer;
                currentPageIndex = layer;
                this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) list.get(layer)).getText();
                actionHistory = actionHistory.next;
                applying = false;
                refreshSpans(endOffset, true);
                updateCaretPosition();
            } else {
                if (actionHistory instanceof SpanList) {
                    this.selecting = true;
                    applying = true;
                    if (pageIndex != actionHistory.line) {
                        pageIndex = actionHistory.line;
                        DocumentView.instance.onPageChanged();
                    }
                    ((RichTextRun2) ((SpanList) actionHistory).spans.get(0)).apply();
                    for (; i < ((SpanList) actionHistory).spans.size(); i++) {
                        endOffset = ((RichTextRun2) ((SpanList) actionHistory).spans.get(i - 1)).end;
                        appendPage();
                        ((RichTextRun2) ((SpanList) actionHistory).spans.get(i)).apply();
                    }
                    startLine = ((SpanList) actionHistory).layer;
                    // The selection runs from the first span's start to the last span's end, as
                    // undo() sets it.
                    endLine = ((RichTextRun2) ((SpanList) actionHistory).spans.get(((SpanList) actionHistory).spans.size() - 1)).layer;
                    startOffset = ((RichTextRun2) ((SpanList) actionHistory).spans.get(0)).start;
                    endOffset = ((RichTextRun2) ((SpanList) actionHistory).spans.get(((SpanList) actionHistory).spans.size() - 1)).end;
                    actionHistory = actionHistory.next;
                    applying = false;
                    relayoutFrom(0);
                    refreshSpans(endOffset, false);
                    refreshSpans(endOffset, true);
                    updateCaretPosition();
                    // Returning here skips the chain of type checks that follows.
                    return;
                }
                if (actionHistory instanceof MarginRun) {
                    applying = true;
                    if (pageIndex != actionHistory.line) {
                        pageIndex = actionHistory.line;
                        DocumentView.instance.onPageChanged();
                    }
                    // In this branch spacingBefore is used as the target block index and
                    // spacingAfter as the end offset.
                    endLine = ((MarginRun) actionHistory).spacingBefore;
                    startLine = actionHistory.layer;
                    startOffset = ((MarginRun) actionHistory).start;
                    endOffset = ((MarginRun) actionHistory).spacingAfter;
                    this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) layouts.get(currentPageIndex = ((MarginRun) actionHistory).spacingBefore))
                            .getText();
                    // The mapped indent is written back into the node, so a later replay maps the
                    // stored, already-mapped value.
                    applyStyle(((MarginRun) actionHistory).indent = mapStyleIndex(((MarginRun) actionHistory).indent));
                    actionHistory = actionHistory.next;
                    applying = false;
                    relayoutFrom(0);
                    refreshSpans(endOffset, false);
                    updateCaretPosition();
                } else if (actionHistory instanceof SizedRun) {
                    applying = true;
                    if (pageIndex != actionHistory.line) {
                        pageIndex = actionHistory.line;
                        DocumentView.instance.onPageChanged();
                    }
                    endLine = ((SizedRun) actionHistory).minWidth;
                    startLine = actionHistory.layer;
                    startOffset = ((SizedRun) actionHistory).start;
                    endOffset = ((SizedRun) actionHistory).maxWidth;
                    this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) layouts.get(currentPageIndex = ((SizedRun) actionHistory).minWidth))
                            .getText();
                    // flag selects background color. Otherwise the same color is applied as
                    // foreground.
                    if (((SizedRun) actionHistory).flag) {
                        setBgColSel(((SizedRun) actionHistory).size);
                    } else {
                        setColSel(((SizedRun) actionHistory).size);
                    }
                    actionHistory = actionHistory.next;
                    applying = false;
                    refreshSpans(endOffset, false);
                    updateCaretPosition();
                } else if (actionHistory instanceof SpacingRun) {
                    applying = true;
                    if (pageIndex != actionHistory.line) {
                        pageIndex = actionHistory.line;
                        DocumentView.instance.onPageChanged();
                    }
                    endLine = ((SpacingRun) actionHistory).size;
                    startLine = actionHistory.layer;
                    startOffset = ((SpacingRun) actionHistory).start;
                    endOffset = ((SpacingRun) actionHistory).weight;
                    // setTextSizeSel runs before text and currentLayout move to the run's block, so
                    // it acts on whichever block was current. The FontNameRun branch has the same
                    // order.
                    setTextSizeSel(((SpacingRun) actionHistory).style);
                    this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) layouts.get(currentPageIndex = ((SpacingRun) actionHistory).size))
                            .getText();
                    actionHistory = actionHistory.next;
                    applying = false;
                    relayoutFrom(0);
                    refreshSpans(endOffset, false);
                    updateCaretPosition();
                } else if (actionHistory instanceof FontNameRun) {
                    applying = true;
                    if (pageIndex != actionHistory.line) {
                        pageIndex = actionHistory.line;
                        DocumentView.instance.onPageChanged();
                    }
                    endLine = ((FontNameRun) actionHistory).fromIndex;
                    startLine = actionHistory.layer;
                    startOffset = ((FontNameRun) actionHistory).start;
                    endOffset = ((FontNameRun) actionHistory).toIndex;
                    // Any name containing ".ttf" loses its last four characters. For example,
                    // "Serif.ttf" becomes "Serif".
                    setTextFamilySel(((FontNameRun) actionHistory).name.indexOf(".ttf") != -1
                            ? ((FontNameRun) actionHistory).name.substring(0, ((FontNameRun) actionHistory).name.length() - 4)
                            : ((FontNameRun) actionHistory).name);
                    this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) layouts.get(currentPageIndex = ((FontNameRun) actionHistory).fromIndex))
                            .getText();
                    actionHistory = actionHistory.next;
                    applying = false;
                    relayoutFrom(0);
                    refreshSpans(endOffset, false);
                    updateCaretPosition();
                } else if (actionHistory instanceof TextRun2) {
                    applying = true;
                    if (pageIndex != actionHistory.line) {
                        pageIndex = actionHistory.line;
                        DocumentView.instance.onPageChanged();
                    }
                    ArrayList list = layouts;
                    short layer = actionHistory.layer;
                    endLine = layer;
                    currentPageIndex = layer;
                    this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) list.get(layer)).getText();
                    SpannableStringBuilder text = this.text;
                    short start = actionHistory.start;
                    short start1 = actionHistory.start;
                    // The stored text's length is removed from the start. For start 3 and text
                    // "abc", characters 3 to 5 are deleted and the cursor is placed at 3.
                    text.replace(start, ((TextRun2) actionHistory).text.length() + start1, "");
                    endOffset = actionHistory.start;
                    relayoutFrom(0);
                    refreshSpans(endOffset, false);
                    updateCaretPosition();
                    actionHistory = actionHistory.next;
                    applying = false;
                } else if (actionHistory instanceof SpanRun) {
                    applying = true;
                    if (pageIndex != actionHistory.line) {
                        pageIndex = actionHistory.line;
                        DocumentView.instance.onPageChanged();
                    }
                    startLine = endLine = actionHistory.layer;
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText())
                            .replace(((SpanRun) actionHistory).text.start,
                            ((SpanRun) actionHistory).text.start + ((SpanRun) actionHistory).text.text.length(),
                            ((SpanRun) actionHistory).spanRun.text);
                    ArrayList list = layouts;
                    short layer = actionHistory.layer;
                    endLine = layer;
                    currentPageIndex = layer;
                    this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) list.get(layer)).getText();
                    short start = ((SpanRun) actionHistory).spanRun.start;
                    endOffset = (short) (((SpanRun) actionHistory).spanRun.text.length() + start);
                    relayoutFrom(0);
                    refreshSpans(endOffset, false);
                    updateCaretPosition();
                    applying = false;
                    actionHistory = actionHistory.next;
                } else if (actionHistory instanceof TextBlock) {
                    applying = true;
                    if (pageIndex != actionHistory.line) {
                        pageIndex = actionHistory.line;
                        DocumentView.instance.onPageChanged();
                    }
                    startLine = endLine = actionHistory.layer;
                    SpannableStringBuilder text = (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText();
                    short start = ((TextBlock) actionHistory).text.start;
                    short start1 = ((TextBlock) actionHistory).text.start;
                    // The combined text is removed from the recorded block first, then its words
                    // are re-inserted across blocks starting at the first span's block.
                    text.replace(start, ((TextBlock) actionHistory).text.text.length() + start1, "");
                    this.text = (SpannableStringBuilder) (currentLayout = (DynamicLayout) layouts.get(currentPageIndex = ((RichTextRun2) ((TextBlock) actionHistory).spans.spans
                            .get(0)).layer)).getText();
                    this.text.insert(((RichTextRun2) ((TextBlock) actionHistory).spans.spans.get(0)).start,
                            ((RichTextRun2) ((TextBlock) actionHistory).spans.spans.get(0)).text);
                    // The middle spans each get their own block. After a split at the previous
                    // span's end, each one is inserted at offset 0 of the new block.
                    for (int i1 = 1; i1 < ((TextBlock) actionHistory).spans.spans.size() - 1; i1++) {
                        endOffset = ((RichTextRun2) ((TextBlock) actionHistory).spans.spans.get(i1 - 1)).end;
                        appendPage();
                        this.text.insert(0, ((RichTextRun2) ((TextBlock) actionHistory).spans.spans.get(i1)).text);
                    }
                    // A last span with start -1 means the split falls at the end of the current
                    // block. Otherwise it falls at the end of the second-to-last span.
                    if (((RichTextRun2) ((TextBlock) actionHistory).spans.spans
                            .get(((TextBlock) actionHistory).spans.spans.size() - 1)).start == -1) {
                        endOffset = (short) this.text.length();
                        appendPage();
                    } else {
                        endOffset = ((RichTextRun2) ((TextBlock) actionHistory).spans.spans
                                .get(((TextBlock) actionHistory).spans.spans.size() - 2)).end;
                        appendPage();
                    }
                    // The last span's text goes at the front of the block created by the final
                    // split, and the cursor moves to that span's end.
                    this.text.insert(0,
                            ((RichTextRun2) ((TextBlock) actionHistory).spans.spans
                            .get(((TextBlock) actionHistory).spans.spans.size() - 1)).text);
                    endOffset = ((RichTextRun2) ((TextBlock) actionHistory).spans.spans
                            .get(((TextBlock) actionHistory).spans.spans.size() - 1)).end;
                    actionHistory = actionHistory.next;
                    applying = false;
                    relayoutFrom(0);
                    refreshSpans(endOffset, false);
                    updateCaretPosition();
                    return;
                }
            }
        }
    }

	// Steps one record back in the edit history and reverts what it recorded.
	public synchronized void undo() {
		// When the current record has no earlier link, undo does nothing. The position moves back
		// first, and the record it lands on is the one that gets reverted.
		if (actionHistory.extra == null)
			return;
		actionHistory = actionHistory.extra;
		selecting = false;
		// Counts undo steps. resetHistory sets it back to 0.
		blockIndent++;

		if (actionHistory instanceof Tagged) {
			applyHistory();
		} else if (actionHistory instanceof FormatHistoryNode) {
			// With flags 0, the recorded formatting and text are put back. Otherwise, one
			// character is deleted backward at the recorded start.
			if (actionHistory.flags == 0) {
				if (pageIndex != actionHistory.line) {
					pageIndex = actionHistory.line;
					DocumentView.instance.reselect();
				}
				endOffset = (short) (actionHistory.start - 1);
				currentPageIndex = endLine = actionHistory.layer;
				currentLayout = (DynamicLayout) layouts.get(endLine);
				text = (SpannableStringBuilder) currentLayout.getText();
				// Every branch sets applying while it replays an edit through the normal editing
				// methods, and clears it once the replay is done.
				applying = true;
				refreshSpans(endOffset, false);
				boldOn = ((FormatHistoryNode) actionHistory).bold;

				if (boldOn)
					DocumentView.instance.setbut(0);
				else
					DocumentView.instance.setbut(4);

				italicOn = ((FormatHistoryNode) actionHistory).italic;

				if (italicOn)
					DocumentView.instance.setbut(1);
				else
					DocumentView.instance.setbut(5);

				underlineOn = ((FormatHistoryNode) actionHistory).underline;

				if (underlineOn)
					DocumentView.instance.setbut(2);
				else
					DocumentView.instance.setbut(6);

				strikeOn = ((FormatHistoryNode) actionHistory).strike;

				if (strikeOn)
					DocumentView.instance.setbut(3);
				else
					DocumentView.instance.setbut(7);

				// A size counts as set only when it differs from the default. A cached size span
				// is dropped only when its size no longer matches.
				if (((FormatHistoryNode) actionHistory).fontSize != defaultFontSize) {
					if (sizeSpan != null && sizeSpan.getSize() != ((FormatHistoryNode) actionHistory).fontSize)
						sizeSpan = null;

					sizeSet = true;
					fontSize = ((FormatHistoryNode) actionHistory).fontSize;
					DocumentView.instance.setfs(fontSize);
				} else {
					sizeSet = false;
					sizeSpan = null;
					fontSize = defaultFontSize;
					DocumentView.instance.setfs(fontSize);
				}

				// A null font name in the record means the default font.
				if (((FormatHistoryNode) actionHistory).fontName != null) {
					if (fontSpan != null) {
						// If the cached font span already matches, fontName and the font control
						// are left as they are.
						if (!fontSpan.fontName.equals(((FormatHistoryNode) actionHistory).fontName)) {
							fontSpan = null;
							fontName = ((FormatHistoryNode) actionHistory).fontName;
							DocumentView.instance.setfont(fontName.replace(".ttf", ""));
						}
					} else
						fontName = ((FormatHistoryNode) actionHistory).fontName;

					fontSet = true;
				} else {
					fontSet = false;
					fontSpan = null;
					DocumentView.instance.setfont("Default");
				}

				// -16777216 is 0xFF000000, opaque black, the same value as Color.BLACK. Only other
				// colors count as an explicit text color.
				if (((FormatHistoryNode) actionHistory).textColor != -16777216) {
					if (foregroundSpan != null) {
						if (foregroundSpan.getForegroundColor() != ((FormatHistoryNode) actionHistory).textColor) {
							foregroundSpan = null;
							textColor = ((FormatHistoryNode) actionHistory).textColor;
							DocumentView.instance.setColButG(textColor);
						}
					} else {
						textColor = ((FormatHistoryNode) actionHistory).textColor;
						DocumentView.instance.setColButG(textColor);
					}

					hasTextColor = true;
				} else {
					hasTextColor = false;
					foregroundSpan = null;
					DocumentView.instance.setColButG(Color.BLACK);
				}

				// -1 is 0xFFFFFFFF, opaque white, the same value as Color.WHITE used in the else
				// branch.
				if (((FormatHistoryNode) actionHistory).bgColor != -1) {
					if (backgroundSpan != null) {
						if (backgroundSpan.getBackgroundColor() != ((FormatHistoryNode) actionHistory).bgColor) {
							backgroundSpan = null;
							bgColor = ((FormatHistoryNode) actionHistory).bgColor;
							DocumentView.instance.setBgColButG(bgColor);
						}
					} else {
						bgColor = ((FormatHistoryNode) actionHistory).bgColor;
						DocumentView.instance.setBgColButG(bgColor);
					}

					hasBgColor = true;
				} else {
					hasBgColor = false;
					backgroundSpan = null;
					DocumentView.instance.setBgColButG(Color.WHITE);
				}
				// Subscript and superscript are restored independently of each other, so the
				// record alone decides whether both end up on.
				if (((FormatHistoryNode) actionHistory).subscript) {
					subscriptOn = true;
					DocumentView.instance.setbut(246);
				} else {
					subscriptOn = false;
					subscriptSpan = null;
					DocumentView.instance.setbut(248);
				}
				if (((FormatHistoryNode) actionHistory).superscript) {
					superscriptOn = true;
					DocumentView.instance.setbut(245);
				} else {
					superscriptOn = false;
					superscriptSpan = null;
					DocumentView.instance.setbut(247);
				}
				// The text is inserted last, after every flag and cached span matches the record.
				insertText(new StringBuilder(String.valueOf(((FormatHistoryNode) actionHistory).text)).toString());
				applying = false;
			} else {
				if (pageIndex != actionHistory.line) {
					pageIndex = actionHistory.line;
					DocumentView.instance.reselect();
				}

				endOffset = actionHistory.start;
				currentPageIndex = endLine = actionHistory.layer;
				currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
				text = (SpannableStringBuilder) currentLayout.getText();
				applying = true;
				deleteBackward();
				ensureCursorVisible();
				applying = false;
			}
		} else if (actionHistory instanceof PositionedRecord) {
			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			currentPageIndex = endLine = actionHistory.layer;
			currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
			text = (SpannableStringBuilder) currentLayout.getText();
			// These branches place the caret at the end of the page's text before replaying.
			endOffset = (short) text.length();
			applying = true;
			applyCommand(((PositionedRecord) actionHistory).sValue);
			applying = false;
		} else if (actionHistory instanceof CheckedRecord) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			currentPageIndex = endLine = actionHistory.layer;
			currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
			text = (SpannableStringBuilder) currentLayout.getText();
			endOffset = (short) text.length();

			// The record's boolean is flipped on every replay, so the same record alternates
			// between the two operations each time it is undone.
			if (((CheckedRecord) actionHistory).checked) {
				((CheckedRecord) actionHistory).checked = false;
				toggleIndent();
			} else {
				((CheckedRecord) actionHistory).checked = true;
				decreaseLeftIndent();
			}

			applying = false;
		} else if (actionHistory instanceof MarkedRecord) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			currentPageIndex = endLine = actionHistory.layer;
			currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
			text = (SpannableStringBuilder) currentLayout.getText();
			endOffset = (short) text.length();

			if (((MarkedRecord) actionHistory).marked) {
				((MarkedRecord) actionHistory).marked = false;
				increaseFirstLineIndent();
			} else {
				((MarkedRecord) actionHistory).marked = true;
				decreaseFirstLineIndent();
			}

			applying = false;
		} else if (actionHistory instanceof SelectedRecord) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			currentPageIndex = endLine = actionHistory.layer;
			currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
			text = (SpannableStringBuilder) currentLayout.getText();
			endOffset = (short) text.length();

			if (((SelectedRecord) actionHistory).selected) {
				((SelectedRecord) actionHistory).selected = false;
				increaseHangingIndent();
			} else {
				((SelectedRecord) actionHistory).selected = true;
				adjustIndent();
			}

			applying = false;
		} else if (actionHistory instanceof FlaggedRecord) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			currentPageIndex = endLine = actionHistory.layer;
			currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
			text = (SpannableStringBuilder) currentLayout.getText();
			endOffset = (short) text.length();

			if (((FlaggedRecord) actionHistory).enabled) {
				((FlaggedRecord) actionHistory).enabled = false;
				applyDropCap(((FlaggedRecord) actionHistory).index, ((FlaggedRecord) actionHistory).count, ((FlaggedRecord) actionHistory).kind,
						((FlaggedRecord) actionHistory).visible);
			} else {
				((FlaggedRecord) actionHistory).enabled = true;
				restorePendingSpan();
			}

			// Unlike most branches, this one moves the history position on to the record's next
			// link after reverting.
			actionHistory = actionHistory.next;
			applying = false;
		} else if (actionHistory instanceof VisibilityRun) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			currentPageIndex = endLine = actionHistory.layer;
			currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
			text = (SpannableStringBuilder) currentLayout.getText();
			endOffset = (short) text.length();

			if (((VisibilityRun) actionHistory).visible) {
				((VisibilityRun) actionHistory).visible = false;
				removeTabNearCursor();
			} else {
				((VisibilityRun) actionHistory).visible = true;
				insertTab(((VisibilityRun) actionHistory).value);
			}

			actionHistory = actionHistory.next;
			applying = false;
		} else if (actionHistory instanceof ActiveRecord) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			// When active, the caret goes to offset 0 of the following page and deletes backward
			// there. Otherwise a page is appended at the recorded start.
			if (((ActiveRecord) actionHistory).active) {
				endLine = (short) (actionHistory.layer + 1);
				currentPageIndex = endLine;
				currentLayout = (DynamicLayout) layouts.get((short) (actionHistory.layer + 1));
				text = (SpannableStringBuilder) currentLayout.getText();
				endOffset = 0;
				deleteBackward();
				((ActiveRecord) actionHistory).active = false;
			} else {
				currentPageIndex = endLine = actionHistory.layer;
				currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
				text = (SpannableStringBuilder) currentLayout.getText();
				endOffset = actionHistory.start;
				appendPage();
				((ActiveRecord) actionHistory).active = true;
			}

			applying = false;
		} else if (actionHistory instanceof RichTextRun2) {
			applying = true;
			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}
			currentPageIndex = endLine = actionHistory.layer;
			currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
			text = (SpannableStringBuilder) currentLayout.getText();
			((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).replace(((RichTextRun2) actionHistory).start, ((RichTextRun2) actionHistory).end, "");
			endOffset = actionHistory.start;
			applying = false;
			ensureCursorVisible();
		} else if (actionHistory instanceof SpanList) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			selecting = true;
			// The selection runs from the first span's start to the last span's end. The span list
			// must not be empty, or get(0) throws.
			currentPageIndex = startLine = ((RichTextRun2) (((SpanList) actionHistory).spans.get(0))).layer;
			endLine = ((RichTextRun2) ((SpanList) actionHistory).spans.get(((SpanList) actionHistory).spans.size() - 1)).layer;
			startOffset = ((RichTextRun2) ((SpanList) actionHistory).spans.get(0)).start;
			endOffset = ((RichTextRun2) ((SpanList) actionHistory).spans.get(((SpanList) actionHistory).spans.size() - 1)).end;
			deleteBackward();
			selecting = false;
			applying = false;
		} else if (actionHistory instanceof MarginRun) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			// spacingBefore serves as the end page index and spacingAfter as the end offset of the
			// selection.
			endLine = ((MarginRun) actionHistory).spacingBefore;
			startLine = actionHistory.layer;
			startOffset = ((MarginRun) actionHistory).start;
			endOffset = ((MarginRun) actionHistory).spacingAfter;
			((MarginRun) actionHistory).indent = mapStyleIndex(((MarginRun) actionHistory).indent);
			applyStyle(((MarginRun) actionHistory).indent);
			currentPageIndex = ((MarginRun) actionHistory).spacingBefore;
			currentLayout = (DynamicLayout) layouts.get(currentPageIndex);
			text = (SpannableStringBuilder) currentLayout.getText();
			applying = false;
			// Relayout and span refresh run after applying is cleared.
			relayoutFrom(0);
			refreshSpans(endOffset, false);
			ensureCursorVisible();
		} else if (actionHistory instanceof SpacingRun) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			// size serves as the end page index and weight as the end offset.
			endLine = ((SpacingRun) actionHistory).size;
			startLine = actionHistory.layer;
			startOffset = ((SpacingRun) actionHistory).start;
			endOffset = ((SpacingRun) actionHistory).weight;
			setTextSizeSel(((SpacingRun) actionHistory).style);
			currentPageIndex = ((SpacingRun) actionHistory).size;
			currentLayout = (DynamicLayout) layouts.get(currentPageIndex);
			text = (SpannableStringBuilder) currentLayout.getText();
			applying = false;
			relayoutFrom(0);
			refreshSpans(endOffset, false);
			ensureCursorVisible();
		} else if (actionHistory instanceof FontNameRun) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			endLine = ((FontNameRun) actionHistory).fromIndex;
			startLine = actionHistory.layer;
			startOffset = ((FontNameRun) actionHistory).start;
			endOffset = ((FontNameRun) actionHistory).toIndex;
			// The last four characters are dropped when the name contains ".ttf". For example,
			// "Arial.ttf" becomes "Arial".
			setTextFamilySel(((FontNameRun) actionHistory).name.indexOf(".ttf") != -1 ? ((FontNameRun) actionHistory).name.substring(0,
					((FontNameRun) actionHistory).name.length() - 4) : ((FontNameRun) actionHistory).name);
			currentPageIndex = ((FontNameRun) actionHistory).fromIndex;
			currentLayout = (DynamicLayout) layouts.get(currentPageIndex);
			text = (SpannableStringBuilder) currentLayout.getText();
			applying = false;
			relayoutFrom(0);
			refreshSpans(endOffset, false);
			ensureCursorVisible();
		} else if (actionHistory instanceof TextRun2) {
			applying = true;
			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}
			currentPageIndex = endLine = actionHistory.layer;
			currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
			text = (SpannableStringBuilder) currentLayout.getText();
			text.insert(actionHistory.start, ((TextRun2) actionHistory).text);
			// The caret lands just after the reinserted text. For example, start 10 with 5
			// characters gives 15.
			endOffset = (short) (actionHistory.start + ((TextRun2) actionHistory).text.length());
			relayoutFrom(0);
			refreshSpans(endOffset, false);
			ensureCursorVisible();
			applying = false;
		} else if (actionHistory instanceof SpanRun) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			startLine = endLine = actionHistory.layer;
			((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).replace(((SpanRun) actionHistory).spanRun.start,
					((SpanRun) actionHistory).spanRun.start + ((SpanRun) actionHistory).spanRun.text.length(), ((SpanRun) actionHistory).text.text);
			currentPageIndex = endLine = actionHistory.layer;
			currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
			text = (SpannableStringBuilder) currentLayout.getText();
			endOffset = (short) (((SpanRun) actionHistory).spanRun.start + ((SpanRun) actionHistory).text.text.length());
			relayoutFrom(0);
			refreshSpans(endOffset, false);
			ensureCursorVisible();
			applying = false;
		} else if (actionHistory instanceof TextBlock) {
			applying = true;
			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}
			selecting = true;
			// After the selected range is deleted, the stored text is inserted at whatever
			// endOffset holds at that point.
			currentPageIndex = startLine = ((RichTextRun2) (((TextBlock) actionHistory).spans.spans.get(0))).layer;
			endLine = ((RichTextRun2) ((TextBlock) actionHistory).spans.spans.get(((TextBlock) actionHistory).spans.spans.size() - 1)).layer;
			startOffset = ((RichTextRun2) ((TextBlock) actionHistory).spans.spans.get(0)).start;
			endOffset = ((RichTextRun2) ((TextBlock) actionHistory).spans.spans.get(((TextBlock) actionHistory).spans.spans.size() - 1)).end;
			deleteBackward();
			selecting = false;
			text.insert(endOffset, ((TextBlock) actionHistory).text.text);
			endOffset = (short) (endOffset + ((TextBlock) actionHistory).text.text.length());
			applying = false;
		}
	}

	public void resetHistory() {
		// History restarts from one new Run shared by headNode and actionHistory, and the undo
		// counter returns to 0.
		headNode = actionHistory = new Run();
		blockIndent = 0;
		System.gc();
	}

	public void refreshCaret() {
		// Resets the caret controller's point to the origin and requests a redraw.
		caretController.setPoint(0, 0);
		invalidate();
	}

	protected void clampOpenCloseLocation() {
		// Keeps the location at least 5 px left of where the back bitmap would reach the right
		// edge. For example, a width of 1080 and a 64 px bitmap give a maximum of 1011.
		if (DocumentView.instance.openCloseLocation > screenWidth - DocumentView.instance.backBitmap.getWidth() - 5)
			DocumentView.instance.openCloseLocation = (short) (screenWidth - DocumentView.instance.backBitmap.getWidth() - 5);
	}

	protected void updateZoom() {
		screenWidth = MainOffice.instance.resources.getDisplayMetrics().widthPixels;
		// This is the zoom at which the page fits the screen width, counting the padding only when
		// fullWidth is set. For example, 1080 / 1200 = 0.9, which becomes 0.89 after the margin
		// below.
		minZoom = fullWidth ? screenWidth / viewWidth : screenWidth / (viewWidth - leftPadding - paddingRight);
		minZoom -= 0.01;
		if (zoom < minZoom)
			new ScrollUpThread(this).start();
	}

	public void startRelayoutTask() {
		new ScrollDownThread(this).start();
	}

	protected void startRedrawTask() {
		new ZoomThread(this).start();
	}

	protected void toggleKeyboard() {
		DocumentView.instance.inputMethodManager.toggleSoftInput(0, 0);

		// With autoFit on, keyboard visibility is checked 300 ms after the toggle.
		if (DocumentView.instance.autoFit)
			this.postDelayed(new KeyboardVisibilityChecker(this), 300);
	}

	public PageBlock applyState(PageBlock layoutData) {
		// Span state and the old layouts are reset before the lists are taken over from
		// layoutData.
		resetSpanState();
		resetLayouts();
		selecting = false;
		layouts = layoutData.layouts;
		pageHeights = layoutData.heights;
		pageOffsets = layoutData.offsets;
		pageSpacings = layoutData.gaps;
		setMargins(0, 0, 0, 0, 0, 0);
		text = new SpannableStringBuilder();

		// The page width excludes both paddings. Line spacing uses a multiplier of 1 plus
		// extraSpacing.
		DynamicLayout layout = new BorderDynamicLayout(text, textPaint, (int) (viewWidth - leftPadding - paddingRight), Layout.Alignment.ALIGN_NORMAL, 1f, extraSpacing, false);

		layouts.add(layout);
		currentPageIndex = endLine = startLine = 0;
		endOffset = startOffset = 0;
		currentLayout = (DynamicLayout) layouts.get(currentPageIndex);
		DocxContent.commentSpans.clear();
		// layouts, pageHeights, pageOffsets and pageSpacings are kept index-aligned, with one
		// entry per page. The new empty page gets its height, offset 0 and the default spacing.
		pageHeights.add(currentLayout.getHeight());
		pageOffsets.add(0);
		isTracking = false;
		currentSpacing = defaultSpacing;
		pageSpacings.add(defaultSpacing);
		refreshSpans(endOffset, false);
		refreshCaret();
		return layoutData;
	}

	public void clearSpeechSpans() {
		for (int i = 0; i < layouts.size(); i++) {
			DynamicLayout l = (DynamicLayout) layouts.get(i);

			// Tables remove their own spans. Other pages are scanned over their whole text.
			if (l instanceof Grid)
				((Grid) l).removeSpansOfType(spchSpan.class);
			else {
				SpannableStringBuilder text = (SpannableStringBuilder) l.getText();
				Object[] spannies = text.getSpans(0, text.length(), spchSpan.class);
				for (final Object span : spannies)
					text.removeSpan(span);
			}
		}
	}

        // A value of zero selects the default size in inches.
public void updateLayoutMetrics(float leftPadding2, float clipTop2, float paddingRight2, float bottomMargin2, float screenWidth, float bottomOffset2) {
        // This must be computed before the fields below are overwritten, because it compares the
        // incoming arguments against the values stored by the previous call.
        boolean paddingChanged = (leftPadding2 != leftPadding || paddingRight2 != paddingRight || screenWidth != viewWidth);
        if (leftPadding2 == 0) {
                leftPadding = xdpi ;
        } else {
                leftPadding = xdpi  * leftPadding2;
        }

        if (clipTop2 == 0) {
                clipTop = xdpi ;
        } else {
                clipTop = xdpi  * clipTop2;
        }


        if (paddingRight2 == 0) {
                paddingRight = xdpi ;
        } else {
                paddingRight = xdpi  * paddingRight2;
        }

        if (bottomMargin2 == 0) {
                bottomMargin = xdpi ;
        } else {
                bottomMargin = xdpi  * bottomMargin2;
        }

            // When fullWidth is false, the configured margins are ignored and every inset is a
            // fixed 10 px.
            if (fullWidth) {
                    leftInset = leftPadding;
                    topInset = clipTop;
                    appliedRight = paddingRight;
                    appliedBottom = bottomMargin;
            } else {
                debugBounds = false;
                leftInset = 10f;
                topInset = 10f;
                appliedRight = 10f;
                appliedBottom = 10f;
            }


        // Width and height are also in inches, and zero selects 8.3 by 11.7 inches. Example: at
        // xdpi 160, viewWidth = 1328 px.
        if (screenWidth == 0) {
                viewWidth = 8.3f * xdpi;
        } else {
                viewWidth = xdpi * screenWidth;
        }

        if (bottomOffset2 == 0) {
                bottomOffset = 11.7f * xdpi;
        } else {
                bottomOffset = xdpi * bottomOffset2;
        }

            // With every argument zero and xdpi 160: 11.7 * 160 = 1872, minus 160 and 160, gives
            // baseHeight 1552.
            baseHeight = bottomOffset  - paddingRight - leftPadding;

            // Re-layout existing page blocks if width changed
        if (paddingChanged) {
            // Pages are looked up by keys 1 through size() inclusive, not 0 through size() - 1.
            for (short p = 1; p < DocumentView.instance.pageMap.size() + 1; p++) {
                    PageBlock pb = (PageBlock) DocumentView.instance.pageMap.get(p);
                    ArrayList blocks = pb.layouts;
                    for (int j = 0; j < blocks.size(); j++) {
                        // Grid blocks keep their existing layout. Only text blocks are rebuilt at
                        // the new width.
                        if (!(blocks.get(j) instanceof Grid)) {
                                if (blocks.get(j) instanceof ParagraphLayout) {
                                    // Each layout is removed and its replacement inserted at the
                                    // same index j, so block order and the loop index stay
                                    // aligned. The old layout's text must be a
                                    // SpannableStringBuilder or the cast throws.
                                    DynamicLayout old = (DynamicLayout) blocks.remove(j);
                                    // Example: viewWidth 1328, leftPadding 160, paddingRight 160
                                    // gives a 1008 px wrap width.
                                    float maxWidth = (viewWidth - leftPadding - paddingRight );
                                    ParagraphLayout newLayout = new ParagraphLayout(
                                            (SpannableStringBuilder) old.getText(),
                                            textPaint, (int) maxWidth,
                                            Layout.Alignment.ALIGN_NORMAL, 1.0f,
                                            extraSpacing, false);

                                    blocks.add(j, newLayout);
                                } else {
                                    DynamicLayout old = (DynamicLayout) blocks.remove(j);
                                    float maxWidth = (viewWidth - leftPadding - paddingRight );

                                    BorderDynamicLayout newLayout = new BorderDynamicLayout(
                                            (SpannableStringBuilder) old.getText(),
                                            textPaint, (int) maxWidth,
                                            Layout.Alignment.ALIGN_NORMAL, 1.0f,
                                            extraSpacing, false);
                                    blocks.add(j, newLayout);
                                }
                        }
                    }
                    // A page whose content no longer fits is reflowed. Otherwise the next page's
                    // first blocks are pulled up into this one while they fit.
                    if (pb.overflowsWidth()) {
                            DocumentView.instance.flowToPage(p, true);
                    } else {
                            DocumentView.instance.mergeNextPage(p, false);
                    }
            }

        // The active layout is looked up again after rebuilding. This happens only when the
        // padding or width changed.
        currentLayout = (DynamicLayout) layouts.get(currentPageIndex);
            }
            updateZoom();
        onMeasure(0, 0);
            invalidate();
            requestLayout();
        }




        /**
         * Alpha 155 of 255 makes the cursor partly transparent. The platform cursor is hidden, and
         * every call starts another CursorBlinkThread.
         */
        public void initCursorPaint(int c) {
                cursorPaint = new Paint();
                cursorPaint.setColor(c);
                cursorPaint.setAlpha(155);
                cursorPaint.setStyle(Paint.Style.FILL);
                cursorPaint.setAntiAlias(true);
                setCursorVisible(false);
                new CursorBlinkThread(this).start();
        }


        public void applyDropCap(int SIZE, int drop, byte drop2, boolean space) {
            // Tables get a notice and no drop cap.
            if (currentLayout instanceof Grid) {
                    Toast.makeText(context, "Drop-cap for tables will be added soon", Toast.LENGTH_LONG).show();
            } else {


                // An existing drop-cap span is undone first, so two drop caps are never stacked on
                // the same text.
                if (text.getSpans(0, text.length(), MarkerSpan.class).length > 0) {
                        restorePendingSpan();
                }

                        // Empty text does nothing. Otherwise, the first character is cut out of
                        // the text and carried by the span instead.
                        if (text.length() != 0) {
                    String dropCap = new StringBuilder(String.valueOf(text.charAt(0))).toString();
                            text.replace(0, 1, "");
                    // The baseline falls back to fontSize when space is off, when the lookup
                    // throws, or when the Grid lookup returns 0.
                    int baseline = fontSize;
                    if (space) {
                        try {

                            if (currentLayout instanceof Grid) {
                                baseline = ((Grid) currentLayout).getLineBoundsInCell(SIZE);
                                if (baseline == 0) {
                                    baseline = fontSize;
                                }
                            } else {


                                baseline = currentLayout.getLineBaseline(SIZE);
                            }
                        } catch (Throwable err2) {
                        }


                    }
                            // Only drop2 == 2 uses MarkerSpan. Every other value uses
                            // SectionMarkerSpan.
                            if (drop2 == 2) {

                                // The span covers the whole text and is inclusive at both ends, so
                                // it also grows over text typed at either end. The colour is
                                // captured once, at call time.
                                this.text.setSpan(new MarkerSpan(SIZE, dropCap, baseline, DocumentView.instance.textPaint.getColor(),fontName, drop, space), 0, this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            } else {
                                this.text.setSpan(new SectionMarkerSpan(SIZE, dropCap, baseline, DocumentView.instance.textPaint.getColor(), fontName, drop, space), 0, this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                            }
                    recordRunChange(true, SIZE, drop, drop2, space);

                    }
            }

        }

        public void startSpellCheck(final int min, final int dictSize, int spinnerId) {


                // Any previous helper is released first. Errors during release are ignored.
                if (styleHelper != null) {
                        try {
                                styleHelper.release();
                                styleHelper = null;
                        } catch (Throwable err) {
                        }
                }

                // The dictionary loads on its own thread. Only failure to create or start that
                // thread reports an error here.
                try {
                    SpellCheckLoader checkDict = new SpellCheckLoader(this, min,  dictSize, spinnerId);
                        checkDict.start();
                } catch (Throwable err) {
                        Toast.makeText(context, "An error occured while trying to load the spell check", Toast.LENGTH_LONG).show();
                        styleHelper = null;
                }

        }

        public void refreshSpans(int selectStart, boolean showBut) {
                if (editable) {
                        blockEnd = 0;
                }
            if (outlineEnabled) {
                    footnoteMode = false;
            }

                if (showBut) {

                        // Each tracked span's remembered end is decremented by one. Once end <=
                        // start, the span is forgotten and its toolbar state is reset.
                        if (boldSpan != null) {
                                boldRange.y--;
                                if (boldRange.y <= boldRange.x) {
                                        boldSpan = null;
                                        boldOn = false;
                                        DocumentView.instance.setbut(4);
                                }
                        }
                        if (strikeSpan != null) {
                                strikeRange.y--;
                                if (strikeRange.y <= strikeRange.x) {
                                        strikeSpan = null;
                                        strikeOn = false;
                                        DocumentView.instance.setbut(7);
                                }
                        }
                        if (underlineSpan != null) {
                                underlineRange.y--;
                                if (underlineRange.y <= underlineRange.x) {
                                        underlineSpan = null;
                                        underlineOn = false;
                                        DocumentView.instance.setbut(6);
                                }
                        }
                        if (italicSpan != null) {
                                italicRange.y--;
                                if (italicRange.y <= italicRange.x) {
                                        italicSpan = null;
                                        italicOn = false;
                                        DocumentView.instance.setbut(5);
                                }
                        }
                        if (sizeSpan != null) {
                                caretAnchor.y--;
                                if (caretAnchor.y <= caretAnchor.x) {
                                        sizeSpan = null;
                                        sizeSet = false;
                                        fontSize = defaultFontSize;
                                        DocumentView.instance.setfs(fontSize);
                                }
                        }
                        if (foregroundSpan != null) {
                                colorRange.y--;
                                if (colorRange.y <= colorRange.x) {
                                        foregroundSpan = null;
                                        hasTextColor = false;
                                        textColor = Color.BLACK;
                                        DocumentView.instance.setBgColButG(textColor);
                                }
                        }
                        if (backgroundSpan != null) {
                                backgroundRange.y--;
                                if (backgroundRange.y <= backgroundRange.x) {
                                        backgroundSpan = null;
                                        hasBgColor = false;
                                        DocumentView.instance.setColButG(Color.WHITE);
                                }
                        }
                        if (currentList != null) {
                                backgroundCaret.y--;
                                if (backgroundCaret.y <= backgroundCaret.x) {
                                        currentList = null;
                                        linkClicked = false;
                                }
                        }
                        if (superscriptSpan != null) {
                                markPoint.y--;
                                if (markPoint.y <= markPoint.x) {
                                        superscriptSpan = null;
                                        superscriptOn = false;
                                        DocumentView.instance.setbut(247);
                                }
                        }
                        if (subscriptSpan != null) {
                                pageTouchOrigin.y--;
                                if (pageTouchOrigin.y <= pageTouchOrigin.x) {
                                        subscriptSpan = null;
                                        subscriptOn = false;
                                        DocumentView.instance.setbut(248);
                                }
                        }
                        if (fontSpan != null) {
                                dragPoint.y--;
                                if (dragPoint.y <= dragPoint.x) {
                                        fontSpan = null;
                                        fontSet = false;

                                        DocumentView.instance.setfont("Default");
                                }
                        }

                } else {
                        boldSpan = null;
                        underlineSpan = null;
                        strikeSpan = null;
                        italicSpan = null;
                        foregroundSpan = null;
                        sizeSpan = null;
                        backgroundSpan = null;
                        currentList = null;
                        fontSpan = null;
                        superscriptSpan = null;
                        subscriptSpan = null;
                        textColor = Color.BLACK;
                        fontSize = defaultFontSize;

                        fontName = "Default";

                        DocumentView.instance.setfs(fontSize);

                        DocumentView.instance.setColButG(Color.BLACK);
                        DocumentView.instance.setbut(4);
                        DocumentView.instance.setbut(7);
                        DocumentView.instance.setbut(6);
                        DocumentView.instance.setbut(5);
                        DocumentView.instance.setBgColButG(Color.WHITE);
                        DocumentView.instance.setbut(247);
                        DocumentView.instance.setbut(248);
                        DocumentView.instance.setbut(61);
                        DocumentView.instance.setfont("Default");


                        boldOn = false;
                        italicOn = false;
                        underlineOn = false;
                        strikeOn = false;
                        sizeSet = false;
                        hasTextColor = false;
                        hasBgColor = false;
                        linkClicked = false;
                        fontSet = false;

                        superscriptOn = false;
                        subscriptOn = false;

                }
                // The caret is clamped to at least 1 so the character before it, range
                // [selectStart - 1, selectStart), is always a valid query.
                if (selectStart < 1) {
                        selectStart = 1;
                }
                // Every span touching the character before the caret restores its toolbar state.
                // It also records the span's start in x and its end in y of the matching Point.
                for (Object span : text.getSpans(selectStart - 1, selectStart, Object.class)) {
                        if (span instanceof spchSpan) {
                                try {
                                        specialCharSpan = (spchSpan) span;
                                        // With showBut true, the misspelling marker under the
                                        // caret is removed instead of offering suggestions.
                                        if (showBut) {
                                                text.removeSpan(specialCharSpan);
                                        } else {

                                                pendingSpacing = (short) text.getSpanStart(specialCharSpan);
                                                pageOffset = (short) text.getSpanEnd(specialCharSpan);
                                            scratchPoint = caretController.getPoint();
                                                SpellChecker checker = styleHelper;
                                                String checkThis = text.subSequence(pendingSpacing, pageOffset).toString();

                                                // suggestions are placed at the middle of the misspelt word, in screen coordinates
                                                checker.showSuggestions(checkThis,
                                                    (int) (((currentLayout.getPrimaryHorizontal(pendingSpacing + ((pageOffset - pendingSpacing) / 2)) + leftInset - getScrollX()) * zoom) - scratchPoint.x),
                                                    (int) (((currentLayout.getLineBounds(currentLayout.getLineForOffset(pendingSpacing), null) + DocumentView.instance.pageOffset + 15 + (((Integer) pageOffsets.get(currentPageIndex)).intValue()) + topInset + (-currentLayout.getTopPadding())) * zoom) - scratchPoint.y),
                                                        new SpellCheckSuggestionListener(this));

                                        }
                                } catch (Throwable err4) {
                                        // Any failure while showing suggestions removes the marker
                                        // span, so it cannot fail again on the next caret move.
                                        text.removeSpan(span);

                                }
                        } else {
                                if (span instanceof AbsoluteSizeSpan) {

                                        // The span size is truncated to short, and that value is
                                        // also stored in fontSize.
                                        fontSize = (short) ((AbsoluteSizeSpan) span).getSize();

                                        sizeSpan = (AbsoluteSizeSpan) span;
                                        caretAnchor.y = text.getSpanEnd(sizeSpan);
                                        caretAnchor.x = text.getSpanStart(sizeSpan);

                                        sizeSet = true;

                                        DocumentView.instance.setfs(fontSize);

                                } else if (span instanceof ForegroundColorSpan) {


                                        textColor = ((ForegroundColorSpan) span).getForegroundColor();

                                        DocumentView.instance.setColButG(textColor);


                                        foregroundSpan = (ForegroundColorSpan) span;
                                        colorRange.y = text.getSpanEnd(foregroundSpan);
                                        colorRange.x = text.getSpanStart(foregroundSpan);


                                        hasTextColor = true;
                                } else if (span instanceof StyleSpan) {
                                        if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                                                boldOn = true;
                                                boldSpan = (StyleSpan) span;
                                                boldRange.y = text.getSpanEnd(boldSpan);
                                                boldRange.x = text.getSpanStart(boldSpan);

                                                DocumentView.instance.setbut(0);
                                        } else if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                                                italicOn = true;
                                                italicSpan = (StyleSpan) span;
                                                italicRange.y = text.getSpanEnd(italicSpan);
                                                italicRange.x = text.getSpanStart(italicSpan);

                                                DocumentView.instance.setbut(1);
                                        }
                                } else if (span instanceof comment) {
                                        // Comment, footnote and endnote dialogs open at the centre
                                        // of the screen, not at the span.
                                        comment.showCommentDialog((comment) span, context.getResources().getDisplayMetrics().widthPixels / 2, context.getResources().getDisplayMetrics().heightPixels / 2);


                                } else if (span instanceof footnote) {
                                        footnote.showDialog((footnote) span,  context.getResources().getDisplayMetrics().widthPixels / 2,  context.getResources().getDisplayMetrics().heightPixels / 2);

                                } else if (span instanceof endnote) {
                                        endnote.showDialog((endnote) span,  context.getResources().getDisplayMetrics().widthPixels / 2,  context.getResources().getDisplayMetrics().heightPixels / 2);

                                } else if (span instanceof UnderlineSpan) {
                                        underlineOn = true;
                                        underlineSpan = (UnderlineSpan) span;
                                        underlineRange.y = text.getSpanEnd(underlineSpan);
                                        underlineRange.x = text.getSpanStart(underlineSpan);

                                        DocumentView.instance.setbut(2);
                                } else if (span instanceof StrikethroughSpan) {
                                        strikeOn = true;
                                        strikeSpan = (StrikethroughSpan) span;
                                        strikeRange.y = text.getSpanEnd(strikeSpan);
                                        strikeRange.x = text.getSpanStart(strikeSpan);

                                        DocumentView.instance.setbut(3);
                                } else if (span instanceof BackgroundColorSpan) {

                                        bgColor = ((BackgroundColorSpan) span).getBackgroundColor();

                                        DocumentView.instance.setBgColButG(bgColor);


                                        backgroundSpan = (BackgroundColorSpan) span;

                                        backgroundRange.y = text.getSpanEnd(backgroundSpan);
                                        backgroundRange.x = text.getSpanStart(backgroundSpan);

                                        hasBgColor = true;
                                } else if (span instanceof listSpan) {
                                        linkClicked = true;
                                        currentList = (listSpan) span;


                                        backgroundCaret.y = text.getSpanEnd(currentList);
                                        backgroundCaret.x = text.getSpanStart(currentList);

                                        autoScroll2 = false;
                                } else if (span instanceof AlignmentSpan.Standard) {


                                        if (((AlignmentSpan.Standard) span).getAlignment().equals(Layout.Alignment.ALIGN_CENTER)) {
                                                DocumentView.instance.setbut(60);
                                        } else if (((AlignmentSpan.Standard) span).getAlignment().equals(Layout.Alignment.ALIGN_OPPOSITE)) {
                                                DocumentView.instance.setbut(62);
                                        }

                                }
                                else if (span instanceof SuperscriptSpan) {
                                        superscriptOn = true;
                                        superscriptSpan = (SuperscriptSpan) span;
                                        markPoint.y = text.getSpanEnd(superscriptSpan);
                                        markPoint.x = text.getSpanStart(superscriptSpan);
                                        DocumentView.instance.setbut(245);

                                } else if (span instanceof SubscriptSpan) {
                                        subscriptOn = true;


                                        subscriptSpan = (SubscriptSpan) span;
                                        pageTouchOrigin.y = text.getSpanEnd(subscriptSpan);
                                        pageTouchOrigin.x = text.getSpanStart(subscriptSpan);
                                        DocumentView.instance.setbut(246);


                                } else if (span instanceof typeFaceSpan) {
                                        fontSet = true;

                                        fontSpan = (typeFaceSpan) span;

                                        dragPoint.y = text.getSpanEnd(fontSpan);
                                        dragPoint.x = text.getSpanStart(fontSpan);


                                    // fontName keeps the file name with ".ttf", while the toolbar
                                    // gets it with the extension stripped.
                                    DocumentView.instance.setfont((fontName = fontSpan.fontName).replace(".ttf", ""));
                                }

                        }
                }

        }

        public void drawToPng(Bitmap page, ByteArrayOutputStream out) {
                Canvas canvas = new Canvas(page);
            // If the layout is taller than topInset - 30, it is shifted up so that its bottom sits
            // at topInset. Example: topInset 160 and height 200 translate by -40. Otherwise, it
            // starts 30 px from the top.
            if (displayLayout.getHeight() > topInset - 30) {
                    canvas.translate(this.leftInset, topInset - displayLayout.getHeight());
            } else {
                    canvas.translate(this.leftInset, 30);
            }
                displayLayout.draw(canvas);

                // PNG is lossless, so the quality value 100 has no effect. The bitmap is recycled
                // afterwards, so callers must not draw to or read it again.
                page.compress(Bitmap.CompressFormat.PNG, 100, out);
                try {
                        page.recycle();
                } catch (Throwable err5) {
                }


                System.gc();
        }


    public void drawWithFootnotes(Bitmap page, ByteArrayOutputStream out, boolean endNotes) {
        final Canvas canvas = new Canvas(page);

        try {

            canvas.drawColor(backgroundColor);

            // Everything is drawn leftInset to the right. The first layout starts at y = 0.
            canvas.translate(leftInset, 0);
            ((DynamicLayout)layouts.get(0)).draw(canvas);
            SpannableStringBuilder notes = null;
            footnote[] notesList = ((SpannableStringBuilder)((DynamicLayout)layouts.get(0)).getText()).getSpans(0, ((DynamicLayout)layouts.get(0)).getText().length(), footnote.class);

            for (int i = 0; i < notesList.length; i++) {
                if (notes == null) {
                    notes = new SpannableStringBuilder();
                }
                (notes).append("" + (int) notesList[i].number);

                (notes).append(notesList[i].m.getText() + "\n");

            }
            if (layouts.size() > 1) {
                canvas.save();
                drawIndex = 1;

                while (drawIndex < layouts.size()) {
                    float gap = ((Float) pageSpacings.get(drawIndex - 1)).floatValue();
                    // Translations accumulate: each layout starts below the previous one's height
                    // plus its gap. pageSpacings must hold Floats and pageHeights Integers.
                    canvas.translate(0, ((Integer) pageHeights.get(drawIndex - 1)).intValue() + gap);
                    ((DynamicLayout)layouts.get(drawIndex)).draw(canvas);

                    footnote[] nList = ((SpannableStringBuilder)((DynamicLayout)layouts.get(drawIndex)).getText()).getSpans(0, ((DynamicLayout)layouts.get(drawIndex)).getText().length(), footnote.class);

                    for (int i2 = 0; i2 < nList.length; i2++) {
                        if (notes == null) {
                            notes = new SpannableStringBuilder();
                        }
                        // Only notes found after the first layout get a SuperscriptSpan on their
                        // number.
                        int start = notes.length();
                        (notes).append("" + (int) nList[i2].number);
                        notes.setSpan(new SuperscriptSpan(), start, notes.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        (notes).append(nList[i2].m.getText() + "\n");



                    }
                    drawIndex++;
                }
                canvas.restore();
            }
            // Endnotes are drawn below the last page offset, and only when styleCache is not
            // empty. save/restore keeps that shift from affecting the notes block.
            if (endNotes && DocxContent.styleCache.size() > 0) {
                canvas.save();
                canvas.translate(0, ((Integer) pageOffsets.get(pageOffsets.size() - 1)).intValue());

                drawEndnotes(canvas);

                canvas.restore();
            }
            if (notes != null) {
                // footnotes go at the bottom of the page under a short rule
                final DynamicLayout notesLayout = new BorderDynamicLayout(notes, textPaint, ((DynamicLayout) layouts.get(0)).getWidth(), ((DynamicLayout) layouts.get(0)).getAlignment(), 1, 0, true);
                // Example: page height 1872 and notes height 200 place the notes at y = 1652,
                // below a rule one quarter of the page width long.
                canvas.translate(0, page.getHeight() - notesLayout.getHeight() - 20);
                canvas.drawLine(0, 0, page.getWidth() / 4, 0, textPaint);
                notesLayout.draw(canvas);

            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        page.compress(Bitmap.CompressFormat.PNG, 100, out);
        try {
            page.recycle();
        } catch (Throwable err5) {
        }


        System.gc();
        System.gc();

    }


        /**
         * A null argument leaves that layout untouched. An empty one drops the layout and resets
         * its indices.
         */
        public synchronized void setTextLayouts(SpannableStringBuilder topText, SpannableStringBuilder bottomText) {
            if (topText != null) {
                if (topText.length() == 0) {
                    hasFirstLayout = false;
                    displayLayout = null;
                    firstIndex = 0;
                    endSpan = 0;
                    boldStart = 0;

                } else {
                    hasFirstLayout = true;
                    if (displayLayout == null) {
                            displayLayout = new BorderDynamicLayout(topText, textPaint, (int) (viewWidth - leftPadding - paddingRight), Layout.Alignment.ALIGN_NORMAL, 1.0f, extraSpacing, false);
                    } else {
                            ((SpannableStringBuilder) displayLayout.getText()).replace(0, displayLayout.getText().length(), topText);
                    }
                }
            }
            if (bottomText != null) {
                if (bottomText.length() == 0) {
                    pendingRedraw = false;
                    bottomLayout = null;
                    lastIndex2 = 0;
                    lastIndex = 0;
                    endLine3 = 0;
                    // This early return skips the System.gc() below.
                    return;
                }
                pendingRedraw = true;
                if (bottomLayout == null) {

                        bottomLayout = new BorderDynamicLayout(bottomText, textPaint, (int) (viewWidth - leftPadding - paddingRight), Layout.Alignment.ALIGN_NORMAL, 1.0f, extraSpacing, false);
                } else {
                        ((SpannableStringBuilder) bottomLayout.getText()).replace(0, bottomLayout.getText().length(), bottomText);
                }
            }
            System.gc();

        }

	/**
	 * The search resumes at block blockStart, character pendingStart, so repeated calls step
	 * through successive matches. Only the block text is lowercased; searchText is used as given.
	 */
	public synchronized void findText(String searchText)
	{
		// Restarts from the first block when the saved block index is no longer valid.
		if (blockStart >= layouts.size())
		{
			blockStart = 0;
			pendingStart = 0;
		}
		for (int i = blockStart; i < layouts.size(); i++)
		{
			searchDoc = (layouts.get(i) instanceof Grid ? 
				((Grid) layouts.get(i)).getCurrentText() : 
				((DynamicLayout) layouts.get(i)).getText()).toString().toLowerCase();
			if (searchDoc.indexOf(searchText, pendingStart) != -1)
			{
				startOffset = (short) searchDoc.indexOf(searchText, pendingStart);
				endOffset = (short) (startOffset + searchText.length());
				pendingStart = endOffset;
				this.currentPageIndex = i;
				this.endLine = (short) i;
				this.startLine = (short) i;
				currentLayout = (DynamicLayout) this.layouts.get(i);
				text = (SpannableStringBuilder) ((currentLayout instanceof Grid) ? ((Grid) currentLayout).getCurrentText() : currentLayout.getText());
				selecting = true;
				updateCaretPosition();
				keepCaretVisible();
				blockStart = (short) i;
				invalidate();
				return;
			} else
			{
				// A block with no further match resets pendingStart, so the next block is searched
				// from its start.
				pendingStart = 0; 
			}
		}
		// After the last block, the search wraps to the first block and the selection is cleared.
		Toast.makeText(context, "Reach the end of page", Toast.LENGTH_SHORT).show();
		blockStart = 0;
		selecting = false;
		invalidate();
	}

	public void insertText(CharSequence c)
	{
		try
		{
			text.insert(endOffset, c);
			if (boldOn)
			{
				if (boldSpan == null)
				{
					// setSpan on a span object already attached to this text moves it rather than
					// adding a copy. The shared default is therefore reused only while it is
					// unattached; otherwise a new span leaves earlier bold runs intact.
					if (text.getSpanStart(defaultBold) == -1)
						boldSpan = defaultBold;
					else
						boldSpan = new BoldSpan(1);
					boldRange.x = endOffset;
					boldRange.y = endOffset;
				}
				boldRange.y += 1;
				// Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the run never grows by itself. Each call
				// widens it by exactly one character, which is why insertReference feeds
				// characters one at a time.
				text.setSpan(boldSpan, boldRange.x, boldRange.y, 33);
			}
			if (italicOn)
			{
				if (italicSpan == null)
				{
					if (text.getSpanStart(defaultItalic) == -1)
						italicSpan = defaultItalic;
					else
						italicSpan = new StyleSpan(2);
					italicRange.x = endOffset;
					italicRange.y = endOffset;
				}
				italicRange.y += 1;
				text.setSpan(italicSpan, italicRange.x, italicRange.y, 33);
			}
			if (strikeOn)
			{
				if (strikeSpan == null)
				{
					if (text.getSpanStart(defaultStrike) == -1)
						strikeSpan = defaultStrike;
					else
						strikeSpan = new StrikethroughSpan();
					strikeRange.x = endOffset;
					strikeRange.y = endOffset;
				}
				strikeRange.y += 1;
				text.setSpan(strikeSpan, strikeRange.x, strikeRange.y, 33);
			}
			if (underlineOn)
			{
				if (underlineSpan == null)
				{
					if (text.getSpanStart(defaultUnderline) == -1)
						underlineSpan = defaultUnderline;
					else
						underlineSpan = new UnderlineSpan();
					underlineRange.x = endOffset;
					underlineRange.y = endOffset;
				}
				underlineRange.y += 1;
				text.setSpan(underlineSpan, underlineRange.x, underlineRange.y, 33);
			}
			if (sizeSet)
			{
				if (sizeSpan == null)
				{
					if (fontCache.contains(this.fontSize)) {
						sizeSpan = (AbsoluteSizeSpan)fontCache.get(this.fontSize);
						if (text.getSpanStart(sizeSpan) != -1)
							sizeSpan = new AbsoluteSizeSpan(this.fontSize);
					} else {
						sizeSpan = new AbsoluteSizeSpan(this.fontSize);
						fontCache.put(this.fontSize, sizeSpan);
					}
					caretAnchor.x = endOffset;
					caretAnchor.y = endOffset;
				}
				caretAnchor.y += 1;
				text.setSpan(sizeSpan, caretAnchor.x, caretAnchor.y, 33);
			}
			if (hasTextColor)
			{
				if (foregroundSpan == null)
				{
					if (colorSpans.contains(this.textColor)) {
						foregroundSpan = (ForegroundColorSpan)colorSpans.get(this.textColor);
						if (text.getSpanStart(foregroundSpan) != -1)
							foregroundSpan = new ForegroundColorSpan(this.textColor);
					} else {
						foregroundSpan = new ForegroundColorSpan(this.textColor);
						colorSpans.put(this.textColor, foregroundSpan);
					}
					colorRange.x = endOffset;
					colorRange.y = endOffset;
				}
				colorRange.y += 1;
				text.setSpan(foregroundSpan, colorRange.x, colorRange.y, 33);
			}
			if (hasBgColor)
			{
				if (backgroundSpan == null)
				{
					if (attributes.contains(this.bgColor)) {
						backgroundSpan = (BackgroundColorSpan)attributes.get(this.bgColor);
						if (text.getSpanStart(backgroundSpan) != -1)
							backgroundSpan = new BackgroundColorSpan(this.bgColor);
					} else {
						backgroundSpan = new BackgroundColorSpan(this.bgColor);
						attributes.put(this.bgColor, backgroundSpan);
					}
					backgroundRange.x = endOffset;
					backgroundRange.y = endOffset;
				}
				backgroundRange.y += 1;
				text.setSpan(backgroundSpan, backgroundRange.x, backgroundRange.y, 33);
			}
			// a second line break in a row ends the list
			if (linkClicked)
			{
				if ((currentList != null) && (c == "\n") && (!(currentLayout instanceof Grid))) {
					if (autoScroll2)
						listBreakPending = true;
					else
						autoScroll2 = true;
				} else {
					autoScroll2 = false;
				}
				// Closing the list: the span first drops the break just typed, and it is removed
				// if that leaves it empty. endOffset is bumped because the caret has not yet moved
				// past the new break, so the two deleteBackward calls remove both consecutive
				// breaks. The early return skips the normal caret advance below.
				if (listBreakPending)
				{
					backgroundCaret.y -= 1;
					if (backgroundCaret.y > backgroundCaret.x)
						text.setSpan(currentList, backgroundCaret.x, backgroundCaret.y, 18);
					else {
						text.removeSpan(currentList);
					}
					linkClicked = false;
					currentList = null;
					listBreakPending = false;
					endOffset += 1;
					deleteBackward();
					deleteBackward();
					appendPage();
					relayoutFrom(currentPageIndex - 1);
					refreshSpans(endOffset, false);
					return;
				}
				backgroundCaret.y += 1;
				// Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, so the list span also covers text typed at
				// either edge.
				text.setSpan(currentList, backgroundCaret.x, backgroundCaret.y, 18);
			}
			if (imagePending)
			{
				// The pending bitmap is consumed once and then cleared, so the next character does
				// not insert it again. 1 is ImageSpan.ALIGN_BASELINE.
				imageSpan = new ImageSpan(context, backBuffer, 1);
				backBuffer = null;
				imagePending = false;
				text.setSpan(imageSpan, endOffset, endOffset + 1, 33);
			}
			if (fontSet) {
				try
				{
					if (fontSpan == null)
					{
						// The cache key is the font name without its last four characters; for
						// example, "Arial.ttf" gives "Arial". A name shorter than four characters
						// throws, and the catch then turns the font style off.
						if (colorCache.contains(fontName.substring(0, fontName.length() - 4))) {
							fontSpan = (typeFaceSpan)colorCache.get(fontName.substring(0, fontName.length() - 4));
							if (text.getSpanStart(fontSpan) != -1)
								fontSpan = new typeFaceSpan(fontName);
						} else {
							fontSpan = new typeFaceSpan(fontName);
							colorCache.put(fontName.substring(0, fontName.length() - 4), fontSpan);
						}
						dragPoint.y = endOffset;
						dragPoint.x = endOffset;
					}
					dragPoint.y += 1;
					text.setSpan(fontSpan, dragPoint.x, dragPoint.y, 33);
				} catch (Throwable t) {
					Toast.makeText(context, "Couldn't load fonts", Toast.LENGTH_SHORT).show();
					fontSet = false;
				}
			}
			if (superscriptOn)
			{
				if (superscriptSpan == null)
				{
					if (text.getSpanStart(superscriptTemplate) == -1)
						superscriptSpan = superscriptTemplate;
					else
						superscriptSpan = new SuperscriptSpan();
					markPoint.x = endOffset;
					markPoint.y = endOffset;
				}
				markPoint.y += 1;
				text.setSpan(superscriptSpan, markPoint.x, markPoint.y, 33);
			}
			if (subscriptOn)
			{
				if (subscriptSpan == null)
				{
					if (text.getSpanStart(subscriptTemplate) == -1)
						subscriptSpan = subscriptTemplate;
					else
						subscriptSpan = new SubscriptSpan();
					pageTouchOrigin.x = endOffset;
					pageTouchOrigin.y = endOffset;
				}
				pageTouchOrigin.y += 1;
				text.setSpan(subscriptSpan, pageTouchOrigin.x, pageTouchOrigin.y, 33);
			}
			if (saved)
				saved = false;
			endOffset += 1;
			recordTypedChar(c.charAt(0));
			invalidate();
			//here we allow auto add pages
			if (currentLayout.getHeight() != ((Integer) pageHeights.get(currentPageIndex)).intValue()) {
				relayoutCurrent();
			}
			if (autoScroll)
				ensureCursorVisible();
		} catch (Throwable t) {
			t.printStackTrace();
			if (text == null)
				text = (SpannableStringBuilder)((currentLayout instanceof Grid) ? ((Grid)currentLayout).getCurrentText() : currentLayout.getText());
		}
	}

	public void insertReference(String fName, String type, String content, boolean isFooter)
	{
		String pageNumber = null;
		if (type.equals("Bookmark text"))
			pageNumber = content;
		else if (type.equals("Page reference"))
			pageNumber = DocumentView.instance.findPageOf(content);
		else if (type.equals("Paragraph number"))
			pageNumber = DocumentView.instance.findNameIndex(content);
		else if (type.equals("Above/below"))
			pageNumber = DocumentView.instance.comparePosition(content);
		// If the lookup returns null, or the type is unknown, a message is shown and nothing is
		// inserted.
		if (pageNumber != null) {
			for (int i = 0; i < pageNumber.length(); i++)
				insertText(pageNumber.charAt(i)+"");
			// The reference span covers exactly the inserted characters. For example, "12"
			// inserted ending at offset 7 spans 5 to 7.
			text.setSpan(new referenceSpan(fName, type, content, isFooter, pageNumber), this.endOffset - pageNumber.length(), this.endOffset, 33);
		}
		else
			Toast.makeText(context, "Couldn't set the reference to this bookmark, it seems like it doesn't exist !", Toast.LENGTH_LONG).show();
	}

	public boolean dragSelectionEnd(float nY, float nX)
	{
		//Adjust scaled zoom
		nY /= zoom;
		nX /= zoom;
		boolean bool2 = false;
		try
		{
			this.workLayout = getLayout();
			if (!dragActive)
			{
				// nY is compared with horizontal positions and nX with vertical ones. A handle
				// counts as hit within 30 unscaled units of its box, since the coordinates were
				// divided by zoom above.
				if (this.caretX + this.handleHalfWidth + 30.0F + this.leftInset > nY && nY > this.caretX + this.leftInset - 30.0F
						&& this.caretY + this.pageHeight + this.topInset + 30.0F > nX && nX > this.caretY + this.topInset - 30.0F)
				{
					bool2 = true;
					this.dragStart = true;
					this.dragActive = true;
					scrolling = true;
				} else if (this.dragEndX + this.handleHalfWidth + 30.0F + this.leftInset > nY && nY > this.dragEndX - 30.0F + this.leftInset
						&& this.dragEndY + this.pageHeight + this.topInset + 30.0F > nX && nX > this.topInset + this.dragEndY - 30.0F)
				{
					this.dragStart = false;
					this.dragActive = true;
					scrolling = true;
					bool2 = true;
				}
			}
			else
			{
				// keep the start handle before the end handle
				if ((this.startLine > this.endLine)|((this.startOffset > this.endOffset)&(this.startLine == this.endLine))) {
					if (this.dragStart)
					{
						this.startOffset = this.endOffset;
						this.startLine = this.endLine;
						this.caretY = this.dragEndY;
						this.caretX = this.dragEndX;
						this.dragStart = false;
					}
					else
					{
						this.endOffset = this.startOffset;
						this.endLine = this.startLine;
						this.dragEndY = this.caretY;
						this.dragEndX = this.caretX;
						this.dragStart = true;
					}
				}
				int i;
				if (this.dragStart)
				{
					this.caretX = (nY - this.leftInset);
					this.caretY = (nX - this.topInset-(this.pageHeight/2));
					if (!(currentLayout instanceof Grid))
						this.startLine = pageIndexAt(nX - this.pageHeight/4);
					// A table block lying between the start and end lines pushes the start line
					// past it, so the start handle never lands on a table.
					for (i = 0; i < this.layouts.size(); i++) {
						if ((this.layouts.get(i) instanceof Grid))
						{
							if ((i >= this.startLine) && (i < this.endLine)) {
								this.startLine = ((short)(i + 1));
							}
						}
					}
					// Subtracting 3 and the page's offset from caretY gives a y position inside
					// that page's layout.
					this.startOffset = (short)((DynamicLayout)this.layouts.get(this.startLine)).getOffsetForHorizontal(((DynamicLayout)this.layouts.get(this.startLine)).getLineForVertical((int)this.caretY-3 - ((Integer)this.pageOffsets.get(this.startLine)).intValue()), this.caretX);
					invalidate();
				}
				else
				{
					this.dragEndX = (nY - this.leftInset);
					this.dragEndY = (nX - this.topInset-(this.pageHeight/2));
					if (!(currentLayout instanceof Grid))
						this.endLine = pageIndexAt(nX - this.pageHeight/4);
					for (i = 0; i < this.layouts.size(); i++) {
						if ((this.layouts.get(i) instanceof Grid))
						{
							if ((i < this.startLine) && (i >= this.endLine)) {
								this.endLine = ((short)(i - 1));
							}
						}
					}
					this.endOffset = (short)((DynamicLayout)this.layouts.get(this.endLine)).getOffsetForHorizontal(((DynamicLayout)this.layouts.get(this.endLine)).getLineForVertical((int)this.dragEndY-3 - ((Integer)this.pageOffsets.get(this.endLine)).intValue()), this.dragEndX);
					invalidate();
				}
				scrolling = true;
				bool2 = true;
			}
		}
		catch (Exception e) {}
		return bool2;
	}

	/**
	 * Resets styles and selection, then adopts the block's lists by reference, so page edits also
	 * change pb's lists. A null block posts an error and returns null. A non-null block must hold
	 * at least one layout, since page 0 becomes current.
	 */
	public PageBlock setPageData(PageBlock pb){
		resetSpanState();
		selecting = false;
		if (pb == null)
		{
			post(new PageLoadErrorRunnable(this));
			pb = null;
		}
		else
		{
			layouts = pb.layouts;
			pageHeights = pb.heights;
			pageOffsets = pb.offsets;
			pageSpacings = pb.gaps;
			endOffset = 0;
			startOffset = 0;
			endLine = 0;
			startLine = 0;
			currentPageIndex = 0;
			currentLayout = (DynamicLayout) layouts.get(0);
			text = (SpannableStringBuilder) ((currentLayout instanceof Grid) ? ((Grid) currentLayout).getCurrentText() : currentLayout.getText());
			refreshSpans(endOffset, false);
			refreshCaret();
		}
		return pb;
	}

	public synchronized void deleteBackward()
	{
		try
		{
			if (saved)
				saved = false;
			if (selecting)
			{
				if (startLine != endLine)
				{
					if (hasNotesInRange()) {
						Toast.makeText(context, "The selected text contains footnote/endnote reference, please delete this reference first.", Toast.LENGTH_LONG).show();
						return;
					}
					recordSpanInsert((byte)0, startLine, startOffset, (short)((DynamicLayout)layouts.get(startLine)).getText().length(), ((DynamicLayout)layouts.get(startLine)).getText().subSequence(startOffset, ((DynamicLayout)layouts.get(startLine)).getText().length()));
					((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).replace(startOffset, ((DynamicLayout)layouts.get(startLine)).getText().length(), "");
					// The head of the end page is recorded while the end page still sits at
					// endLine, as the record reads the spans of the layout at that index.
					recordSpanInsert((byte)2, endLine, (short)0, endOffset, (SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText().subSequence(0, endOffset));
					for (int i = endLine - 1; i > startLine; i--) {
						// Middle pages are removed from the last one backwards, so each removal
						// leaves the lower indices valid. Each removed part is recorded with a
						// kind code: 0 for the tail of the start page, 1 for a whole page, 2 for
						// the head of the end page; a page is recorded before it is removed.
						recordSpanInsert((byte)1, (short)i, (short)0, (short)((DynamicLayout)layouts.get(i)).getText().length(), (SpannableStringBuilder)((DynamicLayout)layouts.get(i)).getText());
						layouts.remove(i);
						pageOffsets.remove(i);
						pageHeights.remove(i);
						pageSpacings.remove(i);
					}
					// Once the middle pages are gone, the end page sits at startLine + 1. This
					// branch relies on startLine being less than endLine, which dragSelectionEnd
					// maintains.
					endLine = ((short)(startLine + 1));
					((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).append(((DynamicLayout)layouts.get(endLine)).getText().subSequence(endOffset, ((DynamicLayout)layouts.get(endLine)).getText().length()));
					layouts.remove(endLine);
					pageOffsets.remove(endLine);
					pageHeights.remove(endLine);
					pageSpacings.remove(endLine);
					endLine = startLine;
					currentPageIndex = endLine;
					currentLayout = (DynamicLayout) layouts.get(currentPageIndex);
				}
				else{
					if (hasNotesAtSelection()) {
						Toast.makeText(context, "The selected text contains footnote/endnote reference, please delete this reference first.", Toast.LENGTH_LONG).show();
						return;
					}
					try
					{
						// replace needs start ≤ end, so reversed offsets are swapped first.
						if (startOffset > endOffset) {
							short tempOffset = endOffset;
							endOffset = startOffset;
							startOffset = tempOffset;
						}
						recordTextChange();
						((SpannableStringBuilder)(layouts.get(startLine) instanceof Grid ? ((Grid)layouts.get(startLine)).getCurrentText() : ((DynamicLayout)layouts.get(startLine)).getText())).replace(startOffset, endOffset, "");
					} catch (Throwable t) {}
				}
				// After a selection is deleted, the caret collapses to its start.
				endOffset = startOffset;
				text = (SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText();
				relayoutFrom(startLine);
				refreshSpans(endOffset, false);
				selecting = false;
				invalidate();
				if (saved)
					saved = false;
				return;
			}
			else if (endOffset > 0)
			{
				// A caret past the end of the text deletes nothing.
				if (endOffset > text.length())
					return;
				// A footnote or endnote reference just before the caret is not deleted here; a
				// confirmation dialog handles it instead.
				if (text.getSpans(endOffset - 1, endOffset, footnote.class).length > 0)
				{
					DocumentView.instance.changeListener = new InfoDialog(context, 
						"Delete Footnote # " + (int)text.getSpans(endOffset - 1, endOffset, footnote.class)[0].number, 
						"Would you like to delete this Footnote ?\n(This cannot be undone)")
						.addAcceptIcon(context, new FootnoteDeleteListener(this))
						.addDismissIcon(context, new DismissDialogOnClick(this));
					DocumentView.instance.changeListener.show();
				}
				else
				if (text.getSpans(endOffset - 1, endOffset, endnote.class).length > 0)
				{
					DocumentView.instance.changeListener = new InfoDialog(context, 
						"Delete Endnote # " + listSpan.toLowerRoman(text.getSpans(endOffset - 1, endOffset, endnote.class)[0].index), 
						"Would you like to delete this Endnote ?\n(This cannot be undone)")
						.addAcceptIcon(context, new DeleteEndnoteOnClick(this))
						.addDismissIcon(context, new DismissDialogOnClick(this));
					DocumentView.instance.changeListener.show();
				}
				else {
					recordCharEdit(text.charAt(endOffset - 1));
					text.delete(endOffset - 1, endOffset);
					endOffset -= 1;
					refreshSpans(endOffset, true);
					if (currentLayout.getHeight() != ((Integer) pageHeights.get(currentPageIndex)).intValue()) {
						relayoutCurrent();
					}
				}
				return;
			}
			else {
				// at the start of a page: merge it into the previous one
				if (!((currentPageIndex > 0) && !(layouts.get(currentPageIndex) instanceof Grid) && !(layouts.get(currentPageIndex - 1) instanceof Grid)))
					return;
				insertLineBreak(false);
				text = (SpannableStringBuilder)((currentLayout = (DynamicLayout) layouts.get(currentPageIndex - 1)).getText());
				// The caret moves to the old end of the previous page. For example, if that page
				// holds 120 characters, endOffset becomes 120 before the current page's text is
				// appended.
				endOffset = (short)text.length();
				text.append(((DynamicLayout)layouts.remove(currentPageIndex)).getText());
				pageHeights.remove(currentPageIndex);
				pageOffsets.remove(currentPageIndex);
				pageSpacings.remove(currentPageIndex);
				// The previous page's recorded height is replaced with the height of its merged
				// layout.
				pageHeights.remove(--currentPageIndex);
				pageHeights.add(currentPageIndex, Integer.valueOf(currentLayout.getHeight()));
				relayoutCurrent();
				refreshSpans(endOffset, true);
				return;
			}
		} catch (Throwable t) { t.printStackTrace(); }
	}

	/**
	 * Margins and sizes are given in inches and converted to pixels with the horizontal dpi. Zero
	 * selects the default: 1 inch for margins and 8.3 by 11.7 inches for the page. At 160 dpi, a 1
	 * inch margin is 160 px and the default width is 1328 px.
	 */
	public void setMargins(float l, float t, float r, float b, float width, float height)
	{
		if (l == 0.0F)
			leftPadding = (1.0F * xdpi);
		else
			leftPadding = (l * xdpi);
		if (t == 0.0F)
			clipTop = (1.0F * xdpi);
		else
			clipTop = (t * xdpi);
		if (r == 0.0F)
			paddingRight = (1.0F * xdpi);
		else
			paddingRight = (r * xdpi);
		if (b == 0.0F)
			bottomMargin = (1.0F * xdpi);
		else
			bottomMargin = (b * xdpi);
		// Without fullWidth, the page uses fixed insets of 10. The computed margins are kept but
		// not applied.
		if (fullWidth) {
			leftInset = leftPadding;
			topInset = clipTop;
			appliedRight = paddingRight;
			appliedBottom = bottomMargin;
		}
		else
		{
			debugBounds = false;
			appliedBottom = 10.0F;
			appliedRight = 10.0F;
			topInset = 10.0F;
			leftInset = 10.0F;
		}
		if (width == 0.0F)
			viewWidth = (8.3F * xdpi);
		else
			viewWidth = (xdpi * width);
		if (height == 0.0F)
			bottomOffset = (11.7F * xdpi);
		else
			bottomOffset = (xdpi * height);
		baseHeight = bottomOffset - paddingRight - leftPadding;
		onMeasure(0, 0);
		updateZoom();
	}

	public void setCursorColor(int color) {
		cursorPaint.setColor(color);
		// setColor also sets alpha, so the alpha is applied afterwards. 155 of 255 is about 61%
		// opaque.
		cursorPaint.setAlpha(155);
	}

	/**
	 * Draws bottomLayout onto toSave, writes it as PNG into stream, then recycles toSave, so the
	 * caller must not use that bitmap afterwards.
	 */
	public void saveAsPng(Bitmap toSave,  ByteArrayOutputStream stream){
		Canvas canvas = new Canvas(toSave);
		// A layout taller than appliedBottom minus 30 is drawn from the top; a shorter one is
		// shifted down by 25.
		if (bottomLayout.getHeight() > appliedBottom - 30.0f)
			canvas.translate(leftInset, 0.0f);
		else
			canvas.translate(leftInset, 25);
		bottomLayout.draw(canvas);
		// PNG is lossless, so the quality value of 100 has no effect.
		toSave.compress(Bitmap.CompressFormat.PNG, 100, stream);
		try
		{
			toSave.recycle();
		} catch (Throwable t) {}
		System.gc();
	}

	/**
	 * Hit test for the caret handle, with the same 30-unit slack as dragSelectionEnd. Dragging the
	 * handle onto another page makes that page current.
	 */
	public boolean dragSelectionStart(float bX1, float bY1)
	{
		//Adjust scaled zoom
		bX1 /= zoom;
		bY1 /= zoom;
		boolean bool2 = false;
		try
		{
			float nY = bX1;
			float nX = bY1;
			if (this.handleHalfWidth + this.handleX + this.leftInset + 30.0F > nY && nY > this.handleX + this.leftInset - 30.0F
					&& this.pageHeight + this.handleY + this.topInset + 30.0F > nX && nX > this.handleY + this.topInset - 30.0F)
			{
				this.endLine2 = pageIndexAt(nX - this.pageHeight/4);
				if (this.endLine2 != this.currentPageIndex)
				{
					this.currentPageIndex = this.endLine2;
					this.currentLayout = ((DynamicLayout)this.layouts.get(this.currentPageIndex));
					this.text = ((SpannableStringBuilder)((this.currentLayout instanceof Grid) ? ((Grid)this.currentLayout).getCurrentText() : this.currentLayout.getText()));
				}
				this.handleX = (nY - this.leftInset);
				this.handleY = (nX - this.topInset-(this.pageHeight/2));
				// Subtracting one text size from the layout-local y picks the line about one line
				// height above the touch point.
				this.endOffset = ((short)this.currentLayout.getOffsetForHorizontal(this.currentLayout.getLineForVertical((int)((this.handleY-((Integer)this.pageOffsets.get(this.currentPageIndex)).intValue())+this.currentLayout.getTopPadding() - this.currentLayout.getPaint().getTextSize())), this.handleX));
				invalidate();
				this.scrolling = true;
				bool2 = true;
			}
		}
		catch (Exception e) {}
		return bool2;
	}

	/**
	 * Works like setPageData but leaves the caret, page index and text unchanged.
	 */
	public PageBlock setPageDataQuiet(PageBlock arrlist){
		resetSpanState();
		selecting = false;
		if (arrlist == null)
		{
			post(new PageLoadErrorRunnable(this));
			arrlist = null;
		}
		else
		{
			layouts = arrlist.layouts;
			pageHeights = arrlist.heights;
			pageOffsets = arrlist.offsets;
			pageSpacings = arrlist.gaps;
		}
		return arrlist;
	}

    protected void appendPage() {
        AlignmentSpan.Standard[] ss = null;
        // 尝试为当前所有文本查找对齐 span
        try {
            // The alignment spans are read before the text is split. The split replaces text, and
            // the first span found is reapplied to the tail below.
            ss = text.getSpans(0, text.length(), AlignmentSpan.Standard.class);
        } catch (Throwable e3) {

        }

        // 将当前文本从 endOffset 后的部分剥离出来，重新赋值给 text（可能为剩余文本）
        try {
            // 如果 endOffset 已处于文本末尾，直接创建一个新的空 SpannableStringBuilder
            if (endOffset == text.length()) {
                // When the caret is at the end, the old text is left whole and the new layout
                // starts empty.
                text = new SpannableStringBuilder();
            } else {

                // 获取从 endOffset 到末尾的子序列
                CharSequence cs = text.subSequence(endOffset, text.length());

                // 将 text 从 endOffset 处替换为空字符串（截断）
                text.replace(endOffset, text.length(), "", 0, 0);

                // 用剩余字符序列创建新的 SpannableStringBuilder
                text = new SpannableStringBuilder(cs);
            }

            // Splitting a layout that is not the last one inserts the new layout in the middle.
            // Every later offset then has to be shifted.
            if (currentPageIndex != layouts.size() - 1) {
                // 更新当前页高度与偏移
                pageHeights.remove(currentPageIndex);
                pageHeights.add(currentPageIndex, Integer.valueOf(currentLayout.getHeight()));
                if (currentPageIndex != 0) {
                    pageOffsets.remove(currentPageIndex);
                    pageOffsets.add(currentPageIndex, Integer.valueOf((int) ((Float) pageSpacings.get(currentPageIndex - 1)
                            + ((Integer) pageHeights.get(currentPageIndex - 1) + (Integer) pageOffsets.get(currentPageIndex - 1)))));
                }
                // Insert the new layout right after the current one
                currentPageIndex++;
                // The new layout is inserted right after the current one, so the lists stay
                // parallel. Its offset is the previous layout's offset plus that layout's height
                // plus the spacing after it. For example, offset 0, height 200 and spacing 10.0
                // give 210.
                layouts.add(currentPageIndex, currentLayout = new BorderDynamicLayout(text, textPaint,
                        (int) (viewWidth - leftPadding - paddingRight),
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, extraSpacing, false));
                pageHeights.add(currentPageIndex, Integer.valueOf(currentLayout.getHeight()));
                pageSpacings.add(currentPageIndex, Float.valueOf(currentSpacing));
                pageOffsets.add(currentPageIndex, Integer.valueOf((int) ((Float) pageSpacings.get(currentPageIndex - 1)
                        + ((Integer) pageHeights.get(currentPageIndex - 1) + (Integer) pageOffsets.get(currentPageIndex - 1)))));

                // Shift the offsets of all following layouts
                hitIndex = currentPageIndex + 1;
                while (hitIndex < layouts.size()) {
                    pageOffsets.remove(hitIndex);
                    // Later offsets are built from the layouts' own heights. The pageHeights
                    // entries after the new layout are not refreshed here.
                    pageOffsets.add(hitIndex, Integer.valueOf((int) ((Float) pageSpacings.get(hitIndex - 1)
                            + (((DynamicLayout) layouts.get(hitIndex - 1)).getHeight() + (Integer) pageOffsets.get(hitIndex - 1)))));
                    hitIndex++;
                }
            } else {
                pageHeights.remove(currentPageIndex);
                pageHeights.add(currentPageIndex, Integer.valueOf(currentLayout.getHeight()));
                if (currentPageIndex != 0) {
                    pageOffsets.remove(currentPageIndex);
                    // offset + page h + space = 新的页面起点位置
                    pageOffsets.add(currentPageIndex, Integer.valueOf((int) ((Float) pageSpacings.get(currentPageIndex - 1)
                            + ((Integer) pageHeights.get(currentPageIndex - 1) + (Integer) pageOffsets.get(currentPageIndex - 1)))));
                }
                layouts.add(currentLayout = new BorderDynamicLayout(text, textPaint,
                        (int) (viewWidth - leftPadding - paddingRight),
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, extraSpacing, false));
                // The offset is appended before the new height and spacing. That way size() - 1
                // still points at the previous last layout. Appending the height first would
                // compute the offset from the new layout itself.
                pageOffsets.add(Integer.valueOf((int) ((Float) pageSpacings.get(pageSpacings.size() - 1)
                        + ((Integer) pageHeights.get(pageHeights.size() - 1) + (Integer) pageOffsets.get(pageOffsets.size() - 1)))));
                pageHeights.add(Integer.valueOf(currentLayout.getHeight()));
                pageSpacings.add(Float.valueOf(currentSpacing));
                currentPageIndex++;
            }

            switch (alignMode) {
                case 0:
                    // In every listed mode the caret moves to the start of the new layout.
                    endOffset = 0;

                    clearSpanCaches();
                    // 若 ss 有效且当前文本未包含之前的对齐 span，则把这个 span 应用到整个文本
                    if (ss != null && ss.length > 0 && text.getSpanStart(ss) == -1) {
                        text.setSpan(ss[0], 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    break;
                case 1:
                    endOffset = 0;
                    refreshSpans(0, false);
                    break;
                case 2:
                    endOffset = 0;

                    clearSpanCaches();
                    // 若 ss 有效且当前文本未包含之前的对齐 span，则把这个 span 应用到整个文本
                    if (ss != null && ss.length > 0 && text.getSpanStart(ss) == -1) {
                        text.setSpan(ss[0], 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    break;
                default:
                    break;
            }
            keepCaretVisible();
            invalidate();
            // When the bottom of the last layout passes baseHeight, the content no longer fits
            // this page and is handed to flowToPage.
            int lastOffset = (Integer) pageOffsets.get(pageOffsets.size() - 1);
            if ((Integer) pageHeights.get(pageHeights.size() - 1) + lastOffset > baseHeight) {
                DocumentView.instance.flowToPage(pageIndex, true);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * This recomputes the height of every layout from i onward, and the offset of each one except
     * index 0. It then either overflows to the next page or tries to merge with a neighbouring
     * page.
     */
    public void relayoutFrom(int i) {
        for (; i < layouts.size(); i++) {
            pageHeights.remove(i);
            pageHeights.add(i, Integer.valueOf(((DynamicLayout) layouts.get(i)).getHeight()));
            if (i != 0) {
                pageOffsets.remove(i);
                pageOffsets.add(i, Integer.valueOf((int) ((Float) pageSpacings.get(i - 1)
                        + ((Integer) pageHeights.get(i - 1) + (Integer) pageOffsets.get(i - 1)))));
            }
        }
        int lastOffset = (Integer) pageOffsets.get(pageOffsets.size() - 1);
        if ((Integer) pageHeights.get(pageHeights.size() - 1) + lastOffset > baseHeight) {
            DocumentView.instance.flowToPage(pageIndex, true);
        } else if (DocumentView.instance.pageMap.size() > 1) {
            // Move this page's first block back to the previous page when it fits there
            if (pageIndex > 1 && !((PageBlock) DocumentView.instance.pageMap.get(pageIndex)).laidOut) {
                PageBlock previous = (PageBlock) DocumentView.instance.pageMap.get((short) (pageIndex - 1));
                int previousOffset = (Integer) previous.offsets.get(previous.offsets.size() - 1);
                float previousBottom = (Integer) previous.heights.get(previous.heights.size() - 1) + previousOffset;
                float firstHeight;
                // The height needed on the previous page depends on the first block. A standalone
                // table needs only its block height. A ParagraphLayout needs its first line bottom
                // without a gap. Anything else needs its first line, or the table block, plus the
                // previous page's last gap.
                if (layouts.get(0) instanceof Grid) {
                    if (((Grid) layouts.get(0)).isCopy) {
                        firstHeight = ((Grid) layouts.get(0)).getBottomOffset();
                    } else {
                        float blockHeight = ((Grid) layouts.get(0)).getBottomOffset();
                        firstHeight = (Float) previous.gaps.get(previous.gaps.size() - 1) + blockHeight;
                    }
                } else if (layouts.get(0) instanceof ParagraphLayout) {
                    firstHeight = ((DynamicLayout) layouts.get(0)).getLineBottom(0);
                } else {
                    float lineBottom = ((DynamicLayout) layouts.get(0)).getLineBottom(0);
                    firstHeight = (Float) previous.gaps.get(previous.gaps.size() - 1) + lineBottom;
                }
                // The fit test is strict. A block that would end exactly at baseHeight stays where
                // it is.
                if (firstHeight + previousBottom < baseHeight) {
                    DocumentView.instance.mergeIntoPage((short) (pageIndex - 1), true);
                    return;
                }
            }
            // Move the next page's first block onto this page when it fits here
            if (pageIndex + 1 <= DocumentView.instance.pageMap.size()
                    && !((PageBlock) DocumentView.instance.pageMap.get((short) (pageIndex + 1))).laidOut) {
                PageBlock following = (PageBlock) DocumentView.instance.pageMap.get((short) (pageIndex + 1));
                int ownOffset = (Integer) pageOffsets.get(pageOffsets.size() - 1);
                float ownBottom = (Integer) pageHeights.get(pageHeights.size() - 1) + ownOffset;
                float firstHeight;
                if (following.layouts.get(0) instanceof Grid) {
                    if (((Grid) following.layouts.get(0)).isCopy) {
                        firstHeight = ((Grid) following.layouts.get(0)).getBottomOffset();
                    } else {
                        float blockHeight = ((Grid) following.layouts.get(0)).getBottomOffset();
                        // The gap added is this page's last spacing, because the block would
                        // follow this page's last layout.
                        firstHeight = (Float) pageSpacings.get(pageSpacings.size() - 1) + blockHeight;
                    }
                } else if (following.layouts.get(0) instanceof ParagraphLayout) {
                    firstHeight = ((DynamicLayout) following.layouts.get(0)).getLineBottom(0);
                } else {
                    float lineBottom = ((DynamicLayout) following.layouts.get(0)).getLineBottom(0);
                    firstHeight = (Float) pageSpacings.get(pageSpacings.size() - 1) + lineBottom;
                }
                if (firstHeight + ownBottom < baseHeight) {
                    DocumentView.instance.mergeIntoPage(pageIndex, false);
                }
            }
        }
    }

    /**
     * The block's lists are assigned, not copied. Edits made through this view change the block
     * itself.
     */
    public PageBlock attachPages(PageBlock block) {
        layouts = block.layouts;
        pageHeights = block.heights;
        pageOffsets = block.offsets;
        pageSpacings = block.gaps;
        return block;
    }

    /**
     * Only the current layout's height is refreshed. Offsets from the current layout onward are
     * rebuilt from the stored heights, so later heights must already be correct.
     */
    protected void relayoutCurrent() {
        pageHeights.remove(currentPageIndex);
        pageHeights.add(currentPageIndex, Integer.valueOf(((DynamicLayout) layouts.get(currentPageIndex)).getHeight()));
        if (currentPageIndex != 0) {
            pageOffsets.remove(currentPageIndex);
            pageOffsets.add(currentPageIndex, Integer.valueOf((int) ((Float) pageSpacings.get(currentPageIndex - 1)
                    + ((Integer) pageHeights.get(currentPageIndex - 1) + (Integer) pageOffsets.get(currentPageIndex - 1)))));
        }
        hitIndex = currentPageIndex + 1;
        while (hitIndex < layouts.size()) {
            pageOffsets.remove(hitIndex);
            pageOffsets.add(hitIndex, Integer.valueOf((int) ((Float) pageSpacings.get(hitIndex - 1)
                    + ((Integer) pageHeights.get(hitIndex - 1) + (Integer) pageOffsets.get(hitIndex - 1)))));
            hitIndex++;
        }
        int lastOffset = (Integer) pageOffsets.get(pageOffsets.size() - 1);
        if ((Integer) pageHeights.get(pageHeights.size() - 1) + lastOffset > baseHeight) {
            DocumentView.instance.flowToPage(pageIndex, true);
        } else if (DocumentView.instance.pageMap.size() > 1) {
            // Move this page's first block back to the previous page when it fits there
            if (pageIndex > 1 && !((PageBlock) DocumentView.instance.pageMap.get(pageIndex)).laidOut) {
                PageBlock previous = (PageBlock) DocumentView.instance.pageMap.get((short) (pageIndex - 1));
                int previousOffset = (Integer) previous.offsets.get(previous.offsets.size() - 1);
                float previousBottom = (Integer) previous.heights.get(previous.heights.size() - 1) + previousOffset;
                float firstHeight;
                if (layouts.get(0) instanceof Grid) {
                    if (((Grid) layouts.get(0)).isCopy) {
                        firstHeight = ((Grid) layouts.get(0)).getBottomOffset();
                    } else {
                        float blockHeight = ((Grid) layouts.get(0)).getBottomOffset();
                        firstHeight = (Float) previous.gaps.get(previous.gaps.size() - 1) + blockHeight;
                    }
                } else if (layouts.get(0) instanceof ParagraphLayout) {
                    firstHeight = ((DynamicLayout) layouts.get(0)).getLineBottom(0);
                } else {
                    float lineBottom = ((DynamicLayout) layouts.get(0)).getLineBottom(0);
                    firstHeight = (Float) previous.gaps.get(previous.gaps.size() - 1) + lineBottom;
                }
                if (firstHeight + previousBottom < baseHeight) {
                    DocumentView.instance.mergeIntoPage((short) (pageIndex - 1), true);
                    return;
                }
            }
            // Move the next page's first block onto this page when it fits here
            if (pageIndex + 1 <= DocumentView.instance.pageMap.size()
                    && !((PageBlock) DocumentView.instance.pageMap.get((short) (pageIndex + 1))).laidOut) {
                PageBlock following = (PageBlock) DocumentView.instance.pageMap.get((short) (pageIndex + 1));
                int ownOffset = (Integer) pageOffsets.get(pageOffsets.size() - 1);
                float ownBottom = (Integer) pageHeights.get(pageHeights.size() - 1) + ownOffset;
                float firstHeight;
                if (following.layouts.get(0) instanceof Grid) {
                    if (((Grid) following.layouts.get(0)).isCopy) {
                        firstHeight = ((Grid) following.layouts.get(0)).getBottomOffset();
                    } else {
                        float blockHeight = ((Grid) following.layouts.get(0)).getBottomOffset();
                        firstHeight = (Float) pageSpacings.get(pageSpacings.size() - 1) + blockHeight;
                    }
                } else if (following.layouts.get(0) instanceof ParagraphLayout) {
                    firstHeight = ((DynamicLayout) following.layouts.get(0)).getLineBottom(0);
                } else {
                    float lineBottom = ((DynamicLayout) following.layouts.get(0)).getLineBottom(0);
                    firstHeight = (Float) pageSpacings.get(pageSpacings.size() - 1) + lineBottom;
                }
                if (firstHeight + ownBottom < baseHeight) {
                    DocumentView.instance.mergeIntoPage(pageIndex, false);
                }
            }
        }
    }

    /**
     * Codes 0 to 3 turn a style on and 4 to 7 turn it off. 60 to 62 set alignment, 100 to 106 set
     * a list kind, 107 removes a list, and 63 inserts an image placeholder. Any failure is
     * swallowed.
     */
    public void applyCommand(int cmd) {
        try {
            switch (cmd) {
                case 0:
                    boldOn = true;
                    break;
                case 4:
                    // Turning a style off also drops its cached span.
                    boldOn = false;
                    boldSpan = null;
                    break;
                case 1:
                    italicOn = true;
                    break;
                case 5:
                    italicOn = false;
                    italicSpan = null;
                    break;
                case 2:
                    underlineOn = true;
                    break;
                case 6:
                    underlineOn = false;
                    underlineSpan = null;
                    break;
                case 3:
                    strikeOn = true;
                    break;
                case 7:
                    strikeOn = false;
                    strikeSpan = null;
                    break;

                case 60:
                    // The alignment being left is recorded before setAlign changes it.
                    // alignCenter2 maps to 60, alignEndSpan to 62, and anything else to 61.
                    if (text.getSpanStart(alignEndSpan) != -1) {
                        recordButtonChange((short) 62);
                    } else {
                        recordButtonChange((short) 61);
                    }
                    setAlign((short) 60);
                    invalidate();
                    break;
                case 61:
                    if (text.getSpanStart(alignCenter2) != -1) {
                        recordButtonChange((short) 60);
                    } else if (text.getSpanStart(alignEndSpan) != -1) {
                        recordButtonChange((short) 62);
                    }
                    setAlign((short) 61);
                    invalidate();
                    break;
                case 62:
                    if (text.getSpanStart(alignCenter2) != -1) {
                        recordButtonChange((short) 60);
                    } else {
                        recordButtonChange((short) 61);
                    }
                    setAlign((short) 62);
                    invalidate();
                    break;

                case 100:
                    // The command code itself is stored in listStyle before toggleList runs.
                    listStyle = (short) cmd;
                    toggleList();
                    break;
                case 101:
                    listStyle = (short) cmd;
                    toggleList();
                    break;
                case 102:
                    listStyle = (short) cmd;
                    toggleList();
                    break;
                case 103:
                    listStyle = (short) cmd;
                    toggleList();
                    break;
                case 104:
                    listStyle = (short) cmd;
                    toggleList();
                    break;
                case 105:
                    listStyle = (short) cmd;
                    toggleList();
                    break;
                case 106:
                    listStyle = (short) cmd;
                    toggleList();
                    break;
                case 107:
                    removeList();
                    break;
                case 63:
                    // The flag is set before the placeholder "_" is inserted.
                    imagePending = true;
                    imageSpan = null;
                    insertText("_");
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {

        }
    }


    /**
     * 绘制显示页
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            canvas.save();
            canvas.drawColor(backgroundColor);

            if (zoomIndicatorTicks > 0) {
                zoomIndicatorTicks--;
                // The zoom label is drawn before scaling, at the current scroll position, so it
                // keeps its size and stays in view. It is shown for zoomIndicatorTicks more draws.
                canvas.drawText((int) (zoom * 100.0F) + "%", DocumentView.instance.horizontalScroll.getScrollX() + canvas.getWidth() - textPaint.getTextSize() * 3.0F, DocumentView.instance.scrollView.getScrollY() + textPaint.getTextSize() * 1.2F, textPaint);
            }

            canvas.scale(zoom, zoom);

            // The clip bounds are read after scaling, so they are in unscaled content coordinates,
            // the same as the page offsets.
            canvas.getClipBounds(clipRect);

            // The header is drawn only when the visible area starts above clipTop. It is placed at
            // half the top inset.
            if (displayLayout != null && fullWidth && clipRect.top < clipTop) {
                canvas.save();
                canvas.translate(leftInset, topInset / 2.0F);
                displayLayout.draw(canvas);
                canvas.restore();
            }

            if (debugBounds) {
                canvas.drawLine(0.0F, topInset - 5.0F, viewWidth, topInset - 5.0F, textPaint);
                canvas.drawLine(leftInset - 5.0F, 0.0F, leftInset - 5.0F, bottomOffset, textPaint);
                canvas.drawLine(0.0F, baseHeight + topInset + 5.0F, viewWidth, baseHeight + topInset + 5.0F, textPaint);
                canvas.drawLine(viewWidth - appliedRight + 5.0F, 0.0F, viewWidth - appliedRight + 5.0F, bottomOffset, textPaint);
            }

            // First page
            canvas.translate(leftInset, topInset);
            // The first page is skipped once its bottom has scrolled above the visible area.
            if ((Integer) pageHeights.get(0) + topInset > clipRect.top) {
                ((DynamicLayout) layouts.get(0)).draw(canvas);
            }
            // Subsequent pages
            if (layouts.size() > 1) {
                // Translations in the loop add up from page to page. The save and restore bring
                // the canvas back to first-page coordinates, which the selection and caret drawing
                // below rely on.
                canvas.save();
                // The translate runs on every pass, including pages that are not drawn, so each
                // later page still starts at the right place.
                for (drawIndex = 1; drawIndex < layouts.size(); drawIndex++) {
                    // 获取页之间的额外间距
                    float spacing = (Float) pageSpacings.get(drawIndex - 1);
                    // 将画布移到上一页的底部 + 页间距
                    canvas.translate(0.0F, (Integer) pageHeights.get(drawIndex - 1) + spacing);
                    // 当前页底部在可视区域顶部之下时才可能可见
                    if (clipRect.top < ((Integer) pageHeights.get(drawIndex) + (Integer) pageOffsets.get(drawIndex)) + topInset) {

                        // 若当前页最顶部的 y 坐标 < 可视区域底部 y 坐标，则说明该页与可视区域有重叠（即部分或全部可见）
                        if ((Integer) pageOffsets.get(drawIndex) + topInset < clipRect.bottom) {
                            ((DynamicLayout) layouts.get(drawIndex)).draw(canvas);
                        } else {
                            // Pages are ordered top to bottom. Once a page lies wholly below the
                            // visible area, every later page does too, so the loop can stop.
                            if (((Integer) pageHeights.get(drawIndex) + (Integer) pageOffsets.get(drawIndex)) + topInset > clipRect.bottom) {
                                break;
                            }
                        }
                    }
                }

                canvas.restore();
            }


            if (selecting) {
                drawSelection(canvas);
                // The handle bitmap is centred on the point by shifting it left by
                // handleHalfWidth.
                canvas.drawBitmap(cachedBitmap, caretX - handleHalfWidth, caretY, null);
                canvas.drawBitmap(cachedBitmap, dragEndX - handleHalfWidth, dragEndY, null);
                renderer.draw(canvas);
            } else {

                if (cursorOn) {
                    try {
                        // The text may have shrunk since endOffset was set, so the offset is
                        // clamped before it is used in the layout.
                        if (endOffset > text.length())
                            endOffset = (short) text.length();
                        cursorX = currentLayout.getPrimaryHorizontal(endOffset);
                        cursorLine = (short) currentLayout.getLineForOffset(endOffset);


                        // The caret runs from the line top to the line baseline. The current page
                        // offset is added because the canvas is back in first-page coordinates.
                        canvas.drawLine(cursorX, currentLayout.getLineTop(cursorLine) + (Integer) pageOffsets.get(currentPageIndex), cursorX, currentLayout.getLineBounds(cursorLine, null) + (Integer) pageOffsets.get(currentPageIndex), textPaint);

                    } catch (Throwable e) {

                        e.printStackTrace();
                    }
                }
                if (dirty) {
                    canvas.drawBitmap(cachedBitmap, handleX - handleHalfWidth, handleY, null);
                }
            }

            // This restore matches the first save, undoing the scale and translations. The footer
            // below therefore scales again on its own.
            canvas.restore(); // 还原 translate/scale

            if (bottomLayout != null && fullWidth) {

                if (clipRect.bottom > baseHeight + topInset) {
                    canvas.save();

                    canvas.scale(zoom, zoom);
                    // The footer sits below the page body, in the middle of the bottom margin.
                    canvas.translate(leftInset, baseHeight + topInset + appliedBottom / 2.0F);
                    bottomLayout.draw(canvas);
                    canvas.restore();
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 切换当前文本并重新启用绘制
     */
    public PageBlock loadPages(PageBlock lay) {
        // The view switches to the block's lists and puts the caret at the start of the first
        // layout. For a Grid, the text is its current cell text.
        try {
            resetSpanState();
            selecting = false;

            layouts = lay.layouts;
            pageHeights = lay.heights;
            pageOffsets = lay.offsets;
            pageSpacings = lay.gaps;

            // 重置选区状态
            ArrayList list = layouts;
            endOffset = 0;
            startOffset = 0;
            endLine = 0;
            startLine = 0;
            currentPageIndex = 0;
            currentLayout = (DynamicLayout) list.get(0);
            text = (SpannableStringBuilder) (currentLayout instanceof Grid
                    ? ((Grid) currentLayout).getCurrentText()
                    : currentLayout.getText());
            currentSpacing = defaultSpacing;

            isTracking = false;

            refreshSpans(endOffset, false);
            refreshCaret();

        } catch (Throwable e) {
            // On any failure, the block returned is whatever setSing gives back.
            lay = setSing(lay);

        }
        return lay;
    }



    public void selectWord() {

        try {

            // 快速退出：空文本
            if (text.length() == 0) return;

            // 若光标在空格上，不进行选择
            char c = text.charAt(this.endOffset);
            if (c == ' ') return;
        } catch (Throwable e) {

            return;
        }
        String str = text.toString();

        // Words are bounded by spaces only. For example, in "ab cd" with the caret at 4, the word
        // runs from 3 to 5. Offsets are stored as short, so positions past 32767 wrap around.
        startOffset = (short) (str.substring(0, this.endOffset).lastIndexOf(" ") + 1);


        short next = (short) str.indexOf(" ", startOffset);
        // With no space after the word, the selection runs to the end of the text.
        if (next == -1) {
            endOffset = (short) text.length();
        } else {
            endOffset = next;
        }

        // 在同一页上操作
        startLine = endLine = (short) currentPageIndex;

        updateSelectionCaret();
        dirty = false;

        selecting = true;

        refreshSpans(endOffset, false);
        invalidate();
    }

    /**
     * Options 0 to 3 apply bold, italic, underline and strikethrough; options 4 to 7 remove them
     * in the same order. Any other option only records the style and clears saved. Every range
     * is set with SPAN_EXCLUSIVE_EXCLUSIVE, so text typed right at either edge of a styled range
     * does not take on the style.
     */
    public void applyStyle(int option) {
        Object[] spans;

        // saved is only cleared in this method, never set back to true.
        if (saved) {
            saved = false;
        }

        // This runs before the table check, so the option is recorded even when a cross-cell
        // selection returns below without styling anything.
        recordStyle((short) option);

        // if in Table
        if (layouts.get(startLine) instanceof Grid) {
            // Inside a table the current cell's text is styled, and startOffset and endOffset are
            // used as offsets into that text. This branch only updates the caret; it never calls
            // relayoutFrom.
            SpannableStringBuilder builder = (SpannableStringBuilder) ((Grid) layouts.get(startLine)).getCurrentText();

            // a selection across cells is not styled
            if (startLine != endLine) {
                return;
            }

            switch (option) {
                case 0:
                    // str to bold
                    spans = builder.getSpans(startOffset, endOffset, StyleSpan.class);
                    for (Object span : spans) {
                        if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                            // extend the existing bold span over the selection
                            if (builder.getSpanStart(span) < startOffset) {
                                boldRange.x = builder.getSpanStart(span);
                            } else {
                                boldRange.x = startOffset;
                            }

                            if (builder.getSpanEnd(span) > endOffset) {
                                boldRange.y = builder.getSpanEnd(span);
                            } else {
                                boldRange.y = endOffset;
                            }

                            boldSpan = (StyleSpan) span;

                            // The span is already in the builder, so this moves it to the union
                            // range and the text keeps a single bold span there.
                            builder.setSpan(boldSpan, boldRange.x, boldRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            updateCaretPosition();
                            return;
                        }
                    }

                    // reuse the default span unless it is already in use
                    if (builder.getSpanStart(defaultBold) == -1) {
                        boldSpan = defaultBold;
                    } else {
                        // The result is stored in the StyleSpan field boldSpan, so BoldSpan is a
                        // StyleSpan.
                        boldSpan = new BoldSpan(1);
                    }
                    boldRange.x = startOffset;
                    boldRange.y = endOffset;
                    // With an empty selection, SpannableStringBuilder does not attach a
                    // zero-length SPAN_EXCLUSIVE_EXCLUSIVE span, so nothing becomes bold even
                    // though boldSpan has been chosen.
                    builder.setSpan(boldSpan, boldRange.x, boldRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateCaretPosition();
                    break;
                case 1:
                    // str to italic
                    spans = builder.getSpans(startOffset, endOffset, StyleSpan.class);
                    for (Object span : spans) {
                        // Bold spans are also returned by the query and are passed over here.
                        if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                            // extend the existing italic span over the selection
                            if (builder.getSpanStart(span) < startOffset) {
                                // Same union as for bold: italic 0..3 with selection 2..6 becomes
                                // 0..6.
                                italicRange.x = builder.getSpanStart(span);
                            } else {
                                italicRange.x = startOffset;
                            }

                            if (builder.getSpanEnd(span) > endOffset) {
                                italicRange.y = builder.getSpanEnd(span);
                            } else {
                                italicRange.y = endOffset;
                            }

                            italicSpan = (StyleSpan) span;

                            builder.setSpan(italicSpan, italicRange.x, italicRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            updateCaretPosition();
                            return;
                        }
                    }

                    // apply italic to the selection
                    if (builder.getSpanStart(defaultItalic) == -1) {
                        // Same reuse rule as for defaultBold: the shared italic span is used only
                        // when this builder does not already hold it.
                        italicSpan = defaultItalic;
                    } else {
                        italicSpan = new StyleSpan(Typeface.ITALIC);
                    }
                    italicRange.x = startOffset;
                    italicRange.y = endOffset;
                    builder.setSpan(italicSpan, italicRange.x, italicRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateCaretPosition();
                    break;
                case 2:
                    // str to underline
                    spans = builder.getSpans(startOffset, endOffset, UnderlineSpan.class);
                    // Only the first underline span that is not a comment mark is merged; later
                    // ones keep their ranges.
                    for (Object span : spans) {
                        if (span instanceof comment) {
                            continue;   // comment marks are underline spans too; skip them
                        }

                        // Union of span and selection: underline 0..4 with selection 3..7 becomes
                        // 0..7.
                        if (builder.getSpanStart(span) < startOffset) {
                            underlineRange.x = builder.getSpanStart(span);
                        } else {
                            underlineRange.x = startOffset;
                        }

                        if (builder.getSpanEnd(span) > endOffset) {
                            underlineRange.y = builder.getSpanEnd(span);
                        } else {
                            underlineRange.y = endOffset;
                        }

                        underlineSpan = (UnderlineSpan) span;

                        builder.setSpan(underlineSpan, underlineRange.x, underlineRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateCaretPosition();
                        return;
                    }

                    // apply underline to the selection
                    if (builder.getSpanStart(defaultUnderline) == -1) {
                        underlineSpan = defaultUnderline;
                    } else {
                        underlineSpan = new UnderlineSpan();
                    }
                    underlineRange.x = startOffset;
                    underlineRange.y = endOffset;
                    builder.setSpan(underlineSpan, underlineRange.x, underlineRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateCaretPosition();
                    break;
                case 3:
                    // str to stikethrough
                    spans = builder.getSpans(startOffset, endOffset, StrikethroughSpan.class);
                    // Only spans[0] is merged. Any further strikethrough spans over the selection
                    // keep their own ranges.
                    if (spans.length != 0) {
                        Object span = spans[0];
                        if (builder.getSpanStart(span) < startOffset) {
                            strikeRange.x = builder.getSpanStart(span);
                        } else {
                            strikeRange.x = startOffset;
                        }

                        if (builder.getSpanEnd(span) > endOffset) {
                            strikeRange.y = builder.getSpanEnd(span);
                        } else {
                            strikeRange.y = endOffset;
                        }

                        strikeSpan = (StrikethroughSpan) span;

                        builder.setSpan(strikeSpan, strikeRange.x, strikeRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateCaretPosition();
                        return;
                    }

                    // apply strikethrough to the selection
                    if (builder.getSpanStart(defaultStrike) == -1) {
                        // The shared strikethrough span is reused only while it is not attached to
                        // this builder.
                        strikeSpan = defaultStrike;
                    } else {
                        strikeSpan = new StrikethroughSpan();
                    }
                    strikeRange.x = startOffset;
                    strikeRange.y = endOffset;
                    builder.setSpan(strikeSpan, strikeRange.x, strikeRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateCaretPosition();
                    break;
                case 4:
                    // bold to str
                    spans = builder.getSpans(startOffset, endOffset, StyleSpan.class);
                    for (Object span : spans) {
                        // There are four cases, by how the bold span lies against the selection.
                        // If it covers both edges it is split in two; if it covers only the left
                        // edge it is cut at startOffset; if it covers only the right edge its
                        // start moves to endOffset; if it lies inside it is removed. Bold 2..10
                        // with selection 4..6 leaves 2..4 and 6..10.
                        if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                            // if the span starts before the selection
                            if (builder.getSpanStart(span) < startOffset) {
                                // if the span also ends after the selection
                                if (builder.getSpanEnd(span) > endOffset) {
                                    // keep the old end for the part after the selection
                                    boldRange.y = builder.getSpanEnd(span);

                                    // modify the old span, move the span end to startOffset
                                    builder.setSpan(span, builder.getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    // append a new span after the selection
                                    if (builder.getSpanStart(defaultBold) == -1) {
                                        // The old span was just cut back and is still attached. If
                                        // it is defaultBold this check fails and the tail gets a
                                        // new span, so the head is not moved away.
                                        boldSpan = defaultBold;
                                    } else {
                                        boldSpan = new BoldSpan(1);
                                    }
                                    // boldRange.y was read before the cut. After that setSpan the
                                    // old span ends at startOffset, and its original end could no
                                    // longer be read from it.
                                    builder.setSpan(boldSpan, endOffset, boldRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    updateCaretPosition();
                                } else {
                                    // only modify the span, move its end to startOffset
                                    builder.setSpan(span, builder.getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    updateCaretPosition();
                                }
                            } else {
                                // remove the span from the text or change the span's range
                                if (builder.getSpanEnd(span) > endOffset) {
                                    // only modify the span, move its start to endOffset
                                    builder.setSpan(span, endOffset, builder.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    updateCaretPosition();
                                } else {
                                    // the span is in the selection, remove it
                                    builder.removeSpan(span);

                                    updateCaretPosition();
                                }
                            }

                            // Only the first bold span found is changed; other bold spans over the
                            // selection stay as they were.
                            break;
                        }
                    }
                    break;
                case 5:
                    // italic to str
                    spans = builder.getSpans(startOffset, endOffset, StyleSpan.class);
                    for (Object span : spans) {
                        // Bold spans returned by the same query are passed over; only italic ones
                        // are split, cut or removed.
                        if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                            // if the span starts before the selection
                            if (builder.getSpanStart(span) < startOffset) {
                                // if the span also ends after the selection
                                if (builder.getSpanEnd(span) > endOffset) {
                                    // keep the old end for the part after the selection
                                    italicRange.y = builder.getSpanEnd(span);

                                    // modify the old span, move the span end to startOffset
                                    builder.setSpan(span, builder.getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    // append a new span after the selection
                                    if (builder.getSpanStart(defaultItalic) == -1) {
                                        italicSpan = defaultItalic;
                                    } else {
                                        italicSpan = new StyleSpan(Typeface.ITALIC);
                                    }
                                    // The tail keeps the original end saved in italicRange.y.
                                    // Italic 1..8 with selection 3..5 leaves 1..3 and 5..8.
                                    builder.setSpan(italicSpan, endOffset, italicRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    updateCaretPosition();
                                } else {
                                    // only modify the span, move its end to startOffset
                                    builder.setSpan(span, builder.getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    updateCaretPosition();
                                }
                            } else {
                                // remove the span from the text or change the span's range
                                if (builder.getSpanEnd(span) > endOffset) {
                                    // only modify the span, move its start to endOffset
                                    builder.setSpan(span, endOffset, builder.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    updateCaretPosition();
                                } else {
                                    // the span is in the selection, remove it
                                    builder.removeSpan(span);

                                    updateCaretPosition();
                                }
                            }

                            // Only the first italic span found is changed.
                            break;
                        }
                    }
                    break;
                case 6:
                    // underline to str
                    spans = builder.getSpans(startOffset, endOffset, UnderlineSpan.class);
                    // Same four-way handling as for bold, applied to the first underline span that
                    // is not a comment mark.
                    for (Object span : spans) {
                        if (span instanceof comment) {
                            continue;   // comment marks are underline spans too; skip them
                        }

                        // if the span starts before the selection
                        if (builder.getSpanStart(span) < startOffset) {
                            // if the span also ends after the selection
                            if (builder.getSpanEnd(span) > endOffset) {
                                // keep the old end for the part after the selection
                                underlineRange.y = builder.getSpanEnd(span);

                                // modify the old span, move the span end to startOffset
                                builder.setSpan(span, builder.getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // append a new span after the selection
                                if (builder.getSpanStart(defaultUnderline) == -1) {
                                    underlineSpan = defaultUnderline;
                                } else {
                                    underlineSpan = new UnderlineSpan();
                                }
                                // The tail runs from endOffset to the original end. Underline 0..9
                                // with selection 2..4 leaves 0..2 and 4..9.
                                builder.setSpan(underlineSpan, endOffset, underlineRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                updateCaretPosition();
                            } else {
                                // only modify the span, move its end to startOffset
                                builder.setSpan(span, builder.getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                updateCaretPosition();
                            }
                        } else {
                            // remove the span from the text or change the span's range
                            if (builder.getSpanEnd(span) > endOffset) {
                                // only modify the span, move its start to endOffset
                                builder.setSpan(span, endOffset, builder.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                updateCaretPosition();
                            } else {
                                // the span is in the selection, remove it
                                builder.removeSpan(span);

                                updateCaretPosition();
                            }
                        }

                        // Leaves the loop after the first non-comment underline span, so only that
                        // one is changed.
                        break;
                    }
                    break;
                case 7:
                    // strikethrough to str
                    spans = builder.getSpans(startOffset, endOffset, StrikethroughSpan.class);
                    if (spans.length != 0) {
                        // Only spans[0] is handled; other strikethrough spans over the selection
                        // are left alone.
                        Object span = spans[0];
                        // if the span starts before the selection
                        if (builder.getSpanStart(span) < startOffset) {
                            // if the span also ends after the selection
                            if (builder.getSpanEnd(span) > endOffset) {
                                // keep the old end for the part after the selection
                                strikeRange.y = builder.getSpanEnd(span);

                                // modify the old span, move the span end to startOffset
                                builder.setSpan(span, builder.getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // append a new span after the selection
                                if (builder.getSpanStart(defaultStrike) == -1) {
                                    strikeSpan = defaultStrike;
                                } else {
                                    strikeSpan = new StrikethroughSpan();
                                }
                                // The tail starts at endOffset and ends where the span ended
                                // before the cut, kept in strikeRange.y.
                                builder.setSpan(strikeSpan, endOffset, strikeRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                updateCaretPosition();
                            } else {
                                // only modify the span, move its end to startOffset
                                builder.setSpan(span, builder.getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                updateCaretPosition();
                            }
                        } else {
                            // remove the span from the text or change the span's range
                            if (builder.getSpanEnd(span) > endOffset) {
                                // only modify the span, move its start to endOffset
                                builder.setSpan(span, endOffset, builder.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                updateCaretPosition();
                            } else {
                                // the span is in the selection, remove it
                                builder.removeSpan(span);

                                updateCaretPosition();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Here each line is a DynamicLayout whose text is cast to SpannableStringBuilder and
            // edited in place. After a change, relayoutFrom is passed startLine, the first line
            // touched, even when the last edit was on endLine.
            switch (option) {
                case 0:
                    // str to bold

                    // if the selection is on the same line
                    if (startLine == endLine) {
                        // Single-line case: the same union rule as in a table cell, but against
                        // this line's text.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, endOffset, StyleSpan.class);

                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                    boldRange.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span);
                                } else {
                                    boldRange.x = startOffset;
                                }

                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                    boldRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span);
                                } else {
                                    boldRange.y = endOffset;
                                }

                                boldSpan = (StyleSpan) span;

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(boldSpan, boldRange.x, boldRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // This path always returns once an existing span has been
                                // stretched, so the new-span code below runs only when no bold
                                // span was found.
                                relayoutFrom(startLine);
                                updateCaretPosition();
                                return;
                            }
                        }

                        // The check looks only at this line's text. defaultBold may already style
                        // another line and can still be reused here.
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultBold) == -1) {
                            boldSpan = defaultBold;
                        } else {
                            boldSpan = new BoldSpan(1);
                        }
                        boldRange.x = startOffset;
                        boldRange.y = endOffset;
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(boldSpan, boldRange.x, boldRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        relayoutFrom(startLine);
                        updateCaretPosition();

                        // if the selection covers more than one line
                    } else {
                        // apply bold to the frist line
                        boldSpan = null;
                        // First line of a multi-line selection. The query runs from startOffset to
                        // the line's end, because the selection continues onto the next line.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), StyleSpan.class);
                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                                boldRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length();
                                // The range always ends at the line's length. For a line of length
                                // 20 with startOffset 8, bold 3..10 becomes 3..20 and bold 12..15
                                // becomes 8..20.
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) > startOffset) {
                                    boldRange.x = startOffset;
                                } else {
                                    boldRange.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span);
                                }
                                boldSpan = (StyleSpan) span;

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(boldSpan, boldRange.x, boldRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // One existing bold span is stretched; without one, a new span
                                // covers startOffset to the line's end below.
                                break;
                            }
                        }

                        // boldSpan was reset before the search, so it is still null only when no
                        // bold span was found on this line.
                        if (boldSpan == null) {
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultBold) == -1) {
                                boldSpan = defaultBold;
                            } else {
                                boldSpan = new BoldSpan(1);
                            }

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(boldSpan, startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // apply bold to those between the first line and the last line
                        for (loopIndex = (startLine + 1); loopIndex < endLine; ++loopIndex) {
                            // Reset for each line, so a span found on an earlier line does not
                            // stop this line from getting its own. Middle lines are styled over
                            // their whole text, from 0 to length.
                            boldSpan = null;
                            spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), StyleSpan.class);
                            for (Object span : spans) {
                                if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                                    boldSpan = (StyleSpan) span;

                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(boldSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    break;
                                }
                            }

                            // No bold span on this middle line, so one is added over the full
                            // line.
                            if (boldSpan == null) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpanStart(defaultBold) == -1) {
                                    boldSpan = defaultBold;
                                } else {
                                    boldSpan = new BoldSpan(1);
                                }

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(boldSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        // apply bold to the last line
                        boldSpan = null;
                        // Last line: the selection covers it from 0 to endOffset.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, StyleSpan.class);
                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                                boldRange.x = 0;
                                // The start is always 0. With endOffset 5, bold 3..9 becomes 0..9
                                // and bold 0..2 becomes 0..5.
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span) < endOffset) {
                                    boldRange.y = endOffset;
                                } else {
                                    boldRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span);
                                }
                                boldSpan = (StyleSpan) span;

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(boldSpan, boldRange.x, boldRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // The early return still relays out from startLine, so the lines
                                // edited before this one are included.
                                relayoutFrom(startLine);
                                updateCaretPosition();
                                return;
                            }
                        }

                        // No bold span was found on the last line, so a new one covers
                        // 0..endOffset.
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanStart(defaultBold) == -1) {
                            boldSpan = defaultBold;
                        } else {
                            boldSpan = new BoldSpan(1);
                        }
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(boldSpan, 0, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // This is reached only when the last line needed a new span; both endings
                        // relay out from startLine.
                        relayoutFrom(startLine);
                        updateCaretPosition();
                    }

                    break;
                case 1:
                    // str to italic

                    // if the selection is on the same line
                    if (startLine == endLine) {
                        // Italic follows the bold steps exactly, with the query returning bold
                        // spans too, so each span's style is checked.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, endOffset, StyleSpan.class);

                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                    italicRange.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span);
                                } else {
                                    italicRange.x = startOffset;
                                }

                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                    italicRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span);
                                } else {
                                    italicRange.y = endOffset;
                                }

                                italicSpan = (StyleSpan) span;

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(italicSpan, italicRange.x, italicRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                relayoutFrom(startLine);
                                updateCaretPosition();
                                return;
                            }
                        }

                        // apply italic to the selection
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultItalic) == -1) {
                            italicSpan = defaultItalic;
                        } else {
                            italicSpan = new StyleSpan(Typeface.ITALIC);
                        }
                        italicRange.x = startOffset;
                        italicRange.y = endOffset;
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(italicSpan, italicRange.x, italicRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        relayoutFrom(startLine);
                        updateCaretPosition();

                        // if the selection across different paragraphs
                    } else {
                        // apply italic to the frist line
                        italicSpan = null;
                        // First line: an italic span is stretched to the line's end, from
                        // whichever comes first of its start and startOffset.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), StyleSpan.class);
                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                                italicRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length();
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) > startOffset) {
                                    italicRange.x = startOffset;
                                } else {
                                    italicRange.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span);
                                }

                                italicSpan = (StyleSpan) span;

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(italicSpan, italicRange.x, italicRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                break;
                            }
                        }

                        if (italicSpan == null) {
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultItalic) == -1) {
                                italicSpan = defaultItalic;
                            } else {
                                italicSpan = new StyleSpan(Typeface.ITALIC);
                            }

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(italicSpan, startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // apply italic to those between the first line and the last line
                        for (loopIndex = (startLine + 1); loopIndex < endLine; ++loopIndex) {
                            // Reset per middle line; each middle line ends up with one italic span
                            // from 0 to its length.
                            italicSpan = null;
                            spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), StyleSpan.class);
                            for (Object span : spans) {
                                if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                                    italicSpan = (StyleSpan) span;

                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(italicSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    break;
                                }
                            }

                            if (italicSpan == null) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpanStart(defaultItalic) == -1) {
                                    italicSpan = defaultItalic;
                                } else {
                                    italicSpan = new StyleSpan(Typeface.ITALIC);
                                }

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(italicSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        // apply italic to the last line
                        italicSpan = null;
                        // Last line: italic is stretched to start at 0 and to end at whichever is
                        // later of its end and endOffset.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, StyleSpan.class);
                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                                italicRange.x = 0;
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span) < endOffset) {
                                    italicRange.y = endOffset;
                                } else {
                                    italicRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span);
                                }

                                italicSpan = (StyleSpan) span;

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(italicSpan, italicRange.x, italicRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                relayoutFrom(startLine);
                                updateCaretPosition();
                                return;
                            }
                        }

                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanStart(defaultItalic) == -1) {
                            italicSpan = defaultItalic;
                        } else {
                            italicSpan = new StyleSpan(Typeface.ITALIC);
                        }
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(italicSpan, 0, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        relayoutFrom(startLine);
                        updateCaretPosition();
                    }

                    break;
                case 2:
                    // str to underline

                    // if the selection is on the same line
                    if (startLine == endLine) {
                        // Only spans[0] is merged. With selection 3..6, underline 1..4 becomes
                        // 1..6.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, endOffset, UnderlineSpan.class);
                        if (spans.length != 0) {
                            Object span = spans[0];
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                underlineRange.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span);
                            } else {
                                underlineRange.x = startOffset;
                            }

                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                underlineRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span);
                            } else {
                                underlineRange.y = endOffset;
                            }

                            underlineSpan = (UnderlineSpan) span;

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(underlineSpan, underlineRange.x, underlineRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            relayoutFrom(startLine);
                            updateCaretPosition();
                            return;
                        }

                        // need to append a underline, then set the range
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultUnderline) == -1) {
                            underlineSpan = defaultUnderline;
                        } else {
                            underlineSpan = new UnderlineSpan();
                        }
                        underlineRange.x = startOffset;
                        underlineRange.y = endOffset;
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(underlineSpan, underlineRange.x, underlineRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        relayoutFrom(startLine);
                        updateCaretPosition();

                        // if the selection across different paragraphs
                    } else {
                        // apply underline to the frist line
                        underlineSpan = null;
                        // First line: the first underline span found from startOffset on is
                        // stretched to the line's end, or a new one covers startOffset to the end.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), UnderlineSpan.class);
                        if (spans.length != 0) {
                            Object span = spans[0];
                            underlineRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length();
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) > startOffset) {
                                underlineRange.x = startOffset;
                            } else {
                                underlineRange.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span);
                            }

                            underlineSpan = (UnderlineSpan) span;

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(underlineSpan, underlineRange.x, underlineRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        if (underlineSpan == null) {
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultUnderline) == -1) {
                                underlineSpan = defaultUnderline;
                            } else {
                                underlineSpan = new UnderlineSpan();
                            }

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(underlineSpan, startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // apply underline to those between the first line and the last line
                        for (loopIndex = (startLine + 1); loopIndex < endLine; ++loopIndex) {
                            // Reset per line, so each middle line gets its own underline over the
                            // full text.
                            underlineSpan = null;
                            spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), UnderlineSpan.class);
                            if (spans.length != 0) {
                                Object span = spans[0];
                                underlineSpan = (UnderlineSpan) span;

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(underlineSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            if (underlineSpan == null) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpanStart(defaultUnderline) == -1) {
                                    underlineSpan = defaultUnderline;
                                } else {
                                    underlineSpan = new UnderlineSpan();
                                }

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(underlineSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        // apply underline to the last line
                        underlineSpan = null;
                        // Last line: the first underline span before endOffset is stretched to
                        // start at 0; otherwise a new one covers 0..endOffset.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, UnderlineSpan.class);
                        if (spans.length != 0) {
                            Object span = spans[0];
                            underlineRange.x = 0;
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span) < endOffset) {
                                underlineRange.y = endOffset;
                            } else {
                                underlineRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span);
                            }

                            underlineSpan = (UnderlineSpan) span;

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(underlineSpan, underlineRange.x, underlineRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            relayoutFrom(startLine);
                            updateCaretPosition();
                            return;
                        }

                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanStart(defaultUnderline) == -1) {
                            underlineSpan = defaultUnderline;
                        } else {
                            underlineSpan = new UnderlineSpan();
                        }
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(underlineSpan, 0, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        relayoutFrom(startLine);
                        updateCaretPosition();
                    }

                    break;
                case 3:
                    // str to stikethrough

                    // if the selection is on the same line
                    if (startLine == endLine) {
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, endOffset, StrikethroughSpan.class);

                        // extend an existing strikethrough span
                        if (spans.length != 0) {
                            Object span = spans[0];
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                strikeRange.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span);
                            } else {
                                strikeRange.x = startOffset;
                            }

                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                strikeRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span);
                            } else {
                                strikeRange.y = endOffset;
                            }

                            strikeSpan = (StrikethroughSpan) span;

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(strikeSpan, strikeRange.x, strikeRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            relayoutFrom(startLine);
                            updateCaretPosition();
                            return;
                        }

                        // apply strikethrough to the selection
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultStrike) == -1) {
                            strikeSpan = defaultStrike;
                        } else {
                            strikeSpan = new StrikethroughSpan();
                        }
                        strikeRange.x = startOffset;
                        strikeRange.y = endOffset;
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(strikeSpan, strikeRange.x, strikeRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        relayoutFrom(startLine);
                        updateCaretPosition();

                        // if the selection across different paragraphs
                    } else {
                        // apply strikethrough to the frist line
                        strikeSpan = null;
                        // Strikethrough follows the same first, middle and last line steps as
                        // underline, always using spans[0].
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), StrikethroughSpan.class);
                        if (spans.length != 0) {
                            Object span = spans[0];
                            strikeRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length();
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) > startOffset) {
                                strikeRange.x = startOffset;
                            } else {
                                strikeRange.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span);
                            }

                            strikeSpan = (StrikethroughSpan) span;

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(strikeSpan, strikeRange.x, strikeRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        if (strikeSpan == null) {
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultStrike) == -1) {
                                strikeSpan = defaultStrike;
                            } else {
                                strikeSpan = new StrikethroughSpan();
                            }

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(strikeSpan, startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // apply strikethrough to those between the first line and the last line
                        for (loopIndex = (startLine + 1); loopIndex < endLine; ++loopIndex) {
                            strikeSpan = null;
                            spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), StrikethroughSpan.class);
                            if (spans.length != 0) {
                                Object span = spans[0];
                                strikeSpan = (StrikethroughSpan) span;

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(strikeSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            if (strikeSpan == null) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpanStart(defaultStrike) == -1) {
                                    strikeSpan = defaultStrike;
                                } else {
                                    strikeSpan = new StrikethroughSpan();
                                }

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(strikeSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        // apply strikethrough to the last line
                        strikeSpan = null;
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, StrikethroughSpan.class);
                        if (spans.length != 0) {
                            Object span = spans[0];
                            strikeRange.x = 0;
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span) < endOffset) {
                                strikeRange.y = endOffset;
                            } else {
                                strikeRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span);
                            }

                            strikeSpan = (StrikethroughSpan) span;

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(strikeSpan, strikeRange.x, strikeRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            relayoutFrom(startLine);
                            updateCaretPosition();
                            return;
                        }

                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanStart(defaultStrike) == -1) {
                            strikeSpan = defaultStrike;
                        } else {
                            strikeSpan = new StrikethroughSpan();
                        }
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(strikeSpan, 0, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        relayoutFrom(startLine);
                        updateCaretPosition();
                    }

                    break;
                case 4:
                    // bold to str

                    // if the selection is on the same line
                    if (startLine == endLine) {
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, endOffset, StyleSpan.class);
                        for (Object span : spans) {
                            // Same four cases as in a table cell, but each one ends with
                            // relayoutFrom(startLine). When no bold span overlaps the selection,
                            // nothing is edited or relaid out.
                            if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                                // if the span starts before the selection
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                    // if the span also ends after the selection
                                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                        // keep the old end for the part after the selection
                                        boldRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span);

                                        // modify the old span, move the span end to startOffset
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        // append a new span after the selection
                                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultBold) == -1) {
                                            // Checked after the old span was cut. If the old span
                                            // is defaultBold, it stays attached here, and a new
                                            // span takes the tail.
                                            boldSpan = defaultBold;
                                        } else {
                                            boldSpan = new BoldSpan(1);
                                        }
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(boldSpan, endOffset, boldRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        // Bold 0..12 with selection 5..7 leaves 0..5 and 7..12 on
                                        // this line.
                                        relayoutFrom(startLine);
                                        updateCaretPosition();
                                    } else {
                                        // only modify the span, move its end to startOffset
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        relayoutFrom(startLine);
                                        updateCaretPosition();
                                    }
                                } else {
                                    // remove the span from the text or change the span's range
                                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                        // only modify the span, move its start to endOffset
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        relayoutFrom(startLine);
                                        updateCaretPosition();
                                    } else {
                                        // the span is in the selection, remove it
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(span);

                                        relayoutFrom(startLine);
                                        updateCaretPosition();
                                    }
                                }

                                // Only the first bold span over the selection is changed.
                                break;
                            }
                        }
                    } else {
                        // frist line
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), StyleSpan.class);
                        // First line: the selection runs to the line's end. A bold span starting
                        // at or after startOffset lies wholly inside it and is removed; one
                        // starting before is cut to end at startOffset.
                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(span);
                                }

                                break;
                            }
                        }

                        // between the first line and the last line
                        for (loopIndex = (startLine + 1); loopIndex < endLine; ++loopIndex) {
                            // On each middle line only the first bold span is removed; further
                            // bold spans on that line stay.
                            spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), StyleSpan.class);
                            for (Object span : spans) {
                                if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).removeSpan(span);

                                    break;
                                }
                            }
                        }

                        // the last line
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, StyleSpan.class);
                        // Last line: a bold span running past endOffset keeps only its part after
                        // endOffset; otherwise it is removed. With endOffset 5, bold 2..9 becomes
                        // 5..9.
                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span) > endOffset) {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(span, endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).removeSpan(span);
                                }

                                break;
                            }
                        }

                        // Runs even when no bold span was found on any line.
                        relayoutFrom(startLine);
                        updateCaretPosition();
                    }

                    break;
                case 5:
                    // italic to str

                    // if the selection is on the same line
                    if (startLine == endLine) {
                        // Italic removal repeats the bold steps, checking each StyleSpan's style
                        // because bold spans come back from the same query.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, endOffset, StyleSpan.class);
                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                                // if the span starts before the selection
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                    // if the span also ends after the selection
                                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                        // keep the old end for the part after the selection
                                        italicRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span);

                                        // modify the old span, move the span end to startOffset
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        // append a new span after the selection
                                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultItalic) == -1) {
                                            italicSpan = defaultItalic;
                                        } else {
                                            italicSpan = new StyleSpan(Typeface.ITALIC);
                                        }
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(italicSpan, endOffset, italicRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        relayoutFrom(startLine);
                                        updateCaretPosition();
                                    } else {
                                        // only modify the span, move its end to startOffset
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        relayoutFrom(startLine);
                                        updateCaretPosition();
                                    }
                                } else {
                                    // remove the span from the text or change the span's range
                                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                        // only modify the span, move its start to endOffset
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        relayoutFrom(startLine);
                                        updateCaretPosition();
                                    } else {
                                        // the span is in the selection, remove it
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(span);

                                        relayoutFrom(startLine);
                                        updateCaretPosition();
                                    }
                                }

                                break;
                            }
                        }
                    } else {
                        // the first line
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), StyleSpan.class);
                        // First line: an italic span starting before startOffset is cut there; one
                        // starting at or after it is removed.
                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(span);
                                }

                                break;
                            }
                        }

                        // between the first line and the last line
                        for (loopIndex = (startLine + 1); loopIndex < endLine; ++loopIndex) {
                            // Only the first italic span on each middle line is removed.
                            spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), StyleSpan.class);
                            for (Object span : spans) {
                                if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).removeSpan(span);

                                    break;
                                }
                            }
                        }

                        // the last line
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, StyleSpan.class);
                        // Last line: the part of the span after endOffset survives; a span ending
                        // at or before endOffset is removed.
                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span) > endOffset) {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(span, endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).removeSpan(span);
                                }

                                break;
                            }
                        }

                        relayoutFrom(startLine);
                        updateCaretPosition();
                    }

                    break;
                case 6:
                    // underline to str

                    // if the selection is on the same line
                    if (startLine == endLine) {
                        // Only spans[0] is changed; other underline spans over the selection stay.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, endOffset, UnderlineSpan.class);

                        if (spans.length != 0) {
                            // Underline 2..8 with selection 4..6 leaves 2..4 and 4..8 shifted to
                            // 6..8, that is 2..4 and 6..8.
                            Object span = spans[0];

                            // if the span starts before the selection
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                // if the span also ends after the selection
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                    // keep the old end for the part after the selection
                                    underlineRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span);

                                    // modify the old span, move the span end to startOffset
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    // append a new span after the selection
                                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultUnderline) == -1) {
                                        underlineSpan = defaultUnderline;
                                    } else {
                                        underlineSpan = new UnderlineSpan();
                                    }
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(underlineSpan, endOffset, underlineRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    relayoutFrom(startLine);
                                    updateCaretPosition();
                                } else {
                                    // only modify the span, move its end to startOffset
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    relayoutFrom(startLine);
                                    updateCaretPosition();
                                }
                            } else {
                                // remove the span from the text or change the span's range
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                    // only modify the span, move its start to endOffset
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    relayoutFrom(startLine);
                                    updateCaretPosition();
                                } else {
                                    // the span is in the selection, remove it
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(span);

                                    relayoutFrom(startLine);
                                    updateCaretPosition();
                                }
                            }
                        }
                    } else {
                        // First line: only the first underline span from startOffset on is cut or
                        // removed.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), UnderlineSpan.class);
                        if (spans.length != 0) {
                            Object span = spans[0];
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(span);
                            }
                        }

                        // between the first line and the last line
                        for (loopIndex = (startLine + 1); loopIndex < endLine; ++loopIndex) {
                            // Only the first underline span on each middle line is removed.
                            spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), UnderlineSpan.class);
                            if (spans.length != 0) {
                                Object span = spans[0];
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).removeSpan(span);
                            }
                        }

                        // Each of the three exits of the last-line step calls
                        // relayoutFrom(startLine), whether a span was cut, removed or not found.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, UnderlineSpan.class);
                        if (spans.length != 0) {
                            Object span = spans[0];
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span) > endOffset) {
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(span, endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                relayoutFrom(startLine);
                                updateCaretPosition();
                                return;
                            }

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).removeSpan(span);

                            relayoutFrom(startLine);
                            updateCaretPosition();
                            return;
                        }

                        // Reached only when the last line has no underline span.
                        relayoutFrom(startLine);
                        updateCaretPosition();
                    }

                    break;
                case 7:
                    // strikethrough to str

                    // if the selection is on the same line
                    if (startLine == endLine) {
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, endOffset, StrikethroughSpan.class);

                        if (spans.length != 0) {
                            Object span = spans[0];

                            // if the span starts before the selection
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                // if the span also ends after the selection
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                    // keep the old end for the part after the selection
                                    strikeRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span);

                                    // modify the old span, move the span end to startOffset
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    // append a new span after the selection
                                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultStrike) == -1) {
                                        strikeSpan = defaultStrike;
                                    } else {
                                        strikeSpan = new StrikethroughSpan();
                                    }
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(strikeSpan, endOffset, strikeRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    relayoutFrom(startLine);
                                    updateCaretPosition();
                                } else {
                                    // only modify the span, move its end to startOffset
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    relayoutFrom(startLine);
                                    updateCaretPosition();
                                }
                            } else {
                                // remove the span from the text or change the span's range
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                    // only modify the span, move its start to endOffset
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    relayoutFrom(startLine);
                                    updateCaretPosition();
                                } else {
                                    // the span is in the selection, remove it
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(span);

                                    relayoutFrom(startLine);
                                    updateCaretPosition();
                                }
                            }
                        }
                    } else {
                        // Strikethrough removal uses the same first, middle and last line rules as
                        // underline, always with spans[0].
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), StrikethroughSpan.class);
                        if (spans.length != 0) {
                            Object span = spans[0];
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(span);
                            }
                        }

                        // between the first line and the last line
                        for (loopIndex = (startLine + 1); loopIndex < endLine; ++loopIndex) {
                            spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), StrikethroughSpan.class);
                            if (spans.length != 0) {
                                Object span = spans[0];
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).removeSpan(span);
                            }
                        }

                        // Last line: a span running past endOffset is moved to start at endOffset;
                        // otherwise it is removed.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, StrikethroughSpan.class);
                        if (spans.length != 0) {
                            Object span = spans[0];
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span) > endOffset) {
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(span, endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                relayoutFrom(startLine);
                                updateCaretPosition();
                                return;
                            }

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).removeSpan(span);

                            relayoutFrom(startLine);
                            updateCaretPosition();
                            return;
                        }

                        // Reached only when the last line has no strikethrough span.
                        relayoutFrom(startLine);
                        updateCaretPosition();
                    }

                    break;
                default:
                    break;
            }
        }
    }
	/**
	 * Loads the page data of the given block and starts it with one empty layout.
	 */
	public PageBlock setSing(PageBlock block) {
	        selecting = false;
	        resetSpanState();

	        // load data
	        layouts = block.layouts;
	        // layouts, pageHeights, pageOffsets and pageSpacings are parallel lists. Every add or
	        // remove must touch all four at the same index, or later index lookups read another
	        // layout's values.
	        pageHeights = block.heights;
	        pageOffsets = block.offsets;
	        pageSpacings = block.gaps;

	        text = new SpannableStringBuilder();
	        // The wrap width is the view width minus both paddings. If viewWidth is still 0
	        // because nothing has been measured yet, the width is negative.
	        DynamicLayout firstLayout = new BorderDynamicLayout(
	                text,
	                textPaint,
	                (int) (viewWidth - leftPadding - paddingRight),
	                Layout.Alignment.ALIGN_NORMAL,
	                1.0f,
	                extraSpacing,
	                false
	        );

	        // The empty layout is appended after any layouts the block already holds. Index 0 is
	        // then read as the active layout, so that read only finds this new layout when the
	        // block arrives empty.
	        layouts.add(firstLayout);

	        startOffset = endOffset = 0;
	        startLine = endLine = 0;

	        currentPageIndex = 0;
	        currentLayout = (DynamicLayout) layouts.get(0);
	        pageHeights.add(currentLayout.getHeight());
	        pageOffsets.add(0);
	        pageSpacings.add(currentSpacing);
	        refreshSpans(endOffset, false);
	        refreshCaret();
	        return block;

	    }
	/**
	 * Recalculates caret and drag markers after offsets change.
	 */
	public void updateCaretPosition() {
	        try {

	            // The caret sits on the baseline that getLineBounds returns, shifted by the
	            // layout's vertical offset.
	            workLayout = (Layout) layouts.get(startLine);

	            int line = workLayout.getLineForOffset(startOffset);

	            caretY = pageOffsets.get(startLine) + workLayout.getLineBounds(line, null);
	            caretX = workLayout.getPrimaryHorizontal(startOffset);

	            // update toolbar position
	            renderer.setPosition(
	                    (int) caretX,
	                    line == 0 ? (int) pageOffsets.get(startLine) :
	                            pageOffsets.get(startLine)
	                                    + workLayout.getLineBounds(line - 1, null)
	            );

	            // update drag handle (end selection)
	            workLayout = (Layout) layouts.get(endLine);
	            int line2 = workLayout.getLineForOffset(endOffset);
	            int bounds2 = workLayout.getLineBounds(line2, null);

	            // Unlike updateSelectionCaret, this also makes the end layout the current one.
	            currentPageIndex = endLine;
	            dragEndY = pageOffsets.get(currentPageIndex) + bounds2;
	            dragEndX = workLayout.getPrimaryHorizontal(endOffset);

	            this.invalidate();

	        } catch (Exception ex) {
	        }
	    }
	/**
	 * Inserts a tab at the selection end and applies the tab stop to the page text.
	 */
	public void insertTab(int tabSize) {

	        if (hasTabNearCursor()) return;

	        text.insert(endOffset, "\t");

	        // Spans overlapping the insertion point are widened by one character so they cover the
	        // new tab. A span that already ends at the new text end is left alone so its end never
	        // passes length(). For example, in "ab" with endOffset 1, the result is "a\tb", and a
	        // span over [1,2] becomes [1,3].
	        for (Object span : text.getSpans(endOffset, text.length(), Object.class)) {

	            int start = text.getSpanStart(span);
	            int end = text.getSpanEnd(span);
	            int flags = text.getSpanFlags(span);
	            int finalEnd = (end == text.length()) ? text.length() : end + 1;

	            text.setSpan(span, start, finalEnd, flags);
	        }
	        // A single tab stop covers the whole text. SPAN_INCLUSIVE_INCLUSIVE makes text typed
	        // at either edge inherit it.
	        text.setSpan(new TabStopSpan.Standard(tabSize), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

	        short cashEnd = endOffset;
	        // endOffset is moved to the text end so the space insert/delete pair below happens
	        // there and not at the caret. It is restored afterwards.
	        endOffset = (short) text.length();

	        if (autoScroll) {

	            autoScroll = false;

	            // A space is inserted and deleted again with applying set, which pushes the edited
	            // text through the normal edit path. Both branches leave autoScroll true.
	            applying = true;
	            insertText(" ");
	            deleteBackward();
	            applying = false;
	            autoScroll = true;

	        } else {

	            applying = true;

	            insertText(" ");
	            deleteBackward();
	            applying = false;
	            autoScroll = true;
	        }
	        endOffset = cashEnd;
	        recordParagraphChange(true, tabSize);

	    }
	/**
	 * Refreshes selection caret locations for the current selection state.
	 */
	public void updateSelectionCaret() {
	        try {

	            workLayout = (Layout) layouts.get(startLine);
	            caretX = workLayout.getPrimaryHorizontal(startOffset);
	            int line = ((DynamicLayout) layouts.get(startLine)).getLineForOffset(startOffset);

	            caretY = pageOffsets.get(startLine) + workLayout.getLineBounds(line, null);

	            renderer.setPosition(
	                    (int) caretX,
	                    line == 0 ? (int) pageOffsets.get(startLine) :
	                            pageOffsets.get(startLine)
	                                    + workLayout
	                                    .getLineBounds(line - 1, null)
	            );


	            workLayout = (Layout) layouts.get(endLine);
	            dragEndX = workLayout.getPrimaryHorizontal(endOffset);
	            int line2 = ((DynamicLayout) layouts.get(endLine))
	                    .getLineForOffset(endOffset);

	            dragEndY = pageOffsets.get(endLine) + workLayout.getLineBounds(line2, null);

	            this.invalidate();

	        } catch (Exception ex) {
	        }
	    }
	/** Applies the provided tab stop size to the page text. */
	public void setTabStop(int t) {
	        // All existing tab stops are removed first because getTabSpace reads only the first
	        // one found.
	        for (TabStopSpan.Standard span : text.getSpans(0, text.length(), TabStopSpan.Standard.class)) {
	            text.removeSpan(span);
	        }

	        text.setSpan(new TabStopSpan.Standard(t), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	        applying = true;
	        insertText(" ");
	        deleteBackward();
	        applying = false;

	    }
	/** Returns the auto-scroll flag. */
	public boolean getAutoScrol() {
	        return autoScroll;
	    }
	/**
	 * Returns the name of the first bookmark span inside the selection, or null.
	 */
	public String getBookMark() {
	        // Only the first span overlapping the selection is used. With an empty selection, only
	        // spans touching startOffset are found.
	        NamedValue[] spans = text.getSpans(startOffset, endOffset, NamedValue.class);
	        if (spans.length != 0) {
	            return spans[0].name;
	        }
	        return null;
	    }
	/** Returns comment metadata for the current selection when present. */
	public comment getComment() {

	        // Inside a table the current cell's text is searched, not a layout's text.
	        if (layouts.get(startLine) instanceof Grid) {
	            SpannableStringBuilder ssb =
	                    (SpannableStringBuilder) ((Grid) layouts.get(startLine)).getCurrentText();

	            Object[] spans = ssb.getSpans(startOffset, endOffset, comment.class);
	            if (spans.length != 0) {
	                return (comment) spans[0];
	            }

	        } else {

	            SpannableStringBuilder ssb =
	                    (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText();

	            Object[] spans = ssb.getSpans(startOffset, endOffset, comment.class);
	            if (spans.length != 0) {
	                return (comment) spans[0];
	            }
	        }

	        return null;
	    }
	/**
	 * Snapshots current in-memory page data into a PageBlock.
	 */
	public PageBlock getSing() {
	        // This hands the four parallel lists to a new PageBlock.
	        return new PageBlock(layouts, pageHeights, pageOffsets, pageSpacings);
	    }
	/**
	 * Returns the current tab stop in density-independent units, or 300 when
	 * none is set.
	 */
	public int getTabSpace() {
	        // 300 is returned when no tab stop span is present.
	        int lastTabSpace = 300;


	        TabStopSpan.Standard[] spans =
	                text.getSpans(0, text.length(), TabStopSpan.Standard.class);

	        if (spans.length != 0) {
	            TabStopSpan.Standard span = spans[0];
	            // ratio is pixels per dp, taken from 100 dp so that two decimals survive the int
	            // cast. For example, a density of 2.75 gives 275 / 100f = 2.75, and a tab stop of
	            // 825 px reports 300.
	            float ratio = (int) TypedValue.applyDimension(
	                    TypedValue.COMPLEX_UNIT_DIP,
	                    100,
	                    MainOffice.instance.resources.getDisplayMetrics()) / 100f;

	            lastTabSpace = (int) (span.getTabStop() / ratio);
	        }
	        return lastTabSpace;
	    }
	/** Returns the URL stored on the current hyperlink span when present. */
	public String getUrlName() {

	        if (layouts.get(startLine) instanceof Grid) {
	            SpannableStringBuilder ssb =
	                    (SpannableStringBuilder) ((Grid) layouts.get(startLine)).getCurrentText();

	            Object[] spans = ssb.getSpans(startOffset, endOffset, URLSpan.class);
	            if (spans.length != 0) {
	                URLSpan link = (URLSpan) spans[0];
	                return link.getURL();
	            }

	        } else {

	            SpannableStringBuilder ssb =
	                    (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText();

	            Object[] spans = ssb.getSpans(startOffset, endOffset, URLSpan.class);
	            if (spans.length != 0) {
	                URLSpan link = (URLSpan) spans[0];
	                return link.getURL();
	            }
	        }

	        return null;
	    }
	public int getwidth() {
	        return (int) viewWidth;
	    }
	/** Updates the handle position at the current selection end. */
	public void updateLastCaret() {

	        try {
	            // This uses the active layout and currentPageIndex, not endLine, so the handle is
	            // only right while the selection end is in the active layout.
	            handleX = currentLayout.getPrimaryHorizontal(endOffset);
	            int line = currentLayout.getLineForOffset(endOffset);
	            handleY = pageOffsets.get(currentPageIndex)
	                    + currentLayout.getLineBounds(line, null);

	            this.invalidate();

	        } catch (Exception e) {
	        }
	    }
	/**
	 * Updates the end handle and refreshes spans when both the end offset and the
	 * active layout changed since the last refresh.
	 */
	public void updateCaretIfMoved() {

	        try {
	            updateLastCaret();

	            // Spans are refreshed only when both the end offset and the active layout index
	            // changed. A move within the same layout, or to a new layout at the same offset,
	            // does not refresh them.
	            if (endOffset != caretPage && lastLine != currentPageIndex) {
	                refreshSpans(endOffset, false);
	                caretPage = endOffset;
	                lastLine = currentPageIndex;
	            }
	        } catch (Exception e) {
	        }
	    }
	/**
	 * Applies list formatting to the page text and synchronizes the list span of
	 * the neighboring page's paragraph.
	 */
	public void toggleList() {

	        // A colour of 0 or 1 is replaced by black before it is stored in a list span.
	        if (textColor == 0 || textColor == 1)
	            textColor = Color.BLACK;

	        if (currentLayout instanceof ParagraphLayout) {

	            listSpan span = null;
	            boolean r = true;
	            SpannableStringBuilder ssb;

	            // When the active layout is the last one on this page, the list is paired with the
	            // first layout of the next page. Otherwise it is paired with the last layout of
	            // the previous page. A neighbour list span found there is removed so it can be
	            // replaced.
	            if (layouts.indexOf(currentLayout) == layouts.size() - 1
	                    && DocumentView.instance.pageMap.size() > pageIndex
	                    && ((PageBlock) DocumentView.instance.pageMap.get((short) (pageIndex + 1))).layouts.get(0) instanceof ParagraphLayout) {

	                PageBlock BlocModel = (PageBlock) DocumentView.instance.pageMap.get((short) (pageIndex + 1));

	                if (BlocModel != null && BlocModel.layouts.get(0) instanceof ParagraphLayout) {
	                    ssb = (SpannableStringBuilder) ((DynamicLayout) BlocModel.layouts.get(0)).getText();

	                    if (ssb.getSpans(0, ssb.length(), listSpan.class).length > 0) {
	                        // The neighbour's old span is kept only so its firstLineOnly flag can
	                        // be carried into the replacement.
	                        span = ssb.getSpans(0, ssb.length(), listSpan.class)[0];
	                        ssb.removeSpan(span);
	                    }
	                } else {
	                    ssb = null;
	                }
	                if (this.text.getSpans(0, this.text.length(), listSpan.class).length > 0) {
	                    this.text.removeSpan(this.text.getSpans(0, this.text.length(), listSpan.class)[0]);
	                    r = true;
	                }
	            } else {

	                PageBlock BlockModel = (PageBlock) DocumentView.instance.pageMap.get((short) (pageIndex - 1));

	                if (BlockModel != null && BlockModel.layouts.get(BlockModel.layouts.size() - 1) instanceof ParagraphLayout) {
	                    ssb = (SpannableStringBuilder) ((DynamicLayout) BlockModel.layouts.get(BlockModel.layouts.size() - 1)).getText();

	                    if (ssb.getSpans(0, ssb.length(), listSpan.class).length > 0) {
	                        ssb.removeSpan(ssb.getSpans(0, ssb.length(), listSpan.class)[0]);
	                    }
	                } else {
	                    ssb = null;
	                }
	                // r is true here only when the previous page has no paragraph to pair with. In
	                // that case this text starts the list instead of continuing it.
	                r = ssb == null;
	                if (this.text.getSpans(0, this.text.length(), listSpan.class).length > 0) {
	                    span = this.text.getSpans(0, this.text.length(), listSpan.class)[0];
	                    this.text.removeSpan(span);

	                }

	            }


	            if (r) {
	                currentList = new listSpan(30, textColor, listStyle, 0, false);
	                // backgroundCaret holds the range covered by the current list span: the start
	                // in x and the end in y.
	                backgroundCaret.x = 0;
	                backgroundCaret.y = this.text.length();
	                this.text.setSpan(currentList, 0, this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	                if (ssb != null) {
	                    int countline = 0;
	                    // countline is the number of lines in this text, counted as newline
	                    // characters plus one. For example, "a\nb" gives 2. The next page's list
	                    // starts from that count. For styles 101 and 102 the count stays 0.
	                    if (!(currentList.style == 101 || currentList.style == 102)) {
	                        String data = this.text.toString();
	                        int lastIndex = 0;
	                        while (true) {
	                            lastIndex = data.indexOf("\n", lastIndex) + 1;
	                            if (lastIndex != 0) {
	                                countline++;
	                            } else {
	                                countline++;
	                                break;

	                            }
	                        }
	                    }
	                    listSpan spanNew = new listSpan(currentList.indent, currentList.color, currentList.style, countline, span != null ? span.firstLineOnly : false);
	                    ssb.setSpan(spanNew, 0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	                }

	            } else {
	                int countline = 0;
	                if (ssb != null) {
	                    // The previous page's paragraph starts the list at 0, and this text
	                    // continues from that paragraph's line count.
	                    ssb.setSpan(new listSpan(30, textColor, listStyle, 0, false), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	                    if (!(listStyle == 101 || listStyle == 102)) {
	                        String data = ssb.toString();
	                        int lastIndex = 0;
	                        while (true) {
	                            lastIndex = data.indexOf("\n", lastIndex) + 1;
	                            if (lastIndex != 0) {
	                                countline++;
	                            } else {
	                                countline++;
	                                break;
	                            }
	                        }
	                    }
	                }

	                currentList = new listSpan(30, textColor, listStyle, countline, span != null ? span.firstLineOnly : false);
	                backgroundCaret.x = 0;
	                backgroundCaret.y = this.text.length();
	                this.text.setSpan(currentList, 0, this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	            }
	            linkClicked = true;
	            invalidate();

	        } else {
	            if (this.text.getSpans(0, this.text.length(), listSpan.class).length > 0) {
	                this.text.removeSpan(this.text.getSpans(0, this.text.length(), listSpan.class)[0]);
	            }
	            currentList = new listSpan(30, textColor, listStyle, 0, false);
	            backgroundCaret.x = 0;
	            backgroundCaret.y = this.text.length();
	            this.text.setSpan(currentList, 0, this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	            linkClicked = true;
	            invalidate();
	        }

	    }
	/** Removes list formatting from the current page and the neighboring paragraph. */
	public void removeList() {

	        if (currentLayout instanceof ParagraphLayout) {

	            // This uses the same choice of neighbour as toggleList. Only the first list span
	            // found in each text is removed.
	            if (layouts.indexOf(currentLayout) == layouts.size() - 1
	                    && DocumentView.instance.pageMap.size() > pageIndex) {

	                PageBlock BlocModel = (PageBlock) DocumentView.instance.pageMap.get((short) (pageIndex + 1));

	                if (BlocModel != null && BlocModel.layouts.get(0) instanceof ParagraphLayout) {

	                    SpannableStringBuilder ssb =
	                            (SpannableStringBuilder) ((DynamicLayout) BlocModel.layouts.get(0)).getText();

	                    if (ssb.getSpans(0, ssb.length(), listSpan.class).length > 0) {
	                        ssb.removeSpan(ssb.getSpans(0, ssb.length(), listSpan.class)[0]);
	                    }
	                }

	            } else {

	                PageBlock BlockModel = (PageBlock) DocumentView.instance.pageMap.get((short) (pageIndex - 1));

	                if (BlockModel != null && BlockModel.layouts.get(BlockModel.layouts.size() - 1) instanceof ParagraphLayout) {

	                    SpannableStringBuilder ssb =
	                            (SpannableStringBuilder) ((DynamicLayout) BlockModel.layouts.get(BlockModel.layouts.size() - 1)).getText();

	                    if (ssb.getSpans(0, ssb.length(), listSpan.class).length > 0) {
	                        ssb.removeSpan(ssb.getSpans(0, ssb.length(), listSpan.class)[0]);
	                    }
	                }
	            }

	            if (this.text.getSpans(0, this.text.length(), listSpan.class).length > 0) {
	                this.text.removeSpan(this.text.getSpans(0, this.text.length(), listSpan.class)[0]);
	            }
	        } else {
	            if (this.text.getSpans(0, this.text.length(), listSpan.class).length > 0) {
	                this.text.removeSpan(this.text.getSpans(0, this.text.length(), listSpan.class)[0]);
	            }
	        }

	        invalidate();
	    }
	public synchronized void copy() {

	        if (selecting) {
	            try {
	                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	                if (startLine != endLine) {

	                    String strcopied;

	                    // A selection over several layouts takes the tail of the first layout, the
	                    // whole of each middle layout and the head of the end layout, joined by
	                    // single spaces. Table blocks in the middle are skipped.
	                    strcopied = ((DynamicLayout) layouts.get(startLine)).getText().toString().substring(startOffset);


	                    for (int j = startLine + 1; j < endLine; j++) {
	                        if (!(layouts.get(j) instanceof Grid))
	                            strcopied = strcopied + " " + ((DynamicLayout) layouts.get(j)).getText().toString();
	                    }

	                    strcopied = strcopied + " " + ((DynamicLayout) layouts.get(endLine)).getText().toString().substring(0, endOffset);

	                    ClipData clip = new ClipData(new ClipDescription(
	                            "Office Pro", new String[]{"text/plain"}), new ClipData.Item(strcopied));
	                    clipboard.setPrimaryClip(clip);
	                } else {
	                    if (layouts.get(startLine) instanceof Grid) {

	                        ClipData clip = new ClipData(new ClipDescription(
	                                "Office Pro", new String[]{"text/plain"}), new ClipData.Item(((Grid) layouts.get(startLine)).getCurrentText().subSequence(startOffset, endOffset)
	                                .toString()));
	                        clipboard.setPrimaryClip(clip);
	                    } else {
	                        ClipData clip = new ClipData(new ClipDescription(
	                                "Office Pro", new String[]{"text/plain"}), new ClipData.Item(((DynamicLayout) layouts.get(endLine)).getText().subSequence(startOffset, endOffset)
	                                .toString()));
	                        clipboard.setPrimaryClip(clip);
	                    }
	                }
	            } catch (Throwable ex) {
	            }
	            // The selection is cleared even when the clipboard write throws, because the
	            // exception is swallowed above.
	            selecting = false;
	            invalidate();
	        }
	    }
	public synchronized void paste() {
	        try {

	            if (!pasting) {
	                // pasting blocks a second paste until this one finishes. It is reset on the
	                // null-text return and in the catch block, so a missing primary clip does not
	                // leave it stuck.
	                pasting = true;
	                if (saved) {
	                    saved = false;
	                }

	                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	                android.content.ClipData abc = clipboard.getPrimaryClip();
	                android.content.ClipData.Item item = abc.getItemAt(0);
	                CharSequence pasteData = item.getText();

	                if (pasteData == null) {
	                    pasting = false;
	                    return;
	                }

	                if (selecting) {
	                    // Inside a single layout or a table cell, the selected range is replaced
	                    // in place and the caret ends right after the pasted text.
	                    if (startLine == endLine || layouts.get(startLine) instanceof Grid) {
	                        replaceSelection(pasteData);
	                        Object text;
	                        if (layouts.get(startLine) instanceof Grid) {
	                            text = ((Grid) layouts.get(startLine)).getCurrentText();
	                        } else {
	                            text = ((DynamicLayout) layouts.get(startLine)).getText();
	                        }

	                        ((SpannableStringBuilder) text).replace(startOffset, endOffset, pasteData);
	                        // Offsets are shorts. A text longer than 32767 characters wraps to a
	                        // negative offset here and in the other casts.
	                        endOffset = (short) (startOffset + pasteData.length());
	                    } else {

	                        // The tail of the first layout is recorded before it is cleared. The
	                        // record must see the text while it still exists.
	                        recordSpanInsert(
	                                (byte) 0,
	                                startLine,
	                                startOffset,
	                                (short) ((DynamicLayout) layouts.get(startLine)).getText().length(),
	                                (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText().subSequence(startOffset, ((DynamicLayout) layouts.get(startLine)).getText().length()),
	                                pasteData);
	                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).replace(startOffset, ((DynamicLayout) layouts.get(startLine)).getText().length(), "");

	                        // Middle layouts are removed from the highest index down so that each
	                        // removal leaves the indexes still to be visited unchanged. The four
	                        // parallel lists are trimmed at the same index to keep them aligned.
	                        for (int removeIndex = endLine - 1; removeIndex > startLine; removeIndex--) {
	                            recordSpanInsert(
	                                    (byte) 1,
	                                    (short) removeIndex,
	                                    (short) 0,
	                                    (short) ((DynamicLayout) layouts.get(removeIndex)).getText().length(),
	                                    (SpannableStringBuilder) ((DynamicLayout) layouts.remove(removeIndex)).getText(),
	                                    null);
	                            pageOffsets.remove(removeIndex);
	                            pageHeights.remove(removeIndex);
	                            pageSpacings.remove(removeIndex);
	                        }

	                        // After the middle layouts are gone, the end layout sits at startLine
	                        // + 1, which is why that index is read here instead of endLine. The
	                        // third argument is -1 when the selection runs to the end of that
	                        // layout, and 0 otherwise.
	                        recordSpanInsert(
	                                (byte) 2,
	                                endLine,
	                                endOffset == ((DynamicLayout) layouts.get(startLine + 1)).getText().length() ? (short) -1 : (short) 0,
	                                endOffset,
	                                (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine + 1)).getText().subSequence(0, endOffset),
	                                null);

	                        endLine = (short) (startLine + 1);

	                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).append(pasteData);
	                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).append(((DynamicLayout) layouts.get(endLine)).getText().subSequence(endOffset, ((DynamicLayout) layouts.get(endLine)).getText().length()));
	                        // The caret moves to the end of the merged text, after the
	                        // carried-over remainder of the end layout, not to the end of the
	                        // pasted data.
	                        endOffset = (short) ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length();

	                        // The end layout's remaining text was appended to the first layout
	                        // above, so the layout itself is dropped together with its height,
	                        // offset and spacing entries.
	                        layouts.remove(endLine);
	                        pageOffsets.remove(endLine);
	                        pageHeights.remove(endLine);
	                        pageSpacings.remove(endLine);

	                        endLine = startLine;
	                        currentPageIndex = endLine;
	                        currentLayout = (DynamicLayout) layouts.get(currentPageIndex);
	                    }

	                    text = (SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText();
	                    selecting = false;
	                } else {
	                    insertText2(pasteData);
	                    text.insert(endOffset, pasteData);
	                    endOffset += pasteData.length();
	                }

	                // re-layout
	                relayoutFrom(currentPageIndex);

	                refreshSpans(endOffset, false);
	                keepCaretVisible();
	                invalidate();
	                pasting = false;
	            }

	        } catch (Throwable ex) {
	            pasting = false;
	        }
	    }
	public synchronized void cut() {

	        if (selecting) {

	            ClipboardManager clipboard =
	                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

	            String dataToCopy = "";

	            if (layouts.get(startLine) instanceof Grid) {
	                // Inside a table only the current cell's text is cut, and no layouts are
	                // removed.
	                recordTextChange();
	                String clipText = ((Grid) layouts.get(startLine))
	                        .getCurrentText()
	                        .subSequence(startOffset, endOffset)
	                        .toString();

	                ClipData clip = new ClipData(
	                        new ClipDescription("Office Pro", new String[]{"text/plain"}),
	                        new ClipData.Item(clipText)
	                );

	                clipboard.setPrimaryClip(clip);

	                ((SpannableStringBuilder) ((Grid) layouts.get(startLine)).getCurrentText())
	                        .replace(startOffset, endOffset, "");

	                endOffset = startOffset;

	                text = (SpannableStringBuilder) ((Grid) layouts.get(startLine)).getCurrentText();
	                refreshSpans(endOffset, false);

	                selecting = false;
	                invalidate();

	                if (saved)
	                    saved = false;

	                return;
	            }


	            if (startLine != endLine) {

	                recordSpanInsert(
	                        (byte) 0,
	                        startLine,
	                        startOffset,
	                        (short) ((DynamicLayout) layouts.get(startLine)).getText().length(),
	                        (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()
	                                .subSequence(startOffset,
	                                        ((DynamicLayout) layouts.get(startLine)).getText().length())
	                );


	                // This reads the first layout's tail before the replace below deletes it.
	                // Moving it after the replace would copy an empty string.
	                dataToCopy = ((DynamicLayout) layouts.get(startLine)).getText()
	                        .toString()
	                        .substring(startOffset);


	                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText())
	                        .replace(startOffset,
	                                ((DynamicLayout) layouts.get(startLine)).getText().length(),
	                                "");


	                for (int j = startLine + 1; j < endLine; j++) {
	                    if (!(layouts.get(j) instanceof Grid)) {
	                        dataToCopy += " " +
	                                ((DynamicLayout) layouts.get(j)).getText().toString();
	                    }
	                }


	                // Table blocks between the ends are neither copied nor removed; only text
	                // layouts are recorded and deleted.
	                for (int removeIndex = endLine - 1; removeIndex > startLine; removeIndex--) {

	                    if (layouts.get(removeIndex) instanceof Grid)
	                        continue;

	                    recordSpanInsert(
	                            (byte) 1,
	                            (short) removeIndex,
	                            (short) 0,
	                            (short) ((DynamicLayout) layouts.get(removeIndex)).getText().length(),
	                            (SpannableStringBuilder) ((DynamicLayout) layouts.remove(removeIndex)).getText()
	                    );

	                    pageOffsets.remove(removeIndex);
	                    pageHeights.remove(removeIndex);
	                    pageSpacings.remove(removeIndex);
	                }

	                recordSpanInsert(
	                        (byte) 2,
	                        endLine,
	                        endOffset == ((DynamicLayout) layouts.get(startLine + 1)).getText().length()
	                                ? (short) -1 : (short) 0,
	                        endOffset,
	                        (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine + 1)).getText()
	                                .subSequence(0, endOffset)
	                );

	                endLine = (short) (startLine + 1);

	                // Pieces from different layouts are joined with a single space, matching
	                // copy().
	                dataToCopy += " " +
	                        ((DynamicLayout) layouts.get(endLine)).getText()
	                                .toString()
	                                .substring(0, endOffset);


	                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText())
	                        .append(((DynamicLayout) layouts.get(endLine)).getText()
	                                .subSequence(endOffset,
	                                        ((DynamicLayout) layouts.get(endLine)).getText().length()));


	                layouts.remove(endLine);
	                pageOffsets.remove(endLine);
	                pageHeights.remove(endLine);
	                pageSpacings.remove(endLine);

	                endLine = startLine;
	                currentPageIndex = endLine;

	                ClipData clip = new ClipData(
	                        new ClipDescription("Office Pro", new String[]{"text/plain"}),
	                        new ClipData.Item(dataToCopy)
	                );

	                clipboard.setPrimaryClip(clip);

	                currentLayout = (DynamicLayout) layouts.get(currentPageIndex);

	            } else {
	                // Same-page selection delete
	                recordTextChange();

	                dataToCopy = ((DynamicLayout) layouts.get(endLine)).getText()
	                        .subSequence(startOffset, endOffset)
	                        .toString();

	                ClipData clip = new ClipData(
	                        new ClipDescription("Office Pro", new String[]{"text/plain"}),
	                        new ClipData.Item(dataToCopy)
	                );

	                clipboard.setPrimaryClip(clip);

	                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText())
	                        .replace(startOffset, endOffset, "");
	            }

	            // Reset caret
	            endOffset = startOffset;
	            // After any cut the caret collapses to the selection start in the first layout,
	            // and layout positions are recomputed from there.
	            text = (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText();
	            relayoutFrom(startLine);

	            refreshSpans(endOffset, false);
	            selecting = false;
	            invalidate();

	            if (saved)
	                saved = false;
	        }
	    }

	/**
	* Scrolls so that the caret stays visible, horizontally and vertically.
	* On a failure at a nonzero caret offset the offset is reset to 0 and the scroll is tried again.
	*/
	public void keepCaretVisible() {
		try {
			scratchPoint = caretController.getPoint();
			// The caret's screen x is zoom times (caret position plus left inset). Scrolling
			// starts when it comes within 20 px of the visible width. For example, with caret at
			// 700, inset 50, zoom 1 and width 760, 750 > 740, so the view scrolls.
			if(screenWidth - 20 < zoom * currentLayout.getPrimaryHorizontal(endOffset) + zoom * leftInset) {
				// Caret lies beyond the right edge: scroll horizontally to it
				if(scratchPoint.y + 100 < (((Integer)pageOffsets.get(currentPageIndex))+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))+topInset) * zoom) {
					caretController.setPoint((int)(zoom * currentLayout.getPrimaryHorizontal(endOffset) + zoom * leftInset), (int)((((Integer)pageOffsets.get(currentPageIndex))+topInset+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))) * zoom) - 100);
					invalidate();
				}
				else if(scratchPoint.y + 100 > (((Integer)pageOffsets.get(currentPageIndex))+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))+topInset) * zoom)
					caretController.setPoint((int)(zoom * currentLayout.getPrimaryHorizontal(endOffset) + zoom * leftInset), (int)((((Integer)pageOffsets.get(currentPageIndex))+topInset+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))) * zoom) - 100);
				else
					caretController.setPoint((int)(zoom * currentLayout.getPrimaryHorizontal(endOffset) + zoom * leftInset), scratchPoint.y);
			}
			else if(scratchPoint.x != 0) {
				// Caret fits in the visible width: scroll back to the left edge
				scratchPoint.x = 0;
				if(scratchPoint.y + 100 < (((Integer)pageOffsets.get(currentPageIndex))+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))+topInset) * zoom) {
					caretController.setPoint(scratchPoint.x, (int)((((Integer)pageOffsets.get(currentPageIndex))+topInset+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))) * zoom) - 100);
					invalidate();
				}
				else if(scratchPoint.y + 100 > (((Integer)pageOffsets.get(currentPageIndex))+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))+topInset) * zoom)
					caretController.setPoint(scratchPoint.x, (int)((((Integer)pageOffsets.get(currentPageIndex))+topInset+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))) * zoom) - 100);
				else
					caretController.setPoint(0, scratchPoint.y);
			}
			else if(scratchPoint.y + 100 < (((Integer)pageOffsets.get(currentPageIndex))+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))+topInset) * zoom) {
				caretController.setPoint(scratchPoint.x, (int)((((Integer)pageOffsets.get(currentPageIndex))+topInset+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))) * zoom) - 100);
				invalidate();
			}
			else if(scratchPoint.y + 100 > (((Integer)pageOffsets.get(currentPageIndex))+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))+topInset) * zoom)
				caretController.setPoint(scratchPoint.x, (int)((((Integer)pageOffsets.get(currentPageIndex))+topInset+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))) * zoom) - 100);
		} catch (Throwable e) {
			// On failure the selection end is moved to offset 0 before retrying, so the caret
			// position is lost. A failure at offset 0 is not retried.
			if (endOffset != 0) {
				endOffset = 0;
				keepCaretVisible();
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Rect rect = new Rect();
		MainOffice.instance.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// Width never falls below the visible width screenWidth. The height adds the part of the
		// screen below the visible frame, heightPixels - rect.bottom, to the zoomed content
		// height.
		if(fullWidth)
			setMeasuredDimension((int)(viewWidth*zoom) < screenWidth ? screenWidth : (int)(viewWidth*zoom), context.getResources().getDisplayMetrics().heightPixels - rect.bottom + ((int)(bottomOffset*zoom)));
		else
			setMeasuredDimension((int)(((viewWidth-paddingRight)-leftPadding+(20))*zoom) < screenWidth ? screenWidth : (int)(((viewWidth-paddingRight)-leftPadding+(20))*zoom), context.getResources().getDisplayMetrics().heightPixels - rect.bottom + ((int)(baseHeight*zoom)));
	}

	// Left empty so that the default selection handling does not run.
	@Override
	public void onSelectionChanged(int start, int end) {
		return;
	}

	/**
	 * Clears every span-tracking field, resets all toggle booleans to their
	 * "off" state and resets the formatting buttons.
	 */
	public void resetSpanState() {
		boldRange.x  = boldRange.y  = 0;
		strikeRange.x  = strikeRange.y  = 0;
		underlineRange.x  = underlineRange.y  = 0;
		italicRange.x  = italicRange.y  = 0;
		colorRange.x  = colorRange.y  = 0;
		caretAnchor.x  = caretAnchor.y  = 0;
		backgroundRange.x  = backgroundRange.y  = 0;
		backgroundCaret.x  = backgroundCaret.y  = 0;
		dragPoint.x  = dragPoint.y  = 0;
		markPoint.x  = markPoint.y  = 0;
		pageTouchOrigin.x  = pageTouchOrigin.y  = 0;

		boldSpan = null;
		underlineSpan = null;
		strikeSpan = null;
		italicSpan = null;
		foregroundSpan = null;
		sizeSpan = null;
		backgroundSpan = null;
		currentList = null;
		// Set before setfs so that the size button shows the default size.
		fontSize = defaultFontSize;
		fontSpan = null;
		superscriptSpan = null;
		subscriptSpan = null;

		DocumentView.instance.setfs(fontSize);
		DocumentView.instance.setColButG(Color.BLACK);
		DocumentView.instance.setbut(4);
		DocumentView.instance.setbut(7);
		DocumentView.instance.setbut(6);
		DocumentView.instance.setbut(5);
		DocumentView.instance.setBgColButG(Color.WHITE);
		DocumentView.instance.setbut(61);
		DocumentView.instance.setbut(248);
		DocumentView.instance.setbut(247);
		DocumentView.instance.setfont("Default");

		boldOn = italicOn = strikeOn = underlineOn = linkClicked = listBreakPending = imagePending = sizeSet = fontSet = false;
		textColor = Color.BLACK;
		hasTextColor = hasBgColor = false;

		System.gc();
	}


	/**
	 * Resets the basic span-range trackers, character styles and toggle booleans,
	 * and resets the text style buttons.
	 */
	public void resetStyles() {
		// Unlike resetSpanState, this leaves backgroundCaret, markPoint, pageTouchOrigin, the
		// list, superscript, subscript and the link, list-break and image flags untouched.
		boldRange.x  = boldRange.y  = 0;
		strikeRange.x  = strikeRange.y  = 0;
		underlineRange.x  = underlineRange.y  = 0;
		italicRange.x  = italicRange.y  = 0;
		colorRange.x  = colorRange.y  = 0;
		caretAnchor.x  = caretAnchor.y  = 0;
		backgroundRange.x  = backgroundRange.y  = 0;

		dragPoint.x  = dragPoint.y  = 0;

		boldSpan = null;
		underlineSpan = null;
		strikeSpan = null;
		italicSpan = null;
		foregroundSpan = null;
		sizeSpan = null;
		backgroundSpan = null;
		fontSize = defaultFontSize;
		fontSpan = null;
		textColor = Color.BLACK;

		DocumentView.instance.setfs(fontSize);
		DocumentView.instance.setColButG(Color.BLACK);
		DocumentView.instance.setbut(4);
		DocumentView.instance.setbut(7);
		DocumentView.instance.setbut(6);
		DocumentView.instance.setbut(5);
		DocumentView.instance.setBgColButG(Color.WHITE);
		DocumentView.instance.setfont("Default");

		boldOn = italicOn = strikeOn = underlineOn = hasTextColor = hasBgColor = sizeSet = fontSet = false;

		System.gc();
	}


	/**
	 * Nulls all span objects and toggle booleans,
	 * and resets every span-range tracker Point.
	 */
	public void clearAllSpans() {
		// Unlike resetSpanState, this does not reset fontSize or any button in DocumentView.
		strikeSpan = null;
		underlineSpan = null;
		boldSpan = null;
		italicSpan = null;
		foregroundSpan = null;
		sizeSpan = null;
		imageSpan = null;
		currentList = null;
		backgroundSpan = null;
		fontSpan = null;
		superscriptSpan = null;
		subscriptSpan = null;

		boldRange.x = boldRange.y = 0;
		strikeRange.x = strikeRange.y = 0;
		underlineRange.x = underlineRange.y = 0;
		italicRange.x = italicRange.y = 0;
		colorRange.x = colorRange.y = 0;
		caretAnchor.x = caretAnchor.y = 0;
		backgroundRange.x = backgroundRange.y = 0;
		backgroundCaret.x = backgroundCaret.y = 0;
		dragPoint.x = dragPoint.y = 0;
		markPoint.x = markPoint.y = 0;
		pageTouchOrigin.x = pageTouchOrigin.y=0;

		boldOn = italicOn = strikeOn = underlineOn = linkClicked = imagePending = hasTextColor = hasBgColor = listBreakPending = sizeSet = superscriptOn = subscriptOn = fontSet = false;
		textColor = Color.BLACK;
		System.gc();
	}


	/**
	 * Resets the page background to white and drops the cached layouts and draw state.
	 */
	public void resetLayouts() {
		// The field is kept equal to the view background set on the next line.
		backgroundColor = Color.WHITE;
		setBackgroundColor(Color.WHITE);
		hasFirstLayout = false;
		displayLayout = null;
		firstIndex = 0;
		pendingRedraw = false;
		bottomLayout = null;
		lastIndex2 = 0;
		System.gc();
	}

	public void setAutoScrol(boolean auto) {
		autoScroll = auto;
	}

	/**
	 * Enables text background color for the next typed text.
	 * @param color insert color
	 */
	public void setBgCol(int color) {
		hasBgColor = true;
		bgColor = color;
		// Dropping the current span keeps it from being reused for the new color.
		backgroundSpan = null;
	}



	/**
	 * Changes the background color of the selected range.
	 * Clears the old background first with {@link #applyBackgroundColor()}.
	 * @param color insert color
	 */
	public void setBgColSel(int color) {
		bgColor = color;
		// The new color is recorded here, with true. setColSel records the color before the
		// change, with false.
		recordFormat(color, true);
		backgroundSpan = null;

		// Only the paragraph at startLine decides whether the selection is treated as table cell
		// text.
		if(layouts.get(startLine) instanceof Grid) {
			// Selection stays within the table area: apply the span to the active cell text only.
			if(color == Color.WHITE) {  // White counts as no background color.
				applyBackgroundColor();
				updateCaretPosition();
			} else {
				applyBackgroundColor();
				SpannableStringBuilder editString = (SpannableStringBuilder)((Grid)layouts.get(startLine)).getCurrentText();
				if(attributes.containsKey(bgColor)) {
					// A span object can sit only once in a Spannable, and setting it again moves
					// it. If the cached span is already in this cell text, a new instance is used
					// so the earlier range keeps its color.
					if(editString.getSpanStart(attributes.get(bgColor)) == -1) {
						editString.setSpan(attributes.get(bgColor), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
					} else {
						editString.setSpan(new BackgroundColorSpan(bgColor), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
					}
				} else {
					attributes.put(bgColor, (backgroundSpan = new BackgroundColorSpan(bgColor)));
					editString.setSpan(backgroundSpan, startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					updateCaretPosition();
					refreshSpans(endOffset, false);
				}
			}
		} else {
			if(color == Color.WHITE) {
				applyBackgroundColor();
				updateCaretPosition();
				refreshSpans(endOffset, false);
			} else {
				applyBackgroundColor();

				// A selection over several paragraphs is colored in three parts: the first from
				// startOffset to its end, every paragraph in between fully, and the last from 0 to
				// endOffset.
				if(startLine != endLine) {
					if(attributes.containsKey(bgColor)) {  // Reuse the cached span where this paragraph does not hold it yet.
						// Paragraphs between the first and the last get the span across their full length.
						if(((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).getSpanStart(attributes.get(bgColor)) == -1)
							((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(attributes.get(bgColor), startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(new BackgroundColorSpan(bgColor), startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else{
						// The new span is cached for its color before it is set, so the middle
						// paragraphs below can reuse it.
						attributes.put(bgColor, (backgroundSpan = new BackgroundColorSpan(bgColor)));
						((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(backgroundSpan, startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// Middle paragraphs are colored over their full length with the one cached
					// span. Each paragraph has its own SpannableStringBuilder, so the same object
					// can sit in each of them.
					for(loopIndex = startLine + 1; loopIndex < endLine; loopIndex++)
						((SpannableStringBuilder)((DynamicLayout)layouts.get(loopIndex)).getText()).setSpan(attributes.get(bgColor), 0, ((SpannableStringBuilder)((DynamicLayout)layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					// The last paragraph gets the cached span from 0 to endOffset unless it
					// already holds it. In that case it gets a new span, since re-setting would
					// move the existing range.
					if(((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).getSpanStart(attributes.get(bgColor)) == -1) {
						((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).setSpan(attributes.get(bgColor), 0, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
					} else {
						((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).setSpan(new BackgroundColorSpan(bgColor), 0, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
						refreshSpans(endOffset, false);
					}
				}
				else {
					if(attributes.containsKey(bgColor)) {
						if(((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).getSpanStart(attributes.get(bgColor)) == -1) {
							((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(attributes.get(bgColor), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							updateCaretPosition();
						} else {
							((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(new BackgroundColorSpan(bgColor), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							updateCaretPosition();
						}

					} else{
						attributes.put(bgColor, (backgroundSpan = new BackgroundColorSpan(bgColor)));
						((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(backgroundSpan, startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
					}
				}
			}
		}
	}

	/**
	 * Bookmarks the selection under the given name, or renames the bookmark already there.
	 * A null or blank name removes the bookmarks in the selection.
	 * @param bookmarkname bookmark name
	 */
	protected void setBookmark(String bookmarkname) {
		if(bookmarkname!=null && bookmarkname.trim().length()!=0) {
			byte i=0;
			NamedValue[] B;
			// Bookmark names must be unique. A duplicate name only shows a toast and changes
			// nothing.
			for(Object namednote : DocumentView.bookmarks.values()) {
				if(((NamedValue)namednote).name.equals(bookmarkname)) {
					Toast.makeText(context, "Bookmark name exist !", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// When the selection already holds bookmark spans, only the first one found is renamed
			// and no new entry is added.
			if((B = text.getSpans(startOffset, endOffset, NamedValue.class)).length==0) {
				// First free index, or one past the end
				for(i=0;i<DocumentView.bookmarks.size();i++)
					if(!DocumentView.bookmarks.containsKey(i))
						break;
				// The search only covers keys 0 to size-1, so when none is free the new key is
				// size+1. For example, keys {0,1,2} give key 4, while keys {0,2} give key 1. The
				// key is a byte, so values past 127 wrap to negative.
				if(i==DocumentView.bookmarks.size()) i=(byte)(DocumentView.bookmarks.size()+1);
				DocumentView.bookmarks.put(i,new NamedValue(bookmarkname, i, text.toString().substring(startOffset, endOffset)));
				text.setSpan(DocumentView.bookmarks.get(i), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else B[0].name=bookmarkname;
		} else {
			final NamedValue B[]=text.getSpans(startOffset, endOffset, NamedValue.class);
			for(NamedValue namednote : B) {
				text.removeSpan(namednote);
				// The bookmark entry is found by identity with the removed span. The loop stops
				// right after the removal so that it does not keep iterating the changed key set.
				for(Byte l : (Set<Byte>) DocumentView.bookmarks.keySet())
					if(DocumentView.bookmarks.get(l)==namednote) {
						DocumentView.bookmarks.remove(l);
						break;
					}
			}
		}
	}

	/**
	 * Enables text color for the next typed text.
	 * @param color insert color
	 */
	public void setCol(int color) {
		hasTextColor = true;
		textColor = color;
		// Dropping the current span keeps it from being reused for the new color.
		foregroundSpan = null;
	}

	/**
	 * Changes the text color of the selected range.
	 * Clears the old color first with {@link #applyForegroundColor()}.
	 * @param color insert color
	 */
	public void setColSel(int color) {
		if(layouts.get(startLine) instanceof Grid) {
			// Selection stays within the table area: apply the span to the active cell text only.
			recordFormat(textColor, false);
			foregroundSpan = null;
			textColor = color;
			// Black counts as no text color, so the old color is only cleared.
			if(color == Color.BLACK) {
				applyForegroundColor();
				updateCaretPosition();
			} else {
				applyForegroundColor();
				SpannableStringBuilder editString = (SpannableStringBuilder)((Grid)layouts.get(startLine)).getCurrentText();
				if(colorSpans.containsKey(textColor)) {
					// The cached span is reused only when this text does not hold it yet.
					// Otherwise a new instance is made, because setting the same span again would
					// move it off its earlier range.
					if(editString.getSpanStart(colorSpans.get(textColor)) == -1) {
						editString.setSpan(colorSpans.get(textColor), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
					} else {
						editString.setSpan(new ForegroundColorSpan(textColor), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
					}
				} else {
					colorSpans.put(textColor, (foregroundSpan = new ForegroundColorSpan(textColor)));
					editString.setSpan(foregroundSpan, startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					updateCaretPosition();
					refreshSpans(endOffset, false);
				}
			}
		}
		else
		{
			recordFormat(textColor, false);
			foregroundSpan = null;
			textColor = color;


			if(color == Color.BLACK) {
				applyForegroundColor();
				updateCaretPosition();
				refreshSpans(endOffset, false);
			} else {
				applyForegroundColor();
				// A selection over several paragraphs is colored in three parts: the first from
				// startOffset to its end, the middle ones fully, and the last from 0 to endOffset.
				if(startLine != endLine) {
					if(colorSpans.containsKey(textColor)) {
						if(((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).getSpanStart(colorSpans.get(textColor)) == -1)
							((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(colorSpans.get(textColor), startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(new ForegroundColorSpan(textColor), startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else{
						// The new span is cached first, so the loop over the middle paragraphs can
						// fetch it by color.
						colorSpans.put(textColor, (foregroundSpan = new ForegroundColorSpan(textColor)));
						((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(foregroundSpan, startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// Middle paragraphs take the cached span over their whole length. This is
					// allowed because every paragraph text is a separate Spannable.
					for(loopIndex = startLine + 1; loopIndex < endLine; loopIndex++)
						((SpannableStringBuilder)((DynamicLayout)layouts.get(loopIndex)).getText()).setSpan(colorSpans.get(textColor), 0, ((SpannableStringBuilder)((DynamicLayout)layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The last paragraph is colored from 0 to endOffset. A new span is used when
					// the cached one is already in this paragraph, so that its earlier range is
					// not moved.
					if(((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).getSpanStart(colorSpans.get(textColor)) == -1) {
						((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).setSpan(colorSpans.get(textColor), 0, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
					} else {
						((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).setSpan(new ForegroundColorSpan(textColor), 0, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
						refreshSpans(endOffset, false);
					}
				}
				else {
					if(colorSpans.containsKey(textColor)) {
						if(((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).getSpanStart(colorSpans.get(textColor)) == -1) {
							((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(colorSpans.get(textColor), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							updateCaretPosition();


						} else {
							((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(new ForegroundColorSpan(textColor), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							updateCaretPosition();
						}

					} else{
						colorSpans.put(textColor, (foregroundSpan = new ForegroundColorSpan(textColor)));
						((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(foregroundSpan, startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
					}
				}
			}
		}
	}

	/**
	 * Replaces the comments on the selected range with a new one holding the given text.
	 * An empty text only removes them.
	 * @param note comment text
	 */
	public void setComment(SpannableStringBuilder note) {
		// Any comment change marks the document as unsaved.
		if(saved) {
			saved = false;
		}
		SpannableStringBuilder editString;
		if(layouts.get(startLine) instanceof Grid)
			editString = (SpannableStringBuilder)((Grid)layouts.get(startLine)).getCurrentText();
		else
			editString = (SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText();
		// Default key for a new comment is one past the current count. The key is a byte, so it
		// wraps past 127.
		byte index = (byte)(DocxContent.commentSpans.size() + 1);
		for(Object span : editString.getSpans(startOffset, endOffset, comment.class)) {
			editString.removeSpan(span);
			// A replaced comment keeps its index
			for(Byte key : (Set<Byte>) DocxContent.commentSpans.keySet()) {
				if(DocxContent.commentSpans.get(key) == span) {
					index = key;
					DocxContent.commentSpans.remove(key);
					break;
				}
			}
			((comment)span).reset();
		}
		// An empty note only removes the comments in the range.
		if(note.length() == 0) {
			commentEditing = false;
			invalidate();
		} else {
			// Time stamp as year-month-dayThh:mm:ssZ
			Calendar now = Calendar.getInstance();
			int year = now.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so 1 is added to give 1 to 12.
			int month = now.get(Calendar.MONTH) + 1;
			int day = now.get(Calendar.DAY_OF_MONTH);
			int hour = now.get(Calendar.HOUR_OF_DAY);
			int minute = now.get(Calendar.MINUTE);
			int second = now.get(Calendar.SECOND);
			// Values below 10 get a leading zero, for example month 3 becomes "03" and minute 7
			// becomes "07".
			String date = year + "-" + (month > 9 ? "" + month : "0" + month)
					+ "-" + (day > 9 ? "" + day : "0" + day)
					+ "T" + (hour > 9 ? "" + hour : "0" + hour)
					+ ":" + (minute > 9 ? "" + minute : "0" + minute)
					+ ":" + (second > 9 ? "" + second : "0" + second) + "Z";
			// The author is null when no author info is set.
			DocxContent.commentSpans.put(index, new comment(DocumentView.instance.fontNames != null ? DocumentView.instance.fontNames[0] : null, date, index, note));
			editString.setSpan(DocxContent.commentSpans.get(index), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			commentEditing = false;
			invalidate();
		}
	}

	/**
	 * Shows or hides the page margins.
	 * @param show true to apply the page margins
	 */
	public void setShowMargins(boolean show) {
		if(show) {
			fullWidth = true;
			appliedRight = paddingRight;
			leftInset = leftPadding;
			topInset = clipTop;
			appliedBottom = bottomMargin;
		} else {
			// Hiding the margins zeroes every inset. onMeasure then uses the width without the
			// margins.
			topInset = 0.0F;
			appliedBottom = 0.0F;
			leftInset = 0.0F;
			appliedRight = 0.0F;
			fullWidth = false;
		}
	}

	/**
	 * Ignored unless fullWidth is set.
	 */
	public void setShowOutline(boolean show){

		if(fullWidth){

			debugBounds = show; 
		}
	}
	
	/**
	 * "default", in any case, turns the custom font off. Any other family becomes fontName with
	 * ".ttf" appended, so "Serif" becomes "Serif.ttf". fontSpan is dropped either way.
	 */
	public void setTextFamily(String family){

		if(family.equalsIgnoreCase("default")){

			fontSet = false;
			fontSpan = null;
		}
		else{

			fontSet = true;
			fontName = family + ".ttf";
			fontSpan = null;
		}
	}
	
	/**
	 * Applies a typeface to the selection from (startLine, startOffset) to (endLine, endOffset).
	 * The formatting flag turns away re-entrant calls while one is running. Any Throwable is
	 * swallowed, and the flag is cleared afterwards either way.
	 */
	public void setTextFamilySel(String family) {
		
		if(formatting == false){
		
			formatting = true;
			try{

				applyTypeFaceSpan();

				if(layouts.get(startLine) instanceof Grid){

					CharSequence current;

					if(family.equalsIgnoreCase("default")){

						fontName = "Default";
						applyTypeFaceSpan();
						updateCaretPosition();
					}
					else{
						applyTypeFaceSpan();
						current = ((Grid)layouts.get(startLine)).getCurrentText();
					
						// The cache key here is the bare family name, without the .ttf suffix
						// added for paragraphs.
						String name = family;
						
						// colorCache holds the typeFaceSpan made for each name. A span object can
						// sit only once in a given text, and setting it again moves it. So the
						// cached span is reused only when it isn't already attached to this text;
						// otherwise a fresh span is made.
						if(colorCache.containsKey(name)){

							if(((SpannableStringBuilder)current).getSpanStart(colorCache.get(name)) == -1){

								((SpannableStringBuilder)current).setSpan(colorCache.get(name), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
							else{

								((SpannableStringBuilder)current).setSpan(new typeFaceSpan(name), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
						}
						else{

							fontSpan = new typeFaceSpan(name);
							colorCache.put(name, fontSpan);
							((SpannableStringBuilder)current).setSpan(fontSpan, startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							relayoutFrom(startLine);
							updateCaretPosition();
						}
					}
				}
				else{

					if(family.equalsIgnoreCase("default")){

						fontName = "Default";
						applyTypeFaceSpan();
						relayoutFrom(startLine);
						updateCaretPosition();
					}
					else{
						String name = family + ".ttf";
						fontName = name;

						// On a single line only startOffset to endOffset is styled.
						if(startLine == endLine){
						
							applyTypeFaceSpan();
							if(colorCache.containsKey(name)){

								if(((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).getSpanStart(colorCache.get(name)) == -1){

									((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(colorCache.get(name), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									relayoutFrom(startLine);
									updateCaretPosition();
								}
								else{

									((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(new typeFaceSpan(name), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									relayoutFrom(startLine);
									updateCaretPosition();
								}
							}
							else{

								fontSpan = new typeFaceSpan(name);
								colorCache.put(name, fontSpan);
								((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(fontSpan, startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
						}
						else{

							// Across lines, the first line is styled from startOffset to its end,
							// the lines between in full, and the last line from 0 to endOffset.
							if(colorCache.containsKey(name)){

								if(((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).getSpanStart(colorCache.get(name)) == -1){

									((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(colorCache.get(name), startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}

								((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(new typeFaceSpan(name), startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							else{

								fontSpan = new typeFaceSpan(name);
								colorCache.put(name, fontSpan);
								((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(fontSpan, startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}

							for(loopIndex = startLine + 1; loopIndex < endLine; loopIndex++){

								((SpannableStringBuilder)((DynamicLayout)layouts.get(loopIndex)).getText()).setSpan(colorCache.get(name), 0, ((SpannableStringBuilder)((DynamicLayout)layouts.get(loopIndex)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}

							if(((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).getSpanStart(colorCache.get(name)) == -1){

								((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).setSpan(colorCache.get(name), 0, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
							else{

								((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).setSpan(new typeFaceSpan(name), 0, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
						}
					}
				}
			}
			catch(Throwable t){
			}
			
			formatting = false;
		}
	}

	/**
	 * Same shape as setTextFamilySel, with AbsoluteSizeSpan objects cached in fontCache under the
	 * boxed int size.
	 */
	public void setTextSizeSel(int size){
		
		if(formatting == false){
			
			formatting = true;
			
			try{

				clearSelectionSizeSpans();

				if(layouts.get(startLine) instanceof Grid){

					fontSize = size;

					// At the default size no span is added. In a table the relayout is skipped as
					// well.
					if(size == defaultFontSize){
						
						recordIndentChange();
						updateCaretPosition();
					}
					else{

						recordIndentChange();
						CharSequence current = ((Grid)layouts.get(startLine)).getCurrentText();
						
						// Same reuse rule as for typefaces: the cached span is set only if it
						// isn't attached to this text yet.
						if(fontCache.containsKey(size)){

							if(((SpannableStringBuilder)current).getSpanStart(fontCache.get(size)) == -1){

								((SpannableStringBuilder)current).setSpan(fontCache.get(size), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
							else{

								((SpannableStringBuilder)current).setSpan(new AbsoluteSizeSpan(size), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
						}
						else{

							sizeSpan = new AbsoluteSizeSpan(size);
							fontCache.put(size, sizeSpan);
							((SpannableStringBuilder)current).setSpan(sizeSpan, startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							relayoutFrom(startLine);
							updateCaretPosition();
						}
					}
				}
				else{

					fontSize = size;

					if(size == defaultFontSize){

						recordIndentChange();
						relayoutFrom(startLine);
						updateCaretPosition();
					}
					else{

						if(startLine == endLine){

							recordIndentChange();
							
							if(fontCache.containsKey(size)){

								if(((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).getSpanStart(fontCache.get(size)) == -1){

									((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(fontCache.get(size), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									relayoutFrom(startLine);
									updateCaretPosition();
								}
								else{

									((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(new AbsoluteSizeSpan(size), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									relayoutFrom(startLine);
									updateCaretPosition();
								}
							}
							else{

								sizeSpan = new AbsoluteSizeSpan(size);
								fontCache.put(size, sizeSpan);
								((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(sizeSpan, startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
						}
						else{

							recordIndentChange();
							
							if(fontCache.containsKey(size)){

								if(((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).getSpanStart(fontCache.get(size)) == -1){

									((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(fontCache.get(size), startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}

								((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(new AbsoluteSizeSpan(size), startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							else{

								sizeSpan = new AbsoluteSizeSpan(size);
								fontCache.put(size, sizeSpan);
								((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(sizeSpan, startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}

							for(loopIndex = startLine + 1; loopIndex < endLine; loopIndex++){

								((SpannableStringBuilder)((DynamicLayout)layouts.get(loopIndex)).getText()).setSpan(fontCache.get(size), 0, ((SpannableStringBuilder)((DynamicLayout)layouts.get(loopIndex)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}

							if(((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).getSpanStart(fontCache.get(size)) == -1){

								((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).setSpan(fontCache.get(size), 0, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
							else{

								((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).setSpan(new AbsoluteSizeSpan(size), 0, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
						}
					}
				}
			}
			catch(Throwable t){
			}
			
			formatting = false;
		}
	}

	/**
	 * Sets the size for following text and drops the current sizeSpan.
	 */
	public void setTextsize(int size){

		sizeSet = true;
		fontSize = size;
		sizeSpan = null;
	}
	
	/**
	 * Replaces any link on the selection with the given address. An address that is empty after
	 * trim only removes the old link.
	 */
	public void setUrl(String text) {

		if(saved){
			
			saved = false;
		}
		
		int l = startLine;
		
		String addr = text.trim();

		SpannableStringBuilder builder;
		
		if(layouts.get(startLine) instanceof Grid){

			builder = (SpannableStringBuilder)((Grid)layouts.get(l)).getCurrentText();
		}
		else{

			builder = (SpannableStringBuilder)((DynamicLayout)layouts.get(l)).getText();
		}

		// getSpans returns every link overlapping the selection, so a link reaching past it is
		// removed whole, together with its underlines.
		URLSpan[] spans = builder.getSpans(startOffset, endOffset, URLSpan.class);

		for(Object o: spans){

			ForegroundColorSpan[] color = builder.getSpans(builder.getSpanStart(o), builder.getSpanEnd(o), ForegroundColorSpan.class);

			for(Object c: color){

				// A blue foreground inside a removed link triggers applyForegroundColor at most
				// once per link.
				if(((ForegroundColorSpan)c).getForegroundColor() == Color.BLUE){

					applyForegroundColor();
					break;
				}
			}

			UnderlineSpan[] lines = builder.getSpans(builder.getSpanStart(o), builder.getSpanEnd(o), UnderlineSpan.class);

			for(Object u: lines){

				builder.removeSpan(u);
			}

			builder.removeSpan(o);
		}
		
		if(addr.length() == 0){

			selecting = false;
			invalidate();
		}
		else{

			// Addresses starting with '#' are stored unchanged.
			if(addr.charAt(0) == '#'){

				// in-document anchor, used as is
			}
			else if(addr.indexOf("@") > 0){
				
				if(addr.indexOf("mailto:") == -1){
					
					addr = "mailto:" + addr;
				}
			}
			else{
				
				if((addr.length() >= 7 && addr.substring(0, 7).equalsIgnoreCase("http://")) || addr.length() > 8 && addr.substring(0, 8).equalsIgnoreCase("https://")){
					
					// already has a scheme
				}
				else{
					
					addr = "http://" + addr;
				}
			}

			// The new link is also coloured blue over the same range.
			builder.setSpan(new URLSpan(addr), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new ForegroundColorSpan(Color.BLUE), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			selecting = false;
			invalidate();
		}
	}

	/**
	 * Drops this view's references; a release that throws, or a null renderer, is ignored.
	 */
	public void recycle(){

		context = null;
		cachedBitmap = null;
		text = null;
		displayLayout = null;
		bottomLayout = null;
		specialCharSpan = null;
		fontKey = null;
		strikeSpan = null;
		underlineSpan = null;
		boldSpan = null;
		italicSpan = null;
		foregroundSpan = null;
		sizeSpan = null;
		imageSpan = null;
		backBuffer = null;
		workLayout = null;
		backgroundCaret = null;
		currentList = null;
		backgroundSpan = null;
		boldRange = null;
		strikeRange = null;
		underlineRange = null;
		italicRange = null;
		colorRange = null;
		caretAnchor = null;
		backgroundRange = null;

		try{

			renderer.release();
		}
		catch(Throwable t){
		}
		
		renderer = null;

		// notify must run while holding lock's monitor, and it wakes one thread waiting on lock.
		synchronized(lock){

			lock.notify();
		}

		destroyDrawingCache();
		// System.gc only requests a collection.
		System.gc();
	}

	public void syncOutlineFlag(){

		if(outlineEnabled){

			footnoteMode = true;
		}
		else{

			footnoteMode = false;
		}
	}
	
	public void toggleIndent() {

		if(currentLayout instanceof ParagraphLayout){

			SpannableStringBuilder next = null;

			// A paragraph that is last on its page continues on the next page. That page's first
			// paragraph gets the same span, so both halves indent alike.
			if(layouts.indexOf(currentLayout) == layouts.size() - 1 && DocumentView.instance.pageMap.size() > pageIndex){

				PageBlock other = (PageBlock)DocumentView.instance.pageMap.get((short)(pageIndex + 1));

				// other is null when the page isn't in pageMap.
				if(other != null && other.layouts.get(0) instanceof ParagraphLayout){

					next = (SpannableStringBuilder)((DynamicLayout)other.layouts.get(0)).getText();
					
					LeadingMarginSpan.Standard[] spans = next.getSpans(0, next.length(), LeadingMarginSpan.Standard.class);

					for(Object o: spans){

						// Only spans whose first-line and other-line margins are equal count as
						// paragraph indents. First-line-only indents are left in place.
						if(((LeadingMarginSpan.Standard)o).getLeadingMargin(false) == ((LeadingMarginSpan.Standard)o).getLeadingMargin(true)){

							next.removeSpan(o);
						}
					}
				}
			}
			else{

				// This branch runs whenever the paragraph isn't last on its page or no later page
				// exists. In that case the previous page's last paragraph is re-indented along
				// with it.
				PageBlock other = (PageBlock)DocumentView.instance.pageMap.get((short)(pageIndex - 1));

				if(other != null && other.layouts.get(other.layouts.size()-1) instanceof ParagraphLayout){

					next = (SpannableStringBuilder)((DynamicLayout)other.layouts.get(other.layouts.size()-1)).getText();

					LeadingMarginSpan.Standard[] spans = next.getSpans(0, next.length(), LeadingMarginSpan.Standard.class);

					for(Object o: spans){

						if(((LeadingMarginSpan.Standard)o).getLeadingMargin(false) == ((LeadingMarginSpan.Standard)o).getLeadingMargin(true)){

							next.removeSpan(o);
						}
					}
				}
			}

			LeadingMarginSpan.Standard[] spans = text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class);
			// With no paragraph indent present, the new level is 0.1, which is 16 px at 160 dpi.
			float dp = 0.1f;

			for(Object o: spans){

				if(((LeadingMarginSpan.Standard)o).getLeadingMargin(false) == ((LeadingMarginSpan.Standard)o).getLeadingMargin(true)){

					// The margin in pixels divided by the screen dpi gives inches, and adding 0.1
					// deepens the indent by one step. At 160 dpi a 16 px margin gives 0.2, which
					// the cache turns back into a 32 px span.
					dp = ((((LeadingMarginSpan.Standard)o).getLeadingMargin(true)/xdpi)+0.1f);
					text.removeSpan((LeadingMarginSpan.Standard)o);
					// Only the first paragraph indent found is replaced.
					break;
				}
			}

			// Spans are cached by their float level, so paragraphs at the same level share one
			// span instance.
			if(indentSpans.containsKey(dp) == false){

				indentSpans.put(dp, new LeadingMarginSpan.Standard((int)(dp*xdpi)));
			}

			// INCLUSIVE_INCLUSIVE lets text typed at either end of the paragraph take the indent
			// too.
			text.setSpan(indentSpans.get(dp), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			
			if(next != null){
				
				next.setSpan(indentSpans.get(dp), 0, next.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}

			// This is a net-zero edit: a space goes in and is removed again, so the text ends as
			// it was after passing through insertText and deleteBackward. Only the outermost
			// caller sets and clears applying, so a nested call never resets it early.
			if(applying){

				insertText(" ");
				deleteBackward();			
			}
			else{

				applying = true;
				insertText(" ");
				deleteBackward();
				applying = false;
			}
			
			invalidate();
			setBold(true);
			invalidate();
		}
		else{

			// Without a ParagraphLayout no neighbouring page is touched. The first paragraph
			// indent found is deepened and the method returns.
			LeadingMarginSpan.Standard[] spans = text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class);

			for(Object o: spans){

				if(((LeadingMarginSpan.Standard)o).getLeadingMargin(false) == ((LeadingMarginSpan.Standard)o).getLeadingMargin(true)){

					float dp = ((((LeadingMarginSpan.Standard)o).getLeadingMargin(true)/xdpi)+0.1f);
					text.removeSpan((LeadingMarginSpan.Standard)o);

					if(indentSpans.containsKey(dp) == false){

						indentSpans.put(dp, new LeadingMarginSpan.Standard((int)(dp*xdpi)));
					}

					text.setSpan(indentSpans.get(dp), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					
					if(applying){

						insertText(" ");
						deleteBackward();			
					}
					else{

						applying = true;
						insertText(" ");
						deleteBackward();
						applying = false;
					}

					invalidate();
					setBold(true);
					return;
				}
			}

			// No paragraph indent was found, so the paragraph starts at level 0.1.
			if(indentSpans.containsKey(0.1f) == false){

				indentSpans.put(0.1f, new LeadingMarginSpan.Standard((int)(0.1f*xdpi)));
			}

			text.setSpan(indentSpans.get(0.1f), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			if(applying){

				insertText(" ");
				deleteBackward();			
			}
			else{

				applying = true;
				insertText(" ");
				deleteBackward();
				applying = false;
			}

			invalidate();
			setBold(true);
		}
	}

	/**
	 * Reduces the plain left indent by 0.1 inch. A plain left indent is a span whose first-line
	 * and other-line margins are equal. Without one, nothing changes.
	 */
	public void decreaseLeftIndent() {
		LeadingMarginSpan.Standard allSpans[] = this.text
		        .getSpans(0, this.text.length(), LeadingMarginSpan.Standard.class);
		LeadingMarginSpan.Standard prevParaSpans[];
		SpannableStringBuilder prevPara = null;
		float leftIndent = -1;
		for (LeadingMarginSpan.Standard span : allSpans) {
			// Zero here only marks that an equal-margin span exists. The real value is computed
			// further down.
			if (span.getLeadingMargin(true) == span.getLeadingMargin(false)) {
				leftIndent = 0;
				break;
			}
		}
		// -1 is the not-found marker, so the whole step is skipped.
		if (leftIndent != -1) {
			if (this.currentLayout instanceof ParagraphLayout) {
				// The paragraph continues on the neighbouring page: clear its indent as well
				if (layouts.indexOf(this.currentLayout) == layouts.size() - 1
				        && DocumentView.instance.pageMap.size() > pageIndex) {
					PageBlock nextPage = (PageBlock) DocumentView.instance.pageMap
					        .get((short) (pageIndex + 1));
					// The null check skips this step when no page is stored at that key, as before
					// the first page.
					if (nextPage != null) {
						if (nextPage.layouts.get(0) instanceof ParagraphLayout) {
							prevPara = (SpannableStringBuilder) ((DynamicLayout) nextPage.layouts
							        .get(0)).getText();
							prevParaSpans = prevPara.getSpans(0, prevPara.length(),
							        LeadingMarginSpan.Standard.class);
							for (LeadingMarginSpan.Standard span : prevParaSpans) {
								if (span.getLeadingMargin(false) == span.getLeadingMargin(true)) {
									prevPara.removeSpan(span);
								}
							}
						}
					}
				} else {
					PageBlock prevPage = (PageBlock) DocumentView.instance.pageMap
					        .get((short) (pageIndex - 1));
					if (prevPage != null) {
						if (prevPage.layouts.get(prevPage.layouts.size() - 1) instanceof ParagraphLayout) {
							prevPara = (SpannableStringBuilder) ((DynamicLayout) prevPage.layouts
							        .get(prevPage.layouts.size() - 1)).getText();
							prevParaSpans = prevPara.getSpans(0, prevPara.length(),
							        LeadingMarginSpan.Standard.class);
							for (LeadingMarginSpan.Standard span : prevParaSpans) {
								if (span.getLeadingMargin(false) == span.getLeadingMargin(true)) {
									prevPara.removeSpan(span);
								}
							}
						}
					}
				}
				allSpans = this.text
				        .getSpans(0, this.text.length(), LeadingMarginSpan.Standard.class);
				for (LeadingMarginSpan.Standard span : allSpans) {
					if (span.getLeadingMargin(false) == span.getLeadingMargin(true)) {
						// Only the first equal-margin span found is used. For example, at 160 dpi
						// a 48 px margin is 0.3 inch, which becomes 0.2 inch and a new 32 px span.
						leftIndent = span.getLeadingMargin(true) / xdpi - 0.1f;
						this.text.removeSpan(span);
						break;
					}
				}
				// A result below zero removes the indent and adds no replacement.
				if (leftIndent >= 0) {
					// Spans are cached per indent value and shared. The pixel width is truncated
					// by the int cast.
					if (!indentSpans.containsKey(leftIndent)) {
						indentSpans.put(leftIndent, new LeadingMarginSpan.Standard(
						        (int) (xdpi * leftIndent)));
					}
					// SPAN_INCLUSIVE_INCLUSIVE lets text typed at either end of the paragraph keep
					// the indent.
					this.text.setSpan(indentSpans.get(leftIndent), 0,
					        this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					if (prevPara != null) {
						// The same span object goes on the part of the paragraph on the
						// neighbouring page, so both parts line up.
						prevPara.setSpan(indentSpans.get(leftIndent), 0,
						        prevPara.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
				}
				// Inserting and then deleting a space leaves the text as it was but passes through
				// the editing path.
				if (applying) {
					this.insertText(" ");
					this.deleteBackward();
				} else {
					applying = true;
					this.insertText(" ");
					this.deleteBackward();
					applying = false;
				}
				invalidate();
				this.setBold(false);
			} else {
				allSpans = PageView.this.text.getSpans(0, this.text.length(),
				        LeadingMarginSpan.Standard.class);
				for (LeadingMarginSpan.Standard span : allSpans) {
					if (span.getLeadingMargin(false) == span.getLeadingMargin(true)) {
						leftIndent = span.getLeadingMargin(true) / xdpi - 0.1f;
						PageView.this.text.removeSpan(span);
						if (leftIndent >= 0) {
							if (!indentSpans.containsKey(leftIndent)) {
								indentSpans.put(leftIndent,
								        new LeadingMarginSpan.Standard((int) (xdpi * leftIndent)));
							}
							this.text.setSpan(indentSpans.get(leftIndent), 0,
							        this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						}
						if (applying) {
							this.insertText(" ");
							this.deleteBackward();
						} else {
							applying = true;
							this.insertText(" ");
							this.deleteBackward();
							applying = false;
						}
						invalidate();
						this.setBold(false);
						break;
					}
				}
			}
		}
	}

	/**
	 * Adds 0.1 inch to the first-line indent, or starts one at 0.1 inch. It also drops any other
	 * span with unequal margins, including a hanging indent.
	 */
	public void increaseFirstLineIndent() {
		LeadingMarginSpan.Standard allSpans[];
		float firstIndent;
		if (this.currentLayout instanceof ParagraphLayout) {
			// The paragraph continues on the neighbouring page: clear its indent as well
			if (layouts.indexOf(this.currentLayout) == layouts.size() - 1
			        && DocumentView.instance.pageMap.size() > pageIndex) {
				PageBlock nextPage = (PageBlock) DocumentView.instance.pageMap
				        .get((short) (pageIndex + 1));
				if (nextPage != null) {
					if (nextPage.layouts.get(0) instanceof ParagraphLayout) {
						SpannableStringBuilder prevPara = (SpannableStringBuilder) ((DynamicLayout) nextPage.layouts
						        .get(0)).getText();
						LeadingMarginSpan.Standard prevParaSpans[] = prevPara.getSpans(0,
						        prevPara.length(), LeadingMarginSpan.Standard.class);
						for (LeadingMarginSpan.Standard span : prevParaSpans) {
							if (span.getLeadingMargin(false) != span.getLeadingMargin(true))
								prevPara.removeSpan(span);
						}
					}
				}
			} else {
				PageBlock prevPage = (PageBlock) DocumentView.instance.pageMap
				        .get((short) (pageIndex - 1));
				if (prevPage != null) {
					if (prevPage.layouts.get(prevPage.layouts.size() - 1) instanceof ParagraphLayout) {
						SpannableStringBuilder prevPara = (SpannableStringBuilder) ((DynamicLayout) prevPage.layouts
						        .get(prevPage.layouts.size() - 1)).getText();
						LeadingMarginSpan.Standard prevParaSpans[] = prevPara.getSpans(0,
						        prevPara.length(), LeadingMarginSpan.Standard.class);
						for (LeadingMarginSpan.Standard span : prevParaSpans) {
							if (span.getLeadingMargin(false) != span.getLeadingMargin(true))
								prevPara.removeSpan(span);
						}
					}
				}
			}
			allSpans = this.text
			        .getSpans(0, this.text.length(), LeadingMarginSpan.Standard.class);
			firstIndent = 0.1f;
			for (LeadingMarginSpan.Standard span : allSpans) {
				if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
					this.text.removeSpan(span);
					// Spans with a first margin of 0 are hanging indents. They are removed without
					// affecting the new value.
					if (span.getLeadingMargin(true) != 0) {
						// For example, at 160 dpi a 16 px first line is 0.1 inch, which becomes
						// 0.2 inch and a 32 px span.
						firstIndent = span.getLeadingMargin(true) / xdpi + 0.1f;
						break;
					}
				}
			}
			if (!firstLineSpans.containsKey(firstIndent)) {
				// The other lines get no margin from this span. Any left-indent span still applies
				// to them.
				firstLineSpans.put(firstIndent,
				        new LeadingMarginSpan.Standard((int) (xdpi * firstIndent), 0));
			}
			this.text.setSpan(firstLineSpans.get(firstIndent), 0,
			        this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			if (applying) {
				this.insertText(" ");
				this.deleteBackward();
			} else {
				applying = true;
				this.insertText(" ");
				this.deleteBackward();
				applying = false;
			}
			invalidate();
			this.setItalic(true);
			invalidate();
		} else {
			// Outside a ParagraphLayout the neighbouring page is left alone. If an existing
			// first-line indent is found, it is raised and the method returns. Otherwise the 0.1
			// inch default below applies.
			allSpans = this.text
			        .getSpans(0, this.text.length(), LeadingMarginSpan.Standard.class);
			firstIndent = 0.1f;
			for (LeadingMarginSpan.Standard span : allSpans) {
				if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
					this.text.removeSpan(span);
					if (span.getLeadingMargin(true) != 0) {
						firstIndent = span.getLeadingMargin(true) / xdpi + 0.1f;
						if (!firstLineSpans.containsKey(firstIndent)) {
							firstLineSpans.put(firstIndent,
							        new LeadingMarginSpan.Standard((int) (xdpi * firstIndent),
							                0));
						}
						this.text.setSpan(firstLineSpans.get(firstIndent), 0,
						        this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						if (applying) {
							this.insertText(" ");
							this.deleteBackward();
						} else {
							applying = true;
							this.insertText(" ");
							this.deleteBackward();
							applying = false;
						}
						invalidate();
						this.setItalic(true);
						// Returning here keeps the default span below from being added too.
						return;
					}
				}
			}
			if (!firstLineSpans.containsKey(firstIndent)) {
				firstLineSpans.put(firstIndent,
				        new LeadingMarginSpan.Standard((int) (xdpi * firstIndent), 0));
			}
			this.text.setSpan(firstLineSpans.get(firstIndent), 0,
			        this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			if (applying) {
				this.insertText(" ");
				this.deleteBackward();
			} else {
				applying = true;
				this.insertText(" ");
				this.deleteBackward();
				applying = false;
			}
			invalidate();
			this.setItalic(true);
		}
	}

	/**
	 * Lowers the first-line indent by 0.1 inch. It acts only when a span with unequal margins and
	 * a non-zero first margin exists.
	 */
	public void decreaseFirstLineIndent() {
		LeadingMarginSpan.Standard allSpans[];
		float firstIndent;
		allSpans = this.text
		        .getSpans(0, this.text.length(), LeadingMarginSpan.Standard.class);
		firstIndent = -1;
		for (LeadingMarginSpan.Standard span : allSpans) {
			if (span.getLeadingMargin(true) != span.getLeadingMargin(false)
			        && span.getLeadingMargin(true) != 0) {
				firstIndent = 0;
				break;
			}
		}
		if (firstIndent != -1) {
			if (this.currentLayout instanceof ParagraphLayout) {
				// The paragraph continues on the neighbouring page: clear its indent as well
				if (layouts.indexOf(this.currentLayout) == layouts.size() - 1
				        && DocumentView.instance.pageMap.size() > pageIndex) {
					PageBlock nextPage = (PageBlock) DocumentView.instance.pageMap
					        .get((short) (pageIndex + 1));
					if (nextPage != null) {
						if (nextPage.layouts.get(0) instanceof ParagraphLayout) {
							SpannableStringBuilder prevPara = (SpannableStringBuilder) ((DynamicLayout) nextPage.layouts
							        .get(0)).getText();
							LeadingMarginSpan.Standard prevParaSpans[] = prevPara.getSpans(0,
							        prevPara.length(), LeadingMarginSpan.Standard.class);
							for (LeadingMarginSpan.Standard span : prevParaSpans) {
								if (span.getLeadingMargin(false) != span.getLeadingMargin(true))
									prevPara.removeSpan(span);
							}
						}
					}
				} else {
					PageBlock prevPage = (PageBlock) DocumentView.instance.pageMap
					        .get((short) (pageIndex - 1));
					if (prevPage != null) {
						if (prevPage.layouts.get(prevPage.layouts.size() - 1) instanceof ParagraphLayout) {
							SpannableStringBuilder prevPara = (SpannableStringBuilder) ((DynamicLayout) prevPage.layouts
							        .get(prevPage.layouts.size() - 1)).getText();
							LeadingMarginSpan.Standard prevParaSpans[] = prevPara.getSpans(0,
							        prevPara.length(), LeadingMarginSpan.Standard.class);
							for (LeadingMarginSpan.Standard span : prevParaSpans) {
								if (span.getLeadingMargin(false) != span.getLeadingMargin(true))
									prevPara.removeSpan(span);
							}
						}
					}
				}
				allSpans = this.text.getSpans(0, this.text.length(),
				        LeadingMarginSpan.Standard.class);
				// This takes the first unequal-margin span found, whatever its kind. A first
				// margin of 0 gives a negative value, so the span is removed and not replaced.
				for (LeadingMarginSpan.Standard span : allSpans) {
					if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
						firstIndent = span.getLeadingMargin(true) / xdpi - 0.1f;
						this.text.removeSpan(span);
						break;
					}
				}
				// At 160 dpi a 16 px first line gives 0.0 inch, which still adds a zero-width
				// span.
				if (firstIndent >= 0) {
					if (!firstLineSpans.containsKey(firstIndent)) {
						firstLineSpans.put(firstIndent,
						        new LeadingMarginSpan.Standard((int) (xdpi * firstIndent), 0));
					}
					this.text.setSpan(firstLineSpans.get(firstIndent), 0,
					        this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
				if (applying) {
					this.insertText(" ");
					this.deleteBackward();
				} else {
					applying = true;
					this.insertText(" ");
					this.deleteBackward();
					applying = false;
				}
				invalidate();
				this.setItalic(false);
				invalidate();
			} else {
				for (LeadingMarginSpan.Standard span : this.text.getSpans(0, this.text.length(),
				        LeadingMarginSpan.Standard.class)) {
					if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
						firstIndent = span.getLeadingMargin(true) / xdpi - 0.1f;
						this.text.removeSpan(span);
						if (firstIndent >= 0) {
							if (!firstLineSpans.containsKey(firstIndent)) {
								firstLineSpans.put(firstIndent,
								        new LeadingMarginSpan.Standard(
								                (int) (xdpi * firstIndent), 0));
							}
							this.text.setSpan(firstLineSpans.get(firstIndent),
							        0, this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						}
						if (applying) {
							this.insertText(" ");
							this.deleteBackward();
						} else {
							applying = true;
							this.insertText(" ");
							this.deleteBackward();
							applying = false;
						}
						invalidate();
						this.setItalic(false);
						break;
					}
				}
			}
		}
	}

	/**
	 * Adds 0.1 inch to the hanging indent, or starts one at 0.1 inch. A hanging indent means no
	 * first-line margin and a margin on the other lines. Other spans with unequal margins, such as
	 * first-line indents, are removed.
	 */
	public void increaseHangingIndent() {
		LeadingMarginSpan.Standard allSpans[];
		float hangingIndent;
		if (this.currentLayout instanceof ParagraphLayout) {
			// The paragraph continues on the neighbouring page: clear its indent as well
			if (layouts.indexOf(this.currentLayout) == layouts.size() - 1
			        && DocumentView.instance.pageMap.size() > pageIndex) {
				PageBlock nextPage = (PageBlock) DocumentView.instance.pageMap
				        .get((short) (pageIndex + 1));
				if (nextPage != null) {
					if (nextPage.layouts.get(0) instanceof ParagraphLayout) {
						SpannableStringBuilder nextPara = (SpannableStringBuilder) ((DynamicLayout) nextPage.layouts
						        .get(0)).getText();
						LeadingMarginSpan.Standard prevParaSpans[] = nextPara.getSpans(0,
						        nextPara.length(), LeadingMarginSpan.Standard.class);
						for (LeadingMarginSpan.Standard span : prevParaSpans) {
							if (span.getLeadingMargin(false) != span.getLeadingMargin(true))
								nextPara.removeSpan(span);
						}
					}
				}
			} else {
				PageBlock prevPage = (PageBlock) DocumentView.instance.pageMap
				        .get((short) (pageIndex - 1));
				if (prevPage != null) {
					if (prevPage.layouts.get(prevPage.layouts.size() - 1) instanceof ParagraphLayout) {
						SpannableStringBuilder prevPara = (SpannableStringBuilder) ((DynamicLayout) prevPage.layouts
						        .get(prevPage.layouts.size() - 1)).getText();
						LeadingMarginSpan.Standard prevParaSpans[] = prevPara.getSpans(0,
						        prevPara.length(), LeadingMarginSpan.Standard.class);
						for (LeadingMarginSpan.Standard span : prevParaSpans) {
							if (span.getLeadingMargin(false) != span.getLeadingMargin(true))
								prevPara.removeSpan(span);
						}
					}
				}
			}
			allSpans = this.text
			        .getSpans(0, this.text.length(), LeadingMarginSpan.Standard.class);
			hangingIndent = 0.1f;
			for (LeadingMarginSpan.Standard span : allSpans) {
				if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
					this.text.removeSpan(span);
					// A first margin of 0 marks a hanging indent. Its other-line margin is the
					// base for the new value.
					if (span.getLeadingMargin(true) == 0) {
						// For example, at 160 dpi a 16 px hanging margin is 0.1 inch, which
						// becomes 0.2 inch and a 32 px margin.
						hangingIndent = span.getLeadingMargin(false) / xdpi + 0.1f;
						break;
					}
				}
			}
			if (!spanMap.containsKey(hangingIndent)) {
				// The first line is held at 0 and every later line is pushed in.
				spanMap.put(hangingIndent,
				        new LeadingMarginSpan.Standard(0, (int) (xdpi * hangingIndent)));
			}
			this.text.setSpan(spanMap.get(hangingIndent), 0,
			        this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			if (applying) {
				this.insertText(" ");
				this.deleteBackward();
			} else {
				applying = true;
				this.insertText(" ");
				this.deleteBackward();
				applying = false;
			}
			invalidate();
			this.setUnderline(true);
			invalidate();
		} else {
			allSpans = this.text
			        .getSpans(0, this.text.length(), LeadingMarginSpan.Standard.class);
			hangingIndent = 0.1f;
			for (LeadingMarginSpan.Standard span : allSpans) {
				if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
					this.text.removeSpan(span);
					if (span.getLeadingMargin(true) == 0) {
						hangingIndent = span.getLeadingMargin(false) / xdpi + 0.1f;
						if (!spanMap.containsKey(hangingIndent)) {
							spanMap.put(hangingIndent,
							        new LeadingMarginSpan.Standard(0,
							                (int) (xdpi * hangingIndent)));
						}
						this.text.setSpan(spanMap.get(hangingIndent), 0,
						        this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						if (applying) {
							this.insertText(" ");
							this.deleteBackward();
						} else {
							applying = true;
							this.insertText(" ");
							this.deleteBackward();
							applying = false;
						}
						invalidate();
						this.setUnderline(true);
						return;
					}
				}
			}
			if (!spanMap.containsKey(hangingIndent)) {
				spanMap.put(hangingIndent,
				        new LeadingMarginSpan.Standard(0, (int) (xdpi * hangingIndent)));
			}
			this.text.setSpan(spanMap.get(hangingIndent), 0,
			        this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			if (applying) {
				this.insertText(" ");
				this.deleteBackward();
			} else {
				applying = true;
				this.insertText(" ");
				this.deleteBackward();
				applying = false;
			}
			invalidate();
			this.setUnderline(true);
		}
	}
}
