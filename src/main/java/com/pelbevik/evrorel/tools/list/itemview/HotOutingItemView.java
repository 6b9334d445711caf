/*
 * Draws a hot-outing card of fixed 300×245 dp straight onto the canvas, with no child views in the
 * layout. setData stores the outing, builds the cover and avatar ImageRequests, works out the
 * departure text, asks loadImages for both images and requests a redraw. onDraw then paints, from
 * top to bottom: the cover with a dark gradient, a cost pill, and the date, day count and
 * departure line. Below those come an optional insurance icon, a title of up to two lines, the
 * initiator's avatar with badges, and an off-screen UserNameView drawn beside it. Tapping the card
 * opens the outing's detail page.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.widget.DrawView;
import com.pelbevik.evrorel.tools.utils.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.CanvasUtils;
import com.pelbevik.evrorel.tools.utils.DecimalFormatUtil;
import app.util.DensityUtils;
import com.pelbevik.evrorel.tools.utils.DateUtils;

/**
 * 用途:热门活动条目
 */

public class HotOutingItemView extends DrawView implements View.OnClickListener {
    /**
     * All geometry below is in pixels converted from dp: the cover fills y 0–145 dp, the title
     * band y 155–195 dp and the avatar y 195–235 dp.
     */
    private final int viewWidth = (int) DensityUtils.dpToPx(300);
    private final int viewHeight = (int) DensityUtils.dpToPx(245);

    //封面高度
    private final int coverHeight = (int) DensityUtils.dpToPx(145);
    //底部绘制起点y坐标
    private final int bottomY = (int) DensityUtils.dpToPx(215);
    //边距
    private final int padding = (int) DensityUtils.dpToPx(10);
    //标题字体大小
    private final int titleTextSize = (int) DensityUtils.dpToPx(14);
    //一般字体大小
    private final int smallTextSize = (int) DensityUtils.dpToPx(10);

    //活动信息数据
    private OutingBriefInfo outing;
    //封面请求
    private ImageRequest coverRequest;
    //头像请求
    private ImageRequest avatarRequest;

    //封面矩形
    private final Rect coverRect = new Rect(0, 0, viewWidth, coverHeight);
    //封面渐变矩形
    private final Rect gradientRect = new Rect(0, coverHeight - (int) DensityUtils.dpToPx(75), viewWidth, coverHeight);
    //保险图标矩形
    private final Rect insuranceIconRect = new Rect(padding, coverHeight + padding,
            padding + (int) DensityUtils.dpToPx(20), coverHeight + padding + (int) DensityUtils.dpToPx(20));

    //标题矩形
    private final Rect titleRect = new Rect(padding, coverHeight + padding, viewWidth - padding, coverHeight + padding + (int) DensityUtils.dpToPx(40));
    //头像矩形
    private final Rect avatarRect = new Rect(padding, bottomY - (int) DensityUtils.dpToPx(20), padding + (int) DensityUtils.dpToPx(40), bottomY + (int) DensityUtils.dpToPx(20));

    //普通图片画笔
    private final Paint bitmapPaint = new Paint();
    //文本画笔
    private final Paint textPaint = new Paint();
    //费用背景画笔
    private final Paint priceBgPaint = new Paint();
    //标题文本画笔
    private final Paint titlePaint = new Paint();
    //名字文本画笔
    private final Paint namePaint = new Paint();
    //用户名或ico
    private UserNameView userNameView;
    //出发点文本
    private String departureText;

    public HotOutingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundColor(Color.WHITE);

        bitmapPaint.setAntiAlias(true);

        priceBgPaint.setAntiAlias(true);
        priceBgPaint.setColor(0xFFFF9409);

        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(smallTextSize);

        titlePaint.setAntiAlias(true);
        titlePaint.setColor(getResources().getColor(R.color.text_color_gray_nor));
        titlePaint.setTextSize(titleTextSize);

        namePaint.setAntiAlias(true);
        namePaint.setColor(getResources().getColor(R.color.text_color_gray));
        namePaint.setTextSize(smallTextSize);

