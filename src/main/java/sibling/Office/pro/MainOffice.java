/*
 * Hosts the home menu and four editors (word, sheet, presentation and paint) inside one activity,
 * and publishes itself through a static instance that other classes reach for shared state.
 * onCreate loads preferences and animations, then opens a file passed by an intent, resumes a
 * leftover temp file, jumps to a saved start type, or builds the home menu through refreshLayout.
 * refreshLayout tears down whichever editor field is set and calls initViews, so the home menu and
 * an editor never coexist after it returns. Key, configuration, pause and resume handlers act on
 * the first non-null editor field, checked in a fixed order. Settings and per-type history are
 * small text files in app-private storage, each written and parsed by a paired save/load method
 * that mostly uses a "key= value $" layout.
 */
package sibling.Office.pro;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.codec.net.QuotedPrintableCodec;

import app.connect.ConnectThread;
import jalraBex.PaintView2;
import valdeDex.PptView;
import app.sheet.ExcelEditorView;
import sibling.Office.dialog.BackgroundColorDialog;
import sibling.Office.dialog.ColorPickerDialog2;
import sibling.Office.dialog.CoverflowGallery;
import sibling.Office.dialog.FadingGridView;
import sibling.Office.dialog.GalleryAdapter;
import sibling.Office.dialog.ImageDialog;
import sibling.Office.dialog.ImageGalleryAdapter;
import sibling.Office.dialog.OptionsDialog;
import sibling.Office.dialog.OptionsDialog2;
import sibling.Office.dialog.PresetListDialog;
import sibling.Office.dialog.SettingsDialog2;
import sibling.Office.dialog.SettingsDialog3;
import sibling.Office.dialog.SingleChoiceDialog;
import sibling.Office.dialog.SpellCheckDialog2;
import sibling.Office.dialog.SuggestionDialog;
import sibling.Office.dialog.TextListAdapter;
import sibling.Office.dialog.TitledDialog;
import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.dialog.TutorialAdapter;

