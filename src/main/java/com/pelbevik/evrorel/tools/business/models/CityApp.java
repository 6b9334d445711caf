/*
 * An ORMLite-mapped row of the CityApp table, keyed by cityId, that holds a city's name, its
 * pinyin and first letter, and the parent city's name and id. from() builds one from an
 * AddressUtil.City by deriving the pinyin and capital letter, and createTable prepares the table.
 * equals and hashCode compare only cityId, so objects built from different sources match by id
 * alone.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressUtil;
import com.pelbevik.evrorel.tools.utils.SpellingUtils;

import java.io.Serializable;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

@DatabaseTable(tableName = CityApp.TABLE_NAME)
public class CityApp implements Serializable {
    public static final String TABLE_NAME = "CityApp";

    public static final String FIELD_CITY_NAME = "cityName";
    public static final String FIELD_ID = "cityId";
    public static final String FIELD_CAPITAL = "capital";

    public static final String FIELD_PINYIN = "pinyin";
    public static final String FIELD_PARENT_CITY_NAME = "parentCityName";
    public static final String FIELD_PARENT_CITY_ID = "parentCityId";

    /**
     * Text fields start as "" so a new object's unset columns read as empty strings rather than
     * null.
     */
    @DatabaseField(columnName = FIELD_CITY_NAME)
    private String cityName = "";
    /**
     * id = true makes cityId the table's primary key.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private int cityId = 0;
    @DatabaseField(columnName = FIELD_CAPITAL)
    private String capital = "";

    @DatabaseField(columnName = FIELD_PINYIN)
    private String pinyin = "";

    @DatabaseField(columnName = FIELD_PARENT_CITY_NAME)
    private String parentCityName = "";

    /**
     * Stays 0 when the city has no parent, which is also the cityId of Country.
     */
    @DatabaseField(columnName = FIELD_PARENT_CITY_ID)
    private int parentCityId = 0;

    /**
     * 全国
     */
    @NotNull
    public static final CityApp Country = new CityApp(0, "全国");


    /**
     * createTableIfNotExists leaves an existing table as it is, so this can run on every start; a
     * SQLException is only printed, so callers never see a failure.
     */
    public static void createTable(ConnectionSource cs) {
        try {
            TableUtils.createTableIfNotExists(cs, CityApp.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @NotNull
    public static CityApp from(@NotNull AddressUtil.City city) {
        CityApp app = new CityApp();
        // The capital is the first letter of the computed pinyin, not of the Chinese name; a null
        // parent leaves the parent fields at "" and 0.
        String pinyin = SpellingUtils.getPinYin(city.name);
        String capitalLetter = SpellingUtils.getFristLetter(pinyin);
        app.setCityId(city.id);
        app.setCapital(capitalLetter);
        app.setCityName(city.name);
        app.setPinyin(pinyin);
        AddressUtil.City parent = city.parent;
        if (parent != null) {
            app.setParentCityName(parent.name);
            app.setParentCityId(parent.id);
        }
        return app;

    }

    public CityApp() {
    }

    public CityApp(int cityId, String cityName) {
        this.cityName = cityName;
        this.cityId = cityId;
    }

    public CityApp(String cityName, int cityId, String capital, String pinyin) {
        this.cityName = cityName;
        this.cityId = cityId;
        this.capital = capital;
        this.pinyin = pinyin;
    }

    public CityApp(String cityName, int cityId, String capital, String pinyin, String parentCityName,
                   int parentCityId) {
        this.cityName = cityName;
        this.cityId = cityId;
        this.capital = capital;
        this.pinyin = pinyin;
        this.parentCityName = parentCityName;
        this.parentCityId = parentCityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCapital() {
        return capital;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getParentCityName() {
        return parentCityName;
    }

    public int getParentCityId() {
        return parentCityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setParentCityName(String parentCityName) {
        this.parentCityName = parentCityName;
    }

    public void setParentCityId(int parentCityId) {
        this.parentCityId = parentCityId;
    }

    @Override
    public String toString() {
        return "CityApp{" +
                "cityName='" + cityName + '\'' +
                ", cityId=" + cityId +
                ", capital='" + capital + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", parentCityName='" + parentCityName + '\'' +
                ", parentCityId=" + parentCityId +
                '}';
    }


    @Override
    public boolean equals(Object o) {
        // Only cityId is compared, and hashCode returns that same id, so two cities with equal ids
        // but different names count as one in sets and maps.
        return o instanceof CityApp && this.cityId == ((CityApp) o).cityId;
    }

    @Override
    public int hashCode() {
        return cityId;
    }
}
