/*
 * Shows the signed-in user's level and experience. onCreate inflates the layout and binds both
 * views through iniView, and onResume, on its first run only, reads the current AuthInfo from
 * AuthManager and fills the label and the level animation from it.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.UserLevelView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

/**
 * description: 用户的等级信息及相关说明活动
 */

public class UserLevelActivity extends TemplateActivity {

    private TextView levelValueView;
    private UserLevelView levelView;

    /**
     * Accepts any Context, not only an Activity, and starts the screen through IntentUtil.
     */
    public static final void launch(Context actikvity) {
        Intent intent = new Intent(actikvity, UserLevelActivity.class);
        IntentUtil.startActivity(actikvity, intent);
    }

    private void iniView() {
        titleBar.addBackButton(this);
        titleBar.setTitle("等级与经验说明");
        levelValueView = findViewById(R.id.tvLevelValue);
        levelView = findViewById(R.id.vUserLevelView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_level);
        iniView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard makes the label and animation run once, not again each time the screen returns
        // to the foreground.
        if (isFirstResume()) {
            AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
            // Without auth info, both views keep their layout defaults.
            if (authInfo != null) {
                // For example, level 3 is shown as "Lv3 ", with a trailing space.
                levelValueView.setText("Lv" + authInfo.level + " ");
                levelView.animateLevel(authInfo.level, authInfo.exp);
            }
        }
    }
}
