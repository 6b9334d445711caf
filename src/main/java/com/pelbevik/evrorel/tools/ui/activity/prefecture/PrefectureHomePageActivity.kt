/*
 * Hosts a PrefectureHomePageFragment full-screen. The companion's launch packs a data type, id and
 * entrance into an Intent. On first resume, initView copies those values, plus an isActivity flag
 * set to true, into a Bundle and attaches the fragment to lyContainer, reusing one already found
 * there.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityTrackMapSearchBinding
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil

class PrefectureHomePageActivity : BaseActivity() {

    /**
     * Each intent value is read once, on first access; a missing extra gives 0.
     */
    private val dataTypeLazy = lazy { getIntentInteger(PrefectureHomePageActivity.EXTRA_DATA_TYPE,0) }
    private val dataIdLazy = lazy { getIntentLong(PrefectureHomePageActivity.EXTRA_DATA_ID, 0L) }

    private lateinit var binding: ActivityTrackMapSearchBinding
    private var fragment: PrefectureHomePageFragment? = null

    private fun getDataType(): Int {
        return dataTypeLazy.value
    }

    private fun getDataId(): Long {
        return dataIdLazy.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrackMapSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onFirstResume() {
        super.onFirstResume()
        initView()
    }

    private fun initView() {
        supportFragmentManager.beginTransaction().apply {
            val data = Bundle().apply {
                putLong(PrefectureHomePageActivity.EXTRA_DATA_ID, getDataId())
                putInt(PrefectureHomePageActivity.EXTRA_DATA_TYPE, getDataType())
                putBoolean(PrefectureHomePageActivity.EXTRA_IS_ACTIVITY, true)
                // Entrance is read straight from the intent each time this runs, defaulting to 0,
                // rather than through a lazy field.
                putInt(PrefectureHomePageActivity.EXTRA_ENTRANCE, getIntentInteger(PrefectureHomePageActivity.EXTRA_ENTRANCE, 0))
            }
            // Looks for a fragment already in the container first, such as one the FragmentManager
            // restored, so a second copy is not added.
            if (fragment == null) fragment = supportFragmentManager.findFragmentById(R.id.lyContainer) as? PrefectureHomePageFragment
            if (fragment == null) {
                // Arguments are set only on a newly created fragment; a fragment found in the
                // container keeps its own arguments.
                fragment = PrefectureHomePageFragment().apply {
                    arguments = data
                }
                add(R.id.lyContainer, fragment!!)
            }
            // Show runs on both paths, so a reused fragment that was hidden becomes visible.
            show(fragment!!)
            commit()
        }

    }

    companion object {
        const val EXTRA_DATA_TYPE = "dataType"
        const val EXTRA_DATA_ID = "dataId"
        const val EXTRA_IS_ACTIVITY = "isActivity"
        const val EXTRA_ENTRANCE = "EXTRA_ENTRANCE"

        @JvmStatic
        fun launch(context: Context,  dataType: Int = 0, dataId: Long,entrance: Int) {
            val intent = Intent(context, PrefectureHomePageActivity::class.java).apply {
                putExtra(EXTRA_DATA_TYPE, dataType)
                putExtra(EXTRA_DATA_ID, dataId)
                putExtra(EXTRA_ENTRANCE, entrance)
            }
            IntentUtil.startActivity(context, intent)
        }
    }
}
