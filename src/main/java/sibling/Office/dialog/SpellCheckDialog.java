/*
 * Pops up a one-column list of spelling suggestions and reports the user's choice to a
 * TextHandler. showAt places the window near a screen point and runs the shared coldTransitionIn
 * animation. dismiss runs coldTransitionOut, and SpellHideListener closes the window when that
 * ends; onStop then drops references. A tap outside the list or the back key reports null before
 * dismissing, and the dismissed flag makes the hide sequence run only once.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class SpellCheckDialog extends Dialog {
   
   private WindowManager.LayoutParams params;
   StringListAdapter adapter;
   private GridView gridView;
   TextHandler listener; 
   boolean dismissed; 
   int lastIndex;  
   /**
    * Created by the first dialog and reused by every later one, so their color comes from
    * menuColor at that first creation.
    */
   static Paint fillPaint=null;
   static Paint strokePaint;
   public SpellCheckDialog(Context context, String[] list, TextHandler tl) {
      super(context, android.R.style.Theme_Panel);
      listener=tl;
      
      // SpellItemClickListener treats this row and the one before it as the action rows.
      lastIndex=list.length-1;
      adapter=new StringListAdapter(context, list);
      if(fillPaint==null) {
         fillPaint=new Paint();
         fillPaint.setPathEffect(new CornerPathEffect(35));
         fillPaint.setColor(MainOffice.instance.menuColor);
         fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
         fillPaint.setAntiAlias(true);        
         
         strokePaint=new Paint();
         strokePaint.setPathEffect(new CornerPathEffect(35)); 
         strokePaint.setColor(0xFFFFFF00);
      
         strokePaint.setStyle(Paint.Style.STROKE);       
         strokePaint.setAntiAlias(true);
      }  
      gridView=new SpellGridView(this,context);
      gridView.setVerticalFadingEdgeEnabled(true);
      gridView.setVerticalSpacing(3);
      gridView.setAdapter(adapter);
      gridView.setBackgroundColor(MainOffice.instance.backColor);
      gridView.setNumColumns(1);
      gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int)(250f*MainOffice.instance.widthScale)));
      gridView.setPadding(10,10,5,10);     
      gridView.setOnItemClickListener(new SpellItemClickListener(this));
      gridView.setSelector(R.raw.blank);
      setOnKeyListener(new SpellKeyListener(this));
      setContentView(gridView);
      setCancelable(true);     
      dismissed=false;
   }
   /**
    * Closes the window with no animation once the hide animation ends; errors from a window that
    * is already gone are swallowed.
    */
   final void closeNow() { try{super.dismiss();}catch(Throwable t){}}
   private void release(){
      adapter.release();
      params=null;
      listener=null;
      gridView=null;
      adapter=null;
      System.gc();
   }     
   public void showAt(int x, int y) {
      super.show();
      params=(WindowManager.LayoutParams)getWindow().getDecorView().getLayoutParams();
      params.gravity=Gravity.TOP | Gravity.LEFT;
      // Shifted 50 px left of the requested x. Width scales by heightScale and height by
      // widthScale.
      params.x=x-50;
      params.y=y;	 
	  params.width=(int)(250f*MainOffice.instance.heightScale);
	  params.height=(int)(300f*MainOffice.instance.widthScale);
      getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(),params);
      MainOffice.instance.coldTransitionIn.setAnimationListener(new SpellShowListener(this));
      gridView.startAnimation(MainOffice.instance.coldTransitionIn);
   }  
   public void dismiss() {
      if(!dismissed){
         dismissed=true;   
            // Other code that locks the same animation object can't interleave with the listener
            // swap and start.
            synchronized(MainOffice.instance.coldTransitionOut) {
               gridView.clearAnimation();               
               MainOffice.instance.coldTransitionOut.setAnimationListener(new SpellHideListener(this));
               gridView.startAnimation(MainOffice.instance.coldTransitionOut);
            }         
      } 
   }
   /**
    * References are cleared here, after the window has stopped, not in dismiss, which still needs
    * gridView for the hide animation.
    */
   public void onStop(){
      release();
   }
   public boolean onTouchEvent(MotionEvent event) {
      if(!dismissed&&(event.getX()<0||event.getX()>gridView.getWidth()||
                        event.getY()<0||event.getY()>gridView.getHeight())){    
         // Reports null so the handler sees a cancel, then starts the hide. The dismissed check
         // keeps repeated touches from reporting again.
         listener.onText(null);
         dismiss();        
      }
      return true;
   }
}
