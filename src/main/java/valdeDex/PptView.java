/*
 * Builds and runs the slide editor screen: a LinearLayout whose mainTable stacks toolbar rows of
 * collapsible button groups over a scrolling canvas that shows one slide at a time. Slides live in
 * the pages Hashtable under Integer keys 1 to n. The add, delete, duplicate and move methods
 * re-key them around the shown slide, whose number they read from pageView.zoomLevel, and set
 * pageCount to the table size afterwards. The constructor builds the views first, then reads
 * typing preferences from ppt.set and group states from ppt.sfl, so each file is read only after
 * the views it updates exist. The static instance lets setbut, setfont and setfs reach the current
 * editor, saving and opening run on background threads, and releaseResources drops the views,
 * bitmaps and dialogs.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import sibling.Office.dialog.CheckableSpacer;
import sibling.Office.dialog.DateTimeDialog;
import sibling.Office.dialog.FileBrowserDialog;
import sibling.Office.dialog.FileInfoDialog;
import sibling.Office.dialog.FileSaveDialog;
import sibling.Office.dialog.GridPickerDialog;
import sibling.Office.dialog.GridPopupDialog;
import sibling.Office.dialog.ImageDialog;
import sibling.Office.dialog.ItemPickerDialog;
import sibling.Office.dialog.PresetListDialog;
import sibling.Office.dialog.SuggestionDialog;
import sibling.Office.dialog.TextInputDialog;
import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.PresetStore;
import sibling.Office.pro.R;

/**
 * The layout holds mainTable as its single child and is made focusable in the constructor, so
 * hardware key events land in onKeyDown and onKeyMultiple here and are passed on to the slide
 * view's key dispatcher.
 */
public class PptView extends LinearLayout
{
	/**
	 * Edge length in pixels of each square tool button and the height of each toolbar row. The
	 * wider labels and previews are derived from size/5, which is integer division, so size 54 and
	 * size 50 give the same 10 before scaling.
	 */
	final  int size;
	/**
	 * Assigned in the constructor and cleared as the first step of releaseResources. setbut,
	 * setfont and setfs call through it rather than through this, so they always act on the most
	 * recently built editor.
	 */
	public static PptView instance;
	/**
	 * Stored font size; the size label always shows half of it, so the default 22 is displayed as
	 * "11".
	 */
	int fontSize=22;
	/**
	 * When true, the first eight tool groups are placed in a second scrolling row above the main
	 * one, and the slide view is built at twice size.
	 */
	final boolean compact;
	/**
	 * Handed to RenderTask when a save is written; newDocument sets it back to null.
	 */
	String fileName=null;
	final public Boolean 
			       lock=new Boolean(true);
	
	/**
	 * Maps Integer page numbers to Slide2 objects. The page methods keep the keys contiguous from
	 * 1 to pages.size(), and Hashtable throws on a null value, so every key in that range must
	 * hold a slide.
	 */
	protected volatile Hashtable pages;
	/**
	 * The single canvas that shows a slide. The page methods here treat its zoomLevel field as the
	 * 1-based number of the shown slide, and its keyDispatcher carries the typing preferences
	 * stored in ppt.set.
	 */
	public volatile SlideView pageView;
	Context context;
	public LinearLayout toolbarRow;
	LinearLayout canvasHolder;
	public TableLayout toolbarTable;
	TableLayout mainTable;
	public LinearLayout toolbarRowCompact;
	ScrollView pageScroll;
	HorizontalScrollView pageScrollHorizontal;
	private HorizontalScrollView bottomScroll,topScroll;
	/**
	 * Built by fadeToView for the slideshow and released in releaseResources.
	 */
	public SlideShowView overlay;
	public ImageDialog progressDialog;
	boolean hasHelp=false;
	byte viewMode=0;
	
	final private byte 
	stateIdle=0,
	stateBusy=1,
	stateDone=2;
	
	volatile boolean 
	isLoading=false,
	isClosing=false,
	isSaving=false;
	
	public InputMethodManager inputMethod;
	Bitmap 
	       colorBitmap,
	       colorBitmapOn,
	       currentColorBitmap;

	Paint blackPaint;
	private Paint whitePaint;
	Handler handler=new UiHandler(this); 
	 public File tempFile,settingsFile;
	public String[] pageNames;
	/**
	 * Kept as byte 4 of ppt.set; loadSettings leaves it at true when that file cannot be read.
	 */
	public boolean autoSave=true;
	/**
	 * Set by MainOffice before it taps touchTarget from its "save before leaving" question: once
	 * the save is written, the home screen is shown.
	 */
	public volatile boolean paused=false;
	/**
	 * The save button; MainOffice sends it a release to save from its dialogs.
	 */
	public View touchTarget;
	/**
	 * pageLabel shows "current/total", fontSizeLabel shows half of fontSize and fontLabel shows
	 * the font name passed to setfontd.
	 */
	TextView pageLabel,fontSizeLabel,fontLabel;
	
	FileBrowserDialog fontDialog;
		  int doubleSize;	
		SlideThumbDialog pagesAdapterHolder;
		  GridPickerDialog fontTask;
		  private GridPickerDialog styleTask;
		  ItemPickerDialog dialogA;
		  ShapePickerDialog presetsDialog;
		  InfoDialog toolDialog;
		  jalraBex.CanvasSettingsDialog pageSettings;
		  GridPopupDialog colorDialog;
		  PresetListDialog presetMenu;
		  DateTimeDialog templateHolder;
		  public sibling.Office.dialog.DropboxBrowser documentHolder;
		  public FileSaveDialog pageStore;
		  /** Status callback of the cloud browser (documentHolder): folder changes, downloads, errors. */
		  DropboxStatusHandler imageCache;
		  /** Cloud folder listing made for the next open or save dialog. */
		  android.widget.GridView dropboxListing;
		  /** Set when the open button is to be tapped again once the save has finished. */
		  boolean hasSettings;
		  FileInfoDialog styleHolder;
		  private TextInputDialog cacheHolder;
		  private SuggestionDialog shapeHolder;
		  TextInputDialog importHolder;
		  PresetStore presets;
		  /**
		   * presetsBusy is raised while showPresetsMenu or newDocument runs, so a second tap
		   * arriving before they finish returns at once; dismissDialogs also lowers it.
		   */
		  volatile boolean busy,presetsBusy;
		  boolean saveRequested=false;
		  boolean nightMode;
		  boolean dirty=false;
		  
		   protected  boolean saveFlagProtected;
		   public boolean sessionFlag;
		   /**
		    * Set once in the constructor from size. For size 50 the rectangle runs from (5, 5) to
		    * (66, 35.5): right is 6.6 times size/5 and bottom is 0.71 times size.
		    */
		   final RectF pageRect;
		   /**
		    * Record which format and alignment buttons show their "on" image. After construction
		    * only setbutd changes them; alignLeftOn starts true to match the left button's
		    * starting image.
		    */
		   boolean boldOn,underlineOn,italicOn,strikeOn;
		   boolean alignRightOn,alignCenterOn,alignLeftOn;
		   
