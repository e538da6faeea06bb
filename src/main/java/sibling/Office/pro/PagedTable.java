/*
 * Displays tabular string data as a paged grid showing up to 100 rows at a time, with a toolbar
 * for file actions, page navigation and a function button. setData builds a header row and one
 * reusable row of TextViews per visible line. showPage then copies one page of rows into those
 * views and removes or restores trailing rows as the page length changes. Loading, appending and
 * saving are started through thread classes created here. TableMessageHandler, made in the
 * constructor, runs message work on the constructing thread. sortByColumn reorders the volatile
 * rows array in place, and setData replaces it.
 */
package sibling.Office.pro;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.File;

/**
 * PagedTable is an class for displaying table's of data in a similar manner to paged spread sheet.
 * It displays 100 records at a time and keeps them in memory for editing. 
 */
public class PagedTable
{
	/**
	 * Zero-based page currently shown; page p covers data rows p*100 to p*100+99.
	 */
	int pageIndex;
	/**
	 * Highest page index, or 0 when all rows fit on one page.
	 */
	int lastPageIndex;
	int cellWidth = 100;
	int cellHeight = 60;
	int lastSortColumn = 0;
	int sortColumn = 0;
	volatile boolean descending = false;
	volatile boolean paused;
	volatile boolean busy;
	volatile boolean loadingFile;
	volatile boolean appendMode;
	volatile boolean saving;
	volatile boolean cancelled;
	volatile boolean pendingSave = false;
	String[][] rowsBackup = null;
	String[] headersBackup = null;
	TableLayout headerTable;
	TableLayout tableBody;
	HorizontalScrollView horizontalScroller;
	/**
	 * Header row height, which setData sets to 80% of the cell height, for example 48 for 60.
	 */
	int rowHeight;
	volatile String[][] rows;
	volatile String[] headers;
	volatile File openFile;
	EditText nameField;
	int pendingRow;
	int pendingCol;
	String pendingName;
	LinearLayout dataRow;
	LinearLayout contentLayout;
	ScrollView scroller;
	View backView;
	Button openButton;
	Button newPageButton;
	Button saveButton;
	Button saveAsButton;
	Dialog saveDialog;
	InfoDialog sheetHolder;
	TextView pageLabel;
	TextView recordLabel;
	Button firstButton;
	Button prevButton;
	Button nextButton;
	Button lastButton;
	Button functionButton;
	Handler uiHandler;
	LinearLayout toolbar;
	volatile TextView[] headerViews;
	/**
	 * Visible cells, indexed by screen row and column rather than by data row, with at most 100
	 * screen rows.
	 */
	volatile TextView[][] cellViews;
	Handler handler;
	/**
	 * Index 0 is the header row, and index i+1 holds screen row i of the body.
	 */
	LinearLayout[] rowLayouts;
	ProgressDialog progressDialog;
	TableLayout tableWrapper;
	int lightColor;
	int highlightColor;
	int darkColor;
	int screenWidth;
	int screenHeight;
	Context context;
	static Boolean trueBoxed = new Boolean(true);

	/**
	 * Starts a new CsvSaveThread for this table.
	 */
	public void startRefresh()
	{
		// Each call starts a separate save thread; nothing here waits for or stops an earlier one.
		CsvSaveThread saveThread = new CsvSaveThread(this);

		saveThread.start();
	}

