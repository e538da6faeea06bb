package app.sheet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherProperty;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSimpleProperty;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hssf.record.EscherAggregate;
import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.PaneRecord;
import org.apache.poi.hssf.record.PrintSetupRecord;
import org.apache.poi.hssf.usermodel.CommentWd;
import org.apache.poi.hssf.usermodel.Comments;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFName;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFPictureData;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.usermodel.LPOints;
import org.apache.poi.hssf.usermodel.Links;
import org.apache.poi.hssf.usermodel.PoiAccess;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Hyperlink;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellRangeAddress;

import sibling.Office.pro.typeFaceSpan;

/**
 * Interface into the Apache POI library for use through a
 * spreadsheet activity. Offers a layer of abstraction to 
 * encapsulate the rest of the spreadsheet activity package
 * from the Apache POI package.
 * 
 * @see POIFSFileSystem
 * @see HSSFWorkbook
 */
public class WorkbookEditor
{
   /**
    * Built from the workbook in both constructors; it makes the anchors, rich strings and
    * hyperlinks used by addComments, addPictures, toRichText and setHyperlink.
    */
   private CreationHelper creationHelper;
   /**
    * Result of the last formula evaluation in loadSheet; only meaningful while a formula cell is
    * being read.
    */
   CellValue evalResult;
   HSSFCell currentCell;
   private HSSFDataFormat dataFormat;
   private Font currentFont;
   HSSFRichTextString richString;
   private HSSFRow currentRow;
   /**
    * Scratch buffer that addComment and applyRichStyles empty and refill on every call; results
    * leave it only as a subSequence copy, so the buffer can be reused for the next cell.
    */
   private SpannableStringBuilder spannable;
   private PrintSetupRecord printSetupRecord;
   private PaneRecord paneRecord;
   /**
    * Every picture stored in the workbook, read once at construction; the indexes that
    * collectPictures records are looked up in this list by loadSheet.
    */
   private List pictureList;
   private ExtendedFormatRecord currentStyle;
   /**
    * Holds the shared bold, italic, strike and underline spans plus caches keyed by color, size
    * and font name, which the span builders reuse before creating new spans; only the file
    * constructor assigns it.
    */
   private SheetView styleCache;
   /**
    * Start and exclusive end of the run currently being turned into spans by addComment and
    * applyRichStyles.
    */
   private int spanStart, spanEnd;
   private HSSFSheet currentSheet;
   private CellRangeAddress currentRegion;
   /**
    * Picture found by collectPictures in a blip-id property, waiting for the next client anchor
    * record to give it bounds; it is reset to null once added.
    */
   private BitmapRegion currentPicture;
   /**
    * Display text that applyFontStyle copies into the ShapeStyle, so each loadSheet branch sets it
    * before calling applyFontStyle.
    */
   private String cellText;
   /**
    * Formatting run being converted; after the loop it points at the last run, which is handled
    * separately up to the end of the text.
    */
   private int runIndex;
   /**
    * Local copy of the workbook's defined names as CellReference entries, rebuilt by loadNames and
    * kept in step by defineName, removeName and updateSheet.
    */
   ArrayList<CellReference> definedNames;
   HSSFWorkbook workbook;
   /**
    * Evaluates formula cells in loadSheet; its cache is cleared at the start and end of each load.
    */
   FormulaEvaluator formulaEvaluator;
   private POIFSFileSystem fileSystem;
   /**
    * One formatter shared by all instances, used for dates and for numbers whose format is not
    * General.
    */
   public static DataFormatter formatter = new DataFormatter();
   /**
    * Name that defineDefaultName writes into the workbook; it must be assigned before that call.
    */
   CellReference defaultName;
  
   /**
    * Creates an editor for a new, empty workbook.
    */
   public WorkbookEditor()
   {
      // A workbook built this way has no sheets yet; getAllPictures gives the list that picture
      // indexes are resolved against.
      workbook = new HSSFWorkbook();
      pictureList = workbook.getAllPictures();
      formulaEvaluator = new HSSFFormulaEvaluator(workbook);
      spannable = new SpannableStringBuilder();
      // loadNames reads the workbook's names, so it must come after the workbook exists.
      loadNames();
      dataFormat = workbook.createDataFormat();
      creationHelper = workbook.getCreationHelper();
   }

   /**
    * Creates an editor for the workbook stored in the given file.
    * 
    * @param file The workbook file to read.
    * @param styleCache The shared cache of text spans.
    * @throws IOException if the file cannot be read.
    */
   public WorkbookEditor(File file, SheetView styleCache) throws IOException
   {
      // The POI file system is parsed from the stream first and the workbook is then built on top
      // of it.
      fileSystem = new POIFSFileSystem(new FileInputStream(file));
      // The span cache is stored before anything is loaded, since the span builders read its
      // shared span objects.
      this.styleCache = styleCache;
      workbook = new HSSFWorkbook(fileSystem);
      pictureList = workbook.getAllPictures();
      formulaEvaluator = new HSSFFormulaEvaluator(workbook);
      spannable = new SpannableStringBuilder();
      loadNames();
      dataFormat = workbook.createDataFormat();
      creationHelper = workbook.getCreationHelper();
   }

   /**
    * Rebuilds formatting runs from Android spans: it walks def in segments, each ending where the
    * next span starts or ends, creates one new workbook font per segment carrying the attributes
    * of every span that covers it, and applies that font to the same range of text. For "Hello
    * world" with a bold span over 0–5, the first segment is 0–5 with a bold font, and the second
    * is 5–11 with a plain font, because the bold span ends where that segment begins.
    */
   private RichTextString applySpans(RichTextString text, SpannableStringBuilder def)
   {
      int len = def.length();
      // offset moves the span query forward when a segment came out empty, since spanStart itself
      // does not advance in that case.
      int offset = 0;
      int spanStart = 0;
      int spanEnd = 0;
      //font data stored linearly, follows string offset
      do
      {
         // spanEnd starts at the end of the text and is pulled back to the nearest span boundary
         // after spanStart.
         spanEnd = len;
         Object[] rawSpans = def.getSpans(spanStart + offset, len, Object.class);
         int numspans = rawSpans.length;
         for (int i = 0; i < numspans; i++)
         {
            Object span = rawSpans[i];
            // Spans with no length, and spans that end exactly where this segment begins, cover no
            // character of it and are skipped.
            if (def.getSpanStart(span) == def.getSpanEnd(span) || def.getSpanEnd(span) == spanStart)
               continue; //ignore spans w/ length 0
            else if (span instanceof AbsoluteSizeSpan)
            {
               // A span starting inside the segment cuts it at that start; otherwise a span ending
               // before the current spanEnd cuts it at its end. With spanStart 0 and spans at 0–8
               // and 3–6 in an 11-character text, spanEnd becomes 8 and then 3, in either order.
               if (def.getSpanStart(span) > spanStart && def.getSpanStart(span) < spanEnd)
                  spanEnd = def.getSpanStart(span);
               else if (def.getSpanEnd(span) < spanEnd)
                  spanEnd = def.getSpanEnd(span);
            }
            else if (span instanceof ForegroundColorSpan)
            {
               if (def.getSpanStart(span) > spanStart && def.getSpanStart(span) < spanEnd)
                  spanEnd = def.getSpanStart(span);
               else if (def.getSpanEnd(span) < spanEnd)
                  spanEnd = def.getSpanEnd(span);
            }
            else if (span instanceof StyleSpan)
            {
               // Only bold and italic style spans set boundaries; other StyleSpan styles are
               // ignored both here and when the font is built.
               if (((StyleSpan) span).getStyle() == android.graphics.Typeface.BOLD)
               {
                  if (def.getSpanStart(span) > spanStart && def.getSpanStart(span) < spanEnd)
                     spanEnd = def.getSpanStart(span);
                  else if (def.getSpanEnd(span) < spanEnd)
                     spanEnd = def.getSpanEnd(span);
               }
               else if (((StyleSpan) span).getStyle() == android.graphics.Typeface.ITALIC)
               {
                  if (def.getSpanStart(span) > spanStart && def.getSpanStart(span) < spanEnd)
                     spanEnd = def.getSpanStart(span);
                  else if (def.getSpanEnd(span) < spanEnd)
                     spanEnd = def.getSpanEnd(span);
               }
            }
            else if (span instanceof UnderlineSpan)
            {
               if (def.getSpanStart(span) > spanStart && def.getSpanStart(span) < spanEnd)
                  spanEnd = def.getSpanStart(span);
               else if (def.getSpanEnd(span) < spanEnd)
                  spanEnd = def.getSpanEnd(span);
            }
            else if (span instanceof StrikethroughSpan)
            {
               if (def.getSpanStart(span) > spanStart && def.getSpanStart(span) < spanEnd)
                  spanEnd = def.getSpanStart(span);
               else if (def.getSpanEnd(span) < spanEnd)
                  spanEnd = def.getSpanEnd(span);
            }
            else if (span instanceof typeFaceSpan)
            {
               if (def.getSpanStart(span) > spanStart && def.getSpanStart(span) < spanEnd)
                  spanEnd = def.getSpanStart(span);
               else if (def.getSpanEnd(span) < spanEnd)
                  spanEnd = def.getSpanEnd(span);
            }
         }
         // A fresh font is created for every segment, even an unstyled one, so each call adds
         // fonts to the workbook.
         HSSFFont newFont = workbook.createFont();
         // Spans are queried again over just this segment, so only spans covering it contribute to
         // the font.
         Object[] spans = def.getSpans(spanStart, spanEnd, Object.class);
         for (Object span : spans)
         {
            // Each covering span adds its attribute. Sizes are kept in spans as twice the point
            // size (see addComment), so 24 becomes 12 points. Colors go through the palette
            // mapping. A font-name span other than "Default" drops its last four characters,
            // undoing the ".ttf" that addComment appends.
            if (def.getSpanStart(span) == def.getSpanEnd(span) || def.getSpanEnd(span) == spanStart)
               continue; //ignore spans w/ length 0
            else if (span instanceof AbsoluteSizeSpan)
               newFont.setFontHeightInPoints((short) (((AbsoluteSizeSpan) span).getSize() / 2));
            else if (span instanceof ForegroundColorSpan)
               newFont.setColor(StyleMapper.colorToPaletteIndex(((ForegroundColorSpan) span).getForegroundColor()));
            else if (span instanceof StyleSpan)
            {
               if (((StyleSpan) span).getStyle() == android.graphics.Typeface.BOLD)
                  newFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
               else if (((StyleSpan) span).getStyle() == android.graphics.Typeface.ITALIC)
                  newFont.setItalic(true);
            }
            else if (span instanceof UnderlineSpan)
               newFont.setUnderline(HSSFFont.U_SINGLE);
            else if (span instanceof StrikethroughSpan)
               newFont.setStrikeout(true);
            else if (span instanceof typeFaceSpan && !((typeFaceSpan) span).fontName.equalsIgnoreCase("Default"))
               newFont.setFontName(((typeFaceSpan) span).fontName.substring(0, ((typeFaceSpan) span).fontName.length() - 4));
         }
         // The font is applied from spanStart up to spanEnd, end exclusive.
         text.applyFont(spanStart, spanEnd, newFont);
         // An empty segment leaves spanStart where it was, so the query start moves one character
         // on through offset; any segment with length resets it.
         if (spanStart == spanEnd)
            ++offset;
         else
            offset = 0;

         // The loop ends once a segment reaches the end of the text.
         if (spanEnd < len)
         {
            spanStart = spanEnd;
         }
         else
            break;
      }
      while (true);
      return text;
   }

