package com.pelbevik.evrorel.tools.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The view bindings the screens inflate (activities, fragments, dialogs, list items, custom
 * views) inflate from their layouts: a layout that lacks a bound id, gives it another view type or
 * names a view class that cannot be built makes inflate throw, and every bound view lies in the
 * inflated tree.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenBindingsTest {

    /** Each is inflated by the screen named beside it. */
    private static final Class<?>[] SCREEN_BINDINGS = {
            ActivityFeedbackBinding.class,              // FeedbackActivity
            ActivityLineDetailBinding.class,            // LineDetailActivity
            ActivityMyTeamsBinding.class,               // TempTeamsActivity
            ActivityUrgentHelpBinding.class,            // UrgentHelpActivity
            ActivityLeaderAuthApplyBinding.class,       // ClubAuthApplyActivity
            ActivityForumArticleDetailBinding.class,    // ForumArticleDetailActivity
            FragmentPrefectureSearchBinding.class,      // PrefectureSearch*Fragment
            FragmentHomePageMiniBinding.class,          // HomePageMiniFragment
            FragmentLineListBinding.class,              // LineListFragment
            DialogWelcomeBackBinding.class,             // WelcomeBackDialog
            DialogSetDateTimeBinding.class,             // SetDateTimeDialog
            DialogArticleCommentBinding.class,          // ArticleCommentDialog
            ItemviewLineListBinding.class,              // LineListItemView
            ItemviewNewsListBinding.class,              // NewsListItemView
            ListitemRecommentLineBinding.class,         // RecommentLineItemView
            ViewMeRecommendBinding.class,               // MeRecommendView
            ViewTrackMapWarnBinding.class,              // TrackMapWarnView
            ActivityRouteMapBinding.class,              // RouteMapActivity
            ItemviewDynamicLineBinding.class,           // DynamicLineView
            ActivityConfirmUrgentHelpBinding.class,     // ConfirmUrgentHelpActivity
            FragmentCompanionOutingListBinding.class,   // CompanionOutingListFragment
            FragmentGlobalSearchUserBinding.class,      // GlobalSearchUserFragment
    };

    @Test
    public void screenBindingsInflateWithEveryBoundView() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MainActivityTheme));
        for (Class<?> type : SCREEN_BINDINGS) {
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            View root = binding.getRoot();
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                View view = (View) field.get(binding);
                String name = type.getSimpleName() + "." + field.getName();
                assertNotNull(name, view);
                assertTrue(name + " is outside the inflated layout", isIn(view, root));
            }
        }
    }

    private static boolean isIn(View view, View root) {
        for (Object v = view; v != null; v = ((View) v).getParent()) {
            if (v == root) {
                return true;
            }
            if (!(((View) v).getParent() instanceof View)) {
                return false;
            }
        }
        return false;
    }
}
