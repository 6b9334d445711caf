/*
 * Shared frame for rows in the user's dynamic list: a date column (day and month), a time label,
 * timeline dash lines, a divider, and a FrameLayout that subclasses fill with their own content.
 * bindItem stores the item and sets these parts from the draft's time or the dynamic's issue time.
 * While the view is attached, it listens on the event bus for sync status changes and hands
 * matching draft updates to the subclass's refreshStatus.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist;

import app.util.DateUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.domain.events.EventDynamicSyncStatus;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class UserDynamicBaseItemView extends LinearLayout {

    protected View dateLayout;
    protected TextView dayText;
    protected TextView monthText;
    protected TextView timeText;
    protected FrameLayout contentContainer;
    protected View dividerView;
    protected View dashLineTop;
    protected View dashLineBottom;
    /**
     * The item from the last bindItem call, which subclasses and the event handler read; it stays
     * null until the first bind.
     */
    protected Object data;

    public UserDynamicBaseItemView(Context context) {
        this(context, null);
    }

    public UserDynamicBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Inflated before the findViewById calls; subclass constructors run after this, so
        // contentContainer is already set when they use it.
        LayoutInflater.from(context).inflate(R.layout.itemview_user_dynamic_list_base, this, true);
        dayText = (TextView) findViewById(R.id.tvDay);
        monthText = (TextView) findViewById(R.id.tvMonth);
        timeText = (TextView) findViewById(R.id.tvTime);
        contentContainer = (FrameLayout) findViewById(R.id.lvContainer);
        dividerView = findViewById(R.id.bottomDivider);
        dashLineTop = findViewById(R.id.vDashLine1);
        dashLineBottom = findViewById(R.id.vDashLine2);
        dateLayout = findViewById(R.id.rlDate);
    }

    public void bindItem(Object item, boolean isFirstInMonth, boolean isLastInMonth) {
        data = item;
        // Stays 0 when the item is neither a draft nor a dynamic, and the date and time labels are
        // then formatted from 0.
        long time = 0;
        if (item instanceof DynamicDraft) {
            time = ((DynamicDraft) item).time;
        } else if (item instanceof DynamicInfo) {
            time = ((DynamicInfo) item).baseInfo.issueTime;
        }
        // The first row of a month shows the date column and hides the top dash line; every other
        // row does the reverse, so the timeline line continues past it.
        if (isFirstInMonth) {
            dateLayout.setVisibility(View.VISIBLE);
            dashLineTop.setVisibility(View.GONE);
            DateUtil.DateParts parts = DateUtil.getParts(time);
            dayText.setText("" + parts.day);
            monthText.setText(parts.month + "月");
        } else {
            dateLayout.setVisibility(View.GONE);
            dashLineTop.setVisibility(View.VISIBLE);
        }
        timeText.setText(DateUtil.formatTime(time));
        // INVISIBLE rather than GONE, so the last row of a month keeps the divider's space without
        // drawing the divider.
        dividerView.setVisibility(isLastInMonth ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with attach and detach, so only views that are on screen receive
        // sync events.
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    protected abstract void refreshStatus();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDynamicSyncStatus event) {
        if (data != null && data instanceof DynamicDraft) {
            DynamicDraft draft = (DynamicDraft) data;
            // The event's dynamicId is matched against draft.time. On a match, the server id is
            // copied into the draft before refreshStatus redraws.
            if (event.dynamicId == draft.time) {
                draft.dynamicServerId = event.dynamicServerId;
                refreshStatus();
            }
        }
    }
}
