/*
 * Renders one feed item for an interest-point dynamic, either from a server DynamicInfo (setData
 * or bindInfo) or from a local DynamicDraft (bindDraft). Each bind clears the other source, so
 * deleteDynamic and the upload-status label always act on whichever was bound last. The viewType
 * stored by setViewType is read only while binding, so it must be set before a bind to take
 * effect. It controls the delete button, the grid cap, text clamping and the praise bar. While
 * attached to a window, the view listens for sync-status events and redraws the draft's upload
 * label when one matches.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic;

import app.util.GeoUtils;
import app.util.NetworkUtils;
import app.toast.ToastManager;
import app.bitmap.PublishHelper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.input.Pos;
import com.pelbevik.android.entity.input.SiteInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.domain.events.EventDynamicSyncStatus;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicInterestPointInfo;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.views.InterestPointItemView;
import com.pelbevik.evrorel.tools.ui.views.NineGridView;
import com.pelbevik.evrorel.tools.ui.views.PositionView;
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicBaseView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 兴趣点类型的动态视图
 */
public class DynamicInterestPointView extends DynamicBaseView {

	/** 文字内容 */
	private TextView contentText;
	/** 文字内容区域 */
	private LinearLayout contentPart;
	/** 位置信息 */
	private PositionView positionView;

	/** 兴趣点子view对象 */
	private InterestPointItemView interestPointItemView;

	/** 点赞评论和点赞的view对象 */
	private PraiseAndCommentView praiseAndCommentView;

	/** 显示图片九宫格的控件对象 */
	private NineGridView nineGridView;
	/** 发布动态用户信息 */
	private UserInfoHeadView userInfoHeadView;

	/** 主体 */
	private View backgroundView;

	/** 删除按钮 */
	private TextView deleteButton;
	/** 草稿上传状态 */
	private TextView syncStatusText;

	/** 当前view所在界面的类型 */
	private int viewType = 0;

	/**
	 * After a bind, exactly one of dynamicInfo and draft is non-null: bindInfo clears draft and
	 * bindDraft clears dynamicInfo.
	 */
	private DynamicInfo dynamicInfo;
	private DynamicDraft draft;
	/**
	 * Kept for the delete helper and for looking up the toast string in the status sheet.
	 */
	private Context context;

	public DynamicInterestPointView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	/**
	 * Registration is paired with window attachment, so a detached view stops receiving sync
	 * events.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventUtil.register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventUtil.unregister(this);
	}

	/**
	 * 动态同步状态变化
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventDynamicSyncStatus event) {
		// The draft's time value is the key that events carry as dynamicId. Events for other
		// drafts, or events arriving while a server dynamic is bound (draft null), are ignored.
		if (draft != null && event.dynamicId == draft.time) {
			// The server-assigned id is stored on the draft before the status label is redrawn
			// from that draft.
			draft.dynamicServerId = event.dynamicServerId;
			refreshSyncStatus();
		}
	}

	/**
	 * 设置数据
	 * 
	 * @param responseDynamicInfo
	 *            动态请求应答消息
	 */
	@Override
	public void setData(DynamicInfo responseDynamicInfo) {
		// Delegates to bindInfo, the same path used when search keywords are supplied.
		bindInfo(responseDynamicInfo, "");
	}

	/**
	 * 设置当前view所在界面的类型
	 * 
	 * @param viewType
	 *            界面类型
	 */
	@Override
	public void setViewType(int viewType) {
		// Only stored here; bindInfo and bindDraft read it, so a change shows only after the next
		// bind.
		this.viewType = viewType;
	}

