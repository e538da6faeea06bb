package doc.export;

import android.graphics.Point;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.DocumentProperties;
import org.apache.poi.hwpf.model.ListLevel;
import org.apache.poi.hwpf.model.ListTables;
import org.apache.poi.hwpf.model.PicturesTable;
import org.apache.poi.hwpf.model.SEPX;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Picture;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.SectionProperties;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import sibling.Office.pro.DocumentView;

public class DocBinaryReader implements DocxContent {
    
    /** A font size in half-points as the editor's pixels (as the .docx reader reads w:sz). */
    private static short pixels(int halfPoints) {
        return (short) (halfPoints / 144f * DocumentView.instance.pageView.xdpi);
    }

    File sourceFile;
    POIFSFileSystem poiFileSystem;
    HWPFDocument document;
    DocumentProperties docProperties;
    Hashtable imageWidths;
    Hashtable imageHeights;
    final char bulletMarker = '\uf0b7';
    final char dashMarker = '\uf0a7';
    int footerCursor = 0;

    public DocBinaryReader(File sourceFile) throws IOException {
        this.sourceFile = sourceFile;
        poiFileSystem = new POIFSFileSystem(new FileInputStream(sourceFile));
        document = new HWPFDocument(poiFileSystem);
        docProperties = document.getDocProperties();
    }

    @Override
    public void reset() {
        sourceFile = null;
        poiFileSystem = null;
        document = null;
        docProperties = null;
        imageWidths = null;
        imageHeights = null;
    }

    @Override
    public byte[] getBytes2(int paraCount, int covered) {
        PicturesTable pt = document.getPicturesTable();
        Picture p = null;
        if (paraCount >= 0) {
            p = pt.extractPicture(document.getRange().getParagraph(paraCount).getCharacterRun(covered), true);
        } else {
            // negative paragraph indexes point into the header story
            paraCount = paraCount * -1;
            p = pt.extractPicture(document.getHeaderStoryRange().getParagraph(paraCount).getCharacterRun(covered), true);
        }
        if (imageWidths == null) {
            imageWidths = new Hashtable();
            imageHeights = new Hashtable();
        }
        imageWidths.put(paraCount, p.getWidth());
        imageHeights.put(paraCount, p.getHeight());
        return p.getContent();
    }

    @Override
    public float[] getWidths() {
        float floatSections[][] = new float[document.getSectionTable().getSections().size()][8];
        ArrayList sections = document.getSectionTable().getSections();
        for (int i = 0; i < sections.size(); i++) {
            SectionProperties current = ((SEPX) sections.get(i)).getSectionProperties();
            floatSections[i][0] = current.getDxaLeft() / (float) 1440;
            floatSections[i][1] = current.getDyaTop() / (float) 1440;
            floatSections[i][2] = current.getDxaRight() / (float) 1440;
            floatSections[i][3] = current.getDyaBottom() / (float) 1440;
            floatSections[i][4] = current.getXaPage() / (float) 1440;
            floatSections[i][5] = current.getYaPage() / (float) 1440;
            floatSections[i][6] = current.getCcolM1() + 1;
            floatSections[i][7] = current.getDxaColumns() / (float) 1440;
        }
        return floatSections[0];
    }

    @Override
    public float getWidth(int imgCount) {
        return (Integer) imageWidths.get(imgCount);
    }

    @Override
    public float getHeight2(int imgCount) {
        return (Integer) imageHeights.get(imgCount);
    }

