/*
 * Keeps FreeOutingSearchListView's publish and back-to-top buttons in step with the scroll
 * direction. After the superclass has handled each scroll callback, it relays that callback to
 * every listener in the view's scrollListeners.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;

/**
 * Scrolling up shows the publish button (when publishing is on), scrolling down shows back-to-top;
 * every event is passed on to the listeners added from outside.
 */
class FreeOutingScrollListener extends PauseImageLoaderRecycleViewScrollListener {
    private final FreeOutingSearchListView view;

    FreeOutingScrollListener(FreeOutingSearchListView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The superclass sees the event before the buttons change and before the event is relayed.
        super.onScrolled(recyclerView, dx, dy);
        // dy < 0 means scrolling toward the start of the list. With showPublish off, a dy of -5
        // leaves both buttons as they were, and a dy of 0 changes nothing either way.
        if (dy < 0 && view.showPublish) {
            view.backButton.setVisibility(View.GONE);
            view.publishButton.setVisibility(View.VISIBLE);
        } else if (dy > 0) {
            view.publishButton.setVisibility(View.GONE);
            view.backButton.setVisibility(View.VISIBLE);
        }
        for (RecyclerView.OnScrollListener listener : view.scrollListeners) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        for (RecyclerView.OnScrollListener listener : view.scrollListeners) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }
}