	private void initView(Context context) {
		// Inflates into this view itself, so the findViewById calls below resolve inside the
		// inflated layout.
		LayoutInflater.from(context).inflate(R.layout.itemview_dynamic_type_interest, this);

		backgroundView = findViewById(R.id.llDynamicHeader);
		userInfoHeadView = (UserInfoHeadView) findViewById(R.id.userInfoHeadView);
		nineGridView = (NineGridView) findViewById(R.id.dynamicNineGrid);
		contentPart = (LinearLayout) findViewById(R.id.llDynamicContent_part);

		contentText = (TextView) findViewById(R.id.tvDynamicContent);

		interestPointItemView = (InterestPointItemView) findViewById(R.id.interestPointItemView);
		praiseAndCommentView = (PraiseAndCommentView) findViewById(R.id.praiseAndCommentView);

		syncStatusText = (TextView) findViewById(R.id.tvInterestStatus);
		deleteButton = (TextView) findViewById(R.id.tvInterestDelete);
		deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Drops rapid repeated taps so one delete isn't started twice.
				if (AppUtil.isFastClick()) {
					return;
				}
				deleteDynamic();
			}
		});
		positionView = (PositionView) findViewById(R.id.positionView);
	}

	private void deleteDynamic() {
		// Passes both fields; whichever bind ran last decides which one is null.
		PublishHelper.deleteDynamicOrDraft(context, dynamicInfo, draft);
	}

	private void refreshSyncStatus() {
		// Only drafts have an upload state. Server dynamics return here, and bindInfo has already
		// hidden the label.
		if (draft == null) {
			return;
		}
		int syncStatus = draft.getSyncStatus();
		// Cases by value: 2 hides the label; 3 shows a red failure label whose sheet offers
		// re-upload or delete; 0 shows a yellow waiting label with cancel or delete; any other
		// value shows a green uploading label with cancel or delete.
		if (syncStatus == 2) {
			syncStatusText.setVisibility(View.GONE);
		} else {
			if (syncStatus == 3) {
				syncStatusText.setVisibility(View.VISIBLE);
				Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_dynamic_upload_fail);
				// setCompoundDrawables uses the drawable's existing bounds, so they are set to its
				// intrinsic size first; without this the icon would draw at zero size.
				drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
				syncStatusText.setCompoundDrawables(drawableLeft, null, null, null);
				syncStatusText.setText("上传失败");
				syncStatusText.setTextColor(getResources().getColor(R.color.little_red));
				// Each refresh installs a new click listener that replaces the previous one, so
				// the sheet always matches the current state.
				syncStatusText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Re-upload needs a usable network; otherwise only a toast is shown and no
						// sheet opens.
						if (!NetworkUtils.isUseable()) {
							ToastManager.showText(context.getString(R.string.emergency_call_text4), false);
							return;
						}
						ActionSheetDialog dialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
						dialog.addSheetItem("重新上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onItemClick(int which) {
								// draft is checked again because the view may have been rebound to
								// a server dynamic, which nulls draft, between showing the sheet
								// and the tap.
								if (draft != null) {
									DynamicDraftUploader.getInstance().uploadDraft(draft);
									// Redraws right away instead of waiting for a sync event to
									// report the new state.
									refreshSyncStatus();
								}
							}
						});
						dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onItemClick(int which) {
								deleteDynamic();
							}
						});
						dialog.show();

					}
				});
			} else if (syncStatus == 0) {
				syncStatusText.setVisibility(View.VISIBLE);
				Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_dynamic_upload_wait);
				drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
				syncStatusText.setCompoundDrawables(drawableLeft, null, null, null);
				syncStatusText.setText("等待上传");
				syncStatusText.setTextColor(getResources().getColor(R.color.btn_yellow_nor));
				syncStatusText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						ActionSheetDialog dialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
						dialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onItemClick(int which) {
								if (draft != null) {
									// Cancels by draft.time, the same key the sync events use.
									DynamicDraftUploader.getInstance().cancelUpload(draft.time);
									refreshSyncStatus();
								}
							}
						});
						dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onItemClick(int which) {
								deleteDynamic();
							}
						});
						dialog.show();

					}
				});
			} else {
				syncStatusText.setVisibility(View.VISIBLE);
				Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_dynamic_uploading);
				drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
				syncStatusText.setCompoundDrawables(drawableLeft, null, null, null);
				syncStatusText.setText("正在上传");
				syncStatusText.setTextColor(getResources().getColor(R.color.classify_green));
				syncStatusText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						ActionSheetDialog dialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
						dialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onItemClick(int which) {
								if (draft != null) {
									// The in-progress state calls cancelUploadForRetry rather than
									// the cancelUpload used for a waiting draft.
									DynamicDraftUploader.getInstance().cancelUploadForRetry(draft.time);
									refreshSyncStatus();
								}
							}
						});
						dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onItemClick(int which) {
								deleteDynamic();
							}
						});
						dialog.show();

					}
				});
			}
		}
	}

	public DynamicInterestPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	@Override
	public void bindInfo(DynamicInfo dynamicInfo, String keywords) {
		// A null argument returns early and leaves the previous binding on screen.
		if (dynamicInfo == null) {
			return;
		}
		this.dynamicInfo = dynamicInfo;
		// Clearing draft makes sync events and delete apply to the server dynamic instead of a
		// stale draft.
		this.draft = null;
		// The header needs baseInfo for the issue time and extInfo.creater for the user fields; if
		// either is missing, the header keeps its old content.
		if (dynamicInfo.baseInfo != null && dynamicInfo.extInfo != null && dynamicInfo.extInfo.creater != null) { // 显示发布动态用户信息
			userInfoHeadView.bindData(dynamicInfo.extInfo.creater.userId, dynamicInfo.extInfo.creater.picId, dynamicInfo.extInfo.creater.nickName,
					dynamicInfo.extInfo.creater.userName, dynamicInfo.extInfo.creater.level, dynamicInfo.extInfo.creater.gender,
					dynamicInfo.baseInfo.issueTime, viewType);
			userInfoHeadView.setUserInfo(dynamicInfo.extInfo);
		}

		// Delete appears only when the logged-in user created the dynamic and viewType is 0.
		// INVISIBLE rather than GONE keeps the button's space in the layout.
		if (dynamicInfo.extInfo != null && dynamicInfo.extInfo.creater != null && AuthManager.getInstance().getUserId() == dynamicInfo.extInfo.creater.userId
				&& viewType == 0) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.INVISIBLE);
		}

		// Server dynamics carry no upload state, so the label is hidden.
		syncStatusText.setVisibility(GONE);

		if (dynamicInfo.baseInfo != null && dynamicInfo.baseInfo.files != null && dynamicInfo.baseInfo.files.length > 0) { // 显示图片九宫格信息
			// 将FileDto转换成FileIdPath对象
			List<FileIdPath> ninegridItems = new ArrayList<FileIdPath>();
			// Copies each FileDto field by field into the FileIdPath shape that the grid takes.
			for (int i = 0; i < dynamicInfo.baseInfo.files.length; i++) {
				FileIdPath item = new FileIdPath();
				FileDto fileDto = dynamicInfo.baseInfo.files[i];
				item.fileId = fileDto.fileId;
				item.fileType = fileDto.fileType;
				item.width = fileDto.width;
				item.height = fileDto.height;
				item.latitude = fileDto.latitude;
				item.longtitude = fileDto.longtitude;
				item.positionId = fileDto.positionId;
				ninegridItems.add(item);
			}
			if (!ninegridItems.isEmpty()) {
				nineGridView.setVisibility(View.VISIBLE);
				// Only viewType 1 sets the grid cap to 9; other types leave whatever cap the grid
				// already has.
				if (viewType == 1) {
					nineGridView.setMaxSize(9);
				}
				nineGridView.setData(ninegridItems);
			} else {
				nineGridView.setVisibility(View.GONE);
			}
		} else {
			nineGridView.setVisibility(View.GONE);
		}

		if (dynamicInfo.baseInfo != null && dynamicInfo.baseInfo.text != null && !dynamicInfo.baseInfo.text.isEmpty()) { // 显示文字信息
			contentPart.setVisibility(VISIBLE);
			// Views other than type 1 clamp the text to 3 lines; type 1 leaves maxLines unchanged.
			if (viewType != 1) {
				contentText.setMaxLines(3);
			}
			// Passes keywords on to the span helper along with the text.
			TextSpanUtil.spanText(contentText, dynamicInfo.baseInfo.text, true, keywords);
		} else {
			contentPart.setVisibility(GONE);
		}

		// The interest-point card is filled only for base type 6 with extInfo present, by parsing
		// extInfo.data as JSON.
		if (dynamicInfo.baseInfo != null && dynamicInfo.extInfo != null && dynamicInfo.baseInfo.type == 6) {
			if (dynamicInfo.extInfo.data == null || dynamicInfo.extInfo.data.isEmpty()) {
				interestPointItemView.bind(null, dynamicInfo.extInfo.targetStatus);
			} else {
				DynamicInterestPointInfo interestPointInfo = new DynamicInterestPointInfo();
				// If parsing yields null, an empty DynamicInterestPointInfo is still bound and the
				// card is made visible.
				InterestPoint data = JsonUtil.readClass(dynamicInfo.extInfo.data, InterestPoint.class);
				if (data != null) {
					interestPointInfo.interestPointId = data.id;
					interestPointInfo.name = data.name;
					// The numeric type is stored as its string form, and the static-map URL is
					// built from the point's latitude and longitude.
					interestPointInfo.type = String.valueOf(data.getType());
					interestPointInfo.address = data.address;
					interestPointInfo.longitude = data.longitude;
					interestPointInfo.latitude = data.latitude;
					LatLng origin = new LatLng(interestPointInfo.latitude, interestPointInfo.longitude, false);
					interestPointInfo.url = GeoUtils.staticMapUrl(origin);
				}
				interestPointItemView.bind(interestPointInfo, dynamicInfo.extInfo.targetStatus);
				interestPointItemView.setVisibility(View.VISIBLE);
			}
		} else {
			// Other types still rebind the card with null, passing targetStatus when extInfo
			// exists and 0 otherwise.
			interestPointItemView.bind(null, dynamicInfo.extInfo != null ? dynamicInfo.extInfo.targetStatus : (byte) 0);
		}

		// 赞、评论
		
		if (viewType != 1) {
			praiseAndCommentView.setDataWithSourceType(dynamicInfo, viewType); // 赞
			praiseAndCommentView.setVisibility(View.VISIBLE);
			if(dynamicInfo.extInfo!=null){
				// The wonderful flag is forwarded only when extInfo exists; otherwise the
				// display-mode call is skipped.
				praiseAndCommentView.setDisplayModeWithFlags(viewType, 3, 6, dynamicInfo.extInfo.wonderfulState);
			}
		} else {
			// viewType 1 hides the praise bar, lifts the minimum line count and replaces the
			// background resource with plain white.
			praiseAndCommentView.setVisibility(View.GONE);
			contentText.setMinLines(-1);
			backgroundView.setBackgroundResource(0);
			backgroundView.setBackgroundColor(Color.WHITE);
		}
	}

	@Override
	public void bindDraft(DynamicDraft draft, ArrayList<FileIdPath> idPaths) {
		// A null draft returns early and leaves the previous binding on screen.
		if (draft == null) {
			return;
		}
		this.draft = draft;
		this.dynamicInfo = null;
		// The header comes from the logged-in user's auth info, and draft.time is passed as the
		// display time.
		AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
		// 显示发布动态用户信息
		if (authInfo != null) {
			userInfoHeadView.bindData(authInfo.userId, authInfo.picId, authInfo.nikeName, authInfo.userName, authInfo.level, (byte) authInfo.sex,
					this.draft.time, viewType);
			if(viewType==0){
				deleteButton.setVisibility(View.VISIBLE);
			}else{
				deleteButton.setVisibility(View.INVISIBLE);
			}
			// The upload label is refreshed only when auth info exists; otherwise the label and
			// delete button keep their previous state.
			refreshSyncStatus();
		}

		// 显示图片九宫格信息
		if (!idPaths.isEmpty()) {
			// Reached when idPaths has items. idPaths is read without a null check, so callers
			// must pass a list, even if it is empty.
			nineGridView.setVisibility(View.VISIBLE);
			nineGridView.setData(idPaths);
		} else {
			nineGridView.setVisibility(View.GONE);
		}

		// 显示文字信息
		if (!TextUtil.isEmpty(draft.text)) {
			if (viewType != 1) {
				contentText.setMaxLines(3);
			}
			contentPart.setVisibility(VISIBLE);
			// Unlike bindInfo, no keywords are passed, so draft text is spanned without them.
			TextSpanUtil.spanText(contentText, this.draft.text, true);
		} else {
			contentPart.setVisibility(GONE);
		}
		// 显示位置信息
		SiteInfo siteInfo = new SiteInfo(new Pos((float) draft.latitude, (float) draft.longitude, (float) draft.altitude), draft.siteName, draft.cityName);
		positionView.updateSiteInfo(siteInfo, viewType);
		// 兴趣点信息
		if (draft.type == 6) {
			if (TextUtils.isEmpty(draft.typeExtraInfo)) {
				interestPointItemView.bind(null, (byte) 0);
			} else {
				// Drafts store the point as DynamicInterestPointInfo JSON and are bound directly,
				// always with status 0.
				DynamicInterestPointInfo interestPointInfo = JsonUtil.readClass(draft.typeExtraInfo, DynamicInterestPointInfo.class);
				interestPointItemView.bind(interestPointInfo, (byte) 0);
				interestPointItemView.setVisibility(View.VISIBLE);
			}
		} else {
			interestPointItemView.bind(null, (byte) 0);
		}

		// 赞、评论
		if (viewType != 1) { 
			praiseAndCommentView.setData(null); // 赞
			praiseAndCommentView.setVisibility(View.VISIBLE);
			// The wonderful flag is 0 because the draft has no server extInfo.
			praiseAndCommentView.setDisplayModeWithFlags(viewType, 3, 6, 0);
		} else {
			praiseAndCommentView.setVisibility(View.GONE);
			contentText.setMinLines(-1);
			backgroundView.setBackgroundResource(0);
			backgroundView.setBackgroundColor(Color.WHITE);
		}
	}
}
