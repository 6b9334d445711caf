// Stand-in for Icarus (com.github.mr5.icarus): a rich-text editor in a WebView. render() loads a
// page holding one editable area (with the given CSS and scripts); content is set, inserted and
// read through JavaScript, and toolbar commands run as document.execCommand.
package com.github.mr5.icarus;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.mr5.icarus.entity.Options;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Icarus {
    private final Toolbar toolbar;
    private final Options options;
    private final WebView webView;
    private final List<String> css = new ArrayList<>();
    private final List<String> js = new ArrayList<>();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean ready;

    public Icarus(Toolbar toolbar, Options options, WebView webView) {
        this.toolbar = toolbar;
        this.options = options;
        this.webView = webView;
    }

    public void loadCSS(String url) {
        css.add(url);
    }

    public void loadJs(String url) {
        js.add(url);
    }

    private static String quote(String s) {
        return JSONObject.quote(s == null ? "" : s);
    }

    /** Loads the editor page; commands given before it is ready wait for it. */
    @SuppressLint("SetJavaScriptEnabled")
    public void render() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ready = true;
                List<Runnable> runs = new ArrayList<>(pending);
                pending.clear();
                for (Runnable r : runs) r.run();
            }
        });
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">");
        for (String c : css) html.append("<link rel=\"stylesheet\" href=\"").append(TextUtils.htmlEncode(c)).append("\">");
        html.append("<style>#editor:empty:before{content:attr(data-placeholder);color:#aaa}</style></head><body>")
                .append("<div id=\"editor\" contenteditable=\"true\" data-placeholder=\"")
                .append(TextUtils.htmlEncode(options.getPlaceholder())).append("\"></div>");
        for (String j : js) html.append("<script src=\"").append(TextUtils.htmlEncode(j)).append("\"></script>");
        html.append("</body></html>");
        webView.loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "utf-8", null);
    }

    public boolean isEditorReady() {
        return ready;
    }

    /** Runs [runnable] now if the editor is ready, else once it is. */
    public void runAfterReady(Runnable runnable) {
        if (ready) runnable.run();
        else pending.add(runnable);
    }

    private void eval(final String script) {
        runAfterReady(() -> webView.evaluateJavascript(script, null));
    }

    public void setContent(String html) {
        eval("document.getElementById('editor').innerHTML=" + quote(html) + ";");
    }

    public void insertHtml(String html) {
        eval("document.getElementById('editor').focus();document.execCommand('insertHTML',false," + quote(html) + ");");
    }

    /** Gives the content as JSON text: {"content":"<p>...</p>"}. */
    public void getContent(final Callback callback) {
        webView.evaluateJavascript("JSON.stringify({content:document.getElementById('editor').innerHTML})", value -> {
            String json = value;
            try {
                // evaluateJavascript hands back the string as a JSON string literal.
                json = new org.json.JSONTokener(value).nextValue().toString();
            } catch (Exception ignored) {
            }
            callback.run(json);
        });
    }

    /** Runs a toolbar command by name (bold, italic, ol, ul, alignLeft...). */
    public void command(String name) {
        command(name, null);
    }

    public void command(String name, String value) {
        String exec;
        switch (name) {
            case "strikethrough": exec = "strikeThrough"; break;
            case "ol": exec = "insertOrderedList"; break;
            case "ul": exec = "insertUnorderedList"; break;
            case "alignLeft": exec = "justifyLeft"; break;
            case "alignCenter": exec = "justifyCenter"; break;
            case "alignRight": exec = "justifyRight"; break;
            case "code": exec = "formatBlock"; value = "pre"; break;
            default: exec = name;
        }
        eval("document.execCommand(" + quote(exec) + ",false," + (value == null ? "null" : quote(value)) + ");");
    }
}
