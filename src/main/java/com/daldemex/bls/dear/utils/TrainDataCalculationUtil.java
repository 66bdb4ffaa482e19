/*
 * Computes cycling training metrics from a list of per-sample records, writes the session to a
 * binary file, and builds the request headers and JSON body that describe it. getTrainParameter is
 * meant to run each time a sample is appended. It stores running totals for power, heart rate,
 * valid heart samples, distance and summed fourth powers of 30-sample mean power on the newest
 * record, reading them from the record before it, so the list is shared mutable state and each
 * call depends on the previous one. getTrainFileActEndData then reads those totals from the last
 * record to get session maxima and averages. getTrainFileParamData writes header, start,
 * per-sample and end frames in that order and returns the file with that summary.
 * getTrainHeaderJsonParam combines the summary with the last record's np and tss to fill the body.
 */
package com.daldemex.bls.dear.utils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.lzy.okgo.model.HttpHeaders;
import com.daldemex.bls.dear.constant.ConstFilePath;
import com.daldemex.bls.dear.constant.ConstVariable;
import com.daldemex.bls.dear.gen.AppDaoOperation_Train;
import com.daldemex.bls.dear.gen.Gen_TrainData_Child_Bean;
import com.daldemex.bls.dear.gen.Gen_TrainData_Device_Bean;
import com.daldemex.bls.dear.gen.Gen_TrainData_Root_Bean;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainDataCalculationUtil {

    /**
     * 1.初始化参数
     * 2.计算结果
     * settings
     */
    public static class TrainParameterBean {
        private float kcal = 0;//大卡
        private float ap = 0;//平均功率
        private float np = 0;//标准化功率 ==> 开四次方根
        private float IF = 0;//运动强度
        private float vi = 0;//NP / ap
        /**
         * Filled in getTrainParameter as sample count × np × IF / (userFtp × 36).
         */
        private float tss = 0;
        private float ap_30_4 = 0;//30秒平均功率4次方的平均值

        private int nH;//累计有效心率次数（不为0的心律次数）
        private int tP;//累计功率
        private int tH;//累计心率

        public float getKcal() {
            return kcal;
        }

        public void setKcal(float kcal) {
            this.kcal = kcal;
        }

        public float getAp() {
            return ap;
        }

        public void setAp(float ap) {
            this.ap = ap;
        }

        public float getNp() {
            return np;
        }

        public void setNp(float np) {
            this.np = np;
        }

        public float getIF() {
            return IF;
        }

        public void setIF(float IF) {
            this.IF = IF;
        }

        public float getVi() {
            return vi;
        }

        public void setVi(float vi) {
            this.vi = vi;
        }

        public float getTss() {
            return tss;
        }

        public void setTss(float tss) {
            this.tss = tss;
        }

        public float getAp_30_4() {
            return ap_30_4;
        }

        public void setAp_30_4(float ap_30_4) {
            this.ap_30_4 = ap_30_4;
        }

        public int getnH() {
            return nH;
        }

        public void setnH(int nH) {
            this.nH = nH;
        }

        public int gettP() {
            return tP;
        }

        public void settP(int tP) {
            this.tP = tP;
        }

        public int gettH() {
            return tH;
        }

        public void settH(int tH) {
            this.tH = tH;
        }
    }

    /**
     * Session summary in whole numbers. kcal and the averages are truncated by integer division or
     * casts, and the two speed fields hold speed × 1000, so 8.5 becomes 8500.
     */
    public static class TrainFileActEndParamData {
        private int kcal = 0;
        private int maxPower = 0;
        private int maxSpeed;
        private int maxCadence = 0;
        private int maxHeart = 0;

        private int avgCadence = 0;
        private int avgSpeed = 0;
        private int avgPower = 0;
        private int avgHeart = 0;

        public int getKcal() {
            return kcal;
        }

        public void setKcal(int kcal) {
            this.kcal = kcal;
        }

        public int getMaxPower() {
            return maxPower;
        }

        public void setMaxPower(int maxPower) {
            this.maxPower = maxPower;
        }

        public int getMaxCadence() {
            return maxCadence;
        }

        public void setMaxCadence(int maxCadence) {
            this.maxCadence = maxCadence;
        }

        public int getMaxHeart() {
            return maxHeart;
        }

        public void setMaxHeart(int maxHeart) {
            this.maxHeart = maxHeart;
        }

        public int getMaxSpeed() {
            return maxSpeed;
        }

        public void setMaxSpeed(int maxSpeed) {
            this.maxSpeed = maxSpeed;
        }

        public int getAvgCadence() {
            return avgCadence;
        }

        public void setAvgCadence(int avgCadence) {
            this.avgCadence = avgCadence;
        }

        public int getAvgSpeed() {
            return avgSpeed;
        }

        public void setAvgSpeed(int avgSpeed) {
            this.avgSpeed = avgSpeed;
        }

        public int getAvgPower() {
            return avgPower;
        }

        public void setAvgPower(int avgPower) {
            this.avgPower = avgPower;
        }

        public int getAvgHeart() {
            return avgHeart;
        }

        public void setAvgHeart(int avgHeart) {
            this.avgHeart = avgHeart;
        }
    }

    /**
     * Pairs the written file with the summary computed while writing it, so the caller can build
     * the JSON body without recomputing.
     */
    public static class TrainFileParamData {
        private File file;
        private TrainFileActEndParamData actEndParamData;

        public TrainFileParamData(File file, TrainFileActEndParamData actEndParamData) {
            this.file = file;
            this.actEndParamData = actEndParamData;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public TrainFileActEndParamData getActEndParamData() {
            return actEndParamData;
        }

        public void setActEndParamData(TrainFileActEndParamData actEndParamData) {
            this.actEndParamData = actEndParamData;
        }
    }

    /**
     * Bundles the headers and body built by getTrainHeaderJsonParam so both return from one call.
     */
    public static class TrainHeaderJsonParam {
        private HttpHeaders httpHeaders;
        private JSONObject jsonObject;

        public TrainHeaderJsonParam(HttpHeaders httpHeaders, JSONObject jsonObject) {
            this.httpHeaders = httpHeaders;
            this.jsonObject = jsonObject;
        }

        public HttpHeaders getHttpHeaders() {
            return httpHeaders;
        }

        public void setHttpHeaders(HttpHeaders httpHeaders) {
            this.httpHeaders = httpHeaders;
        }

        public JSONObject getJsonObject() {
            return jsonObject;
        }

        public void setJsonObject(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }
    }

    /**
     * Updates the newest record in place and returns a snapshot of the session so far. The list
     * must hold every sample in order, and the previous record must already have gone through this
     * method, because totals are read from index size-2. Skipping a call leaves later totals
     * short, while calling again for the same last record yields the same totals. A null or empty
     * list returns a bean of zeros.
     */
    public static TrainParameterBean getTrainParameter(List<Gen_TrainData_Child_Bean> trainChildList, int userFtp) {

        TrainParameterBean dto = new TrainParameterBean();
        if (ObjectUtils.isEmpty(trainChildList)) {
            return dto;
        }

        int currentSize = trainChildList.size();
        int tP = 0;
        int tH = 0;
        int nH = 0;
        // With no predecessor, the record's own values start the running totals. The local nH here
        // reads the stored count before it is reset, which is why the result later takes the count
        // from the record instead.
        if (currentSize == 1) {//单条数据,直接赋值
            tP = trainChildList.get(0).getReal_power();
            tH = trainChildList.get(0).getReal_heart();
            nH = trainChildList.get(0).getNumHeart();
            //单条数据时设置累计值
            trainChildList.get(0).setTotalPower(tP);
            trainChildList.get(0).setTotalHeart(tH);
            trainChildList.get(0).setNumHeart(trainChildList.get(0).getReal_heart() > 0 ? 1 : 0);
            // Distance is the running sum of per-sample speed, as if each sample lasted one
            // second. The file end frame likewise counts 1000 ms per record.
            trainChildList.get(0).setTrain_distance(trainChildList.get(0).getSpeed());
        } else if (currentSize > 1) {
            // Totals chain from the previous record: a previous total power of 750 plus a current
            // 253 gives 1003.
            tP = trainChildList.get(currentSize - 2).getTotalPower() + trainChildList.get(currentSize - 1).getReal_power();
            //累计心率
            tH = trainChildList.get(currentSize - 2).getTotalHeart() + trainChildList.get(currentSize - 1).getReal_heart();
            //累计有效心率
            nH = trainChildList.get(currentSize - 2).getNumHeart();

            //设置累计功率
            trainChildList.get(currentSize - 1).setTotalPower(tP);
            //设置累计心率
            trainChildList.get(currentSize - 1).setTotalHeart(tH);
            //设置累计有效心率次数
            trainChildList.get(currentSize - 1).setNumHeart(nH + (trainChildList.get(currentSize - 1).getReal_heart() > 0 ? 1 : 0));
            //设置累积距离
            trainChildList.get(currentSize - 1).setTrain_distance(trainChildList.get(currentSize - 2).getTrain_distance() + trainChildList.get(currentSize - 1).getSpeed());
        }

        float ap_30_4 = 0;//平均标准化功率
        float np = 0;//标准化功率
        float IF = 0;//运动强度
        float vi = 0;//NP / ap
        float TSS = 0;

        // Rolling power starts only once more than 30 samples exist. Until then np stays 0, so IF
        // and TSS are 0 for a nonzero userFtp, and vi is 0, or NaN when ap is also 0.
        if (currentSize > 30) {
            float ap30S = 0;
            // The window is the last 30 records, including the newest one.
            for (Gen_TrainData_Child_Bean s : trainChildList.subList(currentSize - 30, currentSize)) {
                ap30S = ap30S + s.getReal_power();
            }
            // The window mean raised to the fourth power: a mean of 200 gives 1.6e9.
            float currentApValue = (float) Math.pow(ap30S / 30, 4);
            // The sum chains from the previous record, so each record processed here carries the
            // total of all windows so far.
            float ttPValue = trainChildList.get(currentSize - 2).getTotal_ap_30_4() + currentApValue;
            trainChildList.get(currentSize - 1).setAp_30_4(currentApValue);
            //累计4次方功率
            trainChildList.get(currentSize - 1).setTotal_ap_30_4(ttPValue);

            // Divides by the number of windows added, one per call from size 31 on. At size 31 the
            // divisor is 1, so np equals that single window's mean.
            ap_30_4 = ttPValue / (currentSize - 30);
            np = (float) Math.pow(ap_30_4, 0.25);//平均标准化功率的四分之一次方
        }
        // The mean power, e.g. 1003 / 4 gives 250.75.
        float ap = (float) tP / currentSize;
        // Total power divided by 990: a total of 99000 gives 100.
        float kcal = (float) tP/990F;// TODO: 换个公式
        // Float division, so a userFtp of 0 gives Infinity or NaN rather than an exception. In the
        // same way, vi is NaN when both np and ap are 0.
        float ap_np = (float) np / userFtp; //IF
        float np_ap = (float) np / ap; //vi
        IF = ap_np;
        vi = np_ap;
        // userFtp × 36 is computed as an int before the division. For 3600 samples at np 200 with
        // userFtp 200, IF is 1 and TSS is 3600 × 200 × 1 / 7200 = 100.
        TSS = (float) currentSize * np * IF / (float) (userFtp * 36);

        // Per-record np, IF, TSS and vi are stored only from the second record on. A single record
        // keeps whatever those fields already held.
        if (currentSize > 1) {
            trainChildList.get(trainChildList.size() - 1).setNp(np);
            trainChildList.get(trainChildList.size() - 1).setIF(IF);
            trainChildList.get(trainChildList.size() - 1).setTss(TSS);
            trainChildList.get(trainChildList.size() - 1).setVi(vi);
        }

        dto.settH(tH);
        // The count of heart samples including the last one, as stored on it, to go with tH.
        dto.setnH(trainChildList.get(currentSize - 1).getNumHeart());
        dto.settP(tP);
        dto.setKcal((float) kcal);
        dto.setAp(ap);
        dto.setNp(np);
        dto.setIF(IF);
        dto.setVi(vi);
        dto.setTss((float) TSS);
        dto.setAp_30_4(ap_30_4);
        return dto;
    }

    /**
     * @param trainChildList 累计值取其最后一个数据
     */
    public static TrainFileActEndParamData getTrainFileActEndData(List<Gen_TrainData_Child_Bean> trainChildList) {
        // Summarizes the whole session from the running totals on the last record, so
        // getTrainParameter must already have processed that record. The list must be non-empty,
        // or the last index is -1 and get throws.
        TrainFileActEndParamData data = new TrainFileActEndParamData();

        int currentSize = trainChildList.size();
        int lastPosition = currentSize - 1;
        int ttP = trainChildList.get(lastPosition).getTotalPower();
        int ttH = trainChildList.get(lastPosition).getTotalHeart();
        // The valid heart count skips zero readings, so the heart average divides only by samples
        // that had a pulse.
        int ttV_hr = trainChildList.get(lastPosition).getNumHeart();
        float ttD = trainChildList.get(lastPosition).getTrain_distance();

        // Truncated toward zero: a total power of 1500 gives 1.
        int kcal = (int) (ttP / 990d);// TODO: 换个公式
        //能量 焦耳 换大卡

        int maxPower = 0, maxHeart = 0, maxCadence = 0;
        float maxSpeed = 0;
        // Integer division drops the fraction: 1003 over 4 samples gives 250.
        int absP = ttP / currentSize;//绝对值 除以秒数
        int averageHeart = 0;
        // The guard keeps a session with no nonzero heart reading at an average of 0 instead of
        // dividing by zero.
        if (ttV_hr != 0) averageHeart = ttH / ttV_hr;//心率总和 除以 有效心率次数
        float averageSpeed = ttD / currentSize;//单位m/s

        int allCadence = 0;
        int averageCadence = 0;

        // Maxima start at 0, so a session whose readings are all zero or below reports 0. The same
        // pass sums cadence for its average.
        for (int j = 0; j < currentSize; j++) {
            Gen_TrainData_Child_Bean child = trainChildList.get(j);
            if (maxPower < child.getReal_power()) maxPower = child.getReal_power();
            if (maxSpeed < child.getSpeed()) maxSpeed = child.getSpeed();
            if (maxCadence < child.getReal_cadence()) maxCadence = child.getReal_cadence();
            if (maxHeart < child.getReal_heart()) maxHeart = child.getReal_heart();

            allCadence = allCadence + child.getReal_cadence();
        }

        averageCadence = allCadence / currentSize;//绝对值 除以秒数

        data.setKcal(kcal);
        data.setMaxPower(maxPower);
        // Speeds are stored × 1000 as int, the same scale the record frames use: 8.5 becomes 8500.
        data.setMaxSpeed((int) (maxSpeed * 1000));
        data.setMaxHeart(maxHeart);
        data.setMaxCadence(maxCadence);

        data.setAvgPower(absP);
        data.setAvgSpeed((int) (averageSpeed * 1000));
        data.setAvgHeart(averageHeart);
        data.setAvgCadence(averageCadence);

        return data;
    }

    /**
     * Writes the session to a file named deviceId under the train-file folder and returns it with
     * its summary. The list must be non-empty and already processed by getTrainParameter. With an
     * empty list, the header and start frames are written before the summary step throws.
     */
    public static TrainFileParamData getTrainFileParamData(String deviceId, Gen_TrainData_Root_Bean rootBean, List<Gen_TrainData_Child_Bean> trainChildList) {
        File outFile = new File(ConstFilePath.ConstFilePath_SAVE_TRAIN_FILE_PARENT_FILE, deviceId);
        // Every write below appends, so an old file would otherwise leave its frames in front of
        // the new header.
        if (outFile.exists()) outFile.delete();

        // Start time is kept in epoch seconds. The activity starts with the ride, so the start
        // frame's offset is 0, like the first record's.
        int timestamp = (int) (rootBean.getStart_riding_time() / 1000);
        //头
        Wanlu.Header origin1 = Wanlu.Header.newBuilder()
                .setVersion(1)
                .setTimestamp(timestamp)
                .setPlatform(3)
                .build();
        //开始类型+协议长度+协议内容
        byte[] headBin1 = ConvertUtils.hexString2Bytes("01");//TLV- T
        byte[] headLength1 = origin1.toByteArray();
        byte[] headLength2 = CommonUtils.intToBytes(headLength1.length);//TLV- L
        // Each frame is the type byte, the length from CommonUtils.intToBytes, then the protobuf
        // bytes. This lets a reader parse or skip a frame by its length.
        byte[] headData1 = CommonUtils.byteMergerAll(headBin1, headLength2, headLength1);
        FileIOUtils.writeFileFromBytesByStream(outFile, headData1, true);

        Wanlu.ActStart origin7 = Wanlu.ActStart.newBuilder()
                .setTimestampoffset(0)
                .setActtype(1)
                .build();
        byte[] headBin7 = ConvertUtils.hexString2Bytes("02");//TLV- T
        byte[] headLength7 = origin7.toByteArray();
        byte[] headLength8 = CommonUtils.intToBytes(headLength7.length);//TLV- L
        byte[] headData7 = CommonUtils.byteMergerAll(headBin7, headLength8, headLength7);
        FileIOUtils.writeFileFromBytesByStream(outFile, headData7, true);

        int outSize = trainChildList.size();
        // One record frame per sample, in list order. Its offset is simply the index.
        for (int i = 0; i < outSize; i++) {
            Gen_TrainData_Child_Bean child = trainChildList.get(i);
            //内容
            Wanlu.Record.Builder builder = Wanlu.Record.newBuilder();
            builder.setTimestampoffset(i);
            builder.setPower(child.getReal_power());
            // Speed is scaled × 1000 and distance × 100, each truncated to int.
            builder.setSpeed((int) (child.getSpeed() * 1000));//mm/s
            builder.setCadence(child.getReal_cadence());
            builder.setHeart(child.getReal_heart());
            builder.setDistance((int) (100 * child.getTrain_distance()));//厘
            builder.setSlope(child.getCurrent_slop());
            builder.setTargetpower(child.getTarget_power());
            builder.setAltitude(0);//todo
            builder.setPositionlat(0);//todo
            builder.setPositionlong(0);//todo
            Wanlu.Record origin3 = builder.build();
            //开始类型+协议长度+协议内容
            byte[] headBin3 = ConvertUtils.hexString2Bytes("04");//TLV- T
            byte[] headLength3 = origin3.toByteArray();
            byte[] headLength4 = CommonUtils.intToBytes(origin3.toByteArray().length);//TLV- L
            byte[] headData2 = CommonUtils.byteMergerAll(headBin3, headLength4, headLength3);
            FileIOUtils.writeFileFromBytesByStream(outFile, headData2, true);
        }

        //结束参数计算
        TrainFileActEndParamData actEndParamData = TrainDataCalculationUtil.getTrainFileActEndData(trainChildList);
        //获取最后一个值,上面已经算好
        Wanlu.ActEnd.Builder builderEnd = Wanlu.ActEnd.newBuilder();
        // The end frame's offset is one past the last record index, so 600 records end at 600.
        // Elapsed and total time below both count 1000 ms per record.
        builderEnd.setTimestampoffset(trainChildList.size());
        builderEnd.setRecordid(deviceId);
        builderEnd.setTotalascent(0);//todo 爬坡高度
        // Uses the last record's running distance, on the same × 100 scale as the record frames.
        builderEnd.setTotaldistance((int) (100 * trainChildList.get(trainChildList.size() - 1).getTrain_distance()));//todo 厘米
        builderEnd.setTotalelapsedtime(1000 * trainChildList.size());//todo 毫秒
        builderEnd.setTotaltime(1000 * trainChildList.size());//todo 毫秒
        builderEnd.setTotalcalories(actEndParamData.getKcal());
        builderEnd.setMaxpower(actEndParamData.getMaxPower());
        builderEnd.setMaxspeed(actEndParamData.getMaxSpeed());
        builderEnd.setMaxcadence(actEndParamData.getMaxCadence());
        builderEnd.setMaxheart(actEndParamData.getMaxHeart());
        builderEnd.setAvgcadence(actEndParamData.getAvgCadence());
        builderEnd.setAvgspeed(actEndParamData.getAvgSpeed());
        builderEnd.setAvgpower(actEndParamData.getAvgPower());
        builderEnd.setAvgheart(actEndParamData.getAvgHeart());
        Wanlu.ActEnd origin2 = builderEnd.build();
        //开始类型+协议长度+协议内容
        byte[] headBin2 = ConvertUtils.hexString2Bytes("03");//TLV- T
        byte[] headLength5 = origin2.toByteArray();
        byte[] headLength6 = CommonUtils.intToBytes(origin2.toByteArray().length);//TLV- L
        byte[] headData4 = CommonUtils.byteMergerAll(headBin2, headLength6, headLength5);
        FileIOUtils.writeFileFromBytesByStream(outFile, headData4, true);

        return new TrainFileParamData(outFile, actEndParamData);
    }

    public static TrainHeaderJsonParam getTrainHeaderJsonParam(List<Gen_TrainData_Child_Bean> trainChildList,
                                                               String deviceId,
                                                               int wid,
                                                               int cid,
                                                               int type,
                                                               String fileKey,
                                                               int userFtp,
                                                               Gen_TrainData_Root_Bean rootBean,
                                                               TrainFileActEndParamData data) {
        Gen_TrainData_Child_Bean child = trainChildList.get(trainChildList.size() - 1);
        // Devices are looked up by the same deviceId that names the file and fills the end frame's
        // record id.
        List<Gen_TrainData_Device_Bean> deviceList = AppDaoOperation_Train.queryTrainDataDeviceBeanList(deviceId);

        JSONArray blueToothArrays = new JSONArray();

        int size = deviceList.size();
        for (int i = 0; i < size; i++) {
            Gen_TrainData_Device_Bean deviceBean = deviceList.get(i);
            JSONObject json4 = new JSONObject();
            try {
                // Device types missing from the map are sent as 0.
                json4.put("type", ConstVariable.BleInfo_Type_Map.containsKey(deviceBean.getDevice_type()) ? ConstVariable.BleInfo_Type_Map.get(deviceBean.getDevice_type()) : 0);
                json4.put("manufacturerID", deviceBean.getManufacturerID());
                json4.put("modelNo", deviceBean.getModelNo());
                json4.put("SN", "");
                json4.put("name", deviceBean.getDevice_name());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            blueToothArrays.put(json4);
        }

        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("Language", "zh-cn");
        // The headers carry the account token and the app version name, while Language and
        // Platform are fixed strings.
        httpHeaders.put("Authorization", AccountUtils.getUserInfo_Token());
        httpHeaders.put("Version", AppUtils.getAppVersionName());
        httpHeaders.put("Platform", "22");
        JSONObject jsonAll = new JSONObject();
        // np, tss and distance come from the last record, so getTrainParameter must have processed
        // it. The other figures come from data.
        try {
            jsonAll.put("type", type);
            // time is the sample count, the same figure the file uses for its end offset.
            jsonAll.put("time", trainChildList.size());
            jsonAll.put("cal", data.getKcal());
            jsonAll.put("fileKey", fileKey);
            jsonAll.put("ftp", userFtp);
            jsonAll.put("np", child.getNp());
            double tss = child.getTss();
            // org.json rejects NaN and infinite doubles with a JSONException, which here would
            // skip every key after this one. Since TSS is NaN or infinite when userFtp is 0, such
            // values are sent as 0.
            jsonAll.put("tss", Double.isNaN(tss) || Double.isInfinite(tss) ? 0 : tss);
            // Sent unscaled, unlike the × 100 distance in the file.
            jsonAll.put("distance", child.getTrain_distance());
            // Epoch seconds, the same value as the file header's timestamp.
            jsonAll.put("startRidingTime", (int) (rootBean.getStart_riding_time() / 1000));
            jsonAll.put("avgPower", data.getAvgPower());
            jsonAll.put("maxPower", data.getMaxPower());
            jsonAll.put("wid", wid);
            jsonAll.put("is_finished", rootBean.getIs_finished());
            jsonAll.put("elevation", 0);
            jsonAll.put("cid", cid);
            jsonAll.put("avgHeart", data.getAvgHeart());
            jsonAll.put("maxHeart", data.getMaxHeart());
            jsonAll.put("bleInfo", blueToothArrays);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new TrainHeaderJsonParam(httpHeaders, jsonAll);
    }
}
