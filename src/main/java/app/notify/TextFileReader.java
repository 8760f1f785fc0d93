/*
 * Reads a whole text source into one String, from a file path or from a content URI, line by line.
 * Line terminators are dropped, so "a\nb" reads as "ab". Only readUriText needs the context field,
 * which TextFileReaderFactory sets. The private sneakyThrow lets readUriText pass on IOException
 * without declaring it.
 */
package app.notify;

import android.content.Context;
import android.net.Uri;

import app.core.SingletonHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.jvm.internal.Intrinsics;

public final class TextFileReader {
    public static final SingletonHolder<TextFileReader, Context> HOLDER = new SingletonHolder<>(TextFileReaderFactory.FACTORY);
    public Context context;

    /**
     * A path that does not exist gives an empty string, not an exception, but a read error still
     * throws IOException.
     */
    public static String readFileText(String path) throws IOException {
        StringBuilder sb = new StringBuilder();
        File file = new File(path);
        if (file.exists()) {
            // FileReader uses the platform default charset.
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            try {
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
            } finally {
                // Closing in finally releases the file even when readLine throws.
                bufferedReader.close();
            }
        }
        return sb.toString();
    }

    public final String readUriText(Uri uri) {
        try {
            // A null URI fails inside the try and is rethrown unchanged by sneakyThrow.
            Intrinsics.checkNotNullParameter(uri, "fileUri");
            StringBuilder sb = new StringBuilder();
            InputStream inputStream = this.context.getContentResolver().openInputStream(uri);
            // openInputStream can return null, and this check then throws instead of failing later
            // in the reader.
            Intrinsics.checkNotNull(inputStream);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            try {
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        return sb.toString();
                    }
                    sb.append(line);
                }
            } finally {
                // Runs on the normal return at end of stream as well as on errors.
                bufferedReader.close();
            }
        } catch (Throwable thrown) {
            // Any Throwable, including a checked IOException, leaves unchanged although the method
            // declares none, so callers get no compiler prompt to handle it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown as it is. The
        // RuntimeException return type only lets callers write throw so the compiler sees the path
        // end.
        throw (T) thrown;
    }
}
