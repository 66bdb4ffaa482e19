/*
 * Rides 40 s on the simulated devices, then reads the finished ride's per-second samples and start
 * time from the local database and downloads the ride's uploaded file. The loop walks the file one
 * frame at a time and checks each frame against the stored ride. It ends by requiring the frame
 * types in the order header, start, records, end.
 */
package com.daldemex.bls.dear.train;

import static org.junit.Assert.assertEquals;

import com.daldemex.bls.dear.gen.AppDaoOperation_Train;
import com.daldemex.bls.dear.gen.Gen_TrainData_Child_Bean;
import com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails.TrainDataDetailsActivity;
import com.daldemex.bls.dear.utils.Wanlu;

import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * The ride file as the upload store receives it: TLV frames (type, 1-byte length, protobuf message): the header,
 * the activity start, one record a second and the activity end with the totals.
 */
public class RideFileTest extends RideTestBase {

    @Test
    public void uploadedFileHoldsTheRideSecondBySecond() throws IOException {
        startWithDevices();
        startFreeRide();
        ride(40);
        stopRide();
        // The details screen opened after the stop carries the ride's file name, which keys both
        // the database rows and the uploaded file.
        String fileName = waitFor(TrainDataDetailsActivity.class).getIntent().getStringExtra("DaysBeanByFromTrainOver");
        List<Gen_TrainData_Child_Bean> samples = AppDaoOperation_Train.queryTrainDataChildBeanList(fileName);
        // Divided by 1000 before the comparison with the header's timestamp, e.g. 5123 becomes 5.
        long start = AppDaoOperation_Train.queryTrainDataRootBean(fileName).getRootBean().getStart_riding_time() / 1000;
        byte[] file = download("Buf/" + fileName);

        int pos = 0;
        int records = 0;
        String types = "";
        while (pos < file.length) {
            int type = file[pos];
            // The length byte is masked so that lengths 128 to 255 read as positive numbers; the
            // message starts after the type and length bytes.
            byte[] message = Arrays.copyOfRange(file, pos + 2, pos + 2 + (file[pos + 1] & 0xFF));
            types += type;
            if (type == 1) {
                assertEquals(start, Wanlu.Header.parseFrom(message).getTimestamp());
            } else if (type == 2) {
                // The activity starts with the ride: offset 0 from the header's time.
                assertEquals(0, Wanlu.ActStart.parseFrom(message).getTimestampoffset());
            } else if (type == 4) {
                Wanlu.Record record = Wanlu.Record.parseFrom(message);
                Gen_TrainData_Child_Bean sample = samples.get(records);
                // records is both the index into samples and the expected offset, so the nth
                // record must sit n seconds after the start.
                assertEquals(records, record.getTimestampoffset());
                assertEquals(sample.getReal_power(), record.getPower());
                assertEquals(sample.getReal_heart(), record.getHeart());
                assertEquals(sample.getReal_cadence(), record.getCadence());
                // Scaled and truncated, e.g. a speed of 8.5 gives 8500 and a distance of 5.1 gives
                // 510.
                assertEquals((int) (sample.getSpeed() * 1000), record.getSpeed());
                assertEquals((int) (sample.getTrain_distance() * 100), record.getDistance());
                records++;
            } else if (type == 3) {
                Wanlu.ActEnd end = Wanlu.ActEnd.parseFrom(message);
                Gen_TrainData_Child_Bean last = samples.get(samples.size() - 1);
                // e.g. 40 samples give a total time of 40000.
                assertEquals(samples.size() * 1000, end.getTotaltime());
                assertEquals((int) (last.getTrain_distance() * 100), end.getTotaldistance());
                // The last sample's total power divided by the sample count, e.g. 9600 over 40
                // gives 240.
                assertEquals(last.getTotalPower() / samples.size(), end.getAvgpower());
            }
            // Skips the type byte, the length byte and the message.
            pos += 2 + message.length;
        }
        assertEquals(samples.size(), records);
        // At least 40 samples, not exactly 40, so extra samples beyond the 40 s ridden still pass.
        assertEquals(true, samples.size() >= 40);
        // With 3 records the types must read "124443", with no other frame type anywhere.
        assertEquals("12" + "4".repeat(records) + "3", types);
    }

    /**
     * Fails the test unless the upload store answers 200, then returns the whole body.
     */
    private static byte[] download(String key) throws IOException {
        okhttp3.Request request = new okhttp3.Request.Builder().url(System.getProperty("dear.server") + "/files/" + key).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(request).execute()) {
            assertEquals(200, r.code());
            return r.body().bytes();
        }
    }
}
