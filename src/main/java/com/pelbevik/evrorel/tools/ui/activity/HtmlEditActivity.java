/*
 * Edits an HTML description in a template editor view and hands the edited text back to the
 * caller. start() passes any starting HTML through an IntentUtil cache rather than the Intent. On
 * first resume the screen reads that cache, or else downloads HTML from a fixed URL in the
 * background, and rewrites its image tags before loading the editor. Back, save and finish() all
 * fetch the editor content asynchronously: text under 30 characters is refused, and unchanged text
 * closes with no result. Photos carrying an EXIF orientation are re-encoded before insertion.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import com.pelbevik.evrorel.tools.ui.views.HtmlEditViewWithTemplate;

import app.config.AppWebUrls;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.util.SpCommUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.HtmlUtil;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;
import com.pelbevik.evrorel.tools.utils.UrlUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.picture.ExifUtils;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;
import com.lzy.okgo.OkGo;
import com.evrorel.model.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Response;

public class HtmlEditActivity extends TemplateActivity {
	/**
	 * Cache key under which finishWithResult stores the edited HTML; the result Intent itself
	 * carries no extras.
	 */
	public static final String RESULT_HTML_KEY = "RESULT_HTML";
	public static final String EXTRA_HTML_KEY = "EXTRA_HTML";
	private HtmlEditViewWithTemplate editView;

	/**
	 * Starting HTML read from the cache on first resume, compared in onEditFinished to decide
	 * whether to ask about saving. It stays null when nothing was passed in, so any content, even
	 * empty, then counts as changed.
	 */
	private String initialHtml;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html_edit);

		titleBar.addBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ButtonUtils.avoidClickRepeatly(v);
				// Back does not close directly: it fetches the editor content and lets
				// onEditFinished choose between closing and asking to save.
				editView.getContent2(new ResultCallback<HtmlUtil.HtmlUploadResult>() {
					@Override
					public void onResult(HtmlUtil.HtmlUploadResult htmlUploadResult) {
						onEditFinished(htmlUploadResult);
					}
				}, false);
			}
		});
		titleBar.addRightText(mActivity.getString(R.string.save), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ButtonUtils.avoidClickRepeatly(v);
				editView.getContent2(new ResultCallback<HtmlUtil.HtmlUploadResult>() {
					@Override
					public void onResult(HtmlUtil.HtmlUploadResult htmlUploadResult) {
						String content = htmlUploadResult == null ? "" : htmlUploadResult.html;
						// A null result becomes an empty string, and the 30 counts markup too:
						// "<p>short</p>" is 12 characters, so it is refused with a toast and the
						// screen stays open.
						if (TextUtils.isEmpty(content) || content.length() < 30) {
							ToastManager.showText("活动说明不足30字", true);
						} else {
							finishWithResult(content);
						}
					}
				}, false);
			}
		});
		titleBar.setTitle(mActivity.getString(R.string.outing_description));
		Drawable drawable = mActivity.getResources().getDrawable(R.mipmap.icon_outing_line_edit);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

		editView = (HtmlEditViewWithTemplate) findViewById(R.id.lvOutingLineDescribed);
		editView.setPlaceholder(mActivity.getString(R.string.outing_line_detail_describe));
		// Hidden until content is shown by showHtml or a download starts in onResume.
		editView.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		editView.destroy();
	}

	@Override
	protected void onFirstResume() {
		super.onFirstResume();
	}

	@Override
	protected void onFirstStart() {
		super.onFirstStart();
		editView.setupEditor();
	}

	@Override
	protected void onPause() {
		super.onPause();
		editView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		editView.onResume();
		if (isFirstResume()) {
			// Read only on the first resume, so returning from the photo picker does not reload
			// content over the user's edits.
			initialHtml = IntentUtil.getCachedIntentStr(HtmlEditActivity.class, EXTRA_HTML_KEY, null);
			getWindow().getDecorView().post(new Runnable() {
				@Override
				public void run() {
					if (!TextUtils.isEmpty(initialHtml)) {
						showHtml(initialHtml);
					} else {
						showLoading("正在获取数据,请稍候");
						// Without starting HTML the page is fetched by fetchHtml in the
						// background; the continuation hides the loading dialog and shows the page
						// only when it is non-empty.
						BoltsUtil.excuteInBackground(new Callable<String>() {
							@Override
							public String call() throws Exception {
								return fetchHtml();
							}
						}, new Continuation<String, Object>() {
							@Override
							public Object then(Task<String> task) throws Exception {
								dismissLoading();
								String html = task.getResult();
								if (!TextUtils.isEmpty(html)) {
									showHtml(html);
								}
								return null;
							}
						});
						// Made visible at once, so an empty editor still appears if the download
						// gives nothing.
						editView.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

	/**
	 * Splits only the body of the HTML into pieces. Type 1 pieces containing both '%' and
	 * 'downParams' become a new img tag whose downParams value is URL-decoded with newlines
	 * removed; other query parameters are copied as they are. Every other piece is copied
	 * unchanged.
	 */
	private void showHtml(final String html) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String actualHtml = html;
				{
					List<HtmlUtil.TextAndPic> list = HtmlUtil.splitUrl(HtmlUtil.getBody(html));
					StringBuilder sb = new StringBuilder();
					for (HtmlUtil.TextAndPic p : list) {
						if (p.type == 1) {
							if (!p.text.contains("%") || !p.text.contains("downParams")) {
								sb.append(p.text);
							} else {
								String src = p.getSrc();
								// Keeps the URL up to and including '?'; with no '?' indexOf gives
								// -1, so the prefix is empty.
								StringBuilder sbUrl = new StringBuilder(src.substring(0, src.indexOf("?") + 1));
								Map<String, String> params = UrlUtil.getUrlParams(src);
								for (Map.Entry<String, String> param : params.entrySet()) {
									// Puts '&' before each parameter except the first after '?'.
									// E.g. "a?x=1&downParams=k%3Dv", with x read first, becomes
									// "a?x=1&downParams=k=v".
									if (sbUrl.length() > 0 && sbUrl.charAt(sbUrl.length() - 1) != '?') {
										sbUrl.append('&');
									}
									if (param.getKey().equalsIgnoreCase("downParams")) {
										try {
											sbUrl.append(param.getKey()).append("=").append(URLDecoder.decode(param.getValue(), "utf-8").replace("\n", ""));
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}
									} else {
										sbUrl.append(param.getKey()).append("=").append(param.getValue());
									}
								}
								// The rebuilt tag keeps only src from the original piece and adds
								// an empty alt.
								sb.append("<img src=\"").append(sbUrl).append('"').append(" alt=").append('"').append('"').append("/>");
							}
						} else {
							sb.append(p.text);
						}
					}
					actualHtml = sb.toString();
				}
				editView.setContent(actualHtml);
				editView.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Runs the request synchronously, so it must run off the main thread. No network, a failed
	 * response, a missing body or any exception all give "", which the caller treats as nothing to
	 * show; the response is closed in finally whatever the outcome.
	 */
	private String fetchHtml() throws Exception {
		if (!SpCommUtil.isNetEnable()) {
			return "";
		}
		InputStream is = null;
		Response response = null;
		try {
			response = OkGo.get(AppWebUrls.EVENT_INTRO_URL)
					.tag(null)
					.execute();
			if (response.isSuccessful() && response.body() != null) {
				is = response.body().byteStream();
				byte[] data = readAll(is);
				// Decoded as UTF-8 whatever charset the response declares.
				return new String(data, "UTF-8");
			}
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (response != null) {
				response.close();
			}
			IOUtil.closeQuietly(is);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera capture yields one file path, while the gallery request can yield several
		// pictures, each inserted from its own background task.
		if (requestCode == HtmlEditViewWithTemplate.REQUEST_CODE_PICK_PHOTO) {
			final String filePath = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data);
			if (!TextUtils.isEmpty(filePath)) {
				insertPicture(filePath);
			}
		} else if (requestCode == HtmlEditViewWithTemplate.REQUEST_CODE_PICK_PHOTO_EXTRA) {
			List<ImageBean> list = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data);
			if (!list.isEmpty()) {
				for (final ImageBean imageBean : list) {
					BoltsUtil.excuteInBackground(new Runnable() {
						@Override
						public void run() {
							final String path = imageBean.getLocalFilePath();
							if (!TextUtils.isEmpty(path)) {
								insertPicture(path);
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Missing paths or files are ignored. A picture with EXIF orientation above 0 is decoded with
	 * 600 * 600 = 360000 passed as the size limit, then saved as a new quality-100 JPEG named by
	 * timestamp in the app pictures folder. Otherwise the original path is inserted as it is.
	 */
	private void insertPicture(final String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		File file = new File(filePath);
		if (!file.exists()) {
			return;
		}
		BoltsUtil.excuteInBackground(new Callable<String>() {
			@Override
			public String call() throws Exception {
				//带方向信息的图片重新解码并保存为新的jpg
				int orientation = ExifUtils.getExifOrientation(filePath);
				if (orientation > 0) {
					String destPath = FilePaths.getAppPicturesDir() + "/" + FilePaths.getTimestampString() + ".jpg";
					BitmapUtils.saveJpgBitmap(BitmapDecodeUtil.decodeBitmapFromFile(HtmlEditActivity.this, new File(filePath), 600 * 600), destPath, 100);
					return destPath;
				} else {
					return filePath;
				}
			}
		}, new Continuation<String, Object>() {
			@Override
			public Object then(Task<String> task) throws Exception {
				String result = task.getResult();
				if (!TextUtils.isEmpty(result)) {
					editView.insertImage(result);
				}
				return null;
			}
		});
	}

	private void setDescription(String description) {
		// Empty text leaves the editor content as it is.
		if (TextUtils.isEmpty(description)) {
			return;
		}
		editView.setContent(description);
	}

	private void onEditFinished(HtmlUtil.HtmlUploadResult result) {
		final String afterEditHtml = result == null ? "" : result.html;
		if (afterEditHtml.equals(initialHtml)) {
			// super.finish is needed here: this class's finish() fetches content and calls back
			// into this method, so calling it would loop.
			super.finish();
		} else {
			final String finalHtml = afterEditHtml;
			// "Not save" closes with no result. "Save" returns the text only if it has at least 30
			// characters; otherwise a toast shows and the screen stays open.
			MessageDialog.showTwoButtonDialog(mActivity, "温馨提示", "是否保存当前编辑的内容？", getString(R.string.save1), "不保存", new ButtonDialog.ButtonListener() {
				@Override
				public void cancel() {
					HtmlEditActivity.super.finish();
				}

				@Override
				public void ok() {
					if (!TextUtils.isEmpty(finalHtml) && finalHtml.length() >= 30) {
						finishWithResult(finalHtml);
					} else {
						ToastManager.showText("活动说明不足30字", true);
					}
				}
			}).show();
		}
	}

	@Override
	public void finish() {
		// Every finish() request passes through the content check first. The activity actually
		// closes only through super.finish in onEditFinished or finishWithResult.
		editView.getContent2(new ResultCallback<HtmlUtil.HtmlUploadResult>() {
			@Override
			public void onResult(HtmlUtil.HtmlUploadResult htmlUploadResult) {
				onEditFinished(htmlUploadResult);
			}
		}, false);
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes it; an empty stream
	 * gives an empty array.
	 */
	public static byte[] readAll(InputStream inputStream) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int read;
		while ((read = inputStream.read(data)) != -1) {
			bos.write(data, 0, read);
		}
		IOUtil.closeQuietly(inputStream);
		return bos.toByteArray();
	}

	public static void start(Activity activity, String html, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, HtmlEditActivity.class);
		// Empty HTML is not cached, so the editor then downloads its content instead.
		if (!TextUtils.isEmpty(html)) {
			IntentUtil.cacheIntentStr(HtmlEditActivity.class, EXTRA_HTML_KEY, html);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	private void finishWithResult(String result) {
		Intent intent = new Intent();
		// Callers read the HTML from the cache under RESULT_HTML_KEY after getting RESULT_OK;
		// super.finish bypasses the overridden content check.
		IntentUtil.cacheIntentStr(HtmlEditActivity.class, RESULT_HTML_KEY, result);
		setResult(RESULT_OK, intent);
		super.finish();
	}
}
