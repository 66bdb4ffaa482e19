/*
 * Static helpers that turn a ride's recorded samples into summary figures: averages and maxima of
 * power, speed, cadence and heart rate, an energy figure, a distance sum, and NP, from which IF,
 * VI and TSS are derived. The String-returning methods read RealTimeTrainingDataBean lists whose
 * power is text, use "--" for no result and round to one decimal with DecimalFormat. The
 * double-returning methods read numeric fields of TemporarySavedTrainData or plain number lists,
 * and their NP, IF, VI and TSS results round to four decimals with BigDecimal HALF_UP. IF and TSS
 * read FTP from AccountUtils on every call.
 */
package com.daldemex.bls.dear.utils;

import com.daldemex.bls.dear.bean.RealTimeTrainingDataBean;
import com.daldemex.bls.dear.bean.TemporarySavedTrainData;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 训练数据的算法计算类
 */
public class TrainFormulaUtil {
    /**
     * Skips samples whose power text is empty or "--" and averages the rest with integer division,
     * so 150 and 151 give "150". A null or empty list, or one with no readable sample, gives "--";
     * any other non-numeric text makes Integer.parseInt throw.
     */
    public static String getAveragePowerOld(List<RealTimeTrainingDataBean> mList) {
        if (mList != null && mList.size() > 0) {
            int i = 0;
            int j = 0;
            for (RealTimeTrainingDataBean bean : mList) {
                if (!bean.getRealTimePower().equals("") && !bean.getRealTimePower().equals("--")) {
                    i += Integer.parseInt(bean.getRealTimePower());
                    j++;
                }
            }
            if (j > 0) {
                return String.valueOf(i / j);
            } else {
                return "--";
            }
        } else {
            return "--";
        }
    }

    /**
     * Averages every sample's power, zero and negative values included; an empty list gives NaN
     * because 0.0 is divided by 0. getNP calls it on 30-sample windows.
     */
    public static double getAveragePower(List<TemporarySavedTrainData> mList) {
        int i = 0;
        int j = mList.size();
        for (TemporarySavedTrainData bean : mList) {
            i += bean.power;
        }
        return (i * 1.0) / j;
    }

    /**
     * Same mean over Integer values; an empty list gives NaN, and a null element fails on
     * unboxing.
     */
    public static double getAveragePower_PowerList(List<Integer> mList) {
        int i = 0;
        int j = mList.size();
        for (Integer integer : mList) {
            i += integer;
        }
        return (i * 1.0) / j;
    }

    /**
     * Same mean over Double values.
     */
    public static double getAveragePower_PowerList_Double(List<Double> mList) {
        double i = 0.0;
        int j = mList.size();
        for (Double aDouble : mList) {
            i += aDouble;
        }
        return i / j;
    }

    /**
     * Sums only non-negative power and divides by 990, so samples totalling 99000 give 100; a null
     * or empty list gives 0.
     */
    public static double getKcal(List<TemporarySavedTrainData> mList) {
        double total = 0;
        if (mList != null && mList.size() > 0) {
            for (TemporarySavedTrainData temporarySavedTrainData : mList) {
                if (temporarySavedTrainData.power >= 0) {
                    total += temporarySavedTrainData.power;
                }
            }

        }
        return total / 990.0;
    }

