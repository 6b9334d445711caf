/*
 * Maps an upper-case file extension to a FileType code, and main shows the mapping on a sample
 * path.
 */
package com.pelbevik.android.util;

import com.pelbevik.android.entity.po.FileType;

import java.io.File;

/**
 * <p reviewer="" reviewTime="">
 * 文件管理类
 * </p>
 */
public class FileUtil {
	
	/**
	 * <p>
	 * 根据扩展名，获取文件的类型
	 * </p>
	 * 
	 * @param	extName	扩展名（大写）
	 * @return			文件类型值
	 */
	public static byte getFileTypeByExtName(String extName){
		byte fileType = FileType.COMMON.getValue(); // 默认通用文件
		// Matching is exact and case-sensitive, so png, or any extension not listed, stays COMMON.
		if(extName.equals("PNG") || extName.equals("JPG") || extName.equals("BMP")){
			fileType = FileType.PICTURE.getValue(); // 图片 
		}else if(extName.equals("AMI") || extName.equals("AMR")){
			fileType =FileType.AUDIO.getValue(); // 音频 
		}else if(extName.equals("3GP")){
			fileType =FileType.VIDEO.getValue();  // 视频
		}
		return fileType;
	}
	
	public static void main(String[] args) {
		String extName = "bmp" ;
		String fileName = "D:\\test."+extName ;
		File file = new File(fileName) ;
		// Takes the second dot-separated piece and upper-cases it: test.bmp gives BMP, which maps
		// to PICTURE.
		extName = file.getName().split("\\.")[1].toUpperCase() ;
		byte fileTypeByExtName = FileUtil.getFileTypeByExtName(extName);
		System.out.println(fileTypeByExtName);
	}
}
