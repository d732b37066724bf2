package com.welverex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welverex.sns.R;
import com.welverex.stub.StubApiServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the tests and the start: the stub API server at the app's base URL setting, loaded with
 * the shipped seed, and user 10001 signed in as a sign-in leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected StubApiServer server;

    @Before
    public void signIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = StubApiServer.start(Uri.parse(context.getString(R.string.api_base_url)).getPort());
        server.load(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8"));
        context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                .putString("user_uid", "10001").putString("user_token", "t10001").commit();
    }

    /**
     * Runs the main looper, a frame at a time so that views are laid out, until the condition holds
     * as the answers of the server come in.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** The texts of the shown views under view, one per line. */
    public static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
