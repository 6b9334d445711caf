/*
 * Subclassing TypeReference keeps List of IndexModule readable at runtime for JSON parsing.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.IndexModule

class IndexModuleListTypeRef : TypeReference<List<IndexModule>>()
