/*
 * Formats epoch milliseconds as text in four ways: a fixed compact pattern, two SimpleDateFormat
 * patterns read from string resources on each call, and a Joda DateTimeFormatter built once by
 * DateFormatterFactory. The context and printer fields are both set by that factory.
 * SimpleDateFormat keeps mutable state, so these methods create a new one per call rather than
 * keeping one in a field.
 */
package app.notify;

import android.content.Context;

import app.core.SingletonHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.format.DateTimeFormatter;

public final class DateFormatter {
    public static final SingletonHolder<DateFormatter, Context> HOLDER = new SingletonHolder<>(DateFormatterFactory.FACTORY);
    public Context context;
    public DateTimeFormatter printer;

    /**
     * Static and needs no context. The output is ten digits: two each for day, month, year, hour
     * (00-23) and minute, in the default time zone.
     */
    public static String formatCompact(Long millis) {
        String format;
        try {
            DateFormat dateFormat = new SimpleDateFormat("ddMMyyHHmm", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis.longValue());
            format = dateFormat.format(calendar.getTime());
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        } catch (Exception e) {
            e.printStackTrace();
            // A null millis fails at longValue, and like any other failure it ends here with an
            // empty string.
            format = "";
        }
        return format;
    }

    public final String formatDate(long millis) {
        // The pattern is looked up from resources on each call, so it follows the current resource
        // configuration.
        String format = new SimpleDateFormat(this.context.getResources().getString(2131820645), Locale.getDefault()).format(Long.valueOf(millis));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public final String formatDateTime(Long millis) {
        // Unlike formatCompact, a null millis throws NullPointerException to the caller here.
        Date date = new Date(millis.longValue());
        return new SimpleDateFormat(this.context.getResources().getString(2131820644), Locale.getDefault()).format(date);
    }

    public final String printToString(long millis) {
        // printer is fixed at creation, so its pattern does not change if resources change later.
        String string = this.printer.print(millis);
        Intrinsics.checkNotNullExpressionValue(string, "print(...)");
        return string;
    }
}
