/*
 * Static helpers that turn numbers into display text and names: grouped decimal strings,
 * clock-style and minute/second durations, timestamped file names, a width count that weights wide
 * characters as two, and byte packing. The duration formatters share the private unitFormat to pad
 * each field to two digits, and secToTime5 reuses getADecimal45 for its minute figure. No state is
 * kept between calls.
 */
package com.daldemex.bls.dear.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    //格式化double，保留一位或者两位小数、个位数
    public static String getADecimal45(Object doub, int pointNum) {
        NumberFormat numFormat = NumberFormat.getNumberInstance();
        numFormat.setMaximumFractionDigits(pointNum);    //设置小数点保留几位
        // The pattern alone sets the decimal places and adds thousands grouping with the default
        // locale's symbols, e.g. 1234.5 with pointNum 2 gives "1,234.50"; any other pointNum gives
        // a whole number, and DecimalFormat rounds half-even, so 2.5 gives "2".
        if (pointNum == 1) {
            return new DecimalFormat("#,##0.0").format(doub);
        } else if (pointNum == 2) {
            return new DecimalFormat("#,##0.00").format(doub);
        } else {
            return new DecimalFormat("#,##0").format(doub);
        }
    }

    public static String getFileName(int type) {
        // The name is prefix, date-time and the value of AccountUtils.getUserInfo_Uid() joined by
        // dashes, e.g. type 1 at 14:05:09 gives "Lesson-yyyy-MM-dd-140509-..."; an unmatched type
        // leaves the prefix empty, so the name starts with "-".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HHmmss", Locale.CHINA);
        String dateTime = dateFormat.format(new Date(System.currentTimeMillis()));
        String train = "";
        switch (type) {
            case 0:
                train = "FTPTest";
                break;
            case 1:
                train = "Lesson";
                break;
            case 2:
                train = "Freecycle";
                break;
        }
        return train + "-" + dateTime + "-" + AccountUtils.getUserInfo_Uid();
    }


    public static String getTrainFileName(int type, long startTime) {
        // Same shape as getFileName, but the time comes from startTime in epoch milliseconds,
        // hour, minute and second are dash-separated, and the type codes map to other prefixes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);
        String dateTime = dateFormat.format(new Date(startTime));
        String train = "";
        switch (type) {
            case 1:
                train = "Freecycle";
                break;
            case 2:
                train = "Lesson";
                break;
            case 3:
                train = "FTPTest";
                break;
        }
        return train + "-" + dateTime + "-" + AccountUtils.getUserInfo_Uid();
    }

    //获取字符串长度 例如中文2个字符长度 英文1个字符长度
    public static int getStringBytesLength(String msg) {
        int charLength = 0;
        // Each UTF-16 char is tested alone against U+0391..U+FFE5, which covers Greek, CJK and
        // full-width forms; those count 2 and all others count 1, so "ab中" gives 4.
        for (int i = 0; i < msg.length(); i++) {
            String tmp = msg.substring(i, i + 1);
            if (tmp.matches("[\\u0391-\\uFFE5]")) {
                charLength += 2;
            } else {
                charLength += 1;
            }
        }
        return charLength;
    }


    /**
     * 秒转为时间
     */
    public static String secToTime(int second) {
        String timeStr = "";
        // Under an hour the result is MM:SS, from an hour on it is HH:MM:SS, e.g. 3725 gives
        // minute 62, then hour 1, minute 2, sec 5, so "01:02:05"; from 360000 seconds (100 hours)
        // on the result is capped.
        if (second <= 0) return "00:00";

        int minute = second / 60;
        if (minute < 60) {
            int sec = second % 60;
            timeStr = unitFormat(minute) + ":" + unitFormat(sec);
        } else {
            int hour = minute / 60;
            if (hour > 99) return "99:59:59";
            minute = minute % 60;
            int sec = second - hour * 3600 - minute * 60;
            timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(sec);
        }
        return timeStr;
    }

    public static String secToTime2(int second) {
        String timeStr = "";
        // Like secToTime but always three fields, prefixing "00:" below an hour, e.g. 125 gives
        // "00:02:05".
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

    //训练列表中秒显示
    public static String secToTime5(int second) {
        String timeStr = "";
        // From 60 seconds on this shows minutes with one decimal and strips a trailing ".0": 90
        // gives "1.5min" and 120 gives "2.0", then "2min". Below 60, including zero or negative
        // values, it shows raw seconds, e.g. "45s".
        if (second >= 60) {
            String timess = getADecimal45((double) second / 60, 1);
            if (timess.endsWith(".0"))
                timess = timess.substring(0, timess.length() - 2);
            timeStr = timess + "min";
        } else {
            timeStr = second + "s";
        }
        return timeStr;
    }

    public static String secondToMMSS(int second) {
        String timeStr = "";
        if (second <= 0) return "00:00";

        // Minutes are not folded into hours, so 3725 gives "62:05".
        int minute = second / 60;
        int sec = second % 60;
        timeStr = unitFormat(minute) + ":" + unitFormat(sec);

        return timeStr;
    }

    private static String unitFormat(int i) {
        // Pads 0..9 with a leading zero; negatives and values of 10 or more are printed as they
        // are.
        return i >= 0 && i < 10 ? "0" + Integer.toString(i) : "" + i;
    }

    public static byte[] intToBytes(int i) {
        // Only the low 8 bits survive, so 300 (0x12C) becomes the single byte 0x2C.
        int i1 = i & 0xFF;
        byte byte1 = (byte) i1;
        return new byte[]{byte1};
    }

    /**
     * The first pass sums the lengths so the result is allocated once; the second copies each
     * array in argument order, and a null element throws NullPointerException.
     */
    public static byte[] byteMergerAll(byte[]... values) {
        int length_byte = 0;
        for (int i = 0; i < values.length; i++) {
            length_byte += values[i].length;
        }
        byte[] all_byte = new byte[length_byte];
        int countLength = 0;
        for (int i = 0; i < values.length; i++) {
            byte[] b = values[i];
            System.arraycopy(b, 0, all_byte, countLength, b.length);
            countLength += b.length;
        }
        return all_byte;
    }
}
