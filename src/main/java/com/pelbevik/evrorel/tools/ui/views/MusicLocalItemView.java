/*
 * A row in the local music list showing the track name and a check icon. bindMusic marks the row
 * selected only when the item equals the selected music and both have the same musicPath.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.model.MusicInfo;
import com.pelbevik.evrorel.tools.R;

/**
 * 本地音乐选项视图
 */

public class MusicLocalItemView extends LinearLayout {

    private ImageView selectIcon;
    private TextView nameText;

    public MusicLocalItemView(Context context) {

        this(context, null);
    }

    public MusicLocalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicLocalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_music_select_item, this, true);
        selectIcon= findViewById(R.id.ivMusicSelect);
        nameText= findViewById(R.id.tvMusicName);
    }

    /**
     * 绑定本地音乐源
     *
     * @param music         本地音乐
     * @param selectedMusic 被选中的音乐
     */
    public void bindMusic(MusicInfo music, MusicInfo selectedMusic) {
        // A null music leaves the row showing whatever it was last bound to.
        if (music != null) {
            nameText.setText(music.name);

            if (selectedMusic != null && selectedMusic.equals(music)) {
                // Even when equals() holds, a different musicPath shows the row unselected.
                if (!selectedMusic.musicPath.equals(music.musicPath)) {
                    nameText.setSelected(false);
                    selectIcon.setImageResource(R.drawable.icon_checkbox_oval_nor);
                    return;
                }

                nameText.setSelected(true);
                selectIcon.setImageResource(R.drawable.checkbox_green_pre);
            } else {
                nameText.setSelected(false);
                selectIcon.setImageResource(R.drawable.icon_checkbox_oval_nor);
            }
        }
    }

}
