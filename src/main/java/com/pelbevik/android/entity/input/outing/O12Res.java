/*
 * Decodes a response that carries three arrays: commodity infos, vouchers and insurance products.
 * bufferToObject reads the base fields first and then each array in turn from the same buffer, so
 * the field order here must match the order on the wire.
 */
package com.pelbevik.android.entity.input.outing;

import com.pelbevik.android.entity.input.AbstractRes;
import com.pelbevik.android.entity.input.CommodityInfo;
import com.pelbevik.android.entity.input.InsuranceProduct;
import com.pelbevik.android.entity.input.InsuranceVoucher;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;

/**
 * 获取租赁的信息列表
 *
 */

public class O12Res extends AbstractRes {
    /** 获取的商品列表 */
    public CommodityInfo[] infos;
    /** 所有的订购预约单 */
    public InsuranceVoucher[] vouchers;
    /** 保险产品列表 */
    public InsuranceProduct[] products;
    @Override
    public void bufferToObject(ByteBuf buf, StringEncode strEncode) {
        // Reading the base fields advances the buffer's reader index to where the arrays begin.
        super.bufferToObject(buf, strEncode);
        // Each array read starts where the previous one stopped, so reordering these three lines
        // would misparse the data.
        infos = (CommodityInfo[]) CommUtil.getInputArrField(CommodityInfo.class, buf, strEncode);
        vouchers = (InsuranceVoucher[]) CommUtil.getInputArrField(InsuranceVoucher.class, buf, strEncode);
        products = (InsuranceProduct[]) CommUtil.getInputArrField(InsuranceProduct.class, buf, strEncode);
    }

    @Override
    public String toString() {
        return "O12Res{" +
                "infos=" + Arrays.toString(infos) +
                ", vouchers=" + Arrays.toString(vouchers) +
                ", products=" + Arrays.toString(products) +
                '}';
    }
}
