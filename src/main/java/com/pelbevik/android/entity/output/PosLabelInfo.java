/*
 * Serializable holder of a place label: the place id and name, an attached file's id, type and
 * size, and a position that starts as an empty PosInfo rather than null.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.PosInfo;

import java.io.Serializable;

public class PosLabelInfo implements Serializable{
	public long posId;/**地点id*/
	public String posName;//地点名称
	public long fileId;//地点文件id
	public byte fileType;//地点文件类型
	public long fileSize;//地点文件大小 
	public PosInfo pos=new PosInfo();

	@Override
	public String toString() {
		return "PosLabelInfo [posId=" + posId + ", posName=" + posName + ", fileId=" + fileId + ", fileType="
				+ fileType + ", fileSize=" + fileSize + ", pos=" + pos
				+ "]";
	}

}
