/*
 * Shows the saved common names as chips in a wrapping layout inside a scroll view, optionally with
 * a delete icon on each chip. loadNames copies the names from HisPointPrefs into thisHisPointNames
 * and posts a rebuild that adds one chip per name. addNameItem with isNew puts a name at the front
 * of both the list and the layout. That list is the state that edits change, and
 * getThisHisPointNames hands it out so callers can read the edited result.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.MainHandler;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.HisPointPrefs;
import com.pelbevik.evrorel.tools.ui.activity.EditCommonHisPointNameActivity;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;

import java.util.ArrayList;
import java.util.List;

public class CommonHisPointNameView extends LinearLayout implements View.OnClickListener{
    private AutoLineLayout namesLayout;
    private ImageView manageIcon;
    private boolean isEdit = false;
    private final ArrayList<String> thisHisPointNames = new ArrayList<>();
    private Context context;
    private NameSelectListener selectNameListener;
    private ScrollView scrollView;

    public CommonHisPointNameView(Context context) {
        super(context);
        initView(context);
    }

    public CommonHisPointNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Returns the live list, not a copy, so it reflects adds and deletes made through the chips.
     */
    public List<String> getThisHisPointNames() {
        return thisHisPointNames;
    }

    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_common_his_point_name,this,true);
        namesLayout = (AutoLineLayout)findViewById(R.id.allCommonNames);
        manageIcon = (ImageView)findViewById(R.id.ivManage);
        scrollView = (ScrollView)findViewById(R.id.svHisPointName);
        manageIcon.setOnClickListener(this);
        loadNames();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivManage:
                EditCommonHisPointNameActivity.start(context);
                break;
        }
    }

    /**
     * 切换为编辑权限
     */
    public void setIsEdit(boolean isEdit){
        // Only acts when switching on, hiding the manage icon and the scroll bar. Delete icons are
        // set per chip in addNameItem, so chips already on screen keep the state they were built
        // with.
        this.isEdit = isEdit;
        if(isEdit){
            manageIcon.setVisibility(GONE);
            scrollView.setVerticalScrollBarEnabled(false);
        }
    }

    public void setSelectNameListener(NameSelectListener selectNameListener) {
        this.selectNameListener = selectNameListener;
    }

    public interface NameSelectListener{
        void onNameSelected(String name);
    }

    public void loadNames(){
        thisHisPointNames.clear();
        thisHisPointNames.addAll(HisPointPrefs.getCommonNames());
        setCommonNames(thisHisPointNames);
    }

    private void setCommonNames(final List<String> names) {
        // The rebuild runs through MainHandler rather than inline and walks the shared list when
        // the task runs. The chips therefore match the list contents at that moment and take the
        // isEdit value set by then.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                namesLayout.removeAllViews();
                if(names != null){
                    for(final String name:names){
                        addNameItem(name,false);
                    }
                }
            }
        });
    }

    /**
     * 添加一个常用的名称
     */
    public void addNameItem(final String name, boolean isNew) {
        if(isNew){
            // New names go to index 0 of both the list and the layout, keeping the two in the same
            // order.
            thisHisPointNames.add(0,name);
        }

        final View itemView = LayoutInflater.from(context).inflate(R.layout.itemview_common_his_point_name,null);
        TextView nameText = (TextView)itemView.findViewById(R.id.tvPointName);
        ImageView deleteIcon;
        nameText.setText(name);
        deleteIcon = (ImageView)itemView.findViewById(R.id.ivDeleteIcon);
        if(!isEdit){
            deleteIcon.setVisibility(GONE);
        } else {
            deleteIcon.setVisibility(VISIBLE);
        }
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by value, taking out the first matching string, together with this
                // chip's view.
                thisHisPointNames.remove(name);
                namesLayout.removeView(itemView);
            }
        });
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectNameListener!=null){
                    selectNameListener.onNameSelected(name);
                }
            }
        });
        if(isNew){
            namesLayout.addView(itemView,0);
        } else {
            namesLayout.addView(itemView);
        }
    }
}
