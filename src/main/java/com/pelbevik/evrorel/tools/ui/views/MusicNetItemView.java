/*
 * A row in the online music list with a name, a selection icon, a buffering spinner and a download
 * bar and label. bindMusic shows one of three download states. The row is "downloaded" when the
 * mp3 exists on disk, "downloading" when FileDownloadManager reports an active task, and otherwise
 * shows a clickable "下载" label. The row stores the bound items so that download callbacks, posted
 * through MainHandler, can filter by fileId and rebind it.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbevik.android.model.MusicInfo;
import com.pelbevik.evrorel.domain.events.EventNewLocalMusicData;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.FileDownloadManager;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.widget.doubleseekbar.MySeekBar;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import app.util.MainHandler;

import java.io.File;

/**
 * 网络音乐选项视图
 */

public class MusicNetItemView extends LinearLayout {

    private ImageView selectIcon;
    private TextView nameText;
    private ProgressBar playProgress;
    private MySeekBar loadSeekBar;
    private TextView loadStatusText;

    /**
     * The latest bound pair; listener callbacks read these fields, not the values passed when the
     * download started.
     */
    private MusicInfo music;
    private MusicInfo selectedMusic;

    public MusicNetItemView(Context context) {
        this(context, null);
    }

    public MusicNetItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicNetItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_music_net_select_item, this, true);

        selectIcon = findViewById(R.id.ivMusicSelect);
        nameText = findViewById(R.id.tvMusicName);
        playProgress = findViewById(R.id.pbMusicPlay);
        loadSeekBar = findViewById(R.id.sbMusicLoad);
        loadStatusText = findViewById(R.id.tvMusicLoadStatus);
    }

    /**
     * 绑定网络音乐源
     *
     * @param music            网络音乐
     * @param selectedMusic 被选中的音乐
     */
    public void bindMusic(MusicInfo music, MusicInfo selectedMusic) {
        if (music != null) {
            this.music = music;
            this.selectedMusic = selectedMusic;
            nameText.setText(music.name);
            // For example, id 12 and fileId 345 give "<audio dir>/12_345.mp3". The same formula is
            // rebuilt in onSuccess, so both must stay in sync.
            String path = FilePaths.getAudioDir() + File.separator + music.id + "_" + music.fileId + ".mp3";
            if (new File(path).exists()) {
                LogUtil.e("videoMusic", "已经下载_" + music.name);
                // 已经下载
                loadSeekBar.setProgress(0);
                loadStatusText.setText("已下载");
                loadStatusText.setClickable(false);

                // Posted on every bind of a downloaded item, including the rebind after a
                // successful download.
                EventUtil.post(new EventNewLocalMusicData(music));
            } else if (FileDownloadManager.getInstance().isDownloading(music.fileId)) {
                LogUtil.e("videoMusic", "正在下载_" + music.name);
                loadStatusText.setOnClickListener(null);
                loadStatusText.setClickable(false);
                // 正在下载
                FileDownloadManager.DownloadTask task = FileDownloadManager.getInstance().getTask(music.fileId);
                if (task != null) {
                    loadSeekBar.setProgress(task.getProgress());
                    loadStatusText.setText(task.getProgress() + "%");
                    // Gives the running task a listener tied to this row, so its progress appears
                    // here.
                    task.setListener(createDownloadListener());
                }
            } else {
                LogUtil.e("videoMusic", "没有下载_" + music.name);

                loadSeekBar.setProgress(100);
                loadStatusText.setText("下载");
                loadStatusText.setClickable(true);
                loadStatusText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Re-checked at click time, because a download may have started after this
                        // row was bound.
                        if (FileDownloadManager.getInstance().isDownloading(music.fileId)) {
                            FileDownloadManager.DownloadTask task = FileDownloadManager.getInstance().getTask(music.fileId);
                            if (task != null) {
                                loadSeekBar.setProgress(task.getProgress());
                                loadStatusText.setText(task.getProgress() + "%");
                                task.setListener(createDownloadListener());
                            }
                        } else {
                            FileDownloadManager.DownloadTask task = new FileDownloadManager.DownloadTask(music.fileId, 1, 0L, path);
                            task.setListener(createDownloadListener());
                            // Progress is reset to 0 right after starting, before the first
                            // callback arrives.
                            FileDownloadManager.getInstance().startDownload(task);
                            loadSeekBar.setProgress(0);
                            loadStatusText.setText("0%");
                        }
                    }
                });
            }
            // Selection here uses equals() alone, with no musicPath comparison; the buffering
            // spinner shows only for the selected item with isBuffer set.
            if (selectedMusic != null && music.equals(selectedMusic)) {
                nameText.setSelected(true);
                selectIcon.setImageResource(R.drawable.checkbox_green_pre);
                if (selectedMusic.isBuffer) {
                    playProgress.setVisibility(VISIBLE);
                } else {
                    playProgress.setVisibility(GONE);
                }
            } else {
                nameText.setSelected(false);
                selectIcon.setImageResource(R.drawable.icon_checkbox_oval_nor);
                playProgress.setVisibility(GONE);
            }
        }
    }


    private FileDownloadManager.DownloadListener createDownloadListener() {
        return new FileDownloadManager.DownloadListener() {
            @Override
            public void onProgress(final int progress, final long fid) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ignores progress if the row has since been rebound to music with another
                        // fileId.
                        if (music.fileId == fid) {
                            loadSeekBar.setProgress(progress);
                            loadStatusText.setText(progress + "%");
                        }
                    }
                });
            }

            @Override
            public void onSuccess() {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String path = FilePaths.getAudioDir() + File.separator + music.id + "_" + music.fileId + ".mp3";
                        if (new File(path).exists()) {
                            // musicPath is set only if the file actually exists; the rebind then
                            // takes the downloaded branch.
                            music.musicPath = path;
                        }
                        bindMusic(music, selectedMusic);
                    }
                });
            }

            @Override
            public void onFailure() {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Rebinding after a failure shows the "下载" state again, unless the file
                        // exists or another download is running.
                        bindMusic(music, selectedMusic);
                    }
                });
            }
        };
    }
}
