/*
 * Loads a presentation package on its own thread: the constructor records the inputs, publishes
 * itself in the static current field and starts run at once. run reads the zip in three passes
 * (top-level parts and the theme name, then the theme, then slides, masters, layouts and media)
 * and computes the slide size. It then builds per-master text styles through buildMasterStyles and
 * parseParagraphStyle, builds each slide through SlideBuilder and reads the document properties.
 * Callers poll finished, which turns true when run ends either way, and loaded, which turns true
 * only on success. release drops all state, including the static links other classes read.
 */
package valdeDex.openxml;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import valdeDex.SlideView;

import sibling.Office.pro.MainOffice;

import xml.XmlDocument;
import xml.XmlElement;

public class SlideLoader extends Thread
{
	/**
	 * Slide size in points, from p:sldSz divided by 12700 EMU per point; set in run before any
	 * slide is built.
	 */
	public int width;
	public int height;
	/**
	 * Read statically by TextStyle to reach the theme; release resets it to null.
	 */
	public static SlideLoader current;
	/**
	 * Slide number to the result of SlideBuilder.buildSlide, filled in order from 1.
	 */
	public Hashtable slides;
	/**
	 * Media file name, without folder, to its copy in outputDir; null when the package has no
	 * media entries.
	 */
	HashMap mediaFiles;
	ThemeData theme;
	/**
	 * Master number to a map from a level byte (the values of the constants below) to its
	 * TextStyle.
	 */
	HashMap textStyles;
	/**
	 * Master number parsed from the entry name to its parsed XML; created on the first matching
	 * entry, so null when there is none.
	 */
	HashMap masters;
	HashMap masterRels;
	
	/**
	 * Number of the slide being built, so it can be read as progress while run works.
	 */
	public int currentSlide;
	public String[] docProps;
	/**
	 * Level keys for the maps in textStyles; buildMasterStyles stores under these same values.
	 */
	final byte titleLvl1 = 0;
	final byte titleLvl2 = 1;
	final byte titleLvl3 = 3;
	final byte bodyLvl1 = 10;
	final byte bodyLvl2 = 11;
	final byte bodyLvl3 = 12;
	/**
	 * Layout number, parsed from the entry name, to its parsed XML; layoutRels holds the matching
	 * relationship parts.
	 */
	HashMap layouts = new HashMap();
	HashMap layoutRels = new HashMap();
	private File presentationFile;
	/**
	 * Set only after a load that raised nothing, while finished is set on success and on failure.
	 */
	public boolean loaded;
	public boolean finished;
	private File outputDir;
	
	public SlideLoader(File docFile, File outputDir)
	{
		super();
		presentationFile = docFile;
		loaded = false;
		finished = false;
		this.outputDir = outputDir;
		// Published before start so code reached from run, such as TextStyle's color parsers,
		// finds this loader and its theme.
		current = this;
		start();
	}

