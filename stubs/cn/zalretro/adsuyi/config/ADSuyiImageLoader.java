// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.config.ADSuyiImageLoader): the app's image loader for ad views.
package cn.zalretro.adsuyi.config;

import android.content.Context;
import android.widget.ImageView;

public interface ADSuyiImageLoader {
    void loadImage(Context context, String url, ImageView imageView);
}
