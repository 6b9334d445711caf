// Stand-in for the Alibaba network SDK (awcn) (anet.channel.statist.RequestStatistic): statistics of one request.
package anet.channel.statist;

public class RequestStatistic {
    public String host;

    public RequestStatistic(String host) {
        this.host = host;
    }
}
