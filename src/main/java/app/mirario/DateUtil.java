/*
 * Static helpers that format the current time, a given time or the time one day ahead as date
 * strings, each building a fresh formatter per call.
 */
package app.mirario;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * 格式化日期时间: yyyy/MM/dd/HH/mm/ss
     */
    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd/HH/mm/ss", Locale.getDefault()).format(date);
    }

    public static String currentTimestamp(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
        Date currentDate = new Date();
        long currentTimeMillis = currentDate.getTime();
        String currentDateFormat = dateFormat.format(currentTimeMillis);
        // Dropping the five dots leaves 14 digits (yyyyMMddHHmmss), which VipStatus parses as a
        // long so that times compare in order.
        return currentDateFormat.replace(".", "").substring(0, 14);
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(time));
    }

    public static String tomorrowDateTime() {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar rolls past month and year ends, so the result is a valid next-day time.
        calendar.add(Calendar.DAY_OF_MONTH, 1); // 加一天的时间

        return dateFormat.format(calendar.getTime());
    }
}
