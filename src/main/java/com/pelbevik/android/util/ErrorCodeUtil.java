/*
 * Error codes and their user-facing messages. Locally raised codes sit in a block just below
 * Integer.MAX_VALUE (2147483536 to 2147483547), while 0, 209 and the negative values are separate.
 * getErrorMessage supplies a message only when none was given, and the two predicates classify
 * codes by value.
 */
package com.pelbevik.android.util;

import app.util.AppContext;

import com.pelbevik.android.R;

/**
 * 服务器返回错误代码说明
 */
public class ErrorCodeUtil {
	
	/**
	 * 请求成功
	 */
	public static final int ErrorCodeSuccess = 0;
	
	/**
	 * 必须关闭monkey
	 */
	public static final int ErrorCodeMonkeyNotAllow= 2147483536;
	/**
	 * 使用外部卡储时必须先赋予程序存储权限
	 */
	public static final int ErrorCodeExternalStorage =  2147483537;
	
	/**
	 * 请求失败
	 */
	public static final int ErrorCodeRequestFailException = 2147483538;
	
	/**
	 * 异常
	 */
	public static final int ErrorCodeException =  2147483539;
	
	/**
	 * 本地缓存
	 */
	public static final int ErrorLocalCache = -999;
	
	/**
	 * 文件不存在
	 */
	public static final int ErrorCodeFileNotExist =  2147483540;
	
	/**
	 * 网络开关处于关闭状态
	 */
	public static final int ErrorCodeNetSwitchIsOff =  2147483541;
	
	/**
	 * 需要登录
	 */
	public static final int ErrorCodeNeedLogin =  2147483542;
	
	/**
	 * 账号异常
	 */
	public static final int ErrorCodeAccountException =  2147483543;
	
	/**
	 * 验证码发送太频繁
	 */
	public static final int ErrorValidateCodeSendTooFrequent =  2147483544;
	
	/**
	 * 网络连接失败
	 */
	public static final int ErrorCodeNetworkConnectFailed =  2147483545;
	
	/**
	 * 网络不可用
	 */
	public static final int ErrorCodeNetworkNotAvilable =  2147483546;

	/**
	 * 未知错误
	 */
	public static final int ErrorCodeUnKnown =  2147483547;
	
	/**
	 * 请求关闭异常
	 */
	public static final int ErrorCodeRequestClosureException = 209;
	
	/**
	 * 用户验证失败
	 */
	public static final int ErrorCodeUserValidateFailed = -1;
	/**
	 * 用户不存在
	 */
	public static final int ErrorCodeUserNotExist = -3;
	
	/**
	 * A non-null errorMsg, even an empty one, is returned unchanged. Otherwise most codes read
	 * text from the app's string resources, which needs AppContext.getContext() to be ready. Three
	 * codes use fixed text. Any other code, including 0, 209 and the negative ones, gets the
	 * unknown-error text with the code in full-width parentheses, e.g. "…（209）".
	 */
	public static String getErrorMessage(String errorMsg, int errorCode){
		String msg = errorMsg;
		if(msg == null){
			if(errorCode == ErrorCodeUnKnown){
				msg = AppContext.getContext().getResources().getString(R.string.error_code_unknown_error);
			}
			else if(errorCode == ErrorCodeNetworkNotAvilable){
				msg = AppContext.getContext().getResources().getString(R.string.error_code_network_not_avilable);
			}
			else if(errorCode == ErrorCodeNetworkConnectFailed){
				msg = AppContext.getContext().getResources().getString(R.string.error_code_network_connection_failure);
			}
			else if(errorCode == ErrorValidateCodeSendTooFrequent){
				msg = AppContext.getContext().getResources().getString(R.string.error_code_validate_code_send_too_frequent);
			}
			else if(errorCode == ErrorCodeAccountException){
				msg = AppContext.getContext().getResources().getString(R.string.error_code_account_exception);
			}else if(errorCode == ErrorCodeNeedLogin){
				msg = AppContext.getContext().getResources().getString(R.string.error_code_need_login);
			}else if(errorCode == ErrorCodeNetSwitchIsOff){
				msg = AppContext.getContext().getResources().getString(R.string.error_code_net_switch_is_off);
			}else if(errorCode == ErrorCodeFileNotExist){
				msg = AppContext.getContext().getResources().getString(R.string.error_code_file_not_exist);
			}else if(errorCode == ErrorCodeRequestFailException){
				msg = "连接超时,数据获取失败";
			}else if(errorCode == ErrorCodeExternalStorage){
				msg = "请先赋予程序存储权限";
			}else if(errorCode == ErrorCodeMonkeyNotAllow){
				msg = "请关闭monkey";
			}else {
				msg = AppContext.getContext().getResources().getString(R.string.error_code_unknown_error)
						+"（"+errorCode+"）";
			}
		}
		return msg;
	}
	
	/**
	 * 用户是否被禁用 
	 */
	public static final boolean isUserForbidden(int error_code){
		// Both bounds are strict, so only 205 to 208 count. 209, ErrorCodeRequestClosureException,
		// is excluded.
		return 204<error_code&&error_code<209?true:false;
	}
	
	public static final boolean isNetworkError(int error_code){
		// Only these two codes count; ErrorCodeNetSwitchIsOff and ErrorCodeRequestFailException
		// return false.
		return error_code==ErrorCodeNetworkNotAvilable||error_code==ErrorCodeNetworkConnectFailed;
	}

}
