/*
 * Loader that resolves each skin name to a file under FilePaths.getSkinDir(). getType returns
 * NO_LIMIT, the same strategy value that SkinManager passes to every loadSkin call.
 */
package com.pelbevik.evrorel.skin

import android.content.Context
import com.pelbevik.evrorel.tools.storage.FilePaths
import skin.support.load.SkinSDCardLoader

/**
 * 描述：换肤文件路径
 */
class SkinPathResolver : SkinSDCardLoader() {

    override fun getType(): Int {
        return NO_LIMIT
    }

    override fun getSkinPath(context: Context?, path: String?): String {
        return FilePaths.getSkinDir() + "/" + path
    }

    companion object {
        const val NO_LIMIT: Int = Int.MAX_VALUE
    }
}
