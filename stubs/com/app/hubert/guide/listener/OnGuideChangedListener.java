// Stands in for NewbieGuide's guide listener (not served): told when the guide is shown and
// removed.
package com.app.hubert.guide.listener;

public abstract class OnGuideChangedListener {

    public abstract void onShowed(com.app.hubert.guide.core.Controller controller);

    public abstract void onRemoved(com.app.hubert.guide.core.Controller controller);
}
