// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig): share settings.
package com.xingin.xhssharesdk.model.config;

/**
 * Only stored here and never read, unlike the SDK, which uses these settings.
 */
public class XhsShareGlobalConfig {
    private boolean clearCacheWhenShareComplete;
    private String cacheDirPath;
    private String fileProviderAuthority;

    public XhsShareGlobalConfig setClearCacheWhenShareComplete(boolean clear) {
        clearCacheWhenShareComplete = clear;
        return this;
    }

    public XhsShareGlobalConfig setCacheDirPath(String path) {
        cacheDirPath = path;
        return this;
    }

    public XhsShareGlobalConfig setFileProviderAuthority(String authority) {
        fileProviderAuthority = authority;
        return this;
    }
}