    @Override
    public ArrayList getTextAndSpans() {
        ArrayList spans = new ArrayList();
        Range r = document.getRange();
        short listType = 0;
        ListTables listTables = document.getListTables();
        for (int i = 0; i < r.numParagraphs(); i++) {
            Paragraph paragraph = r.getParagraph(i);
            ArrayList rSpans = new ArrayList();
            spans.add(rSpans);
            float spaceAfter = paragraph.getSpacingAfter() / 1440f * DocumentView.instance.pageView.xdpi; // twips to pixels
            for (int j = 0; j < paragraph.numCharacterRuns(); j++) {
                CharacterRun characterRun = paragraph.getCharacterRun(j);
                String txt = characterRun.text();
                String href = null;
                if (txt.contains("\u0013")) {
                    j++;
                    characterRun = paragraph.getCharacterRun(j);
                    try {
                        String s = characterRun.text().trim();
                        href = s.substring(s.indexOf("\"") + 1, s.length() - 1).replace('"', ' ');
                        txt = "";
                        j = j + 3;
                        try {
                            characterRun = paragraph.getCharacterRun(j);
                        } catch (Throwable e) {
                            j--;
                            try {
                                characterRun = paragraph.getCharacterRun(j);
                            } catch (Throwable r1) {
                                j--;
                                characterRun = paragraph.getCharacterRun(j);
                            }
                        }
                        while (!characterRun.text().contains("\u0015")) {
                            txt = txt + characterRun.text();
                            j++;
                            characterRun = paragraph.getCharacterRun(j);
                        }
                    } catch (Throwable e) {
                    }
                }
                String cleaned = txt.replaceAll("\u000b", " ").replaceAll("\u0001", " ").replace((char) 160, ' ').replace((char) 8211, ' ').replace((char) 194, ' ');
                while (cleaned.contains("\r")) {
                    cleaned = cleaned.replaceAll("\r", " ");
                }
                while (cleaned.contains("\f")) {
                    cleaned = cleaned.replaceFirst("\f", "");
                }
                if (paragraph.getIlfo() == 0) {
                    listType = 0;
                } else {
                    ListLevel level = null;
                    try {
                        level = listTables.getListData(listTables.getLfo(paragraph.getIlfo()).getLsid()).getLevel(1);
                    } catch (Throwable e) {
                    }
                    if (level != null) {
                        if (level.getNumberFormat() != 23) {
                            listType = TextStyle.toNumberFormat(level.getNumberFormat());
                        } else {
                            if (level.getNumberText().charAt(0) == dashMarker) {
                                listType = 102;
                            } else {
                                listType = 101;
                            }
                        }
                        cleaned = cleaned.replace("\n", " ");
                    }
                }
                rSpans.add(new TextStyle(
                        characterRun.isBold(), //boolean bold,
                        characterRun.isItalic(), //boolean italic,
                        characterRun.isStrikeThrough(), //boolean strike,
                        characterRun.getUnderlineCode() != 0, //boolean underlined,
                        pixels(characterRun.getFontSize()), //format
                        TextStyle.indexToColor(characterRun.getColor()),
                        TextStyle.shortToColor((short) ((characterRun.isHighlighted() ? 32 : 0) | characterRun.getHighlightedColor())),
                        characterRun.getFontName(),
                        TextStyle.alignmentFromInt(paragraph.getJustification()),
                        paragraph.getIlfo() != 0,
                        listType,//bullet and numbering type
                        txt.contains("\f"), //isPageBreak,
                        txt.contains("\u0001"), //isObject,
                        cleaned,
                        href,
                        paragraph.getIndentFromLeft() / 1440f,
                        characterRun.getSubSuperScriptIndex() == 2,
                        characterRun.getSubSuperScriptIndex() == 1,
                        spaceAfter,
                        new Point(i, j),
                        (short) 0));
            }
        }

        return spans;
    }

    @Override
    public ArrayList getheader() {
        ArrayList spans = new ArrayList();
        Range r = document.getHeaderStoryRange();
        boolean found = false;
        int countRN = 0;
        for (int i = 0; i < r.numParagraphs(); i++) {
            Paragraph paragraph = r.getParagraph(i);
            for (int j = 0; j < paragraph.numCharacterRuns(); j++) {
                CharacterRun characterRun = paragraph.getCharacterRun(j);
                String txt = characterRun.text();
                String href = null;
                if (!txt.contains("\u0003") && !txt.contains("\u0004")
                        && !txt.equals("\u0013") && !txt.equals("\u0013\u0013")
                        && txt.trim().length() > 0 || txt.contains("\u0001")) {
                    if (txt.contains("\u0013")) {
                        j++;
                        characterRun = paragraph.getCharacterRun(j);
                        String s = characterRun.text().trim();
                        href = s.substring(s.indexOf("\"") + 1, s.length() - 1);
                        txt = "";
                        j = j + 3;
                        characterRun = paragraph.getCharacterRun(j);
                        while (!characterRun.text().contains("\u0015")) {
                            txt = txt + characterRun.text();
                            j++;
                            characterRun = paragraph.getCharacterRun(j);
                        }
                    }
                    String cleaned = txt.replaceAll("\u000b", " ").replaceAll("\u0001", " ").replaceAll("\r", " ")
                            .replaceAll("\f", "");
                    spans.add(new TextStyle(
                            characterRun.isBold(), //boolean bold,
                            characterRun.isItalic(), //boolean italic,
                            characterRun.isStrikeThrough(), //boolean strike,
                            characterRun.getUnderlineCode() != 0, //boolean underlined,
                            pixels(characterRun.getFontSize()), //format
                            TextStyle.indexToColor(characterRun.getColor()),
                            TextStyle.shortToColor((short) ((characterRun.isHighlighted() ? 32 : 0) | characterRun.getHighlightedColor())),
                            characterRun.getFontName(),
                            (short) paragraph.getJustification(),
                            false, //isListItem
                            (short) 0,
                            txt.contains("\f"), //isPageBreak
                            txt.contains("\u0001"), //isObject
                            cleaned,
                            href,
                            paragraph.getIndentFromLeft() / 1440f,
                            characterRun.getSubSuperScriptIndex() == 2,
                            characterRun.getSubSuperScriptIndex() == 1,
                            -1,
                            new Point(i * -1, j),
                            (short) 0));
                    found = true;
                } else {
                    if (found && j == 0 && txt.charAt(0) == '\r') {
                        countRN++;
                        if (countRN > 1) {
                            footerCursor = i;
                            return spans;
                        }
                    }
                }
            }
        }
        spans = (spans.size() > 0) ? spans : null;

        return spans;
    }