	/**
	 * Shows the page with the specified page number.
	 *
	 * @param pageNumber the new page.
	 */
	public void showPage(final int pageNumber)
	{
		int rowIndex = 0;
		int baseIndex = 0;
		int offset = 0;
		int maxIndex = 0;

		// The page is recorded before filling, because sortByColumn and NextPageListener read it.
		pageIndex = pageNumber;
		functionButton.setEnabled(true);
		recordLabel.setText(MainOffice.instance.resources.getString(R.string.Records) + rows.length);
		// Example: page 2 of 250 rows gives baseIndex 200 and maxIndex 250, so screen rows 0 to 49
		// are filled.
		baseIndex = pageNumber * 100;
		maxIndex = (rows.length < baseIndex + 100) ? rows.length : baseIndex + 100;
		for(int i = baseIndex; i < maxIndex; ++i)
		{
			offset = 0;
			// rows must hold at least one row, because the column count is taken from rows[0].
			for(int j = 0; j < rows[0].length; ++j)
			{
				cellViews[rowIndex][offset++].setText(rows[i][j]);
			}
			rowIndex++;
		}
		// With more than one page, this updates the label and enables each navigation button only
		// where a move in that direction exists.
		if(lastPageIndex > 0)
		{
			pageLabel.setText((pageIndex + 1) + "/" + (lastPageIndex + 1));
			pageLabel.setEnabled(true);
			// On a short last page, body rows past the data are removed; for example, a page with
			// 50 rows removes screen rows 50 to 99.
			if(tableBody.getChildCount() > (maxIndex - baseIndex))
			{
				tableBody.removeViews((maxIndex - baseIndex), tableBody.getChildCount() - (maxIndex - baseIndex));
			}
			else if(tableBody.getChildCount() < 100)
			{
				// Returning from a short page re-adds the removed row layouts, and k+1 skips the
				// header layout at index 0.
				for(int k = tableBody.getChildCount(); k < 100; ++k)
				{
					tableBody.addView(rowLayouts[k + 1], k);
				}
			}
			if(pageIndex > 0)
			{
				firstButton.setEnabled(true);
				prevButton.setEnabled(true);
			}
			else
			{
				firstButton.setEnabled(false);
				prevButton.setEnabled(false);
			}
			if(pageIndex < lastPageIndex)
			{
				nextButton.setEnabled(true);
				lastButton.setEnabled(true);
			}
			else
			{
				nextButton.setEnabled(false);
				lastButton.setEnabled(false);
			}
		}
		else
		{
			pageLabel.setText(" 1/1 ");
			pageLabel.setEnabled(false);
			firstButton.setEnabled(false);
			prevButton.setEnabled(false);
			nextButton.setEnabled(false);
			lastButton.setEnabled(false);
		}
		System.gc();
	}

	/**
	 * @param width - the width to set the cells to.
	 * @param height - the height to set the cells to.
	 */
	public void setCellSize(int width, int height)
	{
		int offset = 0;

		cellWidth = width;
		cellHeight = height;
		// Headers keep the rowHeight from setData as their height; only the body cells take the
		// new height.
		for(int i = 0; i < headerViews.length; ++i)
		{
			headerViews[i].setLayoutParams(new LinearLayout.LayoutParams(width, rowHeight));
		}
		for(int i = 0; i < cellViews.length; ++i)
		{
			offset = 0;
			for(int j = 0; j < cellViews[0].length; ++j)
			{
				cellViews[i][offset++].setLayoutParams(new LinearLayout.LayoutParams(width, height));
			}
		}
	}

	/**
	 * This function starts a new CsvLoadThread to load the specified file.
	 *
	 * @param f the file to load
	 */
	public void openFileAsync(File f)
	{
		CsvLoadThread loadThread = new CsvLoadThread(this, f);

		loadThread.start();
	}

	/**
	 * Prepares a spinner progress dialog with the specified title and
	 * starts a thread that shows it.
	 *
	 * @param title - the title to set the progress dialog box to.
	 */
	public void showProgress(String title)
	{
		// The no-argument Handler binds to the calling thread's looper, so this must run on a
		// thread that has one; each call replaces the previous handler and dialog.
		uiHandler = new Handler();
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.setTitle((title == null) ? "" : title);
		// ProgressShowScheduler, on another thread, is responsible for showing the dialog.
		new Thread(new ProgressShowScheduler(this)).start();
	}

	/**
	 * Stores the pending edit and asks MainOffice to show the edit dialog for it.
	 *
	 * @param name - the name of the item to edit.
	 * @param row  - the row.
	 * @param col  - the column.
	 */
	public void setPendingSave(String name, int row, int col)
	{
		pendingName = name;
		pendingRow = row;
		pendingCol = col;
		// The pending fields are in place before the edit dialog is requested.
		pendingSave = true;
		 MainOffice.instance.showEditDialog(pendingName, pendingRow, pendingCol);
	}

