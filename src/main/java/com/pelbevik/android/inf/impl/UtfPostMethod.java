/*
 * PostMethod variant whose request charset is always UTF-8, whatever the Content-Type header says.
 */
package com.pelbevik.android.inf.impl;

import org.apache.commons.httpclient.methods.PostMethod;

class UtfPostMethod extends PostMethod {

    UtfPostMethod(String url) {
        super(url);
    }

    @Override
    public String getRequestCharSet() {
        return "UTF-8";
    }

}
