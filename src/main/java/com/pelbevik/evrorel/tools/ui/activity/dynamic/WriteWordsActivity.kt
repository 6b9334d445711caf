/*
 * Lets the user type text into a horizontally paged editor, grows each page's line budget while
 * shrinking its font, and spills text that no longer fits onto the following pages. When the user
 * goes on, the text is submitted as a text-to-image request. Each page's TextWatcher stores the
 * typed text in `pages`, then posts onPageTextChanged. That call either grows the page by one
 * line, shrinks a lone page back, splits overflow through splitPageOverflow, or re-flows later
 * pages after a deletion through handlePageDeletion and repaginateFrom. `pages` is what
 * PageAdapter renders, so every change to it is followed by a notify call. suppressTextWatcher is
 * raised around programmatic setText calls and usually lowered in a posted callback, so those
 * calls do not feed back into the watcher. keyboardVisible, refreshed on every global layout pass,
 * decides which page shows a cursor and takes focus.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.ClosureManager
import com.pelbevik.evrorel.tools.databinding.ActivityWriteWordsBinding
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.forum.PostEditActivity
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean
import com.evrorel.utils.DensityUtil
import com.evrorel.utils.ResourceUtil

class WriteWordsActivity : BaseActivity() {

    private lateinit var binding: ActivityWriteWordsBinding
    /**
     * While true, afterTextChanged, onPageTextChanged and repaginateFrom all return at once. Most
     * paths that set it clear it inside a posted Runnable, so the clear happens after the pending
     * layout pass.
     */
    private var suppressTextWatcher = false
    /**
     * Kept in step with isKeyboardShown by checkKeyboardVisibility. It decides cursor visibility
     * and whether focus is requested after pages are rebuilt.
     */
    private var keyboardVisible = false
    private var adapter: PageAdapter? = null
    /**
     * A page's line budget runs from this value (font 22) up to maxLinesPerPage (font 15). The
     * first page always reserves at least this many rows.
     */
    private val firstPageMinLines = 8      // 首页最少行数
    private val minTextSize = 15f          // 最小字体
    private val maxTextSize = 22f          // 最大字体

    private val maxLinesPerPage = 12          // 每页最多行数

    // 每页数据结构
    private data class PageData(
        var text: String,
        var lines: Int,
        var pages: List<String>? = null
    )

    /**
     * The adapter's item count reads this list directly. initView seeds it with one empty page
     * before the adapter is attached.
     */
    private val pages = mutableListOf<PageData>()

    /**
     * The first page keeps minLines at 8 and is vertically centred whatever its budget. Later
     * pages get minLines equal to maxLines and are top-aligned. The font size comes from
     * getTextSizeForLines, so growing `lines` also shrinks the text.
     */
    private fun applyPageStyle(et: EditText, page: PageData, position: Int) {
        et.maxLines = page.lines
        et.minLines = if (position == 0) firstPageMinLines else page.lines
        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSizeForLines(page.lines))
        et.gravity = if (position == 0) {
            Gravity.CENTER_VERTICAL or Gravity.START
        } else {
            Gravity.TOP or Gravity.START
        }
    }

    private fun measureLines(
        text: String,
        contentWidth: Int,
        maxLines: Int
    ): List<String> {
        // Empty text or a non-positive width yields an empty list, not a single empty line.
        if (text.isEmpty() || contentWidth <= 0) return emptyList()

        // The same dip size that applyPageStyle gives an EditText with this line budget, converted
        // to pixels.
        val textPaint = TextPaint().apply {
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                getTextSizeForLines(maxLines),
                resources.displayMetrics
            )
        }

        // Because of setMaxLines, the returned list has at most maxLines entries.
        val layout = StaticLayout.Builder
            .obtain(text, 0, text.length, textPaint, contentWidth)
            .setMaxLines(maxLines)
            .build()

        // Each entry is the substring between a line's start and end offsets, clamped into the
        // text's bounds.
        return List(layout.lineCount) { line ->
            text.substring(
                layout.getLineStart(line).coerceIn(0, text.length),
                layout.getLineEnd(line).coerceIn(0, text.length)
            )
        }
    }

    // 按布局的行拆分文本
    private fun extractLines(layout: Layout, text: String): List<String> {
        // Uses the EditText's own on-screen layout, so the lines match exactly what the user sees
        // wrapped.
        return List(layout.lineCount) { line ->
            text.substring(
                layout.getLineStart(line).coerceIn(0, text.length),
                layout.getLineEnd(line).coerceIn(0, text.length)
            )
        }
    }

    // 创建每页编辑框的 TextWatcher
    private fun createPageTextWatcher(getPosition: () -> Int, editText: EditText): TextWatcher {
        // getPosition is called at change time, so the watcher follows the holder's current
        // adapter position rather than the one it was bound with.
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (suppressTextWatcher) return
                val pos = getPosition()
                // -1 is RecyclerView.NO_POSITION, used for a holder that is detached or being
                // removed.
                if (pos == -1 || pos >= pages.size) return
                val newText = s?.toString().orEmpty()
                // 记录旧长度和新长度
                val oldLength = pages[pos].text.length
                // Comparing lengths only means that replacing a selection with longer text is not
                // treated as a deletion.
                val newLength = newText.length
                // A negative selectionEnd (no selection) is taken as the end of the text. Any
                // other value, including 0, is kept.
                val cursorPos = editText.selectionEnd.takeIf { it >= 0 } ?: newText.length
                // 只有文本变短时才算删除
                val isDeleting = newLength < oldLength
                // The text is stored at once, so `pages` is current even if the posted layout step
                // later bails out.
                pages[pos].text = newText
                updateNextButtons(pages.any { it.text.isNotEmpty() })
                // Posting lets the setText and style changes in onPageTextChanged run after this
                // watcher callback has returned.
                editText.post {
                    onPageTextChanged(pos, editText, newText, cursorPos.coerceIn(0, newText.length), isDeleting)
                }
            }
        }
    }

    private fun getTextSizeForLines(lines: Int): Float {
        // Linear map from line budget to font size. At 10 lines, t = (10 − 8) / 4 = 0.5, giving 22
        // − 0.5 × 7 = 18.5 dp. At 9 lines the size is 20.25 dp.
        if (lines <= firstPageMinLines) {
            return maxTextSize
        }
        if (lines >= maxLinesPerPage) {
            return minTextSize
        }

        // 线性插值
        val t = (lines - firstPageMinLines).toFloat() /
                (maxLinesPerPage - firstPageMinLines)

        return maxTextSize - t * (maxTextSize - minTextSize)
    }

    /**
     * Leaves every page untransformed during scrolls.
     */
    private val pageTransformer = ViewPager2.PageTransformer { page, position ->
        // 不做任何页面变换
    }

    private fun getEditTextAt(index: Int): EditText? {
        // ViewPager2's first child is its internal RecyclerView. The result is null for any page
        // whose holder is not currently laid out, so callers must tolerate null.
        val recyclerView = binding.viewPager.getChildAt(0) as? RecyclerView ?: return null
        val vh = recyclerView.findViewHolderForAdapterPosition(index) ?: return null
        return vh.itemView.findViewById<EditText>(R.id.etWords)
    }

    // 当前页文本变化后，按行数调整字号、扩展或分页
    private fun onPageTextChanged(
        pos: Int,
        et: EditText,
        newText: String,
        cursorPos: Int,
        isDeleting: Boolean = false
    ) {
        // The order of branches matters. Overflow is checked first, then shrinking of a lone page,
        // then re-flow after deletion on a multi-page document. For example, an 8-line page that
        // wraps to 9 lines grows to 9 lines at 20.25 dp. If it still wraps too far, the posted
        // re-run grows it again, one step per frame.
        if (suppressTextWatcher) return
        val layout = et.layout ?: return
        val page = pages.getOrNull(pos) ?: return
        val lineCount = layout.lineCount
        // Re-captured on every call, so the request body sees the current line breaks. It reflects
        // the layout from before any style change below.
        page.pages = extractLines(layout, newText)
        if (lineCount > page.lines) {
            if (page.lines < maxLinesPerPage) {
                suppressTextWatcher = true
                page.lines = page.lines + 1
                applyPageStyle(et, page, pos)
                et.isCursorVisible = keyboardVisible
                // Re-setting the same text under suppression forces a re-wrap with the new font
                // and maxLines, without firing the watcher logic.
                et.setText(et.text.toString())
                et.setSelection(cursorPos.coerceIn(0, et.text.length))
                if (keyboardVisible) et.requestFocus()
                et.post {
                    suppressTextWatcher = false
                    // The re-run passes isDeleting as false, so a growth step can never trigger a
                    // deletion re-flow.
                    onPageTextChanged(pos, et, et.text.toString(), et.selectionEnd)
                }
            } else {
                splitPageOverflow(pos, et, newText, layout, cursorPos)
            }
        } else if (lineCount < page.lines - 1 && pages.size == 1) {
            // The shrink needs two spare lines (lineCount < lines − 1), which keeps the page from
            // flickering between sizes. With a 10-line budget it shrinks only once the text fits
            // in 8 lines. The budget never drops below 8.
            if (page.lines > firstPageMinLines) {
                suppressTextWatcher = true
                page.lines = page.lines - 1
                applyPageStyle(et, page, pos)
                et.isCursorVisible = keyboardVisible
                et.post {
                    val currentLayout = et.layout
                    // The larger font can re-wrap the text into more lines than the reduced budget
                    // allows. In that case the previous budget is restored.
                    if (currentLayout != null && currentLayout.lineCount > page.lines) {
                        page.lines = page.lines + 1
                        applyPageStyle(et, page, pos)
                        et.isCursorVisible = keyboardVisible
                    }
                    et.setSelection(cursorPos.coerceIn(0, et.text.length))
                    suppressTextWatcher = false
                }
            }
        } else if (pages.size > 1 && isDeleting) {
            // Reached only when the text got shorter on a document with more than one page and
            // neither resize branch applied.
            handlePageDeletion(pos, et, newText, cursorPos)
        }
    }

    // 当前页删空时移除该页，否则把后续页文本回填到当前页
    private fun handlePageDeletion(pos: Int, et: EditText, currentText: String, cursorPos: Int) {
        // Only a non-first page is removed when it is emptied. An empty first page falls through
        // and pulls the following pages' text into itself through repaginateFrom.
        if (currentText.isEmpty() && pos > 0) {
            suppressTextWatcher = true
            // Removal is followed by a full rebind in notifyPagesChanged, so every holder re-reads
            // `pages`.
            pages.removeAt(pos)
            adapter?.notifyItemRemoved(pos)
            val target = pos - 1
            updatePageIndicator(target)
            notifyPagesChanged()
            // The scroll is posted so the adapter has handled the removal first. The cursor is
            // restored one frame later still, when the target page's holder is laid out.
            binding.viewPager.post {
                binding.viewPager.setCurrentItem(target, true)
                suppressTextWatcher = false
                binding.viewPager.post {
                    val editText = getEditTextAt(target) ?: return@post
                    editText.isCursorVisible = keyboardVisible
                    if (keyboardVisible) {
                        editText.requestFocus()
                        editText.setSelection(editText.text.length)
                    }
                }
            }
            return
        }
        // When the last page shrinks there is nothing after it to pull back.
        if (pos + 1 >= pages.size) return
        repaginateFrom(pos, et, cursorPos)
    }

    private fun hideAllCursors() {
        // Only pages whose holders are currently laid out are affected.
        pages.indices.forEach { index ->
            getEditTextAt(index)?.isCursorVisible = false
        }
    }

    private fun checkKeyboardVisibility() {
        val visible = isKeyboardShown()
        // Runs on every layout pass but acts only when the state flips.
        if (visible != keyboardVisible) {
            keyboardVisible = visible
            onKeyboardVisibilityChanged(visible)
        }
    }

    private fun onKeyboardVisibilityChanged(visible: Boolean) {
        // Showing the keyboard focuses the current page and keeps its selection. Hiding it only
        // hides cursors and leaves focus in place.
        updateNavButtons(visible)
        val index = binding.viewPager.currentItem
        if (visible) {
            focusPage(
                targetPage = index,
                showKeyboard = true,
                moveToEnd = false,
                forceSel = -1
            )
        } else {
            hideAllCursors()
        }
    }

    private fun isKeyboardShown(): Boolean {
        val r = Rect()
        binding.root.getWindowVisibleDisplayFrame(r)
        val screenHeight = binding.root.rootView.height
        // The keyboard counts as shown when the visible window frame is more than 100 dp shorter
        // than the root view. For example, with a 2000 px root and a 1200 px visible frame the gap
        // is 800 px.
        return screenHeight - r.height() > DensityUtil.dip2px(100f)
    }

    // 合并起始页及之后的文本并重新分页
    private fun repaginateFrom(startPos: Int, et: EditText, cursorPos: Int) {
        // Keeps a programmatic setText from re-entering the re-flow.
        if (suppressTextWatcher) return

        // 合并 startPos 之后所有页的文本（包含修改后的 startPos）
        val fullText = buildString {
            // Pages are joined with no separator. Page boundaries are discarded and the text is
            // wrapped again from scratch.
            for (i in startPos until pages.size) {
                append(pages[i].text)
            }
        }

        val contentWidth = et.width - et.paddingStart - et.paddingEnd
        // Before the first layout the width is 0. The method returns here before anything is
        // changed or suppressed.
        if (contentWidth <= 0) return

        suppressTextWatcher = true
        // 重新分页
        val newPages = ArrayList<String>()

        // 起始页沿用原行数（不存在时用 firstPageMinLines），其余页用 maxLinesPerPage
        var remainingText = fullText
        // The start page keeps its own budget (and so its font). Every page produced after it gets
        // maxLinesPerPage.
        val lines = pages.getOrNull(startPos)?.lines ?: firstPageMinLines

        while (remainingText.isNotEmpty()) {
            // The paint is rebuilt on each pass because its size depends on that page's budget.
            val pageLines = if (newPages.isEmpty()) lines else maxLinesPerPage
            val textPaint = TextPaint().apply {
                textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    getTextSizeForLines(pageLines),
                    resources.displayMetrics
                )
            }
            // 使用一个很大的 maxLines 来一次性计算完整布局
            val layout = StaticLayout.Builder
                .obtain(remainingText, 0, remainingText.length, textPaint, contentWidth)
                .setMaxLines(Int.MAX_VALUE)
                .build()

            // The remainder fits on this page, so it becomes the last page.
            if (layout.lineCount <= pageLines) {
                newPages.add(remainingText)
                break
            }

            // 直接按行取，最后一行结束位置为分页点
            val splitPos = layout.getLineEnd(pageLines - 1).coerceAtMost(remainingText.length)
            newPages.add(remainingText.substring(0, splitPos))
            remainingText = remainingText.substring(splitPos)
        }
        // 更新 pages 列表
        // 先移除 startPos 之后的所有页
        while (pages.size > startPos) {
            // Pages before startPos are kept as they are. Everything from startPos on is replaced
            // by the new split.
            pages.removeAt(pages.size - 1)
        }
        // 再添加新的分页结果
        newPages.forEachIndexed { index, text ->
            val pageLines = if (index == 0) lines else maxLinesPerPage
            // Each new page also gets its per-line list, measured at the font that matches its
            // budget.
            pages.add(
                PageData(
                    text = text,
                    lines = pageLines,
                    pages = measureLines(text, contentWidth, pageLines)
                )
            )
        }
        // 确保至少有一页
        if (pages.isEmpty()) {
            // Reached only when startPos is 0 and the merged text is empty, so the editor keeps
            // one empty page.
            pages.add(PageData("", firstPageMinLines))
        }
        adapter?.notifyDataSetChanged()
        updatePageIndicator(binding.viewPager.currentItem)
        notifyPagesChanged()

        // 更新当前焦点页（startPos）
        pages.getOrNull(startPos)?.let { page ->
            val safePos = startPos
            // The focused EditText is refreshed directly instead of waiting for the rebind.
            // cursorPos was measured on the old text and is clamped to the new length later.
            val text = page.text

            applyPageStyle(et, page, safePos)
            et.setText(text)
            et.isCursorVisible = keyboardVisible
            if (keyboardVisible) et.requestFocus()

            // Restoring the cursor also clears suppressTextWatcher, and it is posted so it runs
            // after the new text is laid out.
            et.post { restoreCursor(et, cursorPos, this) }
        }
    }

    // 恢复光标并重置 suppressTextWatcher
    private fun restoreCursor(et: EditText, cursorPos: Int, activity: WriteWordsActivity) {
        // Clamps the offset, since the page may now hold less text than the recorded cursor
        // position.
        et.setSelection(cursorPos.coerceIn(0, et.text.length))
        activity.suppressTextWatcher = false
    }

    private fun notifyPagesChanged() {
        // A full rebind. Each visible holder re-runs bind, which resets its text and re-attaches
        // its watcher.
        adapter?.notifyDataSetChanged()
    }

    // 弹出软键盘
    private fun showKeyboard(et: EditText) {
        val imm =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses SHOW_IMPLICIT, so the input method may decline to open.
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    // 分页溢出：行数达到 maxLinesPerPage 且文本继续增长时，把多出的部分挪到后续页
    private fun splitPageOverflow(
        pos: Int,
        et: EditText,
        fullText: String,
        layout: Layout,
        cursorPos: Int
    ) {
        // Reached only when a page already at maxLinesPerPage wraps past it. Before the view is
        // measured, the width check returns without changing anything.
        val contentWidth = et.width - et.paddingStart - et.paddingEnd
        if (contentWidth <= 0) return

        // 用已测量的 layout 取第 maxLinesPerPage-1 行的结束位置作为切分点
        val splitPos = layout.getLineEnd(maxLinesPerPage - 1)
            .coerceAtMost(fullText.length)
        // If the cut would land at or past the end of the text, there is no overflow to move.
        if (splitPos >= fullText.length) return // 分页无意义，避免死循环

        val newCurrent = fullText.substring(0, splitPos)
        val overflow = fullText.substring(splitPos)

        // 将 overflow 前插到紧跟的下一页 pos+1（如果存在）
        val nextPos = pos + 1
        // The overflow goes in front of the text of the page at pos + 1, if that page exists.
        val mergedTail = buildString {
            append(overflow)
            if (nextPos < pages.size) {
                append(pages[nextPos].text)
            }
        }

        // 光标逻辑：记录光标用于恢复
        var targetPage = pos
        // A cursor at or before the cut stays on this page. A cursor exactly at splitPos ends up
        // at the end of the page.
        var targetCursor = cursorPos.coerceIn(0, newCurrent.length)
        // The cursor is mapped into the overflow chunks. With splitPos 300 and cursorPos 600,
        // targetCursor becomes 300. If the chunks have lengths [280, 50], 300 exceeds 280, so
        // accPos becomes 280 and chunkIndex 1. The result is page pos + 2 at offset 20.
        if (cursorPos > splitPos) {
            // 光标落在溢出部分：定位到对应的后续页和页内位置
            targetCursor = cursorPos - splitPos
            // These chunks are the same ones added as pages further down, so the computed page
            // index matches them.
            val chunks = splitTextByLines(mergedTail, contentWidth, maxLinesPerPage)
            var accPos = 0
            var chunkIndex = 0
            for (c in chunks) {
                if (targetCursor <= accPos + c.length) break
                accPos += c.length
                chunkIndex++
            }
            targetPage = pos + 1 + chunkIndex
            targetCursor -= accPos
        }

        suppressTextWatcher = true

        // 更新当前页
        pages[pos].text = newCurrent
        // After a split the current page is pinned at the maximum budget and the smallest font.
        pages[pos].lines = maxLinesPerPage
        pages[pos].pages = measureLines(newCurrent, contentWidth, maxLinesPerPage)

        // 删除后续所有页，重新分配 tail
        while (pages.size > nextPos) pages.removeAt(pages.lastIndex)
        // Every page from pos + 1 on was dropped just above and is replaced by these chunks. The
        // chunks concatenate back to mergedTail.
        val tailChunks = splitTextByLines(mergedTail, contentWidth, maxLinesPerPage)
        tailChunks.forEach { txt ->
            pages.add(PageData(txt, maxLinesPerPage, measureLines(txt, contentWidth, maxLinesPerPage)))
        }

        updatePageIndicator(binding.viewPager.currentItem)
        notifyPagesChanged()

        // 立即更新当前显示的编辑框
        adapter?.notifyDataSetChanged()
        // The visible editor is updated directly, with the watcher suppressed, rather than waiting
        // for the rebind.
        applyPageStyle(et, pages[pos], pos)
        et.setText(newCurrent)

        // If the cursor stays here, it is placed now, and the flag is cleared after the next
        // layout.
        if (targetPage == pos) {
            et.isCursorVisible = keyboardVisible
            et.setSelection(targetCursor.coerceIn(0, et.text.length))
            if (keyboardVisible) et.requestFocus()
            et.post { resetSuppressFlagOnFocus(this) }
        } else {
            // The scroll-idle callback consumes this value once and applies it to the page that
            // becomes current.
            pendingSelection = targetCursor
            binding.viewPager.setCurrentItem(targetPage, true)
            et.post { suppressTextWatcher = false }
        }
    }

    // 重置 suppressTextWatcher
    private fun resetSuppressFlagOnFocus(activity: WriteWordsActivity) {
        // Only clears the flag. It is posted by splitPageOverflow so the clear comes after its
        // setText.
        activity.suppressTextWatcher = false
    }

    // 根据最大行数切文本（用当前宽度 & 样式估测）
    private fun splitTextByLines(text: String, contentWidth: Int, maxLines: Int): List<String> {
        // Every chunk uses the font for maxLines, and each cut falls at a line end. For example,
        // with a 12-line budget, text wrapping to 30 lines yields chunks of 12, 12 and 6 lines.
        if (text.isEmpty()) return emptyList()
        val result = mutableListOf<String>()
        val textPaint = TextPaint().apply {
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                getTextSizeForLines(maxLines),
                resources.displayMetrics
            )
        }
        var remaining = text
        while (remaining.isNotEmpty()) {
            val layout = StaticLayout.Builder
                .obtain(remaining, 0, remaining.length, textPaint, contentWidth)
                .setMaxLines(Int.MAX_VALUE)
                .build()
            if (layout.lineCount <= maxLines) {
                result.add(remaining)
                break
            }
            val splitPos = layout.getLineEnd(maxLines - 1).coerceAtMost(remaining.length)
            result.add(remaining.substring(0, splitPos))
            remaining = remaining.substring(splitPos)
        }
        return result
    }

    /**
     * -1 means there is no pending selection.
     */
    private var pendingSelection = -1

    // 统一的焦点管理
    private fun focusPage(
        targetPage: Int,
        showKeyboard: Boolean = false,
        moveToEnd: Boolean = true,
        forceSel: Int = -1
    ) {
        // Only laid-out pages are visited. The target page's focus and selection are posted so
        // they run after the current layout work.
        pages.indices.forEach { index ->
            val et = getEditTextAt(index) ?: return@forEach

            if (index == targetPage) {
                et.isCursorVisible = true

                et.post {
                    et.requestFocus()

                    // Priority order: an explicit offset, then the end of the text, then the
                    // existing selection start, and otherwise the end of the text.
                    val sel = when {
                        forceSel >= 0 -> forceSel
                        moveToEnd -> et.text.length
                        et.selectionStart >= 0 -> et.selectionStart
                        else -> et.text.length
                    }

                    et.setSelection(sel.coerceIn(0, et.text.length))

                    if (showKeyboard) showKeyboard(et)
                }
            } else {
                et.isCursorVisible = false
                // 非当前页：不 clearFocus，不隐藏键盘
            }
        }
    }

    private fun submitTextToImages() {
        // Shows a loading indicator, then sends the per-page line lists. A null or empty id list
        // shows an error toast and stays on this screen.
        showLoading(ResourceUtil.getString(R.string.home_page_18))
        val reqBody = buildTextToImageRequest()
        UserAPI.textToImages(mActivity, reqBody, object : HttpCallback<ArrayList<Long>>() {
            override fun onAfterUIThread(data: ArrayList<Long>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                dismissLoading()
                if (data.isNullOrEmpty()) {
                    showToastInfo(R.string.home_page_17, true)
                    return
                }
                // Each returned Long is wrapped as ImageBean(it, "", 0) and handed to
                // CreateDynamicActivity.
                val images = data.mapTo(ArrayList(data.size)) { ImageBean(it, "", 0) }
                CreateDynamicActivity.startWithImages(mActivity, images)
            }
        })
    }

    // 构建提交给服务器的文本到图片请求体，过滤空页并映射到每页行列表
    private fun buildTextToImageRequest(): TextToImageReq {
        // Pages with empty text are left out. A non-empty page that has never been measured
        // contributes an empty line list.
        val filteredPages = pages
            .filter { it.text.isNotEmpty() }
            .map { it.pages ?: emptyList() }
        return TextToImageReq(filteredPages)
    }

    // 每页文本拆分的行列表封装
    data class TextToImageReq(
        val pages: List<List<String>>
    )

    private fun updateNextButtons(hasContent: Boolean) {
        /**
         * Both next buttons share the enabled state and the fill colour, and refreshShape is
         * called after the colour is set.
         */
        val primary = ContextCompat.getColor(mActivity, R.color.g_35cc8b)
        val disabled = ContextCompat.getColor(mActivity, R.color.g_66ecc6)
        listOf(binding.sbNext, binding.sbNext2).forEach { btn ->
            btn.isEnabled = hasContent
            btn.setMFillColor(if (hasContent) primary else disabled)
            btn.refreshShape()
        }
    }

    private fun updatePageIndicator(current: Int) {
        val count = pages.size
        if (count > 1) {
            binding.tvCount.visibility = View.VISIBLE
            // Shown only with more than one page. For example, current index 1 of 3 reads "2/3".
            binding.tvCount.text = "${current + 1}/$count"
            binding.pageIndex.visibility = View.VISIBLE
            binding.pageIndex.setPageInfo(count, current)
        } else {
            binding.tvCount.visibility = View.GONE
            binding.pageIndex.visibility = View.GONE
        }
    }

    private fun updateNavButtons(kbVisible: Boolean) {
        // On the first screen only sbNext is shown. In the editor it is swapped for sbNext2 while
        // the keyboard is hidden. INVISIBLE keeps sbNext's space in the layout.
        if (binding.rlWriteWords1.visibility == View.VISIBLE) {
            binding.sbNext.visibility = View.VISIBLE
            binding.sbNext2.visibility = View.GONE
            return
        }
        if (kbVisible) {
            binding.sbNext.visibility = View.VISIBLE
            binding.sbNext2.visibility = View.GONE
        } else {
            binding.sbNext.visibility = View.INVISIBLE
            binding.sbNext2.visibility = View.VISIBLE
        }
    }

    private inner class PageAdapter : RecyclerView.Adapter<PageViewHolder>() {
        /**
         * The count is read live from `pages`, so any mutation of `pages` needs a matching notify
         * call before the next layout.
         */
        override fun getItemCount() = pages.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_write_words, parent, false)
            return PageViewHolder(view)
        }

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            holder.bind(position)
        }
    }

    private inner class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val etWords: EditText = itemView.findViewById(R.id.etWords)
        private val btnDelete: ImageView = itemView.findViewById(R.id.btnDelete)
        private var watcher: TextWatcher? = null

        fun bind(position: Int) {
            val activity = this@WriteWordsActivity
            // Removing the old watcher keeps a rebound holder from stacking several watchers on
            // the same EditText.
            watcher?.let { etWords.removeTextChangedListener(it) }

            // A position beyond the list is shown as an empty 8-line page.
            val page = pages.getOrNull(position) ?: PageData("", firstPageMinLines)
            applyPageStyle(etWords, page, position)
            // Suppression around setText keeps binding from running onPageTextChanged on text the
            // user did not type.
            activity.suppressTextWatcher = true
            etWords.setText(page.text)
            activity.suppressTextWatcher = false
            // The last remaining page cannot be deleted.
            btnDelete.visibility = if (pages.size > 1) View.VISIBLE else View.GONE
            btnDelete.setOnClickListener {
                // The position is read at click time, because the holder may have moved since it
                // was bound.
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION && activity.pages.size > 1) {

                    activity.suppressTextWatcher = true

                    activity.pages.removeAt(pos)
                    activity.adapter?.notifyItemRemoved(pos)

                    // 删除后定位到前一页
                    val target = (pos - 1).coerceAtLeast(0)

                    // Focus moves to the previous page, or to page 0 if the first page was
                    // deleted.
                    activity.updatePageIndicator(target)
                    activity.notifyPagesChanged()

                    activity.binding.viewPager.post {

                        activity.binding.viewPager.setCurrentItem(target, true)
                        activity.suppressTextWatcher = false

                        // 下一帧再恢复目标页的光标
                        activity.binding.viewPager.post {
                            val et = activity.getEditTextAt(target) ?: return@post

                            et.isCursorVisible = activity.keyboardVisible

                            if (activity.keyboardVisible) {
                                et.requestFocus()
                                et.setSelection(et.text.length)
                            }
                        }
                    }
                }
            }
            // A fresh watcher per bind, reading bindingAdapterPosition lazily.
            watcher = createPageTextWatcher({ bindingAdapterPosition }, etWords)
            etWords.addTextChangedListener(watcher)
            val current = activity.binding.viewPager.currentItem
            val isCurrent = position == current
            // Only the current page shows a cursor, and only while the keyboard is up.
            etWords.isCursorVisible = activity.keyboardVisible && isCurrent
            if (activity.keyboardVisible && isCurrent) {
                etWords.post { etWords.requestFocus() }
            }
            activity.updateNextButtons(activity.pages.any { it.text.isNotEmpty() })
        }
    }

    private fun initView() {
        pages.add(PageData("", firstPageMinLines))
        adapter = PageAdapter()
        binding.viewPager.adapter = adapter

        // Keeps one neighbour on each side bound, so getEditTextAt can reach the adjacent pages.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.setPageTransformer(pageTransformer)

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // A selection left by an overflow split wins over the default move to the end.
                    // It is consumed exactly once.
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        if (keyboardVisible) {
                            val sel = pendingSelection
                            pendingSelection = -1

                            if (sel >= 0) {
                                focusPage(
                                    targetPage = binding.viewPager.currentItem,
                                    showKeyboard = false,
                                    moveToEnd = false,
                                    forceSel = sel
                                )
                            } else {
                                focusPage(
                                    targetPage = binding.viewPager.currentItem,
                                    showKeyboard = false,
                                    moveToEnd = true
                                )
                            }
                        } else {
                            hideAllCursors()
                        }
                    }

                    // Cursors are hidden while a page moves. They return only when the pager is
                    // idle and the keyboard is shown.
                    ViewPager2.SCROLL_STATE_DRAGGING,
                    ViewPager2.SCROLL_STATE_SETTLING -> {
                        hideAllCursors()
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                updatePageIndicator(position)
            }
        })

        binding.pageIndex.setDrawBorder(false)
        binding.pageIndex.setFocusDotColor(ContextCompat.getColor(mActivity, R.color.g_35cc8b))
        binding.pageIndex.setOtherDotColor(ContextCompat.getColor(mActivity, R.color.g_bbbbbb))

        // Keyboard state has no direct callback here, so it is re-checked on every layout of the
        // root.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            checkKeyboardVisibility()
        }

        // On the editor screen, close returns to the first screen. On the first screen it finishes
        // the activity.
        binding.btnClose.setOnClickListener {
            if (binding.rlWriteWords1.visibility == View.VISIBLE) {
                finish()
            } else {
                binding.rlWriteWords1.visibility = View.VISIBLE
                binding.rlWriteWords2.visibility = View.GONE
            }
        }

        binding.sbNext.setOnClickListener { submitTextToImages() }
        binding.sbNext2.setOnClickListener { submitTextToImages() }

        // Switching to the editor rebinds all pages. Focus and the keyboard are requested after
        // the next layout, when the current page's holder exists.
        binding.rlWords.setOnClickListener {
            binding.rlWriteWords1.visibility = View.GONE
            binding.rlWriteWords2.visibility = View.VISIBLE
            adapter?.notifyDataSetChanged()

            binding.viewPager.post {
                val et = getEditTextAt(binding.viewPager.currentItem)
                et?.let {
                    it.requestFocus()
                    it.setSelection(it.text.length)
                    showKeyboard(it)
                }
            }
        }

        binding.rlLongWords.setOnClickListener {
            // PostEditActivity opens with type 2 only when checkBanned(2) returns false.
            if (!ClosureManager.getInstance().checkBanned(2)) {
                PostEditActivity.startWithType(mActivity, 2)
            }
        }

        // Sets the initial button state before any layout callback has run.
        updateNavButtons(keyboardVisible)
        updateNextButtons(pages.any { it.text.isNotEmpty() })
    }

    /**
     * Mirrors the close button: back leaves the editor screen first, then the activity.
     */
    override fun onBackPressed() {
        if (binding.rlWriteWords1.visibility == View.VISIBLE) {
            finish()
        } else {
            binding.rlWriteWords1.visibility = View.VISIBLE
            binding.rlWriteWords2.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before initView, which reads it throughout.
        binding = ActivityWriteWordsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setViewTopMargin(mActivity, binding.btnClose)
        StatusBarUtil.setViewTopMargin(mActivity, binding.sbNext)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setLightMode(mActivity, true)
        initView()
    }
}
