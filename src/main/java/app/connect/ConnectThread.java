package app.connect;

import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Talks to the app's server: the update check (port 50001), and the server address that sign-up
 * (50003) and registration (50000) connect to. Also keeps the launch counter file that decides
 * when the update check and the rating prompt come.
 *
 * The server's host is the setting "office.server.host" (a system property), by default this
 * machine.
 */
public class ConnectThread extends Thread
{
    public static final String HOST_SETTING = "office.server.host";
    public static final int UPDATE_PORT = 50001;
    /** Reported when the server could not be reached or answered out of protocol. */
    public static final byte NO_CONTACT = 7;

    private final byte version;
    private final String email;
    private final StatusListener listener;

    /**
     * Starts the update check at once: sends the app's version and the account name, and hands
     * the server's answer to listener (5 newer version, 6 version no longer served).
     */
    public ConnectThread(byte version, String email, StatusListener listener)
    {
        this.version = version;
        this.email = email;
        this.listener = listener;
        start();
    }

    public void run()
    {
        byte result = NO_CONTACT;
        Socket socket = null;
        try
        {
            socket = new Socket(resolveServerIp(), UPDATE_PORT);
            socket.setSoTimeout(10000);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            out.writeBoolean(true);
            out.flush();
            if (in.readBoolean())
            {
                byte[] bytes = email.getBytes();
                out.writeByte(version);
                out.writeInt(bytes.length);
                out.write(bytes);
                out.flush();
                result = in.readByte();
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            result = NO_CONTACT;
        }
        try
        {
            socket.close();
        }
        catch (Throwable ignore)
        {
        }
        final byte answer = result;
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                listener.onResult(answer);
            }
        });
    }

    /** The address of the app's server, from the host setting. */
    public static String resolveServerIp()
    {
        String host = System.getProperty(HOST_SETTING, "127.0.0.1");
        try
        {
            return InetAddress.getByName(host).getHostAddress();
        }
        catch (Throwable t)
        {
            return host;
        }
    }

    /** Adds one launch to the counter file (a missing or unreadable file counts 0) and returns the new count. */
    public static int incrementLaunchCount(File counter)
    {
        int count = readCount(counter) + 1;
        writeCount(counter, count);
        return count;
    }

    /** Marks the server contact on the counter file, creating it with one launch if missing. */
    public static void touchCounterFile(File counter)
    {
        if (!counter.exists())
            writeCount(counter, 1);
        counter.setLastModified(System.currentTimeMillis());
    }

    /** Starts the launch count again from 0. */
    public static void initCounterFile(File counter)
    {
        writeCount(counter, 0);
    }

    private static int readCount(File counter)
    {
        try
        {
            DataInputStream in = new DataInputStream(new FileInputStream(counter));
            try
            {
                return in.readInt();
            }
            finally
            {
                in.close();
            }
        }
        catch (Throwable t)
        {
            return 0;
        }
    }

    private static void writeCount(File counter, int count)
    {
        try
        {
            DataOutputStream out = new DataOutputStream(new FileOutputStream(counter));
            out.writeInt(count);
            out.flush();
            out.close();
        }
        catch (Throwable t)
        {
        }
    }
}
