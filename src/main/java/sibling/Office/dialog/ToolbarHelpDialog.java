/*
 * Shows a full-screen help overlay above a document editor's toolbar, and when the user taps a
 * toolbar button through it, replaces the help text with that button's description. The
 * constructor builds a TableLayout holding an empty header strip, a title, a scrolling message
 * with an icon legend, and a footer with a close button; show() pins the window to the top-left
 * and plays an entry animation. onTouchEvent forwards presses and drags inside the header strip to
 * the target view, and treats a release within 300 ms of such a press as a tap. handleTouchAt then
 * picks the hit-index finder and string table matching documentType, turning a screen position
 * into a button index and then into a string resource. dismiss() cancels the forwarded touch,
 * notifies the listener and animates out, and onStop() drops the view references.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import app.sheet.ExcelEditorView;
import jalraBex.PaintView2;
import valdeDex.PptView;
import sibling.Office.pro.DocumentView;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class ToolbarHelpDialog extends Dialog {
	/**
	 * Set once dismiss() starts. It stops a second dismiss from re-running the cancel, listener
	 * and animation, and makes onTouchEvent ignore all further input.
	 */
	boolean dismissing = false;
	View closeButton;
	private LinearLayout headerRow;
	private LinearLayout footerRow;
	/**
	 * Receives onToggled(true) from dismiss(), once per dialog, before the exit animation starts.
	 */
	private FlagListener dismissListener;
	private TextView titleView;
	/**
	 * The editor view that lies under the header strip. Forwarded and synthetic touch events are
	 * sent to it, and its toolbar children are searched for the tapped button.
	 */
	private View targetView;
	private ScrollView scrollView;
	TableLayout contentTable;
	private TextView messageView;
	/**
	 * Selects the editor kind for the hit lookup: 0 word (DocumentView), 1 excel
	 * (ExcelEditorView), 2 ppt (PptView), 3 paint (PaintView2). Only 0 and 1 also add a general
	 * paragraph to the initial help text.
	 */
	private byte documentType;
	/**
	 * Time in ms of the last ACTION_DOWN that landed in the header strip. It is only updated
	 * there, so the 300 ms tap test on ACTION_UP always measures from the most recent header
	 * press.
	 */
	private long touchDownTime;
	/**
	 * When true, the header strip is two button heights tall and the hit finders treat the toolbar
	 * as two rows split at y == buttonScale; when false it is one height and a single row is
	 * searched.
	 */
	private boolean isLarge;

	/**
	 * Runs from onStop. It empties the layouts and clears the close icon, each inside its own try
	 * so that a null field does not block the rest, then nulls every view field and the static
	 * instance. After this, setTitle, setMessage, resizeScroll and onTouchEvent would hit null
	 * fields, so they are only usable while the dialog is alive.
	 */
	private void releaseViews() {
		try {
			footerRow.removeAllViews();
			contentTable.removeAllViews();
			headerRow.removeAllViews();
		} catch (Throwable q) {
		}
		try {
			closeButton.setBackgroundResource(0);
		} catch (Throwable hh) {
		}
		contentTable = null;
		closeButton = null;
		titleView = null;
		messageView = null;
		headerRow = null;
		footerRow = null;
		targetView = null;
		scrollView = null;
		// Clears the static handle so the closed dialog is no longer reachable through
		// ToolbarHelpDialog.currentInstance.
		ToolbarHelpDialog.currentInstance = null;
		System.gc();
	}

	/**
	 * Builds the whole view tree up front, so setContentView at the end already has every child in
	 * place. MainOffice.instance must be set, because its buttonScale, resources and backColor are
	 * read throughout; sizes scale linearly with buttonScale, with 50 as the reference value.
	 */
	public ToolbarHelpDialog(final Context c, View target, boolean isLarge,
			final byte docType, FlagListener dismiss) {
		super(c, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.setCancelable(true);
		this.isLarge = isLarge;
		this.targetView = target;
		// Published as the current instance before any view is built; releaseViews sets it back to
		// null.
		ToolbarHelpDialog.currentInstance = this;
		this.documentType = docType;
		this.dismissListener = dismiss;
		ToolbarHelpDialog.this.closeButton = new View(c);
		// The close button is 72/50 of a button height. For example, buttonScale 50 gives 72 px
		// and buttonScale 100 gives 144 px; the same 72/50 term is subtracted when the scroll area
		// height is computed.
		int dimen = (int) (MainOffice.instance.buttonScale * 72f / 50f);
		ToolbarHelpDialog.this.closeButton
				.setLayoutParams(new ViewGroup.LayoutParams(dimen, dimen));
		ToolbarHelpDialog.this.closeButton
				.setBackgroundResource(R.raw.filehandlermcancel);
		ToolbarHelpDialog.this.closeButton
				.setOnTouchListener(new TouchDismissListener(this));
		ToolbarHelpDialog.this.closeButton
				.measure(View.MeasureSpec.makeMeasureSpec(dimen,
						View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dimen,
						View.MeasureSpec.EXACTLY));
		ToolbarHelpDialog.this.titleView = new TextView(c);
		ToolbarHelpDialog.this.titleView
				.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ToolbarHelpDialog.this.titleView.setText("Help");
		ToolbarHelpDialog.this.titleView.getPaint().setUnderlineText(true);
		ToolbarHelpDialog.this.titleView.getPaint().setFakeBoldText(true);
		ToolbarHelpDialog.this.titleView.setGravity(Gravity.CENTER);
		ToolbarHelpDialog.this.titleView.setTextColor(Color.WHITE);
		// Title size in px is (default size + 20) scaled by buttonScale/50. With a default of 30
		// px and buttonScale 75 this gives 50 * 75 / 50 = 75 px.
		ToolbarHelpDialog.this.titleView
				.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
						(((ToolbarHelpDialog.this.titleView.getTextSize() + 20) * MainOffice.instance.buttonScale) / 50f));
		ToolbarHelpDialog.this.messageView = new TextView(c);
		// The message view's height uses the same (title size + 20) * buttonScale / 50 formula,
		// evaluated with the title size just set above.
		ToolbarHelpDialog.this.messageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				(int) (((float) (((ToolbarHelpDialog.this.titleView.getTextSize() + 20) * MainOffice.instance.buttonScale)) / 50f))));
		ToolbarHelpDialog.this.messageView.setGravity(Gravity.LEFT);
		ToolbarHelpDialog.this.messageView.setTextColor(Color.WHITE);
		// Sets the title size a second time, now from the message view's default size plus 10,
		// scaled the same way. This later value is the one the scroll-height formula below reads.
		ToolbarHelpDialog.this.titleView
				.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
						((ToolbarHelpDialog.this.messageView.getTextSize() + 10) * MainOffice.instance.buttonScale) / 50f);
		ToolbarHelpDialog.this.messageView.setPadding(10, 10, 10, 10);
		// Builds an icon legend: each line ends in "\n " and the trailing space is covered by an
		// ImageSpan, so the icon is drawn in place of that space at the start of the next line.
		final SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append("Tap on any button in the toolbar to get help.\n ");
		// lasIdx points at the trailing space that receives the first icon. Each later step
		// advances it by the length of the appended text so it lands on the next trailing space.
		int lasIdx = ssb.length() - 1;
		ssb.setSpan(
				new ImageSpan(c, R.raw.filehandleraprroved),
				lasIdx, lasIdx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.append("\t" + MainOffice.instance.resources.getText(R.string.okbutton)
				+ "\n ");
		// The appended text is "\t" + label + "\n ", which is label length + 3 characters. So a
		// two-character ok label moves lasIdx from the old space forward by 5, onto the new space.
		lasIdx += MainOffice.instance.resources.getText(R.string.okbutton).length() + 3;
		ssb.setSpan(
				new ImageSpan(c, R.raw.filehandlercancel),
				lasIdx, lasIdx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.append("\t" + MainOffice.instance.resources.getText(R.string.cancelc)
				+ "\n ");
		// Same step as above, written as the length of "\t" + label + "\n" plus 1 for the trailing
		// space.
		lasIdx += ("\t" + MainOffice.instance.resources.getText(R.string.cancelc)
				+ "\n").length() + 1;
		ssb.setSpan(
				new ImageSpan(c, R.raw.filehandlermcancel),
				lasIdx, lasIdx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.append("\t" + MainOffice.instance.resources.getText(R.string.cancelx)
				+ "\n ");
		lasIdx += ("\t" + MainOffice.instance.resources.getText(R.string.cancelx)
				+ "\n").length() + 1;
		ssb.setSpan(
				new ImageSpan(c, R.raw.tblstyle),
				lasIdx, lasIdx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The last icon precedes the action-button text. The switch appends a general paragraph
		// only for word (0) and excel (1); other types get no extra text.
		ssb.append("\t" + MainOffice.instance.resources.getText(R.string.actionbutton));
		switch (docType) {
		case 0:
			ssb.append(MainOffice.instance.resources.getText(R.string.wordgeneral));
			break;
		case 1:
			ssb.append(MainOffice.instance.resources.getText(R.string.excelgeneral));
			break;
		}
		ToolbarHelpDialog.this.messageView.setText(ssb);
		// Black at alpha 185 of 255, so the title, scroll area and footer dim what lies behind
		// them without hiding it fully.
		final int darkerGray = Color.argb(185, 0, 0, 0);
		ToolbarHelpDialog.this.scrollView = new ScrollView(c);
		// Scroll height is the screen height minus the footer's close button, the header strip and
		// the title. For example, height 1280, buttonScale 50, not large and a title size of 30
		// give 1280 - 72 - 50 - 50 = 1108 px. resizeScroll repeats this formula.
		ToolbarHelpDialog.this.scrollView
				.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						(int) ((float) (MainOffice.instance.resources.getDisplayMetrics().heightPixels
								- ((72f * MainOffice.instance.buttonScale) / 50f)
								- ((isLarge) ? ((2 * MainOffice.instance.buttonScale))
										: (MainOffice.instance.buttonScale)) - (((ToolbarHelpDialog.this.titleView
								.getTextSize() + 20) * MainOffice.instance.buttonScale) / 50f)))));
		scrollView.setBackgroundColor(darkerGray);
		ToolbarHelpDialog.this.scrollView
				.addView(ToolbarHelpDialog.this.messageView);
		ToolbarHelpDialog.this.headerRow = new LinearLayout(c);
		// Header strip height: one button height, or two when isLarge. Touches above it pass
		// through to the toolbar.
		int x = (int) (isLarge ? (2 * MainOffice.instance.buttonScale)
				: (MainOffice.instance.buttonScale));
		ToolbarHelpDialog.this.headerRow
				.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, View.MeasureSpec
						.makeMeasureSpec(x, View.MeasureSpec.EXACTLY)));
		// These layout params are replaced by WRAP_CONTENT further down. With the row left empty,
		// this minimum height is what gives the strip its x pixels, and onTouchEvent uses that
		// height as the pass-through boundary.
		ToolbarHelpDialog.this.headerRow.setMinimumHeight(x);
		ToolbarHelpDialog.this.headerRow.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		ToolbarHelpDialog.this.headerRow
				.setBackgroundColor(MainOffice.instance.backColor);
		ToolbarHelpDialog.this.footerRow = new LinearLayout(c);
		ToolbarHelpDialog.this.footerRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ToolbarHelpDialog.this.footerRow.setGravity(Gravity.LEFT);
		ToolbarHelpDialog.this.footerRow.setPadding(0, 5, 0, 0);
		// The footer contains only the close button, whose TouchDismissListener is the dialog's
		// own close path.
		ToolbarHelpDialog.this.footerRow.addView(closeButton);
		ToolbarHelpDialog.this.messageView
				.setBackgroundColor(MainOffice.instance.backColor);
		ToolbarHelpDialog.this.titleView.setBackgroundColor(darkerGray);
		ToolbarHelpDialog.this.footerRow.setBackgroundColor(darkerGray);
		// Replaces the earlier params; the strip's height now comes from the minimum height set
		// above.
		ToolbarHelpDialog.this.headerRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Child order is the on-screen order: header strip at the top so it overlays the toolbar,
		// then the title, the scrolling help and the footer.
		ToolbarHelpDialog.this.contentTable = new TableLayout(c);
		ToolbarHelpDialog.this.contentTable.addView(headerRow);
		ToolbarHelpDialog.this.contentTable.addView(titleView);
		ToolbarHelpDialog.this.contentTable.addView(scrollView);
		ToolbarHelpDialog.this.contentTable.addView(footerRow);
		ToolbarHelpDialog.this.contentTable.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ToolbarHelpDialog.this.contentTable
				.setBackgroundColor(MainOffice.instance.backColor);
		setContentView(ToolbarHelpDialog.this.contentTable);
		dismissing = false;
	}

	/**
	 * Closes the window directly through Dialog.dismiss, skipping the cancel event, the listener
	 * and the animation; any error is swallowed. dismiss() falls back to this when its own steps
	 * throw.
	 */
	public void closeQuietly() {
		try {
			super.dismiss();
		} catch (Throwable hhh) {
		}
	}

	/**
	 * Set by the constructor and cleared by releaseViews, so it is non-null only between
	 * construction and onStop.
	 */
	public static ToolbarHelpDialog currentInstance;

	/**
	 * Help text for the paint toolbar, indexed by position as counted by findPaintHitIndex.
	 * Indices 26 and up also cover the second row in large mode. -1 and anything past 52 fall to
	 * the spacer string.
	 */
	private int paintHelpTextRes(int b) {
		switch (b) {
		case 0:
			return R.string.backtomain;
		case 1:
			return R.string.propertiespaint;
		case 2:
			return R.string.helpmenu;
		case 3:
			return R.string.newpaint;
		case 4:
			return R.string.openexisting;
		case 5:
			return R.string.saveaspaint;
		case 6:
			return R.string.instantsavepaint;
		case 7:
			return R.string.infopaint;
		case 8:
			return R.string.paintsettings;
		case 9:
			return R.string.preset;
		case 10:
			return R.string.bold;
		case 11:
			return R.string.italic;
		case 12:
			return R.string.undeline;
		case 13:
			return R.string.strikethrough;
		case 14:
			return R.string.fontsizejump;
		case 15:
			return R.string.fontsizeup;
		case 16:
			return R.string.fontsizedown;
		case 17:
			return R.string.fontname;
		case 18:
			return R.string.keybard;
		case 19:
			return R.string.alilef;
		case 20:
			return R.string.alicent;
		case 21:
			return R.string.aliright;
		case 22:
			return R.string.fontcolor;
		case 23:
			return R.string.flllcolorpaint;
		case 24:
			return R.string.gradientppt;
		case 25:
			return R.string.nofill;// transparent
		case 26:
			return R.string.indentminus;
		case 27:
			return R.string.indentplus;
		case 28:
			return R.string.list;
		case 29:
			return R.string.verticalalignppt;
		case 30:
			return R.string.textboxpaint;
		case 31:
			return R.string.wordart;
		case 32:
			return R.string.addshape;
		case 33:
			return R.string.removeshape;
		case 34:
			return R.string.brush;
		case 35:
			return R.string.shadow;
		case 36:
			return R.string.emboss;
		case 37:
			return R.string.blur;
		case 38:
			return R.string.galleryppt;
		case 39:// add object
			return R.string.addpicppt;
		case 40:
			return R.string.datentime;
		case 41:
			return R.string.copy;
		case 42:
			return R.string.paste;
		case 43:
			return R.string.cut;
		case 44:
			return R.string.selectingtext;
		case 45:
			return R.string.selectall;
		case 46:
			return R.string.cursormode;
		case 47:
			return R.string.Spellcheckexcel;
		case 48:// view
			return R.string.gridlineppt;
		case 49:
			return R.string.zoomin;
		case 50:
			return R.string.zoomout;
		case 51:// linking
			return R.string.dropboxppt;
		case 52:
			return R.string.Comingupsoon;
		default:
			return R.string.spacer;
		}
	}

	/**
	 * Help text for the presentation toolbar, indexed as counted by findPptHitIndex; in large mode
	 * the second row starts at 33. -1 and anything past 56 give the spacer string.
	 */
	private int pptHelpTextRes(int b) {
		switch (b) {
		case 0:
			return R.string.backtomain;
		case 1:
			return R.string.propertiesppt;
		case 2:
			return R.string.helpmenu;
		case 3:
			return R.string.newpresentation;
		case 4:
			return R.string.openexisting;
		case 5:
			return R.string.saveasppt;
		case 6:
			return R.string.instantsaveppt;
		case 7:
			return R.string.firstslide;
		case 8:
			return R.string.preslide;
		case 9:
			return R.string.jumptoslide;
		case 10:
			return R.string.nextslide;
		case 11:
			return R.string.lastslide;
		case 12:
			return R.string.addnewslide;
		case 13:
			return R.string.delslide;
		case 14:
			return R.string.duplicateslide;
		case 15:
			return R.string.infoppt;
		case 16:
			return R.string.presentationsettings;
		case 17:
			return R.string.preset;
		case 18:
			return R.string.bold;
		case 19:
			return R.string.italic;
		case 20:
			return R.string.undeline;
		case 21:
			return R.string.strikethrough;
		case 22:
			return R.string.fontsizejump;
		case 23:
			return R.string.fontsizeup;
		case 24:
			return R.string.fontsizedown;
		case 25:
			return R.string.fontname;
		case 26:
			return R.string.keybard;
		case 27:
			return R.string.alilef;
		case 28:
			return R.string.alicent;
		case 29:
			return R.string.aliright;
		case 30:
			return R.string.fontcolor;
		case 31:
			return R.string.flllcolorppt;
		case 32:
			return R.string.gradientppt;
		case 33:
			return R.string.indentminus;
		case 34:
			return R.string.indentplus;
		case 35:
			return R.string.list;
		case 36:
			return R.string.verticalalignppt;
		case 37:
			return R.string.textbox;
		case 38:
			return R.string.addshape;
		case 39:
			return R.string.removeshape;
		case 40:
			return R.string.Comingupsoon;
		case 41:
			return R.string.galleryppt;
		case 42:
			return R.string.addpicppt;
		case 43:
			return R.string.datentime;
		case 44:
			return R.string.copy;
		case 45:
			return R.string.paste;
		case 46:
			return R.string.cut;
		case 47:
			return R.string.selectingtext;
		case 48:
			return R.string.selectall;
		case 49:
			return R.string.cursormode;
		case 50:
			return R.string.Spellcheckexcel;
		case 51:// view
			return R.string.gridlineppt;
		case 52:
			return R.string.zoomin;
		case 53:
			return R.string.zoomout;
		case 54:
			return R.string.playpresentation;
		case 55:// linking
			return R.string.dropboxppt;
		case 56:
			return R.string.emailattachmentppt;
		default:
			return R.string.spacer;
		}
	}

	/**
	 * Help text for the word toolbar, indexed as counted by findWordHitIndex; in large mode the
	 * second row starts at 29. -1 and anything past 74 give the spacer string.
	 */
	private int wordHelpTextRes(int b) {
		switch (b) {
		case 0:
			return R.string.backtomain;
		case 1:
			return R.string.properties;
		case 2:
			return R.string.helpmenu;
		case 3:
			return R.string.newdocument;
		case 4:
			return R.string.openexisting;
		case 5:
			return R.string.saveas;
		case 6:
			return R.string.instantsave;
		case 7:
			return R.string.info;
		case 8:
			return R.string.pagesettings;
		case 9:
			return R.string.firstpage;
		case 10:
			return R.string.prepage;
		case 11:
			return R.string.jumptopage;
		case 12:
			return R.string.nextpage;
		case 13:
			return R.string.lastpage;
		case 14:
			return R.string.addnewpage;
		case 15:
			return R.string.deletepage;
		case 16:
			return R.string.bold;
		case 17:
			return R.string.italic;
		case 18:
			return R.string.undeline;
		case 19:
			return R.string.strikethrough;
		case 20:
			return R.string.fontsizejump;
		case 21:
			return R.string.fontsizeup;
		case 22:
			return R.string.fontsizedown;
		case 23:
			return R.string.fontname;
		case 24:
			return R.string.preset;
		case 25:
			return R.string.keybard;
		case 26:
			return R.string.alilef;
		case 27:
			return R.string.alicent;
		case 28:
			return R.string.aliright;
		case 29:
			return R.string.fontcolor;
		case 30:
			return R.string.highlightcolor;
		case 31:
			return R.string.flllcolor;
		case 32:
			return R.string.indentminus;
		case 33:
			return R.string.indentplus;
		case 34:
			return R.string.indentminusfirstline;
		case 35:
			return R.string.indentplusfirstline;
		case 36:
			return R.string.indentminushanging;
		case 37:
			return R.string.indentplushanging;
		case 38:
			return R.string.dropcap;
		case 39:
			return R.string.tabinsert;
		case 40:
			return R.string.subscript;
		case 41:
			return R.string.superscript;
		case 42:
			return R.string.headerfooter;
		case 43:// list
			return R.string.list;
		case 44:// linking
			return R.string.hyperlink;
		case 45:
			return R.string.bookmark;
		case 46:
			return R.string.crossreference;
		case 47:// comment
			return R.string.comment;
		case 48:
			return R.string.footnote;
		case 49:
			return R.string.endnote;
		case 50:// border & paragraph
			return R.string.paragraphborder;
		case 51:// TABLE
			return R.string.table;
		case 52:// IMAGE
			return R.string.galerry;
		case 53:
			return R.string.addpic;
		case 54:
			return R.string.datentime;
		case 55:
			return R.string.copy;
		case 56:
			return R.string.paste;
		case 57:
			return R.string.cut;
		case 58:
			return R.string.selectingtext;
		case 59:
			return R.string.selectall;
		case 60:
			return R.string.cursormode;
		case 61:
			return R.string.Spellcheck;
		case 62:// revise
			return R.string.undo;
		case 63:
			return R.string.redo;
		case 64:
			return R.string.zoomin;
		case 65:
			return R.string.zoomout;
		case 66:
			return R.string.fittoscreen;
		case 67:
			return R.string.dropbox;
		case 68:
			return R.string.emailattachment;
		case 69:
			return R.string.emailcontent;
		case 70:
			return R.string.exporttopdf;
		case 71:
			return R.string.print;
		case 72:
			return R.string.tts;
		case 73:
			return R.string.searcharea;
		case 74:
			return R.string.searchbut;
		default:
			return R.string.spacer;
		}
	}

	/**
	 * Help text for the spreadsheet toolbar, indexed as counted by findExcelHitIndex; in large
	 * mode the second row starts at 32. -1 and anything past 69 give the spacer string.
	 */
	private int excelHelpTextRes(int b) {
		switch (b) {
		case 0:
			return R.string.backtomain;
		case 1:
			return R.string.propertiesexcel;
		case 2:
			return R.string.helpmenu;
		case 3:
			return R.string.newworkbook;
		case 4:
			return R.string.openexisting;
		case 5:
			return R.string.saveasexcel;
		case 6:
			return R.string.instantsaveexcel;
		case 7:
			return R.string.firstsheet;
		case 8:
			return R.string.prevsheet;
		case 9:
			return R.string.jumptosheet;
		case 10:
			return R.string.nextsheet;
		case 11:
			return R.string.lastsheet;
		case 12:
			return R.string.addnewsheet;
		case 13:
			return R.string.delsheet;
		case 14:
			return R.string.infoexcel;
		case 15:
			return R.string.sheetsettings;
		case 16:
			return R.string.presetexcel;
		case 17:
			return R.string.bold;
		case 18:
			return R.string.italic;
		case 19:
			return R.string.undeline;
		case 20:
			return R.string.strikethrough;
		case 21:
			return R.string.fontsizejump;
		case 22:
			return R.string.fontsizeup;
		case 23:
			return R.string.fontsizedown;
		case 24:
			return R.string.fontname;
		case 25:
			return R.string.keybard;
		case 26:
			return R.string.numkeybard;
		case 27:
			return R.string.alilef;
		case 28:
			return R.string.alicent;
		case 29:
			return R.string.aliright;
		case 30:
			return R.string.fontcolorexcel;
		case 31:
			return R.string.flllcolorexcel;
		case 32:
			return R.string.border;
		case 33:
			return R.string.forground;
		case 34:
			return R.string.verticalalign;
		case 35:
			return R.string.type;
		case 36:
			return R.string.formula;
		case 37:
			return R.string.names;
		case 38:
			return R.string.datavalidation;
		case 39:
			return R.string.indentminusexcel;
		case 40:
			return R.string.indentplusexcel;
		case 41:
			return R.string.freeze;
		case 42:
			return R.string.merge;
		case 43:
			return R.string.unmerge;
		case 44:
			return R.string.insertcolumn;
		case 45:
			return R.string.insertrow;
		case 46:
			return R.string.hyperlinkexcel;
		case 47:
			return R.string.commentexcel;
		case 48:
			return R.string.charts;
		case 49:
			return R.string.galerryexcel;
		case 50:
			return R.string.addpicexcel;
		case 51:
			return R.string.datentimeexcel;
		case 52:
			return R.string.headerfooterexcel;
		case 53:
			return R.string.copy;
		case 54:
			return R.string.paste;
		case 55:
			return R.string.cut;
		case 56:
			return R.string.copycells;
		case 57:
			return R.string.pastecells;
		case 58:
			return R.string.cutcells;
		case 59:
			return R.string.selectingtext;
		case 60:
			return R.string.selectall;
		case 61:
			return R.string.cursormode;
		case 62:
			return R.string.Spellcheckexcel;
		case 63:
			return R.string.sort;
		case 64:
			return R.string.zoominexcel;
		case 65:
			return R.string.zoomoutexcel;
		case 66:
			return R.string.dropboxexcel;
		case 67:
			return R.string.emailattachmentexcel;
		case 68:
			return R.string.exporttopdfexcel;
		case 69:
			return R.string.printexcel;
		default:
			return R.string.spacer;
		}
	}

	/**
	 * Handles a tap in dialog coordinates. Because show() places the window at 0,0 full-screen,
	 * these match the screen coordinates that the hit finders compare with getLocationOnScreen.
	 */
	private void handleTouchAt(int xs, int y) {
		// Sends the target a fresh ACTION_DOWN at the tap point. The press is ended by the
		// ACTION_CANCEL sent on the next header press or in dismiss().
		this.targetView.dispatchTouchEvent(MotionEvent.obtain(
				SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_DOWN, xs, y, 0));
		// Each branch runs only when targetView is the editor class for that type. A mismatch, or
		// a type outside 0–3, leaves the current message unchanged.
		if (documentType == 0) {
			if (targetView instanceof DocumentView) {
				DocumentView pv = (DocumentView)targetView;
				int hitIndex = findWordHitIndex(pv, xs, y);
				int textRes = wordHelpTextRes(hitIndex);
				if (textRes != 0)
					setMessage(MainOffice.instance.resources
							.getText(textRes));
			}
		} else if (documentType == 1) {
			if (targetView instanceof ExcelEditorView) {
				ExcelEditorView pv = (ExcelEditorView)targetView;
				int hitIndex = findExcelHitIndex(pv, xs, y);
				int textRes = excelHelpTextRes(hitIndex);
				if (textRes != 0)
					setMessage(MainOffice.instance.resources
							.getText(textRes));
			}
		} else if (documentType == 2) {
			if (targetView instanceof PptView) {
				PptView pv = (PptView)targetView;
				int hitIndex = findPptHitIndex(pv, xs, y);
				int textRes = pptHelpTextRes(hitIndex);
				if (textRes != 0)
					setMessage(MainOffice.instance.resources
							.getText(textRes));
			}
		} else if (documentType == 3) {
			if (targetView instanceof PaintView2) {
				PaintView2 pv = (PaintView2)targetView;
				int hitIndex = findPaintHitIndex(pv, xs, y);
				int textRes = paintHelpTextRes(hitIndex);
				if (textRes != 0)
					setMessage(MainOffice.instance.resources
							.getText(textRes));
			}
		}
	}

	/**
	 * Returns the position of the toolbar button whose horizontal span contains xs. The count
	 * skips CheckableSpacer children and flattens one level of nested LinearLayout rows. Only x is
	 * tested against each child; y only picks the row in large mode.
	 */
	private int findWordHitIndex(DocumentView pv, final int xs, final int y) {
		int hitIndex = 0;
		final int[] loc = new int[2];
		// Large layout: y above buttonScale means the lower row (container), whose numbering
		// continues from 29; otherwise the upper row (upperContainer), from 0. For example, a tap
		// on the third non-spacer button of the lower row returns 29 + 2 = 31.
		if (isLarge) {
			if (y > MainOffice.instance.buttonScale)
				hitIndex = 29;
			if (y > MainOffice.instance.buttonScale) {
				for (int i = 0; i < pv.container.getChildCount(); i++) {
					if (pv.container.getChildAt(i) instanceof LinearLayout) {
						final LinearLayout row = (LinearLayout) pv.container
								.getChildAt(i);
						for (int l = 0; l < row.getChildCount(); l++) {
							// Spacers are skipped without incrementing, so they take no index in
							// the help tables.
							if (row.getChildAt(l) instanceof CheckableSpacer) {
								continue;
							}
							row.getChildAt(l).getLocationOnScreen(loc);
							// Inclusive on both edges, so a point exactly on the border of two
							// touching buttons matches the earlier one.
							if (loc[0] <= xs) {
								if (loc[0]
										+ row.getChildAt(l).getWidth() >= xs) {
									return hitIndex;
								}
							}
							hitIndex++;
						}
					} else {
						if (pv.container.getChildAt(i) instanceof CheckableSpacer) {
							continue;
						}
						pv.container.getChildAt(i).getLocationOnScreen(loc);
						if (loc[0] <= xs) {
							if (loc[0]
									+ pv.container.getChildAt(i).getWidth() >= xs) {
								return hitIndex;
							}
						}
						hitIndex++;
					}
				}
			} else {
				// Upper row in large mode; its indices start at 0 with no offset.
				for (int i = 0; i < pv.upperContainer.getChildCount(); i++) {
					if (pv.upperContainer.getChildAt(i) instanceof LinearLayout) {
						final LinearLayout row = (LinearLayout) pv.upperContainer
								.getChildAt(i);
						for (int l = 0; l < row.getChildCount(); l++) {
							if (row.getChildAt(l) instanceof CheckableSpacer) {
								continue;
							}
							row.getChildAt(l).getLocationOnScreen(loc);
							if (loc[0] <= xs) {
								if (loc[0]
										+ row.getChildAt(l).getWidth() >= xs) {
									return hitIndex;
								}
							}
							hitIndex++;
						}
					} else {
						if (pv.upperContainer.getChildAt(i) instanceof CheckableSpacer) {
							continue;
						}
						pv.upperContainer.getChildAt(i).getLocationOnScreen(loc);
						if (loc[0] <= xs) {
							if (loc[0]
									+ pv.upperContainer.getChildAt(i).getWidth() >= xs) {
								return hitIndex;
							}
						}
						hitIndex++;
					}
				}
			}
			// no toolbar button under the touch
			return -1;
		} else {
			// Single-row layout: only container is searched, starting at 0. A miss here returns
			// the count of non-spacer buttons seen rather than -1.
			for (int i = 0; i < pv.container.getChildCount(); i++) {
				if (pv.container.getChildAt(i) instanceof LinearLayout) {
					final LinearLayout row = (LinearLayout) pv.container
							.getChildAt(i);
					for (int l = 0; l < row.getChildCount(); l++) {
						if (row.getChildAt(l) instanceof CheckableSpacer) {
							continue;
						}
						row.getChildAt(l).getLocationOnScreen(loc);
						if (loc[0] <= xs) {
							if (loc[0]
									+ row.getChildAt(l).getWidth() >= xs) {
								return hitIndex;
							}
						}
						hitIndex++;
					}
				} else {
					if (pv.container.getChildAt(i) instanceof CheckableSpacer) {
						continue;
					}
					pv.container.getChildAt(i).getLocationOnScreen(loc);
					if (loc[0] <= xs) {
						if (loc[0]
								+ pv.container.getChildAt(i).getWidth() >= xs) {
							// Leaves the loop with hitIndex still at this button's position, which
							// the final return hands back; this has the same result as returning
							// here.
							break;
						}
					}
					hitIndex++;
				}
			}
		}
		return hitIndex;
	}

	/**
	 * Same search as findWordHitIndex on the presentation toolbars: toolbarRow for the single row
	 * and for the lower large row (numbered from 33), and toolbarRowCompact for the upper large
	 * row.
	 */
	private int findPptHitIndex(PptView pv, final int xs, final int y) {
		int hitIndex = 0;
		final int[] loc = new int[2];
		if (isLarge) {
			if (y > MainOffice.instance.buttonScale)
				hitIndex = 33;
			if (y > MainOffice.instance.buttonScale) {
				for (int i = 0; i < pv.toolbarRow.getChildCount(); i++) {
					if (pv.toolbarRow.getChildAt(i) instanceof LinearLayout) {
						final LinearLayout row = (LinearLayout) pv.toolbarRow
								.getChildAt(i);
						for (int l = 0; l < row.getChildCount(); l++) {
							if (row.getChildAt(l) instanceof CheckableSpacer) {
								continue;
							}
							row.getChildAt(l).getLocationOnScreen(loc);
							if (loc[0] <= xs) {
								if (loc[0]
										+ row.getChildAt(l).getWidth() >= xs) {
									return hitIndex;
								}
							}
							hitIndex++;
						}
					} else {
						if (pv.toolbarRow.getChildAt(i) instanceof CheckableSpacer) {
							continue;
						}
						pv.toolbarRow.getChildAt(i).getLocationOnScreen(loc);
						if (loc[0] <= xs) {
							if (loc[0]
									+ pv.toolbarRow.getChildAt(i).getWidth() >= xs) {
								return hitIndex;
							}
						}
						hitIndex++;
					}
				}
			} else {
				for (int i = 0; i < pv.toolbarRowCompact.getChildCount(); i++) {
					if (pv.toolbarRowCompact.getChildAt(i) instanceof LinearLayout) {
						final LinearLayout row = (LinearLayout) pv.toolbarRowCompact
								.getChildAt(i);
						for (int l = 0; l < row.getChildCount(); l++) {
							if (row.getChildAt(l) instanceof CheckableSpacer) {
								continue;
							}
							row.getChildAt(l).getLocationOnScreen(loc);
							if (loc[0] <= xs) {
								if (loc[0]
										+ row.getChildAt(l).getWidth() >= xs) {
									return hitIndex;
								}
							}
							hitIndex++;
						}
					} else {
						if (pv.toolbarRowCompact.getChildAt(i) instanceof CheckableSpacer) {
							continue;
						}
						pv.toolbarRowCompact.getChildAt(i)
								.getLocationOnScreen(loc);
						if (loc[0] <= xs) {
							if (loc[0]
									+ pv.toolbarRowCompact.getChildAt(i)
											.getWidth() >= xs) {
								return hitIndex;
							}
						}
						hitIndex++;
					}
				}
			}
			// no toolbar button under the touch
			return -1;
		} else {
			for (int i = 0; i < pv.toolbarRow.getChildCount(); i++) {
				if (pv.toolbarRow.getChildAt(i) instanceof LinearLayout) {
					final LinearLayout row = (LinearLayout) pv.toolbarRow
							.getChildAt(i);
					for (int l = 0; l < row.getChildCount(); l++) {
						if (row.getChildAt(l) instanceof CheckableSpacer) {
							continue;
						}
						row.getChildAt(l).getLocationOnScreen(loc);
						if (loc[0] <= xs) {
							if (loc[0]
									+ row.getChildAt(l).getWidth() >= xs) {
								return hitIndex;
							}
						}
						hitIndex++;
					}
				} else {
					if (pv.toolbarRow.getChildAt(i) instanceof CheckableSpacer) {
						continue;
					}
					pv.toolbarRow.getChildAt(i).getLocationOnScreen(loc);
					if (loc[0] <= xs) {
						if (loc[0]
								+ pv.toolbarRow.getChildAt(i).getWidth() >= xs) {
							break;
						}
					}
					hitIndex++;
				}
			}
		}
		return hitIndex;
	}

	/**
	 * Same search as findWordHitIndex on the paint toolbars: topLayout for the single row and for
	 * the lower large row (numbered from 26), and topLayout2 for the upper large row.
	 */
	private int findPaintHitIndex(PaintView2 pv, final int xs, final int y) {
		int hitIndex = 0;
		final int[] loc = new int[2];
		if (isLarge) {
			if (y > MainOffice.instance.buttonScale)
				hitIndex = 26;
			if (y > MainOffice.instance.buttonScale) {
				for (int i = 0; i < pv.topLayout.getChildCount(); i++) {
					if (pv.topLayout.getChildAt(i) instanceof LinearLayout) {
						final LinearLayout row = (LinearLayout) pv.topLayout
								.getChildAt(i);
						for (int l = 0; l < row.getChildCount(); l++) {
							if (row.getChildAt(l) instanceof CheckableSpacer) {
								continue;
							}
							row.getChildAt(l).getLocationOnScreen(loc);
							if (loc[0] <= xs) {
								if (loc[0]
										+ row.getChildAt(l).getWidth() >= xs) {
									return hitIndex;
								}
							}
							hitIndex++;
						}
					} else {
						if (pv.topLayout.getChildAt(i) instanceof CheckableSpacer) {
							continue;
						}
						pv.topLayout.getChildAt(i).getLocationOnScreen(loc);
						if (loc[0] <= xs) {
							if (loc[0]
									+ pv.topLayout.getChildAt(i).getWidth() >= xs) {
								return hitIndex;
							}
						}
						hitIndex++;
					}
				}
			} else {
				for (int i = 0; i < pv.topLayout2.getChildCount(); i++) {
					if (pv.topLayout2.getChildAt(i) instanceof LinearLayout) {
						final LinearLayout row = (LinearLayout) pv.topLayout2
								.getChildAt(i);
						for (int l = 0; l < row.getChildCount(); l++) {
							if (row.getChildAt(l) instanceof CheckableSpacer) {
								continue;
							}
							row.getChildAt(l).getLocationOnScreen(loc);
							if (loc[0] <= xs) {
								if (loc[0]
										+ row.getChildAt(l).getWidth() >= xs) {
									return hitIndex;
								}
							}
							hitIndex++;
						}
					} else {
						if (pv.topLayout2.getChildAt(i) instanceof CheckableSpacer) {
							continue;
						}
						pv.topLayout2.getChildAt(i).getLocationOnScreen(loc);
						if (loc[0] <= xs) {
							if (loc[0]
									+ pv.topLayout2.getChildAt(i)
											.getWidth() >= xs) {
								return hitIndex;
							}
						}
						hitIndex++;
					}
				}
			}
			// no toolbar button under the touch
			return -1;
		} else {
			for (int i = 0; i < pv.topLayout.getChildCount(); i++) {
				if (pv.topLayout.getChildAt(i) instanceof LinearLayout) {
					final LinearLayout row = (LinearLayout) pv.topLayout
							.getChildAt(i);
					for (int l = 0; l < row.getChildCount(); l++) {
						if (row.getChildAt(l) instanceof CheckableSpacer) {
							continue;
						}
						row.getChildAt(l).getLocationOnScreen(loc);
						if (loc[0] <= xs) {
							if (loc[0]
									+ row.getChildAt(l).getWidth() >= xs) {
								return hitIndex;
							}
						}
						hitIndex++;
					}
				} else {
					if (pv.topLayout.getChildAt(i) instanceof CheckableSpacer) {
						continue;
					}
					pv.topLayout.getChildAt(i).getLocationOnScreen(loc);
					if (loc[0] <= xs) {
						if (loc[0]
								+ pv.topLayout.getChildAt(i).getWidth() >= xs) {
							break;
						}
					}
					hitIndex++;
				}
			}
		}
		return hitIndex;
	}

	/**
	 * Same search as findWordHitIndex on the spreadsheet toolbars: ribbon for the single row and
	 * for the lower large row (numbered from 32), and wideToolbar for the upper large row.
	 */
	private int findExcelHitIndex(ExcelEditorView pv, final int xs, final int y) {
		int hitIndex = 0;
		final int[] loc = new int[2];
		if (isLarge) {
			if (y > MainOffice.instance.buttonScale)
				hitIndex = 32;
			if (y > MainOffice.instance.buttonScale) {
				for (int i = 0; i < pv.ribbon.getChildCount(); i++) {
					if (pv.ribbon.getChildAt(i) instanceof LinearLayout) {
						final LinearLayout row = (LinearLayout) pv.ribbon
								.getChildAt(i);
						for (int l = 0; l < row.getChildCount(); l++) {
							if (row.getChildAt(l) instanceof CheckableSpacer) {
								continue;
							}
							row.getChildAt(l).getLocationOnScreen(loc);
							if (loc[0] <= xs) {
								if (loc[0]
										+ row.getChildAt(l).getWidth() >= xs) {
									return hitIndex;
								}
							}
							hitIndex++;
						}
					} else {
						if (pv.ribbon.getChildAt(i) instanceof CheckableSpacer) {
							continue;
						}
						pv.ribbon.getChildAt(i).getLocationOnScreen(loc);
						if (loc[0] <= xs) {
							if (loc[0]
									+ pv.ribbon.getChildAt(i).getWidth() >= xs) {
								return hitIndex;
							}
						}
						hitIndex++;
					}
				}
			} else {
				for (int i = 0; i < pv.wideToolbar.getChildCount(); i++) {
					if (pv.wideToolbar.getChildAt(i) instanceof LinearLayout) {
						final LinearLayout row = (LinearLayout) pv.wideToolbar
								.getChildAt(i);
						for (int l = 0; l < row.getChildCount(); l++) {
							if (row.getChildAt(l) instanceof CheckableSpacer) {
								continue;
							}
							row.getChildAt(l).getLocationOnScreen(loc);
							if (loc[0] <= xs) {
								if (loc[0]
										+ row.getChildAt(l).getWidth() >= xs) {
									return hitIndex;
								}
							}
							hitIndex++;
						}
					} else {
						if (pv.wideToolbar.getChildAt(i) instanceof CheckableSpacer) {
							continue;
						}
						pv.wideToolbar.getChildAt(i).getLocationOnScreen(loc);
						if (loc[0] <= xs) {
							if (loc[0]
									+ pv.wideToolbar.getChildAt(i).getWidth() >= xs) {
								return hitIndex;
							}
						}
						hitIndex++;
					}
				}
			}
			// no toolbar button under the touch
			return -1;
		} else {
			for (int i = 0; i < pv.ribbon.getChildCount(); i++) {
				if (pv.ribbon.getChildAt(i) instanceof LinearLayout) {
					final LinearLayout row = (LinearLayout) pv.ribbon
							.getChildAt(i);
					for (int l = 0; l < row.getChildCount(); l++) {
						if (row.getChildAt(l) instanceof CheckableSpacer) {
							continue;
						}
						row.getChildAt(l).getLocationOnScreen(loc);
						if (loc[0] <= xs) {
							if (loc[0]
									+ row.getChildAt(l).getWidth() >= xs) {
								return hitIndex;
							}
						}
						hitIndex++;
					}
				} else {
					if (pv.ribbon.getChildAt(i) instanceof CheckableSpacer) {
						continue;
					}
					pv.ribbon.getChildAt(i).getLocationOnScreen(loc);
					if (loc[0] <= xs) {
						if (loc[0]
								+ pv.ribbon.getChildAt(i).getWidth() >= xs) {
							break;
						}
					}
					hitIndex++;
				}
			}
		}
		return hitIndex;
	}

	/** Cancels the touch on the target view and plays the exit animation. */
	@Override
	public void dismiss() {
		// Any failure, including fields already nulled by releaseViews, falls through to
		// closeQuietly, so the window still closes without the animation.
		try {
			if (!dismissing) {
				dismissing = true;
				// Cancels any press still held on the target from forwarded or synthetic events,
				// so no toolbar action fires when the overlay goes away.
				this.targetView
						.dispatchTouchEvent(MotionEvent.obtain(
								SystemClock.uptimeMillis(),
								SystemClock.uptimeMillis(),
								MotionEvent.ACTION_CANCEL, 5, 5, 0));
				// Notified before the animation starts; the window itself is closed later through
				// AnimationEndCallback.
				this.dismissListener.onToggled(true);
				// The animation object is shared through MainOffice.instance; setting the listener
				// replaces whatever was set on it before.
				MainOffice.instance.coldTransitionOut
						.setAnimationListener(new AnimationEndCallback(this));
				this.contentTable
						.startAnimation(MainOffice.instance.coldTransitionOut);
			}
		} catch (Throwable re) {
			closeQuietly();
		}
	}

	@Override
	public void onStop() {
		// Releases views when the dialog stops, whether it closed via the animation path or via
		// closeQuietly.
		this.releaseViews();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touch routing: a press in the header strip first cancels any earlier forwarded gesture,
		// then is forwarded together with its moves. A release within 300 ms of that press
		// triggers the help lookup. For example, down at 1000 and up at 1250 counts as a tap; up
		// at 1400 does not.
		try {
			if (!dismissing) {
				// The header-height test keeps presses on the title, help text or footer from
				// reaching the toolbar and from resetting the tap timer.
				if (ev.getAction() == MotionEvent.ACTION_DOWN)
					if (ev.getY() < headerRow.getHeight()) {
						this.targetView
								.dispatchTouchEvent(MotionEvent.obtain(
										SystemClock.uptimeMillis(),
										SystemClock.uptimeMillis(),
										MotionEvent.ACTION_CANCEL, 5, 5, 0));
						touchDownTime = System.currentTimeMillis();
					}
				// Moves are forwarded only while inside the strip, so a drag that leaves it stops
				// updating the target.
				if (ev.getAction() == MotionEvent.ACTION_MOVE
						|| ev.getAction() == MotionEvent.ACTION_DOWN)
					if (ev.getY() < headerRow.getHeight()) {
						this.targetView.dispatchTouchEvent(ev);
					}
				if (ev.getAction() == MotionEvent.ACTION_UP) {
					// The release is not checked against the strip, so any release within 300 ms
					// of the last header press counts as a tap at the release point.
					if (System.currentTimeMillis() - touchDownTime < 300)
						handleTouchAt((int) ev.getX(), (int) ev.getY());
				}
			}
		} catch (Throwable hhh) {
			hhh.printStackTrace();
			dismiss();
		}
		// Returns true whether or not the event was used, so touches never reach anything behind
		// the dialog through this path.
		return true;
	}

	@Override
	public void setTitle(CharSequence titleNew) {
		// Writes into the in-layout title view instead of a window title, since the theme has no
		// title bar.
		this.titleView.setText(titleNew);
		this.titleView.invalidate();
	}

	/**
	 * Replaces the scrolling help text. handleTouchAt calls it with the looked-up string, which
	 * drops the icon legend built in the constructor.
	 */
	public void setMessage(CharSequence titleNew) {
		this.messageView.setText(titleNew);
		this.messageView.invalidate();
	}

	/**
	 * Recomputes the scroll area with the constructor's formula, reading the current display
	 * height and title size. The params are LinearLayout ones because TableLayout extends
	 * LinearLayout.
	 */
	public void resizeScroll() {
		scrollView
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) ((float) (MainOffice.instance.resources.getDisplayMetrics().heightPixels
								- ((72f * MainOffice.instance.buttonScale) / 50f)
								- ((isLarge) ? ((2 * MainOffice.instance.buttonScale))
										: (MainOffice.instance.buttonScale)) - (((ToolbarHelpDialog.this.titleView
								.getTextSize() + 20) * MainOffice.instance.buttonScale) / 50f)))));
		contentTable.requestLayout();
		contentTable.invalidate();
	}

	@Override
	public void show() {
		// super.show() runs first because the decor view is only attached, with layout params to
		// adjust, after the window is shown.
		super.show();
		// Pins the window to the top-left at full size with no dimming, so dialog touch
		// coordinates equal screen coordinates and the header strip sits exactly over the toolbar.
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getWindow()
				.getDecorView().getLayoutParams();
		lp.gravity = (Gravity.LEFT | Gravity.TOP);
		lp.dimAmount = 0;
		lp.x = 0;
		lp.y = 0;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getWindowManager().updateViewLayout(
				getWindow().getDecorView(), lp);
		// Uses the shared entry animation from MainOffice.instance; setting its listener replaces
		// any listener set on it before.
		MainOffice.instance.coldTransitionIn
				.setAnimationListener(new AnimationEndInvalidator(this));
		this.contentTable
				.startAnimation(MainOffice.instance.coldTransitionIn);
	}
}
