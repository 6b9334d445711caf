/*
 * A dialog where the user picks a group from a spinner and then one of that group's sign-in points
 * from a list. The choice is reported through OnSelectListener when the dialog closes. initViews
 * fills the spinner with group names and preselects the group whose name matches the starting
 * groupVo. The spinner's selection callback then reloads the point list. Tapping a point stores it
 * and dismisses, and any dismiss reports the current groupVo and point.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.TextView

import com.livinglifetechway.k4kotlin.orFalse
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.GroupAndSignInPoints
import com.pelbevik.evrorel.tools.competition.model.GroupVo
import com.pelbevik.evrorel.tools.competition.model.SignInPointInfo
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.zhy.adapter.recyclerview.CommonAdapter as CommonRecyclerAdapter
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.dialog_match_group_sign_in_select.*

class MatchGroupSigninSelectDialog(context: Context, val datas: List<GroupAndSignInPoints>, var groupVo: GroupVo, var point: SignInPointInfo, private var listener: OnSelectListener? = null) : TemplateActivity2(context) {
    // Spinner position of the current group. It stays 0 when no group name matches groupVo.
    private var selectedIndex = 0
    // The first selection callback comes from the initial setup and must not reset the chosen group and point
    private var selectionChanged = false
    // Filled in the same order as datas, so a spinner position indexes datas directly.
    private var groupNames = ArrayList<String>()
    private val mSignInDatas by lazy { ArrayList<SignInPointInfo>() }
    // A row's checkbox is checked when its id equals point's id. Clicking a row stores that point
    // and then dismisses, so the listener receives it.
    private val mSignInAdapter by lazy {
        object : CommonRecyclerAdapter<SignInPointInfo>(context, R.layout.itemview_match_droup_sign_in_select, mSignInDatas) {
            override fun convert(holder: ViewHolder?, info: SignInPointInfo?, position: Int) {
                info ?: return
                holder?.run {
                    val tvName = getView<TextView>(R.id.tvSignInPointSelectName)
                    val cbSelect = getView<CheckBox>(R.id.cbSelect)
                    tvName.text = info.name
                    cbSelect.isChecked = info.id == point.id
                    convertView?.setOnClickListener {
                        point = info
                        dismiss()
                    }
                }
            }
        }
    }

    // The listener is called before the dialog closes, even if the group and point never changed.
    // A null listener means nothing is reported.
    override fun dismiss() {
        listener?.onSignInPointSelected(groupVo, point)
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_match_group_sign_in_select)
        initViews()
    }

    private fun initViews() {
        titleBar.addBackButton(this)
        titleBar.setTitle("请选择要代签到的签到点")
        // If several groups share the matching name, the last one wins. For example, names A, B, A
        // with groupVo named A give index 2.
        datas.forEachIndexed { index, groupAndSignInPoints ->
            val vo = groupAndSignInPoints.groupVo
            if (vo.name == groupVo.name) {
                selectedIndex = index
            }
            groupNames.add(vo.name)
        }
        spGroupInfo.adapter = GroupSpinnerAdapter()
        // selectionChanged is still false here, so the first callback only loads that group's
        // points and keeps the given group and point.
        spGroupInfo.setSelection(selectedIndex)
        spGroupInfo.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val signInPointInfoList = datas[position].points
                if (selectionChanged) {
                    selectedIndex = position
                    groupVo = datas[position].groupVo
                    // Switching groups resets the point to the new group's first point. This
                    // throws if that group has no points.
                    point =  signInPointInfoList[0]
                }
                mSignInDatas.clear()
                mSignInDatas.addAll(signInPointInfoList)
                mSignInAdapter.notifyDataSetChanged()
                // Set after the first callback, so every later spinner change updates groupVo and
                // point.
                selectionChanged = true
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // With a single group the spinner is hidden and that group's points are loaded directly.
        if (datas.size == 1) {
            spGroupInfo.visibility = View.GONE
            selectedIndex = 0
            mSignInDatas.clear()
            mSignInDatas.addAll(datas[0].points)
            mSignInAdapter.notifyDataSetChanged()
        }
        rvSignInList.layoutManager = LinearLayoutManager(context)
        rvSignInList.addItemDecoration(DividerItemDecoration(context))
        rvSignInList.adapter = mSignInAdapter
    }

    inner class GroupSpinnerAdapter : ArrayAdapter<String>(context, R.layout.spinner_group, groupNames) {
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.spinner_group_item, parent, false)
            val item = getItem(position)
            with(view.findViewById<CheckedTextView>(R.id.ctvGroupItem)) {
                // The row at selectedIndex shows the check mark. When that row is drawn, the
                // spinner is set back to it.
                isChecked = position == selectedIndex
                text = item
                if (isChecked.orFalse()) {
                    spGroupInfo.setSelection(position)
                }
            }
            return view
        }
    }

    // Receives the group and point current at dismiss time.
    interface OnSelectListener{
        fun onSignInPointSelected(group: GroupVo, point: SignInPointInfo)
    }

}
