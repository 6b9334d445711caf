/*
 * Shows one filter section: a title, a unit label, a three-column grid of six preset options and,
 * when the last option is chosen, two numeric fields for a custom range. setData picks the option
 * list, title and unit from type, and must run before the grid shows anything. A tap on an option
 * stores its index, turns the type and index into a min/max pair that is passed to onCallback, and
 * redraws the grid. Each redraw also shows or hides the custom fields, and fills or clears them.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewLineMoreBinding
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.jetbrains.anko.dimen

/**
 * @Description   条件筛选View
 */
class LineMoreView(context: Context,attrs: AttributeSet?=null):RelativeLayout(context,attrs){
    private val binding=ViewLineMoreBinding.inflate(LayoutInflater.from(context),this,true)
    /**
     * Receives the bounds and the tapped index. A value of 0.0 on either side means that side has
     * no bound, and index 0 always gives (0.0, 0.0).
     */
    var onCallback:((minValue:Double,maxValue:Double,selectedIndex:Int)->Unit)?=null
    private var adapter:OptionAdapter?=null
    /**
     * Makes setData give each EditText a single MaxLengthWatcher. Without it, every later setData
     * call would add another watcher and repeat each toast.
     */
    private var editWatchersBound=false
    private var type=0//1-时间，2-公里，3-米
    private var selectedIndex=0
    /**
     * Used only to prefill the custom fields during binding. setData sets it, and any bind while a
     * non-custom option is selected resets it to 0.0.
     */
    private var maxValue=0.0
    private var minValue=0.0


    /**
     * Each list holds exactly six entries, one for each index 0 to 5 handled in notifyCallback.
     * Index 5 is always the custom entry that reveals the input fields, so the order must match.
     */
    private val defaultItems:ArrayList<String> =
        ArrayList<String>().apply {
            add(ResourceUtil.getString(R.string.outingsearchdatesetview_1701866221262_0))
            add(ResourceUtil.getString(R.string.scenic_spot_list_activity_4))
            add(ResourceUtil.getString(R.string.line_list_activity_13))
            add(ResourceUtil.getString(R.string.line_list_activity_14))
            add(ResourceUtil.getString(R.string.line_list_activity_15))
            add(ResourceUtil.getString(R.string.customize))
        }

    private val hourItems:ArrayList<String> =
        ArrayList<String>().apply {
            add(ResourceUtil.getString(R.string.outingsearchdatesetview_1701866221262_0))
            add(ResourceUtil.getString(R.string.line_list_activity_16))
            add(ResourceUtil.getString(R.string.line_list_activity_17))
            add(ResourceUtil.getString(R.string.line_list_activity_18))
            add(ResourceUtil.getString(R.string.outingsearchdatesetview_1701866221265_12))
            add(ResourceUtil.getString(R.string.customize))
        }

    private val kmItems:ArrayList<String> =
        ArrayList<String>().apply {
            add(ResourceUtil.getString(R.string.outingsearchdatesetview_1701866221262_0))
            add(ResourceUtil.getString(R.string.scenic_spot_list_activity_4))
            add(ResourceUtil.getString(R.string.line_list_activity_19))
            add(ResourceUtil.getString(R.string.line_list_activity_20))
            add(ResourceUtil.getString(R.string.line_list_activity_21))
            add(ResourceUtil.getString(R.string.customize))
        }

    private val meterItems:ArrayList<String> =
        ArrayList<String>().apply {
            add(ResourceUtil.getString(R.string.outingsearchdatesetview_1701866221262_0))
            add(ResourceUtil.getString(R.string.line_list_activity_22))
            add(ResourceUtil.getString(R.string.line_list_activity_23))
            add(ResourceUtil.getString(R.string.line_list_activity_24))
            add(ResourceUtil.getString(R.string.line_list_activity_25))
            add(ResourceUtil.getString(R.string.customize))
        }

    private val trackItems:ArrayList<String> =
        ArrayList<String>().apply {
            add(ResourceUtil.getString(R.string.outingsearchdatesetview_1701866221262_0))
            add(ResourceUtil.getString(R.string.line_list_activity_26))
            add(ResourceUtil.getString(R.string.line_list_activity_27))
            add(ResourceUtil.getString(R.string.line_list_activity_28))
            add(ResourceUtil.getString(R.string.line_list_activity_29))
            add(ResourceUtil.getString(R.string.customize))
        }


