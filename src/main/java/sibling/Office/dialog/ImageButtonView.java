/*
 * Draws ColorPickerDialog's approve bitmap and swaps it for a pressed or normal image on press and
 * release. Each swap decodes the resource, scales it to a square of owner.size and recycles the
 * previous bitmap. A release inside the backBitmap's bounds passes the preview color to
 * colorListener with -2 and dismisses the dialog. Other actions return true and change nothing.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class ImageButtonView extends View
	{
	final ColorPickerDialog owner;

	ImageButtonView(ColorPickerDialog owner, Context context)
		{
		super(context);
		this.owner=owner;
		}
	
	public void onDraw(android.graphics.Canvas canvas)
		{
		canvas.drawBitmap(owner.approveBitmap,0.0f,0.0f,owner.paint);
		}

	public boolean onTouchEvent(MotionEvent event)
		{
		boolean handled=true;
		if(event.getAction()==MotionEvent.ACTION_DOWN)
			{	
			try
			{
			// The old bitmap is recycled before it is replaced, and errors, for example if it is
			// already recycled, are ignored.
			owner.approveBitmap.recycle();
			}
			catch(Throwable thr){}
			Bitmap temp=BitmapFactory.decodeResource(MainOffice.instance.getResources(),R.raw.filehandleraprrovedon);
			owner.approveBitmap=Bitmap.createScaledBitmap(temp, owner.size,owner. size, true);
			// createScaledBitmap can return the source itself when its size already matches, so
			// temp is recycled only when it is a separate bitmap.
			if(temp!=owner.approveBitmap)
			try
			{
			temp.recycle();
			}
			catch(Throwable thr){}
			owner.rootLayout.invalidate();
			}
		if(event.getAction()==MotionEvent.ACTION_UP)
			{
			try
			{
			owner.approveBitmap.recycle();
			}
			catch(Throwable thr){}
			Bitmap temp=BitmapFactory.decodeResource(MainOffice.instance.getResources(),R.raw.filehandleraprroved);
			owner.approveBitmap=Bitmap.createScaledBitmap(temp, owner.size, owner.size, true);
			if(temp!=owner. approveBitmap)
			try
			{
			temp.recycle();
			}
			catch(Throwable thr){}
			owner.rootLayout.invalidate();
			// only a release inside the button's bounds confirms the color
			if((event.getX()<0 || event.getX()>owner.backBitmap.getWidth()) || (event.getY()<0 || event.getY()>owner.backBitmap.getHeight()))
				handled=false;
			else
				{
				owner.colorListener.onPicked(-2,owner.previewColor);
				owner.dismiss();
				}
			}
		return handled;		
		}
	}
