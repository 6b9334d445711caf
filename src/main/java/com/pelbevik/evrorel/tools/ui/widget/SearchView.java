/*
 * A search bar that pairs a category label with a text field. Tapping the label opens a popup menu
 * of search categories. Picking one updates the stored type, tells the listener and changes the
 * hint to suit that category. The keyboard's search action passes the current input to
 * SearchListener.onSearch, and every edit is forwarded to afterTextChanged. The listener is
 * optional: when none is set, the callbacks are skipped and the keyboard is not hidden.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;

public class SearchView extends RelativeLayout {
    public static int TYPE_TRACK = 0; //轨迹类型
    public static int TYPE_ACTIVITY = 1;//活动类型
    public static int TYPE_EQUIPMENT = 2;//装备
    public static int TYPE_DYNAMIC = 3;//动态
    public static int TYPE_POST = 4;//帖子
    public static int TYPE_ALBUM = 5;//专辑
    public static int TYPE_USER = 6;//用户
    public static int TYPE_TEAM = 7;//队伍
    public static int TYPE_UNUSED = 8;

    /**
     * Label of the selected category. It stays empty until a non-post item is picked, and
     * updateHint treats empty as the track category.
     */
    private String typeName = "";
    /**
     * Currently selected type constant. selectItem compares against it, so a request for the type
     * already held is ignored.
     */
    private int value = TYPE_TRACK;
    private EditText editText;
    private TextView typeView;
    private Context context;
    private TitlePopupWindow titleMenu;
    private SearchListener searchListener;

    /**
     * Goes through selectItem, so the listener callback and the hint refresh match a menu tap.
     * Passing the current value does nothing.
     */
    public void setItemValue(int value) {
        selectItem(value);
    }


    /**
     * Callbacks for a submitted search, each text edit, and each category picked from the menu.
     */
    public interface SearchListener {
        void onSearch(String content);

        void afterTextChanged(Editable s);

        void item(int value);
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view is needed before the findViewById calls below can find the
        // inflated field and label.
        LayoutInflater.from(context).inflate(R.layout.views_search, this, true);
        this.context = context;
        editText = (EditText) findViewById(R.id.edtContent);
        typeView = (TextView) findViewById(R.id.tvType);
        // The menu must exist before updateHint reads typeName and before the label's click
        // handler uses titleMenu.
        initMenu();
        updateHint();
        typeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMenu.setCentered(true);
                titleMenu.show(typeView, true, true, 1);
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action submits. Returning false leaves the editor's default
                // handling for the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchListener != null) {
                        searchListener.onSearch(getInputText());
                        hideInput();
                    }
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchListener != null)
                    searchListener.afterTextChanged(s);
            }
        });
    }

    private void initMenu() {
        titleMenu = new TitlePopupWindow(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleMenu.setOnItemSelectedListener(new TitlePopupWindow.ItemSelectedListener() {
            @Override
            public void onItemSelected(TitleMenuItem item, int index) {
                // The popup reports a position, which is used directly as a type constant.
                selectItem(index);
            }
        });
        titleMenu.setMaxLineText("轨迹");
        titleMenu.setSelectedIndex(TYPE_TRACK);
        titleMenu.setSelectionEnabled(true);

        // Items are added in the order of their type constants, 0 to 7. That keeps menu position
        // equal to type, which selectItem relies on when it calls getItem(index).
        titleMenu.addItem(new TitleMenuItem(TYPE_TRACK, context, "轨迹"));
        titleMenu.addItem(new TitleMenuItem(TYPE_ACTIVITY, context, "活动"));
        titleMenu.addItem(new TitleMenuItem(TYPE_EQUIPMENT, context, "装备"));
        titleMenu.addItem(new TitleMenuItem(TYPE_DYNAMIC, context, "动态"));
        titleMenu.addItem(new TitleMenuItem(TYPE_POST, context, "帖子"));
        titleMenu.addItem(new TitleMenuItem(TYPE_ALBUM, context, "专辑"));
        titleMenu.addItem(new TitleMenuItem(TYPE_USER, context, "用户"));
        titleMenu.addItem(new TitleMenuItem(TYPE_TEAM, context, "队伍"));
    }

    public void showInput() {
        InputMethodUtil.showSoftInput(context, editText);
    }

    public void hideInput() {
        InputMethodUtil.hideSoftInput(context, editText.getWindowToken());
    }

    /**
     * For a new type other than post, it stores the item's label and type and notifies the
     * listener. For post, it only notifies the listener. For example, choosing the album item at
     * position 5 while value is 0 sets typeName to the album label, sets value to 5 and shows the
     * album hint.
     */
    private synchronized void selectItem(int index) {
        if (index != value) {
            // Post is reported to the listener but never stored, so value and typeName keep the
            // previous category.
            if (index == TYPE_POST) {
                if (searchListener != null) {
                    searchListener.item(index);
                }
            } else {
                TitleMenuItem item = titleMenu.getItem(index);
                typeName = item.title.toString();
                value = index;
                if (searchListener != null) {
                    searchListener.item(value);
                }

            }
            // Re-selects by value rather than index, so after a post pick the menu highlight goes
            // back to the category still held.
            titleMenu.setSelectedIndex(value);
            updateHint();
        }
    }

    private void updateHint() {
        // The hint is chosen by comparing the label text. A label with no branch still updates
        // typeView but leaves the old hint.
        if (!TextUtils.isEmpty(typeName)) {
            if ("轨迹".equals(typeName)) {
                editText.setHint(context.getString(R.string.search_text5));
            } else if ("用户".equals(typeName)) {
                editText.setHint(context.getString(R.string.search_text6));
            } else if ("专辑".equals(typeName)) {
                editText.setHint(context.getString(R.string.track_album_name));
            } else if ("队伍".equals(typeName)) {
                editText.setHint(context.getString(R.string.search_teams_by_name_or_id));
            } else if ("活动".equals(typeName)) {
                editText.setHint("输入活动关键字");
            } else if ("动态".equals(typeName)) {
                editText.setHint("请输入动态内容");
            } else if ("装备".equals(typeName)) {
                editText.setHint("输入装备关键字");
            }
            typeView.setText(typeName);
        } else {
            // Initial state, before any stored selection: shows the track label and hint.
            typeView.setText("轨迹");
            editText.setHint(context.getString(R.string.search_text5));
        }
    }

    public String getInputText() {
        // The returned text comes from EditTextUtil, so it may differ from the raw field contents.
        return (EditTextUtil.isHaveContentForSearch(editText));
    }

    public int getValue() {
        return value;
    }

    public void setInputText(String text) {
        editText.setText(text);
        if (!TextUtils.isEmpty(text)) {
            // Moves the cursor to the end of the new text. The emptiness check also guards null
            // before text.length() is called.
            editText.setSelection(text.length());
        }
    }

    public void setValue(int value) {
        // Stores the type only. The label, hint and menu highlight stay as they were until the
        // next selectItem, which returns early if given this same value.
        this.value = value;
    }
}
