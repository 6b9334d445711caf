/*
 * Defines the sign-in status codes and derives one checkpoint's status from its time window, the
 * match state, area reach, and local and server sign-in records. getSignInStatus first returns
 * NotStart before the window opens. It then works out whether signing is possible now, and lets
 * any existing record override that, with the local record winning. Without a usable record, the
 * status follows a fixed priority of CanSign, Finished, Closed, NotReach, then NeedSort.
 */
package com.pelbevik.evrorel.tools.competition.model

import com.pelbevik.evrorel.tools.business.managers.SignInPointReachManager

//可签到
const val SignInStatusCanSign = 0
//未到达签到区
const val SignInStatusNotReach = 1
//需要等到之前的签到区成功并且距离较近的签到区有记录，才能继续签到
const val SignInStatusNeedSort = 2
//已到达签到区并且在区域内但需要上传数据
const val SignInStatusNeedUpload = 3
//签到成功
const val SignInStatusSuccess = 4
//签到失败
const val SignInStatusFail = 5
//未开始
const val SignInStatusNotStart = 6
//签到结束
const val SignInStatusFinished = 7
//签到后台失效
const val SignInStatusClosed = 8

/**
 * The Pre records belong to prePoint and only matter when sortSignIn is 0.
 */
fun getSignInStatus(
    point: SignInPointInfo?,
    matchInfo: MatchInfo,
    thisPoint: SignInPointInfo,
    prePoint: SignInPointInfo?,
    dbRecord: MatchSignInRecord?,
    serverRecord: MatchSignInRecord?,
    dbRecordPre: MatchSignInRecord?,
    serverRecordPre: MatchSignInRecord?,
    //0为有序签到
    sortSignIn: Int
): SignInStatusInfo {
    val now = System.currentTimeMillis()
    // Returns before any record is read, so even an existing record yields rank 0 and time 0 here.
    if (now < thisPoint.signInMinTime) {
        //未开始
        return SignInStatusInfo(SignInStatusNotStart, 0, 0L, null)
    }
    // Strictly after signInMaxTime, so at exactly the max time the point is still open.
    val finished = now > thisPoint.signInMaxTime//签到结束
    val needSign =
        (matchInfo.signState != 2)//后台签到有效（2为结束签到）
    var errMsg: String? = null
    var scoreRank = 0
    var signTime = 0L
    val inSignIn = SignInPointReachManager.isReached(thisPoint.dbId)//在签到区域内
    //现在可签标准1、签到未结束（finished==false），2、后台签到有效（needSign==true）
    //3、在签到区域内（inSignIn==true）
    //4、只针对有序签到。没有上一个签到点，或者上一个签到点有上传记录
    val canSign = if (finished == false && needSign) {
        val noSort = (sortSignIn != 0)
        var preSignedRecord = noSort
        if (noSort == false) {
            // Example: dbRecordPre with status 1 and no server record leaves preSignedRecord
            // false, so canSign is false even inside the area.
            if (prePoint != null) {
                // The previous point counts as signed if a local record exists with status other
                // than 1, or a server record has status 2 or 7.
                preSignedRecord = (dbRecordPre != null && dbRecordPre.signStatus != 1)
                        || (serverRecordPre != null && (serverRecordPre.signStatus == 2
                            || serverRecordPre.signStatus == 7))
            } else {
                //没有上一个签到点，无需等待
                preSignedRecord = true
            }
        }
        ((noSort || preSignedRecord) && inSignIn)
    } else false

    // A record for this point takes precedence over canSign; the server record is consulted only
    // when no local one exists.
    val status = when {
        (dbRecord != null || serverRecord != null) -> {
            //已签到或者签到中
            when {
                // Local status 0 waits for upload, 2 is success, and every other value, including
                // 1, becomes Fail with the local error text.
                dbRecord != null -> {
                    when {
                        dbRecord.signStatus == 0 -> {
                            //已到达签到区，等待后台数据上传
                            signTime = dbRecord.signTime
                            SignInStatusNeedUpload
                        }
                        //上传成功，已签到
                        dbRecord.signStatus == 2 -> {
                            scoreRank = dbRecord.scoreRank
                            signTime = dbRecord.signTime
                            SignInStatusSuccess
                        }
                        else -> {
                            //上传失败，上传的错误信息
                            errMsg = dbRecord.errMsg
                            SignInStatusFail
                        }
                    }
                }
                else -> {
                    when {
                        // Safe to assert because this branch needs one record and dbRecord was
                        // null.
                        serverRecord!!.signStatus == 1 -> {
                            when {
                                // Server status 1 behaves like having no record and reuses the
                                // same priority chain as below.
                                canSign -> {
                                    SignInStatusCanSign
                                }
                                finished -> {
                                    SignInStatusFinished
                                }
                                needSign.not() -> {
                                    SignInStatusClosed
                                }
                                //未在区域内
                                inSignIn.not() -> {
                                    SignInStatusNotReach
                                }
                                else -> {
                                    SignInStatusNeedSort
                                }
                            }
                        }
                        //已签到
                        serverRecord.signStatus == 2
                            || serverRecord.signStatus == 7 -> {
                            scoreRank = serverRecord.scoreRank
                            signTime = serverRecord.signTime
                            errMsg = serverRecord.errMsg
                            //成绩有效, 签到完成
                            SignInStatusSuccess
                        }
                        else -> {
                            //上传失败，上传的错误信息
                            errMsg = serverRecord.errMsg
                            SignInStatusFail
                        }
                    }
                }
            }
        }
        // Order matters: Finished outranks Closed, and NeedSort remains only when open, inside the
        // area and still waiting on the previous point.
        canSign -> {
            SignInStatusCanSign
        }
        finished -> {
            SignInStatusFinished
        }
        needSign.not() -> {
            SignInStatusClosed
        }
        //未在区域内
        inSignIn.not() -> {
            SignInStatusNotReach
        }
        else -> {
            SignInStatusNeedSort
        }
    }
    // scoreRank, signTime and errMsg stay 0, 0 and null unless a record branch filled them.
    return SignInStatusInfo(
        status,
        scoreRank,
        signTime,
        errMsg
    )
}
