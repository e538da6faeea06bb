/*
 * Reads an .xlsx package into memory and parses its XML parts with plain string searches into
 * objects that a sheet view can draw. The constructor copies every zip entry into a string or byte
 * field keyed by part type and number. It then parses, in this order, sheet names, theme colors,
 * cell styles (`styleMap`) and shared strings, since style and rich-text parsing read the theme
 * colors. After that, `readSheet` fills one `SheetGrid` per sheet index on demand, pulling in
 * comments, images, hyperlinks, merged ranges and validation lists; `attachCharts` adds charts to
 * existing grids, and `release` drops all cached text.
 */
package app.sheet;

import android.graphics.Color;
import android.graphics.Point;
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
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.poi.hssf.usermodel.LPOints;
import org.apache.poi.hssf.usermodel.Links;

import sibling.Office.pro.typeFaceSpan;
import xml.XmlDocument;
import xml.XmlElement;

/**
 * The fields are filled by the constructor, read by the parse methods below, and cleared by
 * `release`; none of the reading methods works after that call.
 */
public class XlsxWorkbook {

	/**
	 * Raw workbook part text; it is the source for sheet names and defined names, and for the
	 * defined-name test made while reading data validations.
	 */
	private String workbookXml; 
	private String sharedStringsXml, coreXml, appXml, stylesXml;
	/**
	 * One `SpannableStringBuilder` per `<si>` entry, in document order, so a list position equals
	 * the shared-string index stored in a cell's `<v>` when the cell has `t="s"`.
	 */
	private ArrayList sharedStrings;

	private ArrayList sheetNames;

	protected String themeXml = null;

	/**
	 * Worksheet XML keyed by a `Short` equal to the file number minus one, so `sheet1.xml` is key
	 * 0; `readSheet` and the other per-sheet lookups box their `short` sheet index to match.
	 */
	private HashMap sheetXmls;
	private HashMap sheetRels;
	/**
	 * Chart XML keyed by the chart file number itself, without the minus one applied to the other
	 * maps, because `readCharts` resolves it from the number written in the drawing relationship
	 * target.
	 */
	private HashMap chartXmls;
	private HashMap drawingXmls;
	private HashMap printerSettingsXml;
	private HashMap commentXmls;
	/**
	 * `Short` position of each `<xf>` inside `<cellXfs>` mapped to the `ShapeStyleBuilder` parsed
	 * from it; a cell's `s` attribute indexes this map.
	 */
	private HashMap styleMap;
	/**
	 * Raw bytes of each `media/imageN` entry keyed by N minus one, as resolved by `readImages`.
	 */
	private HashMap mediaImages;
	private HashMap drawingRels;

	/**
	 * Positions in `sharedStrings` whose entry was built from `<r>` runs; `readSheet` gives such
	 * cells `textMode` 49.
	 */
	private ArrayList richStringIndices;

	/**
	 * Colors as `Integer` values; a theme attribute t is looked up at position t minus one, so
	 * position 0 is black, 1 is white, and later positions come from the theme's `srgbClr` values.
	 */
	ArrayList themeColors;

	/**
	 * Format codes from `<numFmts>`, keyed by the `Integer` parsed from `numFmtId`, with XML
	 * entities decoded.
	 */
	HashMap numberFormats;

	/**
	 * Created lazily by `readSheet` when it meets a shared formula with a `ref` range, and cleared
	 * and dropped at the end of that call so rules never carry over to the next sheet.
	 */
	private RefShifter refShifter;

	/**
	 * Supplies the span objects and span caches shared by `applyRichTextSpans`.
	 */
	private SheetView sheetView;

   /**
    * Reads every zip entry fully before classifying it, then runs the parse steps whose order
    * matters: themes before styles, and `styleMap` and `richStringIndices` created before the
    * methods that fill them.
    */
   public XlsxWorkbook(File file, SheetView sheetView) throws IOException{
	   ZipFile zipPackage = new ZipFile(file);
	   Enumeration entries = zipPackage.entries();
	   this.sheetView = sheetView;
	   // Each entry is copied through this 128-byte buffer into a fresh `ByteArrayOutputStream`
	   // until `read` returns -1.
	   byte[] buffer = new byte[128];
	   sheetXmls = new HashMap();
	   sheetRels = new HashMap();
	   chartXmls = new HashMap();
	   drawingXmls = new HashMap();
	   printerSettingsXml = new HashMap();
	   commentXmls = new HashMap();
	   mediaImages = new HashMap();
	   drawingRels = new HashMap();
	   while (entries.hasMoreElements()){
		   ZipEntry entry = (ZipEntry) entries.nextElement();
		   InputStream zipStream = zipPackage.getInputStream(entry);
		   ByteArrayOutputStream typeStream = new ByteArrayOutputStream();
		   while (true){
			   int size = zipStream.read(buffer);
			   if (size == -1){
				   break;
			   }
			   typeStream.write(buffer, 0, size);
		   }
		   typeStream.flush();
		   String fileName = entry.getName();
		   // The tests run top to bottom and the first substring match wins, so an entry is stored
		   // in at most one field; an entry matching none is read and discarded.
		   if (fileName.indexOf("xl/workbook.xml") != -1){
			   workbookXml = typeStream.toString();
		   }
		   else if (fileName.indexOf("sharedStrings.xml") != -1){
			   sharedStringsXml = typeStream.toString();   
		   }
		   else if (fileName.indexOf("core.xml") != -1){
			   coreXml = typeStream.toString();
		   }
		   else if (fileName.indexOf("app.xml") != -1){
			   appXml = typeStream.toString();
		   }
		   else if (fileName.indexOf("styles") != -1){
			   stylesXml = typeStream.toString();
		   }
		   else if (fileName.indexOf("theme") != -1){
			   themeXml = typeStream.toString();
		   }
		   else if (fileName.indexOf("/worksheets/sheet") != -1){
			   try{
				   // For `xl/worksheets/sheet2.xml` the text between `/sheet` plus 6 and `.xml` is
				   // "2", stored under key 1. A name whose number does not parse is printed and
				   // skipped.
				   short index = Short.parseShort(fileName.substring(fileName.indexOf("/sheet") + 6, fileName.indexOf(".xml"))); 
				   sheetXmls.put((short)(index - 1), typeStream.toString());
			   }
			   catch (Throwable x){
				   x.printStackTrace();
			   }
		   }
		   else if (fileName.indexOf("charts/chart") != -1){
			   try{
				   // Unlike the other numbered parts, the chart number is kept as is:
				   // `charts/chart3.xml` is stored under 3.
				   short index = Short.parseShort(fileName.substring(fileName.indexOf("charts/chart") + 12, fileName.indexOf(".xml"))); 
				   chartXmls.put(index, typeStream.toString());
			   }
			   catch (Throwable x){
				   x.printStackTrace();
			   }
		   }
		   else if (fileName.indexOf("/worksheets/_rels/sheet") != -1){
			   try{
				   // For `xl/worksheets/_rels/sheet2.xml.rels` the first `/sheet` is the one after
				   // `_rels`, so the key is again 1, matching the worksheet it belongs to.
				   short index = Short.parseShort(fileName.substring(fileName.indexOf("/sheet") + 6, fileName.indexOf(".xml"))); 
				   sheetRels.put((short)(index - 1), typeStream.toString());
			   }
			   catch (Throwable x){
				   x.printStackTrace();
			   }
		   }
		   else if (fileName.indexOf("/media/image") != -1){
			   try{
				   // For `xl/media/image2.png` the digits between `image` and the first dot give
				   // 2, stored under key 1.
				   short index = Short.parseShort(fileName.substring(fileName.indexOf("image") + 5, fileName.indexOf("."))); 
				   mediaImages.put((short)(index - 1), typeStream.toByteArray());
			   }
			   catch (Throwable x){
				   x.printStackTrace();
			   }
		   }
		   else if (fileName.indexOf("/drawings/drawing") != -1){
			   try{
				   // The inner search starts one past the first `/draw`, skipping the folder name,
				   // so `xl/drawings/drawing1.xml` yields "1" and key 0; the same rule serves the
				   // `_rels` branch below.
				   short index = Short.parseShort(fileName.substring(fileName.indexOf("/drawing", fileName.indexOf("/draw") + 1) + 8, fileName.indexOf(".xml"))); 
				   drawingXmls.put((short)(index - 1), typeStream.toString());
			   }
			   catch (Throwable x){
				   x.printStackTrace();
			   }
		   }
		   else if (fileName.indexOf("/drawings/_rels/") != -1){
			   try{
				   short index = Short.parseShort(fileName.substring(fileName.indexOf("/drawing", fileName.indexOf("/draw") + 1) + 8, fileName.indexOf(".xml"))); 
				   drawingRels.put((short)(index - 1), typeStream.toString());
			   }
			   catch (Throwable x){
				   x.printStackTrace();
			   }
		   }
		   else if (fileName.indexOf("xl/comments") != -1){
			   try{
				   short index = Short.parseShort(fileName.substring(fileName.indexOf("/comments") + 9, fileName.indexOf(".xml"))); 
				   commentXmls.put((short)(index - 1), typeStream.toString());
			   }
			   catch (Throwable x){
				   x.printStackTrace();
			   }
		   }
		   else if (fileName.indexOf("/printerSettings/printerSettings") != -1){
			   try{
				   // Searching from offset 5 skips the folder's `/printerSettings`, so
				   // `xl/printerSettings/printerSettings1.bin` yields 1 and key 0.
				   short index = Short.parseShort(fileName.substring(fileName.indexOf("/printerSettings", 5) + 16, fileName.indexOf(".bin"))); 
				   printerSettingsXml.put((short)(index - 1), typeStream.toString());
			   }
			   catch (Throwable x){
				   x.printStackTrace();
			   }
		   }
		   typeStream.close();
		   System.gc();
		   zipStream.close();
	   }
	   richStringIndices = new ArrayList();
	   // `readSheetNames` and `readStyles` are not wrapped, so a failure there leaves the
	   // constructor by exception, while a shared-strings failure is only printed and leaves the
	   // list as far as it was built.
	   readSheetNames();
	   readThemeColors();
	   styleMap = new HashMap();
	   readStyles();
	   try{
		   readSharedStrings();
	   }
	   catch (Throwable x){
		   x.printStackTrace();
	   }
	   try{
		   zipPackage.close();
	   }
	   catch (Throwable x){
		   x.printStackTrace();
	   }
   }

   /**
    * Moves each channel toward white for positive tint and toward black for negative tint, keeping
    * the result opaque. Example: a red channel of 100 with tint 0.5 gives 100*0.5 + 0.5*255 = 177;
    * a channel of 200 with tint -0.25 gives 150.
    */
   private int applyTint(int color, double tint){
	   int green = Color.green(color);
	   int red = Color.red(color);
	   int blue = Color.blue(color);
	   if (tint > 0){
		   green = (int)(green * (1D - tint) + tint * 255);
		   red = (int)(red * (1D - tint) + tint * 255);
		   blue = (int)(blue * (1D - tint) + tint * 255);
	   }
	   else{
		   green = (int)(green * (1D + tint));
		   red = (int)(red * (1D + tint));
		   blue = (int)(blue * (1D + tint));
	   }
	   return Color.rgb(red, green, blue);
   }
    
   /**
    * Splits an A1-style reference into a 1-based column from the leading letters and a 0-based row
    * from the rest. The letter arithmetic assumes uppercase, and a reference with no digits makes
    * `Integer.parseInt` throw `NumberFormatException`.
    */
   public static Point parseCellRef(String ref){
	   int start = 0;
	   while (start < ref.length()){
		   if (Character.isLetter(ref.charAt(start))){
			   start ++;
		   }
		   else{
			   break;
		   }
	   }
	   int column = 0;
	   for (int st = 0; st < start; st++){
		   // Base-26 with A=1: for "AB12", A gives 1, then B gives 1*26+2 = 28, and the row is
		   // 12-1 = 11, so the result is (28, 11); callers subtract 1 from x for a 0-based column.
		   column = column * 26 + ( ref.charAt(st) - 'A' + 1);
	   }
	   return new Point(column, Integer.parseInt(ref.substring(start)) - 1);
   }

