/*
 * Carries a Bitmap with a boxed Long team id; because the id is boxed, it may be null.
 */
package com.pelbevik.evrorel.domain.events;

import android.graphics.Bitmap;

public class EventTeamHeadPicChange {
    public Bitmap pic;
    public Long teamId;
    public EventTeamHeadPicChange(Bitmap pic,Long teamId){
        this.pic=pic;
        this.teamId = teamId;

    }
}
