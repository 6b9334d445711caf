package com.pelbevik.android.inf.impl;

import org.apache.commons.httpclient.methods.PostMethod;

class HttpTrackImpl$81 extends PostMethod
{
    final HttpTrackImpl trackImpl;

    HttpTrackImpl$81(HttpTrackImpl trackImpl, String url)
    {
        super(url);
        this.trackImpl = trackImpl;
    }

    @Override
    public String getRequestCharSet()
    {
        return "UTF-8";
    }
}
