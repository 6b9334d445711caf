package com.pelbevik.evrorel.tools.ui.activity.settings;

import android.app.Activity;

//到点提醒设置
public class ReachRemindSetupActivity extends Activity {
}
