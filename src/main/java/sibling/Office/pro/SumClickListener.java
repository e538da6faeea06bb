/*
 * Click handler for the sum dialog's button: it adds up the spinner-selected column over every row
 * of the owner's table and writes the total into the output TextView, or shows an error toast if
 * any cell cannot be summed.
 */
package sibling.Office.pro;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

class SumClickListener implements View.OnClickListener {
    final SumDialogListener owner;
    private final Spinner spinner;
    private final TextView output;
    SumClickListener(SumDialogListener o, Spinner s, TextView t) {
        owner = o;
        spinner = s;
        output = t;
    } 
    public void onClick(View v) {
        try {
            float total = 0;
            for (int i = 0; i < owner.owner.rows.length; i++) {
                try {
                    total += Float.parseFloat(
                        owner.owner.rows[i][spinner.getSelectedItemPosition()].trim()
                    );         
                } catch (NumberFormatException e) {
                    // keep only digits and dots, then try again
                    String nr = "";
                    // For example, "$1,250.50" becomes 1250.50. A cell with no digits becomes an
                    // empty string, whose parse throws and ends the whole sum.
                    for (int k = 0; k < owner.owner.rows[i][spinner.getSelectedItemPosition()].length(); k++) {
                        if ((owner.owner.rows[i][spinner.getSelectedItemPosition()].charAt(k) <= '9' &&
                             owner.owner.rows[i][spinner.getSelectedItemPosition()].charAt(k) >= '0') ||
                             owner.owner.rows[i][spinner.getSelectedItemPosition()].charAt(k) == '.') {
                            nr += owner.owner.rows[i][spinner.getSelectedItemPosition()].charAt(k);
                        }
                    }
                    total += Float.parseFloat(nr.trim());
                }
            }   output.setText(MainOffice.instance.resources.getString(R.string.Total) + String.valueOf(total));
        } catch (Exception e) {
            // Reached when a stripped cell still does not parse, for example 1.2.3, or when the
            // spinner position is outside a row, such as -1 with nothing selected.
            Toast.makeText(owner.owner.context, MainOffice.instance.resources.
                getString(R.string.Errorsummingthisfield), Toast.LENGTH_LONG).show();
        }
    }
}
