/*
 * Holds static request and text helpers. sign stamps fixed client fields into the caller's
 * parameter map, sorts the map by key and joins the values into one string. The other methods
 * percent-escape text, detect CJK characters, check decimal amounts, hex-encode strings and group
 * characters in fours.
 */
package app.util;

import android.content.Context;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class RequestSigner {

    /**
     * Returns null for a null map. Otherwise it adds five client fields to the caller's map in
     * place, with both version fields read from the VERSION_CODE preference. It then joins the
     * values in ascending key order with no separator and appends a fixed suffix. For {b=2, a=1},
     * the key order is a, appSystem, appVersion, b, clientType, clientVS, source.
     */
    public static String sign(Context context, Map<String, String> map) {
        if (map == null) {
            return null;
        }

        String params = "";
        String urlParams = "";
        TreeMap<String, String> treeMap;

        map.put("source", "AURORA");
        map.put("appVersion", PreferenceUtil.INSTANCE.getString(context, "VERSION_CODE", ""));
        map.put("appSystem", "ANDROID");
        map.put("clientType", "ANDROID");
        map.put("clientVS", PreferenceUtil.INSTANCE.getString(context, "VERSION_CODE", ""));

        try {
            treeMap = new TreeMap<>(new KeyComparator());
            treeMap.putAll(map);

            for (Map.Entry<String, String> entry : treeMap.entrySet()) {
                // A value containing CJK characters is left out, and so is its key in the logged
                // list of keys.
                if (!containsChinese(entry.getValue())) {
                    params = params + entry.getValue();
                    urlParams = urlParams + entry.getKey() + "\n";
                }
            }

            LogUtil.d(urlParams);
            params = params + "YOUR_REQUEST_SIGNING_KEY";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    public static class KeyComparator implements Comparator<String> {

        @Override
        public int compare(String lhs, String rhs) {
            // Plain case-sensitive String order, so uppercase keys sort before lowercase ones.
            return lhs.compareTo(rhs);
        }
    }

    //url编码
    public static String urlEncode(String st) {
        // The % sign must be escaped first, or the % in each later replacement would be escaped
        // again and a space would end up as %2520.
        st = st.replace("%", "%25");
        st = st.replace("+", "%2B");
        st = st.replace(" ", "%20");
        st = st.replace("/", "%2F");
        st = st.replace("?", "%3F");
        st = st.replace("#", "%23");
        st = st.replace("&", "%26");
        st = st.replace("=", "%3D");
        return st;
    }

    // 判断是否包含中文
    public static boolean containsChinese(String param) {
        boolean isChinese = false;
        try {
            // Matches one character from U+4E00 to U+9FA5, and find() succeeds on the first such
            // character anywhere in the string.
            Pattern pattern = Pattern.compile("[\u4e00-\u9FA5]");
            isChinese = pattern.matcher(param).find();
        } catch (Exception e) {
            isChinese = false;
            e.printStackTrace();
        }
        return isChinese;
    }

    public static boolean isDecimal(String amount) {
        // 数字，最多两位小数
        Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        return pattern.matcher(amount).matches();
    }

    /**
     * 十六进制字符表，便于字符的转换
     */
    public static String HEX_DIGITS = "0123456789ABCDEF";

    // The name the wallet screens give toHex (as StringUtils)
    public static String strToHex(String str) {
        return toHex(str);
    }

    /**
     * 字符串转换成十六进制字符串
     *
     * @param str
     * @return HexString
     */
    public static String toHex(String str) {
        // getBytes uses the platform default charset, so the hex of non-ASCII text depends on it.
        // Each byte gives two digits, high nibble first, and masking before the shift keeps
        // negative bytes within 0 to 15, so 'A' (0x41) gives 41.
        byte[] bytes = str.getBytes();
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        // 将字节数组中每个字节拆解成2位16进制整数
        for (int i = 0; i < bytes.length; i++) {
            sb.append(HEX_DIGITS.charAt((bytes[i] & 0xf0) >> 4));
            sb.append(HEX_DIGITS.charAt((bytes[i] & 0x0f) >> 0));
        }
        return sb.toString();
    }

    /**
     * 将数值每4位分割一次
     *
     * @param str
     * @return 以空格分组后的字符串
     */
    public static String formatGroups(String str) {
        // Null and strings of four or fewer characters are returned unchanged. Longer strings are
        // split into groups of four with the remainder last, so 10 characters give three groups:
        // abcd efgh ij.
        if (null != str && str.length() > 4) {
            StringBuilder sb = new StringBuilder();
            int len = str.length();
            int r = len % 4;
            boolean falg = r > 0;
            int result = len / 4;
            int groups = falg ? result + 1 : result;
            for (int i = 0; i < groups; i++) {
                if (i == groups - 1)
                    sb.append(str.subSequence(i * 4, len));
                else {
                    sb.append(str.subSequence(i * 4, (i + 1) * 4));
                    sb.append(" ");
                }
            }
            return sb.toString();
        }
        return str;
    }
}
