/*
 * Persists the account and car dictionary lists via PreferenceHelper as fastjson strings, parsing
 * them back on read. Getters return null when nothing is stored. Dictionary lists are written by a
 * numeric type code but read back by fixed keys.
 */
package app.cache;

import android.text.TextUtils;

import lib.common.core.util.PreferenceHelper;

import com.alibaba.fastjson.JSON;
import com.ixlerex.carcarriage.bean.AccountInfo;
import com.ixlerex.carcarriage.bean.DictionaryData;

import java.util.List;

public class AppCache {
    public static boolean isLoggedIn() {
        // The login flag is stored under the saved phone value itself, so changing the saved phone
        // changes which flag is read.
        return PreferenceHelper.getInt(getPhone()) == 1;
    }

    public static String getPhone() {
        return PreferenceHelper.getString("phone");
    }

    public static AccountInfo getAccountInfo() {
        String s = PreferenceHelper.getString("account_info");
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        // A malformed stored string is logged and gives null, just like a missing entry, so
        // callers cannot tell the two apart.
        try {
            return JSON.parseObject(s, AccountInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveAccountInfo(AccountInfo accountInfo) {
        // Null is ignored rather than clearing the entry, so the previously saved account remains.
        if (accountInfo == null) return;
        PreferenceHelper.putString("account_info", JSON.toJSONString(accountInfo));
    }

    public static List<DictionaryData> getCarTypes() {
        String s = PreferenceHelper.getString("car_type");
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        // Unlike getAccountInfo, a parse failure here is not caught and reaches the caller.
        return JSON.parseArray(s, DictionaryData.class);
    }

    public static List<DictionaryData> getCarColors() {
        String s = PreferenceHelper.getString("car_color");
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return JSON.parseArray(s, DictionaryData.class);
    }

    public static List<DictionaryData> getCarLicenseTypes() {
        String s = PreferenceHelper.getString("car_license_type");
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return JSON.parseArray(s, DictionaryData.class);
    }

    public static void saveDictionary(int type, List<DictionaryData> datas) {
        // Codes map to keys: 1 color, 2 license type, 3 length, 4 exception tag and 5 type. For
        // example, saveDictionary(5, list) is what getCarTypes later reads. Any other code stores
        // nothing.
        switch (type) {
            case 1:
                PreferenceHelper.putString("car_color", JSON.toJSONString(datas));
                break;
            case 2:
                PreferenceHelper.putString("car_license_type", JSON.toJSONString(datas));
                break;
            case 3:
                PreferenceHelper.putString("car_length", JSON.toJSONString(datas));
                break;
            case 4:
                PreferenceHelper.putString("car_exception_tag", JSON.toJSONString(datas));
                break;
            case 5:
                PreferenceHelper.putString("car_type", JSON.toJSONString(datas));
                break;
            default:
                break;
        }
    }
}
