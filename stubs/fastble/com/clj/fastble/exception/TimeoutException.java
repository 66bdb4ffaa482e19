// Stand-in for FastBle (com.clj.fastble, not served): only the members this app calls, over android.bluetooth.
package com.clj.fastble.exception;

/** A BLE operation that got no answer in time. This stand-in never reports one: its failures all come back as answers. */
public class TimeoutException extends BleException {

    public TimeoutException(String description) {
        super(description);
    }
}
