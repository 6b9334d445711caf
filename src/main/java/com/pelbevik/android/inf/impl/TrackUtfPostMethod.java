/*
 * A Commons HttpClient POST method whose request charset is fixed to UTF-8, in place of whatever
 * the request would otherwise report.
 */
package com.pelbevik.android.inf.impl;

import org.apache.commons.httpclient.methods.PostMethod;

class TrackUtfPostMethod extends PostMethod
{
    final HttpTrackImpl trackImpl;

    TrackUtfPostMethod(HttpTrackImpl trackImpl, String url)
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
