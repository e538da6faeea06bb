/*
 * Builds and runs a full-screen save dialog: a cancel/title/approve row, a sideways-scrolling
 * header with the current file name and a toolbar, a file-name field, and a caller-supplied view
 * at the bottom. The constructor picks the format and lock buttons from storageMode, and whether
 * there is a favourites button from mode. Separate touch-listener classes get this dialog as owner
 * and work through its package-private fields, such as busy, locked, listener and the buttons.
 * Favourites live in the private file favs.fil as name$%path lines, read whole and, when changed,
 * rewritten whole. onStop releases and nulls the views, so an instance is not reusable afterwards.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class FileSaveDialog extends Dialog
{
	TableLayout contentTable;
	LinearLayout headerRow;
	private LinearLayout bodyRow;
	/**
	 * Receives format tokens such as "&%docx" from the toolbar listeners, and null from dismiss.
	 */
	TextHandler listener;

	private TextView titleView;
	private TextView fileNameView;
	EditText nameField;

	/**
	 * Created only for storageMode 1, 2 or 4; for any other mode it is null and locked stays
	 * false.
	 */
	View lockButton;
	View newDirButton;
	
	View approveButton;
	
	View cancelButton;
	private LinearLayout buttonRow;


	Paint paint;
	LinearLayout toolbarRow;



	boolean locked;
	private LinearLayout nameRow;

	private HorizontalScrollView toolbarScroll;



	LinearLayout titleRow;


	View topDivider;
	View middleDivider;
	View bottomDivider;

	/**
	 * docButton and docButtonOn exist only for storageMode 1, 2 and 5, and aopButton only for 5;
	 * releaseResources tolerates their absence.
	 */
	View docButton;

	View aopButton;
	View docButtonOn;
	InputDialog folderAdapter;
	
	SuggestionDialog nameListA;
	SuggestionDialog nameListB;
	
	/**
	 * Set by the first dismiss call and reset only in the constructor, so later dismiss calls do
	 * nothing, including the cancel that the back key triggers.
	 */
	boolean dismissing;
	/**
	 * Null when mode is 6.
	 */
	View favsButton;
	
	/**
	 * Starts true; DocxTouchListener ignores taps while it is true and sets it after sending a
	 * token.
	 */
	boolean busy = true;
	private TextView nameLabel;

	@Override
	public void setTitle(final CharSequence title)
	{
		// Writes to the file-name label in the header, not to titleView, which keeps "Save File".
		fileNameView.setText(title);
		fileNameView.invalidate();
	}

	/**
	 * Sizes use a 50-unit base: d base units become d * buttonScale / 50 pixels, so the 72-unit
	 * buttons are 144 px at buttonScale 100. center goes into bodyRow, below the name field.
	 */
	public FileSaveDialog(
			final Context context,
			final View center,
			final String fileName,
			final byte mode,
			final byte storageMode,
			final boolean locked,
			final TextHandler handler)
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		setCancelable(true);

		this.listener = handler;

		this.paint = new Paint();
		paint.setColor(Color.rgb(0, 143, 179));
		// The text size is the default TextView size plus 4, scaled by buttonScale / 50: a 16 px
		// default at buttonScale 75 gives (4 + 16) * 75 / 50 = 30.
		paint.setTextSize((float) (4 + (new TextView(context)).getTextSize()) * MainOffice.instance.buttonScale / 50f);

		// Dims whatever is behind the window; show then sets the amount to 0.5.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
		WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		nameRow = new LinearLayout(context);
		nameLabel = new TextView(context);
		nameField = new EditText(context);
		// The watcher is attached before any text is set, so setFileName also pushes each new name
		// into the storage search query.
		nameField.addTextChangedListener(new FileNameWatcher2(this));
		
		nameLabel.setTextColor(Color.WHITE);
		nameLabel.setText(" File Name :  ");
		nameLabel.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		nameRow.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		nameField.setSingleLine();
		nameField.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		nameRow.addView(nameLabel);
		nameRow.addView(nameField);
		
		nameField.setBackgroundColor(Color.argb(155, 255, 255, 255));
		
		cancelButton = new View(context);
		cancelButton
		.setLayoutParams(new ViewGroup.LayoutParams((int) (72f * MainOffice.instance.buttonScale / 50f), (int) (72f * MainOffice.instance.buttonScale / 50f)));
		cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
		cancelButton.setOnTouchListener(new CancelButtonTouchListener(this));

		approveButton = new View(context);
		approveButton
		.setLayoutParams(new ViewGroup.LayoutParams((int) (72f * MainOffice.instance.buttonScale / 50f), (int) (72f * MainOffice.instance.buttonScale / 50f)));
		approveButton.setBackgroundResource(R.raw.filehandleraprroved);
		approveButton.setOnTouchListener(new ApproveButtonTouchListener(this));

		newDirButton = new View(context);
		newDirButton
		.setLayoutParams(new ViewGroup.LayoutParams((int) (72f * MainOffice.instance.buttonScale / 50f), (int) (72f * MainOffice.instance.buttonScale / 50f)));
		newDirButton.setBackgroundResource(R.raw.newdir);
		newDirButton.setOnTouchListener(new NewDirTouchListener(this));
		
		// The addView further down uses this same mode test and must stay in step with it, because
		// favsButton is null when mode is 6.
		if (mode != 6)
		{
			favsButton= new View(context);
			favsButton
			.setLayoutParams(new ViewGroup.LayoutParams((int) (72f * MainOffice.instance.buttonScale / 50f), (int) (72f * MainOffice.instance.buttonScale / 50f)));
			favsButton.setBackgroundResource(R.raw.favs);
			favsButton.setOnTouchListener(new FavoritesTouchListener(this));
		}
		
		// Only these storage modes get a lock button and honour the locked argument; the toolbar
		// code adds lockButton for exactly the same three modes.
		if (
		storageMode == 1 ||
		storageMode == 4 ||
		storageMode == 2)
		{
			lockButton = new View(context);
			lockButton
			.setLayoutParams(new ViewGroup.LayoutParams((int) (72f * MainOffice.instance.buttonScale / 50f), (int) (72f * MainOffice.instance.buttonScale / 50f)));
			this.locked = locked;
			
			if (this.locked)
			{
				lockButton.setBackgroundResource(R.raw.lock);
			}
			else
			{
				lockButton.setBackgroundResource(R.raw.unlock);
			}
			lockButton.setOnTouchListener(new LockTouchListener(this));			
		}

		// Modes 1, 2 and 5 each build their own format buttons with their own listeners; in modes
		// 1 and 2 docButtonOn is 96 base units wide and docButton 73, and all are 41 high.
		if (storageMode == 1)
		{
			this.docButtonOn = new View(context);
			this.docButton = new View(context);

			this.docButton.setBackgroundResource(R.raw.fdoc);
			this.docButtonOn.setBackgroundResource(R.raw.fdocxon);

			this.docButtonOn.setLayoutParams(new ViewGroup.LayoutParams((int) (96f
					* MainOffice.instance.buttonScale / 50f), (int) (41f * MainOffice.instance.buttonScale / 50f)));
			this.docButton.setLayoutParams(new ViewGroup.LayoutParams((int) (73f
					* MainOffice.instance.buttonScale / 50f), (int) (41f * MainOffice.instance.buttonScale / 50f)));

			docButton.setOnTouchListener(new DocWarningTouchListener(this));
			docButtonOn.setOnTouchListener(new DocOptionTouchListener(this));
		}
		else if (storageMode == 2)
		{
			this.docButtonOn = new View(context);
			this.docButton = new View(context);

			this.docButton.setBackgroundResource(R.raw.filexls);
			this.docButtonOn.setBackgroundResource(R.raw.filexlsxon);

			this.docButtonOn.setLayoutParams(new ViewGroup.LayoutParams((int) (96f
					* MainOffice.instance.buttonScale / 50f), (int) (41f * MainOffice.instance.buttonScale / 50f)));
			this.docButton.setLayoutParams(new ViewGroup.LayoutParams((int) (73f
					* MainOffice.instance.buttonScale / 50f), (int) (41f * MainOffice.instance.buttonScale / 50f)));

			docButton.setOnTouchListener(new XlsWarningTouchListener(this));
			docButtonOn.setOnTouchListener(new DocxTouchListener(this));
		}
		else if (storageMode == 5)
		{
			// Mode 5 adds a third button, aopButton; its listeners, JpgTouchListener among them,
			// set the images of all three buttons.
			this.docButtonOn = new View(context);
			this.docButton = new View(context);
			
			this.aopButton = new View(context);

			this.docButton.setBackgroundResource(R.raw.fjpg);
			this.docButtonOn.setBackgroundResource(R.raw.fpng);
			this.aopButton.setBackgroundResource(R.raw.faopon);

			this.docButtonOn.setLayoutParams(new ViewGroup.LayoutParams((int) (73f
					* MainOffice.instance.buttonScale / 50f), (int) (41f * MainOffice.instance.buttonScale / 50f)));
			this.docButton.setLayoutParams(new ViewGroup.LayoutParams((int) (73f
					* MainOffice.instance.buttonScale / 50f), (int) (41f * MainOffice.instance.buttonScale / 50f)));
			this.aopButton.setLayoutParams(new ViewGroup.LayoutParams((int) (73f
					* MainOffice.instance.buttonScale / 50f), (int) (41f * MainOffice.instance.buttonScale / 50f)));

			docButton.setOnTouchListener(new JpgTouchListener(this));
			docButtonOn.setOnTouchListener(new DocxOptionTouchListener(this));
			aopButton.setOnTouchListener(new DocsOptionTouchListener(this));
		}

		this.titleView = new TextView(context);
		// The width is the screen width minus two 72-unit buttons: at 1080 px and buttonScale 75
		// that is 1080 - 216 = 864 px. updateLayout recomputes it.
		titleView.setLayoutParams(new ViewGroup.LayoutParams(
				(int) (MainOffice.instance.resources.getDisplayMetrics().widthPixels - 144f
						* MainOffice.instance.buttonScale / 50f), ViewGroup.LayoutParams.WRAP_CONTENT));
		this.titleView.setText("Save File");
		this.titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		this.titleView.setTextColor(Color.WHITE);
		this.titleView.setTextSize(0, MainOffice.instance.buttonScale * 36f / 50f);

		fileNameView = new TextView(context);
		fileNameView
		.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		fileNameView.setText(fileName);
		fileNameView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.LEFT);
		fileNameView.setTextColor(Color.WHITE);
		// Rescales the view's default text size by buttonScale / 50.
		fileNameView.setTextSize(0, MainOffice.instance.buttonScale * (fileNameView.getTextSize()) / 50f);
		fileNameView.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels / 2);

		this.headerRow = new LinearLayout(context);
		headerRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (72f
				* MainOffice.instance.buttonScale / 50f)));
		headerRow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		titleRow = new LinearLayout(context);
		titleRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		titleRow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleRow.addView(fileNameView);
		titleRow.setPadding(0, 0, 15, 0);

		bodyRow = new LinearLayout(context);
		bodyRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		bodyRow.setGravity(Gravity.LEFT);
		
		
		bodyRow.addView(center);
		bodyRow.setPadding(0, 5, 0, 0);
		bodyRow.setBackgroundColor(MainOffice.instance.backColor);

		topDivider = new TopSeparatorView(this, context);
		topDivider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5));
		topDivider.setBackgroundColor(MainOffice.instance.backColor);

		middleDivider = new MidSeparatorView(this, context);
		middleDivider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5));
		middleDivider.setBackgroundColor(MainOffice.instance.backColor);

		bottomDivider = new BottomSeparatorView(this, context);
		bottomDivider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5));
		bottomDivider.setBackgroundColor(MainOffice.instance.backColor);

		buttonRow = new LinearLayout(context);
		buttonRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (72f
				* MainOffice.instance.buttonScale / 50f)));

		toolbarRow = new LinearLayout(context);
		toolbarRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		toolbarRow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		buttonRow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		buttonRow.addView(cancelButton);
		buttonRow.addView(titleView);
		buttonRow.addView(approveButton);

		toolbarRow.addView(new Spacer(context, 70));
		
		// Toolbar content depends on storageMode: modes 1 and 2 get both format buttons plus the
		// lock, mode 5 gets the three image-format buttons, and mode 4 gets only the lock. Every
		// mode then gets newDirButton, and favsButton unless mode is 6.
		if (storageMode == 1 ||
		storageMode == 2)
		{
			toolbarRow.addView(docButton);
			toolbarRow.addView(docButtonOn);
			toolbarRow.addView(lockButton);
			toolbarRow.addView(new Spacer(context, (int) (70f * MainOffice.instance.buttonScale / 50f)));
		}
		else if (storageMode == 5)
		{
			toolbarRow.addView(docButton);
			toolbarRow.addView(docButtonOn);
			toolbarRow.addView(aopButton);
			toolbarRow.addView(new Spacer(context, (int) (70f * MainOffice.instance.buttonScale / 50f)));
		}
		else if (storageMode == 4)
		{
			toolbarRow.addView(lockButton);
			toolbarRow.addView(new Spacer(context, (int) (70f * MainOffice.instance.buttonScale / 50f)));			
		}
		
		// Wraps headerRow so the title and toolbar can scroll sideways when they are wider than
		// the screen.
		this.toolbarScroll = new HorizontalScrollView(context);
		this.toolbarScroll.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// A full-screen minimum width keeps the header spanning the display even when its content
		// is narrow.
		headerRow.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		toolbarScroll.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		toolbarRow.addView(newDirButton);
		
		if (mode != 6)
		{
			toolbarRow.addView(favsButton);
		}
		

		headerRow.addView(titleRow);
		headerRow.addView(toolbarRow);

		toolbarScroll.addView(headerRow);

		contentTable = new TableLayout(context);
		contentTable.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		// Rows from the top: action buttons, divider, scrollable header, divider, name row,
		// divider, caller's view.
		contentTable.addView(buttonRow);
		contentTable.addView(topDivider);
		contentTable.addView(toolbarScroll);
		contentTable.addView(middleDivider);
		contentTable.addView(nameRow);
		contentTable.addView(bottomDivider);
		contentTable.addView(bodyRow);

		// The toolbar starts hidden, and this class never changes its visibility afterwards.
		toolbarRow.setVisibility(View.INVISIBLE);

		contentTable.setBackgroundColor(Color.argb(225, 0, 57, 57));
		setContentView(contentTable);

		dismissing = false;
	}

	/**
	 * Removes the first entry named folderName, from its line start through the following newline. An
	 * unreadable file leaves everything unchanged. With "a$%/x\nb$%/y\n" and "b": pos 6, startPos
	 * 12 equals the length, leaving "a$%/x\n".
	 */
	final void removeFavorite(final String folderName)
	{
		String favorites = "";

		try
		{
			final InputStream inputStream = MainOffice.instance.openFileInput("favs.fil");
			// available() is taken as the whole file size, and the file is read in a single call.
			final byte[] favs = new byte[inputStream.available()];
			inputStream.read(favs);
			inputStream.close();

			favorites = new String(favs);
		}
		catch (final Throwable e)
		{
			return;
		}

		// Prefixing "\n" lets the first entry match like any other, and because the prefix shifts
		// every index by one, the match index is the entry's own start in favorites.
		final int pos = ("\n" + favorites).indexOf("\n" + folderName + "$%");
		int startPos = favorites.indexOf('\n', pos) + 1;
		
		if (startPos == favorites.length())
		{
			favorites = favorites.substring(0, pos) + "";
		}
		else
		{
			favorites = favorites.substring(0, pos) + favorites.substring(startPos);
		}

		try
		{
			// Mode 0 is Context.MODE_PRIVATE, which replaces the whole file; write failures are
			// silently ignored.
			final OutputStream outputStream = MainOffice.instance.openFileOutput("favs.fil", 0);
			outputStream.write(favorites.getBytes());
			outputStream.flush();
			outputStream.close();
		}
		catch (final Throwable e)
		{
		}
	}

	/**
	 * Navigates storage to the path of the first line whose name, the text before "$%", equals s
	 * exactly; if there is no such line, or the file cannot be read, nothing happens.
	 */
	final void openFavorite(final String s)
	{
		String favorites = "";
		
		try
		{
			final InputStream inputStream = MainOffice.instance.openFileInput("favs.fil");
			final byte[] favs = new byte[inputStream.available()];
			inputStream.read(favs);
			inputStream.close();

			favorites = new String(favs);
		}
		catch (final Throwable e)
		{
		}

		int matched = 0;
			
		while (true)
		{
			matched = favorites.indexOf(s, matched);
			
			if (matched == -1)
			{
				return;
			}
			
			// Only a hit at a line start whose whole name equals s counts: in
			// "mydoc$%/a\ndoc$%/b\n" with s "doc", the hit at 2 follows 'y' and is skipped, while
			// the hit at 10 follows '\n' and substring(10, 13) is "doc".
			if ((matched == 0 || favorites.charAt(matched - 1) == '\n')
					&& favorites.substring(matched, favorites.indexOf("$%", matched)).equals(s))
			{
				break;
			}
			
			// Moving on by one lets the next indexOf find any later hit.
			matched++;
		}
		
		// The path runs from just past "$%" to the line's newline; in the example above, indexes
		// 15 to 17 give "/b".
		final String dirPath = favorites.substring(favorites.indexOf("$%", matched) + 2, favorites.indexOf("\n", matched));

		MainOffice.instance.storage.navigateTo(dirPath);
	}

	// Each entry in favs.fil is stored as name$%path followed by a newline
	final String[] loadFavorites()
	{
		String[] folderNames = null;
		
		try
		{
			final InputStream inputStream = MainOffice.instance.openFileInput("favs.fil");
			final byte[] favs = new byte[inputStream.available()];
			inputStream.read(favs);
			inputStream.close();
			
			final String favorites = new String(favs);

			final ArrayList<String> folders = new ArrayList<String>();

			int lookFor = 0;
			int startFrom = 0;

			// Each newline-terminated line contributes the text from its start up to the next
			// "$%"; trailing text without a newline is never collected.
			lookFor = favorites.indexOf('\n');
			
			while (lookFor != -1)
			{
				folders.add(favorites.substring(startFrom, favorites.indexOf("$%", startFrom)));
				startFrom = lookFor + 1;
				lookFor = favorites.indexOf('\n', startFrom);
			}

			// One extra slot holds the add-entry.
			folderNames = new String[folders.size() + 1];

			// Selection sort: each pass takes the smallest remaining name by String.compareTo,
			// which is case-sensitive so "Zeta" precedes "alpha", and removes one copy, so
			// duplicates all survive: ["b","a","b"] becomes a, b, b.
			for (int i = 0; i < (folderNames.length - 1); i++)
			{
				String smallest = folders.get(0);

				for (int k = 0; k < folders.size(); k++)
				{
					final int compInt = smallest.compareTo(folders.get(k));
					smallest = compInt > 0 ? folders.get(k) : smallest;
				}

				folders.remove(smallest);
				folderNames[i] = smallest;
			}

			folderNames[folderNames.length - 1] = "Add folder to Favorites";
		}
		catch (final Throwable e)
		{
			return new String[]{"Add folder to Favorites"};
		}

		return folderNames;
	}

	/**
	 * Appends the current directory as name$%path plus a newline. If some line already has the
	 * same name, it shows a toast instead and leaves the file untouched. Duplicates are judged by
	 * directory name alone, not by path, and an unreadable file is treated as empty.
	 */
	final void addFavorite()
	{
		String favorites = "";

		try
		{
			final InputStream inputStream = MainOffice.instance.openFileInput("favs.fil");
			final byte[] favs = new byte[inputStream.available()];
			inputStream.read(favs);
			inputStream.close();
			favorites = new String(favs);
		}
		catch (final Throwable e)
		{
		}
		
		// The search starts at index 0, and the loop uses the same line-start and exact-name test
		// as openFavorite.
		int matched = -1;
		matched++;

		boolean search = true;
		
		while (search == true)
		{
			matched = favorites.indexOf(MainOffice.instance.storage.currentDir.getName(), matched);
			
			if (matched == -1)
			{
				search = false;
				continue;
			}
			
			if ((matched == 0 || favorites.charAt(matched - 1) == '\n')
					&& favorites.substring(matched, favorites.indexOf("$%", matched)).equals(
					MainOffice.instance.storage.currentDir.getName()))
			{
				Toast.makeText(MainOffice.instance, "This Folder is already in your favs",
				Toast.LENGTH_SHORT).show();
				return;
			}
			
			matched++;
		}

		try
		{
			// Opening the output truncates the file; the old content is already held in favorites,
			// so the file is rewritten with the new line appended.
			final OutputStream outputStream = MainOffice.instance.openFileOutput("favs.fil", 0);
			
			favorites = favorites + MainOffice.instance.storage.currentDir.getName() + 
			"$%" + 
			MainOffice.instance.storage.currentDir.getAbsolutePath() + 
			'\n';
			
			outputStream.write(favorites.getBytes());
			outputStream.flush();
			outputStream.close();
		}
		catch (final Throwable e)
		{
		}
	}

	/**
	 * Detaches the view tree, clears button backgrounds, drops references and requests a GC. Each
	 * group has its own try, so a missing view such as docButton, when storageMode is not 1, 2 or
	 * 5, does not stop the rest.
	 */
	private void releaseResources()
	{
		try
		{
			bodyRow.removeAllViews();
			contentTable.removeAllViews();
			headerRow.removeAllViews();
		}
		catch (final Throwable e)
		{
		}
		
		try
		{
			docButton.setBackgroundResource(0);
			docButtonOn.setBackgroundResource(0);
		}
		catch (final Throwable e)
		{
		}
		
		try
		{
			cancelButton.setBackgroundResource(0);
			approveButton.setBackgroundResource(0);
			newDirButton.setBackgroundResource(0);
		}
		catch (final Throwable e)
		{
		}
		
		// From here on these fields are null, so show, updateLayout, setFileName and setTitle can
		// no longer be used on this instance.
		contentTable = null;
		listener = null;
		cancelButton = null;
		titleView = null;
		fileNameView = null;
		headerRow = null;
		bodyRow = null;
		toolbarRow = null;
		topDivider = null;
		middleDivider = null;
		paint = null;
		nameField = null;
		approveButton = null;
		newDirButton = null;
		nameLabel = null;
		nameRow = null;
		bottomDivider = null;
		docButton = null;
		docButtonOn = null;
		System.gc();
	}

	/**
	 * Runs once per instance: it marks dismissing, reports null to the listener, then plays the
	 * shared out animation with DismissAnimationListener5. The window stays open here unless
	 * starting the animation throws, in which case dismissNow closes it at once.
	 */
	@Override
	public void dismiss()
	{
		if (this.dismissing == false)
		{
			this.dismissing = true;

			this.listener.onText(null);

			try
			{
				// setAnimationListener replaces any listener already on the shared MainOffice
				// animation, so the listener set last is the one that fires.
				MainOffice.instance.coldTransitionOut.setAnimationListener(new DismissAnimationListener5(this));
				this.contentTable.startAnimation(MainOffice.instance.coldTransitionOut);
			}
			catch (Throwable e)
			{
				dismissNow();
			}
		}
	}

	/**
	 * Closes the window directly, skipping the dismissing guard and the animation; errors from the
	 * framework dismiss, for example when the window is already gone, are swallowed.
	 */
	public void dismissNow()
	{
		try
		{
			super.dismiss();
		}
		catch (final Throwable e)
		{
		}
	}

	@Override
	public void onStop()
	{
		releaseResources();
	}

	public void setFileName(final String name)
	{
		this.nameField.setText(name);
		nameField.invalidate();
	}

	/**
	 * Recomputes sizes from the current display metrics. headerRow gets FrameLayout params because
	 * its parent is the HorizontalScrollView, which is a FrameLayout; the LinearLayout children
	 * get LinearLayout params.
	 */
	public void updateLayout()
	{
		titleView.setLayoutParams(new LinearLayout.LayoutParams(
		        (int) (MainOffice.instance.resources.getDisplayMetrics().widthPixels - 144f * MainOffice.instance.buttonScale / 50f),
		LinearLayout.LayoutParams.WRAP_CONTENT));

		this.fileNameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		fileNameView.setMinimumWidth(MainOffice.instance.resources.getDisplayMetrics().widthPixels / 2);

		headerRow.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (72f * MainOffice.instance.buttonScale / 50f)));
		headerRow.setMinimumWidth(MainOffice.instance.resources.getDisplayMetrics().widthPixels);

		toolbarScroll.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		toolbarScroll.setMinimumWidth(MainOffice.instance.resources.getDisplayMetrics().widthPixels);

		// The toolbar width is the header's last measured width minus the title's, for example
		// 1080 - 400 = 680; before the first layout pass both widths are 0, so the result is 0.
		toolbarRow.setLayoutParams(new LinearLayout.LayoutParams(headerRow.getWidth() - titleRow.getWidth(), FrameLayout.LayoutParams.FILL_PARENT));
		headerRow.setMinimumWidth(MainOffice.instance.resources.getDisplayMetrics().widthPixels);
		toolbarRow.setMinimumWidth(headerRow.getWidth() - titleRow.getWidth());

		fileNameView.requestLayout();
		toolbarRow.requestLayout();
		headerRow.requestLayout();
		toolbarScroll.requestLayout();
		contentTable.requestLayout();
		contentTable.invalidate();
	}

	@Override
	public void show()
	{
		super.show();

		// The decor view's window parameters are read after super.show has added the window. They
		// pin it to the top-left at full size, dim the rest by half and keep the soft keyboard
		// hidden on open.
		final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) this.getWindow().getDecorView().getLayoutParams();

		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		
		layoutParams.dimAmount = 0.5f;
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
		layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
		layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;

		getWindow().getWindowManager().updateViewLayout(this.getWindow().getDecorView(), layoutParams);

		// As in dismiss, this replaces whatever listener the shared coldTransitionIn animation
		// held.
		MainOffice.instance.coldTransitionIn.setAnimationListener(new PanelShowAnimationListener(this));

		this.contentTable.startAnimation(MainOffice.instance.coldTransitionIn);
	}
}
