/*
 * A JUnit rule: before each test it writes back the static fields of the listed app and ad classes
 * to the values recorded on the first run, loads the sample settings and match 1001 score and
 * rates, and starts a MockWebServer on the port of the app's api_base_url. Every request goes
 * through answer, which builds its reply from the in-memory JSON at that moment, so a test changes
 * a reply with score, setting, settingsCode or scoreCode before the app asks. answer, score and
 * setting share the rule's lock because MockWebServer dispatches on its own threads. After each
 * test the server shuts down.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.appnext.base.Appnext;
import com.dream.cricket.predition.match.score.live.free.LiveScore.activities.Dream_Cricket_IO_HomeActivity;
import com.dream.cricket.predition.match.score.live.free.R;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Test helper: the app's server (settings, live score, images) as a MockWebServer where the
 * base-URL setting points, answering from the sample data as the tests change it; static state of
 * the app and the ad stand-ins as it was before the first test; and a wait that runs the main looper.
 */
public class StandInBackend extends ExternalResource {

    /**
     * Names the settings sample file, settings/<package>.json.
     */
    public static final String PACKAGE = "com.dream.cricket.predition.match.score.live.free";
    /**
     * Relative, so it resolves against the JVM's working directory.
     */
    private static final Path DATA = Paths.get("stubs/sample-data");
    /**
     * Static, so it outlives each rule instance: the first before() records each field and later
     * ones write the value back.
     */
    private static final Map<Field, Object> pristine = new HashMap<>();

    public final MockWebServer server = new MockWebServer();
    public JSONObject settings;
    /**
     * Any other value makes /settings? answer with this code and no body; volatile because tests
     * write it while server threads read it.
     */
    public volatile int settingsCode = 200;
    public volatile int scoreCode = 200;
    /**
     * Holds only the "data" object of score.json; answer wraps it again.
     */
    private JSONObject score;
    private JSONObject rates;

    @Override
    protected void before() throws Throwable {
        for (Class<?> c : new Class<?>[]{AdManager.class, Dream_Cricket_IO_HomeActivity.class, MobileAds.class,
                AudienceNetworkAds.class, Appnext.class, StartAppSDK.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Final statics are skipped; Field.set cannot change them.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    // Example: the first test records Appnext.noFill as false; if a test sets it
                    // true, the next before() puts false back.
                    if (pristine.containsKey(f)) {
                        f.set(null, pristine.get(f));
                    } else {
                        pristine.put(f, f.get(null));
                    }
                }
            }
        }
        settings = read("settings/" + PACKAGE + ".json");
        score = read("matches/1001/score.json").getJSONObject("data");
        rates = read("matches/1001/rates.json");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        // Uses the port in the app's own base URL so its requests land here; the host is fixed to
        // 127.0.0.1.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (Exception e) {
            // after() cannot throw checked exceptions, so a failed shutdown fails the test this
            // way.
            throw new AssertionError(e);
        }
    }

    private static JSONObject read(String file) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(DATA.resolve(file)), StandardCharsets.UTF_8));
    }

    private synchronized MockResponse answer(RecordedRequest request) {
        String path = request.getPath();
        try {
            // Any query string matches, and the body is the current settings object.
            if (path.startsWith("/settings?") && settingsCode == 200) {
                return new MockResponse().setBody(settings.toString());
            } else if (path.equals("/livescore") && scoreCode == 200) {
                // Both parts are JSON text inside JSON: scoreJson is the string of {"data":
                // score}, ratesJson the string of rates, sent as an array of one object.
                JSONObject payload = new JSONObject().put("scoreJson", new JSONObject().put("data", score).toString())
                        .put("ratesJson", rates.toString());
                return new MockResponse().setBody(new JSONArray().put(payload).toString());
            } else if (path.startsWith("/images/")) {
                // Dropping the leading slash maps "/images/x.png" to
                // stubs/sample-data/images/x.png; a missing file falls into the catch.
                return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(DATA.resolve(path.substring(1)))));
            }
            // A settings request whose code is not 200 gets settingsCode; every other request,
            // including paths matched by no branch, gets scoreCode with an empty body.
            return new MockResponse().setResponseCode(path.startsWith("/settings?") ? settingsCode : scoreCode);
        } catch (Exception e) {
            // Any failure, such as a missing image, becomes a 500.
            return new MockResponse().setResponseCode(500);
        }
    }

    /** Sets fields of the score's data, given as name, value, name, value... */
    public synchronized void score(String... namesAndValues) throws Exception {
        // Values go in as strings; an odd count throws on the last name.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            score.put(namesAndValues[i], namesAndValues[i + 1]);
        }
    }

    /** Sets one settings value by its dotted path, e.g. "APP_SETTINGS.app_howShowAd". */
    public synchronized StandInBackend setting(String path, Object value) throws Exception {
        String[] keys = path.split("\\.");
        JSONObject object = settings;
        for (int i = 0; i < keys.length - 1; i++) {
            // Intermediate objects must already exist; a missing key throws JSONException instead
            // of creating one.
            object = object.getJSONObject(keys[i]);
        }
        object.put(keys[keys.length - 1], value);
        // Returns the rule so calls can be chained.
        return this;
    }

    /**
     * Runs what reaches the main looper until done, for 15 s at most. Its clock stands still, so no
     * frame is drawn and no animation ends by itself.
     */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Sleeping between runs lets server and other background threads deliver work to the
            // looper.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for about the given real time. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Still bound by idleUntil's 15 s limit: idleFor(20000) throws "timed out".
        idleUntil(() -> System.currentTimeMillis() > end);
    }
}
