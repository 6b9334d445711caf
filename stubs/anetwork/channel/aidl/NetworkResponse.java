// Stand-in for the Alibaba network SDK (awcn) (its response object): status, headers and body of a finished request.
package anetwork.channel.aidl;

public interface NetworkResponse {
}
