package mdm.mobileapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import portal.StandInServer;

/** Brings the app's host up as Android does at app start, against the loopback stand-in server. */
class AppHost {

    /** Starts the stand-in and points Controller's public addresses at it. */
    static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        Controller.APP_VERSION_STATUS = server.local(Controller.APP_VERSION_STATUS);
        Controller.Dynamic_Image = server.local(Controller.Dynamic_Image);
        Controller.LOGIN_API = server.local(Controller.LOGIN_API);
        Controller.LOGIN_URL = server.local(Controller.LOGIN_URL);
        Controller.FORGOT_PASSWORD_URL = server.local(Controller.FORGOT_PASSWORD_URL);
        // Android creates the manifest's providers before the first activity; Picasso needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        return server;
    }

    /** Opens the home screen from the launcher intent, created and resumed as Android does. */
    static MainActivity launchHome() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("mdm.mobileapp", "mdm.mobileapp.MainActivity");
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** The app's preferences, where the language and the saved login are kept. */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Controller.SESSION_MASTER, Context.MODE_PRIVATE);
    }

    /** Runs the main looper in small steps, so that network answers are delivered, until done. */
    static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
