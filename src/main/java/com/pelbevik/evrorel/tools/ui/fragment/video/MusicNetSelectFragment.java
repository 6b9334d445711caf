/*
 * Lists paged network music for the video music picker and previews tracks through the shared
 * VoiceManager. Rows come from MusicPageDataSource through the EvrorelRecyclerView wrapper, which
 * refreshes in loadLastStatus when the network is usable. A row click stores the track in the
 * activity's selectedMusic and points its musicPath at the cached mp3 or at a download URL. It
 * then posts a delayed message that playHandler turns into play, pause or resume by file id. The
 * selection's isBuffer flag marks a streamed track as loading until playListener reports prepared
 * or error.
 */
package com.pelbevik.evrorel.tools.ui.fragment.video;

import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.android.model.MusicInfo;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.datasource.MusicPageDataSource;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.VideoMusicSelectActivity;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.views.MusicNetItemView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.sound.VoiceManager;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.LinkedList;

public class MusicNetSelectFragment extends BaseFragment {
    private VideoMusicSelectActivity activity;
    private EvrorelRecyclerView recyclerView;
    public NetMusicAdapter adapter;

    /**
     * Message code for the delayed preview request posted by row clicks.
     */
    private final int playMessageWhat = 10;
    /**
     * Tracks are matched by file id, not by path. If the same id is playing it is paused, and if
     * it is paused playAudio resumes it. A different id is started, after the current track is
     * stopped if one is playing. Pausing or resuming clears isBuffer, since no loading is pending
     * then.
     */
    private Handler playHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == playMessageWhat) {
                final MusicInfo musicInfo = (MusicInfo) msg.obj;
                if (musicInfo == null) {
                    return false;
                }
                // 已经有音乐播放
                if (VoiceManager.getInstace().isPlaying()) {
                    long playMusicFileId = VoiceManager.getInstace().getCurVoiceFileId();
                    // 播放的音乐一样，则暂停播放
                    if (musicInfo.fileId == playMusicFileId) {
                        LogUtil.e("正在播放_同一首" + musicInfo.fileId);
                        VoiceManager.getInstace().pauseAudio();
                        //是否在加载中
                        if (activity.selectedMusic != null){
                            activity.selectedMusic.isBuffer = false;
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        LogUtil.e("正在播放_另外一首" + musicInfo.fileId);
                        VoiceManager.getInstace().stopAudioPlay();
                        VoiceManager.getInstace().palyAudioAsyn(musicInfo.getLocalFilePath(), musicInfo.fileId, playListener);
                    }
                } else {
                    if (musicInfo.fileId == VoiceManager.getInstace().getCurVoiceFileId()) {
                        VoiceManager.getInstace().playAudio();
                        //是否在加载中
                        if (activity.selectedMusic != null){
                            activity.selectedMusic.isBuffer = false;
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        LogUtil.e("没有播放" + musicInfo.fileId);
                        VoiceManager.getInstace().palyAudioAsyn(musicInfo.getLocalFilePath(), musicInfo.fileId, playListener);
                    }
                }
            }
            return false;
        }
    });
    /**
     * File id of the network track that onPause paused; 0 means nothing to resume.
     */
    private long pausedMusicFileId = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null && activity instanceof VideoMusicSelectActivity) {
            this.activity = (VideoMusicSelectActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_music_net_select, container, false);
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        recyclerView.adapter.destory();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only playback with a positive file id is paused and remembered. The local list always
        // plays with id 0, so its previews are left alone.
        if (VoiceManager.getInstace().isPlaying()
                && VoiceManager.getInstace().getCurVoiceFileId() > 0) {
            VoiceManager.getInstace().pauseAudio();
            pausedMusicFileId = VoiceManager.getInstace().getCurVoiceFileId();
        } else {
            pausedMusicFileId = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only after onPause paused a track, then resets the id so the resume happens
        // once.
        if (pausedMusicFileId > 0) {
            VoiceManager.getInstace().playAudio();
            pausedMusicFileId = 0;
        }
    }

    private void initViews(View contentView) {
        recyclerView = (EvrorelRecyclerView) contentView.findViewById(R.id.rvMusicNetListView);
        recyclerView.setLinearLayout(true);
        adapter = new NetMusicAdapter(getContext());
        // The wrapper pages rows from MusicPageDataSource and renders them through
        // NetMusicAdapter.
        recyclerView.adapter.setDataSource(new MusicPageDataSource());
        recyclerView.adapter.setAdapter(adapter);
    }

    @Override
    protected void loadLastStatus() {
        super.loadLastStatus();
        // Without a usable network no refresh starts and a toast is shown instead, so the list
        // keeps whatever it already holds.
        if (NetworkUtils.isUseable()) {
            recyclerView.adapter.refresh();
        } else {
            ToastManager.showText(getString(R.string.network_text_1), false);
        }
    }

    public class NetMusicAdapter extends BaseListAdapter<MusicInfo> {

        public NetMusicAdapter(Context context) {
            super(context, R.layout.itemview_music_net_data, new LinkedList<MusicInfo>());
        }

        @Override
        protected void convert(ViewHolder holder, final MusicInfo musicInfo, final int position) {
            MusicNetItemView view = (MusicNetItemView) holder.getView(R.id.vMusicItemView);
            view.bindMusic(musicInfo, activity.selectedMusic);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtil.isFastClick()) {
                        return;
                    }
                    int count = adapter.getData().size();
                    // The bind-time position is checked against the current size before that row
                    // becomes the selection.
                    if (adapter.getData() != null
                            && count > position) {
                        activity.selectedMusic = adapter.getData().get(position);
                        // 判断网络音乐文件是否存在
                        String audioPath = FilePaths.getAudioDir() + File.separator
                                + musicInfo.id + "_" + musicInfo.fileId + ".mp3";
                        // A cached mp3 named id_fileId.mp3 in the audio directory (for example
                        // 7_90.mp3 for id 7 and file id 90) is played directly with no loading
                        // state. Otherwise musicPath becomes the URL built from the file id, and
                        // the selection is marked as loading.
                        if (new File(audioPath).exists()) {
                            musicInfo.musicPath = audioPath;
                            activity.selectedMusic.isBuffer = false;
                        } else {
                            musicInfo.musicPath = HttpUrlUtil.getUrlFromIdOrUrl(musicInfo.fileId + "", (byte) 0);
                            activity.selectedMusic.isBuffer = true;
                        }
                        adapter.notifyDataSetChanged();
                        Message msg = new Message();
                        msg.what = playMessageWhat;
                        // The whole track, not just a path, goes to playHandler 500 ms later
                        // because the handler compares file ids.
                        msg.obj = musicInfo;
                        playHandler.sendMessageDelayed(msg, 500);
                    }
                }
            });
        }

    }

    /**
     * Receives VoiceManager callbacks for playback started here. Prepared and error both clear the
     * selection's isBuffer and refresh the rows, so the loading state ends either way.
     */
    private VoiceManager.CommonAudioPlayListener playListener = new VoiceManager.CommonAudioPlayListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            super.onCompletion(mp);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            boolean flag = super.onError(mp, what, extra);
            //是否在加载中
            if (activity.selectedMusic != null){
                activity.selectedMusic.isBuffer = false;
                adapter.notifyDataSetChanged();
            }
            return flag;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            super.onPrepared(mp);
            //是否在加载中
            if (activity.selectedMusic != null){
                activity.selectedMusic.isBuffer = false;
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Returning false leaves info events unhandled by this listener.
            return false;
        }
    };

}
