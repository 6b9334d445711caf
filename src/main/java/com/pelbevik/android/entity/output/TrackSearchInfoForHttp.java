/*
 * Track search filter whose fields are all boxed, so a null field carries no value for that
 * criterion.
 */
package com.pelbevik.android.entity.output;

public class TrackSearchInfoForHttp {
	public Long trackId;
	public String name;
	public String trackTagText;
	public Long trackTypeId;
	/**0：附近 1：城市 2：省 3：全国*/
	public Byte ambitus;
	/**单位千米，只有在ambitus=0时有效*/
	public Integer range;
	/**1:一年内，2：一月内，3：一周内*/
	public Integer dataRange;
	/**排序类型（0-综合排序，1-最新上传，2-最多下载，3-最多点赞，4-最多评论， 5-最多收藏）*/
	public Integer	order;

	@Override
	public String toString() {
		// Builds a one-line text of the id, name, tag, type, ambitus, range and dataRange.
		return "TrackSearchInfoForHttp{"+
				"trackId="+trackId+
				", name='"+name+'\''+
				", trackTagText='"+trackTagText+'\''+
				", trackTypeId="+trackTypeId+
				", ambitus="+ambitus+
				", range="+range+
				", dataRange="+dataRange+
				'}';
	}
}
