/*
 * Event describing a travel article change by a type code and a position. Each constructor sets
 * type and position plus at most one payload (text, a FileDto, or a TravelContent list), so the
 * other payload fields stay null and receivers must read the one that matches the type.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.travelarticl.TravelContent;

import java.util.List;

public class EventTravelArticleChanged {
    public int type;//0:上传 1:上传失败 2:上传成功 3:加入播放 4:移除播放 5:pos/fileId
    public int position;
    public String text;
    public FileDto file;
    public List<TravelContent> travelContents;

    public EventTravelArticleChanged(int type, int position, String text) {
        this.type = type;
        this.position = position;
        this.text = text;
    }
    public EventTravelArticleChanged(int type, int position, FileDto file) {
        this.type = type;
        this.position = position;
        this.file = file;
    }
    /**
     * Sets no payload at all; text, file and travelContents all remain null.
     */
    public EventTravelArticleChanged(int type, int position) {
        this.type = type;
        this.position = position;

    }
    public EventTravelArticleChanged(int type, int position, List<TravelContent> travelContents) {
        this.type = type;
        this.position = position;
        this.travelContents = travelContents;
    }

}
