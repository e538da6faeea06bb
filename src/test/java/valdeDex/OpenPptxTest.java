/*
 * Builds a minimal PresentationML package by hand as a zip: presentation, theme, slide master,
 * layout and one slide with an ellipse, a text box and an embedded PNG, plus the relationship
 * parts that link them. The tests open it through a VIEW intent. They check that theme colours
 * resolve through the master's colour map, that sizes convert from EMU to points, and that a
 * subtitle placeholder takes its formatting from the master's text styles. Extra shapes can be
 * added to the slide's shape tree through makePptx's second argument.
 */
package valdeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

/** Opens a .pptx made here by hand: a theme, a master, one slide with a shape, text and a picture. */
public class OpenPptxTest extends PptTestBase {

    /**
     * Namespace declarations for the DrawingML (a), relationships (r) and PresentationML (p)
     * prefixes, added to every root element that uses them.
     */
    private static final String NS = " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""
            + " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\""
            + " xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"";
    private static final String RELS = "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">";
    /**
     * Filled by String.format with the id, the relationship type's last segment and the target
     * path; targets are relative to the part the .rels file belongs to, hence the ../ prefixes
     * outside the package root.
     */
    private static final String REL = "<Relationship Id=\"%s\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/%s\" Target=\"%s\"/>";
    /**
     * The non-visual properties and empty group properties that every spTree needs before its
     * shapes.
     */
    private static final String TREE = "<p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/><p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr/>";

    /**
     * Converts a position and size given in points to EMU at 12700 per point, so xfrm(50, 50, 200,
     * 100) gives an offset of 635000, 635000 and an extent of 2540000, 1270000.
     */
    private static String xfrm(int x, int y, int w, int h) {
        return "<a:xfrm><a:off x=\"" + x * 12700 + "\" y=\"" + y * 12700 + "\"/><a:ext cx=\"" + w * 12700 + "\" cy=\"" + h * 12700 + "\"/></a:xfrm>";
    }

