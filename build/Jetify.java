// Rewrites an AAR built on the old support library to androidx (used by pom.xml before the AARs are unzipped).
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) {
        File in = new File(args[0]), tmp = new File(args[0] + ".jetified");
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
                .transform(Collections.singleton(new FileMapping(in, tmp)), true);
        // The output goes beside the input and is then renamed over it, so the caller keeps the
        // same path; a failed rename fails the run.
        if (!tmp.renameTo(in)) throw new IllegalStateException("cannot replace " + in);
    }
}
