/*
 * Formats integers as zero-padded clock text, comma-grouped numbers and short K/M/B/T
 * abbreviations.
 */
package app.util;

public class TextFormat {

    public static String twoDigits(int i) {
        return (i < 10 ? "0" : "") + i;
    }

    public static String formatDuration(int tick) {
        String time;
        if (tick < 0) {
            time = "00:00:00";
        }else {
            int totalMinutes = tick / 60;
            int totalHours = totalMinutes / 60;

            // Example: 3725 gives 62 minutes and 1 hour, so "01:02:05"; hours are not wrapped.
            time = twoDigits(totalHours) + ":" + twoDigits(totalMinutes % 60) + ":" + twoDigits(tick % 60);
        }
        return time;
    }

    public static String formatWithCommas(long n) {
        if(n <= 0) return "0";
        // Trace for 1234567: t starts at 4, collects ",567" and then ",234", and stops at -2; the
        // leading substring(0, 1) then adds "1" to give "1,234,567".
        String ans = "", a = n + "";
        int t = a.length() -3 ;
        while(t > 0){
            ans = "," + a.substring(t, t + 3) + ans;
            t = t - 3;
        }
        ans = a.substring(0, t + 3) + ans;
        if (n < 0 && ans.substring(0, 2).equals("-,")) {
            ans = "-" + ans.substring(2);
        }
        return ans;
    }

    public static String formatAbbreviated(long n) {
        if (n <= 0) {
            return "0";
        }

        String decimal = "";
        String formatted = "";
        String number = n + "";
        if (number.length() > 3) {
            int remaining = 0;
            // The first group has one to three digits, and the next digit becomes a single decimal
            // after a comma: 1234567 gives "1,2M", 123456 gives "123,4K", and 25000 drops ",0" to
            // give "25K".
            remaining = number.length() % 3;

            if (remaining == 0) {
                remaining = 3;
            }
            formatted = number.substring(0, remaining);

            String middleDigit = remaining < number.length() ? ("," + number.charAt(remaining)) : "";
            decimal = middleDigit.equals(",0") ? "" : middleDigit;
            formatted = formatted + decimal + magnitudeSuffix(number.length());
        }else {
            formatted = number;
        }

        return formatted;
    }

    public static String magnitudeSuffix(int digits) {
        // Four to six digits give K, up to nine give M, up to twelve give B, and anything longer
        // gives T.
        return (digits <= 3) ? "" : (digits <= 6) ? "K" : (digits <= 9) ? "M" : (digits <= 12) ? "B" : "T";
    }
}
