/*
 * Declares a class with no fields or members; each instance carries no data.
 */
package com.pelbevik.evrorel.bluetooth.entity

class EmptyEvent
