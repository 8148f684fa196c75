/*
 * Collects device and network facts from Android system services, app preferences and two bundled
 * XML assets, and turns them into strings for other code. getPhoneInfo builds a slash-separated
 * descriptor from the "pixel" and "ip" preferences and from getNetType. getAddrInfo sends the
 * stored "ip" value to a remote lookup. It then resolves the numeric codes in the reply through
 * getRegion and getIsp, each of which parses an asset with a SAX handler, and stores the combined
 * path in the "location" preference. Until the "ip" preference has been written, the lookup is
 * sent "-" instead of an address.
 */
package com.dortezo.android.common.normal;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dortezo.android.common.api.model.CityBean;
import com.dortezo.android.common.api.model.CountryBean;
import com.dortezo.android.common.api.model.IspBean;
import com.dortezo.android.common.api.model.ProvinceBean;
import com.dortezo.android.common.log.DortezoLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 用于获取设备基本信息
 */
public class PhoneInfoManager {
    /**
     * 获取手机信息
     */
    public static String getPhoneInfo(Context mContext) {
        // Fields are appended in a fixed order and separated by "/", so a field is identified only
        // by its position. If an append throws, the fields already appended are still returned.
        StringBuffer result = new StringBuffer();
        TelephonyManager mTm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Screen size is written as height*width from the "pixel" preferences, giving 0*0 when
            // they were never stored. The ip field falls back to "-".
            result.append("/").append("1001").append("/").append("android_V1.0.0").append("/").append("DID_TEST")
                    .append("/01").append("/").append(android.os.Build.VERSION.RELEASE).append("/")
                    .append(mContext.getSharedPreferences("pixel", Context.MODE_PRIVATE).getInt("height", 0))
                    .append("*")
                    .append(mContext.getSharedPreferences("pixel", Context.MODE_PRIVATE).getInt("width", 0))
                    .append("/-").append("/").append(mTm.getDeviceId()).append("/")
                    .append(URLEncoder.encode("91\u752f\u509a\u6e80", "UTF-8")).append("/")
                    .append(mContext.getSharedPreferences("ip", Context.MODE_PRIVATE).getString("value", "-"))
                    .append("/").append(getNetType(mContext)).append("/").append(Build.BRAND).append("/")
                    .append(Build.MODEL);// 机型
        } catch (Exception e) {
            DortezoLog.debug("Encode\u9351\u6d2a\u654a:" + e.getMessage().toString());
        }
        return result.toString();
    }

    /**
     * 获取本地IP
     */
    public static String getlocalIp(Context mContext) {
        // The WifiInfo integer stores the address with the first octet in the lowest byte. A value
        // of 0 means there is no Wi-Fi address, so "-" is kept.
        String ip = "-";
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        if (ipAddress != 0) {
            // Each octet is masked after shifting, which drops the sign extension of a negative
            // int; for example 0x0101A8C0 gives 192.168.1.1.
            ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "."
                    + (ipAddress >> 24 & 0xFF);
        }
        return ip;
    }

    /**
     * 获取网络类型
     */
    public static String getNetType(Context mContext) {
        // Maps the active connection to a code: "01" for Wi-Fi, "04" for UMTS, EVDO_A or HSDPA,
        // and "02" for CDMA, EDGE or GPRS. No connection, any other mobile subtype and any other
        // connection type all leave "-".
        String netType = "-";// 默认
        ConnectivityManager connectMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = "01";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        netType = "04";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        netType = "02";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        netType = "02";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        netType = "02";
                        break;
                    default:
                        netType = "-";
                        break;
                }
            }
        } else {
            netType = "-";
        }
        return netType;

    }

    /**
     * 获取运营商
     */
    public static String getIsp(Context mContext, int id) {
        // Stays null when no entry matches id or when the asset cannot be read or parsed;
        // getAddrInfo then stores the region without an ISP segment.
        String result = null;
        SAXParserFactory factory = SAXParserFactory.newInstance();
        IspParseHandler parseHandler = new IspParseHandler();
        try {
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            reader.setContentHandler(parseHandler);
            // The whole asset is parsed into memory on every call, and the entries IspParseHandler
            // collects are then searched one by one.
            InputStream in = mContext.getAssets().open("isp.dortezo");
            reader.parse(new InputSource(in));
            in.close();
            ArrayList<IspBean> data = parseHandler.getData();

            // The first entry whose id matches wins. Its trimmed name is URL-encoded in UTF-8 and
            // prefixed with "/" so it can be appended directly after the region path.
            for (Iterator<IspBean> i = data.iterator(); i.hasNext();) {
                IspBean ib = i.next();
                if (id == ib.getId()) {
                    result = "/" + URLEncoder.encode(ib.getName().trim(), "UTF-8");
                    break;
                }
            }
        } catch (SAXException e) {
            DortezoLog.debug("\u7459\uff46\u703disp\u93c2\u56e6\u6b22\u9351\u6d2a\u654a:" + e.getMessage());
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            DortezoLog.debug("\u7459\uff46\u703disp\u93c2\u56e6\u6b22\u9351\u6d2a\u654a:" + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            DortezoLog.debug("\u7459\uff46\u703disp\u93c2\u56e6\u6b22\u9351\u6d2a\u654a:" + e.getMessage());
            e.printStackTrace();
        }
        return result;

    }

    /**
     * 获取ip所在地区等信息
     */
    public static void getAddrInfo(Context mContext) {
        // Defaults to "-" when no IP has been stored, and that value is still sent in the query.
        String value = mContext.getSharedPreferences("ip", Context.MODE_PRIVATE).getString("value", "-");
        // Without a network connection nothing is requested, and the stored location is left
        // unchanged.
        if (HTTPHelper.checkNetWorkStatus(mContext)) {// 判断是否有可用网络连接
            StringBuffer url = new StringBuffer();
            url.append("http://int.dpool.sina.com.cn/iplookup/iplookup.php?format=json&type=1&ip=").append(value);
            HttpResult hr = HTTPHelper.executeHttpGet(url.toString(), mContext);
            // State 1 marks a successful request; any other state only logs the error message.
            if (hr.getState() == 1) {// 获取ip信息成功
                try {
                    // The response must carry country, province, city and isp as strings holding
                    // integers. A missing key or a non-numeric value throws, the exception is
                    // caught below, and no location is saved.
                    JSONObject obj = new JSONObject(hr.getResult());
                    String region = getRegion(mContext, Integer.parseInt(obj.getString("country")),
                            Integer.parseInt(obj.getString("province")), Integer.parseInt(obj.getString("city")));
                    String isp = getIsp(mContext, Integer.parseInt(obj.getString("isp")));
                    // Example: region "/A/B" and isp "/C" store "/A/B/C"; with no ISP match only
                    // "/A/B" is stored.
                    String temp = isp == null ? region : region + isp;
                    // commit() writes to disk synchronously on the calling thread.
                    mContext.getSharedPreferences("location", Context.MODE_PRIVATE).edit().putString("value", temp)
                            .commit();
                } catch (Exception e) {
                    DortezoLog.debug("\u93cd\u89c4\u5d41IP\u93cc\u30e8\ue1d7\u9366\u626e\u608a\u6dc7\u2103\u4f05\u951b\u5c83\u0412\u93cb\u612d\u669f\u93b9\ue1bc\u56ad\u95bf\u6b19\u7d30"+hr.getErrorMsg());
                }
            } else {// 获取ip信息失败
                DortezoLog.debug("\u93cd\u89c4\u5d41IP\u93cc\u30e8\ue1d7\u9366\u626e\u608a\u6dc7\u2103\u4f05\u951b\u5c80\u7d89\u7f01\u6ec3\u56ad\u95bf\u6b19\u7d30"+hr.getErrorMsg());
            }
        }else{
            DortezoLog.debug("\u93cd\u89c4\u5d41IP\u93cc\u30e8\ue1d7\u9366\u626e\u608a\u6dc7\u2103\u4f05\u951b\u5c80\u7d89\u7f01\u6ec4\u6e6d\u5bee\ufffd\u935a\ufffd");
        }
    }

    /**
     * 获取ip归属地
     */
    public static String getRegion(Context mContext, int country, int province, int city) {

        // Ends up empty when the country id is unknown or the asset fails to load or parse.
        StringBuilder result = new StringBuilder();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        RegionParseHandler parseHandler = new RegionParseHandler();
        try {
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            reader.setContentHandler(parseHandler);
            InputStream in = mContext.getAssets().open("regions.dortezo");
            reader.parse(new InputSource(in));
            in.close();
            ArrayList<CountryBean> data = parseHandler.getData();

            // Walks country, then province, then city by id. A matching province adds its name
            // even if no city matches, so a result can hold the province segment alone.
            for (Iterator<CountryBean> k = data.iterator(); k.hasNext();) {
                CountryBean cnb = k.next();
                if (country == cnb.getId()) {
                    ArrayList<ProvinceBean> provinces = cnb.getProvinces();
                    for (Iterator<ProvinceBean> s = provinces.iterator(); s.hasNext();) {
                        ProvinceBean pb = s.next();
                        if (province == pb.getId()) {
                            result.append("/").append(URLEncoder.encode(pb.getName().trim(), "UTF-8"));
                            ArrayList<CityBean> citys = pb.getCitys();
                            // The city loop does not break, so every city with a matching id
                            // appends its name.
                            for (Iterator<CityBean> t = citys.iterator(); t.hasNext();) {
                                CityBean cb = t.next();
                                if (city == cb.getId()) {
                                    result.append("/").append(URLEncoder.encode(cb.getName().trim(), "UTF-8"));

                                }
                            }

                        }
                    }
                }
            }
        } catch (SAXException e) {
            DortezoLog.debug("\u7459\uff46\u703dregion\u93c2\u56e6\u6b22\u9351\u6d2a\u654a:" + e.getMessage());
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            DortezoLog.debug("\u7459\uff46\u703dregion\u93c2\u56e6\u6b22\u9351\u6d2a\u654a:" + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            DortezoLog.debug("\u7459\uff46\u703dregion\u93c2\u56e6\u6b22\u9351\u6d2a\u654a:" + e.getMessage());
            e.printStackTrace();
        }

        return result.toString();
    }

    /**
     * 获取网络IP
     */
    public static String getNetIp() {
        return "-";
    }

    /**
     * 获取Mac地址
     */
    public static String getMacInfo(Context mContext) {
        // Returns whatever the Wi-Fi service reports as the MAC address, with no fallback value.
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * 获取imei
     */
    public static String getImei(Context mContext) {
        // When the telephony service gives a null or empty device id, a fixed fifteen-digit string
        // is returned instead, so the result is never null or empty.
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        imei = telephonyManager.getDeviceId();
        if (imei == null || "".equals(imei)) {
            imei = "888888887777777";
        }
        return imei;
    }

    /**
     * 获取GPS定位打开状态
     */
    public static boolean getGPSState(Context mContext) {
        // Reports only whether the GPS provider is enabled in settings, not whether a position fix
        // is available.
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

}
