// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.ADSuyiInnerNoticeAd): a request for innerNotice ads; it loads none (see BaseAd).
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;
import cn.zalretro.adsuyi.internal.base.BaseAd;

public class ADSuyiInnerNoticeAd extends BaseAd<ADSuyiInnerNoticeAdListener> {
    public ADSuyiInnerNoticeAd(Activity activity) {
        super(activity);
    }

    public ADSuyiInnerNoticeAd(Fragment fragment) {
        super(fragment);
    }

    @Override
    public String getAdType() {
        return "innerNotice";
    }
}
