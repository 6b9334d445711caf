/*
 * Read-only key and value, used for HttpRequest parameters.
 */
package network.channel.api;

public interface KeyValuePair {
    String getKey();

    String getValue();
}
