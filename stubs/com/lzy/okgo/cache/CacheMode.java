// Stand-in for OkGo's CacheMode (com.lzy.okgo.cache): how responses are cached; this app only
// turns caching off.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
