/*
 * Serializable holder that pairs an ArticleFoundInfo with its SimpleUserInfo and a title, and is
 * exposed through the DataId interface.
 */
package com.pelbevik.android.entity.input.equipment;

import com.pelbevik.android.entity.input.ArticleFoundInfo;
import com.pelbevik.android.entity.input.DataId;
import com.pelbevik.android.entity.input.SimpleUserInfo;

import java.io.Serializable;

public class ArticleInfoExt implements Serializable, DataId {

    public ArticleFoundInfo articleInfo;

    public SimpleUserInfo user;

    public String title;

    @Override
    public String getId() {
        return null;
    }
}
