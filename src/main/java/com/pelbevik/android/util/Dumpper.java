/*
 * Renders a subclass instance's field names and values as indented text through reflection and
 * logs it at info level. dump() starts at depth zero, dump(int, StringBuffer) puts the fields
 * between begin and end lines, and dumpFields walks the class chain from the top superclass down.
 * Nested Dumpper values and Dumpper items in collections are expanded one indent level deeper.
 */
package com.pelbevik.android.util;

import com.pelbevik.android.entity.output.LoginData;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * <p reviewer="" reviewTime="">
 * 简单的，按照命名格式，抽取类的成员变量以及值
 * </p>
 */
public abstract class Dumpper {
	private static Logger log=Logger.getLogger(LoginData.class);
	public void dump(){
		// Skips building the text entirely unless the level setting lets info output through.
		if(log.isInfoEnabled()){
			StringBuffer sb=new StringBuffer();
			dump(0,sb);
			log.info(sb.toString());
		}
					
	}

	public void dump(int tabs,StringBuffer rtnSb) {
		Class<?> clazz = this.getClass();
		if (rtnSb == null) {
			rtnSb=new StringBuffer();
		}
		addTab(tabs,rtnSb);
		rtnSb.append(clazz.getSimpleName());
		rtnSb.append(" begin");
		rtnSb.append("\n");
		dumpFields(tabs+1, clazz, rtnSb) ;
		addTab(tabs,rtnSb);
		rtnSb.append(clazz.getSimpleName());
		rtnSb.append(" end");
	}
	
	
	private void dumpFields(int tabs, Class<?> clazz,StringBuffer rtnSb) {
		if (clazz == null) {
			return;
		}
		// Superclass fields print first, so inherited fields come before the subclass's own.
		// Static fields are listed too, including the logger above.
		Class<?> superClz = clazz.getSuperclass();
		if (superClz != null) {
			dumpFields(tabs, superClz, rtnSb);
		}

		Field[] flds = clazz.getDeclaredFields();
		for (Field fld : flds) {
			boolean isAc = fld.isAccessible();
			// Private fields need access opened before get. The earlier flag is restored after
			// each field, and exceptions are caught inside, so one failing field does not stop the
			// rest.
			fld.setAccessible(true) ;
			try{
				Object dateV = fld.get(this) ;
				addTab(tabs,rtnSb);
				rtnSb.append(fld.getName());
				rtnSb.append(":");
				if (dateV != null) {
					if (dateV instanceof Dumpper) {
						rtnSb.append("\n");
						Dumpper dumpper = (Dumpper) dateV;
						dumpper.dump(tabs+1,rtnSb);
					} else if (dateV instanceof Collection) {
						Collection<?> col = (Collection<?>) dateV;
						rtnSb.append("\n-------------- "+fld.getName()+" Begin --------------\n");					
						int itemTabs = tabs + 1;
						int count=0;
						for (Object item : col) {
							
							if(item instanceof Dumpper){
								++count ;
								rtnSb.append(count+".\n");
								Dumpper ddd=(Dumpper)item;
								ddd.dump(itemTabs,rtnSb);
							}else{
								rtnSb.append(String.valueOf(item)+"\n");
							}
						}
						rtnSb.append("\n-------------- "+fld.getName()+" End --------------\n");	
					} else if(dateV instanceof short[]){
						short[] shortArray = (short[])(short[])dateV ;
						StringBuffer sb = new StringBuffer() ;
						if(shortArray !=  null){
							int length = shortArray.length ;
							for (int i = 0; i < length; i++) {
								sb.append(shortArray[i]+" ");
							}
							rtnSb.append(sb);
						}
					}else if(dateV instanceof byte[]){
						byte[] byteData = (byte[])(byte[])dateV ;
						// Only two-byte arrays are printed, as a character and then a number: {65,
						// 3} gives A3. Other lengths leave the value blank.
						if(byteData.length == 2){
							rtnSb.append(""+(char)byteData[0]+(int)byteData[1]);
						}
					}else {
						rtnSb.append(dateV.toString());
					}
				}
				rtnSb.append("\n");
			}catch (Exception e) {
				e.printStackTrace();
			}
			fld.setAccessible(isAc) ;
		}
	}


	private void addTab( int tabs,StringBuffer rtnSb) {
		for (int i=0;i<tabs;i++){
			rtnSb.append("    ");
		}
	}
}
