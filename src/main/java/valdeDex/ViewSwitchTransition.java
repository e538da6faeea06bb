/*
 * Cross-fades from the overlay to the main table. The overlay fades out, the main table fades in,
 * and FadeOutListener swaps the views when the fade-out ends.
 */
package valdeDex;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

import sibling.Office.pro.R;

class ViewSwitchTransition extends ViewTransition {

  final PptView owner ;
	
 ViewSwitchTransition (PptView view)
  {
  owner=view;
  }
  void transition()
  {
	  // With no overlay, the call does nothing.
	  if(owner.overlay != null)
	  {
		  Animation anim1 = AnimationUtils.loadAnimation(owner.context, R.anim.fadeout);
	        anim1.setAnimationListener(new FadeOutListener(this));
	     
	        // Every shape is prepared and the background activated before the main table starts to
	        // fade in.
	        if(owner.pageView.objects.size() > 0)
	        {
	        	for (SelectableShape shape : (ArrayList<SelectableShape>) owner.pageView.objects) {
                    shape.prepare();
                }
	        }
	        if(owner.pageView.background != null)
	        {
	        	owner.pageView.background.activate();
	        }
	        
	        owner.mainTable.startAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.fadein));
	        owner.overlay.startAnimation(anim1);
	  }
  }
}
