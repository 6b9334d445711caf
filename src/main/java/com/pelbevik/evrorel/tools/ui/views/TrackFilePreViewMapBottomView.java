/*
 * Bottom panel shown while previewing a track file, which imports that track into the local
 * database. A tap on the import area goes to showImportChoice. That method either saves the whole
 * track through checkExistingAndImport and saveTrackToDb, or creates a folder and hands the track
 * to splitTrackIntoFolder. Both save paths show a loading indicator through
 * BaseActivity.fromContext, do the database work in a BoltsUtil background task, and finish in a
 * continuation. On success the continuation finishes the hosting activity, opens MainActivity, and
 * opens MyTracksActivity at the target folder. setData must be called before a tap, because every
 * path reads trackInfo.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.Folder;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.MyTracksActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.SingleChoiceDialog;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.TrackSplitUtil;
import com.pelbevik.evrorel.tools.utils.TrackSyncUtils;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import app.toast.ToastManager;
import bolts.Continuation;
import bolts.Task;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TrackFilePreViewMapBottomView extends RelativeLayout implements View.OnClickListener {

    private ViewGroup importLayout;
    private TrackAndSportCommonItemView commonItemView;
    private KmlTrackInfo trackInfo;
    private LinearLayout infoContainer;
    private Context mContext;

    @Override
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackViewClick(this, v);
        // Only the import area is handled; other clicks are just logged.
        if (v.getId() == R.id.lyImport) {
            showImportChoice();
        }
    }

    //设置布局信息
    public void setData(KmlTrackInfo trackFileInfo) {
        // trackFileInfo must be non-null, because its track is read at once.
        trackInfo = trackFileInfo;
        commonItemView.setTrackDatas(trackInfo.track);
    }

    private void checkExistingAndImport() {
        boolean isExist = false;
        try {
            // Tracks with an empty name skip the duplicate check. A SQLException is printed and
            // counts as "no duplicate", so the import still goes ahead.
            if (!TextUtils.isEmpty(trackInfo.track.name) && (TrackDB.getInstace().getTrackByName(trackInfo.track.name)) != null) {
                isExist = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (isExist) {
            // The prompt replaces {a} with the track name. Confirming saves anyway, so a second
            // track with the same name is stored; cancel does nothing.
            new MessageDialog(mContext, mContext.getString(R.string.prompt), mContext.getString(R.string.track_tolead_text).replace("{a}", trackInfo.track.name), new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                    saveTrackToDb();
                }

                @Override
                public void cancel() {

                }
            }).show();
        } else {
            saveTrackToDb();
        }
    }

    private void saveTrackToDb() {
        // The loading indicator is shown before the background task starts, and the continuation
        // dismisses it on both success and failure.
        BaseActivity.fromContext(mContext).showLoading(App.app.getString(R.string.save_track));
        BoltsUtil.excuteInBackground(new Callable<Track>() {

            @Override
            public Track call() throws Exception {
                Track track = null;
                try {
                    // folderId is written onto trackInfo.track before saving, so the saved track
                    // goes into the import folder (parent 0). The continuation later opens that
                    // same id.
                    trackInfo.track.folderId = FolderDB.getInstace().getFolderId("导入的轨迹", 0);
                    // A SQLException here leaves track null, and the continuation then shows the
                    // failure toast.
                    track = TrackSyncUtils.saveTrackCreateInfoToDB(trackInfo, TrackSource.FromKml);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return track;
            }
        }, new Continuation<Track, Object>() {

            @Override
            public Object then(Task<Track> task) throws Exception {
                BaseActivity.fromContext(mContext).dismissLoading();
                Track track = task.getResult();
                if (track != null) {
                    ToastManager.showText(App.app.getString(R.string.save_succeed), false);
                    // The preview activity is finished first, then MainActivity and
                    // MyTracksActivity are opened, so the user lands on the folder holding the
                    // imported track.
                    BaseActivity.fromContext(mContext).finish();
                    MainActivity.startMainActivity(mContext);
                    MyTracksActivity.launchToFolder(mContext, trackInfo.track.folderId);
                } else {
                    ToastManager.showText(App.app.getString(R.string.save_failure), false);
                }
                return null;
            }
        });
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_track_file_detail_map_bottom, this, true);
        importLayout = (ViewGroup) findViewById(R.id.lyImport);
        infoContainer = (LinearLayout) findViewById(R.id.lyInfoContainer);

        // The import area is the only clickable control on this panel.
        importLayout.setOnClickListener(this);

        commonItemView = new TrackAndSportCommonItemView(context);
        infoContainer.addView(commonItemView);
    }

    public TrackFilePreViewMapBottomView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public TrackFilePreViewMapBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    private void showImportChoice() {
        // The choice dialog appears when the track has more than one fragment, no fragments, or no
        // segPoints or trackInfo at all. For example, a file with 3 fragments gets the dialog,
        // while a file with exactly 1 fragment is imported directly.
        if (trackInfo == null || trackInfo.segPoints == null || trackInfo.segPoints.getFragmentNum() != 1) {
            List<String> items = new ArrayList<String>(2);
            items.add("作为一条轨迹");
            items.add("拆分为多条轨迹");
            new SingleChoiceDialog(mContext, "轨迹导入", items, -1, new SingleChoiceDialog.ChoiceListener() {
                @Override
                public void itemSelected(int position) {
                    // Position 0 imports the file as one track; any other position splits it.
                    if (position == 0) {
                        checkExistingAndImport();
                    } else {
                        // The split tracks go into a child folder, under the same import folder
                        // that saveTrackToDb uses, named after the track.
                        final int parentFolderId = FolderDB.getInstace().getFolderId("导入的轨迹", 0);
                        final String preTrackName = trackInfo.track.name;
                        // 文件夹是否存在
                        boolean isChildFolderExist = FolderDB.getInstace().isChildFolderExist(parentFolderId, preTrackName);
                        // When a child folder with the track's name already exists and the user
                        // confirms, a numbered folder name is used instead; cancel stops the
                        // import.
                        if (isChildFolderExist) {
                            MessageDialog.showTextDialog(mContext, mContext.getString(R.string.prompt), mContext.getString(R.string.track_tolead_text).replace("{a}", preTrackName), new ButtonDialog.ButtonListener() {
                                @Override
                                public void ok() {
                                    String folderName = "";
                                    int index = 0;
                                    // Appends 1, 2 and so on until a free name is found. For
                                    // example, with "Ride" and "Ride1" taken and "Ride2" free,
                                    // folderName becomes "Ride2". The loop gives up after 100
                                    // tries, in which case folderName is the name with 100
                                    // appended, whether or not that name is free.
                                    for (int i = 0; i < 100; i++) {
                                        index++;
                                        folderName = trackInfo.track.name + index;
                                        if (!FolderDB.getInstace().isChildFolderExist(parentFolderId, folderName))
                                            break;
                                    }
                                    // If addFolder returns null, folder id 0 is passed to the
                                    // split.
                                    Folder folder = FolderDB.getInstace().addFolder(new Folder("Track", parentFolderId, folderName));
                                    splitTrackIntoFolder(folder != null ? folder.id : 0);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        } else {
                            // With no name conflict, the folder gets exactly the track's name.
                            Folder folder = FolderDB.getInstace().addFolder(new Folder("Track", parentFolderId, trackInfo.track.name));
                            splitTrackIntoFolder(folder != null ? folder.id : 0);
                        }
                    }
                }
            }).show();
        } else {
            checkExistingAndImport();
        }
    }

    /**
     * 将原轨迹拆分到目标文件夹中
     *
     * @param parentFolderId 拆分轨迹保存在文件夹id
     */
    private void splitTrackIntoFolder(final int parentFolderId) {
        BaseActivity.fromContext(mContext).showLoading(App.app.getString(R.string.save_track));
        BoltsUtil.excuteInBackground(new Callable<Integer>() {

            @Override
            public Integer call() throws Exception {
                // Splits the track using all line points from every segment plus hisPoints. The
                // returned Integer is treated below as a success count.
                return TrackSplitUtil.split(trackInfo.track, parentFolderId, trackInfo.segPoints.getAllLinePoints(), trackInfo.hisPoints, true);
            }
        }, new Continuation<Integer, Object>() {

            @Override
            public Object then(Task<Integer> task) throws Exception {
                BaseActivity.fromContext(mContext).dismissLoading();
                // A null result is read as 0, which shows the failure toast.
                int suc = task.getResult() != null ? task.getResult() : 0;
                if (suc > 0) {
                    ToastManager.showText(App.app.getString(R.string.save_succeed), false);
                    BaseActivity.fromContext(mContext).finish();
                    MainActivity.startMainActivity(mContext);
                    // Opens the new split folder, not the import folder.
                    MyTracksActivity.launchToFolder(mContext, parentFolderId);
                } else {
                    ToastManager.showText(App.app.getString(R.string.save_failure), false);
                }
                return null;
            }
        });
    }
}
