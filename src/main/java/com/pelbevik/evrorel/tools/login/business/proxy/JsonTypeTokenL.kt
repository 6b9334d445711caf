/*
 * Declares a Jackson type token that targets an untyped Any value.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference

class JsonTypeTokenL : TypeReference<Any>() {}
