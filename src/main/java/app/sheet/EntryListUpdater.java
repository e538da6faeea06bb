/*
 * Dialog callback for a chart's data entry. It parses two range strings out of the entered text
 * and loads them as value cells and labels. It then pads or trims the colour and label lists to
 * the number of values before recomputing and redrawing. A null input only drops the dialog
 * reference.
 */
package app.sheet;

import android.graphics.Color;
import android.widget.Toast;

import sibling.Office.dialog.TextCallback;
import sibling.Office.pro.MainOffice;

class EntryListUpdater extends TextCallback
{
	final ChartRenderer owner;
	
	EntryListUpdater(ChartRenderer _parent)
	{
		owner=_parent;
	}
	
	@Override
	public void onTextEntered(String ios)
    {
        if(ios==null)
        {
            owner.editDialog = null;
    		return;
        }
    	
    	try
        {
    		// The first range lies between the first "1" and the following "entry2". The second
    		// range is everything after the first "2" at or after that point. For example,
    		// "entry1A1:A3entry2B1:B3" gives index 6 and lastIndex 11, so the ranges are "A1:A3"
    		// and "B1:B3".
    		int index = ios.indexOf("1") + 1;
    		int lastIndex=ios.indexOf("entry2", index);
    		String number1 = ios.substring(index, lastIndex);
    		
        	owner.loadRange(number1);
        	String number2 = ios.substring(ios.indexOf("2", lastIndex) + 1);
        	owner.loadLabelRange(number2);
        
        	// Each new value slot gets a random RGB colour, and surplus colours are removed from
        	// the end. For example, 5 values and 3 colours adds two colours.
        	int diff = owner.valueCells.size() - owner.colors.size();
        	if (diff > 0) 
        	{
        		for (int i = owner.colors.size(); i < owner.valueCells.size(); i++) 
        		{
        			int rgb = Color.rgb((int) (255 * Math.random()),
        					(int) (255 * Math.random()),
        					(int) (255 * Math.random()));
        			owner.colors.add(rgb);
        		}
        	}
        	else if (diff < 0) 
        	{
        		while (owner.colors.size() > owner.valueCells.size()) 
        		{
        			owner.colors.remove(owner.colors.size() - 1);
        		}
        	}
        	int diff2 = owner.valueCells.size() - owner.labels.size();
        	if (diff2 > 0)
        	{
        		// A missing label defaults to its index as text, so the fourth label is "3".
        		for (int i = owner.labels.size(); i < owner.valueCells.size(); i++) 
        		{
        			owner.labels.add(i + "");
        		}
        	}
        	else if (diff2 < 0) 
        	{
        		while (owner.labels.size() > owner.valueCells.size()) 
        		{
        			owner.labels.remove(owner.labels.size() - 1);
        		}
        	}
        
        	owner.recomputeData();
        	ExcelEditorView.instance.invalidate();
        } 
		catch (Throwable t) 
		{
			// On a parse or load error the method returns before dismiss, so the dialog stays open
			// for another try.
			t.printStackTrace();
			{
				Toast.makeText(MainOffice.instance, "Wrong entry", Toast.LENGTH_SHORT).show();
				return;
			}
		}
        owner.editDialog.dismiss();    
    }

}
