/*
 * Pairs an InputStream with a content length so both pass as one value; the fields are public and
 * mutable.
 */
package com.pelbevik.evrorel.map.model;

import java.io.InputStream;

/**
 * url输入流和流长
 */

public class UrlStreamInfo {
    public InputStream inputStream;
    public int contentLength;

    public UrlStreamInfo(InputStream inputStream, int contentLength) {
        this.inputStream = inputStream;
        this.contentLength = contentLength;
    }
}
