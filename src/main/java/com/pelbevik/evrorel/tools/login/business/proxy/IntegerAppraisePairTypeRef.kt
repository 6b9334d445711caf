/*
 * Holds the generic type android.util.Pair of Int and AppraiseInfo at runtime for JSON binding.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import android.util.Pair
import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.AppraiseInfo

class IntegerAppraisePairTypeRef : TypeReference<Pair<Int, AppraiseInfo>>()