   /**
    * Stores a cell comment, with its formatting turned into spans, in the
    * grid and returns its key, or -1 if it could not be stored.
    */
   private short addComment(SheetGrid grid, RichTextString assocComment, String author, short col, short row)
   {
      // The grid's own table of comments, a different cache from the styleCache field, is created
      // on first use; its current size is the key of the next entry.
      if (grid.styleCache == null)
         grid.styleCache = new Hashtable();
      // The new comment takes the next key, which is also the value returned on success.
      CellComment toAdd = new CellComment((short) grid.styleCache.size(), col, row);
      // The shared buffer loses its previous text and spans before the comment string is copied
      // in.
      spannable.clear();
      spannable.clearSpans();
      spannable.append(assocComment.getString());
      spanStart = spanEnd = 0;
      try
      {
         // Every run but the last ends where the next one begins; the last is handled after the
         // loop up to the end of the text. Runs starting at 0 and 4 in a 10-character comment give
         // spans 0–4 and 4–10.
         runIndex = 0;
         for (runIndex = 0; runIndex < assocComment.numFormattingRuns() - 1; ++runIndex)
         {
            spanEnd = assocComment.getIndexOfFormattingRun(runIndex + 1);
            currentFont = workbook.getFontAt(((HSSFRichTextString) assocComment).getFontOfFormattingRun(runIndex));
            if (currentFont.getBoldweight() == HSSFFont.BOLDWEIGHT_BOLD)
               try
               {
                  // A span object can be attached to a Spannable only once, since setting it again
                  // moves it, so the shared bold span is used for the first bold run and a new
                  // StyleSpan for each later one.
                  if (spannable.getSpanStart(styleCache.boldSpan) == -1)
                  {
                     spannable.setSpan(styleCache.boldSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
                  else
                     spannable.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               catch (Throwable none)
               {
               }
            if (currentFont.getItalic())
               try
               {

                  if (spannable.getSpanStart(styleCache.italicSpan) == -1)
                  {
                     spannable.setSpan(styleCache.italicSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
                  else
                     spannable.setSpan(new StyleSpan(Typeface.ITALIC), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               catch (Throwable none)
               {
               }
            if (currentFont.getStrikeout())
               try
               {
                  if (spannable.getSpanStart(styleCache.strikeSpan) == -1)
                  {
                     spannable.setSpan(styleCache.strikeSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
                  else
                     spannable.setSpan(new StrikethroughSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               catch (Throwable none)
               {
               }
            if (currentFont.getUnderline() != HSSFFont.U_NONE)
               try
               {
                  if (spannable.getSpanStart(styleCache.underlineSpan) == -1)
                  {
                     spannable.setSpan(styleCache.underlineSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
                  else
                     spannable.setSpan(new UnderlineSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               catch (Throwable none)
               {
               }
            // Colors are keyed by the Android color from the palette mapping; a color seen for the
            // first time gets a cached span that is then attached. Runs in COLOR_NORMAL get no
            // color span.
            if (currentFont.getColor() != HSSFFont.COLOR_NORMAL)
               try
               {
                  if (styleCache.colorSpanCache.containsKey(StyleMapper.indexToColor(currentFont.getColor())))
                  {
                     if (spannable.getSpanStart(styleCache.colorSpanCache.get(StyleMapper.indexToColor(currentFont.getColor()))) == -1)
                     {
                        spannable.setSpan(styleCache.colorSpanCache.get(StyleMapper.indexToColor(currentFont.getColor())), spanStart, spanEnd,
                              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                     }
                     else
                        spannable.setSpan(new ForegroundColorSpan(StyleMapper.indexToColor(currentFont.getColor())), spanStart, spanEnd,
                              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
                  else
                  {
                     styleCache.colorSpanCache.put(StyleMapper.indexToColor(currentFont.getColor()), new ForegroundColorSpan(
                           StyleMapper.indexToColor(currentFont.getColor())));
                     spannable.setSpan(styleCache.colorSpanCache.get(StyleMapper.indexToColor(currentFont.getColor())), spanStart, spanEnd,
                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
               }
               catch (Throwable none)
               {
               }
            // Font heights are handled as twice the point size, so 22 is an 11-point font, which
            // gets no size span, while a 14-point run gets a span of 28.
            if (currentFont.getFontHeightInPoints() * 2 != 22)
               try
               {
                  if (styleCache.sizeSpanCache.containsKey(currentFont.getFontHeightInPoints() * 2))
                  {
                     if (spannable.getSpanStart(styleCache.sizeSpanCache.get(currentFont.getFontHeightInPoints() * 2)) == -1)
                        spannable.setSpan(styleCache.sizeSpanCache.get(currentFont.getFontHeightInPoints() * 2), spanStart, spanEnd,
                              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                     else
                        spannable.setSpan(new AbsoluteSizeSpan(currentFont.getFontHeightInPoints() * 2), spanStart, spanEnd,
                              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
                  else
                  {
                     styleCache.sizeSpanCache.put((short) (currentFont.getFontHeightInPoints() * 2), new AbsoluteSizeSpan(
                           currentFont.getFontHeightInPoints() * 2));
                     spannable.setSpan(styleCache.sizeSpanCache.get((short) (currentFont.getFontHeightInPoints() * 2)), spanStart, spanEnd,
                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
               }
               catch (Throwable none)
               {
               }
            // Fonts named "default" in any letter case get no typeface span; other names are
            // cached and attached with ".ttf" appended, which applySpans strips again.
            if (!currentFont.getFontName().equalsIgnoreCase("default"))
               try
               {
                  if (styleCache.fontSpanCache.containsKey(currentFont.getFontName()))
                  {
                     if (spannable.getSpanStart(styleCache.fontSpanCache.get(currentFont.getFontName())) == -1)
                        spannable.setSpan(styleCache.fontSpanCache.get(currentFont.getFontName()), spanStart, spanEnd,
                              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                     else
                        spannable.setSpan(new typeFaceSpan(currentFont.getFontName() + ".ttf"), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
                  else
                  {
                     styleCache.fontSpanCache.put(currentFont.getFontName(), new typeFaceSpan(currentFont.getFontName() + ".ttf"));
                     spannable.setSpan(styleCache.fontSpanCache.get(currentFont.getFontName()), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
               }
               catch (Throwable none)
               {
               }
            // The next run begins where this one ended.
            spanStart = spanEnd;
         }
         // The last run covers everything left in the buffer.
         spanEnd = spannable.length();
         // runIndex is the last run after the loop, or 0 when there is at most one run.
         currentFont = workbook.getFontAt(((HSSFRichTextString) assocComment).getFontOfFormattingRun(runIndex));
         if (currentFont.getBoldweight() == HSSFFont.BOLDWEIGHT_BOLD)
            try
            {

               if (spannable.getSpanStart(styleCache.boldSpan) == -1)
               {
                  spannable.setSpan(styleCache.boldSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               else
                  spannable.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            catch (Throwable none)
            {
            }
         if (currentFont.getItalic())
            try
            {
               if (spannable.getSpanStart(styleCache.italicSpan) == -1)
               {
                  spannable.setSpan(styleCache.italicSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               else
                  spannable.setSpan(new StyleSpan(Typeface.ITALIC), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            catch (Throwable none)
            {
            }
         if (currentFont.getStrikeout())
            try
            {
               if (spannable.getSpanStart(styleCache.strikeSpan) == -1)
               {
                  spannable.setSpan(styleCache.strikeSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               else
                  spannable.setSpan(new StrikethroughSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            catch (Throwable none)
            {
            }
         if (currentFont.getUnderline() != HSSFFont.U_NONE)
            try
            {
               if (spannable.getSpanStart(styleCache.underlineSpan) == -1)
               {
                  spannable.setSpan(styleCache.underlineSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               else
                  spannable.setSpan(new UnderlineSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            catch (Throwable none)
            {
            }
         if (currentFont.getColor() != HSSFFont.COLOR_NORMAL)
            try
            {
               if (styleCache.colorSpanCache.containsKey(StyleMapper.indexToColor(currentFont.getColor())))
               {
                  if (spannable.getSpanStart(styleCache.colorSpanCache.get(StyleMapper.indexToColor(currentFont.getColor()))) == -1)
                  {
                     spannable.setSpan(styleCache.colorSpanCache.get(StyleMapper.indexToColor(currentFont.getColor())), spanStart, spanEnd,
                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
                  else
                     spannable.setSpan(new ForegroundColorSpan(StyleMapper.indexToColor(currentFont.getColor())), spanStart, spanEnd,
                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               else
               {
                  styleCache.colorSpanCache.put(StyleMapper.indexToColor(currentFont.getColor()),
                        new ForegroundColorSpan(StyleMapper.indexToColor(currentFont.getColor())));
                  spannable.setSpan(styleCache.colorSpanCache.get(StyleMapper.indexToColor(currentFont.getColor())), spanStart, spanEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
            }
            catch (Throwable none)
            {
            }
         if (currentFont.getFontHeightInPoints() * 2 != 22)
            try
            {
               if (styleCache.sizeSpanCache.containsKey(currentFont.getFontHeightInPoints() * 2))
               {
                  if (spannable.getSpanStart(styleCache.sizeSpanCache.get(currentFont.getFontHeightInPoints() * 2)) == -1)
                     spannable.setSpan(styleCache.sizeSpanCache.get(currentFont.getFontHeightInPoints() * 2), spanStart, spanEnd,
                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  else
                     spannable.setSpan(new AbsoluteSizeSpan(currentFont.getFontHeightInPoints() * 2), spanStart, spanEnd,
                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               else
               {
                  styleCache.sizeSpanCache.put((short) (currentFont.getFontHeightInPoints() * 2), new AbsoluteSizeSpan(
                        currentFont.getFontHeightInPoints() * 2));
                  spannable.setSpan(styleCache.sizeSpanCache.get(currentFont.getFontHeightInPoints() * 2), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
            }
            catch (Throwable none)
            {
            }
         if (!currentFont.getFontName().equalsIgnoreCase("default"))
            try
            {
               if (styleCache.fontSpanCache.containsKey(currentFont.getFontName()))
               {
                  if (spannable.getSpanStart(styleCache.fontSpanCache.get(currentFont.getFontName())) == -1)
                     spannable.setSpan(styleCache.fontSpanCache.get(currentFont.getFontName()), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  else
                     spannable.setSpan(new typeFaceSpan(currentFont.getFontName() + ".ttf"), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               else
               {
                  styleCache.fontSpanCache.put(currentFont.getFontName(), new typeFaceSpan(currentFont.getFontName() + ".ttf"));
                  spannable.setSpan(new typeFaceSpan(currentFont.getFontName() + ".ttf"), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
            }
            catch (Throwable none)
            {
            }
      }
      catch (Throwable none)
      {
      }
      // Exceptions during span conversion were swallowed above, so the comment is kept with
      // whatever spans were set; only this storing step can make the method return -1.
      try
      {
         toAdd.text = spannable.subSequence(0, spannable.length());
         grid.styleCache.put((short) grid.styleCache.size(), toAdd);
         // The returned key matches the one given to the CellComment, because both come from the
         // table size before insertion.
         return (short) (grid.styleCache.size() - 1);
      }
      catch (Throwable te)
      {
         return -1;
      }
   }

   /**
    * Walks the drawing records and collects every picture together
    * with the cell range it is anchored to.
    */
   private void collectPictures(EscherRecord parent, ArrayList toAddTo, List pictures)
   {
      // Container records are searched recursively. A picture is recognized in two steps, first a
      // blip-id property in an option record and then the next client anchor record, with
      // currentPicture carrying it between the two, even across recursion levels.
      List<EscherRecord> children = (List<EscherRecord>) parent.getChildRecords();
      for (EscherRecord record : children)
      {
         if (record.getChildRecords().size() > 0)
            collectPictures(record, toAddTo, pictures);
         else if (record instanceof EscherOptRecord)
         {
            try
            {
               List props = ((EscherOptRecord) record).getEscherProperties();
               for (int j = 0; j < props.size(); j++)
               {
                  // Only the first blip-id property of a record is used.
                  if (((EscherProperty) props.get(j)).isBlipId())
                  {
                     // The property value minus one is the index that loadSheet later looks up in
                     // pictureList.
                     currentPicture = new BitmapRegion(((EscherSimpleProperty) props.get(j)).getPropertyValue() - 1);
                     break;
                  }

               }
            }
            catch (Throwable objectRecords)
            {
               objectRecords.printStackTrace();
            }
         }
         else if (record instanceof EscherClientAnchorRecord)
         {
            // An anchor record with no pending picture is ignored.
            if (currentPicture != null)
            {
               EscherClientAnchorRecord anchor = (EscherClientAnchorRecord) record;
               // Bounds are passed as first column, last column, first row, last row, in that
               // order.
               currentPicture.setBounds(anchor.getCol1(), anchor.getCol2(), anchor.getRow1(), anchor.getRow2());
               toAddTo.add(currentPicture);
               currentPicture = null;
            }
            // After the first anchor record, the rest of this container's children are not
            // examined.
            break;
         }
      }
   }

   /**
    * Turns the formatting runs of a rich string cell into spans over its text, the same way
    * addComment does for comments, and stores the spanned result in out.text. Every run but the
    * last ends where the next starts; the last runs to text.length().
    */
   private void applyRichStyles(HSSFRichTextString text, ShapeStyle out)
   {
      spannable.clear();
      spannable.clearSpans();
      spannable.append(text.getString());
      spanStart = spanEnd = 0;
      runIndex = 0;
      for (runIndex = 0; runIndex < text.numFormattingRuns() - 1; ++runIndex)
      {
         currentFont = workbook.getFontAt(text.getFontOfFormattingRun(runIndex));
         spanEnd = text.getIndexOfFormattingRun(runIndex + 1);
         if (currentFont.getBoldweight() == HSSFFont.BOLDWEIGHT_BOLD)
            try
            {
               if (spannable.getSpanStart(styleCache.boldSpan) == -1)
               {
                  spannable.setSpan(styleCache.boldSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               else
                  spannable.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            catch (Throwable none)
            {
            }
         if (currentFont.getItalic())
            try
            {
               if (spannable.getSpanStart(styleCache.italicSpan) == -1)
               {
                  spannable.setSpan(styleCache.italicSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               else
                  spannable.setSpan(new StyleSpan(Typeface.ITALIC), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            catch (Throwable none)
            {
            }
         if (currentFont.getStrikeout())
            try
            {
               if (spannable.getSpanStart(styleCache.strikeSpan) == -1)
                  spannable.setSpan(styleCache.strikeSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               else
                  spannable.setSpan(new StrikethroughSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            catch (Throwable none)
            {
            }
         if (currentFont.getUnderline() != HSSFFont.U_NONE)
            try
            {
               if (spannable.getSpanStart(styleCache.underlineSpan) == -1)
                  spannable.setSpan(styleCache.underlineSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               else
                  spannable.setSpan(new UnderlineSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            catch (Throwable none)
            {
            }
         // A color seen for the first time stores a cached span but attaches a separate new
         // instance; later runs attach the cached one while it is not yet in use.
         if (currentFont.getColor() != HSSFFont.COLOR_NORMAL)
            try
            {
               if (styleCache.colorSpanCache.containsKey(StyleMapper.indexToColor(currentFont.getColor())))
               {
                  if (spannable.getSpanStart(styleCache.colorSpanCache.get(StyleMapper.indexToColor(currentFont.getColor()))) == -1)
                     spannable.setSpan(styleCache.colorSpanCache.get(StyleMapper.indexToColor(currentFont.getColor())), spanStart, spanEnd,
                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  else
                     spannable.setSpan(new ForegroundColorSpan(StyleMapper.indexToColor(currentFont.getColor())), spanStart, spanEnd,
                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               else
               {
                  styleCache.colorSpanCache.put(StyleMapper.indexToColor(currentFont.getColor()), new ForegroundColorSpan(
                        StyleMapper.indexToColor(currentFont.getColor())));
                  spannable.setSpan(new ForegroundColorSpan(StyleMapper.indexToColor(currentFont.getColor())), spanStart, spanEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
            }
            catch (Throwable none)
            {
            }
         // Sizes follow the same pattern as colors, keyed by twice the point size and skipped for
         // 22.
         if (currentFont.getFontHeightInPoints() * 2 != 22)
            try
            {
               if (styleCache.sizeSpanCache.containsKey(currentFont.getFontHeightInPoints() * 2))
               {
                  if (spannable.getSpanStart(styleCache.sizeSpanCache.get(currentFont.getFontHeightInPoints() * 2)) == -1)
                     spannable.setSpan(styleCache.sizeSpanCache.get(currentFont.getFontHeightInPoints() * 2), spanStart, spanEnd,
                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  else
                     spannable.setSpan(new AbsoluteSizeSpan(currentFont.getFontHeightInPoints() * 2), spanStart, spanEnd,
                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               else
               {
                  styleCache.sizeSpanCache.put((short) (currentFont.getFontHeightInPoints() * 2), new AbsoluteSizeSpan(
                        currentFont.getFontHeightInPoints() * 2));
                  spannable.setSpan(new AbsoluteSizeSpan(currentFont.getFontHeightInPoints() * 2), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
            }
            catch (Throwable none)
            {
            }
         if (!currentFont.getFontName().equalsIgnoreCase("default"))
            try
            {
               if (styleCache.fontSpanCache.containsKey(currentFont.getFontName()))
               {
                  if (spannable.getSpanStart(styleCache.fontSpanCache.get(currentFont.getFontName())) == -1)
                     spannable.setSpan(styleCache.fontSpanCache.get(currentFont.getFontName()), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  else
                     spannable.setSpan(new typeFaceSpan(currentFont.getFontName() + ".ttf"), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               else
               {
                  styleCache.fontSpanCache.put(currentFont.getFontName(), new typeFaceSpan(currentFont.getFontName() + ".ttf"));
                  spannable.setSpan(new typeFaceSpan(currentFont.getFontName() + ".ttf"), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
            }
            catch (Throwable none)
            {
            }
         spanStart = spanEnd;
      }
      // The last run's font is read after the loop, when runIndex is the last run or 0.
      currentFont = workbook.getFontAt(text.getFontOfFormattingRun(runIndex));
      spanEnd = text.length();
      if (currentFont.getBoldweight() == HSSFFont.BOLDWEIGHT_BOLD)
         try
         {
            if (spannable.getSpanStart(styleCache.boldSpan) == -1)
               spannable.setSpan(styleCache.boldSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            else
               spannable.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }
         catch (Throwable none)
         {
         }
      if (currentFont.getItalic())
         try
         {
            if (spannable.getSpanStart(styleCache.italicSpan) == -1)
               spannable.setSpan(styleCache.italicSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            else
               spannable.setSpan(new StyleSpan(Typeface.ITALIC), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }
         catch (Throwable none)
         {
         }
      if (currentFont.getStrikeout())
         try
         {
            if (spannable.getSpanStart(styleCache.strikeSpan) == -1)
               spannable.setSpan(styleCache.strikeSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            else
               spannable.setSpan(new StrikethroughSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }
         catch (Throwable none)
         {
         }
      if (currentFont.getUnderline() != HSSFFont.U_NONE)
         try
         {
            if (spannable.getSpanStart(styleCache.underlineSpan) == -1)
               spannable.setSpan(styleCache.underlineSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            else
               spannable.setSpan(new UnderlineSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }
         catch (Throwable none)
         {
         }
      if (currentFont.getColor() != HSSFFont.COLOR_NORMAL)
         try
         {
            if (styleCache.colorSpanCache.containsKey(StyleMapper.indexToColor(currentFont.getColor())))
            {
               if (spannable.getSpanStart(styleCache.colorSpanCache.get(StyleMapper.indexToColor(currentFont.getColor()))) == -1)
                  spannable.setSpan(styleCache.colorSpanCache.get(StyleMapper.indexToColor(currentFont.getColor())), spanStart, spanEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               else
                  spannable.setSpan(new ForegroundColorSpan(StyleMapper.indexToColor(currentFont.getColor())), spanStart, spanEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else
            {
               styleCache.colorSpanCache.put(StyleMapper.indexToColor(currentFont.getColor()), new ForegroundColorSpan(
                     StyleMapper.indexToColor(currentFont.getColor())));
               spannable.setSpan(new ForegroundColorSpan(StyleMapper.indexToColor(currentFont.getColor())), spanStart, spanEnd,
                     Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
         }
         catch (Throwable none)
         {
         }
      if (currentFont.getFontHeightInPoints() * 2 != 22)
         try
         {
            if (styleCache.sizeSpanCache.containsKey(currentFont.getFontHeightInPoints() * 2))
            {
               if (spannable.getSpanStart(styleCache.sizeSpanCache.get(currentFont.getFontHeightInPoints() * 2)) == -1)
                  spannable.setSpan(styleCache.sizeSpanCache.get(currentFont.getFontHeightInPoints() * 2), spanStart, spanEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               else
                  spannable.setSpan(new AbsoluteSizeSpan(currentFont.getFontHeightInPoints() * 2), spanStart, spanEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else
            {
               styleCache.sizeSpanCache.put((short) (currentFont.getFontHeightInPoints() * 2), new AbsoluteSizeSpan(
                     currentFont.getFontHeightInPoints() * 2));
               spannable.setSpan(new AbsoluteSizeSpan(currentFont.getFontHeightInPoints() * 2), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
         }
         catch (Throwable none)
         {
         }
      if (!currentFont.getFontName().equalsIgnoreCase("default"))
         try
         {
            if (styleCache.fontSpanCache.containsKey(currentFont.getFontName()))
            {
               if (spannable.getSpanStart(styleCache.fontSpanCache.get(currentFont.getFontName())) == -1)
                  spannable.setSpan(styleCache.fontSpanCache.get(currentFont.getFontName()), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               else
                  spannable.setSpan(new typeFaceSpan(currentFont.getFontName() + ".ttf"), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else
            {
               styleCache.fontSpanCache.put(currentFont.getFontName(), new typeFaceSpan(currentFont.getFontName() + ".ttf"));
               spannable.setSpan(new typeFaceSpan(currentFont.getFontName() + ".ttf"), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
         }
         catch (Throwable none)
         {
         }
      // A copy of the buffer is stored, since the buffer is reused for the next cell.
      out.text = spannable.subSequence(0, spannable.length());
   }

   /**
    * Copies the attributes of the given font, together with the
    * current cell text, into the given cell style.
    * 
    * @param index The index of the font used by the current cell.
    */
   private void applyFontStyle(short index, ShapeStyle out)
   {
      // Font flags land in the ShapeStyle as filled for bold, hidden for italic, locked for
      // underline and closed for strikeout; fontSize is twice the point size, so an 11-point font
      // gives 22.
      currentFont = workbook.getFontAt(index);
      out.filled = currentFont.getBoldweight() == HSSFFont.BOLDWEIGHT_BOLD;
      out.hidden = currentFont.getItalic();
      out.locked = currentFont.getUnderline() != HSSFFont.U_NONE;
      out.closed = currentFont.getStrikeout();
      out.fontSize = (short) (currentFont.getFontHeightInPoints() * 2);
      // With COLOR_NORMAL, out.color keeps whatever value it had.
      if (currentFont.getColor() != HSSFFont.COLOR_NORMAL)
         out.color = StyleMapper.indexToColor(currentFont.getColor());
      out.note = currentFont.getFontName();
      // cellText must already hold the display text; each loadSheet branch sets it before calling
      // here.
      out.text = cellText;
   }

   /**
    * Turns a range reference such as A1:B2 into an absolute
    * reference qualified with the given sheet name.
    * 
    * @param ref The range reference.
    * @param currentSheetName The name of the sheet the range belongs to.
    * @return The sheet-qualified reference.
    */
   private String quoteSheetRef(String ref, String currentSheetName)
   {
      // The reference is copied as column letters, row digits, one separator character, then
      // letters and digits again, with $ before each part. For sheet Data, A1:B2 gives
      // 'Data'!$A$1:$B$2 and A1 gives 'Data'!$A$1. Reading past the end throws, and the catch
      // returns what was built so far, which is how a reference ending in row digits finishes.
      String toReturn = "'" + currentSheetName + "'!$";
      int separator = 0;
      try
      {
         for (; Character.isLetter(ref.charAt(separator)); ++separator)
            toReturn += ref.charAt(separator);
         toReturn += "$";
         for (; Character.isDigit(ref.charAt(separator)); ++separator)
            toReturn += ref.charAt(separator);
         toReturn += ref.charAt(separator++);
         toReturn += "$";
         for (; Character.isLetter(ref.charAt(separator)); ++separator)
            toReturn += ref.charAt(separator);
         toReturn += "$";
         for (; Character.isDigit(ref.charAt(separator)); ++separator)
            toReturn += ref.charAt(separator);
         return toReturn;
      }
      catch (Throwable te)
      {
         return toReturn;
      }
   }

   /**
    * Creates a new font in the workbook.
    * 
    * @return The created HSSFFont object.
    */
   private HSSFFont newFont()
   {
      return workbook.createFont();
   }

   /**
    * 
    * A convenience method to read the number of sheets
    * in the workbook.
    * 
    * @return The count of sheets in the workbook.
    */
   public int getSheetCount()
   {
      return workbook.getNumberOfSheets();
   }

   /**
    * 
    * Loads the data from the specified sheet into the given grid.
    * 
    * @param index The index of the sheet to be taken from.
    * @param sheetGrid The grid that receives the sheet data.
    * @return The filled grid.
    */
   public SheetGrid loadSheet(short index, SheetGrid sheetGrid)
   {
      // Cached formula results from earlier edits are dropped, so every formula is evaluated
      // afresh.
      formulaEvaluator.clearAllCachedResultValues();
      currentSheet = null;
      // The sheet becomes currentSheet, which later calls such as addComments and setMergedRegions
      // act on.
      currentSheet = workbook.getSheetAt(index);
      sheetGrid.title = currentSheet.getSheetName();
      sheetGrid.sheetIndex = index;
      if (currentSheet.getNumMergedRegions() > 0)
      {
         // Merged regions become CellRange2 objects with exclusive ends: A1:B3 becomes columns 0–2
         // and rows 0–3, and setMergedRegions subtracts the one again.
         for (int i = 0; i < currentSheet.getNumMergedRegions(); ++i)
         {
            currentRegion = currentSheet.getMergedRegion(i);
            CellRange2 cellRange = new CellRange2((short) currentRegion.getFirstColumn(), (short) currentRegion.getFirstRow(),
                  (short) (currentRegion.getLastColumn() + 1), (short) (currentRegion.getLastRow() + 1), currentRegion.isFullColumnRange(),
                  currentRegion.isFullRowRange());
            sheetGrid.ranges.add(cellRange);
         }
         currentRegion = null;
      }
      // A pane record fills margin with its split position, and with its top row and left column
      // scaled by the same row and column pixel factors used below.
      if ((paneRecord = PoiAccess.paneRecord(currentSheet)) != null)
      {
         sheetGrid.margin.set(paneRecord.getX(), paneRecord.getY(), (short) (paneRecord.getTopRow() * 0.19607843F),
               (short) (paneRecord.getLeftColumn() * 0.048828125F));
      }
      // Print-setup fit values of 1 set showHeaders and frozen, and the landscape flag sets
      // printMode.
      if ((printSetupRecord = PoiAccess.printSetup(currentSheet)) != null)
      {
         sheetGrid.showHeaders = printSetupRecord.getFitHeight() == 1;
         sheetGrid.frozen = printSetupRecord.getFitWidth() == 1;
         sheetGrid.printMode = printSetupRecord.getLandscape();
      }
      try
      {
         // ready follows the displayed grid lines and showGridLines the printed ones, matching the
         // two flags that updateSheet writes.
         sheetGrid.ready = currentSheet.isDisplayGridlines();
         sheetGrid.showGridLines = currentSheet.isPrintGridlines();
      }
      catch (Throwable npe)
      {
      }
      sheetGrid.locked = currentSheet.getHorizontallyCenter();
      sheetGrid.locked = currentSheet.getVerticallyCenter();
      // k is the last grid row whose offset has been written, -1 before any; highestColumn keeps
      // the largest getLastCellNum, which is one past a row's last cell.
      short k = -1, i, highestColumn = 0;
      // Rows are scanned up to the last row number, inclusive.
      short highestRow = (short) (currentSheet.getLastRowNum() + 1);
      Links h = null;
      Comments c = null;
      // the hyperlink and comment tables are reached through the first cell that can be read
      int probe = 0;
      // The hyperlink and comment tables are taken from the first cell of row probe, for the first
      // row that has one. Missing rows and cells throw and move on to the next probe.
      // Past the last row the loop ends with c null, and h stays null unless a probe reached it.
      while (true)
      {
         try
         {
            currentRow = currentSheet.getRow(probe);
            HSSFCell probeCell = currentRow.getCell(currentRow.getFirstCellNum());
            h = Links.of(probeCell);
            c = Comments.of(probeCell);
            break;
         }
         catch (Throwable allowed)
         {
         }
         if (probe + 1 > currentSheet.getLastRowNum() + 1)
         {
            c = null;
            break;
         }
         ++probe;
      }
      // The grid grows when the sheet has more rows than it holds: ten spare rows past the last
      // row number, capped at 2000, so a last row of 150 gives 160 rows and 5000 gives 2000.
      // columnCount is unchanged, and writes beyond the arrays raise IndexOutOfBoundsException,
      // which the catches below absorb.
      if (sheetGrid.rowCount <= currentSheet.getLastRowNum())
      {
         sheetGrid.rowCount = (short) (currentSheet.getLastRowNum() < 2000 ? currentSheet.getLastRowNum() + 10 : 2000);
         sheetGrid.rowOffsets = new int[sheetGrid.rowCount + 1];
         sheetGrid.cells = new ShapeStyle[sheetGrid.rowCount][sheetGrid.columnCount];
      }
      for (i = 0; i < highestRow; ++i)
      {
         try
         {
            if ((currentRow = currentSheet.getRow(i)) == null)
               continue;

            // A row object without cells is skipped without advancing k; its offset is filled
            // later as part of a gap.
            if (currentRow.getLastCellNum() == -1)
            {
               continue;
            }
            // k now names the grid row this sheet row will occupy, unless gap rows must be filled
            // first.
            k++;
            try
            {
               if (highestColumn < currentRow.getLastCellNum())
                  highestColumn = currentRow.getLastCellNum();
               if (currentRow.getRowNum() != k)
               {
                  // k is the current row index, the difference between it
                  // and an
                  // HSSFRow's row number reflects all null rows in between.
                  for (int j = k; j < currentRow.getRowNum(); ++j, ++k)
                  {
                     // Each missing row gets the default 50 pixels: with k at 2 and a row numbered
                     // 5, offsets 3, 4 and 5 are filled and k ends at 5.
                     sheetGrid.rowOffsets[j + 1] = 50 + sheetGrid.rowOffsets[j];
                  }
               }
               // Row height in twips is scaled by 0.19607843, which is 1/5.1, the inverse of the
               // factor in applySizes. A 255-twip row gives 50 pixels, matching the height used
               // for missing rows, and 300 twips on top of an offset of 100 gives 158.
               sheetGrid.rowOffsets[k + 1] = (int) (currentRow.getHeight() * 0.19607843F + sheetGrid.rowOffsets[k]);
               Iterator cellIterator = currentRow.iterator();
               HSSFCell column = null;
               while (cellIterator.hasNext())
               {
                  column = (HSSFCell) cellIterator.next();
                  // Cells are stored as cells[row][column].
                  short j = (short) column.getColumnIndex();
                  sheetGrid.cells[k][j] = new ShapeStyle((short) j, (short) k);
                  // The cell's format record supplies indent, alignments, borders, fills, format
                  // index and font index.
                  currentStyle = PoiAccess.format(column);
                  sheetGrid.cells[k][j].alignment = currentStyle.getIndent();
                  sheetGrid.cells[k][j].lineType = currentStyle.getAlignment();
                  sheetGrid.cells[k][j].lineWidth = currentStyle.getVerticalAlignment();
                  // Each border side that is set is passed with its style and palette color, using
                  // 1 for left, 2 for top, 3 for right and 4 for bottom.
                  if (currentStyle.getBorderLeft() != HSSFCellStyle.BORDER_NONE)
                     sheetGrid.cells[k][j].setVertex((short) 1, currentStyle.getBorderLeft(),
                           StyleMapper.indexToColor(currentStyle.getLeftBorderPaletteIdx()));
                  if (currentStyle.getBorderTop() != HSSFCellStyle.BORDER_NONE)
                     sheetGrid.cells[k][j].setVertex((short) 2, currentStyle.getBorderTop(),
                           StyleMapper.indexToColor(currentStyle.getTopBorderPaletteIdx()));
                  if (currentStyle.getBorderBottom() != HSSFCellStyle.BORDER_NONE)
                     sheetGrid.cells[k][j].setVertex((short) 4, currentStyle.getBorderBottom(),
                           StyleMapper.indexToColor(currentStyle.getBottomBorderPaletteIdx()));
                  if (currentStyle.getBorderRight() != HSSFCellStyle.BORDER_NONE)
                     sheetGrid.cells[k][j].setVertex((short) 3, currentStyle.getBorderRight(),
                           StyleMapper.indexToColor(currentStyle.getRightBorderPaletteIdx()));
                  // Fill colors are copied unless they hold index 64 (foreground) or 64 or 65
                  // (background); such cells keep the ShapeStyle's defaults.
                  if (currentStyle.getFillForeground() != 64)
                     sheetGrid.cells[k][j].fillColor = StyleMapper.cellColorFromIndex(currentStyle.getFillForeground());
                  if (currentStyle.getFillBackground() != 65
                        && currentStyle.getFillBackground() != 64)
                     sheetGrid.cells[k][j].strokeColor = StyleMapper.cellColorFromIndex(currentStyle.getFillBackground());
                  sheetGrid.cells[k][j].rotation = currentStyle.getAdtlFillPattern();
                  // c.getInd gives the index of the comment at this column and row, or -1; a found
                  // comment is converted by addComment, and arrowType keeps the key it returns,
                  // which is -1 if storing failed.
                  if (c != null)
                  {
                     int i1 = c.getInd(j, k);
                     if (i1 != -1)
                        sheetGrid.cells[k][j].arrowType = addComment(sheetGrid, ((CommentWd) c.comments.get(i1)).comment,
                              ((CommentWd) c.comments.get(i1)).author, (short) j, k);
                  }
                  if (h != null)
                  {
                     // A hyperlink at this position stores its URL in fontName.
                     int i2 = h.get((short) j, k);
                     if (i2 != -1)
                     {
                        sheetGrid.cells[k][j].fontName = ((LPOints) h.links.get(i2)).url;
                     }
                  }
                  // textMode starts as the cell's format index; the branches below overwrite it in
                  // some cases: 5000 for booleans, 49 for rich strings, 0 for plain strings and 1
                  // for whole numbers in General format.
                  sheetGrid.cells[k][j].textMode = currentStyle.getFormatIndex();
                  switch (column.getCellType())
                  {
                     case HSSFCell.CELL_TYPE_BOOLEAN:
                        sheetGrid.cells[k][j].italic = true;
                        sheetGrid.cells[k][j].textMode = 5000;
                        // The boolean value is kept in underline and the text reads TRUE or FALSE.
                        sheetGrid.cells[k][j].underline = column.getBooleanCellValue();
                        cellText = String.valueOf(sheetGrid.cells[k][j].underline).toUpperCase();
                        applyFontStyle(currentStyle.getFontIndex(), sheetGrid.cells[k][j]);
                        break;
                     case HSSFCell.CELL_TYPE_STRING:
                        sheetGrid.cells[k][j].label = null;
                        richString = (HSSFRichTextString) column.getRichStringCellValue();
                        // A string with formatting runs keeps its spans through applyRichStyles;
                        // one without runs is shown in the cell's single font.
                        if (richString.numFormattingRuns() > 0)
                        {
                           sheetGrid.cells[k][j].textMode = 49;
                           applyRichStyles(richString, sheetGrid.cells[k][j]);
                        }
                        else
                        {
                           cellText = column.getRichStringCellValue().getString();
                           sheetGrid.cells[k][j].textMode = 0;
                           applyFontStyle(currentStyle.getFontIndex(), sheetGrid.cells[k][j]);
                        }
                        break;
                     case HSSFCell.CELL_TYPE_NUMERIC:
                        // Date cells keep the format string in fontFamily, the formatted date for
                        // display, and the raw serial number in label, for example 45000.0.
                        if (DateUtil.isCellDateFormatted(column))
                        {
                           sheetGrid.cells[k][j].bold = true;
                           sheetGrid.cells[k][j].fontFamily = dataFormat.getFormat(currentStyle.getFormatIndex());
                           cellText = formatter.formatCellValue(column);
                           sheetGrid.cells[k][j].label = String.valueOf(column.getNumericCellValue());
                           applyFontStyle(currentStyle.getFontIndex(), sheetGrid.cells[k][j]);
                        }
                        else
                        {
                           sheetGrid.cells[k][j].label = String.valueOf(column.getNumericCellValue());
                           sheetGrid.cells[k][j].fontFamily = dataFormat.getFormat(currentStyle.getFormatIndex());
                           // Formats other than General are rendered by DataFormatter. General
                           // prints whole numbers without a fraction and marks them with textMode
                           // 1, so 3.0 shows as 3 while 2.5 stays 2.5.
                           if (!sheetGrid.cells[k][j].fontFamily.equals("General"))
                           {
                              cellText = formatter.formatCellValue(column);
                           }
                           else
                           {
                              double i0 = column.getNumericCellValue();
                              // whole numbers are shown without a fraction
                              if (!(i0 % 1 == 0))
                                 cellText = i0 + "";
                              else
                              {
                                 cellText = (int) i0 + "";
                                 sheetGrid.cells[k][j].textMode = 1;
                              }
                           }
                           sheetGrid.cells[k][j].strikethrough = true;
                           applyFontStyle(currentStyle.getFontIndex(), sheetGrid.cells[k][j]);
                        }
                        break;
                     case HSSFCell.CELL_TYPE_FORMULA:
                        // Formula cells are flagged with autoFit and also listed in notes; label
                        // holds the formula text prefixed with =.
                        sheetGrid.cells[k][j].autoFit = true;
                        sheetGrid.notes.add(sheetGrid.cells[k][j]);
                        sheetGrid.cells[k][j].fontFamily = dataFormat.getFormat(currentStyle.getFormatIndex());
                        // With a format other than General, DataFormatter evaluates and formats
                        // the result; if that throws, cellText falls back to the formula text.
                        if (!sheetGrid.cells[k][j].fontFamily.equals("General"))
                        {
                           sheetGrid.cells[k][j].label = "=" + column.getCellFormula();
                           try
                           {
                              cellText = formatter.formatCellValue(column, formulaEvaluator);
                              applyFontStyle(currentStyle.getFontIndex(), sheetGrid.cells[k][j]);
                           }
                           catch (Throwable res)
                           {
                              res.printStackTrace();
                              cellText = sheetGrid.cells[k][j].label;
                           }
                        }
                        else
                        {
                           try
                           {
                              sheetGrid.cells[k][j].label = "=" + column.getCellFormula();
                              // In General format, the evaluator's result type picks the text:
                              // numbers drop a zero fraction as above, strings are used as they
                              // are, and a boolean leaves cellText null with the value in
                              // underline. Other result types set no text in this branch.
                              evalResult = formulaEvaluator.evaluate(column);
                              switch (evalResult.getCellType())
                              {
                                 case HSSFCell.CELL_TYPE_BOOLEAN:
                                    sheetGrid.cells[k][j].italic = true;
                                    sheetGrid.cells[k][j].underline = evalResult.getBooleanValue();
                                    cellText = null;
                                    applyFontStyle(currentStyle.getFontIndex(), sheetGrid.cells[k][j]);
                                    break;
                                 case HSSFCell.CELL_TYPE_STRING:
                                    cellText = evalResult.getStringValue();
                                    applyFontStyle(currentStyle.getFontIndex(), sheetGrid.cells[k][j]);
                                    break;
                                 case HSSFCell.CELL_TYPE_NUMERIC:
                                    double i0 = evalResult.getNumberValue();
                                    if (!(i0 % 1 == 0))
                                       cellText = i0 + "";
                                    else
                                    {
                                       cellText = (int) i0 + "";
                                    }
                                    sheetGrid.cells[k][j].strikethrough = true;
                                    applyFontStyle(currentStyle.getFontIndex(), sheetGrid.cells[k][j]);
                                    break;
                              }

                           }
                           catch (Throwable eval)
                           {
                              eval.printStackTrace();
                              cellText = sheetGrid.cells[k][j].label;
                           }
                        }
                        break;
                  }
               }
            }
            catch (IndexOutOfBoundsException ioobe)
            {
            }
         }
         catch (IndexOutOfBoundsException unable)
         {
            continue;
         }
      }
      // The default heights are filled from the row after the last one read, which is row 0 when
      // no row was read and k is still -1.
      k++;
      while (k < sheetGrid.rowCount)
      {
         // Each remaining grid row gets the default 50 pixels, up to rowCount.
         sheetGrid.rowOffsets[k + 1] = 50 + sheetGrid.rowOffsets[k];
         k++;
      }
      for (i = 0; i < highestColumn; ++i)
      {
         try
         {
            // Column widths, in 1/256 of a character, are scaled by 0.048828125, which is 1/20.48,
            // the inverse of applySizes; a width of 2048 gives 100 pixels, the default used below.
            // A failing column ends this loop, and the defaults take over from it.
            sheetGrid.colOffsets[i + 1] = (int) (currentSheet.getColumnWidth(i) * 0.048828125F + sheetGrid.colOffsets[i]);
         }
         catch (Throwable allowed)
         {
            break;
         }
      }
      // Columns past the widest row get 100 pixels each, so colOffsets must hold columnCount + 1
      // entries.
      while (i < sheetGrid.columnCount)
      {
         sheetGrid.colOffsets[i + 1] = 100 + sheetGrid.colOffsets[i];
         ++i;
      }
      try
      {
         // Pictures are rebuilt only when a picture list and a drawing aggregate exist; the grid's
         // old list is cleared first, so reloading does not duplicate entries.
         if (pictureList != null)
         {
            EscherAggregate agg = PoiAccess.drawing(currentSheet);
            if (agg != null)
            {
               List parents = (List) agg.getEscherRecords();
               sheetGrid.pictures.clear();
               for (Object parent : parents)
               {
                  try
                  {
                     // A record tree that fails is reported, and the next one is still searched.
                     collectPictures((((EscherRecord) parent)), sheetGrid.pictures, pictureList);
                  }
                  catch (Throwable rte)
                  {
                     rte.printStackTrace();
                  }
               }
               for (BitmapRegion region : (ArrayList<BitmapRegion>) sheetGrid.pictures)
               {
                  // Each picture is decoded and scaled to the pixel size of the cells it is
                  // anchored to, and a span of zero or less falls back to 200 pixels. With default
                  // sizes, columns 1 to 3 give a width of 200 and rows 2 to 4 a height of 100.
                  Bitmap temp = BitmapFactory.decodeByteArray(((HSSFPictureData) pictureList.get(region.index)).getData(), 0,
                        ((HSSFPictureData) pictureList.get(region.index)).getData().length);
                  int cellWidth = sheetGrid.colOffsets[region.srcRight] - sheetGrid.colOffsets[region.srcLeft];
                  cellWidth = cellWidth > 0 ? cellWidth : 200;
                  int cellHeight = (sheetGrid.rowOffsets[region.srcBottom] - sheetGrid.rowOffsets[region.srcTop]);
                  cellHeight = cellHeight > 0 ? cellHeight : 200;
                  region.setBitmap(Bitmap.createScaledBitmap(temp, cellWidth, cellHeight, true));
               }
            }
         }
      }
      catch (Throwable shouldExist)
      {
         shouldExist.printStackTrace();
      }
      // Scratch references are released and the evaluator cache is cleared again before the grid
      // is returned.
      currentStyle = null;
      richString = null;
      formulaEvaluator.clearAllCachedResultValues();
      return sheetGrid;
   }

   /**
    * 
    * Reads from the center header region of the given sheet.
    * 
    * @return The string read from the center header region.
    */
   public String getCenterHeader(int index)
   {
      return workbook.getSheetAt(index).getHeader().getCenter();
   }

   /**
    * 
    * Qualifies the range inside the parentheses of a formula
    * with the given sheet name.
    * 
    */
   protected String qualifyFormulaRefs(String ref, String sheetName)
   {
      // Everything up to the first "(" is kept, the text up to the first ")" is qualified by
      // quoteSheetRef, and the parenthesis is closed again; anything after that ")" is dropped.
      // SUM(A1:B2) on sheet Data becomes SUM('Data'!$A$1:$B$2).
      return ref.substring(0, ref.indexOf("(") + 1) + quoteSheetRef(ref.substring(ref.indexOf("(") + 1, ref.indexOf(")")), sheetName) + ")";
   }

   /**
    * 
    * Returns the cell specified by row/column indices. If
    * the cell does not presently exist, it is initialized.
    * 
    * @param sheetIndex The index of the sheet of the cell.
    * @param column The index of the column of the cell to return.
    * @param row The index of the row of the cell to return.
    * @see HSSFRow
    * @see HSSFCell
    * @return The HSSFCell at the given row/column indices.
    */
   public HSSFCell getOrCreateCell(int sheetIndex, int column, int row)
   {
      // currentSheet, currentRow and currentCell all end up pointing at the returned cell, which
      // is how later calls such as addComments find their sheet.
      currentSheet = workbook.getSheetAt(sheetIndex);
      if ((currentRow = currentSheet.getRow(row)) == null)
         currentRow = currentSheet.createRow(row);
      // CREATE_NULL_AS_BLANK makes getCell return a new blank cell in place of a missing one, so
      // createCell is only a fallback.
      if ((currentCell = currentRow.getCell(column, Row.CREATE_NULL_AS_BLANK)) == null)
         currentCell = currentRow.createCell(column);
      return currentCell;
   }

   /**
    * 
    * Returns the font of the given cell format. Creates a new
    * font if the format has none.
    * 
    * @return The HSSFFont object used by the format.
    */
   public HSSFFont getOrCreateFont(ExtendedFormatRecord style)
   {
      HSSFFont font;
      // Font index 0 counts as no font of the format's own: a new font is created, the format is
      // pointed at it, and all its not-parent flags are set, so edits to the returned font do not
      // touch font 0, which other formats may share. Any other index returns the existing font for
      // editing in place.
      if (style.getFontIndex() == 0)
      {
         font = newFont();
         style.setIndentNotParentFont(true);
         style.setIndentNotParentAlignment(true);
         style.setIndentNotParentBorder(true);
         style.setIndentNotParentCellOptions(true);
         style.setIndentNotParentFormat(true);
         style.setIndentNotParentPattern(true);
         style.setFontIndex(font.getIndex());
      }
      else
      {
         font = workbook.getFontAt(style.getFontIndex());
      }
      return font;
   }

   /**
    * Cells are looked up on currentSheet, which must already be the target sheet. ss.row gives
    * the row and ss.column the column.
    */
   public Drawing addComments(int sheetIndex, Drawing draw, CellComment toApply[])
   {
      // Each comment goes on currentSheet rather than the sheet named by sheetIndex, and its row
      // and cell are created when missing.
      for (CellComment ss : toApply)
      {
         if ((currentRow = currentSheet.getRow(ss.row)) == null)
            currentRow = currentSheet.createRow(ss.row);
         if ((currentCell = currentRow.getCell((int) ss.column)) == null)
            currentCell = currentRow.createCell((int) ss.column);
         Comment comment = currentCell.getCellComment();
         if (comment == null)
         {
            // A new comment box spans five columns and five rows from its cell: column 2, row 3
            // gives columns 2 to 7 and rows 3 to 8.
            ClientAnchor anchor = creationHelper.createClientAnchor();
            anchor.setCol1(ss.column);
            anchor.setCol2(ss.column + 5);
            anchor.setRow1(ss.row);
            anchor.setRow2(ss.row + 5);
            comment = draw.createCellComment(anchor);
            RichTextString str = creationHelper.createRichTextString(ss.text.toString());
            // A local builder is used, so the shared spannable field stays untouched; applySpans
            // turns the comment's spans into fonts.
            SpannableStringBuilder spannable = new SpannableStringBuilder(ss.text);
            str = applySpans(str, spannable);
            comment.setString(str);
            currentCell.setCellComment(comment);
         }
         else
         {
            // An existing comment keeps its box and only receives the new text.
            RichTextString str = creationHelper.createRichTextString(ss.text.toString());
            SpannableStringBuilder spannable = new SpannableStringBuilder(ss.text);
            str = applySpans(str, spannable);
            comment.setString(str);
         }
      }
      return draw;
   }

   /**
    * Stores each BitmapRegion as a PNG in the workbook's picture store and anchors it from srcLeft
    * and srcTop to srcRight and srcBottom on the given drawing; a picture that fails is reported
    * and skipped. applySizes must run first, since it removes the sheet's pictures.
    */
   public Drawing addPictures(int sheetIndex, Drawing draw, BitmapRegion toApply[])
   {
      for (BitmapRegion img : toApply)
      {
         try
         {
            ClientAnchor anchor = creationHelper.createClientAnchor();
            anchor.setCol1(img.srcLeft);
            anchor.setCol2(img.srcRight);
            anchor.setRow1(img.srcTop);
            anchor.setRow2(img.srcBottom);
            ByteArrayOutputStream temp = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 does not change the data.
            img.bitmap.compress(Bitmap.CompressFormat.PNG, 100, temp);
            temp.flush();
            byte[] data = temp.toByteArray();
            temp.close();
            int pictureIndex = workbook.addPicture(data, HSSFWorkbook.PICTURE_TYPE_PNG);
            draw.createPicture(anchor, pictureIndex);
         }
         catch (Throwable te)
         {
            te.printStackTrace();
         }
      }
      return draw;
   }

   /**
    * Writes pixel sizes back as column widths and row heights, using the inverses of loadSheet's
    * factors, and returns the sheet's drawing patriarch for addComments and addPictures to draw
    * on.
    */
   public Drawing applySizes(int sheetIndex, int columnWidths[], int rowHeights[])
   {
      PoiAccess.resetDrawingGroup(workbook);
      currentSheet = workbook.getSheetAt(sheetIndex);
      // The sheet keeps its drawing and comments; its pictures are dropped, as addPictures writes
      // them again from the grid.
      HSSFPatriarch draw = (HSSFPatriarch) currentSheet.createDrawingPatriarch();
      // The children are copied before removal, so the list being iterated does not change; only
      // picture shapes are removed.
      for (Object shape : new ArrayList<Object>(draw.getChildren()))
         if (shape instanceof org.apache.poi.hssf.usermodel.HSSFPicture)
            draw.removeShape((org.apache.poi.hssf.usermodel.HSSFShape) shape);
      // columnWidths holds running pixel offsets, so each width is a difference. Columns of
      // exactly 100 pixels are left alone; others are multiplied by 20.48 with one added, so 120
      // pixels gives 2458.
      for (int i = 0; i < columnWidths.length - 1; ++i)
         if (columnWidths[i + 1] - columnWidths[i] != 100)
            currentSheet.setColumnWidth(i, (int) ((columnWidths[i + 1] - columnWidths[i]) * (float) 20.48) + 1);
      // Only existing rows are resized, and rows of 50 pixels are left alone; others become twips
      // through 5.1 plus one, so 60 pixels gives 307. A row beyond the end of rowHeights throws
      // and is skipped.
      for (int i = 0; i < currentSheet.getLastRowNum() + 1; ++i)
      {
         try
         {
            Row j = currentSheet.getRow(i);
            if (j != null)
               if (rowHeights[i + 1] - rowHeights[i] != 50)
                  j.setHeight((short) ((int) ((rowHeights[i + 1] - rowHeights[i]) * (float) 5.1 + 1)));
         }
         catch (Throwable onCrash)
         {
         }
      }
      return draw;
   }

   public RichTextString toRichText(CharSequence text)
   {
      // Builds a workbook rich string whose fonts follow the spans of text, through applySpans;
      // each call adds fonts to the workbook.
      RichTextString str = creationHelper.createRichTextString(text.toString());
      SpannableStringBuilder spannable = new SpannableStringBuilder(text);
      str = applySpans(str, spannable);
      return str;
   }

   /**
    * Removes, in every row of the sheet, the cells from the given column onwards.
    */
   public void clearCellsFrom(int sheetIndex, int begin)
   {
      // Rows are visited from last to first, and cells from getLastCellNum, one past the last
      // cell, down to begin; missing rows and cells are passed over. A begin of 2 keeps columns 0
      // and 1.
      HSSFSheet sheet = workbook.getSheetAt(sheetIndex);
      for (int i = sheet.getLastRowNum(); i > -1; --i)
      {
         HSSFRow j = sheet.getRow(i);
         if (j != null)
         {
            for (int k = j.getLastCellNum(); k > begin - 1; --k)
            {
               if (j.getCell(k) != null)
                  j.removeCell(j.getCell(k));
            }
         }
      }
   }

   public void setFreezePane(int sheetIndex, FreezePane pane)
   {
      PaneRecord paneMem;
      // An existing pane record is rewritten in place, with both the split and the first visible
      // column and row set to the pane end. Without one, a freeze pane is created only for a
      // nonzero end, so 0,0 on a sheet without panes changes nothing. endCol 1 and endRow 2 freeze
      // one column and two rows.
      if ((paneMem = PoiAccess.paneRecord(workbook.getSheetAt(sheetIndex))) != null)
      {
         paneMem.setLeftColumn(pane.endCol);
         paneMem.setTopRow(pane.endRow);
         paneMem.setX(pane.endCol);
         paneMem.setY(pane.endRow);
      }
      else
      {
         if (pane.endCol != 0 || pane.endRow != 0)
            workbook.getSheetAt(sheetIndex).createFreezePane(pane.endCol, pane.endRow, pane.endCol, pane.endRow);
      }
   }

   /**
    * 
    * Writes the specified string into the center header region.
    * 
    * @param val The string object containing the text to write.
    */
   public void setCenterHeader(int index, String val)
   {
      workbook.getSheetAt(index).getHeader().setCenter(val);
   }

   /**
    * 
    * Applies the updated sheet settings to the workbook object.
    * Renaming a sheet also updates the defined names that refer to it.
    * 
    * @param index The index of the sheet to write to.
    * @param title The new sheet name.
    * @param showGrid Whether grid lines are displayed.
    * @param showPageBreaks Whether grid lines are printed.
    */
   public void updateSheet(int index, String title, boolean showGrid, boolean showPageBreaks)
   {
      // showGrid sets the displayed grid lines and showPageBreaks the printed ones, the pair that
      // loadSheet reads back into ready and showGridLines.
      currentSheet = workbook.getSheetAt(index);
      currentSheet.setPrintGridlines(showPageBreaks);
      currentSheet.setDisplayGridlines(showGrid);
      // On a rename, only local defined-name entries whose sheetName matched the old title are
      // retargeted.
      if (!currentSheet.getSheetName().equals(title))
      {
         String oldTitle = currentSheet.getSheetName();
         workbook.setSheetName(index, title);
         for (CellReference name : (ArrayList<CellReference>) definedNames)
         {
            if (name.sheetName.equals(oldTitle))
               name.sheetName = title;
         }
      }
   }

   /**
    * 
    * Saves the Workbook and its enclosed data to the filesystem. 
    * This method also manages stream closing. 
    * 
    * @param output The File object indicating where the data will be
    * written.
    * @throws IOException if a problem occurs accessing, opening,
    * or closing streams or writing to the filesystem. 
    */
   public void save(File output) throws IOException
   {
      // The workbook is serialized into memory before the file is opened, so an exception from
      // write leaves the target file untouched.
      ByteArrayOutputStream output_stream = new ByteArrayOutputStream();
      workbook.write(output_stream);
      byte buffer[] = output_stream.toByteArray();
      FileOutputStream file_output = new FileOutputStream(output);
      file_output.write(buffer, 0, buffer.length);
      file_output.flush();
      file_output.close();
   }

   /**
    * 
    * Creates a new sheet within the workbook with grid lines shown
    * and printed. Updates the current sheet reference to the newly
    * created sheet.
    * 
    * @param name The name to assign the sheet.
    */
   public void createSheet(String name)
   {
      // The new sheet becomes currentSheet, so addComments and setMergedRegions calls that follow
      // act on it.
      currentSheet = workbook.createSheet(name);
      currentSheet.setPrintGridlines(true);
      currentSheet.setDisplayGridlines(true);
   }

   /**
    * 
    * Defines a name in the parent workbook for the given refersTo region.
    * 
    * @param name The name used to describe the referenced region.
    * @param sheet The sheet name.
    * @param sheetIndex The sheet index.
    * @param refersTo The referenced region.
    */
   public void defineName(String name, String sheet, int sheetIndex, String refersTo)
   {
      HSSFName refocus = null;
      try
      {
         // The reference is upper-cased and stripped of every $, then qualified with the sheet
         // when one is given: =sum(a1:b2) on sheet Data becomes SUM('Data'!$A$1:$B$2), and a1:b2
         // becomes 'Data'!$A$1:$B$2. With no sheet, the text is used as it is, minus a leading =.
         refersTo = refersTo.toUpperCase();
         refocus = workbook.createName();
         refocus.setNameName(name);
         // String.replace removes every $ in one call, so this loop makes at most one pass.
         while (refersTo.indexOf("$") != -1)
            refersTo = refersTo.replace("$", "");
         // The name is scoped to the sheet at sheetIndex.
         refocus.setSheetIndex(sheetIndex);
         if (sheet == null)
         {
            if (refersTo.charAt(0) == '=')
               refocus.setRefersToFormula(refersTo.substring(1));
            else
               refocus.setRefersToFormula(refersTo);
         }
         else if (refersTo.charAt(0) == '=')
            refocus.setRefersToFormula(qualifyFormulaRefs(refersTo.substring(1), sheet));
         else
            refocus.setRefersToFormula(quoteSheetRef(refersTo, sheet));
         // The list entry is added once the workbook name has its formula.
         definedNames.add(new CellReference(name, sheetIndex, sheet, refersTo));
      }
      catch (Throwable te)
      {
         te.printStackTrace();
         // A name or reference the workbook rejects takes back the name just created, the last one.
         if (refocus != null)
            workbook.removeName(workbook.getNumberOfNames() - 1); }
   }

   /**
    * 
    * Creates, modifies, or removes the hyperlink from the specified HSSFCell with 
    * the given linkTarget.
    * 
    * @param cell The HSSFCell to execute the modify with.
    * @param linkTarget The string describing the url mapped by this hyperlink.
    * If the target is null, the hyperlink of the cell is removed.
    */
   public void setHyperlink(HSSFCell cell, String linkTarget)
   {
      Hyperlink link = cell.getHyperlink();
      // Nothing happens when the cell has no link and no target is given. A null target removes
      // the link; an existing link only gets the new address and keeps its type; a new link is an
      // email link when the target contains @ and a URL link otherwise.
      if (link != null || linkTarget != null)
      {
         if (linkTarget == null)
         {
            PoiAccess.removeHyperlink(cell);
         }
         else
         {
            if (link != null)
            {
               link.setAddress(linkTarget);
            }
            else
            {
               if (linkTarget.contains("@"))
                  link = creationHelper.createHyperlink(Hyperlink.LINK_EMAIL);
               else
                  link = creationHelper.createHyperlink(Hyperlink.LINK_URL);
               link.setAddress(linkTarget);
               cell.setHyperlink(link);
            }
         }
      }
   }

   /**
    * Remove the referenced column and shift all remaining columns leftwards.
    */
   public void removeColumn(short sheet, short column)
   {
      // Each existing row loses the cell in the given column, and each later cell moves one place
      // left in ascending order, so its new slot has just been freed: after removing column 1,
      // column 2 moves to 1, then 3 to 2.
      HSSFSheet sheetRef = workbook.getSheetAt(sheet);
      for (int i = 0; i <= sheetRef.getLastRowNum(); ++i)
      {
         HSSFRow j = sheetRef.getRow(i);
         if (j != null)
         {
            if (j.getCell((int) column) != null)
               j.removeCell(j.getCell((int) column));
            for (int k = column + 1; k < j.getLastCellNum(); ++k)
            {
               if (j.getCell(k) != null)
                  j.moveCell(j.getCell(k), (short) (k - 1));
            }
         }
      }
      return;
   }

   /**
    * 
    * Updates the stored merged regions to match the referenced sequence.
    */
   public void setMergedRegions(CellRange2 mergedRegions[])
   {
      // Regions are removed from the highest index down, because each removal shifts the later
      // indices.
      for (int i = currentSheet.getNumMergedRegions() - 1; i >= 0; --i)
         currentSheet.removeMergedRegion(i);
      // CellRange2 ends are exclusive, as built by loadSheet, so one is subtracted: rows 0–3 and
      // columns 0–2 become A1:B3. The sheet used is currentSheet.
      for (CellRange2 region : mergedRegions)
         currentSheet.addMergedRegion(new CellRangeAddress(region.startRow, region.endRow - 1, region.startCol, region.endCol - 1));
   }

   /**
    * 
    * Sets documentation properties on created workbook. Does 
    * not instantiate new references if the workbook already
    * contains the requested resources.
    * 
    * @param properties The string array of document 
    * properties to apply to the workbook.
    */
   public void setDocumentProperties(String properties[], Context c)
   {
      // A null array changes nothing; otherwise the first five entries are required, in the order
      // author, last author, title, subject, comments. Summary information is created when the
      // workbook has none, and the application name and last-save time are overwritten as well.
      if (properties != null)
      {
         SummaryInformation documentProperties = workbook.getSummaryInformation();
         if (documentProperties == null)
         {
            workbook.createInformationProperties();
            documentProperties = workbook.getSummaryInformation();
         }
         documentProperties.setAuthor(properties[0]);
         documentProperties.setLastAuthor(properties[1]);
         documentProperties.setTitle(properties[2]);
         documentProperties.setSubject(properties[3]);
         documentProperties.setComments(properties[4]);
         documentProperties.setApplicationName("Android Office");
         documentProperties.setLastSaveDateTime(Calendar.getInstance().getTime());
      }
   }

   /**
    * 
    * Reads from the left header region of the given sheet.
    * 
    * @return The string read from the left header region.
    */
   public String getLeftHeader(int index)
   {
      return workbook.getSheetAt(index).getHeader().getLeft();
   }

   /**
    * 
    * Writes the specified string into the left header region.
    * 
    * @param val The string object containing the text to write.
    */
   public void setLeftHeader(int index, String val)
   {
      workbook.getSheetAt(index).getHeader().setLeft(val);
   }

   /**
    * 
    * Removes the referenced sheet.
    * 
    * @param toRemove The name of the sheet to remove in the Workbook.
    */
   public void removeSheet(String toRemove)
   {
      int index = workbook.getSheetIndex(toRemove);
      workbook.removeSheetAt(index);
   }

   /**
    * Shifts the rows from the given row through row 255 down by one.
    */
   public void shiftRows2(short sheet, short numRows)
   {
      // numRows is used as the first row to move: with 4, rows 4 to 255 move to 5 to 256, and row
      // 4 is left empty.
      workbook.getSheetAt(sheet).shiftRows(numRows, 255, 1);
   }

   /**
    * Retrieves document properties applied to the workbook, 
    * if any.
    * 
    * @return An array of object data representing document properties, 
    * or null.
    */
   public String[] getDocumentProperties()
   {
      SummaryInformation documentProperties;
      try
      {
         // Entries come back in the order setDocumentProperties writes them, followed by the
         // application name and the last-save time as a string. Any exception, such as a missing
         // save time, yields null, just as missing summary information does.
         if ((documentProperties = workbook.getSummaryInformation()) != null)
         {
            String toReturn[] = new String[7];
            toReturn[0] = documentProperties.getAuthor();
            toReturn[1] = documentProperties.getLastAuthor();
            toReturn[2] = documentProperties.getTitle();
            toReturn[3] = documentProperties.getSubject();
            toReturn[4] = documentProperties.getComments();
            toReturn[5] = documentProperties.getApplicationName();
            toReturn[6] = documentProperties.getLastSaveDateTime().toString();
            return toReturn;
         }
      }
      catch (Throwable none)
      {
      }
      return null;
   }

   public String getRightHeader(int index)
   {
      return workbook.getSheetAt(index).getHeader().getRight();
   }

   public void loadNames()
   {
      // The list is rebuilt from the workbook's names; a workbook-wide name has sheet index -1 and
      // gets a null sheet name.
      definedNames = new IndexedItemList(this);
      for (int i = 0; i < workbook.getNumberOfNames(); ++i)
      {
         HSSFName j = workbook.getNameAt(i);
         int k = j.getSheetIndex();
         definedNames.add(new CellReference(j.getNameName(), k, (k != -1 ? workbook.getSheetName(k) : null), j.getRefersToFormula()));
      }
   }

   public void setRightHeader(int index, String val)
   {
      workbook.getSheetAt(index).getHeader().setRight(val);
   }

   /**
    * Removes the specified name from the parent workbook.
    * 
    * @param name The name to remove.
    */
   public void removeName(String name)
   {
      // The workbook entry is removed first, then the matching entry of the local list.
      workbook.removeName(name);
      definedNames.remove(definedNames.indexOf(name));
   }

   /**
    * Removes the specified row from the specified sheet and shifts
    * the rows below it up by one.
    * 
    * @param sheetIndex The index of the referenced sheet.
    * @param rowIndex The index of the row to remove.
    */
   public void removeRow(short sheetIndex, short rowIndex)
   {
      HSSFSheet sheet = workbook.getSheetAt(sheetIndex);
      // The row is removed if it exists, then every row below moves up one, so the old row 4 takes
      // the place of a removed row 3.
      if (sheet.getRow(rowIndex) != null)
         sheet.removeRow(sheet.getRow(rowIndex));
      sheet.shiftRows(rowIndex + 1, sheet.getLastRowNum(), -1);
   }

   public String getCenterFooter(int index)
   {
      return workbook.getSheetAt(index).getFooter().getCenter();
   }

   public void setCenterFooter(int index, String val)
   {
      workbook.getSheetAt(index).getFooter().setCenter(val);
   }

   /**
    * Utility method that dumps all active names in the workbook
    * to a string array.
    */
   public String[] getNameList()
   {
      // The array has one slot more than the name list, for the trailing create entry; with no
      // names, it holds only that entry.
      String[] list = new String[definedNames.size() + 1];
      for (int i = 0; i < list.length - 1; ++i)
      {
         list[i] = ((CellReference) definedNames.get(i)).name;
      }
      list[list.length - 1] = "Create New Name";
      return list;
   }

   public String getLeftFooter(int index)
   {
      return workbook.getSheetAt(index).getFooter().getLeft();
   }

   public void setLeftFooter(int index, String val)
   {
      workbook.getSheetAt(index).getFooter().setLeft(val);
   }

   public String[] getValidationNames()
   {
      // Only names that look like plain ranges qualify, meaning a colon and no parentheses:
      // Data!$A$1:$A$9 is kept, while SUM(A1:A9) and $B$2 are not. null comes back when no names
      // exist; otherwise the clear entry is appended last, even when no name qualifies.
      if (definedNames == null || definedNames.size() == 0)
         return null;
      ArrayList<String> validationNames = new ArrayList<String>();
      for (int i = 0; i < definedNames.size(); ++i)
      {
         CellReference name = (CellReference) definedNames.get(i);
         if (name.formula.indexOf("(") != -1 || name.formula.indexOf(")") != -1
               || name.formula.indexOf(":") == -1)
            continue;
         validationNames.add(name.name);
      }
      validationNames.add("Clear data validtaion");
      return validationNames.toArray(new String[1]);
   }

   public String getRightFooter(int index)
   {
      return workbook.getSheetAt(index).getFooter().getRight();
   }

   /**
    * Requests a garbage collection run.
    */
   public void collectGarbage()
   {
      System.gc();
   }

   public void setRightFooter(int index, String val)
   {
      workbook.getSheetAt(index).getFooter().setRight(val);
   }

   /**
    * Defines the default name reference in the workbook.
    */
   public void defineDefaultName()
   {
      // defaultName must be set first; its fields pass through defineName, so it is qualified and
      // added to definedNames like any other name.
      this.defineName(defaultName.name, defaultName.sheetName, defaultName.sheetIndex, defaultName.formula);
   }
}
