/*
 * An empty class: it holds no fields, constructor parameters or methods.
 */
package com.pelbevik.evrorel.domain.events

class EventADShowChanged {


}
