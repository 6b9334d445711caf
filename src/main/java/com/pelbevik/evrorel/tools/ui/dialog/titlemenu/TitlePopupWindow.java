/*
 * Shows a list of TitleMenuItems in a popup placed under an anchor view and reports which row was
 * tapped. The items live in a LinkedList. The add, remove and clear methods change that list and
 * set adapterDirty, and show builds or replaces the ListView adapter only when the flag is set. A
 * tap dismisses the popup, stores the row as selectedIndex and passes the item and its position to
 * the listener. When selection is enabled, that row is drawn green.
 */
package com.pelbevik.evrorel.tools.ui.dialog.titlemenu;

import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

import java.util.LinkedList;

/**
 * 标题下拉弹窗
 */
public class TitlePopupWindow extends PopupWindow {
    /**
     * 列表
     */
    private ListView listView;
    /**
     * 上下左右的间距
     */
    protected final int margin = 10;
    /**
     * Reused on every show to hold the anchor's screen rectangle. Only its bottom edge is read,
     * and it becomes the popup's y.
     */
    private Rect anchorRect = new Rect();
    private final int[] location = new int[2];
    /**
     * Stays 0 (Gravity.NO_GRAVITY), which showAtLocation treats as top-start. The x and y passed
     * there are therefore the popup's left and top on screen.
     */
    private int gravity = 0;
    /**
     * 标题是否居中显示
     */
    private boolean centered = false;
    /**
     * 项列表
     */
    private LinkedList<TitleMenuItem> items = new LinkedList<TitleMenuItem>();
    /**
     * 列表内容是否变更过
     */
    private boolean adapterDirty;
    /**
     * 当前选中项的索引
     */
    private int selectedIndex = 0;
    /**
     * 用来设置最大行数
     */
    private TextView maxLineText;
    /**
     * 是否需要显示已选中的颜色
     */
    private boolean selectionEnabled = false;

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * 屏幕高度
     */
    private int screenHeight;

    /**
     * 弹窗作用View高度
     */
    private int popupHeight;

    /**
     * Returns the height last computed by show, not the value given to setHeight. It is 0 until
     * the first show.
     */
    @Override
    public int getHeight() {
        return popupHeight;
    }

    /**
     * 菜单对应的上下文
     */
    private Context context;

