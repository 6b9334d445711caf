/*
 * Collects a tile URL template and an optional server list from two text fields, checks that the
 * template carries the required placeholders, and passes a TileUrlTemplate to the caller's
 * listener when OK is pressed. The verify button fills the template for one fixed tile coordinate
 * through TileSource.getTileUrl. It downloads that URL off the main thread with OkGo, then shows
 * either the decoded bitmap or an error text. The verifying flag is set in onPreExecute and
 * cleared in onPostExecute, so only one check runs at a time. A layout listener caps the content
 * area at 70% of the screen height.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;
import com.lzy.okgo.OkGo;

import java.io.InputStream;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.Response;

import app.toast.ToastManager;
import app.util.NetworkUtils;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.evrorel.map.overlay.TileCoord;
import com.evrorel.map.overlay.TileUrlTemplate;

/**
 *  添加瓦片源对话框
 */
public class AddTileSourceDialog extends ButtonDialog {
    /**
     * Receives the template built from the validated fields, just before the dialog is dismissed.
     */
    public interface OnSourceConfirmListener {
        void onConfirm(TileUrlTemplate tileUrlTemplate);
    }

    private EditText urlEdit;

    private EditText serversEdit;

    private FancyButton verifyButton;

    private TextView verifyText;

    private ImageView verifyImage;

    /**
     * Stored copy of the confirm listener; the OK handler calls the constructor argument it
     * captures instead.
     */
    private OnSourceConfirmListener listener2;

    /**
     * True from the start of a verify download until its post-execute callback runs; while set,
     * further verify taps are ignored.
     */
    private boolean verifying = false;

    /**
     * Fixed sample tile used only to build the verification URL; no user input changes it.
     */
    private final TileCoord tileCoord = new TileCoord(12, 3372, 1552);

    /**
     * @param context
     *            当前界面Activity
     * @param listener
     *            确认瓦片源时的监听器
     */
    public AddTileSourceDialog(final Context context, final OnSourceConfirmListener listener) {
        super(context);
        this.listener2 = listener;


        addLayout(R.layout.dialog_add_tile_source);

        urlEdit = (EditText) findView(R.id.etUrl);
        serversEdit = (EditText) findView(R.id.etServers);
        verifyButton = (FancyButton) findView(R.id.btnVerify);
        verifyText = (TextView) findView(R.id.tvVerify);
        verifyImage = (ImageView) findView(R.id.ivVerify);

        // Clears any text from the layout so the status line starts empty.
        verifyText.setText("");

        setTitle(context.getString(R.string.tile_source_url_0));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL check runs first, so a template lacking the placeholders reports
                // tile_source_url_2 even when the servers field is also wrong.
                if (isUrlValid()) {
                    if (isServersValid()) {
                        // Both fields are read again at confirm time, so the listener gets the
                        // current text, not what was last verified.
                        TileUrlTemplate template = new TileUrlTemplate(EditTextUtil.isHaveContent(urlEdit),
                                getServers());
                        if (listener != null) {
                            listener.onConfirm(template);
                        }
                        dismiss();
                    } else {
                        ToastManager.showText(context.getString(R.string.tile_source_url_1), false);
                    }
                } else {
                    ToastManager.showText(context.getString(R.string.tile_source_url_2), false);
                }

            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps while a download is pending; the flag is reset only in onPostExecute.
                if (verifying) {
                    return;
                }
                // The network check comes before validation, so an offline device gets the network
                // toast instead of a format message.
                if (!NetworkUtils.isUseable()) {
                    ToastManager.showText(context.getString(R.string.network_anomaly), false);
                    return;
                }
                if (isUrlValid()) {
                    if (isServersValid()) {
                        // Builds one concrete tile URL from the current fields and tileCoord,
                        // after the same validation order as the OK button.
                        final String url = TileSource.getTileUrl(new TileUrlTemplate(EditTextUtil.isHaveContent
                                (urlEdit), getServers()), tileCoord);
                        ThreadExecuteHelper.execute(new Executable<Bitmap>
                                (new TNotifyListener<Bitmap>(true) {
                                    @Override
                                    public void onPreExecute() {
                                        super.onPreExecute();
                                        verifying = true;
                                        verifyText.setText(context.getString(R.string.verify_text_0));
                                        verifyImage.setImageBitmap(null);
                                    }

                                    @Override
                                    public void onError(String error) {
                                        super.onError(error);
                                        verifyText.setText(context.getString(R.string.verify_text_1));
                                        verifyImage.setImageBitmap(null);
                                    }

                                    @Override
                                    public void onSucceed(Bitmap result) {
                                        super.onSucceed(result);
                                        verifyText.setText("");
                                        verifyImage.setImageBitmap(result);
                                    }

                                    @Override
                                    public void onPostExecute() {
                                        super.onPostExecute();
                                        verifying = false;
                                    }
                                }) {
                            @Override
                            public Bitmap execute() throws Exception {

                                Response response = null;
                                InputStream inputStream = null;
                                // A non-successful status or any exception makes this return null
                                // instead of throwing; BitmapFactory.decodeStream also yields null
                                // for bytes it cannot decode.
                                try {
                                    response = OkGo.get(url).tag((Object) null).execute();
                                    if (response.isSuccessful()) {
                                        inputStream = response.body().byteStream();
                                        return BitmapFactory.decodeStream(inputStream);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    if (response != null) {
                                        response.close();
                                    }
                                    IOUtil.closeQuietly(inputStream);
                                }
                                return null;
                            }
                        });
                    } else {
                        ToastManager.showText(context.getString(R.string.tile_source_url_1), false);
                    }
                } else {
                    ToastManager.showText(context.getString(R.string.tile_source_url_2), false);
                }
            }
        });
        // Runs on every layout pass: when the content measures taller than 70% of the screen, its
        // height is pinned to that cap, e.g. a 2000 px screen gives maxHeight 1400.
        contentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int maxHeight = (int) (App.app.getScreenHeight() * 0.7F);
                if (contentContainer.getMeasuredHeight() > maxHeight) {
                    ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
                    layoutParams.height = maxHeight;
                    contentContainer.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Turns full-width commas into ASCII commas before splitting, so "a，b,c" gives ["a","b","c"];
     * entries are not trimmed. Returns null when the field has no characters, and the template is
     * then built with a null server array.
     */
    private String[] getServers() {
        String servers = EditTextUtil.isHaveContent(serversEdit);
        if (servers.length() > 0) {
            servers = servers.replace("，", ",");
            return servers.split(",");
        }
        return null;
    }

    /**
     * Valid when the template has all three of {$x}, {$y} and {$z}, or has {$q}; e.g.
     * ".../{$z}/{$x}.png" fails because {$y} is missing.
     */
    private boolean isUrlValid() {
        String temp = EditTextUtil.isHaveContent(urlEdit);
        return (temp.contains("{$x}") && temp.contains("{$y}") && temp.contains("{$z}")) || temp.contains
                ("{$q}");
    }

    /**
     * A servers value is required only when the template contains {$s}; any non-empty text passes,
     * and its entries are not checked.
     */
    private boolean isServersValid() {
        return !EditTextUtil.isHaveContent(urlEdit).contains("{$s}") || (EditTextUtil.isHaveContent(urlEdit)
                .contains("{$s}") && EditTextUtil.isHaveContent(serversEdit).length() > 0);
    }
}
