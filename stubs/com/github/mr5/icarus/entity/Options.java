// Stand-in for Icarus's Options (com.github.mr5.icarus.entity): the editor's placeholder and the
// attributes each tag may keep.
package com.github.mr5.icarus.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Options {
    private String placeholder = "";
    private final Map<String, List<String>> allowedAttributes = new LinkedHashMap<>();

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder == null ? "" : placeholder;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    /** Adds attributes [tag] may keep. */
    public void addAllowedAttributes(String tag, List<String> attributes) {
        List<String> list = allowedAttributes.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            allowedAttributes.put(tag, list);
        }
        list.addAll(attributes);
    }

    public Map<String, List<String>> getAllowedAttributes() {
        return allowedAttributes;
    }
}
