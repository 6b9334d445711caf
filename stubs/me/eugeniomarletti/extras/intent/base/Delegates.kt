// Stand-in for Kotlin Android Extras' basic Intent extra delegates
// (me.eugeniomarletti.extras.intent.base): `var Intent.x by IntentExtra.Int()` and the like. A
// missing extra reads as null; writing null removes it. The key is the owner's class name and
// the property name ("a.b.Owner::x"), or the name given.
package me.eugeniomarletti.extras.intent.base

import android.content.Intent
import me.eugeniomarletti.extras.intent.IntentExtra
import kotlin.jvm.internal.CallableReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class IntentExtraDelegate<T>(
        private val givenName: String?,
        private val read: Intent.(String) -> T?,
        private val write: Intent.(String, T) -> Unit
) : ReadWriteProperty<Intent, T?> {
    private lateinit var name: String

    operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): IntentExtraDelegate<T> {
        name = givenName ?: run {
            val owner = ((property as? CallableReference)?.owner as? KClass<*>)?.java?.canonicalName
            if (owner != null) "$owner::${property.name}" else property.name
        }
        return this
    }

    override fun getValue(thisRef: Intent, property: KProperty<*>): T? =
            if (thisRef.hasExtra(name)) thisRef.read(name) else null

    override fun setValue(thisRef: Intent, property: KProperty<*>, value: T?) {
        if (value == null) thisRef.removeExtra(name) else thisRef.write(name, value)
    }
}

fun IntentExtra.Int(name: String? = null) =
        IntentExtraDelegate<kotlin.Int>(name, { getIntExtra(it, 0) }, { key, v -> putExtra(key, v) })

fun IntentExtra.Long(name: String? = null) =
        IntentExtraDelegate<kotlin.Long>(name, { getLongExtra(it, 0L) }, { key, v -> putExtra(key, v) })

fun IntentExtra.Boolean(name: String? = null) =
        IntentExtraDelegate<kotlin.Boolean>(name, { getBooleanExtra(it, false) }, { key, v -> putExtra(key, v) })

@Suppress("UNCHECKED_CAST")
fun <T : java.io.Serializable> IntentExtra.Serializable(name: String? = null) =
        IntentExtraDelegate<T>(name, { getSerializableExtra(it) as T? }, { key, v -> putExtra(key, v) })
