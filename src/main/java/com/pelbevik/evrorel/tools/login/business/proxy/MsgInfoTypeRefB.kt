/*
 * A second TypeReference subclass capturing MsgInfo, identical in type to MsgInfoTypeRef.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.evrorel.domain.MsgInfo

class MsgInfoTypeRefB : TypeReference<MsgInfo>()
