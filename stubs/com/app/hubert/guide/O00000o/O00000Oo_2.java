// Stands in for NewbieGuide's guide listener (not served): told when the guide is shown and
// removed.
package com.app.hubert.guide.O00000o;

public abstract class O00000Oo_2 {

    public abstract void onShowed(com.app.hubert.guide.O00000o0.O00000Oo_2 controller);

    public abstract void onRemoved(com.app.hubert.guide.O00000o0.O00000Oo_2 controller);
}
