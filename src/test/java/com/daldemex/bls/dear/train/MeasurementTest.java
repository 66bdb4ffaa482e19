package com.daldemex.bls.dear.train;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.daldemex.bls.dear.App;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ble.BleUtil;

import org.junit.Test;

/** The measurements the rides read from the devices: power, heart rate and cadence as the GATT formats give them. */
public class MeasurementTest extends RideTestBase {

    @Test
    public void liveReadingsFollowTheDevicesAtAFastCadence() {
        startWithDevices();
        // At 120 rpm, two revolutions fall into each second's packet.
        devices.setCadence(120);
        startFreeRide();
        ride(20);
        assertEquals(String.valueOf(devices.getPower()), ((TextView) current().findViewById(R.id.tv_real_time_power)).getText().toString());
        assertEquals(String.valueOf(devices.getHeartRate()), shown("实时心率BPM"));
        // Two crank revolutions a second: cadence is counted over every revolution of the packet.
        assertEquals("120", shown("实时踏频RPM"));
    }

    @Test
    public void measurementFormats() {
        BleUtil ble = App.getBLEUtil();
        // Heart Rate Measurement: flags bit 0 clear = uint8, set = uint16 little-endian.
        assertEquals(72, ble.getCharacteristicHeartRateValue(new byte[]{0x00, 72}));
        // Flags 0x16 keep bit 0 clear, so the value stays uint8 and the extra bytes are ignored.
        assertEquals(72, ble.getCharacteristicHeartRateValue(new byte[]{0x16, 72, 0x10, 0x03}));
        // 0x2C + 0x01 × 256 = 300.
        assertEquals(300, ble.getCharacteristicHeartRateValue(new byte[]{0x01, 0x2C, 0x01}));
        // CSC Measurement (crank data only): revolutions and event time (1/1024 s) are uint16 counters that wrap.
        ble.getCharacteristicCSCMeasurementValue(csc(100, 1000));
        // 3 revolutions in 2048/1024 = 2 s make 1.5 rev/s, which is 90 rpm.
        assertEquals(90, (int) ble.getCharacteristicCSCMeasurementValue(csc(103, 1000 + 2048)), 0);
        ble.getCharacteristicCSCMeasurementValue(csc(65535, 65000));
        // Both counters wrap: 65535 → 0 is 1 revolution, and 1024 ticks is 1 s, so the result is
        // 60 rpm.
        assertEquals(60, (int) ble.getCharacteristicCSCMeasurementValue(csc(0, 65000 + 1024 - 65536)), 0);
        // Cycling Power Measurement: instantaneous power sint16 little-endian after the flags.
        assertEquals(300, ble.getCharacteristicPowerMeasurementValue(new byte[]{0x20, 0x00, 0x2C, 0x01, 0, 0, 0, 0}));
    }

    /**
     * Flags 0x02 mean crank data only; both fields are written low byte first, with bits above 16
     * dropped.
     */
    private static byte[] csc(int revolutions, int eventTime) {
        return new byte[]{0x02, (byte) revolutions, (byte) (revolutions >> 8), (byte) eventTime, (byte) (eventTime >> 8)};
    }
}
