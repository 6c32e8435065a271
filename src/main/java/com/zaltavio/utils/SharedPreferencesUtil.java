/*
 * Wraps one app-wide SharedPreferences file behind a single shared instance: getinstance(Context),
 * or init followed by getInstance(), opens the file once and caches both the preferences and one
 * editor in static fields, and every getter and setter then goes through those fields. Setters
 * write a key and call commit, returning its success flag; fixed-key string getters fall back to
 * an empty string and boolean getters to true. The static fields start null, so one of the factory
 * methods must have run with a non-null context before any read or write.
 */
package com.zaltavio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesUtil implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Name of the preferences file that both factory methods open; changing it points every
     * accessor at a different, initially empty file.
     */
    private static final String sharedPreferencesInfo = "zaltavio.shareInfo";
    private static final String DILIBI = "dilibi_shop";
    private static final String BLANCE = "blance_shop";
    /**
     * The one instance both factory methods return; it holds no data of its own, since all state
     * lives in the static fields.
     */
    private static SharedPreferencesUtil sharedPreferencesUtil;
    private static SharedPreferences saveInfo;
    /**
     * A single editor reused for every write, so pending edits from any caller share it until the
     * next commit.
     */
    private static SharedPreferences.Editor saveEditor;
    private static Context myContext;

    static {
        sharedPreferencesUtil = new SharedPreferencesUtil();
    }

    public SharedPreferencesUtil() {
        super();
    }

    /**
     * Only records the context; the preferences file is opened lazily by the next getInstance()
     * call.
     */
    public static void init(Context applicationContext) {
        myContext = applicationContext;
    }

    /**
     * Replaces the stored context on every call but opens the file only the first time, so later
     * contexts are kept without reopening anything.
     */
    public static SharedPreferencesUtil getinstance(Context context) {
        myContext = context;
        if (saveInfo == null && myContext != null) {
            // Mode 0 is Context.MODE_PRIVATE.
            saveInfo = myContext.getSharedPreferences(sharedPreferencesInfo,
                    0);
            saveEditor = saveInfo.edit();
        }
        return sharedPreferencesUtil;
    }

    /**
     * Same lazy open as getinstance, using the context from init or an earlier getinstance; if
     * neither ran, the fields stay null and the first accessor call throws NullPointerException.
     */
    public static SharedPreferencesUtil getInstance() {
        if (saveInfo == null && myContext != null) {
            saveInfo = myContext.getSharedPreferences(sharedPreferencesInfo,
                    0);
            saveEditor = saveInfo.edit();
        }
        return sharedPreferencesUtil;
    }

    public boolean isContainKey(String key) {
        return saveInfo.contains(key);
    }

    public String getString(String key) {
        return saveInfo.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return saveInfo.getString(key, defValue);
    }

    /**
     * Flattens every stored value to text with String.valueOf, so a stored boolean true becomes
     * the string "true"; the returned map is a separate copy.
     */
    public HashMap<String, String> getAll() {
        HashMap<String, String> all = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : saveInfo.getAll().entrySet()) {
            all.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return all;
    }

    public boolean setString(String key, String value) {
        // The later putString overrides the removal within the same pending edit, so the commit
        // stores the new value.
        if (saveInfo.contains(key)) {
            saveEditor.remove(key);
        }
        saveEditor.putString(key, value);
        // commit writes synchronously and returns false if the write failed.
        return saveEditor.commit();
    }

    public boolean clearItem(String key) {
        saveEditor.remove(key);
        return saveEditor.commit();
    }

    public boolean setBlance(String blance) {
        saveEditor.putString(BLANCE, blance);
        return saveEditor.commit();
    }

    public String getBlance() {
        return saveInfo.getString(BLANCE, "");
    }

    /**
     * Stores under DILIBI, not BLANCE, whatever the parameter is called.
     */
    public boolean setDilibi(String blance) {
        saveEditor.putString(DILIBI, blance);
        return saveEditor.commit();
    }

    public String getDilibi() {
        return saveInfo.getString(DILIBI, "");
    }

    /**
     * Each setter and getter below pairs on one literal key, so the two strings must match
     * exactly; a mismatch silently yields the empty default.
     */
    public boolean setDilibi_ExchangeAddressId(String id) {
        saveEditor.putString("dilibi_exchangeaddressid", id);
        return saveEditor.commit();
    }

    public String getDilibi_ExchangeAddressId() {
        return saveInfo.getString("dilibi_exchangeaddressid", "");
    }

    public boolean setDilibi_ExchangeFullName(String name) {
        saveEditor.putString("dilibi_exchangefullname", name);
        return saveEditor.commit();
    }

    public String getDilibi_ExchangeFullName() {
        return saveInfo.getString("dilibi_exchangefullname", "");
    }

    public boolean setDilibi_ExchangeMobile(String mobile) {
        saveEditor.putString("dilibi_exchangemobile", mobile);
        return saveEditor.commit();
    }

    public String getDilibi_ExchangeMobile() {
        return saveInfo.getString("dilibi_exchangemobile", "");
    }

    public boolean setDilibi_ExchangePostalCode(String code) {
        saveEditor.putString("dilibi_exchangepostalcode", code);
        return saveEditor.commit();
    }

    public String getDilibi_ExchangePostalCode() {
        return saveInfo.getString("dilibi_exchangepostalcode", "");
    }

    public boolean setDilibi_ExchangeProvince(String province) {
        saveEditor.putString("dilibi_exchangeprovince", province);
        return saveEditor.commit();
    }

    public String getDilibi_ExchangeProvince() {
        return saveInfo.getString("dilibi_exchangeprovince", "");
    }

    public boolean setDilibi_ExchangeCity(String city) {
        saveEditor.putString("dilibi_exchangecity", city);
        return saveEditor.commit();
    }

    public String getDilibi_ExchangeCity() {
        return saveInfo.getString("dilibi_exchangecity", "");
    }

    public boolean setDilibi_ExchangeCounty(String county) {
        saveEditor.putString("dilibi_exchangecounty", county);
        return saveEditor.commit();
    }

    public String getDilibi_ExchangeCounty() {
        return saveInfo.getString("dilibi_exchangecounty", "");
    }

    public boolean setDilibi_ExchangeAddress(String address) {
        saveEditor.putString("dilibi_exchangeaddress", address);
        return saveEditor.commit();
    }

    public String getDilibi_ExchangeAddress() {
        return saveInfo.getString("dilibi_exchangeaddress", "");
    }

    public boolean setDilibi_addressisexist(boolean ex) {
        saveEditor.putBoolean("addressisexist", ex);
        return saveEditor.commit();
    }

    public boolean getDilibi_addressisexist() {
        // Defaults to true, so an address counts as existing until false is stored.
        return saveInfo.getBoolean("addressisexist", true);
    }


    public boolean setDilibi_Exchange(String address) {
        saveEditor.putString("dilibi_exchange", address);
        return saveEditor.commit();
    }

    public String getDilibi_Exchange() {
        return saveInfo.getString("dilibi_exchange", "");
    }

    public boolean setFirst_Load(boolean isFirstLoad) {
        saveEditor.putBoolean("first_load", isFirstLoad);
        return saveEditor.commit();
    }

    public boolean getFirst_Load() {
        // Returns true until a value has been stored under first_load.
        return saveInfo.getBoolean("first_load", true);
    }

    public boolean setFirst_RequestCityData(boolean isFirst) {
        saveEditor.putBoolean("first_requestcitydata", isFirst);
        return saveEditor.commit();
    }

    public boolean getFirst_RequestCityData() {
        // Returns true until a value has been stored under first_requestcitydata.
        return saveInfo.getBoolean("first_requestcitydata", true);
    }


}
