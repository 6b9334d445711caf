/*
 * Lets the user pick the app language from a fixed list and applies the choice by restarting the
 * app. The list adapter and the title-bar save button share selectedLanguage: tapping a row
 * changes it and redraws the rows, and save compares it with the stored value. If the value
 * differs, it is stored through SpUtils, every tracked activity is closed, and the app's launch
 * intent is started again.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class LanguageSetActivity extends TemplateActivity {
    /**
     * Language code currently picked on screen; set from SpUtils in onCreate and changed by row
     * taps until save.
     */
    private String selectedLanguage;

    static class LanguageItem {
        private String name;
        private String code;

        LanguageItem(){

        }

        LanguageItem(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Only two entries, Chinese ("zh") and English ("en"); a row shows as selected when its code
     * equals selectedLanguage exactly.
     */
    public List<LanguageItem> buildLanguageList() {
        List<LanguageItem> languageItems = new ArrayList<>();
        LanguageSetActivity.LanguageItem chItem = new LanguageSetActivity.LanguageItem("中文", "zh");
        LanguageSetActivity.LanguageItem engItem = new LanguageSetActivity.LanguageItem("English", "en");
        languageItems.add(chItem);
        languageItems.add(engItem);
        return languageItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_set);
        titleBar.addBackButton(LanguageSetActivity.this);
        titleBar.setTitle(getString(R.string.language));
        titleBar.addRightText(getString(R.string.save1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No change from the stored language means there is nothing to apply, so the
                // screen just closes without a restart.
                if (selectedLanguage.equals(SpUtils.getLanguage())) {
                    finish();
                    return;
                }
                SpUtils.setLanguage(selectedLanguage);

                // Closes every activity tracked by the lifecycle listener, then starts the launch
                // intent with FLAG_ACTIVITY_CLEAR_TOP, so the app reopens from its entry screen
                // and rebuilds with the new language.
                ActivityLifecycleListener.INSTANCE.closeAllActivitys();
                PackageManager pm = getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                IntentUtil.startActivity(mActivity, intent);
            }
        });

        // Runs after the save listener is registered but before any click can reach it, so save
        // always compares against an initialised value.
        selectedLanguage = SpUtils.getLanguage();
        //加载默认
        ListView languageList = findViewById(R.id.lvLanguage);
        languageList.setAdapter(new LanguageAdapter(buildLanguageList(), LanguageSetActivity.this));
    }

    class LanguageAdapter extends BaseAdapter {
        private Context context;
        private List<LanguageSetActivity.LanguageItem> items;

        LanguageAdapter(List<LanguageSetActivity.LanguageItem> items, Context context) {
            this.items = items;
            this.context = context;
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final LanguageItem item = items.get(position);
            ViewHolder holder;
            // Row views are recycled: a fresh view is inflated and its children are cached in a
            // ViewHolder tag, and a reused view reads them back from that tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listitem_language_select, null);
                holder = new ViewHolder();
                holder.nameView = convertView.findViewById(R.id.tvLanguageName);
                holder.checkBox = convertView.findViewById(R.id.cbSelect);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(item.getName());
            // Uses the selected state rather than the checked state, so the row's look depends on
            // how the layout styles selection.
            if (item.getCode().equals(selectedLanguage)) {
                holder.checkBox.setSelected(true);
            } else {
                holder.checkBox.setSelected(false);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped code and redraws every row, so the previous row loses its
                    // mark and the tapped row gains it.
                    selectedLanguage = item.getCode();
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public TextView nameView;
            public CheckBox checkBox;
            public View itemView;
        }
    }
}
