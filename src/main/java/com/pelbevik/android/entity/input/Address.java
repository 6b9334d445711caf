/*
 * Holds a province, a city and a detail address. getAddressStr joins province and city with a
 * space; a null part shows as the text null.
 */
package com.pelbevik.android.entity.input;

import com.fasterxml.jackson.annotation.JsonIgnore;

import org.jetbrains.annotations.Nullable;

public class Address {

    public int provinceId;
    public String province;
    public int cityId;
    public String city;
    public String detail;

    @JsonIgnore
    public
    @Nullable
    String getAddressStr() {
        return  province+" "+city;
    }
}
