/*
 * Shows the app's version name on an about screen with a titled bar and a back button. onCreate
 * sets the layout through the overridden setContentView, which also finds the version TextView,
 * and only then reads the version from PackageManager. start opens the screen from any Context.
 */
package com.pelbevik.evrorel.tools.ui.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;

public class AboutActivity extends TemplateActivity {

    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        showVersionName();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        titleBar.setTitle("关于");
        titleBar.addBackButton(this);
        versionText = (TextView) findViewById(R.id.tvVersionName);
    }

    /**
     * 显示版本名称
     */
    private void showVersionName() {
        PackageManager pmManager = getPackageManager();
        try {
            // Looks up this app's own package with flags 0. If the lookup throws, the version text
            // keeps whatever the layout gave it and only the stack trace is printed.
            PackageInfo packageInfo = pmManager.getPackageInfo(
                    getPackageName(), 0);
            versionText.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutActivity.class);
        context.startActivity(intent);
    }
}
