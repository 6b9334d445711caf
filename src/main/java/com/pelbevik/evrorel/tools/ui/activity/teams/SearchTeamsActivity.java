/*
 * Search screen where the user types a team name or id and the trimmed keyword is handed to the
 * SearchTeamView below the title bar. The keyboard's search action and the title bar's search text
 * both hide the soft keyboard first, then either pass a non-empty keyword on or show a prompt
 * toast. initView must run after setContentView, because it looks up the result view by id. The
 * keyboard is opened as soon as the screen is built.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.toast.ToastManager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.search.SearchTeamView;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

/**
 * 搜索团队页面
 */
public class SearchTeamsActivity extends TemplateActivity {

    private SearchEditView searchEditView;
    private SearchTeamView searchTeamView;

    private void initView() {
        titleBar.addBackButton(this);
        searchEditView = titleBar.addSearchView(new SearchEditView.SearchCallback() {
            @Override
            public void onSearch(String keyword, boolean triggerByClick) {
                //隐藏软键盘
                InputMethodUtil.hideSoftInput(mActivity, searchEditView.getWindowToken());
                // The keyword from the search callback is checked exactly as passed in, without
                // the trim that getKeyword applies on the button path.
                if (!TextUtils.isEmpty(keyword)) {
                    searchTeamView.setKeyword(keyword);
                } else {
                    ToastManager.showText(getString(R.string.search_prompt), false);
                }
            }
        }, getString(R.string.search_teams_by_name_or_id), 0, 0);


        titleBar.addRightText(getString(R.string.search), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodUtil.hideSoftInput(mActivity, searchEditView.getWindowToken());
                // getKeyword trims the input, so text that is only spaces becomes empty and gets
                // the prompt toast instead of a search.
                if (!TextUtils.isEmpty(getKeyword())) {
                    searchTeamView.setKeyword(getKeyword());
                } else {
                    ToastManager.showText(getString(R.string.search_prompt), false);
                }
            }
        });

        // The search callbacks above read this field, but they only fire on user input, which
        // comes after this assignment.
        searchTeamView = findViewById(R.id.searchTeamView);

        // If the field already has focus, the input method is toggled first; the forced show below
        // runs in either case.
        if (searchEditView.isFocused()) {
            //自动弹出软键盘
            InputMethodUtil.toggleSoftInput(mActivity, null);
        }
        //自动弹出软键盘
        InputMethodUtil.showForcedSoftInput(mActivity, searchEditView);
    }

    /**
     * Leading and trailing spaces are dropped, so "  blue  " is searched as "blue".
     */
    private String getKeyword() {
        return searchEditView.getInputText().toString().trim();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_teams);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The result view is refreshed while the screen is being torn down.
        searchTeamView.refresh();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 跳转到搜索团队页面页面
     */
    public static void start(Context fromActivity) {
        // No extras are added, so each launch opens with an empty search.
        Intent intent = new Intent();
        intent.setClass(fromActivity, SearchTeamsActivity.class);
        IntentUtil.startActivity(fromActivity, intent);
    }
}
