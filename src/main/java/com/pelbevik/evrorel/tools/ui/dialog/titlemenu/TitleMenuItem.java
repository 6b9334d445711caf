/*
 * Holds one popup menu entry: an integer id, a title, an optional icon and an optional tag. The
 * Context constructors resolve the title or icon from resource ids. TitlePopupWindow reads the
 * title and icon when it draws a row.
 */
package com.pelbevik.evrorel.tools.ui.dialog.titlemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 弹出菜单的一项
 *
 */
public class TitleMenuItem {
    /**
     * 标题
     */
    public CharSequence title;
    /**
     * ID,建议设置为唯一值
     */
    public int id;
    /**
     * 标签
     */
    public String tag;

    public TitleMenuItem(int id, Drawable icon, CharSequence title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    /**
     * 图标
     */
    public Drawable icon;

    /**
     * Equality looks only at id. The popup's remove calls therefore treat two items with the same
     * id as one entry, whatever their title or icon.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && ((TitleMenuItem) o).id == id;
    }

    public TitleMenuItem(int id, Context context, int titleId, int drawableId) {
        this.id = id;

        this.title = context.getResources().getText(titleId);
        this.icon = context.getResources().getDrawable(drawableId);
    }

    public TitleMenuItem(int id, Context context, CharSequence title, int drawableId) {
        this.id = id;
        this.title = title;
        this.icon = context.getResources().getDrawable(drawableId);
    }

    public TitleMenuItem(int id, Context context, CharSequence title, int drawableId, String tag) {
        this.id = id;
        this.title = title;
        this.icon = context.getResources().getDrawable(drawableId);
        this.tag = tag;
    }

    /**
     * Leaves icon null, so the popup row shows text without a drawable.
     */
    public TitleMenuItem(int id, Context context, CharSequence title) {
        this.id = id;
        this.title = title;
        this.icon = null;
    }
}
