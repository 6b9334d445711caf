package com.pelbevik.android.entity.input;

public class IndexModule implements DataId {
    public long id;
    public String name;
    public byte type;//0空白 1轮播 2广告图 3模块 4网络图 5精选 6兴趣 7热门 8小计算器 9气象站
    public byte sort;//顺序
    public String data;
    public String moreUrl;

    /**
     * Returns id as a decimal string, for example 42 becomes "42".
     */
    @Override
    public String getId() {
        return id+"";
    }
}
