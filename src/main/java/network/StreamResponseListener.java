package network;

/**
 * Receives a streamed (server-sent events) reply one line at a time.
 */
public interface StreamResponseListener {
    /**
     * Called for each non-empty line of the reply, in order.
     *
     * @param data the line as sent, e.g. {@code data:{...}}
     * @return true to stop reading the rest of the stream
     */
    boolean onResponse(String data);

    /**
     * Called once when the request cannot be sent, the server answers with a failing status, or
     * the stream breaks off.
     */
    void onFailure();
}
