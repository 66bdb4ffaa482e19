/*
 * Decimal and duration formatting. decimalTransform rounds to a fixed number of places with
 * String.format, and its three-argument form can strip trailing zeros through deleteEnd0.
 * timeTransform renders seconds as HH:MM:SS. changeTenThousandToK switches to thousands with a "k"
 * suffix from 10000 up. Inputs are parsed from their String.valueOf text.
 */
package com.daldemex.bls.dear.utils;

/**
 * 小数点处理
 */
public class FormatUtil {

    /**
     * double保留多位小数
     *
     * @param dob    double数值
     * @param number 保留小数位数
     */
    public static String decimalTransform(Object dob, int number) {
        //double保留指定位小数，四舍五入，不够位补0
        Double a = Double.valueOf(String.valueOf(dob));
        //去除小数点0,位数为0
        if (number == 0) {
            // Math.round rounds half toward positive infinity, so 2.5 gives 3 and -2.5 gives -2.
            return String.valueOf(Math.round(a));
        }
        String difNumStr = "%." + String.valueOf(number) + "f";

        // String.format uses the default locale, e.g. 3.14159 with 2 gives "3.14" and 2 with 2
        // gives "2.00".
        return String.format(difNumStr, a);
    }

    /**
     * double保留多位小数
     *
     * @param dob       double数值
     * @param number    保留小数位数
     * @param isKeepEnd 末尾是否保留0
     */
    public static String decimalTransform(Object dob, int number, boolean isKeepEnd) {
        Double a = Double.valueOf(String.valueOf(dob));
        if (number == 0) {
            return String.valueOf(Math.round(a));
        }
        String difNumStr = "%." + String.valueOf(number) + "f";
        // With isKeepEnd false, "1.50" becomes "1.5" and "2.00" becomes "2".
        return isKeepEnd ? String.format(difNumStr, a) : deleteEnd0(String.format(difNumStr, a));
    }

    /**
     * int转时间
     */
    public static String timeTransform(int second) {
        String timeStr;
        // E.g. 3725 gives "01:02:05"; 100 hours or more returns "99:59:59".
        if (second <= 0) return "00:00:00";

        int minute = second / 60;
        if (minute < 60) {
            int sec = second % 60;
            timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(sec);
        } else {
            int hour = minute / 60;
            if (hour > 99) return "99:59:59";
            minute = minute % 60;
            int sec = second - hour * 3600 - minute * 60;
            timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(sec);
        }
        return timeStr;
    }


    private static String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }


    //去除末尾0
    private static String deleteEnd0(String plane) {
        // Each recursion drops one trailing 0 or the point; a string without a point is returned
        // unchanged.
        if (plane.contains(".")) {
            if (plane.endsWith("0") || plane.endsWith(".")) {
                String newPlane = plane.substring(0, plane.length() - 1);
                return deleteEnd0(newPlane);
            } else {
                return plane;
            }
        } else {
            return plane;
        }
    }


    public static String changeTenThousandToK(Object obj , int number){
        double dob = Double.valueOf(String.valueOf(obj));
        // E.g. 12345 with number 1 gives 12.345, formatted "12.3k", and trailing zeros are kept,
        // so 10000 gives "10.0k". Below 10000 the two-argument form is used, and 9999 with 1 gives
        // "9999.0".
        if (dob < 10000){
            return decimalTransform(dob+"",number);
        }else {
            return decimalTransform(dob / 1000,number,true)+"k".toLowerCase();
        }
    }
}
