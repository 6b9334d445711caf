/*
 * Static helpers for a length-prefixed binary format carried in Netty ByteBuf objects, plus some
 * small bit, hex and string conversions. Every counted field begins with a two-byte count or
 * length. The get*Field readers take it as unsigned (0..65535) and then read that many elements,
 * and each putArrTypeField overload writes the same shape. Readers advance the buffer's reader
 * index, so fields must be read in the order they were written. Fixed-width text fields are padded
 * with zero bytes and cut back at the first zero when read. Encoding errors are printed and
 * swallowed, so a field can be left partly read or written.
 */
package com.pelbevik.android.util;

import com.pelbevik.android.entity.input.IInput;
import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.NetBytSeq;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 单独的使用函数，可用于公用
 */
public class CommUtil {	
	 /*** 高4位与低4位简单组合成一个字节*/
	public static int byteToInt(byte b){
        // Both masks act on the sign-extended int, so together they keep all 8 bits as a value in
        // 0..255; for b = -1 (0xFF) the result is 0xF0 | 0x0F = 255.
        long valueH=(b & 0xF0);
        long valueL=(b & 0x0F);
        return (int)(valueH|valueL);
    }
	/*** 对齐位运算，短整型组合*/
	public static short getCmdCode(byte highByte,byte lowByte){
		// Masking the low byte stops sign extension from spilling into the high byte: (0x01, 0xFF)
		// gives 256 + 255 = 511. The cast back to short makes a high byte of 0x80 or more
		// negative, so (0x80, 0x00) gives -32768.
		int valueH = (0xFF & highByte) << 8;//取当前byte的数据 
		int valueL = (0xFF & lowByte);
		return (short) (valueH + valueL);
	}
	/** 获取long型数的高32位*/
	public static long getH32Bit(long long_64){
		// The arithmetic shift copies the sign bit down, and the mask removes it, so the high word
		// always comes back unsigned; -1L gives 4294967295. enLong(getH32Bit(x), (int)
		// getL32Bit(x)) rebuilds x.
		return (long_64 >> 32) & 0xFFFFFFFFL;
	}
	/** 获取long型数的低32位*/
	public static long getL32Bit(long long_64){
		return long_64 & 0xFFFFFFFFL;
	}
	/** 将32位高低位组合，生产一个long型的long_64*/
	public static long enLong(long long_h,int long_l){
        // The int is masked to its 32 bits before the OR, so a negative long_l does not overwrite
        // the high half. enLong(1, 2) = 4294967298.
        return long_h << 32 | (long_l & 0xFFFFFFFFL);
    }
	
	/** 字符串末尾用指定字符补齐到指定长度*/
	public static String compositeStringValue(String str, char fill, int totalLen){
		// A str already at or over totalLen gives a count of zero or less and is returned
		// unchanged, not cut. For example, ("ab", '0', 5) gives "ab000".
		StringBuffer buffer = new StringBuffer(str);
		int count = totalLen - str.length();
		for (int i = 0; i < count; i++) {
			buffer.append(fill);
		}
		return buffer.toString();
	}
	
	/**
	 * Expects the 32-hex-digit form that generateUUId returns, parsing two digits per byte: "ff"
	 * parses to 255 and is stored as -1. A null or shorter string yields 16 zero bytes, characters
	 * after the 32nd are ignored, and a non-hex pair throws NumberFormatException.
	 */
	public static byte[] string2ArrForUUId(String str)
	{
		byte[] arr = new byte[16];	
		if(str == null){
			return arr;
		}	
		if(str.length()>=32){
			for(int i=0;i<arr.length; i++){		
				arr[i] = (byte)Integer.parseInt(str.substring(i*2, (i+1)*2), 16);			
			}
		}
		return arr;
	}
	/**
	 * Integer.toHexString sign-extends negative bytes ("ffffff9c" for -100), so only the last two
	 * digits are kept, and single digits are zero-padded (5 becomes "05"). Sixteen bytes therefore
	 * give the 32 digits string2ArrForUUId reads back.
	 */
	public static String hex2StringForUUId(byte[] aByteArray){
		StringBuffer result = new StringBuffer();	
		String str ="";
		for(byte b : aByteArray){
			str = Integer.toHexString(b);
			if(str.length()==0){
				continue;
			}
			if(2>str.length()){
				str = "0"+str;
			}else if(2<str.length()){
				str = str.substring(str.length()-2);
			}		
			result.append(str);
		}
		return result.toString();
	}
	
