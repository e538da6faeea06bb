/*
 * Handles the save button. On release, a source file whose name ends in .doc or .docx is saved in
 * place by rendering and then starting a background task, and other names get a toast asking for
 * Save as. With no source file, the release is forwarded to the align button as a synthetic event.
 * The busy flag blocks a second release while one is being handled, and the saving flag blocks a
 * second save.
 */
package sibling.Office.pro;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class SaveTouchListener implements android.view.View.OnTouchListener
{
	final DocumentView editor;
	SaveTouchListener(DocumentView editor)
	{
		this.editor = editor;
	}
	@Override
	public boolean onTouch(View v,MotionEvent event)
	{
		if(RichTextDialog.showing)
			return true;
		boolean target = false;
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			editor.listButton.setBackgroundResource(R.raw.saveon);
			target = true;
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			// busy is set on entry to this branch and cleared at its end, so a release that
			// arrives meanwhile is consumed without action.
			if(editor.busy)
			{
				target = true;
			}
			else
			{
				editor.busy = true;
				
					if ( editor.sourceFile!= null)
					{
						// The extension is compared ignoring case, so "Report.DOC" matches; the
						// third startRender argument is false here and true in the .docx branch.
						if ( editor.sourceFile.getName().substring( editor.sourceFile.getName().length() - 4).equalsIgnoreCase(".doc") )
						{
							if(editor.saving)
							{
								editor.listButton.setBackgroundResource(R.raw.save);
								System.gc();
								editor.busy = false;
								return true;
							}
							else
							{
								editor.saving = true;
								editor.startRender(false,null,false);
								MainOffice.instance.startBackgroundTask( editor.sourceFile.getName(), editor.sourceFile.getAbsolutePath(), (int) util.FileUtil.length( editor.sourceFile ), (byte) 22, editor.context);
								// The toast appears as soon as the background task has been
								// started.
								Toast.makeText(editor.context, "Saved", Toast.LENGTH_SHORT).show();
							}
						}
						else if ( editor.sourceFile.getName().substring( editor.sourceFile.getName().length() - 5).equalsIgnoreCase(".docx") )
						{
							if(editor.saving)
							{
								editor.listButton.setBackgroundResource(R.raw.save);
								System.gc();
								editor.busy = false;
								return true;
							}
							else
							{
								editor.saving = true;
								editor.startRender(false,null,true);
								MainOffice.instance.startBackgroundTask( editor.sourceFile.getName(), editor.sourceFile.getAbsolutePath(), (int) util.FileUtil.length( editor.sourceFile ), (byte) 22, editor.context);
								Toast.makeText(editor.context, "Saved", Toast.LENGTH_SHORT).show();
							}
						}
						else
							Toast.makeText(editor.context, "Please click on Save as", Toast.LENGTH_LONG).show();
					}
					else
						editor.alignButton.dispatchTouchEvent( MotionEvent.obtain( SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0) );
				
				editor.listButton.setBackgroundResource(R.raw.save);
				System.gc();
				editor.busy = false;
				target = true;
			}
		}
		else if(!target)
		{
			editor.listButton.setBackgroundResource(R.raw.save);
			System.gc();
			editor.busy = false;
		}
		return target;
	}
}
