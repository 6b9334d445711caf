/*
 * Process-wide mutable state held in static fields: the auth code and user id set after login, the
 * app version read from the package manager when the class loads, and the selected server
 * environment. setEnvir copies the environment's addresses and port into CommConst's static
 * fields. Network code reading CommConst sees the new servers only after setEnvir has run.
 */
package com.pelbevik.android.sysconst;

import app.util.AppContext;

import android.content.pm.PackageManager;

import com.pelbevik.android.util.SpCommUtil;

/**
 * 业务常量类
 */
public class BusinessConst {
	public  static String mofangOpenApiToken = "";
	/** 磨房账号绑定的手机号（磨房用户报名时显示，不可修改） */
	public static String mofangBindPhoneNum = "";
	/**当前的环境*/
	private static RestApiEnvir envir;
	/**登录返回的授权码，用于以后的请求**/
	private static volatile String authCode = "";
	/**用户ID**/
	private static volatile long userId ;
	
	/**
	 * These resolve to 0 (ZHUSHOU) and 2 (ANDROID) from the sysconst enums.
	 */
	private static final Byte p_productType = ProductType.ZHUSHOU.getValue();
	
	private static final Byte p_terminalType = TerminalType.ANDROID.getValue();
	
	private static String p_appVersion = "";

	/**
	 * Holds the class-load time until setLastCommTime replaces it.
	 */
	private static long lastCommTime = System.currentTimeMillis();
	
	static{
		// If the package is not found, the version keeps its initial empty string.
		try {
			p_appVersion = AppContext.getContext().getPackageManager().getPackageInfo(AppContext.getContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置当前的环境
	 */
	public static void initEnvir() {
		setEnvir(RestApiEnvir.Companion.fromLocal());
		// 删除没有用的数据
		SpCommUtil.removeUnuse();
	}
	

	
	/**
	 * AbstractCommData copies this value into each new request header's session id, so it must be
	 * set before requests are built.
	 */
	public static String getAuthCode() {
		return authCode;
	}

	public  static RestApiEnvir getEnvir() {
		return envir;
	}
	
	public static long getLastCommTime() {
		return lastCommTime;
	}

	public static String getP_appVersion() {
		return p_appVersion;
	}

	public static Byte getP_productType() {
		return p_productType;
	}

	public static Byte getP_terminalType() {
		return p_terminalType;
	}

	public static long getUserId() {
		return userId;
	}

	public static void setAuthCode(String vAuthCode) {
		authCode = vAuthCode;
	}

	/**
	 * envir must not be null, because its getters are called immediately.
	 */
	public static void setEnvir(RestApiEnvir envir) {
		BusinessConst.envir = envir;
		CommConst.TOOL_SVR_ADDRESS = BusinessConst.envir.getHttpIp();
		CommConst.MOFANG_URL_BASE = BusinessConst.envir.getMofangApiUrl();
		CommConst.FILE_UP_SVR_ADDRESS = BusinessConst.envir.getFileUpIp();
		CommConst.FILE_DOWN_SVR_ADDRESS = BusinessConst.envir.getFileDownIp();
		CommConst.SOCKET_SVR_IP = BusinessConst.envir.getTcpIp();
		CommConst.SVR_PORT = BusinessConst.envir.getTcpPort();
		CommConst.WEB_PRE_FIX = BusinessConst.envir.getWebPre();
		CommConst.MATCH_SVR_ADDRESS = BusinessConst.envir.getMatchIp();
		CommConst.MATCH_URL = BusinessConst.envir.getMatchUrl();
	}

	public static void setLastCommTime(long vLastCommTime) {
		lastCommTime = vLastCommTime;
	}

	public static void setUserId(long vUserId) {
		userId = vUserId;
	}
}
