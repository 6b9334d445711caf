/*
 * Lets Jackson deserialize a JSON array into List<ActivityOrderInfo> despite type erasure.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.evrorel.domain.ActivityOrderInfo

class ActivityOrderListTypeRef : TypeReference<List<ActivityOrderInfo>>()
