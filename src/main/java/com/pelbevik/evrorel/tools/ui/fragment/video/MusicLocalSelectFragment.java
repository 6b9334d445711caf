/*
 * Shows the locally saved music list for the video music picker and lets the user select, preview,
 * add and delete tracks. loadLocalMusic reads the stored list in the background and appends it to
 * the adapter behind a placeholder "无音乐" entry at index 0. Event-bus events pass new tracks to
 * addMusic, which updates the adapter and then appends the track to the store. The selection lives
 * in the host activity's selectedMusic, which every row reads when it binds, so each selection
 * change is followed by notifyDataSetChanged. Row clicks post a delayed message to playHandler,
 * which toggles preview playback on the shared VoiceManager, and onPause and onResume suspend and
 * restore that playback.
 */
package com.pelbevik.evrorel.tools.ui.fragment.video;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.model.MusicInfo;
import com.pelbevik.evrorel.domain.events.EventLocalMusicSelectData;
import com.pelbevik.evrorel.domain.events.EventNewLocalMusicData;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.VideoMusicSelectActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MusicListDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.views.MusicLocalItemView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.sound.VoiceManager;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicLocalSelectFragment extends BaseFragment implements View.OnClickListener {
    private VideoMusicSelectActivity activity;
    private View selectLocalButton;
    private RecyclerView musicListView;
    private LinearLayout emptyLayout;
    public LocalMusicAdapter adapter;

    /**
     * Message code for the delayed preview request posted by row clicks; onDestroy removes pending
     * messages with this code.
     */
    private final int playMessageWhat = 11;
    /**
     * Toggles playback by comparing the requested path with VoiceManager's current path. If the
     * same path is playing, it is paused, and if it is paused, playAudio resumes it. Any other
     * path is started from position 0 with file id 0, after the current track is stopped if one is
     * playing. For example, tapping track A twice pauses A on the second tap, while tapping B
     * while A plays stops A and starts B.
     */
    private Handler playHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == playMessageWhat) {
                final String musicPath = (String) msg.obj;
                // 已经有音乐播放
                if (VoiceManager.getInstace().isPlaying()) {
                    // 播放的音乐一样，则暂停播放
                    if (VoiceManager.getInstace().getCurVoicePath().equals(musicPath)) {
                        VoiceManager.getInstace().pauseAudio();
                    } else {
                        VoiceManager.getInstace().stopAudioPlay();
                        VoiceManager.getInstace().palyAudioAsyn(musicPath, 0, playListener);
                    }
                } else {
                    if (VoiceManager.getInstace().getCurVoicePath().equals(musicPath)) {
                        VoiceManager.getInstace().playAudio();
                    } else {
                        VoiceManager.getInstace().palyAudioAsyn(musicPath, 0, playListener);
                    }
                }
            }
            return false;
        }
    });
    /**
     * Path of the local track that onPause paused; an empty string means onResume has nothing to
     * restore.
     */
    private String pausedMusicPath = "";

    private void loadLocalMusic() {
        BoltsUtil.excuteInBackground(new Callable<List<MusicInfo>>() {
            @Override
            public List<MusicInfo> call() throws Exception {
                return SpUtils.getMusicList();
            }
        }, new Continuation<List<MusicInfo>, Object>() {
            @Override
            public Object then(Task<List<MusicInfo>> task) throws Exception {
                final List<MusicInfo> lm = task.getResult();
                // A null or empty store shows the empty layout instead of the list and adds no
                // rows, not even the placeholder.
                if (lm == null || lm.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    musicListView.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    musicListView.setVisibility(View.VISIBLE);

                    final List<MusicInfo> newMusics = new ArrayList<MusicInfo>();
                    // Entries without a music path are dropped, so a stored list of A (with a
                    // path) and B (empty path) gives the adapter the placeholder followed by A.
                    for (MusicInfo musicInfo : lm) {
                        if (TextUtil.isEmpty(musicInfo.musicPath)) {
                            continue;
                        }
                        newMusics.add(musicInfo);
                    }
                    // With nothing chosen yet, the activity gets a placeholder instance, so the
                    // rows and the dialog in onClick receive a non-null selection.
                    if ((activity != null) && (activity.selectedMusic == null)) {
                        activity.selectedMusic = new MusicInfo("无音乐", 0, "", 0);
                    }
                    // The placeholder always sits at index 0, which is why the long-click handler
                    // refuses to delete position 0.
                    newMusics.add(0, new MusicInfo("无音乐", 0, "", 0));

                    // Rows are appended rather than replaced, so any items the adapter already
                    // holds stay ahead of these.
                    adapter.getData().addAll(newMusics);
                    adapter.notifyDataSetChanged();
                }
                return null;
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept only for VideoMusicSelectActivity hosts; its selectedMusic is the
        // selection shared by the rows and the dialog.
        if (activity != null && activity instanceof VideoMusicSelectActivity) {
            this.activity = (VideoMusicSelectActivity) activity;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vSelectLocMusic) {
            // Preview playback is stopped before the dialog opens, and the dialog receives the
            // current selection.
            VoiceManager.getInstace().stopAudioPlay();
            MusicListDialog dlg = new MusicListDialog(getContext(), activity.selectedMusic);
            dlg.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_music_select, container, false);
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued play messages keeps a click from the last 500 ms from restarting
        // playback after the audio is stopped.
        playHandler.removeMessages(playMessageWhat);
        VoiceManager.getInstace().stopAudioPlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLocalMusicSelectData data) {
        // A track received this way is added and also selected; for a duplicate, addMusic selects
        // the stored copy.
        if (data != null) {
            MusicInfo musicInfo = data.musicInfo;
            if (musicInfo != null) {
                addMusic(musicInfo, true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This fragment always starts playback with file id 0, so id 0 marks a track previewed
        // here. Any other playback is left alone and nothing is remembered.
        if (VoiceManager.getInstace().isPlaying()
                && VoiceManager.getInstace().getCurVoiceFileId() == 0) {
            VoiceManager.getInstace().pauseAudio();
            pausedMusicPath = VoiceManager.getInstace().getCurVoicePath();
        } else {
            pausedMusicPath = "";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes VoiceManager's current track only when onPause paused it, then clears the marker
        // so a second resume does nothing.
        if (!TextUtils.isEmpty(pausedMusicPath)) {
            VoiceManager.getInstace().playAudio();
            pausedMusicPath = "";
        }
    }

    private void initViews(View contentView) {
        musicListView = (RecyclerView) contentView.findViewById(R.id.rvMusicListView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        musicListView.setLayoutManager(manager);
        adapter = new LocalMusicAdapter(getContext());
        musicListView.setAdapter(adapter);
        // The empty layout starts hidden until loadLocalMusic knows whether the store has entries.
        emptyLayout = (LinearLayout) contentView.findViewById(R.id.lyMusicEmpty);
        emptyLayout.setVisibility(View.GONE);
        selectLocalButton = contentView.findViewById(R.id.vSelectLocMusic);
        selectLocalButton.setOnClickListener(this);
    }

    @Override
    public void loadLastStatus() {
        super.loadLastStatus();
        loadLocalMusic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNewLocalMusicData data) {
        // A track received this way is listed without changing the selection.
        if (data != null) {
            MusicInfo musicInfo = data.musicInfo;
            if (musicInfo != null) {
                addMusic(musicInfo, false);
            }
        }
    }

    /**
     * 添加音乐
     *
     * @param select 是否选择该音乐
     */
    private void addMusic(final MusicInfo musicInfo, boolean select) {
        // 网络音乐
        if (musicInfo.fileId > 0) {
            // 判断网络音乐文件是否存在
            String audioPath = FilePaths.getAudioDir() + File.separator
                    + musicInfo.id + "_" + musicInfo.fileId + ".mp3";
            // A network track is ignored when its cached mp3 is missing; the file is named
            // id_fileId.mp3 in the audio directory, for example 12_345.mp3 for id 12 and file id
            // 345. When the file exists, its path becomes the track's musicPath.
            if (!new File(audioPath).exists()) {
                return;
            }
            musicInfo.musicPath = audioPath;
        }
        // 判断列表中是否重复了，重复的话就不添加
        final List<MusicInfo> localMusics = SpUtils.getMusicList();
        // Duplicates are found with MusicInfo.equals against the stored list, not the adapter, and
        // are never added again. When select is true, the stored instance becomes the selection.
        for (MusicInfo li : localMusics) {
            if (li.equals(musicInfo)) {
                if (select && !activity.selectedMusic.equals(li)) {
                    activity.selectedMusic = li;
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }
        // An empty adapter first gets the placeholder, so index 0 stays the "无音乐" row as
        // loadLocalMusic builds it.
        if (adapter.getData().size() == 0) {
            adapter.getData().add(new MusicInfo("无音乐", 0, "", 0));
        }
        adapter.getData().add(musicInfo);
        if (select) {
            activity.selectedMusic = musicInfo;
        }
        // Swaps back from the empty state, which loadLocalMusic shows when the store was empty.
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
        }
        if (musicListView.getVisibility() == View.GONE) {
            musicListView.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
        // With 8 or more rows the list jumps to the new last row, position 7 for 8 rows; shorter
        // lists keep their scroll position.
        if (adapter.getData() != null
                && adapter.getData().size() >= 8) {
            musicListView.scrollToPosition(adapter.getData().size() - 1);
        }
        // 本地保存
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                // The class lock serialises saves from additions made close together. Each save
                // re-reads the store inside the lock, so two tracks added together are both kept
                // instead of one save overwriting the other.
                synchronized (MusicLocalSelectFragment.class) {
                    List<MusicInfo> saveList = new ArrayList<>();
                    saveList.addAll(SpUtils.getMusicList());
                    saveList.add(musicInfo);
                    SpUtils.saveMusicList(saveList);
                }
            }
        });
    }

    /**
     * Adapter over an initially empty LinkedList of tracks; each row is bound against
     * activity.selectedMusic.
     */
    public class LocalMusicAdapter extends BaseListAdapter<MusicInfo> {

        public LocalMusicAdapter(Context context) {
            super(context, R.layout.itemview_music_data, new LinkedList<MusicInfo>());
        }

        @Override
        protected void convert(ViewHolder holder, final MusicInfo musicInfo, final int position) {
            MusicLocalItemView view = (MusicLocalItemView) holder.getView(R.id.vMusicItemView);
            view.bindMusic(musicInfo, activity.selectedMusic);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtil.isFastClick()) {
                        return;
                    }
                    int count = adapter.getData().size();
                    // The position captured at bind time is checked against the current size
                    // because a deletion can shrink the list before the row is rebound.
                    if (adapter.getData() != null
                            && count > position) {
                        activity.selectedMusic = adapter.getData().get(position);
                        adapter.notifyDataSetChanged();
                        // Playback goes through playHandler 500 ms later rather than starting
                        // here, using the track's local file path.
                        Message msg = new Message();
                        msg.what = playMessageWhat;
                        msg.obj = musicInfo.getLocalFilePath();
                        playHandler.sendMessageDelayed(msg, 500);
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Position 0 is the placeholder row and cannot be deleted.
                    if (position == 0) {
                        return false;
                    }
                    MessageDialog dlg = new MessageDialog(MusicLocalSelectFragment.this.getContext(), "删除",
                            "确定删除这首音乐？", new ButtonDialog.ButtonListener() {
                        @Override
                        public void ok() {
                            if (adapter.getData() != null) {
                                // 从音乐列表中删除
                                for (int i = 0; i < adapter.getData().size(); i++) {
                                    // Only the first equal entry is removed. Its cached mp3, named
                                    // as in addMusic, is deleted if it exists, and the track is
                                    // then removed from the store too.
                                    if (adapter.getData().get(i).equals(musicInfo)) {
                                        // 从磁盘中删除
                                        String audioPath = FilePaths.getAudioDir() + File.separator
                                                + musicInfo.id + "_" + musicInfo.fileId + ".mp3";
                                        File audioFile = new File(audioPath);
                                        if (audioFile.exists()) {
                                            audioFile.delete();
                                        }
                                        adapter.getData().remove(i);
                                        break;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                SpUtils.removeMusic(musicInfo);
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    dlg.setButtons("确定", MusicLocalSelectFragment.this.getString(R.string.cancel));
                    dlg.show();
                    // Returning false leaves the long press unconsumed, so the view can still
                    // treat the release as a click.
                    return false;
                }
            });
        }
    }

    /**
     * Passed to every palyAudioAsyn call in this fragment; each callback only defers to the
     * VoiceManager base listener.
     */
    private VoiceManager.CommonAudioPlayListener playListener = new VoiceManager.CommonAudioPlayListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            super.onCompletion(mp);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return super.onError(mp, what, extra);
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            super.onPrepared(mp);
        }
    };

}
