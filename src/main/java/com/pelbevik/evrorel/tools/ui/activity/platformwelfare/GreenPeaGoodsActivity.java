/*
 * Shows green pea goods in a two-column grid. start passes the list through IntentUtil's list
 * cache and puts only the type int in the extras, where it picks the title. onCreate reads the
 * type, sets up the grid, and then reads the cached list. A missing or empty list leaves the grid
 * with no adapter. GreenPeaGoodsAdapter binds each item: the image loads asynchronously and is
 * sized to a third of the screen width, and the HTML text, amount and award icon are filled in.
 * Items with a url open it in CommonWebviewActivity on click.
 */
package com.pelbevik.evrorel.tools.ui.activity.platformwelfare;

import app.bitmap.BitmapHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.platformwelfare.GreenPeaGoods;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * 绿豆商品
 */
public class GreenPeaGoodsActivity extends TemplateActivity {
	private static final String GOODS_EXTRA_KEY = "EXTRA_GREEN_PEA_GOODS";
	private static final String TYPE_EXTRA_KEY = "EXTRA_TYPE";
	private Context context;
	private RecyclerView goodsList;
	/**
	 * 0 selects the goods title and 1 the award title; any other value leaves the title unset.
	 */
	private int type = 0;

	/**
	 * Reads the list under the same class and key that start cached it with. This must run after
	 * initView, which assigns goodsList.
	 */
	private void loadCachedGoods() {
		List<GreenPeaGoods> goods = IntentUtil.getCachedIntentList(GreenPeaGoodsActivity.class,
				GOODS_EXTRA_KEY);
		if(goods != null && !goods.isEmpty()) {
			GreenPeaGoodsAdapter adapter = new GreenPeaGoodsAdapter(goods);
			goodsList.setAdapter(adapter);
		}
	}

	private void initView() {
		if(type == 0) {
			titleBar.setTitle(getString(R.string.green_pea_goods));
		} else if(type == 1) {
			titleBar.setTitle(getString(R.string.green_pea_award));
		}
		titleBar.addBackButton(this);
		goodsList = (RecyclerView) findViewById(R.id.rvGreenPeaGoods);
		GridLayoutManager manager = new GridLayoutManager(this, 2);
		goodsList.setLayoutManager(manager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_green_pea_goods);
		// Kept for image loading and the click handlers inside the adapter.
		context = this;
		type = getIntent().getIntExtra(TYPE_EXTRA_KEY, 0);
		initView();
		loadCachedGoods();
	}

