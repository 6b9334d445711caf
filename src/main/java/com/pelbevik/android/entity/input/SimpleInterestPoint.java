/*
 * Holds an interest point's id, name and coordinates; toString prints all four fields on one line.
 */
package com.pelbevik.android.entity.input;

/**
 * 兴趣点简要信息(兴趣点列表与搜索结果)
 */
public class SimpleInterestPoint {
    public long id;
    public String name;
    public double longitude;
    public double latitude;

    @Override
    public String toString() {
        return "SimpleInterestPoint{id=" + id + ", name='" + name + "', longitude=" + longitude + ", latitude=" + latitude + "}";
    }
}
