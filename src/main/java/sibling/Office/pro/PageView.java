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
	protected DynamicLayout savedLayout;
	protected DynamicLayout tempLayout;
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
	volatile listSpan currentListSpan;
	volatile BackgroundColorSpan backgroundSpan;
	volatile typeFaceSpan typefaceSpan;
	SuperscriptSpan superscriptSpan;
	SubscriptSpan subscriptSpan;
	public boolean scrollLocked;
	protected short cursorState;
	private Point touchPoint;
	private int hitIndex;
	private int scanIndex;
	private int scanEnd;
	private int loopIndex;
	private short lastLine;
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
	boolean colorOn;
	boolean highlightOn;
	boolean sizeOn;
	boolean fontOn;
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
	private String fontName;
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
	StyleHelper styleHelper = null;
	volatile boolean cursorOn = true;
	volatile boolean typing = false;
	volatile boolean zooming = false;
	volatile boolean pasting = false;
	volatile boolean editable = true;
	volatile boolean loading = false;
	volatile boolean saving = false;
	volatile short pageOffset = 0;
	volatile short lineIndex = 0;
	volatile short lineOffset = 0;
	volatile short charIndex = 0;
	public short firstVisiblePage = 0;
	public short lastVisiblePage = 0;
	public float scale = 1.0f;
	float lineRatio = 0.52f;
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
	int highlightColor;
	private Bitmap cachedBitmap = null;
	String pendingText;
	protected spchSpan speechSpan;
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
	protected volatile DynamicLayout activeLayout;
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
		this.highlightColor = -1;
		this.pendingText = null;
		this.speechSpan = null;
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
		this.layouts.add(this.activeLayout = new BorderDynamicLayout(this.text, this.textPaint,
		                                    (int) (this.viewWidth - this.leftPadding - this.paddingRight),
		                                    alignment, 1f, this.extraSpacing, false));

		// Taken while the text is still empty, so this is the height of an empty layout. The first
		// page starts at offset 0.
		this.pageHeights.add(this.activeLayout.getHeight());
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

		// Initialize Properties
		setFocusable(true);
		// The id works out to 975824.
		setId(976000 - 176);
		setEnabled(true);
		System.gc();
		pageIndexAt(accentColor);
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
		rebuildLayouts();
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
}
