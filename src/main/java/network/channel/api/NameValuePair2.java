package network.channel.api;

/**
 * Header entry used by HttpRequest's header accessors, pairing a name with its value.
 */
public interface NameValuePair2 {

    /**
     * Returns the name.
     *
     * @return the name
     */
    String getName();


    /**
     * Returns the value.
     *
     * @return the value
     */
    String getValue();

}
