/*
 * Home-page module entry with a type, name, more-link and a data string; toString prints all four.
 */
package com.pelbevik.android.entity.input;

/**
 * 首页
 */

public class OutingModule {

    public int type;
    public String name;
    /**
     * 更多跳转链接
     */
    public String moreUrl;
    public String data;

    @Override
    public String toString() {
        return "OutingModule{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", moreUrl='" + moreUrl + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
