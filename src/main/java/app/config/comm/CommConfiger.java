package app.config.comm;

import com.pelbevik.android.sysconst.CommConst;

/**
 * 领队认证用到的网页地址，在当前服务器环境的网页主机上（CommConst.WEB_PRE_FIX），同 AppWebUrls。
 */
public class CommConfiger {

    /** 领队认证协议 */
    public static final String LEADER_AGREEMENT_URL = CommConst.WEB_PRE_FIX + "/app/agreement/leader";

    /** 领队认证申请须知 */
    public static final String AUTH_APPLY_POLICY_LEADER = CommConst.WEB_PRE_FIX + "/app/agreement/leaderAuthApply";
}
