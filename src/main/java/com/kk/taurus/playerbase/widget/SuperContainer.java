/*
 * Stacks a render layer and a cover container in one FrameLayout, the render layer added first so
 * covers from the cover manager draw above the render view. A ReceiverGroup supplies receivers:
 * each is bound to innerReceiverListener and the current StateGetter, and those that are Covers go
 * into the cover manager, with later additions and removals tracked by receiverGroupListener.
 * Touch input passes through GestureHelper to the gesture methods here. Receiver events, gestures,
 * sendEvent/sendCommand and data-provider callbacks are routed through eventHandler, which exists
 * only after setReceiverGroup, so before that those calls do nothing.
 */
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.event.ClickCallbackAdapter;
import com.kk.taurus.playerbase.event.ReceiverGroupClickHandler;
import com.kk.taurus.playerbase.log.PlayerLog;
import com.kk.taurus.playerbase.receiver.Cover;
import com.kk.taurus.playerbase.receiver.CoverManager;
import com.kk.taurus.playerbase.receiver.DefaultCoverManager;
import com.kk.taurus.playerbase.receiver.Receiver;
import com.kk.taurus.playerbase.receiver.ReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.receiver.ReceiverOrderComparator;
import com.kk.taurus.playerbase.receiver.StateGetter;
import com.kk.taurus.playerbase.gesture.AppContextHolder;
import com.kk.taurus.playerbase.gesture.GestureCallback;
import com.kk.taurus.playerbase.gesture.GestureHelper;
import com.kk.taurus.playerbase.extension.DataCallback;
import com.kk.taurus.playerbase.extension.DataCallbackDispatcher;
import com.kk.taurus.playerbase.extension.DataProvider;
import com.kk.taurus.playerbase.extension.EventBus;
import com.kk.taurus.playerbase.extension.EventDispatcher;

/**
 * Packaged player view.
 */

public class SuperContainer extends FrameLayout implements AppContextHolder {


    final String tag = "SuperContainer";

    /**
     * Created anew for each receiver group in setReceiverGroup and null until then, which is why
     * every forwarding method checks it first.
     */
    private ClickCallbackAdapter eventHandler;

    private GestureHelper gestureDetector;

    private ReceiverGroup receiverGroup;
    private CoverManager coverManager;
    private EventBus eventBus;

    /**
     * Handed to the event bus through DataCallbackDispatcher; producer events and commands from
     * data providers are relayed to the current group's click handler and silently dropped while
     * no group is set.
     */
    private DataCallback dataCallback = new DataCallback(){
        @Override
        public void onEvent(int code, Bundle data, ReceiverGroup.ReplyCallback callback) {
            if (eventHandler != null) {
                eventHandler.dispatchProducerEvent(code, data, callback);
            }
        }

        @Override
        public void onCommand(String command, Object remark, ReceiverGroup.ReplyCallback callback) {
            if (eventHandler != null) {
                eventHandler.dispatchProducerData(command, remark, callback);
            }
        }
    };

    private StateGetter stateGetter;

    private ReceiverEventListener receiverEventListener;
    /**
     * Bound to every attached receiver, so an event raised by a receiver goes first to the outside
     * listener set with setOnReceiverEventListener and then back into the receiver group through
     * eventHandler.
     */
    private ReceiverEventListener innerReceiverListener = new ReceiverEventListener() {
        @Override
        public void onReceiverEvent(int code, Bundle data) {
            if (receiverEventListener != null) {
                receiverEventListener.onReceiverEvent(code, data);
            }
            if (eventHandler != null) {
                eventHandler.dispatchReceiverEvent(code, data);
            }
        }
    };

    private FrameLayout renderLayer;
    /**
     * Keeps covers in step with the group after setReceiverGroup: a receiver added later is bound
     * and shown, and one removed is unbound and its cover taken out of the cover manager.
     */
    private ReceiverGroup.OnReceiverChangeListener receiverGroupListener = new ReceiverGroup.OnReceiverChangeListener() {
        @Override
        public void onReceiverRemoved(String key, Receiver receiver) {
            detachCover(receiver);
        }

        @Override
        public void onReceiverAdded(String key, Receiver receiver) {
            attachCover(receiver);
        }
    };

