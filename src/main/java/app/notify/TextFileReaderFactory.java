/*
 * Function that creates a TextFileReader and stores the Context it receives. TextFileReader.HOLDER
 * is built with FACTORY.
 */
package app.notify;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class TextFileReaderFactory extends FunctionReferenceImpl implements Function1 {
    /**
     * The metadata describes TextFileReader's one-argument Context constructor.
     */
    public static final TextFileReaderFactory FACTORY = new TextFileReaderFactory(1, TextFileReader.class, "<init>", "<init>(Landroid/content/Context;)V", 0);

    public TextFileReaderFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Context context = (Context) obj;
        // Throws on a null Context, so readUriText never runs with an unset context.
        Intrinsics.checkNotNullParameter(context, "p0");
        TextFileReader textFileReader = new TextFileReader();
        textFileReader.context = context;
        return textFileReader;
    }
}