   /**
    * Attaches spans for one run's `<rPr>` text over [`startPos`, `endPos`) of `ssb`. Shared
    * strings and comment text both use it; size, font and color spans come from caches in
    * `sheetView`.
    */
   private void applyRichTextSpans(SpannableStringBuilder ssb, String run, int startPos, int endPos){
	   if (run.indexOf("<b") != -1){
		   // A span object can sit in a `Spannable` only once, and setting it again moves it; so
		   // the shared span is used only while it is not yet in this builder, and a later run
		   // gets a new span instead.
		   if (ssb.getSpanStart(sheetView.boldSpan) == -1){
			   ssb.setSpan(sheetView.boldSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		   }
		   else{
			   ssb.setSpan(new StyleSpan(Typeface.BOLD), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		   }
	   }
	   if (run.indexOf("<i") != -1){
		   if (ssb.getSpanStart(sheetView.italicSpan) == -1){
			   ssb.setSpan(sheetView.italicSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                  			
		   }
		   else{
			   ssb.setSpan(new StyleSpan(Typeface.ITALIC), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		   }
	   }
	   if (run.indexOf("<u") != -1){
		   if (ssb.getSpanStart(sheetView.underlineSpan) == -1){
			   ssb.setSpan(sheetView.underlineSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                  
		   }
		   else{
			   ssb.setSpan(new UnderlineSpan(), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		   }
	   }
	   if (run.indexOf("<strike") != -1){
		   if (ssb.getSpanStart(sheetView.strikeSpan) == -1){
			   ssb.setSpan(sheetView.strikeSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);             
		   }
		   else{
			   ssb.setSpan(new StrikethroughSpan(), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		   }
	   }                	
	   int tagStart = run.indexOf("<sz");
	   if (tagStart != -1){
		   HashMap cache1 = sheetView.sizeSpanCache; 
		   int valueStart = run.indexOf("\"", tagStart) + 1;
		   // The cast binds to the parsed value before the doubling, so `sz val="10.5"` gives 10*2
		   // = 20 here, while `readStyles` turns the same value into 21.
		   int fontSize = (int) Double.parseDouble(run.substring(valueStart, run.indexOf("\"", valueStart))) * 2;
		   // the size cache is keyed by short values
		   Short sizeKey = (short) fontSize;
		   if (cache1.containsKey(sizeKey)){
			   if (ssb.getSpanStart(sheetView.sizeSpanCache.get(sizeKey)) == -1){
				   ssb.setSpan(sheetView.sizeSpanCache.get(sizeKey), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                  
			   }
			   else{
				   ssb.setSpan(new AbsoluteSizeSpan(fontSize), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			   }
		   }
		   else{
			   sheetView.sizeSpanCache.put(sizeKey, new AbsoluteSizeSpan(fontSize));
			   ssb.setSpan(sheetView.sizeSpanCache.get(sizeKey), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		   }
	   }   
	   try{
		   // A malformed `rFont` tag is swallowed here, so the run keeps its other spans and the
		   // color step below still runs.
		   String fontName = "";
		   tagStart = run.indexOf("<rFont");
		   if (tagStart != -1){
			   HashMap cache1 = sheetView.fontSpanCache; 
			   fontName = run.substring(run.indexOf("\"", tagStart) + 1, run.indexOf("\"", run.indexOf("\"", tagStart) + 1));
			   if (cache1.containsKey(fontName)){
				   if (ssb.getSpanStart(sheetView.fontSpanCache.get(fontName)) == -1){
					   ssb.setSpan(sheetView.fontSpanCache.get(fontName), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                  
				   }
				   else{
					   ssb.setSpan(new typeFaceSpan(fontName + ".ttf"), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				   }
			   }
			   else{
				   // The first time a font name is seen, its span is created and cached, and the
				   // cached object is used for this run.
				   sheetView.fontSpanCache.put(fontName, new typeFaceSpan(fontName + ".ttf"));
				   ssb.setSpan(sheetView.fontSpanCache.get(fontName), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			   }
		   }
	   }
	   catch (Throwable y){

	   }
	   // Color precedence is `indexed`, then `rgb`, then `theme`, with black as the fallback.
	   // Presence is tested anywhere in the run, but the value is always taken from the first
	   // quoted value after `<color`.
	   tagStart = run.indexOf("<color");
	   int fontColor = Color.BLACK;
	   if (tagStart != -1){
		   if (run.indexOf("indexed") != -1){
			   short index = Short.parseShort(run.substring(run.indexOf("\"", tagStart) + 1, run.indexOf("\"", run.indexOf("\"", tagStart) + 1)));
			   fontColor = StyleMapper.indexToColor(index);
		   }
		   else{
			   if (run.indexOf("rgb=") != -1){
				   String colorText = run.substring(run.indexOf("\"", tagStart) + 1, run.indexOf("\"", run.indexOf("\"", tagStart) + 1));
				   fontColor = StyleMapper.parseColor(colorText);
			   }
			   else{
				   // The theme attribute counts only when it appears before the first `/>` after
				   // `<color`.
				   if (run.indexOf("theme=") != -1 && run.indexOf("theme=") < run.indexOf("/>", tagStart)){
					   try{
						   // `theme="3"` becomes position 2, the first color read from the theme
						   // scheme; a parse failure or missing list leaves `fontColor` black.
						   int themeId = Integer.parseInt(run.substring(run.indexOf("\"", tagStart) + 1, run.indexOf("\"", run.indexOf("\"", tagStart) + 1))) - 1;
						   fontColor = (Integer)themeColors.get(themeId);
					   }
					   catch (Throwable x){

					   }
				   }
			   }
		   }
		   // A color span is added only when the run has a `<color` tag; there is no default black
		   // span.
		   if (sheetView.colorSpanCache.containsKey(fontColor)){
			   if (ssb.getSpanStart(sheetView.colorSpanCache.get(fontColor)) == -1){
				   ssb.setSpan(sheetView.colorSpanCache.get(fontColor), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                  
			   }
			   else{
				   ssb.setSpan(new ForegroundColorSpan(fontColor), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			   }
		   }
		   else{
			   sheetView.colorSpanCache.put(fontColor, new ForegroundColorSpan(fontColor));
			   ssb.setSpan(sheetView.colorSpanCache.get(fontColor), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		   }
	   }
   }
   
   /**
    * Turns each `<mergeCell ref="X:Y"/>` into a `CellRange2` added to `mergedCells`. Each ref is
    * expected to contain a colon, since the code splits on it without a check.
    */
   private void parseMergedCells(ArrayList mergedCells, String mergedCellsXml){
	   int mergeCellTagStart = mergedCellsXml.indexOf("=", mergedCellsXml.indexOf("<mergeCell "));
	   String ref;
	   Point refStart, refEnd;
	   CellRange2 cRange;
	   int startPos = 0, endPos = 0, colonPos = 0;
	   while (mergeCellTagStart != -1){
		   // `mergeCellTagStart` points at the `=` of `ref="`, so plus 2 lands on the first
		   // character of the range text.
		   startPos = mergeCellTagStart + 2;
		   endPos = mergedCellsXml.indexOf("\"", startPos);
		   ref = mergedCellsXml.substring(startPos, endPos);
		   colonPos = ref.indexOf(":");
		   refStart = parseCellRef(ref.substring(0, colonPos));
		   refEnd = parseCellRef(ref.substring(colonPos + 1));
		   // Start column and row become 0-based and the end values become exclusive. Example:
		   // "A1:B2" parses to (1,0) and (2,1), giving `CellRange2(0, 0, 2, 2)`.
		   cRange = new CellRange2((short)(refStart.x - 1), (short)refStart.y, (short)refEnd.x, (short)(refEnd.y + 1), false, false);
		   mergedCells.add(cRange);			  
		   int nextTag = mergedCellsXml.indexOf("<mergeCell ", endPos);
		   if (nextTag == -1){
			   break;
		   }
		   mergeCellTagStart = mergedCellsXml.indexOf("=", nextTag);
	   } 
   }

   /**
    * Fills `hyperLinks.links` with one `LPOints` per `<hyperlink .../>`, holding the 0-based cell
    * and the target URL. The target is resolved through this sheet's relationships, so `sheetRels`
    * must hold an entry for `index` whenever hyperlinks exist.
    */
   private void parseHyperlinks(Links hyperLinks, String linksXml, short index){
		  int hyperStart = linksXml.indexOf("<hyperlink ");
		  hyperLinks.links = new ArrayList();
		  int closingTag = 0;
		  while (hyperStart != -1){   	   
			  closingTag = linksXml.indexOf("/>", hyperStart) + 1;
			  String hyperTag = linksXml.substring(hyperStart, closingTag);
			  String ref = hyperTag.substring(hyperTag.indexOf("ref=") + 5, hyperTag.indexOf("\"", hyperTag.indexOf("ref=") + 5));
			  Point refPoint = XlsxWorkbook.parseCellRef(ref);
			  String refLink = hyperTag.substring(hyperTag.indexOf("r:id=") + 6, hyperTag.indexOf("\"", hyperTag.indexOf("r:id=") + 6));
			  String linkXml = (String)sheetRels.get(index);
			  // The first `Target=` after the relationship id is taken as that relationship's
			  // target; plus 8 skips `Target="`.
			  int targetPos = linkXml.indexOf("Target=", linkXml.indexOf(refLink));
			  refLink = linkXml.substring(targetPos + 8, linkXml.indexOf("\"", targetPos + 8));
			  LPOints lp = new LPOints((short)(refPoint.x - 1), (short)refPoint.y, refLink);
			  hyperLinks.links.add(lp);
			  hyperStart = linksXml.indexOf("<hyperlink ", closingTag);   	   	   	   
		  }   	   
		
   }
   
   /**
    * Builds a `ChartRenderer` for each two-cell anchor in this sheet's drawing that contains a
    * `c:chart`. The drawing and its relationships are looked up under the sheet index itself.
    */
   private ArrayList readCharts(short sheetIndex){
	   
	   ArrayList charts = null;
	   // The result is null, not an empty list, when the sheet has no relationships or none points
	   // to a drawing; it stays null too if no anchor holds a chart.
	   if (sheetRels.get(sheetIndex) == null || ((String)sheetRels.get(sheetIndex)).indexOf("drawings/drawing") == -1)
		   return charts;
	   XmlDocument xmlDoc = new XmlDocument((String)drawingXmls.get(sheetIndex));
	   XmlElement daElement = xmlDoc.root;
	   int index = 0;
	   // `getChild` is called with a growing position until it returns null; the `continue` branch
	   // also advances the position so non-chart anchors are skipped.
	   XmlElement anchor = daElement.getChild("xdr:twoCellAnchor", index++);
	   while (anchor != null){
		   XmlElement chartTag = anchor.findElementByName("c:chart");
		   if (chartTag == null){
			   anchor = daElement.getChild("xdr:twoCellAnchor", index++);
			   continue;
		   }
		   if (charts == null){
			   charts = new ArrayList();
		   }
		   XmlElement from0 = anchor.findElementByName("xdr:from");
		   // The `xdr:from` and `xdr:to` column and row values are passed as written, 0-based, as
		   // the chart's cell corners.
		   int col1 = Integer.parseInt(from0.getChildByName("xdr:col").value);
		   int row1 = Integer.parseInt(from0.getChildByName("xdr:row").value);
		   XmlElement from1 = anchor.findElementByName("xdr:to");
		   int col2 = Integer.parseInt(from1.getChildByName("xdr:col").value);
		   int row2 = Integer.parseInt(from1.getChildByName("xdr:row").value);
		   XmlElement graphicFrame = anchor.findElementByName("xdr:graphicFrame");
		   chartTag = graphicFrame.getChildByName("a:graphic");		   
		   chartTag = chartTag.findElementByName("c:chart");
		   String rId = chartTag.getOwnAttribute("r:id");
		   // The chart id is found in the drawing relationships, and the next `charts/chart`
		   // target after it gives the number. For example, `../charts/chart3.xml` yields 3, the
		   // unshifted key used in `chartXmls`.
		   int rIdIndex = ((String)drawingRels.get(sheetIndex)).indexOf(rId);
		   short chartIndex = Short.parseShort(((String)drawingRels.get(sheetIndex)).substring(((String)drawingRels.get(sheetIndex)).indexOf("charts/chart", rIdIndex) + 12, ((String)drawingRels.get(sheetIndex)).indexOf(".xml", ((String)drawingRels.get(sheetIndex)).indexOf("charts/chart", rIdIndex) + 12)));
		   charts.add(new ChartRenderer((String)chartXmls.get(chartIndex), themeColors, col1, row1, col2, row2, this));
		   anchor = daElement.getChild("xdr:twoCellAnchor", index++);
	   }
	   
	   return charts;
	   
   }


	
   /**
    * Leaves `themeColors` null when the package has no theme part; otherwise it rebuilds the list
    * from the `a:clrScheme` section.
    */
   private void readThemeColors(){
	   
	   if (themeXml == null){
		   return;
	   }
	   int colorSchemeTagStart = themeXml.indexOf("<a:clrScheme");
	   String colorSchemeXml = themeXml.substring(colorSchemeTagStart, themeXml.indexOf("</a:clrScheme", colorSchemeTagStart));
	   themeColors = new ArrayList();
	   // black and white come first, then the srgbClr values from the third one on
	   themeColors.add(Color.BLACK);
	   themeColors.add(Color.WHITE);
	   // Two searches skip the first two `srgbClr` matches, and the third search lands just past
	   // the third one, so the appended values start at list position 2. The loop stops when no
	   // further `srgbClr` follows the last value.
	   int startIndex = colorSchemeXml.indexOf("srgbClr");
	   startIndex = colorSchemeXml.indexOf("srgbClr", startIndex + 1);
	   startIndex = colorSchemeXml.indexOf("srgbClr", startIndex + 1) + 1;
	   while (startIndex != -1){
		   int valStart = colorSchemeXml.indexOf("\"", startIndex) + 1;
		   int valEnd = colorSchemeXml.indexOf("\"", valStart);
		   // The 6-digit hex value gets a leading `#` for `Color.parseColor`, which yields an
		   // opaque color.
		   themeColors.add(Color.parseColor("#" + colorSchemeXml.substring(valStart, valEnd)));
		   startIndex = colorSchemeXml.indexOf("srgbClr", valEnd);
	   }
   }


   /**
    * Parses `<numFmts>`, `<fonts>`, `<fills>` and `<borders>` into lists, then builds one
    * `ShapeStyleBuilder` per `<xf>` in `<cellXfs>`. Each builder resolves its `fontId`, `fillId`
    * and `borderId` as positions in those lists, so list order must follow document order. Returns
    * early with an empty `styleMap` when there is no `<cellXfs `.
    */
   private void readStyles(){

   	   ArrayList fonts = new ArrayList();
   	   ArrayList borders = new ArrayList();
   	   ArrayList fills = new ArrayList();
   	   
   	    //numFmts
	    numberFormats = new HashMap();

	    int numFmtTagStart = stylesXml.indexOf("<numFmts");
	    int tagClose = 0;
	    if (numFmtTagStart != -1){
	    	try{
	    		tagClose = stylesXml.indexOf("</numFmts>");
	    		if (tagClose != -1){
	    			String numFmtXml = stylesXml.substring(numFmtTagStart, tagClose);
	    
	    			int numFmtIdTagStart = 0, formatCodeTagStart = 0;
	    			int index = numFmtXml.indexOf("<numFmt") + 7;
	    			tagClose = index;
	    			// Each pass stores one format, then looks for the next tag written directly
	    			// after a `/>`. The last format is stored before the search fails, and then
	    			// `tagClose` is -1 and the loop ends. Tags separated by whitespace stop the
	    			// walk early.
	    			while (tagClose != -1){
	    				numFmtIdTagStart = numFmtXml.indexOf("numFmtId=", index) + 10;
	    				numberFormats.put(Integer.parseInt(numFmtXml.substring(numFmtIdTagStart, numFmtXml.indexOf("\"", numFmtIdTagStart))),
	    					numFmtXml.substring(formatCodeTagStart = numFmtXml.indexOf("formatCode=", index) + 12, numFmtXml.indexOf("\"/", formatCodeTagStart)).replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'"));
	    				tagClose = numFmtXml.indexOf("/><numFmt", index);
	    				index = tagClose + 9;
	    			}
	    		}
	    	}
	    	catch (Throwable x){
	    		x.printStackTrace();
	    	}
	    }
 
	    // Each font chunk runs from just after the previous `</font>` to the end of its own
	    // closing tag, so list position i is font i. The first chunk starts at `<font>` or `<font
	    // >`.
	    int fontsTagStart = stylesXml.indexOf("<fonts");
	    if (fontsTagStart != -1){
		    tagClose = stylesXml.indexOf("</fonts");
		    if (tagClose != -1){
		    	String fontsXml = stylesXml.substring(fontsTagStart, tagClose);
		    	int endTagPos = 0;
		    	tagClose = fontsXml.indexOf("<font>");
		    	if (tagClose == -1){
		    		tagClose = fontsXml.indexOf("<font >");
		    	}
		    	endTagPos = fontsXml.indexOf("</font>");
		    	while (endTagPos != -1){
		    		fonts.add(fontsXml.substring(tagClose, endTagPos + 7));
		    		tagClose = endTagPos + 7;
		    		endTagPos = fontsXml.indexOf("</font>", tagClose);
		    	}
		    }
	    }
	  
	    // Fills are cut the same way as fonts, so `fillId` indexes this list directly.
	    int fillsTagStart = stylesXml.indexOf("<fills");
	    if (fillsTagStart != -1){
		    tagClose = stylesXml.indexOf("</fills>");
		    if (tagClose != -1){
		    	String fillsXml = stylesXml.substring(fillsTagStart, tagClose);
		    	int endTagPosition = 0;
		    	int startTag = fillsXml.indexOf("<fill>");
		    	endTagPosition = fillsXml.indexOf("</fill>");
		    	if (startTag == -1){
		    		startTag = fillsXml.indexOf("<fill >");
		    	}
		    	while (endTagPosition != -1){
		    		fills.add(fillsXml.substring(startTag, endTagPosition + 7));
		    		startTag = endTagPosition + 7;
		    		endTagPosition = fillsXml.indexOf("</fill>", startTag);
		    	}
		    }	
	    }
	    // The search needs the space after `<borders`, and each chunk ends at its own `</border>`,
	    // so `borderId` indexes this list.
	    int bordersTagStart = stylesXml.indexOf("<borders ");
	    if (bordersTagStart != -1){
		    //<borders count="1"><border><left/><right/><top/><bottom/><diagonal/></border></borders>
		    tagClose = stylesXml.indexOf("</borders>");
		    if (tagClose != -1){
		    	String bordersXml = stylesXml.substring(bordersTagStart, tagClose);
		    	int tagStart = bordersXml.indexOf("<border>");
		    	int tagEnd = bordersXml.indexOf("</border>");
		    	
		    	if (tagStart == -1){
		    		tagStart = bordersXml.indexOf("<border >");
		    	}
		    	while (tagEnd != -1){
		    		borders.add(bordersXml.substring(tagStart, tagEnd + 9));
		    		tagStart = tagEnd + 9;
		    		tagEnd = bordersXml.indexOf("</border>", tagStart);
		    	}
		    }	
	    }

	    int cellXfsTagStart = stylesXml.indexOf("<cellXfs ");
	    if (cellXfsTagStart == -1){
	    	return;
	    }
	    
	    tagClose = stylesXml.indexOf("</cellXfs>");
	    if (tagClose != -1){
		    String cellXfsXml = stylesXml.substring(cellXfsTagStart, tagClose);
		    short index1 = 0;
		    int xfStart = cellXfsXml.indexOf("<xf ");
		    int xfEnd = 0;

		    // `index1` counts `<xf>` tags in order and becomes the `styleMap` key, matching the
		    // 0-based `s` attribute on cells.
		    while (xfStart != -1){
		    	ShapeStyleBuilder style = new ShapeStyleBuilder();
		    	// The tag is self-closing when the first `/` after it belongs to `/>`; otherwise
		    	// the chunk runs through `</xf>`.
		    	if (cellXfsXml.indexOf("/", xfStart) == cellXfsXml.indexOf("/>", xfStart)){
		    		xfEnd = cellXfsXml.indexOf("/", xfStart) + 2;
		    	}
		    	else{
		    		xfEnd = cellXfsXml.indexOf("</xf>", xfStart) + 5;
		    	}
		    	String xf = cellXfsXml.substring(xfStart, xfEnd);
		    	int endTagPos = xf.indexOf("numFmtId=") + 10;
		    	String numFormat = xf.substring(endTagPos, xf.indexOf("\"", endTagPos));
		    	// `numFmtId` is stored in `textMode`. Ids above 49 also copy the matching format
		    	// code into `fontFamily` and register it with `WorkbookEditor.formatter`.
		    	style.textMode = Short.parseShort(numFormat);
		    	if (style.textMode > 49){
		    		style.fontFamily = (String)numberFormats.get(style.textMode);
		    		WorkbookEditor.formatter.addFormat(style.fontFamily, new NullFormat(this));		    		
		    	}
		    	endTagPos = xf.indexOf("borderId=") + 10;
		    	short borderIndex = Short.parseShort(xf.substring(endTagPos, xf.indexOf("\"", endTagPos)));
		    	// Border 0 adds no edges. For the others, only sides written with attributes
		    	// (`<left `) match, so an empty `<left/>` sets nothing.
		    	if (borderIndex != 0){
		    		String border = (String)borders.get(borderIndex);
		    		int borderTagStart = border.indexOf("<left ");
		    		if (borderTagStart != -1){
		    			endTagPos = border.indexOf("indexed=", borderTagStart);
		    			int borderColor;
		    			short indexedColor;
		    			// Each side takes its color from `indexed`, then `rgb`, then `theme`,
		    			// defaulting to black, and each attribute counts only before that side's
		    			// own `/>`.
		    			if (endTagPos != -1 && endTagPos < border.indexOf("/>", borderTagStart)){
		    				indexedColor = Short.parseShort(border.substring(endTagPos + 9, border.indexOf("\"", endTagPos + 9)));
		    				borderColor = StyleMapper.indexToColor(indexedColor);
		    			}
		    			else{
		    				endTagPos = border.indexOf("rgb=", borderTagStart);
		    				if (endTagPos != -1 && endTagPos < border.indexOf("/>", borderTagStart)){						   						   
		    					borderColor = StyleMapper.parseColor(border.substring(endTagPos + 5, border.indexOf("\"", endTagPos + 5)));
		    				}
		    				else{
		    					endTagPos = border.indexOf("theme=", borderTagStart);
			    				borderColor = Color.BLACK;
		    					if (endTagPos != -1 && endTagPos < border.indexOf("/>", borderTagStart)){
		    						try{
			    					   int themeId = Integer.parseInt(border.substring(endTagPos + 7, border.indexOf("\"", endTagPos + 7))) - 1;
				    				   borderColor = (Integer)themeColors.get(themeId);
		    						}
		    						catch (Throwable x){
		    						}
		    					}
		    				}
		    			}
		    			
		    			endTagPos = border.indexOf("style=", borderTagStart);
	    				// The left edge is passed to `setVertex` as 1; the sides below use 3 for
	    				// right, 2 for top and 4 for bottom.
	    				style.setVertex((short) 1, StyleMapper.borderStyleIndex(border.substring(endTagPos + 7, border.indexOf("\"", endTagPos + 7))), borderColor);   			
		    		}
		    		
		    		borderTagStart = border.indexOf("<right ");
		    		if (borderTagStart != -1){
		    			endTagPos = border.indexOf("indexed=", borderTagStart);
		    			int borderColor;
		    			short indexedColor;
		    			if (endTagPos != -1 && endTagPos < border.indexOf("/>", borderTagStart)){
		    				indexedColor = Short.parseShort(border.substring(endTagPos + 9, border.indexOf("\"", endTagPos + 9)));
		    				borderColor = StyleMapper.indexToColor(indexedColor);
		    			}
		    			else{
		    				endTagPos = border.indexOf("rgb=", borderTagStart);
		    				if (endTagPos != -1 && endTagPos < border.indexOf("/>", borderTagStart)){
		    					borderColor = StyleMapper.parseColor(border.substring(endTagPos + 5, border.indexOf("\"", endTagPos + 5)));
		    				}
		    				else{
		    					endTagPos = border.indexOf("theme=", borderTagStart);
			    				borderColor = Color.BLACK;
		    					if (endTagPos != -1 && endTagPos < border.indexOf("/>", borderTagStart)){
		    						try{
			    					   int themeId = Integer.parseInt(border.substring(endTagPos + 7, border.indexOf("\"", endTagPos + 7))) - 1;
				    				   borderColor = (Integer)themeColors.get(themeId);
		    						}
		    						catch (Throwable x){
		    						}
		    					}
		    				}
		    			}
		    			
		    			endTagPos = border.indexOf("style=", borderTagStart);
	    				style.setVertex((short) 3, StyleMapper.borderStyleIndex(border.substring(endTagPos + 7, border.indexOf("\"", endTagPos + 7))), borderColor);   			
		    		}
		    		
		    		borderTagStart = border.indexOf("<top ");
		    		if (borderTagStart != -1){
		    			endTagPos = border.indexOf("indexed=", borderTagStart);
		    			int borderColor;
		    			short indexedColor;
		    			if (endTagPos != -1 && endTagPos < border.indexOf("/>", borderTagStart)){
		    				indexedColor = Short.parseShort(border.substring(endTagPos + 9, border.indexOf("\"", endTagPos + 9)));
		    				borderColor = StyleMapper.indexToColor(indexedColor);
		    			}
		    			else{
		    				endTagPos = border.indexOf("rgb=", borderTagStart);
		    				if (endTagPos != -1 && endTagPos < border.indexOf("/>", borderTagStart)){
		    					borderColor = StyleMapper.parseColor(border.substring(endTagPos + 5, border.indexOf("\"", endTagPos + 5)));
		    				}
		    				else{
		    					endTagPos = border.indexOf("theme=", borderTagStart);
			    				borderColor = Color.BLACK;
		    					if (endTagPos != -1 && endTagPos < border.indexOf("/>", borderTagStart)){
		    						try{
			    					   int themeId = Integer.parseInt(border.substring(endTagPos + 7, border.indexOf("\"", endTagPos + 7))) - 1;
				    				   borderColor = (Integer)themeColors.get(themeId);
		    						}
		    						catch (Throwable x){
		    						}
		    					}
		    				}
		    			}
		    			
		    			endTagPos = border.indexOf("style=", borderTagStart);
	    				style.setVertex((short) 2, StyleMapper.borderStyleIndex(border.substring(endTagPos + 7, border.indexOf("\"", endTagPos + 7))), borderColor);   			
		    		}
		    		
		    		borderTagStart = border.indexOf("<bottom ");
		    		if (borderTagStart != -1){
		    			endTagPos = border.indexOf("indexed=", borderTagStart);
		    			int borderColor;
		    			short indexedColor;
		    			if (endTagPos != -1 && endTagPos < border.indexOf("/>", borderTagStart)){
		    				indexedColor = Short.parseShort(border.substring(endTagPos + 9, border.indexOf("\"", endTagPos + 9)));
		    				borderColor = StyleMapper.indexToColor(indexedColor);
		    			}
		    			else{
		    				endTagPos = border.indexOf("rgb=", borderTagStart);
		    				if (endTagPos != -1 && endTagPos < border.indexOf("/>", borderTagStart)){
		    					borderColor = StyleMapper.parseColor(border.substring(endTagPos + 5, border.indexOf("\"", endTagPos + 5)));
		    				}
		    				else{
		    					endTagPos = border.indexOf("theme=", borderTagStart);
			    				borderColor = Color.BLACK;
		    					if (endTagPos != -1 && endTagPos < border.indexOf("/>", borderTagStart)){
		    						try{
			    					   int themeId = Integer.parseInt(border.substring(endTagPos + 7, border.indexOf("\"", endTagPos + 7))) - 1;
				    				   borderColor = (Integer)themeColors.get(themeId);
		    						}
		    						catch (Throwable x){
		    						}
		    					}
		    				}	
		    			}
		    			
		    			endTagPos = border.indexOf("style=", borderTagStart);
	    				style.setVertex((short) 4, StyleMapper.borderStyleIndex(border.substring(endTagPos + 7, border.indexOf("\"", endTagPos + 7))), borderColor);   			
		    		}
		    	}

		    	try{
			    	// Fill 0 leaves the fill fields at the builder's defaults. Any failure in this
			    	// block sets `strokeColor` to -1 in the catch below.
			    	endTagPos = xf.indexOf("fillId=") + 8;
			    	int fillId = Integer.parseInt(xf.substring(endTagPos, xf.indexOf("\"", endTagPos)));
			    	if (fillId != 0){
			    		String fill = (String)fills.get((short)fillId);
			    		try{
				    		endTagPos = fill.indexOf("patternType=") + 13;
				    		// The `patternType` value is mapped to `rotation`; an unparseable
				    		// pattern is printed and `rotation` keeps its default.
				    		style.rotation = StyleMapper.patternIndex(fill.substring(endTagPos, fill.indexOf("\"", endTagPos)));
			    		}
			    		catch (Throwable x){
			    			x.printStackTrace();
			    		}
			    		int fillCol = Color.BLACK;
			    		int fillTagStart = fill.indexOf("<fgColor ");		    		
			    		if (fillTagStart != -1){
			    			endTagPos = fill.indexOf("indexed=", fillTagStart);
			    			if (endTagPos != -1 && endTagPos < fill.indexOf("/>", fillTagStart)){
			    				// Indexed foreground colors go through `cellColorFromIndex` when
			    				// `rotation` is 1 and through `indexToColor` otherwise; both `rgb`
			    				// branches below call the same parser.
			    				if (style.rotation != 1){
			    					short indexedColor = Short.parseShort(fill.substring(endTagPos + 9, fill.indexOf("\"", endTagPos + 9)));
			    					fillCol = StyleMapper.indexToColor(indexedColor);			    		
			    				}
			    				else{
			    					short indexedColor = Short.parseShort(fill.substring(endTagPos + 9, fill.indexOf("\"", endTagPos + 9)));
			    					fillCol = StyleMapper.cellColorFromIndex(indexedColor);			    		
			    					
			    				}
			    			}
			    			else{
			    				endTagPos = fill.indexOf("rgb=", fillTagStart);
			    				if (endTagPos != -1 && endTagPos < fill.indexOf("/>", fillTagStart)){
			    					if (style.rotation != 1){
			    						fillCol = StyleMapper.parseColor(fill.substring(endTagPos + 5, fill.indexOf("\"", endTagPos + 5)));
			    					}
			    					else{
				    					fillCol = StyleMapper.parseColor(fill.substring(endTagPos + 5, fill.indexOf("\"", endTagPos + 5)));
			    					}
			    				}
			    				else{
			    					endTagPos = fill.indexOf("theme=", fillTagStart);
				    				fillCol = Color.BLACK;
			    					if (endTagPos != -1 && endTagPos < fill.indexOf("/>", fillTagStart)){
			    						try{
				    					   int themeId = Integer.parseInt(fill.substring(endTagPos + 7, fill.indexOf("\"", endTagPos + 7))) - 1;
				    					   fillCol = (Integer)themeColors.get(themeId);
			    						}
			    						catch (Throwable x){
			    							// An unresolvable theme color in a fill gives -1 here,
			    							// not the black used for fonts and borders.
			    							fillCol = -1;
			    						}
			    					}
			    				}
			    			}
			    			// A `tint` attribute before the `/>` of `<fgColor` is applied through
			    			// `applyTint`; plus 6 skips `tint="`.
			    			endTagPos = fill.indexOf("tint", fillTagStart);
			    			if (endTagPos != -1 && endTagPos < fill.indexOf("/>", fillTagStart)){
			    				double tint = Double.parseDouble(fill.substring(endTagPos + 6, fill.indexOf("\"", endTagPos + 6)));
			    				fillCol = applyTint(fillCol, tint);			    		
			    			}
			    			
			    			style.fillColor = fillCol;
			    		}
			    		else{
			    			// Without `<fgColor`, a non-zero pattern still gets a black
			    			// `fillColor`.
			    			if (style.rotation != 0){ 
			    				style.fillColor = Color.BLACK;
			    			}
			    		}
				    	// A pattern 1 whose fill color is black, red or 0 falls back to pattern 0.
				    	if (style.rotation == 1 && (style.fillColor == Color.BLACK || style.fillColor == Color.RED || style.fillColor == 0)){
				    		style.rotation = 0;
				    	}
			    		// The `<bgColor` value, resolved the same way and tinted, goes to
			    		// `strokeColor`; it is -1 when absent or unresolved.
			    		fillTagStart = fill.indexOf("<bgColor ");
			    		int bgCol = -1;
			    		if (fillTagStart != -1){
			    			endTagPos = fill.indexOf("indexed=", fillTagStart);
			    			if (endTagPos != -1 && endTagPos < fill.indexOf("/>", fillTagStart)){
			    				short indexedColor = Short.parseShort(fill.substring(endTagPos + 9, fill.indexOf("\"", endTagPos + 9)));
			    				bgCol = StyleMapper.cellColorFromIndex(indexedColor);
			    			}
			    			else{
			    				endTagPos = fill.indexOf("rgb=", fillTagStart);
			    				if (endTagPos != -1 && endTagPos < fill.indexOf("/>", fillTagStart)){
			    					bgCol = StyleMapper.parseColorOrDefault(fill.substring(endTagPos + 5, fill.indexOf("\"", endTagPos + 5)));
			    				}
			    				else{
			    					endTagPos = fill.indexOf("theme=", fillTagStart);
				    				bgCol = -1;
			    					if (endTagPos != -1 && endTagPos < fill.indexOf("/>", fillTagStart)){
			    						try{
				    						int themeId = Integer.parseInt(fill.substring(endTagPos + 7, fill.indexOf("\"", endTagPos + 7))) - 1;
					    					bgCol = (Integer)themeColors.get(themeId);
			    						}
			    						catch (Throwable x){}
			    					}
			    				}
			    			}
			    			
			    			endTagPos = fill.indexOf("tint", fillTagStart);
			    			if (endTagPos != -1 && endTagPos < fill.indexOf("/>", fillTagStart)){
			    				double tint = Double.parseDouble(fill.substring(endTagPos + 6, fill.indexOf("\"", endTagPos + 6)));
			    				bgCol = applyTint(bgCol, tint);			    		
			    			}
			    			
			    			style.strokeColor = bgCol;
			    		}
			    		else
			    			style.strokeColor = bgCol;
			    	}
		    	}
		    	catch (Throwable x){
		    		style.strokeColor = -1;
		    		x.printStackTrace();
		    	}
		    	
		    	// A `fontId` past the end of the font list gives an empty font string, so the font
		    	// tests below find nothing and the defaults apply.
		    	endTagPos = xf.indexOf("fontId=") + 8;
		    	int fontId = Integer.parseInt(xf.substring(endTagPos, xf.indexOf("\"", endTagPos)));
		    	String font = "";
		    	try{
		    		font = (String)fonts.get(fontId);
		    	}
		    	catch (Throwable x){
		    		font = "";
		    	}
		    	endTagPos = font.indexOf("<b/>");
		    	// Both `<b/>` and a `<b val=...>` form set `filled`; in the same way italic sets
		    	// `hidden`, strike sets `closed` and underline sets `locked`.
		    	if (endTagPos != -1 || font.indexOf("<b v") != -1){
		    		style.filled = true;
		    	}
		    	endTagPos = font.indexOf("<i/>");
		    	if (endTagPos != -1 || font.indexOf("<i v") != -1){
		    		style.hidden = true;            
		    	}
		    	endTagPos = font.indexOf("<strike/>");
		    	if (endTagPos != -1 || font.indexOf("<strike v") != -1){
		    		style.closed = true;
		    	}
		    	endTagPos = font.indexOf("<u/>");
		    	if (endTagPos != -1 || font.indexOf("<u v") != -1){
		    		style.locked = true;
		    	}
		    	int fontTagStart = font.indexOf("<color ");
		    	// A font with `<color` defaults to black when no attribute resolves. For a theme
		    	// id, a parse failure leaves position 0 (black), and a failed lookup keeps black.
		    	int fontColor = -1;
		    	if (fontTagStart != -1){
		    		endTagPos = font.indexOf("indexed=", fontTagStart);
		    		if (endTagPos != -1 && endTagPos < font.indexOf("/>", fontTagStart)){
		    			short indexedColor = Short.parseShort(font.substring(endTagPos + 9, font.indexOf("\"", endTagPos + 9)));
		    			fontColor = StyleMapper.indexToColor(indexedColor);
		    		}
		    		else{
		    			endTagPos = font.indexOf("rgb=", fontTagStart);
		    			if (endTagPos != -1 && endTagPos < font.indexOf("/>", fontTagStart)){
		    				String colorText = font.substring(endTagPos + 5, font.indexOf("\"", endTagPos + 5));
		    				fontColor = StyleMapper.parseColor(colorText);
		    			}
		    			else{
		    				endTagPos = font.indexOf("theme=", fontTagStart);
		    				fontColor = Color.BLACK;
		    				if (endTagPos != -1 && endTagPos < font.indexOf("/>", fontTagStart)){
		    					int themeId = 0;
		    					try{
		    					   themeId = Integer.parseInt(font.substring(endTagPos + 7, font.indexOf("\"", endTagPos + 7))) - 1;
		    					}
		    					catch (Throwable x){

		    					}
		    					try{
		    					   fontColor = (Integer)themeColors.get(themeId);
		    					}
		    					catch (Throwable y){

		    					}
		    				}
		    			}	
		    		}
		    		endTagPos = font.indexOf("tint", fontTagStart);
		    		if (endTagPos != -1 && endTagPos < font.indexOf("/>", fontTagStart)){
		    			double tint = Double.parseDouble(font.substring(endTagPos + 6, font.indexOf("\"", endTagPos + 6)));
		    			fontColor = applyTint(fontColor, tint);			    		
		    		}
		    		style.color = fontColor;
		    	}
		    	else{
		    		style.color = Color.BLACK;
		    	}
		    	// `sz` is doubled into `fontSize`, so 11 points becomes 22, which is also the
		    	// value used when `sz` is missing; plus 9 skips `<sz val="`.
		    	endTagPos = font.indexOf("<sz val=");
		    	double fontSize = 11;
		    	if (endTagPos != -1){
		    		fontSize = Double.parseDouble(font.substring(endTagPos + 9, font.indexOf("\"", endTagPos + 9)));
		    		fontSize *= 2;
		    		style.fontSize = (short) fontSize;
		    	}
		    	else{
		    		style.fontSize = 22;
		    	}
		    	// Plus 11 skips `<name val="`, and the font name is stored in `note`.
		    	endTagPos = font.indexOf("<name val");
		    	if (endTagPos != -1){
		    		String fontName = font.substring(endTagPos + 11, font.indexOf("\"", endTagPos + 11));
		    		style.note = fontName;
		    	}
		    	
		    	// Within `<alignment `, `horizontal` goes to `lineType`, `vertical` to
		    	// `lineWidth`, and `indent` is truncated to a `short` in `alignment`.
		    	endTagPos = xf.indexOf("<alignment ");
		    	if (endTagPos != -1){
		    		int alignTagEnd = xf.indexOf("horizontal", endTagPos);
		    		if (alignTagEnd != -1){
		    			style.lineType = StyleMapper.horizontalAlignCode(xf.substring(xf.indexOf("\"", alignTagEnd) + 1, xf.indexOf("\"", xf.indexOf("\"", alignTagEnd) + 1)));
		    		}
		    		alignTagEnd = xf.indexOf("vertical", endTagPos);
		    		if (alignTagEnd != -1){
		    			style.lineWidth = StyleMapper.verticalAlignCode(xf.substring(xf.indexOf("\"", alignTagEnd) + 1, xf.indexOf("\"", xf.indexOf("\"", alignTagEnd) + 1)));
		    		}
		    		alignTagEnd = xf.indexOf("indent", endTagPos);
		    		if (alignTagEnd != -1){
		    			style.alignment = (short)Double.parseDouble(xf.substring(xf.indexOf("\"", alignTagEnd) + 1, xf.indexOf("\"", xf.indexOf("\"", alignTagEnd) + 1)));
		    		}

		    	}
		    	styleMap.put(index1, style);
		    	index1 ++;
		    	xfStart = cellXfsXml.indexOf("<xf ", xfEnd);
		    }
	    }
   }
   
   /**
    * Builds `sharedStrings` from `<si>` entries; an absent part leaves the list empty. Each
    * entry's list position is its shared-string index, and entries containing `</r>` are also
    * recorded in `richStringIndices`.
    */
   private void readSharedStrings(){
	   int firstTagStart, firstTagEnd;
	   sharedStrings = new ArrayList();
	   if (sharedStringsXml == null){
		   return;
	   }
	   firstTagStart = sharedStringsXml.indexOf("<si>");
	   firstTagEnd = sharedStringsXml.indexOf("</si>", firstTagStart);
	   int startRun = 0, endRun = 0;
	   String sharedString;
	   // Each entry's chunk starts right after the previous `</si>`, so entries are taken back to
	   // back in document order.
	   while (firstTagEnd != -1){
		   int nextStart = firstTagEnd + 5;
		   sharedString = sharedStringsXml.substring(firstTagStart, nextStart);
		   SpannableStringBuilder ssb = new SpannableStringBuilder(); 

		   startRun = 0;
		   endRun = sharedString.indexOf("</r>"); 
		   if (endRun != -1){    
			   int runStart = 0, runEnd = 0;
			   String run;
			   int tagStart, contentEnd;
			   richStringIndices.add(sharedStrings.size());
			   while (endRun != -1){
				   run = sharedString.substring(startRun, endRun + 4);
				   tagStart = run.indexOf("<t>");
				   // When the text tag carries attributes (`<t xml:space=...>`), content starts
				   // after the `>` that follows `<t `.
				   if (tagStart == -1){
					   tagStart = run.indexOf(">", run.indexOf("<t ") + 1) + 1;
				   }
				   else
					   tagStart += 3;
				   contentEnd = run.indexOf("</t", tagStart);
				   String fText = run.substring(tagStart, contentEnd).replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'");
				   // Run spans are laid out back to back in the builder: runs "ab" then "cde" get
				   // ranges [0,2) and [2,5), and only runs with `<rPr` get spans.
				   runEnd = fText.length() + runStart;
				   ssb.append(fText);
				   tagStart = run.indexOf("<rPr");
				   if (tagStart != -1){
					   applyRichTextSpans(ssb, run.substring(tagStart, run.indexOf("</rPr", tagStart)), runStart, runEnd);					   
				   }
				   runStart = runEnd;
				   startRun = endRun + 4;
				   endRun = sharedString.indexOf("</r>", startRun);	  
			   }
		   }
		   else{
			   // A plain entry takes the text of its first `<t>` with entities decoded and carries
			   // no spans.
			   int tagStart = sharedString.indexOf("<t>");
			   if (tagStart == -1){
				   tagStart = sharedString.indexOf(">", sharedString.indexOf("<t ") + 1) + 1;
			   }
			   else
				   tagStart += 3;
			   ssb.append(sharedString.substring(tagStart, sharedString.indexOf("</t", tagStart)).replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'"));
		   }
		   sharedStrings.add(ssb);
		   firstTagEnd = sharedStringsXml.indexOf("</si>", nextStart);
		   firstTagStart = nextStart;
	   }
   }

   /**
    * Returns a 0-based column from the leading letters, for example "C5" gives 3-1 = 2. The string
    * must hold a non-letter after the letters, since the scan does not check the length.
    */
   private short columnLetterToIndex(String columnLetter){
	   short start = 0;
	   while (Character.isLetter(columnLetter.charAt(start))){
		   start ++;
	   }
	   short column = 0;
	   for (int st = 0; st < start; st++){
		   column = (short) (column * 26 + ( columnLetter.charAt(st) - 'A' + 1));
	   }
	   return (short) (column - 1);
   }

   /**
    * Fills `grid` for one sheet. It resizes from `<dimension>`, then reads hyperlinks, merges,
    * comments, column and view settings, cell rows, pictures and data validations, and returns the
    * same grid. Row and column offsets are running sums, so entry i+1 is entry i plus the height
    * or width of row or column i.
    */
   public SheetGrid readSheet(short sheetIndex, SheetGrid grid){
   	String sheetXml = (String) sheetXmls.get(sheetIndex);
   	try{
   		// Only the part after the colon of the `<dimension>` ref is read, and its digits give the
   		// last row; any failure here is printed and the grid keeps its size.
   		int tagStart = sheetXml.indexOf("<dimension ref=");
   		if (tagStart != -1){
   			int start = sheetXml.indexOf(":", tagStart);
   			String dimension = sheetXml.substring(start + 1, sheetXml.indexOf("\"", start + 1));
   			start = 0;
   			while (start < dimension.length()){
   				if (Character.isDigit(dimension.charAt(start)))
   					break;
   				start ++;
   			}
   			if (start < dimension.length()){
   				int rowCount = Integer.parseInt(dimension.substring(start));
   				// A larger sheet regrows the grid: for "A1:F120" rows become 130 (10 spare below
   				// 2000), while 2500 is capped at 2000. Reallocating `cells` and `rowOffsets`
   				// discards whatever they held.
   				if (grid.rowCount < rowCount){
   					if (rowCount < 2000)
   						rowCount += 10;
   					else
   						rowCount = 2000;
   					grid.rowCount = (short) rowCount; 
   					grid.rowOffsets = new int[grid.rowCount + 1];
   					grid.cells = new ShapeStyle[grid.rowCount][grid.columnCount];
   				}
   			}
   		}
   	}
   	catch (Throwable x){
   		x.printStackTrace();
   	}

   	Links hyperLinks = null;
   	int tagStart = sheetXml.indexOf("<hyperlinks>");
   	if (tagStart == -1){
   		tagStart = sheetXml.indexOf("<hyperlinks >");
   	}
   	if (tagStart != -1){
   		int closingTag = sheetXml.indexOf("</hyperlinks>", tagStart) + 13;
   		hyperLinks = new Links();
   		String linksXml = sheetXml.substring(tagStart, closingTag);
   		parseHyperlinks(hyperLinks, linksXml, sheetIndex);
   	}

   	// Plus 5 skips `<merg`, so the string handed on starts inside the `<mergeCells` tag;
   	// `parseMergedCells` searches for `<mergeCell ` with a space, which skips that opening tag.
   	tagStart = sheetXml.indexOf("<mergeCells");
   	String mergeXml = "";
   	if (tagStart != -1){
   		if (sheetXml.indexOf("</mergeCells", tagStart) != -1){
   			int closingTagPosition = sheetXml.indexOf("</mergeCells>", tagStart) + 13;
   			mergeXml = sheetXml.substring(tagStart + 5, closingTagPosition);
   			parseMergedCells(grid.ranges, mergeXml);	      
   		}
   	}

   	// Comments are read before cells so the loop further down can link each comment to its cell by
   	// key.
   	grid.styleCache = readComments(sheetIndex);

   	// `colsXml` stays null when there is no `<cols` or no `</cols>`; the column pass below runs
   	// only when it is set.
   	tagStart = sheetXml.indexOf("<cols");
   	String colsXml = "";
   	if (tagStart != -1){
   		if (sheetXml.indexOf("</cols>") != -1){
   			int closingTagPosition = sheetXml.indexOf("</cols>", tagStart);
   			colsXml = sheetXml.substring(tagStart + 5, closingTagPosition);
   		}
   		else
   			colsXml = null;
   	}
   	else
   		colsXml = null;

   	tagStart = sheetXml.indexOf("<sheetViews>");
   	String sheetViewsXml = "";
   	if (tagStart == -1){
   		tagStart = sheetXml.indexOf("<sheetViews ");
   	}
   	if (tagStart != -1){
   		sheetViewsXml = sheetXml.substring(tagStart, sheetXml.indexOf("</sheetViews>", tagStart));
   	}
   	else
   		sheetViewsXml = null;

   	String dataXml;
   	try{
   		// Tries `<sheetData>` and then `<sheetData >`. A missing start makes `substring` throw, so
   		// a sheet with no readable data section gets an empty string and no rows.
   		dataXml = sheetXml.substring(sheetXml.indexOf("<sheetData>"), sheetXml.indexOf("</sheetData>") + 12);
   	}
   	catch (Throwable x){
   		try{
   			dataXml = sheetXml.substring(sheetXml.indexOf("<sheetData >"), sheetXml.indexOf("</sheetData>") + 12);    		
   		}
   		catch (Throwable y){
   			dataXml = "";
   		}
   	}
   	String title;
   	grid.sheetIndex = sheetIndex;
   	title = (String)sheetNames.get(sheetIndex);
   	grid.title = title;
   	String rowXml, cellXml;
   	int rowPos = 0;
   	int rowEnd = 0, cellEnd = 0, ref;
   	String label;
   	CellComment dialog;
   	int startPos = 0;
   	int endPos = 0;
   	int state = 0;
   	int curRow = -1;
   	int refIndex = 0;
   	int topPos = 0;
   	int row;
   	short col;
   	// Rows are cut from just after each previous `</row>`, so a self-closing `<row/>` is never
   	// parsed on its own.
   	rowEnd = dataXml.indexOf("</row>");
   	while (rowEnd != -1){
   		rowXml = dataXml.substring(rowPos, rowEnd + 6);
   		refIndex = rowXml.indexOf("r=") + 3;
   		// The first `r=` in the row chunk is the row tag's own 1-based number; rows outside the
   		// grid, or without room for their end offset, are skipped.
   		row = Integer.parseInt(rowXml.substring(refIndex, rowXml.indexOf("\"", refIndex))) - 1;
   		if (row < 0 || row >= grid.cells.length || row + 1 >= grid.rowOffsets.length){
   			rowPos = rowEnd + 6;
   			rowEnd = dataXml.indexOf("</row>", rowPos);
   			continue;
   		}
   		// `curRow` is the last row whose end offset is set; skipped row numbers between it and
   		// this row get the default height of 50.
   		curRow ++;
   		if (curRow  < row){
   			for (int em = curRow; em < row; em++){
   				grid.rowOffsets[em + 1] = grid.rowOffsets[em] + 50;
   			}			
   			curRow = row;
   		}
   		topPos = rowXml.indexOf("ht=");
   		if (topPos != -1){
   			// Height in points times 10/3 with a floor of 50. For example, ht="30" gives 100,
   			// ht="15" gives exactly 50, and ht="12" gives 40, which is raised to 50.
   			grid.rowOffsets[row + 1] = (int) (grid.rowOffsets[row] + 10 / 3F * Double.parseDouble(rowXml.substring(topPos + 4, rowXml.indexOf("\"", topPos + 4))));
   			if (grid.rowOffsets[row + 1] <= grid.rowOffsets[row] + 49){
   				grid.rowOffsets[row + 1] = grid.rowOffsets[row] + 50;
   			}
   		}
   		else
   			grid.rowOffsets[row + 1] = grid.rowOffsets[row] + 50;
   		// `state` 0 marks a self-closing `<c .../>`, found when the first `>` is the end of a
   		// `/>`; `state` 1 marks a cell closed by `</c>`, whose 4 characters are added at the top
   		// of the loop.
   		startPos = rowXml.indexOf("<c ");
   		endPos = rowXml.indexOf(">", startPos);
   		if (endPos == rowXml.indexOf("/>", startPos) + 1){
   			state = 0;
   			endPos ++;
   		}
   		else{
   			endPos = rowXml.indexOf("</c>", startPos);    		
   			state = 1;
   		}
   		// After the row's last cell the next `>` belongs to `</row>`, which is not a `/>` and has
   		// no `</c>` after it, so `endPos` becomes -1 and the cell loop ends.
   		while (endPos != -1){    		   
   			if (state != 0){
   				endPos += 4;
   			}
   			cellEnd = endPos;
   			cellXml = rowXml.substring(startPos, cellEnd);
   			refIndex = cellXml.indexOf("r=\"") + 3;
   			col = columnLetterToIndex(cellXml.substring(refIndex, cellXml.indexOf("\"", refIndex)));
   			ShapeStyle cell;
   			// A cell with an `s` attribute is built from the `styleMap` entry at that index; a
   			// cell without one gets a plain `ShapeStyle`.
   			refIndex = cellXml.indexOf(" s=");
   			if (refIndex != -1)
   				cell = ((ShapeStyleBuilder)styleMap.get(Short.parseShort(cellXml.substring(refIndex + 4, cellXml.indexOf("\"", refIndex + 4)))))
   					.build(col, (short) row);
   			else
   				cell = new ShapeStyle(col, (short) row);
   			ref = cellXml.indexOf("<f ");
   			if (ref == -1){
   				ref = cellXml.indexOf("<f>");
   			}
   			if (ref != -1){
   				if (cellXml.indexOf("</f", ref) != -1){
   					// A shared-formula master, one with a `ref` range, registers its range and
   					// formula text with `refShifter` so the later cells of that group can derive
   					// their own formula.
   					if (cellXml.indexOf("t=\"shared\"") != -1){
   						if (cellXml.indexOf("ref=\"") != -1){
   							if (refShifter == null)
   								refShifter = new RefShifter();
   							refIndex = cellXml.indexOf("ref=") + 5;
   							int refEnd = cellXml.indexOf("\"", refIndex);
   							int tagEnd = cellXml.indexOf(">", ref) + 1;
   							refShifter.addRule(cellXml.substring(refIndex, refEnd), cellXml.substring(tagEnd, cellXml.indexOf("</f", tagEnd)).replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'"));
   						}
   					}
   					int tagEnd = cellXml.indexOf(">", ref) + 1;
   					// Formula cells show "=" plus the decoded formula in both `text` and `label`
   					// and are collected in `grid.notes`.
   					cell.text = cell.label = "=" + cellXml.substring(tagEnd, cellXml.indexOf("</f", tagEnd)).replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'");
   					grid.notes.add(cell);
   				}
   				else{
   					// A shared-formula member has a self-closing `<f/>`; its `label` comes from
   					// `refShifter` applied to the cell reference, and its `text` is the cached
   					// `<v>` value, or empty when there is none.
   					if (cellXml.indexOf("t=\"shared\"") != -1 && refShifter != null){
   						label = cellXml.substring(cellXml.indexOf("r=\"") + 3, cellXml.indexOf("\"", cellXml.indexOf("r=\"") + 3)).replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'");
   						cell.label = refShifter.shiftReference(label);
   					}
   					int closingLabelTag = cellXml.indexOf("</v>");
   					if (closingLabelTag != -1){
   						int valueStart = cellXml.indexOf("<v", ref);
   						cell.text = cellXml.substring(cellXml.indexOf(">", valueStart) + 1, cellXml.indexOf("</", valueStart)).replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'");
   					}
   					else
   						cell.text = "";
   				}
   			}
   			else{
   				ref = cellXml.indexOf(" t=");
   				// The type attribute counts only inside the `<c>` start tag, and the single
   				// character after `t="` selects the case; any other type leaves the cell without
   				// text.
   				if (ref != -1 && ref < cellXml.indexOf(">")){
   					ref += 4;
   					switch (cellXml.charAt(ref)){
   					case 's':
   						int tagPos = cellXml.indexOf("<v", ref);
   						tagPos = cellXml.indexOf(">", tagPos) + 1;
   						int indexOfString = Integer.parseInt(cellXml.substring(tagPos, cellXml.indexOf("</", tagPos)));
   						// `text` points at the shared builder itself, so cells using the same
   						// string share one object, and rich entries get `textMode` 49.
   						cell.text = (CharSequence)sharedStrings.get(indexOfString);
   						if (richStringIndices.contains(indexOfString)){
   							cell.textMode = 49;
   						}
   						break;
   					case 'n':
   						ref = cellXml.indexOf("<v", ref);
   						tagPos = cellXml.indexOf(">", ref) + 1;
   						cell.text = cell.label = cellXml.substring(tagPos, cellXml.indexOf("</", tagPos));
   						break;
   					case 'b':
   						// Booleans get `textMode` 5000 and show "TRUE" for a `<v>` of 1 and
   						// "FALSE" for anything else.
   						cell.textMode = 5000;
   						ref = cellXml.indexOf("<v", ref);
   						tagPos = cellXml.indexOf(">", ref) + 1;
   						if (cellXml.substring(tagPos, cellXml.indexOf("</", tagPos)).equals("1")){
   							cell.text = "TRUE";
   						}
   						else
   							cell.text = "FALSE";
   						break;
   					}
   				}
   				else{
   					// An untyped cell with a body takes its `<v>` or `<v >` content as both `text`
   					// and `label`; a self-closing one stays empty.
   					if (state != 0){
   						tagStart = cellXml.indexOf("<v>");
   						if (tagStart != -1){
   							tagStart += 3;
   							cell.text = cell.label = cellXml.substring(tagStart, cellXml.indexOf("</v", tagStart));
   						}
   						else{
   							tagStart = cellXml.indexOf("<v >");
   							if (tagStart != -1){
   								tagStart += 4;
   								cell.text = cell.label = cellXml.substring(tagStart, cellXml.indexOf("</v", tagStart));
   							}
   						}
   					}
   				}
   			}
   			// Any `label` that parses as a double, whole or fractional, gives `textMode` 1. A null
   			// or non-numeric `label` throws inside the `try` and leaves 0.
   			if (cell.textMode == 0){
   				try{
   					double d = Double.parseDouble(cell.label);
   					if (d % 1D != 0D)
   						cell.textMode = 1;
   					else
   						cell.textMode = 1;
   				}
   				catch (Throwable y){

   				}
   			}
   			// Cells beyond the grid's column count are parsed but not stored.
   			if (col >= 0 && col < grid.cells[row].length){
   				grid.cells[row][col] = cell;
   			}
   			// The next cell's form is detected the same way as the first, starting from the end of
   			// the current cell.
   			endPos = rowXml.indexOf(">", cellEnd);
   			if (endPos == rowXml.indexOf("/>", cellEnd) + 1){
   				state = 0;
   				endPos ++;
   			}
   			else{
   				endPos = rowXml.indexOf("</c>", cellEnd);
   				state = 1;
   			}
   			startPos = cellEnd;
   		}
   		rowPos = rowEnd + 6;
   		rowEnd = dataXml.indexOf("</row>", rowPos);
   	}
   	// Links with a 0-based position inside the grid put the decoded URL in the cell's `fontName`,
   	// creating an empty cell where needed.
   	if (hyperLinks != null){
   		ArrayList lps = (ArrayList) hyperLinks.links;
   		Iterator iterator = lps.iterator();
   		LPOints lp;
   		while (iterator.hasNext()){
   			lp = (LPOints) iterator.next();
   			if (lp.y < 0 || lp.y >= grid.cells.length || lp.x < 0 || lp.x >= grid.cells[lp.y].length){
   				continue;
   			}
   			if (grid.cells[lp.y][lp.x] == null){
   				grid.cells[lp.y][lp.x] = new ShapeStyle(lp.x, lp.y);
   			}
   			grid.cells[lp.y][lp.x].fontName = lp.url.replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'");
   		}   	   
   	}
   	// link comments to their cells
   	if (grid.styleCache != null){
   		Iterator iterator = grid.styleCache.keySet().iterator();
   		Short key;
   		while (iterator.hasNext()){
   			key = (Short) iterator.next();
   			dialog = (CellComment) grid.styleCache.get((short) key);
   			if (dialog.row < 0 || dialog.row >= grid.cells.length || dialog.column < 0 || dialog.column >= grid.cells[dialog.row].length)
   				continue;
   			if (grid.cells[dialog.row][dialog.column] == null)
   				grid.cells[dialog.row][dialog.column] = new ShapeStyle(dialog.column, dialog.row);
   			// The cell stores the comment's `Hashtable` key in `arrowType`, so it can find its
   			// entry in `grid.styleCache`.
   			grid.cells[dialog.row][dialog.column].arrowType = (short) key;
   		}
   	}
   	grid.pictures = readImages(sheetIndex);
   	// Rows after the last parsed row, or all rows when none was parsed, get the default height of
   	// 50.
   	int remainder = (curRow == -1 ? 0 : curRow + 1);
   	for (int em = remainder; em < grid.rowCount; em++){
   		grid.rowOffsets[em + 1] = grid.rowOffsets[em] + 50;
   	}
   	remainder = -1;
   	int index = 0;
   	int endTagPosition = 0;
   	
   	if (colsXml != null){
   		try{
   			tagStart = colsXml.indexOf("<col ");
   			index = 0;
   			endTagPosition = colsXml.indexOf("/>");
   			while (endTagPosition != -1){
   				String colTag = colsXml.substring(tagStart, endTagPosition + 2);
   				remainder ++;
   				index = colTag.indexOf("min=") + 5;
   				// Only `min` is read, 1-based. A `<col>` covering several columns sizes just the
   				// first of them; the rest are filled with 100 as gaps or by the tail loop.
   				col = (short)(Short.parseShort(colTag.substring(index, colTag.indexOf("\"", index))) - 1);
   				if (remainder < col){
   					for (int em = remainder; em < col; em++){
   						grid.colOffsets[em + 1] = grid.colOffsets[em] + 100;
   					}			
   					remainder = col;
   				}
   				int widthTagStart = colTag.indexOf("width=");
   				if (widthTagStart != -1){
   					// Width times 12.5: width="8.43" gives 105 more than the previous offset, and
   					// a result that adds nothing becomes 100. Failures in the column pass are
   					// ignored and leave the remaining columns to the tail loop.
   					grid.colOffsets[col + 1] = (int) (grid.colOffsets[col] + 25 / 2F * Float.parseFloat(colTag.substring(widthTagStart + 7, colTag.indexOf("\"", widthTagStart + 7))));
   					if (grid.colOffsets[col + 1] == grid.colOffsets[col]){
   						grid.colOffsets[col + 1] = grid.colOffsets[col] + 100;
   					}
   				}
   				else
   					grid.colOffsets[col + 1] = grid.colOffsets[col] + 100;
   				tagStart = endTagPosition + 2;
   				endTagPosition = colsXml.indexOf("/>", tagStart);
   			}
   		}
   		catch (Throwable x){

   		}
   	}
   	// Columns after the last one sized above get the default width of 100.
   	remainder = (remainder == -1 ? 0 : remainder + 1);      	
   	for (int em = remainder; em < grid.columnCount; em++){
   		grid.colOffsets[em + 1] = grid.colOffsets[em] + 100;
   	}
   	// `ready` is true unless `showGridLines` is "0"; position 15 is the first character inside the
   	// quotes after `showGridLines="`.
   	grid.ready = true;
   	if (sheetViewsXml != null){
   		tagStart = sheetViewsXml.indexOf("showGridLines");
   		if (tagStart != -1){
   			if (sheetViewsXml.charAt(tagStart + 15) == '0')
   				grid.ready = false;
   		}
   		tagStart = sheetViewsXml.indexOf("<pane");
   		if (tagStart != -1){
   			index = tagStart;
   			short ySplit = 0, xSplit = 0;
   			tagStart = sheetViewsXml.indexOf("ySplit", index);
   			if (tagStart != -1){
   				ySplit = (short) Double.parseDouble(sheetViewsXml.substring(tagStart + 8, sheetViewsXml.indexOf("\"", tagStart + 8)));
   			}
   			tagStart = sheetViewsXml.indexOf("xSplit", index);
   			if (tagStart != -1){
   				xSplit = (short) Double.parseDouble(sheetViewsXml.substring(tagStart + 8, sheetViewsXml.indexOf("\"", tagStart + 8)));
   			}
   			Point point;
   			try{
   				point = parseCellRef(sheetViewsXml.substring(startPos = sheetViewsXml.indexOf("topLeftCell") + 13, sheetViewsXml.indexOf("\"", startPos)));
   			}
   			catch (Throwable x){
   				point = new Point();
   			}
   			// A top-left cell inside the frozen area gives its 0-based position, clamped at 0, and
   			// any other gives 0. For example, xSplit=1, ySplit=2 and topLeftCell="B3" parse to
   			// (2,2), giving `margin.set(0, 1, 1, 2)`.
   			grid.margin.set(point.x <= xSplit ? (point.x > 0 ? (short)(point.x - 1) : 0) : 0, point.y <= ySplit ? (point.y > 0 ? (short)(point.y - 1) : 0) : 0, xSplit, ySplit);
   		}
   	}
   	// Shared-formula rules belong to this sheet only, so they are cleared and the shifter dropped
   	// before the next call.
   	if (refShifter != null)
   		refShifter.clear();
   	refShifter = null;

   	try{
   		String sheetSource = (String) sheetXmls.get(sheetIndex);
   		tagStart = sheetSource.indexOf("dataValidations");
   		if (tagStart != -1){
   			tagStart += 18;
   			String dataValidationsXml = sheetSource.substring(tagStart, sheetSource.indexOf("</dataValidations"));
   			endPos = dataValidationsXml.indexOf("<dataValidation");
   			while (endPos != -1){
   				int dataValidationEnd = dataValidationsXml.indexOf("</dataValidation>", endPos);
   				String dataValidationXml = dataValidationsXml.substring(endPos, dataValidationEnd);
   				int sqrefTagStart = dataValidationXml.indexOf("sqref=") + 7;
   				tagStart = dataValidationXml.indexOf("<formula");
   				ref = dataValidationXml.indexOf(">", tagStart) + 1;
   				String listName = dataValidationXml.substring(ref, dataValidationXml.indexOf("</formula", ref));
   				boolean named = workbookXml.indexOf(" name=\"" + listName + "\"") != -1;
   				// the target is a list of cells and ranges ("A1 C1:C5"); each cell of it, an empty one as a new cell, takes
   				// the list when the rule names a defined name, the one form of list that the grid can show
   				for (String area : dataValidationXml.substring(sqrefTagStart, dataValidationXml.indexOf("\"", sqrefTagStart)).split(" ")){
   					// A single-cell area has no colon, so `substring(0)` parses the same cell as
   					// both ends.
   					Point sqref = parseCellRef(area.split(":")[0]), last = parseCellRef(area.substring(area.indexOf(":") + 1));
   					// Rows run from the first to the last row inclusive, and columns from
   					// `sqref.x`-1 to `last.x`-1. For example, "C1:C5" marks rows 0 to 4 of column
   					// 2. With `named` false the loop body never runs.
   					for (int r = sqref.y; r <= last.y && r < grid.cells.length && named; r++){
   						for (int c = sqref.x - 1; c < last.x && c < grid.cells[r].length; c++){
   							if (grid.cells[r][c] == null)
   								grid.cells[r][c] = new ShapeStyle((short) c, (short) r);
   							grid.cells[r][c].comment = listName;
   						}
   					}
   				}
   				endPos = dataValidationsXml.indexOf("<dataValidation", dataValidationEnd);
   			}
   		}
   	}
   	catch (Throwable x){
   		x.printStackTrace();
   	}

   	return grid; 
   }

   /**
    * Returns a new `Hashtable`, empty when the sheet has no comments part. Otherwise it holds one
    * `CellComment` per `<comment>`, keyed by a `Short` counter in document order, with a 0-based
    * column and a rich-text body.
    */
   public Hashtable readComments(short sheetIndex){
	   Hashtable cache;
	   if (commentXmls.get(sheetIndex) != null){
		   cache = new Hashtable();
		   String commentsXml = (String) commentXmls.get(sheetIndex);
		   int commentStart = 0;
		   int commentTagStart = commentsXml.indexOf("</comment>");
		   Point point;
		   CellComment mdlg;
		   SpannableStringBuilder ssb;
		   while (commentTagStart != -1){
			   int commentEnd = commentTagStart + 10;
			   String commentXml = commentsXml.substring(commentStart, commentEnd);
			   int refIndex = commentXml.indexOf("\"", commentXml.indexOf("ref=")) + 1;
			   point = parseCellRef(commentXml.substring(refIndex, commentXml.indexOf("\"", refIndex)));
			   // `cache.size()` before the `put` is both the comment's id and its key, so keys run
			   // 0, 1, 2 and so on.
			   mdlg = new CellComment((short)cache.size(), (short)(point.x - 1), (short)point.y);
			   mdlg.text = "";
			   cache.put((short)cache.size(), mdlg);
			   int runStart = 0;
			   // Only text inside `<r>` runs is collected, and run spans follow the same offset
			   // scheme as shared strings; a comment without runs keeps an empty builder.
			   int runEnd = commentXml.indexOf("</r>");
			   ssb = new SpannableStringBuilder();
			   int offset = 0;
			   while (runEnd != -1){
				   int nextRun = runEnd + 4;
				   String runXml = commentXml.substring(runStart, nextRun);
				   int commentTextStart = runXml.indexOf("<t>");
				   if (commentTextStart == -1){
					   commentTextStart = runXml.indexOf(">", runXml.indexOf("<t ") + 1) + 1;
				   }
				   else
					   commentTextStart += 3;
				   String runText = runXml.substring(commentTextStart, runXml.indexOf("</t", commentTextStart)).replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'");
				   int textLength = runText.length() + offset;
				   ssb.append(runText); 
				   int nextTagStart = runXml.indexOf("<rPr");
				   if (nextTagStart != -1){
					   applyRichTextSpans(ssb, runXml.substring(nextTagStart, runXml.indexOf("</rPr", nextTagStart)), offset, textLength);
				   }
				   runEnd = commentXml.indexOf("</r>", nextRun);
				   runStart = nextRun;
				   offset = textLength;
			   }				  
			   mdlg.text = ssb;
			   commentTagStart = commentsXml.indexOf("</comment>", commentEnd);
			   commentStart = commentEnd;
		   }      	  
	   }
	   else
		   cache = new Hashtable();

	   return cache;
	   
   }
   
   /**
    * Lists sheet names in `<sheets>` order with entities decoded; a name's position is the index
    * that `readSheet` uses for the matching `sheetXmls` key.
    */
   public void readSheetNames(){
	   sheetNames = new ArrayList();
	   // Plus 5 moves past `<shee`, so the first `<sheet` found afterwards is a child tag rather
	   // than `<sheets` itself.
	   int sheetTagStart = workbookXml.indexOf("<sheets") + 5;
	   int firstTagClose = workbookXml.indexOf("</sheets>", sheetTagStart);
	   String sheetsXml = workbookXml.substring(sheetTagStart, firstTagClose);
	   sheetTagStart = sheetsXml.indexOf("<sheet");
	   firstTagClose = sheetsXml.indexOf("/>", sheetTagStart);
	   while (firstTagClose != -1){
		   String sheetXml = sheetsXml.substring(sheetTagStart, firstTagClose + 2);
		   sheetNames.add(sheetXml.substring(sheetXml.indexOf("name=") + 6, sheetXml.indexOf("\"", sheetXml.indexOf("name=") + 6)).replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'"));
		   sheetTagStart = firstTagClose + 2;
		   firstTagClose = sheetsXml.indexOf("/>", sheetTagStart);	   	   
	   }    
   }
   
   /**
    * Returns early when the package has no charts. Otherwise it sets `shapes` on the grids stored
    * under `Integer` keys 0 to size-1, which may be null for sheets without charts.
    */
   public void attachCharts(Hashtable sheets){
	   if (chartXmls == null || chartXmls.size() == 0)
		   return;
	   for (int s1 = 0; s1 < sheets.size(); s1++){
		   SheetGrid grid = (SheetGrid) sheets.get(s1);
		   grid.shapes = this.readCharts((short)s1);
	   }
   }

   /**
    * Returns a list, empty when the sheet has no drawing, holding one `BitmapRegion` per
    * `twoCellAnchor` that contains `<xdr:pic>`. The corner cells are passed as written, 0-based,
    * and an anchor that fails to parse is printed and skipped.
    */
   public ArrayList readImages(short sheetIndex){
	   ArrayList bmRects = new ArrayList();
	   BitmapRegion bmRect;
	   String anchorXml;
	   if (drawingXmls.get(sheetIndex) != null){
		   String drawingXml = (String)drawingXmls.get(sheetIndex);
		   int anchorStart = 0;
		   int anchorStartIndex = drawingXml.indexOf("</xdr:twoCellAnchor>");
		   short startCol = 0, startRow = 0, endCol, endRow;
		   String topLeft2D, bottomRight2D;
		   
		   while (anchorStartIndex != -1){
			   anchorXml = drawingXml.substring(anchorStart, anchorStartIndex + 20);		   
			   anchorStartIndex += 20;
			   
			   if (anchorXml.indexOf("<xdr:pic>") != -1){
				   try{
					   topLeft2D = anchorXml.substring(anchorXml.indexOf("<xdr:from>"), anchorXml.indexOf("</xdr:from>"));
					   startCol = Short.parseShort(topLeft2D.substring(topLeft2D.indexOf("<xdr:col>") + 9, topLeft2D.indexOf("</xdr:col>")));
					   startRow = Short.parseShort(topLeft2D.substring(topLeft2D.indexOf("<xdr:row>") + 9, topLeft2D.indexOf("</xdr:row>")));
					   bottomRight2D = anchorXml.substring(anchorXml.indexOf("<xdr:to>"), anchorXml.indexOf("</xdr:to>"));
					   endCol = Short.parseShort(bottomRight2D.substring(bottomRight2D.indexOf("<xdr:col>") + 9, bottomRight2D.indexOf("</xdr:col>")));
					   endRow = Short.parseShort(bottomRight2D.substring(bottomRight2D.indexOf("<xdr:row>") + 9, bottomRight2D.indexOf("</xdr:row>")));
					   String picXml = anchorXml.substring(anchorXml.indexOf("<xdr:pic>"));
					   int rIndex = picXml.indexOf("r:embed=", picXml.indexOf("<a:blip"));
					   String rId = picXml.substring(rIndex + 9, picXml.indexOf("\"", rIndex + 10));
					   String rels = (String)drawingRels.get(sheetIndex);
					   // The relationship with this embed id is isolated up to its closing `>`,
					   // and its `/media/imageN` target gives the image number.
					   int nextElementIndex = rels.indexOf("Id=\"" + rId);
					   int nextElementEndIndex = rels.indexOf(">", nextElementIndex);
					   rels = rels.substring(nextElementIndex, nextElementEndIndex);
					   int mediaIndex = rels.indexOf("/media/image") + 12;
					   int mediaIndex2 = rels.indexOf(".", mediaIndex);
					   // For example, `../media/image2.png` yields 2, which becomes key 1 in
					   // `mediaImages`, the key scheme used by the constructor.
					   short mediaId = (short) (Integer.parseInt(rels.substring(mediaIndex, mediaIndex2)) - 1);
					   byte[] imageData = (byte[])mediaImages.get(mediaId);
					   bmRect = new BitmapRegion(imageData, startCol, endCol, startRow, endRow);
					   bmRects.add(bmRect);
				   }
				   catch (Throwable x){
					   x.printStackTrace(); 
				   }
			   }
			   
		    anchorStart = anchorStartIndex;
		    anchorStartIndex = drawingXml.indexOf("</xdr:twoCellAnchor>", anchorStartIndex);
		   }
	   }
	   return bmRects;
   }

   /**
    * Returns null without a core properties part. Otherwise it returns seven strings: creator,
    * last modified by, title, subject, description, application and modified time, with "" for any
    * that fail.
    */
   public String[] readDocumentProperties(){
   	   String[] properties = null;
   	   int startTagStart;
   	   try{
   		   if (coreXml == null){
   			   return null;
   		   }
   		   properties = new String[7];
   		   try{
   		   startTagStart = coreXml.indexOf("<dc:creator");
   		   properties[0] = coreXml.substring(coreXml.indexOf(">", startTagStart) + 1, coreXml.indexOf("</dc:creator", startTagStart)).replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'");
   		   }
   		   catch (Throwable x){
   			   properties[0] = "";
   		   }
   		   try{
   		   startTagStart = coreXml.indexOf("<cp:lastModifiedBy");
   		   properties[1] = coreXml.substring(coreXml.indexOf(">", startTagStart) + 1, coreXml.indexOf("</cp:lastModifiedBy", startTagStart)).replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'");
   		   }
   		   catch (Throwable x){
   			   properties[1] = "";
   		   }
   		   try{
   		   startTagStart = coreXml.indexOf("<dc:title");
   		   properties[2] = coreXml.substring(coreXml.indexOf(">", startTagStart) + 1, coreXml.indexOf("</dc:title", startTagStart)).replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'");
   		   }
   		   catch (Throwable x){
   			   properties[2] = "";
   		   }
   		   try{
   		   startTagStart = coreXml.indexOf("<dc:subject");
   		   properties[3] = coreXml.substring(coreXml.indexOf(">", startTagStart) + 1, coreXml.indexOf("</dc:subject", startTagStart)).replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'");
   		   }
   		   catch (Throwable x){
   			   properties[3] = "";
   		   }
   		   try{
   		   startTagStart = coreXml.indexOf("<dc:description");
   		   properties[4] = coreXml.substring(coreXml.indexOf(">", startTagStart) + 1, coreXml.indexOf("</dc:description", startTagStart)).replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'");
   		   }
   		   catch (Throwable x){
   			   properties[4] = "";
   		   }
   		   try{
   		   // The application name comes from the separate app part; when that part is absent the
   		   // lookup throws and the slot gets "".
   		   startTagStart = appXml.indexOf("<Application");
   		   properties[5] = appXml.substring(appXml.indexOf(">", startTagStart) + 1, appXml.indexOf("</Application", startTagStart)).replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'");
   		   }
   		   catch (Throwable x){
   			   properties[5] = "";
   		   }
   		   try{
   		   startTagStart = coreXml.indexOf("<dcterms:modified");
   		   // The modified time is returned raw, without the entity decoding applied to the other
   		   // fields.
   		   properties[6] = coreXml.substring(coreXml.indexOf(">", startTagStart) + 1, coreXml.indexOf("</dcterms:modified", startTagStart));
   		   }
   		   catch (Throwable x){
   			   properties[6] = "";
   		   }
   	   }
   	   catch (Throwable x){
   		   properties = null;
   	   }
   	   return properties;   	   
   }

   /**
    * Counts worksheet parts that were stored, which can differ from the number of names in
    * `sheetNames`.
    */
   public int getSheetCount(){
   	return sheetXmls.size();
   }

   public void release(){
      	appXml = null;
      	coreXml = null;
      	workbookXml = null;
      	stylesXml = null;
      	chartXmls = null;
      	sharedStringsXml = null;
      	themeXml = null;
      	sheetXmls = null;
      	sheetRels = null;
      	drawingXmls = null;
      	drawingRels = null;
      	printerSettingsXml = null;
      	commentXmls = null;
      	styleMap = null;
      	mediaImages = null;
      	sharedStrings = null;
      	sheetNames = null;
      	themeColors = null;
      	refShifter = null;
   }

   /**
    * Returns null when the workbook has no `<definedNames>`. Otherwise it returns one
    * `CellReference` per defined name, in document order, built from the name and its formula
    * text.
    */
   public ArrayList readDefinedNames(){
	   int definedNamesTagStart;
	   if ((definedNamesTagStart = workbookXml.indexOf("<definedNames")) == -1){
		   return null;
	   }
	   ArrayList nameRefs = new ArrayList();
	   ArrayList definedNames = new ArrayList();
	   int contentStart = workbookXml.indexOf(">", definedNamesTagStart) + 1;
	   String defNamXml = workbookXml.substring(contentStart, workbookXml.indexOf("</definedNames>", contentStart));
	   int tagEnd = defNamXml.indexOf("</definedName>");
	   String definedNameXml;
	   String dnName, dnValue;
	   int nameStart = 0;
	   while (tagEnd != -1){
		   definedNameXml = defNamXml.substring(nameStart, tagEnd + 1);
		   int nameValueStart = definedNameXml.indexOf("name=") + 6;
		   int nameValueEnd = definedNameXml.indexOf("\"", nameValueStart);
		   dnName = definedNameXml.substring(nameValueStart, nameValueEnd).replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'");
		   int valueStart = definedNameXml.indexOf(">", nameValueEnd) + 1;
		   // The value is the text up to the next `<`, so the formula is kept raw, without entity
		   // decoding.
		   dnValue = definedNameXml.substring(valueStart, definedNameXml.indexOf("<", valueStart));
		   CellReference nr = new CellReference(dnName, dnValue);
		   // the sheet, quoted or not, is looked up among this workbook's own, as its editor is not yet the current one
		   int sheetOfName = sheetNames.indexOf(dnValue.substring(0, Math.max(dnValue.lastIndexOf("!"), 0)).replace("'", ""));
		   if (sheetOfName != -1)
			   nr.sheetName = (String) sheetNames.get(nr.sheetIndex = sheetOfName);
		   nameRefs.add(nr);
		   nameStart = tagEnd + 13;
		   tagEnd = defNamXml.indexOf("</definedName>", nameStart);
	   }
	   // The result is a second list holding the same references in the same order.
	   for (Iterator iterator = nameRefs.iterator(); iterator.hasNext();){
		   definedNames.add((CellReference)iterator.next());
	   }
	   return definedNames;
   }

}
