/*
 * Runs on the UI thread after SetDataTask has cleaned the article. It copies the task's article
 * info into the activity's fields and header view, and replaces the content list. It then
 * refreshes the publish state and calls finishSetup. All work goes through task.activity rather
 * than the activity passed to invoke.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.evrorel.common.region.RegionManager

internal class BindArticleCallback(private val task: SetDataTask) : (PostEditActivity) -> Unit {
    override fun invoke(activity: PostEditActivity) {
        with(task.activity) {
            dismissLoading()
            resetContentViews()
            artcileInfo = task.info
            // 基本信息
            baseInfo = task.info.baseInfo
            // The article type falls back to 1 when the base info or its type is null.
            var type = if (baseInfo?.type == null) 1 else baseInfo?.type ?: 1
            articleType = type
            // travelType is read from the activity, not from the loaded article.
            if (travelType == 1) {
                topicTitle = "话题"
                postService?.bindTopic(travelTopic)
            }
            headView.travelType = travelType
            headView.title = baseInfo?.title ?: ""
            headView.travelPlate = baseInfo?.plate
            headView.setPostSelection(baseInfo?.articleId, baseInfo?.articleIds)
            val cityId = baseInfo?.cityId
            // Only a positive city id is looked up. If that lookup returns null, the header keeps
            // its current city. A missing or non-positive id clears the city.
            if (cityId != null && cityId > 0) {
                val regionInfo = RegionManager.getInstance().queryRegion(cityId)
                if (regionInfo != null) {
                    headView.city = regionInfo
                }
            } else {
                clearCity()
            }
            headView.setTrackIds(baseInfo?.trackIds)
            headView.tags = baseInfo?.tags
            val startPic = baseInfo?.cover?.listItemFilePathOrUrl(121)
            // A null cover path leaves the header's existing cover in place.
            if (startPic != null) {
                headView.cover = startPic
            }
            headView.outingId = baseInfo?.activityId ?: 0L
            // 附加轨迹
            trackInfo = task.info.trackInfo
            // 附加活动
            activityInfo = task.info.activityInfo
            headView.isOpenReward = baseInfo?.isopen_reward == 1
            // 背景音乐
            bgMusic = baseInfo?.bgMusic
            // The list is cleared, refilled and bound while holding its lock, so code locking the
            // same list never sees it half-filled.
            synchronized(contentList) {
                contentList.clear()
                task.info.contents?.let { contentList.addAll(it) }
                bindContents(contentList)
                adapter?.notifyDataSetChanged()
            }
            // 轨迹
            if (task.info.baseInfo.trackIds != null && task.info.baseInfo.trackIds.size > 0) {
                trackIdList.clear()
                trackIdList.addAll(task.info.baseInfo.trackIds)
            }
            // The publish state is refreshed only after every field is bound; finishSetup comes
            // last.
            refreshPublishState()
            task.activity.finishSetup()
        }
    }
}