	/**
	 * Turns one level's paragraph properties into a TextStyle, resolving scheme colors through the
	 * master's clrMap; each attribute or child is read in its own try, so anything missing or
	 * malformed keeps the default set here instead of failing the level.
	 */
	private TextStyle parseParagraphStyle(XmlElement lvlPr, XmlElement clrMap) {
		// Defaults: opaque white text, the view's standard size, left alignment and an opaque
		// black bullet.
		int color = 0xffffffff;
		boolean bold = false;
		boolean italic = false;
		boolean strike = false;
		boolean underline = false;
		int size = SlideView.current.standardTextSize;
		boolean hasBullet = false;
		int alignment = 0;
		String typefaceName = null;
		int spacing;
		byte bulletType = 101;//no recognised numbering
		short indent = 0;
		int margin = 0;
		String bulletFontName = null;
		char bulletChar = ' ';
		Typeface bulletTypeface = null;
		int bulletColor = 0xff000000;
		
		// Alignment codes: 0 left for a missing or any other value, 1 centered, 2 right.
		String alg = lvlPr.getOwnAttribute("algn");
		if (alg != null) {
			if (alg.equals("ctr"))
				alignment = 1;
			if (alg.equals("r"))
				alignment = 2;
		}
		//indentation
		try {
			// indent and marL are summed in EMU, and a missing attribute makes parseInt throw and
			// adds nothing; indent -342900 with marL 342900 gives 0, which leaves indent at 0.
			margin = Integer.parseInt(lvlPr.getOwnAttribute("indent"));
		}catch (Throwable t) {}
		
		try {
			margin += Integer.parseInt(lvlPr.getOwnAttribute("marL"));
		}catch (Throwable t) {}
		
		// EMU to points, then divided by the view's unit size; marL 342900 gives 27 points, and 1
		// with a unitSize of 25.
		if (margin != 0)
			indent = (short)((short)(margin/12700)/SlideView.current.keyDispatcher.unitSize);
		//bullet color
		XmlElement temp;
		try {
			// The first child of a:buClr is the color element, and its raw content text is what
			// parseColorWithScheme scans.
			temp = (XmlElement)lvlPr.getChildByName("a:buClr").children.get(0);
			bulletColor = TextStyle.parseColorWithScheme(temp.content, clrMap);
		}catch (Throwable t) {}
		//bullet type
		try {
			if (lvlPr.getChildByName("a:buNone") != null)
				throw(new Throwable());//no bullet, skip the rest of the bullet parsing
			try {
				// hasBullet is turned on only by a bullet font or an auto-number, not by a:buChar
				// alone.
				bulletFontName = lvlPr.getChildByName("a:buFont").getOwnAttribute("typeface");
				hasBullet = true;
			}catch (Throwable x) {}
			try {
				bulletType = TextStyle.toBulletType(lvlPr.getChildByName("a:buAutoNum").getOwnAttribute("type"));
				hasBullet = true;
			}catch (Throwable x) {}
			try {
				// The font is tried from the app assets, then from the externalFonts directory; a
				// success in the second replaces the first, and failures leave null.
				bulletTypeface = Typeface.createFromAsset(MainOffice.instance.assets, bulletFontName+".ttf");
			}catch (Throwable x) {}
			try {
				bulletTypeface = Typeface.createFromFile(new File(MainOffice.instance.getDir("externalFonts", Context.MODE_PRIVATE), bulletFontName));
			}catch (Throwable x) {}
			// Without a:buChar this line throws, leaving bulletChar a space and bulletType as read
			// from a:buAutoNum; with it, TYPE_CHAR replaces any auto-number type.
			bulletChar = lvlPr.getChildByName("a:buChar").getOwnAttribute("char").charAt(0);
			bulletType = TextStyle.TYPE_CHAR;
		}catch (Throwable t) {
			t.printStackTrace();
		}
		
		//now spacing
		int spcAft = 0;
		int spcBef = 0;
		boolean hasSpacing = false;
		try {
			// Each value is read as points or as a percentage; hasSpacing turns true if either element parses.
			spcBef = parseSpacingValue(lvlPr.getChildByName("a:spcBef"));
			hasSpacing = true;
		}catch (Throwable t) {}
		try {
			spcAft = parseSpacingValue(lvlPr.getChildByName("a:spcAft"));
			hasSpacing = true;
		}catch (Throwable t) {}
		
		// Spacing is the mean of before and after, so 6 points before and none after gives 3; if
		// neither parses, it is the standard text size.
		spacing = SlideView.current.standardTextSize;
		try {
			if (hasSpacing)
				spacing = (spcBef+spcAft)/2;
		}catch (Throwable t) {}

		
		// With no a:defRPr every read below throws and the defaults stand.
		XmlElement defRPr = lvlPr.getChildByName("a:defRPr");
		try {
			if (defRPr.getOwnAttribute("b=").equals("1"))
				bold = true;
		}catch (Throwable e1) {}
		try {
			if (defRPr.getOwnAttribute("i=").equals("1"))
				italic = true;
		}catch (Throwable e1) {}
		try {
			// Underline is on for any present value other than none; an absent attribute makes
			// equals throw and leaves it off.
			if (!defRPr.getOwnAttribute("u=").equals("none"))
				underline = true;
		}catch (Throwable e1) {}
		try {
			if (defRPr.getOwnAttribute("strike") != null && !defRPr.getOwnAttribute("strike").equals("noStrike"))
				strike = true;
		}catch (Throwable e1) {}
		try {
			// sz is in hundredths of a point, so 2400 gives 24.
			size = Integer.parseInt(defRPr.getOwnAttribute("sz="))/100;
		}catch (Throwable e1){}
		try {
			typefaceName = defRPr.getOwnAttribute("typeface");
		}catch (Throwable e1){}
		try {
			// A missing a:solidFill keeps white, while a present but unreadable color comes back
			// as parseColorWithScheme's red error value.
			color = (int)TextStyle.parseColorWithScheme(((XmlElement)defRPr.getChildByName("a:solidFill").children.get(0)).content, clrMap);
		}catch (Throwable e1){}
		return new TextStyle(bold, strike, italic, underline, size, color, typefaceName, hasBullet, bulletColor, bulletType, bulletTypeface, bulletFontName, SlideView.current.standardTextSize, bulletChar, spacing, (byte)alignment, indent);
	}
	
	
	/**
	 * Reads a spacing element holding a:spcPts (hundredths of a point) or a:spcPct (thousandths of a
	 * percent of the view's font size) and returns points; throws if neither parses.
	 */
	static int parseSpacingValue(XmlElement spc) {
		XmlElement pts = spc.getChildByName("a:spcPts");
		// spcPts wins when both children are present; val 600 gives 6 points.
		if (pts != null)
			return Integer.parseInt(pts.getOwnAttribute("val"))/100;
		XmlElement pct = spc.getChildByName("a:spcPct");
		// Widened to long so the product can't overflow int before dividing; val 150000 at
		// standard size 20 gives 30 points.
		return (int)((long)Integer.parseInt(pct.getOwnAttribute("val"))*SlideView.current.standardTextSize/100000);
	}
	
