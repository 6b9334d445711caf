/*
 * Concrete, parameterless subclass of Jackson's abstract TypeReference, generic over T.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference

class JsonRecordType<T> : TypeReference<T>()
