/*
 * Twelve statuses: queued, sent, success and nine FAIL_ reasons. Each holds a display string
 * returned by str().
 */
package com.dradebex.hailiaosdk.constant;

public enum DataStatusType {
	QUEUE("等待发送 "),
    SENT("已发送 "),
    SUCCESS("成功 "),
    FAIL_TIMEOUT ("超时失败"),
    FAIL_NOBALANCE ("余额不足"),
    FAIL_NOWECHAT("未绑定微信"),
    FAIL_NOHLUSER ("未注册为示例用户"),
    FAIL_UNKNOW ("未知错误"),
    FAIL_SYSTEMERROR ("系统维护"),
	FAIL_ENTERPRISESYSTEMEXPIRE ("发送失败， 企业版系统已过期"),
	FAIL_ENTERPRISEDEVICEEXPIRE ("发送失败，该企业版设备已过期"),
	FAIL_ENTERPRISEDEVICEERROR("发送失败，当前企业版系统无权限访问该设备");
    
    
    /**
     * Display text only; getFromString never reads it.
     */
    private String _str;

    private DataStatusType(String str) {
        _str = str;
    }
    
    public String str() {
    	return _str;
    }
    
    
    /**
     * Matches the constant name returned by the default enum toString, such as "FAIL_TIMEOUT", and
     * covers all twelve constants; the display text is not matched. There is no null guard, so
     * null input throws NullPointerException.
     */
    public static DataStatusType getFromString(String val) {
    	// The check order differs from declaration order (SENT comes before QUEUE), which has no
    	// effect because names are unique.
    	if(val.equals(DataStatusType.SENT.toString())) {
    		return DataStatusType.SENT;
    	}
    	
    	if(val.equals(DataStatusType.SUCCESS.toString())) {
    		return DataStatusType.SUCCESS;
    	}
    	if(val.equals(DataStatusType.FAIL_TIMEOUT.toString())) {
    		return DataStatusType.FAIL_TIMEOUT;
    	}
    	if(val.equals(DataStatusType.QUEUE.toString())) {
    		return DataStatusType.QUEUE;
    	}    
    	
    	if(val.equals(DataStatusType.FAIL_NOBALANCE.toString())) {
    		return DataStatusType.FAIL_NOBALANCE;
    	}
    	
		if(val.equals(DataStatusType.FAIL_NOWECHAT.toString())) {
			return DataStatusType.FAIL_NOWECHAT;
		}	  
		
    	if(val.equals(DataStatusType.FAIL_NOHLUSER.toString())) {
    		return DataStatusType.FAIL_NOHLUSER;
    	}
		
    	if(val.equals(DataStatusType.FAIL_UNKNOW.toString())) {
    		return DataStatusType.FAIL_UNKNOW;
    	}	
		
    	if(val.equals(DataStatusType.FAIL_SYSTEMERROR.toString())) {
    		return DataStatusType.FAIL_SYSTEMERROR;
    	}	
    	 if(val.equals(DataStatusType.FAIL_ENTERPRISESYSTEMEXPIRE.toString())) {
       		return DataStatusType.FAIL_ENTERPRISESYSTEMEXPIRE;
       	}	
    	 if(val.equals(DataStatusType.FAIL_ENTERPRISEDEVICEEXPIRE.toString())) {
     		return DataStatusType.FAIL_ENTERPRISEDEVICEEXPIRE;
     	}	
    	 if(val.equals(DataStatusType.FAIL_ENTERPRISEDEVICEERROR.toString())) {
     		return DataStatusType.FAIL_ENTERPRISEDEVICEERROR;
     	}	
    	// Reached for any other string, because matching is exact and case-sensitive: "success"
    	// gives null, while "SUCCESS" gives SUCCESS.
    	return null;
    }    
    
}
