// Stand-in for the Alibaba network SDK (awcn) (its response cache): the SDK keeps no response cache here, so clearing it has nothing to do.
package anetwork.channel.cache;

public final class CacheManager {
    private CacheManager() {
    }

    public static void clearAllCache() {
    }
}
