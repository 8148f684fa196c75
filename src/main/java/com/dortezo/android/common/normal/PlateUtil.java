/*
 * Maps between numeric ids and single-character names held in one embedded JSON array. Each method
 * reparses the array on every call, so nothing is cached, and the lookups see the entries only in
 * array order.
 */
package com.dortezo.android.common.normal;

import org.json.JSONArray;
import org.json.JSONException;

public class PlateUtil {

    /**
     * Entries are listed in display order, not id order: ids run 1 to 15, then 35, then 16 to 30.
     */
    private static String plateData = "[{\"id\":\"1\",\"name\":\"京\"},{\"id\":\"2\",\"name\":\"津\"},{\"id\":\"3\",\"name\":\"冀\"},{\"id\":\"4\",\"name\":\"晋\"},{\"id\":\"5\",\"name\":\"蒙\"},{\"id\":\"6\",\"name\":\"辽\"},{\"id\":\"7\",\"name\":\"吉\"},{\"id\":\"8\",\"name\":\"黑\"},{\"id\":\"9\",\"name\":\"沪\"},{\"id\":\"10\",\"name\":\"苏\"},{\"id\":\"11\",\"name\":\"浙\"},{\"id\":\"12\",\"name\":\"皖\"},{\"id\":\"13\",\"name\":\"闽\"},{\"id\":\"14\",\"name\":\"赣\"},{\"id\":\"15\",\"name\":\"鲁\"},{\"id\":\"35\",\"name\":\"豫\"},{\"id\":\"16\",\"name\":\"鄂\"},{\"id\":\"17\",\"name\":\"湘\"},{\"id\":\"18\",\"name\":\"粤\"},{\"id\":\"19\",\"name\":\"桂\"},{\"id\":\"20\",\"name\":\"琼\"},{\"id\":\"21\",\"name\":\"渝\"},{\"id\":\"22\",\"name\":\"川\"},{\"id\":\"23\",\"name\":\"贵\"},{\"id\":\"24\",\"name\":\"云\"},{\"id\":\"25\",\"name\":\"藏\"},{\"id\":\"26\",\"name\":\"陕\"},{\"id\":\"27\",\"name\":\"甘\"},{\"id\":\"28\",\"name\":\"青\"},{\"id\":\"29\",\"name\":\"宁\"},{\"id\":\"30\",\"name\":\"新\"}]";

    /**
     * Returns names in array order, so index i pairs with the i-th entry rather than with id i.
     * Returns null if parsing fails.
     */
    public static String[] getPlateNameArray() {
        String[] plates = null;
        try {
            JSONArray arr = new JSONArray(plateData);
            if (arr != null && arr.length() > 0) {
                plates = new String[arr.length()];
                for (int i = 0; i < arr.length(); i++) {
                    plates[i] = arr.getJSONObject(i).getString("name");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return plates;
    }

    /**
     * Returns 0 for null input or an unknown name, a value no entry uses. The loop keeps scanning
     * after a match, so a duplicate name would give the last matching id.
     */
    public static int getIdByName(String str) {
        int plateId = 0;
        if (str != null) {
            try {
                JSONArray arr = new JSONArray(plateData);
                if (arr != null && arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        if (str.equals(arr.getJSONObject(i).getString("name"))) {
                            plateId = arr.getJSONObject(i).getInt("id");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return plateId;
    }

    /**
     * Returns null when no entry has the id. As in getIdByName, the last match wins.
     */
    public static String getNameById(int id) {
        String name = null;
        try {
            JSONArray arr = new JSONArray(plateData);
            if (arr != null && arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    if (id == arr.getJSONObject(i).getInt("id")) {
                        name = arr.getJSONObject(i).getString("name");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

}
