package com.pelbevik.evrorel.tools.listview;

import app.util.DensityUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Pull-to-refresh frame whose move events can be routed either to dispatchTouchEventSupper(MotionEvent) or to the
 * superclass, depending on the flags below.
 */
public class EvrorelPtrLayout extends PtrClassicFrameLayout {

    public EvrorelPtrLayout(Context context) {
        super(context);
        this.initHeader();
    }

    public EvrorelPtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initHeader();
    }

    /**
     * Runs from both constructors, so every instance gets a EvrorelListHeader. Subclasses that set
     * the close duration in their own init replace the 3000 ms set here.
     */
    private void initHeader(){
        EvrorelListHeader header = new EvrorelListHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
        setDurationToCloseHeader(3000);
        setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void disableWhenHorizontalMove(boolean pullEnabled) {
        // A local copy is kept because dispatchTouchEvent reads it; the superclass still receives
        // the value.
        this.pullEnabled = pullEnabled;
        super.disableWhenHorizontalMove(pullEnabled);
    }

    private float startY;
    private float deltaY;//记录所滑动的距离
    private boolean disallowIntercept = false;
    private boolean pullEnabled = false;
    private boolean interceptTouchEvent = false;//是否拦截触摸事件，默认为否
    private int touchSlop = DensityUtils.dpToPxInt(10F);//滑动所识别的最小距离

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Stored so dispatchTouchEvent can route moves while a child has asked not to be
        // intercepted.
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * 是否允许拦截触摸事件，即子View没有请求不拦截
     */
    public boolean isInterceptEnabled() {
        return !disallowIntercept;
    }

    public void setInterceptEnabled(boolean interceptEnabled) {
        requestDisallowInterceptTouchEvent(!interceptEnabled);
    }

    /**
     * 设置后，在pullEnabled为true时，移动事件始终交给dispatchTouchEventSupper(MotionEvent)处理
     * @param interceptTouchEvent 是否拦截触摸事件
     */
    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        this.interceptTouchEvent = interceptTouchEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Moves handed to dispatchTouchEventSupper(MotionEvent) skip super.dispatchTouchEvent. With pull enabled,
        // that happens for every move when interceptTouchEvent is set. Otherwise it happens only
        // until the finger travels touchSlop (10 dp) up or down from the down point.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://记录按下的位置
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (disallowIntercept) {
                    return dispatchTouchEventSupper(event);
                }
                deltaY = Math.abs(event.getY() - startY);//判断移动的Y轴距离
                if (pullEnabled){
                    if (interceptTouchEvent){
                        return dispatchTouchEventSupper(event);
                    }else{
                        if (deltaY < touchSlop) {//未达到最小滑动距离
                            return dispatchTouchEventSupper(event);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP://抬手时，恢复允许拦截
            case MotionEvent.ACTION_CANCEL:
                // Goes through the override above, so both the stored flag and the superclass
                // state are cleared before the next gesture.
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

}
