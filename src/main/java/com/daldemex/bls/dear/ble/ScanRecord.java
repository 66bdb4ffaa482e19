package com.daldemex.bls.dear.ble;

import android.util.SparseArray;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a record delivered during a BLE scan of a
 * remote peripheral. It contains the advertisement and scan response
 * data, the service UUIDs and the manufacturer specific data found in it.
 * <p>
 * Use {@link ScanRecord#parseFromBytes(byte[])} to create an instance of
 * {@link ScanRecord} from the data blob from the advertisement and scan
 * response.
 */
public class ScanRecord  {
    /**
     * The advertising data types read here; a field of any other type is skipped by its length.
     */
    private static final int DATA_TYPE_SERVICE_UUIDS_16_BIT_PARTIAL = 0X02;
    private static final int DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE = 0X03;
    private static final int DATA_TYPE_SERVICE_UUIDS_128_BIT_PARTIAL = 0X06;
    private static final int DATA_TYPE_SERVICE_UUIDS_128_BIT_COMPLETE = 0X07;
    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0XFF;
    /**
     * The raw record is kept as given, even when parsing failed.
     */
    private final byte[] mBytes;
    private List<String> uuids;
    private final SparseArray<byte[]> manufacturerSpecificData;

    public byte[] getBytes() {
        return mBytes;
    }

    private ScanRecord(List<String> uuids, SparseArray<byte[]> manufacturerSpecificData, byte[] bytes) {
        mBytes = bytes;
        this.uuids  = uuids;
        this.manufacturerSpecificData = manufacturerSpecificData;
    }

    /**
     * Service UUIDs as dashed lower-case strings, e.g. "0000180d-0000-1000-8000-00805f9b34fb",
     * the form BLEConst.ServiceUUID gives after toString().toLowerCase(); empty, never null, when
     * the record advertises none.
     */
    public List<String> getStrServiceUuids() {
        return uuids == null ? new ArrayList<String>() : uuids;
    }

    /**
     * Manufacturer specific data keyed by the 16-bit manufacturer id, each value being the bytes
     * after the id; null when the record has no manufacturer specific data field.
     */
    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    /**
     * Parse scan record bytes to {@link ScanRecord}, collecting the 16-bit and
     * 128-bit service UUIDs as dashed lower-case UUID strings and the manufacturer
     * specific data.
     */

    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        // Null input gives null, not an empty record.
        if (scanRecord == null) {
            return null;
        }
        List<String> uuids = new ArrayList<String>();
        SparseArray<byte[]> manufacturerData = new SparseArray<byte[]>();
        try {
            int currentPos = 0;
            while (currentPos < scanRecord.length) {
                // The length byte counts the type byte plus the payload; masking with 0xFF keeps
                // lengths above 127 positive.
                int length = scanRecord[currentPos++] & 0xFF;
                // A zero length marks the zero padding at the end of the record, so parsing stops
                // there.
                if (length == 0) {
                    break;
                }
                // Note the length includes the length of the field type itself.
                int dataLength = length - 1;
                // A record that ends just after a length byte throws on this read, which the catch
                // turns into an empty record.
                int fieldType = scanRecord[currentPos++] & 0xFF;
                switch (fieldType) {
                    case DATA_TYPE_SERVICE_UUIDS_16_BIT_PARTIAL:
                    case DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE:
                    case DATA_TYPE_SERVICE_UUIDS_128_BIT_PARTIAL:
                    case DATA_TYPE_SERVICE_UUIDS_128_BIT_COMPLETE:
                        // The whole payload of the field is handed over at once; several UUIDs in
                        // one field arrive as one reversed hex string.
                        parseServiceUuids(scanRecord, currentPos, dataLength, uuids);
                        break;
                    case DATA_TYPE_MANUFACTURER_SPECIFIC_DATA:
                        // The first two bytes are the manufacturer id, little-endian; the rest is
                        // that manufacturer's data.
                        int manufacturerId = ((scanRecord[currentPos + 1] & 0xFF) << 8)
                                + (scanRecord[currentPos] & 0xFF);
                        // A repeated manufacturer id keeps the data of the last field, as put
                        // replaces the earlier entry.
                        manufacturerData.put(manufacturerId,
                                extractBytes(scanRecord, currentPos + 2, dataLength - 2));
                        break;
                }
                // Every field is skipped by its declared length whether or not its type is
                // handled; a length past the array end throws and lands in the catch.
                currentPos += dataLength;
            }

            // An empty result is reported as null, never as an empty list.
            if (uuids.isEmpty()) {
                uuids = null;
            }

            if (uuids != null) {
                for (int i = 0; i < uuids.size(); i++) {
                    // A 16-bit field with several UUIDs yields one long hex string, which is cut
                    // into 4-character pieces, each widened with the Bluetooth base UUID.
                    if (uuids.get(i).length() != 32 && !uuids.get(i).contains("-")) {//16位UUID
                        int startIndex = 0;
                        // Example: payload bytes 34 12 78 56 reverse to "56781234", giving "5678"
                        // then "1234", each widened to a dashed UUID such as
                        // 00005678-0000-1000-8000-00805f9b34fb. A hex length that is not a
                        // multiple of 4 makes substring throw.
                        while (startIndex < uuids.get(i).length() - 1) {
                            // Because the payload was reversed as a whole, the pieces come out in
                            // reverse order of the advertisement.
                            String oneUuidStr = uuids.get(i).substring(startIndex, startIndex += 4);
                            StringBuilder builder = new StringBuilder(oneUuidStr);
                            builder.insert(0, "0000");
                            builder.append("-0000-1000-8000-00805F9B34FB");
                            // Converted entries are appended to the list being walked; they
                            // contain dashes, so later passes skip them.
                            uuids.add(builder.toString().toLowerCase());
                        }
                        continue;
                    }
                    if (uuids.get(i).contains("-")) {
                        continue;
                    }
                    // Exactly 32 hex digits is taken as one 128-bit UUID.
                    if (uuids.get(i).length() == 32) {
                        StringBuilder builder = new StringBuilder(uuids.get(i));
                        // Dashes go in at 8, 13, 18 and 23, giving the 8-4-4-4-12 layout of a UUID
                        // string.
                        builder.insert(8, "-").insert(13, "-").insert(18, "-").insert(23, "-");
                        uuids.add(builder.toString().toLowerCase());
                    }
                }
                for (int i = 0; i < uuids.size(); i++) {
                    // Only the dashed forms are kept, so the raw hex entries are dropped; the
                    // index steps back after a removal so no entry is skipped.
                    if (!uuids.get(i).contains("-") || uuids.get(i).startsWith("-")) {
                        uuids.remove(i);
                        i--;
                    }
                }
            }

            return new ScanRecord(uuids, manufacturerData.size() == 0 ? null : manufacturerData, scanRecord);
        } catch (Exception e) {
            // Any error discards everything parsed so far: the record keeps only its raw bytes, so
            // getStrServiceUuids returns an empty list and getManufacturerSpecificData null.
            return new ScanRecord(null, null, scanRecord);
        }
    }

    /**
     * @param bytes 要转化的字节数组
     * @return 16进制字符串形式
     */
    private static String bytesToHexFun3(byte[] bytes) {
        StringBuilder sb=new StringBuilder(bytes.length*2);
        // The StringBuilder is never used; the result comes only from the library conversion.
        return (ConvertUtils.bytes2HexString(bytes));
    }

    // Parse service UUIDs.
    private static void parseServiceUuids(byte[] scanRecord, int currentPos,
                                          int dataLength,  List<String> serviceUuids) {
        // The loop body consumes the full remaining length, so it runs at most once.
        while (dataLength > 0) {
            // extractBytes throws when the field runs past the end of the record; parseFromBytes
            // catches it.
            final byte[] uuidBytes = extractBytes(scanRecord, currentPos, dataLength);

            byte[] nUUIDBytes = new byte[uuidBytes.length];
            for(int  i = 0; i< uuidBytes.length ; i++)
            {
                // Advertised UUIDs are little-endian; reversing gives the most significant byte
                // first for hex output.
                nUUIDBytes[i] = uuidBytes[uuidBytes.length -1 - i];
            }
            // Entries added here carry no dash; parseFromBytes converts them and then drops them.
            serviceUuids.add(bytesToHexFun3(nUUIDBytes));
            currentPos += dataLength;
            dataLength -= dataLength;
        }
    }

    // Helper method to extract bytes from byte array.
    private static byte[] extractBytes(byte[] scanRecord, int start, int length) {
        // A negative length or a range past the array end throws; every caller runs inside the try
        // in parseFromBytes.
        byte[] bytes = new byte[length];
        System.arraycopy(scanRecord, start, bytes, 0, length);
        return bytes;
    }
}
