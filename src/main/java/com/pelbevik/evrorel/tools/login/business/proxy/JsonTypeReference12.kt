package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference

/**
 * 解析结果时使用的类型引用
 */
class JsonTypeReference12 : TypeReference<Any>()
