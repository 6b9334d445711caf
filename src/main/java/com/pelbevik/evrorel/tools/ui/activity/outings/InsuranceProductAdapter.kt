/*
 * RecyclerView adapter that shows one row per entry in products. onCreateViewHolder inflates the
 * item layout, and onBindViewHolder passes the product at that position to setData. setData fills
 * in the image, title, description and price, and wires the buy button to open the product's url
 * in a web view titled with its name.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelbevik.android.entity.input.InsuranceProduct
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import org.jetbrains.anko.dimen

/** 保险产品列表适配器 */
class InsuranceProductAdapter(val context: Context, val products: ArrayList<out InsuranceProduct>) : RecyclerView.Adapter<InsuranceProductAdapter.InsuranceProductViewHolder>() {

    class InsuranceProductViewHolder(val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView){

        fun setData(product:InsuranceProduct){
            // The picture is loaded scaled to the dp_80 dimension for both width and height.
            itemView.findViewById<AutoLoadImageView>(R.id.aivPic).loadFileImageScaled(product.picId, itemView.context.dimen(R.dimen.dp_80), itemView.context.dimen(R.dimen.dp_80), 91)
            itemView.findViewById<TextView>(R.id.tvTitle).text = product.name
            itemView.findViewById<TextView>(R.id.tvDescription).text = product.description
            // The price is divided by 100 as a float. For example, 12345 shows as "¥ 123.45" and
            // 1000 as "¥ 10.0".
            itemView.findViewById<TextView>(R.id.tvPrice).text = "¥ ${product.price * 1F / 100}"
            itemView.findViewById<ShapeButton>(R.id.tvBuy).apply {
                setOnClickListener {
                    CommonWebviewActivity.start(itemView.context, product.url, product.name)
                }
            }
        }

    }

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: InsuranceProductViewHolder, position: Int) {
        holder.setData(products[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsuranceProductViewHolder {
        // The item is inflated with a null parent, so the layout_ attributes on the item root are
        // not applied.
        return InsuranceProductViewHolder(context, View.inflate(context, R.layout.itemview_insurance_product, null))
    }

}
