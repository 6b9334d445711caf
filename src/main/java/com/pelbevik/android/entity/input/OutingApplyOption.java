/*
 * Models one sign-up form field as a key, a value, optional choice items, and flags for custom and
 * selected. Static factories build built-in or custom fields, and containKey recognizes the
 * built-in names. copy produces independent copies, cloning the item list through Java
 * serialization. Only the key and value are carried in a ByteBuf, while equality and hashing use
 * the key and items.
 */
package com.pelbevik.android.entity.input;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import io.netty.buffer.ByteBuf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class OutingApplyOption implements IInput, IOutput, Serializable {
    /** 字段名称 **/
    public static final String COLUMN_NAME = "姓名";
    public static final String COLUMN_ID_CARD = "身份证";
    public static final String COLUMN_ID_CARD_NUM = "身份证号";
    public static final String COLUMN_GENDER = "性别";
    public static final String COLUMN_PHONE = "手机";
    public static final String COLUMN_INSURANCE_NUM = "保险单号";
    public static final String COLUMN_EMER_NAME = "紧急联系人";
    public static final String COLUMN_EMER_PHONE = "紧急联系电话";
    public static final String COLUMN_EXP = "户外经验";
    /**
     * containKey does not accept this name, nor INSURANCE_OP.
     */
    public static final String COLUMN_ADD = "＋";
    public static final String INSURANCE_OP = "insuranceOp";

    public boolean isCustom;//是否为自定义字段
    //是否已经选择
    public boolean isSelected;
    public ArrayList<String> items;
    public String key = "";
    public String value = "";
    
    public static OutingApplyOption create(String key) {
        OutingApplyOption outingApplyOption = new OutingApplyOption();
        outingApplyOption.key = key;
        return outingApplyOption;
    }

    /**
     * Custom options are always also selected. items stays null when no items are given:
     * createCustom("x") has no list, while createCustom("x", "a", "b") gets a two-element list.
     */
    public static OutingApplyOption createCustom(String key,String ...items) {
        OutingApplyOption option = createSelected(key);
        option.isCustom = true;
        if(items!=null&&items.length>0){
            option.items = new ArrayList<>(Arrays.asList(items));
        }
        return option;
    }
    public static OutingApplyOption createSelected(String key){
        OutingApplyOption option =create(key);
        option.isSelected = true;
        return option;
    }

    /**
     * True only for the nine built-in column names; null, empty, COLUMN_ADD and any other key give
     * false.
     */
    public static boolean containKey(@Nullable String key) {
        if(TextUtils.isEmpty(key)){
            return false;
        }
        switch (key){
            case OutingApplyOption.COLUMN_NAME:
            case OutingApplyOption.COLUMN_ID_CARD:
            case OutingApplyOption.COLUMN_ID_CARD_NUM:
            case OutingApplyOption.COLUMN_GENDER:
            case OutingApplyOption.COLUMN_PHONE:
            case OutingApplyOption.COLUMN_INSURANCE_NUM:
            case OutingApplyOption.COLUMN_EMER_NAME:
            case OutingApplyOption.COLUMN_EMER_PHONE:
            case OutingApplyOption.COLUMN_EXP:
                return true;
            default:
                return false;
        }
    }

    @NonNull
    public OutingApplyOption copy() {
        OutingApplyOption option = new OutingApplyOption();
        option.copy(this);
        return option;
    }
    @NonNull
    public static OutingApplyOption copyOrCreate(@Nullable OutingApplyOption option) {
        return option!=null?option.copy():createCustom("");
    }

    /**
     * Flags, key and value are copied directly, and the strings are shared since they are
     * immutable; items gets a serialized clone.
     */
    public void copy(@NonNull OutingApplyOption option) {
        this.isCustom = option.isCustom;
        this.isSelected = option.isSelected;
        try {
            this.items = deepCopy(option.items);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        this.key = option.key;
        this.value = option.value;
    }
    /**
     * Round-trips the list through Java object serialization. A null list comes back null, and any
     * failure is logged and also returns null, so the elements must be Serializable.
     */
    private static <T> ArrayList<T> deepCopy(ArrayList<T> src){
        ArrayList<T> dest = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream objectOut = new ObjectOutputStream(byteOut);
            objectOut.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream objectIn = new ObjectInputStream(byteIn);
            dest = (ArrayList<T>) objectIn.readObject();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return dest;
    }

    @Override
    public void bufferToObject(ByteBuf in, StringEncode encode) {
        this.key = CommUtil.getStringField(in, encode);
        this.value = CommUtil.getStringField(in, encode);
    }

    @Override
    public void objectToBuffer(ByteBuf out, StringEncode encode) {
        CommUtil.putArrTypeField(this.key, out, encode);
        CommUtil.putArrTypeField(this.value, out, encode);
    }

    /**
     * Compares key and items only, so options that differ just in value, isCustom or isSelected
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OutingApplyOption)) {
            return false;
        }

        OutingApplyOption that = (OutingApplyOption) o;

        if (key != null ? !key.equals(that.key) : that.key != null) {
            return false;
        }
        return items != null ? items.equals(that.items) : that.items == null;

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; a null key with null items gives 0.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }
}
