/*
 * Lists the music found on the device in a fullscreen dialog and marks the currently selected
 * track. The constructor builds the views, stores the selection and starts a background load. The
 * worker reads music through AlbumHelper and sends it as a Message to messageHandler, which passes
 * a non-empty list to the adapter on the handler's thread. Tapping a row posts
 * EventLocalMusicSelectData with that track and closes the dialog, which slides out toward the
 * bottom.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.android.model.MusicInfo;
import com.pelbevik.evrorel.domain.events.EventLocalMusicSelectData;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.tools.AlbumHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 音乐列表
 *
 */
public class MusicListDialog extends FullscreenBaseDialog {
    /**
     * The only message code the handler acts on.
     */
    static final int MESSAGE_MUSIC_LOADED = 4097;

    //音乐列表
    private ListView musicListView;
    //标题条
    private TitleBar titleBar;
    //音乐列表主体
    private LinearLayout musicPartLayout;
    //列表数据
    private MusicAdapter musicAdapter;
    //已选中的音乐
    private MusicInfo selectedMusic;

    //消息处理相关
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MESSAGE_MUSIC_LOADED == msg.what) {
                List<MusicInfo> list = (List<MusicInfo>) msg.obj;
                if (list != null && !list.isEmpty()) {
                    musicAdapter.setMusicList(list);
                }
            }
        }
    };

    /**
     * initViews runs first so musicAdapter exists when the loaded message arrives. selectedMusic
     * is read later, each time getView runs, so setting it after initViews still affects every
     * row.
     */
    public MusicListDialog(Context context, MusicInfo selectedMusic) {
        super(context, R.style.TeamsLoadDialog);
        initViews();
        this.selectedMusic = selectedMusic;
        startLoading();
    }

    private void loadMusicAsync() {
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Replaces the process-wide default uncaught-exception handler from this worker
                // thread.
                Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler.getInstance());
                Message message = messageHandler.obtainMessage();
                message.what = MESSAGE_MUSIC_LOADED;
                // The result of getMusicFromLocal, which may be null, is passed as the message
                // object and checked by the handler.
                message.obj = AlbumHelper.getInstance().getMusicFromLocal();
                message.sendToTarget();
                return null;
            }
        });
    }

    private void startLoading() {
        loadMusicAsync();
    }

    @Override
    public void dismiss() {
        Animation popOut = AnimationUtils.loadAnimation(getContext(), R.anim.anim_exit_from_bottom);
        musicPartLayout.startAnimation(popOut);
        // super.dismiss() is called right after the exit animation starts, without waiting for it.
        super.dismiss();
    }

    @Override
    public void show() {
        // The window must exist before its size is set to fill the screen. The list panel then
        // slides in from the bottom.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        Animation popIn = AnimationUtils.loadAnimation(getContext(), R.anim.anim_enter_from_bottom);
        musicPartLayout.startAnimation(popIn);
    }

    public void initViews() {
        setContentView(R.layout.dialog_music_list);

        titleBar = (TitleBar) findView(R.id.title_bar);
        titleBar.addBackButton(this);
        titleBar.setTitle("音乐");

        musicPartLayout = (LinearLayout) findViewById(R.id.llMusicListPart);
        musicListView = (ListView) findViewById(R.id.lvMusicList);
        musicAdapter = new MusicAdapter();
        musicListView.setAdapter(musicAdapter);
    }

    private class MusicAdapter extends BaseAdapter {
        //载入器
        private LayoutInflater inflater;
        //音乐列表
        private List<MusicInfo> musicList = new ArrayList<>();

        public MusicAdapter() {
            inflater = LayoutInflater.from(getContext());
        }

        /**
         * Copies the tracks into the adapter's own list, so later changes to the caller's list do
         * not affect the rows. Null or empty input leaves the current rows unchanged.
         */
        public void setMusicList(List<MusicInfo> musicList) {
            if (musicList != null && !musicList.isEmpty()) {
                this.musicList.clear();
                this.musicList.addAll(musicList);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return musicList != null && musicList.size() > 0 ? musicList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for positions past the end instead of throwing.
            if (musicList.size() > position) {
                return musicList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final MusicInfo music = (MusicInfo) getItem(position);
            // getItem is null only when position is beyond the list.
            if (music == null) {
                return null;
            }
            final MusicItemHolder holder;
            if (view == null) {
                holder = new MusicItemHolder();
                view = inflater.inflate(R.layout.view_music_select_item, null);
                holder.selectedIcon = (ImageView) view.findViewById(R.id.ivMusicSelect);
                holder.titleText = (TextView) view.findViewById(R.id.atvMusicName);
                view.setTag(holder);
            } else {
                holder = (MusicItemHolder) view.getTag();
            }

            // A row is marked only when it both equals selectedMusic and has an equal musicPath.
            // Every other case clears the mark, because a recycled view may still carry the
            // previous row's selected state.
            if (selectedMusic != null && music.equals(selectedMusic)) {
                if (!selectedMusic.musicPath.equals(music.musicPath)) {
                    holder.titleText.setSelected(false);
                    holder.selectedIcon.setVisibility(View.INVISIBLE);
                } else {
                    holder.titleText.setSelected(true);
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                }
            } else {
                holder.titleText.setSelected(false);
                holder.selectedIcon.setVisibility(View.INVISIBLE);
            }
            holder.titleText.setText(music.name);

            // Reset on every bind so a recycled view posts the track now shown in it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.post(new EventLocalMusicSelectData(music));
                    dismiss();
                }
            });
            return view;
        }

        class MusicItemHolder {
            TextView titleText;
            ImageView selectedIcon;
        }
    }
}
