/*
 * Notice screen that shows a title and message passed as intent extras and closes when its
 * acknowledge button is tapped. start builds an implicit intent from the action string, so the
 * activity must be registered for that action. onCreate and onNewIntent both route the intent
 * through showFromIntent, so a new intent delivered to a running instance replaces the text.
 */
package com.pelbevik.evrorel.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

public class WarnActivity extends FragmentActivity{

    public static final String ACTION_WARN = "com.pelbevik.evrorel.tools.WarnActivity";

    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_CONTENT = "EXTRA_CONTENT";
    private TextView titleView;
    private TextView contentView;

    public static void start(Context context, String title, String content){
        Intent intent = new Intent(ACTION_WARN);
        // NEW_TASK lets start be called from a non-activity context such as a service or the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        context.startActivity(intent);
    }


    public void onClick(View view){
        if(view.getId() == com.pelbevik.globallib.R.id.btnKnown){
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pelbevik.globallib.R.layout.activity_warn);
        titleView = findViewById(com.pelbevik.globallib.R.id.tvTitle);
        contentView = findViewById(com.pelbevik.globallib.R.id.tvContent);
        showFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showFromIntent(intent);
    }

    /**
     * Must run after onCreate has looked up the views; a missing extra yields null text.
     */
    private void showFromIntent(Intent intent) {
        if(intent != null){
            String title = intent.getStringExtra(EXTRA_TITLE);
            titleView.setText(title);
            String content = intent.getStringExtra(EXTRA_CONTENT);
            contentView.setText(content);
        }
    }
}
