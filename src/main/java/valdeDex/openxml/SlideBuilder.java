/*
 * Builds an in-memory slide from parsed PresentationML. buildSlide picks the color mapping and the
 * background from the slide, its layout and its master, then walks the slide's shape tree, turning
 * each sp element into a text box or preset shape and each pic element into a picture or video.
 * createShape reads frame, geometry, fill, line and placeholder data, borrowing a placeholder's
 * frame from the layout or else the master, and hands text bodies to addTextBody. addTextBody lays
 * out each paragraph with spans from applyRunStyles and stacks the paragraphs into a LayoutState.
 * Text styles come from SlideLoader.current.textStyles through findStyle, and span objects are
 * shared through caches on SlideView.current.keyDispatcher, so both must be set before text is
 * built. Lengths are divided by 12700 to turn EMUs into points throughout.
 */
package valdeDex.openxml;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import valdeDex.TextBoxElement;
import valdeDex.SlideView;
import valdeDex.SelectableShape;
import valdeDex.SlideElement;
import valdeDex.SolidBackground;
import valdeDex.Slide2;
import valdeDex.GradientBackground;
import valdeDex.PictureElement;
import valdeDex.VideoShape;
import valdeDex.LayoutState;
import valdeDex.AutoShapeElement;
import valdeDex.pptListSpan;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.typeFaceSpan;

import xml.XmlElement;
import xml.XmlDocument;

/**
 * All members are static, and the class keeps no state besides rootNode.
 */
public class SlideBuilder
{

  /**
   * buildSlide sets this to the color mapping element it chose for the slide being built, and it
   * keeps that value until the next buildSlide call.
   */
  protected static XmlElement rootNode;
  
  /**
   * Maps a placeholder type string and a paragraph level to a TextStyle in the per-master map
   * SlideLoader.current.textStyles.get(position). A type containing "title" uses keys 0, 1 and 3
   * for levels 0, 1 and 2, and a type containing "body" uses keys 10, 11 and 12. Any other type,
   * and any level outside 0 to 2, returns null. For example, type="dt" or a level-3 body paragraph
   * gets no style. The title test runs first, so a type containing both words resolves as a title.
   */
  private static TextStyle findStyle(String type, int level, int position)
  {
    TextStyle output = null;
    if(type.indexOf("title") != -1)
    {
      switch(level)
      {
        case 0:
        //title
        {
          // The key is cast to byte so that it boxes to a Byte. The map must therefore have been
          // filled with Byte keys, because an Integer key with the same value would not match.
          output = (TextStyle) ((HashMap) SlideLoader.current.textStyles.get(position)).get((byte) 0);
          break;
        }
        case 1:
        {
          output = (TextStyle) ((HashMap) SlideLoader.current.textStyles.get(position)).get((byte) 1);
          break;
        }
        case 2:
        {
          output = (TextStyle) ((HashMap) SlideLoader.current.textStyles.get(position)).get((byte) 3);
          break;
        }
      }
    }
    else if(type.indexOf("body") != -1)
    {
      switch(level)
      {
        case 0:
        {
          output = (TextStyle) ((HashMap) SlideLoader.current.textStyles.get(position)).get((byte) 10);
          break;
        }
        case 1:
        {
          output = (TextStyle) ((HashMap) SlideLoader.current.textStyles.get(position)).get((byte) 11);
          break;
        }
        case 2:
        {
          output = (TextStyle) ((HashMap) SlideLoader.current.textStyles.get(position)).get((byte) 12);
          break;
        }
      }
    }
    return output;
  }

