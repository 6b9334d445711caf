/*
 * Single shared empty result; typed Nothing, it fits a BranchResult of any type.
 */
package com.pelbevik.evrorel.tools.extensions

object BranchEmpty : BranchResult<Nothing>()
