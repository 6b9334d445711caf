/*
 * Contract for reading a request body into caller buffers until isEof reports the end.
 */
package network.channel.api;

public interface BodyReader {
    public int read(byte[] buffer);

    public boolean isEof();
}