    @Override
    public ArrayList getfooter() {
        ArrayList spans = new ArrayList();
        Range r = document.getHeaderStoryRange();
        boolean found = false;
        int countRN = 0;
        for (int i = footerCursor; i < r.numParagraphs(); i++) {
            Paragraph paragraph = r.getParagraph(i);
            for (int j = 0; j < paragraph.numCharacterRuns(); j++) {
                CharacterRun characterRun = paragraph.getCharacterRun(j);
                String txt = characterRun.text();
                String href = null;
                if (!txt.contains("\u0003") && !txt.contains("\u0004")
                        && !txt.equals("\u0013") && !txt.equals("\u0013\u0013")
                        && txt.trim().length() > 0 || txt.contains("\u0001")) {
                    if (txt.contains("\u0013")) {
                        j++;
                        characterRun = paragraph.getCharacterRun(j);
                        String s = characterRun.text().trim();
                        href = s.substring(s.indexOf("\"") + 1, s.length() - 1);
                        txt = "";
                        j = j + 3;
                        characterRun = paragraph.getCharacterRun(j);
                        while (!characterRun.text().contains("\u0015")) {
                            txt = txt + characterRun.text();
                            j++;
                            characterRun = paragraph.getCharacterRun(j);
                        }
                    }
                    String cleaned = txt.replaceAll("\u000b", " ").replaceAll("\u0001", " ").replaceAll("\r", "\n")
                            .replaceAll("\f", "");
                    spans.add(new TextStyle(
                            characterRun.isBold(), //boolean bold,
                            characterRun.isItalic(), //boolean italic,
                            characterRun.isStrikeThrough(), //boolean strike,
                            characterRun.getUnderlineCode() != 0, //boolean underlined,
                            pixels(characterRun.getFontSize()), //format
                            TextStyle.indexToColor(characterRun.getColor()),
                            TextStyle.shortToColor((short) ((characterRun.isHighlighted() ? 32 : 0) | characterRun.getHighlightedColor())),
                            characterRun.getFontName(),
                            (short) paragraph.getJustification(),
                            false, //isListItem
                            (short) 0,
                            txt.contains("\f"), //isPageBreak
                            txt.contains("\u0001"), //isObject
                            cleaned,
                            href,
                            paragraph.getIndentFromLeft() / 1440f,
                            characterRun.getSubSuperScriptIndex() == 2,
                            characterRun.getSubSuperScriptIndex() == 1,
                            -1,
                            new Point(i * -1, j),
                            (short) 0));
                    found = true;
                } else {
                    if (found && j == 0 && txt.charAt(0) == '\r') {
                        countRN++;
                        if (countRN > 1) {
                            footerCursor = i;
                            return spans;
                        }
                    }
                }
            }
        }
        spans = (spans.size() > 0) ? spans : null;

        return spans;
    }

    @Override
    public String getBg() {
        return null;
    }

    @Override
    public String[] getDocumentProp() {
        String[] a = new String[7];
        SummaryInformation info = document.getSummaryInformation();
        try {
            a[0] = info.getAuthor();//0
        } catch (Throwable e) {
        }
        try {
            a[1] = info.getLastAuthor();//1
        } catch (Throwable e) {
        }
        try {
            a[2] = info.getTitle();//2
        } catch (Throwable e) {
        }
        try {
            a[3] = info.getSubject();//3
        } catch (Throwable e) {
        }
        try {
            a[4] = info.getComments();//4
        } catch (Throwable e) {
        }
        try {
            a[5] = info.getApplicationName();//5
        } catch (Throwable e) {
        }
        try {
            a[6] = info.getCreateDateTime().toString();//6
        } catch (Throwable e) {
        }
        return a;
    }
}
