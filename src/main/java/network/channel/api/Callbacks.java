/*
 * Groups two callback payload interfaces: a response summary with status code, description and
 * StatisticData, and a request-side record with index, size, error code, description and body
 * bytes.
 */
package network.channel.api;

import anetwork.channel.statist.StatisticData;

public class Callbacks {
    public static abstract interface ResponseInfo {
        public abstract String getDesc();

        public abstract int responseCode();

        public abstract StatisticData statisticData();
    }

    public static abstract interface RequestInfo {
        public abstract int getIndex();

        public abstract int getSize();

        public abstract int getErrorCode();

        public abstract String getDesc();

        public abstract byte[] getBody();
    }

}
