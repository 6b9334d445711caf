/*
 * Shows an empty-state placeholder with a title, a tip and an icon, filled from a numeric type.
 * Type 1 and type 2 each get fixed strings, and every other value gets a third set. setData sets
 * only the texts. updateView also sets tip and icon visibility. The type 1 title differs between
 * the two methods: setData adds a suffix that updateView leaves out.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

public class CommonNoInfoView extends FrameLayout {
    private TextView titleText;
    private TextView tipText;
    private ImageView iconView;

    public CommonNoInfoView(Context context) {
        this(context, null);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.common_no_guide_info_view,this,true);
        titleText = (TextView) findViewById(R.id.tvOutingResumes);
        tipText = (TextView) findViewById(R.id.tvOutingResumesTip);
        iconView = (ImageView) findViewById(R.id.ivOutingResumes);
    }

    public void setData(int type){
        // Any value other than 1 or 2, such as 0 or 3, uses the third set of strings.
        if (type == 1){
            titleText.setText("添加户外足迹(必填)");
            tipText.setText("履历内容越丰富越容易通过审核");
        }else if (type == 2){
            titleText.setText("添加领队特点或风格");
            tipText.setText("");
        }else {
            titleText.setText("添加其他说明");
            tipText.setText("");
        }
    }

    public CommonNoInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonNoInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 更新显示信息
     * @param type 1、户外经历；2、领队的特点或风格；3、其它说明
     * @param showTitle 是否显示提示
     * @param useHalf   是否显示图标
     */
    public void updateView(int type, boolean showTitle, boolean useHalf){
        // INVISIBLE keeps the tip's space in the layout, so the title does not move when the tip
        // is hidden.
        if (showTitle){
            tipText.setVisibility(VISIBLE);
        } else{
            tipText.setVisibility(INVISIBLE);
        }
        if (useHalf){
            iconView.setVisibility(VISIBLE);
        }else{
            // GONE removes the icon's space from the layout, unlike the tip above.
            iconView.setVisibility(GONE);
        }
        if (type == 1){
            titleText.setText("添加户外足迹");
            tipText.setText("履历内容越丰富越容易通过审核");
        }else if (type == 2){
            titleText.setText("添加领队特点或风格");
            tipText.setText("");
        }else {
            titleText.setText("添加其他说明");
            tipText.setText("");
        }
    }
}
