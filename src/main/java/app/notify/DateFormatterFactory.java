/*
 * Function that creates a DateFormatter, storing the Context and building its Joda printer from a
 * string resource. DateFormatter.HOLDER is built with FACTORY.
 */
package app.notify;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.format.DateTimeFormat;

public final class DateFormatterFactory extends FunctionReferenceImpl implements Function1 {
    /**
     * Reference metadata for DateFormatter's one-argument Context constructor.
     */
    public static final DateFormatterFactory FACTORY = new DateFormatterFactory(1, DateFormatter.class, "<init>", "<init>(Landroid/content/Context;)V", 0);

    public DateFormatterFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Context context = (Context) obj;
        Intrinsics.checkNotNullParameter(context, "p0");
        DateFormatter dateFormatter = new DateFormatter();
        dateFormatter.context = context;
        // The pattern is read once, here. Joda's forPattern throws IllegalArgumentException for an
        // invalid pattern, so creation fails instead of the later printToString.
        dateFormatter.printer = DateTimeFormat.forPattern(context.getResources().getString(2131820642));
        return dateFormatter;
    }
}
