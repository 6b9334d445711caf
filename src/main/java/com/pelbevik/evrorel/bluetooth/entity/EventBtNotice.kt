/*
 * Empty class whose instances carry no data beyond their type.
 */
package com.pelbevik.evrorel.bluetooth.entity

class EventBtNotice
