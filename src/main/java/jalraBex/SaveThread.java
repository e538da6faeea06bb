/*
 * Saves the owner's tempFile on a background thread, then posts the follow-up work to the UI
 * thread. The file name decides the format: ".aop" writes the native layout (size, 2040-byte info
 * block, scene, then layers), while ".png" and anything else write dialogHost.renderToBytes with
 * kind 1 or 2. After a successful write, the scene is shown again, the progress dialog is
 * dismissed and a Saved toast is posted. At most one follow-up is then posted: an open-button
 * release, a new-button release or a layout refresh. Any failure dismisses the progress dialog if
 * possible and posts an error toast.
 */
package jalraBex;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;


import sibling.Office.pro.MainOffice;

class SaveThread extends Thread {
	final PaintView2 owner; SaveThread(PaintView2 p) { super(); owner=p; }
	public void run()
			{
				
				try
				{
					// Registers the save with MainOffice as a background task, passing the file's
					// name, path, current length and the code 28.
					MainOffice.instance.startBackgroundTask(owner.tempFile.getName(),owner.tempFile.getPath(),(int)owner.tempFile.length(),(byte)28,MainOffice.instance);
					// indexOf matches the extension anywhere in the name, and ".aop" is tested
					// first, so "a.aop.png" counts as kind 0.
					if(owner.tempFile.getName().indexOf(".aop")!=-1)
						owner.fileKind=0;
					else
					{
						if(owner.tempFile.getName().indexOf(".png")!=-1)
							owner.fileKind=1;
						else
							owner.fileKind=2;
					}
					OutputStream owner3=new FileOutputStream(owner.tempFile);
					if(owner.fileKind==0)
					{
						owner3.write(PaintShape.intToBytes(owner.dialogHost.widthPx));
						owner3.write(PaintShape.intToBytes(owner.dialogHost.heightPx));
						
						byte[] info=owner.getNfo();
						// the info block is padded to a fixed 2040 bytes
						if(info==null) info=new byte[2040];
						else
						{
							owner3.write(info);
							// For example, a 40-byte info block is followed by 2000 zero bytes.
							info=new byte[2040-info.length];
						}
						owner3.write(info);
						
						ByteArrayOutputStream baos=new ByteArrayOutputStream();
						owner.dialogHost.scene.save(baos);
						for(int i=0;i<owner.dialogHost.layers.size();i++)
							((PaintShape)owner.dialogHost.layers.get(i)).writeContent(baos);
						baos.flush();
						owner3.write(baos.toByteArray());
					}
					else
					{
						owner3.write(owner.dialogHost.renderToBytes(owner.fileKind));
					}
					owner3.flush();
					owner3.close();
					
					owner.dialogHost.showScene=true;
					
					owner.progressDialog.dismiss(); owner.progressDialog=null;
					System.gc();
					owner.post(new SavedToast(this)
					 );
					
					// Only the first flag that is set takes effect. The open and new flags are
					// cleared after use, but needsRefresh is not.
					if(owner.openAfterSave)
					{
						owner.postDelayed(new ReleaseTouchTopRunnable(this),500);
						owner.openAfterSave=false;
					}
					else
					if(owner.newAfterSave)
					{
						owner.post(new ReleaseTouchSideRunnable(this)
						 );
						owner.newAfterSave=false;
					}
					else
						if(owner.needsRefresh)
					{
						owner.post(new OfficeFlushRunnable(this)
						 );
					}
					
				}
				catch(Throwable t)
				{
					
					try{owner.progressDialog.dismiss(); owner.progressDialog=null;}catch(Throwable t2){}
					owner.post(new SaveErrorToast2(this) 
					);
					t.printStackTrace();
				}
			}
}
