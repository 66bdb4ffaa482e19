// Stand-in for FastBle (com.clj.fastble, not served): only the members this app calls, over android.bluetooth.
package com.clj.fastble.exception;

public class BleException {

    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException { description='" + description + "' }";
    }
}
