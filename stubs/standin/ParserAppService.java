package standin;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.eldebex.smsparser.api.parser.IParserService;
import com.eldebex.smsparser.api.parser.ParserExtensionManager;
import com.eldebex.smsparser.dto.Parser;
import com.eldebex.smsparser.dto.ParserHistory;
import com.eldebex.smsparser.dto.RowHistory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for a parser-extension app, another app a phone would have: a bound service answering
 * {@code com.eldebex.smsparser.api.parser.BIND_PARSER_SERVICE} with an {@link IParserService}. It
 * has one parser, "Bank", for senders containing "bank": from the text it takes the amount
 * ("12.50 USD"), the card ("*1234") and a one-time code ("code 4321"). Each result is a history kept
 * in memory under its own id, linked to the SMS id the app gives it. Register it with
 * {@link #register()}.
 */
public class ParserAppService extends Service {
    /** The package of the stand-in app. */
    public static final String PACKAGE = "standin.parser";
    public static final Parser BANK = new Parser("1", "Bank");

    private static final Pattern SENDER = Pattern.compile("(?i)bank");
    private static final Pattern AMOUNT = Pattern.compile("(\\d+(?:[.,]\\d{1,2})?\\s?(?:USD|EUR|RUB))");
    private static final Pattern CARD = Pattern.compile("(\\*\\d{4})");
    private static final Pattern CODE = Pattern.compile("(?i)code:?\\s*(\\d{4,8})");

    /** One parse result: the rows found and the SMS it belongs to (0 until the app tells). */
    private static final class History {
        final ParserHistory history;
        long smsId;

        History(ParserHistory history, long smsId) {
            this.history = history;
            this.smsId = smsId;
        }
    }

    private final Map<String, History> histories = new LinkedHashMap<>();

    public final IParserService.Stub binder = new IParserService.Stub() {
        /** The app passes the date, the text, then the sender. */
        @Override
        public List<String> parseSms(long timeMs, String body, String sender) {
            List<String> ids = new ArrayList<>();
            ParserHistory history = parse(sender, body, timeMs);
            if (history != null) {
                ids.add(store(history, 0));
            }
            return ids;
        }

        @Override
        public void setHistorySmsId(String historyId, long smsId) {
            synchronized (histories) {
                History history = histories.get(historyId);
                if (history != null) {
                    history.smsId = smsId;
                }
            }
        }

        @Override
        public boolean hasParsers(String address) {
            return address != null && SENDER.matcher(address).find();
        }

        /**
         * The app passes the sender, the text, the date and the SMS id. A message never parsed
         * before (stored before this app came) is parsed now.
         */
        @Override
        public Map findHistories(String address, String body, long date, long smsId) {
            Map<Parser, ParserHistory> result = new HashMap<>();
            synchronized (histories) {
                for (History history : histories.values()) {
                    if (history.smsId == smsId) {
                        result.put(BANK, history.history);
                    }
                }
            }
            if (result.isEmpty()) {
                ParserHistory history = parse(address, body, date);
                if (history != null) {
                    store(history, smsId);
                    result.put(BANK, history);
                }
            }
            return result;
        }
    };

    private String store(ParserHistory history, long smsId) {
        synchronized (histories) {
            String id = String.valueOf(histories.size() + 1);
            histories.put(id, new History(history, smsId));
            return id;
        }
    }

    /** The rows the Bank parser finds in the text, or null for another sender or no row. */
    static ParserHistory parse(String sender, String body, long date) {
        if (sender == null || body == null || !SENDER.matcher(sender).find()) {
            return null;
        }
        List<RowHistory> rows = new ArrayList<>();
        addRow(rows, "amount", AMOUNT.matcher(body), date);
        addRow(rows, "card", CARD.matcher(body), date);
        addRow(rows, "code", CODE.matcher(body), date);
        return rows.isEmpty() ? null : new ParserHistory(rows);
    }

    private static void addRow(List<RowHistory> rows, String idRow, Matcher matcher, long date) {
        if (matcher.find()) {
            rows.add(new RowHistory(idRow, matcher.group(1), date));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Installs the stand-in app in Robolectric's package manager with its service and intent
     * filter, creates the service, and has binds to it connect to its binder.
     */
    public static ParserAppService register() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(PACKAGE, ParserAppService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(ParserExtensionManager.BIND_PARSER_SERVICE));
        ParserAppService service = Robolectric.setupService(ParserAppService.class);
        // Each test has a new application: the app's client must not keep the previous one's binding.
        try {
            Field instance = ParserExtensionManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ParserExtensionManager.BIND_PARSER_SERVICE).setComponent(name), name, service.binder);
        return service;
    }
}
