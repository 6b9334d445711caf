/*
 * Result of a request: status code and description, headers as name-to-values lists, body bytes,
 * StatisticData, and any Throwable raised.
 */
package network.channel.api;

import anetwork.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;

public interface HttpResponse2 {
    public int getStatusCode();

    public String getDesc();

    public Map<String, List<String>> getResponseHeaders();

    public byte[] getBody();

    public StatisticData getStatisticData();

    public Throwable getThrowable();
}
