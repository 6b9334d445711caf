// Stand-in for bennyhuo's object-property delegates (com.bennyhuo.kotlin.opd): a property that
// reads and writes through a getter and a setter of another object (e.g. a view's text).
package com.bennyhuo.kotlin.opd

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ObjectPropertyDelegate<T>(private val getter: () -> T, private val setter: (T) -> Unit) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = getter()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = setter(value)
}

/** Delegates to [getter] and [setter]; a non-null [initializedValue] is set right away. */
fun <T> delegateOf(getter: () -> T, setter: (T) -> Unit, initializedValue: T? = null): ObjectPropertyDelegate<T> {
    if (initializedValue != null) setter(initializedValue)
    return ObjectPropertyDelegate(getter, setter)
}
