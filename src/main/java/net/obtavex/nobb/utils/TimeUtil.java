package net.obtavex.nobb.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {

    /**
     * "yyyy-MM-dd HH:mm:ss" to epoch millis; 0 when the text does not parse.
     */
    public static long dateToStamp(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
