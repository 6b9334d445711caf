package com.pelbevik.evrorel.tools.oauth1

import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Percent-encoding as OAuth 1.0 signs it (RFC 3986): a space is "%20", "*" is "%2A" and "~"
 * stays as it is, unlike form encoding.
 */
internal fun String.urlEncode(): String =
        URLEncoder.encode(this, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")

internal fun String.urlDecode(): String = URLDecoder.decode(this, "UTF-8")
