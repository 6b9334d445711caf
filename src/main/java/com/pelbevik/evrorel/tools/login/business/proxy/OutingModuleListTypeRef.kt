/*
 * Gives Jackson the full type List<OutingModule> for reading JSON arrays into it.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.OutingModule

class OutingModuleListTypeRef : TypeReference<List<OutingModule>>()
