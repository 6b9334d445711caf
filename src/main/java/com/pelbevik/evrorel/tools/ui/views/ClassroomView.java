/*
 * Shows classroom content as tabbed pages of item lists, first fetching, downloading and unzipping
 * it when it is not stored locally. The constructor picks the starting step from what is stored:
 * parsed XML for the saved version, a downloaded zip to unpack, a saved download record with
 * nothing on disk, or no record, which queries the server. loadClassroomInfo saves the record and
 * moves to showDownloadState. startDownload fetches the zip, unzipClassroom unpacks it, and
 * showClassroom builds one ListView page per classroom entry. A static instance lets callers reuse
 * one view, and the step it is in, across screens.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.ConfigFileVersionInfo;
import com.pelbevik.android.model.FileDownloadCallback;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.Classroom;
import com.pelbevik.evrorel.tools.business.models.ClassroomDownloadInfo;
import com.pelbevik.evrorel.tools.business.models.ClassroomItem;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.widget.ClassroomItemView;
import com.pelbevik.evrorel.tools.ui.widget.loadingview.LoadingView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.SdcardUtils;
import com.pelbevik.evrorel.tools.utils.ZipUtil;
import com.obrira.progressbutton.MasterLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.util.NetworkUtils;
import bolts.Continuation;
import bolts.Task;

/**
 * 生态课堂
 */
public class ClassroomView extends RelativeLayout {

    /**
     * Parsed content, null until parsing succeeds. Whether it is set decides if
     * onDetachedFromWindow drops the shared instance.
     */
    private Classroom classroom;
    /**
     * Which file to download and where to store it. It is null until restored from storage or
     * built from the server reply, and the download button ignores taps while it is null.
     */
    private ClassroomDownloadInfo downloadInfo;
    private TabLayout tabLayout;
    private View divider;
    private ViewPager viewPager;
    private TextView warnText;
    private TextView sizeText;
    private MasterLayout downloadButton;
    private LoadingView loadingView;

    private List<String> tabTitles;

    private static ClassroomView instance;

    /**
     * Counts calls to showDownloadState; only the first call may start a download without a tap.
     */
    private int clickCount=0;

