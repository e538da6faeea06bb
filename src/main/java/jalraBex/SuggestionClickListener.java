/*
 * Reports the clicked row's id, equal to its position 0 to 5, to the dialog's callback as the
 * chosen style, then starts the dismiss.
 */
package jalraBex;

import android.view.View;
import android.widget.AdapterView;

class SuggestionClickListener implements AdapterView.OnItemClickListener {

    final SuggestionDialog owner;

    SuggestionClickListener(SuggestionDialog owner) {this.owner = owner;}

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        owner.listener.onShapeChosen((byte) l);
        owner.dismiss();
    }
}