	/**
	 * Fills seven strings, never null, in the file info dialog's order: 0 creator, 1 lastModifiedBy,
	 * 2 title, 3 subject, 4 comment, 5 Application, 6 modified. A missing document, element or value gives "".
	 */
	private void readDocProps(XmlDocument app, XmlDocument core) {
		docProps = new String[7];
		// Application sits directly under app.xml's root, while the core fields are found by
		// search; each field has its own try, so one missing value blanks only itself.
		try {
			if (app == null)
				docProps[5] = "";
			else {
				docProps[5] = app.root.getChildByName("Application").value;
				if (docProps[5] == null)
					docProps[5] = "";
			}
		} catch (Throwable t) {
			t.printStackTrace();
			docProps[5] = "";
		}
		if (core == null) {
			docProps[0] = "";
			docProps[1] = "";
			docProps[2] = "";
			docProps[3] = "";
			docProps[4] = "";
			docProps[6] = "";
		}else {
			try {
				docProps[0] = core.findChild("dc:creator").value;
				if (docProps[0] == null)
					docProps[0] = "";
			}catch (Throwable t) {
				docProps[0] = "";
			}
			try {
				docProps[1] = core.findChild("cp:lastModifiedBy").value;
				if (docProps[1] == null)
					docProps[1] = "";
			}catch (Throwable t) {
				docProps[1] = "";
			}
			try {
				docProps[2] = core.findChild("dc:title").value;
				if (docProps[2] == null)
					docProps[2] = "";
			}catch (Throwable t) {
				docProps[2] = "";
			}
			try {
				docProps[3] = core.findChild("dc:subject").value;
				if (docProps[3] == null)
					docProps[3] = "";
			}catch (Throwable t) {
				docProps[3] = "";
			}
			try {
				docProps[4] = core.findChild("dc:comment").value;
				if (docProps[4] == null)
					docProps[4] = "";
			}catch (Throwable t) {
				docProps[4] = "";
			}
			try {
				docProps[6] = core.findChild("dcterms:modified").value;
				if (docProps[6] == null)
					docProps[6] = "";
			}catch (Throwable t) {
				docProps[6] = "";
			}
		}
	}
	
