/*
 * Parses an XML file into tabbed lists of classroom items. The root's "tabs" text is a comma list
 * of key|caption pairs. For each key, the root's child element of that name supplies its
 * "classroomitem" children, and these are stored under the caption. Any failure yields null
 * instead of a partial result.
 */
package com.pelbevik.evrorel.tools.business.models;

import android.text.TextUtils;

import com.pelbevik.evrorel.tools.utils.Dom4jUtil;
import com.pelbevik.evrorel.tools.utils.IOUtil;

import java.io.FileInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 教室实体类，包含了所有教室数据
 *
 */
public class Classroom {

    public int version = 0;

    /**
     * LinkedHashMap keeps captions in the order the tabs string lists them, so display order
     * follows the file.
     */
    public HashMap<String, List<ClassroomItem>> items = new LinkedHashMap<>();

    @Override
    public String toString() {
        return "Classroom [version=" + version + ", items=" + items + "]";
    }

    /**
     * Returns null if the tabs string is empty or an exception occurs during parsing.
     */
    public static Classroom parse(String infoPath, int version) {
        FileInputStream in = null;
        Classroom classroom = null;
        try {

            in = new FileInputStream(infoPath);
            SAXReader saxReader = new SAXReader();
            // 不解析外部实体
            saxReader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // External entities resolve to an empty stream, so the parser never opens
                    // files or URLs named in the XML.
                    return new InputSource(new StringReader(""));
                }
            });
            Document document = saxReader.read(in);
            classroom = new Classroom();
            Element rootElm = document.getRootElement();
            classroom.version = version;
            HashMap<String, String> tabsMap = new LinkedHashMap<>();
            String tabsString = Dom4jUtil.parseString(rootElm, "tabs", "");
            // No tabs means nothing to index, so this returns null early; the finally block still
            // closes the stream.
            if (TextUtils.isEmpty(tabsString)) {
                return null;
            }
            String[] tabsArray = tabsString.split(",");
            for (String temp : tabsArray) {
                String[] caption_key = temp.split("\\|");
                // Example: "k1|Math,k2|Art" maps k1→Math and k2→Art. A repeated key keeps only its
                // last caption, and a pair without "|" throws, so parse returns null.
                tabsMap.put(caption_key[0], caption_key[1]);// 键是key，值是caption
            }
            for (String tempKey : tabsMap.keySet()) {
                @SuppressWarnings("unchecked")
                List<Element> nodes = (List<Element>) rootElm.element(tempKey).elements("classroomitem");// 根据key取得classroomitem
                // Tabs whose element has no items are left out of items entirely, not stored as
                // empty lists.
                if (nodes == null || nodes.isEmpty()) {
                    continue;
                }
                classroom.items.put(tabsMap.get(tempKey), new ArrayList<ClassroomItem>(nodes.size()));
                for (Element oldElm : nodes) {
                    ClassroomItem item = ClassroomItem.parseFromXml(oldElm, version);
                    // 以caption为key
                    classroom.items.get(tabsMap.get(tempKey)).add(item);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A missing key element, a malformed pair or an XML error all reach here and discard
            // any partly built classroom.
            classroom = null;
        } finally {
            IOUtil.closeQuietly(in);
        }

        return classroom;
    }
}
