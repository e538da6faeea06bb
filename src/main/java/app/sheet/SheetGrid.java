/*
 * Holds one sheet's layout and content and paints it. colOffsets and rowOffsets are cumulative
 * pixel edges, so column c spans colOffsets[c] to colOffsets[c+1], and cells is indexed
 * [row][col]. drawRegion paints a block of cells by placing a bitmap from renderCell for each
 * non-null cell, then draws merged ranges, pictures and charts on top. renderCell reuses paints
 * and span caches held on ExcelEditorView.instance.gridView, so that view must exist before
 * drawing.
 */
package app.sheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

import sibling.Office.pro.typeFaceSpan;

public class SheetGrid{
	boolean ready;
	boolean showGridLines;
	boolean showHeaders;
	boolean locked;
	boolean frozen;
	boolean fitWidth;
	boolean printMode;
	boolean wrapText;
    /**
     * Cumulative x edges of columns; drawing reads index col+1, so there must be one more entry
     * than the number of columns drawn.
     */
    volatile int[] colOffsets;
    volatile int[] rowOffsets;
	FreezePane margin;
	ArrayList<BitmapRegion> pictures;
	/**
	 * Merged ranges as CellRange2 items; endCol and endRow are edge indexes into the offset
	 * arrays, so a range's width is colOffsets[endCol]-colOffsets[startCol].
	 */
	ArrayList ranges;
	ArrayList notes;
	/**
	 * A null entry is painted as a plain white cell.
	 */
	ShapeStyle[][] cells;
	/**
	 * ChartRenderer objects anchored to cells, drawn last by drawRegion.
	 */
	ArrayList shapes;
	String title;
	Hashtable styleCache;
	short sheetIndex;
	boolean dirty;
	short columnCount;
	short rowCount;
	/**
	 * Stores the arrays and lists by reference and starts with an all-zero freeze pane.
	 */
	public SheetGrid(String name, short index, int[] columnOffset, int[] rowOffset, ShapeStyle[][] cellList, ArrayList images, ArrayList merges, Hashtable extras, ArrayList comments, short rows, short columns){
		title=name;
		sheetIndex=index;
		pictures=images;
		ranges=merges;
		styleCache=extras;		
		notes=comments;
		cells=cellList;		
		colOffsets=columnOffset;
		rowOffsets=rowOffset;
		margin=new FreezePane((short)0,(short)0,(short)0,(short)0);
		columnCount=columns;
		rowCount=rows;
	}
	/**
	 * Same as the first constructor but takes the freeze pane from the caller.
	 */
	public SheetGrid(short index, String name, int[] columnOffset, int[] rowOffset, ShapeStyle[][] cellList, ArrayList images, ArrayList merges, Hashtable extras, FreezePane border, ArrayList comments, short rows, short columns){
		sheetIndex=index;
		title=name;
		colOffsets=columnOffset;
		rowOffsets=rowOffset;		
		notes=comments;
		pictures=images;
		ranges=merges;
		margin=border;
		styleCache=extras;		
		cells=cellList;
		columnCount=columns;
		rowCount=rows;
	}	
	public SheetGrid(int[] columnOffset, int[] rowOffset, ShapeStyle[][] cellList, ArrayList images,  ArrayList merges, Hashtable extras, ArrayList comments,  short rows, short columns){
		colOffsets=columnOffset;
		rowOffsets=rowOffset;
		margin=new FreezePane((short)0,(short)0,(short)0,(short)0);
		notes=comments;
		pictures=images;
		ranges=merges;
		styleCache=extras;		
		cells=cellList;
		columnCount=columns;
		rowCount=rows;
	}
	public SheetGrid(){
		margin=new FreezePane((short)0,(short)0,(short)0,(short)0);
	}	
	/**
	 * Renders one cell, or a whole merged range when (col,row) is its top-left, into a new
	 * transparent ARGB bitmap: background, fill pattern, text, then borders. Any error is printed
	 * and the partly drawn bitmap is returned.
	 */
	private Bitmap renderCell(int col, int row){
		Canvas gr=new Canvas();
		Bitmap buf;
		Paint brush=new Paint();
		Paint pixel=new Paint();
		brush.setStyle(Paint.Style.FILL_AND_STROKE);
		pixel.setStyle(Paint.Style.STROKE);
		boolean isMerged=false;
		if(ranges!=null){
			buf=null;
			// There is no break, so if several ranges start at this cell the last one sets the
			// size; a range from column 1 to 3 with 100 px columns gives a 200 px wide bitmap.
			for(CellRange2 selection : (ArrayList<CellRange2>) ranges){
				if(col==selection.startCol && row==selection.startRow){
					isMerged=true;
					buf=Bitmap.createBitmap(colOffsets[selection.endCol]-colOffsets[selection.startCol],rowOffsets[selection.endRow]-rowOffsets[selection.startRow],Bitmap.Config.ARGB_8888);
				}
			}
			// Cells that are not the top-left of any range, even ones inside a range, get their
			// own one-cell size.
			if(!isMerged){
				buf=Bitmap.createBitmap(colOffsets[col+1]-colOffsets[col],rowOffsets[row+1]-rowOffsets[row],Bitmap.Config.ARGB_8888);
			}			
		}
		else{
			buf=Bitmap.createBitmap(colOffsets[col+1]-colOffsets[col],rowOffsets[row+1]-rowOffsets[row],Bitmap.Config.ARGB_8888);
		}
		gr.setBitmap(buf);
		gr.save();
		try{
			// With grid lines on, a strokeColor of -1 and rotation other than 1, a 1 px
			// transparent border is left so the grid lines drawn underneath by drawRegion show
			// through.
			if(showGridLines){
				if((cells[row][col].strokeColor==-1) && (!(cells[row][col].rotation==1)) ){
					gr.clipRect(1,1,buf.getWidth()-1,buf.getHeight()-1);
				}
			}

			// strokeColor fills the background; rotation then picks a fill: 0 none, 1 solid
			// fillColor, other values a line pattern drawn with the brush set up by
			// applyDashStyle.
			gr.drawColor(cells[row][col].strokeColor);
			if(cells[row][col].rotation!=0){
				if(cells[row][col].rotation==1){
					gr.drawColor(cells[row][col].fillColor);
				}
				else{	
					ShapeStyle.applyDashStyle(cells[row][col].rotation,cells[row][col].fillColor,brush);	
					// fill pattern
					switch(cells[row][col].rotation){
						case 1:	
							gr.drawColor(brush.getColor());
							break;
						case 2:								
							// One line per pixel row, starting at x=1 on even rows and x=0 on odd
							// ones.
							for(int b=0;b<buf.getHeight();b++){
								gr.drawLine((b%2==0?1:0),b,buf.getWidth(),b,brush);
							}						
							break;	
						case 3:						
							for(int b=0;b<buf.getHeight();b++){
								gr.drawLine((b%2==0?1:0),b,buf.getWidth(),b,brush);
							}						
							break;								
						case 4:	
							for(int b=0;b<buf.getHeight();b++){
								gr.drawLine((b%2==0?1.5f:0),b,buf.getWidth(),b,brush);
							}						
							break;	
						case 5:
							for(int b=0;b<buf.getHeight();b+=5){								
								gr.drawLine(0,b,buf.getWidth(),b,brush);
							}								
							break;
						case 6:
							for(int b=0;b<buf.getWidth();b+=5){								
								gr.drawLine(b,0,b,buf.getHeight(),brush);
							}								
							break;							
						case 7:								
							// Diagonals start 30 px left of the bitmap and run 30 px past its
							// right edge, each shifting 30 px across the full height, so both
							// corners are covered.
							for(int b=-30;b<buf.getWidth()+30;b+=5){								
								gr.drawLine(b,0,(b+30),buf.getHeight(),brush);
							}	
							brush.setAntiAlias(false);
							break;
						case 8:								
							for(int b=-30;b<buf.getWidth()+30;b+=5){								
								gr.drawLine(b,0,(b-30),buf.getHeight(),brush);
							}
							brush.setAntiAlias(false);
							break;								
						case 9:							
							// Lines fall on rows 1, 4, 7, 10 and so on; the even ones (4, 10)
							// start at x=3, staggering the pattern.
							for(int b=1;b<buf.getHeight();b+=3){								
								gr.drawLine((b%2==0?3:0),b,buf.getWidth(),b,brush);
							}								
							break;
						case 10:							
							for(int b=1;b<buf.getHeight();b+=3){								
								gr.drawLine((b%2==0?5:0),b,buf.getWidth(),b,brush);
							}								
							break;							
						case 11:								
							for(int b=0;b<buf.getHeight();b+=3){								
								gr.drawLine(0,b,buf.getWidth(),b,brush);
							}								
							break;
						case 12:								
							for(int b=0;b<buf.getWidth();b+=5){								
								gr.drawLine(b,0,b,buf.getHeight(),brush);
							}								
							break;
						case 13:								
							for(int b=-30;b<buf.getWidth()+30;b+=5){								
								gr.drawLine(b,0,(b+30),buf.getHeight(),brush);
							}
							brush.setAntiAlias(false);
							break;
						case 14:								
							for(int b=-30;b<buf.getWidth()+30;b+=5){								
								gr.drawLine(b,0,(b-30),buf.getHeight(),brush);
							}
							brush.setAntiAlias(false);
							break;								
						case 15:							
							// Vertical and horizontal lines every 5 px together form a square
							// grid.
							for(int b=0;b<buf.getWidth();b+=5){								
								gr.drawLine(b,0,b,buf.getHeight(),brush);
							}
							for(int b=0;b<buf.getHeight();b+=5){								
								gr.drawLine(0,b,buf.getWidth(),b,brush);
							}							
							break;							
						case 17:
							for(int b=0;b<buf.getHeight();b+=5){								
								gr.drawLine((b%2==0?3:0),b,buf.getWidth(),b,brush);
							}
							break;

						case 18:								
							for(int b=1;b<buf.getHeight();b+=3){								
								gr.drawLine((b%2==0?2:0),b,buf.getWidth(),b,brush);
							}						
							break;		

					}
				}
			}
			if(cells[row][col].text!=null){					
				SpannableStringBuilder span=new SpannableStringBuilder();
                
				short b=(short) cells[row][col].text.length();
				StaticLayout text=null;
				// textMode '1' lays out the raw text with no style spans; any other mode wraps it
				// in spans covering the whole text.
				if(cells[row][col].textMode!='1'){
					span.clear();
					span.clearSpans();
					span.append(cells[row][col].text);
					
					
					// Style flags map to shared spans on gridView: hidden adds bold, closed
					// strike-through, locked underline and, below, filled italic.
					if(cells[row][col].hidden){
						span.setSpan(ExcelEditorView.instance.gridView.boldSpan, 0, b, Spanned.SPAN_INCLUSIVE_INCLUSIVE);					
					}
					if(cells[row][col].closed){
						span.setSpan(ExcelEditorView.instance.gridView.strikeSpan, 0, b, Spanned.SPAN_INCLUSIVE_INCLUSIVE);					
					}
					if(cells[row][col].locked){
						span.setSpan(ExcelEditorView.instance.gridView.underlineSpan, 0, b, Spanned.SPAN_INCLUSIVE_INCLUSIVE);		
					}						
					try{
						// note names a typeface other than Default; its span is built from
						// note+".ttf" once and kept in fontSpanCache, and a failure leaves the
						// text in the default face.
						if(cells[row][col].note!=null && !cells[row][col].note.equals("Default")){
							
							if(!ExcelEditorView.instance.gridView.fontSpanCache.containsKey(cells[row][col].note)){						
								ExcelEditorView.instance.gridView.fontSpanCache.put(cells[row][col].note,new typeFaceSpan(cells[row][col].note+".ttf"));						
							}
							span.setSpan(ExcelEditorView.instance.gridView.fontSpanCache.get(cells[row][col].note), 0, b, Spanned.SPAN_INCLUSIVE_INCLUSIVE);								
						}
					}
					catch(Throwable q){
					}																	
					// Color, size and indent spans are cached on gridView keyed by value, so cells
					// with the same style share one span object.
					if(cells[row][col].color!=Color.BLACK){
						if(!ExcelEditorView.instance.gridView.colorSpanCache.containsKey(cells[row][col].color)){										
							ExcelEditorView.instance.gridView.colorSpanCache.put(cells[row][col].color,new ForegroundColorSpan(cells[row][col].color));										
						}
						span.setSpan(ExcelEditorView.instance.gridView.colorSpanCache.get(cells[row][col].color), 0, b, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}				
					// A fontSize of 22 gets no size span and uses the cell text paint as is.
					if(cells[row][col].fontSize!=22){
						if(!ExcelEditorView.instance.gridView.sizeSpanCache.containsKey(cells[row][col].fontSize)){										
							ExcelEditorView.instance.gridView.sizeSpanCache.put(cells[row][col].fontSize,new AbsoluteSizeSpan(cells[row][col].fontSize));	
						}
						span.setSpan(ExcelEditorView.instance.gridView.sizeSpanCache.get(cells[row][col].fontSize), 0, b, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
					if(cells[row][col].filled){
						span.setSpan(ExcelEditorView.instance.gridView.italicSpan, 0, b, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
					// lineType 2 centres the text; any value other than 0, 1, 2 or 5 right-aligns
					// it.
					if(cells[row][col].lineType!=0 && cells[row][col].lineType!=1 && cells[row][col].lineType!=5){
						span.setSpan((cells[row][col].lineType==2 ? ExcelEditorView.instance.gridView.alignCenterSpan : ExcelEditorView.instance.gridView.alignRightSpan), 0, b, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
					// The indent is alignment*5 px of leading margin, so alignment 3 gives 15 px.
					if(cells[row][col].alignment!=0){
						if(!ExcelEditorView.instance.gridView.indentSpanCache.containsKey(cells[row][col].alignment)){
							ExcelEditorView.instance.gridView.indentSpanCache.put(cells[row][col].alignment,new LeadingMarginSpan.Standard(cells[row][col].alignment*5));
						}
						span.setSpan(ExcelEditorView.instance.gridView.indentSpanCache.get(cells[row][col].alignment), 0, b, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
					// The wrap width is the bitmap width minus 10, which with the 5 px shift below
					// leaves 5 px of padding on each side.
					text=new StaticLayout(span,ExcelEditorView.instance.gridView.cellTextPaint,(int)buf.getWidth()-10,Layout.Alignment.ALIGN_NORMAL,1.0f , 0.0f, false);	
				}
				else{
					text=new StaticLayout(cells[row][col].text,ExcelEditorView.instance.gridView.cellTextPaint,(int)buf.getWidth()-10,Layout.Alignment.ALIGN_NORMAL,1.0f , 0.0f, false);	
				}
				gr.translate(5, 0);					
				// lineWidth 1 centres vertically, 2 or 3 bottom-aligns and anything else stays at
				// the top; with a 50 px cell and 20 px of text, centring shifts 15 px and
				// bottom-aligning 30 px, and text taller than the cell stays at the top.
				if(cells[row][col].lineWidth!=2 && cells[row][col].lineWidth!=3){	
					if(cells[row][col].lineWidth==1){
						gr.translate(0,(buf.getHeight()/2-text.getHeight()/2));
					}
				}
				else{
					gr.translate(0,(buf.getHeight()-text.getHeight())<0?0:(buf.getHeight()-text.getHeight()));
				}
				text.draw(gr);	
			}		
			// Restoring drops the clip and translations, so borders are drawn against the full
			// bitmap.
			gr.restore();
			// cell borders
			if(cells[row][col].vertices!=null){			
				// vertices maps a side key to a Point whose x and y configure the border paint
				// through applyLineStyle.
				for(short n : (Set<Short>) cells[row][col].vertices.keySet()){
					ShapeStyle.applyLineStyle((short)((Point)cells[row][col].vertices.get(n)).x,((Point)cells[row][col].vertices.get(n)).y,pixel);
					// Keys 1 to 4 draw the left, top, right and bottom edges and 5 a full
					// rectangle; each line is inset by half the stroke width so the whole stroke
					// stays inside the bitmap, e.g. a 2 px left border sits at x=1.
					switch(n){
						case 1:
							gr.drawLine(pixel.getStrokeWidth()/2.0f,0,(pixel.getStrokeWidth()/2.0f),(buf.getHeight()),pixel);
							break;	
						case 2:
							gr.drawLine(0,pixel.getStrokeWidth()/2.0f,(buf.getWidth()),pixel.getStrokeWidth()/2.0f,pixel);
							break;
						case 3:
							gr.drawLine((buf.getWidth()-pixel.getStrokeWidth()/2.0f),0,(buf.getWidth()-pixel.getStrokeWidth()/2.0f),(buf.getHeight()),pixel);	
							break;
						case 4:
							gr.drawLine(0,(buf.getHeight()-pixel.getStrokeWidth()/2.0f),(buf.getWidth()),(buf.getHeight()-pixel.getStrokeWidth()/2.0f),pixel);		
							break;						
						case 5:
							gr.drawRect(pixel.getStrokeWidth()/2.0f,pixel.getStrokeWidth()/2.0f,(buf.getWidth()-pixel.getStrokeWidth()/2.0f),(buf.getHeight()-pixel.getStrokeWidth()/2.0f),pixel);											
							break;
							
					}
				}	
			}		
			return buf;
		}
		catch(Throwable w){
			w.printStackTrace();
		}		
		return buf;			
	}	
	/**
	 * Reinitialises this sheet in place and returns it for chaining; noGrid is stored in ready and
	 * noHead in showGridLines, while columnCount and rowCount keep their earlier values.
	 */
	public SheetGrid configure(int[] colWidths, int[] rowHeights, ShapeStyle[][] cellData, ArrayList images,ArrayList mergedRanges, Hashtable extras, boolean mode,boolean printVersion, boolean wordWrap, boolean noGrid, boolean noHead, FreezePane page, ArrayList comments, short startCol, short startRow) {
		colOffsets = colWidths;
		rowOffsets = rowHeights;
		notes = comments;
		fitWidth = mode;
		printMode = printVersion;
		wrapText = wordWrap;
		ready = noGrid;
		showGridLines = noHead;
		pictures = images;
		ranges =mergedRanges;
		styleCache = extras;
		cells = cellData;
		margin= page;
		return this;
	}
	/**
	 * Each collection is cleared in its own try so a null one does not stop the rest; then
	 * clearContent is called on each non-null cell in the columnCount by rowCount area, and cells
	 * is left null, so the sheet must be configured again before drawing.
	 */
	public void release(){
		try {
			notes.clear();
		} catch (Throwable h) {
		}
		notes=null;
		try {
			pictures.clear();
		} catch (Throwable h) {
		}		
		pictures=null;
		margin=null;
		try {
			ranges.clear();
		} catch (Throwable h) {
		}		
		ranges=null;
		try {
			styleCache.clear();	
		} catch (Throwable h) {
		}		
		styleCache=null;
		try{
			for(short c=0;c<columnCount;c++){
				for(short r=0;r<rowCount;r++){
					try{
						if(cells[r][c]!=null){
							cells[r][c].clearContent();
						}
					}
					catch(Throwable xc){
					}
				}
			}

		}	
		catch(Throwable x){
		}
		cells=null;
	}
	/**
	 * Paints columns colStart to colEnd-1 and rows rowStart to rowEnd-1 with the cell
	 * (colStart,rowStart) at the canvas origin: with 100 px columns, column 5 in a region starting
	 * at column 3 lands at x=200. Returns null after normal drawing, or PNG bytes when a chart
	 * runs past the region.
	 */
	protected byte[] drawRegion(Canvas gr, int colStart, int colEnd, int rowStart, int rowEnd){
		try{
			Paint whitePaint=new Paint();
			whitePaint.setStyle(Paint.Style.FILL);
			whitePaint.setColor(Color.WHITE);
			// Grid lines go down first and cell bitmaps on top; empty cells get a white rectangle
			// inset 1 px so the lines around them stay visible.
			if(showGridLines){
				for(int i=colStart;i<colEnd;i++){				
					gr.drawLine(colOffsets[i]-colOffsets[colStart],0,colOffsets[i]-colOffsets[colStart],rowOffsets[rowEnd]-rowOffsets[rowStart],ExcelEditorView.instance.gridView.gridPaint);
				}
				for(int i=rowStart;i<rowEnd;i++){
					gr.drawLine(0,rowOffsets[i]-rowOffsets[rowStart],colOffsets[colEnd]-colOffsets[colStart],rowOffsets[i]-rowOffsets[rowStart],ExcelEditorView.instance.gridView.gridPaint);	
					for(int j=colStart;j<colEnd;j++){
						if(cells[i][j]!=null){
							gr.drawBitmap(renderCell(j,i),colOffsets[j]-colOffsets[colStart],rowOffsets[i]-rowOffsets[rowStart],null);
						}
						else{
							gr.drawRect(colOffsets[j]-colOffsets[colStart]+1,rowOffsets[i]-rowOffsets[rowStart]+1,colOffsets[j+1]-colOffsets[colStart]-1,rowOffsets[i+1]-rowOffsets[rowStart]-1,whitePaint);									
						}
					}
				}
			}
			else{
				// Without grid lines, empty cells are filled white edge to edge.
				for(int i=rowStart;i<rowEnd;i++){
					for(int j=colStart;j<colEnd;j++){
						if(cells[i][j]!=null){
							gr.drawBitmap(renderCell(j,i),colOffsets[j]-colOffsets[colStart],rowOffsets[i]-rowOffsets[rowStart],null);
						}
						else{
							gr.drawRect(colOffsets[j]-colOffsets[colStart],rowOffsets[i]-rowOffsets[rowStart],colOffsets[j+1]-colOffsets[colStart],rowOffsets[i+1]-rowOffsets[rowStart],whitePaint);
						}
					}
				}
			}
			if(ranges!=null){
				for(CellRange2 hr : (ArrayList<CellRange2>) ranges){
					// A range is redrawn when it touches the region, both ends counted
					// inclusively: a rectangle in gridView.whitePaint inset 2 px goes over it,
					// then the top-left cell's merged-size bitmap is drawn again.
					if(hr.startRow<=rowEnd  && hr.endRow>=rowStart && hr.startCol<=colEnd && hr.endCol>=colStart){
						gr.drawRect(colOffsets[hr.startCol]-colOffsets[colStart]+2,rowOffsets[hr.startRow]-rowOffsets[rowStart]+2,colOffsets[hr.endCol]-colOffsets[colStart]-2,rowOffsets[hr.endRow]-rowOffsets[rowStart]-2,ExcelEditorView.instance.gridView.whitePaint);	
						try{
							if(cells[hr.startRow][hr.startCol]!=null){
								gr.drawBitmap(renderCell(hr.startCol,hr.startRow),colOffsets[hr.startCol]-colOffsets[colStart],rowOffsets[hr.startRow]-rowOffsets[rowStart],null);
							}
						}
						catch(Throwable xbd){
								xbd.printStackTrace();
								System.gc();
								// A failure while redrawing a merged cell skips the rest of the
								// region and returns null after requesting garbage collection.
								return null;
						}
					}
				}
			}

			if(pictures!=null){				
				// Each picture is drawn at its own size from the top-left corner of its
				// srcLeft/srcTop cell.
				for(BitmapRegion pr : (ArrayList<BitmapRegion>) pictures){
					gr.drawBitmap(pr.bitmap,colOffsets[pr.srcLeft]-colOffsets[colStart],rowOffsets[pr.srcTop]-rowOffsets[rowStart],ExcelEditorView.instance.gridView.selectionPaint);
				}
			}
			if(shapes!=null){
				for(int v=0;v<shapes.size();v++){
					// Only charts whose start cell lies in the region are drawn; the region origin
					// offsets let drawWithOffset place them relative to the canvas.
					if((((ChartRenderer)shapes.get((short)v)).startCol>=colStart) && (((ChartRenderer)shapes.get((short)v)).startCol<colEnd) && (((ChartRenderer)shapes.get((short)v)).startRow>=rowStart) && (((ChartRenderer)shapes.get((short)v)).startRow<rowEnd)){
						 // A chart reaching past colEnd or rowEnd is drawn alone on a fresh
						 // canvas-sized bitmap, PNG-encoded at quality 100 and returned at once,
						 // so it and any later charts are not drawn on gr.
						 if((((ChartRenderer)shapes.get((short)v)).endCol>colEnd) || (((ChartRenderer)shapes.get((short)v)).endRow>rowEnd)){
							Bitmap bmp=Bitmap.createBitmap(gr.getWidth(),gr.getHeight(), Bitmap.Config.ARGB_8888);
							Canvas buf=new Canvas(bmp);
							((ChartRenderer)shapes.get((short)v)).drawWithOffset(buf,colOffsets,rowOffsets,colOffsets[colStart],rowOffsets[rowStart]);							
							ByteArrayOutputStream png=new ByteArrayOutputStream();						
							bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
							try{
								bmp.recycle();
							}
							catch(Throwable x){
							}
							return png.toByteArray();
						}
						((ChartRenderer)shapes.get((short)v)).drawWithOffset(gr, colOffsets,rowOffsets,colOffsets[colStart],rowOffsets[rowStart]);
					}
				}
			}				
	
		}
		catch(Throwable e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lays out uniform 100 px columns and 50 px rows, e.g. colOffsets[3]=300 and
	 * rowOffsets[3]=150, leaving index 0 untouched; the arrays need at least columnCount+1 and
	 * rowCount+1 entries. Also sets ready and turns grid lines on.
	 */
	public void initDefaultSizes(){
		for(int col=1;col<columnCount+1;col++){
			colOffsets[col]=col*100;
		}
		for(int row=1;row<rowCount+1;row++){
			rowOffsets[row]=row*50;
		}
		ready=true;
		showGridLines=true;
	}	
}
