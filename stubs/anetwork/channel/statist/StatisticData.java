// Stand-in for the Alibaba network SDK (awcn) (anetwork.channel.statist.StatisticData): statistics of a finished request.
package anetwork.channel.statist;

public class StatisticData {
}