  /**
   * Builds a picture or video shape from a p:pic element. A video is detected from a:videoFile
   * under p:nvPicPr and resolved through its r:link. Otherwise the a:blip r:embed target is used,
   * so a video link wins over any embedded image. When neither yields a relationship target, the
   * method returns null and buildSlide drops the element.
   */
  private static SelectableShape createPicture(XmlElement node, HashMap<String, File> loadedMedia, XmlElement slideRels)
  {
    SelectableShape pic = null;
    String tag = null;
    boolean video = false;
    // -1 marks that no a:alphaRepl was found. Any parsed value lies between 0 and 255 for inputs
    // from 0 to 100000.
    int alphaValue = -1;
    //find the media
    XmlElement nonVisualProperty = node.getChildByName("p:nvPicPr");
    if((nonVisualProperty != null) && (nonVisualProperty.children != null))
    {
      XmlElement element = nonVisualProperty.findElementByName("a:videoFile");
      if(element != null)
      {
        video = true;
        // getTargetById maps the relationship id to its target path in the slide's Relationships
        // element.
        tag = slideRels.getTargetById(element.getOwnAttribute("r:link"));
      }
    }
    int posX = 0, posY = 0, cx = 0, cy = 0;
    int angle = 0;
    //dimensions
    XmlElement shapeProperties = node.getChildByName("p:spPr");
    if((shapeProperties != null) && (shapeProperties.children != null))
    {
      XmlElement xForm = shapeProperties.findElementByName("a:xfrm");
      if(xForm != null)
      {
        try
        {
          // A rot of 5400000 gives 5400000 / 3437746.8 ≈ 1.5708, which toDegrees turns into 90. A
          // missing or non-numeric rot throws into the empty catch and leaves angle at 0.
          angle = (int) Math.toDegrees((Integer.parseInt(xForm.getOwnAttribute("rot")) / 3.4377468E06F));
        }
        catch (Throwable e)
        {

        }
        // From here on, xForm holds a:off, or null when the frame has none, and a null skips the
        // offset parse.
        xForm = xForm.findElementByName("a:off");
      }
      if(xForm != null)
      {
        // The offset is cut out of the element's raw content text. For content x="914400"
        // y="457200", the first quote after x starts the digits and the next quote ends them,
        // giving 914400 / 12700 = 72; posY becomes 36 the same way.
        String raw = xForm.content;
        int offset = xForm.content.indexOf("x");
        offset = xForm.content.indexOf("\"", offset) + 1;
        posX = Integer.parseInt(raw.substring(offset, xForm.content.indexOf("\"", offset))) / 12700;
        raw = xForm.content;
        offset = xForm.content.indexOf("y");
        offset = xForm.content.indexOf("\"", offset) + 1;
        posY = Integer.parseInt(raw.substring(offset, xForm.content.indexOf("\"", offset))) / 12700;
      }
      // a:ext is searched for under the whole p:spPr, not only under a:xfrm. A cx="1828800"
      // becomes 144 points.
      xForm = shapeProperties.findElementByName("a:ext");
      if(xForm != null)
      {
        String raw = xForm.content;
        int offset = xForm.content.indexOf("cx");
        offset = xForm.content.indexOf("\"", offset) + 1;
        cx = Integer.parseInt(raw.substring(offset, xForm.content.indexOf("\"", offset))) / 12700;

        raw = xForm.content;
        offset = xForm.content.indexOf("cy");
        offset = xForm.content.indexOf("\"", offset) + 1;
        cy = Integer.parseInt(raw.substring(offset, xForm.content.indexOf("\"", offset))) / 12700;
      }
    }
    // cx and cy are now the bounds of
    // "virtual" picture box
    if((tag == null))
    {
      // Only a non-video picture reaches this lookup, because a video has already set tag.
      XmlElement blipFill = node.getChildByName("p:blipFill");
      if((blipFill != null) && (blipFill.children != null))
      {
        XmlElement bl = blipFill.findElementByName("a:blip");
        if(bl != null)
        {
          tag = slideRels.getTargetById(bl.getOwnAttribute("r:embed"));
          // look for alpha
          XmlElement alpha = bl.getChildByName("a:alphaRepl");
          if(alpha != null)
          {
            // An a= value of 50000 gives 50000 / 100000 * 255 = 127.5, which the cast makes 127.
            // This parse has no catch, so a missing or non-numeric value propagates out to the
            // caller.
            alphaValue = (int) (Integer.parseInt(alpha.getOwnAttribute("a=")) / 100000.0F * 255.0F);
          }
        }
      }
    }
    //find the stored media
    if(tag != null)
    {
      // loadedMedia is keyed by file name only, so a target "../media/image3.png" is looked up as
      // "image3.png", and "../media/Q&amp;A.png" as "Q&A.png". A name not in the map hands null
      // to the shape constructor.
      String id = tag.substring(tag.lastIndexOf("/") + 1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
      if(video)
      {
        // The frame is passed as left, top, right and bottom: posX and posY plus cx and cy give
        // the right and bottom edges.
        pic = new VideoShape(MainOffice.instance, posX, posY, posX + cx, posY + cy, loadedMedia.get(id));
      }
      else
      {
        pic = new PictureElement(MainOffice.instance, posX, posY, posX + cx, posY + cy, loadedMedia.get(id));
      }
      // Rotation and translucency are set only when a value was read, so an unrotated, opaque
      // picture keeps the constructor's defaults.
      if(angle != 0)
      {
        pic.angle = angle;
        pic.rotated = true;
      }
      if(alphaValue != -1)
      {
        pic.translucent = true;
        pic.setAlpha(alphaValue);
      }
    }
    else
    {
      return pic;
    }

    return pic;
  }

  /**
   * Builds one shape from a p:sp element. Frame, preset geometry, adjust values, fill, alpha and
   * line come from p:spPr, and a placeholder without its own frame borrows one from the layout or
   * the master. Without a:prstGeom the shape becomes a text box; with one it becomes the matching
   * preset shape, styled from p:style and the theme. position is handed through addTextBody to
   * findStyle as the index into SlideLoader.current.textStyles.
   */
  private static SelectableShape createShape(XmlElement node, ThemeData theme, XmlElement layout, XmlElement master, int position)
  {
    SelectableShape graphic = null;
    String type = null;
    // -1 marks a frame not read from the shape itself. The placeholder lookup below runs only
    // while x is still -1.
    int width = -1, height = -1, x = -1, y = -1;
    int angle = 0;
    boolean flipH = false;
    String prst = null;
    int value0 = 0, value1 = 0, value2 = 0;
    // fillColor -1 and lineColor -3 mean no color was found. The theme fills them in only while
    // they hold these markers, and they are applied to the shape only once they differ.
    int fillColor  = -1;
    int lineColor = -3;
    short lineWidth = 1;
    short alpha = 255;
    XmlElement shapeProperties = node.getChildByName("p:spPr");
    if((shapeProperties != null) && (shapeProperties.children != null))
    {
      XmlElement xForm = shapeProperties.getChildByName("a:xfrm");
      //dims
      if(xForm != null)
      {
        try
        {
          // Rotation is converted as in createPicture, and a missing rot leaves 0.
          angle = (int) Math.toDegrees((Integer.parseInt(xForm.getOwnAttribute("rot")) / 3.4377468E06F));
        }
        catch (Throwable e)
        {

        }
        try
        {
          // Only flipH="1" counts. A missing attribute throws into the empty catch and leaves the
          // flag false.
          flipH = xForm.getOwnAttribute("flipH").equals("1");
        }
        catch (Throwable e)
        {

        }
        // Each value is converted from EMUs to points with integer division, so 914400 becomes 72
        // and anything under 12700 becomes 0.
        x = Integer.parseInt(xForm.getAttributeOrDefault("a:off", "x")) / 12700;
        y = Integer.parseInt(xForm.getAttributeOrDefault("a:off", "y")) / 12700;
        width = Integer.parseInt(xForm.getAttributeOrDefault("a:ext", "cx")) / 12700;
        height = Integer.parseInt(xForm.getAttributeOrDefault("a:ext", "cy")) / 12700;
      }
      //custom or preset geometry
      xForm = shapeProperties.getChildByName("a:prstGeom");
      if(xForm != null)
      {
        // prst is the preset geometry name that createPresetShape later matches. If it stays null,
        // the shape goes down the text-box branch below.
        prst = xForm.getOwnAttribute("prst=");
        XmlElement avList = xForm.findElementByName("a:avLst");
        if((avList != null) && (avList.children != null))
        {
          // Only the first three a:gd guides are read. Each fmla has its first four characters
          // dropped before parsing, so fmla "val 50000" parses 50000. Then 50000 / 12700 ≈ 3.937
          // passes through toDegrees to give 225. Any failure, such as a missing guide, leaves
          // that value at 0.
          XmlElement el = avList.getChild("a:gd", 0);
          try
          {
            value0 = (int) Math.toDegrees(Integer.parseInt(el.getOwnAttribute("fmla").substring(4)) / 12700f);
          }
          catch (Throwable e)
          {

          }
          el = avList.getChild("a:gd", 1);
          try
          {
            value1 = (int) Math.toDegrees(Integer.parseInt(el.getOwnAttribute("fmla").substring(4)) / 12700f);
          }
          catch (Throwable e)
          {

          }
          el = avList.getChild("a:gd", 2);
          try
          {
            value2 = (int) Math.toDegrees(Integer.parseInt(el.getOwnAttribute("fmla").substring(4)) / 12700f);
          }
          catch (Throwable e)
          {

          }
        }
      }
      xForm = shapeProperties.getChildByName("a:solidFill");
      if(xForm != null)
      {
        try
        {
          // The first child of a:solidFill holds the color, and parseColor reads its content. A
          // failure here is printed and leaves fillColor at -1.
          fillColor = TextStyle.parseColor(((XmlElement) xForm.children.get(0)).content);
          try
          {
            // Alpha comes from an a:alpha child of that color element: val 60000 gives 60000 /
            // 100000 * 255 = 153. Without it, alpha stays 255, and 255 means setAlpha is never
            // called.
            xForm = ((XmlElement) xForm.children.get(0)).getChildByName("a:alpha");
            alpha = (short)((((float)Integer.parseInt(xForm.getOwnAttribute("val"))) / 100000) * 255);
          }
          catch (Throwable e)
          {

          }
        }
        catch (Throwable e)
        {
          e.printStackTrace();
        }
      }
      xForm = shapeProperties.getChildByName("a:ln");
      if(xForm != null)
      {
        try
        {
          xForm = shapeProperties.getChildByName("a:ln");
          // A w of 12700 gives a width of 1, but 9525 gives 0 under integer division. The text
          // branch below passes a width to setLayer only when it is above 0.
          lineWidth = (short)(Integer.parseInt(xForm.getOwnAttribute("w=")) / 12700);
        }
        catch (Throwable e)
        {

        }
        try
        {
          // The line color is the first child of a:ln's a:solidFill. Without one, lineColor keeps
          // -3, and in the preset branch the theme's a:lnRef may supply it.
          lineColor = TextStyle.parseColor(((XmlElement) xForm.getChildByName("a:solidFill").children.get(0)).content);
        }
        catch (Throwable e)
        {

        }
      }
    }
    //get placeholder type
    XmlElement nvShapeProperties = node.getChildByName("p:nvSpPr");
    if((nvShapeProperties != null) && (nvShapeProperties.children != null))
    {
      // p:ph is searched for under p:nvSpPr. A shape without it keeps type null and gets no
      // inherited frame and no text style.
      XmlElement prop = nvShapeProperties.findElementByName("p:ph");
      if(prop != null)
      {
        // The key is built as type="title" from a type attribute, or as idx="1" when only idx is
        // present. This string is passed to findNestedElement for the layout and master trees, and
        // addTextBody and findStyle later test it with indexOf.
        type = prop.getOwnAttribute("type");
        if(type == null)
        {
          type = "idx=\"" + prop.getOwnAttribute("idx") + "\"";
        }
        else
        {
          type = "type=\"" + type + "\"";
        }
        // Only a placeholder that had no a:xfrm of its own inherits a frame. The layout's matching
        // shape is tried first. The master's matching shape supplies the frame only when the
        // layout yields no a:xfrm with children.
        if(x == -1)
        {
          // take the frame from the layout, else from the master
          XmlElement frame = layout.findNestedElement(type, "p:spTree");
          if(frame != null)
          {
            frame = frame.findElementByName("a:xfrm");
          }
          if((frame != null) && (frame.children != null))
          {
            try
            {
              angle = (int) Math.toDegrees((Integer.parseInt(frame.getOwnAttribute("rot")) / 3.4377468E06F));
            }
            catch (Throwable e)
            {

            }
            try
            {
              flipH = prop.getOwnAttribute("flipH").equals("1");
            }
            catch (Throwable e)
            {

            }
            x = Integer.parseInt(frame.getAttributeOrDefault("a:off", "x")) / 12700;
            y = Integer.parseInt(frame.getAttributeOrDefault("a:off", "y")) / 12700;
            width = Integer.parseInt(frame.getAttributeOrDefault("a:ext", "cx")) / 12700;
            height = Integer.parseInt(frame.getAttributeOrDefault("a:ext", "cy")) / 12700;
          }
          else
          {
            // The same reads as in the layout case, here taken from the master's p:spTree. If
            // neither tree has a match, x, y, width and height stay -1.
            frame = master.findNestedElement(type, "p:spTree");
            if(frame != null)
            {
              frame = frame.findElementByName("a:xfrm");
            }
            if((frame != null) && (frame.children != null))
            {
              try
              {
                angle = (int) Math.toDegrees((Integer.parseInt(frame.getOwnAttribute("rot")) / 3.4377468E06F));
              }
              catch (Throwable e)
              {

              }
              try
              {
                flipH = prop.getOwnAttribute("flipH").equals("1");
              }
              catch (Throwable e)
              {

              }
              x = Integer.parseInt(frame.getAttributeOrDefault("a:off", "x")) / 12700;
              y = Integer.parseInt(frame.getAttributeOrDefault("a:off", "y")) / 12700;
              width = Integer.parseInt(frame.getAttributeOrDefault("a:ext", "cx")) / 12700;
              height = Integer.parseInt(frame.getAttributeOrDefault("a:ext", "cy")) / 12700;
            }
          }
        }
      }
    }

    //compose geometries
    int color = Color.BLACK;
    // minor becomes true when the font reference idx is "minor", and it reaches addTextBody as
    // byte 1, otherwise 0. color starts as black and is replaced by the theme color named in
    // a:schemeClr. A name the theme lacks throws on unboxing, which is caught, so the color stays
    // black.
    boolean minor = false;
    if((prst == null))
    {
      // text
      XmlElement style = node.getChildByName("p:style");
      // look for limited styles
      if(style != null)
      {
        // font
        XmlElement el = style.findElementByName("a:fontRef");
        if(el != null)
        {
          minor = el.getOwnAttribute("idx").equals("minor");
          try
          {
            color = (Integer) theme.colors.get(el.findElementByName("a:schemeClr").getOwnAttribute("val"));
          }
          catch (Throwable e)
          {

          }
        }
      }
      XmlElement txt = node.getChildByName("p:txBody");
      if(txt != null)
      {
        if((txt.children != null))
        {
          // A text shape goes through createPresetShape with the name "text", which matches no
          // preset and so yields a TextBoxElement with a line width of 0. If p:txBody is missing
          // or empty, graphic stays null, the exception in the styling block is printed, and the
          // null return is skipped by buildSlide.
          graphic = createPresetShape("text", x, y, width, height, (short)0, value0, value1, value2, flipH);
          graphic = addTextBody(graphic, txt, color, (byte) (minor ? 1 : 0), width, type, master, position);
        }
      }
      try
      {
        // In this branch, line, fill and alpha come only from p:spPr. p:style supplies just the
        // font reference, not line or fill colors.
        if(lineColor != -3)
        {
          graphic.setStyle(lineColor);
          if(lineWidth > 0)
          {
            graphic.setLayer(lineWidth);
          }
        }
        if(fillColor != -1)
        {
          graphic.setFlag(fillColor);
        }
        if(angle != 0)
        {
          graphic.angle = angle;
          graphic.rotated = true;
        }
        if(alpha != 255)
        {
          ((AutoShapeElement)graphic).setAlpha(alpha);
        }
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      // limited styles
      XmlElement style = node.getChildByName("p:style");
      if(style != null)
      {
        // The theme line style at idx always replaces lineWidth, even a width read from a:ln,
        // while its color is used only when a:ln gave none. A scheme color inside a:lnRef is
        // resolved through the theme and wins over the line style's own color. A missing or
        // non-numeric idx, or an idx with no entry, leaves both unchanged.
        XmlElement el = style.findElementByName("a:lnRef");
        if(el != null)
        {
          try
          {
            int index = Integer.parseInt(el.getOwnAttribute("idx"));
            lineWidth = ((LineStyle) theme.lineStyles.get(index)).width;
            if(lineColor == -3)
            {
              XmlElement schemeColor = el.findElementByName("a:schemeClr");
              if(schemeColor != null)
              {
                lineColor = theme.resolveSchemeColor(schemeColor);
              }
              else
              {
                lineColor = ((LineStyle) theme.lineStyles.get(index)).color;
              }
            }
          }
          catch (Throwable e)
          {

          }
        }
        // A fill from a:fillRef is used only when p:spPr set no solid fill. A scheme color,
        // resolved by the theme, is preferred; otherwise the entry in fillStyles at idx supplies
        // the color.
        if(fillColor == -1)
        {
          el = style.findElementByName("a:fillRef");
          if(el != null)
          {
            try
            {
              int index = Integer.parseInt(el.getOwnAttribute("idx"));
              XmlElement schemeColor = el.findElementByName("a:schemeClr");
              if(schemeColor != null)
              {
                fillColor = theme.resolveSchemeColor(schemeColor);
              }
              else
              {
                fillColor = ((ColorRef) theme.fillStyles.get(index)).color;
              }
            }
            catch (Throwable e)
            {

            }
          }
        }
        // Read as in the text branch: the minor flag and a theme color for the text.
        el = style.findElementByName("a:fontRef");
        if(el != null)
        {
          minor = el.getOwnAttribute("idx").equals("minor");
          try
          {
            color = (Integer) theme.colors.get(el.findElementByName("a:schemeClr").getOwnAttribute("val"));
          }
          catch (Throwable e)
          {

          }
        }
      }
      // Unlike in the text branch, the preset's line width goes to the constructor, and setLayer
      // is called whenever a line color exists, even for a width of 0. Here the text body is bound
      // after the styling.
      graphic = createPresetShape(prst, x, y, width, height, lineWidth, value0, value1, value2, flipH);
      if(lineColor != -3)
      {
        graphic.setStyle(lineColor);
        graphic.setLayer(lineWidth);
      }
      if(fillColor != -1)
      {
        graphic.setFlag(fillColor);
      }
      if(angle != 0)
      {
        graphic.angle = angle;
        graphic.rotated = true;
      }
      if(alpha != 255)
      {
        ((AutoShapeElement)graphic).setAlpha(alpha);
      }
      // text
      XmlElement txt = node.getChildByName("p:txBody");
      if(txt != null)
      {
        if((txt.children != null))
        {
          // addTextBody returns the graphic it is given, so this reassignment keeps the same
          // object.
          graphic = addTextBody(graphic, txt, color, (byte) (minor ? 1 : 0), width, type, master, position);
        }
      }
    }

    return graphic;
  }
  
  /**
   * Maps a preset geometry name to an AutoShapeElement kind code and turns the frame into left,
   * top, right and bottom edges. Matching is exact and case-sensitive. Several names share a code;
   * for example, rightArrowCallout shares one with rightArrow, and wedgeEllipseCallout with
   * ellipse. Any name not listed, including "text", yields a plain TextBoxElement that ignores
   * lineWidth, the adjust values and flipH. prst must not be null.
   */
  private static SelectableShape createPresetShape(String prst, int x, int y, int width, int height, short lineWidth, int value0, int value1, int value2, boolean flipH)
  {
    SelectableShape graphic;
    if(prst.equals("rect"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 3, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("line"))
    {
      // flipH picks a different code for line and lineArrow, and it is ignored for every other
      // name.
      if(flipH)
      {
        graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 39, lineWidth, value0, value1, value2);
      }
      else
      {
        graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 30, lineWidth, value0, value1, value2);
      }
    }
    else if(prst.equals("lineArrow"))
    {
      if(flipH)
      {
        graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 31, lineWidth, value0, value1, value2);
      }
      else
      {
        graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 30, lineWidth, value0, value1, value2);
      }
    }
    else if(prst.equals("quadArrowCallout"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 13, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("leftRightUpArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 14, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("bentArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 15, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("roundRect"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 2, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("triangle"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 6, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("leftArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 10, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("upArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 8, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("upDownArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 12, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("downArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 9, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("rightArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 7, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("leftRightArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 11, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("quadArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 13, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("rtTriangle"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 5, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("ellipse"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 1, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("mathNotEqual"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 72, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("dodecagon"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 55, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("snipRoundRect"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 44, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("parallelogram"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 47, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("trapezoid"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 48, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("pentagon"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 50, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("donut"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 74, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("frame"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 62, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("snip2SameRect"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 41, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("star7"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 106, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("leftUpArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 17, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("bentUpArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 18, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("lightningBolt"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 101, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("arc"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 4, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("straightConnector1"))
    {
      // straightConnector1 uses the same code as an unflipped line.
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 30, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("bentConnector3"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 33, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("curvedConnector3"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 37, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("snip1Rect"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 40, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("snip2DiagRect"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 42, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("round1Rect"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 43, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("round2SameRect"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 45, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("round2DiagRect"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 46, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("diamond"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 49, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("hexagon"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 51, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("heptagon"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 52, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("octagon"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 53, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("decagon"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 54, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("chord"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 60, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("teardrop"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 61, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("halfFrame"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 63, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("corner"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 64, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("diagStripe"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 65, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("plus"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 66, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("mathPlus"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 67, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("mathMinus"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 68, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("mathDivide"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 70, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("mathEqual"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 71, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("star10"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 108, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("mathMultiply"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 69, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartOr"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 93, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("noSmoking"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 75, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("foldedCorner"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 82, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("uturnArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 16, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("curvedRightArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 19, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("curvedLeftArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 20, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("curvedUpArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 21, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("curvedDownArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 22, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("notchedRightArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 24, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("pentagonArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 25, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("stripedRightArrow"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 23, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("chevron"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 26, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartPredefinedProcess"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 80, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartInternalStorage"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 81, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartDocument"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 82, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartMultidocument"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 83, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartTerminator"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 84, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartPreparation"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 85, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartManualInput"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 86, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartManualOperation"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 87, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartConnector"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 88, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartOffpageConnector"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 89, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartPunchedCard"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 90, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartSummingJunction"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 92, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartPunchedTape"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 91, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartCollate"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 94, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartSort"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 95, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartExtract"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 96, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartMerge"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 97, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartDisplay"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 100, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartDelay"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 99, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("flowChartOnlineStorage"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 98, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("star4"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 103, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("star5"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 104, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("star6"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 105, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("star8"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 107, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("star12"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 108, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("wave"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 109, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("doubleWave"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 110, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("actionButtonBackPrevious"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 120, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("actionButtonBlank"))
    {
      // actionButtonBlank uses the rect code.
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 3, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("actionButtonForwardNext"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 121, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("actionButtonBeginning"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 122, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("actionButtonEnd"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 123, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("actionButtonHome"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 124, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("actionButtonInformation"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 125, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("actionButtonReturn"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 126, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("actionButtonMovie"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 127, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("actionButtonDocument"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) -128, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("actionButtonSound"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) -127, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("actionButtonHelp"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) -126, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("rightBrace"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) -116, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("leftBrace"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) -115, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("rightArrowCallout"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 7, lineWidth, value0, value1, value2);
    }
    else if(prst.equals("wedgeEllipseCallout"))
    {
      graphic = new AutoShapeElement(MainOffice.instance, x, y, x + width, y + height, (byte) 1, lineWidth, value0, value1, value2);
    }
    else
    {
      // Reached for any unmatched name. The text-box path of createShape relies on this by passing
      // "text".
      graphic = new TextBoxElement(MainOffice.instance, x, y, x + width, y + height);
    }
    return graphic;
  }

  /**
   * Lays out each a:p child of a p:txBody as its own DynamicLayout and binds the stack to the
   * shape as a LayoutState holding per-paragraph heights, top offsets and spacings. The shape
   * changes only when an a:t exists somewhere under the body; otherwise it comes back untouched.
   * graphic must be a TextBoxElement, because it is cast to set hasText. layout is the index
   * handed to findStyle, and pWidth is the wrapping width given to every paragraph.
   */
  private static SelectableShape addTextBody(SelectableShape graphic, XmlElement pText, int color, byte minor, int pWidth, String type, XmlElement master, int layout)
  {
    if(pText.findElementByName("a:t") != null)
    {
      ((TextBoxElement)graphic).hasText = true;
      // Four parallel lists, one entry per a:p paragraph: its layout, its height, its top offset
      // within the body and the spacing that follows it.
      ArrayList<DynamicLayout> paragraphs = new ArrayList<DynamicLayout>();
      ArrayList<Integer> tHeights = new ArrayList<Integer>();
      ArrayList<Integer> offsets = new ArrayList<Integer>();
      ArrayList<Integer> spacings = new ArrayList<Integer>();
      // 4 keeps the alignment of the text style
      byte alignment = 4;
      // anchor 0 is the default. Centered titles and subtitles start at 1, and a:bodyPr below can
      // override either. The value reaches the shape through setHandle.
      byte anchor = 0;
      boolean subtitle = false;
      if(type != null)
      {
        // ctrTitle and subTitle are rewritten to type=title so that findStyle uses the title
        // styles for them. A subtitle also lowers the font size by 10 for each paragraph.
        if(type.indexOf("ctrTitle") != -1)
        {
          type = "type=title";
          alignment = 1;
          anchor = 1;
        }
        else if(type.indexOf("subTitle") != -1)
        {
          type = "type=title";
          subtitle = true;
          alignment = 1;
          anchor = 1;
        }
      }
      int index = 0;
      // find anchor
      XmlElement element = pText.getChildByName("a:bodyPr");
      if(element != null)
      {
        try
        {
          // ctr gives 1, b gives 2 and l gives 0, and any other value keeps the current anchor. A
          // missing attribute throws into the empty catch, with the same result.
          String raw = element.getOwnAttribute("anchor");
          if(raw.equals("ctr"))
          {
            anchor = 1;
          }
          else if(raw.equals("b"))
          {
            anchor = 2;
          }
          else if(raw.equals("l"))
          {
            anchor = 0;
          }
        }
        catch (Throwable e)
        {

        }
      }
      // process the pText
      for(XmlElement node : (ArrayList<XmlElement>) pText.children)
      {
        // Only a:p children count, and index advances once per paragraph, which keeps the four
        // lists aligned by index.
        if(node.tagName.equals("a:p"))
        {
          // result text
          SpannableStringBuilder resBuilder = new SpannableStringBuilder();
          int level = 0;
          XmlElement pStyle = node.getChildByName("a:pPr");
          try
          {
            // A paragraph without a:pPr or without lvl stays at level 0.
            level = Integer.parseInt(pStyle.getOwnAttribute("lvl="));
          }
          catch (Throwable e)
          {

          }
          TextStyle textStyle = null;
          byte savedAlignment = 0;
          int savedFontSize = 0;
          // Without a placeholder type no style is looked up, so each run uses only its own
          // properties.
          if(type != null)
          {
            // findStyle returns the TextStyle object stored in SlideLoader.current.textStyles,
            // not a copy. The alignment and font size changes below therefore alter that stored
            // object until they are undone once this paragraph's runs are styled.
            textStyle = findStyle(type, level, layout);
            if(textStyle != null)
            {
              savedAlignment = (byte) textStyle.alignment;
              savedFontSize = textStyle.fontSize;
              if(alignment != 4)
              {
                textStyle.alignment = alignment;
              }
              if(subtitle)
              {
                // For a style size of 32, the subtitle paragraph is styled at 22. The restore
                // after applyRunStyles puts 32 back before the next paragraph reads the same
                // style.
                textStyle.fontSize = textStyle.fontSize - 10;
              }
            }
          }
          float measure = 1.0F;
          int space = 0;
          try
          {
            // The first child of a:lnSpc supplies val, which is divided by 12700 and then by 72:
            // val 914400 gives 72 and then 1.0. The result becomes the layout's added line
            // spacing, not its multiplier, which is fixed at 1.
            measure = Integer.parseInt(((XmlElement) pStyle.getChildByName("a:lnSpc").children.get(0)).getOwnAttribute("val")) / 12700.0F / 72f;
          }
          catch (Throwable e)
          {

          }
          try
          {
            // Space before and after are added and then halved, so 20 before and 10 after give 15.
            // A missing a:spcBef leaves 0, but a:spcAft is still added. Without a:pPr, both reads
            // fail and the space stays 0.
            space = SlideLoader.parseSpacingValue(pStyle.getChildByName("a:spcBef"));
          }
          catch (Throwable e)
          {

          }
          try
          {
            space += SlideLoader.parseSpacingValue(pStyle.getChildByName("a:spcAft"));
          }
          catch (Throwable e)
          {

          }
          try
          {
            space = space / 2;
          }
          catch (Throwable e)
          {
            space = 20;
          }
          // Runs are styled while textStyle still holds the temporary alignment and size, so the
          // restore must come after this call.
          applyRunStyles(node, resBuilder, textStyle, (short)index);
          if(textStyle != null)
          {
            textStyle.alignment = savedAlignment;
            textStyle.fontSize = savedFontSize;
          }
          // Each paragraph gets its own layout with normal alignment, and centering or right
          // alignment comes from the spans that applyRunStyles sets. The layout uses the shared
          // SlideView.current.textPaint.
          DynamicLayout paragraph = new DynamicLayout(resBuilder, SlideView.current.textPaint, pWidth, Layout.Alignment.ALIGN_NORMAL, 1f, measure, false);
          paragraphs.add(paragraph);
          if(index == 0)
          {
            // A halved spacing of exactly 20, for example from 24 before and 16 after, is replaced
            // by the style's spacing when a style exists.
            tHeights.add(paragraph.getHeight());
            if((space == 20) && (textStyle != null))
            {
              space = textStyle.spacing;
            }
            spacings.add(space);
            offsets.add(0);
          }
          else
          {
            // Each offset is the previous offset plus the previous height and spacing. Heights of
            // 40 and 30 with a spacing of 10 after the first give offsets 0 and 50, and the third
            // paragraph starts at 50 + 30 plus the second spacing.
            offsets.add(offsets.get(index - 1) + tHeights.get(index - 1) + spacings.get(index - 1));
            tHeights.add(paragraph.getHeight());
            if((space == 20) && (textStyle != null))
            {
              space = textStyle.spacing;
            }
            spacings.add(space);
          }
          index++;
        }
      }
      // The shape receives all paragraphs at once, and setHandle then receives the anchor worked
      // out above.
      LayoutState state = new LayoutState(paragraphs, tHeights, offsets, spacings);
      graphic.onBind(state);
      graphic.setHandle(anchor);
    }
    return graphic;
  }

  /**
   * Builds the slide numbered position from a slide document and its relationships. Each created
   * shape is appended to the caller's shapes list, and that same list is passed to the Slide2
   * constructor. Only sp and pic children of the shape tree become shapes; other elements are
   * skipped, as are shapes whose builder returns null.
   */
  public static Slide2 buildSlide(ArrayList shapes, XmlDocument doc, XmlDocument slideRels, SlideLoader loader, int position)
  {
    // find the layout
    int layout = slideRels.root.getVersion("slideLayout", "Target");
    // The layout index from the slide's relationships selects this layout's own relationships.
    // Their slideMaster entry gives the master index into loader.masters.
    int master = ((XmlDocument) loader.layoutRels.get(layout)).root.getVersion("slideMaster", "Target");
    //find color map
    XmlElement colorMap = null;
    XmlElement masterMap = ((XmlDocument) loader.masters.get(master)).root;
    XmlElement layoutMap = ((XmlDocument) loader.layouts.get(layout)).root;
    XmlElement slideMap = doc.root.getChildByName("p:clrMapOvr");
    // Color mapping precedence: a layout override first, then a slide override, then the master's
    // p:clrMap, and last a p:clrMap inside the master's p:clrMapOvr.
    if((layoutMap.getChildByName("p:clrMapOvr") != null) && (layoutMap.getChildByName("p:clrMapOvr").getChildByName("a:overrideClrMapping") != null))
    {
      colorMap = layoutMap.getChildByName("p:clrMapOvr").getChildByName("a:overrideClrMapping");
    }
    else if((slideMap != null) && (slideMap.getChildByName("a:overrideClrMapping") != null))
    {
      colorMap = slideMap.getChildByName("a:overrideClrMapping");
    }
    else if(masterMap.getChildByName("p:clrMap") != null)
    {
      colorMap = masterMap.getChildByName("p:clrMap");
    }
    else
    {
      colorMap = masterMap.getChildByName("p:clrMapOvr").getChildByName("p:clrMap");
    }
    // The chosen mapping is stored in the static rootNode before any shape is built.
    rootNode = colorMap;
    //find background ref
    SlideElement background;
    // The slide's own p:bg wins. The master's is read only when the slide has none, and the
    // layout's is never consulted.
    XmlElement bg = doc.root.getChildByName("p:cSld").getChildByName("p:bg");
    if(bg != null)
    {
      // p:bgPr is preferred over p:bgRef. When p:bg has neither, its own children are tested for a
      // fill.
      if(bg.getChildByName("p:bgPr") != null)
      {
        bg = bg.getChildByName("p:bgPr");
      }
      else if(bg.getChildByName("p:bgRef") != null)
      {
        bg = bg.getChildByName("p:bgRef");
      }
    }
    if(bg != null)
    {
      // An a:noFill child, or a fill other than gradient, solid or scheme color, gives a null
      // background. A bare a:schemeClr hands the whole properties element to SolidBackground
      // rather than a fill child.
      if(bg.getChildByName("a:noFill") == null)
      {
        if(bg.getChildByName("a:gradFill") != null)
        {
          background = new GradientBackground(bg.getChildByName("a:gradFill"), true);
        }
        else if(bg.getChildByName("a:solidFill") != null)
        {
          background = new SolidBackground(bg.getChildByName("a:solidFill"));
        }
        else if(bg.getChildByName("a:schemeClr") != null)
        {
          background = new SolidBackground(bg);
        }
        else
        {
          background = null;
        }
      }
      else
      {
        background = null;
      }
    }
    else
    {
      // The same fill selection is applied to the master's background. If the master has no p:bg
      // either, the slide gets a null background.
      bg = masterMap.getChildByName("p:cSld").getChildByName("p:bg");
      if(bg != null)
      {
        if(bg.getChildByName("p:bgPr") != null)
        {
          bg = bg.getChildByName("p:bgPr");
        }
        else if(bg.getChildByName("p:bgRef") != null)
        {
          bg = bg.getChildByName("p:bgRef");
        }
      }
      if((bg != null))
      {
        if(bg.getChildByName("a:noFill") == null)
        {
          if(bg.getChildByName("a:gradFill") != null)
          {
            background = new GradientBackground(bg.getChildByName("a:gradFill"), true);
          }
          else if(bg.getChildByName("a:solidFill") != null)
          {
            background = new SolidBackground(bg.getChildByName("a:solidFill"));
          }
          else if(bg.getChildByName("a:schemeClr") != null)
          {
            background = new SolidBackground(bg);
          }
          else
          {
            background = null;
          }
        }
        else
        {
          background = null;
        }
      }
      else
      {
        background = null;
      }
    }
    // Shapes are built in spTree order, and they are appended to shapes in that same order.
    XmlElement spTree = doc.root.getChildByName("p:cSld").getChildByName("p:spTree");
    SelectableShape shape;
    //compose shapes
    for(XmlElement el : (ArrayList<XmlElement>) spTree.children)
    {
      if(el.getLocalName().equals("sp"))
      {
        // createShape receives the master index as its position, so text styles are looked up per
        // master rather than per slide.
        shape = SlideBuilder.createShape(el, loader.theme, layoutMap, masterMap, master);
        if(shape != null)
        {
          shapes.add(shape);
        }
      }
      else if(el.getLocalName().equals("pic"))
      {
        // Pictures resolve their targets against the slide's Relationships element and look up the
        // file by name in loader.mediaFiles.
        shape = SlideBuilder.createPicture(el, loader.mediaFiles, slideRels.findElement("Relationships"));
        if(shape != null)
        {
          shapes.add(shape);
        }
      }
    }
    //build slide
    return new Slide2((short)(position), null, shapes, background);
  }

  /**
   * Fills resBuilder with one paragraph's text and attaches spans: bold, italic, underline,
   * strike, size, typeface and color for each run, then alignment, bullet and left margin for the
   * whole paragraph. Each run attribute is taken from the run's a:rPr when present and otherwise
   * from textStyle. When textStyle is null, those fallbacks do nothing. paragraph is the
   * paragraph's index within its text body and goes into the bullet span.
   */
  private static void applyRunStyles(XmlElement node, SpannableStringBuilder resBuilder, TextStyle textStyle, short paragraph)
  {
    int start = 0;
    int end = 0;
    // bColor -3 means no bullet color was read, in which case the style's bullet color is used.
    // bType stays 101 until a:buAutoNum or a:buChar sets another value.
    int bColor = -3;
    boolean bullet = false;
    boolean noBullet = false;
    int bSize = 20;
    String bTypeface = null;
    byte bType = 101;
    char bChar = ' ';
    Typeface typeface2 = null;
    short indent = 0;
    String alignment = null;
    byte align = 0;
    // pPr
    XmlElement pStyle = node.getChildByName("a:pPr");
    if(pStyle != null)
    {
      // first check for alignment
      alignment = pStyle.getOwnAttribute("algn");
      // Only ctr and r are recognised. Any other algn, such as l, leaves align at 0, so the
      // style's alignment decides.
      if(alignment != null)
      {
        if(alignment.equals("ctr"))
        {
          align = 1;
        }
        else if(alignment.equals("r"))
        {
          align = 2;
        }
      }
      // now recalculate the margin
      indent = 0;
      try
      {
        // indent and marL are each truncated to points before they are added. For example, marL
        // 457200 gives 36 and indent -342900 gives -27, a sum of 9. The step division below turns
        // 9 into 0, so no margin span is set.
        indent = (short)(Integer.parseInt(pStyle.getOwnAttribute("indent")) / 12700);
      }
      catch (Throwable e)
      {

      }
      try
      {
        indent = (short)(indent + Integer.parseInt(pStyle.getOwnAttribute("marL")) / 12700);
      }
      catch (Throwable e)
      {

      }

      if(indent != 0)
      {
        // indent plus marL, in EMUs, were turned into points above and now into steps of 25. The
        // margin span multiplies the step back by 25.
        indent = (short)(indent / 25);
      }
      // look for bullets
      try
      {
        // The bullet color is the first child of a:buClr, and without one bColor stays -3.
        bColor = TextStyle.parseColor(((XmlElement) pStyle.getChildByName("a:buClr").children.get(0)).content);

      }
      catch (Throwable e)
      {

      }
      try
      {
        // a:buNone marks the paragraph as explicitly bulletless, which also blocks the style's
        // bullet, and the throw skips the font read. A bullet is switched on only when a:buFont
        // exists, so a:buChar or a:buAutoNum alone set nothing here.
        if(pStyle.getChildByName("a:buNone") != null)
        {
          noBullet = true;
          throw new Throwable();
        }
        XmlElement bFont = pStyle.getChildByName("a:buFont");
        bTypeface = bFont.getOwnAttribute("typeface");
        bullet = true;
      }
      catch (Throwable e)
      {
        // bullets are off or have no font
      }
      if(bullet)
      {
        try
        {
          // buSzPct val is divided by 100, so 100000 gives 1000. Without it, the size stays 20.
          bSize = Integer.parseInt(pStyle.getChildByName("a:buSzPct").getOwnAttribute("val")) / 100;
        }
        catch (Throwable e)
        {

        }
        //now we should compute the typeface
        try
        {
          // The bullet font is tried first as an asset named after the typeface with .ttf
          // appended. It is then tried as a file of exactly that name in the app's private
          // externalFonts directory. If both fail, typeface2 stays null.
          typeface2 = Typeface.createFromAsset(MainOffice.instance.assets, bTypeface + ".ttf");
        }
        catch (Throwable e)
        {
          try
          {
            File font = new File(MainOffice.instance.getDir("externalFonts", 0), bTypeface);
            typeface2 = Typeface.createFromFile(font);
          }
          catch (Throwable e1)
          {

          }
        }
        try
        {
          bType = TextStyle.toBulletType(pStyle.getChildByName("a:buAutoNum").getOwnAttribute("type"));
        }
        catch (Throwable e)
        {

        }
        // now the bullet char
        try
        {
          // The bullet character is read after the numbering type, so a:buChar wins over
          // a:buAutoNum and sets the type to 108.
          bChar = pStyle.getChildByName("a:buChar").getOwnAttribute("char").charAt(0);
          bType = 108;
          noBullet = false;
        }
        catch (Throwable e)
        {

        }
      }
    }
    // a:r for run
    for(XmlElement el : (ArrayList<XmlElement>) node.children)
    {
      if(el.tagName.equals("a:r"))
      {
        XmlElement elText = el.getChildByName("a:t");
        // A run with no text value adds nothing and does not move start.
        if(elText.value != null)
        {
          // The common XML entities are unescaped before appending. end then marks the end of the
          // text just appended, so each span covers only this run, from start to end.
          resBuilder.append(elText.value.replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&apos;", "'"));
          end = resBuilder.length();
          XmlElement properties = el.getChildByName("a:rPr");
          // check for bold
          try
          {
            // When the run has a b attribute, it decides: b="0" leaves the run plain without
            // consulting the style. Only a missing a:rPr or a missing b throws into the catch,
            // which falls back to textStyle.bold.
            if(properties.getOwnAttribute("b=").equals("1"))
            {
              // A Spannable holds a given span object only once, and setting it again moves it
              // rather than adding it. So the first bold run takes the shared template, and later
              // bold runs in the same paragraph get a fresh StyleSpan. The same pattern repeats
              // for every attribute below.
              if(resBuilder.getSpanStart(SlideView.current.keyDispatcher.boldSpanTemplate) == -1)
              {
                resBuilder.setSpan(SlideView.current.keyDispatcher.boldSpanTemplate, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              }
              else
              {
                resBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              }
            }
          }
          catch (Throwable e)
          {
            try
            {
              if(textStyle.bold)
              {
                if(resBuilder.getSpanStart(SlideView.current.keyDispatcher.boldSpanTemplate) == -1)
                {
                  resBuilder.setSpan(SlideView.current.keyDispatcher.boldSpanTemplate, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                else
                {
                  resBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
              }
            }
            catch (Throwable e1)
            {

            }
          }
          // italic
          try
          {
            if(properties.getOwnAttribute("i=").equals("1"))
            {
              if(resBuilder.getSpanStart(SlideView.current.keyDispatcher.italicSpanTemplate) == -1)
              {
                resBuilder.setSpan(SlideView.current.keyDispatcher.italicSpanTemplate, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              }
              else
              {
                resBuilder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              }
            }
          }
          catch (Throwable e)
          {
            try
            {
              if(textStyle.italic)
              {
                if(resBuilder.getSpanStart(SlideView.current.keyDispatcher.italicSpanTemplate) == -1)
                {
                  resBuilder.setSpan(SlideView.current.keyDispatcher.italicSpanTemplate, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                else
                {
                  resBuilder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
              }
            }
            catch (Throwable e1)
            {

            }
          }
          // underline
          try
          {
            // Any u value other than none underlines, so u="sng" and u="dbl" both get a plain
            // underline. A missing u throws on equals and falls back to the style.
            if(!properties.getOwnAttribute("u=").equals("none"))
            {
              if(resBuilder.getSpanStart(SlideView.current.keyDispatcher.underlineSpanTemplate) == -1)
              {
                resBuilder.setSpan(SlideView.current.keyDispatcher.underlineSpanTemplate, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              }
              else
              {
                resBuilder.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              }
            }
          }
          catch (Throwable e)
          {
            try
            {
              if(textStyle.underline)
              {
                if(resBuilder.getSpanStart(SlideView.current.keyDispatcher.underlineSpanTemplate) == -1)
                {
                  resBuilder.setSpan(SlideView.current.keyDispatcher.underlineSpanTemplate, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                else
                {
                  resBuilder.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
              }
            }
            catch (Throwable e1)
            {

            }
          }
          // strike
          try
          {
            // A strike attribute other than noStrike applies strikethrough.
            if(properties.getOwnAttribute("strike") != null && !properties.getOwnAttribute("strike").equals("noStrike"))
            {
              if(resBuilder.getSpanStart(SlideView.current.keyDispatcher.strikeSpanTemplate) == -1)
              {
                resBuilder.setSpan(SlideView.current.keyDispatcher.strikeSpanTemplate, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              }
              else
              {
                resBuilder.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              }
            }
          }
          catch (Throwable e)
          {
            // A missing strike attribute is checked rather than thrown on, so this fallback runs
            // only when the run has no a:rPr at all.
            try
            {
              if(textStyle.strike)
              {
                if(resBuilder.getSpanStart(SlideView.current.keyDispatcher.strikeSpanTemplate) == -1)
                {
                  resBuilder.setSpan(SlideView.current.keyDispatcher.strikeSpanTemplate, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                else
                {
                  resBuilder.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
              }
            }
            catch (Throwable e1)
            {

            }
          }
          // font size
          try
          {
            // sz is in hundredths, so sz="2400" gives 24, which AbsoluteSizeSpan uses as a pixel
            // size. The span for each size is created on first use and then shared from
            // sizeSpanCache.
            int size = Integer.parseInt(properties.getOwnAttribute("sz=")) / 100;
            if(SlideView.current.keyDispatcher.sizeSpanCache.contains(size))
            {
              if(resBuilder.getSpanStart(SlideView.current.keyDispatcher.sizeSpanCache.get(size)) == -1)
              {
                resBuilder.setSpan(SlideView.current.keyDispatcher.sizeSpanCache.get(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              }
              else
              {
                resBuilder.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              }
            }
            else
            {
              SlideView.current.keyDispatcher.sizeSpanCache.put(size, new AbsoluteSizeSpan(size));
              resBuilder.setSpan(SlideView.current.keyDispatcher.sizeSpanCache.get(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          }
          catch (Throwable e)
          {
            try
            {
              // A style size of exactly 20 adds no span, so the text keeps the size of
              // SlideView.current.textPaint.
              if(textStyle.fontSize != 20)
              {
                int index = textStyle.fontSize;
                if(SlideView.current.keyDispatcher.sizeSpanCache.contains(index))
                {
                  if(resBuilder.getSpanStart(SlideView.current.keyDispatcher.sizeSpanCache.get(index)) == -1)
                  {
                    resBuilder.setSpan(SlideView.current.keyDispatcher.sizeSpanCache.get(index), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
                  else
                  {
                    resBuilder.setSpan(new AbsoluteSizeSpan(index), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
                }
                else
                {
                  SlideView.current.keyDispatcher.sizeSpanCache.put(index, new AbsoluteSizeSpan(index));
                  resBuilder.setSpan(SlideView.current.keyDispatcher.sizeSpanCache.get(index), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
              }
            }
            catch (Throwable e1)
            {

            }
          }
          //typeface
          try
          {
            // The typeface is read with getAttribute rather than getOwnAttribute. A null result is
            // turned into a throw so that the style's typeface name is used instead.
            String raw = properties.getAttribute("typeface");
            if(raw == null)
            {
              throw new Throwable();
            }
            if(SlideView.current.keyDispatcher.fontSpanCache.contains(raw))
            {
              if(resBuilder.getSpanStart(SlideView.current.keyDispatcher.fontSpanCache.get(raw)) == -1)
              {
                resBuilder.setSpan(SlideView.current.keyDispatcher.fontSpanCache.get(raw), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              }
              else
              {
                resBuilder.setSpan(new typeFaceSpan(raw), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              }
            }
            else
            {
              // A typeFaceSpan is built once per face name and cached for later runs and
              // paragraphs.
              SlideView.current.keyDispatcher.fontSpanCache.put(raw, new typeFaceSpan(raw));
              resBuilder.setSpan(SlideView.current.keyDispatcher.fontSpanCache.get(raw), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

          }
          catch (Throwable e)
          {
            try
            {
              if(textStyle.typefaceName != null)
              {
                String index = textStyle.typefaceName;
                if(SlideView.current.keyDispatcher.fontSpanCache.contains(index))
                {
                  if(resBuilder.getSpanStart(SlideView.current.keyDispatcher.fontSpanCache.get(index)) == -1)
                  {
                    resBuilder.setSpan(SlideView.current.keyDispatcher.fontSpanCache.get(index), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
                  else
                  {
                    resBuilder.setSpan(new typeFaceSpan(index), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
                }
                else
                {
                  SlideView.current.keyDispatcher.fontSpanCache.put(index, new typeFaceSpan(index));
                  resBuilder.setSpan(SlideView.current.keyDispatcher.fontSpanCache.get(index), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
              }
            }
            catch (Throwable e1)
            {

            }
          }
          //color
          try
          {
            // The run color is the first child of a:solidFill in a:rPr. Without it, the style
            // color is used unless that color is -1.
            int rawColor = TextStyle.parseColor(((XmlElement) properties.getChildByName("a:solidFill").children.get(0)).content);
            if(SlideView.current.keyDispatcher.colorSpanCache.contains(rawColor))
            {
              if(resBuilder.getSpanStart(SlideView.current.keyDispatcher.colorSpanCache.get(rawColor)) == -1)
              {
                resBuilder.setSpan(SlideView.current.keyDispatcher.colorSpanCache.get(rawColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              }
              else
              {
                resBuilder.setSpan(new ForegroundColorSpan(rawColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              }
            }
            else
            {
              SlideView.current.keyDispatcher.colorSpanCache.put(rawColor, new ForegroundColorSpan(rawColor));
              resBuilder.setSpan(SlideView.current.keyDispatcher.colorSpanCache.get(rawColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          }
          catch (Throwable e)
          {
            try
            {
              if(textStyle.color != -1)
              {
                int index = textStyle.color;
                if(SlideView.current.keyDispatcher.colorSpanCache.contains(index))
                {
                  if(resBuilder.getSpanStart(SlideView.current.keyDispatcher.colorSpanCache.get(index)) == -1)
                  {
                    resBuilder.setSpan(SlideView.current.keyDispatcher.colorSpanCache.get(index), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
                  else
                  {
                    resBuilder.setSpan(new ForegroundColorSpan(index), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
                }
                else
                {
                  SlideView.current.keyDispatcher.colorSpanCache.put(index, new ForegroundColorSpan(index));
                  resBuilder.setSpan(SlideView.current.keyDispatcher.colorSpanCache.get(index), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
              }
            }
            catch (Throwable e1)
            {

            }
          }
          // start moves to end so that the next run's spans begin after this run's text.
          start = end;
        }
      }
      else if(el.tagName.equals("a:br"))
      {
        // A line break adds one character, and start and end both step past it. For example, run
        // "Hi" covers 0 to 2, the break sits at 2, and a following run "Yo" covers 3 to 5.
        resBuilder.append('\n');
        start++;
        end++;
      }
    }
    // set the paragraph alignment,margins and bullet
    //align
    if(align == 1)
    {
      // Paragraph-wide spans cover the whole text with SPAN_EXCLUSIVE_INCLUSIVE, so text inserted
      // at the end stays inside them. The paragraph's algn beats the style, and a style alignment
      // of 1 centers while 2 right-aligns.
      resBuilder.setSpan(SlideView.current.keyDispatcher.alignCenter, 0, resBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }
    else if(align == 2)
    {
      resBuilder.setSpan(SlideView.current.keyDispatcher.alignRight, 0, resBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }
    else if(textStyle != null)
    {
      if(textStyle.alignment == 1)
      {
        resBuilder.setSpan(SlideView.current.keyDispatcher.alignCenter, 0, resBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      }
      else if(textStyle.alignment == 2)
      {
        resBuilder.setSpan(SlideView.current.keyDispatcher.alignRight, 0, resBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      }
    }
    //bullet
    if(bullet)
    {
      int rColor = bColor;
      byte rType = bType;
      Typeface typeface1 = typeface2;
      String resTypeface = bTypeface;
      int rSize = bSize;
      char rChar = bChar;
      // An explicit bullet without its own color takes the style's bullet color. With no style,
      // rColor stays -3.
      if((rColor == -3) && (textStyle != null))
      {
        rColor = textStyle.bulletColor;
      }
      resBuilder.setSpan(new pptListSpan(30, rColor, rType, typeface1, resTypeface, rSize, rChar, paragraph), 0, resBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }
    else if(!noBullet && textStyle != null && textStyle.hasBullet)
    {
      // The style's bullet is used only when the paragraph declared neither an a:buFont bullet nor
      // a:buNone.
      resBuilder.setSpan(new pptListSpan(30, textStyle.bulletColor, textStyle.bulletType, textStyle.typeface, textStyle.bulletFontName, textStyle.defaultSize, textStyle.bulletChar, paragraph), 0, resBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    //margin
    if(indent != 0)
    {
      // Margin spans are cached per step in indentSpanCache and shared. A paragraph indent wins over
      // the style's indent.
      if(!SlideView.current.keyDispatcher.indentSpanCache.containsKey(indent))
      {
        // For example, marL 457200 alone gives 36 points, which is 1 step, and a cached margin of
        // 25.
        SlideView.current.keyDispatcher.indentSpanCache.put(indent, new LeadingMarginSpan.Standard(indent * 25));
      }
      resBuilder.setSpan(SlideView.current.keyDispatcher.indentSpanCache.get(indent), 0, resBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }
    else if((textStyle != null) && (textStyle.indent != 0))
    {
      // The style's indent is multiplied by 25 like a paragraph step, so a style indent of 2 gives
      // a margin of 50.
      if(!SlideView.current.keyDispatcher.indentSpanCache.containsKey(textStyle.indent))
      {
        SlideView.current.keyDispatcher.indentSpanCache.put(textStyle.indent, new LeadingMarginSpan.Standard(textStyle.indent * 25));
      }
      resBuilder.setSpan(SlideView.current.keyDispatcher.indentSpanCache.get(textStyle.indent), 0, resBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }
  }

}
