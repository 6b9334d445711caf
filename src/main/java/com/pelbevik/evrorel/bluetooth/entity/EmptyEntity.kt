/*
 * Declares a class with no members; its instances hold no data.
 */
package com.pelbevik.evrorel.bluetooth.entity

class EmptyEntity