    /**
     * The maximum starts at 0, so a null or empty list, or one with only zero or negative values,
     * gives 0; powers 120, 250 and 180 give 250.0. The speed, cadence and heart versions below
     * follow the same rule.
     */
    public static double getMaxPower(List<TemporarySavedTrainData> mList) {
        int mMaxPower = 0;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mMaxPower < mList.get(i).power) {
                    mMaxPower = mList.get(i).power;
                }
            }
        }
        return mMaxPower * 1.0;
    }

    public static double getMaxSpeed(List<TemporarySavedTrainData> mList) {
        double mMaxPower = 0;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mMaxPower < mList.get(i).speed) {
                    mMaxPower = mList.get(i).speed;
                }
            }
        }
        return mMaxPower * 1.0;
    }

    public static double getMaxCadence(List<TemporarySavedTrainData> mList) {
        double mMaxPower = 0;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mMaxPower < mList.get(i).cadence) {
                    mMaxPower = mList.get(i).cadence;
                }
            }
        }
        return mMaxPower * 1.0;
    }

    public static double getMaxHeart(List<TemporarySavedTrainData> mList) {
        int mMaxPower = 0;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mMaxPower < mList.get(i).heart) {
                    mMaxPower = mList.get(i).heart;
                }
            }
        }
        return mMaxPower * 1.0;
    }


    /**
     * Counts only cadences above 0, so zero readings do not lower the mean: 0, 80 and 90 give 85.
     * With no positive sample or a null list it returns 0 instead of dividing by zero. Speed and
     * heart use the same rule.
     */
    public static double getAverageCadence(List<TemporarySavedTrainData> mList) {
        double total = 0;
        double size = 0;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).cadence > 0) {
                    total += mList.get(i).cadence;
                    size++;
                }
            }
        }
        if (size == 0) {
            return 0;
        } else {
            return total / size;
        }
    }

    public static double getAverageSpeed(List<TemporarySavedTrainData> mList) {
        double total = 0;
        double size = 0;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).speed > 0) {
                    total += mList.get(i).speed;
                    size++;
                }
            }
        }
        if (size == 0) {
            return 0;
        } else {
            return total / size;
        }
    }


    public static double getAverageHeart(List<TemporarySavedTrainData> mList) {
        double total = 0;
        double size = 0;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).heart > 0) {
                    total += mList.get(i).heart;
                    size++;
                }
            }
        }
        if (size == 0) {
            return 0;
        } else {
            return total / size;
        }
    }

    /**
     * Needs more than 30 samples, otherwise returns "--". Each entry i is the average of the first
     * i samples, where subList(0, 0) yields "--" and so 0. The fourth powers are summed into a
     * long and divided by 30 using integer division, whatever the list length.
     */
    public static String getNPOld(List<RealTimeTrainingDataBean> mList) {
        if (mList != null && mList.size() > 30) {
            mList.subList(mList.size() - 30, mList.size());
            List<Integer> mData4 = new ArrayList<Integer>();
            long mSum4 = 0;
            for (int i = 0; i < mList.size(); i++) {
                List<RealTimeTrainingDataBean> mData5 = mList.subList(0, i);
                // An empty or all-unreadable prefix yields "--", which is stored as 0 so the entry
                // still counts.
                mData4.add(!getAveragePowerOld(mData5).equals("--") ? Integer.parseInt(getAveragePowerOld(mData5)) : 0);
            }
            Iterator<Integer> iterator = mData4.iterator();
            while (iterator.hasNext()) {
                // Math.pow returns a double, and the compound assignment casts the running sum
                // back to long, dropping any fraction.
                mSum4 += Math.pow(iterator.next(), 4);
            }
            float mNP = (float) StrictMath.pow(mSum4 / 30, 0.25);
            // getIF, getVI and getTSS parse this one-decimal text back with parseFormatted.
            return new DecimalFormat("0.0").format(mNP);
        } else {
            return "--";
        }
    }

    /**
     * Needs more than 30 samples, otherwise returns 0. Builds n - 30 windows of 30 consecutive
     * samples, stepping back from the end; with 32 samples they are [2, 32) and [1, 31). Each
     * window's mean power is raised to the fourth power, these are averaged, and the fourth root
     * is taken, so a steady 200 gives 200.0.
     */
    public static double getNP(List<TemporarySavedTrainData> mList) {
        double mNP = 0;
        if (mList.size() - 30 > 0) {
            List<Double> mData4 = new ArrayList<Double>();
            double mSum4 = 0;
            for (int i = 0; i < mList.size() - 30; i++) {
                mData4.add(Math.pow(getAveragePower(mList.subList(mList.size() - 30 - i, mList.size() - i)), 4.0));
            }
            for (int i = 0; i < mData4.size(); i++) {
                mSum4 += mData4.get(i);
            }
            mNP = Math.pow((mSum4 / mData4.size()), 0.25);
        }
        return new BigDecimal(mNP).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Same windowed calculation over Integer power values.
     */
    public static double getNP_PowerList(List<Integer> mList) {
        double mNP = 0;
        if (mList.size() - 30 > 0) {
            List<Double> mData4 = new ArrayList<Double>();
            double mSum4 = 0;
            for (int i = 0; i < mList.size() - 30; i++) {
                mData4.add(Math.pow(getAveragePower_PowerList(mList.subList(mList.size() - 30 - i, mList.size() - i)), 4.0));
            }
            for (int i = 0; i < mData4.size(); i++) {
                mSum4 += mData4.get(i);
            }
            mNP = Math.pow((mSum4 / mData4.size()), 0.25);
        }
        return new BigDecimal(mNP).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Same windowed calculation over Double power values.
     */
    public static double getNP_PowerList_Double(List<Double> mList) {
        double mNP = 0;
        if (mList.size() - 30 > 0) {
            List<Double> mData4 = new ArrayList<Double>();
            double mSum4 = 0;
            for (int i = 0; i < mList.size() - 30; i++) {
                mData4.add(Math.pow(getAveragePower_PowerList_Double(mList.subList(mList.size() - 30 - i, mList.size() - i)), 4.0));
            }
            for (int i = 0; i < mData4.size(); i++) {
                mSum4 += mData4.get(i);
            }
            mNP = Math.pow((mSum4 / mData4.size()), 0.25);
        }
        return new BigDecimal(mNP).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Takes NP as one-decimal text, parses it back, divides by FTP and formats again, so NP
     * "200.0" with FTP 250 gives "0.8". A "--" from getNPOld passes straight through.
     */
    public static String getIF(List<RealTimeTrainingDataBean> mList) {
        if (getNPOld(mList).equals("--")) {
            return "--";
        } else {
            float mIF = parseFormatted(getNPOld(mList)) / AccountUtils.getUserInfo_Ftp();
            return new DecimalFormat("0.0").format(mIF);
        }
    }


    /**
     * np / FTP rounded to 4 decimals; NP 200 with FTP 250 gives 0.8. A zero FTP gives 0.
     */
    public static double getIF(double np) {
        if (AccountUtils.getUserInfo_Ftp() == 0) {
            return 0;
        }
        double mIF = np / AccountUtils.getUserInfo_Ftp();
        return new BigDecimal(mIF).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Returns "--" when there is no average, the average is "0", which would divide by zero, or NP
     * is unavailable. Otherwise it divides NP by the integer average: 220.0 over 200 gives "1.1".
     */
    public static String getVI(List<RealTimeTrainingDataBean> mList) {
        if (getAveragePowerOld(mList).equals("--") || getAveragePowerOld(mList).equals("0") || getNPOld(mList).equals("--")) {
            return "--";
        } else {
            float mVI = parseFormatted(getNPOld(mList)) / Float.valueOf(getAveragePowerOld(mList));
            return new DecimalFormat("0.0").format(mVI);
        }
    }

    /**
     * A zero average gives 0 rather than the Infinity or NaN that BigDecimal cannot take.
     */
    public static double getVI(double mAveragePower, double np) {
        if (mAveragePower == 0) {
            return 0;
        }
        // NP 220 over an average of 200 gives 1.1.
        return new BigDecimal(np / mAveragePower).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * NP and IF both enter as their one-decimal text, so an IF of 0.84 is used as 0.8 before the
     * product is divided by FTP times 36.
     */
    public static String getTSS(List<RealTimeTrainingDataBean> mList) {
        if (getNPOld(mList).equals("--") || getIF(mList).equals("--")) {
            return "--";
        } else {
            float mTSS = mList.size() * parseFormatted(getNPOld(mList)) * parseFormatted(getIF(mList)) / (AccountUtils.getUserInfo_Ftp() * 36);
            return new DecimalFormat("0.0").format(mTSS);
        }
    }

    /**
     * Parses with the same pattern used for formatting, so text written with the default locale's
     * decimal separator reads back. A ParseException is rethrown as NumberFormatException carrying
     * the text.
     */
    private static float parseFormatted(String text) {
        try {
            return new DecimalFormat("0.0").parse(text).floatValue();
        } catch (ParseException e) {
            throw new NumberFormatException(text);
        }
    }

    /**
     * One hour of samples at NP = FTP and IF 1.0 gives 100. A zero FTP gives 0.
     */
    public static double getTSS(List<TemporarySavedTrainData> mList, double np, double mIF) {
        if (AccountUtils.getUserInfo_Ftp() == 0) {
            return 0;
        }
        // mList supplies only its size, that is the sample count; np and mIF come from the caller.
        double mTSS = mList.size() * np * mIF / (AccountUtils.getUserInfo_Ftp() * 36);
        return new BigDecimal(mTSS).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Adds up positive speed values, one per sample, with no scaling by time; an empty list gives
     * 0.
     */
    public static double getDistanceAll(List<TemporarySavedTrainData> mList) {
        double distance = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).speed > 0) {
                distance += mList.get(i).speed;
            }
        }
        return distance;
    }
}