	/* ================  字符串处理（字符串到byte[]，byte[]到字符串）  start ========================= */
	/** 截取第一个0字节之前的内容*/
	public static byte[] doByteNull(byte[] bs){
		// len ends as the index of the first zero byte, or bs.length if there is none. For
		// example, {65, 66, 0, 67} gives {65, 66}, and an empty array gives an empty array.
		int len = 0;
		for (int i = 1; i <=bs.length; i++) {
			if(bs[i-1] == 0){
				len = i-1;
				break;
			}
			len = i;
		}
		byte[] bst = new byte[len];
		for (int i = 0; i < bst.length; i++) {
			bst[i] = bs[i];
		}
		return bst;
	}
	/** 去掉末尾的0字节（全为0时保留一个字节）*/
	public static byte[] getValidBuffer(byte[] bs){
		// len is set before the zero test, so a loop that runs down to index 0 leaves len at 1 and
		// an all-zero input keeps one byte. {1, 2, 0, 0} gives {1, 2}, and an empty input gives an
		// empty array.
		int len = 0;
		for (int i = bs.length - 1; i >= 0; i--) {
			len = i + 1;
			if(bs[i] != 0){
				break;
			}
		}
		byte[] bst = new byte[len];
		System.arraycopy(bs, 0, bst, 0, len);
		return bst;
	}
	public static String generateUUId(){
		// Removing the dashes leaves 32 lowercase hex digits, the form string2ArrForUUId parses.
		String str = UUID.randomUUID().toString();
		return str.replaceAll("-", "");
	}
	/* ================   字符串处理（字符串到byte[]，byte[]到字符串）  end ========================= */
	
