/*
 * Empty marker interface implemented by some run node types; it declares no methods.
 */
package sibling.Office.dialog;

public abstract interface Tagged
{
}
