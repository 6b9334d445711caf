package com.pelbevik.evrorel.tools.ui.activity.menu;

import android.graphics.Bitmap;

import com.pelbevik.evrorel.tools.utils.image.ImageLoader;

/**
 * Shows the user's avatar on the right of the reply row once it has loaded. A failed load keeps
 * what the row showed before.
 */
class ReplyAvatarCallback implements ImageLoader.ImageLoadListener {

	private final ConversationActivity.ConversationAdapter adapter;
	private final ConversationActivity.ConversationAdapter.ReplyViewHolder holder;

	ReplyAvatarCallback(ConversationActivity.ConversationAdapter adapter, ConversationActivity.ConversationAdapter.ReplyViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			holder.rightAvatar.setImageBitmap(bitmap);
		}
	}
}