	/**
	 * Sets the data to be used by this table the rows array and headers array.
	 *
	 * @param dataRows string array representing the rows.
	 * @param headerStrings - an string array containing header names(column names).
	 * @param width - the width for each cell.
	 * @param height - the height for each cell.
	 */
	public void setData(String[][] dataRows, String[] headerStrings, int width, int height)
	{
		int offset = 0;

		rows = null;
		rows = dataRows;
		headers = null;
		headers = headerStrings;
		cellWidth = width;
		cellHeight = height;
		rowHeight = (int) (height * 0.8);
		rowLayouts = null;
		cellViews = null;
		headerViews = null;
		// Every view array is rebuilt from scratch, and the old views go with the previous
		// layouts.
		headerViews = new TextView[headerStrings.length];
		rowLayouts = new LinearLayout[rows.length + 1];
		rowLayouts[0] = new LinearLayout(context);
		rowLayouts[0].setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		rowLayouts[0].setBaselineAligned(true);
		rowLayouts[0].setBackgroundColor(lightColor);
		for(int i = 0; i < headerViews.length; ++i)
		{
			headerViews[i] = new TextView(context);
			headerViews[i].setText(headerStrings[i]);
			headerViews[i].setGravity(Gravity.CENTER_HORIZONTAL);
			headerViews[i].setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
			headerViews[i].setTextColor(darkColor);
			headerViews[i].setOnClickListener(new CellClickListener(this));
			rowLayouts[0].addView(headerViews[i]);
		}
		// Clearing headerTable also detaches the scroller added at the end of the previous call,
		// so it can be added again below.
		headerTable.removeAllViews();
		headerTable.destroyDrawingCache();
		tableBody.removeAllViews();
		tableBody.destroyDrawingCache();
		System.gc();
		if(rows.length > 100)
		{
			// Integer division by 100, so 250 rows give lastPageIndex 2, meaning pages 0, 1 and 2; 200 rows give 1.
			lastPageIndex = (int) ((rows.length - 1) / 100);
			// For large data only 100 screen rows are built, and showPage reuses them for every
			// page.
			cellViews = new TextView[100][rows[0].length];
		}
		else
		{
			lastPageIndex = 0;
			// With 100 or fewer rows there is one screen row per data row and a single page.
			cellViews = new TextView[rows.length][rows[0].length];
		}
		headerTable.addView(rowLayouts[0]);
		for(int i = 0; i < cellViews.length; ++i)
		{
			offset = 0;
			rowLayouts[i + 1] = new LinearLayout(context);
			for(int j = 0; j < rows[0].length; ++j)
			{
				cellViews[i][offset] = new TextView(context);
				cellViews[i][offset].setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
				cellViews[i][offset].setVerticalScrollBarEnabled(false);
				// The tag holds the cell's screen row and column; on page p, screen row i shows
				// data row p*100+i.
				cellViews[i][offset].setTag(new Point(i, j));
				cellViews[i][offset].setTextColor(lightColor);
				cellViews[i][offset].setGravity(Gravity.CENTER);
				cellViews[i][offset].setOnClickListener(new CellSelectListener(this));
				// offset advances on this last setter, so the addView below adds cellViews[i][j],
				// the same cell.
				cellViews[i][offset++].setOnLongClickListener(new CellLongClickListener(this));
				rowLayouts[i + 1].addView(cellViews[i][j]);
				rowLayouts[i + 1].setGravity(Gravity.CENTER_VERTICAL);
			}
			rowLayouts[i + 1].setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			tableBody.addView(rowLayouts[i + 1], i);
		}
		// The first page is filled before the scroller holding the body is attached under the
		// header row.
		showPage(0);
		System.gc();
		headerTable.addView(scroller);
		contentLayout.invalidate();
	}

	/** 
	 * Clears out viewing objects.
	 */
	public void release()
	{
		// After this the view and data fields are null, so methods that touch them, such as
		// showPage or resetColors, must not be called.
		cellViews = null;
		rowLayouts = null;
		headerViews = null;
		tableBody = null;
		scroller = null;
		horizontalScroller = null;
		contentLayout = null;
		dataRow = null;
		saveDialog = null;
		rows = null;
		headers = null;
		newPageButton = null;
		openButton = null;
		saveButton = null;
		saveAsButton = null;
		nameField = null;
		backView = null;
		System.gc();
	}

