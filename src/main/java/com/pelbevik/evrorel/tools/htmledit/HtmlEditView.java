/*
 * A RelativeLayout hosting a WebView rich-text editor driven by the Icarus library, with native
 * toolbar buttons plus image, template and restriction views from the inflated layout. The
 * constructors only inflate and configure views; icarus stays null until setupEditor runs, so
 * setContent, insertHtml, insertImage and getContent must come after it. setupEditor builds Icarus
 * from the shared options, toolbar and WebView, binds each toolbar TextView to it, loads CSS and
 * JS, then renders. Inserts wait via runAfterReady, and content returns through a callback.
 */
package com.pelbevik.evrorel.tools.htmledit;

import app.util.MainHandler;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mr5.icarus.Callback;
import com.github.mr5.icarus.Icarus;
import com.github.mr5.icarus.TextViewToolbar;
import com.github.mr5.icarus.Toolbar;
import com.github.mr5.icarus.button.FontScaleButton;
import com.github.mr5.icarus.button.TextViewButton;
import com.github.mr5.icarus.entity.Options;
import com.github.mr5.icarus.popover.FontScalePopoverImpl;
import com.github.mr5.icarus.popover.LinkPopoverImpl;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class HtmlEditView extends RelativeLayout {

    public WebView webView;

    /**
     * 选择模板
     */
    public ImageView templateButton;
    /**
     * 选择图片
     */
    public TextView imageButton;
    /**
     * 限制提示
     */
    public TextView restrictionView;

    protected Icarus icarus;

    private final Options options = new Options();
    private Typeface typeface;
    private View.OnClickListener imageClickListener;
    private final TextViewToolbar toolbar = new TextViewToolbar();
    private long lastClickTime = 0;

    public HtmlEditView(Context context) {
        super(context);
        initView();
    }

    /**
     * Both constructors run this; the Simditor.ttf typeface loaded here is later applied to every
     * toolbar TextView, so it has to be loaded before setupEditor.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.html_edit_view, this, true);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "Simditor.ttf");
        templateButton = findViewById(R.id.btnTemplate);
        imageButton = findViewById(R.id.btnImage);
        restrictionView = findViewById(R.id.tvRestriction);
        webView = findViewById(R.id.wvEditor);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        // HONEYCOMB is API 11, the first level where View.setLayerType exists; from there on the
        // WebView is forced onto a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void hideButtons() {
        templateButton.setVisibility(GONE);
        imageButton.setVisibility(GONE);
        restrictionView.setVisibility(GONE);
    }

    public HtmlEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setContent(String html) {
        icarus.setContent(html);
    }

    /**
     * Stored rather than attached: the image button's click handler reads this field on each
     * click, so it can be set before or after setupEditor, and null makes clicks do nothing.
     */
    public void setImageButtonListener(View.OnClickListener onClickListener) {
        this.imageClickListener = onClickListener;
    }

    /**
     * Only updates the Options object that setupEditor hands to Icarus, so call it before
     * setupEditor for the placeholder to be in place when render runs.
     */
    public void setPlaceholder(String placeHolder) {
        options.setPlaceholder(placeHolder);
    }

    public void destroy() {
        webView.destroy();
    }

    public void setupEditor() {
        // Attributes are added before Icarus is built so the options it receives already contain
        // them.
        options.addAllowedAttributes("img", Arrays.asList("data-type", "data-id", "class", "src", "alt", "width", "height", "data-non-image"));
        options.addAllowedAttributes("iframe", Arrays.asList("data-type", "data-id", "class", "src", "width", "height"));
        options.addAllowedAttributes("a", Arrays.asList("data-type", "data-id", "class", "href", "target", "title"));
        // icarus must be assigned before setupToolbar, because each button is constructed with
        // this.icarus; swapping the two lines would give every button null.
        icarus = new Icarus(toolbar, options, webView);
        setupToolbar(toolbar, icarus);
        icarus.loadCSS("file:///android_asset/editor.css");
        icarus.loadJs("file:///android_asset/test.js");
        icarus.render();
    }

    public void insertHtml(final String html) {
        // TextUtils.isEmpty is true for null and "", so both are ignored; otherwise the insert
        // waits in runAfterReady until the editor is ready.
        if (!TextUtils.isEmpty(html)) {
            icarus.runAfterReady(new Runnable() {
                @Override
                public void run() {
                    icarus.insertHtml(html);
                }
            });
        }
    }

    public void insertImage(final String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            // Example: "/sdcard/a.png" becomes <img src="/sdcard/a.png" alt=""/>, with the path
            // inserted as is.
            final String imageHtml = "<img src=\"" + imagePath + "\" alt=\"\"/>";
            icarus.runAfterReady(new Runnable() {
                @Override
                public void run() {
                    icarus.insertHtml(imageHtml);
                }
            });
        }
    }

    public void getContent(final Callback callback) {
        // If the editor isn't ready, the callback gets "" at once, synchronously; otherwise the
        // result arrives later.
        if (icarus.isEditorReady()) {
            icarus.getContent(new Callback() {
                @Override
                public void run(final String content) {
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Icarus's content string is parsed as a JSON object and its
                                // "content" member is passed on, so {"content":"<p>hi</p>"} yields
                                // <p>hi</p>; if parsing fails or the member is missing, getString
                                // throws JSONException and the raw string is passed instead.
                                JSONObject jo = new JSONObject(content);
                                callback.run(jo.getString("content"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.run(content);
                            }
                        }
                    });
                }
            });
        } else {
            callback.run("");
        }
    }

    /**
     * Creates the image button with a debounced listener, then the plain buttons; each is added to
     * the toolbar field, which is the same object as the toolbar parameter.
     */
    private Toolbar setupToolbar(TextViewToolbar toolbar, final Icarus icarus) {
        createButtonWithListener(R.id.btnImage, "image", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止快速重复点击
                if (System.currentTimeMillis() - lastClickTime > 800) {
                    lastClickTime = System.currentTimeMillis();
                    if (imageClickListener != null) {
                        imageClickListener.onClick(v);
                    }
                }
            }
        });

        createButton(R.id.btnBold, "bold");
        createButton(R.id.btnFontScale, "fontScale");
        createButton(R.id.btnItalic, "italic");
        createButton(R.id.btnUnderline, "underline");
        createButton(R.id.btnStrikeThrough, "strikethrough");
        createButton(R.id.btnLink, "link");
        createButton(R.id.btnListOl, "ol");
        createButton(R.id.btnListUl, "ul");
        createButton(R.id.btnIndent, "indent");
        createButton(R.id.btnOutdent, "outdent");
        createButton(R.id.btnAlignLeft, "alignLeft");
        createButton(R.id.btnAlignCenter, "alignCenter");
        createButton(R.id.btnAlignRight, "alignRight");
        createButton(R.id.btnCode, "code");
        return toolbar;
    }

    private TextViewButton createButton(int id, String name) {
        return this.createButtonWithListener(id, name, null);
    }

    private TextViewButton createButtonWithListener(int id, String name, View.OnClickListener onClickListener) {
        TextView btn = findViewById(id);
        btn.setTypeface(this.typeface);
        TextViewButton button;
        // Only btnFontScale gets a FontScaleButton and a font-scale popover, and only btnLink gets
        // a link popover; every other id becomes a plain TextViewButton.
        if (id == R.id.btnFontScale) {
            button = new FontScaleButton(btn, this.icarus);
        } else {
            button = new TextViewButton(btn, this.icarus);
        }
        if (!TextUtils.isEmpty(name)) {
            button.setName(name);
        }
        if (id == R.id.btnFontScale) {
            button.setPopover(new FontScalePopoverImpl(btn, this.icarus));
        }
        if (id == R.id.btnLink) {
            button.setPopover(new LinkPopoverImpl(btn, this.icarus));
        }
        this.toolbar.addButton(button, onClickListener);
        return button;
    }


}
