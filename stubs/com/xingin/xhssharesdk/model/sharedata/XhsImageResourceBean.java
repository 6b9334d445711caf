// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean): a image given by URL/path, file or Uri.
package com.xingin.xhssharesdk.model.sharedata;

import android.net.Uri;

import java.io.File;

public class XhsImageResourceBean {
    private final String url;
    private final File file;
    private final Uri uri;

    private XhsImageResourceBean(String url, File file, Uri uri) {
        this.url = url;
        this.file = file;
        this.uri = uri;
    }

    public XhsImageResourceBean(File file) {
        this(null, file, null);
    }

    public XhsImageResourceBean(Uri uri) {
        this(null, null, uri);
    }

    public static XhsImageResourceBean fromUrl(String url) {
        return new XhsImageResourceBean(url, null, null);
    }
}