	/**
	 * Builds textStyles from each master's p:txStyles, keyed by master number, and needs masters
	 * to be non-null and numbered 1 to n.
	 */
	private void buildMasterStyles() {
		textStyles = new HashMap();
		int count = masters.size()+1;
		for (int i = 1; i < count; i++) {
			HashMap map = new HashMap();
			// A gap in master numbering makes get return null, so .root throws outside the try
			// below and aborts run.
			XmlElement dt = ((XmlDocument)masters.get(i)).root;
			try {
				XmlElement txStyles = dt.getChildByName("p:txStyles");
				XmlElement clrMap = dt.getChildByName("p:clrMap");
				// Each level has its own try, so a missing level only leaves its key absent, and a
				// master without p:txStyles still gets an empty map.
				try {
					// Keys are boxed Byte, so a lookup must pass a byte, not an int, to match.
					map.put((byte)0, parseParagraphStyle(txStyles.getChildByName("p:titleStyle").getChildByName("a:lvl1pPr"), clrMap));
				}catch (Throwable t) {
					t.printStackTrace();
				}
				try {
					map.put((byte)1, parseParagraphStyle(txStyles.getChildByName("p:titleStyle").getChildByName("a:lvl2pPr"), clrMap));
				}catch (Throwable t) {}
				try {
					map.put((byte)3, parseParagraphStyle(txStyles.getChildByName("p:titleStyle").getChildByName("a:lvl3pPr"), clrMap));
				}catch (Throwable t) {}
				try {
					map.put((byte)10, parseParagraphStyle(txStyles.getChildByName("p:bodyStyle").getChildByName("a:lvl1pPr"), clrMap));
				}catch (Throwable t) {}
				try {
					map.put((byte)11, parseParagraphStyle(txStyles.getChildByName("p:bodyStyle").getChildByName("a:lvl2pPr"), clrMap));
				}catch (Throwable t) {}
				try {
					map.put((byte)12, parseParagraphStyle(txStyles.getChildByName("p:bodyStyle").getChildByName("a:lvl3pPr"), clrMap));
				}catch (Throwable t) {}
				
				// The outer key is a boxed Integer.
				textStyles.put(i, map);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
	
	/**
	 * Drops every loaded structure and the static links that TextStyle and SlideBuilder read, then
	 * asks the VM to collect; each clear is wrapped because a map stays null when loading failed
	 * early or the package lacked those parts.
	 */
	public void release() {
		SlideLoader.current = null;
		SlideBuilder.rootNode = null;
		presentationFile = null;
		outputDir = null;
		slides = null;
		try {
			mediaFiles.clear();
		}catch (Throwable t) {}
		mediaFiles = null;
		try {
			theme.release();
		}catch (Throwable t) {}
		theme = null;
		try {
			textStyles.clear();
		}catch (Throwable t) {}
		textStyles = null;
		try {
			layouts.clear();
		}catch (Throwable t) {}
		layouts = null;
		try {
			layoutRels.clear();
		}catch (Throwable t) {}
		layoutRels = null;
		try {
			masters.clear();
		}catch (Throwable t) {}
		masters = null;
		try {
			masterRels.clear();
		}catch (Throwable t) {}
		masterRels = null;
		docProps = null;
		System.gc();
	}
	
	@Override
	public void run() {
		super.run();
		try {
			// The whole load sits in one try: any exception marks finished without loaded.
			ZipFile zFile = new ZipFile(presentationFile);
			Enumeration entries = zFile.entries();
			InputStream in;
			XmlDocument presentation = null;
			XmlDocument app = null;
			XmlDocument core = null;
			HashMap slideXml = new HashMap();
			HashMap slideRels = new HashMap();
			String themeName = null;
			String themeId;
			// First pass takes only top-level parts, so the theme name is known before the second
			// pass looks for it.
			while (entries.hasMoreElements()) {
				ZipEntry e = (ZipEntry)entries.nextElement();
				// The .rels test must come first, because presentation.xml.rels also contains
				// presentation.xml.
				if (e.getName().contains("presentation.xml.rels")) {
					in = zFile.getInputStream(e);
					XmlDocument n = new XmlDocument(in);
					// Keeps the text after theme/ up to the closing quote:
					// Target="theme/theme1.xml" gives theme1.xml.
					themeId = n.findText("theme");
					themeId = themeId.substring(themeId.indexOf("theme/") + 6);
					themeName = themeId.substring(0,themeId.indexOf("\""));
				}else if (e.getName().contains("presentation.xml")) {
					in = zFile.getInputStream(e);
					presentation = new XmlDocument(in);
				}else if (e.getName().contains("app.xml")) {
					app = new XmlDocument(zFile.getInputStream(e));
				}else if (e.getName().contains("core.xml")) {
					core = new XmlDocument(zFile.getInputStream(e));
				}
			}
			
			// Second pass: the first entry whose path contains theme/ plus that name becomes the
			// theme; with no name, theme stays null.
			entries = zFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry e = (ZipEntry)entries.nextElement();
				if (themeName != null)
					if (e.getName().contains("theme/"+themeName)) {
						theme = new ThemeData(new XmlDocument(zFile.getInputStream(e)));
						break;
					}
			}
			
			entries = zFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry e = (ZipEntry)entries.nextElement();
				in = zFile.getInputStream(e);
				if (e.getName().contains("slides/_rels")) {
					// Takes the digits between the last "slide" and the first dot after index 5:
					// ppt/slides/slide12.xml and ppt/slides/_rels/slide12.xml.rels both give 12.
					int slideOrder = Integer.parseInt(e.getName().substring(e.getName().lastIndexOf("slide") + 5, e.getName().indexOf(".",5)));
					slideRels.put(slideOrder, new XmlDocument(in));
				}else if (e.getName().contains("slides/slide")) {
					int slideOrder = Integer.parseInt(e.getName().substring(e.getName().lastIndexOf("slide") + 5, e.getName().indexOf(".",5)));
					XmlDocument z = new XmlDocument(in);
					slideXml.put(slideOrder, z);
				}else if (e.getName().contains("slideMasters")) {
					if (e.getName().contains("rels")) {
						// Masters use the same scheme: ppt/slideMasters/slideMaster1.xml and its
						// _rels part both give key 1.
						int rel = Integer.parseInt(e.getName().substring(e.getName().lastIndexOf("slideMaster") + 11, e.getName().indexOf(".",9)));
						if (masterRels == null)
							masterRels = new HashMap();
						masterRels.put(rel, new XmlDocument(in));
					}else {
						int rel = Integer.parseInt(e.getName().substring(e.getName().lastIndexOf("slideMaster") + 11, e.getName().indexOf(".",9)));
						if (masters == null)
							masters = new HashMap();
						masters.put(rel, new XmlDocument(in));
					}
				}else if (e.getName().contains("slideLayouts")) {
					if (e.getName().contains("rels")) {
						// Layouts are keyed like masters, from the digits after the last
						// "slideLayout".
						layoutRels.put(Integer.parseInt(e.getName().substring(e.getName().lastIndexOf("slideLayout") + 11, e.getName().indexOf(".",9))), new XmlDocument(in));
					}else {
						layouts.put(Integer.parseInt(e.getName().substring(e.getName().lastIndexOf("slideLayout") + 11, e.getName().indexOf(".",9))), new XmlDocument(in));
					}
				}else if (e.getName().contains("media")) {
					byte[] buffer = new byte[1024];
					if (mediaFiles == null)
						mediaFiles = new HashMap();
					
					// Copied under its bare file name into outputDir in 1 KB chunks, then recorded
					// under that name without the slash.
					File f = new File(outputDir, e.getName().substring(e.getName().lastIndexOf("/")));
					FileOutputStream out = new FileOutputStream(f);
					int read;
				    while((read = in.read(buffer))!=-1)
				        out.write(buffer,0,read);
				    out.flush();
				    out.close();
					mediaFiles.put(e.getName().substring(e.getName().lastIndexOf("/") + 1), f);
				}else {
					in.close();
				}
			}
			// p:sldSz is in EMU, and 12700 per point turns cx 9144000 and cy 6858000 into 720 by
			// 540; with no presentation.xml this throws and the load fails.
			XmlElement size = presentation.findElement("p:sldSz");
			width = Integer.parseInt(size.getOwnAttribute("cx="))/12700;
			height = Integer.parseInt(size.getOwnAttribute("cy="))/12700;
			try {
				// All needed XML is parsed and all media copied by now, so the archive can close
				// before styles and slides are built.
				zFile.close();
			}catch (Throwable t) {
				t.printStackTrace();
			}
			
			// Runs before slides are built, so textStyles is in place when SlideBuilder receives
			// this loader.
			buildMasterStyles();
			
			slides = new Hashtable();
			// Slides are built for numbers 1 up to the count of slide parts, so a gap in numbering
			// passes null documents for the missing number.
			int count = slideXml.size()+1;
			int s = 1;
			for (currentSlide = 1;currentSlide < count; currentSlide++) {
				s = currentSlide;
				slides.put(s, SlideBuilder.buildSlide(new ArrayList(), (XmlDocument)slideXml.get(s),(XmlDocument)slideRels.get(s), this, s));
			}
			// Properties are read last, so a failure while building slides leaves docProps null.
			readDocProps(app, core);
		}catch (Throwable t) {
			t.printStackTrace();
			finished = true;
			return;
		}
		loaded = true;
		finished = true;
	}
}
