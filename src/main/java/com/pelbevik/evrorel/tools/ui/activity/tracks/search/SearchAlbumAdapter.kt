/*
 * Binds TrackAlbum rows for the album search fragment: cover, name, a count line, a tap that opens
 * the album detail screen, and a checkbox. The checkbox state comes from the fragment's
 * selectCallback. A checkbox click is reported to the callback only in select mode 1, together
 * with the fragment's dataType. With no callback set, boxes show unchecked and clicks report
 * nothing.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks.search

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.pelbevik.android.entity.input.TrackAlbum
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.zhy.adapter.recyclerview.base.ViewHolder

class SearchAlbumAdapter(
    val frg: TrackAlbumSearchBaseFragment,
    activity: Activity,
    list: ArrayList<TrackAlbum>
) : MVCCommonAdapter<TrackAlbum>(activity, R.layout.itemview_track_album_search_base, list) {

    override fun convert(holder: ViewHolder?, info: TrackAlbum?, position: Int) {
        info ?: return
        holder?.run {
            getView<AutoLoadImageView>(R.id.ivCover).loadImageById(info.cover, 0, 0, 122)
            setText(R.id.tvTitle, info.name)
            getView<TextView>(R.id.tvDescribe).run {
                // Shown only when trackCount > 0. For example, trackCount 0 with points 5 hides
                // the line.
                if (info.trackCount > 0) {
                    visibility = View.VISIBLE
                    text = "含${info.trackCount}条轨迹，${info.points}个对象"
                } else {
                    visibility = View.GONE
                }
            }
            setOnClickListener(R.id.rlDatas) {
                onAlbumClick(frg, info, it)
            }
            getView<CheckBox>(R.id.cbSelect).run {
                // Read again on every bind because rows are reused. Without this, a reused row
                // would keep the last album's check state.
                isChecked = frg.selectCallback?.isSelected(info.albumId) ?: false
                // A click listener, unlike a checked-change listener, does not fire when isChecked
                // is set during bind. By the time it runs, the box has already toggled, so
                // chkBox.isChecked holds the new state.
                setOnClickListener {
                    onSelectCheckChanged(frg, info, this, it)
                }
            }
        }
    }

    private fun onAlbumClick(frg: TrackAlbumSearchBaseFragment, album: TrackAlbum, view: View) {
        ButtonUtils.avoidClickRepeatly(view)
        TrackAlbumDetailActivity.start(frg.activity, album)
    }

    private fun onSelectCheckChanged(
        frg: TrackAlbumSearchBaseFragment,
        album: TrackAlbum,
        chkBox: CheckBox,
        view: View
    ) {
        // In any other mode the box still toggles on screen, but nothing is reported, and the next
        // bind resets it from isSelected.
        frg.selectCallback?.run {
            // select mode 1: multiple selection
            if (getSelectMode() == 1) {
                selectMultiple(album, frg.dataType, chkBox.isChecked)
            }
        }
    }

}
