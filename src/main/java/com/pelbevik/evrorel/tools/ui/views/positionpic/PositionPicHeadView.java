/*
 * Builds the header for a position: creator info, text, and either one picture in a nine-grid or a
 * video player. setData routes on base.file.fileType: 0 fills the grid, 2 sets up the player, and
 * no base or no file hides both views. A picture with no width or height is first loaded at up to
 * 640x640 to measure it, so the grid is filled later in the load callback. Video URLs are resolved
 * on a background task, sending http/https through the application proxy, and play only if the
 * player's tag still matches. The child views come from initView, which the three-argument
 * constructor runs.
 */
package com.pelbevik.evrorel.tools.ui.views.positionpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import bolts.Continuation;
import bolts.Task;

import cn.jzvd.JZVideoPlayerStandard;

import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.ui.views.NineGridView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.UriUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PositionPicHeadView extends LinearLayout{
	private Context context;
	private UserInfoHeadView userInfoHead;
	private AutoLinkTextView contentText;
	private NineGridView nineGridView;
	private PositionFileDetail detail;
	private JZVideoPlayerStandard videoPlayer;

	public PositionPicHeadView(Context context) {
		this(context, null);
		// Only this constructor assigns the context field; the other two constructors leave it
		// unset.
		this.context = context;
	}
	
	public void setData(PositionFileDetail detail){
		// A null detail returns at once, so every child view keeps what an earlier call showed.
		if(detail==null)
			return;
		this.detail = detail;
		if(detail.creater!=null){
			SimpleUserInfo user = detail.creater;
			// The post time comes from base, so 0 is passed when base is null.
			userInfoHead.bindData(user.userId, user.picId, user.nickName, user.userName, user.level, user.gender, detail.base != null ? detail.base.time : 0, 1);
			if (detail.ext!=null) {
				userInfoHead.setUserInfo(detail.ext);
			}
		}

		if (detail.base!=null) {
			this.contentText.setText(detail.base.text);
		}

		// Final so the anonymous Target can later write width, height and uri into its single
		// entry.
		final List<FileIdPath> fileList = new ArrayList<>();
		if(detail.base!=null &&detail.base.file!=null){
			// 类型 0：图片
			if(detail.base.file.fileType==0){
				// 宽或高为0时，先加载图片以获取宽高
				fileList.clear();
				FileIdPath fileIdPath = new FileIdPath();
				fileIdPath.fileId = detail.base.file.fileId;
				fileIdPath.fileType = detail.base.file.fileType;
				fileIdPath.width = detail.base.file.width;
				fileIdPath.height = detail.base.file.height;
				fileList.add(fileIdPath);
				// With a known size the grid is filled at once below; otherwise this returns now
				// and the grid's visibility and data are set only when the load callback fires.
				if(fileList.get(0).width==0||fileList.get(0).height==0){
					ImageLoadUtil.loadBitmapScale(getContext(), fileList.get(0).fileLoadUrl((byte) 92), 640, 640,
							new Target() {

								@Override
								public void onPrepareLoad(Drawable arg0) {
								}

								@Override
								public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
									if (bitmap != null) {
										fileList.get(0).width=bitmap.getWidth();
										fileList.get(0).height=bitmap.getHeight();
										String path = FilePaths.getNewPicturePath(FilePaths.getOtherPictureDir());
										// Only a successful JPEG write gives the entry a local
										// uri; a failed write or null bitmap falls through to the
										// half-screen square size.
										if (BitmapUtils.saveJpgBitmap(bitmap, path, 100)) {
											fileList.get(0).uri = path;
											nineGridView.setVisibility(VISIBLE);
											videoPlayer.setVisibility(GONE);
											nineGridView.setData(fileList);
											return;
										}
									}
									// Half the screen width on both sides, e.g. a 1080 px wide
									// screen gives a 540x540 cell.
									fileList.get(0).width=App.app.getScreenWidth()/2;
									fileList.get(0).height=App.app.getScreenWidth()/2;
									nineGridView.setVisibility(VISIBLE);
									videoPlayer.setVisibility(GONE);
									nineGridView.setData(fileList);
								}

								@Override
								public void onBitmapFailed(Exception arg0, Drawable arg1) {
									fileList.get(0).width=App.app.getScreenWidth()/2;
									fileList.get(0).height=App.app.getScreenWidth()/2;
									nineGridView.setVisibility(VISIBLE);
									videoPlayer.setVisibility(GONE);
									nineGridView.setData(fileList);
								}
							});
					return;
				}
				this.nineGridView.setVisibility(VISIBLE);
				videoPlayer.setVisibility(GONE);
				this.nineGridView.setData(fileList);
				return;
			}
			// 类型 2：视频
			if((detail.base.file.fileType==2)){
				videoPlayer.setVisibility(VISIBLE);
				nineGridView.setVisibility(GONE);
				final String fileUrl = detail.base.file.fileLoadUrl((byte) 0);
				final String coverUrl = detail.base.file.firstPicUrl((byte) 91);
				if (!TextUtils.isEmpty(fileUrl)) {
					// 1 marks landscape (width greater than height); equal sides or portrait give
					// 0.
					final int videoOrientation = detail.base.file.width > detail.base.file.height? 1:0;
					// The tag records which URL this request is for; then() compares it so a late
					// result from an earlier setData call does not start a different video.
					videoPlayer.setTag(fileUrl);

					BoltsUtil.excuteInBackground(new Callable<Uri>() {
						@Override
						public Uri call() throws Exception {
							Uri videoUri = null;
							Uri uri = UriUtil.INSTANCE.parseDataUri(fileUrl);
							// 网络地址通过代理播放
							if (uri!=null&&("http".equals(uri.getScheme())||"https".equals(uri.getScheme()))) {
								videoUri = Uri.parse(EvrorelApplication.getProxy().getProxyUrl(fileUrl));
							}else{
								videoUri = uri;
							}
							return videoUri;
						}
					}, new Continuation<Uri, Object>() {
						@Override
						public Object then(Task<Uri> task) throws Exception {
							// A faulted task is dropped, leaving the player visible with nothing
							// set up.
							if (!task.isFaulted()){
								if (fileUrl.equals(videoPlayer.getTag())){
									Uri videoUri = task.getResult();
									videoPlayer.setUpVideo(videoUri.toString(), 1, videoOrientation, coverUrl, false, "");
									videoPlayer.startVideo();
								}
							}
							return null;
						}
					});
				}
			}
			// Reached for type 2 and for any other file type; other types leave both views'
			// visibility as they were.
			return;
		}
		// No base or no file: neither picture nor video is shown.
		this.nineGridView.setVisibility(GONE);
		videoPlayer.setVisibility(GONE);
	}

	public void stopVideo(){
		// Only stops playback; visibility and the tag stay, so a later setData can set up the
		// player again.
		if (videoPlayer!=null) {
			videoPlayer.stopPlayback();
		}
	};

	private void initView(Context context) {
        // attachToRoot true places the layout's views inside this LinearLayout, which the
        // findViewById calls then search.
        LayoutInflater.from(context).inflate(R.layout.view_position_pic_head, this,true);
        userInfoHead = (UserInfoHeadView) findViewById(R.id.vPicUserInfo);
        contentText = (AutoLinkTextView) findViewById(R.id.tvPicContent);
        nineGridView = (NineGridView) findViewById(R.id.nineGridPosPic);
		videoPlayer = (JZVideoPlayerStandard) findViewById(R.id.videoPlayer);
	}

	public PositionPicHeadView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PositionPicHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// All three constructors chain here, so the layout is inflated exactly once per view.
		initView(context);
	}
}
