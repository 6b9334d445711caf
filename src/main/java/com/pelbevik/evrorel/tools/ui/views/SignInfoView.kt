/*
 * Draws a seven-day check-in card as a single custom view: a faded glow, a mascot image, a reward
 * message, a two-row grid of day tiles and a close button beneath. bind supplies the current day,
 * the per-day list and the close callback, then requests a redraw. onDraw derives every position
 * from the decoded bitmap sizes and records the close button's hit area in clickRect, which
 * onTouchEvent later tests. The text paints are shared and reconfigured section by section inside
 * onDraw, so the order of those sections matters.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SignInfo

import org.jetbrains.anko.dip

class SignInfoView (context: Context, attrs: AttributeSet? = null) : View(context, attrs){

    /**
     * One-based current day, used both as an index into mSignInfos (day 3 reads index 2) and to
     * pick the follow-up message.
     */
    var day:Int? = null

    /**
     * When not null, it must hold at least seven entries, because onDraw reads indexes 0 to 6 for
     * the grid.
     */
    var mSignInfos:ArrayList<SignInfo>? = null

    /**
     * Rebuilt on every onDraw, so touches are tested against the last drawn layout; it stays empty
     * until the first draw.
     */
    private val clickRect = Rect()

    private val boxTopOffset = context.dip(24)

    private val lineSpacing = context.dip(21)

    private val signedTextOffset = context.dip(20)

    private val signedTextSize = context.dip(15)

    private val cornerRadius = context.dip(13)

    private val dayLabelTextSize = context.dip(12)

    private val smallTextSize = context.dip(11)

    private val smallGap = context.dip(2)

    private val strokeUnit = context.dip(1)

    private val rowHeight = boxTopOffset

    private val bitmapPaint = Paint()

    private val titlePaint = Paint()


    private val highlightPaint = Paint()

    private val grayPaint = Paint()

    private val topBgPaint = Paint()

    private val dividerPaint = Paint()

    private val strokePaint = Paint()

    private val clipPath = Path()

    /**
     * Baseline shift that centres the day label vertically in its strip; at a density of 3,
     * dip(12) is 36 px, giving 15 px.
     */
    private val textOffset = dayLabelTextSize/2.4f

    private val topBitmap:Bitmap

    private val lightingBitmap:Bitmap

    private val signedBeanBitmap:Bitmap

    private val unsignedBeanBitmap:Bitmap

    private val beanerBitmap:Bitmap

    private val closeBitmap:Bitmap

    private val lastDaySignedBitmap:Bitmap

    private val lastDayUnsignedBitmap:Bitmap

    /**
     * Serves as the height unit for the card: the upper panel is one unit tall and the white lower
     * panel spans units one to three.
     */
    private val topBitmapHeight:Int

    private var touchDownX: Float? = null

    private var touchDownY: Float? = null

    private lateinit var mListener: (View) -> Unit

    init {
        isClickable = true

        bitmapPaint.isAntiAlias = true
        titlePaint.isAntiAlias = true
        bitmapPaint.color = Color.WHITE
        titlePaint.textAlign = Paint.Align.CENTER

        topBgPaint.isAntiAlias = true

        highlightPaint.isAntiAlias = true
        highlightPaint.textAlign = Paint.Align.CENTER
        highlightPaint.color = Color.parseColor("#FB6311")

        grayPaint.isAntiAlias = true
        grayPaint.textAlign = Paint.Align.CENTER
        grayPaint.color = Color.parseColor("#626262")
        grayPaint.textSize = smallTextSize.toFloat()

        strokePaint.color = Color.WHITE
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeUnit*7f

        dividerPaint.isAntiAlias = true
        dividerPaint.color = Color.parseColor("#E1EDF4")

        topBitmap= BitmapFactory.decodeResource(resources, R.mipmap.bg_daily_sign_info_top)
        lightingBitmap = BitmapFactory.decodeResource(resources, R.mipmap.bg_lighting)
        signedBeanBitmap = BitmapFactory.decodeResource(resources,R.mipmap.ic_bean_signed)
        unsignedBeanBitmap = BitmapFactory.decodeResource(resources,R.mipmap.ic_bean_unsigned)
        beanerBitmap = BitmapFactory.decodeResource(resources,R.mipmap.ic_beaner)
        closeBitmap = BitmapFactory.decodeResource(resources,R.mipmap.ic_close_with_upon_dash)
        lastDaySignedBitmap = BitmapFactory.decodeResource(resources,R.mipmap.ic_last_day_signed)
        lastDayUnsignedBitmap = BitmapFactory.decodeResource(resources,R.mipmap.ic_last_day_unsigned)
        // With CLAMP tiling, the upper panel is filled with the header bitmap at its own size, and
        // the rounded path clips its corners.
        topBgPaint.shader = BitmapShader(topBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        topBitmapHeight = topBitmap.height
        touchDownX = 0f
        touchDownY = 0f
    }


    /**
     * Draws one tile: an icon, a "+amount" badge over the icon's upper right, a tinted strip below
     * it and the day label centred in that strip. It relies on onDraw having set the alignment,
     * size and colour of the paints just before the grid loops.
     */
    private fun drawDayItem(canvas: Canvas, x:Float, y:Float, signed:Boolean, dayNo:Int, amount:Int){
        var dayBitmap:Bitmap
        var textPaint = highlightPaint
        if(signed){
            // Day 7 uses its own pair of icons in place of the plain ones.
            dayBitmap = if(dayNo == 7) lastDaySignedBitmap else signedBeanBitmap
        }else{
            textPaint = grayPaint
            dayBitmap = if(dayNo == 7) lastDayUnsignedBitmap else unsignedBeanBitmap
        }
        var top = y
        // The second-row callers pass y = 0, so days 5 to 7 land one topBitmapHeight down.
        if(dayNo >= 5){
            top += topBitmapHeight
        }
        canvas.drawBitmap(dayBitmap,x,top,bitmapPaint)
        // The offsets use integer division: a 60 px wide icon puts the badge 50 px to the right.
        canvas.drawText("+$amount",x+dayBitmap.width*5/6,top+dayBitmap.height*5/16, textPaint)
        val rect = Rect(x.toInt()+1,(top+dayBitmap.height).toInt(),(x+dayBitmap.width).toInt()+1,(top+dayBitmap.height+rowHeight).toInt())
        canvas.drawRect(rect,dividerPaint)
        canvas.drawText("第${dayNo}天", rect.centerX().toFloat(), rect.centerY()+textOffset, titlePaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = (width/2).toFloat()
        // An alpha of 89 out of 255 draws the glow at about 35% opacity; it is set back to 255
        // because the same paint draws the other bitmaps.
        bitmapPaint.alpha = 89
        canvas.drawBitmap(lightingBitmap, cx- (lightingBitmap.width/2f), 0f, bitmapPaint)
        bitmapPaint.alpha = 255


        // The 12 dp inset is split into four columns. For example, a 332 px header at density 1
        // gives itemWidth 80, and a 60 px bean gives xbias 10 to centre each icon in its column.
        val topBgWidth = topBitmap.width-strokeUnit*12
        val itemWidth = topBgWidth/4f
        val xbias = (itemWidth -signedBeanBitmap.width)/2
        val left = cx-topBitmap.width/2f
        // The card starts 62% of the way down the glow, so the two overlap.
        val top = lightingBitmap.height*0.62f
        canvas.save()
        canvas.translate(left,top)
        // Radii come in x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners; only the top corners are rounded here.
        clipPath.addRoundRect(RectF(0f, 0f, topBitmap.width.toFloat(), topBitmapHeight.toFloat()),floatArrayOf(cornerRadius.toFloat(),cornerRadius.toFloat(),cornerRadius.toFloat(),
                cornerRadius.toFloat(),0f,0f,0f,0f), Path.Direction.CW)
        canvas.drawPath(clipPath, topBgPaint)
        // Cleared so the lower panel is not added to the upper panel's outline.
        clipPath.reset()
        // The lower panel is two units tall, with only its bottom corners rounded, and is filled
        // with the white bitmapPaint.
        clipPath.addRoundRect(RectF(0f, topBitmapHeight.toFloat(), topBitmap.width.toFloat(), topBitmapHeight*3f),floatArrayOf(0f,0f,0f,
                0f,cornerRadius.toFloat(),cornerRadius.toFloat(),cornerRadius.toFloat(),cornerRadius.toFloat()), Path.Direction.CW)
        canvas.drawPath(clipPath, bitmapPaint)
        canvas.restore()



        val closeLeft = cx-closeBitmap.width/2f
        // Places the close button smallGap below the bottom of the card.
        val closeTop = top+topBitmapHeight*3+smallGap
        clickRect.left = closeLeft.toInt()
        // The hit area starts at the vertical middle of the close image, so only its lower half
        // responds.
        clickRect.top = (closeTop+closeBitmap.height/2).toInt()
        clickRect.right = closeLeft.toInt()+closeBitmap.width
        clickRect.bottom = (closeTop+closeBitmap.height).toInt()
        canvas.drawBitmap(closeBitmap,closeLeft,closeTop,bitmapPaint)

        val beanerTop = lightingBitmap.height
        canvas.drawBitmap(beanerBitmap,cx- (beanerBitmap.width/2f),(beanerTop-beanerBitmap.height*1.2f)/2,bitmapPaint)

        // Midpoint between 80% of the mascot's height and the glow's height, used as the anchor
        // for both message lines.
        val textCenterY = (beanerBitmap.height*0.8f+beanerTop)/2
        day?.let {
            val signInfo = mSignInfos?.get(day!!-1)
            signInfo?.let{
                // 今日已签到，成功领取{amount}绿豆!
                val center = " ${signInfo.amount} "
                titlePaint.textAlign = Paint.Align.LEFT
                titlePaint.textSize = signedTextSize.toFloat()
                titlePaint.color = Color.BLACK
                highlightPaint.textAlign = Paint.Align.LEFT
                highlightPaint.textSize = signedTextOffset.toFloat()

                val offset0 = titlePaint.measureText("今日已签到，成功领取")
                val offset1 = highlightPaint.measureText(center)
                val offset2 = titlePaint.measureText("绿豆!")

                // Centres a three-part sentence by measuring each part with its own paint, then
                // drawing the parts left-aligned one after another.
                val startX = cx-(offset0+offset1+offset2)/2
                canvas.drawText("今日已签到，成功领取", startX , textCenterY+signedTextOffset, titlePaint)
                canvas.drawText(center, startX+offset0, textCenterY+signedTextOffset, highlightPaint)
                canvas.drawText("绿豆!", startX+offset0+offset1, textCenterY+signedTextOffset, titlePaint)
            }
            // For example, day 5 gives 2 and shows the "days to go" line, day 7 gives 0 and shows
            // the congratulation line, and any day above 7 shows neither.
            val differDay = 7-day!!
            if(differDay >0){
                val differDayValue =  "${differDay}"
                // 再连续签到${differDay}天可领取更多绿豆
                titlePaint.textAlign = Paint.Align.LEFT
                titlePaint.textSize = smallTextSize.toFloat()
                titlePaint.color = Color.parseColor("#626262")
                highlightPaint.textAlign = Paint.Align.LEFT
                highlightPaint.textSize = dayLabelTextSize.toFloat()
                val offset0 = titlePaint.measureText("再连续签到")
                val offset1 = highlightPaint.measureText(differDayValue)
                val offset2 = titlePaint.measureText("天可领取更多绿豆")
                val startX = cx-(offset0+offset1+offset2)/2
                canvas.drawText("再连续签到", startX , textCenterY+lineSpacing*2, titlePaint)
                canvas.drawText(differDayValue, startX+offset0, textCenterY+lineSpacing*2, highlightPaint)
                canvas.drawText("天可领取更多绿豆", startX+offset0+offset1, textCenterY+lineSpacing*2, titlePaint)
            }else if(differDay == 0){
                mSignInfos?.last()?.let { lastInfo ->
                    //恭喜额外获得绿豆!
                    titlePaint.textAlign = Paint.Align.CENTER
                    if(lastInfo.awards?.firstOrNull()?.type == 5){
                        titlePaint.textAlign = Paint.Align.CENTER
                    }
                    titlePaint.textSize = smallTextSize.toFloat()
                    titlePaint.color = Color.parseColor("#626262")
                    canvas.drawText("恭喜额外获得绿豆!", cx, textCenterY+lineSpacing*2, titlePaint)
                }
            }
        }


        canvas.save()
        canvas.translate(left,top+topBitmapHeight)
        // 底部
        var itemLeftX = strokeUnit*6+xbias
        // Height of the box that the border encloses.
        val boxHeight = topBitmapHeight+rowHeight+signedBeanBitmap.height - cornerRadius

        // Reset after the message section, which left these paints in left-aligned mode with other
        // sizes.
        titlePaint.textSize = dayLabelTextSize.toFloat()
        titlePaint.textAlign = Paint.Align.CENTER
        titlePaint.color = Color.parseColor("#333333")
        highlightPaint.textSize = smallTextSize.toFloat()
        highlightPaint.textAlign = Paint.Align.CENTER
        for(i in 0..3){
            val info = mSignInfos?.get(i)
            val amount = info?.amount ?: 0
            // A tile counts as signed if its entry reports signed() or it is the current day. With
            // no entry, the day number falls back to i+1 and the amount to 0. If both the list and
            // day are null, the comparison is null == null, so the tile draws as signed.
            drawDayItem(canvas,itemLeftX+i*itemWidth, cornerRadius.toFloat(),info?.signed() == true || info?.dayNo == day,info?.dayNo ?: (i+1),amount)
        }

        for(i in 0..2){
            val info = mSignInfos?.get(i+4)
            val amount = info?.amount ?: 0
            drawDayItem(canvas,itemLeftX+i*itemWidth, 0f, info?.signed() == true || info?.dayNo == day, info?.dayNo ?: (i+5),amount)
        }

        // 边框
        val rect = RectF(
                itemLeftX-strokeUnit*3,
                cornerRadius-strokeUnit*3f,
                itemLeftX+itemWidth*4-xbias*2+strokeUnit*3,
                cornerRadius+boxHeight+strokeUnit*3f
        )
        // The rectangle reaches 3 dp beyond the item area on each side and is stroked 7 dp wide in
        // white.
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(),strokePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action){
            MotionEvent.ACTION_DOWN ->{
                touchDownX = event.x
                touchDownY = event.y
            }

            MotionEvent.ACTION_UP ->{
                val touchX = event.x.toInt()
                val touchY = event.y.toInt()
                if(touchDownX != null && touchDownY != null){
                    // A click fires only when both the press and the release land inside
                    // clickRect. The event still goes to super, so the view's normal click
                    // handling runs as well.
                    if(clickRect.contains(touchX,touchY) && clickRect.contains(touchDownX!!.toInt(),touchDownY!!.toInt())){
                        mListener.invoke(this)
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * mListener is lateinit, so invoking it before bind has run throws.
     */
    fun bind(day:Int,signInfos:ArrayList<SignInfo>,l:(View)->Unit){
        this.day = day
        this.mSignInfos = signInfos
        invalidate()
        this.mListener = l
    }






    private var viewCache: HashMap<Int, View>? = null
    /**
     * The map is created on first use. Each id is looked up with findViewById once, then served
     * from the map.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        return viewCache!![id] ?: findViewById<View>(id).apply { viewCache!![id] = this }
    }

    /**
     * Empties the cache so the next lookup searches the view again.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}
