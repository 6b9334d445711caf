/*
 * A clickable span that draws link text in a chosen colour, with an optional underline. On click
 * it calls a View.OnClickListener if one was given, otherwise a ClickListener with the URL,
 * otherwise it opens a non-empty URL in CommonWebviewActivity with the title. Each constructor
 * sets one of these options, so a span never carries both listeners.
 */
package com.pelbevik.evrorel.tools.business.models;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;

public class MyURLSpan extends ClickableSpan {

    private String mUrl;

    private String title;

    /**
     * The opaque ARGB default is copied into mColor when an instance is created, so changing it
     * affects only spans built afterwards.
     */
    public static int color = 0xFF0066FF;

    private int mColor = color;

    /**
     * TextView设置 下划线 默认no
     */
    private boolean flag=false;

    private OnClickListener listener;

    /**
     * Receives the span's URL instead of the web page being opened.
     */
    private ClickListener clickListener;

    /**
     * 链接点击回调，参数为链接地址
     */
    public interface ClickListener {
        void onclick(String str);
    }

    public MyURLSpan(String url,String title){
        this.mUrl=url;
        this.title = title;
    }
    public MyURLSpan(String url,String title,int c){
        this.mUrl=url;
        this.title = title;
        this.mColor = c;
    }
    public MyURLSpan(String url,String title,int c,boolean flag){
        this.mUrl=url;
        this.title = title;
        this.mColor = c;
        this.flag = flag;
    }
    public MyURLSpan(String url,String title,int c,OnClickListener listener){
        this.mUrl=url;
        this.title = title;
        this.mColor = c;
        this.listener = listener;
    }
    public MyURLSpan(String url,String title,int c,ClickListener clickListener){
        this.mUrl=url;
        this.title = title;
        this.mColor = c;
        this.clickListener = clickListener;
    }
    @Override
    public void onClick(View widget) {
        if (listener != null){
            listener.onClick(widget);
            return;
        }
        if (clickListener != null){
            clickListener.onclick(mUrl);
            return;
        }

        if(!TextUtils.isEmpty(mUrl)){
            // A null title is passed as an empty string; an empty URL makes the click do nothing.
            CommonWebviewActivity.start(widget.getContext(), mUrl, title==null?"":title);
        }
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The defaults set by the super call are replaced here: the underline follows flag (off
        // unless set), and the colour follows mColor.
        ds.setUnderlineText(flag);             //true 下划线效果
        ds.setColor(mColor);
    }
}
