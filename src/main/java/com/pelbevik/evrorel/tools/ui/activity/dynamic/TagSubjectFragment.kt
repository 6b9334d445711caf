/*
 * Shows one hashtag topic: a header with image, description, participant count and link, and below
 * it a two-tab pager of posts. onCreateView inflates the binding, then onActivityCreated reads the
 * arguments, registers for EventBus, calls initView and then initIntent, in that order. initIntent
 * fetches the TagSubject by name or by id, and bindTagSubject then builds one
 * TagSubjectBaseFragment per tab and fills the header. The filter menu writes
 * selectedScreenPosition, which every child reads live through its DataTypeProvider. Post-delete
 * events open a confirm dialog and then call the delete API.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.dynamic.TagInfo
import com.pelbevik.android.entity.input.dynamic.TagSubject
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.events.EventDynamicDelete
import app.bitmap.PublishHelper
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.FragmentTagSubjectBinding
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.safeGet
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.share.ShareUtil
import com.pelbevik.evrorel.tools.share.ShareItem
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.CheckBoxDialog
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow as TitleMenu
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.fragment.dynamic.TagSubjectBaseFragment
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity
import com.pelbevik.evrorel.tools.ui.views.CommentInputView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedList

/**
 * The header description is folded to three lines, and a toggle label expands or collapses it.
 */
class TagSubjectFragment : BaseFragment() {
    /**
     * Set by bindTagSubject even when the fetch fails, so it may be null; the header, the expand
     * and collapse text and the link clicks all read it.
     */
    private var tagSubject: TagSubject? = null
    /**
     * Comes from the TAG_INFO argument, or is built from TAG_NAME with id 0; its tagName is
     * overwritten with the fetched title.
     */
    private var tagInfo: TagInfo? = null
    private var backImage: ImageView? = null

    /**
     * Updated by the tab listener; null tabs map to 0.
     */
    private var selectedTabPosition = 0//当前选中的Tab位置
    /**
     * Read at call time by each child fragment through DataTypeProvider.index, so changing it and
     * then calling refresh makes the children reload with the new filter.
     */
    private var selectedScreenPosition = 0//当前选中的筛选位置
    /**
     * Only assigned after a successful fetch; shareSubject shows a toast and stops while it is
     * null.
     */
    private var currentSubject: TagSubject? = null//当前分享的话题
    /**
     * Taken from the "isActivity" argument; it decides back-button visibility, the title style and
     * whether a missing tag finishes the activity.
     */
    private var fromActivity = false//是否已Activity形式显示
    private lateinit var binding: FragmentTagSubjectBinding
    private var titleMenu: TitleMenu? = null

    /**
     * Filled in bindTagSubject in the same order as tabTitles; the pager, the filter menu and the
     * return-top button all index it by tabTitles.indices, so it must hold at least tabTitles.size
     * entries before they run.
     */
    val fragments = ArrayList<TagSubjectBaseFragment>()//fragment集合

    /**
     * Two titles: their count sets both the number of pager pages and the number of child
     * fragments, and each title's position becomes that child's search index.
     */
    val tabTitles = arrayListOf(ResourceUtil.getString(R.string.latest), ResourceUtil.getString(R.string.tagsubjectfragment_1701866223783_0))

    /**
     * 最大收起行数
     */
    private val maxCollapsedLines = 3

    /**
     * The click listener compares tvCollapse's text with this string to decide the direction, and
     * collapseContent appends it after the truncated text.
     */
    var expand = "+展开"//文字：+展开
    var collapse = "+收起"//文字：+收起

    val commentInputView: CommentInputView
        get() = binding.vCommentInput

