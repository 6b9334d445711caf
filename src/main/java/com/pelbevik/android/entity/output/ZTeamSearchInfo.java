package com.pelbevik.android.entity.output;

/**
 * Boxed fields may be null and print as "null". A 5 km radius is 500000 in range, and an int
 * reaches about 21474 km.
 */
public class ZTeamSearchInfo {
	/** 要搜索的关建字                            char 50 */
	public String keyName;
	/** 搜索类型 0：按关建字模糊搜索  1：按照关键字精确搜索 
	             2：按周边位置搜索   3：队长历史队伍搜索    4：热门队伍搜索
	             5：队员历史队伍搜索 6：创建队伍人数按照降序，7：创建队伍人数按照升序        byte*/
	public Byte searchType;
	/** 以自己为中心周边搜索的半径范围 cm                         int*/
	public Integer range;
	
	@Override
	public String toString() {
		return "ZTeamSearchInfo{" +
				"keyName='" + keyName + '\'' +
				", searchType=" + searchType +
				", range=" + range +
				'}';
	}
}
