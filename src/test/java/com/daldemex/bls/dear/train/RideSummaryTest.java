package com.daldemex.bls.dear.train;

import static org.junit.Assert.assertEquals;

import com.daldemex.bls.dear.AppTestBase;
import com.daldemex.bls.dear.gen.Gen_TrainData_Child_Bean;
import com.daldemex.bls.dear.utils.TrainDataCalculationUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The per-second summary the rides show and upload, recomputed after each sample as the rides do. */
public class RideSummaryTest extends AppTestBase {

    @Test
    public void averagesNormalizedPowerStressAndDistanceFollowTheSamples() {
        List<Gen_TrainData_Child_Bean> samples = new ArrayList<>();
        TrainDataCalculationUtil.TrainParameterBean summary = null;
        for (int second = 1; second <= 60; second++) {
            // 240 W at 8.5 m/s; the strap reads nothing for the first 10 s.
            summary = add(samples, 240, second <= 10 ? 0 : 150, 8.5f, 200);
        }
        assertEquals(240, summary.getAp(), 0);
        assertEquals(150, summary.gettH() / summary.getnH());
        // At constant power, NP = AP = 240, and IF = 240 / 200 = 1.2.
        assertEquals(240, summary.getNp(), 0.01);
        assertEquals(1.2, summary.getIF(), 0.0001);
        // TSS = seconds x NP x IF / (FTP x 3600) x 100
        assertEquals(60 * 240 * 1.2 / (200 * 3600.0) * 100, summary.getTss(), 0.0001);
        // 8.5 × 60 s = 510.
        assertEquals(510, samples.get(59).getTrain_distance(), 0.001);

        // The average power is the mean, not cut to whole watts.
        samples.clear();
        // (250 + 3 × 251) / 4 = 1003 / 4 = 250.75.
        for (int power : new int[]{250, 251, 251, 251}) summary = add(samples, power, 0, 0, 200);
        assertEquals(250.75, summary.getAp(), 0.0001);
    }

    /**
     * Appends the sample, then recomputes over the whole list, so the summary covers every sample
     * so far in order.
     */
    private static TrainDataCalculationUtil.TrainParameterBean add(List<Gen_TrainData_Child_Bean> samples, int power, int heart, float speed, int ftp) {
        Gen_TrainData_Child_Bean sample = new Gen_TrainData_Child_Bean();
        sample.setReal_power(power);
        sample.setReal_heart(heart);
        sample.setSpeed(speed);
        samples.add(sample);
        return TrainDataCalculationUtil.getTrainParameter(samples, ftp);
    }
}
