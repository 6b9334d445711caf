/*
 * Lets the user tick interest points from the server-id list, with pinyin letter headers and a
 * name search, and hands the choice back. EXTRA_CHOICE_INTEREST_POINT picks one of two modes. In
 * choice mode (the default) the right text clears the selection, and every finish posts the
 * selected-count event and sets a result of Long ids. Otherwise the right text confirms, needs at
 * least one tick, and returns InterestPoint objects. selectedIds is the shared state: it is seeded
 * from the intent, changed by row checkboxes, and read by bind and putSelectedResult. The list
 * loads on create and reloads on count or update events.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import app.toast.ToastManager;
import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.domain.events.EventInterestPointNumChanged;
import com.pelbevik.evrorel.domain.events.EventInterestPointSelectedNumChanged;
import com.pelbevik.evrorel.domain.events.EventInterestPointSyncChanged;
import com.pelbevik.evrorel.domain.events.EventInterestPointUpdated;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.sort.SortComparators;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.widget.InterestTypeTagView;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.FlingStopLoadListView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.Utils;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InterestPointSelectListActivity extends TemplateActivity {
    /** extras名词：已经选择的兴趣点id列表，类型：HashSet */
    public static final String EXTRA_ALREADY_SELECTED_POINTIDS = "EXTRE_ALREADY_SELECTED_POINTIDS";
    /** extras名称：{@link #EXTRA_CHOICE_INTEREST_POINT}的值为false时,这个返回的是
     * HashSet InterstPoint</p>
     * <p> {@link #EXTRA_CHOICE_INTEREST_POINT}的值为true时，{@link #RESULT_SELECTED_POINTIDS}
     * 返回的是 HashSet Long 的id,就是说我只关心id 即可 */
    public static final String RESULT_SELECTED_POINTIDS = "RESULT_SELECTED_POINTIDS";
    /** extras名称 ,如果这个值是true的话{@link RESULT_SELECTED_POINTIDS}的值是long类型的id<p>
     * 如果是false的话 {@link RESULT_SELECTED_POINTIDS} 的值是整个对象的集合*/
    public static final String EXTRA_CHOICE_INTEREST_POINT = "CHOICE_INTEREST_POINT";

    /**
     * Holds the last loaded and sorted list. Filtering only changes the adapter's items, never
     * this field, so each search runs over the full list.
     */
    private List<InterestPoint> interestPoints;
    private ListView listView;
    private View emptyContainer;
    /**
     * Stays null until the first successful load creates it. For that reason the filter
     * continuation and the sync handler both check it.
     */
    private InterestPointListAdapter adapter;
    private SearchEditView searchView;
    /** 已经选择的兴趣点id */
    public HashSet<Long> alreadySelectedIds = new HashSet<>();

    /**
     * Read from the intent in onCreate and true when the extra is absent. The right button's label
     * and action depend on it.
     */
    private boolean choiceMode = true;
    /** 筛选之后的兴趣点,choiceMode=true才有用 */
    public HashSet<Long> selectedIds = new HashSet<>();

    /** 筛选之后的兴趣点，choiceMode=false才有用 */
    public HashSet<InterestPoint> selectedPoints = new HashSet<>();

    /** 右上角按钮，choiceMode为true时显示清空，否则显示确认 */
    private TextView rightTextView;

    @Override
    public void finish() {
        // In choice mode the selection is posted and set as the result on every call to finish,
        // however the screen is closed. In the other mode a result is only set by the confirm
        // button before it calls finish.
        if(choiceMode) {
            EventUtil.post(new EventInterestPointSelectedNumChanged(selectedIds));
            putSelectedResult(new Intent());
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_interst_point_select);
        listView = (ListView) getViewById(R.id.lvInterest);
        emptyContainer = getViewById(R.id.local_interest_not_found_container);
        choiceMode = getIntentBoolean(EXTRA_CHOICE_INTEREST_POINT, true);

        titleBar.addBackButton(this);

        titleBar.setTitle(getString(R.string.interest_select));
        rightTextView = titleBar.addRightText(getString(choiceMode ? R.string.empty : R.string.confirm), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (choiceMode) {
                    // Rows take their checked state from selectedIds in bind. The data-set
                    // notification is what unchecks the rows already on screen.
                    selectedIds.clear();
                    adapter.notifyDataSetChanged();
                    titleBar.setTitle(getString(R.string.interest_select)+"("+selectedIds.size()+")");
                    rightTextView.setText(getString(R.string.empty));
                } else {
                    // The confirm action refuses an empty selection and shows a toast instead of
                    // finishing.
                    if (selectedIds.size() == 0) {
                        ToastManager.showText(getString(R.string.interest_select_text), false);
                    } else {
                        Intent it = new Intent();
                        putSelectedResult(it);
                        finish();
                    }
                }
            }
        });
        searchView = findViewById(R.id.searchView);
        searchView.setInputHintText(getString(R.string.enter_name_tag_search));
        searchView.setSearchCallback(new SearchEditView.SearchCallback() {
            @Override
            public void onSearch(String txt, boolean imeKey) {
                filterInterestPoints(txt);
            }
        });

        try {
            // Replaces the field's initial empty set. If the cast throws, the error is logged and
            // the field keeps its empty set. If the extra is missing, null comes back and is
            // replaced just below.
            selectedIds = (HashSet<Long>) getIntent().getSerializableExtra(EXTRA_ALREADY_SELECTED_POINTIDS);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        if (selectedIds == null) {
            selectedIds = new HashSet<>();
        }

        // Takes a copy of the starting selection. Later ticks change selectedIds but not this set.
        alreadySelectedIds.addAll(selectedIds);

        // The count is shown only in choice mode; for example, three ids passed in give the title
        // "…(3)".
        if (choiceMode && rightTextView != null) {
            titleBar.setTitle(getString(R.string.interest_select)+"("+selectedIds.size()+")");
        }
        // Loading comes last so that rows bind against the final selectedIds.
        loadInterestPoints();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestPointNumChanged event){
        loadInterestPoints();
    }

    /** 加载并填充兴趣点列表 */
    private void loadInterestPoints() {
        InterestPointDB.getInstace().getServerIdListAsync(new TNotifyListener<List<InterestPoint>>(true) {
            @Override
            public void onSucceed(List<InterestPoint> jdata) {
                super.onSucceed(jdata);

                // The list is sorted only when it has at least two items; null or single-item
                // lists are used as they are.
                if (jdata != null && jdata.size() > 1) {
                    Collections.sort(jdata, SortComparators.createComparator());
                }
                interestPoints = jdata;
                // The adapter is created on the first load and reused afterwards. setItems also
                // rebuilds its letter index.
                if (adapter == null) {
                    adapter = new InterestPointListAdapter(interestPoints);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setItems(interestPoints);
                    adapter.notifyDataSetChanged();
                }
                // A null or empty result hides both the list and the search field and shows the
                // empty container instead.
                if (interestPoints != null && interestPoints.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.GONE);
                    searchView.setVisibility(View.VISIBLE);
                } else {
                    searchView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    emptyContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestPointUpdated event){
        loadInterestPoints();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestPointSyncChanged event){
        // A sync change leaves the list contents as they are, so the rows are only redrawn.
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Always opens choice mode and passes the Long ids as given. It launches through IntentUtil
     * without a request code.
     */
    public static void start(Context _cxt, HashSet<Long> initSelectedIds) {
        Intent it = new Intent();
        it.setClass(_cxt, InterestPointSelectListActivity.class);
        it.putExtra(EXTRA_ALREADY_SELECTED_POINTIDS, initSelectedIds);
        it.putExtra(EXTRA_CHOICE_INTEREST_POINT, true);
        IntentUtil.startActivity(_cxt, it);
    }

    /**
     * The caller passes Integer ids, but selectedIds and bind compare Long values, so the ids are
     * converted first.
     */
    public static void startForResult(Activity _cxt, HashSet<Integer> initSelectedIds, int requestCode) {
        Intent it = new Intent();
        it.setClass(_cxt, InterestPointSelectListActivity.class);
        it.putExtra(EXTRA_ALREADY_SELECTED_POINTIDS, toLongIds(initSelectedIds));
        it.putExtra(EXTRA_CHOICE_INTEREST_POINT, true);
        _cxt.startActivityForResult(it, requestCode);
    }

    public static void startForResultWithChoiceMode(Activity _cxt,Boolean choiceMode, HashSet<Integer> initSelectedIds, int requestCode) {
        Intent it = new Intent();
        it.setClass(_cxt, InterestPointSelectListActivity.class);
        it.putExtra(EXTRA_ALREADY_SELECTED_POINTIDS, toLongIds(initSelectedIds));
        it.putExtra(EXTRA_CHOICE_INTEREST_POINT,choiceMode);
        _cxt.startActivityForResult(it, requestCode);
    }

    /**
     * A null set stays null, which onCreate then turns into an empty set. Null elements are
     * dropped; for example, {3, null, 7} becomes {3L, 7L}.
     */
    private static HashSet<Long> toLongIds(HashSet<Integer> ids) {
        if (ids == null)
            return null;
        HashSet<Long> result = new HashSet<>();
        for (Integer id : ids) {
            if (id != null)
                result.add(id.longValue());
        }
        return result;
    }

    /**
     * Backs the ListView with the current items and draws a first-letter header above each row
     * whose pinyin starts a new letter.
     */
    private class InterestPointListAdapter  extends FlingStopLoadListView.BaseListAdapter {
        private List<InterestPoint> items;
        private LayoutInflater inflater = LayoutInflater.from(InterestPointSelectListActivity.this);
        /**
         * Maps each getAlpha group to the position of its first row, plus "#" mapped to 0.
         */
        private HashMap<String, Integer> alphaIndex = new HashMap<String, Integer>();

        InterestPointListAdapter(List<InterestPoint> _items){
            setItems(_items);
        }

        private void buildAlphaIndex() {
            alphaIndex.clear();
            if (items == null || items.size() == 0)
                return;
            // Records a position only where getAlpha differs from the previous item's value; the
            // first item is compared with getAlpha of "". For example, values A, A, B give {A:0,
            // B:2}, and then "#" is put as 0.
            for (int i = 0; i < items.size(); i++) {
                String alpha = Utils.getAlpha(items.get(i).getNamePinyin());
                String preAlpha = Utils.getAlpha(i - 1 >= 0 ? items.get(i - 1).getNamePinyin() : "");
                if (!alpha.equals(preAlpha)) {
                    alphaIndex.put(alpha, i);
                }
            }

            // “#”索引指向列表开头
            alphaIndex.put("#", 0);
        }

        public void setItems(List<InterestPoint> _items) {
            // A null list becomes an empty one, so getCount and getItem never work on null.
            items = _items;
            if (items == null)
                items = new ArrayList<>();
            buildAlphaIndex();
        }

        public HashMap<String, Integer> getAlphaIndex() {
            return alphaIndex;
        }

        public List<InterestPoint> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }
        @Override
        public long getItemId(int position) {
            return 0L;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are recycled: a new row is inflated only when none is given, and the
            // holder travels in the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_select_interest_point, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            InterestPoint interestPoint = (InterestPoint) getItem(position);
            holder.bind(interestPoint);
            // The first row shows the first character of its pinyin if it has one. Later rows show
            // a header only when both they and the row before have pinyin and the first characters
            // differ. For example, "beijing" after "anhui" shows "b", while "bei" after "bao"
            // shows none.
            if (position == 0) {
                if (!TextUtils.isEmpty(interestPoint.getNamePinyin())) {
                    holder.setLetter(interestPoint.getNamePinyin().charAt(0) + "",true);
                } else {
                    holder.setLetter("",false);
                }
            } else {
                InterestPoint prevTrackDistance = (InterestPoint) getItem(position - 1);
                if (!TextUtils.isEmpty(interestPoint.getNamePinyin()) && !TextUtils.isEmpty(prevTrackDistance.getNamePinyin())
                        && interestPoint.getNamePinyin().charAt(0) != prevTrackDistance.getNamePinyin().charAt(0)) {
                    holder.setLetter(interestPoint.getNamePinyin().charAt(0) + "",true);
                } else {
                    holder.setLetter("",false);
                }
            }
            return convertView;
        }
    }

    /**
     * Caches one row's views and links its checkbox to the activity's selection sets.
     */
    private class ViewHolder {
        InterestPoint point;
        /** 兴趣点前面会有一个标识显示是什么类型的兴趣点 */
        InterestTypeTagView typeTagView;
        TextView letterView;
        TextView addressView;
        TextView distanceView;
        TextView hiddenView;
        TextView nameView;
        CheckBox checkBox;

        public ViewHolder(View v) {

            letterView = v.findViewById(R.id.tvLetter);
            addressView = v.findViewById(R.id.tvNote);
            nameView = v.findViewById(R.id.tvName);
            distanceView = v.findViewById(R.id.tvDistance);
            typeTagView = v.findViewById(R.id.iSpotTagView);
            hiddenView = v.findViewById(R.id.tvHidden);
            checkBox = v.findViewById(R.id.cbShow);
            hiddenView.setVisibility(View.GONE);
            distanceView.setVisibility(View.GONE);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // bind calls setChecked, which fires this listener when the state changes.
                    // Sets ignore duplicate adds and missing removes, so rebinding keeps the ids
                    // and points consistent.
                    long pointId = point.id;
                    if (b) {
                        getOuterActivity().selectedIds.add(pointId);
                        getOuterActivity().selectedPoints.add(point);
                    } else {
                        getOuterActivity().selectedIds.remove(pointId);
                        getOuterActivity().selectedPoints.remove(point);
                    }

                    // Only choice mode shows the live count in the title.
                    if (choiceMode) {
                        titleBar.setTitle(getString(R.string.interest_select) + "(" + selectedIds.size() + ")");
                        rightTextView.setText(getString(R.string.empty));
                    }
                }
            });
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the row toggles the checkbox, which goes through the same
                    // listener.
                    checkBox.performClick();
                }
            });
        }

        /** 设置为字母液面显示，显示在listView的item首字母上 */
        void setLetter(String s,boolean isShow) {
            letterView.setText(s);
            if (isShow)
                letterView.setVisibility(View.VISIBLE);
            else
                letterView.setVisibility(View.GONE);
        }

        public void bind(InterestPoint point_) {
            // point must be set before setChecked, because the listener that setChecked may fire
            // reads point.
            point = point_;
            nameView.setText(point_.name);
            // The id is cast to long so the boxed key is a Long; a boxed Integer would never equal
            // the set's elements.
            if (selectedIds.contains((long)point_.id)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            typeTagView.setType(point_);
            addressView.setText(point_.getAddress());
        }

        final InterestPointSelectListActivity getOuterActivity() {
            return InterestPointSelectListActivity.this;
        }
    }

    /** 过滤兴趣点 */
    private void filterInterestPoints(final String keyword){
        // Filters off the UI thread, then hands the result to the adapter.
        BoltsUtil.excuteInBackground(new Callable<List<InterestPoint>>() {
            @Override
            public List<InterestPoint> call() {
                // An empty keyword or an empty list returns the full list, which undoes an earlier
                // filter. The match is a case-sensitive substring of the name: "Park" matches
                // "Central Park" but not "park".
                if(interestPoints!=null && interestPoints.size()>0 && !TextUtils.isEmpty(keyword)){
                    List<InterestPoint> points=new ArrayList<>();
                    for (InterestPoint point : interestPoints) {
                        if(point.name.contains(keyword))
                            points.add(point);
                    }
                    return points;
                }
                return interestPoints;
            }
        }, new Continuation<List<InterestPoint>, Object>() {
            @Override
            public Object then(Task<List<InterestPoint>> task) {
                // A search made before the first load finishes changes nothing.
                if (adapter == null)
                    return null;
                adapter.setItems(task.getResult());
                adapter.notifyDataSetChanged();
                return null;
            }
        });
    }

    /**
     * Writes the result for the current mode and marks it RESULT_OK, which is -1.
     */
    private void putSelectedResult(Intent it) {
        if (choiceMode) {
            it.putExtra(RESULT_SELECTED_POINTIDS, selectedIds);
        }
        else {
            // Rebuilds the points from the ids over the loaded list, so ticks on filtered rows
            // still count. Ids with no loaded point are dropped; for example, ids {1, 9} with only
            // point 1 loaded return one point.
            selectedPoints.clear();
            if (interestPoints != null) {
                for (InterestPoint p : interestPoints) {
                    if (selectedIds.contains((long) p.id))
                        selectedPoints.add(p);
                }
            }
            it.putExtra(RESULT_SELECTED_POINTIDS, selectedPoints);
        }
        setResult(-1,it);
    }
}
