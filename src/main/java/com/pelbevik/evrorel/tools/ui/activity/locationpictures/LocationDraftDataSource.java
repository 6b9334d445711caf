/*
 * Supplies location-file drafts to a paged list from the local draft database. The upload state
 * given at construction chooses between drafts not yet uploaded and drafts already uploaded. The
 * cache load and the page fetch run the same query, so each fetch returns the whole matching set
 * as one page. The fetch runs in the background through BoltsUtil, and its continuation hands the
 * list to the callback. Nothing is written back to cache.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.business.models.location.pictures.LocationFileBaseDraft;
import com.pelbevik.evrorel.tools.io.db.access.LocationFileBaseDraftDB;
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;

import java.util.List;
import java.util.concurrent.Callable;

public class LocationDraftDataSource extends PagedDataSource<LocationFileBaseDraft> {

    /**
     * Zero selects drafts not yet uploaded; any other value selects uploaded ones.
     */
    private int uploadState;

    public LocationDraftDataSource(int uploadState) {
        this.uploadState = uploadState;
    }


    @Override
    protected List<LocationFileBaseDraft> loadFromCache() {
        // Runs synchronously on the caller's thread, unlike fetchPage; the un-uploaded query is
        // given null as its argument.
        return uploadState == 0 ? LocationFileBaseDraftDB.getInstace().queryUnUploadAll(null) : LocationFileBaseDraftDB.getInstace().queryUploadAll();
    }

    @Override
    protected short getPageSize() {
        return 0;
    }

    @Override
    protected void saveToCache(List<LocationFileBaseDraft> locationDrafts) {
    }

    @Override
    protected void fetchPage(PageInfo page, final OnResultTListener<PageData<LocationFileBaseDraft>> callback) {
        BoltsUtil.excuteInBackground(new Callable<List<LocationFileBaseDraft>>() {
            @Override
            public List<LocationFileBaseDraft> call() throws Exception {
                return uploadState == 0 ? LocationFileBaseDraftDB.getInstace().queryUnUploadAll(null) : LocationFileBaseDraftDB.getInstace().queryUploadAll();
            }

        }, new Continuation<List<LocationFileBaseDraft>, Object>() {
            @Override
            public Object then(Task<List<LocationFileBaseDraft>> task) throws Exception {
                List<LocationFileBaseDraft> list = task.getResult();
                // Reports the whole list as a single page with zero codes and an empty message;
                // the page argument is never read.
                callback.onResponse((short) 0, 0, "", new PageData<LocationFileBaseDraft>(list));
                return null;
            }
        });
    }
}