    /**
     * 展开文本
     */
    fun expandContent() {
        // Rebuilds the full description followed by the collapse label and colors only the label.
        // For example, 10 characters of content plus the 3-character label give a span over
        // 10..13.
        val s = SpannableStringBuilder()
        s.append(tagSubject?.content)
        s.append(collapse)
        s.setSpan(ForegroundColorSpan(0xFF19BA1D.toInt()), s.length - collapse.length, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvTagSubjectContect.setText(s)
        binding.tvCollapse.text = collapse
        binding.tvCollapse.visibility = View.VISIBLE
    }

    /**
     * 收起文本
     */
    fun collapseContent() {
        // Works on the text currently shown and needs a finished layout and measured width, which
        // is why bindTagSubject calls it from a pre-draw listener.
        val text = binding.tvTagSubjectContect.text
        //TextView最大宽度
        val maxWidth = binding.tvTagSubjectContect.width
        val paint = binding.tvTagSubjectContect.paint
        val myLayout = binding.tvTagSubjectContect.layout
        // Truncates only when the laid-out text runs past three lines; otherwise the full content
        // is shown.
        if (myLayout.lineCount > maxCollapsedLines) {
            // Index maxCollapsedLines - 1 = 2 is the third line, since line numbers start at zero.
            val lineStart = myLayout.getLineStart(maxCollapsedLines - 1)//开始位置
            val lineEnd = myLayout.getLineVisibleEnd(maxCollapsedLines - 1)//结束位置
            var lastLine = text.subSequence(lineStart, lineEnd)//最后一行的文本

            // Ellipsizes the third line so it leaves room for the expand label on the same line.
            // For example, with a 600 px width and a label measuring 80 px, the line is cut to 520
            // px with an ellipsis.
            lastLine = TextUtils.ellipsize(lastLine, paint, maxWidth - paint.measureText(expand), TextUtils.TruncateAt.END)
            //设置显示文本
            val s = SpannableStringBuilder()
            // The first two lines are kept as they are; only the third is shortened.
            s.append(text.subSequence(0, lineStart))
            s.append(lastLine)
            s.append(expand)
            s.setSpan(ForegroundColorSpan(0xFF19BA1D.toInt()), s.length - expand.length, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.tvTagSubjectContect.movementMethod = LinkMovementMethod.getInstance()
            binding.tvTagSubjectContect.text = s
            // Setting the toggle to the expand label means the next click calls expandContent.
            binding.tvCollapse.text = expand
            binding.tvCollapse.visibility = View.VISIBLE
        } else {
            //如果TextView没有超出最大行数，则不显示按钮，并设置显示文本
            binding.tvTagSubjectContect.text = tagSubject?.content
            // Hides the toggle because there is nothing to fold.
            binding.tvCollapse.visibility = View.GONE
        }
    }


    /**
     * 删除动态
     */
    private fun deleteDynamic(checkOnlyMe: Boolean, event: EventDynamicDelete) {
        // Sends a one-element id list, with 1 as the flag when checkOnlyMe is set and 0 otherwise;
        // resultCode 0 shows the success toast and any other code shows the failure toast.
        context?.showLoading(resources.getString(R.string.delete_ing))
        val ids = ArrayList<Long>()
        ids.add(event.dynamicId)
        DynamicApi.deleteDynamics(this, if (checkOnlyMe) 1 else 0, ids, object : HttpCallback<Long>() {
            override fun onAfterUIThread(result: Long?, resultCode: Int, errorInfo: String?, e: Exception?) {
                if (resultCode == 0) {
                    ToastUtil.showToastInfo(resources.getString(R.string.delete_succeed), false)

                } else {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.tagsubjectfragment_1701866223784_6), false)
                }

                // Runs after either toast, so the loading dialog closes on success and on failure.
                context?.dismissLoading()
            }
        })
    }