		   /**
		    * Each group's first child is a CheckableSpacer that toggles it, except insertGroup,
		    * whose spacer follows three fixed buttons. A collapsed group holds only its spacer, or
		    * four children for insertGroup, and the save methods tell collapsed from open by that
		    * child count.
		    */
		   private LinearLayout insertGroup,viewGroup,presetGroup,navGroup,fontGroup,keyboardGroup,alignGroup,fillGroup,
		   		shapeGroup,linkGroup,indentGroup,editGroup,shareGroup,zoomGroup;
		   public View saveAsButton,settingsMainButton,backToMainButton;
		   volatile View extraButton;
		   volatile View settingsButton,newFileButton,openButton,saveButton,infoButton,helpButton,presetButton;
		   volatile View firstPageButton,previousPageButton,nextPageButton,lastPageButton,
		   		newPageButton,deletePageButton,duplicatePageButton;
		   volatile View boldButton,italicButton,underlineButton,strikeButton,fontUpButton,fontDownButton;
		   volatile View keyboardButton;
		   volatile View alignRightButton,alignCenterButton,alignLeftButton;
		   volatile View fillColorView,fillButton,gradientButton;
		   volatile View hyperlinkButton,galleryButton,typeButton,shapesButton,removeShapeButton,
		   		addPictureButton,dateButton,verticalAlignButton;
		   volatile View indentMinusButton,indentPlusButton,listButton;
		   volatile View copyButton,pasteButton,cutButton,selectionButton,spellCheckButton,
		   		selectAllButton,pointerButton,freezeButton;
		   volatile View emailAttachButton,dropboxButton,slideshowButton,zoomOutButton,zoomInButton;
		   /********************************************************* Tool Buttons ****************************************************************/ 
		   @SuppressWarnings("deprecation")
		public PptView(final Context context,
				       final int size,
				       final boolean compact) 
	{
		// Builds every toolbar group collapsed, then the slide canvas, then loads preferences and
		// expands groups from the saved state. Views must exist before loadSettings and
		// restoreToolbarState run, because both write into them.
		super(context);
		this.context = context;
		// The BlankDialog stays up for the whole build and is dismissed as the constructor's last
		// step.
		final sibling.Office.dialog.BlankDialog blankDialog=new sibling.Office.dialog.BlankDialog(this.context);
		blankDialog.show();
		instance=this;
		this.compact=compact;
		this.size = size;
		// Twice size in compact mode, otherwise equal to it: size 60 gives 120 when compact and 60
		// when not. The same expression sizes pageView further down.
		doubleSize = compact?size*2:size;
		pageRect=new RectF((float)size/10f,(float)size/10f,(float)(6.6f*(size/5)),(float)(0.71f*size));
		toolbarRow = new LinearLayout(context);
		// Every toolbar row is exactly one button high, with 5 pixels of padding on the left and
		// right.
		toolbarRow.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, size));
		toolbarRow.setPadding(5, 0, 5, 0);
		toolbarRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		toolbarRow.setBackgroundColor(MainOffice.instance.backColor);
		toolbarTable=new TableLayout(this.context);
		toolbarTable.setBackgroundColor(MainOffice.instance.backColor);
		toolbarTable.setLayoutParams (new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		// In compact mode a second row is wrapped in its own horizontal scroller and added to
		// toolbarTable here, before bottomScroll, so it sits above the main row.
		if(compact){
			toolbarRowCompact= new LinearLayout(context);
			toolbarRowCompact.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, size));
			toolbarRowCompact.setPadding(5, 0, 5, 0);
			toolbarRowCompact.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			toolbarRowCompact.setBackgroundColor(MainOffice.instance.backColor);
			topScroll=new KeyForwardingScrollView(this, context);
			topScroll.addView(toolbarRowCompact);
			topScroll.setHorizontalScrollBarEnabled(false);
			topScroll.setBackgroundColor(MainOffice.instance.backgroundColor);
			topScroll.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, size));
			toolbarTable.addView(topScroll);
			}
		/****************************Insert Tools*************************************************************************************************/
				System.out.println("-------------------------------pptView--------------------------------");
		
		// insertGroup receives its three fixed buttons and its spacer below. That puts the spacer
		// at index 3, where showPageTools and hidePageTools look for it; newFileButton,
		// openButton, saveAsButton and saveButton are only appended later by showPageTools.
		insertGroup = new LinearLayout(this.context);
		viewGroup = new LinearLayout(this.context);
		settingsButton = new View(context);
		newFileButton = new View(context);
		openButton = new View(context);
		saveButton = new View(context);
		saveAsButton = new View(context);
		infoButton = new View(context);
		settingsMainButton = new View(context);
		backToMainButton = new View(context);
		helpButton=new View(context);
		newFileButton.setLayoutParams(new LinearLayout.LayoutParams(size, size)); 
		newFileButton.setBackgroundResource(R.raw.newf);
		settingsButton.setLayoutParams(new LinearLayout.LayoutParams(size, size)); 
		settingsButton.setBackgroundResource(R.raw.settings);
		openButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		openButton.setBackgroundResource(R.raw.open);
		saveButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		saveButton.setBackgroundResource(R.raw.save);
		saveAsButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		saveAsButton.setBackgroundResource(R.raw.saveas);
		infoButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		infoButton.setBackgroundResource(R.raw.info);
		settingsMainButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		settingsMainButton.setBackgroundResource(R.raw.settingsmain);
		backToMainButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		backToMainButton.setBackgroundResource(R.raw.backtomain);
		helpButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		helpButton.setBackgroundResource(R.raw.buttonshelp);
		settingsMainButton.setOnTouchListener(new SettingsTouchListener2(this));
		backToMainButton.setOnTouchListener(new BackToMainTouchListener(this));
		helpButton.setOnTouchListener(new HelpTouchListener(this));
		insertGroup.addView(backToMainButton);
		insertGroup.addView(settingsMainButton);
		insertGroup.addView(helpButton);
		// Each group's toggle is created unchecked here; restoreToolbarState or the show and hide
		// methods set its checked flag to match what the group actually holds.
		insertGroup.addView(new CheckableSpacer(this.context, size, false,
				new ToggleClickListener4(this)));
		// File buttons get their listeners now but only join insertGroup when showPageTools runs.
		newFileButton.setOnTouchListener(new NewFileTouchListener(this));
		openButton.setOnTouchListener(new OpenFileTouchListener(this));
		saveButton.setOnTouchListener(new SaveTouchListener2(this));
		touchTarget = saveButton;
		saveAsButton.setOnTouchListener(new SaveTouchListener(this));
		infoButton.setOnTouchListener(new InfoTouchListener(this));
		settingsButton.setOnTouchListener(new SettingsTouchListener(this));
		/************************End Insert Tools*************************************************************************/
		/*********************** Preset Button***************************************************************************************************/
		presetButton=new View(context);
		// presetButton is not added here; showPresetButton appends it to presetGroup after that
		// group's spacer.
		presetButton.setBackgroundResource(R.raw.preset);
		presetButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		presetGroup=new LinearLayout(this.context);
		presetGroup.addView(new CheckableSpacer(this.context, size, false,
				new ToggleClickListener(this)));
		// viewGroup holds only this spacer until showSettingsTools appends infoButton and
		// settingsButton.
		viewGroup.addView(new CheckableSpacer(this.context, size, false,
				new PresetClickListener(this)));
		presetButton.setOnTouchListener(new PresetTouchListener(this));
		/*******************************Navigation Buttons**********************************************************************/
			
		firstPageButton= new View(context);
		previousPageButton= new View(context);
		nextPageButton= new View(context);
		lastPageButton= new View(context);
		// pageLabel starts at "1/1" to match the single slide created below; updatePageLabel
		// rewrites it after page changes.
		pageLabel=new TextView(this.context);
		pageLabel.setBackgroundResource(R.raw.colorframe);
		pageLabel.setText("1/1");
		pageLabel.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// Width is size/5 times 8, rounded down before the multiply: size 50 gives 80 pixels and
		// size 52 also gives 80.
		pageLabel.setLayoutParams(new LinearLayout.LayoutParams(size/5*8, size));
		// Scales the default text size by size/50, so size 50 keeps it unchanged and size 100
		// doubles it.
		pageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,(pageLabel.getTextSize()*size/50f));
		firstPageButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		firstPageButton.setBackgroundResource(R.raw.first);
		lastPageButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		lastPageButton.setBackgroundResource(R.raw.last);
		previousPageButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		previousPageButton.setBackgroundResource(R.raw.back);
		nextPageButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		nextPageButton.setBackgroundResource(R.raw.next);
		pageLabel.setOnTouchListener(new ColorTouchListener(this));
		firstPageButton.setOnTouchListener(new FirstPageTouchListener(this));
		previousPageButton.setOnTouchListener(new BackPageTouchListener(this));
		nextPageButton.setOnTouchListener(new NextPageTouchListener(this));
		lastPageButton.setOnTouchListener(new LastPageTouchListener(this));
		newPageButton=new View(context);
		deletePageButton=new View(context);
		newPageButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		newPageButton.setBackgroundResource(R.raw.newpage);
		newPageButton.setOnTouchListener(new NewPageTouchListener(this));
		deletePageButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		deletePageButton.setBackgroundResource(R.raw.deletepage);
		deletePageButton.setOnTouchListener(new DeletePageTouchListener(this));
		duplicatePageButton=new View(context);
		duplicatePageButton.setLayoutParams(new LinearLayout.LayoutParams(size,size));
		duplicatePageButton.setBackgroundResource(R.raw.duplicate);
		duplicatePageButton.setOnTouchListener(new DuplicatePageTouchListener(this));
		navGroup = new LinearLayout(this.context);
		navGroup.addView(new CheckableSpacer(this.context, size, false,
				new ViewToggleClickListener(this)));
		/****************************End Navigation Buttons************************************************************************/
		/***********************************************Format Buttons*****************************************************/
		boldButton=new View(context);
		italicButton=new View(context);
		underlineButton=new View(context);
		strikeButton=new View(context);
		// The format buttons start with their "off" images, matching boldOn, italicOn, underlineOn
		// and strikeOn starting false; setbutd switches image and flag together.
		boldButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		boldButton.setBackgroundResource(R.raw.boldoff);
		italicButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		italicButton.setBackgroundResource(R.raw.italicoff);
		underlineButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		underlineButton.setBackgroundResource(R.raw.underlinoff);
		strikeButton.setLayoutParams (new LinearLayout.LayoutParams(size, size));
		strikeButton.setBackgroundResource(R.raw.strikeoff);
		boldButton.setOnTouchListener(new BoldTouchListener(this));
		italicButton.setOnTouchListener(new ItalicTouchListener(this));
		underlineButton.setOnTouchListener(new UnderlineTouchListener(this));
		strikeButton.setOnTouchListener(new StrikeTouchListener(this));
		/**************************Font size and font name************************************************************/
		fontUpButton=new View(context);
		fontDownButton=new View(context);
		fontSizeLabel=new TextView(context);
		fontLabel=new TextView(context);
		fontLabel.setBackgroundResource(R.raw.colorframe);
		fontUpButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		fontUpButton.setBackgroundResource(R.raw.aup);
		fontDownButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		fontDownButton.setBackgroundResource(R.raw.adown);
		// fontLabel is 12/5 of size wide, 120 pixels at size 50, using the same rounded-down
		// size/5 as the other wide controls.
		fontLabel.setLayoutParams(new LinearLayout.LayoutParams(size/5*12, size));
		fontLabel.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		fontLabel.setText("Default");
		// Unlike pageLabel, the font labels scale their text by MainOffice's buttonScale over 50,
		// not by size.
		fontLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(fontLabel.getTextSize()*MainOffice.instance.buttonScale/50f));
		fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
		fontSizeLabel.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// Shows half of fontSize, "11" for the default 22; setfsd keeps this halving rule.
		fontSizeLabel.setText(""+(fontSize/2));
		fontSizeLabel.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		fontSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(fontSizeLabel.getTextSize()*MainOffice.instance.buttonScale/50f));
		fontGroup=new LinearLayout(context);
		fontGroup.addView(new CheckableSpacer(this.context, size, false, 
				new ToggleClickListener2(this)));
		fontSizeLabel.setOnTouchListener(new FontSizeTouchListener(this));
		fontUpButton.setOnTouchListener(new FontSizeIncreaseTouchListener(this));
		fontDownButton.setOnTouchListener(new FontSizeDecreaseTouchListener(this));
		fontLabel.setOnTouchListener(new FontButtonTouchListener(this));
		/***************************************************************************************************/
		keyboardGroup=new LinearLayout(context);
		keyboardButton=new View(context);
		keyboardButton.setBackgroundResource(R.raw.keyboard);
		// The keyboard button is 7/5 of size wide, 70 by 50 pixels at size 50, the same box as the
		// fill colour preview and its bitmaps.
		keyboardButton.setLayoutParams((LinearLayout.LayoutParams) new LinearLayout.LayoutParams(
				(int) ((float) (size/ 5) * 7f), size));
		keyboardGroup.addView(new CheckableSpacer(this.context,
				size, false, new KeyboardToggleClickListener(this)));
		// Looked up once and kept; releaseResources sets it to null.
		inputMethod=(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboardButton.setOnTouchListener(new KeyboardTouchListener(this));
		/****************************Align Buttons*************************************************************************************/
		alignRightButton=new View(context);
		alignCenterButton=new View(context);
		alignLeftButton=new View(context);
		alignRightButton.setBackgroundResource(R.raw.tar);
		alignRightButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		alignCenterButton.setBackgroundResource(R.raw.tac);
		alignCenterButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		alignLeftButton.setBackgroundResource(R.raw.talon);
		alignLeftButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		// Left alignment starts as the active choice, matching the "on" image given to
		// alignLeftButton just above.
		alignLeftOn=true;
		// The three alignment buttons use click listeners, while the other tool buttons use touch
		// listeners.
		alignRightButton.setOnClickListener(new AlignFirstClickListener(this));
		alignCenterButton.setOnClickListener(new AlignSecondClickListener(this));
		alignLeftButton.setOnClickListener(new AlignThirdClickListener(this));
		alignGroup=new LinearLayout(context);
		alignGroup.addView(new CheckableSpacer(this.context, size, false,
				new AlignToolsToggleClickListener(this)));
		/************************fill button***************************************************/
		colorBitmap=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.raw.colorframe),
				(int) ((float) (size / 5) * 7f), size, true);
		colorBitmapOn=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.raw.colorframeon),
				(int) ((float) (size / 5) * 7f), size, true);
		// Both frame bitmaps are decoded and scaled to (size/5)*7 by size, 70 by 50 at size 50;
		// currentColorBitmap starts as the plain frame, not the "on" frame.
		currentColorBitmap=colorBitmap;
		// blackPaint carries the current fill colour: setColBut changes its colour and then
		// redraws fillColorView.
		blackPaint=new Paint();
		blackPaint.setColor(Color.BLACK);
		blackPaint.setStyle(Paint.Style.FILL);
		// The colour preview is a custom view that reads this editor's fields through the
		// reference passed to it.
		fillColorView=new PreviewCanvasView(this, context);
		fillColorView.setLayoutParams(new LinearLayout.LayoutParams(
				(int) ((float) (size / 5) * 7f), size));
		fillColorView.setOnTouchListener(new FontColorTouchListener(this));
		whitePaint=new Paint();
		whitePaint.setColor(Color.WHITE);
		whitePaint.setStyle(Paint.Style.FILL);
		fillButton= new View(context);
		fillButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		fillButton.setBackgroundResource(R.raw.fill);
		fillButton.setOnTouchListener(new FillTouchListener(this));
		gradientButton=new View(context);
		gradientButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		gradientButton.setBackgroundResource(R.raw.gradient);
		gradientButton.setOnTouchListener(new GradientTouchListener(this));
		fillGroup=new LinearLayout(context);
		fillGroup.addView(new CheckableSpacer(this.context, size, false,
				new FillToolsToggleClickListener(this)));
		/***************************************************************************************************************************************/
		/*************************************************Link Buttons**************************************************************************/
		hyperlinkButton=new View(context);
		hyperlinkButton.setBackgroundResource(R.raw.hyperlink);
		hyperlinkButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		hyperlinkButton.setOnTouchListener(new HyperlinkTouchListener(this));
		galleryButton=new View(context);
		galleryButton.setBackgroundResource(R.raw.gallery);
		galleryButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		galleryButton.setOnTouchListener(new GalleryTouchListener(this));
		typeButton=new View(context);
		typeButton.setBackgroundResource(R.raw.type);
		typeButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		typeButton.setOnTouchListener(new TypeTouchListener(this));
		shapesButton=new View(context);
		shapesButton.setBackgroundResource(R.raw.shapes);
		shapesButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		shapesButton.setOnTouchListener(new ShapesTouchListener(this));
		removeShapeButton=new View(context);
		removeShapeButton.setBackgroundResource(R.raw.pptremoveshape);
		removeShapeButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		removeShapeButton.setOnTouchListener(new DeleteShapeTouchListener(this));
		shapeGroup=new LinearLayout(this.context);
		shapeGroup.addView(new CheckableSpacer(this.context,
				size, false, new ToggleClickListener3(this)));
		/**************************************************************************************************************************************/
		addPictureButton=new View(context);
		addPictureButton.setBackgroundResource(R.raw.addpic);
		addPictureButton.setLayoutParams (new LinearLayout.LayoutParams(
				size, size));
		addPictureButton.setOnTouchListener(new AddPictureTouchListener(this));
		dateButton=new View(context);
		dateButton.setBackgroundResource(R.raw.date);
		dateButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		dateButton.setOnTouchListener(new DateTouchListener(this));
		verticalAlignButton=new View(context);
		verticalAlignButton.setBackgroundResource(R.raw.veralign);
		verticalAlignButton.setLayoutParams(new LinearLayout.LayoutParams(
				size, size));
		verticalAlignButton.setOnTouchListener(new VerticalAlignTouchListener(this));
		linkGroup=new LinearLayout(context);
		linkGroup.addView(new CheckableSpacer(this.context, size, false,
				new ToggleClickListener22(this)));
		
		/*************************indent buttons ************************************************************ */
		indentMinusButton=new View(context);
		indentMinusButton.setBackgroundResource(R.raw.indentminus);
		indentMinusButton.setLayoutParams(new LinearLayout.LayoutParams(
				size, size));
		indentMinusButton.setOnTouchListener(new IndentMinusTouchListener(this));
		indentPlusButton=new View(context);
		indentPlusButton.setBackgroundResource(R.raw.indentplus);
		indentPlusButton.setLayoutParams(new LinearLayout.LayoutParams(
				size, size));
		indentPlusButton.setOnTouchListener(new IndentPlusTouchListener(this));
		indentGroup=new LinearLayout(context);
		indentGroup.addView(new CheckableSpacer(this.context, size, false,new ToggleClickListener32(this)));
		listButton=new View(context);
		listButton.setBackgroundResource(R.raw.list);
		listButton.setLayoutParams(new LinearLayout.LayoutParams
				(size, size));
		listButton.setOnTouchListener(new ListTouchListener(this));
		
		/*********************Edit Buttons***************************************************************************************************/
		copyButton=new View(context);
		pasteButton=new View(context);
		cutButton=new View(context);
		selectionButton=new View(context);
		copyButton.setBackgroundResource(R.raw.copy);
		copyButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		
		pasteButton.setBackgroundResource(R.raw.paste);
		pasteButton.setLayoutParams(new LinearLayout.LayoutParams
				(size, size));
		
		cutButton.setBackgroundResource(R.raw.cut);
		cutButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		selectionButton.setBackgroundResource(R.raw.selection);
		selectionButton.setLayoutParams(new LinearLayout.LayoutParams
				(size, size));
		spellCheckButton=new View(context);
		spellCheckButton.setBackgroundResource(R.raw.spellcheck);
		spellCheckButton.setLayoutParams(new LinearLayout.LayoutParams
				(size, size));
		selectAllButton=new View(context);
		selectAllButton.setBackgroundResource(R.raw.selectall);
		selectAllButton.setLayoutParams(new LinearLayout.LayoutParams
				(size, size));
		pointerButton=new View(context);
		pointerButton.setBackgroundResource(R.raw.pointerloc);
		pointerButton.setLayoutParams(new LinearLayout.LayoutParams
				(size, size));
		freezeButton=new View(context);
		freezeButton.setBackgroundResource(R.raw.freeze);
		freezeButton.setLayoutParams(new LinearLayout.LayoutParams
				(size, size));
		selectAllButton.setOnTouchListener(new SelectAllTouchListener(this));
		copyButton.setOnTouchListener(new CopyTouchListener(this));
		pasteButton.setOnTouchListener(new PasteTouchListener(this));
		cutButton.setOnTouchListener(new CutTouchListener(this));
		selectionButton.setOnTouchListener(new SelectionTouchListener(this));
		spellCheckButton.setOnTouchListener(new SpellCheckTouchListener(this));
		freezeButton.setOnTouchListener(new FreezeTouchListener(this));
		pointerButton.setOnTouchListener(new PointerLocTouchListener(this));
		editGroup=new LinearLayout(context);
		editGroup.addView(new CheckableSpacer(this.context, size, false,
				new FirstToggleClickListener(this)));
		shareGroup=new LinearLayout(context);
		zoomGroup=new LinearLayout(context);
		shareGroup.addView(new CheckableSpacer(this.context, size, false,
				new SecondToggleClickListener(this)));
		
		zoomGroup.addView(new CheckableSpacer(this.context, size, false,
				new ThirdToggleClickListener(this)));
		/*****share and zoom group buttons*********************************************/
		emailAttachButton=new View(context);
		emailAttachButton.setBackgroundResource(R.raw.emailattach);
		emailAttachButton.setLayoutParams(new LinearLayout.LayoutParams
				(size,size));
		emailAttachButton.setOnTouchListener(new EmailAttachTouchListener(this));
		dropboxButton=new View(context);
		dropboxButton.setBackgroundResource(R.raw.dropbox);
		dropboxButton.setLayoutParams(new LinearLayout.LayoutParams
				(size,size));
		dropboxButton.setOnTouchListener(new DropboxTouchListener(this));
		slideshowButton=new View(this.context);
		slideshowButton.setBackgroundResource(R.raw.pptslideshow);
		slideshowButton.setLayoutParams(new LinearLayout.LayoutParams
				(size,size));
		slideshowButton.setOnTouchListener(new SlideshowTouchListener(this));
		zoomOutButton=new View(this.context);
		zoomOutButton.setBackgroundResource(R.raw.zoomout);
		zoomOutButton.setLayoutParams(new LinearLayout.LayoutParams
				(size,size));
		zoomOutButton.setOnTouchListener(new ZoomOutTouchListener(this));
		zoomInButton=new View(this.context);
		zoomInButton.setBackgroundResource(R.raw.zoomin);
		zoomInButton.setLayoutParams(new LinearLayout.LayoutParams
				(size,size));
		zoomInButton.setOnTouchListener(new ZoomInTouchListener(this));
		/******************************************bottom scroll setup************************************************/
		bottomScroll=new KeyForwardingScrollView2(this, context);
		bottomScroll.addView(toolbarRow);
		bottomScroll.setHorizontalScrollBarEnabled(false);
		// The first eight groups go to the upper compact row when compact is true and to the main
		// row otherwise; the remaining groups below are added to the main row in either mode.
		if(compact){
			toolbarRowCompact.addView(insertGroup);
		    toolbarRowCompact.addView(navGroup);
		    toolbarRowCompact.addView(viewGroup);
		    toolbarRowCompact.addView(presetGroup);
		    toolbarRowCompact.addView(fontGroup);
		    toolbarRowCompact.addView(keyboardGroup);
		    toolbarRowCompact.addView(alignGroup);
		    toolbarRowCompact.addView(fillGroup);
		}else{
		    toolbarRow.addView(insertGroup);
		    toolbarRow.addView(navGroup);
		    toolbarRow.addView(viewGroup);
		    toolbarRow.addView(presetGroup);
		    toolbarRow.addView(fontGroup);
		    toolbarRow.addView(keyboardGroup);
		    toolbarRow.addView(alignGroup);
		    toolbarRow.addView(fillGroup);
		}
		// Because each group is its own LinearLayout added here in a fixed order, toolbar order
		// never changes when groups later expand or collapse; only their contents do.
		toolbarRow.addView(indentGroup);
		toolbarRow.addView(shapeGroup);
		toolbarRow.addView(linkGroup);
		toolbarRow.addView(editGroup);
		toolbarRow.addView(zoomGroup);
		toolbarRow.addView(shareGroup);
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		bottomScroll.setBackgroundColor(MainOffice.instance.backgroundColor);
		bottomScroll.setLayoutParams(new FrameLayout.LayoutParams(
			LayoutParams.FILL_PARENT, size));
		
		/********************Main Table for Tool buttons  and Canvases***************************/
		mainTable=new TableLayout(context);
		mainTable.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// toolbarTable is added to mainTable before canvasHolder, so the toolbars sit above the
		// slide canvas.
		toolbarTable.addView(bottomScroll);
		mainTable.addView(toolbarTable);
		/*******************SetUp the registry of pages*********************************************/
	    pages= new Hashtable();
	    // Slide 1 starts with no title and an empty element list; the page methods number later
	    // slides from here.
	    this.pages.put(new Integer(1), new Slide2((short)1, null, new ArrayList(), (SlideElement)null));
	    // pageView opens on slide 1, which is why pageLabel was initialised to "1/1".
	    pageView= new SlideView(context, this.compact?size*2:size, (Slide2)pages.get(new Integer(1)));
	    pageScroll= new TouchForwardingScrollView(this, context);
	    pageScrollHorizontal=new HorizontalTouchScrollView(this, context);
	    pageScroll.setLayoutParams(new LinearLayout.LayoutParams
				(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));	    
	    pageScrollHorizontal.setLayoutParams(new LinearLayout.LayoutParams
				(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    pageScrollHorizontal.addView(pageView);
	    // The slide view sits inside a horizontal scroller inside a vertical one, so a slide
	    // larger than the screen can be panned both ways.
	    pageScroll.addView((View)pageScrollHorizontal);
	    mainTable.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	    this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
    	pageScrollHorizontal.setBackgroundColor(Color.GRAY);
    	pageScroll.setBackgroundColor(Color.BLUE);
    	mainTable.setBackgroundColor(Color.WHITE);
    	// canvasHolder fills the space below the toolbars, centres the scrollers and takes touches
    	// through CanvasTouchListener.
    	canvasHolder=new OverlayLinearLayout(this, this.context);
	    canvasHolder.setOnTouchListener(new CanvasTouchListener(this));
	    canvasHolder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	    canvasHolder.setGravity(Gravity.CENTER);
	    canvasHolder.setBackgroundColor(Color.GRAY);
	    canvasHolder.addView(pageScroll);
	    mainTable.addView(canvasHolder);
    	canvasHolder.bringChildToFront(pageScroll);
    	
	    mainTable.setGravity(Gravity.TOP);
	    setId(32325);
	    // Must run after pageView exists, because loadSettings writes straight into
	    // pageView.keyDispatcher.
	    loadSettings();
	    this.setBackgroundColor(Color.BLACK);
	    addView(mainTable);
	    this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
	    this.setFocusable(true);
	    this.setFocusableInTouchMode(true);
	    // Taking focus here is what lets hardware keys reach onKeyDown and onKeyMultiple.
	    this.requestFocus();
	    // Runs after every group and spacer has been built, since it expands groups and marks
	    // their spacers.
	    restoreToolbarState();
	    // The cloud browser's last file name is cleared only when MainOffice is not active.
	    if(!MainOffice.instance.active)sibling.Office.dialog.DropboxBrowser.lastFileName="";
	    blankDialog.dismiss();
	}
		/**********************************Sub Group Show & Hide buttons***************************************************/
		final void hidePresetButton(){
			((CheckableSpacer) this.presetGroup.getChildAt(0)).checked = true;
			this.presetGroup.removeView(this.presetButton);
		}
		/**
		 * Each show method marks its spacer as expanded and appends its buttons in the order they
		 * will appear. ViewGroup.addView throws IllegalStateException for a view that already has
		 * a parent, so a show may only be called while its group is collapsed.
		 */
		final void showFontTools(){
			((CheckableSpacer) this.fontGroup.getChildAt(0)).checked = false;
			this.fontGroup.addView(boldButton);
			this.fontGroup.addView(italicButton);
			this.fontGroup.addView(underlineButton);
			this.fontGroup.addView(strikeButton);
			this.fontGroup.addView(fontSizeLabel);
			this.fontGroup.addView(fontUpButton);
			this.fontGroup.addView(fontDownButton);
			this.fontGroup.addView(fontLabel);
		}
		/**
		 * Removes the same eight views showFontTools added; the order of removal has no effect on
		 * the result.
		 */
		final void hideFontTools(){
			((CheckableSpacer) this.fontGroup.getChildAt(0)).checked = true;
			this.fontGroup.removeView(boldButton);
			this.fontGroup.removeView(italicButton);
			this.fontGroup.removeView(underlineButton);
			this.fontGroup.removeView(strikeButton);
			this.fontGroup.removeView(fontLabel);
			this.fontGroup.removeView(fontSizeLabel);
			this.fontGroup.removeView(fontUpButton);
			this.fontGroup.removeView(fontDownButton);
			this.fontGroup.removeView(fontLabel);
		}
		/**
		 * The keyboard group holds a single button beside its spacer.
		 */
		final void showKeyboard(){
			((CheckableSpacer) this.keyboardGroup.getChildAt(0)).checked = false;
			this.keyboardGroup.addView(keyboardButton);
		}
		final void hideKeyboard(){
			((CheckableSpacer) this.keyboardGroup.getChildAt(0)).checked = true;
			this.keyboardGroup.removeView(keyboardButton);
		}
		/**
		 * Appended left, centre, right, which is the on-screen order of the alignment buttons.
		 */
		final void showAlignTools(){
			((CheckableSpacer) this.alignGroup.getChildAt(0)).checked = false;
			this.alignGroup.addView(alignLeftButton);
			this.alignGroup.addView(alignCenterButton);
			this.alignGroup.addView(alignRightButton);
		}
		final void hideAlignTools(){
			((CheckableSpacer) this.alignGroup.getChildAt(0)).checked = true;
			this.alignGroup.removeView(alignLeftButton);
			this.alignGroup.removeView(alignCenterButton);
			this.alignGroup.removeView(alignRightButton);
		}
		final void showFillTools(){
			((CheckableSpacer) this.fillGroup.getChildAt(0)).checked = false;
			this.fillGroup.addView(fillColorView);
			this.fillGroup.addView(fillButton);
			this.fillGroup.addView(gradientButton);
		}
		final void hideFillTools(){
			((CheckableSpacer) this.fillGroup.getChildAt(0)).checked = true;
			this.fillGroup.removeView(fillColorView);
			this.fillGroup.removeView(fillButton);
			this.fillGroup.removeView(gradientButton);
		}
		final void showIndentTools(){
			((CheckableSpacer) this.indentGroup.getChildAt(0)).checked = false;
			this.indentGroup.addView(this.indentMinusButton);
			this.indentGroup.addView(this.indentPlusButton);
			this.indentGroup.addView(this.listButton);
			this.indentGroup.addView(this.verticalAlignButton);
		}
		final void hideIndentTools(){
			((CheckableSpacer) this.indentGroup.getChildAt(0)).checked = true;
			this.indentGroup.removeView(this.indentMinusButton);
			this.indentGroup.removeView(this.indentPlusButton);
			this.indentGroup.removeView(this.listButton);
			this.indentGroup.removeView(this.verticalAlignButton);
		}
		final void showLinkTools(){
			((CheckableSpacer) this.linkGroup.getChildAt(0)).checked = false;
			this.linkGroup.addView(this.hyperlinkButton);
			this.linkGroup.addView(this.galleryButton);
			this.linkGroup.addView(this.addPictureButton);
			this.linkGroup.addView(this.dateButton);
		}
		final void hideLinkTools(){
			((CheckableSpacer) this.linkGroup.getChildAt(0)).checked = true;
			this.linkGroup.removeView(this.hyperlinkButton);
			this.linkGroup.removeView(this.galleryButton);
			this.linkGroup.removeView(this.addPictureButton);
			this.linkGroup.removeView(this.dateButton);
		}
		final void showEditTools(){
			 ((CheckableSpacer) this.editGroup.getChildAt(0)).checked = false;
			  this.editGroup.addView(this.copyButton);
			 this.editGroup.addView(this.pasteButton);
			 this.editGroup.addView(this.cutButton);
			 this.editGroup.addView(this.selectionButton);
			 this.editGroup.addView(this.selectAllButton);
			 this.editGroup.addView(this.pointerButton);
			
			this.editGroup.addView(this.spellCheckButton);
			 this.editGroup.addView(this.freezeButton); 
		}
		final void hideEditTools(){
			  ((CheckableSpacer) this.editGroup.getChildAt(0)).checked = true;
			  this.editGroup.removeView(this.copyButton);
			  this.editGroup.removeView(this.pasteButton);
			  this.editGroup.removeView(this.cutButton);
			  this.editGroup.removeView(this.selectionButton);
			  this.editGroup.removeView(this.selectAllButton);
			  this.editGroup.removeView(this.pointerButton);
			  this.editGroup.removeView(spellCheckButton);
			  this.editGroup.removeView(this.freezeButton);
		}
		final void showShapeTools(){
			((CheckableSpacer) this.shapeGroup.getChildAt(0)).checked = false;
			 this.shapeGroup.addView(typeButton);
			 this.shapeGroup.addView(shapesButton);
			 this.shapeGroup.addView(removeShapeButton);
		}
		final void hideShapeTools(){
			((CheckableSpacer) this.shapeGroup.getChildAt(0)).checked = true;
			 this.shapeGroup.removeView(typeButton);
			 this.shapeGroup.removeView(shapesButton);
			 this.shapeGroup.removeView(removeShapeButton);
		}
	
		
		final void showZoomTools(){
			 ((CheckableSpacer) this.zoomGroup.getChildAt(0)).checked = false;
			  this.zoomGroup.addView(zoomInButton);
			  this.zoomGroup.addView(this.zoomOutButton);
		}
		final void hideZoomTools(){
			 ((CheckableSpacer) this.zoomGroup.getChildAt(0)).checked = true;
			 this.zoomGroup.removeView(zoomInButton);
			 this.zoomGroup.removeView(zoomOutButton);
		}
		final void showShareTools(){
			((CheckableSpacer) this.shareGroup.getChildAt(0)).checked = false;
			this.shareGroup.addView(this.slideshowButton);
			  this.shareGroup.addView(this.dropboxButton);
			  this.shareGroup.addView(this.emailAttachButton);
		}
		final void hideShareTools(){
			 ((CheckableSpacer) this.shareGroup.getChildAt(0)).checked = true;
			this.shareGroup.removeView(this.slideshowButton);
			 this.shareGroup.removeView(this.dropboxButton);
			 this.shareGroup.removeView(this.emailAttachButton);
			
		}
		
		/**
		 * insertGroup keeps its three fixed buttons in either state, so expanded it holds eight
		 * children and collapsed four; the save methods rely on that count.
		 */
		final void showPageTools(){
			// the group's spacer sits after the three fixed buttons
			((CheckableSpacer) this.insertGroup.getChildAt(3)).checked = false;
			this.insertGroup.addView(this.newFileButton);
			this.insertGroup.addView(this.openButton);
			this.insertGroup.addView(this.saveAsButton);
			this.insertGroup.addView(this.saveButton);
		}
		final void hidePageTools(){
			((CheckableSpacer) this.insertGroup.getChildAt(3)).checked = true;
			this.insertGroup.removeView(this.newFileButton);
			this.insertGroup.removeView(this.openButton);
			this.insertGroup.removeView(this.saveAsButton);
			this.insertGroup.removeView(this.saveButton);
		}
		final void showSettingsTools(){
			((CheckableSpacer) this.viewGroup.getChildAt(0)).checked = false;
			this.viewGroup.addView(this.infoButton);
			this.viewGroup.addView(this.settingsButton);
		}
		final void hideSettingsTools(){
			((CheckableSpacer) this.viewGroup.getChildAt(0)).checked = true;
			this.viewGroup.removeView(this.infoButton);
			this.viewGroup.removeView(this.settingsButton);
		}
		final void showNavTools(){
			((CheckableSpacer) this.navGroup.getChildAt(0)).checked = false;
			this.navGroup.addView(this.firstPageButton);
			this.navGroup.addView(this.previousPageButton);
			this.navGroup.addView(this.pageLabel);
			this.navGroup.addView(this.nextPageButton);
			this.navGroup.addView(this.lastPageButton);
			this.navGroup.addView(this.newPageButton);
			this.navGroup.addView(this.deletePageButton);
			this.navGroup.addView(this.duplicatePageButton);
		}
		final void hideNavTools(){
			((CheckableSpacer) this.navGroup.getChildAt(0)).checked = true;
			this.navGroup.removeView(this.firstPageButton);
			this.navGroup.removeView(this.previousPageButton);
			this.navGroup.removeView(this.pageLabel);
			this.navGroup.removeView(this.nextPageButton);
			this.navGroup.removeView(this.lastPageButton);
			this.navGroup.removeView(this.newPageButton);
			this.navGroup.removeView(this.deletePageButton);
			this.navGroup.removeView(this.duplicatePageButton);
		}
		/**
		 * Pairs with hidePresetButton; as with the other show methods, the button must not already
		 * be in the group.
		 */
		final void showPresetButton(){
			((CheckableSpacer) this.presetGroup.getChildAt(0)).checked = false;
			this.presetGroup.addView(this.presetButton);
		}
	     
		/**********************End Button Show Hide******************************************************/
	
  /****************Restore Toolbar state ********************************************************************************************************/
	  
	    private void restoreToolbarState(){
		    // Reads the byte flags written by saveToolbarState to ppt.sfl and expands the groups
		    // marked 0. Every group starts collapsed from the constructor, so a nonzero byte only
		    // needs its spacer marked checked.
		    byte[] state = null;
		    try{
			    FileInputStream fis = this.context.openFileInput("ppt.sfl");
			    state = new byte[fis.available()];
			    fis.read(state);
			    fis.close();
			    // An empty file is treated like a missing one: throwing here jumps into the catch
			    // block, which opens every group.
			    if(state.length == 0) throw new Throwable();
		    } catch (Throwable e) {
		    	// Default when no saved state can be read: every group is opened. The call order
		    	// does not change toolbar order, because each group fills its own container.
		    	showPageTools();
		    	showSettingsTools();
		        showNavTools();
			    showPresetButton();
			    showFontTools();
			    showKeyboard();
			    showAlignTools();
			    showFillTools();
			    showIndentTools();
			    showLinkTools();
			    showEditTools();
			    showZoomTools();
			    showShareTools();
			    showShapeTools();
			    return;
		    }
		        // one byte per tool group: 0 shows the group, anything else leaves it collapsed
		        for (short i = 0; i < state.length; i++) {
		            switch (i) {
		                // Bytes follow saveToolbarState's order: 0 file tools, 1 navigation, 2
		                // info and settings, 3 preset, 4 font, 5 keyboard, 6 align, 7 fill, 8
		                // indent, 9 shape, 10 link, 11 edit, 12 zoom, 13 share.
		                case 0: {
		                    if (state[i] == 0)
		                    	showPageTools();
		                    else
		                    	((CheckableSpacer) this.insertGroup.getChildAt(3)).checked = true;
		                    break;
		                }
		                case 1: {
		                    if (state[i] == 0)
		                        showNavTools();
		                    else
		                        ((CheckableSpacer) this.navGroup.getChildAt(0)).checked = true;
		                    break;
		                }
		                case 2: {
		                    if (state[i] == 0)
		                    	showSettingsTools();
		                    else
		                        ((CheckableSpacer) this.viewGroup.getChildAt(0)).checked = true;
		                    break;
		                }
		               	case 3: {
		                    if (state[i] == 0)
		                    	showPresetButton();
		                    else
		                        ((CheckableSpacer) this.presetGroup.getChildAt(0)).checked = true;
		                    break;
		                }
		                case 4: {
		                    if (state[i] == 0)
		                    	showFontTools();
		                    else
		                        ((CheckableSpacer) this.fontGroup.getChildAt(0)).checked = true;
		                    break;
		                }
		                case 5: {
		                    if (state[i] == 0)
		                    	showKeyboard();
		                    else
		                        ((CheckableSpacer) this.keyboardGroup.getChildAt(0)).checked = true;
		                    break;
		                }
		                case 6: {
		                    if (state[i] == 0)
		                    	showAlignTools();
		                    else
		                        ((CheckableSpacer) this.alignGroup.getChildAt(0)).checked = true;
		                    break;
		                }
		                case 7: {
		                    if (state[i] == 0)
		                    	showFillTools();
		                    else
		                        ((CheckableSpacer) this.fillGroup.getChildAt(0)).checked = true;
		                    break;
		                }
		                case 8: {
		                    if (state[i] == 0)
		                    	showIndentTools();
		                    else
		                        ((CheckableSpacer) this.indentGroup.getChildAt(0)).checked = true;
		                    break;
		                }
		                case 9: {
		                    if (state[i] == 0)
		                    	showShapeTools();
		                    else
		                        ((CheckableSpacer) this.shapeGroup.getChildAt(0)).checked = true;
		                    break;
		                }
		                case 10: {
		                    if (state[i] == 0)
		                    	showLinkTools();
		                    else
		                        ((CheckableSpacer) this.linkGroup.getChildAt(0)).checked = true;
		                    break;
		                }
		                case 11: {
		                    if (state[i] == 0)
		                    	showEditTools();
		                    else
		                        ((CheckableSpacer) this.editGroup.getChildAt(0)).checked = true;
		                    break;
		                }
		                case 12: {
		                    if (state[i] == 0)
		                    	showZoomTools();
		                    else
		                        ((CheckableSpacer) this.zoomGroup.getChildAt(0)).checked = true;
		                    break;
		                }
		                case 13: {
		                    if (state[i] == 0)
		                    	showShareTools();
		                    else
		                        ((CheckableSpacer) this.shareGroup.getChildAt(0)).checked = true;
		                    break;
		                }
		           }
		        }
		    
	    }//end of restoreToolbarState
	    
	    /*******************Save and restore Help Mode**********************************************************************************************/
	    final void saveHelpState(){
	    	// Writes fourteen bytes to help.sfl in the same order as ppt.sfl, 1 for each group
	    	// that is collapsed and 0 otherwise, and opens each collapsed group so every button is
	    	// visible. loadHelpState reads the file later to collapse those groups again. A
	    	// failure is swallowed and can leave the file short and some groups opened.
	    	try
	        {
	            FileOutputStream fos = this.context.openFileOutput("help.sfl",
	                                                               Context.MODE_PRIVATE);
	            // Fewer than five children means insertGroup holds only its three fixed buttons
	            // and spacer, so the file tools are collapsed.
	            if(this.insertGroup.getChildCount() < 5)
	            {
	                fos.write(1);
	                showPageTools();
	            }else{
	                fos.write(0);
	            }
	            if(this.navGroup.getChildCount() == 1)
	            {
	                fos.write(1);
	                showNavTools();
	            }else{
	                fos.write(0);
	            }
	            if(this.viewGroup.getChildCount() == 1)
	            {
	                fos.write(1);
	                showSettingsTools();
	            }else{
	                fos.write(0);
	            }
	            if(this.presetGroup.getChildCount() == 1)
	            {
	                fos.write(1);
	                showPresetButton();
	            }else{
	                fos.write(0);
	            }
	            if(this.fontGroup.getChildCount() == 1)
	            {
	                fos.write(1);
	                showFontTools();
	            }else{
	                fos.write(0);
	            }
	            if(this.keyboardGroup.getChildCount() == 1)
	            {
	                fos.write(1);
	                showKeyboard();
	            }else{
	                fos.write(0);
	            }
	            if(this.alignGroup.getChildCount() == 1)
	            {
	                fos.write(1);
	                showAlignTools();
	            }else{
	                fos.write(0);
	            }
	            if(this.fillGroup.getChildCount() == 1)
	            {
	                fos.write(1);
	                showFillTools();
	            }else{
	                fos.write(0);
	            }
	            if(this.indentGroup.getChildCount() == 1)
	            {
	                fos.write(1);
	                showIndentTools();
	            }else{
	                fos.write(0);
	            }
	            if(this.shapeGroup.getChildCount() == 1)
	            {
	                fos.write(1);
	                showShapeTools();
	            }else{
	                fos.write(0);
	            }
	            if(this.linkGroup.getChildCount() == 1)
	            {
	                fos.write(1);
	                showLinkTools();
	            }else{
	                fos.write(0);
	            }
	            if(this.editGroup.getChildCount() == 1)
	            {
	                fos.write(1);
	                showEditTools();
	            }else{
	                fos.write(0);
	            }
	            if(this.zoomGroup.getChildCount() == 1)
	            {
	                fos.write(1);
	                showZoomTools();
	            }else{
	                fos.write(0);
	            }
	            if(this.shareGroup.getChildCount() == 1)
	            {
	                fos.write(1);
	                showShareTools();
	            }else{
	                fos.write(0);
	            }
	            fos.flush();
	            fos.close();
	        }catch(Throwable err){}
	    }//end of saveHelpState
	    
	    /**
	     * Collapses again every group whose help.sfl byte is 1, restoring the layout that
	     * saveHelpState recorded. A missing or unreadable file returns without changes, and bytes
	     * of 0 leave their group as it is.
	     */
	    final void loadHelpState(){
	    	byte[] state = null;
	        try
	        {
	            FileInputStream fis = this.context.openFileInput("help.sfl");
	            state = new byte[fis.available()];
	            fis.read(state);
	            fis.close();
	        }catch(Throwable err){
	            return;
	        }
	        // Byte positions match saveHelpState's writes, so position 9 is the shape group and 10
	        // the link group, as in ppt.sfl.
	        for(short i=0;i<state.length;i++)
	        {
	            switch(i)
	            {
	                case 0 :
	                {
	                    if(state[i]==1)  hidePageTools();
	                    break;
	                }
	                case 1 :
	                {
	                    if(state[i]==1)  hideNavTools();
	                    break;
	                }
	                case 2 :
	                {
	                    if(state[i]==1)  hideSettingsTools();
	                    break;
	                }
	                case 3 :
	                {
	                	if(state[i]==1)  hidePresetButton();
                		break;
	                }
	                case 4 :
	                {
	                    if(state[i]==1)  hideFontTools();
	                    break;
	                }
	                case 5 :
	                {
	                    if(state[i]==1) hideKeyboard();
	                    break;
	                }
	                case 6 :
	                {
	                    if(state[i]==1) hideAlignTools();
	                    break;
	                }
	                case 7 :
	                {
	                    if(state[i]==1) hideFillTools();
	                    break;
	                }       
	                case 8 :
	                {
	                    if(state[i]==1)  hideIndentTools();
	                    break;
	                }
	                case 9 :
	                {
	                	 if(state[i]==1)  hideShapeTools();
	                	break;
	                }
	                case 10 :
	                {
	                	 if(state[i]==1)  hideLinkTools();
	                	 break;
	                }
	                case 11 :
	                {
	                    if(state[i]==1)  hideEditTools();
	                    break;
	                }
	                case 12 :
	                {
	                    if(state[i]==1)  hideZoomTools();
	                    break;
	                }
	                case 13 :
	                {
	                	if(state[i]==1)  hideShareTools();
	                    break;
	                }
	            }
	            
	        }
	    }//end of load help state
	    
	    /***************************************************Page navigation helpers*****************************************************************/
	     void showPage(int id){
	    	// id must be a key from 1 to pages.size(); Hashtable.get returns null for any other
	    	// number, and that null is handed straight to loadSlideData.
	    	this.pageView.loadSlideData((Slide2)this.pages.get(new Integer(id)));
	    	this.updatePageLabel();
	    	this.invalidate();
	    }
	    
	     /**
	      * Stores one byte per flag in ppt.set, 1 for true and 0 for false, in the order
	      * saveSettings builds the array. An error while writing is swallowed.
	      */
	     private void writeSettingsFile(boolean[] inp){
	    	try{
	    		FileOutputStream fos=this.context.openFileOutput("ppt.set", Context.MODE_PRIVATE);
	    		byte[] out=new byte[inp.length];
	    		for (short i = 0; i < inp.length; i++) {
	                  out[i]=(byte)(inp[i]?1:0);
			}
	    		fos.write(out);
	    		fos.flush();
	    		fos.close();
	    	}catch(Throwable e){}
	    }
	    
	     /**
	      * Shows pageView.zoomLevel over pageCount, so the third of five slides reads "3/5".
	      */
	     final void updatePageLabel(){
	    	 this.pageLabel.setText(""+this.pageView.zoomLevel+"/"+this.pageCount);
	    	 this.invalidate();
	    }
	    
	    /**
	     * Posting to this view's queue makes the runnable run after the current event has
	     * finished, not during it.
	     */
	    final void refreshLater(){
	    	this.post(new PasswordDialogRunnable(this));
	    }
	    
	    /**
	     * Only does work while the slide thumbnail dialog is open; both notifications are sent so
	     * its adapter rebuilds from the current pages table.
	     */
	    private void refreshPageList(){
	    	if(this.pagesAdapterHolder != null){
	    		this.pagesAdapterHolder.adapter.notifyDataSetChanged();
	    		this.pagesAdapterHolder.adapter.notifyDataSetInvalidated();
	    	}
	    }
	    
	    /**
	     * Kept equal to pages.size() by addPage, deletePage, duplicatePage and newDocument;
	     * deletePage's loop bound relies on it.
	     */
	    short pageCount=1;
	    
	    /**
	     * Inserts an empty slide right after the shown one. With three slides and slide 1 shown,
	     * the loop moves key 3 to key 4 and key 2 to key 3 via incrementIndex, then key 2 receives
	     * the new slide numbered 2.
	     */
	    final void addPage(){
	    	// Walks from the last key down so no slide is overwritten before it has been moved up
	    	// one key.
	    	for(int i = this.pages.size(); i > this.pageView.zoomLevel; i--){
	    		this.pages.put(new Integer(i + 1), ((Slide2)this.pages.get(new Integer(i))).incrementIndex());
	    	}
	    	this.pages.put(new Integer(this.pageView.zoomLevel + 1), (new Slide2((short)(this.pageView.zoomLevel + 1),null, new ArrayList(),null)));
	    	this.pageCount = (short)this.pages.size();
	    	// Loads the new slide into the canvas; pageCount has already been updated so the label
	    	// refreshed below counts it.
	    	this.pageView.loadSlideData((Slide2)this.pages.get(new Integer(this.pageView.zoomLevel + 1)));
	    	this.refreshPageList();
	    	this.updatePageLabel();
	    	this.invalidate();
	    }
        
	    /**
	     * Removes the shown slide by shifting later slides down one key. With three slides and
	     * slide 2 shown, key 2 takes slide 3 via decrementIndex, then the now-repeated last key 3
	     * is removed, leaving two.
	     */
	    final void deletePage(){
	    	Slide2 dp=(Slide2)this.pages.get((int)this.pageView.zoomLevel);
	    	// The loop bound is pageCount, which must still hold the old slide total at this
	    	// point; it is only updated at the end.
	    	for(int i = this.pageView.zoomLevel; i < this.pageCount; i++){
	    		this.pages.put(new Integer(i),((Slide2)this.pages.get(new Integer(i + 1))).decrementIndex());
	    	}
	    
	    	this.pages.remove(new Integer(this.pages.size()));
	    	// After deleting slide 1 the new slide 1, formerly slide 2, is shown; otherwise the
	    	// slide before the deleted one is shown, so deleting slide 3 shows slide 2.
	    	if(this.pageView.zoomLevel == 1){
	    		this.pageView.loadSlideData((Slide2)this.pages.get(new Integer(this.pageView.zoomLevel)));
	    	}else{
	    		this.pageView.loadSlideData((Slide2)this.pages.get(new Integer(this.pageView.zoomLevel-1)));
	    	}
	    	// The removed slide is disposed only after the table no longer refers to it and
	    	// another slide is loaded.
	    	dp.dispose();
	    	this.refreshPageList();
	    	this.pageCount = (short)this.pages.size();
	    }
	    
	    /**
	     * Same shift as addPage, but the slot after the shown slide gets copySlide() of the shown
	     * slide instead of an empty slide. With slides 1 and 2 and slide 1 shown, key 3 takes old
	     * slide 2 and key 2 gets the copy.
	     */
	    final void duplicatePage(){
	    	for(int i = this.pages.size(); i > this.pageView.zoomLevel; i--){
	    		this.pages.put(new Integer(i + 1), ((Slide2)this.pages.get(new Integer(i))).incrementIndex());
	    	}
	    	// Passing an int key relies on autoboxing to Integer, which Hashtable treats as the
	    	// same key as new Integer with that value.
	    	this.pages.put(new Integer(this.pageView.zoomLevel + 1), ((Slide2)this.pages.get((int)this.pageView.zoomLevel)).copySlide());
	    	this.pageCount = (short)this.pages.size();
	    	this.pageView.loadSlideData((Slide2)this.pages.get(new Integer(this.pageView.zoomLevel + 1)));
	    	this.refreshPageList();
	    	this.updatePageLabel();
	    	this.invalidate();
	    }
	    
	    /**
	     * Swaps the shown slide with the one before it and follows it. With slide 3 shown, old
	     * slide 2 moves to key 3 via incrementIndex, old slide 3 moves to key 2 via
	     * decrementIndex, and zoomLevel becomes 2. Slide 1 cannot move up.
	     */
	    final void movePageUp(){
	    	if(this.pageView.zoomLevel == 1) return;
	    	// The earlier slide is taken out first, so storing the shown slide at its key does not
	    	// lose it.
	    	Slide2 s=((Slide2)this.pages.get(this.pageView.zoomLevel-1)).incrementIndex();
	    	this.pages.put(this.pageView.zoomLevel-1,((Slide2)this.pages.get((int)this.pageView.zoomLevel)).decrementIndex());
	    	this.pages.put((int)this.pageView.zoomLevel,s);
	    	this.pageView.zoomLevel--;
	    	this.refreshPageList();
	    	this.updatePageLabel();
	    }
	    
	    /**
	     * Mirror of movePageUp: swaps with the next slide and follows it, and does nothing when
	     * the last slide is shown.
	     */
	    final void movePageDown(){
	    	if(this.pageView.zoomLevel == this.pages.size()) return;
	    	Slide2 s=((Slide2)this.pages.get(this.pageView.zoomLevel+1)).decrementIndex();
	    	this.pages.put(this.pageView.zoomLevel + 1, ((Slide2)this.pages.get((int)this.pageView.zoomLevel)).incrementIndex());
	    	this.pages.put((int)this.pageView.zoomLevel, s);
	    	this.pageView.zoomLevel++;
	    	this.refreshPageList();
	    	this.updatePageLabel();
	    }
	    
	     /**
	      * Opens the preset list below presetButton, but only while a text box is being edited. A
	      * tap while the colour dialog is shown, dialogA is animating or the preset menu is still
	      * opening or closing is ignored; a tap while the preset list (mode 3) is open closes it.
	      */
	     final void showPresetsMenu(){
	    	// presetsBusy stops a second tap from building a second menu while this one is set up.
	    	if((!TextBoxElement.editing)||this.presetsBusy) return;
	    	this.presetsBusy = true;
	    	// Other dialogs are closed first unless they are already busy closing, so only one
	    	// popup is open under the toolbar.
	    	if(this.colorDialog != null){
	    		if(this.colorDialog.shown){
	    			System.gc();
	    			this.presetsBusy = false;
	    			return;
	    		}else{
	    			if(!this.colorDialog.dismissing){
	    				this.colorDialog.dismiss();
	    				this.colorDialog = null;
	    			}
	    		}
	    	}
	    	if(this.dialogA != null){
	    		if(this.dialogA.animating){
	    			System.gc();
	    			this.presetsBusy = false;
	    			return;
	    		}else{
	    			if(!this.dialogA.dismissing){
	    				this.dialogA.dismiss();
	    				this.dialogA = null;
	    			}
	    		}
	    	}
	    	// Mode 3 is the preset list this method builds, so meeting it here makes the tap a
	    	// close rather than an open.
	    	if(this.presetMenu != null){
	    		if((this.presetMenu.dismissing)||(this.presetMenu.showing)){
	    			System.gc();
	    			this.presetsBusy = false;
	    			return;
	    		}else if(this.presetMenu.mode == 3){
	    			// Closing the list counts as the whole action: presetsBusy is lowered and
	    			// nothing new is opened.
	    			this.presetMenu.dismiss();
	    			this.presetMenu = null;
	    			System.gc();
	    			this.presetsBusy = false;
	    			return;
	    		}else{
	    			this.presetMenu.dismiss();
	    			this.presetMenu = null;
	    		}
	    	}
	    	View button = this.presetButton;
	    	int[] lead = new int[2];
	    	button.getLocationOnScreen(lead);
	    	int start = lead[0];
	    	// Indents scale with the screen and button size: with heightScale 1, widthScale 1 and
	    	// buttonScale 50 they come to 400 and 500 pixels.
	    	int yIndent = (int)((float)400*MainOffice.instance.heightScale*MainOffice.instance.buttonScale/50f);
	    	int xIndent = (int)((float)500*MainOffice.instance.widthScale*MainOffice.instance.buttonScale/50f);
	    	if(this.presets == null) this.presets = new PresetStore(this.context);
	    	String[] titles = null;
	    	// Saved preset names fill the front of the array, in key-set order, and the two fixed
	    	// commands always fill the last two slots.
	    	if(this.presets.presets.size() != 0){
	    		titles = new String[this.presets.presets.size() + 2];
		    	Iterator it = this.presets.presets.keySet().iterator();
		        short j = 0;
		        while(it.hasNext()){
		        	titles[j] = (String)it.next();
		        	j++;
		        }
		        titles[titles.length - 2] = "Add Style To Pressets";
		    	titles[titles.length-1] = "Clear Style";
	    	}else{
	    		titles = new String[]{"Add Style To Pressets", "Clear Style"};
	    	}
	    	// sort the preset names alphabetically, keeping the two fixed entries last
	    	ArrayList newTitles = new ArrayList();
	    	// Insertion sort over the preset names only: for keys iterated as "b" then "a",
	    	// newTitles becomes [b], then "a" compares below "b" and goes to index 0, giving [a,
	    	// b] copied back before the two fixed entries. With no presets the loops do nothing.
	    	newTitles.add(titles[0]);
	    	for(int i = 1; i < (titles.length - 2); i++){
	    		int m = 0;
	    		while((m < newTitles.size())&&(titles[i].compareTo((String)newTitles.get(m)) > 0)) m++;
	    		newTitles.add(m,titles[i]);
	    	}
	    	for(int i = 0; i < (titles.length - 2); i++) titles[i] = (String)newTitles.get(i);
	    	this.presetMenu = new PresetListDialog(this.context,titles,(byte)3,PptView.instance,"Presets",new PresetMenuCallback(this));
	    	// The menu is placed at presetButton's screen x and toolbarRow's bottom edge, with
	    	// fontLabel's width passed as the last size.
	    	this.presetMenu.showAt(start,this.toolbarRow.getBottom(),yIndent,xIndent,(int)this.fontLabel.getWidth());
	    	this.presetsBusy = false;
	    }
	     
	     /**
	      * Reads ppt.set byte by byte in saveSettings' order: session flag, auto-correct,
	      * auto-capitalise, alignment, auto-save. Fields whose bytes are missing from a short file
	      * keep their current values.
	      */
	     private void loadSettings(){
	    	try{
	    		FileInputStream fis=this.context.openFileInput("ppt.set");
	    		byte[] in=new byte[fis.available()];
	    		fis.read(in);
	    		fis.close();
	    		// A byte counts as true only when it equals 1; alignment becomes 1 or 0
	    		// accordingly.
	    		for (short i = 0; i < in.length; i++) {
	                  switch(i){
	                  case 0:
	                	  this.sessionFlag=(in[i]==1);                 
	                      break;
	                  case 1:
	                	  this.pageView.keyDispatcher.autoCorrect=(in[i]==1);
	                      break;
	                  case 2:
	                	  this.pageView.keyDispatcher.autoCapitalize=(in[i]==1);
	                      break;
	                  case 3:
	                	  this.pageView.keyDispatcher.alignment=(byte)((in[i]==1)?1:0);
	                	  // no break: falls through to case 4
	                  case 4:
	                	  this.autoSave=(in[i]==1);
	                      break;
	                  }
			}
	    		
	    	}catch(Throwable e){
	    		// Defaults used when ppt.set cannot be read; autoSave is left at its field value,
	    		// true.
	    		this.sessionFlag=false;
	    		this.pageView.keyDispatcher.autoCorrect=true;
	    		this.pageView.keyDispatcher.autoCapitalize=true;
	    		this.pageView.keyDispatcher.alignment=1;
	    	}
	    }//end loadSettings
	    
	    /**
	     * Starts the switch to slideshow: open dialogs and the thumbnail list are closed, a
	     * SlideShowView is created with a ViewSwitchTransition, and mainTable fades out while the
	     * overlay fades in. FadeInListener is called when the fade-out animation ends.
	     */
	    final void fadeToView(){
	    	this.dismissDialogs();
	    	// Dismissing the thumbnail dialog may throw; the reference is cleared in any case.
	    	if(this.pagesAdapterHolder != null){
	    		try{
	    			this.pagesAdapterHolder.dismiss();
	    		}catch(Throwable t){
	    		
	    		}
	    		this.pagesAdapterHolder = null;
	    	}
	    	this.overlay = new SlideShowView(this.context, this.size,new ViewSwitchTransition(this));
	    	Animation an1 = AnimationUtils.loadAnimation(this.context, R.anim.fadeout);
	    	an1.setAnimationListener(new FadeInListener(this));
	    	// When pageView.zoomLevel is not 1 and the slide has objects, the first object is
	    	// deselected and each object is cancelled and refreshed before the fade starts.
	    	if(this.pageView.zoomLevel != 1){
	    		if(this.pageView.objects.size() > 0){
	    			((SelectableShape)this.pageView.objects.get(0)).deselect();
	    			Iterator it = this.pageView.objects.iterator();
	    			SelectableShape shp = null;
	    			while(it.hasNext()){
	    				shp = (SelectableShape)it.next();
	    				shp.cancel();
	    				shp.refresh();
	    			}
	    		}
	    	}
	    	this.overlay.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.fadein));
	    	this.mainTable.startAnimation(an1);
	    }
	    /**
	     * Puts the four format buttons and the freeze button back to their default images.
	     */
	    final void resetFormatButtons(){
	    	  this.strikeButton.setBackgroundResource(R.raw.strikeoff);
	    	  this.underlineButton.setBackgroundResource(R.raw.underlinoff);
	    	  this.italicButton.setBackgroundResource(R.raw.italicoff);
	    	  
	    	  this.boldButton.setBackgroundResource(R.raw.boldoff);
	    	  this.freezeButton.setBackgroundResource(R.raw.freeze);
	    	  
	    }
	    
	    /**
	     * Returns as soon as the FileOpenThread is started; the work it does runs on that thread,
	     * off the caller.
	     */
	    public void saveInBackground(){
	    	new FileOpenThread(this).start();
	    }
	    
	    /**
	     * Hands the file to a BackgroundRenderThread and returns without waiting for it.
	     */
	    public void openInBackground(final File htmlFile){
	    
	    	new BackgroundRenderThread(this, htmlFile).start();
	    	
	    }
	    
	    /**
	     * Replaces any earlier progressDialog reference with a new one; a failure to show it is
	     * swallowed.
	     */
	    public void showMessage(String msg){
	    		 progressDialog=new ImageDialog(this.context,msg,null);
	    		 try{
	    		 progressDialog.show();
	    		  }catch(Throwable t){}}
	        
	    /**
	     * Shows a "Saving" message naming MainOffice's previous folder, or "..." when there is
	     * none, then starts a RenderThread and returns; progressDialog must stay set for
	     * saveToFile to dismiss it.
	     */
	    protected void saveDocument(){
		     progressDialog=new ImageDialog(this.context," Saving "+(MainOffice.instance.storage.previousDir == null?"...":MainOffice.instance.storage.previousDir.getName()),null);
	    	 progressDialog.show();
	    	 new RenderThread(this).start();
	    }
	    
	    /**
	     * join blocks the calling thread until the writer has finished. An interrupt is swallowed,
	     * and the dialog is still dismissed. A failed write is thrown on to the caller.
	     */
	    protected void saveToFile(File f){
	    	PptView phvObj=this;
	    	// Marks the slide view ready before RenderTask is created with the pages table, target
	    	// file and file name.
	    	phvObj.pageView.ready=true;
	        valdeDex.render.RenderTask render=new valdeDex.render.RenderTask(this.pages, f, this,this.fileName);
	        try
	        {
	            render.join();
	        }catch(InterruptedException err){}
	        try{
	        	progressDialog.dismiss();
	        	phvObj.progressDialog=null;
	        	render.finish();
	        	}catch(Throwable e){}
	        // The write error is only rethrown after the progress dialog is closed and
	        // render.finish() has been called.
	        if(render.error!=null) throw new RuntimeException(render.error);
	        // When MainOffice is active, a successful write clears that state, deletes its
	        // previous folder and drops both the folder and settingsFile references.
	        if(MainOffice.instance.active)
	        {
	            MainOffice.instance.active=false;
	            MainOffice.instance.storage.previousDir.delete();
	            MainOffice.instance.storage.previousDir=phvObj.settingsFile=null;
	        }
	    }
	    
	    /**
	     * Replaces the whole document with one blank slide titled "Untitled 1". presetsBusy is
	     * used as the guard here too, so this returns at once while a preset menu is being built
	     * or another reset is running.
	     */
	    protected void newDocument(){
	    	    if(this.presetsBusy) return;
	            this.presetsBusy = true;
	            this.dismissDialogs();
	            // Ends an edit of the shown slide's text box the way changing slides does.
	            this.pageView.loadSlideData(this.pageView.slideData);
	            // The canvas is cleared before the slides are disposed, so it no longer shows
	            // elements of a disposed slide.
	            this.pageView.clearObjects();
	            if(this.pages != null){
	                // Disposes each slide from key 1 to pages.size() before the table is emptied
	                // and a new one is made.
	                for(int i = 1; i < this.pages.size() + 1; i++){
	                	((Slide2)this.pages.get(new Integer(i))).dispose();
	                }
	               this.pages.clear();
	                this.pages = null;
	            }
	            this.pages= new Hashtable();
	            this.pages.put(new Integer(1), new Slide2((short)1, "Untitled 1", new ArrayList(), (SlideElement)null));
	            this.pageView.scale=1;
	            this.pageView.loadSlideData((Slide2)this.pages.get(new Integer(1)));
	            // Slide size goes back to 720 by 405, a 16 to 9 ratio, at scale 1, and
	            // pageView.resetLayout then lays out for it.
	            this.pageView.slideWidth=720;
	            this.pageView.slideHeight=405;
	            this.pageNames=null;
	            this.pageView.resetLayout(); 
	            this.pageCount = 1;
	            this.refreshPageList();
	            this.updatePageLabel();
	            this.invalidate();
	            // Clearing both the cloud browser's last name and fileName makes the next save
	            // treat the document as unnamed.
	            sibling.Office.dialog.DropboxBrowser.lastFileName="";
	            this.fileName=null;
	            this.presetsBusy = false;
	            }
	    
	/**
	 * Tears down the editor for good: each release sits in its own try block so a null field or a
	 * failed call does not stop the steps after it, and each field is then set to null. Nothing
	 * here may be used afterwards, since pageView, the groups' buttons and context are gone.
	 */
	public void releaseResources(){
		// instance is cleared first, so setbut, setfont and setfs no longer reach this editor
		// while the rest is torn down.
		instance=null;
		try{
		this.tempFile.delete();
	}catch(Throwable e){}
		this.tempFile=null;
		try{
		 this.currentColorBitmap.recycle();
		
	   }catch(Throwable e){}
	   this.currentColorBitmap=null;
	   try{
			   this.colorBitmap.recycle();
	   }catch(Throwable e){}
		   this.colorBitmap=null;
	   try{
		   this.colorBitmapOn.recycle();
		   }catch(Throwable e){}
		   this.colorBitmapOn=null;
	   try{
			 this.pages.clear();
	   }catch(Throwable e){}
		   this.pages=null;
		   try{
		   this.mainTable.removeAllViews();
		   this.mainTable.destroyDrawingCache();
		   }catch(Throwable e){}
		   this.mainTable=null;
		   try{
			   this.toolbarTable.removeAllViews();
			   this.toolbarTable.destroyDrawingCache();
		   }catch(Throwable e){}
		   this.toolbarTable=null;
		   try{
		   this.canvasHolder.removeAllViews();
		   this.canvasHolder.destroyDrawingCache();
		   }catch(Throwable e){}
		   this.canvasHolder=null;
		   try{
		   this.toolbarRow.removeAllViews();
		   this.toolbarRow.destroyDrawingCache();
		   }catch(Throwable e){}
		   this.toolbarRow=null;
		   try{
		   this.toolbarRowCompact.removeAllViews();
		   this.toolbarRowCompact.destroyDrawingCache();
		   }catch(Throwable e){}
		   this.toolbarRowCompact=null;
		   try{
		   this.bottomScroll.removeAllViews();
		   this.bottomScroll.destroyDrawingCache();
		   }catch(Throwable e){}
		   this.bottomScroll=null;
		   try{
		   this.topScroll.removeAllViews();
		   this.topScroll.destroyDrawingCache();
		   }catch(Throwable e){}
		   this.topScroll=null;
		   try{
		   this.pageScroll.removeAllViews();
		   this.pageScroll.destroyDrawingCache();
		   }catch(Throwable e){}
		   this.pageScroll=null;
		   try{
		   this.pageScrollHorizontal.removeAllViews();
		   this.pageScrollHorizontal.destroyDrawingCache();
		   }catch(Throwable e){}
		   this.pageScrollHorizontal=null;
		   try{
			   this.mainTable.removeAllViews();
			   this.mainTable.destroyDrawingCache();
			   }catch(Throwable e){}
			   this.mainTable=null;
		   try{
			   this.mainTable.removeAllViews();
			   this.mainTable.destroyDrawingCache();
			   }catch(Throwable e){}
			   this.mainTable=null;
		   try{
			   this.progressDialog.dismiss();
			   }catch(Throwable e){}
		  
		   this.progressDialog=null;
		   
		   // Every dialog is closed with its own quiet dismiss method and its reference dropped,
		   // whether or not it was ever created.
		   try{this.fontTask.dismissQuietly();}catch(Throwable e){}
		   this.fontTask=null;
		   try{
			 this.toolDialog.releaseViews();
		   }catch(Throwable e){}
	   this.toolDialog=null;
	   try{
			 this.colorDialog.dismissDialog();
		   }catch(Throwable e){}
	   this.colorDialog=null;
	   try{
			 this.presetMenu.dismissNow();
		   }catch(Throwable e){}
	   this.presetMenu=null;
	   try{
			 this.dialogA.dismissImmediately();
		   }catch(Throwable e){}
	   this.dialogA=null;
	   try{
			 this.presetsDialog.dismissQuietly();
		   }catch(Throwable e){}
	   this.presetsDialog=null;
	   try{
			 this.cacheHolder.dismissImmediately();
		   }catch(Throwable e){}
	   this.cacheHolder=null;
	   try{
			 this.pagesAdapterHolder.dismissDialog();
		   }catch(Throwable e){}
	   
	   this.pagesAdapterHolder=null;
	   try{
		   this.templateHolder.dismissQuietly();}
	   catch(Throwable e){}
	   this.templateHolder=null;
	   try{
		   this.fontDialog.dismissSafely();}
	   catch(Throwable e){}
	   this.fontDialog=null;
	   try{
			 this.pageStore.dismissNow();
		   }catch(Throwable e){}
	   this.pageStore=null;
	   try{
			 this.styleHolder.dismissNow();
		   }catch(Throwable e){}
	   this.styleHolder=null;
	   try{
			 this.styleTask.dismissQuietly();
		   }catch(Throwable e){}
	   this.styleTask=null;
	   try{
			 this.shapeHolder.dismissNow();
		   }catch(Throwable e){}
	   this.shapeHolder=null;
	   try{
	   this.pageView.release();
	   }catch(Throwable e){}
	   this.pageView=null;
	   try{
	   SelectableShape.toolbar.recycleBitmaps();
	   }catch(Throwable e){}
	   try{
	SelectableShape.releaseResources();}catch(Throwable e){}
	   try{
	documentHolder.releaseResources();}catch(Throwable e){}
	this.documentHolder=null;
	try{
	this.overlay.release();
	}catch(Throwable e){}
	this.overlay=null;
try{
	   TextBoxElement.releaseStatics();
	   }catch(Throwable e){}
	   try{PictureElement.resetPaint();}catch(Throwable e){}
	   this.overlay=null;
	   this.saveAsButton=null;
	   this.pointerButton=null;
	   this.fontUpButton=null;
	   this.emailAttachButton=null;
	   this.spellCheckButton=null;
	   this.fontDownButton=null;
	   this.keyboardButton=null;
	   this.copyButton=null;
	   this.pasteButton=null;
	   this.cutButton=null;
	   this.selectionButton=null;
	   this.hyperlinkButton=null;
	   this.galleryButton=null;
	   this.typeButton=null;
	   this.shapesButton=null;
	   this.removeShapeButton=null;
	   this.addPictureButton=null;
	   this.dateButton=null;
	   this.zoomOutButton=null;
	   this.zoomInButton=null;
	   this.newFileButton=null;
	   this.saveButton=null;
	   this.selectAllButton=null;
	   this.nextPageButton=null;
	   this.openButton=null;
	   this.firstPageButton=null;
	   this.lastPageButton=null;
	   this.fillButton=null;
	   this.infoButton=null;
	   this.alignCenterButton=null;
	   this.alignLeftButton=null;
	   this.underlineButton=null;
	   this.strikeButton=null;
	   this.fillColorView=null;
	   this.boldButton=null;
	   this.alignRightButton=null;
	   this.verticalAlignButton=null;
	   this.newPageButton=null;
	   this.duplicatePageButton=null;
	   this.settingsButton=null;
	   this.italicButton=null;
	   this.gradientButton=null;
	   this.indentMinusButton=null;
	   this.indentPlusButton=null;
	   this.deletePageButton=null;
	   this.dropboxButton=null;
	   this.presetButton=null;
	   this.freezeButton=null;
	   this.listButton=null;
	   this.freezeButton=null;
	   this.freezeButton=null;
	   this.settingsFile=null;
	   this.presets=null;
	   this.tempFile=null;
	   this.fontSizeLabel=null;
	   this.pageLabel=null;
	   this.fontLabel=null;
	   this.inputMethod=null;
	   this.context=null;
	   this.pageNames=null;
	   this.importHolder=null;
	   this.blackPaint=null;
	   this.whitePaint=null;
	   this.helpButton=null;
	  // Requests collection after the references have been dropped.
	  System.gc();System.gc();
	  System.gc();
	}  

	/**
	 * Packs five preferences into ppt.set in the order loadSettings reads them. Alignment is
	 * stored as true only when it equals 1, so on reload a true byte gives 1 and any other saved
	 * alignment comes back as 0.
	 */
	public void saveSettings(){
		boolean[] state=new boolean[5];
		state[0]=this.sessionFlag;
		state[1]=this.pageView.keyDispatcher.autoCorrect;
		state[2]=this.pageView.keyDispatcher.autoCapitalize;
		state[3]=this.pageView.keyDispatcher.alignment==1?true:false;
		state[4]=this.autoSave;
		writeSettingsFile(state);
	}
	
	/**
	 * Closes the colour dialog, dialogA and the preset menu when they exist and lowers
	 * presetsBusy, so a preset menu can be opened again afterwards.
	 */
	protected void dismissDialogs(){
		if(this.colorDialog != null){
			this.colorDialog.dismiss();
			this.colorDialog = null;
		}
		if(this.dialogA != null){
			this.dialogA.dismiss();
			this.dialogA = null;
		}
		if(this.presetMenu != null){
			this.presetMenu.dismiss();
			this.presetMenu = null;
		}
		this.presetsBusy = false;
	}
	
	/**
	 * Writes fourteen bytes to ppt.sfl, 1 for a collapsed group and 0 for an open one, in the
	 * order restoreToolbarState reads them back. Write errors are swallowed, leaving the previous
	 * state or a partial file.
	 */
	public void saveToolbarState(){
	    try
        {
            FileOutputStream fos = this.context.openFileOutput("ppt.sfl",
                                                               Context.MODE_PRIVATE);
            // insertGroup counts as collapsed below five children because it always keeps three
            // fixed buttons and its spacer.
            if(this.insertGroup.getChildCount() < 5)
            {
                fos.write(1);
            }else{
                fos.write(0);
            }
            // Every other group holds only its spacer when collapsed, so a child count of exactly
            // 1 means collapsed.
            if(this.navGroup.getChildCount() == 1)
            {
                fos.write(1);
            }
            else{
                fos.write(0);
            }
            if(this.viewGroup.getChildCount() == 1)
            {
                fos.write(1);
            }else{
                fos.write(0);
            }
            if(this.presetGroup.getChildCount() == 1)
            {
                fos.write(1);
            }else{
                fos.write(0);
            }
            
            if(this.fontGroup.getChildCount() == 1)
            {
                fos.write(1);
            }else{
                fos.write(0);
            }
            if(this.keyboardGroup.getChildCount() == 1)
            {
                fos.write(1);
            }else{
                fos.write(0);
            }
            
            if(this.alignGroup.getChildCount() == 1)
            {
                fos.write(1);
            }else{
                fos.write(0);
            }
            if(this.fillGroup.getChildCount() == 1)
            {
                fos.write(1);
            }else{
                fos.write(0);
            }
            
            
            if(this.indentGroup.getChildCount()==1)
            {
            	fos.write(1);
            }else {
            	fos.write(0);
            }
            if(this.shapeGroup.getChildCount()==1)
            {
            	fos.write(1);
            }
            else {
            	fos.write(0);
            }
            if(this.linkGroup.getChildCount()==1)
            {
            	fos.write(1);
            }else {
            	fos.write(0);
            }
            if(this.editGroup.getChildCount()==1)
            {
            	fos.write(1);
            }else {
            	fos.write(0);
            }
            if(this.zoomGroup.getChildCount()==1)
            {
            	fos.write(1);
            }else {
            	fos.write(0);
            }
            if(this.shareGroup.getChildCount()==1)
            {
            	fos.write(1);
            }else {
            	fos.write(0);
            }
           
            fos.flush();
            fos.close();
        }catch(Throwable err){
        	
        }
		
	}
	
	/**
	 * Key presses are handled entirely by the slide view's key dispatcher, whose return value
	 * reports whether the key was used.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		return this.pageView.keyDispatcher.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event){
		return this.pageView.keyDispatcher.onKeyMultiple(keyCode, repeatCount, event);
	}
	
/**
 * The colour goes into blackPaint, then fillColorView is invalidated so its next draw shows it.
 */
