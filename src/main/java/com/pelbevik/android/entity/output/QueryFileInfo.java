/*
 * Carries the outcome of a file query: the file id, the next index, and an error code and message.
 */
package com.pelbevik.android.entity.output;

public class QueryFileInfo {
	public long fileId;
	public int nextIndex;
	public int errCode;
	public String errMsg;
	
	/**返回true表示查询成功或仍在处理中*/
	public boolean checkSuccess(){
		//处理中（900），继续查询
		//成功（0），返回文件Id，终止查询
		return errCode == 0||errCode == 900;
	}
}
