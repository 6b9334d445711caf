/*
 * Shows a paged list of travel articles for one outing, fetched over HTTP ten per page, and
 * tapping a row opens the article's URL in a web view. The outingId read from the intent is used
 * by ArticleDataSource on every page fetch. The first page is requested on the first resume.
 * Further pages load when the user scrolls down near the end, but only while the data source
 * reports more pages and the network is usable.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum;

import app.util.NetworkUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.TravelArticleProxy;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;

import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TravelArticleListActivity extends TemplateActivity {

    public static final String EXTRA_OUTING_ID = "EXTRA_OUTING_ID";
    /**
     * Defaults to 0 when the intent lacks the extra.
     */
    private long outingId;
    private EvrorelRecyclerView recyclerView;

    private ArticleDataSource dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_article_list);

        outingId = getIntent().getLongExtra(EXTRA_OUTING_ID, 0);
        titleBar.setTitle("相关游记");
        titleBar.addBackButton(this);

        recyclerView = (EvrorelRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLinearLayout(true);

        dataSource = new ArticleDataSource();
        recyclerView.adapter.setDataSource(dataSource);
        recyclerView.adapter.setAdapter(new ArticleAdapter(this));
       // Only onScrolled adds behaviour; onScrollStateChanged just calls the superclass.
       recyclerView.recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(this){

           @Override
           public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
               super.onScrollStateChanged(recyclerView, newState);
           }

           @Override
           public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
               super.onScrolled(recyclerView, dx, dy);
               int lastItem=TravelArticleListActivity.this.recyclerView.linearLayoutManager.findLastVisibleItemPosition();
               int totalItem=TravelArticleListActivity.this.recyclerView.linearLayoutManager.getItemCount();
               //滚动到底部自动加载更多
               if(TravelArticleListActivity.this.dataSource!=null&&TravelArticleListActivity.this.dataSource.hasMore()) {
                   // Loads more once the last visible row is within five of the end. For example,
                   // with 20 items, reaching row 15 triggers it. Upward scrolls (dy <= 0) never
                   // trigger a load.
                   if ((lastItem >= totalItem - 5) && (dy > 0) && NetworkUtils.isUseable()) {
                       TravelArticleListActivity.this.recyclerView.adapter.loadMore();
                   }
               }
           }
       });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume()){
            // Loading only on the first resume means that returning from the web view keeps the
            // list and its scroll position instead of reloading.
            recyclerView.adapter.refresh();
        }
    }

    public static void start(Context context,long outingId) {
        Intent intent = new Intent();
        intent.setClass(context, TravelArticleListActivity.class);
        intent.putExtra(EXTRA_OUTING_ID, outingId);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * A non-static inner class, so each fetch can read the activity's outingId. Caching is off:
     * saveToCache does nothing and loadFromCache returns null.
     */
    public class ArticleDataSource extends HttpPagedDataSource<TravelArticleBaseInfo>{

        @Override
        protected void fetchPage(PageInfo pageInfo, HttpCallback<PageData<TravelArticleBaseInfo>> callback) {
            // Passes itself as the first argument along with the outing, the page info and the
            // callback that receives the page.
            TravelArticleProxy.queryTrackArticles(this,outingId,pageInfo,callback);
        }

        @Override
        protected void saveToCache(List<TravelArticleBaseInfo> data) {

        }

        @Override
        protected List<TravelArticleBaseInfo> loadFromCache() {
            return null;
        }

        @Override
        protected short getPageSize() {
            return 10;
        }
    }


    private class ArticleAdapter extends BaseListAdapter<TravelArticleBaseInfo> {

        ArticleAdapter(Context context) {
            super(context, R.layout.itemview_travel_article_list, new LinkedList<TravelArticleBaseInfo>());
        }

        @Override
        protected void convert(ViewHolder viewHolder, final TravelArticleBaseInfo data, int position) {
            // The cast relies on the list item layout having a TravelArticleItemView as its root
            // view.
            TravelArticleItemView itemView = (TravelArticleItemView) viewHolder.getConvertView();
            itemView.setData(data);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the article URL with an empty string as the third argument.
                    CommonWebviewActivity.start(TravelArticleListActivity.this,data.url,"");
                }
            });
        }
    }


}