    public TitlePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The screen size is read once here, so a later rotation does not update the values that show
     * uses. Because the popup is focusable, accepts outside touches and has a non-null background,
     * it closes when the user taps outside it.
     */
    public TitlePopupWindow(Context context, int width, int height) {
        this.context = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.view_title_popup, null));
        setAnimationStyle(R.style.AnimHead);
        initViews();
    }

    /**
     * Clears the dirty flag and installs a fresh adapter over the live items list. Row ids are
     * simply positions.
     */
    private void setupAdapter() {
        adapterDirty = false;
        listView.setAdapter(new BaseAdapter() {
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so every property below is set on each call. Otherwise a
                // reused row would keep the previous item's colour, gravity or icon.
                if (convertView == null) {
                    convertView = LayoutInflater.from(TitlePopupWindow.this.context).inflate(R.layout.layout_item_pop, parent, false);
                }
                TextView textView = ViewHolder.findViewCached(convertView, R.id.txt_title);
                textView.setMinWidth(DensityUtils.dpToPxInt(100.0F));
                if (selectionEnabled && selectedIndex == position) {
                    textView.setTextColor(TitlePopupWindow.this.context.getResources().getColor(R.color.text_green));
                } else {
                    textView.setTextColor(TitlePopupWindow.this.context.getResources().getColor(R.color.normal_text_color_unable));
                }

                TitleMenuItem item = items.get(position);
                if (centered) {
                    textView.setGravity(Gravity.CENTER);
                } else {
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                }
                textView.setText(item.title);
                if (item.icon != null) {
                    textView.setCompoundDrawablePadding((int) TitlePopupWindow.this.context.getResources().getDimension(R.dimen.dp_8));
                    // setCompoundDrawables draws nothing without bounds, so the icon is first
                    // sized to an 18dp square.
                    item.icon.setBounds(0, 0, DensityUtils.dpToPxInt(18.0F), DensityUtils.dpToPxInt(18.0F));
                    textView.setCompoundDrawables(item.icon, null, null, null);
                } else {
                    textView.setCompoundDrawables(null, null, null, null);
                }
                return convertView;
            }
        });
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    public void show(View anchor, boolean isLongText) {
        show(anchor, isLongText, false);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private void initViews() {
        listView = (ListView) getContentView().findViewById(R.id.title_list);
        maxLineText = (TextView) getContentView().findViewById(R.id.txt_maxline);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then records the tapped position so that the next show can
                // highlight it.
                dismiss();
                selectedIndex = position;
                if (itemListener != null) {
                    itemListener.onItemSelected(items.get(position), position);
                }
            }
        });
    }

    private ItemSelectedListener itemListener;

    public void show(View anchor, boolean longText, boolean mIsLeftAlignment) {
        show(anchor, longText, mIsLeftAlignment, 0);
    }

    /**
     * Unless isLongText is true, the height becomes the screen height minus the anchor's height
     * minus the screen_h_0_1 dimension. Otherwise the height from the constructor or showByHeight
     * stays. A non-zero offsetX is used as the absolute x. An offsetX of 0 picks a default: anchor
     * left plus 30 when left-aligned, else screenWidth - 10 - width/2. For example, a 400px popup
     * on a 1080px screen gives 1080 - 10 - 200 = 870.
     */
    public void show(View anchor, boolean isLongText, boolean mIsLeftAlignment, int offsetX) {
        int xpos = 0;
        anchor.getLocationOnScreen(location);
        anchorRect.set(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
        if (adapterDirty) {
            setupAdapter();
        }

        popupHeight = screenHeight - anchor.getHeight() - (int) context.getResources().getDimension(R.dimen.screen_h_0_1);
        if (!isLongText) {
            setHeight(popupHeight);
        }
        if (mIsLeftAlignment) {
            xpos = offsetX == 0 ? location[0] + 30 : offsetX;
        } else {
            xpos = offsetX == 0 ? screenWidth - 10 - getWidth() / 2 : offsetX;
        }
        showAtLocation(anchor, gravity, xpos, anchorRect.bottom);
    }

    /**
     * 以给定高度显示在 anchor 下方；高度已给出，isLongText 不再决定高度。
     */
    public void showByHeight(View anchor, boolean isLongText, int height) {
        // Passing true for isLongText keeps show from replacing this height.
        setHeight(height);
        show(anchor, true, false);
    }

    /**
     * 添加一个项到列表最前
     */
    public void addFirstItem(TitleMenuItem item) {
        if (item != null) {
            // Removing first drops an earlier entry with the same id, so re-adding an item moves
            // it to the front instead of duplicating it.
            items.remove(item);
            items.add(0, item);
            adapterDirty = true;
        }
    }

    /**
     * 移除一个项
     *
     * @param item
     */
    public void removeItem(TitleMenuItem item) {
        if (item != null) {
            items.remove(item);
            adapterDirty = true;
        }
    }

    /**
     * 设置列表的最大长度
     *
     * @param maxLongText
     */
    public void setMaxLineText(String maxLongText) {
        maxLineText.setText(maxLongText);
    }

    /**
     * 添加一个项
     *
     * @param item
     */
    public void addItem(TitleMenuItem item) {
        if (item != null) {
            items.remove(item);
            // The id doubles as the insert position, clamped to the end of the list and computed
            // after the old copy is removed. With 3 items, id 1 goes to index 1 and id 7 is
            // appended at index 3.
            items.add(Math.min(item.id, items.size()), item);
            adapterDirty = true;
        }
    }

    /**
     * 清空列表项
     */
    public void clearItems() {
        // An already empty list leaves the flag unset, so show skips the adapter rebuild.
        if (!items.isEmpty()) {
            items.clear();
            adapterDirty = true;
        }
    }

    public TitleMenuItem getItem(int pos) {
        // Out-of-range positions return null instead of throwing.
        if (pos < 0 || pos >= items.size()) {
            return null;
        } else {
            return items.get(pos);
        }
    }

    public void setOnItemSelectedListener(ItemSelectedListener listener) {
        itemListener = listener;
    }

    public void setSelectionEnabled(boolean seledtionEnalbed) {
        this.selectionEnabled = seledtionEnalbed;
    }

    public interface ItemSelectedListener {
        void onItemSelected(TitleMenuItem item, int position);
    }

}
