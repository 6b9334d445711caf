/*
 * Holds the user-facing error messages as string constants, each looked up from Android string
 * resources through HttpContent.httpContext when the class is first loaded.
 */
package com.pelbevik.android.sysconst;

import com.pelbevik.android.R;
import com.pelbevik.android.util.HttpContent;

public class ErrorStruct {
        
        public static final String ERR_TYPE_0 = "";//无错误
        /**
         * These are resolved once during static initialization, so httpContext must already be set
         * before any ERR_TYPE constant is first used, and a later locale change does not refresh
         * these texts.
         */
        public static final String ERR_TYPE_F4 = HttpContent.httpContext.getString(R.string.password_error);//密码错误
        public static final String ERR_TYPE_F3 = HttpContent.httpContext.getString(R.string.account_not_exist);//账号不存在
        public static final String ERR_TYPE_F2 = HttpContent.httpContext.getString(R.string.system_error);//系统错误
        public static final String ERR_TYPE_F1 = HttpContent.httpContext.getString(R.string.user_authentication_fails);//用户身份辨别失败
        public static final String ERR_TYPE_100 = HttpContent.httpContext.getString(R.string.account_has_registered);//此帐号已注册!	
        public static final String ERR_TYPE_1000 = HttpContent.httpContext.getString(R.string.file_server_error);//文件上下载受理失败
        public static final String ERR_TYPE_1001 = HttpContent.httpContext.getString(R.string.file_id_error);//文件Id不匹配
        public static final String ERR_TYPE_3001 = HttpContent.httpContext.getString(R.string.you_not_track_creator);//您不是轨迹创建者，不能删除！
        public static final String ERR_TYPE_3002 = HttpContent.httpContext.getString(R.string.track_not_exist);//轨迹不存在
        public static final String ERR_TYPE_Default = HttpContent.httpContext.getString(R.string.unknown_error);//未知错误
}
