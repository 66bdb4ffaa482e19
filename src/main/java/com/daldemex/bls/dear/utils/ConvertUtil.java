/*
 * Number and duration formatting helpers. convertNum scales by 10^number, rounds with the chosen
 * ConvertNumType and scales back. convertNumWithK divides values from 10000 up by 1000 before the
 * same rounding and appends "k". The time helpers pad their fields through
 * ChildConvertUtil.unitFormat, and deleteEnd0 trims trailing zeros.
 */
package com.daldemex.bls.dear.utils;

public class ConvertUtil {
    /**
     * 保留数字位数，取整
     *
     * @param num      转换的数字
     * @param number   保留小数位数
     * @param roundNum 取整规则
     */
    public static String convertNum(Object num, int number, ChildConvertUtil.ConvertNumType roundNum) {
        // Parsing goes through text, so a null num becomes "null" and throws
        // NumberFormatException.
        Double a = Double.valueOf(String.valueOf(num));

        int tmp = 0;
        double numTemp = Math.pow(10, number);
        double finalNum = 0;
        // E.g. 3.14159 with number 2 gives findTemp of about 314.159; ceil gives 315 and 3.15,
        // while floor and round give 314 and 3.14.
        double findTemp = a * numTemp;
        switch (roundNum) {
            case ceil:
                //向上取整，直观感受同加法，按绝对值变大规则取整
                tmp = (int) Math.ceil(findTemp);
                finalNum = tmp / numTemp;
                break;
            case floor:
                //向下取整，直观感受同减法，按绝对值变小规则取整
                tmp = (int) Math.floor(findTemp);
                finalNum = tmp / numTemp;
                break;
            case round:
                //四舍五入取整
                tmp = (int) Math.round(findTemp);
                finalNum = tmp / numTemp;
                break;
        }
        //去除小数点0,位数为0
        if (number == 0) {
            int finalInt = (int) finalNum;
            return String.valueOf(finalInt);
        }
        return String.valueOf(finalNum);
    }

    /**
     * 超过1w的变成xxxk
     */
    public static String convertNumWithK(Object num, int number, ChildConvertUtil.ConvertNumType roundNum) {
        Double d = Double.valueOf(String.valueOf(num));
        // E.g. 12345 with number 1 and round gives 12.345, then 123.45, then 123, so "12.3k"; 9999
        // is not scaled.
        if (d >= 10000){
            return convertNum(d / 1000, number, roundNum) + "k";
        }else {
            return convertNum(d, number, roundNum);
        }
    }

    /**
     * int转时分秒
     */
    public static String intToTimeHMS(int second) {
        String timeStr = "";
        // The result always has three fields, e.g. 59 gives "00:00:59" and 3600 gives "01:00:00";
        // 100 hours and more is capped.
        if (second <= 0) return "00:00:00";

        int minute = second / 60;
        if (minute < 60) {
            int sec = second % 60;
            timeStr = "00:" + ChildConvertUtil.unitFormat(minute) + ":" + ChildConvertUtil.unitFormat(sec);
        } else {
            int hour = minute / 60;
            if (hour > 99) return "99:59:59";
            minute = minute % 60;
            int sec = second - hour * 3600 - minute * 60;
            timeStr = ChildConvertUtil.unitFormat(hour) + ":" + ChildConvertUtil.unitFormat(minute) + ":" + ChildConvertUtil.unitFormat(sec);
        }
        return timeStr;
    }

    /**
     * int转分秒
     */
    public static String intToTimeMS(int second) {
        String timeStr = "";
        if (second <= 0) return "00:00";

        // Minutes are not folded into hours, so 3725 gives "62:05".
        int minute = second / 60;

        int sec = second % 60;
        timeStr = ChildConvertUtil.unitFormat(minute) + ":" + ChildConvertUtil.unitFormat(sec);

        return timeStr;
    }

    /**
     * 去除末尾0
     */
    public static String deleteEnd0(String plane) {
        // Only strings with a decimal point are trimmed, so "100" keeps its zeros. Each recursion
        // drops one trailing 0 or the point, e.g. "10.0" gives "10." and then "10", which stops
        // because no point is left.
        if (!plane.contains(".")) {
            return plane;
        }

        if (plane.endsWith("0") || plane.endsWith(".")) {
            String newPlane = plane.substring(0, plane.length() - 1);
            return deleteEnd0(newPlane);
        }
        return plane;
    }

    public static boolean isOddEvenNum(int a) {
        // Tests the lowest bit, which also works for negatives in two's complement: -3 is odd and
        // returns true.
        if ((a & 1) == 0) {
            //偶数
            return false;
        } else {
            //奇数
            return true;
        }
    }

    public static class ChildConvertUtil {
        public enum ConvertNumType {ceil, floor, round}

        /**
         * Same two-digit padding as the other unitFormat helpers; package-private so the outer
         * class can use it.
         */
        static String unitFormat(int i) {
            return i >= 0 && i < 10 ? "0" + Integer.toString(i) : "" + i;
        }
    }
}
