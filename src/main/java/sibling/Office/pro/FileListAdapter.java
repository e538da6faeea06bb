/*
 * Backs a file-browser list: it holds one string per row (row 0 for going back, an optional SD
 * card row, sorted directories, then sorted files) and builds each row's view from an icon view, a
 * text label and, for the row at editIndex, an inline name editor. Both constructors sort names
 * case-insensitively with a selection sort and set firstFileIndex, which every other method uses
 * to tell directory rows from file rows. names is what the list shows, while allNames keeps the
 * full list so filter can restore it and getFile can map a shown name back to its File. Sizes and
 * colors come from MainOffice.instance, and after release getCount reports 0.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter
{
	/**
	 * Filter id from the constructor; getView switches on it to pick the icon view for file rows.
	 */
	public byte mode;
	/**
	 * Static, so one paint is shared by every adapter and every icon view that draws with it.
	 */
	static Paint paint = new Paint();
	/**
	 * Static bitmaps read by the icon views' onDraw; none is assigned in this class.
	 */
	static Bitmap docIcon, sheetIcon, slideIcon, pdfIcon, pptIcon,
	rtfIcon, txtIcon, imageIcon, xmlIcon, zipIcon, apkIcon, folderIcon, upIcon, backIcon, menuIcon,sdCardIcon;
	private Context context;
	/**
	 * Rows currently shown; may be a filtered array built by filter or a shortened copy from
	 * removeItem.
	 */
	private String[] names = new String[0];
	/**
	 * Full unfiltered list that filter starts from each time.
	 */
	private String[] allNames;
	/**
	 * Set only by the four-argument constructor, where files[i] belongs to allNames[i].
	 */
	private File[] files;
	/**
	 * Rows below firstFileIndex are the back row, SD row and directories; sdCardIndex is 1 when an
	 * SD row exists, else 0.
	 */
	volatile int firstFileIndex, sdCardIndex;
	/**
	 * Row shown with an editor instead of a label; -1 means none.
	 */
	volatile int editIndex;
	EditText nameEditor;
	private TextView label;

	/**
	 * Both lists are emptied by the sort, since each pass removes its pick; directories and files
	 * must be the same length with matching entries at each index.
	 */
	public FileListAdapter(Context context, ArrayList directories, ArrayList files, byte filterId)
	{
		this.context = context;
		mode = filterId;
		sdCardIndex = 0;
		// Slot 0 is the back row and stays null here.
		names = new String[directories.size() + 1];
		allNames = new String[directories.size() + 1];
		this.files = new File[directories.size() + 1];
		// Every row after 0 goes through getView's file-row branches, since only row 0 is below
		// firstFileIndex.
		firstFileIndex = 1;
		for (int i = 1; i < names.length; ++i)
		{
			// Each pass finds the smallest remaining name ignoring case; the strict < keeps the
			// earliest of names that compare equal.
			String min = (String) directories.get(0);
			int index = 0;
			for (int j = 1; j < directories.size(); ++j)
			{
				String compared = (String) directories.get(j);
				if (compared.compareToIgnoreCase(min) < 0)
				{
					min = compared;
					index = j;
				}
			}				
			// Removing the same index from both lists keeps names, allNames and the File array
			// aligned, e.g. ["b","A"] with files [fb,fA] gives names [null,"A","b"] and files
			// [null,fA,fb].
			allNames[i] = names[i] = (String) directories.remove(index);
			this.files[i] = (File)files.remove(index);
		}
		editIndex = -1;
	}



	/**
	 * Layout is row 0 back, row 1 SD card when present, then sorted directories, then sorted
	 * files. Example: SD card, 2 directories and 3 files give 7 rows, with directories at 2–3 and
	 * files from 4. files is not set here, so getFile returns null.
	 */
	public FileListAdapter(Context context, ArrayList directories, ArrayList files, byte filterId,boolean isSdcardExits)
	{
		this.context = context;
		mode = filterId;
		sdCardIndex = isSdcardExits?1:0;
		// One slot each for the back row and the SD row when present, plus every directory and
		// file.
		names = new String[directories.size() + files.size() + 1 + sdCardIndex];

		// With an SD card and 2 directories this is 2 + 1 + 1 = 4.
		firstFileIndex = directories.size() + 1 + sdCardIndex;
		// Runs directories.size() times, each pass removing the smallest remaining directory name.
		for (int i = 0; i < firstFileIndex - 1 - sdCardIndex; ++i)
		{
			String min = (String) directories.get(0);
			int index = 0;
			for (int j = 1; j < directories.size(); ++j)
			{
				String compared = (String) directories.get(j);
				if (compared.compareToIgnoreCase(min) < 0)
				{
					min = compared;
					index = j;
				}						
			}				
			// Directories start right after the back row and the optional SD row.
			names[i + (sdCardIndex+1)] = (String) directories.remove(index);
		}
		// Files are sorted the same way into slots from firstFileIndex to the end.
		for (int i = 0; i < names.length - firstFileIndex; ++i)
		{
			String min = (String) files.get(0);
			int index = 0;
			for (int j = 1; j < files.size(); ++j)
			{
				String compared = (String) files.get(j);
				if (compared.compareToIgnoreCase(min) < 0)
				{
					min = compared;
					index = j;
				}						
			}				
			names[i + firstFileIndex] = (String) files.remove(index);
		}
		// A separate copy, so removeItem and filter on names leave allNames unchanged.
		allNames = names.clone();
		editIndex = -1;
	}

	/**
	 * File entries hold the full stored text, which getItem and getExtension expect to contain
	 * "\nModified : ".
	 */
	public String getName(int index)
	{
		return names[index];
	}

	/**
	 * Drops references so the adapter stops holding views and the context; getCount then returns 0
	 * because names is null.
	 */
	public void release()
	{
		context = null;
		names = null;
		files = null;
		rowLayout = null;
		label = null;
		nameEditor = null;
	}

	/**
	 * Writes into whichever array names refers to; after filter with a blank key that is allNames
	 * itself.
	 */
	public void setName(int index, String newName)
	{
		if (index < firstFileIndex)
		{
			names[index] = newName;
		}
		else
	{
		// A file row keeps its old text from the last '.' onward, e.g. "report.doc" renamed to
		// "memo" becomes "memo.doc"; a stored name with no '.' makes substring(-1) throw.
		names[index] = newName + names[index].substring(names[index].lastIndexOf("."));
	}
	}

	/**
	 * Matching is a case-sensitive prefix test, e.g. allNames [null,"Alpha","Beta","alps"] with
	 * key "Al" gives ["","Alpha"]; a null or blank key restores the full list.
	 */
	public synchronized void filter(String searchKey)
	{					
		names = allNames;
		if (searchKey != null && searchKey.trim().length() != 0)
		{
			ArrayList finds = new ArrayList();
			// Starts at 1 so the back row never counts as a match; null slots such as an unset SD
			// row are skipped.
			for (int i = 1; i < names.length; ++i)
			{
				if (names[i] != null && names[i].indexOf(searchKey) == 0)
				{
					finds.add(names[i]);
				}
			}	
			// The empty string at 0 keeps row 0 as the back row in the filtered list.
			finds.add(0, new String());			
			names = (String[]) finds.toArray(new String[1]);
			this.notifyDataSetChanged();
			this.notifyDataSetInvalidated();
		}
		else
	{
		this.notifyDataSetChanged();
		this.notifyDataSetInvalidated();
	}
	}

	/**
	 * Maps a shown row back to its File by looking up its name in allNames; with duplicate names
	 * the first match wins.
	 */
	public File getFile(int index)
	{
		if (files != null)
		{
			for (int i = 1; i < allNames.length; i++)
			{
				if (allNames[i].equals(names[index]))
				{					
					return files[i];
				}
			}
			// no matching name gives null
			return null;
		}
		return null;
	}

	/**
	 * Checks only file rows of the current names, case-sensitively, and stops at the first match.
	 */
	public boolean hasNameStartingWith(String name)
	{
		boolean b = false;
		for (int index = firstFileIndex; index < names.length; ++index)
		{
			if (names[index].indexOf(name) == 0)
			{
				b = true;
				break;
			}
		}
		return b;
	}

	public void setEditIndex(int index)
	{
		editIndex = index;
	}

	/**
	 * Returns "" for non-file rows; for "notes.txt\nModified : X" it returns ".txt", the text from
	 * the last '.' up to the modified marker.
	 */
	public String getExtension(int index)
	{
		return index < firstFileIndex? "" : names[index].substring(names[index].lastIndexOf("."), names[index].indexOf("\nModified : "));
	}

	/**
	 * Shifts later entries down by one, e.g. ["","a","b","c"] with index 2 becomes ["","a","c"];
	 * allNames is untouched, so a later filter brings the row back.
	 */
	public void removeItem(int index)
	{
		String[] newNames = new String[names.length - 1];
		int i = 0;		
		while (i < index)
		{			
			newNames[i] = names[i];
			++i;
		}
		while (i < newNames.length)
		{
			newNames[i] = names[i + 1];
			++i;
		}
		names = newNames;
	}

	public int getCount()
	{
		return names == null ? 0 : names.length;
	}

	/**
	 * For file rows returns only the text before "\nModified : ", e.g. "notes.txt\nModified : X"
	 * gives "notes.txt"; a file entry without that marker makes substring throw.
	 */
	public Object getItem(int index)
	{
		return index < firstFileIndex ? names[index] : names[index].substring(0, names[index].indexOf("\nModified : "));
	}

	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Last row built by getView; DividerRowLayout.draw reads its size.
	 */
	LinearLayout rowLayout;
	/**
	 * Ignores convert and builds a fresh row on every call, overwriting rowLayout, label and, for
	 * the edit row, nameEditor; MainOffice.instance must be set.
	 */
	public View getView(int index, View convert, ViewGroup parent)
	{
		rowLayout = new DividerRowLayout(this, context);
		rowLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		rowLayout.setBackgroundColor(MainOffice.instance.backColor);
		LinearLayout rowTextLayout;
		if (index == 0)
		{
			label = new TextView(context);
			label.setPadding(10, 0, 0, 0);
			// Size unit 0 is pixels, so a buttonScale of 100 gives 44 px text.
			label.setTextSize(0, MainOffice.instance.buttonScale * 22f / 50);
			View backIconLabel = new BackIconView(this, context);
			label.setText("Back...");
			label.setTextColor(Color.LTGRAY);
			label.setGravity(Gravity.CENTER);
			// Icons are square at buttonScale × 72 / 50, e.g. 144 px when buttonScale is 100.
			backIconLabel.setLayoutParams(new AbsListView.LayoutParams((int) (MainOffice.instance.buttonScale * 72f / 50), (int) (MainOffice.instance.buttonScale * 72f / 50)));
			backIconLabel.setBackgroundColor(MainOffice.instance.backColor);
			rowLayout.addView(backIconLabel);
			rowLayout.addView(label);
			return rowLayout;		
		}
		// With sdCardIndex 0 no row matches here, because row 0 has already returned.
		if(index==sdCardIndex){
			label = new TextView(context);
			label.setPadding(10, 0, 0, 0);
			label.setTextSize(0, MainOffice.instance.buttonScale * 22f / 50);
			View sdCardView = new SdCardIconView(this, context);
			sdCardView.setLayoutParams(new AbsListView.LayoutParams((int) (MainOffice.instance.buttonScale * 72f / 50), (int) (MainOffice.instance.buttonScale * 72f / 50)));
			sdCardView.setBackgroundColor(MainOffice.instance.backColor);
			label.setText("Sd Card");
			label.setTextColor(Color.YELLOW);
			label.setGravity(Gravity.CENTER);
			rowLayout.addView(sdCardView);
			rowLayout.addView(label);	
			return rowLayout;		
		}

		rowTextLayout = new LinearLayout(context);
		rowTextLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		// The edited row shows an EditText in place of the label.
		if (editIndex == index)
		{
			nameEditor = new EditText(context);
			nameEditor.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			nameEditor.setSingleLine();
			nameEditor.setPadding(10, 0, 0, 0);
			nameEditor.setTextSize(0, MainOffice.instance.buttonScale * 22f / 50);
			nameEditor.setTextColor(Color.BLACK);
			View icon, menuIcon;
			// A directory row being edited shows its icon and the full name in the editor.
			if (index < firstFileIndex)
			{
				icon = new TopBitmapView(this, context);
				menuIcon = new ShadowBitmapView(this, context);
				icon.setLayoutParams(new AbsListView.LayoutParams((int) (MainOffice.instance.buttonScale * 72f / 50), (int) (MainOffice.instance.buttonScale * 72f / 50)));
				icon.setBackgroundColor(MainOffice.instance.backColor);
				menuIcon.setLayoutParams(new AbsListView.LayoutParams((int) (MainOffice.instance.buttonScale * 72f / 50), (int) (MainOffice.instance.buttonScale * 72f / 50)));
				menuIcon.setBackgroundColor(MainOffice.instance.backColor);
				rowLayout.addView(icon);
				nameEditor.setText(names[index]);
				rowLayout.addView(nameEditor);
			}
			else
			{
				// mode selects the icon set used for file rows
				switch(mode){
					case 21 :icon = new ImageIconView(this, context);
					break;
					case 23 :icon = new SlideIconView(this, context);
					break;
					case 22 :{
						// contains also matches longer extensions, so "a.docx" gets the ".doc"
						// icon; checks run in the order .doc, .rtf, .txt, .xml.
						String name = names[index].toLowerCase();
						if(name.contains(".doc"))icon = new CornerBitmapView(this, context);
						else if(name.contains(".rtf"))icon = new SideBitmapView(this, context);
						else if(name.contains(".txt"))icon = new EdgeBitmapView(this, context);
						else if(name.contains(".xml"))icon = new GlyphBitmapView(this, context);
						else  icon = new PlainFileIconView(this, context);
					}
					break;
					case 28:icon = new ApkIconView(this, context);
					break;
					case 27:icon = new ZipIconView(this, context);
					break;
					case 25:icon = new SheetIconView(this, context);
					break;
					case 26:icon = new PptIconView(this, context);
					break;
					case 24:icon = new PdfIconView(this, context);
					break;
					default:icon=new BlankView(this, context);
				}
				menuIcon = new MenuIconView(this, context);
				icon.setLayoutParams(new AbsListView.LayoutParams((int) (MainOffice.instance.buttonScale * 72f / 50), (int) (MainOffice.instance.buttonScale * 72f / 50)));
				icon.setBackgroundColor(MainOffice.instance.backColor);
				menuIcon.setLayoutParams(new AbsListView.LayoutParams((int) (MainOffice.instance.buttonScale * 72f / 50), (int) (MainOffice.instance.buttonScale * 72f / 50)));
				menuIcon.setBackgroundColor(MainOffice.instance.backColor);
				rowLayout.addView(icon);
				// The editor holds the text before the last '.', and the grey label after it holds
				// the rest, e.g. "a.pdf" gives "a" and ".pdf".
				nameEditor.setText(names[index].substring(0, names[index].lastIndexOf(".")));
				rowLayout.addView(nameEditor);

				label = new TextView(context);
				label.setPadding(10, 0, 0, 0);
				label.setTextSize(0, MainOffice.instance.buttonScale * 22f / 50);
				label.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
				label.setSingleLine();
				label.setBackgroundColor(MainOffice.instance.backColor);
				label.setTextColor(Color.GRAY);
				label.setText(names[index].substring(names[index].lastIndexOf("."), names[index].length()));
				rowLayout.addView(label);

			}
		}
		else
	{
		label = new TextView(context);
		label.setPadding(10, 0, 0, 0);
		label.setTextSize(0, MainOffice.instance.buttonScale * 22f / 50);
		// Width is screen width minus two icon widths, e.g. 1080 − 100 × 72 / 25 = 792 px when
		// buttonScale is 100.
		label.setLayoutParams(new LinearLayout.LayoutParams(MainOffice.instance.resources.getDisplayMetrics().widthPixels - (int) (MainOffice.instance.buttonScale * 72f / 25), LinearLayout.LayoutParams.WRAP_CONTENT));
		View icon, menuIcon;
		if (index < firstFileIndex)
		{
			icon = new FolderIconView(this, context);
			menuIcon = new UpIconView(this, context);
			label.setTextColor(Color.WHITE);
		}
		else
		{
			switch(mode){
				case 21 :icon = new ImageCellIconView(this, context);
				break;
				case 23 :icon = new SlideCellIconView(this, context);
				break;
				case 22 :{
					String name = names[index].toLowerCase();
					if(name.contains(".doc"))icon = new DocIconView(this, context);
					else if(name.contains(".rtf"))icon = new RtfIconView(this, context);
					else if(name.contains(".txt"))icon = new TxtIconView(this, context);
					else if(name.contains(".xml"))icon = new XmlIconView(this, context);
					else icon = new OtherFileIconView(this, context);
				}
				break;
				case 28:icon = new PageBitmapView(this, context);
				break;
				case 27:icon = new ZipCellIconView(this, context);
				break;
				case 25:icon = new SheetCellIconView(this, context);
				break;
				case 26:icon = new PptCellIconView(this, context);
				break;
				case 24:icon = new PdfCellIconView(this, context);
				break;
				default:icon=new EmptyPageView(this, context);			
			}			
			menuIcon = new LargeBitmapView(this, context);
			label.setTextColor(Color.WHITE);
		}
		icon.setLayoutParams(new AbsListView.LayoutParams((int) (MainOffice.instance.buttonScale * 72f / 50), (int) (MainOffice.instance.buttonScale * 72f / 50)));
		icon.setBackgroundColor(MainOffice.instance.backColor);
		menuIcon.setLayoutParams(new AbsListView.LayoutParams((int) (MainOffice.instance.buttonScale * 72f / 50), (int) (MainOffice.instance.buttonScale * 72f / 50)));
		menuIcon.setBackgroundColor(MainOffice.instance.backColor);
		label.setText(names[index]);
		// Order sets the layout: icon, label, then rowTextLayout holding the menu icon at the
		// right end.
		rowLayout.addView(icon);
		rowLayout.addView(label);
		rowLayout.addView(rowTextLayout);
		rowTextLayout.addView(menuIcon);
	}

	return rowLayout;
}


}
