package app.connect;

/**
 * Receives the answer of a request that ConnectThread sent to the app's server, on the UI thread.
 * 7 means the server could not be reached.
 */
public interface StatusListener
{
    void onResult(byte result);
}
