/*
 * Shows a list of insurance vouchers in a RecyclerView. The adapter inflates one item layout per
 * row and passes the voucher at that position to its ViewHolder. The ViewHolder fills the row's
 * text views and sets click handlers that open web pages in CommonWebviewActivity.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.DateUtil
import com.pelbevik.android.entity.input.InsuranceVoucher
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity

class InsuranceVoucherAdapter(val context: Context, val vouchers: ArrayList<out InsuranceVoucher>) : RecyclerView.Adapter<InsuranceVoucherAdapter.ViewHolder>() {

  override fun getItemCount(): Int {
    return vouchers.size
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.setData(vouchers[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    // Inflated with no parent ViewGroup; RecyclerView attaches the returned row itself.
    val view = View.inflate(context, R.layout.itemview_insurance_voucher, null)
    return ViewHolder(context, view)
  }

  class ViewHolder(val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun setData(product: InsuranceVoucher) {
      //面额和单位
      itemView.findViewById<TextView>(R.id.tvFaceValue).text = product.otherExplain.subSequence(0, product.otherExplain.length - 1)
      // otherExplain is split so that every character but the last is the face value and the last
      // character is its unit, so "50X" shows "50" and "X". An empty otherExplain makes last()
      // throw.
      itemView.findViewById<TextView>(R.id.tvFaceValueUnit).text = product.otherExplain.last().toString()
      //类型
      itemView.findViewById<TextView>(R.id.tvType).text = product.name
      itemView.findViewById<TextView>(R.id.tvNumOfVoucher).text = product.num.toString()
      itemView.findViewById<TextView>(R.id.tvExpiration).text = "有效期到" + DateUtil.format_yyyyMMdd(product.expirationTime)

      // Tapping the count opens myInsuranceVoucherPage, while tapping elsewhere on the row opens
      // url; both pass an empty string as the second argument.
      itemView.findViewById<TextView>(R.id.tvNumOfVoucher).setOnClickListener {
        CommonWebviewActivity.start(itemView.context, product.myInsuranceVoucherPage, "")
      }

      itemView.setOnClickListener {
        CommonWebviewActivity.start(itemView.context, product.url, "")
      }
    }
  }
}
