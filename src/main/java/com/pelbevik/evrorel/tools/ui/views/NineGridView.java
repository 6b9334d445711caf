/*
 * Draws a grid of image thumbnails straight onto one canvas, without child views. bindData trims
 * the photo list to maxSize and builds one load target per image keyed by its URL; setAdapter then
 * picks the row and column counts and starts loading, and each loaded bitmap lands in bitmapCache
 * by slot and triggers a redraw. onMeasure turns the counts into cell sizes, with its own sizing
 * rule for a single image, and onDraw and onTouchEvent compute cells with the same formula so
 * drawing and hit testing agree. Cells without a bitmap show a placeholder colour and a loading
 * icon.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.ui.activity.adapter.NineGridViewAdapter;
import com.pelbevik.evrorel.tools.ui.activity.adapter.NineGridViewClickAdapter;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.util.DensityUtils;
import app.util.ViewDrawUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 类似微信朋友圈那种一组图片的控件
 */
public class NineGridView extends View {
    public final static int FIRST_INDEX = 0;
    private final byte singlePictureSpec = 92;// 单张图片的大小Spec
    private final byte multiPictureSpec = 91;// 多张图片的大小Spec
    private int singleImageSize = 200;// 单张图片的大小
    /** 单张图片的宽高比， 默认1.0 */
    private float imageRatio = 1.0f;
    public int itemWidth;// 每个条目的宽度
    public int itemHeight;// 每个条目的高度
    public int columnCount;// 列数
    public int rowCount;// 行数
    private int maxSize = 6;// 最多多少张图片
    public int gridSpacing = 3;// 条目间距
    private int layoutMode = 0;// 图片布局模式
    private int textType = 0;// 显示文字的类型
    private boolean isLongImage = false;// 第一张图是否为长图
    /**
     * Keyed by position in fileList; emptied on each bind until images arrive, and
     * loadPreviewImages only starts loads while it is empty.
     */
    private final HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();// 图片的缓存
    private final List<FileIdPath> fileList = new LinkedList<>();// 最终显示的实际图片信息数据集合
    /**
     * Holds the Target objects as long as the view does, one per fileList entry in the same order,
     * which loadPreviewImages relies on when it takes targets by position.
     */
    private List<Target> targets = new LinkedList<>();// Picasso要的target集合
    private NineGridViewAdapter adapter;
    protected final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    protected Paint bitmapPaint = new Paint();
    private Paint textPaint;
    private Paint maskPaint;
    private Paint placeholderPaint;
    private int maskColor = 0x88000000;// 图片的阴影颜色
    private float textSize = 35.0f;// 文字的字体大小
    private int textColor = 0xFFFFFFFF;// 文字的字体颜色
    private int placeholderColor;// 图片加载前占位颜色
    private boolean clickable = true;// 是否可以点击每个图片位置展示大图
    /**
     * Maps each requested URL back to its slot; if two entries share a URL, the later index
     * overwrites the earlier one, so only that later slot receives the bitmap.
     */
    private HashMap<String, Integer> urlIndexMap = new HashMap<>();// 解析每个图片url所有位置的map
    private Bitmap loadingBitmap = null;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        placeholderColor = getResources().getColor(R.color.bg_image_color);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Defaults are turned from dp into pixels before serving as fallbacks for the XML
        // attributes, so a value set in XML replaces the converted default.
        gridSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gridSpacing, dm);
        singleImageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, singleImageSize, dm);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NineGridView);
        gridSpacing = (int) typedArray.getDimension(R.styleable.NineGridView_gridSpacing, gridSpacing);
        singleImageSize = typedArray.getDimensionPixelSize(R.styleable.NineGridView_singleImageSize, singleImageSize);
        imageRatio = typedArray.getFloat(R.styleable.NineGridView_image_ratio, imageRatio);
        maxSize = typedArray.getInt(R.styleable.NineGridView_max_size, maxSize);
        layoutMode = typedArray.getInt(R.styleable.NineGridView_layout_mode, layoutMode);
        textType = typedArray.getInt(R.styleable.NineGridView_text_type, textType);
        typedArray.recycle();
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        maskPaint = new Paint();
        maskPaint.setColor(maskColor);
        placeholderPaint = new Paint();
        placeholderPaint.setColor(placeholderColor);
        loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_loading_center_image_white);
    }

    /** 根据图片数量返回加载图片的规格 */
    private byte getPictureSpecification() {
        // Zero or one file selects the single-picture spec, so a lone image is requested with a
        // different size spec than grid thumbnails.
        if (fileList.size() <= 1) {
            return singlePictureSpec;
        }
        return multiPictureSpec;
    }


    private void setAdapter(@NonNull NineGridViewAdapter mAdapter) {
        adapter = mAdapter;
        if (fileList == null || fileList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int size = fileList.size();
        // Example: 1 file gives a 1x1 grid, 2 give 2x1, 3 to 5 give 3x1, 6 give 3x2 and 7 or more
        // with maxSize 9 give 3x3; since fileList is already cut to maxSize, more than 6 only
        // occurs when maxSize exceeds 6.
        if (size > 2 && size < 6) {
            columnCount = 3;
            rowCount = 1;
        } else if (size >= 6) {
            columnCount = 3;
            rowCount = (maxSize == 9 && size > 6) ? 3 : 2;
        } else {
            rowCount = 1;
            columnCount = size;
        }
        loadPreviewImages();
        // 更新控件尺寸，以致重走onMeasure方法
        requestLayout();
    }

    /** 获取最多显示的图片数，而不是list的size */
    public int getMaxSize() {
        return maxSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fileList == null || fileList.size() < 1) {
            return;
        }
        canvas.setDrawFilter(drawFilter);
        int size = fileList.size();
        // A single image uses the cell size onMeasure computed for it; the zero multipliers place
        // it at the padding corner, the same spot as cell 0 of a grid.
        if (size == 1) {
            int left = getPaddingLeft() + (0 * (itemWidth + gridSpacing));
            int top = getPaddingTop() + (0 * (itemHeight + gridSpacing));
            int right = left + itemWidth;
            int bottom = top + itemHeight;
            if (!bitmapCache.isEmpty() && bitmapCache.get(FIRST_INDEX) != null) {
                Bitmap bitmap = bitmapCache.get(FIRST_INDEX);
                // A bitmap more than twice as tall as it is wide goes to drawBitmapLifeTop instead
                // of the centre crop; the zero checks keep an empty bitmap off that path.
                if (bitmap.getWidth() != 0 && bitmap.getHeight() != 0 && bitmap.getHeight() > bitmap.getWidth() * 2) {
                    ViewDrawUtils.drawBitmapLifeTop(canvas, bitmap, new Rect(left, top, right, bottom), bitmapPaint);
                } else {
                    ViewDrawUtils.drawBitmapCenterCrop(canvas, bitmap, new Rect(left, top, right, bottom), bitmapPaint);
                }
            } else {
                canvas.drawRect(new Rect(left, top, right, bottom), placeholderPaint);
                if (loadingBitmap != null) {
                    // The loading icon is fitted into a square reaching 20 dp on each side of the
                    // cell centre, 40 dp across in all.
                    int sizeBitmap = DensityUtils.dpToPxInt(20.0F);
                    int cx = (left + right) / 2;
                    int cy = (top + bottom) / 2;
                    ViewDrawUtils.drawBitmapFitCenter(canvas, loadingBitmap, new Rect(cx - sizeBitmap, cy - sizeBitmap, cx + sizeBitmap, cy + sizeBitmap), bitmapPaint);
                }
            }
            if (isLongImage) {
                // The badge covers the last quarter of the width and last twelfth of the height;
                // textPaint is shared with the count badge, so its size and typeface are set again
                // on every draw.
                Rect rect = new Rect(left + itemWidth * 3 / 4, top + itemHeight * 11 / 12, right, bottom);
                canvas.drawRect(rect, maskPaint);
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getContext().getResources().getDisplayMetrics());
                textPaint.setTextSize(textSize);
                textPaint.setTypeface(Typeface.DEFAULT);
                canvas.drawText("长图", rect.left + rect.width() / 2f, rect.top + rect.height() / 2f + getTextBaselineOffset(textPaint), textPaint);
            }
            return;
        }

        for (int i = 0; i < size; i++) {// 多于一张图，固定大小
            // Cells fill row by row: with 3 columns, index 4 sits in row 1, column 1, its left
            // edge at the left padding plus one cell width and one spacing.
            int rowPosition = i / columnCount;
            int columnPosition = i % columnCount;
            int left = getPaddingLeft() + (columnPosition * (itemWidth + gridSpacing));
            int top = getPaddingTop() + (rowPosition * (itemHeight + gridSpacing));
            int right = left + itemWidth;
            int bottom = top + itemHeight;
            if (!bitmapCache.isEmpty() && bitmapCache.get(i) != null) {
                ViewDrawUtils.drawBitmapFitCenter(canvas, bitmapCache.get(i), new Rect(left, top, right, bottom), bitmapPaint);
                // The badge appears only on the last drawn cell and only once its bitmap has
                // loaded; the adapter was given the untrimmed list in bindData, and remain
                // compares its list with maxSize.
                int remain = adapter.getFileIdPaths().size() - maxSize;
                if (remain > 0 && i == size - 1) {
                    // The count badge starts at two thirds of the width and five sixths of the
                    // height, moved 10 pixels further up and left.
                    Rect rect = new Rect(left + itemWidth * 2 / 3 - 10, top + itemHeight * 5 / 6 - 10, right, bottom);
                    canvas.drawRect(rect, maskPaint);
                    textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getContext().getResources().getDisplayMetrics());
                    textPaint.setTextSize(textSize);
                    textPaint.setColor(textColor);
                    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    canvas.drawText("+" + remain, rect.left + rect.width() / 2f, rect.top + rect.height() / 2f + getTextBaselineOffset(textPaint), textPaint);
                }
            } else {
                canvas.drawRect(new Rect(left, top, right, bottom), placeholderPaint);
                if (loadingBitmap != null) {
                    int sizeBitmap = DensityUtils.dpToPxInt(20.0F);
                    int cx = (left + right) / 2;
                    int cy = (top + bottom) / 2;
                    ViewDrawUtils.drawBitmapFitCenter(canvas, loadingBitmap, new Rect(cx - sizeBitmap, cy - sizeBitmap, cx + sizeBitmap, cy + sizeBitmap), bitmapPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int htight;
        int maxW = widthSize - getPaddingLeft() - getPaddingRight();
        // With no files the view measures 0x0 whatever the parent offers.
        if (fileList == null || fileList.size() <= 0) {
            htight = 0;
            widthSize = 0;
        } else {
            if (fileList.size() == 1) {
                // The default for one image is the full inner width by 0.6 of it, kept when its
                // size is unknown or it is landscape or square; an inner width of 1000 gives
                // 1000x600.
                double scale = 0.6;
                FileIdPath fileIdPath = fileList.get(0);
                int maxHeight;
                itemWidth = maxW;
                itemHeight = (int) (scale * itemWidth);
                isLongImage = false;
                if (fileIdPath.width != 0 && fileIdPath.height != 0) {
                    // Example: an inner width of 1000 gives a width cap of 456 and a height cap of
                    // 1026; a 400x1200 image gets ratio 0.33, width 400 and height 1212, which
                    // passes the cap, so the height becomes 1026 and the image is marked long.
                    if (fileIdPath.height > fileIdPath.width) {
                        setAspectRatio(fileIdPath.width, fileIdPath.height);
                        int maxW1 = (int) (0.45671642F * (float) maxW);
                        maxHeight = (int) ((float) maxW * 1.0268657F);
                        itemWidth = fileIdPath.width > maxW1 ? maxW1 : fileIdPath.width;
                        itemHeight = (int) (itemWidth / imageRatio);
                        if (itemHeight > maxHeight) {
                            isLongImage = true;
                            itemHeight = maxHeight;
                        } else {
                            isLongImage = false;
                        }
                    } else {
                        isLongImage = false;
                    }
                }
            } else {// 动态计算每个条目的宽高
                // Square cells share the width left after the gaps: an inner width of 1000,
                // spacing 9 and 3 columns give (1000 - 18) / 3 = 327 per cell.
                itemWidth = itemHeight = (maxW - gridSpacing * (columnCount - 1)) / columnCount;
            }
            // The final size is rebuilt from the cells, so leftover pixels from the division are
            // dropped: 3 x 327 + 18 = 999 plus padding. For one image both counts are 1, so the
            // view wraps its single cell.
            widthSize = columnCount * itemWidth + gridSpacing * (columnCount - 1) + getPaddingLeft() + getPaddingRight();
            htight = rowCount * itemHeight + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(widthSize, htight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int index = -1;
        // Returning true for a down inside a cell keeps the rest of the gesture coming, so the up
        // can fire the click; touches in gaps or outside cells, and any touch while clickable is
        // false, return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            int size = fileList.size();
            // 在这里迭代获取每个条目的位置宽高，比较xy是否点击到了
            for (int i = 0; i < size; i++) {
                int rowPosition = i / columnCount;
                int columnPosition = i % columnCount;
                int left = getPaddingLeft() + (columnPosition * (itemWidth + gridSpacing));
                int top = getPaddingTop() + (rowPosition * (itemHeight + gridSpacing));
                int right = left + itemWidth;
                int bottom = top + itemHeight;
                // Edges count as inside; with a spacing of 0 a point on a shared border goes to
                // the lower index, since the loop stops at the first hit.
                if (x < left || x > right || y < top || y > bottom) {
                    continue;
                }
                index = i;
                if (event.getAction() == MotionEvent.ACTION_UP && adapter != null && clickable) {
                    adapter.onItemClick(getContext(), this, index, adapter.getFileIdPaths());
                }
                break;
            }
        }
        return clickable && (index >= 0);
    }

    /** 设置数据，显示多张图片，默认可以点击事件 */
    public void setData(List<FileIdPath> mPhotoList) {
        bindData(mPhotoList, true);
    }

    /** 绑定数据，显示多张图片，可以传入是否要响应点击事件 */
    public void bindData(List<FileIdPath> mPhotoList, boolean clickable) {
        // A null list is treated as empty, which setAdapter turns into a hidden view.
        this.clickable = clickable;
        if (mPhotoList == null) {
            mPhotoList = new LinkedList<>();
        }
        int size = mPhotoList.size();
        // Lists of 3 to 5 set maxSize to 3, so 5 photos show the first 3; the field keeps 3 for
        // later binds unless setMaxSize changes it.
        if (size > 2 && size < 6) {
            maxSize = 3;
        }
        // The adapter gets the list before trimming, together with maxSize.
        NineGridViewClickAdapter nineGridViewAdapter = new NineGridViewClickAdapter(getContext(), mPhotoList, maxSize);
        // A maxSize of 0 or less turns trimming off.
        if (maxSize > 0 && mPhotoList.size() > maxSize) {
            mPhotoList = mPhotoList.subList(0, maxSize);
        }
        fileList.clear();
        fileList.addAll(mPhotoList);
        // Clearing the cache is what lets loadPreviewImages start new loads, because it returns
        // early while any bitmap is cached.
        targets = new LinkedList<>();
        bitmapCache.clear();
        urlIndexMap.clear();
        for (int i = 0, len = fileList.size(); i < len; i++) {
            // getPictureSpecification reads the size of fileList, so this must run after fileList
            // has been filled.
            final String url = fileList.get(i).fileLoadUrl(getPictureSpecification());
            final int index = i;
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if (bitmap != null) {
                        // The slot comes from the URL map at load time, not from the captured
                        // index; a URL missing from the current map is ignored.
                        Integer idx = urlIndexMap.get(url);
                        if (idx != null) {
                            bitmapCache.put(idx, bitmap);
                            // postInvalidate queues a redraw even when this callback runs off the
                            // UI thread.
                            postInvalidate();
                        }
                    }

                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            targets.add(target);
            urlIndexMap.put(url, index);
        }
        // Runs last because it sizes the grid from fileList and starts loads with targets, both
        // filled above.
        setAdapter(nineGridViewAdapter);
    }

    /** 加载预览图片 */
    private void loadPreviewImages() {
        if (fileList == null || fileList.isEmpty()) {
            return;
        }
        int size = fileList.size();
        // After bindData the cache is empty, so this returns early only when some bitmap has
        // already arrived.
        if (!bitmapCache.isEmpty()) {
            return;
        }
        if (size == 1) {// 展示一张图片的单独处理
            FileIdPath id = fileList.get(0);
            id.previewImageUri = id.fileLoadUrl(getPictureSpecification());
            int width = 2000;
            int height = 1000;
            // Request bounds: portrait gets 320 wide by 2000 tall, landscape or square gets 2000
            // by 320, and an unknown size keeps 2000 by 1000.
            if (id.width > 0 && id.height > 0) {// 获取图片真实的高宽，为了适配非1:1的原始图片比例
                width = id.height > id.width ? 320 : 2000;
                height = id.height > id.width ? 2000 : 320;
            }
            ImageLoadUtil.loadBitmapScale(getContext(), id.previewImageUri, width, height, targets.get(0), false);
        } else {
            //多图要使用的大小
            int imageSize = size > 4 ? 250 : 320;
            // More than 4 images are requested as 250 pixel squares, 2 to 4 as 320 pixel squares.
            for (int i = 0; i < size; i++) {
                FileIdPath id = fileList.get(i);
                String tmp = fileList.get(i).fileLoadUrl(getPictureSpecification());
                id.previewImageUri = tmp;
                ImageLoadUtil.loadBitmapExact(getContext(), tmp, imageSize, imageSize, targets.get(i));
            }
        }
    }

    private float getTextBaselineOffset(Paint textPaint) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Ascent is negative: ascent -30 and descent 8 give 38 / 2 - 8 = 11, and adding 11 to the
        // centre y puts the middle of the text on it.
        return ((fontMetrics.descent - fontMetrics.ascent) / 2) - fontMetrics.descent;
    }

    /** 设置单张图片的宽高比 */
    public void setAspectRatio(int width, int height) {
        // Rounded half up to two decimals: 1080 by 1920 gives 0.5625, stored as 0.56. A height of
        // 0 makes BigDecimal.divide throw ArithmeticException; onMeasure calls this only with
        // non-zero sizes.
        imageRatio = new BigDecimal(width).divide(new BigDecimal(height), 2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** 设置网格间的间隙 */
    public void setGridSpacing(int gridSpacing) {
        // Taken as pixels, unlike the XML value and the default, which are converted; it is used
        // at the next measure and draw.
        this.gridSpacing = gridSpacing;
    }

    /** 设置最多显示的图片数 */
    public void setMaxSize(int maxSize) {
        // bindData, setAdapter and onDraw all read maxSize, so set it before binding data.
        this.maxSize = maxSize;
    }

    /** 设置单张图片的大小 */
    public void setSingleImageSize(int singleImageSize) {
        this.singleImageSize = singleImageSize;
    }

    /** 设置要显示的文字类型 */
    public void setTextType(int showTextType) {
        this.textType = showTextType;
    }
}
