/*
 * Turns one kind of feed, chosen by searchType, into pages of DynamicListData: each fetch asks
 * DynamicApi for a page and hands the built list to the callback from onAfterUIThread. For the
 * Latest, Friend and Tag kinds, unuploaded drafts from DynamicDraftDB are placed ahead of server
 * items on page 1. Their server ids, together with seenDynamicIds, keep a server item from showing
 * twice across pages. Hot and Recommend pass server items through unchanged. saveToCache keeps
 * only server items in SpUtils, and loadFromCache rebuilds a list from SpUtils, reading drafts
 * again from the database for Latest and Friend.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import app.util.MainHandler;
import app.util.NetworkUtils;

import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.entity.input.dynamic.TagInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.domain.events.EvenFriendDynamicUpdate;
import com.pelbevik.evrorel.tools.business.models.DynamicListData;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicSearchType;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.io.db.access.DynamicDraftDB;
import com.pelbevik.evrorel.tools.io.file.RedDotAlertPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class DynamicListDataSource extends PagedDataSource<DynamicListData> {

    /**
     * Ids of server items already put into a page. It is cleared in a callback when the inherited
     * currentPage is 1 and filled as items are added, so an id sent again later is dropped.
     * Example: page 1 gives ids 7 and 8, page 2 gives 8 and 9, and page 2 then holds only 9. The
     * Tag branch also reads its size to tell an empty later page from an empty list.
     */
    private HashSet<Long> seenDynamicIds = new HashSet<>();

    private DynamicSearchType searchType;
    private TagInfo tagInfo;
    /**
     * Passed as it is to getDynamicsByTagTitle. Only the value 2 also makes the Tag branch merge
     * matching drafts. The field is public, so it can change between fetches.
     */
    public byte tagMode = 1;
    /**
     * Gets a code from the Tag branch after each answer: 1 when the page has server items, 0 when
     * it is empty or failed but ids were seen before, and 2 when nothing has been seen.
     */
    private OnResultTListener<Integer> tagCountListener;

    /**
     * Needed for the Tag kind, which reads tagInfo.tagName on every fetch and calls
     * tagCountListener when the network is unusable, so both must be non-null there.
     */
    public DynamicListDataSource(DynamicSearchType searchType, TagInfo tagInfo, byte tagMode, OnResultTListener<Integer> tagCountListener) {
        this.searchType = searchType;
        this.tagInfo = tagInfo;
        this.tagMode = tagMode;
        this.tagCountListener = tagCountListener;
    }

    /**
     * Leaves tagInfo and tagCountListener null and tagMode at 1, so this form suits every kind
     * except Tag.
     */
    public DynamicListDataSource(DynamicSearchType searchType) {
        this.searchType = searchType;
    }

    @Override
    protected short getPageSize() {
        return 10;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, final OnResultTListener<PageData<DynamicListData>> callback) {
        if (searchType == DynamicSearchType.Latest) {
            DynamicApi.getNewDynamics(null, (byte) 3, pageInfo, 5,
                    new HttpCallback<List<DynamicInfo>>() {

                        @Override
                        public void onAfterUIThread(@Nullable List<DynamicInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                            // A missing or empty result ends the page with null data and the
                            // server's error code, and seenDynamicIds stays as it was.
                            if (result == null || result.size() <= 0) {
                                if (callback != null) {
                                    callback.onResponse((short) 0, errorCode, errorDesc, null);
                                }
                                return;
                            }
                            // Starting again from page 1 forgets earlier ids, so a refreshed list
                            // can show items seen before the refresh.
                            if (currentPage == 1) {
                                seenDynamicIds.clear();
                            }

                            List<DynamicListData> rstDatas = new ArrayList<>();
                            // Unuploaded drafts are queried for every page, but put before the
                            // server items only on the first page.
                            List<DynamicDraft> draftList = DynamicDraftDB.getInstace().queryUnUpload(null);
                            // Draft ids are collected on every page, so a server copy of a pending
                            // draft is skipped on each page while the draft stays unuploaded.
                            // Example: a draft with dynamicServerId 8 hides server item 8 on pages
                            // 1, 2 and later, and the draft itself appears only on page 1.
                            HashSet<Long> draftDynamicIds = new HashSet<>();
                            if (!draftList.isEmpty()) {
                                for (DynamicDraft draft : draftList) {
                                    if (pageInfo.CurrPageIndex == 1) {
                                        rstDatas.add(new DynamicListData(draft));
                                    }
                                    draftDynamicIds.add(draft.dynamicServerId);
                                }
                            }
                            for (DynamicInfo info : result) {
                                // An item is added only if no earlier item and no draft holds its
                                // id. Its id is recorded at once, so a second copy inside the same
                                // reply is dropped too.
                                if (!seenDynamicIds.contains(info.baseInfo.dynamicId) && !draftDynamicIds.contains(info.baseInfo.dynamicId)) {
                                    rstDatas.add(new DynamicListData(info));
                                    seenDynamicIds.add(info.baseInfo.dynamicId);
                                }
                            }
                            if (callback != null) {
                                // A non-null list is handed back even when every server item was
                                // filtered out, so a later page can arrive empty although the
                                // server sent items.
                                callback.onResponse((short) 0, errorCode, errorDesc, new PageData<>(rstDatas));
                            }
                        }

                    });
        } else if (searchType == DynamicSearchType.Friend) {
            //没登陆状态下返回空
            if (!AuthManager.getInstance().isLoggedIn() && callback != null) {
                // The logged-out case sends no request and returns an empty list, not null, with
                // error code 0.
                List<DynamicListData> dataList = new ArrayList<>();
                callback.onResponse((short) 0, 0, "", new PageData<>(dataList));
                return;
            }
            DynamicApi.getFriendsDynamics(null, (byte) 3, pageInfo, 5,
                    new HttpCallback<List<DynamicInfo>>() {

                        @Override
                        public void onAfterUIThread(@Nullable List<DynamicInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                            if (result == null || result.size() <= 0) {
                                if (callback != null) {
                                    callback.onResponse((short) 0, errorCode, errorDesc, null);
                                }
                                return;
                            }
                            // Same rule as in the Latest branch: a load from page 1 forgets the
                            // ids gathered before it.
                            if (currentPage == 1) {
                                seenDynamicIds.clear();
                            }

                            // Drafts are prepended here too, on the first page. Server items are
                            // filtered by seenDynamicIds and by draft ids.
                            List<DynamicListData> rstDatas = new ArrayList<>();
                            List<DynamicDraft> draftList = DynamicDraftDB.getInstace().queryUnUpload(null);
                            HashSet<Long> draftDynamicIds = new HashSet<>();
                            if (!draftList.isEmpty()) {
                                for (DynamicDraft draft : draftList) {
                                    if (pageInfo.CurrPageIndex == 1) {
                                        rstDatas.add(new DynamicListData(draft));
                                    }
                                    draftDynamicIds.add(draft.dynamicServerId);
                                }
                            }
                            for (DynamicInfo info : result) {
                                if (!seenDynamicIds.contains(info.baseInfo.dynamicId) && !draftDynamicIds.contains(info.baseInfo.dynamicId)) {
                                    rstDatas.add(new DynamicListData(info));
                                    seenDynamicIds.add(info.baseInfo.dynamicId);
                                }
                            }
                            // The red-dot reset and the EvenFriendDynamicUpdate handed to EventBus
                            // via post run 1500 ms later, and only when a callback exists.
                            if (callback != null) {
                                MainHandler.postDelayed2(new Runnable() {
                                    @Override
                                    public void run() {
                                        RedDotAlertPrefs.setFriendDynamicAlert(false);
                                        EventBus.getDefault().post(new EvenFriendDynamicUpdate());
                                    }
                                }, 1500L);
                                // The page is delivered at once, before the delayed task runs, and
                                // each delivered Friend page schedules a task of its own.
                                callback.onResponse((short) 0, errorCode, errorDesc, new PageData<>(rstDatas));
                            }
                        }

                    });
        } else if (searchType == DynamicSearchType.Near) {

        } else if (searchType == DynamicSearchType.Hot) {
            // Hot and Recommend keep every server item in its order, with no drafts and no id
            // filter, so these kinds never read or change seenDynamicIds.
            DynamicApi.getHotDynamics(null, (byte) 3, pageInfo, new HttpCallback<List<DynamicInfo>>() {
                        @Override
                        public void onAfterUIThread(@Nullable List<DynamicInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                            if (result == null || result.size() <= 0) {
                                if (callback != null) {
                                    callback.onResponse((short) 0, errorCode, errorDesc, null);
                                }
                                return;
                            }

                            List<DynamicListData> rstDatas = new ArrayList<>();
                            for (DynamicInfo info : result) {
                                rstDatas.add(new DynamicListData(info));
                            }
                            if (callback != null) {
                                callback.onResponse((short) 0, errorCode, errorDesc, new PageData<>(rstDatas));
                            }
                        }

                    });
        } else if (searchType == DynamicSearchType.Recommend) {
            DynamicApi.getWonderfulDynamics(null, (byte) 3, pageInfo, new HttpCallback<List<DynamicInfo>>() {
                        @Override
                        public void onAfterUIThread(@Nullable List<DynamicInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                            if (result == null || result.size() <= 0) {
                                if (callback != null) {
                                    callback.onResponse((short) 0, errorCode, errorDesc, null);
                                }
                                return;
                            }

                            List<DynamicListData> rstDatas = new ArrayList<>();
                            for (DynamicInfo info : result) {
                                rstDatas.add(new DynamicListData(info));
                            }
                            if (callback != null) {
                                callback.onResponse((short) 0, errorCode, errorDesc, new PageData<>(rstDatas));
                            }
                        }

                    });
        } else if (searchType == DynamicSearchType.Tag) {
            // With no usable network no request is made and callback is not called. Only
            // tagCountListener answers: 0 if ids were seen before, otherwise 2 with a message
            // asking the user to check the network.
            if (!NetworkUtils.isUseable()) {
                if (seenDynamicIds.size() > 0) {
                    tagCountListener.onResponse((short) 0, 0, "", 0);
                } else {
                    tagCountListener.onResponse((short) 0, 0, "网络连接失败，请检查您的网络", 2);
                }
                return;
            }

            // Setting currentPage to 1 before the request makes the callback below clear
            // seenDynamicIds for a first-page load.
            if (pageInfo.CurrPageIndex == 1) {
                currentPage = pageInfo.CurrPageIndex;
            }
            DynamicApi.getDynamicsByTagTitle(null, tagInfo.tagName, (byte) 3, tagMode, pageInfo,
                    new HttpCallback<List<DynamicInfo>>() {
                        @Override
                        public void onAfterUIThread(@Nullable List<DynamicInfo> resultList, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                            // Success needs both errorCode 0 and a non-null list. Unlike the other
                            // kinds, an empty list here still yields a non-null page, which may
                            // hold only drafts.
                            if (errorCode == 0 && resultList != null) {
                                if (currentPage == 1) {
                                    seenDynamicIds.clear();
                                }
                                // The code is reported before the list is built. So on page 1 the
                                // set that was just cleared makes an empty reply give 2, while an
                                // empty page 3 after earlier items gives 0.
                                if (tagCountListener != null) {
                                    if (resultList.size() > 0) {
                                        tagCountListener.onResponse((short) 0, errorCode, errorDesc, 1);
                                    } else {
                                        if (seenDynamicIds.size() > 0) {
                                            tagCountListener.onResponse((short) 0, errorCode, errorDesc, 0);
                                        } else {
                                            tagCountListener.onResponse((short) 0, errorCode, errorDesc, 2);
                                        }
                                    }
                                }
                                List<DynamicListData> rstDatas = new ArrayList<>();

                                HashSet<Long> draftDynamicIds = new HashSet<>();
                                // Only in tagMode 2 are drafts included, on the first page, and then
                                // only those whose text contains the tag name.
                                if (tagMode == 2) {
                                    List<DynamicDraft> draftList = DynamicDraftDB.getInstace().queryUnUpload(null);
                                    if (!draftList.isEmpty()) {
                                        for (DynamicDraft draft : draftList) {
                                            // TextUtils.isEmpty guards against null text before
                                            // contains runs. The match is a plain, case-sensitive
                                            // substring test on the tag name.
                                            if (!TextUtils.isEmpty(draft.text) && draft.text.contains(tagInfo.tagName)) {
                                                if (pageInfo.CurrPageIndex == 1) {
                                                    rstDatas.add(new DynamicListData(draft));
                                                }
                                                draftDynamicIds.add(draft.dynamicServerId);
                                            }
                                        }
                                    }
                                }
                                if (resultList != null && resultList.size() > 0) {
                                    for (DynamicInfo info : resultList) {
                                        if (!seenDynamicIds.contains(info.baseInfo.dynamicId) && !draftDynamicIds.contains(info.baseInfo.dynamicId)) {
                                            rstDatas.add(new DynamicListData(info));
                                            seenDynamicIds.add(info.baseInfo.dynamicId);
                                        }
                                    }
                                }
                                if (callback != null) {
                                    callback.onResponse((short) 0, errorCode, errorDesc, new PageData<>(rstDatas));
                                }

                            } else {
                                // On failure callback gets null data first. Then the count
                                // listener gets 0 or 2, depending on whether any ids were seen.
                                if (callback != null) {
                                    callback.onResponse((short) 0, errorCode, errorDesc, null);
                                }
                                if (tagCountListener != null) {
                                    if (seenDynamicIds.size() > 0) {
                                        tagCountListener.onResponse((short) 0, errorCode, errorDesc, 0);
                                    } else {
                                        tagCountListener.onResponse((short) 0, errorCode, errorDesc, 2);
                                    }
                                }
                            }
                        }

                    });
        }
    }

    @Override
    protected void saveToCache(List<DynamicListData> dataList) {
        List<DynamicInfo> dynamicInfoList = new ArrayList<>();
        for (DynamicListData data : dataList) {
            if (data.data instanceof DynamicInfo) {
                dynamicInfoList.add((DynamicInfo) data.data);
            }
        }
        if (searchType == DynamicSearchType.Latest) {
            SpUtils.saveNewDynamicList(dynamicInfoList);
        } else if (searchType == DynamicSearchType.Friend) {
            SpUtils.saveFriendDynamicList(dynamicInfoList);
        } else if (searchType == DynamicSearchType.Near) {

        } else if (searchType == DynamicSearchType.Hot) {
            SpUtils.saveDynamicInfoList(dynamicInfoList);
        } else if (searchType == DynamicSearchType.Recommend) {
        }
    }

    @Override
    protected List<DynamicListData> loadFromCache() {
        // Latest and Friend put drafts first, followed by cached server items. Tag returns null,
        // and the other kinds return a list that is empty when nothing is stored.
        List<DynamicListData> list = new LinkedList<>();

        if (searchType == DynamicSearchType.Latest) {
            List<DynamicInfo> dynamicInfoList = SpUtils.getNewDynamicList();
            // Drafts are read fresh from the database here, since saveToCache never stores them.
            List<DynamicDraft> draftList = DynamicDraftDB.getInstace().queryUnUpload(null);
            HashSet<Long> draftDynamicIds = new HashSet<>();
            if (!draftList.isEmpty()) {
                for (DynamicDraft draft : draftList) {
                    list.add(new DynamicListData(draft));
                    draftDynamicIds.add(draft.dynamicServerId);
                }
            }
            if (dynamicInfoList != null && !dynamicInfoList.isEmpty()) {
                for (DynamicInfo dynamicInfo : dynamicInfoList) {
                    //不是草稿才加入列表中
                    if (!draftDynamicIds.contains(dynamicInfo.baseInfo.dynamicId)) {
                        list.add(new DynamicListData(dynamicInfo));
                    }
                }
            }

        } else if (searchType == DynamicSearchType.Friend) {
            List<DynamicInfo> dynamicInfoList = SpUtils.getDynamicInfoList();
            List<DynamicDraft> draftList = DynamicDraftDB.getInstace().queryUnUpload(null);
            HashSet<Long> draftDynamicIds = new HashSet<>();
            if (!draftList.isEmpty()) {
                for (DynamicDraft draft : draftList) {
                    list.add(new DynamicListData(draft));
                    draftDynamicIds.add(draft.dynamicServerId);
                }
            }
            if (dynamicInfoList != null && !dynamicInfoList.isEmpty()) {
                for (DynamicInfo dynamicInfo : dynamicInfoList) {
                    list.add(new DynamicListData(dynamicInfo));
                }
            }
        } else if (searchType == DynamicSearchType.Near) {
            List<DynamicInfo> dynamicInfoList = SpUtils.getAroundDynamicList();
            if (dynamicInfoList != null && !dynamicInfoList.isEmpty()) {
                for (DynamicInfo dynamicInfo : dynamicInfoList) {
                    list.add(new DynamicListData(dynamicInfo));
                }
            }
        } else if (searchType == DynamicSearchType.Hot) {
            List<DynamicInfo> dynamicInfoList = SpUtils.getHotDynamicList();
            if (dynamicInfoList != null && !dynamicInfoList.isEmpty()) {
                for (DynamicInfo dynamicInfo : dynamicInfoList) {
                    list.add(new DynamicListData(dynamicInfo));
                }
            }
        } else if (searchType == DynamicSearchType.Recommend) {
            List<DynamicInfo> dynamicInfoList = SpUtils.getRecommendDynamicList();
            if (dynamicInfoList != null && !dynamicInfoList.isEmpty()) {
                for (DynamicInfo dynamicInfo : dynamicInfoList) {
                    list.add(new DynamicListData(dynamicInfo));
                }
            }
        } else if (searchType == DynamicSearchType.Tag) {
            list = null;
        }

        return list;
    }

}
