/*
 * Carries one bug or suggestion report with device details, error time, a log file id and
 * attachment ids. The eight-argument constructor fills only the report fields plus IMSI and IMEI.
 * Product type, version, user id, SDK level, device name and network type stay null until set.
 */
package com.pelbevik.android.entity.output;

public class FeedbackDataNew {
	public Byte ProductType;	//产品类型 1-飞行者 2-智宝 3-智盔 4-智鲜生 5-眼镜 6-手环'
	public String ProductVer;
	public String Content;// 日志内容
	public Long UserId;// 用户ID
	public String imsi;// IMSI
	public String imei;// IMEI
	public String sdkLevel;// 手机型号
	public String deviceName;// 设备名称
	public String netType;// 网络类型
	public int errorTime;//错误发生时间
	/**
	 * Boxed, so it can hold null, unlike the int fields beside it.
	 */
	public Long errorLogFileId;//错误日志fileId
	/**
	 * Comma-separated, for example "12,34" for two attachments.
	 */
	public String attachIds;//错误附件id列表，用,号隔开
	public int bugType;//bug类型[1:经常出现;2:第一次或偶尔出现]
	public int msgType;//消息类型[1:bug;2:建议]

	public FeedbackDataNew() {
	}

	/**
	 * Argument order differs from field order: content comes third, and errorLogFileId comes last.
	 */
	public FeedbackDataNew(String imsi, String imei, String content, int errorTime, String attachIds, int bugType, int msgType, Long errorLogFileId) {
		this.imsi = imsi;
		this.imei = imei;
		this.Content = content;
		this.errorTime = errorTime;
		this.attachIds = attachIds;
		this.bugType = bugType;
		this.msgType = msgType;
		this.errorLogFileId = errorLogFileId;
	}
	
	@Override
	public String toString() {
		return "FeedbackDataNew [ProductType=" + ProductType + ", ProductVer=" + ProductVer
				+ ", Content=" + Content + ", UserId=" + UserId + ", imsi="
				+ imsi + ", imei=" + imei + ", sdkLevel=" + sdkLevel
				+ ", deviceName=" + deviceName + ", netType=" + netType 
				+ ", errorTime=" + errorTime 
				+ ", errorLogFileId=" + errorLogFileId 
				+ ", attachIds=" + attachIds
				+ ", bugType=" + bugType 
				+ ", msgType=" + msgType
				+ "]";
	}
}
