/*
 * Starts a QR scan as soon as it opens and acts on the decoded text. The text arrives in
 * onActivityResult either as scanner contents or as a picked image that QrDecoder decodes, and is
 * kept in resultUrl. When the screen was launched through startForResult, the text goes back to
 * the caller. Otherwise processUrl reads trackId, teamId or userId query parameters and opens the
 * matching screen, or shows http and https addresses in the embedded WebViewWithProgress. onClick
 * offers opening resultUrl in another app or copying it to the clipboard.
 */
package com.pelbevik.evrorel.tools.ui.activity.tool;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelbevik.evrorel.softwarecenter.util.PhotoResultHelper;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.qrscan.QrDecoder;
import com.pelbevik.evrorel.tools.qrscan.UriImageSource;
import com.pelbevik.evrorel.tools.qrscan.integration.QrScanIntegrator;
import com.pelbevik.evrorel.tools.qrscan.integration.QrScanResult;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamApplyJoinActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsDataActivity;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.ClipboardUtil;
import com.pelbevik.evrorel.tools.utils.Base64Util;
import com.pelbevik.evrorel.tools.utils.LogUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class ScanQrActivity extends BaseActivity implements
		View.OnClickListener
{
	View menuLayout;
	private WebView webView;
	private WebSettings webSettings;
	private WebViewWithProgress progressWebView;
	private String resultUrl = null;
	private TitleBar titleBar;
	
	/**
	 * Boolean extra set by startForResult. When true, handleResult returns the scanned text under
	 * RESULT_URL_KEY instead of acting on it.
	 */
	public final static String EXTRA_FOR_RESULT_KEY = "EXTRA_FOR_RESULT";
	public final static String RESULT_URL_KEY = "RESULT_URL";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanqr);
		progressWebView = (WebViewWithProgress)findView(R.id.scanqr_webview);
		initWebView();
		titleBar = (TitleBar)findView(R.id.titleBar_scanqr);
		titleBar.setTitle("扫一扫");
		titleBar.addBackButton(new ScanQrTitleListener(this));
		initMenu();
		// Called on every creation, so the scanner opens immediately rather than waiting for user
		// input.
		startQrScan();
	}


	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initWebView()
	{
		webView=progressWebView.getWebView();
		webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Replaces the WebViewClient that WebViewWithProgress installed. Progress display keeps
		// working because it is driven by the WebChromeClient set there.
		webView.setWebViewClient(new ScanQrWebViewClient(this));

	}

	private void initMenu()
	{
		menuLayout = findView(R.id.lyScanMenu);
		// 点击标题栏设置菜单按钮
		titleBar.addRightIcon(R.drawable.title_search_more, new ScanQrMenuListener(this));
	}

	private void startQrScan()
	{
		QrScanIntegrator.startScan(this, "QR_CODE", "utf-8", null);
	}

	@Override
	public void onClick(View v)
	{
		// Both actions use resultUrl, which stays null until a scan produced text. Opening sends
		// ACTION_VIEW and shows a toast when no app can handle it.
		switch (v.getId())
		{
		case R.id.ly_pen_scan:
			if (null != resultUrl)
			{
				Intent it = new Intent();
				it.setAction(Intent.ACTION_VIEW);
				it.setData(Uri.parse(resultUrl));
				try
				{
					startActivity(it);
				}  catch (Exception e)
				{
					e.printStackTrace();
					ToastUtils.show("无应用可打开", false);
				}
			}
			break;
		case R.id.ly_Copyscan:
			if (null != resultUrl)
			{
				ClipboardUtil.copy(resultUrl);
				ToastUtils.show(getString(R.string.copy_text_title), true);
			}else
			{
				ToastUtils.show(getString(R.string.copy_no_text_title), true);
			}
			break;
		
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, such as a cancelled scan, closes the screen; so does an unhandled
		// request code.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			// A picked image and a scanner result both come back under this request code and are
			// told apart by request_code_flag.
			case 49374:
				if (data.getBooleanExtra("request_code_flag", false))
				{
					if (data != null)
					{
						Uri selectedImage = data
								.getParcelableExtra("request_code_pic");
						if(selectedImage != null)
						{
							// The returned Uri is tried first. If building the source throws, the
							// file PhotoResultHelper resolves from the same result is tried
							// instead. If both fail, source stays null and nothing happens.
							UriImageSource source = null;
							try
							{
								source = new UriImageSource(ScanQrActivity.this, selectedImage);
							} catch (Exception e)
							{
								e.printStackTrace();
								File file = PhotoResultHelper.getPhotoFile(this, resultCode,
										data, null);
								if (file != null)
								{
									try
									{
										source = new UriImageSource(ScanQrActivity.this, Uri.fromFile(file));
									} catch (Exception e1)
									{
										e1.printStackTrace();
									}
								}
							}
							if (source != null)
							{
								Object result = QrDecoder.decode(source.getImage());
								if(result == null)
								{
									ToastUtils.show("图片格式有误", false);
								}else
								{
									// Text decoded from an image goes through convertEncoding
									// before being stored and handled; scanner contents in the
									// branch below are used as they are.
									handleResult( resultUrl = convertEncoding(result.toString()));
								}
							}
						}
					}
				} else
				{
					QrScanResult qrScanResult = QrScanIntegrator
							.parseResult(requestCode, resultCode, data);
					if(qrScanResult != null)
					{
						handleResult( resultUrl = qrScanResult.getContents());
					}
				}
				break;
			default:
				finish();
				break;
			}
		} else
		{
			finish();
		}
	}
	
	/**
	 * 将按ISO-8859-1读出的文本改用GB2312重新解码
	 */
	private String convertEncoding(String str)
	{
		try
		{
			// Only text whose every character fits in ISO-8859-1 is re-decoded; other text is
			// returned unchanged. An UnsupportedEncodingException yields an empty string.
			if(Charset.forName("ISO-8859-1").newEncoder().canEncode(str)){
				String s1 = new String(str.getBytes("ISO-8859-1"), "GB2312");
				return s1;
			}else{
				return str;
			}
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			return "";
		}
	}
	
	private void handleResult(String url)
	{
		Intent it = getIntent();
		// In the non-result path, a URISyntaxException from processUrl is only logged, and the
		// activity stays open.
		if(it.getBooleanExtra(EXTRA_FOR_RESULT_KEY, false))
		{
			Intent data = new Intent();
			data.putExtra(RESULT_URL_KEY, url);
			setResult(RESULT_OK, data);
			finish();
		}else
		{
			try
			{
				processUrl(url);
			} catch (URISyntaxException e)
			{
				LogUtils.error(getClass(), e.toString());
			}
		}
	}

	private void processUrl(String url) throws URISyntaxException
	{
		String trackId = null;
		// Reads the query of the URI. A string that is not a valid URI throws URISyntaxException
		// before any parameter is read.
		List<NameValuePair> pareParameters = URLEncodedUtils
				.parse(new URI(url),"UTF-8");
		if (null != pareParameters)
		{
			String userId = null;
			String teamId = null;
			// Parameters are scanned in order. trackId stops the scan, while teamId and userId
			// keep their last value seen before it. The checks below then give trackId priority
			// over teamId, and teamId over userId, wherever each appeared.
			for (int i = 0; i < pareParameters.size(); i++)
			{
				if (pareParameters.get(i).getName().equals("trackId"))
				{
					trackId = pareParameters.get(i).getValue();
					break;
				}
				if (pareParameters.get(i).getName().equals("teamId"))
				{
					teamId = pareParameters.get(i).getValue();
				}
				else if(pareParameters.get(i).getName().equals("userId"))
				{
				    userId = pareParameters.get(i).getValue();
				}
			}
			try
			{
				if (null != trackId)
				{
					// Each %20 is turned back into '+', then the value is URL-decoded,
					// Base64-decoded and parsed as a long track id. If any step throws, it retries
					// with '=' appended, which restores a missing Base64 padding character.
					String ts = trackId.replace("%20", "+");
					try
					{
						ts = URLDecoder.decode(ts, "UTF-8");
						ts = Base64Util.decode(ts);
						TrackDownDetailMapActivity.start(ScanQrActivity.this,
								Long.parseLong(ts), false);
						finish();
					} catch (Exception e)
					{
						TrackDownDetailMapActivity.start(ScanQrActivity.this,
								Long.parseLong(Base64Util.decode(URLDecoder.decode(ts + "=", "UTF-8"))), false);
						finish();
					}
				} 
				else if(null != teamId)
				{
					// The teamId is not URL-decoded, only %20-to-plus and Base64. A team already
					// in ZTeamInfoAppDB opens TeamsDataActivity with TEAMSID; otherwise the
					// join-request screen opens.
					Long teamIdValue = Long.parseLong(Base64Util.decode(teamId.replace("%20", "+")));
					if(null!=ZTeamInfoAppDB.getInstance().query(teamIdValue))
					{
						Intent it = new Intent(activity,
								TeamsDataActivity.class);
						it.putExtra("TEAMSID", teamIdValue);
						activity.startActivity(it);
						finish();
					}else
					{
						TeamApplyJoinActivity.start(activity,
								teamIdValue.longValue());
						finish();
					}
				}else if (null != userId)
				{
					OtherUserInfoActivity.start(ScanQrActivity.this,
							Long.parseLong(Base64Util.decode(URLDecoder.decode(userId.replace("%20", "+"), "UTF-8"))));
					finish();
				}else
				{// 其他地址在网页中打开
				    loadInWebView(url);
				}
			} catch (Exception e)
			{
				finish();
			}
		}else
		{
			// A null parameter list sends the raw text to the web view.
			loadInWebView(url);
		}
		
		LogUtils.debug(getClass(), url);
	}

	private void loadInWebView(String url)
	{
		// Only http and https addresses are loaded, and the web view is then made visible. A null
		// url or any other scheme is ignored, and the screen stays as it is.
		String scheme = url == null ? null : Uri.parse(url).getScheme();
		if (scheme != null
				&& (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")))
		{
			progressWebView.setVisibility(View.VISIBLE);
			webView.loadUrl(url);
		}
	}

	public static void start(Context context)
	{
		launch(context, ScanQrActivity.class);
	}
	
	/**
	 * Marks the launch with EXTRA_FOR_RESULT_KEY so the scanned text comes back in the caller's
	 * onActivityResult under RESULT_URL_KEY.
	 */
	public static void startForResult(Activity activity ,int requestCode)
	{
		Intent intent = new Intent();
		intent.setClass(activity, ScanQrActivity.class);
		intent.putExtra(EXTRA_FOR_RESULT_KEY, true);
		activity.startActivityForResult(intent, requestCode);
	}

}
