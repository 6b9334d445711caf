package com.pelbevik.evrorel.tts

/**
 * Rewrites text before speech synthesis so that the Chinese speech model can read it.
 */
object TextNormalizer {
    private val LETTERS = arrayOf(
        "诶", "比", "西", "迪", "伊", "艾弗", "吉", "艾尺", "艾", "杰", "开", "艾勒", "艾姆",
        "恩", "欧", "屁", "克由", "阿", "艾斯", "提", "优", "维", "达布溜", "艾克斯", "歪", "贼德"
    )

    /** Replaces each Latin letter (either case) with the Chinese syllables that read it. */
    @JvmStatic
    fun replaceLettersWithChinese(text: String): String {
        val sb = StringBuilder()
        for (c in text) {
            val lower = c.lowercaseChar()
            if (lower in 'a'..'z') sb.append(LETTERS[lower - 'a']) else sb.append(c)
        }
        return sb.toString()
    }
}
