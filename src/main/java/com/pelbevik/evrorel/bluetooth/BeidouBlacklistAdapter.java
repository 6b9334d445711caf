/*
 * Backs a ListView of blacklisted BeidouFriendBean rows, each with a remove button. replaceItems
 * swaps the held list reference and posts notifyDataSetChanged through MainHandler. getView reuses
 * recycled rows through a holder on the view tag and shows the avatar, the nickname and a second
 * line chosen by category. It binds the button to delete the entry by its phoneCall through
 * BeidouFriendHelper and then show a toast.
 */
package com.pelbevik.evrorel.bluetooth;

import app.toast.ToastManager;
import app.util.MainHandler;
import app.util.StringFormatUtil;

import android.app.Activity;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelbevik.evrorel.bluetooth.entity.BeidouFriendBean;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.Utils;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class BeidouBlacklistAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    // 数据
    private List<BeidouFriendBean> items = null;


    public BeidouBlacklistAdapter(Activity activity_, List<BeidouFriendBean> items_) {
        super();
        activity = activity_;
        inflater = LayoutInflater.from(activity);
        items = items_;
    }

    @Override
    public long getItemId(int position_) {
        return position_;
    }


    @Override
    public int getCount() {
        // A null or empty list counts as 0, and getItem relies on this bound.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    public void replaceItems(List<BeidouFriendBean> items_) {
        // Leaves the adapter untouched when Utils.equal reports no change; otherwise it keeps the
        // given list object itself.
        if (Utils.equal(items, items_)) {
            logDebug("数据集没有变化，不需要刷新");
            return;
        }
        items = items_;
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public View getView(final int position_, View view_, ViewGroup group) {
        logDebug("getView:" + position_);

        BlacklistViewHolder viewHolder;
        // 这里是判断是否第一次加载，该数据类是ListView里面item布局的主要数据类
        final BeidouFriendBean info = getItem(position_);
        // Inflates and caches child views only when no recycled row is offered; a reused row gets
        // its holder back from the tag.
        if (view_ == null) {
            view_ = inflater.inflate(R.layout.item_beidou_blacklist, null);

            viewHolder = new BlacklistViewHolder();
            viewHolder.avatarView = (CircleAvatarImageView) view_.findViewById(R.id.civ_avatar);
            viewHolder.infoText = (TextView) view_.findViewById(R.id.tv_friend_info);
            viewHolder.lastMsgText = (TextView) view_.findViewById(R.id.tv_last_msg_content);
            viewHolder.removeButton = (FancyButton) view_.findViewById(R.id.btn_remove);
            view_.setTag(viewHolder);
        } else {
            viewHolder = (BlacklistViewHolder) view_.getTag();
        }
        logDebug("info:" + info);
        // Rows without data are set GONE, and visibility is set back to VISIBLE because the same
        // view may be recycled for a real entry.
        if (info == null) {
            view_.setVisibility(View.GONE);
        } else {
            view_.setVisibility(View.VISIBLE);
            String nickName = info.nickName;
            String msgContent;
            // Category 1 uses the captain template with the name and a default avatar; category 2
            // uses the phone template with phoneCall; every other value uses the user-name
            // template with the name. Categories other than 1 load the avatar from avatarId.
            switch (info.category) {
                case 1:
                    msgContent = StringFormatUtil.format(com.pelbevik.globallib.R.string.placeholder_captain, info.name);
                    viewHolder.avatarView.setImageResource(com.pelbevik.globallib.R.drawable.ic_default_avatar);
                    break;
                case 2:
                    msgContent = StringFormatUtil.format(com.pelbevik.globallib.R.string.placeholder_phone_num, info.phoneCall);
                    viewHolder.avatarView.loadAvatar(info.avatarId);
                    break;
                default:
                    msgContent = StringFormatUtil.format(com.pelbevik.globallib.R.string.placeholder_user_name, info.name);
                    viewHolder.avatarView.loadAvatar(info.avatarId);
                    break;
            }

            viewHolder.infoText.setText(nickName);
            viewHolder.lastMsgText.setText(msgContent);
            // Rebound on each call, so a recycled row's button removes the entry now shown rather
            // than the one it held earlier.
            viewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeFromBlacklist(position_, info);
                }
            });
        }

        return view_;
    }

    private void showToast(String msg) {
        ToastManager.showText(msg, false);
    }

    private void showToastRes(int resId) {
        ToastManager.showResource(resId, false);
    }

    @NonNull
    private String getStringRes(int resId) {
        return activity.getResources().getString(resId);
    }

    /**
     * Holds the row's child views so binding avoids repeated lookups.
     */
    static class BlacklistViewHolder {
        CircleAvatarImageView avatarView;
        TextView infoText;
        TextView lastMsgText;
        FancyButton removeButton;
    }

    @Override
    public BeidouFriendBean getItem(int position_) {
        // Out-of-range positions, or any position when the list is null, return null and the row
        // is hidden.
        if (getCount() > position_) {
            return items.get(position_);
        }
        return null;
    }

    private void removeFromBlacklist(int position_, final BeidouFriendBean info) {
        // Only the stored record is deleted, keyed by phoneCall for the current user; the
        // adapter's list changes only when replaceItems is called with new data.
        BeidouFriendHelper.deleteBeidouFriend(info.phoneCall);
        showToastRes(com.pelbevik.globallib.R.string.tips_msg_remove_beidou_black_list);
    }



    private void logDebug(String msg) {
        // Prefixes debug lines with the adapter's simple class name.
        LogUtil.d(BeidouBlacklistAdapter.class.getSimpleName() + ":" + msg);
    }
}
