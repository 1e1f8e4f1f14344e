/*
 * Runs ffmpeg on a new thread, reporting time/Duration fractions to b, then onSuccess on exit code
 * zero, else a().
 */
package d;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * Stand-in for the video editing library's entry point: it hands the work to the ffmpeg program,
 * on a background thread.
 */
public class VideoEditor {
    private static final Pattern TIME = Pattern.compile("(Duration: |time=)([\\d:.]+)");

    public static void execCmd(String[] args, b listener) {
        new Thread(() -> {
            List<String> command = new ArrayList<>(Arrays.asList(args));
            command.add(0, "ffmpeg");
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                Scanner output = new Scanner(process.getInputStream());
                float duration = 0;
                while (output.findWithinHorizon(TIME, 0) != null) {
                    float time = LocalTime.parse(output.match().group(2)).toNanoOfDay() / 1e9f;
                    if (output.match().group(1).startsWith("D")) {
                        duration = time;
                    } else if (duration > 0) {
                        listener.b(time / duration);
                    }
                }
                if (process.waitFor() == 0) {
                    listener.onSuccess();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.a();
        }).start();
    }
}
