/*
 * Reads a PowerPoint binary file with Apache POI HSLF on its own thread and turns each slide into
 * app-side elements. The constructor starts the thread at once. run opens the file, records the
 * page size and summary strings, then for each slide builds a background and walks its shapes,
 * passing auto shapes, text boxes and pictures to the matching build method. Text of auto shapes
 * and text boxes goes through buildTextLayout, which splits runs into paragraphs, one
 * DynamicLayout each, and styles them with spans, many of them shared through caches on
 * SlideView.current.keyDispatcher. Picture and background image bytes are written into the output
 * directory, named with counters held by the loader. Other threads poll finished and then
 * succeeded, and read slides, docInfo and the page size.
 */
package valdeDex.binary;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hslf.HSLFSlideShow;
import org.apache.poi.hslf.model.AutoShape;
import org.apache.poi.hslf.model.Background;
import org.apache.poi.hslf.model.Fill;
import org.apache.poi.hslf.model.Line;
import org.apache.poi.hslf.model.Picture;
import java.awt.Rectangle;
import org.apache.poi.hslf.model.Shape;
import org.apache.poi.hslf.model.Slide;
import org.apache.poi.hslf.model.TextBox;
import org.apache.poi.hslf.model.TextRun;
import java.awt.Dimension;
import org.apache.poi.hslf.usermodel.PictureData;
import org.apache.poi.hslf.usermodel.RichTextRun;
import org.apache.poi.hslf.usermodel.SlideShow;

import valdeDex.AutoShapeElement;
import valdeDex.BitmapPage;
import valdeDex.LayoutState;
import valdeDex.PictureElement;
import valdeDex.SelectableShape;
import valdeDex.SlideElement;
import valdeDex.SlideView;
import valdeDex.Slide2;
import valdeDex.SolidBackground;
import valdeDex.TextBoxElement;
import valdeDex.pptListSpan;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.typeFaceSpan;

/**
 * Each instance loads one file once, because the constructor calls start and a Thread can be
 * started only once. A new load needs a new loader.
 */
public class SlideLoader extends Thread{
	
	/**
	 * Source file, read only by run through its absolute path.
	 */
	public File pptFile;
	
	/**
	 * Set by the loading thread only after every slide has been built, and volatile so a polling
	 * thread sees the write. It stays false after any failure.
	 */
	public volatile boolean succeeded;
	
	/**
	 * Maps the slide number, an Integer from 1 upward, to its Slide2. It is filled while run is in
	 * progress, so entries appear one by one.
	 */
	public Hashtable slides;
	
	/**
	 * 反映是否已经结束
	 */
	public volatile boolean finished;
	
	/**
	 * Seven summary strings filled by readSummary, in the index order given there. The array is
	 * null until run reaches the summary step.
	 */
	public String[] docInfo;
	
	/**
	 * Running number in background image file names, bg0, bg1 and so on, counted across all slides
	 * of one load.
	 */
	private short backgroundCount = 0;
	
	/**
	 * Running number appended to every extracted picture file name, so two pictures with the same
	 * stored name get distinct files.
	 */
	private int pictureCount = 0;
	
	/**
	 * Directory that receives extracted picture and background files. FileOutputStream does not
	 * create parent folders, so it has to exist already.
	 */
	private File outputDir;
	
	/**
	 * Kept as a field because buildTextLayout looks up bullet fonts through it. clear drops it.
	 */
	private SlideShow slideShow;
	
	/**
	 * Page size from the slide show, set before any slide is built.
	 */
	public int pageWidth;
	
	public int pageHeight;

	/**
	 * The fields are set before start is called, and Thread.start makes those writes visible to
	 * run, so the loader thread sees the file and the output directory. Loading begins before the
	 * constructor returns.
	 */
	public SlideLoader(File file, File extractElementDir){
		this.pptFile = file;
		this.succeeded = false;
		this.finished = false;
		this.outputDir = extractElementDir;
		start();
	}
	
