/*
 * Hosts the temporary teams list as one TempTeamsFragment inside the activity's container, under a
 * titled bar with a back button. onCreate must set the content view before calling
 * addTempTeamsFragment, because the fragment is placed into lyContainer from that layout.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams

import android.os.Bundle
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityMyTeamsBinding
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity

/**
 * 临时队伍列表
 */
class TempTeamsActivity: TemplateActivity() {

    private var fragment: TempTeamsFragment? = null
    private lateinit var binding: ActivityMyTeamsBinding

    private fun addTempTeamsFragment() {
        // Reusing a fragment already in the container, such as one the fragment manager restored
        // after recreation, avoids adding a second copy.
        fragment = supportFragmentManager.findFragmentById(R.id.lyContainer) as TempTeamsFragment?
        if (fragment == null) {
            fragment = TempTeamsFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.lyContainer, fragment!!)
            transaction.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyTeamsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar.setTitle(getString(R.string.temp_team))
        titleBar.addBackButton(this)
        addTempTeamsFragment()
    }
}