    /**
     * 初始化 筛选菜单
     */
    private fun initTitleMenu() {
        // A wrap-content popup; picking an item records its position, shows its title on tvScreen
        // and refreshes every child.
        titleMenu = TitleMenu(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleMenu?.setOnItemSelectedListener { item, pos ->
            titleMenu?.setSelectedIndex(pos)
            selectedScreenPosition = pos
            binding.tvScreen.text = item.title
            for (i in tabTitles.indices) {
                // Refresh must come after selectedScreenPosition is set, because the children read
                // that value when they reload.
                fragments[i].refresh()
            }
        }
        titleMenu?.setMaxLineText(ResourceUtil.getString(R.string.all))
        // Preselects index 0, the "all" item added first, which matches the initial
        // selectedScreenPosition of 0.
        titleMenu?.setSelectedIndex(0)
        titleMenu?.setSelectionEnabled(true)
        // Items are added in the order 0 to 3, so the stored position equals the item id.
        titleMenu?.addItem(TitleMenuItem(0, context, ResourceUtil.getString(R.string.all)))
        titleMenu?.addItem(TitleMenuItem(1, context, ResourceUtil.getString(R.string.dynamic_tile)))
        titleMenu?.addItem(TitleMenuItem(2, context, ResourceUtil.getString(R.string.travels)))
        titleMenu?.addItem(TitleMenuItem(3, context, ResourceUtil.getString(R.string.dynamictypeandhighquality_1701866221300_9)))
    }

    /**
     * Shares the loaded topic, with a fixed list of extra in-app targets plus a copy-link option.
     */
    private fun shareSubject() {
        val tag = currentSubject ?: run {
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.tagsubjectfragment_1701866223784_3), true)
            return
        }
        // The default logo is used when the topic has no positive picId.
        var logo = "https://www.app.example/share_image/logo2.png"
        if (tag.picId > 0) {
            // The picture id is passed as a string, together with a byte code, to build the image
            // URL.
            logo = HttpUrlUtil.getUrlFromIdOrUrl("" + tag.picId, 34.toByte())
        }
        // The share URL is the base URL with the topic title appended as is.
        val url = AppUrls.AdvancedAnalysisUrl.URL_HASHTAG_SHARING + tag.title
        val share = ShareUtil(activity)
        // Works on a copy, so adding items leaves the default platform list unchanged.
        val aviatePlatform = LinkedList(share.defaultPlatforms)
        aviatePlatform.add(ShareUtil.FRIEND_ITEM)
        aviatePlatform.add(ShareUtil.TEAM_ITEM)
        aviatePlatform.add(ShareUtil.DYNAMIC_ITEM)
        // The secondary list holds only the copy-link item.
        val morePlatform = LinkedList<ShareItem>()
        morePlatform.add(ShareUtil.COPY_LINK_ITEM)
        share.shareWithExtraList(url, tag.title,
                (if (TextUtils.isEmpty(tag.content)) ResourceUtil.getString(R.string.tagsubjectfragment_1701866223783_2) else tag.content),
                logo, aviatePlatform, morePlatform, object : ShareUtil.ShareItemClickListener<ShareItem> {
            // Both callbacks are left empty, so clicking an item or dismissing the sheet adds no
            // extra handling here.
            override fun itemClicked(item: ShareItem?) {
            }

            override fun onDismiss() {
            }
        })
    }

    private fun initView() {
        // The back button is always added but shown only when hosted by an activity; INVISIBLE
        // still keeps its space in the title bar.
        backImage = binding.titleBar.addBackButton(activity)
        if (fromActivity) {
            backImage?.visibility = View.VISIBLE
        } else {
            backImage?.visibility = View.INVISIBLE
        }
        initTitleMenu()
        binding.titleBar.addRightIcon(R.mipmap.title_share) {
            shareSubject()
        }
        // With two tabs, a limit of 2 keeps both pages attached instead of recreating them while
        // swiping.
        binding.viewPagerCollections.offscreenPageLimit = 2
        binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        binding.tabLayout.setupWithViewPager(binding.viewPagerCollections)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                selectedTabPosition = tab?.position.orZero()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
        // Treats the app bar as fully collapsed when |offset| reaches totalScrollRange. For
        // example, with a range of 400, an offset of -400 shows the return-top button and the
        // title line, while -399 hides them.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val abs = Math.abs(verticalOffset)
            val totalScrollRange = appBarLayout.totalScrollRange
            if (abs >= totalScrollRange) {
                binding.ivReturnTop.visibility = View.VISIBLE
                binding.titleBar.setLineVisible(true)
            } else {
                binding.ivReturnTop.visibility = View.GONE
                binding.titleBar.setLineVisible(false)
            }
        })
        binding.ivCreateDynamic.setOnClickListener {
            // Drops rapid repeated taps.
            if (AppUtil.isFastClick())
                return@setOnClickListener
            // The publish screen opens only when checkLogin returns true.
            if (AuthManager.getInstance().checkLogin(activity))
            //进入创建动态
                PublishHelper.openRecordVideo(activity, MainActivity.REQUEST_PLUGIN_RESULT_ONE)
        }
        binding.ivReturnTop.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Expands the header again, shows the create button, hides this button and scrolls
                // every child list to the top.
                binding.appBarLayout.setExpanded(true)
                binding.ivCreateDynamic.show()
                binding.ivReturnTop.visibility = View.INVISIBLE
                for (i in tabTitles.indices) {
                    fragments[i].listTop()
                }
            }
        })
        binding.tvCollapse.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // After a collapse the toggle shows the expand label and after an expand it shows
                // the collapse label, so the text alone picks the next action.
                if (binding.tvCollapse.text == expand) {
                    expandContent()
                } else {
                    collapseContent()
                }
            }
        })
        binding.tvScreen.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                titleMenu?.setCentered(true)//TextView居中
                // Shows the filter popup anchored to tvScreen.
                titleMenu?.show(binding.tvScreen, true, true)
            }
        })
    }

    /**
     * Resolves which tag to show, sets an early title, shows the loading dialog and starts the
     * fetch; a name is preferred over an id.
     */
    fun initIntent() {
        if (tagInfo == null) {
            val tagName = arguments?.getString("TAG_NAME", "")
            if (!TextUtils.isEmpty(tagName)) {
                // Built with id 0, so the fetch below goes by name.
                tagInfo = TagInfo(0, tagName)
            }
        }
        if (tagInfo == null && fromActivity) {
            // Execution continues after finish; with no tag the final branch still dismisses the
            // loading dialog.
            activity?.finish()
        }
        if (!TextUtils.isEmpty(tagInfo?.tagName)) {
            // Activity-hosted screens use setTitle; otherwise the name is shown as centered text.
            if (fromActivity)
                binding.titleBar.setTitle(tagInfo?.tagName)
            else
                binding.titleBar.setTextCenter(tagInfo?.tagName)
        }
        context?.showLoading(ResourceUtil.getString(R.string.tagsubjectfragment_1701866223783_1))
        if (!TextUtils.isEmpty(tagInfo?.tagName)) {//按标签名字获取
            //获取话题详情
            DynamicApi.getTagSubjectByTitle(this, tagInfo?.tagName, object : HttpCallback<TagSubject>() {
                override fun onAfterUIThread(result: TagSubject?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    bindTagSubject(result, resultCode)
                }

            })
        } else if (tagInfo?.id.orZero() > 0) {
            UserAPI.tagSubject(this, tagInfo?.id.orZero(), object : HttpCallback<TagSubject>() {
                override fun onAfterUIThread(result: TagSubject?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    bindTagSubject(result, resultCode)
                    if (result != null) {
                        // Copies the fetched title back whenever the result is non-null, whatever
                        // the resultCode.
                        tagInfo?.tagName = result.title
                    }
                }
            })
        } else {
            // Nothing to fetch, so the loading dialog started above is closed here.
            context?.dismissLoading()
        }
    }

    /**
     * Runs on success and on failure alike: child fragments and the adapter are always created,
     * with subject id 0 when result is null.
     */
    private fun bindTagSubject(result: TagSubject?, resultCode: Int) {
        this.tagSubject = result
        //初始化动态集合
        tabTitles.forEachIndexed { index, s ->
            val fragment = TagSubjectBaseFragment()
            // Each child gets its tab index, the subject id, fromActivity and a provider that
            // returns selectedScreenPosition at read time rather than a copy.
            fragment.initSearchType(index, result?.id.orZero(), fromActivity, object : TagSubjectBaseFragment.DataTypeProvider {
                override val index: Int
                    get() = selectedScreenPosition
            })
            fragments.add(fragment)
        }
        // The adapter is set only after the list is filled, because getItem indexes fragments.
        binding.viewPagerCollections.adapter = TagPagerAdapter()
        // resultCode 0 with a subject counts as success. Only then are the share subject and title
        // set. The loading dialog is dismissed in every case.
        if (resultCode == 0 && result != null) {
            currentSubject = tagSubject
            tagInfo?.tagName = result.title
            if (fromActivity)
                binding.titleBar.setTitle(tagSubject?.title)
            else
                binding.titleBar.setTextCenter(tagSubject?.title)
        }
        context?.dismissLoading()
        // The image is loaded only for a positive picId, using the full-screen size for both width
        // and height.
        if (tagSubject?.picId.orZero() > 0) {
            val imageUrl = HttpUrlUtil.getDownloadFileUrl(tagSubject?.picId.orZero(), 92.toByte())
            val size = ImageLoadUtil.ImageSizeFullScreen
            binding.ivTagSubjectPic.loadScaledImage(imageUrl, size, size)
            binding.ivTagSubjectPic.visibility = View.VISIBLE
        } else {
            binding.ivTagSubjectPic.visibility = View.GONE
        }
        //描述内容
        if (!TextUtils.isEmpty((tagSubject?.content))) {
            binding.tvTagSubjectContect.visibility = View.VISIBLE
            binding.tvTagSubjectContect.text = tagSubject?.content
            //等待文本加载完成后，判断要不要收起
            binding.tvTagSubjectContect.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    binding.tvTagSubjectContect.viewTreeObserver.removeOnPreDrawListener(this)
                    collapseContent()
                    return false
                }
            })
        } else {
            binding.tvTagSubjectContect.visibility = View.GONE
        }
        //参与人数
        if (tagSubject?.joinNum.orZero() > 0) {
            binding.tvParticipateNum.visibility = View.VISIBLE
            // For example, a joinNum of 25 shows "25人参与".
            binding.tvParticipateNum.text = "${tagSubject?.joinNum.orZero()}人参与"
        } else {
            binding.tvParticipateNum.visibility = View.GONE
        }
        /**链接描述或部分内容*/
        if (tagSubject?.linkText.isNullOrEmpty()) {
            binding.tvLinkText.visibility = View.GONE
        } else {
            binding.tvLinkText.visibility = View.VISIBLE
            // The leading space is a placeholder that the link icon ImageSpan covers, over the
            // range 0..1.
            val spannable = SpannableString(" " + tagSubject?.linkText)
            spannable.setSpan(ImageSpan(activity, R.mipmap.ic_link), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvLinkText.text = spannable
        }
        // The link text and the image both open the topic URL, titled with the topic title, in the
        // web view; nothing happens when the URL is empty.
        binding.tvLinkText.setOnClickListener {
            if (!tagSubject?.url.isNullOrEmpty())
            //带title的
                CommonWebviewActivity.launch(activity, tagSubject!!.url, tagSubject!!.title)
        }
        binding.ivTagSubjectPic.setOnClickListener {
            if (!tagSubject?.url.isNullOrEmpty())
            //带title的
                CommonWebviewActivity.launch(activity, tagSubject!!.url, tagSubject!!.title)
        }
    }

    /**
     * The page count comes from tabTitles, page titles come through safeGet and pages come from
     * fragments by position.
     */
    private inner class TagPagerAdapter : FragmentPagerAdapter(childFragmentManager) {
        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles.safeGet(position)
        }

        override fun getItem(pos: Int): Fragment {
            return fragments.get(pos)
        }

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The arguments must be read before initView and initIntent, since both depend on
        // fromActivity and tagInfo.
        fromActivity = arguments?.getBoolean("isActivity") ?: false
        tagInfo = arguments?.getSerializable("TAG_INFO") as? TagInfo
        // The check prevents a second registration if this runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
        initIntent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit, so any access before this point throws.
        binding = FragmentTagSubjectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onActivityCreated, so no events reach a destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 删除动态的更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventDynamicDelete?) {
        // Ignores null events, non-positive ids and any type other than 6.
        if (event == null || event.dynamicId <= 0 || event.type != 6) {
            return
        }
        // Without a network connection a toast is shown and no dialog opens.
        val netWorkUseable = NetworkUtil.isNetworkUseable()
        if (!netWorkUseable) {
            ToastUtil.showToastInfo(resources.getString(R.string.login_text_4), false)
            return
        }
        // Posts with files get a checkbox dialog whose checked state becomes checkOnlyMe; other
        // posts get a confirm dialog with a warning-colored OK button that always passes false.
        if (!(event.dynamicInfo?.baseInfo?.files.isNullOrEmpty())) {
            CheckBoxDialog(
                    activity,
                    ResourceUtil.getString(R.string.delete),
                    ResourceUtil.getString(R.string.tagsubjectfragment_1701866223784_4),
                    ResourceUtil.getString(R.string.tagsubjectfragment_1701866223784_5),
                    true,
                    object : CheckBoxDialog.CheckBoxDialogListener {
                        override fun cancel() {
                        }

                        override fun ok(checkOnlyMe: Boolean) {
                            deleteDynamic(checkOnlyMe, event)
                        }
                    }
            ).show()
        } else {
            ConfirmDialog2(activity, getString(R.string.prompt), getString(R.string.delete_dynamic_tip),
                    object : ConfirmDialog.ConfirmListener {
                        override fun cancel() {
                        }

                        override fun ok() {
                            deleteDynamic(false, event)
                        }
                    }).setOkButtonWarnColor().show()
        }
    }
}
