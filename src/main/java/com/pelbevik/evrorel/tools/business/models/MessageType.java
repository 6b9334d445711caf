/*
 * Collects the integer codes that identify push message types, grouped by feature range: 1xxx
 * tracks and routes, 2xxx albums, 3xxx follows and friends, 4xxx teams, 45xx matches, 50xx
 * outings, 52xx B-group outings, 53xx promotion, 6xxx dynamics and location photos, 7xxx posts,
 * 8xxx leaders and clubs, and 9xxx help, welfare, orders and coupons. It is declared as an
 * annotation type, and every field in one is implicitly public static final. The constants written
 * without "final" are therefore still compile-time constants, usable as switch case labels. Each
 * value appears exactly once in the list.
 */
package com.pelbevik.evrorel.tools.business.models;

/**
 * 推送消息类型
 */
public @interface MessageType {
    /**
     * 友盟推送收到消息后打开的Activity
     */
    public static int UmengOpenActivity = 1;
    /**
     * 轨迹被赞
     */
    public static int TrackPraise = 1001;
    /**
     * 轨迹被评论
     */
    public static int TrackComment = 1002;
    /**
     * 轨迹被收藏
     */
    public static int TrackCollect = 1003;
    /**
     * 轨迹3D视频
     */
    public static int Track3DVideo = 1004;
    /**
     * 线路审核
     */
    public static int LineReview = 1005;

    /**
     * 动态被赞
     */
    public static int DynamicPraise = 6001;
    /**
     * 动态被评论
     */
    public static int DynamicComment = 6002;
    /**
     * 位置照片被赞
     */
    public static int LocationPicturePraise = 6003;
    /**
     * 位置照片被评论
     */
    public static int LocationPictureComment = 6004;
    /**
     * 精选位置图片
     */
    public static int SelectedPositionPicture = 6005;
    /**
     * 收到赞赏
     */
    public static int AdmiringMseeage = 6006;

    /**
     * 消息提醒
     */
    public static int MsgRemind = 1031;

    /**
     * 相册被赞
     */
    public static int AlbumPraise = 2001;
    /**
     * 被关注
     */
    public static int CoverFollow = 3002;

    /**
     * 活动点赞
     */
    public static int OutingPraise = 5001;
    /**
     * 活动评论
     */
    public static int OutingComment = 5002;
    /**
     * 活动取消
     */
    public static int OutingCancel = 5003;
    /**
     * 活动关闭
     */
    public static int OutingClose = 5004;
    /**
     * 活动报名
     */
    public static int OutingSignUp = 5005;
    /**
     * 活动报名结果
     */
    public static int OutingSignUpResult = 5006;
    /**
     * 活动取消报名
     */
    public static int OutingSignUpCancel = 5007;
    /**
     * 活动审核结果
     */
    public static int OutingCheckResult = 5008;
    /**
     * 保险审核结果
     */
    public static int OutingInsuranceCheckResult = 5009;
    /**
     * 活动信息修改
     */
    public static int OutingInfoChange = 5010;
    /**
     * 费用信息修改
     */
    public static int OutingCostInfoChange = 5011;
    /**
     * 更新费用信息
     */
    public static int OutingUpdateCostInfo = 5012;
    /**
     * 主动退出活动
     */
    public static int OutingMemberOut = 5013;
    /**
     * 被活动踢出
     */
    public static int OutingMemberKicked = 5014;
    /**
     * 活动内角色变更
     */
    public static int OutingRoleChange = 5015;
    /**
     * 推荐活动
     */
    public static int OutingRecommend = 5016;
    /**
     * 成为代签到人员
     */
    public static int OutingBecomeReplaceSignIn = 5017;
    /**
     * 活动管理员
     */
    public static int OutingManager = 5018;
    /**
     * 活动动态
     */
    public static int OutingWork = 5019;
    /**
     * 活动成败
     */
    public static int OutingSuccess = 5020;
    /**
     * 活动财务明细
     */
    public static int OutingFinancialDetails = 5021;
    /**
     * 撰写活动总结
     */
    public static int OutingWriteWork = 5022;
    /**
     * 活动成果
     */
    public static int OutingResult = 5023;
    
    /**
     * 组队申请需要处理
     */
    public static final int TeamJoinRequestNeedHandle = 4001;
    /**
     * 收到组队邀请(作为被邀请人)
     */
    public static final int TeamReceiveInvitation = 4002;
    /**
     * 清除组的游客
     */
    public static final int TeamClearTourist = 4003;

    /**
     * 队伍权限发生变更
     */
    public static final int TeamPermissionChange = 4004;
    /**
     * 队伍共享位置提醒
     */
    public static final int TeamSharedLocationRemind= 4005;

    /**
     * 比赛开始
     */
    public static final int MatchStart = 4500;
    /**
     * 比赛结束
     */
    public static final int MatchFinish = 4501;
    /**
     * 比赛审核
     */
    public static final int MatchReview = 4502;
    /**
     * 同城比赛推送
     */
    public static final int MatchSameCityPush = 4503;
    /**
     * 收到比赛物资信息
     */
    public static final int MatchSuppliesReceive = 4504;
    /**
     * 比赛物资信息撤销
     */
    public static final int MatchSuppliesRevoke = 4505;



