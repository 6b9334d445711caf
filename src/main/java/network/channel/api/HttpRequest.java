/*
 * Mutable description of one request, which a RequestExecutor takes as input: URL, method,
 * charset, headers, parameters, body source, timeouts, redirect and retry settings, a business id
 * and free-form extension properties. The URL can be set as a string or, through deprecated
 * accessors, as a URL or URI, and the body as a BodyEntry or through the deprecated BodyReader.
 * Headers are NameValuePair2 items that can be read as a whole list, as an array for one name or
 * as a single string. Parameters are KeyValuePair items set and read as a list.
 */
package network.channel.api;

import anet.channel.request.BodyEntry;

import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * http request wrapper
 */
public interface HttpRequest {
    /**
     * @see #setUrl(String)
     */
    @Deprecated
    public URL getURL();

    /**
     * @see #setUrl(String)
     */
    @Deprecated
    public URI getURI();

    /**
     * @see #setUrl(String)
     */
    @Deprecated
    public void setURI(URI uri);

    /**
     * 设置请求的url
     */
    public void setUrl(String url);

    public String getUrl();

    @Deprecated
    public void setBodyReader(BodyReader reader);

    @Deprecated
    public BodyReader getBodyReader();

    public void setBodyEntry(BodyEntry reader);

    public BodyEntry getBodyEntry();

    /**
     * set request method
     */
    public void setMethod(String method);

    public String getMethod();

    public void setCharset(String charset);

    public String getCharset();

    public String getContentEncoding();

    public void addHeader(String name, String value);

    public void putHeader(NameValuePair2 pair);

    public void addHeader(NameValuePair2 pair);

    public List<NameValuePair2> getHeaders();

    public NameValuePair2[] getHeaders(String name);

    /**
     * Single-string form of a header lookup, beside the array form above, which covers a name that
     * appears more than once.
     */
    public String getHeader(String name);

    public void setHeaders(List<NameValuePair2> headers);

    public void setParams(List<KeyValuePair> params);

    public List<KeyValuePair> getParams();

    /**
     * set connect timeout
     */
    public void setConnectTimeout(int timeout);

    public int getConnectTimeout();

    /**
     * set read timeout
     */
    public void setReadTimeout(int timeout);

    public int getReadTimeout();

    /**
     * enable or disable redirect
     */
    @Deprecated
    public void setRedirectEnabled(boolean enabled);

    @Deprecated
    public boolean isRedirectEnabled();

    public void setFollowRedirects(boolean follow);

    public boolean getFollowRedirects();

    public String getBizId();

    public void setBizId(String bizId);

    /**
     * retry count when the request failed
     */
    @Deprecated
    public void setRetryCount(int count);

    public void setRetryTimes(int times);

    public int getRetryTimes();

    /**
     * Stores one extension entry per call; getExtProperties returns all of them as a map.
     */
    public void setExtProperties(String key, String value);

    public Map<String, String> getExtProperties();
}
