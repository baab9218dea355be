package com.rendaza.milangames;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rendaza.milangames.Utility.AppConstent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;

/** A loopback server that answers each endpoint with what the test set, and records what it got. */
public abstract class ServerTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server and maps.
     */
    protected final MockWebServer server = new MockWebServer();
    /**
     * These are concurrent maps because the dispatcher runs on the server's threads while the test
     * reads on its own.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> received = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the last path segment counts, so "/Logins/apigetprofile" is keyed as
                // "apigetprofile".
                String endpoint = request.getPath().substring(request.getPath().lastIndexOf('/') + 1);
                // Only the latest body per endpoint is kept. A body that is not a JSON object
                // throws here.
                received.put(endpoint, JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject());
                MockResponse answer = answers.get(endpoint);
                // Any endpoint a test gave no answer gets a 404.
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // baseUrl is static and must be set before an activity is built.
        AppConstent.baseUrl = server.url("/Logins/").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Answers endpoint with json, written with ' for " and bare keys quoted. */
    protected void answer(String endpoint, String json) {
        // Parsing and printing again turns the lenient input into strict JSON, e.g. {a:'1'}
        // becomes {"a":"1"}.
        answers.put(endpoint, new MockResponse().setBody(JsonParser.parseString(json).toString()));
    }

    protected void answer(String endpoint, int code) {
        answers.put(endpoint, new MockResponse().setResponseCode(code));
    }

    /** The body of the last request to endpoint, waiting for it; null if none came. */
    protected JsonObject request(String endpoint) {
        waitUntil(() -> received.containsKey(endpoint), false);
        return received.remove(endpoint);
    }

    /** Runs the main looper until the condition holds (the HTTP callbacks arrive on it). */
    protected static void waitUntil(BooleanSupplier condition, boolean required) {
        // At most 400 rounds with a 5 ms sleep, so at least 2 s before giving up.
        for (int i = 0; i < 400; i++) {
            // The looper is idled first so that posted HTTP callbacks run before the condition is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (required) {
            fail("condition not reached");
        }
    }

    protected static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, true);
    }

    /** The text of the snackbar shown on the activity, waiting for it. */
    protected static String snackbar(Activity activity) {
        waitUntil(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
