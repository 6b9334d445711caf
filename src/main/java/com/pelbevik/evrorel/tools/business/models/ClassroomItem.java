/*
 * One classroom entry read from an XML element, plus the version used to locate its local HTML
 * file.
 */
package com.pelbevik.evrorel.tools.business.models;

import android.net.Uri;

import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.Dom4jUtil;

import java.io.File;

import org.dom4j.Element;

/**
 * 教室的实体类
 *
 */
public class ClassroomItem {

    /**
     * 名称
     */
    public String name = "";

    /**
     * 本地文件的相对路径
     */
    public String localurl = "";

    /**
     * 在线路径
     */
    public String weburl = "";

    public int classVersion = 0;

    public static ClassroomItem parseFromXml(Element oldElm, int classVersion) {
        ClassroomItem item = new ClassroomItem();
        item.name = Dom4jUtil.parseString(oldElm, "name", "");
        item.localurl = Dom4jUtil.parseString(oldElm, "localurl", "");
        item.weburl = Dom4jUtil.parseString(oldElm, "weburl", "");
        // The version is passed in by the caller, not read from the element, so every item of one
        // parse shares its classroom's version.
        item.classVersion = classVersion;
        return item;
    }

    /**
     * 获取本地的HTML文件的Uri
     */
    public String getHtmlFileUri() {
        // Example: version directory "/x/v3" and localurl "a/index.html" give a file URI for
        // "/x/v3/a/index.html".
        return Uri.fromFile(new File(FilePaths.getClassroomVersionDir(classVersion) + File.separator + localurl))
                .toString();
    }

    @Override
    public String toString() {
        return "ClassroomItem [name=" + name + ", localurl=" + localurl + ", weburl=" + weburl + "]";
    }
}
