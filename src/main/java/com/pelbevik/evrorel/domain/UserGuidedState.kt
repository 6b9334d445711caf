package com.pelbevik.evrorel.domain

import java.io.Serializable

data class UserGuidedState @JvmOverloads constructor (
    var isNewUser: Boolean? = null,
    var profileFilled: Boolean? = null
) : Serializable {
   // Non-null view of isNewUser, treating null as false
   fun getIsNewUser(): Boolean = this.isNewUser?: false

   /**
    * Accepts only non-null; resetting to null goes through the property itself.
    */
   fun setIsNewUser(isNewUser: Boolean) { this.isNewUser=isNewUser}
}
