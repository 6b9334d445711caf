/*
 * Plays a muted, looping video preview inside a list item, only while the device is on Wi-Fi and
 * the view is shown. The companion methods scan a RecyclerView's visible items, pick at most one
 * mostly visible player and broadcast it in an EventVideoAutoPlay. Each attached view receives
 * that event and starts if it is the chosen one, otherwise it stops. Playback needs both a source
 * set through setSource or setSourceUri and a live TextureView surface, and prepareSurface is
 * retried from startPlayback and from the surface callback. The preparing and playing flags keep
 * one prepare in flight and tell stopPlayback when there is a player to tear down.
 */
package com.pelbevik.evrorel.tools.ui.views.video

import android.content.Context
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import cn.jzvd.JZUtils

import com.pelbevik.evrorel.domain.events.EventVideoAutoPlay
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.ui.views.StrokeTextView
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.UriUtil

import app.util.DensityUtils
import app.util.NetworkUtils

import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * The inflated layout must provide svPlayer, ivPlay, pbLoading, ivPreview and tvDuration, which
 * the methods look up by id on each use.
 */
class VideoAutoPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Created by startPlayback and set back to null by stopPlayback.
     */
    private var mediaPlayer: MediaPlayer?=null
    private var videoUri: Uri?=null
    /**
     * Tracks whether the TextureView has a live SurfaceTexture; the prepared listener starts
     * playback only while this is true.
     */
    private var surfaceReady=false
    /**
     * Set while prepareAsync is pending so a second trigger does not prepare the same player
     * twice; only stopPlayback clears it.
     */
    private var preparing=false
    /**
     * True from startPlayback until stopPlayback; the player is torn down only when this is set.
     */
    private var playing=false
    /**
     * Wraps the TextureView's SurfaceTexture for the current player and is released when playback
     * stops.
     */
    private var surface: Surface?=null

    private val surfaceListener=object :TextureView.SurfaceTextureListener{
        override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture?, p1: Int, p2: Int) {
        }

        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture?) {
        }

        // Covers the case where startPlayback ran before the surface existed: prepareSurface
        // returned early then and is retried here.
        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture?, p1: Int, p2: Int) {
            surfaceReady=true
            prepareSurface()
        }

        // Returning true lets the TextureView release the SurfaceTexture itself once playback has
        // stopped.
        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture?): Boolean {
            surfaceReady=false
            stopPlayback()
            return true
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_video_auto_play,this,true)
        findViewById<TextureView>(R.id.svPlayer).surfaceTextureListener=surfaceListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Auto-play events are received only while attached, so detached views are not started by
        // a broadcast.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
        stopPlayback()
    }

    /**
     * A null event or one naming another view stops this player, so after each broadcast only the
     * chosen view keeps playing.
     */
    @Subscribe
    fun onEventVideoAutoPlay(event:EventVideoAutoPlay?){
        if(null==event){
            stopPlayback()
        }else if(this == event.view){
            startPlayback()
        }else{
            stopPlayback()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // isShown also checks every ancestor, so hiding any parent stops playback too.
        if(!isShown){
            stopPlayback()
        }
    }

    private fun stopPlayback(){
        // The view state is reset even when nothing was playing: play icon shown, player and
        // spinner hidden.
        findViewById<ImageView>(R.id.ivPlay)?.visibility= View.VISIBLE
        findViewById<TextureView>(R.id.svPlayer)?.visibility=View.GONE
        findViewById<ProgressBar>(R.id.pbLoading)?.visibility=View.GONE
        preparing=false
        if(playing){
            mediaPlayer?.run {
                stop()
                surface?.run {
                    release()
                    surface=null
                }
                setSurface(null)
                // release() here resolves to the MediaPlayer from the run receiver and runs on a
                // background thread.
                this@VideoAutoPlayView.doAsync {
                    release()
                }
                setOnPreparedListener(null)
                setOnInfoListener(null)
                setOnErrorListener(null)
            }
            // Clearing the field makes the next startPlayback build a fresh player instead of
            // reusing the released one.
            mediaPlayer=null
            playing=false
        }
    }

    private fun startPlayback(){
        // Without a source or off Wi-Fi the view falls back to the stopped state.
        if(null==videoUri || !NetworkUtils.isWifi()){
            stopPlayback()
            return
        }
        // Repeated events for the view already chosen return here and do not restart the video.
        if(playing){
            return
        }
        findViewById<ProgressBar>(R.id.pbLoading).visibility=View.VISIBLE
        findViewById<ImageView>(R.id.ivPlay).visibility= View.GONE
        if(null==mediaPlayer){
            mediaPlayer=MediaPlayer().apply {
                setOnPreparedListener(preparedListener)
                setOnInfoListener(infoListener)
                setOnErrorListener(errorListener)
                setOnVideoSizeChangedListener(videoSizeListener)
                // Looping with zero volume makes each player a silent, repeating preview.
                isLooping=true
                setVolume(0F,0F)
            }
        }else{
            mediaPlayer?.stop()
            mediaPlayer?.reset()
        }
        // If the surface is not available yet, prepareSurface returns and
        // onSurfaceTextureAvailable retries it.
        prepareSurface()
        findViewById<TextureView>(R.id.svPlayer).visibility = View.VISIBLE
        playing=true
    }

    fun setSource(mVideoUrl:String, previewPath: String?, duration:Int ){
        // The URL is kept in tag so a result computed for an older URL is dropped if the view is
        // rebound before the background work ends.
        this.tag=mVideoUrl
        doAsync {
            // http and https sources go through the application's proxy URL; any other scheme, or
            // a string parseDataUri cannot parse, is used as given.
            val url = UriUtil.parseDataUri(mVideoUrl)?.run {
                if("http" == scheme || "https" == scheme){
                    EvrorelApplication.getProxy().getProxyUrl(mVideoUrl)
                }else{
                    mVideoUrl
                }
            }?:mVideoUrl
            uiThread {
                // Example: bound to A, then rebound to B; A's result arrives with tag B and is
                // ignored.
                if( mVideoUrl ==this@VideoAutoPlayView.tag) {
                    setSourceUri(Uri.parse(url), previewPath, duration)
                }
            }
        }
    }

    /**
     * Only stores the source and updates the preview and duration label; playback waits for the
     * next auto-play event, and a null uri stops any current playback.
     */
    fun setSourceUri(uri: Uri?, previewPath: String?, duration:Int ) {
        videoUri=uri
        if(null==videoUri){
            stopPlayback()
        }
        findViewById<AutoLoadImageView>(R.id.ivPreview).loadScaledImage(previewPath,800,800)
        findViewById<StrokeTextView>(R.id.tvDuration).text=JZUtils.stringForTime(duration.toLong())
    }

    private fun prepareSurface(){
        // Preparing needs a player, a shown view, a live SurfaceTexture, a source and no prepare
        // already running; otherwise it waits for the next trigger.
        if (null==mediaPlayer|| !isShown || findViewById<TextureView>(R.id.svPlayer).surfaceTexture ==null
                || preparing || null==videoUri) {
            return
        }
        preparing=true
        // Kept in the field so stopPlayback can release it.
        surface = Surface(findViewById<TextureView>(R.id.svPlayer).surfaceTexture)
        mediaPlayer?.setSurface(surface)
        mediaPlayer?.setDataSource(context, videoUri!!)
        // prepareAsync returns at once; preparedListener starts the video when the player is
        // ready.
        mediaPlayer?.prepareAsync()
    }

    /**
     * The surface may be destroyed while preparing, so start is skipped unless it is still ready.
     */
    private val preparedListener=MediaPlayer.OnPreparedListener { mp: MediaPlayer? ->
        if(surfaceReady && null!=mp){
            mp.start()
        }
    }

    /**
     * Video size changes are ignored, so the TextureView's size is left to the layout.
     */
    private val videoSizeListener:MediaPlayer.OnVideoSizeChangedListener =NoOpVideoSizeListener

    private val infoListener= MediaPlayer.OnInfoListener { mp: MediaPlayer?, what: Int, extra: Int ->
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
            findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
        }
        false
    }

    private val errorListener=MediaPlayer.OnErrorListener { mp: MediaPlayer?, what: Int, extra: Int ->
        LogUtil.e("VideoAutoPlayView", "MediaPlayer.OnErrorListener  $what  $extra")
        stopPlayback()
        true
    }

    companion object {
        /**
         * Finds the visible position range, collects up to two mostly visible players in it and
         * picks one; returns null when none is found.
         */
        fun findVisibleView(recyclerView: RecyclerView): VideoAutoPlayView? {
            var firstPosition = -1
            var lastPosition = -1
            val layoutManager = recyclerView.layoutManager
            if(layoutManager is LinearLayoutManager){
                firstPosition=layoutManager.findFirstVisibleItemPosition()
                lastPosition=layoutManager.findLastVisibleItemPosition()
            }else if(layoutManager is StaggeredGridLayoutManager){
                // Staggered grids report one position per span, so the smallest first and the
                // largest last position form the range. Example: firsts [4, 2] and lasts [7, 9]
                // give range 2..9.
                val firstPositions = layoutManager.findFirstVisibleItemPositions(null)
                if(firstPositions != null && firstPositions.isNotEmpty()){
                    var minPos=-1
                    firstPositions.forEach {
                        if(minPos<0 || it<minPos ){
                            minPos=it
                        }
                    }
                    firstPosition=minPos
                }
                val lastPositions = layoutManager.findLastVisibleItemPositions(null)
                if(lastPositions != null && lastPositions.isNotEmpty()){
                    var maxPos=-1
                    lastPositions.forEach {
                        if(maxPos<0 || it>maxPos ){
                            maxPos=it
                        }
                    }
                    lastPosition=maxPos
                }
            }
            // Covers other layout managers and empty lists, where the positions stay -1.
            if(firstPosition<0 || lastPosition<0 || lastPosition<firstPosition){
                return null
            }
            val list=  ArrayList<VideoAutoPlayView>(2)
            for (index in firstPosition..lastPosition){
                val itemView = layoutManager!!.findViewByPosition(index) as ViewGroup
                val player = findPlayerIn(itemView)
                // Only the first two players found, in position order, are kept.
                if(null!=player && list.size<2){
                    list.add(player)
                }
            }
            if(list.size==1){
                return list[0]
            }else if(list.size==2){
                var positionRightBottom=list[0]
                var location = IntArray(2)
                positionRightBottom.getLocationOnScreen(location)
                var position1=list[1]
                var location1 = IntArray(2)
                position1.getLocationOnScreen(location1)
                // order the two views left to right, then take the higher one (the left one when level)
                if(location[0]>location1[0]){
                    location=location1.also { location1=location }
                    positionRightBottom=position1.also { position1=positionRightBottom }
                }
                // Example: left view at y=300 and right view at y=100 differ by 200, more than 5
                // dp, so the right view is returned; within 5 dp the left one wins.
                if(location[1] - location1[1] > DensityUtils.dpToPx(5F)) {
                    return position1
                }else{
                    return positionRightBottom
                }
            }
            return null
        }

        fun postAutoPlay(recyclerView: RecyclerView) {
            val view = findVisibleView(recyclerView)
            // When nothing is found the event carries a null view, which stops every attached
            // player.
            EventUtil.post(EventVideoAutoPlay(view))
        }

        /**
         * Depth-first search returning the first mostly visible player; a player that fails the
         * check does not end the search of its siblings.
         */
        fun findPlayerIn(itemView: ViewGroup): VideoAutoPlayView? {
            if(itemView.childCount<=0){
                return null
            }
            for (index in 0 until itemView.childCount){
                val view = itemView.getChildAt(index)
                if(view is VideoAutoPlayView ){
                    if(isMostlyVisible(view)){
                        return view
                    }
                }else if(view is ViewGroup){
                    val inHead = findPlayerIn(view)
                    if(inHead!=null && isMostlyVisible(inHead) ){
                        return inHead
                    }
                }
            }
            return null
        }

        /**
         * getLocalVisibleRect works in the view's own coordinates, so at most 5 px may be cut from
         * the top or bottom. Example: height 400 with visible top 3 and bottom 398 passes; top 20
         * fails.
         */
        private fun isMostlyVisible(view: View): Boolean {
            val rect=Rect()
            if( view.getLocalVisibleRect(rect)) {
                val distance=5
                return rect.top<=distance && rect.bottom >= view.height-distance
            }
            return false
        }
    }
}
