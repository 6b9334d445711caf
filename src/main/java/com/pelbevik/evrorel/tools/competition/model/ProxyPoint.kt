/*
 * A serializable pair of a group id and a sign-in point id, both empty by default.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

class ProxyPoint @JvmOverloads constructor(var groupId: String = "",
                      var signInPointId: String = "") : Serializable
