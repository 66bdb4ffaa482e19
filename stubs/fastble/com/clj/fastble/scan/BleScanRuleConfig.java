// Stand-in for FastBle (com.clj.fastble, not served): only the members this app calls, over android.bluetooth.
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    private final long scanTimeOut;
    private final String deviceMac;

    private BleScanRuleConfig(long scanTimeOut, String deviceMac) {
        this.scanTimeOut = scanTimeOut;
        this.deviceMac = deviceMac;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    /**
     * Null scans for any address.
     */
    public String getDeviceMac() {
        return deviceMac;
    }

    public static class Builder {

        private long scanTimeOut = 10000;
        private String deviceMac;

        public Builder setScanTimeOut(long scanTimeOut) {
            this.scanTimeOut = scanTimeOut;
            return this;
        }

        public Builder setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
            return this;
        }

        public BleScanRuleConfig build() {
            return new BleScanRuleConfig(scanTimeOut, deviceMac);
        }
    }
}
