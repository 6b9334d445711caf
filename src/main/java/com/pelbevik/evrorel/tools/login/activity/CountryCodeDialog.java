/*
 * Shows a full-screen, searchable list of international call areas and reports the one the user
 * taps. initViews fills the list once from InternationalCallArea.getInternationalCallAreas(). Each
 * search filters allAreas into a new list, and the side bar letters and the adapter are both
 * rebuilt from that same list, so they always agree. The side bar jumps the list to the first row
 * of a letter. A row tap notifies OnAreaSelectListener and dismisses the dialog.
 */
package com.pelbevik.evrorel.tools.login.activity;

import app.util.DensityUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.InternationalCallArea;
import com.pelbevik.evrorel.tools.ui.activity.friends.sortlist.SideBar;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家区号选择器
 *
 */
public class CountryCodeDialog extends FullscreenBaseDialog {
    private TitleBar titleBar;

    private SearchEditView searchView;

    private ListView listView;

    private CountryAdapter adapter;

    private SideBar sideBar;

    /**
     * Current filter text. It is non-empty only while a search is active, and getView reads it to
     * choose between highlighted and plain text.
     */
    private String searchKeyword = "";

    /**
     * Full, unfiltered list, filled once in initViews. Every search filters from this list, so
     * changing a query never starts from an already filtered result.
     */
    private ArrayList<InternationalCallArea> allAreas = new ArrayList<>();

    private OnAreaSelectListener areaListener;

    /**
     * The layout must be set before initViews, which looks its views up with findView. The
     * listener is only read when a row is clicked, so assigning it after initViews is enough.
     */
    public CountryCodeDialog(Context contexts, OnAreaSelectListener listener) {
        super(contexts);
        setContentView(R.layout.dialog_country_call_code_list);

        initViews();

        this.areaListener = listener;
    }

