/*
 * Three kinds of change: adding, modifying and deleting.
 */
package com.pelbevik.evrorel.tools.ui.dialog

enum class EventType
{
    ADD, MODIFY, DELETE
}
