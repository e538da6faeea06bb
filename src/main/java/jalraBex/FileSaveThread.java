/*
 * Writes the drawing to the given file on a background thread. The file holds the width and height
 * as ints, then an info block padded to 2040 bytes, then the scene's bytes followed by each
 * layer's content, in list order. Any Throwable is printed and otherwise ignored.
 */
package jalraBex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

class FileSaveThread extends Thread {
	final PaintView2 owner; FileSaveThread(PaintView2 p,File nfile) { super(); owner=p; file=nfile; }
	private final File file;
	public void run()
			{
				try
				{
					OutputStream owner3=new FileOutputStream(file);
					owner3.write(PaintShape.intToBytes(owner.dialogHost.widthPx));
					owner3.write(PaintShape.intToBytes(owner.dialogHost.heightPx));

					byte[] info=owner.getNfo();
					// the info block is padded to a fixed 2040 bytes
					if(info==null) info=new byte[2040];
					else
					{
						owner3.write(info);
						// Non-null info is written first and only the remainder is zero-filled;
						// for example, 100 info bytes get 1940 padding bytes.
						info=new byte[2040-info.length];
					}
					owner3.write(info);
					
						ByteArrayOutputStream baos=new ByteArrayOutputStream();
						owner.dialogHost.scene.save(baos);
						for(int i=0;i<owner.dialogHost.layers.size();i++)
							((PaintShape)owner.dialogHost.layers.get(i)).writeContent(baos);
						baos.flush();
						owner3.write(baos.toByteArray());
				owner3.flush();
				owner3.close();
			}
				catch(Throwable t)
				{
					t.printStackTrace();
				}
			}
}
