/*
 * Carries one change to article contents: a type code and a position, plus one of a text, a
 * FileDto, a target position or a TravelContent list, depending on which constructor is used.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.travelarticl.TravelContent;

import java.util.List;

/**
 * Description: 行程文章变化
 */
public class EventTravelArticleChanged {
    public int type; // 0 增加文本，2增加图片,3更新文本，4更新图片，5删除行程,6每天的详细
    public int position;
    public int newPosition;
    public String text;
    public FileDto file;
    public List<TravelContent> travelContents;

    /**
     * Fields that are not set keep their defaults; for example, new EventTravelArticleChanged(3,
     * 2, "abc") leaves file and travelContents null and newPosition 0.
     */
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

    public EventTravelArticleChanged(int type, int position) {
        this.type = type;
        this.position = position;
    }

    /**
     * Only this form sets newPosition, and every other constructor leaves it at 0.
     */
    public EventTravelArticleChanged(int type, int position, int newPosition) {
        this.type = type;
        this.position = position;
        this.newPosition = newPosition;
    }

    public EventTravelArticleChanged(int type, int position, List<TravelContent> travelContents) {
        this.type = type;
        this.position = position;
        this.travelContents = travelContents;
    }
}