    //领队认证审核结果
    public  static final int LeaderApplicationResult=8001;
    //收到领队邀请
    public  static final int LeaderReceiveInvitation=8002;
    //领队角色取消
    public  static final int LeaderRoleCanceled=8003;
    //组织者保险过期
    public  static final int ClubInsuranceExpired=8004;
    //组织者保险即将到期
    public  static final int ClubInsuranceWillExpired=8005;
    //收到求助
    public  static final int HelpReceived = 9001;
    //收到福利
    public  static final int WelfareReceived = 9100;
    //订单变更
    public  static final int OrderChange= 9101;


    /**
     * 添加好友请求需处理
     */
    public static final int FriendAddRequestNeedHandle = 3001;


    //加盟优惠券过期
    public  static final int FranchiseCouponExpired=9102;



    /**
     * Codes 100 and 101 form a low range of their own next to UmengOpenActivity (1), outside the
     * four-digit feature ranges. A handler that switches on the code must match them exactly, and
     * new codes should avoid 1, 100, 101 and every existing four-digit value so that no two types
     * collide.
     */
    public  static final int MessagePushUrl=100;
    /**
     * Because these are compile-time constants, the Java compiler inlines their values into
     * calling classes. Changing a number here therefore takes effect only in code that is
     * recompiled against the new value.
     */
    public  static final int MessagePushSetUpPhone=101;


    // 帖子被点赞
    public static final int PostPraise = 7001;
    // 帖子被评论
    public static final int PostComment = 7002;
    // 帖子被关闭
    public static final int PostClosed = 7003;
    // 帖子审核
    public static final int PostReview = 7004;

    /**
     * B组团：活动开始
     */
    public static final int BOutingStart = 5201;
    /**
     * B组团：活动取消
     */
    public static final int BOutingCancel = 5202;
    /**
     * B组团：活动延期
     */
    public static final int BOutingDelay = 5203;
    /**
     * B组团：活动迁移
     */
    public static final int BOutingMigration = 5204;
    /**
     * B组团队员报名
     */
    public static final int BOutingMemberSignUp = 5205;
    /**
     * B组团队员退出
     */
    public static final int BOutingMemberExit = 5206;
    /**
     * B组团活动退款信息
     */
    public static final int BOutingRefund = 5207;
    /**
     * B组团活动讲解
     */
    public static final int BOutingPresentation = 5208;
    /**
     * B组团更换带队人
     */
    public static final int BOutingReplaceLeader = 5209;
    /**
     * B组团成员申诉
     */
    public static final int BOutingEvaluateAppeal = 5210;
    /**
     * B组团带队人评价
     */
    public static final int BOutingLeaderEvaluate = 5211;
    /**
     * B组团点赞奖励
     */
    public static final int BOutingPraiseReward = 5212;
    /**
     * B组团领队撤销订单
     */
    public static final int BOutingLeaderOrderUndo = 5213;
    /**
     * B组团领队订单结果
     */
    public static final int BOutingLeaderOrderFate = 5214;
    /**
     * B组团领队转单
     */
    public static final int BOoutingLeaderTransfer = 5215;
    /**
     * B组团组织者角色被取消
     */
    public static final int BOutingClubRoleCanceled = 5216;
    /**
     * B组团 领队导游证审核通知
     */
    public static final int BOutingGuideCardExamine = 5217;
    /**
     * B组团 队员导游证审核通知
     */
    public static final int BOutingPeerGuideCardExamine = 5218;
    /**
     * B组团 组织者认证结果
     */
    public static final int BOutingClubCertification = 5219;
    /**
     * B组团 领队认证结果
     */
    public static final int BOutingLeaderCertificateReview = 5220;
    /**
     * B组团 领队修改资料
     */
    public static final int BOutingLeaderModifyData = 5221;
    /**
     * B组团 组织者修改资料
     */
    public static final int BOutingClubModifyData = 5222;
    /**
     * B组团 佣金发放结果通知
     */
    public static final int BOutingCommissionGrant = 5223;
    /**
     * B组团 理赔金发放结果通知
     */
    public static final int BOutingDamagesGrant = 5224;
    /**
     * B组团 出行完成后让用户去评论
     */
    public static final int BOutingFinishToEvaluate = 5225;
    /**
     * B组团 审核通知
     */
    public static final int BOutingExamineAndVerify = 5226;
    /**
     * B组团 报名审核
     */
    public static final int BOutingSignUpExamineAndVerify = 5227;
    /**
     * B组团 未完成处理
     */
    public static final int BOutingUndoneProcessing = 5228;
    /**
     * B组团 改签
     * **/
    int BOutingTicketChanges = 5229;
    /**
     * B组团 行程冲突
     */
    int BOutingRegimentConflict = 5230;

    /**
     * 推广佣金结算
     */
    public static final int PromotionCommissionSettlement = 5300;


}
