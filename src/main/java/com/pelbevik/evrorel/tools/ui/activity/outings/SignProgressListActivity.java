/*
 * Shows the sign-up progress of one outing as a list of member applications. onCreate reads the
 * outing id and the source byte from the intent and resolves the source type. For a positive id it
 * requests the members through OutingProxy and appends them to members, which SignProgressAdapter
 * reads directly to build each row. Each row's SignProgressViewHolder fills in the name, role
 * label, signature, insurance icon and avatar. The avatar click handler reads outingSourceType.
 * start writes the same two extras that onCreate reads.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.OutingMemberApplyInfo;
import com.pelbevik.android.entity.input.OutingMemberInfo;
import com.pelbevik.android.entity.input.OutingSourceType;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.RegexpUtil;
import app.toast.ToastManager;
import app.util.StringFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class SignProgressListActivity extends TemplateActivity {

    /**
     * Intent key for the outing id; start writes it and onCreate reads it as a long.
     */
    public static String EXTRA_OUTING_ID = "OUTING_ID";
    public static final String OUTING_SOURCE_EXTRA = "EXTRA_OUTING_SOURCE";     //活动来源
    /**
     * Filled once by the request callback; row order follows the order of the response list.
     */
    private List<OutingMemberApplyInfo> members = new ArrayList<>();
    private SignProgressAdapter adapter;
    /**
     * Set in onCreate whether or not the request runs, and read later by each avatar click
     * handler.
     */
    private OutingSourceType outingSourceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_progress_list_view);
        ListView lvSignProgressList = (ListView) findViewById(R.id.lvSignListView);
        titleBar.addBackButton(this);
        titleBar.setTitle(getString(R.string.sign_up_progress));
        adapter = new SignProgressAdapter(this);
        lvSignProgressList.setAdapter(adapter);
        // A missing extra yields 0, which the check below treats as no outing.
        long outingId = getIntentLong(EXTRA_OUTING_ID, 0);
        outingSourceType=OutingSourceType.EVROREL_GATHING.getItem(getIntentByte(OUTING_SOURCE_EXTRA, (byte)0));
        // With no valid id no request or loading dialog happens, so the list stays empty.
        if (outingId <= 0) return;
        showLoading(getString(R.string.outing_members_reqing));

        // Every outcome first dismisses the loading dialog shown just above.
        OutingProxy.reqOutingMembers(outingId, outingSourceType,new HttpCallback<List<OutingMemberApplyInfo>>() {
            @Override
            public void onAfterUIThread(@Nullable List<OutingMemberApplyInfo> datas, int errorCode, @Nullable String desc, @Nullable Exception e) {
                dismissLoading();
                // A successful but empty response also takes the toast branch and shows whatever
                // desc holds.
                if (errorCode == 0 && datas != null && datas.size() > 0) {
                    // Appended rather than replaced; onCreate issues the request only once per
                    // instance.
                    members.addAll(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastManager.showText(desc, true);
                }
            }
        });
    }

    class SignProgressAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        SignProgressAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return (members == null || members.size() <= 0) ? 0 : members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SignProgressViewHolder holder;
            // Only a new row is inflated; the holder kept in the tag lets recycled rows skip the
            // findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sign_progress_list_item_view, null);
                holder = new SignProgressViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SignProgressViewHolder) convertView.getTag();
            }
            OutingMemberApplyInfo application = members.get(position);
            holder.bind(application);
            return convertView;
        }

    }

    /**
     * Caches one row's views; bind sets every view's content or visibility on each call, so a
     * recycled row keeps nothing from its previous member.
     */
    class SignProgressViewHolder {
        private UserNameView nameView;
        private TextView roleView;
        private TextView descriptionView;
        private UserPictureView avatarView;
        private ImageView insuranceView;
        SignProgressViewHolder(View row) {
            nameView = (UserNameView) row.findViewById(R.id.tvPersonName);//用户姓名
            roleView = (TextView) row.findViewById(R.id.tvRole);//角色
            descriptionView = (TextView) row.findViewById(R.id.tvPersonDescription);//个性签名
            avatarView = (UserPictureView) row.findViewById(R.id.userPictureView);//头像
            insuranceView = (ImageView) row.findViewById(R.id.ivUnderwriting);//保险类型
        }

        public void bind(final OutingMemberApplyInfo app) {
            bindAvatar(avatarView,app);
            //头像
            OutingMemberInfo outingMemberInfo = app.memberInfo;
            // Only members with sourceType 0 show their own gender; every other source passes 0.
            if(outingMemberInfo.sourceType ==  0) {
            	avatarView.setUserSex(outingMemberInfo.gender);
	        } else {
            	avatarView.setUserSex(0);
	        }
            //昵称
            String userId = outingMemberInfo.userId;
            // Stays 0 unless the id is all digits, e.g. "10452" becomes 10452 while "u10452" keeps
            // 0 for both the friend lookup and the authentication request.
            long _longUserId = 0;
            if(RegexpUtil.isAllNumber(userId)){
                _longUserId = Long.parseLong(userId);
            }
            // Friends in FriendInfoDB get their remark name instead of the name from
            // outingAuthor().
            if(FriendInfoDB.ids.contains(_longUserId)){
                nameView.setNameAndLevel(FriendInfoDB.remarksNames.get(_longUserId),outingMemberInfo.level);
            }else{
                nameView.setNameAndLevel(outingMemberInfo.outingAuthor(), outingMemberInfo.level);
            }
            nameView.requestAuthentication(_longUserId, true);
            //保险标识
            if(app.applyInfo.insuranceOrderState == 3 ) {
                insuranceView.setVisibility(View.VISIBLE);
                insuranceView.setImageResource(R.mipmap.ic_exchange_insurance);
            } else if(app.applyInfo.insuranceOrderState == 4 ) {
                insuranceView.setVisibility(View.VISIBLE);
                insuranceView.setImageResource(R.mipmap.ic_free_insurance_success);
            } else if(app.applyInfo.insuranceOrderState == 2 || app.applyInfo.insuranceOrderState == 5) {
                insuranceView.setVisibility(View.VISIBLE);
                insuranceView.setImageResource(R.mipmap.ic_self_insurance);
            } else {
                insuranceView.setVisibility(View.GONE);
            }
            //个性签名
            if(!TextUtils.isEmpty(outingMemberInfo.signature)) {
            	descriptionView.setText(outingMemberInfo.signature);
            	descriptionView.setVisibility(View.VISIBLE);
            } else {
            	descriptionView.setVisibility(View.GONE);
            }
            //角色
            byte role = outingMemberInfo.role;
            // Roles 0 and 1 share the red "未确认" style and role 5 gets the orange style. Roles 3,
            // 4, 6 and every other value share the green text 0xFF13C60E and the green shape, and
            // differ only in label.
            if(role == 1 || role == 0) {
                roleView.setText("未确认");
                roleView.setTextColor(getResources().getColor(R.color.text_level));
                roleView.setBackgroundResource(R.drawable.shape_red);
            } else if(role == 5) {
                roleView.setText("领队");
                roleView.setTextColor(getResources().getColor(R.color.holo_orange_light));
                roleView.setBackgroundResource(R.drawable.icon_yellow_spinner);
            } else if(role == 3) {
                roleView.setText("留守");
                roleView.setTextColor(0xFF13C60E);
                roleView.setBackgroundResource(R.drawable.shape_green);
            } else if(role == 4) {
                roleView.setText("协作");
                roleView.setTextColor(0xFF13C60E);
                roleView.setBackgroundResource(R.drawable.shape_green);
            } else if(role == 6) {
                roleView.setText("财务");
                roleView.setTextColor(0xFF13C60E);
                roleView.setBackgroundResource(R.drawable.shape_green);
            } else {
                roleView.setText("成员");
                roleView.setTextColor(0xFF13C60E);
                roleView.setBackgroundResource(R.drawable.shape_green);
            }
        }
    }

    /**
     * NEW_TASK lets callers start this from a non-Activity context; the source goes in as a byte
     * to match getIntentByte in onCreate.
     */
    public static void start(Context mContext, long outingId, byte outingSource) {
        Intent intent = new Intent(mContext, SignProgressListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_OUTING_ID, outingId);
        intent.putExtra(OUTING_SOURCE_EXTRA, outingSource);
        IntentUtil.startActivity(mContext, intent);
    }

    /**
     * 绑定头像
     */
    private void bindAvatar(UserPictureView userPictureView, final OutingMemberApplyInfo outingMemberApplyInfo) {
        // The listener is replaced on every bind and captures the current item, so a recycled row
        // opens the member it now shows.
        userPictureView.setPicUrl(outingMemberApplyInfo.memberInfo.outingAvatarUrl());
        userPictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing unless the source type reports isGathing. The id here is
                // parsed with StringFormatUtil.stringToLong, not the regex check used in bind.
                if(outingSourceType.isGathing()){
                    long userId = StringFormatUtil.stringToLong(outingMemberApplyInfo.memberInfo.userId);
                    OtherUserInfoActivity.start(mActivity, userId);
                }
            }
        });
    }
}
