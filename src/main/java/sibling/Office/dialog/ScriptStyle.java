/*
 * Marks a superscript span (true) or a subscript span (false) for replay.
 */
package sibling.Office.dialog;

class ScriptStyle implements StyleMarker
{
  final RichTextRun2 owner;
  final boolean superscript;
  
  ScriptStyle(RichTextRun2 owner, boolean sup)
  {
    this.owner = owner;
    this.superscript = sup;
  }
}
