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
     * Two digits each for day, month, year, hour and minute, no separators, so ten characters. Any
     * failure, a null argument included, gives an empty string.
     */
    public static String formatCompact(Long l) {
        String format;
        try {
            DateFormat dateFormat = new SimpleDateFormat("ddMMyyHHmm", Locale.getDefault());
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(l.longValue());
            format = dateFormat.format(instance.getTime());
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        } catch (Exception e) {
            e.printStackTrace();
            format = "";
        }
        return format;
    }

    public final String formatDate(long j) {
        // The pattern comes from a string resource; the default locale and time zone apply.
        String format = new SimpleDateFormat(this.context.getResources().getString(2131820645), Locale.getDefault()).format(Long.valueOf(j));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * A null argument throws here, unlike formatCompact.
     */
    public final String formatDateTime(Long l) {
        Date date = new Date(l.longValue());
        return new SimpleDateFormat(this.context.getResources().getString(2131820644), Locale.getDefault()).format(date);
    }

    public final String printToString(long j) {
        String string = this.printer.print(j);
        Intrinsics.checkNotNullExpressionValue(string, "print(...)");
        return string;
    }
}
