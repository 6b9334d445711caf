// Stand-in for zhy flowlayout's TagFlowLayout (com.zhy.view.flowlayout): a FlowLayout showing
// the views of a TagAdapter as tags that toggle selected when tapped.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /**
     * The listener is told the tapped view and its position, unlike zhy's TagFlowLayout, whose
     * OnSelectListener.onSelected receives the whole set of selected positions.
     */
    public interface OnSelectListener {
        /** A tag was tapped and its selected state toggled. */
        void onSelected(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> mTagAdapter;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter<?> getAdapter() {
        return mTagAdapter;
    }

    /** The positions shown selected. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    @Override
    public void onChanged() {
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            // Each tag sits in its own frame that takes the taps, so listeners the tag view
            // sets on itself stay in place.
            FrameLayout frame = new FrameLayout(getContext());
            ViewGroup.LayoutParams given = tagView.getLayoutParams();
            frame.setLayoutParams(given instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) given)
                    : given != null ? generateLayoutParams(given) : generateDefaultLayoutParams());
            // The tag view is not set to duplicate its parent's state, so only the frame shows as
            // selected, unlike zhy's TagFlowLayout, which does this so the tag view's own selector
            // follows the selection.
            tagView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            frame.addView(tagView);
            addView(frame);
            if (preChecked.contains(i)) {
                mSelectedView.add(i);
                frame.setSelected(true);
            }
            final int position = i;
            frame.setOnClickListener(v -> onTagTapped(v, position));
        }
    }

    private void onTagTapped(View tagView, int position) {
        boolean selected = !mSelectedView.contains(position);
        if (selected) mSelectedView.add(position);
        else mSelectedView.remove(position);
        tagView.setSelected(selected);
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(tagView, position, this);
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(tagView, position, this);
        }
    }
}
