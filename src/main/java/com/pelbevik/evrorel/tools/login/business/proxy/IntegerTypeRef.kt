/*
 * An anonymous-free TypeReference subclass that captures Int as a target for JSON parsing.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference

class IntegerTypeRef : TypeReference<Int>()
