package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.graphics.Bitmap;

import com.pelbevik.evrorel.tools.utils.image.ImageLoader;

class SearchAvatarLoadCallback implements ImageLoader.ImageLoadListener {
    final SearchNearestContactsActivity.SearchResultAdapter.SearchResultViewHolder holder;
    final long picId;

    SearchAvatarLoadCallback(SearchNearestContactsActivity.SearchResultAdapter.SearchResultViewHolder holder) {
        this.holder = holder;
        this.picId = holder.avatarPicId;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // A failed load, or one for a user the row no longer shows, leaves the current picture.
        if (bitmap != null && holder.avatarPicId == picId) {
            holder.avatar.setImageBitmap(bitmap);
        }
    }
}
