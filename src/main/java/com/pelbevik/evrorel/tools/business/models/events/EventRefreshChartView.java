package com.pelbevik.evrorel.tools.business.models.events;

/**
 * ChartView表格刷新
 */
public class EventRefreshChartView {
    // false = 不重新绘制ChartView中红色线段高度线， 否则重新绘制
    public boolean isAltitudeLineShow = false;
    // false = 不重新绘制ChartView中蓝色线段高度线， 否则重新绘制
    public boolean isSpeedLineShow = false;

    /**
     * <pre>
     * 1) 是否修改高度或者速度绘制
     * 2) 是否需要立即绘制
     * 3) 为-1时，不影响原有绘制状态
     * 4) 0时关闭后继续关闭，1时打开后继续打开，即叠加
     * <pre/>
     */
    public int isDrawRender = -1;

    /**
     * @param isAltitudeLineShow
     * @param isSpeedLineShow
     * @param isDrawRender       1。为-1时，不影响原有绘制状态
     *                           2）0x00x0bit ：0110,即0时可控制是否绘制速度值
     *                           3）0x0xx00bit：1000,即1时可控制是否绘制高度值
     */
    public EventRefreshChartView(boolean isAltitudeLineShow,
                                 boolean isSpeedLineShow, int isDrawRender) {
        // Every default is overwritten here, so callers must pass false and -1 explicitly to leave
        // the lines and the drawing state unchanged.
        this.isAltitudeLineShow = isAltitudeLineShow;
        this.isSpeedLineShow = isSpeedLineShow;
        this.isDrawRender = isDrawRender;
    }
}