	/**
	 * Activity被销毁
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onFirstResume() {
		super.onFirstResume();
	}

	public static void start(Context context, ArrayList<GreenPeaGoods> goodsList, int type) {
		Intent intent = new Intent();
		intent.setClass(context, GreenPeaGoodsActivity.class);
		Bundle bundle = new Bundle();
		// The list travels through IntentUtil's cache keyed by this class and GOODS_EXTRA_KEY, not
		// through the bundle.
		IntentUtil.cacheIntentList(GreenPeaGoodsActivity.class, GOODS_EXTRA_KEY, goodsList);
		bundle.putInt(TYPE_EXTRA_KEY, type);
		intent.putExtras(bundle);
		IntentUtil.startActivity(context, intent);
	}

	public class GreenPeaGoodsAdapter extends RecyclerView.Adapter {
		private List<GreenPeaGoods> goods = new ArrayList<>();

		public GreenPeaGoodsAdapter(List<GreenPeaGoods> goods) {
			this.goods = goods;
		}

		@Override
		public int getItemCount() {
			return goods != null ? goods.size() : 0;
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
			final GreenPeaGoods item = goods.get(position);
			((GreenPeaGoodsViewHolder) holder).boundItem = item;
			if(item == null) return;
			if(!TextUtils.isEmpty(item.getPicUrl())) {
				ImageLoadUtil.loadBitmapScale(context, item.getPicUrl(), ImageLoadUtil.ImageSize3ofScreen,
						ImageLoadUtil.ImageSize3ofScreen, new Target() {

							@Override
							public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
								// The bitmap is only drawn while the holder is still bound to this
								// item, so a late load for a row's old item is dropped.
								if(bitmap != null && ((GreenPeaGoodsViewHolder)holder).boundItem == item) {
									showScaledBitmap(bitmap,((GreenPeaGoodsViewHolder)holder).imageView);
								}
							}

							// Failure leaves the image view showing whatever it had.
							@Override
							public void onBitmapFailed(Exception e, Drawable errorDrawable) {
							}

							@Override
							public void onPrepareLoad(Drawable placeHolderDrawable) {
							}
						});
			} else {
				((GreenPeaGoodsViewHolder) holder).imageView.setImageResource(0);
			}
			if(!TextUtils.isEmpty(item.name)) {
				((GreenPeaGoodsViewHolder) holder).nameView.setText(item.name);
			} else {
				((GreenPeaGoodsViewHolder) holder).nameView.setText("");
			}
			// Type 1 hides the award icon and type 2 shows it. Other types leave the visibility as
			// the last bind set it.
			switch(item.type) {
				case 1:
					((GreenPeaGoodsViewHolder) holder).awardIconView.setVisibility(View.GONE);
					break;
				case 2:
					((GreenPeaGoodsViewHolder) holder).awardIconView.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
			if(!TextUtils.isEmpty(item.text)) {
				// The HTML is reduced to plain text, and then each non-overlapping double newline
				// is collapsed. For example, "a\n\n\nb" becomes "a\n\nb".
				String detail = Html.fromHtml(item.text).toString();
				if (!TextUtils.isEmpty(detail)) {
					detail = detail.replace("\n\n", "\n");
				}
				((GreenPeaGoodsViewHolder) holder).detailView.setText(detail);
			} else {
				((GreenPeaGoodsViewHolder) holder).detailView.setText("");
			}
			((GreenPeaGoodsViewHolder) holder).coinNumView.setText(item.amount + "");
			// The listener is set or cleared on every bind, so it always matches the current
			// item's url.
			if(!TextUtils.isEmpty(item.url)) {
				((GreenPeaGoodsViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CommonWebviewActivity.start(context, item.url, "", false);
							}
						});
			} else {
				// 复用的条目不保留上一个链接
				((GreenPeaGoodsViewHolder) holder).itemLayout.setOnClickListener(null);
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			final GreenPeaGoodsViewHolder viewHolder = new GreenPeaGoodsViewHolder(
					LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_green_pea_good, null));
			return viewHolder;
		}

		/**
		 * 显示伸缩bitmap图片
		 */
		private void showScaledBitmap(final Bitmap bitmap, AutoLoadImageView imageView) {
			// rate is width over height, and the target width is 33% of the screen. For example, a
			// 1080 px screen gives width 356, and a 400x200 bitmap has rate 2.0, so the height is
			// 178.
			final float rate = BitmapHelper.divideToFloat(bitmap.getWidth(), bitmap.getHeight());
			final int width = (int) (App.app.getScreenWidth() * 0.33);

			// The cast requires the image view's parent to be a RelativeLayout.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
			lp.width = width;
			lp.height = (int) (width / rate);
			imageView.setLayoutParams(lp);
			imageView.setImageBitmap(bitmap);
		}

		public class GreenPeaGoodsViewHolder extends RecyclerView.ViewHolder {
			public AutoLoadImageView imageView;
			public TextView nameView;
			public TextView detailView;
			public TextView coinNumView;
			public TextView awardIconView;
			private View itemLayout;
			/**
			 * Records the item most recently bound to this holder, which the image callback
			 * compares against.
			 */
			private GreenPeaGoods boundItem;
			public GreenPeaGoodsViewHolder(View itemView) {
				super(itemView);
				imageView = (AutoLoadImageView) itemView.findViewById(R.id.ivShopLogo);
				nameView = (TextView) itemView.findViewById(R.id.tvShopName);
				detailView = (TextView) itemView.findViewById(R.id.tvShopDetail);
				coinNumView = (TextView) itemView.findViewById(R.id.tvCoinNum);
				awardIconView = (TextView) itemView.findViewById(R.id.tvAwardIcon);
				itemLayout = itemView.findViewById(R.id.rlGreenPeaGood);
			}
		}
	}

}