    public SuperContainer(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void initDispatcher(Context context) {
        eventBus = new EventDispatcher(new DataCallbackDispatcher(dataCallback));
    }

    /**
     * The render layer is added as a child before the cover container, so the covers draw on top
     * of the render view; swapping these two calls would put the covers underneath it.
     */
    private void init(Context context) {
        initDispatcher(context);
        initGesture(context);
        initRenderLayer(context);
        initCoverManager(context);
    }

    private void initCoverManager(Context context) {
        coverManager = createCoverManager(context);
        addView(coverManager.getContainerView(), new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    private void initRenderLayer(Context context) {
        renderLayer = new FrameLayout(context);
        addView(renderLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Overridable hook called from the constructor through initGesture, so a subclass override
     * runs before that subclass's own fields have been initialised.
     */
    protected GestureCallback getGestureCallBackHandler() {
        return new GestureCallback(this);
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        if (eventHandler != null) {
            eventHandler.onDoubleTap(event);
        }
    }

    @Override
    public void onDown(MotionEvent event) {
        if (eventHandler != null) {
            eventHandler.onDown(event);
        }
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (eventHandler != null) {
            eventHandler.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        if (eventHandler != null) {
            eventHandler.onSingleTapUp(event);
        }
    }

    @Override
    public void onRelease() {
        if (eventHandler != null) {
            eventHandler.onRelease();
        }
    }

    /**
     * Every touch event goes to the gesture helper, and its return value decides whether this view
     * keeps receiving the rest of that gesture's events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouch(event);
    }

    public void setGestureEnable(boolean enable) {
        gestureDetector.setGestureEnable(enable);
    }

    public void setGestureScrollEnable(boolean enable) {
        gestureDetector.setScrollEnable(enable);
    }

    public void setOnReceiverEventListener(ReceiverEventListener receiverEventListener) {
        this.receiverEventListener = receiverEventListener;
    }

    /**
     * Sets the render view for the player; it replaces any previous one and is centered in the render layer.
     *
     * @param renderView such as {@link android.widget.VideoView},{@link android.view.SurfaceView},{@link android.view.TextureView},
     *                   {@link android.opengl.GLSurfaceView} and so on.
     */
    final public void setRenderView(@NonNull View renderView) {
        // Clearing first keeps at most one render view in the layer; the new view keeps its own
        // measured size and is centred instead of stretched.
        clearRenderView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        renderLayer.addView(renderView, params);
    }

    /**
     * Only receivers attached after this call get the new getter, because attachCover binds
     * whatever value is held at that moment; set it before setReceiverGroup to reach all of them.
     */
    final public void setStateGetter(StateGetter stateGetter) {
        this.stateGetter = stateGetter;
    }

    private void clearRenderView() {
        if (renderLayer != null) {
            renderLayer.removeAllViews();
        }
    }

    final public void setReceiverGroup(ReceiverGroup receiverGroup) {
        if (receiverGroup != null) {
            // A null group is ignored, and passing the current group again (by equals) returns
            // before anything is detached or rebound.
            if (receiverGroup.equals(this.receiverGroup)) {
                return;
            }
            // Old covers leave the cover manager and the change listener comes off the old group
            // before the field is replaced.
            detachAllCovers();
            if (this.receiverGroup != null) {
                this.receiverGroup.removeOnReceiverChangeListener(receiverGroupListener);
            }
            this.receiverGroup = receiverGroup;
            eventHandler = new ReceiverGroupClickHandler(receiverGroup);
            // Sorting before the walk makes covers reach the cover manager in
            // ReceiverOrderComparator order.
            this.receiverGroup.sort(new ReceiverOrderComparator());
            this.receiverGroup.forEach(new ReceiverGroup.ReceiverVisitor() {
                @Override
                public void visit(Receiver receiver) {
                    attachCover(receiver);
                }
            });
            // Registered after the walk, so receivers added or removed from now on go through
            // receiverGroupListener.
            this.receiverGroup.addOnReceiverChangeListener(receiverGroupListener);
        }
    }

    protected CoverManager createCoverManager(Context context) {
        return new DefaultCoverManager(context);
    }

    /**
     * Gestures start enabled; setGestureEnable(false) turns them off later.
     */
    protected void initGesture(Context context) {
        gestureDetector = new GestureHelper(context, getGestureCallBackHandler());
        setGestureEnable(true);
    }

    final public void sendEvent(int eventCode, Bundle bundle) {
        if (eventHandler != null) {
            eventHandler.dispatchEvent(eventCode, bundle);
        }
    }

    final public void sendCommand(int eventCode, Bundle bundle) {
        if (eventHandler != null) {
            eventHandler.dispatchCommand(eventCode, bundle);
        }
    }

    protected void detachAllCovers() {
        coverManager.removeAllCovers();
        PlayerLog.debug(tag, "detach all covers");
    }

    public void addDataProvider(DataProvider dataProvider) {
        eventBus.addDataProvider(dataProvider);
    }

    /**
     * Every receiver gets the listener and getter; only Covers are also placed in the cover
     * manager and logged with their key and level.
     */
    private void attachCover(Receiver r) {
        r.bindReceiverEventListener(innerReceiverListener);
        r.bindStateGetter(stateGetter);
        if (r instanceof Cover) {
            Cover cover = (Cover) r;
            coverManager.addCover(cover);
            PlayerLog.debug(tag, "on cover attach : " + cover.getCoverKey() + " ," + cover.getCoverLevel());
        }
    }

    public boolean removeDataProvider(DataProvider dataProvider) {
        return eventBus.removeDataProvider(dataProvider);
    }

    /**
     * Mirror of attachCover: the cover is removed from the cover manager first, then both bindings
     * are set to null so the receiver no longer reaches this container.
     */
    private void detachCover(Receiver r) {
        if (r instanceof Cover) {
            Cover cover = (Cover) r;
            coverManager.removeCover(cover);
            PlayerLog.info(tag, "on cover detach : " + cover.getCoverKey() + " ," + cover.getCoverLevel());
        }
        r.bindReceiverEventListener((ReceiverEventListener) null);
        r.bindStateGetter((StateGetter) null);
    }

    /**
     * Removes the receiver change listener, destroys the event bus, clears the render layer and detaches all covers.
     */
    public void destroy() {
        // Only the change listener is taken off the group; the group reference itself is kept in
        // the field.
        if (receiverGroup != null) {
            receiverGroup.removeOnReceiverChangeListener(receiverGroupListener);
        }
        eventBus.destroy();
        clearRenderView();
        detachAllCovers();
    }
}
