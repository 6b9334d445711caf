/*
 * A VideoView that stores a full-screen flag set by callers and can mute playback: setMute
 * installs a prepared listener that sets both channel volumes once the player is ready.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean fullScreen = false;

    public void setFullScreen(boolean fullScreen){
        this.fullScreen=fullScreen;
    }

    /**
     * Applies to the next video that is prepared: volume 0 when muted, full volume otherwise.
     */
    public void setMute(final boolean mute) {
        // VideoView holds a single prepared listener, so this call replaces any listener set
        // earlier, and the volume is applied only when the next player is prepared.
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                float volume = mute ? 0f : 1f;
                mp.setVolume(volume, volume);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
