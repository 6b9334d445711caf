package com.pelbevik.android.entity.output;

/**
 * 日志数据
 */
public class FeedbackData {
	/**
	 * Boxed fields may be null, and toString then prints the word null for them.
	 */
	public Byte ProductType;	//产品类型 1-飞行者 2-智宝 3-智盔 4-智鲜生 5-眼镜 6-手环'
	public String ProductVer;
	public String Content;// 日志内容
	public Long UserId;// 用户ID
	public String imsi;// IMSI
	public String imei;// IMEI
	public String sdkLevel;// 手机型号
	public String deviceName;// 设备名称
	public String netType;// 网络类型
	/**
	 * Fields of a history entry (hisFeedback); not part of toString.
	 */
	public int reportType;// 1-回复，其它-我的反馈
	public long createTime;// 提交时间
	public String content;// 反馈内容
	public int bugType;// bug类型[1:经常出现;2:第一次或偶尔出现]
	public int errorTime;// 错误发生时间
	public String attachIds;// 附件id列表，用,号隔开
	public long errorLogFileId;// 错误日志fileId
	
	@Override
	public String toString() {
		return "FeedbackData [ProductType=" + ProductType + ", ProductVer=" + ProductVer
				+ ", Content=" + Content + ", UserId=" + UserId + ", imsi="
				+ imsi + ", imei=" + imei + ", sdkLevel=" + sdkLevel
				+ ", deviceName=" + deviceName + ", netType=" + netType + "]";
	}
	
	
}
