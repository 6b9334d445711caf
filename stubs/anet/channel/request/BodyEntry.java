// Stand-in for the Alibaba network SDK (awcn) (anet.channel.request.BodyEntry): the body of a request.
package anet.channel.request;

public interface BodyEntry {
}
