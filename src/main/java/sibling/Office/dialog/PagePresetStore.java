/*
 * Keeps page presets in memory and mirrors them to a private file. The constructor loads every
 * preset it can read from the file. Each put or remove changes the table and then rewrites the
 * whole file from it. The presets are written as serialized objects, one after another. Read and
 * write failures are only printed, so the in-memory table can differ from the file.
 */
package sibling.Office.dialog;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class PagePresetStore {

/**
 * Loaded entries are keyed by each preset's own name, whatever key was used when it was put. A
 * preset put under a different key comes back under its name after a reload.
 */
public Hashtable<String, PagePreset> presets=new Hashtable<String, PagePreset>();

public PagePresetStore (Context context)
{
	load(context);
}

private void save(Context context)
{

try
{	
   // MODE_PRIVATE replaces the file, so each save writes the complete current set and never
   // appends.
   ObjectOutputStream stream=new ObjectOutputStream(context.openFileOutput("wrdpagepresets.dat", Context.MODE_PRIVATE));
		 
   Enumeration  enumeration=presets.elements();
   
   PagePreset preset;
   
   while(enumeration.hasMoreElements())
   {
	   preset=(PagePreset)enumeration.nextElement();
	   stream.writeObject(preset);
   }
   
   stream.flush();
   stream.close();
}
catch(Throwable thr)
{
	thr.printStackTrace();
}
}

private void load(Context context)
{
	
try
{	
	
  // A missing file throws here, is printed below, and leaves the table empty.
  ObjectInputStream stream=new ObjectInputStream(context.openFileInput("wrdpagepresets.dat"));
	
  PagePreset preset;
	
  // reads presets until the end of the stream ends the loop
  try
  {		   
	   // Any failure ends the loop, including a bad class or cast as well as end of file. Presets
	   // read before that failure stay loaded.
	   while(true)
	   {
		   preset=(PagePreset)stream.readObject();
		   presets.put(preset.name,preset);
	   }
  }
  catch(Throwable thr)
  {
	  
  }
  
  stream.close();
}
catch(Throwable thr)
{
	thr.printStackTrace();
}
}

public void remove (String key, Context context)
{
	   presets.remove(key);
	   save(context);
}

public void put(String key, PagePreset preset, Context context) {
	   presets.put(key,preset);
	   save(context);	
}
}
