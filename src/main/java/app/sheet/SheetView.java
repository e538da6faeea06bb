/*
 * Shows one spreadsheet sheet as an Android view and keeps a POI workbook in step with it. The
 * constructor builds a fixed corner, a row-header column and a horizontally scrolled block that
 * holds the column headers and the cell grid. Column and row boundaries are cumulative pixel
 * positions in colEdges and rowEdges, scaled by zoomScale, and hit tests, resizes, freezes and
 * rendering convert between pixels and indices through them. Touch methods select cells, ranges,
 * whole rows or columns, images and charts, and report the current cell and its label to the
 * EditCallback. Every style or text edit ends in setCellText, which copies the ShapeStyle into an
 * HSSF cell.
 */
package app.sheet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.PoiAccess;

import sibling.Office.dialog.SuggestionDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.typeFaceSpan;

/**
 * Spreadsheet view of one sheet: column and row headers, the scrollable cell grid,
 * selection, merged ranges, freeze panes, images and chart overlays.
 * Cells are stored as ShapeStyle[row][column]; colEdges and rowEdges hold the pixel
 * positions of the column and row boundaries.
 */
public class SheetView
        extends LinearLayout {

    /**
     * Set when a column-header tap selects a whole column. selectColumnAt, selectRowAt and
     * updateSelectionBounds each leave at most one of colSelected, rowSelected and needsRefresh
     * set.
     */
    public boolean colSelected;
    public boolean rowSelected;
    public boolean frozenColumns;
    public boolean frozenRows;
    public boolean frozenBoth;
    /**
     * True while a dragged range (selStartCol..selEndCol, selStartRow..selEndRow) is the
     * selection. Resizing and zooming then call restoreSelection, and addValidation feeds that
     * range to a new chart.
     */
    public boolean needsRefresh;
    /**
     * Charts on the sheet. Null when there are none; startValidationDrag then reports no hit, and
     * cancelValidation sets it back to null when the last chart is removed.
     */
    ArrayList<ChartRenderer> validations;
    protected ChartRenderer activeValidation;
    short spareShort;
    /**
     * Frozen row band as edge indices. Rows from frozenRowTop up to, but not including,
     * frozenRowBottom stay fixed, and the matching column pair works the same way.
     */
    short frozenRowTop;
    short frozenRowBottom;
    short frozenColLeft;
    short frozenColRight;
    private short textLength;
    /**
     * Pixel width of the frozen columns. The corner, the row-header column and the left table all
     * widen by this amount.
     */
    int frozenColWidth;
    int frozenRowHeight;
    int spareInt;
    /**
     * Selection rectangle in content pixels. While a handle is dragged these follow the finger,
     * and updateSelectionRange snaps them back to column and row edges.
     */
    int selLeftPx;
    int selTopPx;
    int selRightPx;
    int selBottomPx;
    StaticLayout textLayout;
    /**
     * Distance from the touch point to the dragged object's top-left corner, so the object keeps
     * its grip point instead of jumping under the finger.
     */
    protected short dragOffsetX;
    protected short dragOffsetY;
    /**
     * Pixel size of the active chart, taken when a drag starts. moveValidation uses it to work out
     * the chart's far column and row as it moves.
     */
    protected short validationWidth;
    protected short validationHeight;
    double parsedNumber;
    long spareLong;
    long spareLong2;
    private Bitmap cellBitmap;
    SuggestionDialog inlineEditor;
    private int bitmapWidth;
    int spareCount;
    boolean spareFlag;
    boolean spareFlag2;
    /**
     * Cleared once updateSelectionRange has snapped the dragged range and reported it.
     */
    boolean selectionPending;
    /**
     * True when the top-left selection handle is grabbed and false for the bottom-right one.
     * setDragPoint and updateSelectionRange read it to decide which corner moves.
     */
    private boolean dragStartHandle;
    private Bitmap hyperlinkIcon;
    private Bitmap commentIcon;
    private Bitmap listRefIcon;
    sibling.Office.pro.InfoDialog confirmDialog;
    /**
     * The cell that renderCell draws. Setters such as setFillPattern, setBorder and setUrl first
     * copy curCol and curRow into these fields.
     */
    int activeColumn;
    int activeRow;
    /**
     * Merged range anchored at the current cell, set by selectCell or moveSelectionNext.
     * removeMerge deletes exactly this range.
     */
    CellRange2 activeMerge;
    int spareX;
    int spareY;
    int spareX2;
    int spareY2;
    /**
     * Top-left pixel of the image or chart being dragged. A negative value means the object lies
     * outside the sheet: the selection turns red and the object is dropped when it is released.
     */
    protected int dragX;
    protected int dragY;
    /**
     * Selected cell range. Starts are inclusive and ends exclusive, so one cell at column 2, row 3
     * is stored as 2..3 and 3..4.
     */
    protected int selStartCol;
    protected int selStartRow;
    protected int selEndCol;
    protected int selEndRow;
    protected Paint selectionPaint;
    protected boolean validationActive;
    protected boolean dragMoved;
    volatile short sheetIndex;
    /**
     * Current cell. Labels, the listener and most editing methods work on this pair.
     */
    volatile short curCol;
    volatile short curRow;
    volatile String sheetName;
    /**
     * Grid size. colEdges needs maxCols + 1 entries and rowEdges maxRows + 1, because each column
     * or row needs both of its edges.
     */
    public short maxRows = 255;
    public short maxCols = 52;
    private final byte MODE_NONE = 0;
    private final byte MODE_SINGLE = 1;
    private final byte MODE_RANGE = 2;
    private final byte MODE_SHAPE = 3;
    /**
     * Lock held while the load methods swap in a sheet's arrays and while rows or columns are
     * inserted or removed. new Boolean gives an object that is not shared with Boolean.TRUE.
     */
    Boolean syncLock;
    /**
     * Images placed on the sheet. The image being dragged is taken out of this list and held in
     * activeImage until commitImage puts it back or drops it.
     */
    ArrayList<BitmapRegion> imageList;
    BitmapRegion activeImage;
    Hashtable styleTable;
    public float zoomScale;
    /**
     * True until the first zoom step. That step records which columns and rows still have their
     * default size, so that the return to 100 % can restore them.
     */
    private boolean firstLayout;
    /**
     * When set, the next resetFreeze keeps paneInfo instead of zeroing it and then clears this
     * flag. The reload paths and restoreFreeze use it to carry a stored pane through a reset.
     */
    private boolean skipNextLayout;
    private Context context;
    SheetView self;
    byte editMode;
    EditCallback listener;
    boolean imageSelected;
    public boolean autoScroll;
    WorkbookEditor book;
    FreezePane paneInfo;
    /**
     * Set by setUrl so that the next setCellText also writes the cell's hyperlink, or its removal,
     * to the workbook. setCellText clears it again.
     */
    private boolean pendingUrl;
    public boolean showGridLines;
    public boolean showHeaders;
    ArrayList<CellRange2> mergedRanges;
    private volatile Paint strokePaint;
    private volatile Paint fillPaint;
    /**
     * Cells whose text is a formula. setCellText adds a cell when its text parses as a formula and
     * removes it when it stops being one, checking contains first so no cell is listed twice.
     */
    ArrayList<ShapeStyle> formulaCells;
    public boolean moveMode;
    public boolean dragMode;
    public boolean resizeMode;
    public boolean selectingRange;
    public boolean editingText;
    /**
     * Factor of the last zoom step: 1.25 in or 0.8 out. These are reciprocals, so one step in and
     * one out cancel apart from integer rounding of the edges.
     */
    float zoomFactor;
    /**
     * Zoom step counter; level 4 is 100 %.
     */
    volatile short zoomLevel;
    /**
     * Height of the column-header band and width of the row-header column in pixels. resizeColumn
     * and resizeRow also use it as the smallest size a column or row can take.
     */
    short headerSize;
    private Canvas cellCanvas;
    float zoomPercent;
    private Paint textPaint;
    TextPaint cellTextPaint;
    /**
     * Half the bounds of "A" in textPaint, used to centre header labels; renderHeader scales the
     * half width for labels with more characters.
     */
    short textHalfHeight;
    short textHalfWidth;
    /**
     * One flag per edge index, telling whether that column or row still has its default 100 or 50
     * px size. setZoom uses the flags to rebuild exact default sizes at 100 %.
     */
    private boolean[] colDefault;
    private boolean[] rowDefault;
    protected Bitmap selectorBitmap;
    /**
     * Width of the scaled selector icon. It sizes the hit boxes of the selection handles and
     * offsets the top-left handle.
     */
    int iconSize;
    /**
     * Cumulative x positions: column i spans colEdges[i] to colEdges[i + 1]. Index 0 is the origin
     * and stays 0, because the zoom and load loops start at index 1.
     */
    volatile int[] colEdges;
    int loopIndex;
    volatile int[] rowEdges;
    /**
     * Content size in pixels (last edge minus first). Layout params of the grid and header views
     * are built from these values.
     */
    int totalWidth;
    int totalHeight;
    /**
     * Indexed [row][column]. A null entry is an empty cell with no formatting. Of a merged range,
     * only the top-left cell keeps a ShapeStyle.
     */
    volatile ShapeStyle[][] cells;
    /**
     * Gray line paint used between header cells.
     */
    Paint gridPaint;
    Paint blueDashPaint;
    Paint blueFillPaint;
    Paint orangeFillPaint;
    protected Paint whitePaint;
    private View gridContent;
    private LinearLayout gridHolder;
    ScrollView gridScroller;
    Rect tmpRect;
    View columnHeaderRow;
    HorizontalScrollView hScroll;
    private TableLayout gridTable;
    private View rowHeaderColumn;
    ScrollView rowScroller;
    View cornerCell;
    private TableLayout leftTable;
    StyleSpan italicSpan;
    StrikethroughSpan strikeSpan;
    UnderlineSpan underlineSpan;
    StyleSpan boldSpan;
    AlignmentSpan.Standard alignRightSpan;
    AlignmentSpan.Standard alignCenterSpan;
    /**
     * Span caches keyed by font name, colour, font size and indent. Each distinct value gets one
     * span object, which is reused on every cell render.
     */
    HashMap sizeSpanCache;
    HashMap colorSpanCache;
    HashMap fontSpanCache;
    HashMap indentSpanCache;
    private volatile SpannableStringBuilder textBuilder;


    // ------------------------------------------------------------------ //
    //  Constructor
    // ------------------------------------------------------------------ //

    public SheetView(Context context, WorkbookEditor book, EditCallback callback) {
        // The constructor expects ExcelEditorView.instance and MainOffice.instance to exist
        // already, since it reads button size and background colour from them.
        super(context);
        // A fresh Boolean object, not the shared Boolean.TRUE, so no other code that locks on
        // Boolean.TRUE competes for this lock.
        syncLock = new Boolean(true);
        imageList = null;
        activeImage = null;
        styleTable = null;
        zoomScale = 1f;
        firstLayout = true;
        skipNextLayout = false;

        this.context = context;
        self = this;
        // editMode starts at 2, the value the selection paths also reset it to.
        editMode = 2;
        this.listener = callback;
        imageSelected = false;
        autoScroll = true;
        this.book = book;
        // An all-zero pane means no freeze. restoreFreeze and loadSheet test all four values
        // against 0.
        paneInfo = new FreezePane((short) 0, (short) 0, (short) 0, (short) 0);
        pendingUrl = false;
        // Creates selectionPaint, the dashed paint used for image and chart outlines.
        initStrokePaint();
        showGridLines = true;
        showHeaders = true;
        mergedRanges = null;
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        formulaCells = new ArrayList();
        moveMode = false;
        dragMode = false;
        resizeMode = false;
        selectingRange = false;
        editingText = false;
        zoomFactor = 1f;
        zoomLevel = 4;
        headerSize = 50;
        cellCanvas = new Canvas();
        zoomPercent = 100f;
        firstLayout = true;
        textPaint = new Paint();
        // Header labels use the default TextView text size. Cell text uses cellTextPaint with a
        // fixed 22 px base, which is why renderCell adds a size span only when fontSize differs
        // from 22.
        textPaint.setTextSize(new TextView(this.context).getTextSize());
        cellTextPaint = new TextPaint();
        cellTextPaint.setTextSize(22f);
        cellTextPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        Runtime.getRuntime().gc();

        Rect rect = new Rect();
        // Measures "A" once. renderHeader centres labels with these halves instead of measuring
        // each label.
        textPaint.getTextBounds("A", 0, 1, rect);
        textHalfHeight = (short) (rect.height() / 2);
        textHalfWidth = (short) (rect.width() / 2);
        // Sized from the default 52 columns and 255 rows. resetSheet and setZoom index these
        // arrays up to maxCols and maxRows.
        colDefault = new boolean[maxCols + 1];
        rowDefault = new boolean[maxRows + 1];

        /* Load selector icon from raw resources */
        Bitmap rawBitmap = BitmapFactory.decodeResource(this.context.getResources(),
                sibling.Office.pro.R.raw.xslsel);
        // Scaled to half the editor's button size; iconSize is taken from the result.
        selectorBitmap = Bitmap.createScaledBitmap(rawBitmap, ExcelEditorView.instance.buttonSize / 2,
                ExcelEditorView.instance.buttonSize / 2, true);
        // createScaledBitmap may return the source itself when no scaling is needed, so the raw
        // bitmap is recycled only when it is a different object.
        if (rawBitmap != selectorBitmap) {
            try {
                rawBitmap.recycle();
            } catch (Throwable ignored) {}
        }
        iconSize = selectorBitmap.getWidth();

        /* Initialize column edges (100 px each, starting at index 1) */
        colEdges = new int[maxCols + 1];
        // Edge i sits at i * 100 px, with edge 0 at the origin, so column 3 spans 300 to 400 px.
        loopIndex = 1;
        while (loopIndex < maxCols + 1) {
            colEdges[loopIndex] = loopIndex * 100;
            loopIndex++;
        }

        /* Initialize row edges (50 px each, starting at index 1) */
        rowEdges = new int[maxRows + 1];
        // Rows use 50 px steps, so row 4 spans 200 to 250 px.
        loopIndex = 1;
        while (loopIndex < maxRows + 1) {
            rowEdges[loopIndex] = loopIndex * 50;
            loopIndex++;
        }

        // With the defaults this gives 52 * 100 = 5200 px wide and 255 * 50 = 12750 px high.
        totalWidth = colEdges[maxCols] - colEdges[0];
        totalHeight = rowEdges[maxRows] - rowEdges[0];

        /* Allocate cell grid */
        cells = new ShapeStyle[maxRows][maxCols];

        /* Pre-configure common paints */
        gridPaint = new Paint();
        // The paints below are created once and shared by the child views that draw the sheet.
        gridPaint.setColor(Color.GRAY);

        blueDashPaint = new Paint();
        blueDashPaint.setColor(Color.BLUE);
        // 10 px dash, 10 px gap, 5 px stroke: the same look as selectionPaint, but in a paint of
        // its own.
        blueDashPaint.setPathEffect(new DashPathEffect(new float[]{10f, 10f}, 0f));
        blueDashPaint.setStyle(Paint.Style.STROKE);
        blueDashPaint.setStrokeWidth(5f);

        blueFillPaint = new Paint();
        // Translucent fills: alpha 75 for blue and 125 for orange, so the cells below stay
        // visible.
        blueFillPaint.setColor(Color.argb(75, 0, 0, 255));
        blueFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        blueFillPaint.setStrokeWidth(3f);

        orangeFillPaint = new Paint();
        orangeFillPaint.setColor(Color.argb(125, 255, 155, 75));
        orangeFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        orangeFillPaint.setStrokeWidth(3f);

        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        whitePaint.setStrokeWidth(3f);

        /* Cell grid inside gridHolder inside the vertical gridScroller */
        gridContent = new BoardCanvasView(this, context);
        // The grid content is held at least as large as the whole sheet, so its scroll views can
        // reach the last column and row.
        gridContent.setMinimumWidth(totalWidth);
        gridContent.setMinimumHeight(totalHeight);
        gridContent.setBackgroundColor(MainOffice.instance.backColor);

        gridHolder = new LinearLayout(context);
        gridHolder.setMinimumWidth(totalWidth);
        gridHolder.setMinimumHeight(totalHeight);
        gridHolder.setBackgroundColor(Color.WHITE);
        gridHolder.addView(gridContent);

        // Vertical scroller for the grid. It sits inside the horizontal scroller, so the grid
        // scrolls both ways while the column headers move only sideways with it.
        gridScroller = new GridScrollView(this, context);
        gridScroller.setVerticalScrollBarEnabled(false);
        gridScroller.setHorizontalScrollBarEnabled(false);
        gridScroller.addView(gridHolder);
        gridScroller.setBackgroundColor(MainOffice.instance.backColor);

        tmpRect = new Rect();

        /* Column header row (A, B, C, …) */
        columnHeaderRow = new GridCanvasView(this, context);
        // Column headers share the grid's width so that header cells line up with the columns.
        columnHeaderRow.setMinimumHeight(headerSize);
        columnHeaderRow.setMinimumWidth(totalWidth);
        columnHeaderRow.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, headerSize));
        columnHeaderRow.setBackgroundColor(Color.WHITE);

        // Horizontal scroller holding header row and grid. The row-header column stays outside it,
        // so row numbers stay put on horizontal scrolls.
        hScroll = new TouchScrollView(this, context);
        hScroll.setVerticalScrollBarEnabled(false);
        hScroll.setHorizontalScrollBarEnabled(false);

        /* Vertical stack: columnHeaderRow + gridScroller */
        gridTable = new TableLayout(context);
        // Header row above the grid's vertical scroller inside one table, so only the grid scrolls
        // vertically.
        gridTable.addView(columnHeaderRow);
        gridTable.addView(gridScroller);
        gridTable.setBackgroundColor(MainOffice.instance.backColor);
        hScroll.addView(gridTable);
        hScroll.setBackgroundColor(MainOffice.instance.backColor);

        /* Layout params */
        gridTable.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // Wrap-content sizes let the minimum sizes set above decide how large the scrolled content
        // is.
        hScroll.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        gridScroller.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        /* ---- Left panel: row headers + corner ---- */

        rowHeaderColumn = new TableContentView(this, context);
        // Row numbers live in their own vertical scroller, rowScroller. Its scroll position is
        // read when dialogs are placed and when freezes are computed.
        rowHeaderColumn.setBackgroundColor(Color.WHITE);
        rowHeaderColumn.setMinimumHeight(totalHeight);
        rowHeaderColumn.setMinimumWidth(headerSize);

        rowScroller = new TableScrollView(this, context);
        rowScroller.setVerticalScrollBarEnabled(false);
        rowScroller.setHorizontalScrollBarEnabled(false);
        rowScroller.addView(rowHeaderColumn);
        rowScroller.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // The corner is measured at exactly headerSize square. The freeze methods remeasure it to
        // headerSize plus the frozen width or height.
        cornerCell = new GridView2(this, context);
        cornerCell.measure(
                View.MeasureSpec.makeMeasureSpec(headerSize, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(headerSize, View.MeasureSpec.EXACTLY));
        cornerCell.setLayoutParams(new LinearLayout.LayoutParams(headerSize, headerSize));
        cornerCell.setBackgroundColor(Color.WHITE);

        // The left table stacks the corner over the row-number scroller.
        leftTable = new TableLayout(context);
        leftTable.addView(cornerCell);
        leftTable.addView(rowScroller);
        leftTable.setLayoutParams(new LinearLayout.LayoutParams(headerSize, LayoutParams.WRAP_CONTENT));

        /* Assemble: leftTable + hScroll */
        addView(leftTable);
        // Children are added left to right: the fixed left panel, then the horizontally scrolled
        // block.
        addView(hScroll);
        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mergedRanges = new ArrayList();
        imageList = new ArrayList();

        /* ---- Cached spans (allocate once, reuse) ---- */
        italicSpan = new StyleSpan(Typeface.ITALIC);
        // These span objects are set on textBuilder for every rendered cell. textBuilder is
        // cleared of spans first each time, so the shared instances are never attached twice.
        strikeSpan = new StrikethroughSpan();
        underlineSpan = new UnderlineSpan();
        boldSpan = new StyleSpan(Typeface.BOLD);
        alignRightSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
        alignCenterSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);

        // Filled lazily by renderCell, one entry per distinct value seen.
        sizeSpanCache = new HashMap();
        colorSpanCache = new HashMap();
        fontSpanCache = new HashMap();
        indentSpanCache = new HashMap();
        textBuilder = new SpannableStringBuilder();
        setBackgroundColor(MainOffice.instance.backColor);
    }

    /**
     * Renders a column or row header label into cellBitmap.
     * Column headers: draws letter (A, B, … or AA, AB, …).
     * Row headers: draws 1-based row number.
     */
    Bitmap renderHeader(int index, boolean isColumn) {
        // The bitmap from the previous header or cell render is recycled first. On the very first
        // call cellBitmap is null and the exception this raises is swallowed.
        try {
            cellBitmap.recycle();
            cellBitmap = null;
        } catch (Throwable ignored) {
        }

        if (isColumn) {
            // The header width is the column's edge difference, clamped to at least 10 px. A
            // column squeezed to 6 px still gets a 10 px bitmap.
            bitmapWidth = colEdges[index + 1] - colEdges[index];
            cellBitmap = Bitmap.createBitmap(bitmapWidth >= 10 ? bitmapWidth : 10,
                    headerSize, Bitmap.Config.RGB_565);
            cellCanvas.setBitmap(cellBitmap);
            cellCanvas.drawColor(Color.CYAN);
            cellCanvas.drawLine(0, 0, 0, headerSize, gridPaint);
            cellCanvas.save();
            // Text is drawn in scaled coordinates, so the centre position is divided by zoomScale.
            // The label grows with the zoom and stays centred.
            cellCanvas.scale(zoomScale, zoomScale);

            // Index 0 maps to 'A' (code 65) and 25 to 'Z'.
            if (index < 26) {
                String letter = "" + (char) (index + 65);
                cellCanvas.drawText(letter,
                        (float) cellBitmap.getWidth() / zoomScale / 2f - textHalfWidth,
                        (float) cellBitmap.getHeight() / zoomScale / 2f + textHalfHeight,
                        textPaint);
            } else {
                // From index 26 on, "A" plus a second letter: 26 gives "AA" and 30 gives "AE".
                // Twice the half width is used because the label has two characters.
                char overflowChar = (char) (index + 65 - 26);
                String letters = "A" + overflowChar;
                cellCanvas.drawText(letters,
                        (float) cellBitmap.getWidth() / zoomScale / 2f - textHalfWidth * 2,
                        (float) cellBitmap.getHeight() / zoomScale / 2f + textHalfHeight,
                        textPaint);
            }
            cellCanvas.restore();
        } else {
            // Row headers are headerSize wide and as tall as the row, again at least 10 px.
            bitmapWidth = rowEdges[index + 1] - rowEdges[index];
            cellBitmap = Bitmap.createBitmap(headerSize,
                    bitmapWidth >= 10 ? bitmapWidth : 10, Bitmap.Config.RGB_565);
            cellCanvas.setBitmap(cellBitmap);
            cellCanvas.drawColor(Color.CYAN);
            cellCanvas.drawLine(0, 0, headerSize, 0, gridPaint);
            cellCanvas.save();
            cellCanvas.scale(zoomScale, zoomScale);

            String rowNum = "" + (index + 1);
            float hw;
            // The label is shifted left by more as it gains digits. Indices 0-8 give one digit,
            // 9-98 two and 99 up three, so index 9 ("10") uses textHalfWidth / 2 + textHalfWidth,
            // with integer halving.
            if (index > 98) {
                hw = textHalfWidth / 2 + textHalfWidth * 2;
            } else if (index > 8) {
                hw = textHalfWidth / 2 + textHalfWidth;
            } else {
                hw = textHalfWidth;
            }
            cellCanvas.drawText(rowNum,
                    (float) cellBitmap.getWidth() / zoomScale / 2f - hw * zoomScale,
                    (float) cellBitmap.getHeight() / zoomScale / 2f + textHalfHeight,
                    textPaint);
            cellCanvas.restore();
        }

        // The bitmap stays owned by this view and is recycled on the next renderHeader or
        // renderCell call, so the caller must draw it before rendering again.
        return cellBitmap;
    }

    /**
     * Returns the column boundary within 10 px of the given X coordinate, or -1.
     */
    short columnEdgeAt(float x) {
        // Starting at 1 means edge 0, the sheet's left border, can never be grabbed. With
        // colEdges[2] = 200, any x in 191..209 returns 2; when two edges are within 20 px, the
        // lower index wins.
        for (short col = 1; col < maxCols + 1; col++) {
            if (colEdges[col] + 10 > x && x > colEdges[col] - 10) {
                return col;
            }
        }
        return -1;
    }

    /**
     * Resets the spreadsheet to its initial state: default column and row sizes,
     * no freeze, default zoom, scroll position at the origin.
     */
    private void resetSheet(short sheetIndex, String sheetName) {
        // Puts back the constructor's defaults for modes, zoom, header size and grid size.
        editMode = 2;
        imageSelected = false;
        autoScroll = true;
        showGridLines = true;
        showHeaders = true;
        zoomLevel = 4;
        zoomScale = 1f;
        headerSize = 50;
        activeMerge = null;
        maxRows = 255;
        maxCols = 52;

        // Reset column and row edges to default grid (100px cols, 50px rows)
        for (int i = 1; i < maxCols + 1; i++) {
            colDefault[i] = true;
            rowDefault[i] = true;
            colEdges[i] = i * 100;
            rowEdges[i] = i * 50;
        }
        for (int i = maxCols + 1; i < maxRows + 1; i++) {
            rowDefault[i] = true;
            rowEdges[i] = i * 50;
        }

        // The totals must be updated before resetFreeze, because resetFreeze sizes the views from
        // them.
        totalWidth = colEdges[maxCols] - colEdges[0];
        totalHeight = rowEdges[maxRows] - rowEdges[0];

        resetFreeze();

        this.sheetIndex = sheetIndex;
        this.sheetName = sheetName;
        invalidate();

        // Both scrollers go back to the origin, so the new sheet shows its top-left corner.
        gridScroller.scrollTo(0, 0);
        hScroll.scrollTo(0, 0);
        Runtime.getRuntime().gc();
    }

    /**
     * Collects the texts of all non-empty cells in a named range ("A1:B3" style)
     * of the workbook.
     */
    private String[] collectRangeText(String rangeName) {
        ArrayList list = new ArrayList();
        // The named range is looked up in the workbook's defined names. Its formula text is split
        // at the colon into the two corner references.
        CellReference range = (CellReference) book.definedNames.get(book.definedNames.indexOf(rangeName));
        String formula = range.formula;
        Point p0 = XlsxWorkbook.parseCellRef(formula.substring(0, formula.indexOf(":")));
        Point p1 = XlsxWorkbook.parseCellRef(formula.substring(formula.indexOf(":") + 1));
        // Cells come from the grid of the sheet the name refers to, which may be a different sheet
        // from this one.
        SheetGrid sheet = (SheetGrid) ExcelEditorView.instance.sheets.get(range.sheetIndex);

        // Rows run from p0.y to p1.y inclusive and are used directly as indices. Columns run from
        // p0.x - 1 to p1.x - 1, so x is treated as one above the zero-based column.
        for (int row = p0.y; row < p1.y + 1; row++) {
            for (int col = p0.x - 1; col < p1.x; col++) {
                // Null cells and cells without text are skipped, but a cell with empty text still
                // adds an empty string.
                if (sheet.cells[row][col] != null && sheet.cells[row][col].text != null) {
                    list.add(sheet.cells[row][col].text.toString());
                }
            }
        }

        // Because the target array has length 1, a range with no texts returns an array holding a
        // single null.
        return (String[]) list.toArray(new String[1]);
    }

    /**
     * Handles a tap on a column header: selects the whole column and updates
     * the address label.
     */
    short selectColumnAt(float x) {
        // Half-open test [colEdges[i], colEdges[i + 1]). With default widths, x = 250 hits column
        // 2 and reports "C".
        for (short i = 0; i < maxCols; i++) {
            if (colEdges[i + 1] > x && x >= colEdges[i]) {
                // The listener gets a null cell and just the column letter, because a whole column
                // is selected.
                listener.applyCell(null, columnLabel(i));
                if (rowSelected) {
                    rowSelected = false;
                }
                if (needsRefresh) {
                    needsRefresh = false;
                }
                colSelected = true;
                return i;
            }
        }

        // An x past the last edge also returns 0, the same value as column A.
        return 0;
    }

    /**
     * Starts a range selection at the current cell, unless the touch picks up
     * an image or a chart. A selected merge region is expanded to its bounds.
     */
    void updateSelectionBounds(int x, int y) {
        // Image drags take priority, then chart drags. Only when neither starts does a range
        // selection begin. startValidationDrag hit-tests with curCol and curRow, not with the
        // pixel arguments.
        if (!startImageDrag(x, y) && !startValidationDrag((int) x, (int) y)) {
            if (activeMerge != null) {
                // A selected merge starts the range at its full extent; its exclusive ends map
                // directly onto the far edges.
                selLeftPx = colEdges[activeMerge.startCol];
                selTopPx = rowEdges[activeMerge.startRow];
                selRightPx = colEdges[activeMerge.endCol];
                selBottomPx = rowEdges[activeMerge.endRow];
                selStartCol = activeMerge.startCol;
                selStartRow = activeMerge.startRow;
                selEndCol = activeMerge.endCol;
                selEndRow = activeMerge.endRow;
            } else {
                // A single cell becomes a one-by-one range: the end indices are one past the
                // start.
                selLeftPx = colEdges[curCol];
                selTopPx = rowEdges[curRow];
                selRightPx = colEdges[curCol + 1];
                selBottomPx = rowEdges[curRow + 1];
                selStartCol = curCol;
                selStartRow = curRow;
                selEndCol = curCol + 1;
                selEndRow = curRow + 1;
            }

            if (rowSelected) rowSelected = false;
            if (colSelected) colSelected = false;
            // needsRefresh marks that a range is now the selection.
            needsRefresh = true;
            invalidate();
        }
    }

    /**
     * Returns the row boundary within 10 px of the given Y coordinate, or -1.
     */
    short rowEdgeAt(float y) {
        // Same 10 px tolerance as columnEdgeAt; row edge 0 is never returned.
        for (short row = 1; row < maxRows + 1; row++) {
            if (rowEdges[row] + 10 > y && y > rowEdges[row] - 10) {
                return row;
            }
        }
        return -1;
    }

    /**
     * Freezes the columns colLeft..colRight so they stay visible while scrolling.
     */
    private void applyFrozenColumns(short colLeft, short colRight) {
        try {
            // Only frozenColumns is set here; frozenRows and frozenBoth keep their values.
            // resizeColumn, resizeRow and setZoom test frozenColumns first when they reapply a
            // freeze.
            frozenColumns = true;
            frozenColLeft = colLeft;
            frozenColRight = colRight;
            // Default columns 0..2 give 200 px of frozen width.
            frozenColWidth = colEdges[colRight] - colEdges[colLeft];
            frozenRowBottom = 0;
            frozenRowTop = 0;

            // paneInfo holds indices in the order startCol, startRow, endCol, endRow, which
            // restoreFreeze reads back.
            paneInfo.set(colLeft, (short) 0, colRight, (short) 0);

            // The scrolled header and grid shrink by everything left of the frozen end edge,
            // colEdges[colRight]. At default sizes, freezing to edge 2 leaves 5200 - 200 = 5000
            // px.
            columnHeaderRow.setLayoutParams(
                    new LinearLayout.LayoutParams(totalWidth - colEdges[colRight], headerSize));
            columnHeaderRow.setMinimumHeight(headerSize);
            columnHeaderRow.setMinimumWidth(totalWidth - colEdges[colRight]);

            gridHolder.setLayoutParams(
                    new FrameLayout.LayoutParams(totalWidth - colEdges[colRight], totalHeight));
            gridHolder.setMinimumWidth(totalWidth - colEdges[colRight]);
            gridHolder.setMinimumHeight(totalHeight);

            gridContent.setLayoutParams(
                    new LinearLayout.LayoutParams(totalWidth - colEdges[colRight], totalHeight));
            gridContent.setMinimumWidth(totalWidth - colEdges[colRight]);
            gridContent.setMinimumHeight(totalHeight);

            // Corner, row-header column and left table widen by the frozen width, so the left
            // panel has room for the frozen columns.
            cornerCell.measure(
                    View.MeasureSpec.makeMeasureSpec(headerSize + frozenColWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(headerSize, View.MeasureSpec.EXACTLY));
            cornerCell.setLayoutParams(new LinearLayout.LayoutParams(headerSize + frozenColWidth, headerSize));

            rowHeaderColumn.setLayoutParams(
                    new FrameLayout.LayoutParams(headerSize + frozenColWidth, totalHeight));
            rowHeaderColumn.setMinimumHeight(totalHeight);
            rowHeaderColumn.setMinimumWidth(headerSize + frozenColWidth);

            leftTable.setLayoutParams(
                    new LinearLayout.LayoutParams(headerSize + frozenColWidth, LayoutParams.WRAP_CONTENT));
            leftTable.setMinimumWidth(headerSize + frozenColWidth);
            setMinimumHeight(totalHeight);
        } catch (Throwable e) {
            e.printStackTrace();
            resetFreeze();
        }
        invalidate();
    }

    /**
     * Handles a tap on a row header: selects the whole row and updates
     * the address label.
     */
    short selectRowAt(float y) {
        // Half-open test on rows. With default heights, y = 120 hits row 2 and reports "3".
        for (short i = 0; i < maxRows; i++) {
            if (rowEdges[i + 1] > y && y >= rowEdges[i]) {
                // The listener gets a null cell and only the row number.
                listener.applyCell(null, rowLabel(i));
                if (colSelected) {
                    colSelected = false;
                }
                if (needsRefresh) {
                    needsRefresh = false;
                }
                rowSelected = true;
                return i;
            }
        }

        // A y past the last edge also returns 0, the same value as row 1.
        return 0;
    }

    /**
     * Begins dragging an image if the touch point is within one.
     * Returns true if an image drag was started.
     */
    final boolean startImageDrag(int x, int y) {
        // A null list means the sheet has no images.
        if (imageList == null) {
            return false;
        }
        // An active chart selection is ended first, so only one object is selected at a time.
        if (validationActive) {
            cancelValidation();
        }
        // autoScroll is switched off once an object drag is attempted and stays off.
        if (autoScroll) {
            autoScroll = false;
        }
        if (activeImage == null) {
            /* Find the image at the touch point */
            Iterator it = imageList.iterator();
            // The loop walks the images until one contains the point. Its bounds are edge indices
            // and the test includes the edges; running out of images returns false.
            BitmapRegion region;
            do {
                if (!it.hasNext()) {
                    return false;
                }
                region = (BitmapRegion) it.next();
            } while (colEdges[region.srcLeft] > x
                    || x > colEdges[region.srcRight]
                    || rowEdges[region.srcTop] > y
                    || y > rowEdges[region.srcBottom]);

            // The grabbed image leaves imageList while it is dragged. commitImage adds it back, or
            // discards it when it is dropped outside the sheet.
            activeImage = region;
            imageList.remove(region);
            // The drag starts from the image's current top-left edge, and the offset keeps the
            // touch point fixed relative to the image.
            dragX = colEdges[region.srcLeft];
            dragY = rowEdges[region.srcTop];
            imageSelected = true;
            dragOffsetX = (short) (x - colEdges[activeImage.srcLeft]);
            dragOffsetY = (short) (y - rowEdges[activeImage.srcTop]);

            // Blue marks a placement inside the sheet; moveImage switches to red when the image
            // moves off the sheet.
            if (selectionPaint == null) {
                initStrokePaint();
            } else {
                selectionPaint.setColor(Color.BLUE);
            }
            invalidate();
            return true;
        }

        /* An image is already selected: continue if the touch is inside it */
        if (colEdges[activeImage.srcLeft] < x
                && x < colEdges[activeImage.srcRight]
                && rowEdges[activeImage.srcTop] < y
                && y < rowEdges[activeImage.srcBottom]) {
            // Here the test is strict, so a touch exactly on the selected image's border does not
            // grab it again.
            if (selectionPaint == null) {
                initStrokePaint();
            } else {
                selectionPaint.setColor(Color.BLUE);
            }
            imageSelected = true;
            dragOffsetX = (short) (x - colEdges[activeImage.srcLeft]);
            dragOffsetY = (short) (y - rowEdges[activeImage.srcTop]);
            dragX = colEdges[activeImage.srcLeft];
            dragY = rowEdges[activeImage.srcTop];
            invalidate();
            return true;
        }

        // A touch outside an already selected image returns false and leaves that image selected.
        return false;
    }

    /**
     * Moves the selected image; the selection turns red while it lies outside the sheet.
     */
    final boolean moveImage(int x, int y) {
        // Moves are accepted only within a 20 px margin around the image's current box, so a touch
        // far away does not teleport the image.
        if (dragX - 20 <= x
                && x <= dragX + activeImage.bitmap.getWidth() + 20
                && dragY - 20 <= y
                && y <= dragY + activeImage.bitmap.getHeight() + 20) {
            if (!dragMoved) {
                dragMoved = true;
            }

            // The top-left follows the finger minus the grip offset. A touch at x = 350 with
            // offset 50 puts the image at x = 300.
            dragX = x - dragOffsetX;
            dragY = y - dragOffsetY;

            // At default widths, dragX = 300 with a 150 px bitmap gives left column
            // columnOfPixel(300) = 3 and right index columnEndPixel(450) = 5.
            activeImage.setBounds(
                    columnOfPixel(dragX),
                    columnEndPixel(dragX + activeImage.bitmap.getWidth()),
                    rowOfPixel(dragY),
                    rowOfPixel(dragY + activeImage.bitmap.getHeight()));

            // A negative corner means the image sticks out past the top or left; commitImage drops
            // it in that state.
            if (dragX >= 0 && dragY >= 0) {
                if (selectionPaint.getColor() == Color.RED) {
                    selectionPaint.setColor(Color.BLUE);
                }
            } else {
                selectionPaint.setColor(Color.RED);
            }

            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Returns the column index containing the given X pixel coordinate
     * (left edge exclusive).
     */
    short columnAtX(int x) {
        // The left edge is exclusive, so x = 200 belongs to column 1. A pixel on edge 0 or beyond
        // the last edge matches nothing and falls back to 0.
        for (short i = 0; i < maxCols; i++) {
            if (colEdges[i + 1] >= x && x > colEdges[i]) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Grabs one of the two selection handles if the touch is near it.
     */
    final boolean startResize(int x, int y) {
        // The top-left handle icon sits above and to the left of the selection corner. Its hit box
        // reaches iconSize + 20 px outward and 20 px inward.
        if (x > selLeftPx - iconSize - 20
                && x < selLeftPx + 20
                && y > selTopPx - iconSize - 20
                && y < selTopPx + 20) {
            // The stored corner is offset by iconSize so the icon stays under the finger;
            // updateSelectionRange adds iconSize back when it snaps.
            selLeftPx = x - iconSize;
            selTopPx = y - iconSize;
            dragStartHandle = true;
            invalidate();
            return true;
        }

        // The bottom-right handle sits below and to the right of the corner. Its box allows 50 px
        // inward vertically but 20 px inward horizontally.
        if (x > selRightPx - 20
                && x < selRightPx + iconSize + 20
                && y > selBottomPx - 50
                && y < selBottomPx + iconSize + 20) {
            selRightPx = x;
            selBottomPx = y;
            dragStartHandle = false;
            invalidate();
            return true;
        }

        return false;
    }

    /**
     * Returns the row index containing the given Y pixel coordinate
     * (top edge exclusive).
     */
    short rowAtY(int y) {
        for (short i = 0; i < maxRows; i++) {
            if (rowEdges[i + 1] >= y && y > rowEdges[i]) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Moves the grabbed selection handle to the given point.
     */
    final void setDragPoint(int x, int y) {
        // Unlike startResize, the top-left corner takes the raw point here.
        if (dragStartHandle) {
            selLeftPx = x;
            selTopPx = y;
        } else {
            selRightPx = x;
            selBottomPx = y;
        }
        invalidate();
    }

    /**
     * Returns the column index at the given X pixel, both edges inclusive.
     */
    final short columnContaining(int x) {
        // Both edges count, and the lowest index wins, so x = 200 (the edge between columns 1 and
        // 2) returns 1.
        for (short i = 0; i < maxCols; i++) {
            if (colEdges[i + 1] >= x && x >= colEdges[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Selects the cell at the given pixel coordinates. A second tap on a cell
     * with a list source opens the suggestion list.
     */
    final synchronized void selectCell(int x, int y) {
        int row = 0;
        // A tap at x or y of 0 or less changes nothing apart from the final redraw.
        if (x > 0 && y > 0) {
            // A tap first ends a whole-column, whole-row or range selection, clearing one flag per
            // tap. Only when none of these is active does it call simulateTap on the listener.
            if (colSelected) {
                colSelected = false;
            } else if (rowSelected) {
                rowSelected = false;
            } else if (needsRefresh) {
                needsRefresh = false;
            } else {
                listener.simulateTap();
            }

            // A pending image is dropped at its place and a chart selection is ended before the
            // new cell is chosen.
            if (imageSelected) {
                commitImage();
            }

            if (validationActive) {
                cancelValidation();
            }

            editMode = 2;

            if (activeMerge != null) {
                activeMerge = null;
            }

            /* Find column and row from pixel coords; an outside coordinate stays as it is */
            for (short col = 0; col < maxCols; col++) {
                // x is reused to hold the column. At default widths, x = 250 becomes 2.
                if (colEdges[col + 1] > x && x >= colEdges[col]) {
                    x = col;
                    break;
                }
            }

            while (true) {
                if (row >= maxRows) {
                    row = y;
                    break;
                }
                // Rows use the same half-open test as columns, with row counting from 0 as the
                // index.
                if (rowEdges[row + 1] > y && y >= rowEdges[row]) {
                    break;
                }
                row = (short) (row + 1);
            }

            /* Snap to the top-left cell of a merged region */
            if (mergedRanges != null) {
                // Merges have exclusive ends. A tap at column 2, row 2 inside a merge spanning
                // columns 1..3 and rows 1..3 moves to its anchor (1, 1) and selects that merge.
                // The first matching range wins.
                Iterator it = mergedRanges.iterator();
                while (it.hasNext()) {
                    CellRange2 range = (CellRange2) it.next();
                    if (range.startCol <= x
                            && x < range.endCol
                            && range.startRow <= row
                            && row < range.endRow) {
                        activeMerge = range;
                        x = range.startCol;
                        row = range.startRow;
                        break;
                    }
                }
            }

            // The list opens only on a second tap: the check compares with curCol and curRow
            // before they are updated. Its comment field names the defined range whose texts are
            // offered.
            if (cells[row][x] != null && cells[row][x].comment != null
                    && x == curCol && row == curRow) {
                inlineEditor = new SuggestionDialog(context,
                        collectRangeText(cells[row][x].comment),
                        new FirstCellEditListener(this));
                // The list is placed under the cell in screen terms: column left plus header,
                // minus the horizontal scroll and the frozen left edge. Vertically: row bottom
                // plus header, address label and toolbar, minus the row scroll. Width is the
                // column width and height four button scales.
                inlineEditor.showSized(
                        colEdges[x] + headerSize
                                - hScroll.getScrollX() - colEdges[frozenColLeft],
                        rowEdges[row + 1] - rowEdges[frozenRowTop] + headerSize
                                + ExcelEditorView.instance.cellAddressLabel.getHeight()
                                + ExcelEditorView.instance.toolbarHeight - rowScroller.getScrollY(),
                        colEdges[x + 1] - colEdges[x],
                        (int) MainOffice.instance.buttonScale * 4,
                        colEdges[x + 1] - colEdges[x]);
            }

            // Current and active cell are both updated, so renderCell and the editing setters work
            // on the tapped cell.
            activeColumn = curCol = (short) x;
            activeRow = curRow = (short) row;
            // The listener receives the cell, which may be null for an empty cell, and its label
            // such as "C3".
            listener.applyCell(cells[row][x], getIndex());
        }

        invalidate();
    }

    /**
     * Returns the row index at the given Y pixel, both edges inclusive.
     */
    final short rowContaining(int y) {
        // Both edges count and the lowest index wins, so y = 100 returns row 1.
        for (short i = 0; i < maxRows; i++) {
            if (rowEdges[i + 1] >= y && y >= rowEdges[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Moves the right edge of a column to the given position (at least headerSize wide)
     * and shifts all following column edges.
     */
    final void resizeColumn(int colIndex, int edge) {
        // colIndex is an edge index, as columnEdgeAt returns it: the right edge of column colIndex
        // - 1. It must be at least 1, because edge colIndex - 1 is read.
        int diff = edge - colEdges[colIndex];

        // The column never gets narrower than headerSize. With edges 100 and 200, headerSize 50
        // and a drag to 120, diff would be -80 and leave 20 px; it is clamped to -50, giving 50
        // px.
        if (colEdges[colIndex] - colEdges[colIndex - 1] + diff < headerSize) {
            diff = headerSize - colEdges[colIndex] + colEdges[colIndex - 1];
        }

        // Every later edge moves by the same diff, so all columns to the right keep their widths.
        for (int i = colIndex; i < maxCols + 1; i++) {
            colEdges[i] += diff;
        }

        // A resized column loses its default flag, so returning to 100 % zoom scales it instead of
        // resetting it to 100 px.
        colDefault[colIndex] = false;
        totalWidth = colEdges[maxCols] - colEdges[0];

        // An active freeze is reapplied so that the view sizes follow the new total width.
        // restoreSelection then moves the range rectangle onto the shifted edges.
        if (frozenColumns) {
            applyFrozenColumns(frozenColLeft, frozenColRight);
            if (needsRefresh) {
                restoreSelection();
            }
        } else if (frozenRows) {
            freezeRows(frozenRowTop, frozenRowBottom);
            if (needsRefresh) {
                restoreSelection();
            }
        } else if (frozenBoth) {
            freezeBoth(frozenRowTop, frozenRowBottom, frozenColLeft, frozenColRight);
            if (needsRefresh) {
                restoreSelection();
            }
        } else {
            // Without a freeze the header and grid views are resized directly to the new total
            // width.
            columnHeaderRow.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, headerSize));
            gridHolder.setLayoutParams(new FrameLayout.LayoutParams(totalWidth, totalHeight));
            gridHolder.setMinimumWidth(totalWidth);
            gridContent.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, totalHeight));
            gridContent.setMinimumWidth(totalWidth);
            if (needsRefresh) {
                restoreSelection();
            }
            Runtime.getRuntime().gc();
            ExcelEditorView.instance.invalidate();
        }

    }

    /**
     * Returns the index after the column containing the given X pixel,
     * searching from column 1; maxCols if none.
     */
    final short columnEndAt(int x) {
        // At default widths, x = 250 lies in column 2 and returns 3.
        for (short i = 1; i < maxCols; i++) {
            if (colEdges[i + 1] >= x && x >= colEdges[i]) {
                return (short) (i + 1);
            }
        }
        return maxCols;
    }

    /**
     * Moves the bottom edge of a row to the given position (at least headerSize high)
     * and shifts all following row edges.
     */
    final void resizeRow(int rowIndex, int edge) {
        // rowIndex is an edge index, as rowEdgeAt returns it, and must be at least 1.
        int diff = edge - rowEdges[rowIndex];

        // Rows never get lower than headerSize. With edges 50 and 100 and a drag to 70, diff would
        // leave 20 px; it is clamped to -0, giving the 50 px minimum.
        if (rowEdges[rowIndex] - rowEdges[rowIndex - 1] + diff < headerSize) {
            diff = headerSize - rowEdges[rowIndex] + rowEdges[rowIndex - 1];
        }

        // Later row edges all move by diff, keeping every row below at its height.
        for (int i = rowIndex; i < maxRows + 1; i++) {
            rowEdges[i] += diff;
        }

        // A resized row loses its default flag, so a return to 100 % scales it instead of
        // resetting it to 50 px.
        rowDefault[rowIndex] = false;
        totalHeight = rowEdges[maxRows] - rowEdges[0];

        if (frozenColumns) {
            applyFrozenColumns(frozenColLeft, frozenColRight);
            if (needsRefresh) {
                restoreSelection();
            }
        } else if (frozenRows) {
            freezeRows(frozenRowTop, frozenRowBottom);
            if (needsRefresh) {
                restoreSelection();
            }
        } else if (frozenBoth) {
            freezeBoth(frozenRowTop, frozenRowBottom, frozenColLeft, frozenColRight);
            if (needsRefresh) {
                restoreSelection();
            }
        } else {
            // Without a freeze the row-header column and grid are resized directly to the new
            // total height.
            setMinimumHeight(totalHeight);
            rowHeaderColumn.setLayoutParams(new FrameLayout.LayoutParams(totalWidth, totalHeight));
            rowHeaderColumn.setMinimumHeight(totalHeight);
            gridHolder.setLayoutParams(new FrameLayout.LayoutParams(totalWidth, totalHeight));
            gridHolder.setMinimumHeight(totalHeight);
            gridContent.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, totalHeight));
            gridContent.setMinimumHeight(totalHeight);
            if (needsRefresh) {
                restoreSelection();
            }
            Runtime.getRuntime().gc();
        }

    }

    /**
     * Returns the index after the row containing the given Y pixel,
     * searching from row 1; maxRows if none.
     */
    final short rowEndAt(int y) {
        // At default heights, y = 120 lies in row 2 and returns 3.
        for (short i = 1; i < maxRows; i++) {
            if (rowEdges[i + 1] >= y && y >= rowEdges[i]) {
                return (short) (i + 1);
            }
        }
        return maxRows;
    }

    /**
     * Sorts the selected columns of one row ascending by cell text (selection sort,
     * empty cells last).
     */
    private void sortRowAsc(int row) {
        // Selection sort over the selected columns of one row: each position i takes the smallest
        // non-empty text among positions i and later.
        for (int i = selStartCol; i < selEndCol; i++) {
            ShapeStyle pivot = cells[row][i];
            int minCol = i;

            for (int j = i + 1; j < selEndCol; j++) {
                // A candidate wins if it has text and the current pivot is empty or compares
                // greater. compareTo orders by code units, so "B" sorts before "a" and "10" before
                // "9". Example: ["b", null, "a"] becomes ["a", null, "b"] and then ["a", "b",
                // null].
                if (cells[row][j] != null
                        && cells[row][j].text != null
                        && cells[row][j].text.length() != 0
                        && (pivot == null
                        || pivot.text == null
                        || pivot.text.length() == 0
                        || pivot.text.toString().compareTo(cells[row][j].text.toString()) > 0)) {
                    pivot = cells[row][j];
                    minCol = j;
                }
            }

            // Swaps the two cells. Each moved ShapeStyle's width field is set to its new column
            // index, the same value it was constructed with. The workbook is written afterwards by
            // sortSelection through storeRange.
            cells[row][minCol] = cells[row][i];
            if (cells[row][minCol] != null) {
                cells[row][minCol].width = (short) minCol;
            }
            cells[row][i] = pivot;
            if (cells[row][i] != null) {
                cells[row][i].width = (short) i;
            }
        }
    }

    /**
     * Sorts the selected columns of one row descending by cell text (selection sort,
     * empty cells last).
     */
    private void sortRowDesc(int row) {
        // Same selection sort, but each position takes the largest non-empty text, so empty cells
        // still end up last.
        for (int i = selStartCol; i < selEndCol; i++) {
            ShapeStyle pivot = cells[row][i];
            int maxCol = i;

            for (int j = i + 1; j < selEndCol; j++) {
                if (cells[row][j] != null
                        && cells[row][j].text != null
                        && cells[row][j].text.length() != 0
                        && (pivot == null
                        || pivot.text == null
                        || pivot.text.length() == 0
                        || pivot.text.toString().compareTo(cells[row][j].text.toString()) < 0)) {
                    pivot = cells[row][j];
                    maxCol = j;
                }
            }

            cells[row][maxCol] = cells[row][i];
            if (cells[row][maxCol] != null) {
                cells[row][maxCol].width = (short) maxCol;
            }
            cells[row][i] = pivot;
            if (cells[row][i] != null) {
                cells[row][i].width = (short) i;
            }
        }
    }

    /**
     * Initializes the blue dashed stroke paint used for selection borders.
     */
    private void initStrokePaint() {
        // selectionPaint is a paint of its own because image and chart drags switch its colour
        // between blue and red.
        selectionPaint = new Paint();
        selectionPaint.setColor(Color.BLUE);
        selectionPaint.setPathEffect(new DashPathEffect(new float[]{10f, 10f}, 0f));
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(5f);
    }

    /**
     * Drops the selected image at its current position; an image dropped
     * outside the sheet is discarded.
     */
    private void commitImage() {
        // A corner at or inside the origin keeps the image. Its bounds are snapped to the columns
        // and rows under its corners, so dragX = 300 with a 150 px bitmap gives columns 3 to 4 at
        // default widths, and it goes back into the list.
        if (dragX >= 0 && dragY >= 0) {
            activeImage.setBounds(
                    columnOfPixel(dragX),
                    columnOfPixel(dragX + activeImage.bitmap.getWidth()),
                    rowOfPixel(dragY),
                    rowOfPixel(dragY + activeImage.bitmap.getHeight()));
            imageList.add(activeImage);
            imageSelected = false;
            activeImage = null;
        } else {
            // Outside the sheet the image is discarded. If no other image is left, the list
            // becomes null, which startImageDrag reads as no images.
            if (imageList.size() == 0) {
                imageList = null;
            }
            try {
                // The discarded bitmap is recycled, so it must not be in use anywhere else.
                activeImage.bitmap.recycle();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            activeImage.bitmap = null;
            activeImage = null;
            imageSelected = false;
        }
    }

    /**
     * Deselects the active chart; one dropped outside the sheet (red selection) is removed.
     */
    private void cancelValidation() {
        validationActive = false;

        // Red means the chart was left outside the sheet, so it is removed and released. Removing
        // the last chart sets the list to null.
        if (selectionPaint.getColor() == Color.RED) {
            if (validations.size() == 1) {
                validations.remove(activeValidation);
                validations = null;
            } else {
                validations.remove(activeValidation);
            }
            activeValidation.release();
            activeValidation = null;
        } else {
            activeValidation = null;
            invalidate();
        }
    }

    /**
     * Snaps the dragged range selection to cell boundaries (respecting freeze
     * panes and merged ranges) and reports the selected range.
     */
    final void updateSelectionRange() {
        if (frozenColumns) {
            // The range is kept on one side of the frozen edge. With the frozen end at 200 px, a
            // range from 150 to 350 px has its left side moved to 200.
            if (selLeftPx < colEdges[frozenColRight] && selRightPx > colEdges[frozenColRight]) {
                selLeftPx = colEdges[frozenColRight];
            } else if (selRightPx < colEdges[frozenColRight] && selLeftPx > colEdges[frozenColRight]) {
                selRightPx = colEdges[frozenColRight];
            }
        } else if (frozenRows) {
            if (selTopPx < rowEdges[frozenRowBottom] && selBottomPx > rowEdges[frozenRowBottom]) {
                selTopPx = rowEdges[frozenRowBottom];
            } else if (selBottomPx < rowEdges[frozenRowBottom] && selTopPx > rowEdges[frozenRowBottom]) {
                selBottomPx = rowEdges[frozenRowBottom];
            }
        } else if (frozenBoth) {
            if (selLeftPx < colEdges[frozenColRight] && selRightPx > colEdges[frozenColRight]) {
                selLeftPx = colEdges[frozenColRight];
            } else if (selRightPx < colEdges[frozenColRight] && selLeftPx > colEdges[frozenColRight]) {
                selRightPx = colEdges[frozenColRight];
            }
            if (selTopPx < rowEdges[frozenRowBottom] && selBottomPx > rowEdges[frozenRowBottom]) {
                selTopPx = rowEdges[frozenRowBottom];
            } else if (selBottomPx < rowEdges[frozenRowBottom] && selTopPx > rowEdges[frozenRowBottom]) {
                selBottomPx = rowEdges[frozenRowBottom];
            }
        }

        if (dragStartHandle) {
            // iconSize is added back because the top-left corner was stored offset by the handle
            // icon. The left-exclusive columnAtX then gives the column under the handle point.
            selStartCol = columnAtX(selLeftPx + iconSize);
            selStartRow = rowAtY(selTopPx + iconSize);

            if (mergedRanges != null) {
                Iterator it = mergedRanges.iterator();
                while (it.hasNext()) {
                    CellRange2 range = (CellRange2) it.next();
                    // A start inside a merge moves to the merge's anchor. Every range is checked,
                    // so the last one that matches decides.
                    if (range.startCol <= selStartCol
                            && selStartCol < range.endCol
                            && range.startRow <= selStartRow
                            && selStartRow < range.endRow) {
                        selStartCol = range.startCol;
                        selStartRow = range.startRow;
                    }
                }
            }

            // The start pixels snap to the chosen cell's top-left edges.
            selLeftPx = colEdges[selStartCol];
            selTopPx = rowEdges[selStartRow];
        } else {
            // The end is exclusive: at default widths, selRightPx = 350 gives column 3 and end 4,
            // and the right edge snaps to 400 px.
            selEndCol = columnAtX(selRightPx) + 1;
            selEndRow = rowAtY(selBottomPx) + 1;

            if (mergedRanges != null) {
                Iterator it = mergedRanges.iterator();
                while (it.hasNext()) {
                    CellRange2 range = (CellRange2) it.next();
                    // Only an end strictly inside a merge is pushed out to that merge's far
                    // corner.
                    if (range.startCol < selEndCol
                            && selEndCol < range.endCol
                            && range.startRow < selEndRow
                            && selEndRow < range.endRow) {
                        selEndCol = range.endCol;
                        selEndRow = range.endRow;
                    }
                }
            }

            selRightPx = colEdges[selEndCol];
            selBottomPx = rowEdges[selEndRow];
        }

        // If a handle was dragged past the opposite corner, the pixels are swapped and the indices
        // rebuilt from the edges. Left 400 and right 200 become 200..400, with start
        // columnAtX(200) + 1 = 2 and end columnAtX(400) + 1 = 4.
        if (selLeftPx > selRightPx || selTopPx > selBottomPx) {
            if (selLeftPx > selRightPx && selTopPx > selBottomPx) {
                int tmp = selLeftPx;
                selLeftPx = selRightPx;
                selRightPx = tmp;
                tmp = selTopPx;
                selTopPx = selBottomPx;
                selBottomPx = tmp;
                selStartCol = columnAtX(selLeftPx) + 1;
                selStartRow = rowAtY(selTopPx) + 1;
                selEndCol = columnAtX(selRightPx) + 1;
                selEndRow = rowAtY(selBottomPx) + 1;
            } else if (selLeftPx > selRightPx) {
                int tmp = selLeftPx;
                selLeftPx = selRightPx;
                selRightPx = tmp;
                selStartCol = columnAtX(selLeftPx) + 1;
                selEndCol = columnAtX(selRightPx) + 1;
            } else {
                int tmp = selTopPx;
                selTopPx = selBottomPx;
                selBottomPx = tmp;
                selEndRow = rowAtY(selBottomPx) + 1;
                selStartRow = rowAtY(selTopPx) + 1;
            }
        }

        String curLabel;
        // One cell is labelled like "C4"; a range like "C4 - E6", with the end shown inclusively.
        if (selStartCol == selEndCol - 1 && selStartRow == selEndRow - 1) {
            curCol = (short) selStartCol;
            curRow = (short) selStartRow;
            curLabel = columnLabel(curCol) + rowLabel(curRow);
        } else {
            curCol = (short) selStartCol;
            curRow = (short) selStartRow;
            curLabel = columnLabel(curCol) + rowLabel(curRow)
                    + " - " + columnLabel(selEndCol - 1) + rowLabel(selEndRow - 1);
        }
        // The listener gets the range's top-left cell, which may be null.
        listener.applyCell(cells[selStartRow][selStartCol], curLabel);
        selectionPending = false;
        invalidate();
    }

    /**
     * Recomputes the selection rectangle in pixels from the selected cell range.
     */
    private void restoreSelection() {
        // Used after column or row edges move (resize, zoom), so the drawn range follows the same
        // cells.
        selLeftPx = colEdges[selStartCol];
        selRightPx = colEdges[selEndCol];
        selTopPx = rowEdges[selStartRow];
        selBottomPx = rowEdges[selEndRow];
        invalidate();
    }

    /**
     * Renders the active cell (or the merged region it starts) into a bitmap:
     * background, fill pattern, formatted text, borders and the hyperlink,
     * comment and list icons.
     */
    final synchronized Bitmap renderCell() {
        // Counter shared by the patterns that loop with for (; i < ...); it starts at 0 on each
        // call.
        int i = 0;
        try {
            // The previous render's bitmap is recycled; on the first call this throws on null and
            // the exception is swallowed.
            cellBitmap.recycle();
            cellBitmap = null;
        } catch (Throwable ignored) {
        }

        if (mergedRanges != null) {
            boolean foundMerge = false;
            Iterator it = mergedRanges.iterator();
            while (it.hasNext()) {
                CellRange2 range = (CellRange2) it.next();
                // A merge anchored at the active cell makes the bitmap cover the whole merge:
                // columns 1..3 at default widths give 200 px. All ranges are scanned, so the last
                // match sets the size.
                if (activeColumn == range.startCol && activeRow == range.startRow) {
                    cellBitmap = Bitmap.createBitmap(
                            colEdges[range.endCol] - colEdges[range.startCol],
                            rowEdges[range.endRow] - rowEdges[range.startRow],
                            Bitmap.Config.ARGB_8888);
                    foundMerge = true;
                }
            }

            if (!foundMerge) {
                cellBitmap = Bitmap.createBitmap(
                        colEdges[activeColumn + 1] - colEdges[activeColumn],
                        rowEdges[activeRow + 1] - rowEdges[activeRow],
                        Bitmap.Config.ARGB_8888);
            }
        } else {
            // ARGB_8888 keeps transparency, so an empty cell returns a fully transparent bitmap.
            cellBitmap = Bitmap.createBitmap(
                    colEdges[activeColumn + 1] - colEdges[activeColumn],
                    rowEdges[activeRow + 1] - rowEdges[activeRow],
                    Bitmap.Config.ARGB_8888);
        }

        cellCanvas.setBitmap(cellBitmap);
        // The saved state lets restore undo the clip, translation and scaling before borders and
        // icons are drawn.
        cellCanvas.save();

        try {
            /* ---- Cell background fill ---- */
            if (cells[activeRow][activeColumn] != null) {
                // strokeColor is the cell's background colour. A white background without a solid
                // pattern is clipped 2 px in, leaving a transparent frame around the fill.
                if (cells[activeRow][activeColumn].strokeColor == Color.WHITE
                        && cells[activeRow][activeColumn].rotation != 1) {
                    cellCanvas.clipRect(2, 2, cellBitmap.getWidth() - 2,
                            cellBitmap.getHeight() - 2);
                }

                cellCanvas.drawColor(cells[activeRow][activeColumn].strokeColor);

                /* ---- Fill patterns: 1 = solid, the others are line/hatch variants ---- */
                if (cells[activeRow][activeColumn].rotation != 0) {
                    // The field rotation holds the fill pattern: 0 for none and 1 for a solid fill
                    // in fillColor. Other values are set up in fillPaint by applyDashStyle and
                    // drawn below.
                    if (cells[activeRow][activeColumn].rotation == 1) {
                        cellCanvas.drawColor(cells[activeRow][activeColumn].fillColor);
                    } else {
                        ShapeStyle.applyDashStyle(
                                cells[activeRow][activeColumn].rotation,
                                cells[activeRow][activeColumn].fillColor, fillPaint);
                        switch (cells[activeRow][activeColumn].rotation) {
                            case 1:
                                cellCanvas.drawColor(fillPaint.getColor());
                                break;

                            case 2:
                                // A line on every pixel row, with even rows starting 1 px in.
                                for (int line = 0; line < cellBitmap.getHeight(); line++) {
                                    cellCanvas.drawLine(line % 2 == 0 ? 1 : 0, line,
                                            cellBitmap.getWidth(), line, fillPaint);
                                }
                                break;

                            case 3:
                                for (int line = 0; line < cellBitmap.getHeight(); line++) {
                                    cellCanvas.drawLine(line % 2 == 0 ? 1 : 0, line,
                                            cellBitmap.getWidth(), line, fillPaint);
                                }
                                break;

                            case 4:
                                // Uses the shared counter i; even rows start 1.5 px in.
                                for (; i < cellBitmap.getHeight(); i++) {
                                    cellCanvas.drawLine(i % 2 == 0 ? 1.5f : 0f, i,
                                            cellBitmap.getWidth(), i, fillPaint);
                                }
                                break;

                            case 5: /* horizontal lines */
                                for (; i < cellBitmap.getHeight(); i += 5) {
                                    cellCanvas.drawLine(0f, i, cellBitmap.getWidth(), i, fillPaint);
                                }
                                break;

                            case 6: /* vertical lines */
                                for (; i < cellBitmap.getWidth(); i += 5) {
                                    cellCanvas.drawLine(i, 0f, i, cellBitmap.getHeight(), fillPaint);
                                }
                                break;

                            case 7:
                                // Slanted lines from (offset, 0) to (offset + 30, height). They
                                // start 30 px before and end 30 px after the bitmap so the corners
                                // are covered. Anti-aliasing is switched off only afterwards, so
                                // it affects later uses of fillPaint.
                                for (int offset = -30; offset < cellBitmap.getWidth() + 30;
                                     offset += 5) {
                                    cellCanvas.drawLine(offset, 0f,
                                            offset + 30, cellBitmap.getHeight(), fillPaint);
                                }
                                fillPaint.setAntiAlias(false);
                                break;

                            case 8:
                                for (int offset = -30; offset < cellBitmap.getWidth() + 30;
                                     offset += 5) {
                                    cellCanvas.drawLine(offset, 0f,
                                            offset - 30, cellBitmap.getHeight(), fillPaint);
                                }
                                fillPaint.setAntiAlias(false);
                                break;

                            case 9:
                                // Every third row starting at row 1; even rows among them are
                                // indented 3 px.
                                for (int line = 1; line < cellBitmap.getHeight(); line += 3) {
                                    cellCanvas.drawLine(line % 2 == 0 ? 3 : 0, line,
                                            cellBitmap.getWidth(), line, fillPaint);
                                }
                                break;

                            case 10:
                                for (int line = 1; line < cellBitmap.getHeight(); line += 3) {
                                    cellCanvas.drawLine(line % 2 == 0 ? 5 : 0, line,
                                            cellBitmap.getWidth(), line, fillPaint);
                                }
                                break;

                            case 11: /* horizontal */
                                for (; i < cellBitmap.getHeight(); i += 3) {
                                    cellCanvas.drawLine(0f, i, cellBitmap.getWidth(), i, fillPaint);
                                }
                                break;

                            case 12: /* vertical */
                                for (; i < cellBitmap.getWidth(); i += 5) {
                                    cellCanvas.drawLine(i, 0f, i, cellBitmap.getHeight(), fillPaint);
                                }
                                break;

                            case 13:
                                for (int offset = -30; offset < cellBitmap.getWidth() + 30;
                                     offset += 5) {
                                    cellCanvas.drawLine(offset, 0f,
                                            offset + 30, cellBitmap.getHeight(), fillPaint);
                                }
                                fillPaint.setAntiAlias(false);
                                break;

                            case 14:
                                for (int offset = -30; offset < cellBitmap.getWidth() + 30;
                                     offset += 5) {
                                    cellCanvas.drawLine(offset, 0f,
                                            offset - 30, cellBitmap.getHeight(), fillPaint);
                                }
                                fillPaint.setAntiAlias(false);
                                break;

                            case 15: /* grid lines */
                                // A 5 px grid: vertical lines use their own counter and horizontal
                                // lines use the shared counter i.
                                for (int line = 0; line < cellBitmap.getWidth(); line += 5) {
                                    cellCanvas.drawLine(line, 0f, line, cellBitmap.getHeight(), fillPaint);
                                }
                                for (; i < cellBitmap.getHeight(); i += 5) {
                                    cellCanvas.drawLine(0f, i, cellBitmap.getWidth(), i, fillPaint);
                                }
                                break;

                            case 17:
                                for (int line = 0; line < cellBitmap.getHeight(); line += 5) {
                                    cellCanvas.drawLine(line % 2 == 0 ? 3 : 0, line,
                                            cellBitmap.getWidth(), line, fillPaint);
                                }
                                break;

                            case 18:
                                for (int line = 1; line < cellBitmap.getHeight(); line += 3) {
                                    cellCanvas.drawLine(line % 2 == 0 ? 2 : 0, line,
                                            cellBitmap.getWidth(), line, fillPaint);
                                }
                                break;

                            default: /* pattern 16 and unknown patterns: no fill */
                                break;
                        }
                    }
                }

                /* ---- Cell text (format 49 is plain text, drawn without styling) ---- */
                if (cells[activeRow][activeColumn].text != null) {
                    // textBuilder is reused, so both its text and its old spans are cleared before
                    // the cell text is appended. textLength is taken once and used for every span
                    // range.
                    if (cells[activeRow][activeColumn].textMode != 49) {
                        textBuilder.clear();
                        textBuilder.clearSpans();
                        textBuilder.append(cells[activeRow][activeColumn].text);
                        textLength = (short) textBuilder.length();

                        // Styles follow the field values used here: hidden adds italic, closed
                        // strikethrough, locked underline and, further down, filled adds bold.
                        if (cells[activeRow][activeColumn].hidden) {
                            textBuilder.setSpan(italicSpan, 0, textLength,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        if (cells[activeRow][activeColumn].closed) {
                            textBuilder.setSpan(strikeSpan, 0, textLength,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        if (cells[activeRow][activeColumn].locked) {
                            textBuilder.setSpan(underlineSpan, 0, textLength,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }

                        try {
                            // note holds the font name, and "Default" keeps the paint's font. A
                            // typeface span is made once per name from name + ".ttf"; any failure
                            // is swallowed and the text falls back to the default font.
                            if (cells[activeRow][activeColumn].note != null
                                    && !cells[activeRow][activeColumn].note.equals("Default")) {
                                if (!fontSpanCache.containsKey(
                                        cells[activeRow][activeColumn].note)) {
                                    fontSpanCache.put(
                                            cells[activeRow][activeColumn].note,
                                            new typeFaceSpan(
                                                    cells[activeRow][activeColumn].note + ".ttf"));
                                }
                                textBuilder.setSpan(
                                        fontSpanCache.get(cells[activeRow][activeColumn].note),
                                        0, textLength,
                                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                        } catch (Throwable ignored) {
                        }

                        // Black is the paint's own colour, so a colour span is added only for
                        // other colours.
                        if (cells[activeRow][activeColumn].color != Color.BLACK) {
                            if (!colorSpanCache.containsKey(
                                    cells[activeRow][activeColumn].color)) {
                                colorSpanCache.put(
                                        cells[activeRow][activeColumn].color,
                                        new ForegroundColorSpan(
                                                cells[activeRow][activeColumn].color));
                            }
                            textBuilder.setSpan(
                                    colorSpanCache.get(cells[activeRow][activeColumn].color),
                                    0, textLength,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }

                        // 22 is cellTextPaint's base size; other sizes get an absolute size span
                        // cached per value.
                        if (cells[activeRow][activeColumn].fontSize != 22) {
                            if (!sizeSpanCache.containsKey(
                                    cells[activeRow][activeColumn].fontSize)) {
                                sizeSpanCache.put(
                                        cells[activeRow][activeColumn].fontSize,
                                        new AbsoluteSizeSpan(
                                                cells[activeRow][activeColumn].fontSize));
                            }
                            textBuilder.setSpan(
                                    sizeSpanCache.get(cells[activeRow][activeColumn].fontSize),
                                    0, textLength,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }

                        if (cells[activeRow][activeColumn].filled) {
                            textBuilder.setSpan(boldSpan, 0, textLength,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }

                        // The layout is 10 px narrower than the bitmap, matching the 5 px left
                        // shift applied before drawing.
                        textLayout = new StaticLayout(textBuilder,
                                cellTextPaint,
                                cellBitmap.getWidth() - 10,
                                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
                    } else {
                        // Format 49 draws the raw text with no spans at all.
                        textLayout = new StaticLayout(
                                cells[activeRow][activeColumn].text,
                                cellTextPaint,
                                cellBitmap.getWidth() - 10,
                                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
                    }

                    if (cells[activeRow][activeColumn].lineType != 0
                            && cells[activeRow][activeColumn].lineType != 1
                            && cells[activeRow][activeColumn].lineType != 5) {
                        textBuilder.setSpan(
                                cells[activeRow][activeColumn].lineType == 2
                                        ? alignCenterSpan : alignRightSpan,
                                0, textLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    if (cells[activeRow][activeColumn].alignment != 0) {
                        if (!indentSpanCache.containsKey(
                                cells[activeRow][activeColumn].alignment)) {
                            indentSpanCache.put(
                                    cells[activeRow][activeColumn].alignment,
                                    new LeadingMarginSpan.Standard(
                                            cells[activeRow][activeColumn].alignment * 5));
                        }
                        textBuilder.setSpan(
                                indentSpanCache.get(cells[activeRow][activeColumn].alignment),
                                0, textLength,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    /* Vertical alignment offset */
                    cellCanvas.translate(5f, 0f);
                    // lineWidth picks the vertical position: 1 centres, 2 or 3 puts the text at
                    // the bottom, and other values leave it at the top. With a 50 px bitmap, 20 px
                    // of text and zoom 1, centring moves down 15 px and bottom placement 25 px.
                    if (cells[activeRow][activeColumn].lineWidth != 2
                            && cells[activeRow][activeColumn].lineWidth != 3) {
                        if (cells[activeRow][activeColumn].lineWidth == 1) {
                            cellCanvas.translate(0f,
                                    cellBitmap.getHeight() / 2
                                            - textLayout.getHeight() / 2 * zoomScale);
                        }
                    } else {
                        cellCanvas.translate(0f,
                                cellBitmap.getHeight() - textLayout.getHeight() < 0
                                        ? 5f * zoomScale
                                        : cellBitmap.getHeight() - (textLayout.getHeight() + 5) * zoomScale);
                    }

                    // Scaling after the translation keeps the offsets in bitmap pixels while the
                    // text itself grows with the zoom.
                    cellCanvas.scale(zoomScale, zoomScale);
                    textLayout.draw(cellCanvas);
                }

                // Restore undoes clip, shift and scale, so borders and icons cover the full
                // unscaled bitmap.
                cellCanvas.restore();

                /* ---- Borders ---- */
                if (cells[activeRow][activeColumn].vertices != null) {
                    // vertices maps an edge key to a Point whose x is the line style and y the
                    // colour. applyLineStyle loads both into strokePaint. Lines are inset by half
                    // the stroke width so they stay inside the bitmap, and key 5 draws all four
                    // sides as a rectangle.
                    for (Short key : (Set<Short>) cells[activeRow][activeColumn].vertices.keySet()) {
                        short edge = key;
                        ShapeStyle.applyLineStyle(
                                (short) ((Point) cells[activeRow][activeColumn].vertices.get(edge)).x,
                                ((Point) cells[activeRow][activeColumn].vertices.get(edge)).y,
                                strokePaint);
                        switch (edge) {
                            case 1: /* left */
                                cellCanvas.drawLine(
                                        strokePaint.getStrokeWidth() / 2f, 0f,
                                        strokePaint.getStrokeWidth() / 2f,
                                        cellBitmap.getHeight(), strokePaint);
                                break;
                            case 2: /* top */
                                cellCanvas.drawLine(0f,
                                        strokePaint.getStrokeWidth() / 2f,
                                        cellBitmap.getWidth(),
                                        strokePaint.getStrokeWidth() / 2f, strokePaint);
                                break;
                            case 3: /* right */
                                cellCanvas.drawLine(
                                        cellBitmap.getWidth() - strokePaint.getStrokeWidth() / 2f,
                                        0f,
                                        cellBitmap.getWidth() - strokePaint.getStrokeWidth() / 2f,
                                        cellBitmap.getHeight(), strokePaint);
                                break;
                            case 4: /* bottom */
                                cellCanvas.drawLine(0f,
                                        cellBitmap.getHeight() - strokePaint.getStrokeWidth() / 2f,
                                        cellBitmap.getWidth(),
                                        cellBitmap.getHeight() - strokePaint.getStrokeWidth() / 2f,
                                        strokePaint);
                                break;
                            case 5: /* all four */
                                cellCanvas.drawRect(
                                        strokePaint.getStrokeWidth() / 2f,
                                        strokePaint.getStrokeWidth() / 2f,
                                        cellBitmap.getWidth() - strokePaint.getStrokeWidth() / 2f,
                                        cellBitmap.getHeight() - strokePaint.getStrokeWidth() / 2f,
                                        strokePaint);
                                break;
                            default:
                                break;
                        }
                    }
                }

                /* ---- Hyperlink icon ---- */
                if (cells[activeRow][activeColumn].fontName != null) {
                    // fontName holds the cell's hyperlink, as setUrl stores it. The icon is
                    // decoded on first use and kept, then drawn 5 px from the top-left corner.
                    if (hyperlinkIcon == null) {
                        hyperlinkIcon = BitmapFactory.decodeResource(
                                context.getResources(), sibling.Office.pro.R.raw.xlshype);
                    }
                    cellCanvas.drawBitmap(hyperlinkIcon, 5f, 5f, selectionPaint);
                }

                /* ---- Comment icon (arrowType -1 means no comment) ---- */
                if (cells[activeRow][activeColumn].arrowType != -1) {
                    // Decoded once, drawn 5 px inside the top-right corner.
                    if (commentIcon == null) {
                        commentIcon = BitmapFactory.decodeResource(
                                context.getResources(),
                                sibling.Office.pro.R.raw.xlscommentsmall);
                    }
                    cellCanvas.drawBitmap(commentIcon,
                            cellBitmap.getWidth() - commentIcon.getWidth() - 5,
                            5f, selectionPaint);
                }

                /* ---- List source icon ---- */
                if (cells[activeRow][activeColumn].comment != null) {
                    // comment names the defined range that feeds the suggestion list. The icon
                    // sits 5 px inside the bottom-right corner.
                    if (listRefIcon == null) {
                        listRefIcon = BitmapFactory.decodeResource(
                                context.getResources(), sibling.Office.pro.R.raw.xlslistref);
                    }
                    cellCanvas.drawBitmap(listRefIcon,
                            cellBitmap.getWidth() - listRefIcon.getWidth() - 5,
                            cellBitmap.getHeight() - listRefIcon.getHeight() - 5,
                            selectionPaint);
                }
            }
        } catch (Throwable e) {
            // Any drawing failure is logged and the partly drawn bitmap is still returned.
            e.printStackTrace();
        }
        return cellBitmap;
    }

    /**
     * Merges the selected cell range into a single merged region.
     * Removes all cells of the range except the top-left one.
     */
    final void mergeCells() {
        // The list of merges is created on first use.
        if (mergedRanges == null) {
            mergedRanges = new ArrayList();
        }

        // Ends are exclusive, as in the selection. Only the top-left cell keeps its ShapeStyle; the
        // rest are disposed and set to null, and their data is lost.
        mergedRanges.add(new CellRange2(
                (short) selStartCol, (short) selStartRow,
                (short) selEndCol, (short) selEndRow,
                false, false));

        invalidate();

        // Selecting columns 1..3 and rows 1..3 clears cells (1,2), (2,1) and (2,2) but keeps
        // (1,1). Workbook cells are not touched here.
        for (short i = (short) selStartRow; i < selEndRow; i++) {
            for (short j = (short) selStartCol; j < selEndCol; j++) {
                if ((i != selStartRow || j != selStartCol)
                        && cells[i][j] != null) {
                    cells[i][j].clearContent();
                    cells[i][j] = null;
                }
            }
        }
    }

    /**
     * Sorts the selected rows of the first selected column ascending by cell text.
     */
    private void sortColumnAsc() {
        // Selection sort down the first selected column only; other selected columns are left in
        // place.
        for (int i = selStartRow; i < selEndRow; i++) {
            ShapeStyle pivot = cells[i][selStartCol];
            int minRow = i;

            for (int j = i + 1; j < selEndRow; j++) {
                // Same test as the row sort: empty cells sink, and texts compare by code units, so
                // "Z" sorts before "a".
                if (cells[j][selStartCol] != null
                        && cells[j][selStartCol].text != null
                        && cells[j][selStartCol].text.length() != 0
                        && (pivot == null
                        || pivot.text == null
                        || pivot.text.length() == 0
                        || pivot.text.toString().compareTo(cells[j][selStartCol].text.toString()) > 0)) {
                    pivot = cells[j][selStartCol];
                    minRow = j;
                }
            }

            // Swaps the two rows. Each moved ShapeStyle's height field is set to its new row
            // index, the value it was constructed with.
            cells[minRow][selStartCol] = cells[i][selStartCol];
            if (cells[minRow][selStartCol] != null) {
                cells[minRow][selStartCol].height = (short) minRow;
            }
            cells[i][selStartCol] = pivot;
            if (cells[i][selStartCol] != null) {
                cells[i][selStartCol].height = (short) i;
            }
        }
    }

    /**
     * Sorts the selected rows of the first selected column descending by cell text.
     */
    private void sortColumnDesc() {
        // Descending variant of the column sort; empty cells still end up at the bottom.
        for (int i = selStartRow; i < selEndRow; i++) {
            ShapeStyle pivot = cells[i][selStartCol];
            int maxRow = i;

            for (int j = i + 1; j < selEndRow; j++) {
                if (cells[j][selStartCol] != null
                        && cells[j][selStartCol].text != null
                        && cells[j][selStartCol].text.length() != 0
                        && (pivot == null
                        || pivot.text == null
                        || pivot.text.length() == 0
                        || pivot.text.toString().compareTo(cells[j][selStartCol].text.toString()) < 0)) {
                    pivot = cells[j][selStartCol];
                    maxRow = j;
                }
            }

            cells[maxRow][selStartCol] = cells[i][selStartCol];
            if (cells[maxRow][selStartCol] != null) {
                cells[maxRow][selStartCol].height = (short) maxRow;
            }
            cells[i][selStartCol] = pivot;
            if (cells[i][selStartCol] != null) {
                cells[i][selStartCol].height = (short) i;
            }
        }
    }

    /**
     * Converts a pixel X coordinate to a column index (left edge inclusive).
     */
    protected short columnOfPixel(int x) {
        // The left edge is inclusive, so x = 200 is column 2. A negative x or one past the last
        // edge falls back to 0.
        for (short i = 0; i < maxCols; i++) {
            if (colEdges[i + 1] > x && x >= colEdges[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Moves the selection one cell down, opening the suggestion list if
     * the new cell has a list source.
     */
    protected synchronized void moveSelectionNext() {
        // Unlike selectCell, this always calls simulateTap on the listener.
        listener.simulateTap();

        // Ends a whole-column or whole-row selection and then any range selection, before moving
        // on.
        if (colSelected) {
            colSelected = false;
        } else if (rowSelected) {
            rowSelected = false;
        }

        if (needsRefresh) {
            needsRefresh = false;
        }

        if (imageSelected) {
            commitImage();
        }

        if (validationActive) {
            cancelValidation();
        }

        editMode = 2;
        if (activeMerge != null) {
            activeMerge = null;
        }

        // The move goes one row down in the same column.
        short newCol = curCol;
        activeColumn = newCol;
        short newRow = (short) (curRow + 1);
        curRow = newRow;
        activeRow = newRow;

        if (mergedRanges != null) {
            Iterator it = mergedRanges.iterator();
            while (it.hasNext()) {
                CellRange2 range = (CellRange2) it.next();
                // With a merge over rows 2..4 of column 0, moving from row 1 lands on row 2, the
                // anchor, and selects the merge. Moving from row 2 lands inside at row 3 and jumps
                // to row 4. The search restarts there, so a merge stacked directly below is
                // checked too.
                if (range.startCol <= newCol
                        && newCol < range.endCol
                        && range.startRow <= newRow
                        && newRow < range.endRow) {
                    if (range.startRow < newRow) {
                        // The move starts inside this merge, so it goes on to the row below it.
                        activeRow = curRow = newRow = range.endRow;
                        it = mergedRanges.iterator();
                        continue;
                    }
                    // The merge's top-left cell becomes the current cell, as a tap on the merge makes it.
                    activeMerge = range;
                    // The current cell follows the anchor, so applyCell and the list below use the
                    // merge's top-left cell.
                    activeColumn = curCol = newCol = range.startCol;
                    activeRow = curRow = newRow = range.startRow;
                    break;
                }
            }
        }

        // Unlike a tap, arriving in a cell with a list source opens the suggestion list at once.
        if (cells[newRow][newCol] != null
                && cells[newRow][newCol].comment != null) {
            String[] collectedItems = collectRangeText(cells[newRow][newCol].comment);
            inlineEditor = new SuggestionDialog(context, collectedItems, new SecondCellEditListener(this));
            inlineEditor.showSized(
                    colEdges[newCol] + headerSize
                            - hScroll.getScrollX() - colEdges[frozenColLeft],
                    rowEdges[newRow + 1] - rowEdges[frozenRowTop] + headerSize
                            + ExcelEditorView.instance.cellAddressLabel.getHeight()
                            + ExcelEditorView.instance.toolbarHeight - rowScroller.getScrollY(),
                    colEdges[newCol + 1] - colEdges[newCol],
                    (int) MainOffice.instance.buttonScale * 4,
                    colEdges[newCol + 1] - colEdges[newCol]);
        }

        // The listener receives the new cell, which may be null, and its label.
        listener.applyCell(cells[newRow][newCol], getIndex());
        invalidate();
    }

    /**
     * Adds a bitmap image to the sheet at the current scroll position and selects it.
     */
    public void addImage(Bitmap bitmap) {
        // Any selected chart or dragged image is settled first, so the new image is the only
        // active object.
        if (validationActive) {
            cancelValidation();
        }
        if (imageSelected) {
            commitImage();
        }

        if (imageList == null) {
            imageList = new ArrayList();
        }
        if (selectionPaint == null) {
            initStrokePaint();
        } else {
            selectionPaint.setColor(Color.BLUE);
        }

        // The image is placed at the top-left of the visible area, so dragX and dragY take the
        // scroll offsets. At scroll 0 its left column is 0. It stays out of imageList until
        // commitImage puts it there.
        activeImage = new BitmapRegion(
                bitmap,
                columnAtX(dragX = hScroll.getScrollX()),
                columnAtX(hScroll.getScrollX() + bitmap.getWidth()),
                rowAtY(dragY = rowScroller.getScrollY()),
                rowAtY(rowScroller.getScrollY() + bitmap.getHeight()));
        imageSelected = true;

        invalidate();
        // The parent editor view is redrawn as well, both now and through a posted redraw.
        ExcelEditorView.instance.invalidate();
        ExcelEditorView.instance.postInvalidate();
    }

    /**
     * Writes the cells of a sheet, with their styles, values, formulas
     * and hyperlinks, into the workbook.
     */
    public void exportToWorkbook(SheetGrid sheet) {
        // A sheet is created from the title, and cells are then written at sheet.sheetIndex.
        book.createSheet(sheet.title);

        for (short r = 0; r < sheet.rowCount; r++) {
            for (short c = 0; c < sheet.columnCount; c++) {
                if (sheet.cells[r][c] != null) {
                    // Each non-null grid cell gets a workbook cell and the format record returned
                    // by PoiAccess.ownFormat. Style fields are copied only where they differ:
                    // rotation as fill pattern, lineType as horizontal alignment with the indent
                    // flag set, and lineWidth as vertical alignment.
                    HSSFCell poiCell = book.getOrCreateCell(sheet.sheetIndex, c, r);
                    ExtendedFormatRecord xf = PoiAccess.ownFormat(poiCell);

                    if (xf.getAdtlFillPattern() != sheet.cells[r][c].rotation) {
                        xf.setAdtlFillPattern(sheet.cells[r][c].rotation);
                    }
                    if (xf.getAlignment() != sheet.cells[r][c].lineType) {
                        xf.setIndentNotParentAlignment(true);
                        xf.setAlignment(sheet.cells[r][c].lineType);
                    }
                    if (xf.getVerticalAlignment() != sheet.cells[r][c].lineWidth) {
                        xf.setVerticalAlignment(sheet.cells[r][c].lineWidth);
                    }

                    // Colours are mapped to palette indices by StyleMapper: fillColor becomes the
                    // pattern foreground and strokeColor the background.
                    xf.setFillForeground(StyleMapper.colorToPaletteIndex(sheet.cells[r][c].fillColor));
                    xf.setFillBackground(StyleMapper.colorToPaletteIndex(sheet.cells[r][c].strokeColor));

                    // Wrapping is switched on for every written cell; the indent comes from
                    // alignment and the number format from textMode.
                    if (!xf.getWrapText()) {
                        xf.setWrapText(true);
                    }
                    if (xf.getIndent() != sheet.cells[r][c].alignment) {
                        xf.setIndent(sheet.cells[r][c].alignment);
                    }
                    if (xf.getFormatIndex() != sheet.cells[r][c].textMode) {
                        xf.setFormatIndex(sheet.cells[r][c].textMode);
                    }

                    // Border styles come from each vertex's x and colours from its y. Key 5 writes
                    // the same style and colour to all four sides.
                    if (sheet.cells[r][c].vertices != null) {
                        for (Short key : (Set<Short>) sheet.cells[r][c].vertices.keySet()) {
                            short edge = key;
                            switch (edge) {
                                case 1: /* left border */
                                    xf.setBorderLeft((short) ((Point) sheet.cells[r][c].vertices.get(edge)).x);
                                    xf.setLeftBorderPaletteIdx(
                                            StyleMapper.colorToPaletteIndex(
                                                    ((Point) sheet.cells[r][c].vertices.get(edge)).y));
                                    break;
                                case 2: /* top border */
                                    xf.setBorderTop((short) ((Point) sheet.cells[r][c].vertices.get(edge)).x);
                                    xf.setTopBorderPaletteIdx(
                                            StyleMapper.colorToPaletteIndex(
                                                    ((Point) sheet.cells[r][c].vertices.get(edge)).y));
                                    break;
                                case 3: /* right border */
                                    xf.setBorderRight((short) ((Point) sheet.cells[r][c].vertices.get(edge)).x);
                                    xf.setRightBorderPaletteIdx(
                                            StyleMapper.colorToPaletteIndex(
                                                    ((Point) sheet.cells[r][c].vertices.get(edge)).y));
                                    break;
                                case 4: /* bottom border */
                                    xf.setBorderBottom((short) ((Point) sheet.cells[r][c].vertices.get(edge)).x);
                                    xf.setBottomBorderPaletteIdx(
                                            StyleMapper.colorToPaletteIndex(
                                                    ((Point) sheet.cells[r][c].vertices.get(edge)).y));
                                    break;
                                case 5: /* all four borders */
                                    xf.setBorderLeft((short) ((Point) sheet.cells[r][c].vertices.get(edge)).x);
                                    xf.setLeftBorderPaletteIdx(
                                            StyleMapper.colorToPaletteIndex(
                                                    ((Point) sheet.cells[r][c].vertices.get(edge)).y));
                                    xf.setBorderTop((short) ((Point) sheet.cells[r][c].vertices.get(edge)).x);
                                    xf.setTopBorderPaletteIdx(
                                            StyleMapper.colorToPaletteIndex(
                                                    ((Point) sheet.cells[r][c].vertices.get(edge)).y));
                                    xf.setBorderRight((short) ((Point) sheet.cells[r][c].vertices.get(edge)).x);
                                    xf.setRightBorderPaletteIdx(
                                            StyleMapper.colorToPaletteIndex(
                                                    ((Point) sheet.cells[r][c].vertices.get(edge)).y));
                                    xf.setBorderBottom((short) ((Point) sheet.cells[r][c].vertices.get(edge)).x);
                                    xf.setBottomBorderPaletteIdx(
                                            StyleMapper.colorToPaletteIndex(
                                                    ((Point) sheet.cells[r][c].vertices.get(edge)).y));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    if (sheet.cells[r][c].text != null) {
                        try {
                            // Text starting with "=" is checked by PoiAccess.isFormula. label
                            // keeps the full "=..." input, the workbook gets it without "=", and
                            // text becomes the evaluated display value. autoFit marks the cell as
                            // a formula and it is added to sheet.notes once.
                            if (sheet.cells[r][c].text.charAt(0) == '=') {
                                if (PoiAccess.isFormula(
                                        sheet.cells[r][c].text.subSequence(
                                                1, sheet.cells[r][c].text.length()).toString(),
                                        book.workbook, sheetIndex)) {
                                    sheet.cells[r][c].label = sheet.cells[r][c].text.toString();
                                    poiCell.setCellFormula(
                                            sheet.cells[r][c].label.substring(1));
                                    try {
                                        sheet.cells[r][c].text =
                                                WorkbookEditor.formatter.formatCellValue(
                                                        poiCell,
                                                        book.formulaEvaluator);
                                    } catch (Throwable e) {
                                        sheet.cells[r][c].text =
                                                book.formulaEvaluator.evaluate(poiCell).formatAsString();
                                    }
                                    // Empty text makes charAt(0) throw; the catch below then
                                    // treats the cell as plain text.
                                    sheet.cells[r][c].autoFit = true;
                                    if (!sheet.notes.contains(sheet.cells[r][c])) {
                                        sheet.notes.add(sheet.cells[r][c]);
                                    }
                                } else {
                                    sheet.cells[r][c].autoFit = false;
                                }
                            } else if (sheet.cells[r][c].autoFit) {
                                sheet.cells[r][c].autoFit = false;
                                sheet.cells[r][c].label = null;
                                if (sheet.notes.contains(sheet.cells[r][c])) {
                                    sheet.notes.remove(sheet.cells[r][c]);
                                }
                            }
                        } catch (Throwable ignored) {
                            sheet.cells[r][c].autoFit = false;
                            sheet.cells[r][c].label = null;
                        }

                        // For non-formulas under format 0, text that parses as a double becomes a
                        // number and the cell switches to format 2. "3.5" is stored as 3.5 and
                        // shown through format 2 ("0.00" among POI's built-in formats) as "3.50".
                        // Other text is written as rich text.
                        if (!sheet.cells[r][c].autoFit) {
                            if (sheet.cells[r][c].textMode == 0
                                    || sheet.cells[r][c].textMode == 49) {
                                if (sheet.cells[r][c].textMode != 49) {
                                    try {
                                        parsedNumber = Double.parseDouble(
                                                sheet.cells[r][c].text.toString());
                                        poiCell.setCellValue(parsedNumber);
                                        sheet.cells[r][c].label = sheet.cells[r][c].text.toString();
                                        sheet.cells[r][c].textMode = 2;
                                        xf.setFormatIndex((short) 2);
                                        sheet.cells[r][c].text =
                                                WorkbookEditor.formatter.formatCellValue(poiCell);
                                    } catch (Throwable ex) {
                                        poiCell.setCellValue(
                                                book.toRichText(sheet.cells[r][c].text));
                                    }
                                } else {
                                    // Format 49 writes the text as rich text without trying a
                                    // number.
                                    poiCell.setCellValue(
                                            book.toRichText(sheet.cells[r][c].text));
                                }
                            } else {
                                // Any other format keeps the raw input in label, writes a number
                                // when it parses and shows the formatted value. Otherwise both the
                                // cell and text get the raw string.
                                sheet.cells[r][c].label = sheet.cells[r][c].text.toString();
                                try {
                                    poiCell.setCellValue(
                                            Double.parseDouble(sheet.cells[r][c].label));
                                    sheet.cells[r][c].text =
                                            WorkbookEditor.formatter.formatCellValue(poiCell);
                                } catch (Throwable ex) {
                                    sheet.cells[r][c].text = sheet.cells[r][c].label;
                                    poiCell.setCellValue(sheet.cells[r][c].label);
                                }
                            }
                        }

                        // The font follows the ShapeStyle fields: hidden italic, filled bold (700
                        // vs 400), closed strikeout, locked single underline. fontSize is halved
                        // into points, so 22 becomes 11 pt. Format 49 cells keep their font
                        // untouched.
                        if (sheet.cells[r][c].textMode != 49) {
                            HSSFFont font = book.getOrCreateFont(xf);
                            font.setItalic(sheet.cells[r][c].hidden);
                            font.setBoldweight(sheet.cells[r][c].filled ? (short) 700 : (short) 400);
                            font.setStrikeout(sheet.cells[r][c].closed);
                            font.setUnderline(sheet.cells[r][c].locked ? (byte) 1 : (byte) 0);
                            font.setColor(
                                    StyleMapper.colorToPaletteIndex(sheet.cells[r][c].color));
                            font.setFontHeightInPoints(
                                    (short) (sheet.cells[r][c].fontSize / 2));
                            if (sheet.cells[r][c].note != null) {
                                font.setFontName(sheet.cells[r][c].note);
                            }
                        }
                    }

                    // fontName holds the hyperlink target; a non-null value is written as the
                    // cell's link.
                    if (sheet.cells[r][c].fontName != null) {
                        book.setHyperlink(poiCell, sheet.cells[r][c].fontName);
                    }
                }
            }
        }
    }

    /**
     * Stores text and background color in a cell and writes the cell, with its
     * style, value or formula, into the workbook. Does nothing for empty text
     * on a cell that does not exist yet.
     */
    public synchronized void setCellText(CharSequence text, int color, short r, short c) {
        HSSFCell poiCell;
        HSSFFont font;

        if (cells[r][c] == null) {
            if (text == null || text.length() == 0) {
                return;
            }
            // A new ShapeStyle takes the column first, then the row.
            cells[r][c] = new ShapeStyle(c, r);
        }

        // The color argument becomes the cell background, strokeColor, which the fill background
        // below is mapped from.
        cells[r][c].strokeColor = color;
        // The workbook cell is looked up by column before row and created when missing.
        poiCell = book.getOrCreateCell(sheetIndex, c, r);
        ExtendedFormatRecord xf = PoiAccess.ownFormat(poiCell);

        if (xf.getAdtlFillPattern() != cells[r][c].rotation) {
            xf.setAdtlFillPattern(cells[r][c].rotation);
        }
        if (xf.getAlignment() != cells[r][c].lineType) {
            xf.setIndentNotParentAlignment(true);
            xf.setAlignment(cells[r][c].lineType);
        }
        if (xf.getVerticalAlignment() != cells[r][c].lineWidth) {
            xf.setVerticalAlignment(cells[r][c].lineWidth);
        }
        // A fillColor of -1 leaves the pattern foreground as it is in the workbook.
        if (cells[r][c].fillColor != -1) {
            xf.setFillForeground(StyleMapper.colorToPaletteIndex(cells[r][c].fillColor));
        }
        // Wrap, indent and number format are then matched to the ShapeStyle, each written only
        // when it differs.
        xf.setFillBackground(StyleMapper.colorToPaletteIndex(cells[r][c].strokeColor));

        if (!xf.getWrapText()) {
            xf.setWrapText(true);
        }
        if (xf.getIndent() != cells[r][c].alignment) {
            xf.setIndent(cells[r][c].alignment);
        }
        if (xf.getFormatIndex() != cells[r][c].textMode) {
            xf.setFormatIndex(cells[r][c].textMode);
        }
        // an edge without a vertex has no border (a removed border leaves the format too)
        xf.setBorderLeft((short) 0); xf.setBorderTop((short) 0); xf.setBorderRight((short) 0); xf.setBorderBottom((short) 0);

        // Each vertex re-sets one side: x is the border style and y the colour mapped to the
        // palette; key 5 sets all four.
        if (cells[r][c].vertices != null) {
            for (Short key : (Set<Short>) cells[r][c].vertices.keySet()) {
                short edge = key;
                switch (edge) {
                    case 1:
                        xf.setBorderLeft((short) ((Point) cells[r][c].vertices.get(edge)).x);
                        xf.setLeftBorderPaletteIdx(
                                StyleMapper.colorToPaletteIndex(
                                        ((Point) cells[r][c].vertices.get(edge)).y));
                        break;
                    case 2:
                        xf.setBorderTop((short) ((Point) cells[r][c].vertices.get(edge)).x);
                        xf.setTopBorderPaletteIdx(
                                StyleMapper.colorToPaletteIndex(
                                        ((Point) cells[r][c].vertices.get(edge)).y));
                        break;
                    case 3:
                        xf.setBorderRight((short) ((Point) cells[r][c].vertices.get(edge)).x);
                        xf.setRightBorderPaletteIdx(
                                StyleMapper.colorToPaletteIndex(
                                        ((Point) cells[r][c].vertices.get(edge)).y));
                        break;
                    case 4:
                        xf.setBorderBottom((short) ((Point) cells[r][c].vertices.get(edge)).x);
                        xf.setBottomBorderPaletteIdx(
                                StyleMapper.colorToPaletteIndex(
                                        ((Point) cells[r][c].vertices.get(edge)).y));
                        break;
                    case 5:
                        xf.setBorderLeft((short) ((Point) cells[r][c].vertices.get(edge)).x);
                        xf.setLeftBorderPaletteIdx(
                                StyleMapper.colorToPaletteIndex(
                                        ((Point) cells[r][c].vertices.get(edge)).y));
                        xf.setBorderTop((short) ((Point) cells[r][c].vertices.get(edge)).x);
                        xf.setTopBorderPaletteIdx(
                                StyleMapper.colorToPaletteIndex(
                                        ((Point) cells[r][c].vertices.get(edge)).y));
                        xf.setBorderRight((short) ((Point) cells[r][c].vertices.get(edge)).x);
                        xf.setRightBorderPaletteIdx(
                                StyleMapper.colorToPaletteIndex(
                                        ((Point) cells[r][c].vertices.get(edge)).y));
                        xf.setBorderBottom((short) ((Point) cells[r][c].vertices.get(edge)).x);
                        xf.setBottomBorderPaletteIdx(
                                StyleMapper.colorToPaletteIndex(
                                        ((Point) cells[r][c].vertices.get(edge)).y));
                        break;
                    default:
                        break;
                }
            }
        }

        if (text != null) {
            try {
                // Empty text makes charAt(0) throw; the catch drops any formula state and the text
                // is handled as a value below.
                if (text.charAt(0) == '=') {
                    if (PoiAccess.isFormula(
                            text.subSequence(1, text.length()).toString(),
                            book.workbook, sheetIndex)) {
                        // For "=SUM(A1:A2)", label keeps the whole input, POI gets "SUM(A1:A2)",
                        // and text becomes the evaluated display. If the formatter fails, the
                        // evaluator's own string form is used.
                        cells[r][c].label = text.toString();
                        poiCell.setCellFormula(cells[r][c].label.substring(1));
                        try {
                            cells[r][c].text =
                                    WorkbookEditor.formatter.formatCellValue(
                                            poiCell,
                                            book.formulaEvaluator);
                        } catch (Throwable e) {
                            cells[r][c].text =
                                    book.formulaEvaluator.evaluate(poiCell).formatAsString();
                        }
                        cells[r][c].autoFit = true;
                        // The formula list gets each cell once.
                        if (!formulaCells.contains(cells[r][c])) {
                            formulaCells.add(cells[r][c]);
                        }
                    } else {
                        // Text that starts with "=" but is not a formula loses any earlier formula
                        // state and is stored as a value below.
                        cells[r][c].autoFit = false;
                        cells[r][c].label = null;
                        if (formulaCells.contains(cells[r][c])) {
                            formulaCells.remove(cells[r][c]);
                        }
                    }
                } else if (cells[r][c].autoFit) {
                    // Plain text typed over a former formula removes the cell from the formula
                    // list.
                    cells[r][c].autoFit = false;
                    cells[r][c].label = null;
                    if (formulaCells.contains(cells[r][c])) {
                        formulaCells.remove(cells[r][c]);
                    }
                }
            } catch (Throwable ignored) {
                cells[r][c].autoFit = false;
                cells[r][c].label = null;
                if (formulaCells.contains(cells[r][c])) {
                    formulaCells.remove(cells[r][c]);
                }
            }

            if (!cells[r][c].autoFit) {
                // Format 49 keeps the text exactly as given and writes it as rich text.
                if (cells[r][c].textMode == 49) {
                    cells[r][c].text = text.subSequence(0, text.length());
                    poiCell.setCellValue(book.toRichText(text));
                } else if (cells[r][c].textMode == 0) {
                    try {
                        // Under format 0 a parseable number becomes numeric (cell type 0) and the
                        // cell moves to format 2, so later edits take the branch below. "42" is
                        // stored as 42 with label "42" and shows "42.00". parseDouble also accepts
                        // forms like "1e3".
                        parsedNumber = Double.parseDouble(text.toString());
                        cells[r][c].label = text.toString();
                        poiCell.setCellValue(parsedNumber);
                        poiCell.setCellType(0);
                        cells[r][c].textMode = 2;
                        xf.setFormatIndex((short) 2);
                        cells[r][c].text =
                                WorkbookEditor.formatter.formatCellValue(poiCell);
                    } catch (Throwable ex) {
                        // Text that does not parse, such as "abc", is kept as given and written as
                        // rich text.
                        cells[r][c].text = text.subSequence(0, text.length());
                        poiCell.setCellValue(book.toRichText(text));
                    }
                } else {
                    // Other formats keep the raw input in label whether or not it parses. A number
                    // is written and shown formatted; anything else is written as a plain string.
                    cells[r][c].label = text.toString();
                    try {
                        poiCell.setCellValue(
                                Double.parseDouble(cells[r][c].label));
                        cells[r][c].text =
                                WorkbookEditor.formatter.formatCellValue(poiCell);
                    } catch (Throwable ex) {
                        cells[r][c].text = cells[r][c].label;
                        poiCell.setCellValue(cells[r][c].label);
                    }
                }
            }
        }

        if (cells[r][c].textMode != 49) {
            // Font attributes are written from the ShapeStyle on every call, except for format 49
            // cells.
            font = book.getOrCreateFont(xf);
            font.setItalic(cells[r][c].hidden);
            font.setBoldweight(cells[r][c].filled ? (short) 700 : (short) 400);
            font.setStrikeout(cells[r][c].closed);
            font.setUnderline(cells[r][c].locked ? (byte) 1 : (byte) 0);
            font.setColor(StyleMapper.colorToPaletteIndex(cells[r][c].color));
            font.setFontHeightInPoints((short) (cells[r][c].fontSize / 2));
            if (cells[r][c].note != null) {
                font.setFontName(cells[r][c].note);
            }
        }

        // The link is written only when setUrl asked for it, and once per request. A null fontName
        // is passed through when the link is being cleared.
        if (pendingUrl) {
            pendingUrl = false;
            book.setHyperlink(poiCell, cells[r][c].fontName);
        }
    }

    /**
     * Sets the fill pattern and pattern color of the active cell.
     * Creates the cell if it doesn't exist and the pattern is not 0.
     */
    public void setFillPattern(short fillType, int color) {
        activeColumn = curCol;
        activeRow = curRow;

        // Clearing the pattern (0) on a cell that does not exist does nothing.
        if (cells[activeRow][activeColumn] != null || fillType != 0) {
            if (cells[activeRow][activeColumn] == null) {
                cells[activeRow][activeColumn] = new ShapeStyle((short) activeColumn, (short) activeRow);
            }
            cells[activeRow][activeColumn].rotation = fillType;
            cells[activeRow][activeColumn].fillColor = color;

            // label, the raw input or formula, is preferred over the display text, so a formula is
            // written back as a formula and not as its last result.
            CharSequence cellText = cells[curRow][curCol].label != null
                    && cells[curRow][curCol].label.length() > 0
                    ? cells[curRow][curCol].label
                    : cells[curRow][curCol].text;
            // setCellText rewrites the whole cell record with the new pattern.
            setCellText(cellText, cells[curRow][curCol].strokeColor, curRow, curCol);
            invalidate();
        }
    }

    /**
     * Loads a sheet's data into the view: cell grid, images, merged ranges,
     * formulas, freeze pane and charts. Column and row edges are scaled by the
     * current zoom; a freeze pane is converted from pixels to indices.
     */
    public void loadSheet(short index, String name,
                          int[] columns, int[] rows,
                          ShapeStyle[][] grid, ArrayList images,
                          ArrayList merges,
                          Hashtable styles,
                          boolean showHeadings,
                          boolean showTicks,
                          FreezePane freezePane,
                          WorkbookEditor editor,
                          ArrayList formulas,
                          short maxRow, short maxCol,
                          ArrayList charts) {
        synchronized (syncLock) {
            // Sizes and charts are taken over first; the swap happens under syncLock.
            this.maxCols = maxCol;
            this.maxRows = maxRow;
            this.validations = charts;

            if (activeImage != null) {
                // A dragged image is outside imageList, so it is put back into the old list before
                // the lists are replaced.
                imageList.add(activeImage);
                activeImage = null;
            }
            imageSelected = false;

            this.book = editor;
            formulaCells = formulas;
            this.colEdges = null;
            this.rowEdges = null;
            this.sheetName = null;
            imageList = null;
            mergedRanges = null;
            styleTable = null;

            /* Scale row/column edges by the current zoom factor */
            this.colEdges = columns;
            // The passed arrays are adopted, not copied, and scaled in place below, so the
            // caller's arrays change as well.
            this.rowEdges = rows;
            // Edges 1..maxCols of both arrays are scaled in the first loop and the remaining row
            // edges in the second. Edge 0 is left alone. At zoomScale 1.25 an edge at 100 px
            // becomes 125.
            for (short col = 1; col < this.maxCols + 1; col++) {
                columns[col] = (int) (columns[col] * zoomScale);
                rows[col] = (int) (rows[col] * zoomScale);
            }
            for (short row = (short) (this.maxCols + 1); row < maxRows + 1; row++) {
                rows[row] = (int) (rows[row] * zoomScale);
            }

            this.sheetIndex = index;
            this.sheetName = name;
            this.showHeaders = showHeadings;
            showGridLines = showTicks;
            imageList = images;
            this.mergedRanges = merges;
            styleTable = styles;

            // Frozen indices are cleared, but the frozen flags keep their values.
            frozenColLeft = 0;
            frozenColRight = 0;
            frozenRowBottom = 0;
            frozenRowTop = 0;

            this.cells = grid;

            /* Write all cells into the workbook */
            for (short outerIdx = 0; outerIdx < maxRows; outerIdx++) {
                for (short innerIdx = 0; innerIdx < this.maxCols; innerIdx++) {
                    if (this.cells[outerIdx][innerIdx] != null) {
                        // Each non-empty cell is written to the workbook through setCellText, with
                        // its label preferred over its text. curRow and curCol point at each
                        // written cell and are reset to 0 afterwards.
                        curRow = outerIdx;
                        curCol = innerIdx;
                        setCellText(
                                this.cells[outerIdx][innerIdx].label != null
                                        && this.cells[outerIdx][innerIdx].label.length() > 0
                                        ? this.cells[outerIdx][innerIdx].label
                                        : this.cells[outerIdx][innerIdx].text,
                                this.cells[outerIdx][innerIdx].strokeColor,
                                curRow, curCol);
                    }
                }
            }

            // Totals come from the scaled arrays.
            totalWidth = columns[this.maxCols] - columns[0];
            totalHeight = rows[maxRows] - rows[0];
            curCol = 0;
            curRow = 0;
            Runtime.getRuntime().gc();
            // paneInfo refers to the passed pane, so the conversion below changes the stored pane
            // too.
            this.paneInfo = freezePane;
        }

        /* Convert a stored freeze pane from pixels to indices */
        if (freezePane != null) {
            // Only rows frozen: the end row pixel becomes an index. Only columns: the end column
            // pixel does. Both: the start values go to frozenRowBottom and frozenColRight, and
            // both ends are converted. A row end at 150 px becomes row 3 at default heights.
            if (freezePane.endCol != 0 || freezePane.startCol != 0
                    || freezePane.endRow != 0 || freezePane.startRow != 0) {
                if (freezePane.endCol == 0 && freezePane.startCol == 0) {
                    freezePane.endRow = rowOfPixel(freezePane.endRow);
                } else if (freezePane.endRow == 0 && freezePane.startRow == 0) {
                    freezePane.endCol = columnOfPixel(freezePane.endCol);
                } else {
                    frozenRowBottom = freezePane.startRow;
                    freezePane.endRow = rowOfPixel(freezePane.endRow);
                    frozenColRight = freezePane.startCol;
                    freezePane.endCol = columnOfPixel(freezePane.endCol);
                }
            }
        } else {
            // Without a stored pane the view gets a fresh zero pane and the unfrozen layout.
            this.paneInfo = new FreezePane((short) 0, (short) 0, (short) 0, (short) 0);
            resetFreeze();
        }
    }

    /**
     * Freezes the rows startRow..endRow so they stay visible while scrolling.
     */
    public void freezeRows(short startRow, short endRow) {
        try {
            // Only frozenRows is set; frozenColumns and frozenBoth keep their values.
            frozenRows = true;
            frozenRowTop = startRow;
            frozenRowBottom = endRow;
            // Rows 0..2 at default heights give 100 px of frozen height.
            frozenRowHeight = rowEdges[endRow] - rowEdges[startRow];
            frozenColRight = 0;
            frozenColLeft = 0;

            // The pane is stored as indices with the column values zero, which restoreFreeze reads
            // as rows only.
            paneInfo.set((short) 0, startRow, (short) 0, endRow);

            // The column-header band grows by the frozen height.
            columnHeaderRow.setLayoutParams(
                    new LinearLayout.LayoutParams(totalWidth, headerSize + frozenRowHeight));
            columnHeaderRow.setMinimumHeight(headerSize + frozenRowHeight);
            columnHeaderRow.setMinimumWidth(totalWidth);

            // The scrolled grid and row-number column shrink by everything above the frozen end
            // edge, rowEdges[endRow].
            gridHolder.setLayoutParams(
                    new FrameLayout.LayoutParams(totalWidth, totalHeight - rowEdges[endRow]));
            gridHolder.setMinimumWidth(totalWidth);
            gridHolder.setMinimumHeight(totalHeight - rowEdges[endRow]);

            gridContent.setLayoutParams(
                    new LinearLayout.LayoutParams(totalWidth, totalHeight - rowEdges[endRow]));
            gridContent.setMinimumWidth(totalWidth);
            gridContent.setMinimumHeight(totalHeight - rowEdges[endRow]);

            // The corner grows taller by the frozen height, to stay level with the header band.
            cornerCell.measure(
                    View.MeasureSpec.makeMeasureSpec(headerSize, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(headerSize + frozenRowHeight, View.MeasureSpec.EXACTLY));
            cornerCell.setLayoutParams(
                    new LinearLayout.LayoutParams(headerSize, headerSize + frozenRowHeight));

            rowHeaderColumn.measure(
                    View.MeasureSpec.makeMeasureSpec(headerSize, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(
                            totalHeight - rowEdges[endRow], View.MeasureSpec.EXACTLY));
            rowHeaderColumn.setLayoutParams(
                    new FrameLayout.LayoutParams(headerSize, totalHeight - rowEdges[endRow]));
            rowHeaderColumn.setMinimumHeight(totalHeight - rowEdges[endRow]);
            rowHeaderColumn.setMinimumWidth(headerSize);

            leftTable.setLayoutParams(
                    new LinearLayout.LayoutParams(headerSize, LayoutParams.WRAP_CONTENT));
            leftTable.setMinimumWidth(headerSize);
            setMinimumHeight(totalHeight);
        } catch (Throwable e) {
            // Any failure falls back to the unfrozen layout.
            e.printStackTrace();
            resetFreeze();
        }
        invalidate();
    }

    /**
     * Sets a border of the active cell. Creates the cell if it doesn't exist
     * and the style is not 0.
     */
    public void setBorder(short weight, short style, int color) {
        activeColumn = curCol;
        activeRow = curRow;

        // Setting style 0 on a cell that does not exist does nothing.
        if (cells[activeRow][activeColumn] != null || style != 0) {
            if (cells[activeRow][activeColumn] == null) {
                cells[activeRow][activeColumn] = new ShapeStyle((short) activeColumn, (short) activeRow);
            }
            // setVertex records the border, and setCellText then rewrites the cell's border fields
            // in the workbook.
            cells[activeRow][activeColumn].setVertex(weight, style, color);

            CharSequence cellText = cells[curRow][curCol].label != null
                    && cells[curRow][curCol].label.length() > 0
                    ? cells[curRow][curCol].label
                    : cells[curRow][curCol].text;
            setCellText(cellText, cells[curRow][curCol].strokeColor, curRow, curCol);
            invalidate();
        }
    }

    /** Writes the grid's cells of the range (ends exclusive) to the workbook; an empty grid cell's workbook cell goes. */
    void storeRange(int rowStart, int colStart, int rowEnd, int colEnd) {
        for (short r = (short) rowStart; r < rowEnd; r++) {
            // The workbook row is fetched once per grid row and can be null if the workbook has no
            // such row.
            org.apache.poi.hssf.usermodel.HSSFRow row = book.workbook.getSheetAt(sheetIndex).getRow(r);
            // Filled grid cells are rewritten. An empty grid cell removes the matching workbook
            // cell, so a sort that moves an empty slot into a position also clears the old value
            // there.
            for (short c = (short) colStart; c < colEnd; c++)
                if (cells[r][c] != null)
                    setCellText(cells[r][c].label != null && cells[r][c].label.length() > 0 ? cells[r][c].label : cells[r][c].text, cells[r][c].strokeColor, r, c);
                else if (row != null && row.getCell(c) != null)
                    row.removeCell(row.getCell(c));
        }
    }

    /**
     * Freezes rows and columns at once (the top-left region stays fixed).
     */
    public void freezeBoth(short rowStart, short rowEnd,
                           short colStart, short colEnd) {
        try {
            frozenRowTop = rowStart;
            frozenRowBottom = rowEnd;
            frozenRowHeight = rowEdges[rowEnd] - rowEdges[rowStart];
            frozenBoth = true;

            frozenColLeft = colStart;
            frozenColRight = colEnd;
            frozenColWidth = colEdges[colEnd] - colEdges[colStart];

            paneInfo.set(colStart, rowStart, colEnd, rowEnd);

            columnHeaderRow.setLayoutParams(new LinearLayout.LayoutParams(
                    totalWidth - colEdges[colEnd], headerSize + frozenRowHeight));
            columnHeaderRow.setMinimumHeight(headerSize + frozenRowHeight);
            columnHeaderRow.setMinimumWidth(totalWidth - colEdges[colEnd]);

            gridHolder.setLayoutParams(new FrameLayout.LayoutParams(
                    totalWidth - colEdges[colEnd], totalHeight - rowEdges[rowEnd]));
            gridHolder.setMinimumWidth(totalWidth - colEdges[colEnd]);
            gridHolder.setMinimumHeight(totalHeight - rowEdges[rowEnd]);

            gridContent.setLayoutParams(new LinearLayout.LayoutParams(
                    totalWidth - colEdges[colEnd], totalHeight - rowEdges[rowEnd]));
            gridContent.setMinimumWidth(totalWidth - colEdges[colEnd]);
            gridContent.setMinimumHeight(totalHeight - rowEdges[rowEnd]);

            cornerCell.measure(
                    View.MeasureSpec.makeMeasureSpec(headerSize + frozenColWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(headerSize + frozenRowHeight, View.MeasureSpec.EXACTLY));
            cornerCell.setLayoutParams(new LinearLayout.LayoutParams(
                    headerSize + frozenColWidth, headerSize + frozenRowHeight));

            rowHeaderColumn.measure(
                    View.MeasureSpec.makeMeasureSpec(headerSize + frozenColWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(
                            totalHeight - rowEdges[rowEnd], View.MeasureSpec.EXACTLY));
            rowHeaderColumn.setLayoutParams(new FrameLayout.LayoutParams(
                    headerSize + frozenColWidth, totalHeight - rowEdges[rowEnd]));
            rowHeaderColumn.setMinimumHeight(totalHeight - rowEdges[rowEnd]);
            rowHeaderColumn.setMinimumWidth(headerSize + frozenColWidth);

            leftTable.setLayoutParams(new LinearLayout.LayoutParams(
                    headerSize + frozenColWidth, LayoutParams.WRAP_CONTENT));
            leftTable.setMinimumWidth(headerSize + frozenColWidth);
            setMinimumHeight(totalHeight);
        } catch (Throwable e) {
            e.printStackTrace();
            resetFreeze();
        }
        invalidate();
    }

    /**
     * Sorts the selected cells in ascending or descending order.
     * A selection wider than one column is sorted row by row; a single
     * column is sorted down the column.
     */
    public void sortSelection(boolean ascending) {
        try {
            // A selection wider than one column is sorted row by row across its columns. Otherwise
            // only the first selected column is sorted downward.
            if (selEndCol - selStartCol > 1) {
                if (ascending) {
                    for (int row = selStartRow; row < selEndRow; row++) {
                        sortRowAsc(row);
                    }
                } else {
                    for (int row = selStartRow; row < selEndRow; row++) {
                        sortRowDesc(row);
                    }
                }
            } else if (ascending) {
                sortColumnAsc();
            } else {
                sortColumnDesc();
            }
            // The whole range is written back afterwards, including removals where empty cells
            // landed.
            storeRange(selStartRow, selStartCol, selEndRow, selEndCol);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The listener is refreshed with the current cell even if sorting failed.
        listener.applyCell(cells[curRow][curCol],
                columnLabel(curCol) + rowLabel(curRow));
    }

    /**
     * Adds a chart of the given type next to the current cell; with a range
     * selected, the chart takes its data from that range.
     */
    public boolean addValidation(byte type) {
        try {
            // The new list is also stored as the shapes of the current sheet's SheetGrid, so both
            // refer to the same list.
            if (validations == null) {
                ((SheetGrid) ExcelEditorView.instance.sheets.get((int) sheetIndex)).shapes = validations = new ArrayList();
            }

            if (validationActive) {
                cancelValidation();
            }
            if (imageSelected) {
                commitImage();
            }

            // The chart spans four columns and fifteen rows, starting one down and right of the
            // current cell. At column 2, row 3 it covers columns 3..7 and rows 4..19. With a range
            // selected, its data comes from that range.
            if (needsRefresh) {
                activeValidation = new ChartRenderer(type,
                        curCol + 1,
                        curRow + 1,
                        curCol + 5,
                        curRow + 16);
                activeValidation.setData(selStartCol, selEndCol,
                        selStartRow, selEndRow, type);
            } else {
                activeValidation = new ChartRenderer(type,
                        curCol + 1,
                        curRow + 1,
                        curCol + 5,
                        curRow + 16);
            }

            // The chart is added but not selected, and the outline paint goes back to blue.
            validations.add(activeValidation);
            validationActive = false;
            activeValidation = null;
            selectionPaint.setColor(Color.BLUE);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

        invalidate();
        return true;
    }

    /**
     * Selects the chart covering the current cell and prepares dragging it.
     * Returns true if a chart is selected.
     */
    public boolean startValidationDrag(int x, int y) {
        if (validations == null) {
            return false;
        }

        if (imageSelected) {
            commitImage();
        }

        if (autoScroll) {
            autoScroll = false;
        }

        if (selectionPaint == null) {
            initStrokePaint();
        }

        // The hit test uses the current cell, with chart bounds inclusive, not the pixel
        // arguments. x and y only set the grip offset.
        if (activeValidation == null) {
            Iterator it = validations.iterator();
            ChartRenderer chart;
            do {
                if (!it.hasNext()) {
                    return false;
                }
                chart = (ChartRenderer) it.next();
            } while (chart.startCol > curCol
                    || curCol > chart.endCol
                    || chart.startRow > curRow
                    || curRow > chart.endRow);

            // The chart becomes active: its top-left pixel, the grip offset and its pixel size are
            // recorded for moveValidation.
            activeValidation = chart;
            selectionPaint.setColor(Color.BLUE);
            dragX = colEdges[chart.startCol];
            dragY = rowEdges[chart.startRow];
            dragOffsetX = (short) (x - dragX);
            dragOffsetY = (short) (y - dragY);
            validationWidth = (short) (colEdges[activeValidation.endCol]
                    - colEdges[activeValidation.startCol]);
            validationHeight = (short) (rowEdges[activeValidation.endRow]
                    - rowEdges[activeValidation.startRow]);
            validationActive = true;
            invalidate();
            return true;
        }

        // During a drag only the grip offset is refreshed.
        if (validationActive) {
            dragOffsetX = (short) (x - colEdges[activeValidation.startCol]);
            dragOffsetY = (short) (y - rowEdges[activeValidation.startRow]);
            return true;
        }

        // A selected but idle chart is grabbed again only when the current cell lies strictly
        // inside it.
        if (activeValidation.startCol < curCol
                && curCol < activeValidation.endCol
                && activeValidation.startRow < curRow
                && curRow < activeValidation.endRow) {
            dragX = colEdges[activeValidation.startCol];
            dragY = rowEdges[activeValidation.startRow];
            dragOffsetX = (short) x;
            dragOffsetY = (short) y;
            validationWidth = (short) (colEdges[activeValidation.endCol]
                    - colEdges[activeValidation.startCol]);
            validationHeight = (short) (rowEdges[activeValidation.endRow]
                    - rowEdges[activeValidation.startRow]);
            validationActive = true;
            invalidate();
            return true;
        }

        return false;
    }

    /**
     * Returns the index after the column containing the given X pixel
     * (left edge exclusive), or 0.
     */
    protected short columnEndPixel(int x) {
        // At default widths x = 450 gives 5 and x = 400 gives 4, because the left edge is
        // exclusive. x at or before the origin gives 0.
        short result = 0;
        for (short i = 0; i < maxCols; i++) {
            if (colEdges[i + 1] >= x && x > colEdges[i]) {
                result = (short) (i + 1);
                break;
            }
        }
        return result;
    }

    /**
     * Recalculates the sheet on a background thread.
     */
    public synchronized void recalculate() {
        // Each call starts a new RefreshThread; the synchronized modifier covers only the start,
        // not the thread's work.
        new RefreshThread(this).start();
    }

    /**
     * Reloads the sheet data like loadSheet, keeping the stored freeze pane
     * for the next layout.
     */
    public void reloadSheet(short index, String name,
                            int[] columns, int[] rows,
                            ShapeStyle[][] grid,
                            ArrayList images,
                            ArrayList merges,
                            Hashtable styles,
                            boolean showHeadings,
                            boolean showTicks,
                            FreezePane freezePane,
                            WorkbookEditor editor,
                            ArrayList formulas,
                            short maxRow, short maxCol,
                            ArrayList charts) {
        synchronized (syncLock) {
            // Follows loadSheet, but the pane is stored unconverted and skipNextLayout is set at
            // the end, so the next resetFreeze keeps it.
            this.maxCols = maxCol;
            this.maxRows = maxRow;
            this.validations = charts;

            if (activeImage != null) {
                // A dragged image is put back into the old list before the lists are replaced.
                imageList.add(activeImage);
            }
            imageSelected = false;

            this.book = editor;
            formulaCells = formulas;
            this.colEdges = null;
            this.rowEdges = null;
            this.sheetName = null;
            imageList = null;
            mergedRanges = null;
            styleTable = null;
            this.colEdges = columns;
            this.rowEdges = rows;
            this.sheetIndex = index;
            this.sheetName = name;

            // The passed arrays are scaled in place by the current zoom, edge 0 excepted.
            for (short col = 1; col < this.maxCols + 1; col++) {
                columns[col] = (int) (columns[col] * zoomScale);
                rows[col] = (int) (rows[col] * zoomScale);
            }
            for (short row = (short) (this.maxCols + 1); row < maxRows + 1; row++) {
                rows[row] = (int) (rows[row] * zoomScale);
            }

            this.showHeaders = showHeadings;
            showGridLines = showTicks;
            imageList = images;
            this.mergedRanges = merges;
            styleTable = styles;

            frozenColLeft = 0;
            frozenColRight = 0;
            frozenRowBottom = 0;
            frozenRowTop = 0;

            this.cells = grid;

            for (short outerIdx = 0; outerIdx < maxRows; outerIdx++) {
                for (short innerIdx = 0; innerIdx < this.maxCols; innerIdx++) {
                    if (this.cells[outerIdx][innerIdx] != null) {
                        curRow = outerIdx;
                        curCol = innerIdx;
                        // Every non-empty cell is written to the workbook, label preferred over
                        // text.
                        setCellText(
                                this.cells[outerIdx][innerIdx].label != null
                                        && this.cells[outerIdx][innerIdx].label.length() > 0
                                        ? this.cells[outerIdx][innerIdx].label
                                        : this.cells[outerIdx][innerIdx].text,
                                this.cells[outerIdx][innerIdx].strokeColor,
                                curRow, curCol);
                    }
                }
            }

            totalWidth = columns[this.maxCols] - columns[0];
            totalHeight = rows[maxRows] - rows[0];
        }

        Runtime.getRuntime().gc();
        curCol = 0;
        curRow = 0;
        // curCol and curRow are reset outside the lock, after the workbook has been rewritten.
        this.paneInfo = freezePane;
        skipNextLayout = true;
    }

    /**
     * Moves the selected chart; the selection turns red while it lies outside the sheet.
     */
    protected boolean moveValidation(int x, int y) {
        // The margin is 20 px before the chart's top-left, but there is none past its far side.
        if (dragX - 20 <= x
                && x <= dragX + validationWidth
                && dragY - 20 <= y
                && y <= dragY + validationHeight) {
            // The top-left follows the finger minus the grip offset, and the bounds are recomputed
            // from the chart's pixel size.
            dragX = x - dragOffsetX;
            dragY = y - dragOffsetY;

            activeValidation.setBounds(
                    columnOfPixel(dragX),
                    columnEndPixel(dragX + validationWidth),
                    rowOfPixel(dragY),
                    rowOfPixel(dragY + validationHeight));

            // A negative corner turns the outline red; cancelValidation then removes the chart.
            if (dragX >= 0 && dragY >= 0) {
                if (selectionPaint.getColor() == Color.RED) {
                    selectionPaint.setColor(Color.BLUE);
                }
            } else {
                selectionPaint.setColor(Color.RED);
            }

            if (!dragMoved) {
                dragMoved = true;
            }

            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Converts a pixel Y coordinate to a row index (top edge inclusive).
     */
    protected short rowOfPixel(int y) {
        // The top edge is inclusive, so y = 100 is row 2 at default heights. A negative y or one
        // past the last edge gives 0.
        for (short i = 0; i < maxRows; i++) {
            if (rowEdges[i + 1] > y && y >= rowEdges[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Freezes the columns up to the current column (extended over merged ranges).
     */
    public void scrollToSelectionX() {
        // If the current column has scrolled out past the left, the freeze starts at the current
        // column. Otherwise it starts at the first visible column.
        if (colEdges[curCol] < hScroll.getScrollX()) {
            short freezeLeft = curCol;
            short freezeRight = curCol;

            if (mergedRanges != null) {
                Iterator it = mergedRanges.iterator();
                while (it.hasNext()) {
                    CellRange2 r = (CellRange2) it.next();
                    // A merge that overlaps the band widens it: the start moves to the merge's
                    // start and the end to its exclusive end. This branch makes a single pass.
                    if ((r.startCol < freezeLeft && freezeLeft < r.endCol)
                            || (r.startCol <= freezeRight && freezeRight < r.endCol)) {
                        if (freezeLeft > r.startCol) {
                            freezeLeft = r.startCol;
                        }
                        if (freezeRight < r.endCol) {
                            freezeRight = r.endCol;
                        }
                    }
                }

                // A widened band already ends on an exclusive edge and is applied as it is. An
                // unwidened band gets +1 so that the current column is included.
                if (freezeLeft != freezeRight) {
                    applyFrozenColumns(freezeLeft, freezeRight);
                    return;
                }
            }
            applyFrozenColumns(freezeLeft, (short) (freezeRight + 1));
        } else {
            if (mergedRanges != null) {
                boolean changed;
                // The first visible column is found from the scroll offset; at scroll 0 the
                // fallback gives column 0.
                short freezeLeft = columnAtX(hScroll.getScrollX());
                short freezeRight = curCol;

                // The widening repeats until a pass finds no overlapping merge. The band only ever
                // grows, so the loop ends.
                do {
                    changed = false;
                    Iterator it = mergedRanges.iterator();

                    while (it.hasNext()) {
                        CellRange2 r = (CellRange2) it.next();
                        if ((r.startCol < freezeLeft && freezeLeft < r.endCol)
                                || (r.startCol <= freezeRight && freezeRight < r.endCol)) {
                            if (freezeLeft > r.startCol) {
                                freezeLeft = r.startCol;
                            }
                            if (freezeRight < r.endCol) {
                                freezeRight = r.endCol;
                            }
                            changed = true;
                        }
                    }
                } while (changed);

                // When no merge moved the end past the current column, +1 makes it exclusive.
                // Otherwise the merge's end is used.
                if (curCol != freezeRight) {
                    applyFrozenColumns(freezeLeft, freezeRight);
                } else {
                    applyFrozenColumns(freezeLeft, (short) (freezeRight + 1));
                }
            } else {
                // Without merges, at scroll 0 and current column 2, columns 0..3 are frozen: 300
                // px at default widths.
                applyFrozenColumns(columnAtX(hScroll.getScrollX()), (short) (curCol + 1));
            }
        }
    }

    /**
     * Moves the top-left corner of the selected chart to the given point.
     */
    protected void resizeValidation(int x, int y) {
        // Positions inside the header band are ignored. The far corner stays fixed and only the
        // start column and row move.
        if (x >= headerSize && y >= headerSize) {
            activeValidation.setBounds(
                    columnOfPixel(x),
                    activeValidation.endCol,
                    rowOfPixel(y),
                    activeValidation.endRow);

            dragX = x;
            dragY = y;
            // The chart's pixel size is re-read from the edges, so the next move uses the new
            // size.
            validationWidth = (short) (colEdges[activeValidation.endCol]
                    - colEdges[activeValidation.startCol]);
            validationHeight = (short) (rowEdges[activeValidation.endRow]
                    - rowEdges[activeValidation.startRow]);

            if (!dragMoved) {
                dragMoved = true;
            }

            invalidate();
        }
    }

    /**
     * Replaces the sheet data and resets the view to its default layout and zoom.
     */
    public void replaceSheet(short index, String name,
                             int[] columns, int[] rows,
                             ShapeStyle[][] grid,
                             ArrayList images,
                             ArrayList merges,
                             Hashtable styles,
                             boolean showHeadings,
                             boolean showTicks,
                             FreezePane freezePane,
                             WorkbookEditor editor,
                             ArrayList formulas,
                             short maxRow, short maxCol,
                             ArrayList charts) {
        synchronized (syncLock) {
            // Unlike loadSheet, the edge arrays are not scaled here. resetSheet rewrites them to
            // the default sizes, since colEdges and rowEdges now refer to the passed arrays.
            this.maxCols = maxCol;
            this.maxRows = maxRow;
            this.validations = charts;

            if (activeImage != null) {
                // A dragged image is returned to the old list before the lists are swapped.
                imageList.add(activeImage);
            }
            imageSelected = false;

            this.book = editor;
            formulaCells = formulas;
            this.colEdges = null;
            this.rowEdges = null;
            this.sheetName = null;
            imageList = null;
            mergedRanges = null;
            styleTable = null;
            this.colEdges = columns;
            this.rowEdges = rows;
            showHeaders = showHeadings;
            showGridLines = showTicks;
            imageList = images;
            this.mergedRanges = merges;
            styleTable = styles;

            curCol = 0;
            curRow = 0;
            frozenColLeft = 0;
            frozenColRight = 0;
            frozenRowBottom = 0;
            frozenRowTop = 0;

            this.cells = grid;
            // resetSheet restores the default edges, zoom and scroll and stores the index and
            // name.
            resetSheet(index, name);
        }

        // A posted task runs after the current layout pass. The stored pane is then kept through
        // the next resetFreeze by skipNextLayout.
        post(new ResetPositionTask(this));
        Runtime.getRuntime().gc();
        this.paneInfo = freezePane;
        skipNextLayout = true;
    }

    /**
     * Converts a zero-based column index to its label (0 -> "A", 26 -> "AA").
     */
    public String columnLabel(int index) {
        // Index 0 gives "A", 25 "Z", 26 "AA" and 51 "AZ".
        return index >= 26 ? "A" + (char) (index - 26 + 65) : "" + (char) (index + 65);
    }

    /**
     * Freezes the rows up to the current row (extended over merged ranges).
     */
    public void scrollToSelectionY() {
        // If the current row has scrolled out above, the freeze starts at the current row.
        // Otherwise it starts at the first visible row.
        if (rowEdges[curRow] < rowScroller.getScrollY()) {
            short freezeTop = curRow;
            short freezeBottom = curRow;

            if (mergedRanges != null) {
                // Merges overlapping the band widen it until a pass finds none. A widened band is
                // frozen as it is; otherwise +1 includes the current row.
                while (true) {
                    boolean changed = false;
                    Iterator it = mergedRanges.iterator();

                    while (it.hasNext()) {
                        CellRange2 r = (CellRange2) it.next();
                        if ((r.startRow < freezeTop && freezeTop < r.endRow)
                                || (r.startRow <= freezeBottom && freezeBottom < r.endRow)) {
                            if (freezeTop > r.startRow) {
                                freezeTop = r.startRow;
                            }
                            if (freezeBottom < r.endRow) {
                                freezeBottom = r.endRow;
                            }
                            changed = true;
                        }
                    }

                    if (!changed) {
                        if (freezeTop != freezeBottom) {
                            freezeRows(freezeTop, freezeBottom);
                            return;
                        }
                        break;
                    }
                }
            }
            freezeRows(freezeTop, (short) (freezeBottom + 1));
        } else {
            if (mergedRanges != null) {
                // This branch widens the band in a single pass over the merges.
                short freezeTop = rowAtY(rowScroller.getScrollY());
                short freezeBottom = curRow;

                Iterator it = mergedRanges.iterator();
                while (it.hasNext()) {
                    CellRange2 r = (CellRange2) it.next();
                    if ((r.startRow < freezeTop && freezeTop < r.endRow)
                            || (r.startRow <= freezeBottom && freezeBottom < r.endRow)) {
                        if (freezeTop > r.startRow) {
                            freezeTop = r.startRow;
                        }
                        if (freezeBottom < r.endRow) {
                            freezeBottom = r.endRow;
                        }
                    }
                }

                // When no merge pushed the end past the current row, +1 makes it exclusive.
                // Otherwise the merge's end is used.
                if (curRow != freezeBottom) {
                    freezeRows(freezeTop, freezeBottom);
                } else {
                    freezeRows(freezeTop, (short) (freezeBottom + 1));
                }
            } else {
                // Without merges, at scroll 0 and current row 2, rows 0..3 are frozen: 150 px at
                // default heights.
                freezeRows(rowAtY(rowScroller.getScrollY()), (short) (curRow + 1));
            }
        }
    }

    /**
     * Converts a zero-based row index to a 1-based row label ("1", "2", etc.).
     */
    public String rowLabel(int index) {
        return "" + (index + 1);
    }

    /**
     * Freezes rows and columns up to the current cell.
     */
    public void extendSelection() {
        // Four cases, by whether the current row and column have scrolled out of view. Each ends
        // in freezeBoth.
        if (rowEdges[curRow] < rowScroller.getScrollY()) {
            if (colEdges[curCol] < hScroll.getScrollX()) {
                short freezeLeft = curCol;
                short freezeRight = curCol;
                short freezeTop = curRow;
                int freezeBottom = curRow;

                if (mergedRanges != null) {
                    Iterator it = mergedRanges.iterator();
                    while (it.hasNext()) {
                        CellRange2 r = (CellRange2) it.next();
                        // Merges only push the bottom and right outward here. A widened side is
                        // already exclusive and takes no +1; an unwidened side gets +1.
                        if (r.startRow <= freezeBottom && freezeBottom < r.endRow) {
                            freezeBottom = r.endRow;
                        }
                        if (r.startCol <= freezeRight && freezeRight < r.endCol) {
                            freezeRight = r.endCol;
                        }
                    }

                    if (freezeLeft != freezeRight && freezeBottom != freezeTop) {
                        freezeBoth(freezeTop, (short) freezeBottom, freezeLeft, freezeRight);
                        return;
                    }

                    if (freezeLeft != freezeRight) {
                        freezeBoth(freezeTop, (short) (freezeBottom + 1), freezeLeft, freezeRight);
                        return;
                    }

                    if (freezeBottom != freezeTop) {
                        freezeBoth(freezeTop, (short) freezeBottom, freezeLeft, (short) (freezeRight + 1));
                        return;
                    }
                }

                // With no merges or no widening, both ends get +1 so that the current cell is
                // inside the frozen block.
                freezeBottom++;
                freezeBoth(freezeTop, (short) freezeBottom, freezeLeft, (short) (freezeRight + 1));
            } else {
                short freezeLeft = columnAtX(hScroll.getScrollX());
                short freezeRight = curCol;
                // Only the rows have scrolled past, so the frozen rows start at the current row
                // and the columns at the first visible one.
                freezeBoth(curRow, (short) (curRow + 1), freezeLeft, (short) (freezeRight + 1));
            }
        } else if (colEdges[curCol] < hScroll.getScrollX()) {
            short freezeLeft = curCol;
            short freezeRight = curCol;
            freezeBoth(rowAtY(rowScroller.getScrollY()), (short) (curRow + 1), freezeLeft, (short) (freezeRight + 1));
        } else {
            // Nothing has scrolled past. At scroll 0 with the current cell at column 1, row 2,
            // rows 0..3 and columns 0..2 are frozen.
            short freezeLeft = columnAtX(hScroll.getScrollX());
            short freezeRight = curCol;
            freezeBoth(rowAtY(rowScroller.getScrollY()), (short) (curRow + 1), freezeLeft, (short) (freezeRight + 1));
        }
    }

    /**
     * Removes all freeze panes and restores the default layout. The stored pane
     * is kept once after a reload.
     */
    public void resetFreeze() {
        // All three freeze flags are cleared together.
        frozenColumns = false;
        frozenRows = false;
        frozenBoth = false;

        // A pending skipNextLayout keeps the stored pane through this reset and is used up here.
        if (!skipNextLayout) {
            paneInfo.set((short) 0, (short) 0, (short) 0, (short) 0);
        } else {
            skipNextLayout = false;
        }

        frozenRowTop = 0;
        frozenRowBottom = 0;
        frozenColLeft = 0;
        frozenColRight = 0;

        // Views go back to their full sizes, so the totals must be current before this is called.
        columnHeaderRow.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, headerSize));
        columnHeaderRow.setMinimumHeight(headerSize);

        cornerCell.measure(
                View.MeasureSpec.makeMeasureSpec(headerSize, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(headerSize, View.MeasureSpec.EXACTLY));
        cornerCell.setLayoutParams(new LinearLayout.LayoutParams(headerSize, headerSize));

        gridHolder.setLayoutParams(new FrameLayout.LayoutParams(totalWidth, totalHeight));
        gridHolder.setMinimumWidth(totalWidth);
        gridHolder.setMinimumHeight(totalHeight);

        gridContent.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, totalHeight));
        gridContent.setMinimumWidth(totalWidth);
        gridContent.setMinimumHeight(totalHeight);

        rowHeaderColumn.setLayoutParams(new FrameLayout.LayoutParams(totalWidth, totalHeight));
        rowHeaderColumn.setMinimumHeight(totalHeight);
        rowHeaderColumn.setMinimumWidth(headerSize);

        leftTable.setLayoutParams(new LinearLayout.LayoutParams(headerSize, LayoutParams.WRAP_CONTENT));
        leftTable.setMinimumWidth(headerSize);
    }

    /**
     * Merges the selected cells (a whole column or row if one is selected).
     * Returns false if the selection overlaps an existing merge; asks for
     * confirmation before discarding the data of other cells.
     */
    public boolean mergeSelected() {
        // A whole column is treated as rows 0..maxRows of that column, and a whole row as all its
        // columns.
        if (colSelected) {
            selStartRow = 0;
            selEndRow = maxRows;
            selStartCol = curCol;
            selEndCol = curCol + 1;
        } else if (rowSelected) {
            selStartCol = 0;
            selEndCol = maxCols;
            selStartRow = curRow;
            selEndRow = curRow + 1;
        }

        // A merge needs at least two cells; a single cell falls through to the toast.
        if (selStartCol + 1 != selEndCol || selStartRow + 1 != selEndRow) {
            if (mergedRanges != null) {
                Iterator it = mergedRanges.iterator();
                while (it.hasNext()) {
                    CellRange2 r = (CellRange2) it.next();
                    // The selection is rejected if some existing merge overlaps it in both
                    // directions. A range passes when, for columns or for rows, neither span's
                    // bounds fall inside the other's and both bounds differ.
                    if (!((r.startCol >= selStartCol || selStartCol >= r.endCol)
                            && (r.startCol >= selEndCol || selEndCol >= r.endCol)
                            && (selStartCol >= r.startCol || r.startCol >= selEndCol)
                            && (selStartCol >= r.endCol || r.endCol >= selEndCol)
                            && selStartCol != r.startCol
                            && selEndCol != r.endCol
                            || (r.startRow >= selStartRow || selStartRow >= r.endRow)
                            && (r.startRow >= selEndRow || selEndRow >= r.endRow)
                            && (selStartRow >= r.startRow || r.startRow >= selEndRow)
                            && (selStartRow >= r.endRow || r.endRow >= selEndRow)
                            && selStartRow != r.startRow
                            && selEndRow != r.endRow)) {
                        return false; /* overlapping merge */
                    }
                }
            }

            /* Non-empty cells besides the top-left one: ask before overwriting */
            for (short col = (short) selStartCol; col < selEndCol; col++) {
                for (short row = (short) selStartRow; row < selEndRow; row++) {
                    // Any filled cell other than the top-left one asks for confirmation and
                    // returns at once. The merge is then left to the dialog's listeners.
                    if ((col != selStartCol || row != selStartRow)
                            && cells[row][col] != null) {
                        confirmDialog = new sibling.Office.pro.InfoDialog(context,
                                " Merging Cells",
                                " Do you want to merge these Cells ? \n"
                                        + " all the data in these cells will be replaced with Cell : "
                                        + getIndex())
                                .addAcceptIcon(context, new DialogConfirmListener(this))
                                .addDismissIcon(context, new DialogDismissListener3(this));
                        confirmDialog.show();
                        return true;
                    }
                }
            }

            // With only the top-left cell filled, the merge happens at once.
            mergeCells();
            return true;
        }

        // A single cell also returns true, so false only ever means an overlapping merge.
        Toast.makeText(context,
                "Please select at least two cells to merge",
                Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Returns the label of the current cell (e.g. "A1", "AA12").
     */
    public String getIndex() {
        String colLabel;

        // Same mapping as columnLabel and rowLabel: column 27, row 4 gives "AB5".
        if (curCol >= 26) {
            colLabel = "A" + (char) (curCol - 26 + 65);
        } else {
            colLabel = "" + (char) (curCol + 65);
        }

        return colLabel + (curRow + 1);
    }

    /**
     * Returns the current freeze pane state, or null if no freeze is active.
     */
    public FreezePane getPaneNfo() {
        // The flags are checked in the order columns, rows, both, and the first one set decides.
        if (frozenColumns) {
            return new FreezePane(frozenColLeft, (short) 0, frozenColRight, (short) 0);
        }
        if (frozenRows) {
            return new FreezePane((short) 0, frozenRowTop, (short) 0, frozenRowBottom);
        }
        if (frozenBoth) {
            return new FreezePane(frozenColLeft, frozenRowTop, frozenColRight, frozenRowBottom);
        }
        return null;
    }

    /**
     * Builds a Sheet snapshot from the current view state.
     */
    public SheetGrid getSSdB() {
        return new SheetGrid(sheetIndex, sheetName, colEdges, rowEdges, cells,
                imageList, mergedRanges, styleTable, paneInfo, formulaCells,
                maxRows, maxCols);
    }

    /**
     * Removes the selected merge. Returns true if one was removed.
     */
    public boolean removeMerge() {
        boolean removed;

        // Only the merge record goes; cells cleared when the merge was made stay empty.
        if (mergedRanges != null && mergedRanges.contains(activeMerge)) {
            mergedRanges.remove(activeMerge);
            invalidate();
            activeMerge = null;
            removed = true;
        } else {
            removed = false;
        }

        return removed;
    }

    /**
     * Releases the view's resources: child views, bitmaps, cell data and paints.
     */
    public void dispose() {
        // Child views, bitmaps and lists are released. Afterwards cells, edges and child views are
        // null, so no other method of this view can be used.
        removeAllViews();
        destroyDrawingCache();
        context = null;
        self = null;

        columnHeaderRow = null;
        rowHeaderColumn = null;

        /* Recycle bitmaps */
        try {
            // Each bitmap has its own try, so one that was never loaded does not stop the rest
            // from being recycled.
            cellBitmap.recycle();
        } catch (Throwable ignored) {
        }
        try {
            selectorBitmap.recycle();
        } catch (Throwable ignored) {
        }
        try {
            hyperlinkIcon.recycle();
        } catch (Throwable ignored) {
        }
        try {
            commentIcon.recycle();
        } catch (Throwable ignored) {
        }
        try {
            listRefIcon.recycle();
        } catch (Throwable ignored) {
        }
        try {
            formulaCells.clear();
        } catch (Throwable ignored) {
        }
        try {
            destroyDrawingCache();
            removeAllViews();
        } catch (Throwable ignored) {
        }

        cells = null;
        colEdges = null;
        rowEdges = null;
        hScroll = null;
        rowScroller = null;
        gridScroller = null;
        gridHolder = null;
        gridTable = null;
        leftTable = null;
        cornerCell = null;
        cellBitmap = null;
        selectorBitmap = null;
        hyperlinkIcon = null;
        commentIcon = null;
        listRefIcon = null;
        cellCanvas = null;
        blueDashPaint = null;
        blueFillPaint = null;
        gridContent = null;
        listener = null;
        gridPaint = null;
        formulaCells = null;

        Runtime.getRuntime().gc();
    }

    /**
     * Returns the hyperlink of the current cell, or null.
     */
    public String getHyperlink() {
        // The hyperlink is held in the cell's fontName field, as setUrl stores it.
        activeColumn = curCol;
        activeRow = curRow;

        if (cells[activeRow][activeColumn] != null && cells[activeRow][activeColumn].fontName != null) {
            return cells[activeRow][activeColumn].fontName;
        }
        return null;
    }

    /**
     * Resets the layout and re-applies the stored freeze pane, if any.
     */
    public void restoreFreeze() {
        // skipNextLayout is set first so that resetFreeze keeps paneInfo. The stored pane is then
        // reapplied, and any range selection is dropped.
        skipNextLayout = true;
        resetFreeze();
        needsRefresh = false;

        if (paneInfo != null
                && (paneInfo.endCol != 0
                || paneInfo.startCol != 0
                || paneInfo.endRow != 0
                || paneInfo.startRow != 0)) {
            // Zero column values mean rows only, zero row values mean columns only, and anything
            // else freezes both.
            if (paneInfo.endCol == 0 && paneInfo.startCol == 0) {
                freezeRows(paneInfo.startRow, paneInfo.endRow);
            } else if (paneInfo.endRow == 0 && paneInfo.startRow == 0) {
                applyFrozenColumns(paneInfo.startCol, paneInfo.endCol);
            } else {
                freezeBoth(paneInfo.startRow, paneInfo.endRow, paneInfo.startCol, paneInfo.endCol);
            }
        }
    }

    /**
     * Scrolls all parts of the view back to the top-left corner.
     */
    public void resetScroll() {
        // All six scrolling or scrolled views go back to the origin, so headers and grid stay
        // aligned.
        gridContent.scrollTo(0, 0);
        gridScroller.scrollTo(0, 0);
        rowHeaderColumn.scrollTo(0, 0);
        rowScroller.scrollTo(0, 0);
        columnHeaderRow.scrollTo(0, 0);
        hScroll.scrollTo(0, 0);
        invalidate();
    }

    /**
     * Inserts a blank column at the current column: later columns, their cells
     * and merged ranges move one column to the right.
     */
    public void insertColumn() {
        synchronized (syncLock) {
            try {
                // The workbook is changed first. If that fails, the grid is left untouched and the
                // user is told.
                book.clearCellsFrom((int) sheetIndex, (int) curCol);
            } catch (Throwable e) {
                e.printStackTrace();
                Toast.makeText(context,
                        "Could not insert the column, please try again.",
                        Toast.LENGTH_LONG).show();
                return;
            }

            autoScroll = false;
            short targetCol = curCol;
            short targetRow = curRow;
            // Columns shift right from the end; the last column's contents fall off. Each shifted
            // column takes the width of the column before it, and the inserted column gets 100 px
            // times the zoom. Moved cells get width++ and are rewritten through setCellText at
            // their new place.
            for (short col = (short) (maxCols - 1); col > targetCol; col--) {
                colEdges[col] = (int) (colEdges[col - 1] + 100.0f * zoomScale);
                for (short row = 0; row < maxRows; row++) {
                    cells[row][col] = cells[row][col - 1];
                    if (cells[row][col] != null) {
                        cells[row][col].width++;
                        curRow = row;
                        curCol = col;
                        setCellText(
                                cells[row][col].label == null
                                        ? cells[row][col].text
                                        : cells[row][col].label,
                                cells[row][col].strokeColor, curRow, curCol);
                    }
                }
            }

            if (mergedRanges != null) {
                for (int i = 0; i < mergedRanges.size(); i++) {
                    // Merges starting at or after the inserted column move right by one. A merge
                    // that starts before it keeps its bounds.
                    if (((CellRange2) mergedRanges.get(i)).startCol >= targetCol) {
                        ((CellRange2) mergedRanges.get(i)).startCol++;
                        ((CellRange2) mergedRanges.get(i)).endCol++;
                    }
                }
            }

            for (int row = 0; row < maxRows; row++) {
                // The cells in the inserted column were copied one column right, so these slots
                // are emptied.
                cells[row][targetCol] = null;
            }
            // The loop moved the current cell around while writing, so it is put back here.
            curCol = targetCol;
            curRow = targetRow;
            totalWidth = colEdges[maxCols] - colEdges[0];
        }
        invalidate();
    }

    /**
     * Removes the current column: later columns, their cells and merged ranges
     * move one column to the left.
     */
    public void removeColumn() {
        synchronized (syncLock) {
            try {
                // The workbook removes the column first; if that fails, the grid stays as it is.
                book.removeColumn(sheetIndex, curCol);
            } catch (Throwable e) {
                e.printStackTrace();
                Toast.makeText(context,
                        "Could not remove this column, please try again.",
                        Toast.LENGTH_LONG).show();
                return;
            }

            autoScroll = false;
            // Later edges move left by the removed width. Widths 100, 150 and 100 with column 1
            // removed leave column 1 at 100 px. Moved cells get width--, and the workbook is not
            // rewritten cell by cell here.
            int offset = colEdges[curCol + 1] - colEdges[curCol];

            for (int col = curCol; col < maxCols - 1; col++) {
                colEdges[col] = colEdges[col + 1] - offset;
                for (int row = 0; row < maxRows; row++) {
                    cells[row][col] = cells[row][col + 1];
                    if (cells[row][col] != null) {
                        cells[row][col].width--;
                    }
                }
            }

            if (mergedRanges != null) {
                for (int i = 0; i < mergedRanges.size(); i++) {
                    // Merges starting after the removed column move left by one.
                    if (((CellRange2) mergedRanges.get(i)).startCol > curCol) {
                        ((CellRange2) mergedRanges.get(i)).startCol--;
                        ((CellRange2) mergedRanges.get(i)).endCol--;
                    }
                }
            }

            for (int row = 0; row < maxRows; row++) {
                // The last column is emptied, since its cells were copied one column left.
                cells[row][maxCols - 1] = null;
            }

            /* The last column gets the standard width */
            colEdges[maxCols] = (int) (colEdges[maxCols - 1] + 100.0f * zoomScale);
            // The total is taken after the last column is given its standard width.
            totalWidth = colEdges[maxCols] - colEdges[0];
        }
        invalidate();
    }

    /**
     * Inserts a blank row at the current row: later rows, their cells and
     * merged ranges move one row down.
     */
    public void insertRow() {
        synchronized (syncLock) {
            try {
                // The workbook shifts its rows first; if that fails, the grid is unchanged.
                book.shiftRows2(sheetIndex, curRow);
            } catch (Throwable e) {
                Toast.makeText(context,
                        "Could not insert the row, please try again.",
                        Toast.LENGTH_LONG).show();
                return;
            }

            autoScroll = false;
            // Rows shift down from the end; the last row's contents fall off. Each shifted row
            // takes the height of the row above and the inserted row gets 50 px times the zoom.
            // Moved cells get height++, but nothing is rewritten through setCellText here.
            for (int row = maxRows - 1; row > curRow; row--) {
                rowEdges[row] = (int) (rowEdges[row - 1] + 50.0f * zoomScale);
                for (int col = 0; col < maxCols; col++) {
                    cells[row][col] = cells[row - 1][col];
                    if (cells[row][col] != null) {
                        cells[row][col].height++;
                    }
                }
            }

            if (mergedRanges != null) {
                for (int i = 0; i < mergedRanges.size(); i++) {
                    // Merges starting at or after the inserted row move down by one.
                    if (((CellRange2) mergedRanges.get(i)).startRow >= curRow) {
                        ((CellRange2) mergedRanges.get(i)).startRow++;
                        ((CellRange2) mergedRanges.get(i)).endRow++;
                    }
                }
            }

            for (int col = 0; col < maxCols; col++) {
                // The inserted row's slots were copied one row down and are emptied.
                cells[curRow][col] = null;
            }
            totalHeight = rowEdges[maxRows] - rowEdges[0];
        }
        invalidate();
    }

    /**
     * Removes the current row: later rows, their cells and merged ranges
     * move one row up.
     */
    public void removeRow() {
        synchronized (syncLock) {
            try {
                // The workbook removes the row first; if that fails, the grid is unchanged.
                book.removeRow(sheetIndex, curRow);
            } catch (Throwable e) {
                Toast.makeText(context,
                        "Could not remove this row, please try again.",
                        Toast.LENGTH_LONG).show();
                return;
            }

            autoScroll = false;
            // Later row edges move up by the removed height, so each later row keeps its own
            // height. Moved cells get height--.
            int offset = rowEdges[curRow + 1] - rowEdges[curRow];

            for (int row = curRow; row < maxRows - 1; row++) {
                rowEdges[row] = rowEdges[row + 1] - offset;
                for (int col = 0; col < maxCols; col++) {
                    cells[row][col] = cells[row + 1][col];
                    if (cells[row][col] != null) {
                        cells[row][col].height--;
                    }
                }
            }

            if (mergedRanges != null) {
                for (int i = 0; i < mergedRanges.size(); i++) {
                    // Merges starting after the removed row move up by one.
                    if (((CellRange2) mergedRanges.get(i)).startRow > curRow) {
                        ((CellRange2) mergedRanges.get(i)).startRow--;
                        ((CellRange2) mergedRanges.get(i)).endRow--;
                    }
                }
            }

            for (int col = 0; col < maxCols; col++) {
                // The last row is emptied, since its cells were copied one row up.
                cells[maxRows - 1][col] = null;
            }

            /* The last row gets the standard height */
            rowEdges[maxRows] = (int) (rowEdges[maxRows - 1] + 50.0f * zoomScale);
            totalHeight = rowEdges[maxRows] - rowEdges[0];
        }
        invalidate();
    }

    /**
     * Sets the vertical alignment of the current cell. Nothing happens for the
     * default (2) on a missing cell or for an unchanged value.
     */
    public void setAlign(short alignment) {
        // Nothing happens when the default value 2 is set on a missing cell, or when the value is
        // already set.
        if ((cells[curRow][curCol] != null || alignment != 2)
                && (cells[curRow][curCol] == null || alignment != cells[curRow][curCol].lineWidth)) {
            if (cells[curRow][curCol] == null) {
                cells[curRow][curCol] = new ShapeStyle((short) activeColumn, (short) activeRow);
            }
            // lineWidth holds the vertical alignment. setCellText writes it, with label preferred
            // so that formulas stay formulas.
            cells[curRow][curCol].lineWidth = alignment;
            int color = cells[curRow][curCol].strokeColor;
            CharSequence text = cells[curRow][curCol].label != null &&
                    cells[curRow][curCol].label.length() > 0
                    ? cells[curRow][curCol].label
                    : cells[curRow][curCol].text;
            setCellText(text, color, curRow, curCol);
            invalidate();
        }
    }

    /**
     * Sets or clears the hyperlink of the current cell. Addresses containing "@"
     * get "mailto:", others without a scheme get "http://".
     */
    public void setUrl(String url) {
        activeColumn = curCol;
        activeRow = curRow;

        if (autoScroll) {
            autoScroll = false;
        }

        // Surrounding whitespace is trimmed. An empty address on a cell that does not exist does
        // nothing.
        url = url.trim();
        if (url.length() != 0 || cells[activeRow][activeColumn] != null) {
            if (url.length() == 0) {
                /* Clearing the hyperlink */
                pendingUrl = true;
                // Clearing sets pendingUrl, so setCellText writes the now null link to the
                // workbook.
                cells[activeRow][activeColumn].fontName = null;
                CharSequence text = cells[curRow][curCol].label != null &&
                        cells[curRow][curCol].label.length() > 0
                        ? cells[curRow][curCol].label
                        : cells[activeRow][activeColumn].text;
                int color = cells[activeRow][activeColumn].strokeColor;
                setCellText(text, color, curRow, curCol);
                invalidate();
            } else {
                /* Setting a new hyperlink */
                if (cells[activeRow][activeColumn] == null) {
                    cells[activeRow][activeColumn] = new ShapeStyle((short) activeColumn, (short) activeRow);
                }
                if (url.indexOf("@") > 0) {
                    if (url.indexOf("mailto:") == -1) {
                        url = "mailto:" + url;
                    }
                } else if (url.length() < 7
                        || (url.length() > 7
                        && !url.substring(0, 7).equalsIgnoreCase("http://")
                        && !url.substring(0, 8).equalsIgnoreCase("https://"))) {
                    url = "http://" + url;
                }
                // The link is stored in fontName, and pendingUrl makes setCellText write it to the
                // workbook.
                cells[activeRow][activeColumn].fontName = url;
                pendingUrl = true;
                CharSequence text = cells[curRow][curCol].label != null &&
                        cells[curRow][curCol].label.length() > 0
                        ? cells[curRow][curCol].label
                        : cells[curRow][curCol].text;
                int color = cells[curRow][curCol].strokeColor;
                setCellText(text, color, curRow, curCol);
                invalidate();
            }
        }
    }

    /**
     * Zooms in (factor 1.25) or out (factor 0.8). Level 4 is 100 %; returning to
     * it restores the default size of columns and rows that were not resized.
     *
     * @param zoomIn true to zoom in, false to zoom out
     */
    public void setZoom(boolean zoomIn) {
        // i is the edge index for the two loops that start at edge 1.
        short i = 1;

        if (zoomIn) {
            zoomFactor = 1.25f;
            zoomLevel++;
        } else {
            zoomFactor = 0.8f;
            zoomLevel--;
        }

        // Chart and image selections are settled before the edges change under them.
        if (validationActive) {
            cancelValidation();
        }
        if (imageSelected) {
            commitImage();
        }

        // At level 4 the header size and percentage are reset exactly, which removes rounding
        // drift: 50 * 1.25 gives 62, and 62 * 0.8 gives 49, reset to 50.
        if (zoomLevel == 4) {
            headerSize = 50;
            zoomPercent = 100.0f;
        } else {
            headerSize = (short) (headerSize * zoomFactor);
            zoomPercent = zoomPercent * zoomFactor;
        }

        // The toast shows the percentage rounded down, for example 125 or 156.
        Toast.makeText(context,
                ((int) zoomPercent) + "%",
                Toast.LENGTH_SHORT).show();

        // zoomScale is multiplied by every step, so it also scales edges loaded later and text
        // drawn in headers and cells.
        zoomScale *= zoomFactor;

        if (firstLayout) {
            /* Remember which columns and rows still have their default size */
            firstLayout = false;
            // The first zoom records which edges are still default (previous edge + 100 or + 50)
            // before scaling. Edge j - 1 is scaled only after edge j has been compared with its
            // unscaled value, so the comparisons see original sizes.
            for (int j = 1; j < maxCols + 1; j++) {
                colDefault[j] = colEdges[j] == colEdges[j - 1] + 100;
                rowDefault[j] = rowEdges[j] == rowEdges[j - 1] + 50;
                colEdges[j - 1] = (int) (colEdges[j - 1] * zoomFactor);
                rowEdges[j - 1] = (int) (rowEdges[j - 1] * zoomFactor);
            }

            colEdges[maxCols] = (int) (colEdges[maxCols] * zoomFactor);

            for (int j = maxCols + 1; j < maxRows + 1; j++) {
                rowDefault[j] = rowEdges[j] == rowEdges[j - 1] + 50;
                rowEdges[j - 1] = (int) (rowEdges[j - 1] * zoomFactor);
            }
            rowEdges[maxRows] = (int) (rowEdges[maxRows] * zoomFactor);
        } else if (zoomLevel == 4) {
            // Back at 100 %, default columns and rows are rebuilt from the previous edge with
            // exact 100 and 50 px sizes. The others are scaled by the last factor.
            for (; i < maxCols + 1; i++) {
                if (colDefault[i]) {
                    colEdges[i] = colEdges[i - 1] + 100;
                } else {
                    colEdges[i] = (int) (colEdges[i] * zoomFactor);
                }
                if (rowDefault[i]) {
                    rowEdges[i] = rowEdges[i - 1] + 50;
                } else {
                    rowEdges[i] = (int) (rowEdges[i] * zoomFactor);
                }
            }

            for (int j = maxCols + 1; j < maxRows + 1; j++) {
                if (rowDefault[j]) {
                    rowEdges[j] = rowEdges[j - 1] + 50;
                } else {
                    rowEdges[j] = (int) (rowEdges[j] * zoomFactor);
                }
            }
        } else {
            // At other levels every edge except 0 is scaled and truncated to whole pixels, so edge
            // 100 becomes 125 and then 100 again.
            for (; i < maxCols + 1; i++) {
                colEdges[i] = (int) (colEdges[i] * zoomFactor);
                rowEdges[i] = (int) (rowEdges[i] * zoomFactor);
            }

            for (int j = maxCols + 1; j < maxRows + 1; j++) {
                rowEdges[j] = (int) (rowEdges[j] * zoomFactor);
            }
        }

        totalWidth = colEdges[maxCols] - colEdges[0];
        totalHeight = rowEdges[maxRows] - rowEdges[0];

        // The active freeze is reapplied so that view sizes follow the new totals. Otherwise the
        // unfrozen layout is rebuilt with the new header size.
        if (frozenColumns) {
            applyFrozenColumns(frozenColLeft, frozenColRight);
        } else if (frozenRows) {
            freezeRows(frozenRowTop, frozenRowBottom);
        } else if (frozenBoth) {
            freezeBoth(frozenRowTop, frozenRowBottom, frozenColLeft, frozenColRight);
        } else {
            columnHeaderRow.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, headerSize));
            columnHeaderRow.setMinimumHeight(headerSize);

            cornerCell.measure(
                    View.MeasureSpec.makeMeasureSpec(headerSize, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(headerSize, View.MeasureSpec.EXACTLY));
            cornerCell.setLayoutParams(new LinearLayout.LayoutParams(headerSize, headerSize));

            gridHolder.setLayoutParams(new FrameLayout.LayoutParams(totalWidth, totalHeight));
            gridHolder.setMinimumWidth(totalWidth);
            gridHolder.setMinimumHeight(totalHeight);

            gridContent.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, totalHeight));
            gridContent.setMinimumWidth(totalWidth);
            gridContent.setMinimumHeight(totalHeight);

            rowHeaderColumn.setLayoutParams(new FrameLayout.LayoutParams(totalWidth, totalHeight));
            rowHeaderColumn.setMinimumHeight(totalHeight);
            rowHeaderColumn.setMinimumWidth(headerSize);

            leftTable.setLayoutParams(new LinearLayout.LayoutParams(headerSize, LayoutParams.WRAP_CONTENT));
            leftTable.setMinimumWidth(headerSize);
            setMinimumHeight(totalHeight);
        }

        // A range selection is moved onto the rescaled edges.
        if (needsRefresh) {
            restoreSelection();
        }

        invalidate();
        Runtime.getRuntime().gc();
    }

}
