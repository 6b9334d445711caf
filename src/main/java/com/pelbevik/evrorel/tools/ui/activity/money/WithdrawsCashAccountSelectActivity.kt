/*
 * Lets the user pick a payout account, either Alipay or a bank card, then opens the matching bind
 * screen and closes itself. The caller's role type comes from the launching intent through the
 * roleType extension property. Role type 3 hides the Alipay option, and the type is passed on to
 * the bank binding screen.
 */
package com.pelbevik.evrorel.tools.ui.activity.money

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import kotlinx.android.synthetic.main.activity_withdraws_cash_account_select.*
import me.eugeniomarletti.extras.ActivityCompanion
import kotlin.jvm.internal.CallableReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * 选择提现账户
 *
 */
class WithdrawsCashAccountSelectActivity : TemplateActivity() {
    companion object : ActivityCompanion<IntentOptions>(IntentOptions, WithdrawsCashAccountSelectActivity::class)

    /**
     * A missing extra reads as null and orZero turns it into 0, so type is 0 when the caller sets
     * no role.
     */
    private val type: Int? by lazy { Companion.intentOptions.run { intent.roleType }.orZero() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraws_cash_account_select)
        setTitle("设置收款账户")
        titleBar.addBackButton(mActivity)
        if (type == 3) {
            lyAlipay.visibility = View.GONE
        } else {
            lyAlipay.visibility = View.VISIBLE
        }
    }

    fun onClick(v: View?) {
        // Every click is logged first; ids other than the two rows then do nothing.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)
        when (v?.id) {
        //支付宝账户
            R.id.lyAlipay -> {
                AlipayAccountBindActivity.start(mActivity)
                finish()
            }
        //银行卡
            R.id.lyBankCard -> {
                // Only the bank screen receives the role type.
                BankAccountBindActivityActivity.start(mActivity, type)
                finish()
            }
        }
    }

    object IntentOptions {
        var Intent.roleType: Int? by object : ReadWriteProperty<Intent, Int?> {
            private lateinit var name: String

            // hasExtra is checked first, so a missing extra gives null rather than getIntExtra's
            // default of 0.
            override fun getValue(thisRef: Intent, property: KProperty<*>): Int? =
                if (thisRef.hasExtra(name)) thisRef.getIntExtra(name, 0) else null

            override fun setValue(thisRef: Intent, property: KProperty<*>, value: Int?) {
                // A null value leaves the intent unchanged.
                if (value != null) {
                    val number: Int? = value
                    if (number != null) thisRef.putExtra(name, number) else thisRef.removeExtra(name)
                }
            }

            // extra key: "<owner class>::<property>", or only the property name when the owner is no class
            operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): ReadWriteProperty<Intent, Int?> {
                // name is lateinit and set only here; Kotlin calls provideDelegate when roleType
                // is declared, before any get or set.
                val owner = (property as? CallableReference)?.owner
                val prefix = if (owner is KClass<*>) owner.java.canonicalName else null
                name = if (prefix != null) "$prefix::${property.name}" else property.name
                return this
            }
        }
    }

}