    private void initViews() {
        titleBar = findView(R.id.titlebar);
        titleBar.addBackButton(this);
        titleBar.setTitle("选择国家和地区");
        // The handler uses searchView, which is created further down. This works because the
        // handler only runs on a later tap, after initViews has finished. The tap swaps the title
        // for the search box and replaces the right icon with a cancel text.
        titleBar.addRightIcon(R.mipmap.title_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleBar.clearMidViews();
                titleBar.setTitle("");
                titleBar.addMidView(searchView, DensityUtils.dpToPxInt(7), DensityUtils.dpToPxInt(7), DensityUtils.dpToPxInt(7),
                        DensityUtils.dpToPxInt(7));
                titleBar.clearRightViews();
                titleBar.addRightText(getContext().getString(R.string.cancel), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel only empties the input; the search box stays in the title bar.
                        searchView.setInputText("");
                    }
                });
            }
        });

        searchView = new SearchEditView(getContext());
        searchView.setInputHintText("搜索国家或者拼音");
        searchView.setOnlySearchByButtonClick(false);
        searchView.setSearchCallback(new SearchEditView.SearchCallback() {
            @Override
            public void onSearch(String keyword, boolean isButtonClick) {
                // Name and area code are matched as typed, and the spelling field against the
                // upper-cased keyword. For example, "86" matches any code containing 86, and "zh"
                // is compared as "ZH".
                if (!TextUtils.isEmpty(keyword)) {
                    searchKeyword = keyword;
                    ArrayList<InternationalCallArea> newAreas = new ArrayList<InternationalCallArea>();
                    for (InternationalCallArea area : allAreas) {
                        if (area.chinese.contains(keyword) || area.completeSpelling.contains(keyword.toUpperCase()) || area.areaCode.contains(keyword)) {
                            newAreas.add(area);
                        }
                    }
                    // Side bar letters come from the filtered list, so the bar offers only
                    // sections present in the result.
                    updateSideBarLetters(newAreas);
                    adapter.setAreas(newAreas);
                } else {
                    // An empty keyword ends the search: highlighting stops and the full list
                    // returns.
                    searchKeyword = "";
                    updateSideBarLetters(allAreas);

                    adapter.setAreas(allAreas);
                }
            }
        });

        listView = findView(R.id.lvCountryCallCode);
        listView.setDividerHeight(0);

        sideBar = findView(R.id.sidrbar);
        TextView textView = findView(R.id.group_dialog);
        sideBar.setTextView(textView);

        // "#" on the bar stands for areas whose capital is "|", so it is mapped back to '|' before
        // the lookup. A result of -1 means the letter has no row in the current list, and the list
        // stays where it is.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.LetterChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection("#".equals(s) ? '|' : s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        // The adapter starts on the returned list itself, while allAreas holds its own copy of the
        // entries. After a search is cleared, the adapter shows allAreas instead.
        List<InternationalCallArea> callAreas = InternationalCallArea.getInternationalCallAreas();
        allAreas.addAll(callAreas);
        adapter = new CountryAdapter(getContext(), callAreas);
        listView.setAdapter(adapter);

        updateSideBarLetters(callAreas);
    }

    /**
     * Collects letters in order of first appearance, without duplicates, and collapses every "|"
     * capital into a single "#". Capitals A, A, B, |, | give A, B, #.
     */
    private void updateSideBarLetters(List<InternationalCallArea> newAreas) {
        List<String> strs = new ArrayList<String>();
        for (InternationalCallArea n : newAreas) {
            if (!strs.contains(n.capital)) {
                if ("|".equals(n.capital) && !strs.contains("#")) {
                    strs.add("#");
                } else if ("|".equals(n.capital) && strs.contains("#")) {
                    // "#" 已添加，跳过
                } else {
                    strs.add(n.capital);
                }
            }
        }

        // Sizes the bar to its letters. Each letter takes the pixel height of "A" at text size 35
        // plus 8, and 10 is added once. If "A" measured 25 px, 20 letters give (25 + 8) * 20 + 10
        // = 670 px. The cast requires the bar to sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sideBar.getLayoutParams();
        Paint paint = new Paint();
        paint.setTextSize(35);
        Rect bounds = new Rect();
        paint.getTextBounds("A", 0, 1, bounds);
        layoutParams.height = (bounds.height() + 8) * strs.size() + 10;
        sideBar.setLayoutParams(layoutParams);

        sideBar.setSideBarString(strs);
    }

    /**
     * Shows one row per area of whatever list it currently holds, with a section header on the
     * first row of each capital.
     */
    private class CountryAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<InternationalCallArea> areas;

        CountryAdapter(Context context, List<InternationalCallArea> areas) {
            this.inflater = LayoutInflater.from(context);
            this.areas = areas;
        }

        /**
         * Keeps the given list reference instead of copying it, then redraws.
         */
        public void setAreas(List<InternationalCallArea> newAreas) {
            this.areas = newAreas;
            this.notifyDataSetChanged();
        }

        /**
         * Returns the first char of the row's capital. It returns -1 when the row is null or
         * reading it throws, e.g. a null or empty capital or an out-of-range position.
         */
        int getSectionChar(int position) {
            try {
                if (areas.get(position) != null) {
                    return areas.get(position).capital.charAt(0);
                }
            } catch (Exception e) {
            }
            return -1;
        }

        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public Object getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final InternationalCallArea area = (InternationalCallArea) getItem(position);
            ViewHolder holder;
            // Rows are inflated once and then reused with their cached ViewHolder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.itemview_country_call_code_list, null);
                holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
                holder.linePart = (LinearLayout) convertView.findViewById(R.id.line_part);
                holder.nameView = (SpannableStringTextView) convertView.findViewById(R.id.sstCountryName);
                holder.codeView = (SpannableStringTextView) convertView.findViewById(R.id.tvCountryCallCode);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A row shows the header only if it is the first row whose capital starts with its
            // section char; otherwise it shows the divider line. getPositionForSection scans from
            // the top on every bind.
            int section = getSectionChar(position);
            if (position == getPositionForSection(section)) {
                holder.catalogView.setVisibility(View.VISIBLE);
                holder.linePart.setVisibility(View.GONE);
                // "|" capitals are grouped under a "#" header, matching the side bar.
                if ("|".equals(area.capital)) {
                    holder.catalogView.setText("#");
                } else {
                    holder.catalogView.setText(area.capital);
                }
            } else {
                holder.catalogView.setVisibility(View.GONE);
                holder.linePart.setVisibility(View.VISIBLE);
            }

            // While searching, matches in the name and in the "+code" text are highlighted in the
            // ARGB colour given. Only the highlighted code is trimmed.
            if (!TextUtils.isEmpty(searchKeyword)) {
                holder.nameView.highlightText(area.chinese, searchKeyword, 0xFF13C60E);
            } else {
                holder.nameView.setText(area.chinese);
            }
            if (!TextUtils.isEmpty(searchKeyword)) {
                holder.codeView.highlightText("+" + area.areaCode.trim(), searchKeyword, 0xFF13C60E);
            } else {
                holder.codeView.setText("+" + area.areaCode);
            }

            // A new listener is set on every bind, because a recycled row would otherwise keep the
            // area it showed before. The dialog closes even when no listener was given.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (areaListener != null) {
                        areaListener.onAreaSelected(area);
                    }
                    dismiss();
                }
            });

            return convertView;
        }

        /**
         * Linear search for the first row whose upper-cased capital starts with the given char.
         * Null rows and null capitals are skipped, and -1 means no match.
         */
        int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                if (areas.get(i) != null) {
                    String n = areas.get(i).capital;
                    if (n != null) {
                        char firstChar = n.toUpperCase().charAt(0);
                        if (firstChar == section) {
                            return i;
                        }
                    }
                }
            }
            return -1;
        }

        /**
         * Held in each row's tag, so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView catalogView;
            LinearLayout linePart;
            SpannableStringTextView nameView;
            SpannableStringTextView codeView;
        }
    }

    /**
     * Called with the tapped area just before the dialog dismisses itself.
     */
    public interface OnAreaSelectListener {
        void onAreaSelected(InternationalCallArea area);
    }
}