    private fun EditText.bindMaxLength(max:Int){
        addTextChangedListener(MaxLengthWatcher(max,this))
    }

    /**
     * Empty or non-numeric text, including numbers beyond Int range, reads as 0, which the
     * callback treats as no bound.
     */
    val edit1Text: Int get() = binding.etEdit1.text.toString().toIntOrNull()?:0

    val edit2Text: Int get() = binding.etEdit2.text.toString().toIntOrNull()?:0

    /**
     * The locals shadow the fields of the same name, so the result depends only on type,
     * selectedIndex and, for index 5, the text in the two fields at the moment of the tap. For
     * example, type 2 with index 2 gives (10.0, 20.0, 2), and type 3 with index 4 gives (2000.0,
     * 0.0, 4).
     */
    private fun notifyCallback(){
        var minValue=0.0
        var maxValue=0.0
        when(type){
            1->{//时间，单位小时
                when(selectedIndex){
                    0->{//不限
                    }
                    1->{//8小时以内
                        maxValue=8.0
                    }
                    2->{//8-24小时
                        minValue=8.0
                        maxValue=24.0
                    }
                    3->{//48-72小时
                        minValue=48.0
                        maxValue=72.0
                    }
                    4->{//72小时以上
                        minValue=72.0
                    }
                    5->{//自定义
                        // Read when the tap happens, before the grid redraws and refills the
                        // fields, so only text already typed reaches the callback.
                        minValue=edit1Text.toDouble()
                        maxValue=edit2Text.toDouble()
                    }
                }
            }
            2->{//公里
                when(selectedIndex){
                    0->{//不限
                    }
                    1->{//10公里以内
                        maxValue=10.0
                    }
                    2->{//10-20公里
                        minValue=10.0
                        maxValue=20.0
                    }
                    3->{//20-50公里
                        minValue=20.0
                        maxValue=50.0
                    }
                    4->{//50公里以上
                        minValue=50.0
                    }
                    5->{//自定义
                        minValue=edit1Text.toDouble()
                        maxValue=edit2Text.toDouble()
                    }
                }
            }
            3->{//米
                when(selectedIndex){
                    0->{//不限
                    }
                    1->{//500米以内
                        maxValue=500.0
                    }
                    2->{//500-1000米
                        minValue=500.0
                        maxValue=1000.0
                    }
                    3->{//1000-2000米
                        minValue=1000.0
                        maxValue=2000.0
                    }
                    4->{//2000米以上
                        minValue=2000.0
                    }
                    5->{//自定义
                        minValue=edit1Text.toDouble()
                        maxValue=edit2Text.toDouble()
                    }
                }
            }
            4->{//米
                when(selectedIndex){
                    0->{//不限
                    }
                    1->{//2000米以内
                        maxValue=2000.0
                    }
                    2->{//2000-3500米
                        minValue=2000.0
                        maxValue=3500.0
                    }
                    3->{//3500-5000米
                        minValue=3500.0
                        maxValue=5000.0
                    }
                    4->{//5000米以上
                        minValue=5000.0
                    }
                    5->{//自定义
                        minValue=edit1Text.toDouble()
                        maxValue=edit2Text.toDouble()
                    }
                }
            }
            else->{
                when(selectedIndex){
                    0->{//不限
                    }
                    1->{
                        maxValue=10.0
                    }
                    2->{
                        minValue=10.0
                        maxValue=30.0
                    }
                    3->{
                        minValue=30.0
                        maxValue=100.0
                    }
                    4->{
                        minValue=100.0
                    }
                    5->{//自定义
                        minValue=edit1Text.toDouble()
                        maxValue=edit2Text.toDouble()
                    }
                }
            }

        }
        // Fires on every tap, including a repeat tap on the option that is already selected.
        onCallback?.invoke(minValue,maxValue,selectedIndex)
    }

    /**
     * Setting this only stores the index. The grid is not redrawn and onCallback is not called
     * until the next tap or setData.
     */
    var selected: Int
        get() = selectedIndex
        set(selected) {
            selectedIndex = selected
        }

