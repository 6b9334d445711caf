/*
 * Lets the user pick or open a topic tag in a fullscreen dialog. Hot tags are loaded into a tag
 * layout, and typed keywords are searched into a list. The type field chooses the behaviour: type
 * 0 hands the chosen tag to a TagSelectListener and closes, and it offers to create a keyword with
 * no exact match. Any other type opens TagSubjectActivity for the tag instead. Hot tags, search
 * results and the create path all share the activity for loading dialogs and API calls. TagAdapter
 * rows and hot-tag views differ only in their select checks: rows need a positive id, hot tags do
 * not.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.dynamic.TagInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;

import app.toast.ToastManager;
import app.util.AppContext;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicSelectDialog extends FullscreenBaseDialog {

    private TitleBar titleBar;
    private SearchEditView searchEditView;
    private AutoLineLayout tagLayout;
    private View loadingView;
    private ListView listView;
    private TextView noResultView;

    private TagAdapter tagAdapter;
    TagSelectListener selectListener;
    /**
     * The hosting activity, taken from the context. It is used for loading dialogs, API calls,
     * inflating, the keyboard and TagSubjectActivity.
     */
    BaseActivity activity;
    /**
     * Passed through unchanged to every onTagSelected call.
     */
    boolean selectFlag;
    /**
     * Set by the hot-tag request's result. It decides whether clearing the keyword brings the
     * hot-tag area back.
     */
    private boolean hasHotTags = false;
    /**
     * 0 means select-and-return mode with tag creation. Any other value opens TagSubjectActivity
     * on a tap.
     */
    private int type = 0;

    public TopicSelectDialog(Context context, int type, TagSelectListener listener, boolean selectFlag) {
        super(context);
        selectListener = listener;
        activity = BaseActivity.fromContext(context);
        this.selectFlag = selectFlag;
        this.type = type;
        // The layout must be set before initViews looks up views. showInput must follow initViews,
        // because the hot-tag callback and the soft keyboard use views found there.
        setContentView(R.layout.dialog_select_topic_label);
        initViews();
        showInput();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showInput() {
        loadHotTags();
        InputMethodUtil.showForcedSoftInput(activity,searchEditView);
    }

    /**
     * 加载热门标签
     */
    private void loadHotTags() {
        // The result may arrive after the dialog is built, so showHotTags runs later on the UI
        // thread. It uses tagLayout and loadingView, which initViews has already set.
        UserAPI.hotTags(TopicSelectDialog.this, new PageInfo((short) 1, (short) 10), new HttpCallback<List<TagInfo>>() {
            @Override
            public void onAfterUIThread(@Nullable List<TagInfo> list, int errorCode, @Nullable String msg, @Nullable Exception e) {
                // A failed request and an empty successful list are treated alike: hasHotTags
                // stays false and msg is shown.
                if (errorCode == 0 && list != null && list.size() > 0) {
                    hasHotTags = true;
                    showHotTags(list);
                    return;
                }
                hasHotTags = false;
                ToastManager.showText(msg, true);

            }
        });
    }


    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar_label);
        titleBar.addBackButton(this);
        searchEditView = titleBar.addSearchView(new SearchEditView.SearchCallback() {
            @Override
            public void onSearch(String keyWord, boolean focus) {
                if (focus) {
                    if (TextUtils.isEmpty(keyWord)) {
                        if (hasHotTags) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        listView.setVisibility(View.GONE);
                        noResultView.setVisibility(View.GONE);
                    } else {
                        searchTags(0);
                    }
                } else {
                    searchTags(1);
                }
            }
        }, "输入标签关键字搜索", 0, titleBar.getDimenBtnLayoutMargin());
        // With this set to false, typing can trigger searches too, not only the search button;
        // that is why the focus flag above matters.
        searchEditView.setOnlySearchByButtonClick(false);

        listView = (ListView) findView(R.id.lvContent);
        tagAdapter = new TagAdapter(activity);
        listView.setAdapter(tagAdapter);

        loadingView = findView(R.id.layoutLoading);
        tagLayout = (AutoLineLayout) findView(R.id.allLabels);


        noResultView = (TextView) findView(R.id.tvNoResult);
        noResultView.setVisibility(View.GONE);
    }

    // status为1时隐藏输入法并显示加载框
    private void searchTags(int status) {
        String searchTExt = searchEditView.getInputText().toString();

        // 隐藏输入法
        if (status == 1) {
            // The keyboard is hidden before the empty and network checks, so a status-1 search
            // hides it even when no request is sent.
            searchEditView.hideKeyboard();
        }

        if (TextUtils.isEmpty(searchTExt)) {
            ToastManager.showText(AppContext.getContext().getString(R.string.search_prompt), false);
            return;
        }
        // 如果没有网络，不需要请求了
        if (!NetworkUtils.isUseable()) {
            ToastManager.showText(AppContext.getContext().getString(R.string.network_abnormal_text), false);
            return;
        }

        // The comparison below trims both server tag names and this keyword, so surrounding
        // spaces do not prevent a match.
        final String str = searchTExt.trim();
        // The raw keyword is sent, while str is kept for the result handling below. status is
        // captured by the callback, which is allowed because it is effectively final.
        UserAPI.searchTag(activity, searchTExt, 1, new HttpCallback<List<TagInfo>>() {

            @Override
            public void onBeforeUIThread() {
                super.onBeforeUIThread();
                if (status == 1) {
                    activity.showLoading("正在搜索...");
                }
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAfterUIThread(@Nullable List<TagInfo> list, int errorCode, @Nullable String msg, @Nullable Exception e) {
                // The loading dialog is dismissed even for status 0 searches, which never showed
                // it.
                activity.dismissLoading();
                if (errorCode == 0) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (list.size() == 0) {
                        // In type 0 with no results, the list becomes a single placeholder TagInfo
                        // with id 0 and the keyword, so the user can create it. Other types show
                        // the no-result text instead.
                        if (type == 0) {
                            list.add(new TagInfo(0L, str));
                            noResultView.setVisibility(View.GONE);
                        } else {
                            noResultView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (type == 0) {
                            boolean tagIsExists = false;
                            for (TagInfo tag : list) {
                                // Example: the keyword " run " gives str "run". If the server
                                // returns only "running", no tag matches, so a placeholder "run"
                                // is inserted at index 0 and its row gets the create button.
                                if (tag.tagName.trim().equals(str)) {
                                    tagIsExists = true;
                                    break;
                                }
                            }
                            if (!tagIsExists) {
                                list.add(0, new TagInfo(0L, str));
                            }
                        }
                        noResultView.setVisibility(View.GONE);
                    }
                    listView.setVisibility(View.VISIBLE);
                    tagAdapter.setTags(list);
                } else {
                    ToastManager.showText(msg, true);
                }
                // This hides the hot-tag area after every search result, whether it succeeded or
                // failed.
                if (loadingView.isShown()) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void showHotTags(List<TagInfo> list) {
        // The view named loadingView is the area this method reveals, and searchTags hides it
        // again when results arrive.
        loadingView.setVisibility(View.VISIBLE);
        // Existing tag views are removed first, so a repeated call replaces the hot tags instead
        // of appending to them.
        tagLayout.removeAllViews();
        if (list != null) {
            for (int i = 0, length = list.size(); i < length; i++) {
                addTagView(i, list.get(i));
            }
        }
    }

    private class TagAdapter extends BaseAdapter {
        private List<TagInfo> tags = new ArrayList<>();

        private LayoutInflater inflater;

        public TagAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Both branches end with only the given tags in this adapter's own list. The caller's list
         * object is not kept, so the grid changes only through this method.
         */
        public void setTags(List<TagInfo> tags) {
            if (this.tags.isEmpty()) {
                this.tags.addAll(tags);
            } else {
                this.tags.clear();
                this.tags.addAll(tags);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public Object getItem(int position) {
            return tags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TagViewHolder holder;
            if (convertView == null) {
                // Rows are inflated only when no recycled row is available. Recycled rows reuse
                // the TagViewHolder stored in their tag.
                convertView = inflater.inflate(R.layout.hot_tag_search_item, null);
                holder = new TagViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TagViewHolder) convertView.getTag();
            }
            holder.bind(position, tags.get(position));
            return convertView;
        }
    }

    class TagViewHolder {
        private TextView tagText;
        private TextView createButton;

        public TagViewHolder(View convertView) {
            tagText = (TextView) convertView.findViewById(R.id.tvTags);
            createButton = (TextView) convertView.findViewById(R.id.tvCreateTags);
        }

        @SuppressLint("WrongConstant")
        public void bind(final int position, final TagInfo tag) {
            // The create button appears only on the placeholder row, meaning row 0 with id 0 in
            // type 0. A recycled row for any other tag has the button hidden again below.
            if (position == 0 && tag.id == 0L && type == 0) {
                createButton.setVisibility(View.VISIBLE);
                createButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.showLoading("正在创建此话题");
                        UserAPI.addTag(activity, tag.tagName, new HttpCallback<Long>() {
                            @Override
                            public void onAfterUIThread(@Nullable Long aLong, int errorCode, @Nullable String msg, @Nullable Exception e) {
                                activity.dismissLoading();
                                if (errorCode == 0) {
                                    // The id returned by the server is written into the shared
                                    // TagInfo, so a later tap on its text passes the id > 0 check.
                                    tag.id = aLong;
                                    if (selectListener != null) {
                                        selectListener.onTagSelected(position, tag, selectFlag);
                                    }
                                    dismiss();
                                } else {
                                    ToastManager.showText(msg, true);
                                }
                            }
                        });
                    }
                });
            } else {
                createButton.setVisibility(View.GONE);
            }
            // The click listener is replaced on every bind, so a recycled row always acts on its
            // current tag and position.
            tagText.setText("#" + tag.tagName + "#");
            tagText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 0) {
                        // A tag with id 0 is an uncreated placeholder and cannot be selected; the
                        // user is told to create it first.
                        if (selectListener != null && tag.id > 0) {
                            selectListener.onTagSelected(position, tag, selectFlag);
                            dismiss();
                        } else {
                            ToastManager.showText("需要创建此话题", false);
                        }
                    } else {
                        TagSubjectActivity.start(activity, tag);
                    }

                }
            });
        }
    }

    public interface TagSelectListener {
        void onTagSelected(int position, TagInfo tagInfo, boolean flag);
    }


    /**
     * Unlike list rows, hot-tag views have no id check. In type 0, a tap always dismisses the
     * dialog, and it also notifies the listener when one is set.
     */
    private void addTagView(final int index, final TagInfo tag) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.view_hot_tag_textview, null);
        TextView tv = (TextView) itemView.findViewById(R.id.text);
        tv.setText(tag.tagName);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    if (selectListener != null) {
                        selectListener.onTagSelected(index, tag, selectFlag);
                    }
                    dismiss();
                } else {
                    TagSubjectActivity.start(activity, tag);
                }
            }
        });

        tagLayout.addView(itemView);
    }
}
