// Stand-in for Sketch's Configuration (me.panpf.sketch): what Sketch works with.
package me.panpf.sketch;

import me.panpf.sketch.cache.DiskCache;

public class Configuration {
    private final DiskCache diskCache;

    Configuration(DiskCache diskCache) {
        this.diskCache = diskCache;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }
}
