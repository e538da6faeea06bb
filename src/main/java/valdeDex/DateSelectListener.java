/*
 * Takes the text entered in the DateTimeDialog and inserts it one character at a time through the
 * current slide's keyDispatcher. It then drops templateHolder; null text skips the insertion but
 * still clears the holder.
 */
package valdeDex;

import sibling.Office.dialog.TextCallback;

class DateSelectListener extends TextCallback
{
    final DateTouchListener outer;
    
    DateSelectListener (DateTouchListener aThis)
    {
        super ();
        outer = aThis;
    }

    @Override
    public void onTextEntered (String text)
    {
        if (text != null)
        {
            for (int i = 0; i < text.length (); i++)
            {
                SlideView.current.keyDispatcher.insertText (text.charAt (i) + "");
            }
        }
        outer.outer.templateHolder = null;
    }
}
