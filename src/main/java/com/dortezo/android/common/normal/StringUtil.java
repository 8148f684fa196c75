/*
 * Groups string helpers: hex digests, a phone number check, request signatures built from sorted
 * parameters and a salt, and day-relative date labels. getCheck and getUidCheck both hash with MD5
 * and take the salt from RootApi.getInstance(mContext).getKeySolt(), so they need a Context that
 * can reach that instance.
 */
package com.dortezo.android.common.normal;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dortezo.android.common.api.RootApi;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * MD5加密
     */
    public static String MD5(String s) {
        // Each digest byte becomes two lowercase hex characters, high nibble first, which gives a
        // 32-character string for the 16-byte MD5 digest.
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            // getBytes() uses the platform default charset, so non-ASCII input is hashed in that
            // encoding. A null input throws here, and the method returns null.
            byte[] strTemp = s.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The unsigned shift plus the 0xf mask drops the sign extension of negative bytes:
                // for byte 0xAB the high index is 10 and the low index is 11, giving "ab".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shal加密
     */
    public static String Shal(String password) {
        return new SHA1().Digest(password);
    }

    /**
     * 验证手机号码正确性
     */
    public static boolean isMobile(String str) {
        // Accepts exactly eleven digits starting with 1; any other leading digit, a space or a
        // separator fails the match.
        return Pattern.compile("^[1][0-9]{10}$").matcher(str).matches(); // 验证手机号
    }

    /**
     * 获取网络参数检验码
     */
    public static String getCheck(Map<String, String> map, Context mContext) {
        // Keys are sorted so the signature does not depend on map iteration order. Each key is
        // followed by its value, so {b=2, a=1} yields "a1b2".
        StringBuffer check = new StringBuffer();
        Object[] key_arr = map.keySet().toArray();
        Arrays.sort(key_arr);
        for (Object key : key_arr) {
            check.append(key.toString());
            // The passwd value is replaced by its Shal digest before signing.
            if ((key.toString()).equals("passwd")) {
                check.append(Shal(map.get(key)));
            } else {
                // A null value is appended as the text "null".
                check.append(map.get(key));
            }

        }
        // The signature is MD5(MD5(concatenation) + "." + salt), so the result depends on the
        // salt, the key order and the value text together.
        String m1 = StringUtil.MD5(check.toString()) + "." + RootApi.getInstance(mContext).getKeySolt();
        m1 = StringUtil.MD5(m1);

        return m1;

    }

    /**
     * 获取用户id检验码
     */
    public static String getUidCheck(String uid, Context mContext) {
        // Uses the same two-round scheme as getCheck, applied to the uid alone.
        String m1 = StringUtil.MD5(uid) + "." + RootApi.getInstance(mContext).getKeySolt();
        m1 = StringUtil.MD5(m1);
        return m1;
    }

    /**
     * 对map结构参数按键排序
     */
    public static HashMap<String, String> sortMap(Map<String, String> map) {
        // A LinkedHashMap keeps insertion order, so the returned map iterates its keys in sorted
        // order even though the declared type is HashMap. A null map yields an empty one.
        HashMap<String, String> result = new LinkedHashMap<String, String>();
        if (map != null) {
            Object[] key_arr = map.keySet().toArray();
            String value = null;
            Arrays.sort(key_arr);
            for (Object key : key_arr) {
                value = map.get(key);
                result.put(key.toString(), value);
            }
            return result;
        } else {
            return result;
        }
    }

    /**
     * 获取时间短标题
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTimeTitle(Date date) {
        String result = null;
        long now = System.currentTimeMillis();
        // Days are compared by their yyyy-MM-dd text in the default time zone, so the time of day
        // in date does not affect the label.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateTag = sdf.format(date);
        if (sdf.format(new Date(now)).equals(dateTag)) {
            result = "今天";
        } else if (sdf.format(new Date(now + 86400000)).equals(dateTag)) {
            result = "明天";
        } else if (sdf.format(new Date(now + 86400000 * 2)).equals(dateTag)) {
            result = "后天";
        } else {
            // Date.getDay returns 0 for Sunday through 6 for Saturday, which matches the switch in
            // getDay.
            result = "周" + getDay(date.getDay());
        }
        return result;
    }

    /**
     * 转换Date为短时间格式
     */
    @SuppressLint("SimpleDateFormat")
    public static String getShortTime(Date date) {
        String result = null;
        long now = System.currentTimeMillis();
        // Uses the same day comparison, looking back. Today shows only HH:mm, yesterday and the
        // day before get a prefix, and any other date shows the full date and time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String dateTag = sdf.format(date);
        if (sdf.format(new Date(now)).equals(dateTag)) {
            result = sdf2.format(date);
        } else if (sdf.format(new Date(now - 86400000)).equals(dateTag)) {
            result = "昨天" + sdf2.format(date);
        } else if (sdf.format(new Date(now - 86400000 * 2)).equals(dateTag)) {
            result = "前天" + sdf2.format(date);
        } else {
            result = sdf.format(date) + " " + sdf2.format(date);
        }
        return result;
    }

    /**
     * 转换星期数字为汉字
     */
    public static String getDay(int day) {
        String result = null;
        // Values outside 0 to 6 fall through to the Sunday character.
        switch (day) {
            case 0:
                result = "日";
                break;
            case 1:
                result = "一";
                break;
            case 2:
                result = "二";
                break;
            case 3:
                result = "三";
                break;
            case 4:
                result = "四";
                break;
            case 5:
                result = "五";
                break;
            case 6:
                result = "六";
                break;
            default:
                result = "日";
                break;
        }
        return result;
    }

}
