/*
 * Copies one bundled asset into the app's private file storage under the same relative name and
 * reports whether the copy succeeded.
 */
package sibling.Office.pro;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopier
{
	String path = null;

	public AssetCopier(String assetPath)
	{
		this.path = assetPath;
	}
	/* copy the asset to the app's private file storage */
	public boolean copyFromAssets()
	{
		OutputStream o = null;
		InputStream i = null;
		try
		{
			i = MainOffice.instance.assets.open(path);
			o = MainOffice.instance.openFileOutput(path, Context.MODE_PRIVATE);
			// The whole asset is read into one buffer sized by available() and written in a single
			// call.
			byte[] buffer = new byte[i.available()];
			i.read(buffer);
			o.write(buffer);
			o.flush();
		}
		catch(IOException ex)
		{
			return false;
		}
		finally
		{
			if(i != null)
			{
				try
				{
					i.close();
				}
				catch(IOException ex)
				{
				}
			}
			if(o != null)
			{
				try
				{
					o.close();
				}
				catch(IOException ex)
				{
				}
			}
			// Because path is cleared here, each instance can do one copy; a second call would
			// pass null to open.
			path = null;
		}
		return true;
	}
}
