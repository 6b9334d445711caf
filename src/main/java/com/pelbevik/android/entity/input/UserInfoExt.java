/*
 * Holds a user's counters beyond the base profile, such as footprints, albums, tracks, friends,
 * outings and events, and derives outing totals from them in getters. The derived values are plain
 * int arithmetic with no clamping or overflow check. Getters marked @JsonIgnore stay out of
 * Jackson output. getMatchCount and getTotalOutingCount are unmarked, so Jackson would write them
 * as properties.
 */
package com.pelbevik.android.entity.input;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelbevik.android.entity.input.guideauthentication.OutingResume;
import com.pelbevik.android.entity.input.guideauthentication.OutingResumeDataDto;

/**
 * <p>
 * Title: UserInfoExt
 * </p>
 * <p>
 * Description: 用户附属信息，即除了用户的基本信息外，需要另外获取的用户信息
 * </p>
 */
public class UserInfoExt {

    /**
     * 用户已完成的成就信息
     */
	public AchievementInfo[] achieves;
	
	/** 
	 * 用户拥有的足迹总数
	 */
	public int ipointCount;
	
	/**
	 * 参加活动（赛事）数
	 */
    public int partInEventCount;
	
	/**
	 * 作为工作人员参加的活动（赛事）数
	 */
	public int joinEventAsWorkerCount;
	
	/** 
	 * 足迹点收藏数
	 */
	public int collectCount;
	
	/** 
	 * 用户已点赞的足迹集总数
	 */
	public int likeAlbumCount;

	/**
	 * 足迹集总数
	 */
	public int albumCount;
	
	/**
	 * 用户轨迹数
	 */
	public int trackCount;
	
	/**
	 * 用户Z团队数
	 */
	public int teamCount;
	
	/**
	 * 好友数
	 */
	public int friendCount;

	/** 粉丝数 */
	public int fansNum;

	/** 关注数 */
	public int focuseNum;
	
	/**
	 * 用户发起的户外
	 */
	public int releaseOutingCount;
	

	
	/** 参与户外（参与数） */
	public int partakeOutingCount;
	
	/** 动态总数 */
	public int dynamicCount;
	
	/** 户外履历 */
	public OutingResume outingResume;
	
	/** 已点亮成就数量 */
	public int illumineAchieveCount;
	
	/** 待点亮成就数量 */
	public int waitIllumineAchieveCount;

    public int communityCommentCount; //我的评论数

    public int communityCount; //社区投票数

    public int cloudFileCount;//云端文件个数


    /**绿豆数*/
    public int greenPea;


    /**
     * A separate resume object from outingResume; neither constructor sets it.
     */
    public OutingResumeDataDto resume;

    /**
     * 我的总收入
     */
    public double money;

    /** 户外参加 */
    @JsonIgnore
    public int getCompanionCount() {
		// Outing total minus outing-only participation and both event counts. For example,
		// released 5 and partaken 10 with partIn 4, events 2 and worker 1 gives 15 - 4 - 2 - 1 =
		// 8. The result can go negative.
		return getOutingCount() - partInOutingCount - partInEventCount - joinEventAsWorkerCount;
	}
	
	/** 户外总数 */
	@JsonIgnore
	public int getOutingCount() {
		// Sum of released and partaken outings, for example 5 + 10 = 15.
		return releaseOutingCount + partakeOutingCount;
	}
	

	
	/**
	 * 参与户外
	 */
	@JsonIgnore
	public int getPartakeCompanionCount() {
		// Same subtractions as getCompanionCount but starting from partakeOutingCount only, for
		// example 10 - 4 - 2 - 1 = 3.
		return partakeOutingCount - partInOutingCount - partInEventCount - joinEventAsWorkerCount;
	}

	/**
	 * 参加户外：包括自己发起的和参与其他人发起的户外活动
	 */
	@JsonIgnore
	public int getPartakeOutingCompanionCount() {
		// Unlike getPartakeCompanionCount, it does not subtract partInOutingCount, for example 10
		// - 2 - 1 = 7.
		return partakeOutingCount - partInEventCount - joinEventAsWorkerCount;
	}
	
	/**
	 * 活动总数
	 */
	public int getMatchCount(){
		// Sum of event participations as entrant and as worker, for example 2 + 1 = 3.
		return partInEventCount + joinEventAsWorkerCount;
	}
	
	/** 参与户外（仅参与，不包括发起） */
	public int partInOutingCount;
	/** 户外总数 */
	public int getTotalOutingCount() {
		// Equals getPartakeOutingCompanionCount plus releaseOutingCount, for example 15 - 2 - 1 =
		// 12.
		return getOutingCount() - partInEventCount - joinEventAsWorkerCount;
	}


    public FileDto[] cloudFiles;

	public UserInfoExt() {
		super();
	}

	/**
	 * Sets eleven counters and outingResume. The event counts, partInOutingCount, collectCount and
	 * money stay 0, so derived getters reflect only the two outing counts.
	 */
	public UserInfoExt(int albumCount, int trackCount, int ipointCount,
					   int likeAlbumCount, int teamCount, int friendCount, int releaseOutingCount, int partakeOutingCount,
					   int dynamicCount, OutingResume outingResume, int illumineAchieveCount,
					   int waitIllumineAchieveCount) {
		super();
		this.albumCount = albumCount;
		this.trackCount = trackCount;
		this.ipointCount = ipointCount;
		this.likeAlbumCount = likeAlbumCount;
		this.teamCount = teamCount;
		this.friendCount = friendCount;
		this.releaseOutingCount = releaseOutingCount;
		this.partakeOutingCount = partakeOutingCount;
		this.dynamicCount = dynamicCount;
		this.outingResume = outingResume;
		this.illumineAchieveCount = illumineAchieveCount;
		this.waitIllumineAchieveCount = waitIllumineAchieveCount;
	}
	
	
}
