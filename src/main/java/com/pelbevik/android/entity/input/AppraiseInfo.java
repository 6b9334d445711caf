/*
 * Pairs a review's base info with its impression tags. outingType and shangYe delegate to
 * appraiseBaseInfo; when it is null they return 未知 and false instead.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 功能： 评价实体类
 */
public class AppraiseInfo implements Serializable{
    public AppraiseBaseInfo appraiseBaseInfo;
    public ArrayList<Impression> outingImpressions;//印象标签的集合
    @NotNull
    public String outingType() {
        if (appraiseBaseInfo != null) {
            return appraiseBaseInfo.outingType();
        }
        return "未知";
    }

    public boolean shangYe() {
        return appraiseBaseInfo != null && appraiseBaseInfo.shangYe();
    }
}
