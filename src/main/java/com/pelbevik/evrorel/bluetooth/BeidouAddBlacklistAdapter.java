/*
 * Backs a ListView of BeidouFriendCopy rows, each of which can be added to the blacklist. The list
 * is held by reference: appendItems and replaceItems change it and then post notifyDataSetChanged
 * through MainHandler. getView reuses recycled rows through a holder stored on the view tag. It
 * fills the avatar, the nickname, a second line chosen by category and a received-message count,
 * and it wires the add button to save that row's entry through BeidouFriendHelper and show a
 * toast.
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

import com.pelbevik.evrorel.bluetooth.entity.BeidouFriendCopy;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.Utils;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class BeidouAddBlacklistAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    // 数据
    private List<BeidouFriendCopy> items = null;


    public BeidouAddBlacklistAdapter(Activity activity_, List<BeidouFriendCopy> items_) {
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
        // Yields 0 when items is null, so getItem and the list treat a missing list as empty.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    public void appendItems(List<BeidouFriendCopy> items_) {
        // Adds into the same list object that was passed to the constructor or to replaceItems, so
        // the caller's list grows too; the refresh is posted instead of run here.
        items.addAll(items_);
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public void replaceItems(List<BeidouFriendCopy> items_) {
        // Skips the refresh when Utils.equal reports the new list equal to the current one;
        // otherwise the reference is swapped, not copied.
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

        AddBlacklistViewHolder viewHolder;
        // 这里是判断是否第一次加载，该数据类是ListView里面item布局的主要数据类
        final BeidouFriendCopy info = getItem(position_);
        // A null convertView means there is no recycled row, so the row is inflated and its child
        // views are cached in a holder on the tag; later binds then skip findViewById.
        if (view_ == null) {
            view_ = inflater.inflate(R.layout.item_beidou_add_to_blacklist, null);

            viewHolder = new AddBlacklistViewHolder();
            viewHolder.avatarView = (CircleAvatarImageView) view_.findViewById(R.id.civ_avatar);
            viewHolder.infoText = (TextView) view_.findViewById(R.id.tv_friend_info);
            viewHolder.lastMsgText = (TextView) view_.findViewById(R.id.tv_last_msg_content);
            viewHolder.msgCountText = (TextView) view_.findViewById(R.id.tv_msg_count);
            viewHolder.actionButton = (FancyButton) view_.findViewById(R.id.btn_add);
            view_.setTag(viewHolder);
        } else {
            viewHolder = (AddBlacklistViewHolder) view_.getTag();
        }
        logDebug("info:" + info);
        // info is null for positions at or past getCount, and such rows are hidden; visibility is
        // set back to VISIBLE in the other branch because a recycled row may have been hidden
        // before.
        if (info == null) {
            view_.setVisibility(View.GONE);
        } else {
            view_.setVisibility(View.VISIBLE);
            String nickName = info.nickName;
            // info.index fills the received-message-count placeholder.
            String msgCount = StringFormatUtil.format(com.pelbevik.globallib.R.string.placeholder_aready_receive_msg_count, info.index);
            String msgContent;
            // Category 1 shows the name with the captain template and a fixed default avatar; 2
            // shows phoneCall with the phone template; any other value shows the name with the
            // user-name template. Both of the latter load the avatar by avatarId.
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
            viewHolder.msgCountText.setText(msgCount);
            // The listener is replaced on every bind so that a recycled button acts on this row's
            // position and info, not on the row it showed before.
            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToBlacklist(position_, info);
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
     * Child views found once per inflated row and kept on that row's tag.
     */
    static class AddBlacklistViewHolder {
        CircleAvatarImageView avatarView;
        TextView infoText;
        TextView lastMsgText;
        TextView msgCountText;
        FancyButton actionButton;
    }

    @Override
    public BeidouFriendCopy getItem(int position_) {
        // Positions at or beyond the count give null instead of an exception, and so does any
        // position when the list is null or empty.
        if (getCount() > position_) {
            return items.get(position_);
        }
        return null;
    }

    private void addToBlacklist(int position_, final BeidouFriendCopy info) {
        // Creates or updates the stored record for this entry, then shows the fixed
        // added-to-blacklist tip.
        BeidouFriendHelper.saveBeidouFriend(info);
        showToastRes(com.pelbevik.globallib.R.string.tips_msg_add_to_beidou_black_list);
    }

    private void logDebug(String msg) {
        // Tags each debug line with the adapter's simple class name.
        LogUtil.d(BeidouAddBlacklistAdapter.class.getSimpleName() + ":" + msg);
    }
}
