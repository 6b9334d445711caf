// Stand-in for the Alibaba network SDK (awcn) (anet.channel.strategy.dispatch.HttpDispatcher): hosts whose address strategies are fetched.
// There is no strategy server here; the hosts are only kept.
package anet.channel.strategy.dispatch;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class HttpDispatcher {
    private static final HttpDispatcher INSTANCE = new HttpDispatcher();
    private final Set<String> hosts = new CopyOnWriteArraySet<>();

    public static HttpDispatcher getInstance() {
        return INSTANCE;
    }

    public void addHosts(List<String> list) {
        if (list != null) {
            hosts.addAll(list);
        }
    }
}
