/*
 * Shows one achievement group as a three-column grid. The group name sits in a header row that
 * spans the full width, and each achievement appears as a cell with its image, name and optional
 * difficulty stars. bindGroup builds a new adapter and grid layout manager on every call; the span
 * lookup asks the adapter which position is the header. Tapping a cell's image opens the
 * achievement's detail screen, passing the owner id and clickable flag held by the enclosing view.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.AchievementInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.AchieveGroup;
import com.pelbevik.evrorel.tools.ui.activity.achieve.AchieveDetailActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

public class AchieveItemView extends RelativeLayout {

    private RecyclerView achieveList;

    /**
     * Read when an image is tapped, not when it is bound, so setting it after bindGroup still
     * affects existing cells.
     */
    private boolean itemClickable = false;
    private long ownerId;

    public AchieveItemView(Context context) {
        this(context, null);
    }

    public void setItemClickable(boolean enable) {
        itemClickable = enable;
    }

    public AchieveItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A null group changes nothing, so whatever adapter was set before stays on screen.
     */
    public void bindGroup(AchieveGroup group, long ownerId) {
        if (group != null) {
            this.ownerId = ownerId;
            AchieveAdapter adapter = new AchieveAdapter(group);
            achieveList.setAdapter(adapter);
            final AchieveAdapter finalAdapter = adapter;
            // Three columns; the lookup returns the full span count for the header so it takes a
            // whole row, and 1 for every achievement cell.
            final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return finalAdapter.isHeaderPosition(position)?layoutManager.getSpanCount():1;
                }
            });
            achieveList.setLayoutManager(layoutManager);
        }
    }

    public AchieveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view and attaches the result, so achieveList is found among this
        // view's own children.
        LayoutInflater.from(context).inflate(R.layout.itemview_achieve_list, this, true);
        achieveList = (RecyclerView) findViewById(R.id.rvAchieveItemList);
    }

    /**
     * Position 0 is the header and position n shows achieves[n - 1]. For example, a group with 5
     * achievements has 6 items.
     */
    public class AchieveAdapter extends RecyclerView.Adapter {
        private AchieveGroup group;
        private static final int TYPE_HEAD = 0, TYPE_BODY = 1;

        public AchieveAdapter(AchieveGroup group) {
            this.group = group;
        }

        @Override
        public int getItemCount() {
            // A missing group or achievement array gives 0 items, with no header either.
            if (group != null && group.achieves != null) {
                return group.achieves.length + 1;
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return isHeaderPosition(position)? TYPE_HEAD: TYPE_BODY;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (isHeaderPosition(position)) {
                HeadViewHolder holder = (HeadViewHolder) viewHolder;
                holder.getNameView().setText(group.name);
            } else {
                final AchievementInfo achieve = group.achieves[position-1];
                BodyViewHolder holder = (BodyViewHolder) viewHolder;
                RatingBar ratingBar = holder.getRatingBar();
                // Only a positive difficulty shows stars. The star count is the difficulty cut
                // down to an int, while the rating keeps the exact value.
                if (achieve.degreeOfDifficulty > 0) {
                    ratingBar.setVisibility(VISIBLE);
                    ratingBar.setNumStars(((int) achieve.degreeOfDifficulty));
                    ratingBar.setRating(achieve.degreeOfDifficulty);
                } else {
                    ratingBar.setVisibility(GONE);
                }
                holder.getNameView().setText(achieve.name);
                AutoLoadImageView imageView = holder.image;
                // Each path sets the image and its listener explicitly, because a recycled holder
                // may still hold the previous achievement's picture and click handler.
                if (!TextUtil.isEmpty(achieve.getPicUrl())) {
                    imageView.setLoadingDrawable(R.drawable.bg_loading_transparent_grey_image);
                    // Loads the picture scaled to 400 by 400 pixels.
                    imageView.loadScaledImage(achieve.getPicUrl(), 400, 400);
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Achievements without a positive id are not opened, even though the
                            // tap is consumed.
                            if (achieve.id > 0) {
                                AchieveDetailActivity.start(getContext(), ownerId, achieve.id, itemClickable);
                            }
                        }
                    });
                } else {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setImageResource(0);
                    imageView.setOnClickListener(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            View view;
            if (type == TYPE_HEAD) {
                // Inflated without a parent, so the root layout parameters in the XML are not
                // applied.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemview_achieve_list_head, null);
                return new HeadViewHolder(view);
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemview_achieve_list_body, null);
                return new BodyViewHolder(view);
            }
        }

        /**
         * Only position 0 is a header; both the span lookup and the view-type choice depend on
         * this.
         */
        public boolean isHeaderPosition(int position) {
            return position == 0;
        }

        public class HeadViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;

            public HeadViewHolder(View itemView) {
                super(itemView);
                nameView = ((TextView) itemView.findViewById(R.id.tvAchieveName));

            }

            public TextView getNameView() {
                return nameView;
            }
        }

        public class BodyViewHolder extends RecyclerView.ViewHolder {

            private AutoLoadImageView image;
            private AppCompatRatingBar ratingBar;
            private TextView nameView;

            public BodyViewHolder(View itemView) {
                super(itemView);
                image = ((AutoLoadImageView) itemView.findViewById(R.id.ivAchieveImage));
                ratingBar = ((AppCompatRatingBar) itemView.findViewById(R.id.rbAchieveStar));
                nameView = ((TextView) itemView.findViewById(R.id.tvAchieveName));
            }

            public ImageView getImage() {
                return image;
            }

            public AppCompatRatingBar getRatingBar() {
                return ratingBar;
            }

            public TextView getNameView() {
                return nameView;
            }
        }
    }
}
