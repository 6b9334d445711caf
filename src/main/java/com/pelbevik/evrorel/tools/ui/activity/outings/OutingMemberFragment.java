/*
 * Shows an outing's members in one of two expandable lists: pending applicants (listType 0,
 * NoConfirmAdapter) or confirmed members (ConfirmAdapter), with one detail child under each row.
 * The host OutingMemberManagerActivity passes memberList in through setData, and both adapters
 * read that same field, so removals made by kick, approve or reject callbacks appear after a
 * notify or a new setData. Row buttons start network actions: approve and reject go through
 * operateMember, kicks go through kickMember and KickConfirmCallback, and role changes go through
 * RoleButtonClickListener and changeRole. After approve, reject or kick, markNoticesRead updates
 * the member's stored notices in the background, and a merged list is handed back to the activity
 * with setApplyList.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.AppraiseBaseInfo;
import com.pelbevik.android.entity.input.OutingApplyInfo;
import com.pelbevik.android.entity.input.OutingApplyOption;
import com.pelbevik.android.entity.input.OutingMemberApplyInfo;
import com.pelbevik.android.entity.input.OutingMemberBriefInfo;
import com.pelbevik.android.entity.input.OutingMemberInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.util.ErrorCodeUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.shape.ShapeTextView;
import com.pelbevik.evrorel.tools.ui.views.OutingAppraiseView;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;
import com.pelbevik.evrorel.tools.utils.IdcardValidator;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import com.pelbevik.evrorel.tools.utils.RegexpUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import app.util.AppContext;
import app.util.NetworkUtils;
import app.util.StringFormatUtil;
import app.toast.ToastManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 功能：活动成员列表
 */
public class OutingMemberFragment extends BaseFragment {

    /**
     * Called by the reload button in the tip area, but only after the click passes the fast-click
     * check and the network check. Registered through setRetryListener.
     */
    public interface OnRetryListener {
        /**
         * 重试中
         */
        void onRetry();
    }

