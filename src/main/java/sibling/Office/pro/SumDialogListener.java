/*
 * Click handler that builds and shows a Sum dialog with a prompt, a spinner listing the owner's
 * headers, an equals button wired to SumClickListener, and a TextView that receives the total. The
 * spinner's position doubles as the column index into rows, because the adapter is filled straight
 * from the headers array in column order. The Done button only dismisses the dialog.
 */
package sibling.Office.pro;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

class SumDialogListener implements View.OnClickListener {
    final PagedTable owner;
    SumDialogListener(PagedTable o) {
        owner = o;
    }
    public void onClick(View v) {
         AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
         builder.setTitle(MainOffice.instance.resources.getString(R.string.Sum));

         TextView msg1 = new TextView(owner.context);
         final TextView either = new TextView(owner.context);
         msg1.setText(MainOffice.instance.resources.getString(R.string.Selectfieldtosum));
         either.setText(MainOffice.instance.resources.getString(R.string.Total));
         msg1.setTextSize(22);
         either.setTextSize(22);

         // Spinner entries follow headers order, so position i selects column i of every row.
         ArrayAdapter<String> adapter = new ArrayAdapter<String>(owner.context, R.layout.spiner, owner.headers);
    	 final Spinner spiner = new Spinner(owner.context);
    	 spiner.setAdapter(adapter);

    	 TableLayout tab = new TableLayout(owner.context);
    	 tab.setGravity(Gravity.CENTER);
    	 		     
    	 Button trigger = new Button(owner.context);
    	 trigger = new Button(owner.context);
         trigger.setBackgroundResource(R.drawable.equal);
         // The button is a square sized from MainOffice's buttonScale, truncated to whole pixels.
         trigger.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
         trigger.setOnClickListener( new SumClickListener(this, spiner, either) );
         
	     builder.setCancelable(true).setPositiveButton(MainOffice.instance.resources.getString(R.string.Done), 
					       		       			   new DismissDialogListener(this));
	     // The TableLayout stacks these views top to bottom in the order they are added: prompt,
	     // spinner, button, total.
	     tab.addView(msg1);
	     tab.addView(spiner);
	     tab.addView(trigger);
	     tab.addView(either);
	     builder.setView(tab);

	     AlertDialog alert = builder.create();
	     alert.show();
    }
}
