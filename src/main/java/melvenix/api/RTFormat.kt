package melvenix.api

/**
 * RTEditText 取出内容的格式。
 */
enum class RTFormat {
    PLAIN_TEXT,
    HTML
}