	/**
	 * Sorts the data rows by the column with the specified columnIndex,
	 * calling this method a second time sets the array in descending
	 * order.
	 *
	 * @param columnIndex the index of the column to sort by.
	 */
	public void sortByColumn(int columnIndex)
	{
		String tempString = null;
		String[] tempRow = null;
		int removeIndex = 0;

		// Choosing the same column again flips the flag, and a new column always starts with
		// descending set to true.
		if(columnIndex == sortColumn)
		{
			if(!descending)
			{
				descending = true;
			}
			else
			{
				descending = false;
			}
		}
		else
		{
			descending = true;
		}
		sortColumn = columnIndex;
		// This is an in-place selection sort: pass i finds the extreme remaining value in the
		// column, comparing without regard to case, and swaps that row into position i; the number
		// of comparisons grows with the square of the row count.
		for(int i = 0; i < rows.length; ++i)
		{
			tempString = rows[i][columnIndex];
			removeIndex = i;
			for(int j = i + 1; j < rows.length; ++j)
			{
				// With descending false, each pass keeps the greater value, so b, A, c becomes c,
				// b, A; with it true, the lesser value is kept, giving A, b, c.
				if(!descending)
				{
					if(tempString.compareToIgnoreCase(rows[j][columnIndex]) < 0)
					{
						tempString = rows[j][columnIndex];
						removeIndex = j;
					}
				}
				else
				{
					if(tempString.compareToIgnoreCase(rows[j][columnIndex]) > 0)
					{
						tempString = rows[j][columnIndex];
						removeIndex = j;
					}
				}
			}
			tempRow = rows[removeIndex];
			rows[removeIndex] = rows[i];
			rows[i] = tempRow;
		}
		// The current page is redrawn; rows move between pages but the page index stays the same.
		showPage(pageIndex);
		System.gc();
	}

	/**
	 * This function starts a new CsvAppendThread in order to append
	 * the specified file to the current data.
	 *
	 * @param f - the file to append.
	 */
	public void saveFileAsync(File f)
	{
		// Starts the append thread on f; TableMessageHandler calls this when appendMode is set.
		CsvAppendThread appendThread = new CsvAppendThread(this, f);

		appendThread.start();
	}

	/**
	 * Returns the index of the specified color.
	 *
	 * @param myColor - the color.
	 * @return the index of the color, useful for color storage.
	 */
	public int colorToIndex(int myColor)
	{
		int col = 5;

		// Pairs with indexToColor: each listed color maps to an index that indexToColor turns back
		// into it, for example -65536 to 3 and back. Unlisted colors give 6, which indexToColor
		// maps to its default value rather than to the input.
		switch(myColor)
		{
			case -256:
				col = 4;
				break;
			case -1:
				col = 0;
				break;
			case -16777216:
				col = 1;
				break;
			case -16776961:
				col = 2;
				break;
			case -65536:
				col = 3;
				break;
			case -65281:
				col = 5;
				break;
			default:
				col = 6;
		}
		return col;
	}

	/** 
	 * Reapplies the table colors to the cells, header and background.
	 */
	public void resetColors()
	{
		// Cells use lightColor on a darkColor background, and the header row reverses them, with
		// dark text on a light strip.
		for(int i = 0; i < cellViews.length; ++i)
		{
			for(int j = 0; j < cellViews[0].length; ++j)
			{
				cellViews[i][j].setTextColor(lightColor);
			}
		}
		contentLayout.setBackgroundColor(darkColor);
		rowLayouts[0].setBackgroundColor(lightColor);
		for(int i = 0; i < headerViews.length; ++i)
		{
			headerViews[i].setTextColor(darkColor);
		}
		contentLayout.invalidate();
	}

