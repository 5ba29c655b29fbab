/*
 * Static helpers for the ad code. They cover screen-size conversion, six-decimal revenue
 * formatting, and whether the player falls under GDPR. The GDPR check prefers the country stored
 * on AdsManager and falls back to the device locale.
 */
package com.priletec.ads;

import android.content.Context;
import android.text.TextUtils;

import com.openmediation.sdk.utils.DensityUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AppUtils {
    //GDPR适用的国家: 欧盟、欧洲经济区、英国和瑞士
    private static final List<String> GDPR_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH");

    static int getPhoneWidth(Context context) {
        return DensityUtil.getPhoneWidth(context);
    }

    static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 10dp at density 2.0 gives 20.5, which becomes 20.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 收入保留六位小数
     */
    static String getDecimalFormat(String value) {
        // Locale.US symbols keep '.' as the decimal mark on any device. For example, "0.0123"
        // becomes "0.012300". A null or non-numeric value throws from parseDouble.
        return new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US))
                .format(Double.parseDouble(value));
    }

    /**
     * 是否GDPR国家: 优先用真实国家，没有时用设备的国家
     */
    static boolean checkGDPRCountry() {
        String country = AdsManager.instance().getRealCountry();
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Upper-casing lets a lower-case code such as "de" match the list. The device-locale
        // fallback is used when the stored country is null or "".
        return GDPR_COUNTRIES.contains(country.toUpperCase(Locale.US));
    }
}
