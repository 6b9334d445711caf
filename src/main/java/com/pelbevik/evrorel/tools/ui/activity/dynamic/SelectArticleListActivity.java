/*
 * Shows a paged list of article entries to pick from, under a title passed in through start or a
 * default. initView sets up the title bar, a linear EvrorelRecyclerView whose adapter is fed by an
 * ArticleDataSource and rendered by ArticleAdapter, and a scroll listener that asks for the next
 * page near the end of the list. The first page is requested in onResume, on the first resume
 * only, after onCreate has built the views. Tapping a row opens either a native detail screen or a
 * web page for that article.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic;

import app.util.AppContext;
import app.util.NetworkUtils;
import app.bitmap.PublishHelper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.pelbevik.android.entity.input.equipment.ArticleInfoExt;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.datasource.ArticleDataSource;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.views.SelectArticleItemView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;

import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

/**
 * 选择社区精华
 */
public class SelectArticleListActivity extends TemplateActivity {

    /**
     * Intent extra carrying the title; an empty or missing value falls back to the built-in
     * default in initView.
     */
    public static final String EXTRA_TITLE_KEY = "EXTRA_TITLE";

    private EvrorelRecyclerView recyclerView;
    private ArticleDataSource dataSource;

    private void initView() {
        String title = getIntentString(EXTRA_TITLE_KEY, "");
        titleBar.setTitle(TextUtils.isEmpty(title)?"社区精华":title);
        titleBar.addBackButton(this);
        titleBar.addRightText("发帖", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand text button opens the shared publish menu rather than acting on
                // the list.
                PublishHelper.showPublishMenu(mActivity);
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLinearLayout(true);
        dataSource = new ArticleDataSource();
        // The data source and the item adapter are both attached to the wrapper's own adapter
        // object.
        recyclerView.adapter.setDataSource(dataSource);

        ArticleAdapter adapter = new ArticleAdapter();
        recyclerView.adapter.setAdapter(adapter);
        // Pages are pulled while scrolling down once the last visible row is within five of the
        // end; with 20 rows loaded, position 15 or later triggers. No request goes out without
        // network or when the source reports no more data.
        recyclerView.recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(this) {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int last = SelectArticleListActivity.this.recyclerView.linearLayoutManager.findLastVisibleItemPosition();
                int itemCount = SelectArticleListActivity.this.recyclerView.linearLayoutManager.getItemCount();
                if (dataSource != null && dataSource.hasMore()) {
                    if ((last >= itemCount - 5) && (dy > 0) && NetworkUtils.isUseable()) {
                        SelectArticleListActivity.this.recyclerView.adapter.loadMore();
                    }
                }
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_evrorel_recyclerview);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume()) {
            // The list is loaded here rather than in onCreate, and only once, so coming back to
            // the screen keeps the current rows.
            recyclerView.adapter.refresh();
        }
    }

    /**
     * Puts the title into the extra read by initView and starts the screen through IntentUtil.
     */
    public static void start(Context context,String title) {
        Intent intent = new Intent();
        intent.setClass(context, SelectArticleListActivity.class);
        intent.putExtra(EXTRA_TITLE_KEY,title);
        IntentUtil.startActivity(context, intent);
    }

    private class ArticleAdapter extends BaseListAdapter<ArticleInfoExt> {
        ArticleAdapter() {
            // Built on the application context with an empty LinkedList; rows arrive through the
            // data source bound in initView.
            super(AppContext.getContext(), R.layout.itemview_select_article, new LinkedList<ArticleInfoExt>());
        }

        @Override
        protected void convert(ViewHolder holder, final ArticleInfoExt item, int pos) {
            final SelectArticleItemView itemView = (SelectArticleItemView) holder.getView(R.id.vSelectArticle);
            // The click listener is set again on each bind, so a recycled row always opens its
            // current item.
            itemView.setData(item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items with a positive dataId and subType 0 or 1 open the native detail
                    // screen with subType cast to a byte; anything else opens articleInfo.url in a
                    // web view.
                    if (item.articleInfo.dataId > 0 && (item.articleInfo.subType == 1 || item.articleInfo.subType == 0)) {
                        OutingDetailActivity.startFromView(itemView,item.articleInfo.dataId,(byte)item.articleInfo.subType);
                    } else {
                        CommonWebviewActivity.start(itemView.getContext(), item.articleInfo.url, "",false);
                    }

                }
            });
        }
    }

}
