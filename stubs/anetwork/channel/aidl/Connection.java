// Stand-in for the Alibaba network SDK (awcn) (its connection handle): a request in flight.
package anetwork.channel.aidl;

public interface Connection {
}
