package ctrip.foundation.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CPU usage read from one run of the shell's top (toybox format, Android 8+): the device totals
 * from the "%cpu" summary line and this app's share from its own process line.
 */
public class CpuUtils {

    private static final Pattern SUMMARY_FIELD = Pattern.compile("(\\d+(?:\\.\\d+)?)%(cpu|user|sys|iow)");

    public static class CpuInfo {
        public static final CpuInfo INVALID = new CpuInfo(0, 0, 0, 0, 0);

        /** Percentages of the whole device (all cores), so they can exceed 100 before scaling. */
        public final double totalUseRatio;
        public final double appCpuRatio;
        public final double userCpuRatio;
        public final double sysCpuRatio;
        public final double ioWaitRatio;

        public CpuInfo(double totalUseRatio, double appCpuRatio, double userCpuRatio, double sysCpuRatio,
                       double ioWaitRatio) {
            this.totalUseRatio = totalUseRatio;
            this.appCpuRatio = appCpuRatio;
            this.userCpuRatio = userCpuRatio;
            this.sysCpuRatio = sysCpuRatio;
            this.ioWaitRatio = ioWaitRatio;
        }

        @Override
        public String toString() {
            return String.format(Locale.US, "CpuInfo{total=%.1f, app=%.1f, user=%.1f, sys=%.1f, iow=%.1f}",
                    totalUseRatio, appCpuRatio, userCpuRatio, sysCpuRatio, ioWaitRatio);
        }
    }

    /** Runs "top -n 1" and parses it; INVALID when top is missing or its output unreadable. */
    public static CpuInfo getCpuInfoFromShell() {
        java.lang.Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"top", "-b", "-n", "1"});
            StringBuilder output = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
            return parseTop(output.toString(), android.os.Process.myPid());
        } catch (Exception e) {
            return CpuInfo.INVALID;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /** Parses toybox top output for the process with the given pid. */
    static CpuInfo parseTop(String output, int pid) {
        double cpuAll = -1, user = 0, sys = 0, iow = 0, idle = -1;
        int cpuColumn = -1;
        double app = 0;
        for (String rawLine : output.split("\n")) {
            String line = rawLine.trim();
            if (line.length() == 0) {
                continue;
            }
            String lower = line.toLowerCase(Locale.US);
            if (cpuAll < 0 && lower.contains("%cpu") && lower.contains("%idle")) {
                Matcher matcher = SUMMARY_FIELD.matcher(lower);
                while (matcher.find()) {
                    double value = Double.parseDouble(matcher.group(1));
                    switch (matcher.group(2)) {
                        case "cpu":
                            cpuAll = value;
                            break;
                        case "user":
                            user = value;
                            break;
                        case "sys":
                            sys = value;
                            break;
                        default:
                            iow = value;
                            break;
                    }
                }
                Matcher idleMatcher = Pattern.compile("(\\d+(?:\\.\\d+)?)%idle").matcher(lower);
                if (idleMatcher.find()) {
                    idle = Double.parseDouble(idleMatcher.group(1));
                }
                continue;
            }
            String[] columns = line.split("\\s+");
            if (cpuColumn < 0 && columns.length > 1 && "PID".equals(columns[0])) {
                for (int i = 0; i < columns.length; i++) {
                    String name = columns[i].replace("[", "").replace("]", "");
                    if ("%CPU".equals(name)) {
                        cpuColumn = i;
                    } else if ("S%CPU".equals(name)) {
                        cpuColumn = i + 1;
                    }
                }
                continue;
            }
            if (cpuColumn >= 0 && columns.length > cpuColumn && String.valueOf(pid).equals(columns[0])) {
                try {
                    app = Double.parseDouble(columns[cpuColumn]);
                } catch (NumberFormatException e) {
                    return CpuInfo.INVALID;
                }
            }
        }
        if (cpuAll <= 0 || idle < 0) {
            return CpuInfo.INVALID;
        }
        // Scale core-summed percentages to 0..100 of the whole device.
        double scale = 100d / cpuAll;
        return new CpuInfo((cpuAll - idle) * scale, app * scale, user * scale, sys * scale, iow * scale);
    }
}
