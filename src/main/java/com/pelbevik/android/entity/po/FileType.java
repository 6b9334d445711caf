/*
 * Maps file kinds to single bytes and back; COMMON uses 0xFF, which is -1 as a signed byte, and
 * any unmatched byte also yields COMMON.
 */
package com.pelbevik.android.entity.po;

public enum FileType {
	COMMON
	{public byte getValue() {return (byte)0xFF;}},
	PICTURE
	{public byte getValue() {return 0x00;}},
	AUDIO
	{public byte getValue() {return 0x01;}},
	VIDEO
	{public byte getValue() {return 0x02;}},
	TRACK
	{public byte getValue() {return 0x03;}};
	
	public static FileType getFileType(byte fileType){
		FileType ft = FileType.COMMON;
		
		switch(fileType){
		case (byte)0xFF:
			ft = FileType.COMMON;
			break;
		case 0x00:
			ft = FileType.PICTURE;
			break;
		case 0x01:
			ft = FileType.AUDIO;
			break;
		case 0x02:
			ft = FileType.VIDEO;
			break;
		case 0x03:
			ft = FileType.TRACK;
			break;
		}
		return ft;
	}
	
	public abstract byte getValue();
}
