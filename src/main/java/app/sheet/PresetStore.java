/*
 * Keeps presets in a hashtable keyed by string and mirrors it to the private app file presets.dat.
 * The constructor reads every serialized Preset from that file. Each save or remove rewrites the
 * whole file with all current values.
 */
package app.sheet;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

public class PresetStore
{
    Hashtable presets = new Hashtable();

    public PresetStore( Context contex )
    {
        loadFromFile( contex );
    }

    private void saveToFile( Context context )
    {
        try
        {
            // Mode 0 is Context.MODE_PRIVATE, which truncates the file, so each save replaces the
            // earlier contents.
            ObjectOutputStream oos = new ObjectOutputStream( context.openFileOutput( "presets.dat", 0 ) );

            Collection c = presets.values();
            Iterator it = c.iterator();

            while( it.hasNext() )
                oos.writeObject( it.next() );

            oos.flush();
            oos.close();
        }
        catch( Throwable t )
        {
            t.printStackTrace();
        }
    }

    private void loadFromFile( Context context )
    {
        try
        {
            ObjectInputStream oos = new ObjectInputStream( context.openFileInput( "presets.dat" ) );

            while( true )
            {
                Preset p = null;
                try
                {
                    // The file holds no count, so reading stops at the first failure, normally end
                    // of file, and keeps the entries read before it. Entries are keyed here by
                    // p.key, which can differ from the key passed to savePreset.
                    p = (Preset) oos.readObject();
                    presets.put( p.key, p );
                }
                catch( Throwable t1 )
                {
                    break;
                }
            }
            oos.close();
        }
        catch( Throwable t )
        {
            // A missing file, as on first use, leaves the table empty.
            t.printStackTrace();
        }
    }

    public void removePreset( String key, Context context )
    {
        presets.remove( key );
        saveToFile( context );
    }

    public void savePreset( String key, Preset p, Context context )
    {
        presets.put( key, p );
        saveToFile( context );
    }
}
