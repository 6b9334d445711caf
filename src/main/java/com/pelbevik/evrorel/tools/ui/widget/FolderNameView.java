/*
 * Shows the deepest part of a folder path as up to three tappable text segments and reports which
 * folder the user taps. setFolders keeps the list it is given and trims it from the front to its
 * last three entries. It then fills the three TextViews in order, with a separator before the
 * second and third. Every visible segment is marked selected except the last one. onClick maps
 * each segment to the matching index in that same list and passes the Folder to the listener set
 * through setFolderSelectListener.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Folder;

import java.util.List;

/**
 * 文件夹路径名称
 *
 */
public class FolderNameView extends RelativeLayout implements View.OnClickListener {
    /** 文件夹选中回调 */
    private FolderSelectListener folderSelectListener;
    /**
     * Holds the caller's own list object, which setFolders trims in place; onClick reads indexes 0
     * to 2 from it.
     */
    private  List<Folder> folders;//文件夹数据
    private TextView firstFolderView;
    private TextView secondFolderView;
    private TextView thirdFolderView;

    //文件夹选取监听
    public interface FolderSelectListener {
        void onFolderSelected(Folder folder);
    }

    public FolderNameView(Context context) {
        super(context);
        initView(context);
    }

    public FolderNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**初始化*/
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_folder_name, this, true);
        firstFolderView = (TextView) findViewById(R.id.tvFolder1);
        secondFolderView = (TextView) findViewById(R.id.tvFolder2);
        thirdFolderView = (TextView) findViewById(R.id.tvFolder3);
        firstFolderView.setOnClickListener(this);
        secondFolderView.setOnClickListener(this);
        thirdFolderView.setOnClickListener(this);
        // All segments start hidden, so nothing can be tapped before setFolders supplies data;
        // INVISIBLE still keeps their space in the layout.
        firstFolderView.setVisibility(INVISIBLE);
        secondFolderView.setVisibility(INVISIBLE);
        thirdFolderView.setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each segment maps to the same list index: tvFolder1 to 0, tvFolder2 to 1, tvFolder3 to
        // 2. setFolders only shows a segment whose index exists.
        switch (v.getId()) {
            case R.id.tvFolder1:
                if (folderSelectListener != null){
                    folderSelectListener.onFolderSelected(this.folders.get(0));
                }
                break;
            case R.id.tvFolder2:
                if (folderSelectListener != null){
                    folderSelectListener.onFolderSelected(this.folders.get(1));
                }
                break;
            case R.id.tvFolder3:
                if (folderSelectListener != null){
                    folderSelectListener.onFolderSelected(this.folders.get(2));
                }
                break;
        }
    }

    public void setFolderSelectListener(FolderSelectListener folderSelectListener) {
        this.folderSelectListener = folderSelectListener;
    }

    public void setFolders(List<Folder> folders) {
        this.folders = folders;
        // An empty list hides every segment and stops here; a null list throws at this call.
        if(this.folders.isEmpty()){
            firstFolderView.setVisibility(INVISIBLE);
            secondFolderView.setVisibility(INVISIBLE);
            thirdFolderView.setVisibility(INVISIBLE);
            return;
        }

        // Removes entries from the front so the deepest three remain, e.g. [root, a, b, c, d]
        // becomes [b, c, d]. This changes the list passed in, so it must be mutable.
        while(folders.size()>3){
            folders.remove(0);
        }

        int count = folders.size();
        firstFolderView.setVisibility(VISIBLE);
        firstFolderView.setText(folders.get(0).name);
        firstFolderView.setSelected(true);
        if(count > 1){
            secondFolderView.setVisibility(VISIBLE);
            // Segments after the first get a "/  " prefix so the row reads like a path.
            secondFolderView.setText("/  "+folders.get(1).name);
            secondFolderView.setSelected(true);
        }else{
            secondFolderView.setVisibility(INVISIBLE);
        }
        if(count>2){
            thirdFolderView.setVisibility(VISIBLE);
            thirdFolderView.setText("/  "+folders.get(2).name);
            thirdFolderView.setSelected(true);
        }else{
            thirdFolderView.setVisibility(INVISIBLE);
        }
        //最后一个可见的文件夹取消选中状态
        if(thirdFolderView.getVisibility() == VISIBLE){
            // With three folders the first two stay selected and the third is not. With one
            // folder, that single segment ends up unselected.
            thirdFolderView.setSelected(false);
        }else if(secondFolderView.getVisibility() == VISIBLE){
            secondFolderView.setSelected(false);
        }else if(firstFolderView.getVisibility() == VISIBLE){
            firstFolderView.setSelected(false);
        }
    }
}
