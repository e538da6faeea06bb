/*
 * Shows strings in a dimmed single-column popup and passes each tapped entry to a TextHandler
 * without closing. Four show methods place the window in different ways, and each starts one
 * shared entrance animation whose listener clears showing when it ends. dismiss reports null and
 * then chooses an exit animation based on how the dialog was shown: the cold fade when unanchored,
 * an upward fade after showAbove, and transitionPage after showAt. Each exit listener calls
 * dismissNow when it finishes, and onStop then drops references.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

/**Dialog for presenting a list of text objects */
public class SuggestionDialog extends Dialog {
   
   private WindowManager.LayoutParams params;
   /**
    * Set by showAt and showAbove; in dismiss it chooses between the cold fade and the anchored
    * exit animations.
    */
   private boolean anchored = false;
   /**
    * Set only by showAbove; it chooses the upward exit animation.
    */
   private boolean below = false;
   StringListAdapter adapter;
   GridView gridView;
   TextHandler listener;
   /**
    * True from a show call until its entrance animation ends.
    */
   public boolean showing;
   /**
    * Makes dismiss report and animate only once.
    */
   public boolean dismissed;
   Paint paint;
   public SuggestionDialog(Context context, String[] list, TextHandler tl) {
      super(context, android.R.style.Theme_Panel);
      listener=tl;
      // Dims whatever is behind the window; each show method sets how much through dimAmount.
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      adapter=new StringListAdapter(context, list);
      gridView=new SuggestionGridView(this,context);
      paint=new Paint();
      paint.setPathEffect(new CornerPathEffect(35));
      paint.setColor(MainOffice.instance.menuColor);
      paint.setStyle(Paint.Style.FILL_AND_STROKE);
      paint.setAntiAlias(true); 
      gridView.setVerticalFadingEdgeEnabled(true);
      gridView.setVerticalSpacing(3);
      gridView.setAdapter(adapter);
      gridView.setBackgroundColor(MainOffice.instance.backColor);
      gridView.setNumColumns(1);
      gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
      gridView.setOnItemClickListener(new SuggestionClickListener(this));
      setOnKeyListener(new DismissKeyListener(this));
      gridView.setPadding(5,15,5,5);
      gridView.setSelector(R.raw.gvselect);
      gridView.setDrawSelectorOnTop(true);
      setContentView(gridView);
      setCancelable(true);     
      dismissed=false;
   }
   private void release(){
      adapter.release();
      params=null;
      listener=null;
      gridView=null;
      adapter=null;
      paint=null;
      System.gc();
   }  
   public StringListAdapter getAdapter(){return adapter;}   
   public void showAt(int x, int y) {
      showing=true;
      anchored=true;
      super.show();
      params=(WindowManager.LayoutParams)getWindow().getDecorView().getLayoutParams();
      params.gravity=Gravity.TOP | Gravity.LEFT;
      params.dimAmount=0.5f;
      // Width fits the longest entry plus 25 px, and the window sits left of x with a 5 px gap;
      // for example, x 400 and width 150 put the left edge at 245.
      params.width=adapter.measureTextWidth(adapter.getItemText(adapter.findLongestIndex()))+25;
      params.x=x-params.width-5;
      params.y=y;
      getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(),params);
      MainOffice.instance.transition.setAnimationListener(new ShowAnimListener(this));
      gridView.startAnimation(MainOffice.instance.transition);
   }
   public void showSized(int x, int y, int width, int height,int parentWidth) {
      showing=true;
      super.show();
      params=(WindowManager.LayoutParams)getWindow().getDecorView().getLayoutParams();
      params.gravity=Gravity.TOP | Gravity.LEFT;
      params.dimAmount=0.5f;
      // Sizes are in units where 50 equals buttonScale pixels; for example, width 100 with
      // buttonScale 60 gives 120 px, which is then centered on x plus half of parentWidth.
      params.width=(int)((float)width*MainOffice.instance.buttonScale/50f);
      params.x=x+(parentWidth/2)-params.width/2;
      params.y=y;      
      params.height=(int)((float)height*MainOffice.instance.buttonScale/50f);
      getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(),params);
      MainOffice.instance.coldTransitionIn.setAnimationListener(new ShowSizedAnimListener(this));
      gridView.startAnimation(MainOffice.instance.coldTransitionIn);
   }
   public void setLongClickListener(AdapterView.OnItemLongClickListener listener) {
      gridView.setOnItemLongClickListener(listener);
   }   
   /**
    * Closes at once with no animation; the exit listeners call this when their animation ends, and
    * errors from a closed window are swallowed.
    */
   public void dismissNow() {
      try{
         super.dismiss();
      } catch(Throwable t) {}
   }
   public void showAbove(int x,int y) {
      showing=true;
      below=true;
      anchored=true;
      super.show();
      params=(WindowManager.LayoutParams)getWindow().getDecorView().getLayoutParams();
      params.gravity=Gravity.TOP | Gravity.LEFT;
      params.dimAmount=0.5f;
      params.width=adapter.measureTextWidth(adapter.getItemText(adapter.findLongestIndex()))+25;
      params.x=x;
      // Raised by the adapter's list height so the popup opens above y.
      params.y=y-adapter.getListHeight();
      getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(),params);
      MainOffice.instance.animInUp.setAnimationListener(new ShowAboveAnimListener(this));
      gridView.startAnimation(MainOffice.instance.animInUp);
   }
   public void showCentered(int width,int height) {
      showing=true;
      super.show();
      params=(WindowManager.LayoutParams)getWindow().getDecorView().getLayoutParams();
      // Centered on screen at the given pixel size with lighter dimming; anchored stays false, so
      // dismiss uses the cold fade.
      params.gravity=Gravity.CENTER; 
      params.dimAmount=0.3f;
      params.width=width;
      params.height=height;
      getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(),params);
      MainOffice.instance.coldTransitionIn.setAnimationListener(new ShowCenteredAnimListener(this));
      gridView.startAnimation(MainOffice.instance.coldTransitionIn);
   }
   public void dismiss() {
      if(!dismissed){
         dismissed=true;
         // The handler hears null before any exit animation starts; a failing or cleared handler
         // is ignored.
         try{listener.onText(null);}catch(Throwable t){}
         if(!anchored) {
            // Each branch locks the animation it reuses, stops any animation running on the list,
            // then attaches its own end listener before starting.
            synchronized(MainOffice.instance.coldTransitionOut) {
               gridView.clearAnimation();               
               MainOffice.instance.coldTransitionOut.setAnimationListener(new ColdFadeOutListener(this));
               gridView.startAnimation(MainOffice.instance.coldTransitionOut);
            }            
         }
         else {
            if(below) {
               synchronized(MainOffice.instance.animOutUpSecondary) {
                  gridView.clearAnimation();                  
                  MainOffice.instance.animOutUpSecondary.setAnimationListener(new UpFadeOutListener(this));
                  gridView.startAnimation(MainOffice.instance.animOutUpSecondary);
               }
            }
            else {
               synchronized(MainOffice.instance.transitionPage) {
                  gridView.clearAnimation();                  
                  MainOffice.instance.transitionPage.setAnimationListener(new FadeOutListener(this));
                  gridView.startAnimation(MainOffice.instance.transitionPage);
               }
            }            
         }
      } 
   }
   public void onStop(){
      release();
   }
   public boolean onTouchEvent(MotionEvent event) {
      // Touches beyond the list's bounds close the popup, and all touches are consumed.
      if(!dismissed && (event.getX()<0||event.getX()>gridView.getWidth()||
                        event.getY()<0||event.getY()>gridView.getHeight()))
         dismiss();
      return true;
   }
}
