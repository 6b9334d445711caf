// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk.model.sharedata.XhsVideoResourceBean): a video given by URL/path, file or Uri.
package com.xingin.xhssharesdk.model.sharedata;

import android.net.Uri;

import java.io.File;

public class XhsVideoResourceBean {
    private final String url;
    private final File file;
    private final Uri uri;

    private XhsVideoResourceBean(String url, File file, Uri uri) {
        this.url = url;
        this.file = file;
        this.uri = uri;
    }

    public XhsVideoResourceBean(File file) {
        this(null, file, null);
    }

    public XhsVideoResourceBean(Uri uri) {
        this(null, null, uri);
    }

    public static XhsVideoResourceBean fromUrl(String url) {
        return new XhsVideoResourceBean(url, null, null);
    }
}
