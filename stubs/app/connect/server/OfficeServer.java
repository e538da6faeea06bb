/*
 * STAND-IN for the app's own server (registration, sign-up and update check), which is not
 * available. A small socket server speaking the protocol of the app's callers
 * (sibling.Office.registration.RegisterDialog.sendRegistration, sibling.Office.pro.SignUpThread,
 * app.connect.ConnectThread), on the ports they use. Run it on the host that the app's setting
 * "office.server.host" names (by default this machine):
 *
 *     java app.connect.server.OfficeServer [signUpFile [latestVersion [oldestServedVersion]]]
 *
 * Registration: it holds no purchase records, so every e-mail is refused (the app closes).
 * Sign-up: keeps the signed-up e-mails (in signUpFile when given, one a line) and answers an
 * e-mail that is already signed up with false.
 * Update check: answers 5 when the client's version is older than latestVersion, 6 when it is
 * older than oldestServedVersion, else 4.
 */
package app.connect.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Set;

public class OfficeServer
{
    public static final int REGISTRATION_PORT = 50000;
    public static final int UPDATE_PORT = 50001;
    public static final int SIGN_UP_PORT = 50003;

    private final File signUpFile;
    private final Set<String> signUps = new LinkedHashSet<String>();
    private final int latestVersion, oldestServedVersion;
    private final ServerSocket[] sockets = new ServerSocket[3];

    public OfficeServer(File signUpFile, int latestVersion, int oldestServedVersion) throws IOException
    {
        this.signUpFile = signUpFile;
        this.latestVersion = latestVersion;
        this.oldestServedVersion = oldestServedVersion;
        if (signUpFile != null && signUpFile.isFile())
            for (String line : Files.readAllLines(signUpFile.toPath()))
                if (line.trim().length() > 0)
                    signUps.add(line.trim().toLowerCase());
    }

    /** Listens on the three ports of host (null: this machine's loopback address). */
    public void start(String host) throws IOException
    {
        InetAddress address = host == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(host);
        int[] ports = { REGISTRATION_PORT, UPDATE_PORT, SIGN_UP_PORT };
        for (int i = 0; i < ports.length; i++)
        {
            final ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(address, ports[i]));
            sockets[i] = server;
            final int port = ports[i];
            Thread acceptor = new Thread("office-server-" + port)
            {
                public void run()
                {
                    while (!server.isClosed())
                    {
                        try
                        {
                            Socket client = server.accept();
                            try
                            {
                                client.setSoTimeout(10000);
                                serve(port, new DataInputStream(client.getInputStream()),
                                        new DataOutputStream(client.getOutputStream()));
                            }
                            catch (IOException e)
                            {
                            }
                            finally
                            {
                                client.close();
                            }
                        }
                        catch (IOException e)
                        {
                        }
                    }
                }
            };
            acceptor.setDaemon(true);
            acceptor.start();
        }
    }

    public void close()
    {
        for (ServerSocket server : sockets)
        {
            try
            {
                if (server != null)
                    server.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    /** The e-mails signed up so far. */
    public synchronized Set<String> signUps()
    {
        return new LinkedHashSet<String>(signUps);
    }

    void serve(int port, DataInputStream in, DataOutputStream out) throws IOException
    {
        if (!in.readBoolean())
            return;
        out.writeBoolean(true);
        out.flush();
        if (port == REGISTRATION_PORT)
        {
            readString(in);
            // No purchase is on record here, so the e-mail is not found.
            out.writeBoolean(false);
        }
        else if (port == SIGN_UP_PORT)
        {
            out.writeBoolean(signUp(readString(in)));
        }
        else
        {
            byte version = in.readByte();
            readString(in);
            out.writeByte(version < oldestServedVersion ? 6 : version < latestVersion ? 5 : 4);
        }
        out.flush();
    }

    /** Records email; false when it was signed up already. */
    synchronized boolean signUp(String email) throws IOException
    {
        if (!signUps.add(email.trim().toLowerCase()))
            return false;
        if (signUpFile != null)
        {
            FileOutputStream out = new FileOutputStream(signUpFile, true);
            out.write((email.trim().toLowerCase() + "\n").getBytes());
            out.close();
        }
        return true;
    }

    private static String readString(DataInputStream in) throws IOException
    {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return new String(bytes);
    }

    public static void main(String[] args) throws Exception
    {
        File file = args.length > 0 ? new File(args[0]) : null;
        int latest = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        int oldest = args.length > 2 ? Integer.parseInt(args[2]) : 0;
        OfficeServer server = new OfficeServer(file, latest, oldest);
        server.start(System.getProperty("office.server.host"));
        System.out.println("office server listening on ports " + REGISTRATION_PORT + ", " + UPDATE_PORT + ", " + SIGN_UP_PORT);
        Thread.currentThread().join();
    }
}
