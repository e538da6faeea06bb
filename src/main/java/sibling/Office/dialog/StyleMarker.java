/*
 * Empty marker type for the style entries that RichTextRun2.apply tells apart with instanceof.
 */
package sibling.Office.dialog;

interface StyleMarker
{
}
