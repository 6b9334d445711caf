// Stand-in for the Alibaba network SDK (awcn) (its request callback base): the listeners of a request extend it.
package network.channel.api;

public interface RequestCallback {
}