    private static File makePptx(File file, String moreShapes) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 8 by 8 PNG: only its presence and embedding are checked, not its pixels.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // The slide width of 9144000 EMU is 720 points at 12700 EMU per point, the width the first
        // test expects. accent1 and accent2 get distinct colours so the tests can tell which one
        // was resolved. The oval is filled with accent1 and the text run with accent2, and the
        // master's clrMap maps each to itself. The master's title style sets sz 4400 and noStrike,
        // which the subtitle test relies on.
        String[][] parts = {
            {"ppt/presentation.xml", "<p:presentation" + NS + "><p:sldSz cx=\"9144000\" cy=\"6858000\"/></p:presentation>"},
            {"ppt/_rels/presentation.xml.rels", RELS + String.format(REL, "rId1", "theme", "theme/theme1.xml")
                    + String.format(REL, "rId2", "slide", "slides/slide1.xml") + "</Relationships>"},
            {"ppt/theme/theme1.xml", "<a:theme" + NS + " name=\"T\"><a:themeElements><a:clrScheme name=\"T\">"
                    + "<a:dk1><a:srgbClr val=\"000000\"/></a:dk1><a:lt1><a:srgbClr val=\"FFFFFF\"/></a:lt1>"
                    + "<a:dk2><a:srgbClr val=\"1F497D\"/></a:dk2><a:lt2><a:srgbClr val=\"EEECE1\"/></a:lt2>"
                    + "<a:accent1><a:srgbClr val=\"C0504D\"/></a:accent1><a:accent2><a:srgbClr val=\"4F81BD\"/></a:accent2>"
                    + "</a:clrScheme></a:themeElements></a:theme>"},
            {"ppt/slideMasters/slideMaster1.xml", "<p:sldMaster" + NS + "><p:cSld><p:spTree>" + TREE + "</p:spTree></p:cSld>"
                    + "<p:clrMap bg1=\"lt1\" tx1=\"dk1\" bg2=\"lt2\" tx2=\"dk2\" accent1=\"accent1\" accent2=\"accent2\"/>"
                    + "<p:txStyles><p:titleStyle><a:lvl1pPr><a:defRPr sz=\"4400\" strike=\"noStrike\"/></a:lvl1pPr></p:titleStyle>"
                    + "<p:bodyStyle><a:lvl1pPr><a:defRPr sz=\"2000\"/></a:lvl1pPr></p:bodyStyle></p:txStyles></p:sldMaster>"},
            {"ppt/slideMasters/_rels/slideMaster1.xml.rels", RELS + String.format(REL, "rId1", "theme", "../theme/theme1.xml") + "</Relationships>"},
            {"ppt/slideLayouts/slideLayout1.xml", "<p:sldLayout" + NS + "><p:cSld><p:spTree>" + TREE + "</p:spTree></p:cSld></p:sldLayout>"},
            {"ppt/slideLayouts/_rels/slideLayout1.xml.rels", RELS + String.format(REL, "rId1", "slideMaster", "../slideMasters/slideMaster1.xml") + "</Relationships>"},
            {"ppt/slides/slide1.xml", "<p:sld" + NS + "><p:cSld><p:spTree>" + TREE
                    + "<p:sp><p:nvSpPr><p:cNvPr id=\"2\" name=\"Oval\"/><p:cNvSpPr/><p:nvPr/></p:nvSpPr><p:spPr>" + xfrm(50, 50, 200, 100)
                    + "<a:prstGeom prst=\"ellipse\"><a:avLst/></a:prstGeom><a:solidFill><a:schemeClr val=\"accent1\"/></a:solidFill></p:spPr></p:sp>"
                    + "<p:sp><p:nvSpPr><p:cNvPr id=\"3\" name=\"Text\"/><p:cNvSpPr txBox=\"1\"/><p:nvPr/></p:nvSpPr><p:spPr>" + xfrm(50, 300, 400, 60)
                    + "</p:spPr><p:txBody><a:bodyPr/><a:p><a:r><a:rPr lang=\"en-US\" sz=\"2400\" b=\"1\"><a:solidFill><a:schemeClr val=\"accent2\"/></a:solidFill>"
                    + "</a:rPr><a:t>Theme</a:t></a:r></a:p></p:txBody></p:sp>"
                    + "<p:pic><p:nvPicPr><p:cNvPr id=\"4\" name=\"Picture\"/><p:cNvPicPr/><p:nvPr/></p:nvPicPr>"
                    + "<p:blipFill><a:blip r:embed=\"rId2\"/><a:stretch><a:fillRect/></a:stretch></p:blipFill><p:spPr>" + xfrm(400, 50, 100, 100)
                    + "<a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></p:spPr></p:pic>"
                    + moreShapes + "</p:spTree></p:cSld></p:sld>"},
            {"ppt/slides/_rels/slide1.xml.rels", RELS + String.format(REL, "rId1", "slideLayout", "../slideLayouts/slideLayout1.xml")
                    + String.format(REL, "rId2", "image", "../media/image1.png") + "</Relationships>"},
        };
        // Every text part gets the same UTF-8 XML declaration in front. The PNG follows as raw
        // bytes under the path that the slide's rId2 relationship targets.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String[] part : parts) {
                zip.putNextEntry(new ZipEntry(part[0]));
                zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" + part[1]).getBytes("UTF-8"));
            }
            zip.putNextEntry(new ZipEntry("ppt/media/image1.png"));
            zip.write(png.toByteArray());
        }
        return file;
    }

    @Test
    public void opensShapeTextAndPictureWithThemeColours() throws Exception {
        // With no extra shapes, the slide holds exactly the oval, the text box and the picture, in
        // that order.
        File file = makePptx(new File(sdcard, "made.pptx"), "");
        start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        // A set pageNames and a closed progress dialog mark the end of loading.
        waitFor("opened", () -> PptView.instance != null && PptView.instance.pageNames != null
                && PptView.instance.progressDialog == null);
        PptView ppt = PptView.instance;
        assertEquals("1/1", label(ppt));
        assertEquals(720, ppt.pageView.slideWidth);
        assertEquals(3, ppt.pageView.objects.size());
        AutoShapeElement oval = (AutoShapeElement) ppt.pageView.objects.get(0);
        // fillPaint is private, so it is read through reflection, and the alpha byte is masked off
        // before comparing with the theme's accent1 value.
        java.lang.reflect.Field fill = AutoShapeElement.class.getDeclaredField("fillPaint");
        fill.setAccessible(true);
        assertEquals("c0504d", Integer.toHexString(((Paint) fill.get(oval)).getColor() & 0xffffff));
        assertEquals("\nTheme\n", slideText(ppt)); // the oval holds no text
        // b="1" on the run must become a bold StyleSpan, and its accent2 fill a
        // ForegroundColorSpan with the theme's 4F81BD.
        assertEquals(Typeface.BOLD, spans(ppt, StyleSpan.class)[0].getStyle());
        assertEquals("4f81bd", Integer.toHexString(spans(ppt, ForegroundColorSpan.class)[0].getForegroundColor() & 0xffffff));
        assertTrue(ppt.pageView.objects.get(2) instanceof PictureElement);
    }

    /** A subtitle's paragraphs all take the master title style less 10 points, and noStrike strikes nothing. */
    @Test
    public void opensSubtitleInMasterStyle() throws Exception {
        // The subtitle placeholder becomes a fourth object. Its first run sets strike="noStrike"
        // explicitly and its second run has no run properties, so that paragraph's size can only
        // come from the master.
        File file = makePptx(new File(sdcard, "subtitle.pptx"),
                "<p:sp><p:nvSpPr><p:cNvPr id=\"5\" name=\"Subtitle\"/><p:cNvSpPr/><p:nvPr><p:ph type=\"subTitle\"/></p:nvPr></p:nvSpPr>"
                + "<p:spPr>" + xfrm(50, 400, 400, 100) + "</p:spPr><p:txBody><a:bodyPr/>"
                + "<a:p><a:r><a:rPr lang=\"en-US\" strike=\"noStrike\"/><a:t>One</a:t></a:r></a:p>"
                + "<a:p><a:r><a:t>Two</a:t></a:r></a:p></p:txBody></p:sp>");
        start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        waitFor("opened", () -> PptView.instance != null && PptView.instance.pageNames != null
                && PptView.instance.progressDialog == null);
        PptView ppt = PptView.instance;
        // slideText joins a box's paragraph layouts with no separator, so One and Two read as
        // OneTwo.
        assertEquals("\nTheme\nOneTwo\n", slideText(ppt));
        for (Object l : ((TextBoxElement) ppt.pageView.objects.get(3)).text.layouts) {
            Spanned text = (Spanned) ((android.text.Layout) l).getText();
            AbsoluteSizeSpan[] sizes = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
            // The master title style gives sz 4400, which is 44 points in hundredths of a point,
            // and 44 less 10 is the expected 34; each paragraph's last size span is the one
            // compared.
            assertEquals(text + " size", 34, sizes[sizes.length - 1].getSize());
            assertEquals(text + " struck", 0, text.getSpans(0, text.length(), StrikethroughSpan.class).length);
        }
    }
}
