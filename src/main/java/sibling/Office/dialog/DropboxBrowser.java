/*
 * Browses a Dropbox account folder by folder and shows each listing in a GridView. The constructor
 * builds a session from a token pair saved in the private file dp.pref; if the session is not
 * linked, it starts authentication. completeAuthentication must run after that authentication
 * returns, so the new tokens get stored. createView stores the file type and pick mode and loads
 * the first listing. BrowserItemClickListener and enterNewFolder then change currentPath and
 * rebuild the adapter through loadEntries. Downloads and uploads use currentPath plus the static
 * lastFileName and hand the result to MainOffice's background task.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.DropboxAPI.DropboxFileInfo;
import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxLocalStorageFullException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session.AccessType;
import com.dropbox.client2.session.TokenPair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import util.FileUtil;

import sibling.Office.pro.FileListAdapter;
import sibling.Office.pro.MainOffice;

public class DropboxBrowser
{
	private DropboxAPI api;
	/**
	 * Path of the folder being shown. Children are appended as "/" + name, so opening folder x
	 * from "/" gives "//x".
	 */
	public String currentPath = "/";
	Context context;
	TextCallback callback;
	/**
	 * Number of folders in the last listing. Grid positions 1 to fileCount are folders, and later
	 * positions are files.
	 */
	private int fileCount;
	/**
	 * Name of the file last picked, downloaded or uploaded. It is static, so every browser
	 * instance shares it.
	 */
	public static String lastFileName;
	GridView gridView;
	public boolean pickMode;
	byte fileType;
	public DropboxBrowser(Context context, TextCallback tcb)
	{
		this.context = context;
		this.callback = tcb;		
		AndroidAuthSession session = createSession();		
		api = new DropboxAPI(session);
		
		if (!((AndroidAuthSession)api.getSession()).isLinked())
		{
		    // Start the remote authentication
		    ((AndroidAuthSession)api.getSession()).startAuthentication(MainOffice.instance);
		}
		
	}
	
	/**
	 * Writes key and secret separated by one newline, the format loadCredentials splits on. Write
	 * failures are ignored.
	 */
	private void saveCredentials(String key, String secret)
	{
		try
    	{
    		FileOutputStream fos = context.openFileOutput("dp.pref", Context.MODE_PRIVATE);
    			
    		fos.write((key + "\n" + secret).getBytes());
    		fos.flush();
    		fos.close();
    	}
    	catch (Throwable e)
    	{}
	}
	
	/**
	 * Lists currentPath and fills fileList with folder names and shortList with matching files as
	 * "name\nModified : ... | Size : ...". Both lists stay sorted by insertion: each name moves
	 * past every entry that compares less than or equal to it. Returns false on any failure,
	 * leaving both lists as far as they were filled.
	 */
	final boolean loadEntries(byte fType, ArrayList<String> fileList, ArrayList<String> shortList)
	{
		try
		{
			// With a null hash and list set to true, the call returns the folder's children,
			// capped at 1000 entries.
			Entry root = api.metadata(currentPath, 1000, null, true, null);
			List<Entry> contents = root.contents;
			
			String desiredLast;
			
			// Maps the type code to the text a file name must contain: 22 to .doc, 25 to .xls, 27
			// to .ppt and 28 to .aop. Any other code uses ".", which matches any name with a dot
			// after its first character.
			switch(fType)
			{
				case 22:
					desiredLast = ".doc";
				break;
				case 25:
					desiredLast = ".xls";
				break;
				case 27:
					desiredLast = ".ppt";
				break;
				case 28:
					desiredLast = ".aop";
				break;
				default:
					desiredLast = ".";
			}
			
			// Type 28 also accepts .png and .jpg files next to its own extension.
			if (fType == 28)
			{
				for(int i = 0; i < contents.size(); i++)
				{
					Entry cur = contents.get(i);
					
					if (cur.isDir)
					{
						String name = cur.fileName();
						int insertLoc = 0;
						while(insertLoc < fileList.size() && name.compareTo(fileList.get(insertLoc)) >= 0)
						{
							insertLoc++;
						}
						fileList.add(insertLoc, name);
					}
					else
					{
						String name = cur.fileName();
						// indexOf > 0 matches the extension anywhere after the first character.
						// For example, "a.doc" gives 1 and is kept, while a name that starts with
						// the extension gives 0 and is skipped.
						if (name.indexOf(desiredLast) > 0 || name.indexOf(".png") > 0 || name.indexOf(".jpg") > 0)
						{
							
							int insertLoc = 0;
							// Stored labels begin with the file name, so comparing the bare name
							// against them still orders files by name.
							while(insertLoc < shortList.size() && name.compareTo(shortList.get(insertLoc)) >= 0)
							{
								insertLoc++;
							}
							shortList.add(insertLoc, name + "\n" + "Modified : " + cur.modified + " | " + "Size : " + cur.size);
						}
					}
				}
			}
			else
			{
				for(int i = 0; i < contents.size(); i++)
				{
					Entry cur = contents.get(i);
					
					if (cur.isDir)
					{
						String name = cur.fileName();
						int insertLoc = 0;
						while(insertLoc < fileList.size() && name.compareTo(fileList.get(insertLoc)) >= 0)
						{
							insertLoc++;
						}
						fileList.add(insertLoc, name);
					}
					else
					{
						String name = cur.fileName();
						if (name.indexOf(desiredLast) > 0)
						{
							
							int insertLoc = 0;
							while(insertLoc < shortList.size() && name.compareTo(shortList.get(insertLoc)) >= 0)
							{
								insertLoc++;
							}
							shortList.add(insertLoc, name + "\n" + "Modified : " + cur.modified + " | " + "Size : " + cur.size);
						}
					}
				}
			}

			
			// Only folders are counted, which isValidIndex relies on to tell folders from files.
			this.fileCount = fileList.size();
			
			return true;
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Returns {key, secret} split at the first newline. Returns null when the file is missing or
	 * unreadable, or has no newline, because substring then throws.
	 */
	private String[] loadCredentials()
    {
    	String[] keys = null;
    	try
    	{    	
    		
    		FileInputStream fis = context.openFileInput("dp.pref");
    		byte[] buffer = new byte[fis.available()];
    		fis.read(buffer);
    		fis.close();
    		
    		String raw = new String(buffer);
    		String a = raw.substring(0, raw.indexOf("\n"));
    		String b = raw.substring(raw.indexOf("\n") + 1);
    		
    		if (a != null)
    		{
    			keys = new String[] { a, b };
    		}    		
    	}
    	catch (Throwable e)
    	{
    	}
    	return keys;
    }
	
    /**
     * With stored tokens the session starts linked. Without them it is unlinked, and the
     * constructor starts authentication.
     */
    private AndroidAuthSession createSession()
    {
        AppKeyPair appKeys = new AppKeyPair("YOUR_APP_KEY", "YOUR_APP_SECRET");
        AndroidAuthSession session;
        
        String[] stored = loadCredentials();
        if (stored != null)
        {
            AccessTokenPair accessToken = new AccessTokenPair(stored[0], stored[1]);
            session = new AndroidAuthSession(appKeys, AccessType.DROPBOX, accessToken);
         }
         else
         {
             session = new AndroidAuthSession(appKeys, AccessType.DROPBOX);
         }
        
        return session;
    }
    
    /**
     * Sets the fileType and pickMode that the click listener and later reloads read. Returns null
     * when the first listing fails, so the caller must check the result before adding the view.
     */
    public GridView createView(byte fileType, boolean pickMode)
    {
    	GridView gridView = new GridView(context);
    	this.gridView = gridView;
    	this.fileType = fileType;
    	this.pickMode = pickMode;
        gridView.setBackgroundColor(MainOffice.instance.backColor);    	
        gridView.setMinimumHeight(350);
        gridView.setVerticalFadingEdgeEnabled(true);
        gridView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        gridView.setOnItemClickListener(new BrowserItemClickListener(this));
        ArrayList<String> raw = new ArrayList<String>();
    	ArrayList<String> labels = new ArrayList<String>();
    	try
    	{
	    	if (!loadEntries(this.fileType, raw, labels))
	    	{
				return null;
			}
    	}
    	catch (Throwable e)
    	{
    		Toast.makeText(context, "Couldn't connect to Dropbox, please check your internet connection", Toast.LENGTH_LONG).show();
			return null;
    	}
    	gridView.setAdapter(new FileListAdapter(context, raw, labels, this.fileType, false));
    	return gridView;
    }
    
    /**
     * Streams the remote file from currentPath into a private app file with the same name. It then
     * passes the downloaded size to the background task before closing the stream.
     */
    public void downloadFile() throws DropboxLocalStorageFullException, DropboxPartialFileException, IOException
    {
    	FileOutputStream fos = context.openFileOutput(lastFileName, Context.MODE_PRIVATE);
    	DropboxFileInfo info = api.getFile(this.currentPath + "/" + lastFileName, null, fos, null);
    	MainOffice.instance.startBackgroundTask(lastFileName, currentPath + "/" + "&*db" + lastFileName, (int)info.getFileSize(), (byte) 29, MainOffice.instance);
    	fos.close();
    	
    }
    
    public void uploadFile(FileInputStream fis, File f)
    {
    	// Setting lastFileName to the uploaded file's name is a side effect of building the remote
    	// path.
    	api.putFile(this.currentPath + "/" + (lastFileName = f.getName()), fis, FileUtil.length(f), null, null);
    	MainOffice.instance.startBackgroundTask(f.getName(), currentPath + "/" + "&*db" + f.getName(), (int)FileUtil.length(f), (byte) 29, MainOffice.instance);
    }
    
    /**
     * pos counts from 0 after the parent row. For example, with fileCount 3, positions 0 to 2 are
     * folders.
     */
    public boolean isValidIndex(int pos)
    {
    	return pos < fileCount;
    }
    
    /**
     * Asks the current adapter whether any listed name starts with item.
     */
    public boolean containsItem(String item)
    {
    	return ((FileListAdapter)gridView.getAdapter()).hasNameStartingWith(item);
    }
    
    public void clearCredentials()
    {
    	try
    	{
    		context.getFileStreamPath("dp.pref").delete();
    	}
    	catch (Throwable e)
    	{}
    }
	public void uploadFileOverwrite(FileInputStream fis, File f)
	{
    	// Same as uploadFile, but replaces a remote file with the same name.
    	api.putFileOverwrite(this.currentPath + "/" + (lastFileName = f.getName()), fis, FileUtil.length(f), null);
    	MainOffice.instance.startBackgroundTask(f.getName(), currentPath + "/" + "&*db" + f.getName(), (int)FileUtil.length(f), (byte) 29, MainOffice.instance);
		
	}
	/**
	 * Creates the folder on the server first, then opens it the same way a tap does. The old
	 * adapter is released after the new one is set.
	 */
	public void enterNewFolder(String name)
	{
		currentPath += "/" + name;
		api.createFolder(currentPath);
		ArrayList<String> raw = new ArrayList<String>();
    	ArrayList<String> labels = new ArrayList<String>();
    	loadEntries(fileType, raw, labels);
    	FileListAdapter adapter = ((FileListAdapter)gridView.getAdapter());
		gridView.setAdapter(new FileListAdapter(context, raw, labels, this.fileType, false));
		callback.onTextEntered("Folder%");
		adapter.release();
		gridView.invalidate();
		
	}
	/**
	 * On success it finishes the session and saves the token pair, so later sessions start linked.
	 * Failures are only printed.
	 */
	public void completeAuthentication()
	{
		AndroidAuthSession session = ((AndroidAuthSession)api.getSession());
        if (session.authenticationSuccessful())
        {
            // Sets the access token on the session
            try
            {
                session.finishAuthentication();

                TokenPair tokens = session.getAccessTokenPair();
                saveCredentials(tokens.key, tokens.secret);
            }
            catch (Throwable e)
            {
                // Error during authentication
            	e.printStackTrace();
            }
        }
	}

	/**
	 * Drops every reference, so the browser must not be used afterwards. Errors while clearing the
	 * grid or releasing its adapter are ignored.
	 */
	public void releaseResources()
	{
		currentPath = null;
		api = null;
		this.context = null;
		callback = null;
		if (gridView != null)
		{
			try
			{
				gridView.removeAllViews();
				((FileListAdapter)gridView.getAdapter()).release();				
			}
			catch (Throwable e)
			{}
		}
		gridView = null;
	}
}
