/*
 * Opens a screen that hosts one LineListFragment and copies a data id, a data type and a recommend
 * flag from the launching intent into the fragment's arguments. The launch overloads build
 * explicit intents. Each generateUrlWithParms overload builds a deep-link string that uses the
 * same keys as the extras. The fragment is added on the first resume, not in onCreate.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityLineListBinding
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil

class LineListActivity : BaseActivity() {

    companion object {
        /**
         * One key used for the intent extra, the deep-link query parameter and the fragment
         * argument.
         */
        const val EXTRA_IS_RECOMMEND = "EXTRA_IS_RECOMMEND"

        /**
         * The query names dataId and dataType match the extra keys that addListFragment reads.
         */
        fun generateUrlWithParms(dataId: Long, dataType: Int): String =
            "myapp://app.example/LineListActivity?dataId=$dataId&dataType=$dataType"

        @JvmStatic
        fun launch(context: Context, dataId: Long, dataType: Int) {
            val i = Intent(context, LineListActivity::class.java)
            i.putExtra("dataId", dataId)
            i.putExtra("dataType", dataType)
            IntentUtil.startActivity(context, i)
        }

        fun generateUrlWithParms(dataId: Long, dataType: Int, isRecommend: Boolean): String =
            "myapp://app.example/LineListActivity?dataId=$dataId&dataType=$dataType&EXTRA_IS_RECOMMEND=$isRecommend"

        @JvmStatic
        fun launch(context: Context, dataId: Long, dataType: Int, isRecommend: Boolean) {
            val i = Intent(context, LineListActivity::class.java)
            i.putExtra("dataId", dataId)
            i.putExtra("dataType", dataType)
            i.putExtra(EXTRA_IS_RECOMMEND, isRecommend)
            IntentUtil.startActivity(context, i)
        }
    }

    private lateinit var binding: ActivityLineListBinding

    private var fragment: LineListFragment? = null

    private fun addListFragment() {
        // After the activity is recreated, the fragment manager may already hold the fragment in
        // lyContainer. Looking it up first stops a second copy from being added on top.
        fragment = fragment ?: supportFragmentManager.findFragmentById(R.id.lyContainer) as? LineListFragment
        if (fragment == null) {
            fragment = LineListFragment()
            val bundle = Bundle()
            // Missing extras default to 0, 0 and false. EXTRA_IS_ACTIVITY is always true here,
            // which tells the fragment that this activity hosts it.
            bundle.putLong("dataId", getIntentLong("dataId", 0L))
            bundle.putInt("dataType", getIntentInteger("dataType", 0))
            bundle.putBoolean(EXTRA_IS_RECOMMEND, getIntentBoolean(EXTRA_IS_RECOMMEND, false))
            bundle.putBoolean("EXTRA_IS_ACTIVITY", true)
            fragment?.arguments = bundle
            supportFragmentManager.beginTransaction().add(R.id.lyContainer, fragment!!).commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLineListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // The lookup in addListFragment reuses any fragment already present, so running this again
        // does not add a duplicate.
        addListFragment()
    }

}
