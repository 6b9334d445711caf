/*
 * An anonymous-free TypeReference subclass that captures Long as a target for JSON parsing.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference

class LongTypeRef : TypeReference<Long>()
