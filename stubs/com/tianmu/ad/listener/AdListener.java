// Stand-in for the Tianmu ad SDK (its ad listener base): outcome of loading an ad; T is what a loaded ad gives.
package com.tianmu.ad.listener;

import com.tianmu.ad.error.TianmuError;

public interface AdListener<T> {
    void onAdReceive(T adInfo);

    void onAdFailed(TianmuError error);
}
