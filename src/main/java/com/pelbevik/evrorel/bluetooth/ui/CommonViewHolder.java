/*
 * A RecyclerView holder that wraps one inflated row and offers chainable setters, each of which
 * finds a child view by id and changes it. Child lookups go through findView, which caches each
 * id's view in a SparseArray so findViewById runs once per id. obtain either inflates a new row
 * or, given a recycled view, recovers the holder stored in that view's tag.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 万能的ViewHolder
 */
@SuppressWarnings({"deprecation"})
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    // A cache from child view id to view, filled lazily by findView.
    private SparseArray<View> views;
    private View itemView;
    private int position;
    // This is only set when obtain inflates a new row. It stays 0 for holders built through the
    // constructor directly.
    private int layoutId;

    public CommonViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.position = position;
        this.views = new SparseArray<>();
        // Tagging the row with its holder lets obtain find this holder again from a recycled
        // convertView.
        itemView.setTag(this);
    }

    // With a null convertView this inflates layoutId without attaching it to parent, so the
    // parent's layout params still apply. Otherwise it reuses the tagged holder and only updates
    // its position. The layoutId argument is ignored in that case.
    public static CommonViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            CommonViewHolder holder = new CommonViewHolder(context, itemView, parent, position);
            holder.layoutId = layoutId;
            return holder;
        }
        // This cast assumes convertView was created by obtain, because only then is its tag a
        // CommonViewHolder.
        CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public CommonViewHolder setBackgroundRes(int id, int resId) {
        findView(id).setBackgroundResource(resId);
        return this;
    }

    public CommonViewHolder setProgressMax(int id, int max) {
        ((ProgressBar) findView(id)).setMax(max);
        return this;
    }

    public CommonViewHolder setImageRes(int id, int resId) {
        ((ImageView) findView(id)).setImageResource(resId);
        return this;
    }

    /**
     * 设置progressbar进度
     */
    public CommonViewHolder setProgress2(int id, int max) {
        ((ProgressBar) findView(id)).setProgress(max);
        return this;
    }

    public CommonViewHolder setTextColor2(int id, int color) {
        ((TextView) findView(id)).setTextColor(color);
        return this;
    }

    public CommonViewHolder setTextColorRes(int id, int color) {
        ((TextView) findView(id)).setTextColor(context.getResources().getColor(color));
        return this;
    }

    public CommonViewHolder setVisible(int id, boolean visible) {
        // Hiding uses GONE, so the view also stops taking up layout space.
        findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public CommonViewHolder addLinks(int id) {
        TextView tv = (TextView) findView(id);
        // Linkify.ALL makes web addresses, email addresses, phone numbers and map addresses in the
        // current text clickable.
        Linkify.addLinks(tv, Linkify.ALL);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public CommonViewHolder setRating2(int id, float rating) {
        ((AppCompatRatingBar) findView(id)).setRating(rating);
        return this;
    }

    public View getItemView() {
        return itemView;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public CommonViewHolder setText2(int id, String text) {
        ((TextView) findView(id)).setText(text);
        return this;
    }

    public CommonViewHolder setImageBitmap2(int id, Bitmap bitmap) {
        ((ImageView) findView(id)).setImageBitmap(bitmap);
        return this;
    }

    public CommonViewHolder setImageDrawable2(int id, Drawable drawable) {
        ((ImageView) findView(id)).setImageDrawable(drawable);
        return this;
    }

    public CommonViewHolder setBackgroundColor2(int id, int color) {
        findView(id).setBackgroundColor(color);
        return this;
    }

    @SuppressLint("NewApi")
    public CommonViewHolder setAlpha2(int id, float alpha) {
        // From API 11 the view alpha is set directly. On older versions a zero-length
        // AlphaAnimation with fillAfter gives the same visual result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(id).setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            findView(id).startAnimation(alphaAnimation);
        }
        return this;
    }

    public CommonViewHolder setTypefaceSubpixel(Typeface typeface, int... id) {
        // Every id passed gets the same typeface. OR-ing SUBPIXEL_TEXT_FLAG keeps the paint flags
        // already set.
        for (int anId : id) {
            TextView tv = (TextView) findView(anId);
            tv.setTypeface(typeface);
            tv.setPaintFlags(tv.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public CommonViewHolder setProgressAndMax(int id, int progress, int max) {
        ProgressBar progressBar = (ProgressBar) findView(id);
        // The max is set before the progress, because progress is clamped to the current max. For
        // example, with an old max of 100, setting progress 150 first would store 100 even though
        // the new max is 200.
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        return this;
    }

    public CommonViewHolder setRatingAndMax(int id, float rating, int max) {
        AppCompatRatingBar ratingBar = (AppCompatRatingBar) findView(id);
        // The max is set before the rating for the same clamping reason as in setProgressAndMax.
        ratingBar.setMax(max);
        ratingBar.setRating(rating);
        return this;
    }

    public CommonViewHolder setTag2(int viewId, Object tag) {
        View view = findView(viewId);
        view.setTag(tag);
        return this;
    }

    public CommonViewHolder setTagWithKey(int viewId, int key, Object tag) {
        View view = findView(viewId);
        // Android requires the key to be a resource id and throws IllegalArgumentException for
        // other keys.
        view.setTag(key, tag);
        return this;
    }

    public CommonViewHolder setChecked2(int viewId, boolean checked) {
        // The view must implement Checkable, such as a CheckBox or Switch, or the cast fails.
        Checkable v = (Checkable) findView(viewId);
        v.setChecked(checked);
        return this;
    }

    public CommonViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public CommonViewHolder setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

}
