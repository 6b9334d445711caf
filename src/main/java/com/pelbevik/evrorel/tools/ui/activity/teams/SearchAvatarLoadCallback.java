package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.graphics.Bitmap;

import com.pelbevik.evrorel.tools.utils.image.ImageLoader;

class SearchAvatarLoadCallback implements ImageLoader.ImageLoadListener {
    final SearchNearestContactsActivity.SearchResultAdapter.SearchResultViewHolder holder;

    SearchAvatarLoadCallback(SearchNearestContactsActivity.SearchResultAdapter.SearchResultViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // A failed load leaves the current picture in place.
        if (bitmap != null) {
            holder.avatar.setImageBitmap(bitmap);
        }
    }
}
