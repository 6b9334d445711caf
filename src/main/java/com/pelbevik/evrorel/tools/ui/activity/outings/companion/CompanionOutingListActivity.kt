/*
 * Opens a screen that hosts a CompanionOutingListFragment and passes its launch data on as the
 * fragment's arguments. The companion builds deep-link URLs whose query keys are the Extra
 * constants. IntentExtras gives typed Intent properties through the private delegate classes,
 * which store each value under a key derived from the property. On first creation, onCreate copies
 * both the delegate-backed extras and the keyword, address, prefecture and province values into
 * one Bundle.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.companion

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.SelectOutingCondition
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityCompanionOutingListBinding
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.evrorel.utils.ResourceUtil
import me.eugeniomarletti.extras.ActivityCompanion
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.CallableReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class CompanionOutingListActivity : TemplateActivity() {
    private lateinit var binding: ActivityCompanionOutingListBinding

    companion object : ActivityCompanion<IntentExtras>(IntentExtras, CompanionOutingListActivity::class) {
        const val pageSize = 20
        const val OPEN_URL = "evrorel://com.pelbevik.evrorel.tools/CompanionOutingListActivity"

        @JvmStatic
        fun generateUrlWithParms(key: String): String {
            // Uri.encode escapes the value, so a keyword like "a&b" becomes "a%26b" and cannot
            // split into a second query parameter.
            return "$OPEN_URL?$ExtraKeyword=${Uri.encode(key)}"
        }

        @JvmStatic
        fun generateUrlWithAddress(address: String): String {
            return "$OPEN_URL?$ExtraAddress=${Uri.encode(address)}"
        }

        @JvmStatic
        fun generateUrlWithAddress(address: String, isPrefecture: Boolean, provinceId: Long): String {
            // Only the address is encoded; the Boolean and Long are appended as text, e.g. ("X",
            // true, 13) gives "...?address=X&isPrefecture=true&provinceId=13".
            return "$OPEN_URL?$ExtraAddress=${Uri.encode(address)}&$ExtraIsPrefecture=$isPrefecture&$ExtraProvinceId=$provinceId"
        }

        /**
         * The same constants are used as the fragment argument keys in onCreate, so a query key
         * and its argument key always match.
         */
        const val ExtraKeyword = "keyword"
        const val ExtraAddress = "address"
        const val ExtraIsPrefecture = "isPrefecture"
        const val ExtraProvinceId = "provinceId"
    }

    object IntentExtras {
        /**
         * Each getter returns null when the extra is missing; onCreate replaces a missing value
         * with a default.
         */
        var Intent.condition: SelectOutingCondition? by SerializableExtra()
        var Intent.showCity: Boolean? by BooleanExtra()
        var Intent.datas: ArrayList<OutingBriefInfo>? by SerializableExtra()
        var Intent.curPage: Int? by IntExtra()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompanionOutingListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar.setTitle(ResourceUtil.getString(R.string.home_page_3))
        titleBar.addBackButton(this)
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, so replacing it again would discard that restored state.
        if (savedInstanceState == null) {
            val fragment = CompanionOutingListFragment()
            val bundle = Bundle().apply {
                with(intentOptions) {
                    putSerializable("arg_condition", getIntent().condition)
                    // A missing showCity defaults to true and a missing curPage defaults to 0.
                    putBoolean("arg_show_city", getIntent().showCity ?: true)
                    putSerializable("arg_datas", getIntent().datas)
                    putInt("arg_cur_page", getIntent().curPage ?: 0)
                }
                // Missing values become "", false and 0 respectively.
                putString(ExtraKeyword, getIntentString(ExtraKeyword, ""))
                putString(ExtraAddress, getIntentString(ExtraAddress, ""))
                putBoolean(ExtraIsPrefecture, getIntentBoolean(ExtraIsPrefecture, false))
                putLong(ExtraProvinceId, getIntentLong(ExtraProvinceId, 0))
            }

            fragment.arguments = bundle
            supportFragmentManager.beginTransaction().replace(binding.lyContainer.id, fragment).commit()
        }
    }
}

/**
 * Kotlin calls provideDelegate when each delegated property is declared, which sets the lateinit
 * name before any getValue or setValue can read it.
 */
private abstract class IntentExtraDelegate<T : Any> : ReadWriteProperty<Intent, T?> {
    private lateinit var name: String

    operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): IntentExtraDelegate<T> {
        // The extra key is "<owner canonical name>::<property name>", or only the property name without an owner class
        val ownerName = ((property as? CallableReference)?.owner as? KClass<*>)?.java?.canonicalName
        name = if (ownerName != null) "$ownerName::${property.name}" else property.name
        return this
    }

    override fun getValue(thisRef: Intent, property: KProperty<*>): T? = read(thisRef, name)

    override fun setValue(thisRef: Intent, property: KProperty<*>, value: T?) {
        // Assigning null is ignored, so a setter never removes an extra that is already stored.
        if (value != null) {
            write(thisRef, name, value)
        }
    }

    protected abstract fun read(intent: Intent, name: String): T?

    protected abstract fun write(intent: Intent, name: String, value: T)
}

private class SerializableExtra<T : Serializable> : IntentExtraDelegate<T>() {
    @Suppress("UNCHECKED_CAST")
    override fun read(intent: Intent, name: String): T? = intent.getSerializableExtra(name) as T?

    override fun write(intent: Intent, name: String, value: T) {
        intent.putExtra(name, value)
    }
}

private class BooleanExtra : IntentExtraDelegate<Boolean>() {
    /**
     * The hasExtra check tells an absent extra from a stored false, since getBooleanExtra alone
     * returns the default false in both cases.
     */
    override fun read(intent: Intent, name: String): Boolean? =
        if (intent.hasExtra(name)) intent.getBooleanExtra(name, false) else null

    override fun write(intent: Intent, name: String, value: Boolean) {
        intent.putExtra(name, value)
    }
}

private class IntExtra : IntentExtraDelegate<Int>() {
    /**
     * As with booleans, hasExtra keeps a stored 0 distinct from a missing extra, which reads as
     * null.
     */
    override fun read(intent: Intent, name: String): Int? =
        if (intent.hasExtra(name)) intent.getIntExtra(name, 0) else null

    override fun write(intent: Intent, name: String, value: Int) {
        intent.putExtra(name, value)
    }
}
