/*
 * Holds process-wide plan flags and today's date as year-month-day without zero padding, so a day
 * in March gives month 3, not 03.
 */
package com.daldemex.bls.dear.constant;

import java.util.Calendar;

public class ConstPlan {
    /**
     * Both flags default to false, and the date string is computed once when the class loads, so
     * it is not refreshed later.
     */
    public static boolean isFromPlan ;
    public static boolean isAddPlan ;
    // Calendar.MONTH is zero-based
    public static String date =Calendar.getInstance().get(Calendar.YEAR)+"-"+(Calendar.getInstance().get(Calendar.MONTH)+1)+"-"+Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
}
