// Stand-in for the ADSuyi Tianmu adapter (cn.zalretro.adsuyi.adapter.tianmu.widget.InnerNoticeDialog): a plain in-app notice dialog with the ad's icon, title and description and a close button.
package cn.zalretro.adsuyi.adapter.tianmu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class InnerNoticeDialog extends Dialog {

    public interface NotificationListener {
        void onClose();
    }

    private final LinearLayout container;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descView;
    private String imageUrl;
    private NotificationListener listener;

    public InnerNoticeDialog(Activity activity) {
        super(activity);
        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        iconView = new ImageView(activity);
        titleView = new TextView(activity);
        descView = new TextView(activity);
        Button close = new Button(activity);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
            }
        });
        container.addView(iconView);
        container.addView(titleView);
        container.addView(descView);
        container.addView(close);
        setContentView(container);
    }

    public void setNotificationListener(NotificationListener listener) {
        this.listener = listener;
    }

    /** The image is kept by its address; the stand-in shows the platform icon and the texts. */
    public void render(String imageUrl, String title, String desc, int platformIcon) {
        this.imageUrl = imageUrl;
        iconView.setImageResource(platformIcon);
        titleView.setText(title);
        descView.setText(desc);
    }

    public ViewGroup getNoticeAdContainer() {
        return container;
    }

    /** The views a click on which opens the ad: the title and the description. */
    public List<View> getClickViewListAll() {
        List<View> views = new ArrayList<>();
        views.add(titleView);
        views.add(descView);
        return views;
    }
}
