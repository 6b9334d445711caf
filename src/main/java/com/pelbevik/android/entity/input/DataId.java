/*
 * Gives an item a string id; CloudPicItemBean and FansInfo implement it.
 */
package com.pelbevik.android.entity.input;

/**
 * 特定含义的id
 */
public interface DataId {
    String getId();
}
