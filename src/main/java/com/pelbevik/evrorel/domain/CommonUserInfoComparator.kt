/*
 * Orders CommonUserInfo by name; a null item counts as a null name, and null names sort last.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.evrorel.tools.utils.SpellingUtils

class CommonUserInfoComparator : Comparator<CommonUserInfo> {

    override fun compare(o1: CommonUserInfo?, o2: CommonUserInfo?): Int {
        val name1 = o1?.name
        val name2 = o2?.name
        return if (name1 == name2) 0
        else if (name1 != null && name2 != null) {
            // Two non-null names are compared by the strings SpellingUtils.getPinYin returns for
            // them, not by the names directly.
            return SpellingUtils.getPinYin(name1).compareTo(SpellingUtils.getPinYin(name2))
        } else if (name1 != null) -1
        else 1
    }
}
