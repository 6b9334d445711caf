/*
 * Handles rich-text HTML shared with the server: wrapping fragments into full pages, slicing out
 * body or head, stripping tags to plain text, and replacing local image paths with download links.
 * splitUrl cuts the body into text and img pieces (TextAndPic), and uploadImage uploads each local
 * image in the background, rewrites its src and passes the joined result to the continuation.
 */
package com.pelbevik.evrorel.tools.utils;

import bolts.Continuation;

import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.business.managers.comm.SyncFileUploader;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtil {

	/**
	 * 服务端富文本片段包成完整的 HTML 页面（适配屏幕宽度）；已是完整页面的原样返回
	 */
	public static String getHtmlText(String text) {
		if (text == null) {
			text = "";
		}
		// Any text containing "<html" counts as a full page and is returned untouched; null
		// becomes an empty body.
		if (text.contains("<html")) {
			return text;
		}
		return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"></head><body>"
				+ text + "</body></html>";
	}

	/**
	 * 获取HTML的body内容
	 * 
	 * @param html
	 * @return
	 */
	public static String getBody(String html) {
		if (html == null || html.length() == 0)
			return html;
		// The slice starts at "<body", so the opening tag and its attributes stay while the
		// closing tag is cut; missing or misordered tags return the input unchanged.
		int bodyStart = html.indexOf("<body");
		if (bodyStart < 0)
			return html;
		int bodyEnd = html.indexOf("</body>");
		if (bodyEnd <= bodyStart)
			return html;
		return html.substring(bodyStart, bodyEnd).trim();
	}

	/**
	 * 获取HTML的head内容
	 * 
	 * @param html
	 * @return
	 */
	public static String getHead(String html) {
		if (html == null || html.length() == 0)
			return html;
		int headStart = html.indexOf("<head");
		if (headStart < 0)
			return html;
		int headEnd = html.indexOf("</head>");
		if (headEnd <= headStart)
			return html;
		return html.substring(headStart, headEnd).trim();
	}


	/**
	 * 获取文件下载地址
	 * 
	 * @param id
	 * @param folderId
	 * @return
	 */
	private static String getDownloadFileUrl(long id,
			byte folderId) {
		String preUrl = HttpUrlUtil.getEvrorelDownloadPreUrl();
		String fileUrl = "";
		// The plain parameter is the file id, folder id and two zeros joined by underscores, then
		// DES-encrypted into downParams; an encryption failure yields null.
		fileUrl += id + "_" + folderId + "_" + 0 + "_" + 0;

		try {
			fileUrl = preUrl
					+ "?downParams="
					+ com.pelbevik.android.util.des.DESCoder.encrypt(
							fileUrl, true);
		} catch (Exception e1) {
			fileUrl = null;
			e1.printStackTrace();
		}
		return fileUrl;
	}

	public static class TextAndPic {
		public static final int TypeText = 0;
		public static final int TypePic = 1;
		public int type = TypePic;
		public String text = null;
		public String src;
		private boolean isNeedUpload = false;

		public TextAndPic(int type, String content) {
			this.type = type;
			this.text = content;
			if(type == TypePic && content != null && !content.contains("www.") && !content.contains("http:") && !content.contains("https:")) {
				Pattern p_html = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
				Matcher m = p_html.matcher(content);
				while (m.find()) {
					src = m.group(1);
					LogUtil.w("splitUrl parseSrc = "+src);
				}
				if(FileUtil.isFilePathAndExist(src)) {
					isNeedUpload = true;
				}
			}
		}

		public String getSrc(){
			Pattern p_html = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
			Matcher m = p_html.matcher(text);
			while (m.find()) {
				return m.group(1);
			}
			return "";
		}

		public boolean isNeedUpload() {
			return isNeedUpload;
		}

		public boolean upload() {
			if(isNeedUpload) {
				// A local file that has vanished is dropped by blanking the text, and counts as a
				// change so the html gets rebuilt.
				if(new File(src).exists() == false){
					text = "";
					isNeedUpload = false;
					return true;
				}
				long fileId = SyncFileUploader.getInstance().uploadFile(src, 0);
				// Only a positive id from the uploader counts as success; otherwise the piece
				// stays marked and false is returned.
				if(fileId > 0) {
					String temp = HtmlUtil.getDownloadFileUrl(fileId, (byte)47);
					text = text.replace(src, temp);
					isNeedUpload = false;
					return true;
				}
			}
			return false;
		}

	}

	public static List<HtmlUtil.TextAndPic> splitUrl(String html) {
		List<HtmlUtil.TextAndPic> list = new LinkedList<>();
		if(!TextUtil.isEmpty(html)) {

			// Works on getBody's slice, so "<body>a<img src='x'>b</body>" splits into "<body>a",
			// the img tag and "b".
			String body = HtmlUtil.getBody(html);

			Pattern p_html = Pattern.compile("<img.*?>", Pattern.CASE_INSENSITIVE);
			Matcher m = p_html.matcher(body);

			int start = 0;
			int end = start;
			while (m.find()) {
				start = m.start();
				// Text between images is kept only when not empty, so adjacent images add no text
				// piece between them.
				if(end != start) {
					String content = body.substring(end, start);
					if(!TextUtil.isEmpty(content)) {
						list.add(new HtmlUtil.TextAndPic(HtmlUtil.TextAndPic.TypeText, content));
					}
				}
				end = m.end();
				list.add(new HtmlUtil.TextAndPic(HtmlUtil.TextAndPic.TypePic, body.substring(start, end)));
			}
			if(end != body.length()) {
				String content = body.substring(end, body.length());
				if(TextUtil.isEmpty(content) == false) {
					list.add(new HtmlUtil.TextAndPic(HtmlUtil.TextAndPic.TypeText, content));
				}
			}
		}
		return list;
	}

	/**
	 * 把HTML文本格式化为普通文本
	 * 
	 * @param str
	 * @param tags
	 *            需要保留的标签
	 * @return 已经去除html标签的文本
	 */
	public static String trimHtml2Txt(String str, String[] tags) {
		str = str.replaceAll("(?i)\\<head>[\\s\\S]*?</head>", "");
		str = str.replaceAll("\\<!--[\\s\\S]*?-->", ""); // 去掉html注释
		str = str.replaceAll("\\<![\\s\\S]*?>", "");
		str = str.replaceAll("(?i)\\<style[^>]*>[\\s\\S]*?</style>", "");// 去掉css
																			// {<style>......</style>}
		str = str
				.replaceAll("(?i)\\<script[^>]*>[\\s\\S]*?</script>", "");// 去掉js
																			// {<script>......</script>}
		str = str.replaceAll("(?i)\\<w:[^>]+>[\\s\\S]*?</w:[^>]+>", "");// 去掉word非utf-8字符
		str = str.replaceAll("(?i)\\<xml>[\\s\\S]*?</xml>", "");
		str = str.replaceAll("(?i)\\<html[^>]*>|<body[^>]*>|</html>|</body>", "");
		String content = str.replaceAll("(?i)\\<br[^>]*>", "\n");

		List<String> strsFind = new LinkedList<>();
		List<String> strsReplace = new LinkedList<>();
		List<String> strsDontClose = Arrays.asList(new String[] { "img", "table", "thead", "th", "tr", "td" });
		if (tags != null && tags.length > 0) {
			for (String tag : tags) {
				// The img and table-family tags are matched by open prefix only, such as "<td"
				// rather than "<td>", and img gets no closing pattern.
				strsFind.add("<" + tag + (strsDontClose.contains(tag) ? "" : ">"));
				if(!"img".equals(tag)) {
					strsFind.add("</" + tag + ">");
				}

				// Kept tags are swapped for #REPLACETAG markers before all tags are stripped and
				// swapped back afterwards, e.g. "<p>" becomes "#REPLACETAGpREPLACETAG#" and
				// returns; these strings are used as regular expressions.
				strsReplace.add("#REPLACETAG" + tag + (strsDontClose.contains(tag) ? "" : "REPLACETAG#"));
				if(!"img".equals(tag)) {
					strsReplace.add("#REPLACETAG/" + tag + "REPLACETAG#");
				}
			}
		}
		int length = strsFind.size();
		for (int i = 0; i < length; i++) {
			content = content.replaceAll(strsFind.get(i), strsReplace.get(i));
		}

		// Closing p tags become line breaks unless p is kept, since its closing tag is already
		// masked.
		content = content.replaceAll("(?i)\\</p>", "\n");
		content = content.replaceAll("\\<[^>]+>", "");

		for (int i = 0; i < length; i++) {
			content = content.replaceAll(strsReplace.get(i), strsFind.get(i));
		}

		// 编码问题
		content = content.replaceAll("\\ ", " ");
		return content.trim();
	}

	/**
	 * 上传图片（不是同步操作）
	 * @param html
	 */
	public static void uploadImage(final String html, Continuation<HtmlUploadResult, Object> continuation) {
		BoltsUtil.excuteInBackground(new Callable<HtmlUploadResult>() {
			@Override
			public HtmlUploadResult call() throws Exception {

				List<HtmlUtil.TextAndPic> list = splitUrl(html);
				LogUtil.w("splitUrl from = "+html);
				// Uploading stops at the first image still needing upload, making isAll false and
				// leaving later images for another attempt.
				boolean isAll = true;
				boolean hashChange = false;
				for(HtmlUtil.TextAndPic tp : list) {
					LogUtil.w("splitUrl to = "+tp.text);
					if(tp.upload()){
						//当有文件上传后，就需要生成新的html代码
						hashChange = true;
					}
					if(tp.isNeedUpload()) {
						isAll = false;
						break;
					}
				}
				// Unchanged input is returned as given; otherwise the result is the joined body
				// pieces, without the head or the closing body tag.
				String htmlTemp = html;
				//当有文件上传后，就需要生成新的html代码
				if (hashChange) {
					StringBuilder builder = new StringBuilder();
					for (HtmlUtil.TextAndPic tp : list) {
						builder.append(tp.text);
					}
					htmlTemp = builder.toString();
				}
				HtmlUploadResult result = new HtmlUploadResult(isAll, htmlTemp, hashChange);
				return result;
			}

		}, continuation);

	}

	public static class HtmlUploadResult{

		/**
		 * true表示所有文件都上传完成
		 */
		public boolean isAllUploaded = true;
		/**
		 * 转换前后的html是否发生变化
		 */
		public boolean isContentChanged = false;
		/**
		 * 上传后的html
		 */
		public String html;

		public HtmlUploadResult(boolean isAllUploaded, String html, boolean isContentChanged) {
			this.isAllUploaded = isAllUploaded;
			this.html = html;
			this.isContentChanged = isContentChanged;
		}
	}

}