    /**
     * The outing id saved by setData. markNoticesRead uses it to select stored notices, while the
     * network calls read activity.outingId instead.
     */
    private long activityId;
    /**
     * 是否确定列表 0未确定列表，1确定列表
     */
    private int listType;
    //显示模式
    private int listMode;
    /**
     * Shared by both adapters and by the kick and review reply handlers, which remove entries from
     * it directly. It is null until setData runs, and updateMsgTip treats null as a failed load.
     */
    List<OutingMemberApplyInfo> memberList; //列表
    /**
     * Set in onAttach. It supplies outingId, the loading dialog, confirmedMembers and
     * unconfirmedMembers, and setApplyList, and it is the context for dialogs and intents.
     */
    OutingMemberManagerActivity activity;
    /**
     * Filled by the ConfirmAdapter constructor in a fixed index order: collaboration, rear
     * personnel, 成员, 财务. RoleButtonClickListener, RoleItemSelectListener and
     * RoleChangeRefreshRunnable all index into it with that order. It stays null until a
     * ConfirmAdapter exists.
     */
    ArrayList<String> roleNames;//角色
    private ExpandableListView noConfirmListView;//未确认列表
    /**
     * Package-private so that KickResultListener can post to it and RoleChangeRefreshRunnable can
     * look up a role label by tag.
     */
    ExpandableListView confirmListView;//已确认列表
    /**
     * Created once by setData for a confirmed list. Afterwards it is only notified, both from
     * setData and from RoleChangeRefreshRunnable.
     */
    ConfirmAdapter confirmAdapter;//已确认列表adapter
    private NoConfirmAdapter noConfirmAdapter;//未确认列表adapter
    private LinearLayout msgTipLayout;
    private TextView msgTipText;
    private TextView createOutingButton;
    private ImageView msgTipImage;
    /**
     * May stay null; the reload click then does nothing after passing its checks.
     */
    private OnRetryListener retryListener;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an OutingMemberManagerActivity, or this cast throws ClassCastException.
        // The reference is kept for the adapters and the reply handlers.
        this.activity = (OutingMemberManagerActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outing_member_view, null);
        confirmListView = (ExpandableListView) view.findViewById(R.id.lvConfirmList);
        confirmListView.setGroupIndicator(null);
        // Gives the list accordion behaviour: expanding one member collapses every other group, so
        // at most one detail view is open at a time.
        confirmListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int groupCount = confirmAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        confirmListView.collapseGroup(i);
                    }
                }
            }
        });
        noConfirmListView = (ExpandableListView) view.findViewById(R.id.lvNoConfirmList);
        noConfirmListView.setGroupIndicator(null);
        // Same one-open-at-a-time rule for the pending list, counted with noConfirmAdapter's
        // groups.
        noConfirmListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int groupCount = noConfirmAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        noConfirmListView.collapseGroup(i);
                    }
                }
            }
        });

        // The tip views are bound here. Until this runs, updateMsgTip returns without changing
        // anything.
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        msgTipLayout = (LinearLayout) view.findViewById(R.id.llMsgTip);
        msgTipText = (TextView) view.findViewById(R.id.tvMsgTip);
        createOutingButton = (TextView) view.findViewById(R.id.tvCreateOuting);
        msgTipImage = (ImageView) view.findViewById(R.id.ivMsgTip);
    }

    public void updateMsgTip(int netStatus, boolean finishApply) {
        // updateMsgTip can be called before onCreateView. With no views yet, the call is ignored.
        if (msgTipLayout == null) {
            return;
        }

        // With netStatus 0, the tip is hidden only when memberList exists and has entries. A null
        // or empty list shows the load-failed text and a reload button.
        if(netStatus==0){
            if (memberList != null && (memberList==null||memberList.size()>0)) {
                msgTipLayout.setVisibility(View.GONE);
            }
            else{
                msgTipLayout.setVisibility(View.VISIBLE);
                msgTipText.setText("数据加载失败,请检查网络后，重新加载数据！");
                createOutingButton.setText("重新加载");
                createOutingButton.setVisibility(View.VISIBLE);
                // A new listener is attached on every call. It replaces the old one, so only one
                // onRetry fires per click.
                createOutingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks run in order: repeated fast clicks are dropped, then an
                        // unusable network shows a toast and stops, and only then is the retry
                        // listener called.
                        if (AppUtil.isFastClick()) {
                            return;
                        }
                        else if (!NetworkUtils.isUseable()) {
                            ToastManager.showText(getString(R.string.down_failure_text), false);
                            return;
                        }
                        else if (retryListener != null) {
                            retryListener.onRetry();
                        }
                    }
                });
            }
        }
        else if(netStatus==1){
            // With netStatus 1, the tip is shown first and hidden again only when the list has
            // entries. Any netStatus other than 0 or 1 leaves the tip as it was.
            msgTipLayout.setVisibility(View.VISIBLE);
            if (memberList == null) {
                msgTipText.setText("数据加载失败,请检查网络后，重新加载数据！");
                createOutingButton.setText("重新加载");
                createOutingButton.setVisibility(View.VISIBLE);
                createOutingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtil.isFastClick()) {
                            return;
                        } else if (!NetworkUtils.isUseable()) {
                            ToastManager.showText(getString(R.string.down_failure_text), false);
                            return;
                        } else if (retryListener != null) {
                            retryListener.onRetry();
                        }
                    }
                });
            } else if (memberList.size() == 0) {
                // The list loaded but is empty. finishApply chooses between the
                // all-requests-confirmed message with the start icon and the no-new-applicants
                // message. The reload button is hidden in both cases.
                if(finishApply){
                    msgTipText.setText("已确认所有报名请求");
                    createOutingButton.setVisibility(View.GONE);
                    msgTipImage.setImageResource(R.mipmap.icon_active_start);
                }
                else{
                    msgTipText.setText("尚未有新人加入活动");
                    createOutingButton.setVisibility(View.GONE);
                }
            } else {
                msgTipLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the list and modes, then shows only the list view matching listType: 0 for pending,
     * anything else for confirmed. Each adapter is created on the first call and only notified
     * afterwards; it reads the memberList field replaced here, so the notify picks up the new
     * list. onCreateView must have run first, because the list views are used directly.
     */
    public void setData(List<OutingMemberApplyInfo> memberList, int listType, int listMode, long outingId) {
        this.memberList = memberList;
        this.listMode = listMode;
        this.listType = listType;
        this.activityId = outingId;
        if (listType == 0) {
            if (confirmListView != null) {
                confirmListView.setVisibility(View.GONE);
            }
            if (noConfirmAdapter == null) {
                noConfirmAdapter = new NoConfirmAdapter();
                noConfirmListView.setAdapter(noConfirmAdapter);
            } else {
                noConfirmAdapter.notifyDataSetChanged();
            }
        } else {
            if (noConfirmListView != null) {
                noConfirmListView.setVisibility(View.GONE);
            }
            if (confirmAdapter == null) {
                // Uses the attached host if there is one, otherwise the fragment context. With
                // neither, it returns with the fields stored and confirmAdapter still null, so the
                // next setData tries again.
                Context context = activity != null ? activity : getContext();
                if (context == null) {
                    return;
                }
                confirmAdapter = new ConfirmAdapter(context);
                confirmListView.setAdapter(confirmAdapter);
            } else {
                confirmAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置重试监听
     */
    public void setRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    ///////////////////////////////////////已确认列表///////////////////////////////////////////

    /**
     * 已确认列表
     */
    class ConfirmAdapter extends BaseExpandableListAdapter {

        private LayoutInflater inflater;

        /**
         * Filling roleNames here ties the role dialog and role labels to this adapter's lifetime.
         * For example, role 3 is labelled roleNames.get(1) and role 6 is labelled
         * roleNames.get(3).
         */
        public ConfirmAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            roleNames = new ArrayList<String>();
            roleNames.add(activity.getResources().getString(R.string.collaboration));
            roleNames.add(activity.getResources().getString(R.string.rear_personnel));
            roleNames.add("成员");
            roleNames.add("财务");
        }

        //删除成员
        public void removeMember(OutingMemberApplyInfo member) {
            memberList.remove(member);
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return ListUtil.getSize(memberList);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A member with role 5, shown with the 发起人 label, has no child row, so that row cannot
            // expand and shows no action buttons. Every other member has exactly one child: its
            // own detail view.
            OutingMemberApplyInfo member = getGroup(groupPosition);
            if (member != null && member.memberInfo.role == 5) {
                return 0;
            }
            return 1;
        }

        @Override
        public OutingMemberApplyInfo getGroup(int groupPosition) {
            return ListUtil.getItem(memberList, groupPosition);
        }

        @Override
        public OutingMemberApplyInfo getChild(int groupPosition, int childPosition) {
            // The single child is the same member as its group, so the detail view binds the same
            // object.
            return getGroup(groupPosition);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            ConfirmGroupHolder groupHolder;
            // Rows are recycled. A view from the list already carries its holder in the tag, and
            // bind must reset every field it touches.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_outing_member_confirm_item, null);
                groupHolder = new ConfirmGroupHolder(convertView);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (ConfirmGroupHolder) convertView.getTag();
            }
            OutingMemberApplyInfo member = getGroup(groupPosition);
            if (member != null) {
                groupHolder.bind(member, isExpanded);
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            ConfirmChildHolder childHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_consent_member_info, null);
                childHolder = new ConfirmChildHolder(convertView);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ConfirmChildHolder) convertView.getTag();
            }
            final OutingMemberApplyInfo member = getGroup(groupPosition);
            if (member != null) {
                // groupPosition is passed along to kickMember through the kick button.
                childHolder.bind(member, groupPosition);
            }
            return convertView;
        }

        class ConfirmGroupHolder {
            View itemView;
            private UserPictureView avatarView;
            private ImageView underwritingIcon;
            private ImageView arrowIcon;
            private UserNameView userNameView;
            private ShapeTextView roleText;
            private OutingAppraiseView ratingView;

            public ConfirmGroupHolder(View view) {
                itemView = view;
                avatarView = (UserPictureView) view.findViewById(R.id.upvAvatar);
                underwritingIcon = (ImageView) view.findViewById(R.id.ivUnderwriting);
                arrowIcon = (ImageView) view.findViewById(R.id.ivArrow);
                userNameView = (UserNameView) view.findViewById(R.id.tvUserName);
                roleText = (ShapeTextView) view.findViewById(R.id.ivShowRole);
                ratingView = (OutingAppraiseView) view.findViewById(R.id.rbvRating);
            }

            public void bind(final OutingMemberApplyInfo member, boolean isExpanded) {
                // The arrow image follows the expanded state on every bind because the view may be
                // reused for another row.
                if (isExpanded) {
                    arrowIcon.setBackgroundResource(R.mipmap.commom_arrow_down_grey);
                } else {
                    arrowIcon.setBackgroundResource(R.mipmap.commom_arrow_right_grey);
                }
                // The tag lets RoleChangeRefreshRunnable find this label with findViewWithTag
                // after a role change. It finds it only while the row is on screen.
                roleText.setTag("outing_member" + member.memberInfo.userId);
                bindAvatar(avatarView, member);
                final OutingMemberInfo memberInfo = member.memberInfo;
                avatarView.setUserSex(memberInfo.gender);
                // A non-numeric id leaves userId at 0, and 0 is then used for the friend lookup
                // and the authentication request. For example, "1024" becomes 1024, while "a1"
                // stays 0.
                long userId = 0l;
                if (RegexpUtil.isAllNumber(memberInfo.userId)) {
                    userId = Long.parseLong(memberInfo.userId);
                }
                // For a user in FriendInfoDB.ids, the stored remark name replaces the member's own
                // name.
                if (FriendInfoDB.ids.contains(userId)) {
                    userNameView.setNameAndLevel(FriendInfoDB.remarksNames.get(userId), memberInfo.level);
                } else {
                    userNameView.setNameAndLevel(memberInfo.outingAuthor(), memberInfo.level);
                }
                //实名认证信息
                userNameView.requestAuthentication(userId, true);
                AppraiseBaseInfo appraiseBaseInfo;
                // If the user has no setting info or no appraisal, an empty AppraiseBaseInfo is
                // used, so the rating view is still reset for a recycled row.
                if (memberInfo.userSettingInfo == null || member.appraiseBaseInfo == null) {
                    appraiseBaseInfo = new AppraiseBaseInfo();
                } else {
                    appraiseBaseInfo = member.appraiseBaseInfo;
                }
                ratingView.setData(appraiseBaseInfo);
                // States 2 and 5 both show the self-insurance icon, 3 and 4 show their own icons,
                // and 1 or any other value hides the icon.
                switch (member.applyInfo.insuranceOrderState) {
                    case 1:
                        underwritingIcon.setVisibility(View.GONE);
                        break;
                    case 2://自助保险
                        underwritingIcon.setVisibility(View.VISIBLE);
                        underwritingIcon.setImageResource(R.mipmap.ic_self_insurance);
                        break;
                    case 3://置换保险
                        underwritingIcon.setVisibility(View.VISIBLE);
                        underwritingIcon.setImageResource(R.mipmap.ic_exchange_insurance);
                        break;
                    case 4://免费领取保险记录
                        underwritingIcon.setVisibility(View.VISIBLE);
                        underwritingIcon.setImageResource(R.mipmap.ic_free_insurance_success);
                        break;
                    case 5:
                        underwritingIcon.setVisibility(View.VISIBLE);
                        underwritingIcon.setImageResource(R.mipmap.ic_self_insurance);
                        break;
                    default:
                        underwritingIcon.setVisibility(View.GONE);
                        break;
                }

                // The arrow is set visible before the role checks because the role 5 branches hide
                // it, and a recycled view could otherwise keep it hidden.
                arrowIcon.setVisibility(View.VISIBLE);
                //当为编辑已确认模式时
                if (listMode == 0) {
                    // In listMode 0, role 5 gets the 发起人 label with a transparent stroke and no
                    // arrow. Other roles get a green stroke and a roleNames label: 4 uses index 0,
                    // 3 uses 1, 6 uses 3, and any other role uses 2.
                    if (memberInfo.role == 5) {
                        roleText.setVisibility(View.VISIBLE);
                        setRoleTextColor(false);
                        roleText.setText("发起人");
                        arrowIcon.setVisibility(View.INVISIBLE);
                    } else {
                        setRoleTextColor(true);
                        if (memberInfo.role == 4) {
                            roleText.setText(roleNames.get(0));//协作人
                        } else if (memberInfo.role == 3) {
                            roleText.setText(roleNames.get(1));//后援人
                        } else if (memberInfo.role == 6) {
                            roleText.setText(roleNames.get(3));//财务
                        } else {
                            roleText.setText(roleNames.get(2));//成员
                        }
                    }
                } else if (listMode == 1) {
                    // In listMode 1, the stroke starts green and role 5 switches it to
                    // transparent. Roles 3 to 6 set the label visible and set its text, role 2
                    // only sets the text, and any other role leaves the label as it was.
                    setRoleTextColor(true);
                    if (memberInfo.role == 6) {
                        roleText.setVisibility(View.VISIBLE);
                        roleText.setText("财务");
                    } else if (memberInfo.role == 5) {
                        roleText.setVisibility(View.VISIBLE);
                        setRoleTextColor(false);
                        roleText.setText("发起人");
                        arrowIcon.setVisibility(View.INVISIBLE);
                    } else if (memberInfo.role == 4) {
                        roleText.setVisibility(View.VISIBLE);
                        roleText.setText(getString(R.string.collaboration));//协作人
                    } else if (memberInfo.role == 3) {
                        roleText.setVisibility(View.VISIBLE);
                        roleText.setText(getString(R.string.rear_personnel));//后援人
                    } else if (memberInfo.role == 2) {
                        roleText.setText("成员");
                    }

                } else {
                    // In any listMode other than 0 or 1, every member gets a visible label, and
                    // roles outside 3 to 6 are labelled 成员.
                    setRoleTextColor(true);
                    if (memberInfo.role == 6) {
                        roleText.setVisibility(View.VISIBLE);
                        roleText.setText("财务");
                    } else if (memberInfo.role == 5) {
                        roleText.setVisibility(View.VISIBLE);
                        setRoleTextColor(false);
                        roleText.setText("发起人");
                        arrowIcon.setVisibility(View.INVISIBLE);
                    } else if (memberInfo.role == 4) {
                        roleText.setVisibility(View.VISIBLE);
                        roleText.setText(getString(R.string.collaboration));//协作人
                    } else if (memberInfo.role == 3) {
                        roleText.setVisibility(View.VISIBLE);
                        roleText.setText(getString(R.string.rear_personnel));//后援人
                    } else {
                        roleText.setVisibility(View.VISIBLE);
                        roleText.setText("成员");
                    }
                }
            }

            private void setRoleTextColor(boolean isNotStart) {
                // false gives role 5 a transparent outline; true gives every other role a green
                // one. applyShape redraws the shape with the new stroke.
                int resId = isNotStart ? R.color.base_green : R.color.transparent;
                roleText.setMStrokeColor(getResources().getColor(resId));
                roleText.applyShape();
            }
        }

        class ConfirmChildHolder {
            private TextView nameText;
            private RecyclerView optionsView;
            private FancyButton setRolesButton;
            private FancyButton cullingButton;
            private View buttonBar;
            private final ArrayList<OutingApplyOption> options = new ArrayList<>();
            private final CommonAdapter<OutingApplyOption> optionAdapter;

            /**
             * optionAdapter wraps the options list held by this holder. bind refills that same
             * list and then notifies, so the rows follow each bound member.
             */
            public ConfirmChildHolder(View view) {
                nameText = (TextView) view.findViewById(R.id.tvName);
                optionsView = (RecyclerView) view.findViewById(R.id.rvOptions);
                setRolesButton = (FancyButton) view.findViewById(R.id.btnSetRoles);
                cullingButton = (FancyButton) view.findViewById(R.id.btnCullingMembers);
                buttonBar = view.findViewById(R.id.rlButton);
                optionsView.setLayoutManager(new LinearLayoutManager(activity));
                //初始化相关适配器
                optionAdapter = new CommonAdapter<OutingApplyOption>(activity, R.layout.itemview_apply_option, options) {
                    @Override
                    protected void convert(ViewHolder holder, final OutingApplyOption option, int position) {
                        // The key 身份证号 is shortened to 身份证 for display. Values are shown as
                        // received.
                        holder.setText(R.id.tvKey, option.key.equals("身份证号") ? "身份证" : option.key);
                        holder.setText(R.id.tvValue, option.value);
                    }
                };
                optionsView.setAdapter(optionAdapter);
            }


            private void bind(final OutingMemberApplyInfo member, final int position) {
                OutingApplyInfo applyInfo = member.applyInfo;
                // Cleared first because the holder is reused, which keeps the previous member's
                // options from piling up.
                options.clear();
                final String name = applyInfo.name;
                final String phone = applyInfo.contactPhone;
                final OutingApplyOption[] opts = applyInfo.options;
                if (opts != null) {
                    for (OutingApplyOption opt : opts) {
                        String key = opt.key;
                        // Name and phone are left out because nameText already shows them, and
                        // insuranceOp is not shown. For example, options keyed 姓名, 手机 and 身份证号
                        // produce a single 身份证号 row.
                        if (!"姓名".equals(key) && !"手机".equals(key) && !"insuranceOp".equals(key)) {
                            options.add(opt);
                        }
                    }
                }
                optionAdapter.notifyDataSetChanged();
                nameText.setText(name + "    " + phone);
                // Only a valid phone number makes the name line dial. Otherwise the listener is
                // cleared, so a recycled view cannot dial the previous member.
                if (StringUtils.isPhoneNumber(phone)) {
                    nameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ButtonUtils.avoidClickRepeatly(v);
                            IntentUtil.makePhoneCall(activity, phone);//拨打电话
                        }
                    });
                } else {
                    nameText.setOnClickListener(null);
                }
                // In listMode 1, only role 2 members get the button bar, and only the kick button,
                // because the role button is hidden. In other modes, every member except role 5
                // gets both buttons.
                if (listMode == 1) {
                    if (member.memberInfo.role == 2) {
                        buttonBar.setVisibility(View.VISIBLE);
                        setRolesButton.setVisibility(View.GONE);
                    } else {
                        buttonBar.setVisibility(View.GONE);
                    }
                } else {
                    if (member.memberInfo.role != 5) {
                        buttonBar.setVisibility(View.VISIBLE);    //不是发起人时 设置分组信息
                        setRolesButton.setVisibility(View.VISIBLE);
                    } else {
                        buttonBar.setVisibility(View.GONE);
                    }
                }
                //设置成员角色
                setRolesButton.setOnClickListener(new RoleButtonClickListener(OutingMemberFragment.this, member));
                //踢出活动
                cullingButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        // This only opens the confirmation dialog; nothing is sent until the user
                        // confirms.
                        kickMember(member, position);
                    }
                });
            }

        }
    }

    /**
     * 踢出活动成员
     *
     * @param member 活动成员
     */
    private void kickMember(OutingMemberApplyInfo member, int position) {
        // The kick request is sent later from KickConfirmCallback.ok, and KickResultListener then
        // updates memberList and the activity's list.
        MessageDialog messageDialog = new MessageDialog(
                activity,
                this.getString(R.string.prompt),
                "确认把Ta 踢除出活动？",
                new KickConfirmCallback(this, member)
        );
        messageDialog.show();
    }

    ///////////////////////////////////////////未确认列表///////////////////////////////////////////

    /**
     * 未确认列表
     */
    class NoConfirmAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater;

        public NoConfirmAdapter() {
        }

        /**
         * The inflater is created on first use from the fragment's context, which is available
         * once the fragment is attached and the lists draw.
         */
        private LayoutInflater getInflater() {
            if (inflater == null) {
                inflater = LayoutInflater.from(getContext());
            }
            return inflater;
        }

        @Override
        public int getGroupCount() {
            return ListUtil.getSize(memberList);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            OutingMemberApplyInfo member = getGroup(groupPosition);
            if (member != null && member.memberInfo.role == 5) {
                return 0;
            }
            return 1;
        }

        @Override
        public OutingMemberApplyInfo getGroup(int groupPosition) {
            return ListUtil.getItem(memberList, groupPosition);
        }

        @Override
        public OutingMemberApplyInfo getChild(int groupPosition, int childPosition) {
            return getGroup(groupPosition);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            NoConfirmGroupHolder groupHolder;
            if (convertView == null) {
                // Same holder-in-tag recycling as the confirmed list, using the pending-row
                // layout.
                convertView = getInflater().inflate(R.layout.view_outing_member_no_confirm_item, null);
                groupHolder = new NoConfirmGroupHolder(convertView);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (NoConfirmGroupHolder) convertView.getTag();
            }
            OutingMemberApplyInfo member = getGroup(groupPosition);
            if (member != null) {
                groupHolder.bind(member, isExpanded);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            NoConfirmChildHolder childHolder;
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.view_apply_member_info, null);
                childHolder = new NoConfirmChildHolder(convertView);
                convertView.setTag(childHolder);
            } else {
                childHolder = (NoConfirmChildHolder) convertView.getTag();
            }
            OutingMemberApplyInfo member = getGroup(groupPosition);
            if (member != null) {
                // Pending rows bind their detail from the same member object as the group row.
                childHolder.bind(member, groupPosition);
            }
            return convertView;
        }

        class NoConfirmGroupHolder {
            private UserPictureView avatarView;
            private ImageView underwritingIcon;
            private ImageView arrowIcon;
            private UserNameView nameView;
            private OutingAppraiseView ratingView;

            public NoConfirmGroupHolder(View view) {
                avatarView = (UserPictureView) view.findViewById(R.id.upvAvatar);
                nameView = (UserNameView) view.findViewById(R.id.tvUserName);
                underwritingIcon = (ImageView) view.findViewById(R.id.ivUnderwriting);
                arrowIcon = (ImageView) view.findViewById(R.id.ivArrow);
                ratingView = (OutingAppraiseView) view.findViewById(R.id.rbvRating);
                // Pending rows have no branch that hides the arrow, so setting it visible once
                // here is enough.
                arrowIcon.setVisibility(View.VISIBLE);
            }

            public void bind(OutingMemberApplyInfo member, boolean isExpanded) {
                bindAvatar(avatarView, member);
                if (isExpanded) {
                    arrowIcon.setBackgroundResource(R.mipmap.commom_arrow_down_grey);
                } else {
                    arrowIcon.setBackgroundResource(R.mipmap.commom_arrow_right_grey);
                }
                //活动人员信息
                OutingMemberBriefInfo memberInfo = member.memberInfo;
                avatarView.setUserSex(memberInfo.gender);
                // The same parsing as the confirmed rows: a non-numeric id leaves userId at 0 for
                // the friend lookup. Authentication here is loaded with the raw string id.
                long userId = 0l;
                if (RegexpUtil.isAllNumber(memberInfo.userId)) {
                    userId = Long.parseLong(memberInfo.userId);
                }
                if (FriendInfoDB.ids.contains(userId)) {
                    nameView.setNameAndLevel(FriendInfoDB.remarksNames.get(userId), memberInfo.level);
                } else {
                    nameView.setNameAndLevel(memberInfo.outingAuthor(), memberInfo.level);
                }
                //实名认证信息
                nameView.loadAuthentication(memberInfo.userId, true);
                AppraiseBaseInfo appraiseBaseInfo;
                if (memberInfo.userSettingInfo == null || member.appraiseBaseInfo == null) {
                    appraiseBaseInfo = new AppraiseBaseInfo();
                } else {
                    appraiseBaseInfo = member.appraiseBaseInfo;
                }
                ratingView.setData(appraiseBaseInfo);
                // The same mapping as the confirmed rows: 2 and 5 share the self-insurance icon,
                // and 1 or any unknown state hides the icon.
                switch (member.applyInfo.insuranceOrderState) {
                    case 1:
                        underwritingIcon.setVisibility(View.GONE);
                        break;
                    case 2://自助保险
                        underwritingIcon.setVisibility(View.VISIBLE);
                        underwritingIcon.setImageResource(R.mipmap.ic_self_insurance);
                        break;
                    case 3://置换保险
                        underwritingIcon.setVisibility(View.VISIBLE);
                        underwritingIcon.setImageResource(R.mipmap.ic_exchange_insurance);
                        break;
                    case 4://免费领取保险记录
                        underwritingIcon.setVisibility(View.VISIBLE);
                        underwritingIcon.setImageResource(R.mipmap.ic_free_insurance_success);
                        break;
                    case 5:
                        underwritingIcon.setVisibility(View.VISIBLE);
                        underwritingIcon.setImageResource(R.mipmap.ic_self_insurance);
                        break;
                    default:
                        underwritingIcon.setVisibility(View.GONE);
                        break;
                }

            }
        }

        class NoConfirmChildHolder {
            private TextView nameText;
            private RecyclerView optionsView;
            private View buttonBar;
            private FancyButton consentButton;
            private FancyButton rejectButton;

            private final ArrayList<OutingApplyOption> options = new ArrayList<>();
            private final CommonAdapter<OutingApplyOption> optionAdapter;

            public NoConfirmChildHolder(View view) {
                nameText = (TextView) view.findViewById(R.id.tvName);
                optionsView = (RecyclerView) view.findViewById(R.id.rvOptions);
                buttonBar = view.findViewById(R.id.rlButton);
                consentButton = (FancyButton) view.findViewById(R.id.btnConsent);
                rejectButton = (FancyButton) view.findViewById(R.id.btnReject);
                optionsView.setLayoutManager(new LinearLayoutManager(activity));
                // Unlike the confirmed rows, this adapter masks ID card values under both the 身份证号
                // and 身份证 keys.
                optionAdapter = new CommonAdapter<OutingApplyOption>(activity, R.layout.itemview_apply_option, options) {
                    @Override
                    protected void convert(ViewHolder holder, final OutingApplyOption option, int position) {
                        holder.setText(R.id.tvKey, option.key.equals("身份证号") ? "身份证" : option.key);
                        if (!"身份证号".equals(option.key) && !"身份证".equals(option.key)) {
                            holder.setText(R.id.tvValue, option.value);
                        } else {
                            // 对身份证号处理
                            int idCardLen = option.value.length();
                            IdcardValidator.isValidatedAllIdcard(option.value);
                            // Keeps the first two and last two characters and stars the rest. An
                            // 18-character value becomes 2 characters, 14 '*' and 2 characters.
                            // new char[n] holds n NUL characters, and replace turns each into '*'.
                            // Values of four characters or fewer are shown as they are.
                            if (idCardLen > 4) {
                                holder.setText(R.id.tvValue, option.value.substring(0, 2) + new String(new char[idCardLen - 4]).replace('\0', '*') + option.value.substring(idCardLen - 2, idCardLen));
                            } else {
                                holder.setText(R.id.tvValue, option.value);
                            }
                        }
                    }
                };
                optionsView.setAdapter(optionAdapter);
            }

            private void bind(final OutingMemberApplyInfo member, int position) {
                final OutingApplyInfo applyInfo = member.applyInfo;
                // The same reset-and-filter as the confirmed detail: name and phone go to
                // nameText, and insuranceOp is dropped.
                options.clear();
                final String name = applyInfo.name;
                final String phone = applyInfo.contactPhone;
                final OutingApplyOption[] opts = applyInfo.options;
                if (opts != null) {
                    for (OutingApplyOption opt : opts) {
                        String key = opt.key;
                        if (!"姓名".equals(key) && !"手机".equals(key) && !"insuranceOp".equals(key)) {
                            options.add(opt);
                        }
                    }
                }
                optionAdapter.notifyDataSetChanged();
                nameText.setText(name + "    " + phone);
                if (StringUtils.isPhoneNumber(phone)) {
                    nameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ButtonUtils.avoidClickRepeatly(v);
                            IntentUtil.makePhoneCall(activity, phone);//拨打电话
                        }
                    });
                } else {
                    nameText.setOnClickListener(null);
                }
                // Every pending member except role 5 gets the approve and reject buttons.
                if (member.memberInfo.role != 5) {
                    buttonBar.setVisibility(View.VISIBLE);
                } else {
                    buttonBar.setVisibility(View.GONE);
                }
                //同意申请
                consentButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Fast repeated taps are dropped, so one tap sends one approval.
                        if (AppUtil.isFastClick()) {
                            return;
                        }
                        if (member != null && member.memberInfo != null) {
                            // Result 1 is an approval; the reason is only used for rejections, so
                            // an empty string is passed.
                            operateMember(member, (byte) 1, "");
                        }
                    }
                });
                //拒绝申请
                rejectButton.setOnClickListener(
                        new RejectButtonClickListener(OutingMemberFragment.this, member)
                );
            }
        }
    }

    /**
     * 标注信息已经读取
     */
    final void markNoticesRead(final OutingMemberApplyInfo member, final int result) {
        // Runs in the background through BoltsUtil so the database reads and writes stay off the
        // calling thread. Result 1 writes isRead 2, and any other result writes 3. Kicks pass 1,
        // and operateMember passes its own result, so an approval writes 2 and a rejection writes
        // 3.
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() {
                // The member's user id and the fragment's activityId together select which stored
                // notices are updated.
                final long userId = StringFormatUtil.stringToLong(member.memberInfo.userId);
                try {
                    List<NoticeMessage> list = NoticeMessageDB.getInstace().getMessage(userId, activityId);
                    if (list != null && list.size() > 0) {
                        for (NoticeMessage noticeMessage : list) {
                            if (result == 1) {
                                noticeMessage.isRead = 2;
                            } else {
                                noticeMessage.isRead = 3;
                            }
                            NoticeMessageDB.getInstace().createOrUpdateMessage(noticeMessage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * 处理活动审核
     *
     * @param member 活动成员
     * @param result 1:同意 2：拒绝
     * @param reason 填写拒绝原因，在result为2的时候使用，默认传空字符串
     */
    public void operateMember(final OutingMemberApplyInfo member, final byte result, String reason) {
        // The loading dialog stays up until the server replies; both branches of the reply dismiss
        // it.
        activity.showLoading("正在执行操作中");
        // The join request is identified by the member's orderNum, sent as a string. result is 1
        // or 2, as the parameter doc states.
        OutingProxy.handleJoinOutingRequest(result, member.memberInfo.orderNum + "", reason, new OnResultTListener<Void>() {
            @Override
            public void onResponse(short i, int errorCode, String errorMsg, Void aVoid) {
                FloatLogUtil.e(AppContext.getContext(), errorCode + "--" + errorMsg);
                activity.dismissLoading();
                // Besides 0, three codes count as done: 11006 (another admin already approved),
                // 11007 (already rejected or cancelled) and 11102 (succeeded but the insurance
                // gift time has passed). Each gets its own toast, and all of them update the
                // lists.
                if (errorCode == 0 || errorCode == 11006
                        || errorCode == 11007
                        || errorCode == 11102) {
                    if (errorCode == 11102) {
                        ToastManager.showText("操作成功,该活动送险时间已过，系统不再赠送保险，请提醒成员自行购买哦", true);
                    } else if (errorCode == 11006) {
                        ToastManager.showText("Ta的申请已经被其他管理员通过啦,刷新状态看看!", true);
                    } else if (errorCode == 11007) {
                        ToastManager.showText("申请已被其他管理员拒绝,或用户已取消申请!", true);
                    } else {
                        ToastManager.showText("操作成功", true);
                    }
                    // The member leaves the pending list whatever the outcome.
                    memberList.remove(member);
                    // Only an approval that did not end as 11007 moves the member to
                    // confirmedMembers with role 2. For example, approving with 11006 moves the
                    // member, approving with 11007 only removes it, and a rejection only removes
                    // it.
                    if (result == 1 && errorCode != 11007) {
                        member.memberInfo.role = 2;
                        activity.confirmedMembers.add(member);
                    }
                    // The snapshot is taken now, confirmed members first and then the pending
                    // members left, so the posted runnable sees the state right after this reply.
                    final List<OutingMemberApplyInfo> membeList = new ArrayList<>();
                    membeList.addAll(activity.confirmedMembers);
                    membeList.addAll(memberList);
                    // View.post queues setApplyList on the UI thread, after this reply handler has
                    // finished.
                    noConfirmListView.post(new Runnable() {
                        public void run() {
                            activity.setApplyList(membeList);
                        }
                    });
                    // Uses the requested result, not the server code, so an approval answered with
                    // 11007 still writes isRead 2.
                    markNoticesRead(member, result);
                } else {
                    // Failures for an ended, full, capped, cancelled or closed outing get fixed
                    // texts. Any other code falls back to ErrorCodeUtil.getErrorMessage.
                    if (errorCode == 11002) {
                        ToastManager.showText("活动已结束,不能再处理审核啦!", false);
                    } else if (errorCode == 11008) {
                        ToastManager.showText("活动成员已达上限,不能再处理审核啦!", false);
                    } else if (errorCode == 11009) {
                        ToastManager.showText("您只可同意16人的报名请求，报备审核后再解锁人数限制 ", true);
                    } else if (errorCode == 11020) {
                        ToastManager.showText("活动已取消,不能再处理审核啦!", false);
                    } else if (errorCode == 11021) {
                        ToastManager.showText("活动已关闭,不能再处理审核啦!", false);
                    } else {
                        ToastManager.showText(ErrorCodeUtil.getErrorMessage(errorMsg, errorCode), true);
                    }
                }
            }
        });
    }

    //成员头像
    private void bindAvatar(UserPictureView avatarView, final OutingMemberApplyInfo member) {
        // Both list types use this, so the avatar image and the profile click are reset on every
        // bind.
        avatarView.setPicUrl(member.memberInfo.outingAvatarUrl());
        avatarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                // The string user id is converted with StringFormatUtil.stringToLong before the
                // profile screen is opened.
                long userId = StringFormatUtil.stringToLong(member.memberInfo.userId);
                OtherUserInfoActivity.start(activity, userId);
            }
        });
    }

    /**
     * 修改角色权限
     *
     * @param position 0:协作人，1后援人，2普通成员 3财务
     * @param role     成员角色
     * @param member   活动成员
     */
    void changeRole(final int position, final int role, final OutingMemberApplyInfo member) {
        // Called from RoleItemSelectListener with the chosen dialog index and role code.
        activity.showLoading("正在修改角色权限，请稍候...");
        // The role goes to the server as a byte. position travels with RoleChangeResultListener so
        // the refresh can show roleNames.get(position) as the new label.
        OutingProxy.alterOutingMemberJurisdiction(activity.outingId, StringFormatUtil.stringToLong(member.memberInfo.userId), (byte) role, new RoleChangeResultListener(this, member, role, position));
    }


}