    /**
     * min and max are kept only to prefill the custom fields, and they survive only when selected
     * is 5. Each call replaces the layout manager and the adapter, so the grid is rebuilt from
     * scratch with the new options.
     */
    fun setData(type:Int, min:Double, max:Double, selected:Int){
        this.type=type
        this.selectedIndex=selected
        this.minValue=min
        this.maxValue=max
        binding.rvList.layoutManager=GridLayoutManager(context,3)
        val items=when(type){
            1->{//时间
                binding.tvTitle.text=ResourceUtil.getString(R.string.activity_sport_input_data_1701866381098_1)
                binding.tvUnit.text=ResourceUtil.getString(R.string.hour)
                hourItems
            }
            2->{//公里
                binding.tvTitle.text=ResourceUtil.getString(R.string.activity_line_detail_1701866380447_3)
                binding.tvUnit.text=ResourceUtil.getString(R.string.km)
                kmItems
            }
            3->{//米
                binding.tvTitle.text=ResourceUtil.getString(R.string.sport_recording_1)
                binding.tvUnit.text=ResourceUtil.getString(R.string.meter)
                meterItems
            }
            4->{//米
                binding.tvTitle.text=ResourceUtil.getString(R.string.track_particulars_44)
                binding.tvUnit.text=ResourceUtil.getString(R.string.meter)
                trackItems
            }
            else->{
                binding.tvTitle.text=ResourceUtil.getString(R.string.scenic_spot_list_activity_2)
                binding.tvUnit.text=ResourceUtil.getString(R.string.km)
                defaultItems
            }
        }
        adapter= OptionAdapter(context,items).apply {
            binding.rvList.adapter=this
        }
        // 9999 is the largest value MaxLengthWatcher accepts; anything above it clears the field.
        if (!editWatchersBound){
            binding.etEdit1.bindMaxLength(9999)
            binding.etEdit2.bindMaxLength(9999)
            editWatchersBound=true
        }
    }


    private inner class OptionAdapter(context: Context,dataList:ArrayList<String>)
        : MVCCommonAdapter<String>(context, R.layout.itemview_line_more,dataList){
            /**
             * Runs for every visible row on each refresh. The shared custom-field section below is
             * therefore updated once per row, always with the same outcome, because it depends on
             * the selection and not on position.
             */
            override fun convert(holder: ViewHolder?, item: String?, position: Int) {
                item?.run {
                    holder?.run {
                        val tvLabel=getView<TextView>(R.id.tvLabel)
                        tvLabel.minWidth=this@LineMoreView.context.dimen(R.dimen.dp_92)
                        tvLabel.text=item
                        // Highlights only the row whose position equals the current selection.
                        if (position==selected){
                            tvLabel.setBackgroundResource(R.drawable.bg_green_hollow_6dp)
                            tvLabel.setTextColor(ColorUtil.getColorStateList(this@LineMoreView.context,R.color.g_00b06d))
                        }else{
                            tvLabel.setBackgroundResource(R.drawable.bg_gray_circle_6dp)
                            tvLabel.setTextColor(ColorUtil.getColorStateList(this@LineMoreView.context,R.color.text_color_black))
                        }
                        if (selected==5){//自定义
                            binding.rlEdit.visibility=View.VISIBLE
                            // Values are truncated for display, so 12.7 is written as "12". A zero
                            // or negative value leaves the field unchanged.
                            if (minValue>0){
                                binding.etEdit1.setText(minValue.toInt().toString())
                            }
                            if (maxValue>0){
                                binding.etEdit2.setText(maxValue.toInt().toString())
                            }
                        }else{//非自定义
                            // Clearing both fields and the stored bounds here means that switching
                            // away from custom drops any typed range. A later switch back to
                            // custom starts with empty fields.
                            minValue=0.0
                            maxValue=0.0
                            binding.etEdit1.setText("")
                            binding.etEdit2.setText("")
                            binding.rlEdit.visibility=View.GONE
                        }

                        // The order matters: notifyCallback reads the fields before
                        // notifyDataSetChanged rebinds the rows and may clear or refill them.
                        tvLabel.setOnClickListener {
                            selected = position
                            notifyCallback()
                            this@LineMoreView.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }

    }

}
