package com.pelbevik.evrorel.tools.ui.activity.forum

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import org.jetbrains.anko.doAsync

public class PostEditActivity : TemplateActivity() {
    companion object {
        public fun getTypeEvent(): Int = eventTypeValue()
        public fun getTypeVideo(): Int = videoTypeValue()
        public fun getTypePhoto(): Int = photoTypeValue()
        public fun getTypeDraft(): Int = draftTypeValue()
        public fun getTypeShare(): Int = shareTypeValue()
        public fun getTypeTrack(): Int = trackTypeValue()
        public fun getTypeTravel(): Int = travelTypeValue()
        public fun getTypeNote(): Int = noteTypeValue()
        public fun getTypeArticle(): Int = articleTypeValue()
        public fun getTypeOuting(): Int = outingTypeValue()
        public fun getTypeRoute(): Int = routeTypeValue()

        /**
         * These three types reuse the request code values.
         */
        public fun getTypeReply(): Int = getSaveRequestCode()

        public fun getTypeQuestion(): Int = getPublishRequestCode()

        public fun getTypeVote(): Int = getPickRequestCode()

        public fun startWithType(context: Context, requestCode:Int) {
            val intent = Intent()
            intent.setClass(context, PostEditActivity::class.java)
            // requestCode is stored as the editor type, normally one of the getType* values.
            intent.putExtra("EXTRA_TRAVEL_TYPE", requestCode)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * 打开约吗编辑页面
         */
        public fun startForOuting(context:Context, myOutingId:Long, cityId: Int) {
            val intent = Intent()
            intent.setClass(context, PostEditActivity::class.java)
            // This uses the literal type 2, the same as startWithTrack, so only the other extras
            // tell the two launches apart.
            intent.putExtra("EXTRA_TRAVEL_TYPE", 2)
            // The key spelling must match the reading side exactly.
            intent.putExtra("EXTRA_OUTIONG_ID", myOutingId)
            intent.putExtra("EXTRA_CITY_ID", cityId)
            IntentUtil.startActivity(context, intent)
        }

        public fun startWithTrack(context:Context, trackId:Long, trackName: String, hisPoints: ArrayList<TrackPoint>, cityId: Int, coverId: Long) {
            val intent = Intent()
            intent.setClass(context, PostEditActivity::class.java)
            intent.putExtra("EXTRA_TRAVEL_TYPE", 2)
            intent.putExtra("EXTRA_TRACK_NAME", trackName)
            intent.putExtra("EXTRA_TRACK_ID", trackId)
            // Track points are kept out of the Intent and handed over through IntentUtil's cache
            // under this class and key, so a long list does not travel in the extras. The editor
            // has to read them from that cache.
            IntentUtil.cacheIntentObject(PostEditActivity::class.java, "EXTRA_TRACK_POINTS", hisPoints)
            intent.putExtra("EXTRA_CITY_ID", cityId)
            intent.putExtra("EXTRA_COVER_ID", coverId)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * 编辑帖子，并绑定关联帖子
         */
        @JvmOverloads
        public fun startWithRelatedPosts(context:Context, postId:Long, relatedPosts: ArrayList<Long>? = null) {
            val intent = Intent()
            intent.setClass(context, PostEditActivity::class.java)
            intent.putExtra("EXTRA_POST_ID", postId)
            intent.putExtra("EXTRA_RELATION_POSTS", relatedPosts)
            IntentUtil.startActivity(context, intent)
        }

        public fun resumeLastEditPost(activity: Activity) {
            // This runs the task off the main thread.
            doAsync(task = ResumeLastEditPostTask(activity))
        }
    }
}
