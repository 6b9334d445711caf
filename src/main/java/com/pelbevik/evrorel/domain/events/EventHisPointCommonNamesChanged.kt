/*
 * An empty class whose instances carry no data, only their type.
 */
package com.pelbevik.evrorel.domain.events

class EventHisPointCommonNamesChanged {

}