        userNameView = new UserNameView(context);
        // Styled only when the name TextView exists; the name is limited to two lines with an end
        // ellipsis, in grey.
        if (userNameView.getUserName() != null) {
            userNameView.getUserName().setEllipsize(TextUtils.TruncateAt.END);
            userNameView.getUserName().setMaxLines(2);
            userNameView.getUserName().setTextColor(getResources().getColor(R.color.text_color_gray));
            // The size is in raw pixels at 1.2 × the small size, e.g. 10 dp becomes 12 dp.
            userNameView.getUserName().setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize * 1.2f);
        }

        // Width is 300 − 10 − 10 − 50 = 230 dp and height is 40 dp. Drawn at x = 50 + 10 = 60 dp,
        // the name view ends at 290 dp, leaving the right padding free.
        userNameView.setLayoutParams(new ViewGroup.LayoutParams(viewWidth - padding - padding - avatarRect.right, avatarRect.height()));
        userNameView.setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(this);
    }

    public HotOutingItemView(Context context) {
        this(context,null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs, so the card is always 300×245 dp.
        setMeasuredDimension(viewWidth, viewHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Before setData, only the white background is drawn.
        if (outing == null) {
            return;
        }

        //绘制封面
        if (coverRequest != null && !TextUtils.isEmpty(coverRequest.url)) {
            Bitmap cover = null;
            if (coverRequest != null) {
                cover = getBitmap(coverRequest);
            }
            if (cover != null) {
                CanvasUtils.drawBitmapFill(canvas, cover, coverRect, bitmapPaint);
            } else {
                CanvasUtils.drawDrawable(canvas, R.drawable.icon_loading_nine_patch, coverRect);
            }
        } else {
            Bitmap outingBgCover = BitmapUtils.decodeResource(R.mipmap.bg_outing_cover);
            CanvasUtils.drawBitmapFill(canvas, outingBgCover, coverRect, bitmapPaint);
        }

        //绘制封面渐变
        canvas.save();
        // Translating lets the gradient run from y 0 to the band height in local coordinates.
        canvas.translate(0, gradientRect.top);
        LinearGradient mShader = new LinearGradient(0, 0, 0, gradientRect.height(), new int[]{0x0, 0x44000000}, null, Shader.TileMode.CLAMP);
        // The shader is set on the shared bitmap paint and removed right after, so later bitmap
        // draws are not tinted by it.
        bitmapPaint.setShader(mShader);
        canvas.drawRect(gradientRect.left, 0, gradientRect.right, gradientRect.height(), bitmapPaint);
        bitmapPaint.setShader(null);
        canvas.restore();

        //画费用
        int textHeight = (int) (1.5 * textPaint.getTextSize());
        if (!TextUtils.isEmpty(outing.cost)) {
            String costStr = DecimalFormatUtil.formatCost(outing.cost);
            // Pill width is the text width plus one padding, so the centred text has half a
            // padding on each side; the corner radius is padding / 3 in integer division, e.g. 30
            // px gives 10 px.
            int costWidth = CanvasUtils.measureTextWidth(textPaint, costStr) + padding;
            RectF costRect = new RectF(padding, coverHeight - padding - textHeight, costWidth + padding, coverHeight - padding);
            canvas.drawRoundRect(costRect, padding / 3, padding / 3, priceBgPaint);
            CanvasUtils.drawTextCentered(canvas, textPaint, costStr, costRect.centerX(), costRect.centerY());
        }

        //画活动时间与出发地
        int day = (int) Math.ceil((outing.endTime - (double) outing.startTime) / DateUtils.getDayMillis());
        String dayText = DateUtils.formatDate(outing.startTime) + " 共" + day + "天  " + departureText;
        // Right-aligned one padding from the edge, on the same y as the cost pill's centre; an
        // empty departure text leaves only the date and day count.
        CanvasUtils.drawTextRight(canvas, textPaint, dayText, viewWidth - padding, coverHeight - padding - textHeight / 2);

        //画保险
        if (outing.isInsurance == 2) {
            Bitmap insurance = BitmapUtils.decodeResource(R.mipmap.ic_send_insurance);
            CanvasUtils.drawBitmap(canvas, insurance, insuranceIconRect, bitmapPaint);
            titleRect.left = padding + insuranceIconRect.right;
        } else {
            titleRect.left = insuranceIconRect.left;
        }
        //标题
        CanvasUtils.drawMultilineText(canvas, titleRect.left, titleRect.top, titleRect.width(), 2,
                "" + outing.outingName, Layout.Alignment.ALIGN_NORMAL, titleTextSize, getResources().getColor(R.color.text_color_gray_nor),  true, DensityUtils.dpToPx(3));

        //头像
        Bitmap avatarBitmap = null;
        if (avatarRequest != null) {
            avatarBitmap = getBitmap(avatarRequest);
        }
        if (avatarBitmap != null) {
            CanvasUtils.drawBitmap(canvas, avatarBitmap, avatarRect, bitmapPaint);
        } else {
            // Without a loaded avatar, the default avatar is drawn and the ic_100_w drawable is
            // layered on top of it.
            Bitmap defaultAvatar = BitmapUtils.decodeResource(R.drawable.ic_default_avatar);
            CanvasUtils.drawBitmap(canvas, defaultAvatar, avatarRect, bitmapPaint);
            CanvasUtils.drawBitmap(canvas, BitmapUtils.decodeResource(R.drawable.ic_100_w), avatarRect, bitmapPaint);
        }
        Bitmap user_sex = null;
        // Gender 1 or 2 adds a badge in the bottom-right third of the avatar (about 13 dp for a 40
        // dp avatar); any other value adds none.
        if (outing.initiatorInfo.gender == 1) {
            user_sex = BitmapUtils.decodeResource(R.drawable.user_sex_men);
        } else if (outing.initiatorInfo.gender == 2) {
            user_sex = BitmapUtils.decodeResource(R.drawable.user_sex_women);
        }
        if (user_sex != null) {
            CanvasUtils.drawBitmap(canvas, user_sex, new Rect(avatarRect.right - avatarRect.width() / 3, avatarRect.bottom - avatarRect.height() / 3, avatarRect.right, avatarRect.bottom), bitmapPaint);
        }
        // Drawn after the gender badge, this half-width, third-height badge covers it in the same
        // corner.
        if (outing.initiatorInfo.sourceType == 1) {
            Bitmap bmpSource = BitmapUtils.decodeResource(R.mipmap.ic_source);
            CanvasUtils.drawBitmap(canvas, bmpSource, new Rect(avatarRect.right - avatarRect.width() / 2, avatarRect.bottom - avatarRect.height() / 3, avatarRect.right, avatarRect.bottom), bitmapPaint);
        }

        userNameView.setNameAndLevel(outing.initiatorInfo.nickName, 0);
        if (outing.initiatorInfo.userSettingInfo != null && outing.initiatorInfo.userSettingInfo.authentication != null) {
            userNameView.setAuthLevel(outing.initiatorInfo.userSettingInfo.authentication.level, false);
        } else {
            userNameView.setAuthLevel(0, false);
        }

        // The name view is not attached to any parent, so it must be measured and laid out by hand
        // to its fixed layout-param size before each draw.
        userNameView.measure(MeasureSpec.makeMeasureSpec(userNameView.getLayoutParams().width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(userNameView.getLayoutParams().height, MeasureSpec.EXACTLY));
        userNameView.layout(0, 0, userNameView.getLayoutParams().width, userNameView.getLayoutParams().height);
        canvas.save();
        // Placed one padding to the right of the avatar, top-aligned with it.
        canvas.translate(avatarRect.right + padding, avatarRect.top);
        userNameView.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onClick(View v) {
        if (outing != null) {
            // A tap before setData does nothing.
            OutingDetailActivity.start(getContext(), outing.outingId, outing.sourceType);
        }
    }

    public void setData(OutingBriefInfo data) {
        outing = data;
        // Size hints are the product of 220 dp in pixels with itself (80 dp for the avatar);
        // outing and its initiatorInfo must be non-null here.
        coverRequest = new ImageRequest(outing.outingCoverUrl(), (int) (DensityUtils.dpToPx(220) * DensityUtils.dpToPx(220)), false);
        avatarRequest = new ImageRequest(outing.initiatorInfo.outingAvatarUrl(), (int) (DensityUtils.dpToPx(80) * DensityUtils.dpToPx(80)), true);
        // Computed once per bind, so onDraw does not split the address on every frame.
        departureText = buildDepartureText(outing);
        loadImages(coverRequest, avatarRequest);
        // postInvalidate is used because it may be called off the UI thread.
        postInvalidate();
    }

    private String buildDepartureText(OutingBriefInfo outing) {
        if (TextUtils.isEmpty(outing.startAddress)) {
            return "";
        }
        String shortAddress = outing.startAddress;
        // Keeps the second "-" segment: "A-B-C" becomes "B出发", while an address with no "-" is
        // used whole.
        String[] adds = outing.startAddress.split("-");
        if (adds.length > 1) {
            shortAddress = adds[1];
        }

        return shortAddress + "出发";
    }

}
