/*
 * Binds one picture or video cell of a selectable picture grid, and handles only items whose
 * isPic() is true. convert shows the thumbnail, the video duration and the private badge. It puts
 * one shared click listener on the cell and its child views, so a tap anywhere toggles the item's
 * selected flag. Each toggle posts an EventCloudPicSelectChange and shows or hides the selection
 * overlay. The position field, compared against the CountProvider's count, caps how many items may
 * be selected, and a value of zero turns the cap off.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.view.View;
import android.widget.ImageView;

import app.toast.ToastManager;
import com.pelbevik.android.entity.input.CloudPicItemBean;
import com.pelbevik.evrorel.domain.events.EventCloudPicSelectChange;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.forum.CloudPicAdapter.CountProvider;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 本地和云端图片列表布局
 */
public class CloudPicItemView implements ItemViewDelegate<CloudPicItemBean> {
    /**
     * Supplies the current selected count. It is only read when position is above zero, so the
     * no-argument constructor, which leaves it null and position at 0, never reaches it.
     */
    private CountProvider callback;
    private int position;

    public CloudPicItemView(){

    }

    /**
     * 图片选择数量回调
     */
    public CloudPicItemView(CountProvider callback, int position) {
        this.position = position;
        this.callback = callback;
    }


    @Override
    public boolean isForViewType(CloudPicItemBean item, int position) {
        return item.isPic();
    }

    @Override
    public void convert(ViewHolder holder, CloudPicItemBean bean, int position) {
        AutoLoadImageView ivIcon = (AutoLoadImageView) holder.getView(R.id.ivLocationPic);
        ImageView ivPrivate = (ImageView) holder.getView(R.id.ivPrivate);
        View llSate = holder.getView(R.id.llState);
        if (bean != null) {
            if (bean.shiVideo()){
                holder.setVisible(R.id.tvDuration, true);
                holder.setText(R.id.tvDuration, bean.durationTimeStr());
                holder.setVisible(R.id.ivVideo, true);
            }else{
                holder.setVisible(R.id.tvDuration, false);
                holder.setVisible(R.id.ivVideo, false);
            }
            ivIcon.loadFileImageScaled(bean.picId(), 320, 320, (byte)34);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ButtonUtils.avoidClickRepeatly(v);
                    CloudPicItemBean bean2 = bean;
                    // Cap check: with position 9 and a count of 9, a selected item can still be
                    // unselected, but an unselected one only gets the over-limit toast. With a
                    // count of 8, or with position 0, the tap simply toggles.
                    if (CloudPicItemView.this.position > 0) {
                        if (CloudPicItemView.this.position == CloudPicItemView.this.callback.getCount() ){
                            if (bean2.selected){
                                bean2.selected = !bean2.selected;
                                // The event is posted after the flag flips, so listeners receive
                                // the bean in its new selected state.
                                EventUtil.post(new EventCloudPicSelectChange(bean2));
                                updateSelectedVisibility(bean2, llSate);
                            }else{
                                ToastManager.showText("已超出最大上限！", false);
                            }

                        }else {
                            bean2.selected = !bean2.selected;
                            EventUtil.post(new EventCloudPicSelectChange(bean2));
                            updateSelectedVisibility(bean2, llSate);
                        }
                    }else {
                        bean2.selected = !bean2.selected;
                        EventUtil.post(new EventCloudPicSelectChange(bean2));
                        updateSelectedVisibility(bean2, llSate);
                    }
                }
            };
            // The same listener is set on the cell and on each child view, so tapping any of them
            // has the same effect.
            holder.getConvertView().setOnClickListener(onClickListener);
            holder.setOnClickListener(R.id.ivVideo, onClickListener);
            holder.setOnClickListener(R.id.ivLocationPic, onClickListener);
            holder.setOnClickListener(R.id.llState, onClickListener);
            holder.setOnClickListener(R.id.ivPrivate, onClickListener);

            if (bean.isPublic()){
                ivPrivate.setVisibility(View.GONE);
            }else{
                ivPrivate.setVisibility(View.VISIBLE);
            }
        }else {
            holder.setVisible(R.id.tvDuration, false);
            holder.setVisible(R.id.ivVideo, false);
            // Resource 0 clears the image, so a recycled cell does not keep the previous
            // thumbnail.
            ivIcon.setImageResource(0);
        }
        // This also runs for a null bean, where it hides the overlay, so a recycled cell never
        // shows a leftover selection.
        updateSelectedVisibility(bean, llSate);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.itemview_location_pic;
    }


    /**
     * 更新选中状态的可见性
     * @param cloudPicItemBean 相册图片数据
     * @param view 相册图片的选中状态View
     */
    private void updateSelectedVisibility(CloudPicItemBean cloudPicItemBean,View view){
        if (cloudPicItemBean != null && cloudPicItemBean.selected){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
        }
    }
}
