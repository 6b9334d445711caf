/*
 * Shows a mini-program entry whose top text and picture depend on
 * IntentUtil.isWXAppInstalledAndSupported(), picking one of two string and mipmap pairs. The
 * lazy-load hook does no work, so all updates happen in onResume after onCreateView has set the
 * binding.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.FragmentHomePageMiniBinding
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.evrorel.utils.ResourceUtil

class HomePageMiniFragment : LazyLoadFragment() {
    private lateinit var binding: FragmentHomePageMiniBinding

    override fun onLazyLoad() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentHomePageMiniBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so the text and image follow any change in the result
        // while the fragment was in the background.
        val installedAndSupported = IntentUtil.isWXAppInstalledAndSupported()
        binding.tvMiniTop.text =
            ResourceUtil.getString(if (installedAndSupported) R.string.homepageminifragment_1701866224834_0 else R.string.homepageminifragment_1701866224834_1)
        binding.ivMiniPic.setImageResource(if (installedAndSupported) R.mipmap.ic_home_page_mini else R.mipmap.ic_home_page_we_chat)
    }

}
