/*
 * Builds a WordprocessingML 2003 document as a single XML file. Callers register fonts, list types
 * and revision ids, set the properties and background, and fill the body from getBody. save then
 * writes, in order, the header that opens the root element, the document properties, the font
 * table, the list definitions, the styles, the shape defaults, the document settings, the
 * background, the body and the closing root tag. The builders run inside save, so every
 * registration made before save is included.
 */
package doc.export;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class WordDocument { 
	/**
	 * Empty until setBackground is called; written just before the body.
	 */
	private volatile String background="";
    private DocxBody body=new DocxBody();
    /**
     * Eight-digit revision ids for the docPr rsids list; addRsid appends here, and so does each
     * buildDocPr call.
     */
    private volatile ArrayList rsids=new ArrayList();
    private volatile ArrayList fontNames=new ArrayList();
    private volatile String header="";
    /**
     * List type codes; the entry at index i becomes listDef i and list instance i+1.
     */
    private ArrayList listTypes=new ArrayList();
    private volatile String documentProperties="";
    
    /**
     * Takes the absolute value of i, drops trailing digits until at most eight remain, and pads
     * the left with zeros to eight characters: 1234 gives "00001234", 123456789 gives "12345678".
     */
    private String padToEightDigits(int i) {
    	if(i<0) i*=-1;
    	while(i>99999999) i=i/10;
    	i=i<0?i*=-1:i;
    	String s=""+i,identifier="";
    	for(int j=0;j<8-s.length();++j) identifier+="0";
    	return identifier+=s;
    }
    private String buildStyles() {
    	// A fixed style sheet: Normal as the default paragraph style, plus Header and Footer
    	// paragraph styles based on Normal. Each is linked to a character style that has the same
    	// name followed by Char, and has tab stops for centered and right-aligned text.
    	String styles="<w:styles>"
            	+"<w:style w:styleId=\"Normal\" w:default=\"on\" w:type=\"paragraph\">"
    					+"<w:name w:val=\"Normal\"/>"
        				+"<w:pPr>"
    					+"<w:spacing w:line-rule=\"auto\" w:line=\"276\" w:after=\"200\"/>" // line spacing
        				+"</w:pPr>"
        				+"<w:rPr>"
        			    +"<wx:font wx:val=\"Calibri\"/>"
        				+"<w:sz w:val=\"22\"/>" //font size in half-points (22 is 11 pt.)
        	            +"<w:sz-cs w:val=\"22\"/>"
        	            +"<w:lang w:val=\"EN-US\" w:fareast=\"EN-US\" w:bidi=\"EN\"/>"
        	            +"</w:rPr>"

        			    +"</w:style>"
        				+"<w:style w:styleId=\"Header\" w:type=\"paragraph\">"
    				    	+"<w:name w:val=\"header\"/>"
				    	    +"<wx:uiName wx:val=\"Header\"/>"
				    	    +"<w:basedOn w:val=\"Normal\"/>"
				    	    +"<w:link w:val=\"HeaderChar\"/>"
				    	    +"<w:rsid w:val=\"003B7886\"/>"
				    	    +"<w:pPr>"
				    	    +("<w:tabs><w:tab w:val=\"center\" w:pos=\"4680\"/><w:tab w:val=\"right\" w:pos=\"9360\"/></w:tabs>")
				    	    +"</w:pPr>"
				    	    +"<w:rPr>"
				    	    +"<wx:font wx:val=\"Calibri\"/>"
				    	    +"</w:rPr>"
    				    +"</w:style>"

    	        	    +"<w:style w:styleId=\"HeaderChar\" w:type=\"character\"><w:name w:val=\"Header Char\"/><w:link w:val=\"Header\"/><w:rsid w:val=\"003B7886\"/><w:rPr><w:sz w:val=\"22\"/><w:sz-cs w:val=\"22\"/></w:rPr></w:style>"
    	        
    				    +"<w:style w:styleId=\"Footer\" w:type=\"paragraph\">"
    				    	+"<w:name w:val=\"footer\"/>"
				    	    +"<wx:uiName wx:val=\"Footer\"/>"
				    	    +"<w:basedOn w:val=\"Normal\"/>"
				    	    +"<w:link w:val=\"FooterChar\"/>"
				    	    +"<w:rsid w:val=\"003B7886\"/>"
				    	    +"<w:pPr>"
				    	    +("<w:tabs><w:tab w:val=\"center\" w:pos=\"4680\"/><w:tab w:val=\"right\" w:pos=\"9360\"/></w:tabs>")
				    	    +"</w:pPr>"
				    	    +"<w:rPr>"
				    	    +"<wx:font wx:val=\"Calibri\"/>"
				    	    +"</w:rPr>"
    				    +"</w:style>"

    	        	    +"<w:style w:styleId=\"FooterChar\" w:type=\"character\"><w:name w:val=\"Footer Char\"/><w:link w:val=\"Footer\"/><w:rsid w:val=\"003B7886\"/><w:rPr><w:sz w:val=\"22\"/><w:sz-cs w:val=\"22\"/></w:rPr></w:style>"
    	        	    +"</w:styles>";
    return styles;
    }
    private String buildFonts() {
    	// Calibri and Arial are the default fonts; each name given to addFont follows in the order
    	// it was registered.
    	String fonts="<w:fonts>"
        		   	  +"<w:defaultFonts w:cs=\"Arial\" w:h-ansi=\"Calibri\" w:fareast=\"Calibri\" w:ascii=\"Calibri\"/>";
    	 for(int i=0;i<fontNames.size();++i) {
    		 // The panose-1 value is the name's Java hashCode as a signed decimal, so a given name
    		 // always gets the same value.
    		 fonts+=("<w:font w:name=\""+(String)fontNames.get(i)+"\">"+"<w:panose-1 w:val=\""+((String)fontNames.get(i)).hashCode()+"\"/>"
        			   	   +"<w:charset w:val=\"00\"/>"
    				   	   +"<w:family w:val=\"auto\"/>"
    				  		 +"<w:pitch w:val=\"variable\"/>"
    				   	   +"<w:sig w:csb-1=\"00000000\" w:csb-0=\"00000000\" w:usb-3=\"00000000\" w:usb-2=\"00000000\" w:usb-1=\"00000000\" w:usb-0=\"00000000\"/>"
    				   	   +"</w:font>");
    	 }
    	 fonts+=("</w:fonts>");
    return fonts;
    }
    private String buildLists() {
    	String lists="<w:lists>";
    	String listInstances="";
    	for(int i=0;i<listTypes.size();++i) {
    		// Integer.hashCode is the value itself, so type 4 gets tmpl 20*4/3 = 26 ("00000026")
    		// and tplc 120/7 = 17 ("00000017"). The lsid uses Math.random, so it changes on every
    		// build. Type 23 writes no nfc; other types below 200 use themselves as nfc, and types
    		// of 200 or more use 23. Types 230 and 231 get fixed one-character level text and a
    		// Wingdings run font; all others get "%1.".
    		lists+=("<w:listDef w:listDefId=\""+i+"\">"
    			+"<w:lsid w:val=\""+(padToEightDigits((int)((1+listTypes.get(i).hashCode())*Math.random()*10000./3.)))+"\"/>"
    			+"<w:plt w:val=\"HybridMultilevel\"/><w:tmpl w:val=\""+padToEightDigits(20*listTypes.get(i).hashCode()/3)+"\"/>"
    			+"<w:lvl w:tplc=\""+padToEightDigits((30*listTypes.get(i).hashCode())/7)+"\" w:ilvl=\"0\">"
    			+"<w:start w:val=\"1\"/>"
    			+((int)listTypes.get(i)==23?"":"<w:nfc w:val=\""+(((int)listTypes.get(i))<200?((int)listTypes.get(i)):23)+"\"/>")
    			+((int)listTypes.get(i)==230?"<w:lvlText w:val=\"l\"/>":(int)listTypes.get(i)==231?"<w:lvlText w:val=\"n\"/>":"<w:lvlText w:val=\"%1.\"/>")
    			+"<w:pPr><w:ind w:hanging=\"360\" w:left=\"720\"/></w:pPr>"
    			+((int)listTypes.get(i)==230||(int)listTypes.get(i)==231?("<w:rPr><w:rFonts w:h-ansi=\"Wingdings\" w:ascii=\"Wingdings\" w:hint=\"default\"/></w:rPr>"):"")
    			+"</w:lvl></w:listDef>");
    		// ilfo is i+1, the same value addListType returned for this type, so the ilfo values
    		// passed to ListParagraph point at these instances.
    		listInstances+=("<w:list w:ilfo=\""+(i+1)+"\"><w:ilst w:val=\""+i+"\"/></w:list>");
    	}
    	// The instances come after all the definitions because the loop collects them in a
    	// separate string.
    	lists+=listInstances;
		lists+=("</w:lists>");
    return lists;
    }
    private String buildShapeDefaults() {
    	// A fixed block; the same shapedefaults element is repeated as hdrShapeDefaults inside
    	// docPr.
    	String defaults="<w:shapeDefaults>"
  				+("<o:shapedefaults spidmax=\"2049\" v:ext=\"edit\"/>")
  				+"<o:shapelayout v:ext=\"edit\">"
  				+"<o:idmap v:ext=\"edit\" data=\"1\"/>"
  				+"</o:shapelayout>"
  				+"</w:shapeDefaults>";
    return defaults;
    }
    private String buildDocPr() {
    	// Registers a new rsid on every call, so each save adds one more id. It is added before
    	// the loop below, so it appears in the written rsids list; the footnote and endnote
    	// separator paragraphs also use it.
    	String uuid=addRsid();
    	String docPr="<w:docPr><w:view w:val=\"print\"/><w:zoom w:percent=\"100\"/>"
            	   +"<w:doNotEmbedSystemFonts/>"
            	   +"<w:proofState w:grammar=\"clean\" w:spelling=\"clean\"/>"
        	+("<w:defaultTabStop w:val=\"720\"/>")
            	   +"<w:punctuationKerning/>"
            	   +"<w:characterSpacingControl w:val=\"DontCompress\"/>"
            	   +"<w:optimizeForBrowser/>"
            	   +"<w:allowPNG/>"
            	   +"<w:validateAgainstSchema/>"
            	   +"<w:saveInvalidXML w:val=\"off\"/>"
            	   +"<w:ignoreMixedContent w:val=\"off\"/>"
            	   +"<w:alwaysShowPlaceholderText w:val=\"off\"/>"
            	   +("<w:hdrShapeDefaults><o:shapedefaults spidmax=\"2049\" v:ext=\"edit\"/></w:hdrShapeDefaults>")
            	   +("<w:footnotePr>"
            	      +("<w:footnote w:type=\"separator\">"
            	          +"<w:p wsp:rsidP=\"003B7886\" wsp:rsidRDefault=\""+uuid+"\" wsp:rsidR=\""+uuid+"\">"
            	          +"<w:pPr><w:spacing w:line-rule=\"auto\" w:line=\"240\" w:after=\"0\"/></w:pPr>"
            	          +"<w:r><w:separator/></w:r>"
            	          +"</w:p></w:footnote>")
               	      +("<w:footnote w:type=\"continuation-separator\">"
            	          +"<w:p wsp:rsidP=\"003B7886\" wsp:rsidRDefault=\""+uuid+"\" wsp:rsidR=\""+uuid+"\">"
            	          +"<w:pPr><w:spacing w:line-rule=\"auto\" w:line=\"240\" w:after=\"0\"/></w:pPr>"
            	          +"<w:r><w:continuationSeparator/></w:r>"
            	          +"</w:p></w:footnote>")
               	      +"</w:footnotePr>")
               	      +("<w:endnotePr>"
                	      +("<w:endnote w:type=\"separator\">"
            	          +"<w:p wsp:rsidP=\"003B7886\" wsp:rsidRDefault=\""+uuid+"\" wsp:rsidR=\""+uuid+"\">"
            	    +"<w:pPr><w:spacing w:line-rule=\"auto\" w:line=\"240\" w:after=\"0\"/></w:pPr>"
            	    +"<w:r><w:separator/></w:r>"
            	        +"</w:p></w:endnote>")
                   +("<w:endnote w:type=\"continuation-separator\">"
        	          +"<w:p wsp:rsidP=\"003B7886\" wsp:rsidRDefault=\""+uuid+"\" wsp:rsidR=\""+uuid+"\">"
        	          +"<w:pPr><w:spacing w:line-rule=\"auto\" w:line=\"240\" w:after=\"0\"/></w:pPr>"
        	          +"<w:r><w:continuationSeparator/></w:r>"
                	      +"</w:p></w:endnote>")
                   +"</w:endnotePr>")
         // compat
               	+"<w:compat><w:breakWrappedTables/><w:snapToGridInCell/><w:wrapTextWithPunct/><w:useAsianBreakRules/><w:dontGrowAutofit/></w:compat>"
        	+("<wsp:rsids>"
                	+"<wsp:rsidRoot wsp:val=\"00055FB4\"/>")
               	;
		// Writes every registered rsid in insertion order, including the one just added.
		for(int i=0;i<rsids.size();++i) {
    	    docPr+="<wsp:rsid wsp:val=\""+(String)rsids.get(i)+"\"/>";
    }
    docPr+="</wsp:rsids></w:docPr>";
    return docPr;
    }
    public int addListType(int type) {
    	// The returned size is the 1-based ilfo that buildLists gives this type. A repeated type
    	// gets a separate entry.
    	this.listTypes.add(type);
    return this.listTypes.size();
    }
    public DocxBody getBody() {
    return body;
    }
    public void save(File saveLocation) throws FileNotFoundException {
    	// UTF-8 matches the encoding named in the header's XML declaration. Only opening the file
    	// throws; PrintWriter records later write errors for checkError instead of throwing them.
    	PrintWriter f=new PrintWriter(new OutputStreamWriter(new FileOutputStream(saveLocation),Charset.forName("UTF-8")));
    	f.println(this.header);
    	f.println(documentProperties);
    	f.println(buildFonts());
// The lists section is left out when no list type is registered.
if(listTypes.size()>0)   	f.println(buildLists());
		f.println(buildStyles()+buildShapeDefaults()+buildDocPr());
		f.println(background);
        body.write(f);
        // Closes the root element that the header opened.
        f.print("</w:wordDocument>");
        f.flush();
        // Closing the writer also closes the underlying file stream.
        f.close();
    }

    public WordDocument() {
        // Opens the root element with its namespace declarations and leaves it open; save closes
        // it after the body.
        header="<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        	  +"<?mso-application progid=\"Word.Document\"?>"
        +"<w:wordDocument xml:space=\"preserve\" w:ocxPresent=\"no\" w:embeddedObjPresent=\"no\" w:macrosPresent=\"no\" xmlns:sl=\"http://schemas.microsoft.com/schemaLibrary/2003/core\" xmlns:wsp=\"http://schemas.microsoft.com/office/word/2003/wordml/sp2\" xmlns:wne=\"http://schemas.microsoft.com/office/word/2006/wordml\" xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\" xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" xmlns:w10=\"urn:schemas-microsoft-com:office:word\" xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:o=\"urn:schemas-microsoft-com:office:office\" xmlns:mo=\"http://schemas.microsoft.com/office/mac/office/2008/main\" xmlns:mc=\"http://schemas.openxmlformats.org/markup-compatibility/2006\" xmlns:ve=\"http://schemas.openxmlformats.org/markup-compatibility/2006\" xmlns:mv=\"urn:schemas-microsoft-com:mac:vml\" xmlns:dt=\"uuid:C2F41010-65B3-11d1-A29F-00AA00C14882\" xmlns:wpc=\"http://schemas.microsoft.com/office/word/2010/wordprocessingCanvas\" xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\">"
    +"<w:ignoreSubtree w:val=\"http://schemas.microsoft.com/office/word/2003/wordml/sp2\"/>";
    }

    public void addFont(String font) {
    	// Null names and names already registered are skipped.
    	if(!fontNames.contains(font)&&font!=null) fontNames.add(font);
    }

	/**
	 * Values are written as escaped XML text. A null argument is written as the word null.
	 */
	public void setDocumentProperties(String auth, String lastAuth, String subj, String created, String lastSaved, String description, String title, String app) {
		// Revision and the page, word, character, line and paragraph counts are written empty.
		this.documentProperties="<o:DocumentProperties><o:Title>"+Bookmark.escapeXml(title)+"</o:Title><o:Author>"+Bookmark.escapeXml(auth)+"</o:Author>"+"<o:LastAuthor>"+Bookmark.escapeXml(lastAuth)+"</o:LastAuthor>"+"<o:Subject>"+Bookmark.escapeXml(subj)+"</o:Subject>"+
          "<o:Revision></o:Revision>"+"<o:TotalTime>0</o:TotalTime>"+"<o:Created>"+Bookmark.escapeXml(created)+"</o:Created>"+"<o:Description>"+Bookmark.escapeXml(description)+"</o:Description>"+
          "<o:LastSaved>"+Bookmark.escapeXml(lastSaved)+"</o:LastSaved>"+"<o:Application>"+Bookmark.escapeXml(app)+"</o:Application>"+
          "<o:Pages></o:Pages>"+"<o:Words></o:Words>"+"<o:Characters></o:Characters>"+"<o:Lines></o:Lines>"+"<o:Paragraphs></o:Paragraphs>"+
          "<o:CharactersWithSpaces></o:CharactersWithSpaces>"
          +"<o:Version>Android Office</o:Version>"+"</o:DocumentProperties>";
	}
	
	public String addRsid() {
		// A random value below 99999999, padded to eight digits; duplicates are not checked.
		rsids.add(padToEightDigits((int)(Math.random()*99999999)));
	return (String)rsids.get(rsids.size()-1);
	}
	public void setBackground(String htmlColor) {
		// htmlColor goes into the attribute unchanged.
		background="<w:bgPict><w:background w:bgcolor=\""+htmlColor+"\"/></w:bgPict>";
	}

	public void clear() {
		// Drops every reference. Afterwards save, addFont, addListType and addRsid throw
		// NullPointerException, and getBody returns null.
		body=null;
		documentProperties=null;
		header=null;
		background=null;
		rsids=null;
		fontNames=null;
		listTypes=null;
	}
}