    public ClassroomView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_classroom, this, true);
        initViews();
        setupListeners();
        // Without external storage nothing is restored or downloaded; only the warning is shown.
        if (SdcardUtils.isSdcardExist()) {
            warnText.setVisibility(INVISIBLE);
            downloadInfo = ClassroomDownloadInfo.getClassroomDownloadInfo();
            if (downloadInfo != null) {
                File xmlFile = new File(FilePaths.getClassroomXmlPath(downloadInfo.version));
                if (xmlFile.exists()) {
                    classroom = Classroom.parse(xmlFile.getAbsolutePath(), downloadInfo.version);
                    showClassroomOrError();
                }else{
                    // A zip left over from an earlier download is unpacked instead of being
                    // downloaded again.
                    File file = new File(downloadInfo.zipAbsolutePath);
                    if(file.exists()){//如果文件不存在，需要重新下载
                        unzipClassroom();
                    } else {
                        showDownloadState();
                    }
                }
            } else {
                // With no saved record, the server is asked; a valid file id in the reply leads to
                // showDownloadState.
                loadClassroomInfo();
            }
        } else {
            warnText.setText(App.app.getString(R.string.sdcard_text_8));
            warnText.setVisibility(VISIBLE);
        }
    }

    /**
     * 获取该类单例对象
     */
    public static ClassroomView getInstance(Context context) {
        // Created once and then reused, along with whatever step it has reached; it keeps the
        // Context from the first call.
        if (instance == null) {
            instance = new ClassroomView(context);
        }
        // A view can have only one parent, so it is detached from the previous one here and the
        // caller can add it again.
        if (instance.getParent() != null) {
            ((ViewGroup) instance.getParent()).removeView(instance);
        }
        return instance;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While classroom is still null the instance survives detaching, so the next getInstance
        // call returns the same view in whatever step it is in.
        if (this.classroom != null) {//如果生态课堂获取成功，则每次回收后，instance都置成null
            ClassroomView.instance = null;
        }
    }

    /**
     * 解压课堂数据
     */
    private void unzipClassroom() {
        final String versionDir = FilePaths.getClassroomVersionDir(downloadInfo.version);
        // Unzipping runs in the background Callable. Its result goes to the continuation, which
        // either parses and shows the content or falls back to the download prompt.
        BoltsUtil.excuteInBackground(new Callable<List<File>>() {
            @Override
            public List<File> call() throws Exception {
                // A null or empty result makes the continuation offer the download again.
                if (TextUtils.isEmpty(downloadInfo.zipAbsolutePath) || !new File(downloadInfo.zipAbsolutePath).exists()) {
                    return null;
                }
                return ZipUtil.unZipFolderNewWay(new File(downloadInfo.zipAbsolutePath), versionDir);
            }
        }, new Continuation<List<File>, Object>() {
            @Override
            public Object then(Task<List<File>> task) throws Exception {
                List<File> list = task.getResult();
                // An empty list is treated like a failure, because nothing was unpacked to parse.
                if (list != null && list.size() > 0) {
                    String urlStr = versionDir + File.separator + "classroom.xml";
                    classroom = Classroom.parse(urlStr, downloadInfo.version);
                    showClassroomOrError();
                } else {
                    if (!TextUtils.isEmpty(downloadInfo.zipAbsolutePath)) {
                        // Deleting the zip makes the next startDownload fetch it again instead of
                        // unpacking the same file.
                        new File(downloadInfo.zipAbsolutePath).delete();
                    }
                    showDownloadState();
                }
                return null;
            }
        });
    }

    private void showClassroom() {
        // Keeps every page alive, so no ListView is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(classroom.items.size());
        // Titles follow the map's iteration order, the same order ClassroomPagerAdapter uses to
        // build its pages, so tab i matches page i. They must be filled before setAdapter, because
        // getPageTitle reads them.
        tabTitles = new ArrayList<>();
        for (String name : classroom.items.keySet()) {
            tabTitles.add(name);
        }
        viewPager.setAdapter(new ClassroomPagerAdapter(classroom));
        tabLayout.setVisibility(VISIBLE);
        divider.setVisibility(VISIBLE);
        viewPager.setVisibility(VISIBLE);
        warnText.setVisibility(INVISIBLE);
        sizeText.setVisibility(INVISIBLE);
        downloadButton.setVisibility(INVISIBLE);
    }

    /**
     * 下载文件大小、下载按钮显示（生态课堂文件还没下载到本地）
     */
    private void showDownloadState() {
        tabLayout.setVisibility(INVISIBLE);
        divider.setVisibility(INVISIBLE);
        viewPager.setVisibility(INVISIBLE);
        warnText.setVisibility(INVISIBLE);
        sizeText.setVisibility(VISIBLE);
        downloadButton.setVisibility(VISIBLE);
        // The click listener treats state 1 as start, so the next tap begins a download.
        downloadButton.applyState(1);
        // Post-increment means only the very first call sees 0 and may start at once, and only on
        // Wi-Fi. Every later call, such as after a failed or cancelled download, just shows the
        // size prompt and waits for a tap.
        if (clickCount++ == 0 && NetworkUtils.isWifi()) {
            downloadButton.startIfIdle();
            startDownload();
        } else {
            // The {a} placeholder in the string resource is replaced with the formatted download
            // size.
            sizeText.setText(App.app.getString(R.string.classroom_download_text_3).replace("{a}", FileUtil.getSizeStr(downloadInfo.size)));
        }
        // Re-enabled here because a successful download disables the button while unzipping, and a
        // failed unzip comes back through this method.
        downloadButton.setEnabled(true);
    }

    private void hideLoading() {
        if (loadingView.getVisibility() == VISIBLE) {
            loadingView.setVisibility(INVISIBLE);
        }
    }

    private void setupListeners() {
        downloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadInfo == null) {//数据中没有课堂信息，则不执行任何操作
                    return;
                }
                downloadButton.startIfIdle();
                // state 1 starts the download, state 2 cancels it
                switch (downloadButton.state) {
                    case 1:
                        startDownload();
                        break;
                    case 2:
                        // Cancels using this view as the tag, the same tag startDownload passes to
                        // downloadFileById, then resets the button to state 1.
                        OkHttpUtil.cancelRequest(ClassroomView.this);
                        showDownloadState();
                        break;
                }
            }
        });
        // Links the tabs to the pager; their titles come from the adapter's getPageTitle once
        // showClassroom sets it.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        divider = findViewById(R.id.vDivider);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        warnText = (TextView) findViewById(R.id.tvWarn);
        sizeText = (TextView) findViewById(R.id.tvZipSize);
        downloadButton = (MasterLayout) findViewById(R.id.btnDownloadCtrl);
        loadingView = (LoadingView) findViewById(R.id.mLoadingView);
    }

    private void showLoading() {
        if (loadingView.getVisibility() != VISIBLE) {
            loadingView.setVisibility(VISIBLE);
        }
    }

    /**
     * 开始下载生态课堂
     */
    private void startDownload() {
        // An existing zip skips the network and is unpacked directly. If unpacking yields nothing,
        // unzipClassroom deletes the zip.
        if(new File(downloadInfo.zipAbsolutePath).exists()){//如果文件不存在，需要重新下载
            unzipClassroom();
        }else{
            // Tagged with this view so the click listener can cancel it. The file is written to
            // the saved zip path that unzipClassroom reads.
            OkHttpUtil.downloadFileById(this, downloadInfo.fileId, (byte) 0, new File(downloadInfo.zipAbsolutePath), new FileDownloadCallback() {
                @Override
                public void onBeforeUIThread() {
                    sizeText.setText(App.app.getString(R.string.classroom_download_text_1).replace("{a}", FileUtil.getSizeStr(downloadInfo.size)));
                }

                @Override
                public void onAfterUIThread(@Nullable File file, @Nullable Exception e) {
                    if (file == null || !file.exists()) {//下载失败
                        showDownloadState();
                    } else {//下载成功则开始解压
                        // Disabled so a tap cannot restart the download while the zip is unpacked;
                        // showDownloadState enables it again if unpacking fails.
                        downloadButton.setEnabled(false);
                        unzipClassroom();
                    }
                }

                @Override
                public void downloadProgressUIThread(long bytesRead, long contentLength, float percent, long netSpeed) {
                    // percent is multiplied by 100 and truncated, so 0.375 shows as 37.
                    downloadButton.progressView.setupprogress((int) (percent * 100));
                }
            });
        }
    }

    private void showClassroomOrError() {
        if (classroom == null) {
            // A null result from parsing is shown as an analysis failure, and no page is built.
            warnText.setText(App.app.getString(R.string.classroom_analysis_failure));
            warnText.setVisibility(VISIBLE);
        } else {
            showClassroom();
        }
    }

    /**
     * 从服务器获取生态课堂信息
     */
    public void loadClassroomInfo() {
        // The loading indicator stays visible until the callback hides it, on either branch.
        showLoading();
        UserAPI.getClassroomInfo(new HttpCallback<ConfigFileVersionInfo>() {
            @Override
            public void onAfterUIThread(@Nullable ConfigFileVersionInfo info, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                if (info != null) {
                    LogUtil.d(getClass(), "getClassroomInfo  " + (info == null ? "" : info.toString()));
                    try {
                        long fileid = info.fileid;
                        int size = info.fileSize;
                        int version = info.version;
                        // A file id of zero or less is not used, so downloadInfo keeps its
                        // previous value; that value is null when this is called from the
                        // constructor.
                        if (fileid > 0) {
                            downloadInfo = ClassroomDownloadInfo.newInfo(fileid, HttpUrlUtil.getDownloadFileUrl(fileid, (byte) 0), version, size);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    hideLoading();
                    if (downloadInfo != null) {
                        // Saved so the next construction restores it and skips this request.
                        ClassroomDownloadInfo.saveClassroomDownloadInfo(downloadInfo);
                        showDownloadState();
                    } else {
                        warnText.setVisibility(VISIBLE);
                        warnText.setText(App.app.getString(R.string.classroom_download_text_2));
                        // Tapping the warning hides it and asks the server again; the branch below
                        // sets up the same retry when no reply arrives at all.
                        warnText.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                warnText.setVisibility(INVISIBLE);
                                loadClassroomInfo();
                            }
                        });
                    }
                } else {
                    hideLoading();
                    warnText.setVisibility(VISIBLE);
                    warnText.setText(App.app.getString(R.string.classroom_download_text_2));
                    warnText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            warnText.setVisibility(INVISIBLE);
                            loadClassroomInfo();
                        }
                    });
                }
            }
        });
    }

    /**
     * Reuses convertView when the list offers one. Every row view is created here as a
     * ClassroomItemView, so the cast holds.
     */
    private static class ClassroomItemAdapter extends ArrayAdapter<ClassroomItem> {
        public ClassroomItemAdapter(Context context, List<ClassroomItem> items) {
            super(context, R.layout.itemview_classroom, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = new ClassroomItemView(getContext());
            }
            ClassroomItemView classroomItemView = (ClassroomItemView) view;
            classroomItemView.setData(getItem(position));
            return classroomItemView;
        }
    }

    /**
     * Builds all pages up front, one ListView per classroom entry in map order, and keeps them for
     * the adapter's lifetime.
     */
    private class ClassroomPagerAdapter extends PagerAdapter {

        private List<View> views;

        public ClassroomPagerAdapter(Classroom classroom) {
            views = new ArrayList<>(classroom.items.size());
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            for (Map.Entry<String, List<ClassroomItem>> entry : classroom.items.entrySet()) {
                ListView listView = (ListView) layoutInflater.inflate(R.layout.listview, null);
                listView.setAdapter(new ClassroomItemAdapter(getContext(), entry.getValue()));
                views.add(listView);
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page; it stays in views and instantiateItem adds it again later.
            container.removeView(views.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }
    }


}
