package com.pelbevik.android.util;

import android.text.TextUtils;

import com.pelbevik.android.sysconst.BusinessConst;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * <p reviewer="" reviewTime="">
 * 参数管理工具类
 * </p>
 */
public class ParamsUtil {
	/**
	 * <p>
	 * 自动添加常用参数和签名参数
	 * </p>
	 * 
	 * @param params		Map<String,String>类型
	 * @param autograph		是否添加签名参数
	 * @return				Map<String,String>类型
	 */
	public static Map<String, String> putPublicParams(Map<String, String> params,boolean autograph){
		params.put("p_userId", String.valueOf(BusinessConst.getUserId()));
		params.put("p_productType", String.valueOf(BusinessConst.getP_productType()));
		params.put("p_terminalType",  String.valueOf(BusinessConst.getP_terminalType()));
		params.put("p_appVersion",  BusinessConst.getP_appVersion());
		
		if(autograph){
			params.put("userId", String.valueOf(BusinessConst.getUserId()));
			params.put("authCode",  BusinessConst.getAuthCode());
			params.put("authType", String.valueOf( 1));
		}
		return params;
	}
	
	/**
	 * <p>
	 * 添加参数到Url上
	 * </p>
	 * 
	 * @param url       URL地址
	 * @param params	Map<String,String>类型
	 * @return			URL地址
	 */
	public static String addParamsToUrl(String url, Map<String, String> params) {
		if (params != null && params.isEmpty() == false) {
			Set<Entry<String, String>> set = params.entrySet();
			for (Entry<String, String> entry : set) {
				url = ParamsUtil.addParamToUrl(url, entry.getKey(), entry.getValue());
			}
		}
		return url;
	}
	
	/**
	 * <p>
	 * 添加参数到Url上
	 * </p>
	 * 
	 * @param url       URL地址
	 * @param name 		参数名
	 * @param value		参数值
	 * @return			URL地址
	 */
	public static String addParamToUrl(String url, String name, String value) {
		if (!TextUtils.isEmpty(url)) {
			if (url.contains("?")) {
				url = url.trim()+(url.endsWith("?")?"":"&")+ name + "=" + value;
			} else {
				url = url.trim() +"?"+ name + "=" + value;
			}
		}
		return url;
	}
	
	/**
	 * <p>
	 * 自动添加常用参数和签名参数
	 * </p>
	 * 
	 * @param	params		Map<String,String>类型
	 * @param	autograph	是否添加签名参数
	 * @return				该Map类型数据格式
	 */
	public static Map<String, String> putPublicParams(Map<String, String> params,boolean autograph,Long userId,String authCode,Byte authType){
		params.put("p_userId", String.valueOf(BusinessConst.getUserId()));
		params.put("p_productType", String.valueOf(BusinessConst.getP_productType()));
		params.put("p_terminalType",  String.valueOf(BusinessConst.getP_terminalType()));
		params.put("p_appVersion",  BusinessConst.getP_appVersion());
		
		if(autograph){
			if(userId!=null){
				params.put("userId", String.valueOf(userId));
			}
			params.put("authCode", authCode);
			if(authType!=null){
				params.put("authType", String.valueOf(authType));
			}
		}
		return params;
	}

}
