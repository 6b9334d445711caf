/*
 * Writes small XML elements through a caller-supplied XmlSerializer. Text content passes through
 * StringUtils.filterEmoticons in tag and tagDiv, while CDATA sections and attribute values are
 * written unchanged. The caller must have started the document and must end it.
 */
package com.pelbevik.evrorel.tools.utils;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class XmlSerializerUtil {

    //<div>展览</div>
    public static void tagDiv(XmlSerializer serializer, String name) throws IOException {
        tag(serializer, null, "div", name);
    }

    //<div id="...">展览</div>
    public static void tagDiv(XmlSerializer serializer, String name, String value) throws IOException {
        // Produces <div id="value">name</div>. The id value is written without filtering, unlike
        // the text.
        serializer.startTag(null, "div");
        serializer.attribute(null, "id", value);
        serializer.text(StringUtils.filterEmoticons(name));
        serializer.endTag(null, "div");
    }

    /**
     * Produces <Data name="name"><value>value</value></Data>, with only the inner value text
     * filtered.
     */
    public static void tagExtendedData(XmlSerializer serializer, String name, String value) throws IOException {
        serializer.startTag(null, "Data");
        serializer.attribute(null, "name", name);
        tagValue(serializer, value);
        serializer.endTag(null, "Data");
    }

    public static void tagValue(XmlSerializer serializer, String value) throws IOException {
        tag(serializer, null, "value", value);
    }

    //<Name><![CDATA[路线 179]]></Name>
    public static void tagCDATA(XmlSerializer serializer, String namespace, String tag, String data) throws IOException {
        serializer.startTag(namespace, tag);
        // CDATA content is written without the emoticon filter that tag applies.
        serializer.cdsect(data);
        serializer.endTag(namespace, tag);
    }

    //<Name>路线 179</Name>
    public static void tag(XmlSerializer serializer, String namespace, String tag, String data) throws IOException {
        // A null namespace writes the element without a namespace prefix.
        serializer.startTag(namespace, tag);
        serializer.text(StringUtils.filterEmoticons(data));
        serializer.endTag(namespace, tag);
    }
}
