/*
 * Combines a user's leader and team authentication records with their day counts, and derives what
 * the user may do and which role mode applies. Every check returns false when its record is null,
 * so no method needs both records to be present.
 */
package com.pelbevik.android.entity.input;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelbevik.android.entity.input.guideauthentication.GuideAuthentication;

public class GuideAuthentications {
    /**
     * 领队毅行天数
     */
    public int days;
    /**
     * 领队身份认证信息
     */
    public GuideAuthentication guideAuthentication;
    /**
     * 毅行团队身份认证信息
     */
    public GuideAuthentication clubAuthentication;
    /**
     * 俱乐部成员毅行天数
     */
    public int clubDays;

    /**
     * 判断是否有权限使用领队模式
     */
    @JsonIgnore
    public boolean isCanGotoLearMode() {
        // Like the other is-checks marked @JsonIgnore, this is skipped by Jackson and not written
        // as a JSON property.
        return guideAuthentication != null && guideAuthentication.isCanGotoLearClubMode();
    }

    /**
     * 判断是否有权限使用俱乐部模式
     */
    @JsonIgnore
    public boolean isCanGotoClubMode() {
        return clubAuthentication != null && clubAuthentication.isCanGotoLearClubMode();
    }

    /**
     * 领队信息是否已通过审核
     * @return true, already authed
     */
    @JsonIgnore
    public boolean isLeaderAuthed() {
        return guideAuthentication != null && guideAuthentication.isAuthInfoAuthed();
    }

    /**
     * 领队信息是否正在审核
     * @return true, is on checking
     */
    @JsonIgnore
    public boolean isLeaderInfoChecking() {
        return guideAuthentication != null && guideAuthentication.isAuthInfoChecking();
    }

    /**
     * 团队信息是否正在审核
     * @return true, is on checking
     */
    @JsonIgnore
    public boolean isClubInfoChecking() {
        return clubAuthentication != null && clubAuthentication.isAuthInfoChecking();
    }

    /**
     * 团队信息是否通过审核
     * @return true, already authed
     */
    @JsonIgnore
    public boolean isClubAuthed() {
        return clubAuthentication != null && clubAuthentication.isAuthInfoAuthed();
    }
    /**
     * Gives the same result as isLeaderAuthed.
     */
    public boolean shiAuthedLeader(){
        return guideAuthentication != null && guideAuthentication.isAuthInfoAuthed();
    }
    public boolean shiAuthedClub(){
        return clubAuthentication != null && clubAuthentication.isAuthInfoAuthed();
    }

    /**
     * 若未通过审核则为普通用户模式，若只通过领队认证则为领队模式，若只是团队认证通过，则为俱乐部模式，两者都认证通过则为合一模式
     * @return 0普通用户模式，1领队模式，2团队模式，3合一模式
     */
    public int roleMode(){
        // Checks both approvals first so that a user with both gets 3; otherwise club approval
        // gives 2 and leader approval gives 1. For example, a leader who is approved while the
        // club is still being checked gets 1.
        boolean shiAuthedL = shiAuthedLeader();
        boolean shiAuthedC = shiAuthedClub();
        if(shiAuthedL && shiAuthedC)return 3;
        if(shiAuthedC)return 2;
        if(shiAuthedL)return 1;
        return 0;
    }
}
