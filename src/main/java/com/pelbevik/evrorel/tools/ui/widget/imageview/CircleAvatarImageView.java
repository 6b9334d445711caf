/*
 * Shows a user avatar clipped to a circle, loaded through the AutoLoadImageView base class. The
 * source is either a picture id, turned into a download address by HttpUrlUtil, or an address or
 * local path given directly. The load methods are aliases that end in loadByPicId, loadByUrl or
 * loadAvatar(String, int). They decode to a square of the given size, 320 by default. The layout
 * methods end in applyLayoutWithMargins. A null or non-positive id shows the default image without
 * a request.
 */
package com.pelbevik.evrorel.tools.ui.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;

/**
 * 圆形头像：按图片编号或地址加载用户头像，画成圆形。
 * 没有头像（编号为空或不大于0、地址为空）或加载失败时显示默认头像，默认为 ic_default_avatar。
 */
public class CircleAvatarImageView extends AutoLoadImageView {

    /** 头像图片的下载类型 */
    private static final byte AVATAR_FILE_TYPE = 34;
    /** 头像的默认加载尺寸 */
    private static final int AVATAR_SIZE = 320;

    /**
     * Mirrors the id given to the base class so setDefaultImage and setPlaceholderResId can reuse
     * it. Every setDefaultResId call updates it, including the one the constructor makes.
     */
    private int defaultResId;
    private final Path clipPath = new Path();

    public CircleAvatarImageView(Context context) {
        this(context, null);
    }

    public CircleAvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ic_default_avatar is the starting default; a later setDefaultResId call replaces it.
        setDefaultResId(R.drawable.ic_default_avatar);
    }

    @Override
    public AutoLoadImageView setDefaultResId(int id) {
        defaultResId = id;
        // Returns the base class's result so calls can still be chained.
        return super.setDefaultResId(id);
    }

    public int getDefaultResId() {
        return defaultResId;
    }

    /** 显示默认头像 */
    public void setDefaultImage() {
        // Sets the drawable directly rather than starting a load.
        setImageResource(defaultResId);
    }

    /** 加载过程中也显示默认头像 */
    public void setPlaceholderResId() {
        setLoadingDrawable(defaultResId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so a non-square view shows a centred circle that
        // touches its two nearer edges.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The path is rebuilt on each draw, so a size change needs no extra bookkeeping.
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Saving and restoring confines the circular clip to this view's own drawing on the shared
        // canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }

    /** 按头像图片编号加载 */
    public void loadAvatar(Long picId) {
        loadByPicId(picId, AVATAR_SIZE);
    }

    public void setAvatarId(long picId) {
        // The primitive id is boxed and goes through the same checks as the Long overloads.
        loadAvatar(picId);
    }

    public void loadByPicId(Long picId) {
        loadByPicId(picId, AVATAR_SIZE);
    }

    public void loadAvatarWithSize(Long picId, int size) {
        loadByPicId(picId, size);
    }

    /** 按图片编号加载，宽高压缩到 size */
    public void loadByPicId(Long picId, int size) {
        // The null check must come first, because comparing a null Long with 0 unboxes it and
        // would throw. Zero and negative ids get the default image too.
        if (picId == null || picId <= 0) {
            setDefaultImage();
        } else {
            // Width and height both use size, so the decoded image is square; for example, 320 ×
            // 320 when no size is given.
            loadScaledImage(HttpUrlUtil.getDownloadFileUrl(picId, AVATAR_FILE_TYPE), size, size);
        }
    }

    /** 按头像地址（网络地址或本地路径）加载 */
    public void loadByUrl(String url) {
        // Always uses the 320 × 320 default. loadAvatar(String, int) takes another size.
        loadScaledImage(url, AVATAR_SIZE, AVATAR_SIZE);
    }

    public void loadAvatarUrl(String url) {
        loadByUrl(url);
    }

    public void setAvatar(String url) {
        loadByUrl(url);
    }

    /** 按地址加载，宽高压缩到 size */
    public void loadAvatar(String url, int size) {
        loadScaledImage(url, size, size);
    }

    public void loadSizedAvatar(String url, int size) {
        loadAvatar(url, size);
    }

    public void loadImageWithSize(String url, int size) {
        loadAvatar(url, size);
    }

    public void loadLocalImage(String path, int size) {
        loadAvatar(path, size);
    }

    /** 代码里添加的头像：设宽高和缩放方式 */
    public void applyLayout(int width, int height, ScaleType scaleType) {
        // The same as applyLayoutWithMargins with all four margins 0.
        applyLayoutWithMargins(width, height, scaleType, 0, 0, 0, 0);
    }

    /** 代码里添加的头像：设宽高、缩放方式和外边距（负的左边距让一排头像互相叠住） */
    public void applyLayoutWithMargins(int width, int height, ScaleType scaleType,
                                       int left, int top, int right, int bottom) {
        // Builds fresh MarginLayoutParams each call, replacing whatever params the view had
        // before.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, height);
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
        setScaleType(scaleType);
    }

    public void setMargin(int width, int height, ScaleType scaleType,
                          int left, int top, int right, int bottom) {
        applyLayoutWithMargins(width, height, scaleType, left, top, right, bottom);
    }
}