public void setColBut(final int color) {
		
		this.blackPaint.setColor(color);
		this.fillColorView.invalidate();
	}

	/**
	 * Calls setbutd on instance, not on this, so the most recently built editor is updated.
	 */
	public void setbut(final int i) {
		PptView.instance.setbutd(i);
	}

	/**
	 * Codes 0 to 3 switch bold, italic, underline and strike on, and 4 to 7 switch them off,
	 * updating image and flag together. Codes 60, 61 and 62 select centre, left and right
	 * alignment. Any other code does nothing.
	 */
	public void setbutd(final int i) {
		switch (i) {
			case 0:	
				this.boldButton
				.setBackgroundResource(R.raw.boldon);
				this.boldOn=true;
				break;
			case 1:
				this.italicButton
				.setBackgroundResource(R.raw.italicon);
				this.italicOn=true;
				break;
			case 2:
				this.underlineButton
				.setBackgroundResource(R.raw.underlineon);
				this.underlineOn=true;
				break;
			case 3:
				this.strikeButton
				.setBackgroundResource(R.raw.strikon);
				this.strikeOn=true;
				
				break;

			case 4:
				this.boldButton
				.setBackgroundResource(R.raw.boldoff);
				this.boldOn=false;
				break;
			case 5:
				this.italicButton
				.setBackgroundResource(R.raw.italicoff);
				this.italicOn=false;
				
				break;
			case 6:
				this.underlineButton
				.setBackgroundResource(R.raw.underlinoff);
				this.underlineOn=false;
				break;
			case 7:
				this.strikeButton
				.setBackgroundResource(R.raw.strikeoff);
				this.strikeOn=false;
				
				break;
			// Each alignment code turns its own button on and turns off whichever other one was
			// on. With left on, code 62 sets alignRightOn, shows the right "on" image and returns
			// left to its plain image.
			case 60:
				this.alignCenterOn=true;
				this.alignCenterButton
				.setBackgroundResource(R.raw.tacon);
				if (this.alignLeftOn) {
					this.alignLeftOn=false;
					this.alignLeftButton
					.setBackgroundResource(R.raw.tal);
				} else if (this.alignRightOn) {
					this.alignRightOn=false;
					this.alignRightButton
					.setBackgroundResource(R.raw.tar);
				}
				break;
			case 61:
				this.alignLeftOn=true;
				this.alignLeftButton
				.setBackgroundResource(R.raw.talon);
				if (this.alignCenterOn) {
					this.alignCenterOn=false;
					this.alignCenterButton
					.setBackgroundResource(R.raw.tac);
				} else if (this.alignRightOn) {
					this.alignRightOn=false;
					this.alignRightButton
					.setBackgroundResource(R.raw.tar);
				}
				break;
			case 62:
				this.alignRightOn=true;
				this.alignRightButton
				.setBackgroundResource(R.raw.taron);
				if (this.alignLeftOn) {
					this.alignLeftOn=false;
					this.alignLeftButton
					.setBackgroundResource(R.raw.tal);
				} else if (this.alignCenterOn) {
					this.alignCenterOn=false;
					this.alignCenterButton
					.setBackgroundResource(R.raw.tac);
				}
				break;
			
			
		}
	}

	/**
	 * Routes through instance, so the newest editor's font label is changed.
	 */
	public void setfont(final String f) {
		
		PptView.instance.setfontd(f);
	}

	public void setfontd(final String f) {
	
		this.fontLabel.setText(f);
	}

	/**
	 * Routes through instance to setfsd on the most recently built editor.
	 */
	public void setfs(final int s) {
		PptView.instance.setfsd(s);
		
	}

	/**
	 * Stores the full size and shows half of it, so setfsd(30) displays "15" and keeps 30 in
	 * fontSize.
	 */
	public void setfsd(final int s) {
		this.fontSizeLabel.setText(""+(s/2));
		this.fontSize = s;
		
	}
	
	
}
