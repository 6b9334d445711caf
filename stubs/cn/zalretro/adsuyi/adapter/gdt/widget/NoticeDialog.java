// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.widget.NoticeDialog): a plain in-app notice dialog with the ad's title and description and a close button.
package cn.zalretro.adsuyi.adapter.gdt.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class NoticeDialog extends Dialog {

    public interface Listener {
        void onClose();
    }

    private final NativeUnifiedADData ad;
    private final TextView titleView;
    private final TextView descView;
    private String imageUrl;
    private Listener listener;

    public NoticeDialog(Activity activity, NativeUnifiedADData ad) {
        super(activity);
        this.ad = ad;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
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
        layout.addView(titleView);
        layout.addView(descView);
        layout.addView(close);
        setContentView(layout);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The image is kept by its address; the stand-in shows the texts only. */
    public void setContent(String imageUrl, String title, String desc) {
        this.imageUrl = imageUrl;
        titleView.setText(title);
        descView.setText(desc);
    }
}
