/*
 * Builds a SignInRule whose finish standard is type 1 with value 3, opens MatchRuleActivity
 * through its companion start method and the intent that sends, and reads the rule texts from the
 * screen. The first test allows app sign-in with both auto and manual types and group type 0; the
 * second turns app sign-in off and uses group type 1. With app sign-in off the sign-in block is
 * hidden, and group type 1 switches the finish rule to the team wording.
 */
package com.pelbevik.evrorel.tools.competition.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.competition.model.FinishGameStandard;
import com.pelbevik.evrorel.tools.competition.model.SignInRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A match's rules: the screen shows how sign-in works (the ways allowed and whether the points go
 * in order) and what finishes the match; a match that does not sign in through the app shows no
 * sign-in rules.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchRuleActivityTest {

    /** A rule finished by signing in at 3 points. */
    private static SignInRule rule(int isUseApp, int signInType) {
        FinishGameStandard finish = new FinishGameStandard();
        // Type 1 with value 3 is shown as signing in at 3 points; the value 3f is rendered as a
        // whole 3.
        finish.setType(1);
        finish.setValue(3f);
        SignInRule rule = new SignInRule();
        rule.setIsUseApp(isUseApp);
        // signInType is a set of bits, so the auto and manual types combine with a bitwise or and
        // both names are listed.
        rule.setSignInType(signInType);
        rule.setSortSignIn(0);
        rule.setFinishGameStandard(finish);
        return rule;
    }

    private static MatchRuleActivity open(SignInRule rule, int groupType) {
        Application app = RuntimeEnvironment.getApplication();
        // The last argument is the group type: 0 gives the individual finish wording and 1 the
        // team wording, as the two tests show.
        MatchRuleActivity.Companion.start(app, rule, 1, groupType);
        // The start call only queues the intent; building the activity from it keeps exactly the
        // extras the activity reads.
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MatchRuleActivity.class, started).setup().get();
    }

    private static String text(MatchRuleActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsHowToSignInAndWhatFinishesTheMatch() {
        MatchRuleActivity screen = open(rule(1, SignInRule.TYPE_SIGN_IN_AUTO | SignInRule.TYPE_SIGN_IN_MANUAL), 0);
        assertEquals("签到&完赛规则", text(screen, R.id.txtTitle));
        assertEquals("1、签到方式：自动签到、手动签到", text(screen, R.id.tvSignInMode));
        assertEquals("2、是否按顺序签到：是", text(screen, R.id.tvSignInOrder));
        assertEquals("指定时间范围内，个人签到3个签到点", text(screen, R.id.tvFinishRule));
    }

    @Test
    public void aMatchNotSignedInThroughTheAppShowsNoSignInRules() {
        MatchRuleActivity screen = open(rule(0, SignInRule.TYPE_SIGN_IN_AUTO), 1);
        // llSignRule holds both sign-in lines; with isUseApp 0 it is gone while the finish rule
        // still shows.
        assertEquals(View.GONE, screen.findViewById(R.id.llSignRule).getVisibility());
        assertEquals("指定时间范围内，团队每个人签到3个签到点", text(screen, R.id.tvFinishRule));
    }
}