public class MainOffice extends Activity {
	private static final byte[] obfuscationSalt = new byte[] { 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Assigned in onCreate right after loadButtonSize; the history helpers and loadMenuColor open
	 * files through it, so they must not run before that point.
	 */
	public static MainOffice instance;

	public boolean released;
	/**
	 * Editor fields: each is non-null only while that editor is open. refreshLayout nulls them
	 * when returning home, and most callbacks below test them in the order word, sheet,
	 * presentation, paint.
	 */
	DocumentView wordEditor;
	ExcelEditorView sheetEditor;
	PptView presentationEditor;
	ImageGalleryAdapter panelView;
	CoverflowGallery pageGallery;
	TutorialAdapter menuView;
	FadingGridView gridView;
	public Animation transitionIn, transitionPage;
	/**
	 * List adapters that releaseResources clears and drops when the home menu is torn down.
	 */
	TextListAdapter sideViewOne, sideViewTwo, sideViewThree, sourceView,
			opacityView;
	int index;
	/**
	 * Fully transparent, so the root and table layouts set to it show whatever lies behind them.
	 */
	public int backColor = Color.argb(0, 0, 0, 0);
	public FrameLayout frame;
	/**
	 * Reused by every InfoDialog case of showDialogForCode and by the rating prompt in onCreate;
	 * each new dialog replaces the previous reference.
	 */
	InfoDialog messageDialog;
	SuggestionDialog suggestionDialog;
	PaintView2 paintEditor;
	SingleChoiceDialog choiceDialog;
	Paint paint;
	/**
	 * Non-null only while the home menu is built. onKeyDown and onConfigurationChanged use it as
	 * the test for "home menu showing" once no editor field is set.
	 */
	TableLayout tableLayout = null;
	public int menuColor, backgroundColor;
	/**
	 * Initialised from the display size in initViews; setLandscapeMode compares against it so the
	 * root orientation changes only on a real flip.
	 */
	boolean landscape;

	private LicenseCheckerCallback licenseCallback;
	private LicenseChecker licenseChecker;
	private LinearLayout contentLayout;
	LinearLayout rootLayout;
	/**
	 * Scaled copies of raw resource images made in initViews. Each Alt field points at the same
	 * object as its partner, so recycling either one affects both.
	 */
	Bitmap backgroundBitmap, exitBitmap, exitBitmapAlt, exitOnBitmap, helpBitmap, helpBitmapAlt, helpOnBitmap,
			settingsOnBitmap, settingsBitmap, settingsBitmapAlt;
	public Animation transitionOut;
	public Animation fadeIn, fadeOut;
	public boolean active;

	/**
	 * Loaded once in onCreate and shared; a listener set on one of these affects every view that
	 * later runs it.
	 */
	public Animation animInUp, animOutUp, animUpSecondary, animOutUpSecondary, coldTransitionIn, coldTransitionOut,
			animRightToLeftIn, animRightToLeftOut, transition;
	public AssetManager assets;
	/**
	 * Declared volatile, so a reference assigned on one thread is seen by others without locking.
	 * Its previousDir field is used here as a slot holding the file to open next or the temp file
	 * being checked.
	 */
	public volatile FileBrowserView storage;
	ImageDialog infoDialog;
	/**
	 * Ratios of the portrait-oriented screen to 1080x1920, computed in onCreate.
	 */
	public float heightScale, widthScale;
	public Resources resources;
	public File filesDir;

	/**
	 * Rewrites the history file for a type code with one line removed, where value is the
	 * zero-based line index. value -10 deletes the whole file instead. Every failure is swallowed,
	 * so callers get no signal either way.
	 */
	void removeHistoryLine(byte type, int value) {
		try {
			FileInputStream fin = null;

			String history = "";
			try {
				// The -10 sentinel clears the entire history of that type; the file is deleted and
				// nothing is rewritten.
				if (value == -10) {
					try {
						if (type == 22) {
							instance.deleteFile("HistoryW.aoh");
						} else if (type == 25) {
							instance.deleteFile("HistoryE.aoh");
						} else if (type == 27) {
							instance.deleteFile("HistoryP.aoh");
						} else if (type == 28) {
							instance.deleteFile("HistoryPaint.aoh");
						} else if (type == 29) {
							instance.deleteFile("HistoryCloud.aoh");
						}
					} catch (Throwable e) {
					}
					return;
				}
				// Type codes map to one file each: 22 HistoryW.aoh, 25 HistoryE.aoh, 27
				// HistoryP.aoh, 28 HistoryPaint.aoh, 29 HistoryCloud.aoh. Any other code returns
				// without touching storage.
				if (type == 22) {
					fin = instance.openFileInput("HistoryW.aoh");
				} else if (type == 25) {
					fin = instance.openFileInput("HistoryE.aoh");
				} else if (type == 27) {
					fin = instance.openFileInput("HistoryP.aoh");
				} else if (type == 28) {
					fin = instance.openFileInput("HistoryPaint.aoh");
				} else if (type == 29) {
					fin = instance.openFileInput("HistoryCloud.aoh");
				} else {
					return;
				}
				// Reads the file into one string of newline-terminated entries. When reading
				// fails, history stays empty and the code below still writes an empty file.
				byte[] bytes = new byte[fin.available()];
				fin.read(bytes);
				history = new String(bytes);
				fin.close();
			} catch (Throwable e) {
				history = "";
			}
			try {
				FileOutputStream out;

				// Opening with MODE_PRIVATE and no append flag truncates the file, so the filtered
				// text written below replaces it entirely.
				if (type == 22) {
					out = instance.openFileOutput("HistoryW.aoh", Context.MODE_PRIVATE);
				} else if (type == 25) {
					out = instance.openFileOutput("HistoryE.aoh", Context.MODE_PRIVATE);
				} else if (type == 27) {
					out = instance.openFileOutput("HistoryP.aoh", Context.MODE_PRIVATE);
				} else if (type == 28) {
					out = instance.openFileOutput("HistoryPaint.aoh", Context.MODE_PRIVATE);
				} else if (type == 29) {
					out = instance.openFileOutput("HistoryCloud.aoh", Context.MODE_PRIVATE);
				} else {
					return;
				}

				// Moves start past value newline characters to the first character of the target
				// line. For history "a\nb\nc\n" and value 1, start becomes 2.
				int start = 0;
				for (int i = 0; i < value; i++) {
					start = history.indexOf('\n', start) + 1;
				}
				// Keeps everything before the target line and everything after its newline.
				// Continuing the example, "a\n" + "c\n" gives "a\nc\n".
				String newHistory = history.substring(0, start);
				newHistory += history.substring(history.indexOf('\n', start) + 1,
						history.length());
				out.write(newHistory.getBytes());
				out.flush();
				out.close();
			} catch (Throwable e) {
			}
		} catch (Throwable e) {
		}
	}

	// Fills paths with the stored file paths and returns a readable description of each history entry
	String[] readHistoryEntries(byte type, ArrayList paths) {
		// Each entry is one line of the form path&0&name&1&accessed&2&size ended by a newline. The
		// type codes select the same files as in removeHistoryLine.
		int start = 0;
		String[] entries = null;
		try {
			FileInputStream fin;
			if (type == 22) {
				fin = instance.openFileInput("HistoryW.aoh");
			} else if (type == 25) {
				fin = instance.openFileInput("HistoryE.aoh");
			} else if (type == 27) {
				fin = instance.openFileInput("HistoryP.aoh");
			} else if (type == 28) {
				fin = instance.openFileInput("HistoryPaint.aoh");
			} else if (type == 29) {
				fin = instance.openFileInput("HistoryCloud.aoh");
			} else {
				return null;
			}
			ArrayList<String> descriptions = new ArrayList<>();
			byte[] bytes = new byte[fin.available()];
			fin.read(bytes);
			fin.close();
			String history = new String(bytes);
			// Text shorter than two characters counts as no history and yields null, as do an
			// unknown type code and any read or parse failure.
			if (history.length() >= 2) {
				while (start < history.length()) {
					// Every entry, including the last, must end with a newline. Otherwise indexOf
					// returns -1, substring throws, and the whole call returns null.
					int end = history.indexOf("\n", start);
					String line = history.substring(start, end);
					start = end + 1;
					// For "/sd/a.docx&0&a.docx&1&today&2&12 KB" this adds "File Name:
					// a.docx\nAccessed on: today\nSize: 12 KB", and the next line adds
					// "/sd/a.docx" to paths. The two lists therefore stay index-aligned.
					descriptions.add("File Name: " + line.substring(line.indexOf("&0&") + 3, line.indexOf("&1&"))
							+ "\nAccessed on: " + line.substring(line.indexOf("&1&") + 3, line.indexOf("&2&"))
							+ "\nSize: " + line.substring(line.indexOf("&2&") + 3));
					paths.add(line.substring(0, line.indexOf("&0&")));
				}
				return descriptions.toArray(new String[1]);
			}
			entries = null;
		} catch (Throwable e) {
		}
		return entries;
	}

	/**
	 * Builds the home menu: a root overlay layout holding a scaled layout, which holds a table
	 * with a coverflow gallery above a grid. It also rasterises six button images at
	 * screen-relative size. It must run before releaseResources, which assumes every view here
	 * exists.
	 */
	private void initViews() {
		// Marks the layout as needing a refresh whenever the home views are rebuilt;
		// setLandscapeMode sets the same flag.
		needsRefresh = true;
		rootLayout = new MenuOverlayView(this, this);
		rootLayout.setBackgroundColor(backColor);
		ListModeHandler handler = new ListModeHandler(this);
		pageGallery = new CoverflowGallery(this, handler);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inScaled false decodes raw resources at their stored pixel size, so only the factor
		// below decides the final size.
		options.inScaled = false;
		options.inDither = true;
		// Scales images designed for a 1920-wide landscape or 1080-wide portrait screen. A
		// 1280x720 landscape display gives 1280/1920 = 0.667, so a 300-pixel-wide image becomes
		// 200 pixels.
		float factor = (getResources().getDisplayMetrics().widthPixels) / ((getResources().getDisplayMetrics().widthPixels>getResources().getDisplayMetrics().heightPixels)?((float) 1920):((float) 1080));
		// Decode, draw scaled into a new ARGB_8888 bitmap, then recycle the decoded source. Each
		// of the next five blocks repeats this for another image.
		Bitmap bitmap = BitmapFactory.decodeResource(instance.getResources(),
				R.raw.officepro, options);
		backgroundBitmap = Bitmap
				.createBitmap((int) (factor * bitmap.getWidth()),
						(int) (factor * bitmap.getHeight()),
						Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(backgroundBitmap);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Rect source = new Rect(0, 0, width, height);
		width = backgroundBitmap.getWidth();
		height = backgroundBitmap.getHeight();
		Rect destination = new Rect(0, 0, width, height);
		canvas.drawBitmap(bitmap, source, destination, paint);
		try {
			bitmap.recycle();
		} catch (Throwable e) {
		}

		bitmap = BitmapFactory.decodeResource(instance.getResources(),
				R.raw.mainexit, options);
		exitBitmap = Bitmap
				.createBitmap((int) (factor * bitmap.getWidth()),
						(int) (factor * bitmap.getHeight()),
						Bitmap.Config.ARGB_8888);
		// The Alt reference is the same object, not a copy, so it changes whenever the drawing
		// below changes.
		exitBitmapAlt = exitBitmap;
		canvas = new Canvas(exitBitmap);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		source = new Rect(0, 0, width, height);
		width = exitBitmap.getWidth();
		height = exitBitmap.getHeight();
		destination = new Rect(0, 0, width, height);
		canvas.drawBitmap(bitmap, source, destination, paint);
		try {
			bitmap.recycle();
		} catch (Throwable e) {
		}

		bitmap = BitmapFactory.decodeResource(instance.getResources(),
				R.raw.mainexiton, options);
		exitOnBitmap = Bitmap
				.createBitmap((int) (factor * bitmap.getWidth()),
						(int) (factor * bitmap.getHeight()),
						Bitmap.Config.ARGB_8888);
		canvas = new Canvas(exitOnBitmap);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		source = new Rect(0, 0, width, height);
		width = exitOnBitmap.getWidth();
		height = exitOnBitmap.getHeight();
		destination = new Rect(0, 0, width, height);
		canvas.drawBitmap(bitmap, source, destination, paint);
		try {
			bitmap.recycle();
		} catch (Throwable e) {
		}

		bitmap = BitmapFactory.decodeResource(instance.getResources(),
				R.raw.mainhelp, options);
		helpBitmap = Bitmap.createBitmap((int) (factor * bitmap.getWidth()),
				(int) (factor * bitmap.getHeight()),
                Bitmap.Config.ARGB_8888);
		helpBitmapAlt = helpBitmap;
		canvas = new Canvas(helpBitmap);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		source = new Rect(0, 0, width, height);
		width = helpBitmap.getWidth();
		height = helpBitmap.getHeight();
		destination = new Rect(0, 0, width, height);
		canvas.drawBitmap(bitmap, source, destination, paint);
		try {
			bitmap.recycle();
		} catch (Throwable e) {
		}

		bitmap = BitmapFactory.decodeResource(instance.getResources(),
				R.raw.mainhelpon, options);
		helpOnBitmap = Bitmap.createBitmap((int) (factor * bitmap.getWidth()),
				(int) (factor * bitmap.getHeight()),
                Bitmap.Config.ARGB_8888);
		canvas = new Canvas(helpOnBitmap);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		source = new Rect(0, 0, width, height);
		width = helpOnBitmap.getWidth();
		height = helpOnBitmap.getHeight();
		destination = new Rect(0, 0, width, height);
		canvas.drawBitmap(bitmap, source, destination, paint);
		try {
			bitmap.recycle();
		} catch (Throwable e) {
		}

		bitmap = BitmapFactory.decodeResource(instance.getResources(),
				R.raw.mainsettings, options);
		settingsBitmap = Bitmap.createBitmap((int) (factor * bitmap.getWidth()),
				(int) (factor * bitmap.getHeight()),
                Bitmap.Config.ARGB_8888);
		settingsBitmapAlt = settingsBitmap;
		canvas = new Canvas(settingsBitmap);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		source = new Rect(0, 0, width, height);
		width = settingsBitmap.getWidth();
		height = settingsBitmap.getHeight();
		destination = new Rect(0, 0, width, height);
		canvas.drawBitmap(bitmap, source, destination, paint);
		try {
			bitmap.recycle();
		} catch (Throwable e) {
		}

		bitmap = BitmapFactory.decodeResource(instance.getResources(),
				R.raw.mainsettingon, options);
		settingsOnBitmap = Bitmap.createBitmap((int) (factor * bitmap.getWidth()),
				(int) (factor * bitmap.getHeight()),
                Bitmap.Config.ARGB_8888);
		canvas = new Canvas(settingsOnBitmap);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		source = new Rect(0, 0, width, height);
		width = settingsOnBitmap.getWidth();
		height = settingsOnBitmap.getHeight();
		destination = new Rect(0, 0, width, height);
		canvas.drawBitmap(bitmap, source, destination, paint);
		try {
			bitmap.recycle();
		} catch (Throwable e) {
		}

		// The table stacks the gallery row and the grid, and the grid's click and long-click
		// listeners handle item opening and history actions.
		tableLayout = new TableLayout(this);
		pageGallery.setAdapter(new GalleryAdapter(this));
		// Negative spacing makes neighbouring gallery items overlap by 25 pixels, which gives the
		// coverflow look.
		pageGallery.setSpacing(-25);
		gridView = new FadingGridView(this);
		gridView.setOnItemClickListener(new ItemClickHandler(this));
		gridView.setOnItemLongClickListener(
                new HistoryLongClickListener(this));
		// Starts the gallery at position 5 and animates later selection changes over one second.
		pageGallery.setSelection(5);
		pageGallery.setAnimationDuration(1000);
		pageGallery.setOnItemClickListener(
                new MainMenuItemClickListener(this));

		tableLayout.setGravity(Gravity.CENTER);

		tableLayout.addView(pageGallery);
		tableLayout.addView(gridView);

		contentLayout = new ScaledLinearLayout(this, this);
		contentLayout.addView(tableLayout);
		// The gallery row is fixed at 150 pixels high; the table fills the rest of the scaled
		// layout.
		pageGallery.setLayoutParams(new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 150));
		tableLayout.setLayoutParams(new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		tableLayout.setBackgroundColor(backColor);
		// Records the initial orientation so onConfigurationChanged can tell when it really flips.
		landscape = resources.getDisplayMetrics().widthPixels > resources
				.getDisplayMetrics().heightPixels;
		rootLayout.addView(contentLayout);

	}

	/**
	 * Tears down the home menu built by initViews and drops its references. It requires
	 * tableLayout and pageGallery to be non-null, and it recycles only backgroundBitmap directly.
	 */
	final void releaseResources() {
		tableLayout.setBackgroundResource(0);
		tableLayout.removeAllViews();
		tableLayout.destroyDrawingCache();
		tableLayout = null;
		try {
			backgroundBitmap.recycle();
		} catch (Throwable e) {
		}
		exitBitmapAlt = null;
		helpBitmap = null;
		settingsBitmap = null;
		contentLayout = null;
		paint = null;
		rootLayout = null;
		try {
			// Each adapter is released only if it was created; one failure skips the remaining
			// clears in this block.
			if (sideViewTwo != null) {
				sideViewTwo.clear();
			}
			if (sideViewOne != null) {
				sideViewOne.clear();
			}
			if (sideViewThree != null) {
				sideViewThree.clear();
			}
			if (sourceView != null) {
				sourceView.clear();
			}
			if (menuView != null) {
				menuView.releaseImages();
			}
			if (gridView != null) {
				gridView.releaseCache();
			}
		} catch (Throwable e) {
		}
		try {
			// The gallery adapter is released separately so that its failure is logged without
			// stopping the gallery cleanup below.
			GalleryAdapter adapter = ((GalleryAdapter) pageGallery.getAdapter());
			adapter.release();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		pageGallery.clearDisappearingChildren();
		pageGallery.clearFocus();
		pageGallery.release();
		pageGallery = null;
		menuView = null;
		gridView = null;
		sideViewOne = null;
		sideViewTwo = null;
		opacityView = null;
		sourceView = null;
		sideViewThree = null;
		// Requests a collection after dropping the large bitmaps and views, before the caller
		// builds new ones.
		System.gc();
	}

	/**
	 * Reads the menu colour from menu.bg, stored as a signed decimal int. When the file is missing
	 * or unreadable, it saves and returns argb(175, 0, 147, 179), which is written as
	 * "-1358916685".
	 */
	private int loadMenuColor() {
		try {
			FileInputStream fin = instance.openFileInput("menu.bg");
			byte[] input = new byte[1024];
			int readen = fin.read(input);
			// The Play licensing checker is built and its check started only after menu.bg has
			// been read, so a launch without that file skips the check.
			licenseCallback = new LicenseCallbackHandler(this);
			licenseChecker = new LicenseChecker(
					this,
					new ServerManagedPolicy(this,
							new AESObfuscator(obfuscationSalt, getPackageName(),
									"someString")),
					"BASE64_PUBLIC_KEY_PLACEHOLDER");

			try {
				checkLicense();
			} catch (Throwable e) {
			}

			fin.close();
			// Parses exactly the bytes read, so the text holds only the decimal colour written by
			// saveMenuColor.
			return Integer.parseInt(new String(input, 0, readen));
		} catch (Throwable e) {
			e.printStackTrace();
			int color = Color.argb(175, 0, 147, 179);
			saveMenuColor(color);
			return color;
		}
	}

	/**
	 * Same scheme as loadMenuColor with bg.bg. The default rgb(0, 143, 179) is saved as
	 * "-16740429" so the next launch reads it back.
	 */
	private int loadBackgroundColor() {
		int color;
		try {
			FileInputStream fin = instance.openFileInput("bg.bg");
			byte[] input = new byte[1024];
			int readen = fin.read(input);
			fin.close();
			color = Integer.parseInt(new String(input, 0, readen));
		} catch (Throwable e) {
			e.printStackTrace();
			color = Color.rgb(0, 143, 179);
			saveBackgroundColor(color);
		}
		return color;
	}

	/**
	 * Returns true when fstart.int already exists, and false on the launch that creates it.
	 * onCreate shows the tip dialog only on that false result.
	 */
	private boolean checkFirstStart() {
        boolean firstStart = false;
        try {
            openFileInput("fstart.int").close();
            firstStart = true;
        } catch (Throwable e) {
            try {
                FileOutputStream out = openFileOutput(
                        "fstart.int",
                        Context.MODE_PRIVATE);
                out.write(2);
                out.flush();
                out.close();
            } catch (Throwable ex) {
            }
        }
        return firstStart;
    }

	/**
	 * Needs licenseChecker and licenseCallback from loadMenuColor; its only caller wraps it in a
	 * catch.
	 */
	private void checkLicense() {
		licenseChecker.checkAccess(licenseCallback);
	}

	/**
	 * Saves toolbar state for any open editor, then deletes the four temp files that onPause
	 * writes. hasTempFile then finds none, and the next launch does not resume.
	 */
	final void cleanupAndFinish() {
		try {
			if (wordEditor != null) {
				wordEditor.saveToolbarLayout();
			}
			if (presentationEditor != null) {
				presentationEditor.saveToolbarState();
			}
			if (sheetEditor != null) {
				sheetEditor.saveToolbarVisibility();
			}
			if (paintEditor != null) {
				paintEditor.saveToolbarStateNow();
			}
		} catch (Throwable e1) {
		}
		try {
			new File(getFilesDir(), "temp.docx").delete();
		} catch (Throwable e) {
		}
		try {
			new File(getFilesDir(), "temp.xlsx").delete();
		} catch (Throwable e) {
		}
		try {
			new File(getFilesDir(), "temp.pptx").delete();
		} catch (Throwable e) {
		}
		try {
			new File(getFilesDir(), "temp.aop").delete();
		} catch (Throwable e) {
		}
		finish();
	}

	/**
	 * Holds the CSV table's colours and cell sizes. Dialog codes 54, 64, 65 and 67 and the colour
	 * preference methods dereference it, so it must be set before they run.
	 */
	PagedTable colorSettings = null;

	/**
	 * Returns to the home menu: saves toolbar state and hides the keyboard for the open editor,
	 * releases it, then rebuilds the home views. If anything throws, a fallback path releases the
	 * editors without those steps and rebuilds from scratch.
	 */
	public void refreshLayout() {
		boolean showing = true;
        try {
            // Re-attaching the frame first makes it the content view again, even when an editor
            // had replaced it.
            setContentView(frame);
            frame.removeAllViews();
            frame.destroyDrawingCache();

            // The listener goes on the shared transitionIn animation, which the rebuilt table
            // starts below.
            transitionIn
                    .setAnimationListener(new AnimationEndListener(this));
            try {
                Rect rect = new Rect();
                frame.getWindowVisibleDisplayFrame(rect);
                int height = frame.getRootView().getHeight();
                // Treats the keyboard as hidden when the visible frame reaches the root view's
                // bottom. toggleSoftInput below flips the keyboard's state, so it is called only
                // when the keyboard appears to be shown.
                if (rect.bottom >= height) {
                    showing = false;
                }
            } catch (Throwable e) {
                showing = false;
            }
            try {
                if (colorSettings != null) {
                    colorSettings.release();
                    colorSettings = null;
                }
                if (wordEditor != null) {
                    wordEditor.saveToolbarLayout();
                    if (showing) {
                        wordEditor.inputMethodManager.toggleSoftInput(
                                0,
                                0);

                    }
                    wordEditor.reset();
                    wordEditor = null;
                }
                if (sheetEditor != null) {
                    sheetEditor.saveToolbarVisibility();
                    if (showing) {
                        sheetEditor.inputMethodManager
                                .toggleSoftInput(0, 0);
                    }
                    sheetEditor.dispose();
                    sheetEditor = null;
                }
                if (presentationEditor != null) {
                    presentationEditor.saveToolbarState();
                    if (showing) {
                        presentationEditor.inputMethod.toggleSoftInput(0, 0);
                    }
                    presentationEditor.releaseResources();
                    presentationEditor = null;
                }
                if (paintEditor != null) {
                    paintEditor.saveToolbarStateNow();
                    if (showing) {
                        paintEditor.inputManager.toggleSoftInput(0, 0);
                    }
                    paintEditor.release();
                    paintEditor = null;
                }
            } catch (Throwable e) {
            }

            // The old editor must be released first so its views and bitmaps are gone before the
            // home menu allocates new ones.
            initViews();
            tableLayout.startAnimation(transitionIn);
            frame.addView(rootLayout);

            System.gc();
        } catch (Throwable e) {
        	// Fallback: releases editors without saving toolbars or toggling the keyboard. If even
        	// that throws, it shows a restart toast and finishes the activity.
        	try{
        		setContentView(frame);
        		frame.addView(rootLayout);
        		transitionIn
                .setAnimationListener(null);
                if (colorSettings != null) {
                    colorSettings.release();
                    colorSettings = null;
                }
                if (wordEditor != null) {
                    wordEditor.reset();
                    wordEditor = null;
                }
                if (sheetEditor != null) {
                    sheetEditor.dispose();
                    sheetEditor = null;
                }
                if (presentationEditor != null) {
                    presentationEditor.releaseResources();
                    presentationEditor = null;
                }
                if (paintEditor != null) {
                    paintEditor.release();
                    paintEditor = null;
                }
        	}catch(Throwable err){ Toast.makeText(instance, "Please ReStart Office Pro (Error 397)", Toast.LENGTH_LONG).show();
        	cleanupAndFinish();
        	}
        	// Rebuilds the home views from nothing, with collections between steps to free memory
        	// first.
        	releaseResources();
        	System.gc();
        	initViews();
        	System.gc();
        	frame.addView(rootLayout);
        	System.gc();
        } finally {
            // Runs on both paths and clears the colour table and three editor fields; paintEditor
            // is cleared only inside the blocks above.
            colorSettings = null;
            wordEditor = null;
            sheetEditor = null;
            presentationEditor = null;
        }
    }

	TitledDialog tipDialog;

	/**
	 * Builds and shows a dialog chosen by a numeric code. Options menu item ids reuse these codes,
	 * so onOptionsItemSelected passes ids straight through. Unknown codes do nothing.
	 */
	public void showDialogForCode(int id) {
		switch (id) {
		// Shown when storage setup fails in onCreate; it cannot be cancelled, only dismissed
		// through its icon.
		case 24:
			messageDialog = new InfoDialog(
					this,
					resources.getString(R.string.SDcardnotinstalled),
					resources.getString(R.string.AndroidOfficecouldnotfindanSD));
			messageDialog.addAcceptIcon(
					this,
					new DismissPopupCloseListener(this));
			messageDialog.setCancelable(false);
			messageDialog.show();
			break;
		case 54: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			SeekBar widthBar = new SeekBar(this);
			SeekBar heightBar = new SeekBar(this);
			TextView widthView = new TextView(this);
			TextView heightView = new TextView(this);
			// Each bar step is ten cell-size units, up to 300. A cellWidth of 120 starts the bar
			// at 12, and the OK listener reads both bars.
			widthBar.setMax(30);
			heightBar.setMax(30);
			widthBar.setProgress((int) (colorSettings.cellWidth / 10f));
			heightBar.setProgress((int) (colorSettings.cellHeight / 10f));
			TableLayout layout = new TableLayout(this);
			widthView.setText(R.string.Width);
			heightView.setText(R.string.Height);
			widthView.setGravity(Gravity.CENTER);
			heightView.setGravity(Gravity.CENTER);
			layout.addView(widthView);
			layout.addView(widthBar);
			layout.addView(heightView);
			layout.addView(heightBar);
			builder.setView(layout);
			builder.setTitle(R.string.Setcellsize)
					.setCancelable(true)
					.setPositiveButton(R.string.Ok,
							new SizeDialogClickListener(this, widthBar,
									heightBar));
			builder.setNegativeButton(R.string.Cancel,
					new CancelClickListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
			break;
		case 64: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			// The three colour dialogs share these seven entries. The colour table's colorToIndex
			// selects the current entry, so the order here must match the table's index-to-colour
			// mapping.
			CharSequence[] items = { resources.getText(R.string.White),
					resources.getText(R.string.Black),
					resources.getText(R.string.Blue),
					resources.getText(R.string.Red),
					resources.getText(R.string.Yellow),
					resources.getText(R.string.Magneta),
					resources.getText(R.string.Green) };

			builder.setTitle(R.string.SelectTextColor)
					.setSingleChoiceItems(
							items,
							this.colorSettings
									.colorToIndex(this.colorSettings.lightColor),
							new PrimaryChoiceListener(this));
			builder.setCancelable(true).setPositiveButton(R.string.Ok,
					new DismissAndRefreshListener(this));
			// Each colour dialog's neutral button leads to a related setting, so the three dialogs
			// can be walked in turn.
			builder.setNeutralButton(R.string.BackgroundColor,
					new ActionClickListener2(this));
			builder.setNegativeButton(R.string.Cancel,
					new DismissClickListener4(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
			break;
		case 65: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			CharSequence[] items = { resources.getText(R.string.White),
					resources.getText(R.string.Black),
					resources.getText(R.string.Blue),
					resources.getText(R.string.Red),
					resources.getText(R.string.Yellow),
					resources.getText(R.string.Magneta),
					resources.getText(R.string.Green) };

			builder.setTitle(R.string.SelectBackgroundColor)
					.setSingleChoiceItems(
							items,
							this.colorSettings
									.colorToIndex(this.colorSettings.darkColor),
							new SecondaryChoiceListener(this));
			builder.setCancelable(true).setPositiveButton(R.string.Ok,
					new DismissAndRefreshAllListener(this));
			builder.setNeutralButton(R.string.MarkUp,
					new ExitConfirmListener(this));
			builder.setNegativeButton(R.string.Cancel,
					new DismissOnlyListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
			break;
		case 67: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			CharSequence[] items = { resources.getText(R.string.White),
					resources.getText(R.string.Black),
					resources.getText(R.string.Blue),
					resources.getText(R.string.Red),
					resources.getText(R.string.Yellow),
					resources.getText(R.string.Magneta),
					resources.getText(R.string.Green) };

			builder.setTitle(R.string.SelectMarkUpColor)
					.setSingleChoiceItems(
							items,
							this.colorSettings
									.colorToIndex(this.colorSettings.highlightColor),
							new SelectOptionListener(this));
			builder.setCancelable(true).setPositiveButton(R.string.Ok,
					new ResetListener(this));
			builder.setNeutralButton(R.string.TextColor,
					new ConfirmListener(this));
			builder.setNegativeButton(R.string.Cancel,
					new CloseDialogListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
			break;
		case 78:
			messageDialog = new InfoDialog(
					this,
					resources.getString(R.string.Error),
					resources.getString(R.string.Filenotsavedtherewasanerrorsavingthefile));

			messageDialog.addAcceptIcon(
					this,
					new DismissTeaserListener(this));
			messageDialog.setCancelable(false);
			messageDialog.show();
			break;
		case 80:
			messageDialog = new InfoDialog(
					this,
					resources.getString(R.string.Error),
					resources.getString(R.string.Therewasanerroropenningtherequestedfile));

			messageDialog.addAcceptIcon(
					this,
					new DismissPopupListener(this));
			messageDialog.setCancelable(false);
			messageDialog.show();
			break;
		case 81:

			messageDialog = new InfoDialog(
					this,
					resources.getString(R.string.Error),
					resources.getString(R.string.Filenotaddedtherewasanerroraddingthefilethefilemight));
			messageDialog.addAcceptIcon(
					this,
					new DismissBannerListener(this));
			messageDialog.setCancelable(false);
			messageDialog.show();
			break;
		case 98:
			messageDialog = new InfoDialog(
					this,
					resources.getString(R.string.Help),
					resources.getString(R.string.AndroidOfficeHelpCsv));
			messageDialog.addAcceptIcon(
					this,
					new DismissNoticeListener(this));
			messageDialog.setCancelable(true);messageDialog.show();
			break;
		// Prompts that ask to save before leaving: accept, cancel and dismiss icons each get their
		// own listener. Codes 102, 112, 412, 413, 414 and 415 cannot be cancelled, while 113, 114
		// and 115 can.
		case 102:

			messageDialog = new InfoDialog(
					this,
					resources.getString(R.string.Changesnotsaved),
					resources.getString(R.string.Wouldyouliketosavefirst));
			messageDialog.addAcceptIcon(
					this,
					new DismissThenClickListener(this));
			messageDialog.addCancelIcon(
					this,
					new DismissThenShowListener(this));
			messageDialog.addDismissIcon(
					this,
                    new DismissCurrentListener(this));
			messageDialog.setCancelable(false);
			messageDialog.show();
			break;
		case 112:

			messageDialog = new InfoDialog(
					this,
					resources.getString(R.string.Backtomain),
					resources.getString(R.string.WouldyouliketosavethecurrentDocument));
			messageDialog.addAcceptIcon(
					this,
					new DismissTouchListener(this));
			messageDialog.addCancelIcon(
					this,
					new DismissRefreshListener(this));
			messageDialog.addDismissIcon(
					this,
                    new DismissOnlyListener2(this));
			messageDialog.setCancelable(false);
			messageDialog.show();
			break;
		case 113:

			messageDialog = new InfoDialog(
					this,
					resources.getString(R.string.exit),
					resources.getString(R.string.WouldyouliketosavethecurrentDocument));
			messageDialog.addAcceptIcon(
					this,
					new DismissTouchWordListener(this));
			messageDialog.addCancelIcon(
					this,
					new DismissGcWordFlagListener(this));
			messageDialog.addDismissIcon(
					this,
                    new DismissFlagWordListener(this));
			messageDialog.setCancelable(true);
			messageDialog.show();
			break;
		case 114:

			messageDialog = new InfoDialog(
					this,
					resources.getString(R.string.exit),
					resources.getString(R.string.WouldyouliketosavethecurrentSlideshow));
			messageDialog.addAcceptIcon(
					this,
					new DismissTouchPresentationListener(this));
			messageDialog.addCancelIcon(
					this,
					new DismissGcPresentationFlagListener(this));
			messageDialog.addDismissIcon(
					this,
                    new DismissFlagPresentationListener(this));
			messageDialog.setCancelable(true);
			messageDialog.show();
			break;
		case 115:

			messageDialog = new InfoDialog(
					this,
					resources.getString(R.string.exit),
					resources.getString(R.string.WouldyouliketosavethecurrentPaint));
			messageDialog.addAcceptIcon(
					this,
					new DismissTouchPaintListener(this));
			messageDialog.addCancelIcon(
					this,
					new DismissGcOnlyListener(this));
			messageDialog.addDismissIcon(
					this,
                    new DismissFlagPaintListener(this));
			messageDialog.setCancelable(true);
			messageDialog.show();
			break;
		case 198:
			messageDialog = new InfoDialog(
					this,
					resources.getString(R.string.Help),
					resources.getString(R.string.AndroidOfficeHelp));
			messageDialog.addAcceptIcon(
					this,
					new DismissPlainFourListener(this));
			messageDialog.setCancelable(true);
			messageDialog.messageView.setGravity(Gravity.LEFT);
			messageDialog.show();
			break;
		// Settings popup placed under the editor's settings button. The top edge is offset by
		// buttonScale pixels, and the size is 1.5 by 1.6 inches from the screen dpi. At 320 xdpi
		// the width is 480 pixels.
		case 226: {
			PresetListDialog presetsList = new PresetListDialog(instance, new String[] {
					resources.getString(R.string.SpellCheck),
					resources.getString(R.string.SelectionHighLightColor),
					resources.getString(R.string.General), }, (byte) 5, null,
					"Settings", new SpellCheckMenuListener(this));
			View anchorView = this.wordEditor.headerView2;
			int[] values = new int[2];
			anchorView.getLocationOnScreen(values);
			presetsList.showAt(values[0], (int) (values[1] + buttonScale),
					(int) (1.5f * resources.getDisplayMetrics().xdpi),
					(int) (1.6f * resources.getDisplayMetrics().ydpi),
					(short) resources.getDisplayMetrics().xdpi);
		}
			break;
		case 228:
			SpellCheckDialog2 dialog3 = new SpellCheckDialog2(instance);
			dialog3.show();
			break;
		case 229:
			ColorPickerDialog2 dialog1 = new ColorPickerDialog2(instance);
			dialog1.show();
			break;
		case 300:
			SettingsDialog2 dialog = new SettingsDialog2(instance);
			dialog.show();
			break;
		case 301:
			new OptionsDialog2(instance).show();
			break;
		case 302:
			new OptionsDialog(instance).show();
			break;
		case 307:
			// Entry order matches the stored start type 0 to 5, so the saved value preselects its
			// entry directly.
			String[] optionsArray1 = new String[] { "Normal", "CSV Editor",
					"Excel", "Word", "PowerPoint", "Painter", };
			short selection = (short) loadStartType();
			choiceDialog = new SingleChoiceDialog(
					instance,
					resources.getString(R.string.SetStartType),
					optionsArray1,
					selection,
					new DocumentTypeListener(this));
			choiceDialog.show();
			break;
		case 308:
			BackgroundColorDialog colorDialog = new BackgroundColorDialog(
					instance,
					Color.alpha(menuColor));
			colorDialog.show();
			break;
		case 412:

			messageDialog = new InfoDialog(
					this,
					resources.getString(R.string.Backtomain),
					resources.getString(R.string.WouldyouliketosavethecurrentWorkbook));
			messageDialog.addAcceptIcon(
					this,
					new DismissFlagTouchListener(this));
			messageDialog.addCancelIcon(
					this,
					new DismissResetListener(this));
			messageDialog.addDismissIcon(
					this,
                    new DismissQuietListener(this));
			messageDialog.setCancelable(false);
			messageDialog.show();
			break;
		case 413:

			messageDialog = new InfoDialog(
					this,
					resources.getString(R.string.exit),
					resources.getString(R.string.WouldyouliketosavethecurrentWorkbook));
			messageDialog.addAcceptIcon(
					this,
					new DismissTouchOnlyListener(this));
			messageDialog.addCancelIcon(
					this,
					new DismissGcListener(this));
			messageDialog.addDismissIcon(
					this,
                    new DismissPlainListener(this));
			messageDialog.setCancelable(false);
			messageDialog.show();
			break;
		case 414:

			messageDialog = new InfoDialog(
					this,
					resources.getString(R.string.Backtomain),
					resources.getString(R.string.WouldyouliketosavethecurrentSlideshow));
			messageDialog.addAcceptIcon(
					this,
					new DismissFlagTouchPresentationListener(this));
			messageDialog.addCancelIcon(
					this,
					new DismissRefreshTwoListener(this));
			messageDialog.addDismissIcon(
					this,
                    new DismissPlainTwoListener(this));
			messageDialog.setCancelable(false);
			messageDialog.show();
			break;
		case 415:

			messageDialog = new InfoDialog(
					this,
					resources.getString(R.string.Backtomain),
					resources.getString(R.string.WouldyouliketosavethecurrentPaint));
			messageDialog.addAcceptIcon(
					this, new DismissFlagTouchPaintListener(this));
			messageDialog.addCancelIcon(
					this, new DismissRefreshThreeListener(this));
			messageDialog.addDismissIcon(
					this,
                    new DismissPlainThreeListener(this));
			messageDialog.setCancelable(false);
			messageDialog.show();
			break;
		case 426: {
			PresetListDialog presetsList = new PresetListDialog(instance, new String[] {
					resources.getString(R.string.SpellCheck),
					resources.getString(R.string.SelectionHighLightColor),
					resources.getString(R.string.General), }, (byte) 5, null,
					"Settings", new SpellCheckHighlightMenuListener(this));
			View anchorView = this.sheetEditor.settingsMainButton;
			int[] values = new int[2];
			anchorView.getLocationOnScreen(values);
			presetsList.showAt(values[0], (int) (values[1] + buttonScale),
					(int) (1.5f * resources.getDisplayMetrics().xdpi),
					(int) (1.6f * resources.getDisplayMetrics().ydpi),
					(short) resources.getDisplayMetrics().xdpi);
		}
			break;
		case 500:
			SettingsDialog3 dialog2 = new SettingsDialog3(instance);
			dialog2.show();
			break;
		case 527: {
			PresetListDialog presetsList = new PresetListDialog(instance, new String[] {
					resources.getString(R.string.SpellCheck),
					resources.getString(R.string.General), }, (byte) 5,
					null, "Settings", new SpellCheckGeneralMenuListener(this));
			View anchorView = this.presentationEditor.settingsMainButton;
			int[] values = new int[2];
			anchorView.getLocationOnScreen(values);
			presetsList.showAt(values[0], (int) (values[1] + buttonScale),
					(int) (1.5f * resources.getDisplayMetrics().xdpi),
					(int) (1.6f * resources.getDisplayMetrics().ydpi),
					(short) resources.getDisplayMetrics().xdpi);
		}
			break;
		case 528: {
			PresetListDialog presetsList = new PresetListDialog(instance, new String[] {
					resources.getString(R.string.SpellCheck),
					resources.getString(R.string.General), }, (byte) 5,
					null, "Settings", new SpellCheckGeneralMenuTwoListener(this));
			View anchorView = this.paintEditor.settingsButton;
			int[] values = new int[2];
			anchorView.getLocationOnScreen(values);
			presetsList.showAt(values[0], (int) (values[1] + buttonScale),
					(int) (1.5f * resources.getDisplayMetrics().xdpi),
					(int) (1.6f * resources.getDisplayMetrics().ydpi),
					(short) resources.getDisplayMetrics().xdpi);
		}
			break;
		case 1307: {
			// Maps the current pixel scale back to an entry: 25 Small, 50 Normal, 75 Large, 100
			// Larger. A saved type 3 gives buttonScale 25, so Small is preselected.
			String[] optionsArray = new String[] { "Small", "Normal", "Large",
					"Larger" };
			int button = (short) (int) loadButtonSize();
			short x = 1;
			if (button == 25) {
				x = 0;
			} else if (button == 75) {
				x = 2;
			} else if (button == 100) {
				x = 3;
			}
			choiceDialog = new SingleChoiceDialog(
					instance,
					resources.getString(R.string.SetButtonsSize),
					optionsArray,
					x,
					new FontSizeListener(this));
			choiceDialog.show();
			break;
		}
		case 1308: {
			String[] optionsArray = new String[] { "One line", "Two lines" };
			short x = 0;
			// Preselects "Two lines" when BtSa.pref holds 1, or when the file is missing and
			// hasTwoRowToolbar creates it.
			if (hasTwoRowToolbar()) {
				x = 1;
			}
			choiceDialog = new SingleChoiceDialog(
					instance,
					resources.getString(R.string.SetToolBarRows),
					optionsArray,
					x,
					new LineModeListener(this));
			choiceDialog.show();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Replaces the shared storage browser; an IOException from construction reaches the caller and
	 * leaves the old one in place.
	 */
	public void initStorage(Context context) throws IOException {
		storage = new FileBrowserView(context);
	}

	/**
	 * Cell editor prompt. It cannot be cancelled, so it closes only through Save, which hands row,
	 * column and text to its listener, or through Cancel.
	 */
	public void showEditDialog(String defaultValue, int row, int column) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		EditText editText = new EditText(this);
		editText.setText(defaultValue);
		builder.setTitle("Edit");
		builder.setView(editText);
		builder.setPositiveButton("Save",
				new CellEditClickListener(this, row, column, editText)).setCancelable(false)
				.setNegativeButton("Cancel", new DismissClickListener2(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Pixel offset for the settings popups and the size that button icons are reloaded at.
	 * setButtonSize and loadButtonSize set it to 25, 50, 75 or 100.
	 */
	public float buttonScale = 50;

	void showInfoDialog(String url) {
		infoDialog = new ImageDialog(this, url, null);
		infoDialog.show();
	}

	/**
	 * Starts a new HistoryWriterThread with these values and returns at once, without waiting for
	 * it.
	 */
	public void startBackgroundTask(String filePath, String name, int lines, byte type,
			Context context) {
		new HistoryWriterThread(this, type, context, name, filePath, lines)
				.start();
	}

	/**
	 * Saves the flag and colour to cucur.pref as, for example, "bg= 1,-16776961 $ ". When enabled,
	 * it applies the colour to the word editor's cursor or the sheet's formula selection; when
	 * disabled, it only hides the sheet selection.
	 */
	public void saveBackgroundPreference(boolean enabled, int color) {
		try {
			{
				try {
					FileOutputStream out = openFileOutput("cucur.pref",
							Context.MODE_PRIVATE);
					out.write(("bg= " + (enabled ? 1 : 0) + "," + color + " $ ")
							.getBytes());
					out.flush();
					out.close();
					if (enabled) {
						if (wordEditor != null) {

							wordEditor.pageView.setCursorColor(color);
						} else if (sheetEditor != null) {

							sheetEditor.formulaInput.showSelection(color);
						}
					} else {
						{
							if (sheetEditor != null) {
								sheetEditor.formulaInput.hideSelection();
							}
						}
					}

				} catch (Throwable electricWaves) {
				}
			}
		} catch (Throwable t) {
		}

	}

	/**
	 * Saves the flag and three numbers to spchp.pref as, for example, "bg= 1,4,6,8 $ ". It then
	 * releases the open editor's checker and either restarts it with these numbers or, when
	 * disabled, leaves it null.
	 */
	public void saveSpacingPreference(
            boolean enabled,
            int characterSpacing,
            int lineSpacing,
            int padding) {
		try {
			FileOutputStream out = openFileOutput("spchp.pref",
					Context.MODE_PRIVATE);
			out.write(("bg= " + (enabled ? 1 : 0) + "," + characterSpacing
					+ "," + lineSpacing + "," + padding + " $ ").getBytes());
			out.flush();
			out.close();
			if (enabled) {
				if (wordEditor != null) {
					// Release errors are ignored so the checker is always cleared and, when
					// enabled, restarted with the new values.
					try {
						wordEditor.pageView.clearSpeechSpans();
						wordEditor.pageView.styleHelper.release();
					} catch (Throwable thunder) {
					}
					wordEditor.pageView.styleHelper = null;
					wordEditor.pageView.startSpellCheck(
                            characterSpacing,
                            lineSpacing,
                            padding);
				} else if (sheetEditor != null) {

					try {
						sheetEditor.formulaInput.clearSpellSpans();
						sheetEditor.formulaInput.spellChecker.release();
					} catch (Throwable thunder) {
					}
					sheetEditor.formulaInput.spellChecker = null;
					sheetEditor.formulaInput.loadSpellCheck(
                            characterSpacing,
                            lineSpacing,
                            padding);
				} else if (presentationEditor != null) {
					try {
						presentationEditor.pageView.keyDispatcher.clearSpchSpans();
						presentationEditor.pageView.keyDispatcher.spellChecker
								.release();
					} catch (Throwable e) {
					}
					presentationEditor.pageView.keyDispatcher.spellChecker = null;
					presentationEditor.pageView.keyDispatcher.checkSpelling(
                            characterSpacing,
                            lineSpacing,
                            padding);
				} else if (paintEditor != null) {
					try { paintEditor.dialogHost.keyDispatcher.clearSpchSpans(); paintEditor.dialogHost.keyDispatcher.spellChecker.release(); } catch (Throwable e) { }
					paintEditor.dialogHost.keyDispatcher.spellChecker = null;
					paintEditor.dialogHost.keyDispatcher.checkSpelling(characterSpacing, lineSpacing, padding);
				}

			} else {
				if (wordEditor != null) {
					try {
						wordEditor.pageView.clearSpeechSpans();
						wordEditor.pageView.styleHelper.release();
					} catch (Throwable throwable) {
					}
					wordEditor.pageView.styleHelper = null;
				} else if (sheetEditor != null) {

					try {
						sheetEditor.formulaInput.clearSpellSpans();
						sheetEditor.formulaInput.spellChecker.release();
					} catch (Throwable thunder) {
					}
					sheetEditor.formulaInput.spellChecker = null;
				} else if (presentationEditor != null) {

					try {
						presentationEditor.pageView.keyDispatcher.clearSpchSpans();
						presentationEditor.pageView.keyDispatcher.spellChecker
								.release();
					} catch (Throwable throwable) {
					}
					presentationEditor.pageView.keyDispatcher.spellChecker = null;
				} else if (paintEditor != null) {
					try { paintEditor.dialogHost.keyDispatcher.clearSpchSpans(); paintEditor.dialogHost.keyDispatcher.spellChecker.release(); } catch (Throwable e) { }
					paintEditor.dialogHost.keyDispatcher.spellChecker = null;
				}
			}
		} catch (Throwable t) {
		}
	}

	/**
	 * Set in onStop and cleared in onResume when the paint render thread is rebuilt.
	 */
	public boolean stopped = false;

	boolean needsRefresh = true;

	/**
	 * Saves the start type as "bg= N $ "; loadStartType reads it and onCreate opens that type at
	 * launch.
	 */
	public void saveStartType(int type) {
		try {
			{
				try {
					FileOutputStream out = openFileOutput("sttyN.pref",
							Context.MODE_PRIVATE);
					out.write(("bg= " + type + " $ ").getBytes());
					out.flush();
					out.close();
				} catch (Throwable electricWaves) {
				}

			}
		} catch (Throwable t) {
		}

	}

	/**
	 * Parses CvsColor.pref into the colour table and returns whether parsing succeeded. The first
	 * four bytes ("text") are skipped. For "text= 2 $ bg= 0 $$ row= 4 $$$" the three fields read
	 * 2, 0 and 4, each delimited by the first "$", "$$" and "$$$".
	 */
	public boolean loadColorPreferences() {
		try {
			FileInputStream input = openFileInput("CvsColor.pref");
			byte[] b = new byte[100];
			String fColor = "";
			int read = input.read(b);
			for (int index = 4; index < read; index++) {
				fColor = fColor + (char) b[index];
			}
			this.colorSettings.lightColor = this.colorSettings
					.indexToColor(Integer.parseInt(fColor.substring(fColor.indexOf("=") + 1,
							fColor.indexOf("$")).trim()));
			this.colorSettings.darkColor = this.colorSettings
					.indexToColor(Integer.parseInt(fColor.substring(
							fColor.indexOf("=", fColor.indexOf("$")) + 1,
							fColor.indexOf("$$")).trim()));
			this.colorSettings.highlightColor = this.colorSettings
					.indexToColor(Integer.parseInt(fColor.substring(
							fColor.indexOf("=", fColor.indexOf("$$")) + 1,
							fColor.indexOf("$$$")).trim()));
			input.close();
			return true;
		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * Writes the colour table as colour indices in the layout that loadColorPreferences parses;
	 * failures are swallowed.
	 */
	public void saveColorPreferences() {
		try {
			{
				try {
					FileOutputStream input = openFileOutput("CvsColor.pref",
							Context.MODE_PRIVATE);

					input.write(("text= "
							+ this.colorSettings
									.colorToIndex(this.colorSettings.lightColor)
							+ " $ bg= "
							+ this.colorSettings
									.colorToIndex(this.colorSettings.darkColor)
							+ " $$ row= "
							+ this.colorSettings
									.colorToIndex(this.colorSettings.highlightColor) + " $$$")
							.getBytes());
					input.flush();
					input.close();
				} catch (Throwable e) {
				}
			}
		} catch (Throwable t) {
		}

	}

	/**
	 * Maps a type code to a pixel scale (0→50, 1→75, 2→100, 3→25, other→50). It reloads the
	 * storage browser's icons at the new size, then saves the code to BtS.pref.
	 */
	public void setButtonSize(int type) {
		switch (type) {
		case 0:
			buttonScale = 50;
			break;
		case 1:
			buttonScale = 75;
			break;
		case 2:
			buttonScale = 100;
			break;
		case 3:
			buttonScale = 25;
			break;
		default:
			buttonScale = 50;
			break;
		}
		if (storage != null) {
			storage.recycleIcons();
			storage.loadIcons();
		}
		try {
			FileOutputStream input = openFileOutput("BtS.pref",
					Context.MODE_PRIVATE);
			input.write(("bg= " + type + " $ ").getBytes());
			input.flush();
			input.close();
		} catch (Throwable t) {
		}
	}

	/**
	 * Saves the toolbar row choice to BtSa.pref; hasTwoRowToolbar treats 1 as two rows.
	 */
	public void saveToolBarRows(int type) {
		try {
			{
				FileOutputStream input = openFileOutput("BtSa.pref",
						Context.MODE_PRIVATE);
				input.write(("bg= " + type + " $ ").getBytes());
				input.flush();
				input.close();
			}
		} catch (Throwable t) {
		}
	}

	/**
	 * Returns the three saved numbers, or null when the flag is 0 or the file cannot be read.
	 * Skipping the first byte turns "bg= 1,4,6,8 $ " into "g= 1,4,6,8 $ ", which yields {4, 6, 8}.
	 */
	public int[] loadSpacingPreference() {
		try {
			FileInputStream input = openFileInput("spchp.pref");
			byte[] b = new byte[100];
			String fColor = "";
			int read = input.read(b);
			for (int index = 1; index < read; index++) {
				fColor = fColor + (char) b[index];
			}
			input.close();
			int enabled = Integer.parseInt(fColor.substring(
					fColor.indexOf("=") + 1, fColor.indexOf(",")).trim());
			if (enabled == 0) {
				return null;
			}
			try {
				return new int[] {
						Integer.parseInt(fColor.substring(
								fColor.indexOf(",") + 1,
								fColor.indexOf(",",
										fColor.indexOf(",") + 1))
								.trim()),
						Integer.parseInt(
								fColor.substring(
										fColor.indexOf(",",
												fColor.indexOf(",") + 1) + 1,
										fColor.lastIndexOf(",")).trim()),
						Integer.parseInt(
								fColor.substring(fColor.lastIndexOf(",") + 1,
										fColor.indexOf("$")).trim()) };
			} catch (Throwable t) {
				// Older files store only two values
				int[] values = new int[3];
				// With "g= 1,4,6 $ " the second and last commas coincide, so the three-value parse
				// throws. This branch yields {4, 6, 0}.
				values[0] = Integer.parseInt(fColor.substring(
						fColor.indexOf(",") + 1,
						fColor.indexOf(",", fColor.indexOf(",") + 1))
						.trim());
				values[1] = Integer.parseInt(
						fColor.substring(
								fColor.indexOf(",", fColor.indexOf(",") + 1) + 1,
								fColor.indexOf("$")).trim());
				return values;
			}
		} catch (Throwable loudThunder) {
		}
		return null;
	}

	/**
	 * Returns the saved colour, or 0 when the flag is off or the file is unreadable. A saved
	 * colour of 0 is therefore indistinguishable from "off".
	 */
	public int loadBackgroundPreference() {
		try {
			{
				try {
					FileInputStream input = openFileInput("cucur.pref");
					byte[] b = new byte[100];
					String fColor = "";
					int read = input.read(b);
					input.close();
					for (int index = 1; index < read; index++) {
						fColor = fColor + (char) b[index];
					}
					int enabled = Integer.parseInt(fColor.substring(
							fColor.indexOf("=") + 1, fColor.indexOf(",")).trim());
					if (enabled == 0) {
						return 0;
					}
					return Integer.parseInt(
							fColor.substring(fColor.indexOf(",") + 1,
									fColor.indexOf("$")).trim());
				} catch (Throwable electricWaves) {
				}

			}
		} catch (Throwable t) {
		}
		return 0;
	}

	/**
	 * Stored as plain decimal text, without the "bg=" layout, because loadMenuColor parses the
	 * whole file as one int.
	 */
	public void saveMenuColor(int color) {
		try {
			FileOutputStream out = openFileOutput("menu.bg",
					Context.MODE_PRIVATE);
			out.write(("" + color).getBytes());
			out.flush();
			out.close();
		} catch (Throwable e) {
		}
	}

	/**
	 * Returns the saved start type, or 0 (Normal) when the file is missing or malformed.
	 */
	public int loadStartType() {
		try {
			FileInputStream input = openFileInput("sttyN.pref");
			byte[] b = new byte[100];
			String fColor = "";
			int read = input.read(b);
			for (int index = 1; index < read; index++) {
				fColor = fColor + (char) b[index];
			}
			input.close();
			return Integer.parseInt(fColor.substring(fColor.indexOf("=") + 1,
					fColor.indexOf("$")).trim());
		} catch (Throwable e) {
		}
		return 0;
	}

	public void saveBackgroundColor(int color) {
		try {
			FileOutputStream out = openFileOutput("bg.bg",
					Context.MODE_PRIVATE);
			out.write(("" + color).getBytes());
			out.flush();
			out.close();
		} catch (Throwable e) {
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Sets buttonScale from BtS.pref as a side effect and returns it. When the file is missing,
	 * screens at least 720 pixels on both sides get type 1 (75), which setButtonSize also saves.
	 * Smaller screens keep the current scale, 50 by default, and nothing is saved.
	 */
	public float loadButtonSize() { try {
		{
			FileInputStream input = openFileInput("BtS.pref");
			byte[] b = new byte[100];
			int read = input.read(b);
			String fColor = "";
			for (int index = 1; index < read; index++) {
				fColor = fColor + (char) b[index];
			}
			input.close();
			int enabled = Integer.parseInt(fColor.substring(
					fColor.indexOf("=") + 1, fColor.indexOf("$")).trim());


			switch (enabled) {
			case 0:
				buttonScale = 50f;
				break;
			case 1:
				buttonScale = 75f;
				break;
			case 2:
				buttonScale = 100f;
				break;
			case 3:
				buttonScale = 25f;
				break;
			default:
				buttonScale = 50;
				break;
			}
		}

	} catch (Throwable t) {
		if (resources.getDisplayMetrics().heightPixels >= 720
				&& resources.getDisplayMetrics().widthPixels >= 720) {
			setButtonSize(1);
		}
		}
		return buttonScale;
	}

	/**
	 * Reads BtSa.pref and returns true only when it holds 1. A missing or unreadable file is saved
	 * as 1 and reported as true, so two rows is the default.
	 */
	public boolean hasTwoRowToolbar() {
		boolean result = false;
		try {
			{
				FileInputStream input = openFileInput("BtSa.pref");
				byte[] b = new byte[100];
				int read = input.read(b);
				String fColor = "";
				for (int index = 1; index < read; index++) {
					fColor = fColor + (char) b[index];
				}
				input.close();
				int enabled = Integer.parseInt(fColor.substring(
						fColor.indexOf("=") + 1, fColor.indexOf("$")).trim());
				if (enabled == 1) {
					return true;
				}
			}

		} catch (Throwable t) {
			saveToolBarRows(1);
			result = true;
		}
		return result;
	}

	/**
	 * Cleared when the storage browser cannot be built in onCreate; a file passed by an intent is
	 * then refused.
	 */
	public boolean storageAvailable = true;

	/**
	 * Checks temp.docx, temp.xlsx, temp.pptx and temp.aop in that order. It leaves
	 * storage.previousDir on the first that exists, or on temp.aop when none does. A null storage
	 * is caught and reported as false.
	 */
	public boolean hasTempFile() {
		try{
		storage.previousDir = new File(getFilesDir(), "temp.docx");

			if (storage.previousDir.exists()) {
				return true;
			}
			storage.previousDir = new File(getFilesDir(), "temp.xlsx");

			if (storage.previousDir.exists()) {
				return true;
			}
			storage.previousDir = new File(getFilesDir(), "temp.pptx");

			if (storage.previousDir.exists()) {
				return true;
			}
			storage.previousDir = new File(getFilesDir(), "temp.aop");

			if (storage.previousDir.exists()) {
				return true;
			}
		}catch(Throwable t){
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * Acts only on a real change; it flips the root layout between side-by-side and stacked and
	 * marks the layout for refresh.
	 */
	private void setLandscapeMode(boolean landscape) {
		if (this.landscape != landscape) {
			this.landscape = landscape;
			needsRefresh = true;
			if (this.landscape) {
				rootLayout.setOrientation(LinearLayout.HORIZONTAL);
			} else {
				rootLayout.setOrientation(LinearLayout.VERTICAL);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
		} catch (Throwable e) {
		}

		// An open toolbar help dialog takes priority; otherwise only the open editor's own dialog
		// or view is relaid out. The home menu orientation is handled only when no editor is open.
		if (ToolbarHelpDialog.currentInstance != null) {
			ToolbarHelpDialog.currentInstance.resizeScroll();
		} else if (wordEditor != null) {
			if (wordEditor.exporter != null) {
				wordEditor.exporter.updateLayout();
			}
			wordEditor.pageView.updateZoom();
			wordEditor.pageView.invalidate();
		} else if (sheetEditor != null) {

			if (sheetEditor.toolbarDialog != null) {
				sheetEditor.toolbarDialog.updateLayout();
			}
		} else if (presentationEditor != null) {
			if (presentationEditor.pageStore != null) {
				presentationEditor.pageStore.updateLayout();
			}
		} else if (paintEditor != null) {
			if (paintEditor.saveDialog != null) {
				paintEditor.saveDialog.updateLayout();
			}
		} else {
			if (tableLayout != null) {
				boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
				setLandscapeMode(landscape);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resources = this.getResources();
		// Runs before instance is set, which is fine because it opens files through this activity
		// and needs only resources.
		loadButtonSize();
		instance = this;
		assets = getAssets();
		fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		fadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		menuColor = loadMenuColor();
		backgroundColor = loadBackgroundColor();
		filesDir = getFilesDir();
		new File(filesDir, "fonts/").mkdirs();
		int width = resources.getDisplayMetrics().widthPixels;
		int height = resources.getDisplayMetrics().heightPixels;
		// Swaps so height is the longer side, making the scales independent of orientation.
		// 1280x720 gives 1280/1920 and 720/1080, both 0.667.
		if (height <= width) {
			int h = height;
			height = width;
			width = h;
		}
		heightScale = ((float) height) / ((float) 1920);
		widthScale = ((float) width) / ((float) 1080);
		transitionIn = AnimationUtils.loadAnimation(this,
				R.anim.transitionin);
		transitionPage = AnimationUtils.loadAnimation(this,
				R.anim.transitionp);
		transition = AnimationUtils.loadAnimation(this,
				R.anim.transi);
		transitionOut = AnimationUtils.loadAnimation(this,
				R.anim.transo);
		animInUp = AnimationUtils.loadAnimation(this, R.anim.animinup);
		animOutUp = AnimationUtils.loadAnimation(this, R.anim.animoutup);
		animUpSecondary = AnimationUtils.loadAnimation(this,
				R.anim.animupsec);
		animOutUpSecondary = AnimationUtils.loadAnimation(this,
				R.anim.animoutupse);

		coldTransitionIn = AnimationUtils.loadAnimation(this,
				R.anim.coldtransin);
		coldTransitionOut = AnimationUtils.loadAnimation(this,
				R.anim.coldtransout);

		animRightToLeftIn = AnimationUtils.loadAnimation(this,
				R.anim.animrighttoleftin);
		animRightToLeftOut = AnimationUtils.loadAnimation(this,
				R.anim.animrighttoleftout);
		// A failed storage setup disables intent file opening and shows the code 24 notice.
		try {
			storage = new FileBrowserView(this);
		} catch (IOException e) {
			storageAvailable = false;
			showDialogForCode(24);
		}
		try {
			storage = new FileBrowserView(this);
		} catch (IOException e) {
			storageAvailable = false;
			showDialogForCode(24);
		}
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>Office Pro>>>>>>>>>>>>>>>>>>>>>>>>");
		frame = new FrameLayout(this);

		registerForContextMenu(frame);
		setContentView(frame);
		// Any launch other than the main action carries a file to open. It returns early once a
		// file is handed over, so the home menu is not built on that path.
		if (!getIntent().getAction().equals("android.intent.action.MAIN")) {
			try {
				if (!storageAvailable) {
					throw new Exception();
				}
				String path = getIntent().getDataString();
				if (path.indexOf("content:") == -1) {
					if (path.indexOf("http") != -1) {
						// The download runs on its own; when it ends it opens the file, or shows
						// the home screen and the error.
						Thread t = new FileDownloadThread(
								this, path);
						t.start();
						return;
					}
					// Decodes each run of %XX escapes as one byte sequence, so a multi-byte
					// character such as "%C3%A9" becomes one character rather than two broken
					// ones. "My%20Doc.docx" becomes "My Doc.docx".
					if (path.indexOf("%") != -1) {
						// Decodes each run of consecutive %XX escapes at once
						int start = path.indexOf("%");
						while (start != -1) {
							int end = start;
							while (path.charAt(end + 3) == '%') {
								end += 3;
							}

							end += 3;
							path = path
									.substring(0, start)
									+ new String(
											QuotedPrintableCodec
													.decodeQuotedPrintable(path
															.substring(
                                                                    start,
                                                                    end)
															.replaceAll("%",
																	"=")
															.getBytes()))
									+ path.substring(end);
							start = path.indexOf("%");
						}
						// Dropping the five characters of "file:" leaves the path itself; the
						// leading slashes are kept.
						if (path.indexOf("file:") != -1) {
							storage.previousDir = new File(path
									.substring(5));
						} else {
							storage.previousDir = new File(path);
						}
					} else if (path.indexOf("file:") != -1) {
						storage.previousDir = new File(path
								.substring(5));
					} else {
						storage.previousDir = new File(path);
					}
					// Files under a cache path are copied 1 KB at a time into the "AO Temp" folder
					// on external storage, and the copy is opened instead.
					if (storage.previousDir.getAbsolutePath()
							.indexOf("/cache/") != -1) {
						InputStream stream = new FileInputStream(
								storage.previousDir);
						File dir = new File(storage.externalStorageDir, "AO Temp/");
						if (!dir.isDirectory()) {
							dir.mkdirs();
						}

						File file = new File(dir, storage.previousDir.getName());
						FileOutputStream out = new FileOutputStream(file);
						byte[] b = new byte[1024];
						int length = stream.read(b);
						while (length != -1) {
							try {
								out.write(b, 0, length);
								length = stream.read(b);
							} catch (Throwable t) {
								break;
							}
						}
						stream.close();
						out.flush();
						out.close();
						storage.previousDir = file;
					}
					// Hands the file over through storage.previousDir with code 37, the same code
					// the temp-file resume path uses.
					new DelayedItemClickThread(this, 37, false)
							.join();
					return;
				}
				Uri u = getIntent().getData();

				// Content URIs are copied whole into "AO Temp" under their display name. Only the
				// last path segment of that name is used, and the buffer is sized from the
				// descriptor's length.
				if ("content".equals(u.getScheme())) {

					ContentResolver cr = getContentResolver();

					AssetFileDescriptor fd = cr
							.openAssetFileDescriptor(u, "r");
					Cursor returnCursor = cr
							.query(u, null,
									null, null, null);
					returnCursor.moveToFirst();
					int nameIndex = returnCursor.getColumnIndex(
							OpenableColumns.DISPLAY_NAME);
					String name = nameIndex >= 0 ? returnCursor
							.getString(nameIndex) : null;
					long size = fd.getLength();

					byte[] bytes = new byte[(int) size];
					InputStream stream = cr.openInputStream(u);

					File dir = new File(storage.externalStorageDir, "AO Temp/");
					if (!dir.isDirectory()) {
						dir.mkdirs();
					}

					File file = new File(dir, new File(name).getName());
					FileOutputStream fout = new FileOutputStream(file);
					stream.read(bytes);
					stream.close();
					fout.write(bytes);
					fout.flush();
					fout.close();
					storage.previousDir = file;
					new DelayedItemClickThread(this, 37, true);
					return;
				}
				// A URI that is neither a plain path nor a content URI only gets a toast, and the
				// home menu is built below.
				Toast.makeText(
                        this,
						R.string.Couldntaccessthisfile,
                        Toast.LENGTH_LONG).show();
			} catch (Throwable t) {
				Toast.makeText(this,
                        R.string.Couldntaccessthisfile,
                        Toast.LENGTH_LONG).show();
				t.printStackTrace();
			}
		} else if (hasTempFile()) {
			new DelayedItemClickThread(this, 37, true);
			return;
		}
		// Builds the home menu before checking the start type, so it exists underneath whatever
		// opens next.
		refreshLayout();
		try {
			int startup = loadStartType();
			if (startup != 0) {
				// A nonzero start type opens that mode at once as code startup + 2; Word (type 3)
				// becomes code 5.
				new DelayedItemClickThread(this, startup + 2, false);
				return;
			}
		} catch (Throwable t) {
		}
		// The tip appears only when checkFirstStart reports false, which is the launch that
		// creates fstart.int.
		boolean start=checkFirstStart();
		if (!start) {
			tipDialog=new TitledDialog(this, "Tip !","You can set the ToolBar buttons size, Two rows Toolbar and more, while in landscape mode, tap on the settings icon.")
					.addButton(this, new DismissClickListener(this));
			tipDialog.show();
		}
		frame.invalidate();
		// Acts on the value incrementLaunchCount returns for the mcCon.scon file. On 1 it passes
		// the first account whose name is a Gmail address to a ConnectThread with an update prompt
		// listener, and does nothing when no such account exists or lookup fails. On 3 it shows a
		// rating prompt.
		switch(ConnectThread.incrementLaunchCount(new File(getFilesDir(), "mcCon.scon"))){
		case 1: {
			String usernameGmail=null;
			try{
				Account[] accounts=AccountManager.get(instance).getAccounts();
				for(int i=0;i<accounts.length;i++){
					if(accounts[i].name.indexOf("@gmail.com")!=-1||accounts[i].name.indexOf("@googlemail.com")!=-1){
						usernameGmail=accounts[i].name;
						break;
					}
				}
				if(usernameGmail==null) break;
			}catch(Throwable t){t.printStackTrace(); break;}
			new ConnectThread((byte)1, usernameGmail, new UpdatePromptListener(this));
			break;
		}
		case 3:
			messageDialog=new InfoDialog(this, "Rate Office Pro", "Thank you for using Office Pro\nWill you take a moment to rate Office Pro ?");
			messageDialog.addAcceptIcon(this, new MarketOpenListener(this));
			messageDialog.addCancelIcon(this, new ConfigDeleteListener(this));
			messageDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// While a CSV table shows, its colour and cell-size dialogs; each item's id is its dialog code.
		menu.clear();
		if (colorSettings != null && colorSettings.cellViews != null) {
			menu.add(0, 64, 0, R.string.SelectTextColor);
			menu.add(0, 54, 0, R.string.Setcellsize);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Item ids are dialog codes, so every item is handled by showDialogForCode and reported as
	 * consumed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		showDialogForCode(item.getItemId());
		return true;
	}

	/**
	 * Deletes the working file of whichever editors are set; null editors throw and are skipped by
	 * the catches.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			wordEditor.file.delete();
		} catch (Throwable e) {
		}
		try {
			presentationEditor.tempFile.delete();
		} catch (Throwable e) {
		}
		try {
			paintEditor.workFile.delete();
		} catch (Throwable e) {
		}
		try {
			sheetEditor.tempFile.delete();
		} catch (Throwable e) {
		}
		System.gc();
	}

	/**
	 * In the word editor, the volume keys press bottomBar2 or bottomBar3 with a synthetic touch at
	 * (5, 5) unless speechEngine is set. In that case they return false so the system handles
	 * volume. On the home menu, back calls cleanupAndFinish and still reaches the default handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (wordEditor != null) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
				if (wordEditor.speechEngine == null) {
					wordEditor.bottomBar2.dispatchTouchEvent(MotionEvent.obtain(200,
							System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
					return true;
				}
				return false;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
				if (wordEditor.speechEngine == null) {
					wordEditor.bottomBar3.dispatchTouchEvent(MotionEvent.obtain(200,
							System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
					return true;
				}
				return false;
			}
			// Other keys go to the word page view; the presentation and paint editors route keys
			// to their key dispatchers, while the sheet editor is not routed here.
			return (wordEditor.pageView.dispatchKeyEvent(event));
		} else if (presentationEditor != null) {
			return (presentationEditor.pageView.keyDispatcher.dispatchKeyEvent(event));
		} else if (paintEditor != null) {
			return (paintEditor.dialogHost.keyDispatcher.dispatchKeyEvent(event));
		}
		else if (tableLayout != null) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				cleanupAndFinish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		// Forwards repeated key events to the open word, presentation or paint editor; the word
		// page view gets a repeat count of 0.
		if (wordEditor != null) {
			return (wordEditor.pageView.onKeyMultiple(keyCode, 0, event));
		} else if (presentationEditor != null) {
			return (presentationEditor.pageView.keyDispatcher.dispatchKeyEvent(event));
		} else if (paintEditor != null) {
			return (paintEditor.dialogHost.keyDispatcher.dispatchKeyEvent(event));
		}
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}

	/**
	 * Sends the ACTION_UP matching the synthetic ACTION_DOWN from onKeyDown, so each volume press
	 * forms a complete tap on the same bar.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (wordEditor != null) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
				if (wordEditor.speechEngine == null) {
					wordEditor.bottomBar2.dispatchTouchEvent(MotionEvent.obtain(200,
							System.currentTimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
					return true;
				}
				return false;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
				if (wordEditor.speechEngine == null) {
					wordEditor.bottomBar3.dispatchTouchEvent(MotionEvent.obtain(200,
							System.currentTimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
					return true;
				}
				return false;
			}
			return (wordEditor.pageView.dispatchKeyEvent(event));
		} else if (presentationEditor != null) {
			return (presentationEditor.pageView.keyDispatcher.dispatchKeyEvent(event));
		} else if (paintEditor != null) {
			return (paintEditor.dialogHost.keyDispatcher.dispatchKeyEvent(event));
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Passes the open editor's temp file to that editor's method and deletes the temp files of
	 * editors checked before it. At most one of temp.docx, temp.xlsx, temp.pptx and temp.aop is
	 * left for hasTempFile to find. With the word editor open, nothing is deleted.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (wordEditor != null) {
			wordEditor.openFile(new File(getFilesDir(), "temp.docx"));
		}
		else if (storage != null) {
			storage.previousDir = new File(getFilesDir(), "temp.docx");
			if (storage.previousDir.exists()) {
				storage.previousDir.delete();
			}
			if (sheetEditor != null) {
				sheetEditor.saveToFile(new File(getFilesDir(), "temp.xlsx"));
			}
			else {
				storage.previousDir = new File(getFilesDir(), "temp.xlsx");
				if (storage.previousDir.exists()) {
					storage.previousDir.delete();
				}
				if (presentationEditor != null) {
					presentationEditor.openInBackground(new File(getFilesDir(), "temp.pptx"));
				}
				else {
					storage.previousDir = new File(getFilesDir(), "temp.pptx");
					if (storage.previousDir.exists()) {
						storage.previousDir.delete();
					}
					if (paintEditor != null) {
						paintEditor.loadFileAsync(new File(getFilesDir(), "temp.aop"));
					}
					else {
						storage.previousDir = new File(getFilesDir(), "temp.aop");
						if (storage.previousDir.exists()) {
							storage.previousDir.delete();
						}
					}
				}
			}
		}
	}

	/**
	 * For the open editor, finishes any pending object it holds by calling completeAuthentication
	 * and releaseResources, then drops it. For paint, it also rebuilds the render thread that
	 * onStop stopped and clears stopped.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (wordEditor != null) {
			if (wordEditor.documentModel != null) {
				wordEditor.documentModel.completeAuthentication();
				wordEditor.documentModel.releaseResources();
				wordEditor.documentModel = null;
			}

		} else {
			if (sheetEditor != null) {
				if (sheetEditor.sheetPanel != null) {
					sheetEditor.sheetPanel.completeAuthentication();
					sheetEditor.sheetPanel.releaseResources();
					sheetEditor.sheetPanel = null;
				}
			} else {
				if (presentationEditor != null && presentationEditor.documentHolder != null) {
					presentationEditor.documentHolder.completeAuthentication();
					presentationEditor.documentHolder.releaseResources();
					presentationEditor.documentHolder = null;
				}
				if (paintEditor != null) {
					if (paintEditor.sessionData != null) {
						paintEditor.sessionData.completeAuthentication();
						paintEditor.sessionData.releaseResources();
						paintEditor.sessionData = null;
					}
					if (paintEditor.dialogHost != null) {
						if (paintEditor.dialogHost.renderThread != null) {
							stopped = false;
							paintEditor.dialogHost.renderThread = new jalraBex.RenderThread(paintEditor.dialogHost);
						}
					}
				}

			}
		}
	}

	/**
	 * Marks the activity stopped and stops the paint render thread, if any; onResume builds a new
	 * one.
	 */
	@Override
	public void onStop() {
		super.onStop();
		stopped = true;
		if (paintEditor != null) {
			if (paintEditor.dialogHost != null) {
				if (paintEditor.dialogHost.renderThread != null) {
					paintEditor.dialogHost.renderThread.stopRendering();
				}
			}
		}
	}

}
