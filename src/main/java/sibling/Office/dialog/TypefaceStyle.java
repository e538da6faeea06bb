/*
 * Holds a font family name taken from a typeface span, replayed through setTextFamilySel.
 */
package sibling.Office.dialog;

class TypefaceStyle implements StyleMarker
{
  final RichTextRun2 owner;
  final String family;
  
  TypefaceStyle(RichTextRun2 owner, String fontName)
  {
    this.owner = owner;
    this.family = fontName;
  }
}
