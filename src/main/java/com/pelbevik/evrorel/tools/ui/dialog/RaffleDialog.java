/*
 * Shows a centred poster image read from a local file. Tapping the take-part image opens a web
 * page titled "抽奖" and dismisses the dialog, as does the close button. A tap outside does not
 * close it.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.util.DensityUtils;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;

import java.io.File;

public class RaffleDialog extends PositionedDialog implements View.OnClickListener {
    private String imagePath;
    private String webUrl;
    private ImageView ivPosterView;

    public RaffleDialog(Context context, String webUrl, String imagePath) {
        super(context);
        this.webUrl = webUrl;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_take_part:
                // The web page is started before dismissing, using the dialog's context.
                CommonWebviewActivity.start(getContext(), webUrl, "抽奖", false);
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_raffle);
        ivPosterView = (ImageView) findViewById(R.id.ivPublic);
        // The size argument is 300dp converted to pixels, multiplied by itself and then cast to
        // int. At 2 pixels per dp that is 600 * 600 = 360000.
        Bitmap bitmap = BitmapDecodeUtil.decodeBitmapFromFile(
                getContext(),
                new File(imagePath),
                (int) (DensityUtils.dpToPx(getContext(), 300.0F) * DensityUtils.dpToPx(getContext(), 300.0F)));
        ivPosterView.setImageBitmap(bitmap);
        findViewById(R.id.iv_take_part).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }
}
