/*
 * Kinds of dynamic feed query: latest, friends, nearby, tag, hot and recommended.
 */
package com.pelbevik.evrorel.tools.business.models.dynamic;

public enum DynamicSearchType {

    Latest,
    Friend,
    Near,
    Tag,//按标签查找
    Hot, //热点
    Recommend;//推荐
}
