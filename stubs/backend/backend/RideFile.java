// Stand-in for the app's REST backend: reads a stored ride file back into per-second samples. The file is a sequence of
// TLV frames (1-byte type: 01 header, 02 start, 04 record, 03 end; 1-byte length; a Wanlu protobuf message), as
// TrainDataCalculationUtil writes it.
package backend;

import static backend.BackendServer.obj;

import com.daldemex.bls.dear.utils.Wanlu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class RideFile {

    private RideFile() {
    }

    /** {t: header time + offset (s), p W, h bpm, c rpm, s m/s (file: mm/s), d m (file: cm)} per record. */
    static List<Object> samples(byte[] data) throws IOException {
        List<Object> samples = new ArrayList<>();
        long start = 0;
        for (int pos = 0; pos + 2 <= data.length; ) {
            int type = data[pos] & 0xFF;
            int length = data[pos + 1] & 0xFF;
            if (pos + 2 + length > data.length) throw new IOException("frame at " + pos + " runs past the end");
            byte[] message = Arrays.copyOfRange(data, pos + 2, pos + 2 + length);
            if (type == 1) {
                start = Integer.toUnsignedLong(Wanlu.Header.parseFrom(message).getTimestamp());
            } else if (type == 4) {
                Wanlu.Record record = Wanlu.Record.parseFrom(message);
                samples.add(obj("t", start + Integer.toUnsignedLong(record.getTimestampoffset()), "p", record.getPower(),
                        "h", record.getHeart(), "c", record.getCadence(), "s", record.getSpeed() / 1000.0,
                        "d", record.getDistance() / 100.0));
            }
            pos += 2 + length;
        }
        return samples;
    }
}
