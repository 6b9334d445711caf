/*
 * Captures MsgInfo in a TypeReference subclass so a JSON parser can bind to it.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.evrorel.domain.MsgInfo

class MsgInfoTypeRef : TypeReference<MsgInfo>()
