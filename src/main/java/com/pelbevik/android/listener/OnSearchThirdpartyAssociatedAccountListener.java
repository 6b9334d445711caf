package com.pelbevik.android.listener;

/**
 * Third-party binding result. The payload fields are boxed, so expect null for any of them.
 */
public interface OnSearchThirdpartyAssociatedAccountListener {
	/**
	 * Description: 查询绑定服务或修改服务绑定关系结果
	 * @param serialNo 序列号
	 * @param resultCode 结果码
	 * @param resultMsg 描述
	 */
	void onResponse(short serialNo, int resultCode, String resultMsg, Byte thirdparty,
			Long thirdPartyAccountId, String thirdPartyToken, Byte isBocging);
}