	/** 
	 * Converts integer values mapped against named colors
	 * to actual color integer values.
	 *
	 * @param myColor - the integer representation colors.
	 * @return the color integer value.
	 */
	public int indexToColor(int myColor)
	{
		// Indexes outside 0 to 5 reach the empty default and return this initial value.
		int col = -16711936;

		switch(myColor)
		{
			case 4:
				col = -256;
				break;
			case 0:
				col = -1;
				break;
			case 1:
				col = -16777216;
				break;
			case 2:
				col = -16776961;
				break;
			case 3:
				col = -65536;
				break;
			case 5:
				col = -65281;
				break;
			default:
		}
		return col;
	}
	public PagedTable(Context con, int width, int height)
	{
		// MainOffice.instance must already be set, because button sizes and the toolbar background
		// come from it.
		screenWidth = width;
		screenHeight = height;
		context = con;
		darkColor = Color.BLACK;
		lightColor = Color.WHITE;
		highlightColor = Color.BLUE;
		HorizontalScrollView toolbarScroller = new HorizontalScrollView(con);
		contentLayout = new LinearLayout(con);
		toolbar = new LinearLayout(con);
		scroller = new ScrollView(con);
		horizontalScroller = new HorizontalScrollView(con);
		tableBody = new TableLayout(con);
		toolbarScroller.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) MainOffice.instance.buttonScale));
		headerTable = new TableLayout(con);
		tableWrapper = new TableLayout(con);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tableWrapper.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scroller.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		horizontalScroller.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tableBody.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		headerTable.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		toolbar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) MainOffice.instance.buttonScale));
		contentLayout.setScrollContainer(true);
		backView = new View(con);
		backView.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		backView.setBackgroundResource(R.raw.backtomain);
		backView.setOnTouchListener(new BackButtonTouchListener(this));
		openButton = new Button(con);
		openButton.setBackgroundResource(R.raw.open);
		openButton.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		openButton.setOnClickListener(new OpenFileClickListener(this));
		newPageButton = new Button(con);
		newPageButton.setBackgroundResource(R.raw.newpage);
		newPageButton.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		newPageButton.setOnClickListener(new AddFileClickListener(this));
		saveAsButton = new Button(con);
		saveAsButton.setBackgroundResource(R.raw.saveas);
		saveAsButton.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		saveAsButton.setOnClickListener(new SaveAsClickListener(this));
		saveButton = new Button(con);
		saveButton.setBackgroundResource(R.raw.save);
		saveButton.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		saveButton.setOnClickListener(new SaveClickListener(this));
		pageLabel = new TextView(con);
		recordLabel = new TextView(con);
		pageLabel.setText("/");
		pageLabel.setTextSize(22);
		pageLabel.setGravity(Gravity.CENTER);
		// The page label is 80/50 of a button wide: 80 pixels when buttonScale is 50, and 160 when
		// it is 100.
		pageLabel.setLayoutParams(new LinearLayout.LayoutParams((int) (80.0f * MainOffice.instance.buttonScale / 50.0f), (int) MainOffice.instance.buttonScale));
		recordLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) MainOffice.instance.buttonScale));
		recordLabel.setTextSize(22);
		recordLabel.setGravity(Gravity.CENTER);
		firstButton = new Button(con);
		firstButton.setBackgroundResource(R.raw.first);
		firstButton.setEnabled(false);
		firstButton.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		prevButton = new Button(con);
		prevButton.setBackgroundResource(R.raw.back);
		prevButton.setEnabled(false);
		prevButton.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		nextButton = new Button(con);
		nextButton.setBackgroundResource(R.raw.next);
		nextButton.setEnabled(false);
		nextButton.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		lastButton = new Button(con);
		lastButton.setBackgroundResource(R.raw.last);
		lastButton.setEnabled(false);
		lastButton.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		pageLabel.setEnabled(false);
		// The label has a click listener, but showPage enables it only when there is more than one
		// page.
		pageLabel.setOnClickListener(new SelectPageClickListener(this));
		firstButton.setOnClickListener(new FirstPageClickListener(this));
		prevButton.setOnClickListener(new LastPageClickListener(this));
		nextButton.setOnClickListener(new NextPageListener(this));
		lastButton.setOnClickListener(new ActionClickListener(this));
		functionButton = new Button(con);
		functionButton.setBackgroundResource(R.raw.function);
		functionButton.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		functionButton.setEnabled(false);
		functionButton.setOnClickListener(new SumDialogListener(this));
		LinearLayout leftFiller = new LinearLayout(con);
		leftFiller.setPadding(15, 0, 0, 0);
		leftFiller.addView(functionButton);
		toolbar.addView(backView);
		toolbar.addView(openButton);
		toolbar.addView(newPageButton);
		toolbar.addView(saveAsButton);
		toolbar.addView(saveButton);
		toolbar.addView(firstButton);
		toolbar.addView(prevButton);
		toolbar.addView(pageLabel);
		toolbar.addView(nextButton);
		toolbar.addView(lastButton);
		toolbar.addView(recordLabel);
		toolbarScroller.addView(toolbar);
		toolbar.addView(leftFiller);
		toolbarScroller.setBackgroundColor(MainOffice.instance.backgroundColor);
		toolbar.setGravity(Gravity.CENTER);
		toolbar.setPadding(25, 2, 2, 2);
		tableWrapper.setGravity(Gravity.CENTER);
		// contentLayout holds tableWrapper, which stacks the scrolling toolbar above
		// horizontalScroller; that holds headerTable, to which setData adds the header row and the
		// vertical scroller with the body.
		contentLayout.addView(tableWrapper);
		tableWrapper.addView(toolbarScroller);
		tableWrapper.addView(horizontalScroller);
		horizontalScroller.addView(headerTable);
		scroller.addView(tableBody);
		// The handler binds to the constructing thread's looper, so the messages it handles run on
		// that thread.
		handler = new TableMessageHandler(this);
	}
}
