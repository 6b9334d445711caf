/*
 * Holds six separate boolean flags, one for each listener event: receive, click, expose, close,
 * failed and skip. Each flag has a plain getter and setter, with no checks and no link between
 * flags.
 */
package cn.zalretro.adsuyi.ad;

public class ListenerStatus {

    /**
     * All flags start false, so a new instance reports that no event has happened yet.
     */
    private boolean adReceive;
    private boolean adClick;
    private boolean adExpose;
    private boolean adClose;
    private boolean adFailed;
    private boolean adSkip;

    public boolean isAdClick() {
        return adClick;
    }

    public boolean isAdClose() {
        return adClose;
    }

    public boolean isAdExpose() {
        return adExpose;
    }

    public boolean isAdFailed() {
        return adFailed;
    }

    public boolean isAdReceive() {
        return adReceive;
    }

    public boolean isAdSkip() {
        return adSkip;
    }

    public void setAdClick(boolean adClick) {
        this.adClick = adClick;
    }

    public void setAdClose(boolean adClose) {
        this.adClose = adClose;
    }

    public void setAdExpose(boolean adExpose) {
        this.adExpose = adExpose;
    }

    public void setAdFailed(boolean adFailed) {
        this.adFailed = adFailed;
    }

    public void setAdReceive(boolean adReceive) {
        this.adReceive = adReceive;
    }

    public void setAdSkip(boolean adSkip) {
        this.adSkip = adSkip;
    }
}