	/* ================  netty 数据重组，取出（字符串，数组，基本类型）  start ========================= */
	public static String getStringField(ByteBuf buffer, StringEncode _encode){
        String result = "";
    	try {
	       // This prefix is read as unsigned, like the masked readers below. Only lengths
	       // 1..65535 are read as text. Zero returns "" after consuming just the two
	       // prefix bytes.
	       int nameLen = (buffer.readShort())&0xFFFF;
	       if(nameLen >0){
	    	   byte[] nameBuf = new byte[nameLen];
		       buffer.readBytes(nameBuf);
		       // _encode.getEncoder() is used as a charset name. If it is unsupported, the prefix
		       // and the text bytes are already consumed and "" is returned.
		       result  =new String (nameBuf,_encode.getEncoder());  
	       }       
	     
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result; 
}
	public static byte[] getByteArrField(ByteBuf buffer){
	     // A zero length returns null, not an empty array, so an empty array written by
	     // putArrTypeField(byte[]) reads back as null, the same as a null one.
	     int nameLen = (buffer.readShort())&0xFFFF;
	     byte[] nameBuf=null;
	     if(nameLen>0){
		   nameBuf = new byte[nameLen];
		   buffer.readBytes(nameBuf);
	     } else {
		    nameBuf = null;
		 }
	     return nameBuf;
	   
    }
	public static List<Long> getIdListField(ByteBuf buffer){
	     List<Long> nameLen = new ArrayList<Long>();
	     // Reads the shape written by putArrTypeField(List<Long>) or putArrTypeField(long[]). A
	     // count of 2 consumes 2 + 2 * 8 = 18 bytes, and a count of 0 gives an empty list.
	     int len = (buffer.readShort())&0xFFFF;
	     for (int i = 0; i < len; i++) {
	    	 nameLen.add(buffer.readLong());
		}
	     return nameLen;
	   
   }
	public static long[] getIdArrField(ByteBuf buffer){
	     int len = (buffer.readShort())&0xFFFF;
	     long[] names = new long[len];
	     for (int i = 0; i < len; i++) {
	    	 names[i] = buffer.readLong();
		}
	     return names;
	   
   }
	public static int[] getIntIdArrField(ByteBuf buffer){
	     // Each element is a 4-byte int, so a count of n consumes 2 + 4n bytes.
	     int len = (buffer.readShort())&0xFFFF;
	     int[] names = new int[len];
	     for (int i = 0; i < len; i++) {
	    	 names[i] = buffer.readInt();
		}
	     return names;	   
 }
	 public static String[] getStringArrField(ByteBuf buffer,StringEncode encode) {
			 // Entries with a zero length stay null. Since putArrTypeField(String[]) writes 0 for
			 // null entries, both null and "" come back as null. An unsupported encoding returns
			 // the partly filled array, and the later entries are left unread in the buffer.
			 int _size = (buffer.readShort())&0xFFFF;
			 String[] result =new String[_size];
			 if(_size > 0){
			    	for (int i = 0; i < _size; i++) {
			    		try {
			    			int strLen = (buffer.readShort())&0xFFFF;
			    			if(strLen > 0){
			    				byte[] strBuf = new byte[strLen];
			    				buffer.readBytes(strBuf);
			    				result[i] = new String(strBuf, encode.getEncoder());
			    			}
			    		} catch (UnsupportedEncodingException e) {
			    			e.printStackTrace();
			    			return result;
			    		}
					}
			    }
			 return result ;
	 }
	 /**
	  * classType must be a concrete IInput type with a no-argument constructor. Array.newInstance
	  * builds an array of that exact type so the IInput[] cast holds, and each element reads its
	  * own bytes from the buffer in turn. A count of 0 returns null; any exception is printed and
	  * returns whatever has been built so far.
	  */
	 public static IInput[] getInputArrField(Class<?>  classType,ByteBuf buffer,StringEncode encode) {
		 IInput[] result =null;
			try {
				int len = (buffer.readShort())&0xFFFF;
				if(len > 0){
				    result =(IInput[]) Array.newInstance(classType, len);
					for (int i = 0; i < len; i++) {
						result[i] = (IInput) classType.newInstance();
						result[i].bufferToObject(buffer,encode);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		    return result ;
	 }
	 public static List<IInput[]> getMultiInputArrField(Class<?>  classType,ByteBuf buffer,StringEncode encode){
		 List<IInput[]> result=null;
         // An outer count is followed by that many nested arrays, each with its own count as read
         // by getInputArrField. An outer count of 0 returns null instead of an empty list.
         int len = (buffer.readShort())&0xFFFF;
         if(len>0){
         	result=new ArrayList<IInput[]>(len);
    			result.clear();
    			for(int i=0;i<len;i++){
    				result.add((IInput[]) getInputArrField(classType, buffer, encode));
    			}
         }
         return result;
	 }
	 /**
	  * A null array gives ""; otherwise each element's toString() is followed by a newline.
	  */
	 public static String getInputDataArrFieldString(IOutput[] data){
         if(data==null){
        	 return "" ;
         }
     	StringBuffer buffer =new StringBuffer();
    	for (IOutput output : data) {
     	    buffer.append(output.toString());
     		buffer.append("\n");
		}
    	return  buffer.toString() ;
	 }
	 public static String getOutputDataArrFieldString(IInput[] data){
		 if(data==null){
        	 return "" ;
         }
     	StringBuffer buffer =new StringBuffer();
    	for (IInput input : data) {
     	    buffer.append(input.toString());
     		buffer.append("\n");
		}
    	return  buffer.toString() ;
	 }
	 
	 public static void putStringInBuf(ByteBuf buffer,String str,int byteSize,StringEncode encode) {
			byte[] bytes;
			try {
				// The byte count, not the character count, decides the fit, and null is written as
				// byteSize zero bytes.
				bytes = str==null?"".getBytes(encode.getEncoder()):str.getBytes(encode.getEncoder()); 
				// Always writes exactly byteSize bytes, so later fields keep fixed offsets.
				// Shorter text is zero-padded ("ab" with byteSize 4 gives 61 62 00 00), and longer
				// text is cut after byteSize bytes.
				if(bytes.length<=byteSize){
					byte[] v=new byte[byteSize];
					System.arraycopy(bytes, 0, v, 0, bytes.length);
					buffer.writeBytes(v);
				}else{
					buffer.writeBytes(bytes, 0, byteSize);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	  }
	 /**
	  * Reads exactly byteSize bytes, the same width putStringInBuf writes. It cuts at the first
	  * zero with doByteNull and then trims, so the padding is removed. An unsupported encoding
	  * returns null after the bytes have been consumed.
	  */
	 public static String getStringByBuf(ByteBuf buffer,int byteSize,StringEncode encode){		
			byte[] bytes = new byte[byteSize];
			buffer.readBytes(bytes);
			try {
				byte[] v =CommUtil.doByteNull(bytes);
				return new String(v,encode.getEncoder()).trim();
			} catch (UnsupportedEncodingException e) {		
				e.printStackTrace();
			}		
			return null;
    }
	 
	public static List<Long> toList(long[] value){
		List<Long> result = new ArrayList<Long>();
		for (int i = 0; i < value.length; i++) {
			result.add(value[i]);
		}
		return result;
	}
	
	/**
	 * This writer and the boxed writers below it write a zero of the field's width for null, so
	 * the byte layout is the same whether or not a value is present.
	 */
	public static ByteBuf writeBytes(ByteBuf buffer, Byte value){
		if(value == null){
			buffer.writeByte(0);
		}else{
			buffer.writeByte(value.byteValue());
		}
		return buffer;
	}
	
	public static ByteBuf writeDouble(ByteBuf buffer, Double value){
		if(value == null){
			buffer.writeDouble(0.0);
		}else{
			buffer.writeDouble(value);
		}
		return buffer;
	}
	
	public static ByteBuf writeFloat(ByteBuf buffer, Float value){
		if(value == null){
			buffer.writeFloat(0.0F);
		}else{
			buffer.writeFloat(value);
		}
		return buffer;
	}
	
	public static ByteBuf writeInt(ByteBuf buffer, Integer value){
		if(value == null){
			buffer.writeInt(0);
		}else{
			buffer.writeInt(value);
		}
		return buffer;
	}
	
	public static ByteBuf writeLong(ByteBuf buffer, Long value){
		if(value == null){
			buffer.writeLong(0L);
		}else{
			buffer.writeLong(value);
		}
		return buffer;
	}
	
	public static ByteBuf writeShort(ByteBuf buffer, Short value){
		if(value == null){
			buffer.writeShort(0);
		}else{
			buffer.writeShort(value.shortValue());
		}
		return buffer;
	}
	 
	public static void putArrTypeField(byte[] value, ByteBuf buffer) {
		if(value == null){
			buffer.writeShort((short)0);
		}
		else{
			// The length is cast to short and readers mask it back to 0..65535. A null array
			// writes count 0, which getByteArrField turns into null.
			buffer.writeShort((short)value.length);
			buffer.writeBytes(value);
		}		
	}
	
	public static void putArrTypeField(List<Long> value, ByteBuf buffer) {
		if(value == null){
			buffer.writeShort((short)0);
		}
		else{
			// A list of 65536 entries casts to 0, so it writes count 0 and no entries; 65537
			// writes count 1 and only the first entry.
			short size = (short)value.size();
			buffer.writeShort(size);
			// The loop is bounded by the short-cast count taken as unsigned, so lists of up to
			// 65535 entries are written in full.
			for (int i = 0; i < (size & 0xFFFF); i++) {
				buffer.writeLong(value.get(i));
			}
			
		}		
	}
	
	public static void putArrTypeField(long[] value, ByteBuf buffer) {
		if(value == null){
			buffer.writeShort((short)0);
		}
		else{
			// This is the same count rule as the List<Long> overload; it produces the shape
			// getIdArrField reads.
			short size = (short)value.length;
			buffer.writeShort(size);
			for (int i = 0; i < (size & 0xFFFF); i++) {
				buffer.writeLong(value[i]);
			}
		}		
	}

	public static void putArrTypeField(IOutput[] value, ByteBuf buffer, StringEncode encode) {
		if(value == null){
			buffer.writeShort((short)0);
		}
		else{
			// The count covers only non-null entries, since null entries write no bytes.
			short count = 0;
			for (IOutput obj : value) {
				if(obj!=null){
					count++;
				}
			}
			buffer.writeShort(count);
			for (IOutput obj : value) {
				if(obj!=null){				
					// Each element writes its own bytes after the shared count; this is the shape
					// getInputArrField reads back element by element.
					obj.objectToBuffer(buffer, encode);
				}
			}
		}		
	}
	
	public static void putArrTypeField(String[] value, ByteBuf buffer, StringEncode encode) {
		if(value == null){
			buffer.writeShort((short)0);
			return;
		}
		int length = value.length;
		try {
			short size = (short)length;
			buffer.writeShort(size);
			for (int i = 0; i < size; i++) {
				if(value[i]==null){
					// 空元素按长度0写出，保持与已写出的数量一致
					buffer.writeShort((short)0);
					continue;
				}else{
					// Each string is written as a two-byte length and its encoded bytes, the
					// per-entry shape getStringArrField reads. If the encoding is unsupported,
					// writing stops after the count is already out.
					byte[] _bytes = value[i].getBytes(encode.getEncoder());
					buffer.writeShort((short)_bytes.length);
					buffer.writeBytes(_bytes);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}		
	}
	
	public static void putArrTypeField(String value, ByteBuf buffer, StringEncode encode) {
		try {
			if(value == null){
				buffer.writeShort((short)0);
				return;
			}
			byte[] _bytes = value.getBytes(encode.getEncoder());
			// The prefix counts encoded bytes, not characters; "中" in UTF-8 gives a prefix of 3.
			// getStringField reads a prefix of 0 as "", so null and "" both come back as "".
			buffer.writeShort((short)_bytes.length);
			buffer.writeBytes(_bytes);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}		
	}
	
	public static ByteBuf setNetByteSeq(ByteBuf buffer,NetBytSeq _byteSeq){
		// A null or unrecognised sequence returns the buffer untouched. A plain Netty buffer's
		// order() gives a view sharing its bytes and indices, so callers go on through the result.
		if(NetBytSeq.BIG_ENDIAN == _byteSeq){
			 return buffer.order(ByteOrder.BIG_ENDIAN);
		 }else if(NetBytSeq.LITTLE_ENDIAN == _byteSeq){
			 return buffer.order(ByteOrder.LITTLE_ENDIAN);
		 }
		return buffer;
	}
	
	/** 通过反射累计对象各字段序列化后的字节长度*/
	public static int getLen(int len,Object obj){
		if(obj == null) return len;
		Field[] fields = obj.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {	
			Field field = fields[i];
			if(field.getName().equals("log")){
				continue;
			}
			try {
				field.setAccessible(true);
				Class typeClass = field.getType();
				if(typeClass == float.class || 
						typeClass == Float.class || 
						typeClass == int.class || 
						typeClass == Integer.class){
					len += 4;
				}
				else if(typeClass == double.class || 
						typeClass == Double.class || 
						typeClass == long.class || 
						typeClass == Long.class){ 
					len += 8;
				}
				else if(typeClass == short.class || typeClass == Short.class){
					len += 2;
				}
				else if(typeClass == byte.class ||
						typeClass == Byte.class ||
						typeClass == char.class ||
						typeClass == Character.class){
					len += 1;
				}
				else if(typeClass == String.class){
					try {
						Object value = field.get(obj);
						if(value != null){
							String str = String.valueOf(value);
							byte[] array = str.getBytes("UTF-8");
							len += array.length;
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						continue;
					} catch (IllegalAccessException e) {
						e.printStackTrace();
						continue;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						continue;
					}
					// The 2-byte prefix is counted even for a null string, matching the
					// zero-length prefix the writers emit for null.
					len += 2;
				}else if(typeClass.isArray()){
					// The prefix is added before the null check, so a null array still counts 2.
					len += 2;
					try {
						int l = 0;
						if(field.get(obj) == null){
							continue;
						}
						else if(field.get(obj) instanceof Byte[]){
							l = ((Object[]) field.get(obj)).length;
							len += l;
						}
						else if(field.get(obj) instanceof Character[]){
							l = ((Object[]) field.get(obj)).length;
							len += l;
						}
						else if(field.get(obj) instanceof byte[]){
							l = ((byte[]) field.get(obj)).length;
							len += l;
						}
						else if(field.get(obj) instanceof char[]){
							l = ((char[]) field.get(obj)).length;
							len += l;
						}	
						
						else if(field.get(obj) instanceof Short[]){
							l = ((Object[]) field.get(obj)).length;
							len += l * 2;
						}
						else if(field.get(obj) instanceof short[]){
							l = ((short[]) field.get(obj)).length;
							len += l * 2;
						}
						
						else if(field.get(obj) instanceof Integer[] ||
								field.get(obj) instanceof Float[]){
							l = ((Object[]) field.get(obj)).length;
							len += l * 4;
						}
						else if(field.get(obj) instanceof int[]){
							l = ((int[]) field.get(obj)).length;
							len += l * 4;
						}
						else if(field.get(obj) instanceof float[]){
							l = ((float[]) field.get(obj)).length;
							len += l * 4;
						}
						
						else if(field.get(obj) instanceof long[]){
							l = ((long[]) field.get(obj)).length;
							len += l * 8;
						}
						else if(field.get(obj) instanceof double[]){
							l = ((double[]) field.get(obj)).length;
							len += l * 8;
						}
						else if(field.get(obj) instanceof Long[] ||
								field.get(obj) instanceof Double[]){
							l = ((Object[]) field.get(obj)).length;
							len += l * 8;
						}
						
						else if(field.get(obj) instanceof String[]){
							String[] strings = (String[]) field.get(obj);
							for (int j = 0; j < strings.length; j++) {
								String str = strings[j];
								if(str != null){
									byte[] array = str.getBytes("UTF-8");
									len += array.length;
								}
							}
							// Each entry adds its own 2-byte length prefix; null entries add only
							// that prefix.
							len += strings.length * 2;
						}
						else{
							// Object arrays are measured element by element through recursion;
							// null elements add nothing.
							Object[] objs = (Object[]) field.get(obj);
							for (int j = 0; j < objs.length; j++) {
								Object object = objs[j];
								len = getLen(len, object);
							}
						}
						
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else if(typeClass.isEnum()){
					Method method = null;
					try {
						method = typeClass.getMethod("getValue", null);
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					}
					// Numeric sizes come from getValue's declared return type, not from the
					// constant's value. Only a String return type calls getValue on the field's
					// constant, adding its UTF-8 bytes plus 2.
					Class fieldReturnType = method.getReturnType();
					if(fieldReturnType == float.class || 
							fieldReturnType == Float.class || 
							fieldReturnType == int.class || 
							fieldReturnType == Integer.class){
						len += 4;
					}
					else if(fieldReturnType == double.class || 
							fieldReturnType == Double.class || 
							fieldReturnType == long.class || 
							fieldReturnType == Long.class){
						len += 8;
					}
					else if(fieldReturnType == short.class || fieldReturnType == Short.class){
						len += 2;
					}
					else if(fieldReturnType == byte.class ||
							fieldReturnType == Byte.class ||
							fieldReturnType == char.class ||
							fieldReturnType == Character.class){
						len += 1;
					}
					else if(fieldReturnType == String.class){
						try {
							Object value = field.get(obj);
							if(value != null){
								value = method.invoke(value);
							}
							if(value != null){
								String str = String.valueOf(value);
								byte[] array = str.getBytes("UTF-8");
								len += array.length;
							}
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
							continue;
						} catch (IllegalAccessException e) {
							e.printStackTrace();
							continue;
						} catch (InvocationTargetException e) {
							e.printStackTrace();
							continue;
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							continue;
						}
						len += 2;
					}
				}else{
					// Any other non-array field type is measured by recursing into the field's
					// current value.
					len = getLen(len,field.get(obj));
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			
		}
		return len;
	}
}
