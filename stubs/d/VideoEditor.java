package d;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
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
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                float duration = 0;
                for (String line; (line = reader.readLine()) != null; ) {
                    Matcher m = TIME.matcher(line);
                    if (m.find()) {
                        float time = LocalTime.parse(m.group(2)).toNanoOfDay() / 1e9f;
                        if (m.group(1).startsWith("D")) {
                            duration = time;
                        } else if (duration > 0) {
                            listener.b(Math.min(1, time / duration));
                        }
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
