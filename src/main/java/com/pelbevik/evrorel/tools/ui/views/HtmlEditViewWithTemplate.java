/*
 * Extends the HTML editor with three toolbar actions and a content reader. The image button hides
 * the keyboard and opens the photo picker, and the template button inserts the HTML returned by
 * OutingDeclareDialog. The empty button reads the current content and, only if it is non-empty,
 * asks for confirmation before clearing it. getContent2 fetches the editor HTML, undoes Java and
 * HTML escaping, and can upload embedded images before passing the result to the caller.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.util.AppContext;

import bolts.Continuation;
import bolts.Task;

import com.github.mr5.icarus.Callback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.htmledit.HtmlEditView;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.OutingDeclareDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.HtmlUtil;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;
import org.apache.commons.lang3.StringEscapeUtils;
import com.evrorel.model.ResultCallback;

public class HtmlEditViewWithTemplate extends HtmlEditView {

	/**
	 * Generated once when the class loads and shared by all instances; both codes are handed to
	 * the photo picker.
	 */
	public static final int REQUEST_CODE_PICK_PHOTO = RequestCodeGenerator.generate();
	public static final int REQUEST_CODE_PICK_PHOTO_EXTRA = RequestCodeGenerator.generate();

	private ConfirmDialog confirmDialog;
	
	public HtmlEditViewWithTemplate(Context context) {
		super(context);
		initListeners();
	}

	public HtmlEditViewWithTemplate(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	private void initListeners(){
		setImageButtonListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				InputMethodUtil.hideSoftInput(AppContext.getContext(), getWindowToken());
				PhotoPickUtil.doPickPhoto(BaseActivity.fromContext(getContext()), REQUEST_CODE_PICK_PHOTO, REQUEST_CODE_PICK_PHOTO_EXTRA, 6);
			}
		});
		findViewById(R.id.btnTemplate).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new OutingDeclareDialog(getContext(), new OutingDeclareDialog.ResultListener() {
					@Override
					public void onResult(String content) {
						insertHtml(content);
					}
				}).show();
			}
		});
		findViewById(R.id.btnEmpty).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				ButtonUtils.avoidClickRepeatly(v);
				//先获取下当前是否有内容
				getContent2(new ResultCallback<HtmlUtil.HtmlUploadResult>() {
					@Override
					public void onResult(HtmlUtil.HtmlUploadResult result) {
						// A null result counts as empty, so no dialog appears.
						String content = result == null ? "" : result.html;
						if(!TextUtils.isEmpty(content)){
							// The dialog is created once and reused; its ok action clears the
							// editor with setContent("").
							if(confirmDialog==null) {
								confirmDialog = new ConfirmDialog(getContext(), "确定清空多文本输入框中的所有数据?", getContext().getString(R.string.cancel), getContext().getString(R.string.ok), new ButtonDialog.ButtonListener() {
									@Override
									public void ok() {
										setContent("");
									}

									@Override
									public void cancel() {
									}
								});
							}
							confirmDialog.show();
						}
					}
				},false);
			}
		});
	}

	/**
	 * 获取内容信息
	 * @param callback 结果回调
	 * @param upload 是否上传内容中的图片
	 */
	public void getContent2(final ResultCallback<HtmlUtil.HtmlUploadResult> callback, final boolean upload) {
		// Used only to tag this call's log lines so they can be matched up.
		final long startTime = System.currentTimeMillis();
		LogUtil.w("HtmlEditText  getContent  " + startTime);
		getContent(new Callback() {
			@Override
			public void run(String result) {
				// Java escapes are undone before HTML entities, so "&#92;n" becomes the two
				// characters backslash and n; the reverse order would turn it into a newline.
				if(result!=null) {
					//还原转义字符
					result = StringEscapeUtils.unescapeHtml4(StringEscapeUtils.unescapeJava(result));
				}
				LogUtil.w("HtmlEditText  getContent(original)  " + startTime + "  = " + result);

				if(upload) {
					// Null, empty or shorter-than-20-character content skips the upload and is
					// returned unchanged.
					if (!TextUtils.isEmpty(result) && result.length() >= 20) {//小于20个字符不上传
						HtmlUtil.uploadImage(result, new Continuation<HtmlUtil.HtmlUploadResult, Object>() {
							@Override
							public Object then(Task<HtmlUtil.HtmlUploadResult> task) throws Exception {
								HtmlUtil.HtmlUploadResult result = task.getResult();
								// The callback receives the upload result, which may be null,
								// before the editor is updated.
								callback.onResult(result);
								// The uploaded HTML is written back into the editor only when the
								// upload changed it.
								if(result!=null && result.isContentChanged) {
									LogUtil.w("HtmlEditText  getContent(uploaded)  " + startTime + "  = " + result.html);
									setContent(result.html);
								}
								return null;
							}
						});
					}else{//不要上传
						callback.onResult(new HtmlUtil.HtmlUploadResult(true, result, false));
					}
				}else{
					// Same wrapping as the short-content branch; result is null here if the editor
					// returned null.
					callback.onResult(new HtmlUtil.HtmlUploadResult(true, result, false));
				}
			}
		});
	}
}