	// maps an HSLF shape type to the element's own shape code
	private byte mapShapeType(int hslfType){
		// Any type without a case, such as 9 or 22, keeps the result 0. Two inputs can share a
		// code: 129 and 130 both give 109. Results are bytes, so some codes are negative, such as
		// -115 for 92 and -128 for 170.
		byte result = 0;
		switch(hslfType){
			case 1:{
				result = 30;
				break;
			}
			case 2:{
				result = 39;
				break;
			}
			case 3:{
				result = 6;
				break;
			}
			case 4:{
				result = 5;
				break;
			}
			case 5:{
				result = 3;
				break;
			}
			case 6:{
				result = 49;
				break;
			}
			case 7:{
				result = 47;
				break;
			}
			case 8:{
				result = 48;
				break;
			}
			case 10:{
				result = 50;
				break;
			}
			case 11:{
				result = 51;
				break;
			}
			case 12:{
				result = 52;
				break;
			}
			case 13:{
				result = 53;
				break;
			}
			case 14:{
				result = 54;
				break;
			}
			case 15:{
				result = 55;
				break;
			}
			case 16:{
				result = 103;
				break;
			}
			case 17:{
				result = 104;
				break;
			}
			case 18:{
				result = 105;
				break;
			}
			case 19:{
				result = 106;
				break;
			}
			case 20:{
				result = 107;
				break;
			}
			case 21:{
				result = 108;
				break;
			}
			case 26:{
				result = 2;
				break;
			}
			case 27:{
				result = 43;
				break;
			}
			case 28:{
				result = 45;
				break;
			}
			case 29:{
				result = 46;
				break;
			}
			case 30:{
				result = 44;
				break;
			}
			case 31:{
				result = 40;
				break;
			}
			case 32:{
				result = 41;
				break;
			}
			case 33:{
				result = 42;
				break;
			}
			case 35:{
				result = 1;
				break;
			}
			case 36:{
				result = 61;
				break;
			}
			case 38:{
				result = 26;
				break;
			}
			case 41:{
				result = 76;
				break;
			}
			case 42:{
				result = 74;
				break;
			}
			case 43:{
				result = 75;
				break;
			}
			case 44:{
				result = 7;
				break;
			}
			case 45:{
				result = 10;
				break;
			}
			case 46:{
				result = 8;
				break;
			}
			case 47:{
				result = 9;
				break;
			}
			case 48:{
				result = 23;
				break;
			}
			case 49:{
				result = 24;
				break;
			}
			case 50:{
				result = 18;
				break;
			}
			case 51:{
				result = 11;
				break;
			}
			case 52:{
				result = 12;
				break;
			}
			case 53:{
				result = 17;
				break;
			}
			case 54:{
				result = 14;
				break;
			}
			case 55:{
				result = 13;
				break;
			}
			case 63:{
				result = 15;
				break;
			}
			case 64:{
				result = 16;
				break;
			}
			case 68:{
				result = 19;
				break;
			}
			case 69:{
				result = 20;
				break;
			}
			case 70:{
				result = 21;
				break;
			}
			case 71:{
				result = 22;
				break;
			}
			case 75:{
				result = 101;
				break;
			}
			case 84:{
				result = 62;
				break;
			}
			case 85:{
				result = 63;
				break;
			}
			case 86:{
				result = 64;
				break;
			}
			case 87:{
				result = 65;
				break;
			}
			case 88:{
				result = 60;
				break;
			}
			case 89:{
				result = 4;
				break;
			}
			case 92:{
				result = -115;
				break;
			}
			case 93:{
				result = -116;
				break;
			}
			case 98:{
				result = 33;
				break;
			}
			case 101:{
				result = 36;
				break;
			}
			case 102:{
				result = 37;
				break;
			}
			case 129:
			case 130:{
				result = 109;
				break;
			}
			case 131:{
				result = 66;
				break;
			}
			case 135:{
				result = 80;
				break;
			}
			case 136:{
				result = 81;
				break;
			}
			case 137:{
				result = 82;
				break;
			}
			case 138:{
				result = 83;
				break;
			}
			case 139:{
				result = 84;
				break;
			}
			case 140:{
				result = 85;
				break;
			}
			case 141:{
				result = 86;
				break;
			}
			case 142:{
				result = 87;
				break;
			}
			case 143:{
				result = 88;
				break;
			}
			case 144:{
				result = 90;
				break;
			}
			case 145:{
				result = 91;
				break;
			}
			case 146:{
				result = 92;
				break;
			}
			case 147:{
				result = 93;
				break;
			}
			case 148:{
				result = 94;
				break;
			}
			case 149:{
				result = 95;
				break;
			}
			case 150:{
				result = 96;
				break;
			}
			case 151:{
				result = 97;
				break;
			}
			case 157:{
				result = 100;
				break;
			}
			case 158:{
				result = 99;
				break;
			}
			case 160:{
				result = 89;
				break;
			}
			case 162:{
				result = 124;
				break;
			}
			case 163:{
				result = -126;
				break;
			}
			case 164:{
				result = 125;
				break;
			}
			case 165:{
				result = 121;
				break;
			}
			case 166:{
				result = 120;
				break;
			}
			case 167:{
				result = 123;
				break;
			}
			case 168:{
				result = 122;
				break;
			}
			case 169:{
				result = 126;
				break;
			}
			case 170:{
				result = -128;
				break;
			}
			case 171:{
				result = -127;
				break;
			}
			case 172:{
				result = 127;
				break;
			}
			case 176:{
				result = 67;
				break;
			}
			case 177:{
				result = 68;
				break;
			}
			case 178:{
				result = 69;
				break;
			}
			case 179:{
				result = 70;
				break;
			}
			case 180:{
				result = 71;
				break;
			}
			case 181:{
				result = 72;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Converts a POI auto shape into an AutoShapeElement with fill, outline, rotation and bound
	 * text. The anchor becomes left, top, right and bottom: an anchor at x 10, y 20 with width 100
	 * and height 50 gives 10, 20, 110, 70. The first three adjustment values are passed through
	 * unchanged.
	 */
	private SelectableShape buildAutoShape(AutoShape autoShape) {
		byte handle = 0;
		Rectangle rect = autoShape.getAnchor();
		AutoShapeElement autoShapeElement = new AutoShapeElement(MainOffice.instance,
																  (int)rect.x,
																  (int)rect.y,
																  (int)(rect.x + rect.width),
																  (int)(rect.y + rect.height),
																  mapShapeType(autoShape.getShapeType()),
																  (short)autoShape.getLineWidth(),
																  autoShape.getAdjustmentValue(0),
																  autoShape.getAdjustmentValue(1),
																  autoShape.getAdjustmentValue(2));
		
		// A rotation of 0 leaves the element's angle and rotated flag untouched, so only rotated
		// shapes are marked.
		if(autoShape.getRotation() != 0){
			autoShapeElement.angle = autoShape.getRotation();
			autoShapeElement.rotated = true;
		}
		if(autoShape.getFillColor() != null){
			int c = autoShape.getFillColor().getRGB();
			// getRGB is ARGB: the third byte is red and the low byte blue, so 0xFF0000 becomes
			// Color.rgb(255, 0, 0). Every colour conversion in this class uses the same order.
			autoShapeElement.setFlag(Color.rgb(c>>16&0xff, c>>8&0xff, c&0xff));
			int s =autoShape.getFillColor().getAlpha();
			// Alpha is applied only when the fill is not fully opaque (255), so opaque fills keep
			// the element's own default.
			if(s != 255){
				autoShapeElement.setAlpha(s);
			}
		}
		if(autoShape.getLineColor() != null){
			int c = autoShape.getLineColor().getRGB();
			autoShapeElement.setStyle(Color.rgb(c>>16&0xff, c>>8&0xff, c&0xff));
			// The outline width goes to setLayer only when a line colour exists. Without one,
			// neither the style nor the width is set.
			autoShapeElement.setLayer((int)autoShape.getLineWidth());
		}
		// The vertical alignment code is split two ways. setHandle on the element receives 1 or 2
		// for some codes, and the local handle becomes 1 for others and is passed to
		// buildTextLayout; code 4, for example, sets both to 1. Any error here is swallowed,
		// leaving handle at 0 and the element handle unset.
		try {
			switch((int)autoShape.getVerticalAlignment()){
					case 1:
						autoShapeElement.setHandle((byte)1);
					break;
					case 2:
					case 7:
						autoShapeElement.setHandle((byte)2);
					break;
					case 3:
					case 8:
						handle = 1;
					break;
					case 4:
						autoShapeElement.setHandle((byte)1);
						handle = 1;
					break;
					case 5:
					case 9:
						autoShapeElement.setHandle((byte)2);
						handle = 1;
					break;
					default:
						handle = 0;
					break;
			}
		}
		catch (Throwable e) {
		}
		// The anchor width becomes the layout width, so text wraps at the shape's width.
		if(autoShape.getTextRun() != null){
			autoShapeElement.onBind(buildTextLayout(autoShape.getTextRun(), handle, (int)rect.width));
		}
		return autoShapeElement;
	}
	
	/**
	 * Writes the picture bytes into outputDir, named after the stored picture name and a running
	 * number plus an extension for its type, and builds the element on that file. A write failure throws out of
	 * run and ends the whole load.
	 */
	private SelectableShape buildPicture(Picture picture)throws IOException{
		String name;
		PictureData pictureData = picture.getPictureData();
		// The extension comes from the picture type. Any type other than WMF, JPEG and DIB is
		// written with .png.
		switch(pictureData.getType()){
			case Picture.WMF:{
				name = ".wmf";
				break;
			}
			case Picture.JPEG:{
				name = ".jpg";
				break;
			}
			case Picture.DIB:{
				name = ".dib";
				break;
			}
			default: 
				name = ".png";
				break;
		}
		byte [] data = pictureData.getData();
		FileOutputStream opStream;
		File out;
		// only the last path part of the stored name is used, so the file stays in outputDir
		String pictureName = new File(String.valueOf(picture.getPictureName())).getName();
		// With a stored name logo and pictureCount 3, the file is logo_3 plus the extension, and
		// the counter moves to 4 before the next picture. A null stored name becomes the text null
		// through String.valueOf.
		opStream = new FileOutputStream(out = new File(outputDir, pictureName + "_" + pictureCount++ + name));
		opStream.write(data);
		opStream.flush();
		opStream.close();
		// The element is built on the written file rather than on the bytes in memory.
		Rectangle rect = picture.getAnchor();
		PictureElement pictureElement = new PictureElement(MainOffice.instance, 
														   (int)rect.x, 
														   (int)rect.y, 
														   (int)(rect.x + rect.width), 
														   (int)(rect.height + rect.y), 
														   out);
		if(picture.getRotation() != 0){
			pictureElement.angle = picture.getRotation();
			pictureElement.rotated = true;
		}
		return pictureElement;
	}
	
	/**
	 * Builds a TextBoxElement the same way buildAutoShape builds its element, with the same anchor
	 * conversion, rotation, fill, alpha and outline rules, and the same split of the vertical
	 * alignment code. Here the alignment switch has no try, so a failure in getVerticalAlignment
	 * throws out of run and ends the load with succeeded false.
	 */
	private SelectableShape buildTextBox(TextBox textBox){
		Rectangle rect = textBox.getAnchor();
		TextBoxElement textBoxElement = new TextBoxElement(MainOffice.instance, 
														   (int)rect.x, 
														   (int)rect.y, 
														   (int)(rect.x + rect.width),
														   (int)(rect.y + rect.height));
		if(textBox.getRotation() != 0){
			textBoxElement.angle = textBox.getRotation();
			textBoxElement.rotated = true;
		}
		if(textBox.getFillColor() != null){
			int c = textBox.getFillColor().getRGB();
		
			textBoxElement.setFlag(Color.rgb(c>>16&0xff, c>>8&0xff, c&0xff));
			int s =textBox.getFillColor().getAlpha();
			if(s != 255){
				textBoxElement.setAlpha(s);
			}
		}
		if(textBox.getLineColor() != null){
			int c = textBox.getLineColor().getRGB();
			textBoxElement.setStyle(Color.rgb(c>>16&0xff, c>>8&0xff, c&0xff));
			textBoxElement.setLayer((int)textBox.getLineWidth());
		}
		byte handle = 0;
			switch((int)textBox.getVerticalAlignment()){
				case 1:
					textBoxElement.setHandle((byte)1);
				break;
				case 2:
				case 7:
					textBoxElement.setHandle((byte)2);
				break;
				case 3:
				case 8:
					handle = 1;
				break;
				case 4:
					textBoxElement.setHandle((byte)1);
					handle = 1;
				break;
				case 5:
				case 9:
					textBoxElement.setHandle((byte)2);
					handle = 1;
				break;
				default:
				break;
		}
		if(textBox.getTextRun() != null){
			textBoxElement.onBind(buildTextLayout(textBox.getTextRun(), handle, (int)rect.width));
		}
		return textBoxElement;
	}
	
	/**
	 * Turns a slide background fill into a SolidBackground, a BitmapPage or null. The result is
	 * null for any fill type without a case, and for colour fills that carry neither colour.
	 */
	private SlideElement buildBackground(Background background) {
		SlideElement backGround = null ;
		Fill fill = background.getFill();
		switch (fill.getFillType()) {
	 		case 0:{
	 			// The background colour wins over the foreground colour when both are present.
	 			if(fill.getBackgroundColor() != null ){
	 				int c = fill.getBackgroundColor().getRGB();
	 				int pptColor = Color.rgb(c>>16&0xff, c>>8&0xff, c&0xff);
					backGround = new SolidBackground(pptColor);
	 			}
	 			else if(fill.getForegroundColor() != null) {					
	 				int c = fill.getForegroundColor().getRGB();
	 				int pptColor = Color.rgb(c>>16&0xff, c>>8&0xff, c&0xff);
					backGround = new SolidBackground(pptColor);
	 			}
	 			break;
	 		}
	 		// picture fill
	 		case 3:{
	 			// Image fills are written as bg plus backgroundCount, with .jpg for JPEG and .png
	 			// for every other type, for example bg0.png then bg1.jpg. Any failure, including a
	 			// write error, is printed, and the slide keeps a null background instead of ending
	 			// the load.
	 			try {
 					FileOutputStream opStream;
 					PictureData pictureData = fill.getPictureData();
 					String name;
 					
 					switch (pictureData.getType()) {
						case Picture.JPEG:
							name = "bg" + backgroundCount++ + ".jpg";
							break;
						default:
							name = "bg" + backgroundCount++ + ".png";
							break;
					}					
 					byte[] data = pictureData.getData();
 					File out;
 					opStream = new FileOutputStream(out = new File(outputDir, name));
 					opStream.write(data);
 					opStream.flush();
 					opStream.close();
 					backGround = new BitmapPage(out, SlideView.current);
				} 
	 			catch (Throwable e) {
	 				e.printStackTrace();
				}
	 			break;
	 		}
	 		// These fill types are reduced to one solid colour, chosen the same way as for type 0.
	 		case 4:
	 		case 5:
	 		case 6:
	 		case 7:
	 		case 9:{
	 			if(fill.getBackgroundColor() != null ){
	 				int c = fill.getBackgroundColor().getRGB();
	 				int pptColor = Color.rgb(c>>16&0xff, c>>8&0xff, c&0xff);
					backGround = new SolidBackground(pptColor);
	 			}
	 			else if(fill.getForegroundColor() != null) {					
	 				int c = fill.getForegroundColor().getRGB();
	 				int pptColor = Color.rgb(c>>16&0xff, c>>8&0xff, c&0xff);
					backGround = new SolidBackground(pptColor);
	 			}
	 			break;
	 		}	
		}
		return backGround;	
	}
	
	
	/**
	 * Builds a LayoutState holding one DynamicLayout per paragraph plus three parallel lists:
	 * starts holds each paragraph's layout height, flags the gap after it, and ends its vertical
	 * offset. Rich text runs are appended to the current paragraph's builder, and a run whose text
	 * ends in a newline closes that paragraph. maxLength is the wrap width of every layout.
	 */
	private LayoutState buildTextLayout(TextRun textRun, short handle, int maxLength){
		
		ArrayList layouts = new ArrayList();
		ArrayList starts = new ArrayList();
		ArrayList ends = new ArrayList();
		ArrayList flags = new ArrayList();
		
		LayoutState layoutState = new LayoutState(layouts, starts, ends, flags);
		
		if(textRun != null){
			// At least one rich text run is expected, since the first run's line spacing seeds the
			// first layout.
			RichTextRun [] rTextRuns = textRun.getRichTextRuns();
			
			// The spacing multiplier is 1, and the added line spacing is the run's line spacing
			// divided by 100, so 200 adds 2.
			layoutState.layouts.add(new DynamicLayout(new SpannableStringBuilder(), 
												SlideView.current.textPaint, maxLength, 
												Layout.Alignment.ALIGN_NORMAL, 1, 
												rTextRuns[0].getLineSpacing()/100, false));
			
			// hslfFrom and hslfTo are the start and end offsets of the current run inside the
			// current paragraph's builder. Both return to 0 when a new paragraph starts.
			int hslfFrom = 0; 
			int hslfTo = 0;
			
			short para = 0;
			
			// The layout is given an empty SpannableStringBuilder, and the code appends to that
			// same object. DynamicLayout watches it, so the layout reflows as text and spans are
			// added.
			SpannableStringBuilder ssb = (SpannableStringBuilder) ((DynamicLayout)layoutState
					.layouts.get(0)).getText();
			
			int align = 0;
			boolean appendBullet = false;
			short indent = 0;				
			//to distribute the attributes
			for(int j = 0; j < rTextRuns.length; j++ ){
				String s = rTextRuns[j].getText();
				if (s.length() > 0) {					
					ssb.append(s);
					// Example: for runs Hello plus a space, then world plus a newline, the first
					// run's spans cover 0 to 6 and the second run's cover 6 to 12.
					hslfTo += s.length();
					//align state
					if(rTextRuns[j].getAlignment() != 0 && rTextRuns[j].getAlignment() != 3){
						if(rTextRuns[j].getAlignment() == 1){
							align = 1;
						}
						else{
							align = 2;
						}
					}
					
					//indent
					if(rTextRuns[j].getIndentLevel() != 0){
						// Likewise, the last nonzero indent level in the paragraph is kept.
						indent = (short) rTextRuns[j].getIndentLevel();
					}
					
					//to distribute the font name.					
					if (rTextRuns[j].getFontName() != null) {
						// A span object can sit on a Spannable only once; setting it again moves
						// it. So a cached span is used only when getSpanStart shows it is not yet
						// on this builder. Otherwise a fresh span is made, which keeps earlier
						// runs in the same font styled. A failure only drops the style.
						try{
							String fn = rTextRuns[j].getFontName();
							if(SlideView.current.keyDispatcher.fontSpanCache.contains(fn)){
								if(ssb.getSpanStart(SlideView.current.keyDispatcher.fontSpanCache.get(fn)) == -1){
									ssb.setSpan(SlideView.current.keyDispatcher.fontSpanCache.get(fn), hslfFrom, hslfTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
								else{
									ssb.setSpan(new typeFaceSpan(fn) ,hslfFrom, hslfTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							}
							else{
								SlideView.current.keyDispatcher.fontSpanCache.put(fn, new typeFaceSpan(fn));
								ssb.setSpan(SlideView.current.keyDispatcher.fontSpanCache.get(fn) ,hslfFrom, hslfTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
						catch (Throwable e) {
						}		
					}						

					//italic
					if (rTextRuns[j].isItalic()) {
						// Same reuse rule as the font span: the shared template goes on first, and
						// later runs in the same builder get their own StyleSpan.
						try{
							if(ssb.getSpanStart(SlideView.current.keyDispatcher.italicSpanTemplate) == -1){
								ssb.setSpan(SlideView.current.keyDispatcher.italicSpanTemplate ,hslfFrom, hslfTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							else{
								ssb.setSpan(new StyleSpan(Typeface.ITALIC) ,hslfFrom, hslfTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
						catch (Throwable e) {
						}
					}
					//bold
					if (rTextRuns[j].isBold()) {
						try{
							if(ssb.getSpanStart(SlideView.current.keyDispatcher.boldSpanTemplate) == -1){
								ssb.setSpan(SlideView.current.keyDispatcher.boldSpanTemplate ,hslfFrom, hslfTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							else{
								ssb.setSpan(new StyleSpan(Typeface.BOLD) ,hslfFrom, hslfTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
						catch (Throwable e) {
						}						
					}
					//strike
					if(rTextRuns[j].isStrikethrough()){
						try{
							if(ssb.getSpanStart(SlideView.current.keyDispatcher.strikeSpanTemplate) == -1){
								ssb.setSpan(SlideView.current.keyDispatcher.strikeSpanTemplate ,hslfFrom, hslfTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							else{
								ssb.setSpan(new StrikethroughSpan() ,hslfFrom, hslfTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
						catch (Throwable e) {
						}							
					}
					//underline
					if(rTextRuns[j].isUnderlined()){
						try{
							if(ssb.getSpanStart(SlideView.current.keyDispatcher.underlineSpanTemplate) == -1){
								ssb.setSpan(SlideView.current.keyDispatcher.underlineSpanTemplate ,hslfFrom, hslfTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							else{
								ssb.setSpan(new UnderlineSpan() ,hslfFrom, hslfTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
						catch (Throwable e) {
						}				
					}
					
					//bullet
					if(rTextRuns[j].isBullet() && !appendBullet){
						// Only the first bullet run of a paragraph adds a list span, because
						// appendBullet blocks others until the paragraph closes. The bullet font
						// is looked up first as a .ttf asset named after the font, then as a file
						// of that name in the app's private externalFonts directory. If both fail,
						// the typeface stays null.
						AssetManager asset = null;
						Typeface typeface = null;
						try{
							asset = MainOffice.instance.assets;
							String fn = slideShow.getFont(rTextRuns[j].getBulletFont()).getFontName();
							typeface = Typeface.createFromAsset(asset, fn+".ttf");
						}
						catch (Throwable e) {
							try {
								File pathName = MainOffice.instance.getDir("externalFonts", Context.MODE_PRIVATE);
								String fn = slideShow.getFont(rTextRuns[j].getBulletFont()).getFontName();
								typeface = Typeface.createFromFile(new File(pathName, fn));
							}
							catch (Throwable e2) {
							}
						}
						
						int c = rTextRuns[j].getBulletColor().getRGB();
						int bulletColor = Color.rgb(c>>16&0xff, c>>8&0xff, c&0xff);
						
						String bulletFont = slideShow.getFont(rTextRuns[j].getBulletFont()).getFontName();
						// The list span covers the whole builder and is inclusive at both ends, so
						// text appended by later runs of the paragraph falls inside it.
						ssb.setSpan(new pptListSpan(30, 
								  bulletColor, 
								  (byte)108, 
								  typeface, bulletFont, 
								  //bullet size
								  rTextRuns[j].getBulletSize(),
								  rTextRuns[j].getBulletChar(), //bullet char
								  (short)1 ), 
					0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);	
						appendBullet = true;
					}
					
					//for setting the font size
					if(rTextRuns[j].getFontSize() != 20){
						try{
							int fontSize = rTextRuns[j].getFontSize();
							if(SlideView.current.keyDispatcher.sizeSpanCache.contains(fontSize)){
								if(ssb.getSpanStart(SlideView.current.keyDispatcher.sizeSpanCache.get(fontSize)) == -1){									
									ssb.setSpan(SlideView.current.keyDispatcher.sizeSpanCache.get(fontSize),hslfFrom, hslfTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
								else{
									ssb.setSpan(new AbsoluteSizeSpan(fontSize),hslfFrom, hslfTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							}
							else{
								SlideView.current.keyDispatcher.sizeSpanCache.put(fontSize, new AbsoluteSizeSpan(fontSize));								
								ssb.setSpan(SlideView.current.keyDispatcher.sizeSpanCache.get(fontSize),hslfFrom, hslfTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
						catch (Throwable e) {
						}
					}
					
					//for setting the text color 
					try{
						// Black adds no colour span. Any failure here leaves the run without a
						// colour span.
						int c = rTextRuns[j].getFontColor().getRGB();
						int pptColor = Color.rgb(c>>16&0xff, c>>8&0xff, c&0xff);
						if(pptColor != Color.BLACK){
							if(SlideView.current.keyDispatcher.colorSpanCache.contains(pptColor)){
								if(ssb.getSpanStart(SlideView.current.keyDispatcher.colorSpanCache.get(pptColor)) == -1){
									ssb.setSpan(SlideView.current.keyDispatcher.colorSpanCache.get(pptColor),hslfFrom, hslfTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
								else{
									ssb.setSpan(new ForegroundColorSpan(pptColor),hslfFrom, hslfTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							}
							else{
								SlideView.current.keyDispatcher.colorSpanCache.put(pptColor, new ForegroundColorSpan(pptColor));
								ssb.setSpan(SlideView.current.keyDispatcher.colorSpanCache.get(pptColor),hslfFrom, hslfTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
					}
					catch (Throwable e) {
					}					
					
				}
				// A paragraph ends when this run's text ends in a newline or when this is the last
				// run.
				boolean endLine = false;
				if(s.length() > 0){
					if (s.charAt(s.length() - 1) ==  '\n') {
						endLine = true;
					} 
				}
				if(endLine || rTextRuns.length - 1 == j){

					if(endLine){
						// The trailing newline is removed because each paragraph has its own
						// layout, and spans that reached it shrink with the text.
						ssb.replace(ssb.length()-1, ssb.length(), "");
					}
					if(align == 1){
						ssb.setSpan(SlideView.current.keyDispatcher.alignCenter,0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
					else if(align == 2){
						ssb.setSpan(SlideView.current.keyDispatcher.alignRight, 0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
					// Indent level n gets a LeadingMarginSpan of n times 25, so level 2 gets 50.
					// The span is created once per level and kept in the shared indentSpanCache.
					if(indent != 0){
						if(!SlideView.current.keyDispatcher.indentSpanCache.containsKey(indent)){
							SlideView.current.keyDispatcher.indentSpanCache.put(indent, new LeadingMarginSpan.Standard(indent * 25));
						}
						ssb.setSpan(SlideView.current.keyDispatcher.indentSpanCache.get(indent), //for indent 
								0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);	
					}
					
					//dividers
					if(para == 0){
						// The paragraph's height is read after all its text and spans are in
						// place. The gap after it is the run's space after, or 20 when that is 0.
						// The first paragraph's offset is 0.
						layoutState.starts.add(Integer.valueOf(((DynamicLayout)layoutState.layouts.get(layoutState.layouts.size() - 1)).getHeight()));
						if(rTextRuns[j].getSpaceAfter() != 0){
							layoutState.flags.add(rTextRuns[j].getSpaceAfter());
						}
						else{
							layoutState.flags.add(20);
						}
						layoutState.ends.add(Integer.valueOf(0));
					}
					else{
						// Each later offset is the previous offset plus the previous height plus
						// the previous gap. A first paragraph 40 high with gap 20 puts the second
						// at 0 + 40 + 20 = 60.
						layoutState.ends.add(((Integer)layoutState.ends.get(para - 1)).intValue() + (((Integer)layoutState.starts.get(para - 1)).intValue()) + ((Integer)layoutState.flags.get(para - 1)).intValue());
						layoutState.starts.add(Integer.valueOf(((DynamicLayout)layoutState.layouts.get(layoutState.layouts.size() - 1)).getHeight()));
						if(rTextRuns[j].getSpaceAfter() != 0){
							layoutState.flags.add(rTextRuns[j].getSpaceAfter());
						}
						else{
							layoutState.flags.add(20);
						}
					}

					// The last run stops here, so no empty layout is added after the final
					// paragraph.
					if(rTextRuns.length - 1 == j){
						break;
					}
					// The next paragraph's spacing comes from the run that starts it, and the
					// per-paragraph state is reset below.
					layoutState.layouts.add(new DynamicLayout(new SpannableStringBuilder(), 
							SlideView.current.textPaint, maxLength, 
							Layout.Alignment.ALIGN_NORMAL, 1, 
							rTextRuns[j + 1].getLineSpacing()/100, false));
					
					ssb = (SpannableStringBuilder) ((DynamicLayout)layoutState.layouts.get(layoutState.layouts.size() - 1)).getText();
					hslfTo = 0;
					para++;
					align = 0;
					indent = 0;
					appendBullet = false;
				}
				hslfFrom = hslfTo;				
			}
			
			// Closes a layout that has no starts entry yet, with the same alignment, indent and
			// offset rules but always a gap of 20.
			if(layoutState.layouts.size() > layoutState.starts.size()){
				
				if(align == 1){
					ssb.setSpan(SlideView.current.keyDispatcher.alignCenter,0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
				else if(align == 2){
					ssb.setSpan(SlideView.current.keyDispatcher.alignRight, 0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
				if(indent != 0){
					if(!SlideView.current.keyDispatcher.indentSpanCache.containsKey(indent)){
						SlideView.current.keyDispatcher.indentSpanCache.put(indent, new LeadingMarginSpan.Standard(indent * 25));
					}
					ssb.setSpan(SlideView.current.keyDispatcher.indentSpanCache.get(indent), //for indent 
							0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);	
				}
				
				if(para == 0){
					layoutState.starts.add(Integer.valueOf(((DynamicLayout)layoutState.layouts.get(layoutState.layouts.size() - 1)).getHeight()));
					layoutState.flags.add(20);
					layoutState.ends.add(Integer.valueOf(0));
				}
				else{
					layoutState.ends.add(((Integer)layoutState.ends.get(para - 1)).intValue() + (((Integer)layoutState.starts.get(para - 1)).intValue()) + ((Integer)layoutState.flags.get(para - 1)).intValue());
					layoutState.starts.add(Integer.valueOf(((DynamicLayout)layoutState.layouts.get(layoutState.layouts.size() - 1)).getHeight()));
					layoutState.flags.add(20);
				}
			}
			}
			
			else{
				// Without a text run, the result is one empty layout at offset 0 with gap 20, so
				// each list still has one entry.
				layoutState.layouts.add(new DynamicLayout(new SpannableStringBuilder(), 
										SlideView.current.textPaint, maxLength, 
										Layout.Alignment.ALIGN_NORMAL, 1, 
										1, false));
				layoutState.flags.add(20);
				layoutState.starts.add(Integer.valueOf(0));
				layoutState.ends.add(Integer.valueOf(0));
		}
		return layoutState;
	}
	
	/**
	 * Fills docInfo with summary strings. When summary information is present, each missing value
	 * or failed read becomes an empty string.
	 */
	private void readSummary(SummaryInformation si) {
		docInfo = new String[7];
		if (si == null) {
			docInfo[0] = "";
			docInfo[1] = "";
			docInfo[2] = "";
			docInfo[3] = "";
			docInfo[4] = "";
			docInfo[6] = "";
		} 
		else {
			try {
				// Index order is 0 author, 1 last author, 2 title, 3 subject, 4 comments, 5
				// application name, 6 last save time. Each field has its own try, so one failure
				// blanks only that field.
				docInfo[0] = si.getAuthor();
				if (docInfo[0] == null) {
					docInfo[0] = "";
				}			
			} 
			catch (Throwable e) {
				docInfo[0] = "";
			}

			try {
				docInfo[1] = si.getLastAuthor();
				if (docInfo[1] == null) {
					docInfo[1] = "";
				}			
			} 
			catch (Throwable e) {
				docInfo[1] = "";
			}

			try {
				docInfo[2] = si.getTitle();
				if (docInfo[2] == null) {
					docInfo[2] = "";
				}			
			} 
			catch (Throwable e) {
				docInfo[2] = "";
			}

			try {
				docInfo[3] = si.getSubject();
				if (docInfo[3] == null) {
					docInfo[3] = "";
				}			
			} 
			catch (Throwable e) {
				docInfo[3] = "";
			}

			try {
				docInfo[4] = si.getComments();
				if (docInfo[4] == null) {
					docInfo[4] = "";
				}
			} 
			catch (Throwable e) {
				docInfo[4] = "";
			}

			try {
				docInfo[5] = (si.getApplicationName());	
				if (docInfo[5] == null) {
					docInfo[5] = "";
				}
			} 
			catch (Throwable e) {
				e.printStackTrace();
				docInfo[5] = "";
			}

			try {
				// A missing save time makes toString throw, and the catch stores an empty string.
				docInfo[6] = (si.getLastSaveDateTime()).toString();
				if (docInfo[6] == null) {
					docInfo[6] = "";
				}
			} 
			catch (Throwable e) {
				docInfo[6] = "";
			}
		}

	}

	/**
	 * Drops the references to the slide table, the parsed show and the summary strings so they can
	 * be collected. finished and succeeded keep their values.
	 */
	public void clear(){
		this.slides = null;
		this.slideShow = null;
		this.docInfo = null;
	}
	
	@Override
	public void run(){
		// Any Throwable from opening, parsing or building a slide is printed and ends the load
		// with succeeded false. Slides already put in the table remain.
		try {
			// The table exists before parsing starts, so a reader that sees it non-null may find
			// it empty or only partly filled.
			slides = new Hashtable();		
			HSLFSlideShow hslfSlideShow = new HSLFSlideShow(pptFile.getAbsolutePath());

			slideShow = new SlideShow(hslfSlideShow);
			Dimension dim = slideShow.getPageSize();
			pageWidth = dim.width;
			pageHeight = dim.height;
			
			SummaryInformation summaryInfo = hslfSlideShow.getSummaryInformation();
			readSummary(summaryInfo);
			Slide [] hslfSlides = slideShow.getSlides();
			for(int i = 0; i < hslfSlides.length; i++){
				Shape[] hslfShapes = hslfSlides[i].getShapes();				
				SlideElement bgElement = buildBackground(hslfSlides[i].getBackground());
				ArrayList elements;
				// The slide goes into the table before its element list is filled, so a reader
				// during loading may see a slide whose list is still growing. Slide numbers start
				// at 1.
				slides.put(i + 1, new Slide2((short)(i + 1), null, 
								  elements = new ArrayList(), bgElement));
				for(int j = 0; j < hslfShapes.length; j++){
					// Lines, and any shape type other than auto shape, text box and picture, are
					// left out. Elements keep the slide's shape order.
					if(!(hslfShapes[j] instanceof Line)){
						if(hslfShapes[j] instanceof AutoShape){
							elements.add(buildAutoShape((AutoShape)hslfShapes[j]));
						}
						else if(hslfShapes[j] instanceof TextBox){
							elements.add(buildTextBox((TextBox)hslfShapes[j]));
						}
						else if(hslfShapes[j] instanceof Picture){
							elements.add(buildPicture((Picture)hslfShapes[j]));
						}
					}
				}
			}
			// Reached only after every slide has been built.
			this.succeeded = true;
		} 
		catch (Throwable e) {
			e.printStackTrace();
			return;
		}
		finally{
			// Set on success and failure alike, so a polling thread can stop waiting. succeeded
			// tells the two apart.
			this.finished = true;
		}
	}
}
