/*
 * Robolectric tests of the sign-in form (RegisterActivity) and the portal screen (WebActivity).
 * Before each test AppHost.start() starts a local HTTP server, which answers the portal's sign-in
 * check. A test fills the form and submits it. Submitting may save the login in AppHost.prefs()
 * and starts the portal with the extras "url", "un", "pd" and "apiCallRequired". The portal then
 * loads its page with a Basic Authorization header, or shows an error dialog and drops the saved
 * login. Tests pass intents from one screen to the next, so each screen runs with exactly what the
 * previous one sent.
 */
package mdm.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import portal.StandInServer;

/** The sign-in form and the portal: jobs 6 and 7. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * A new server for each test; its properties list the logins it accepts.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        // Stops the server after every test, so one test's server doesn't answer another's
        // requests.
        server.stop();
    }

    /**
     * Reads the message of the latest dialog from android.R.id.message, where an AlertDialog puts
     * its text. This throws NullPointerException if no dialog has been shown.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static RegisterActivity form(Intent intent, String un, String pd, boolean remember) {
        // setup() runs before the fields are filled, because the views exist only after onCreate.
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        form.userName.setText(un);
        form.password.setText(pd);
        form.rememberMe.setChecked(remember);
        return form;
    }

    /** Opens the portal screen from the intent it was started with and waits for the login check. */
    private static WebActivity portal(Intent intent) {
        // Building the portal starts the sign-in check, which reaches the local server off the
        // main thread, so the result isn't ready when setup() returns.
        WebActivity portal = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Waits for whichever comes first: a page load (check passed, or no check was asked for)
        // or a dialog (check refused).
        AppHost.waitUntil(() -> shadowOf(portal.webView).getLastLoadedUrl() != null || ShadowDialog.getLatestDialog() != null);
        return portal;
    }

    @Test
    public void rememberedLoginReachesThePortalSignedInAndTheNextLoginGoesStraightThere() {
        MainActivity home = AppHost.launchHome();
        home.logInLayout.performClick();
        // The intent the home screen started is replayed to build the form, so the form runs with
        // what the app sent.
        RegisterActivity form = form(shadowOf(home).getNextStartedActivity(), "demo", "demo123", true);
        form.submit.performClick();
        // With remember checked, the form stores the "1" flag and both credentials.
        assertEquals("1", AppHost.prefs().getString(Controller.IS_LOGGED_DETAIL_AVAILABLE, ""));
        assertEquals("demo", AppHost.prefs().getString(Controller.USERNAME, ""));
        assertEquals("demo123", AppHost.prefs().getString(Controller.PASSWORD, ""));

        WebActivity portal = portal(shadowOf(form).getNextStartedActivity());
        String url = Controller.LOGIN_URL + "sap-client=200&sap-language=EN";
        assertEquals(url, shadowOf(portal.webView).getLastLoadedUrl());
        // The header is "Basic " followed by the Base64 of "user:password", here "demo:demo123".
        assertEquals("Basic " + Base64.getEncoder().encodeToString("demo:demo123".getBytes()),
                shadowOf(portal.webView).getLastAdditionalHttpHeaders().get("Authorization"));

        // With the login saved, the second click skips the form and starts the portal directly
        // with the same URL.
        home.logInLayout.performClick();
        Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(url, again.getStringExtra("url"));
    }

    @Test
    public void formLabelsFollowTheStoredLanguage() {
        AppHost.prefs().edit().putString(Controller.SESSION_LANGUAGE, "1").commit();
        RegisterActivity english = form(new Intent(), "", "", false);
        assertEquals(Controller.ENG_USERNAME, english.userNameTxt.getText().toString());
        assertEquals(Controller.ENG_REMEMBER_ME, english.rememberMe.getText().toString());
        assertEquals(Controller.ENG_SUBMIT, english.submit.getText().toString());

        // Each form reads the language when it is built, so switching the code to "2" gives Arabic
        // labels on the second form.
        AppHost.prefs().edit().putString(Controller.SESSION_LANGUAGE, "2").commit();
        RegisterActivity arabic = form(new Intent(), "", "", false);
        assertEquals(Controller.AR_PASSWORD, arabic.passwordTxt.getText().toString());
        assertEquals(Controller.AR_FORGOT_PASSWORD, arabic.forgotPassword.getText().toString());
    }

    @Test
    public void emptyFieldShowsTheErrorAndGoesNoFurther() {
        AppHost.prefs().edit().putString(Controller.SESSION_LANGUAGE, "1").commit();
        // An empty password stops the submit. The error dialog's message is the English password
        // label, and nothing is started or stored.
        RegisterActivity form = form(new Intent(), "demo", "", true);
        form.submit.performClick();
        assertEquals(Controller.ENG_PASSWORD, dialogMessage());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("", AppHost.prefs().getString(Controller.IS_LOGGED_DETAIL_AVAILABLE, ""));
    }

    @Test
    public void loginNotRememberedIsNotStored() {
        AppHost.prefs().edit().putString(Controller.SESSION_LANGUAGE, "2").commit();
        RegisterActivity form = form(new Intent(), "demo", "demo123", false);
        form.submit.performClick();
        Intent portal = shadowOf(form).getNextStartedActivity();
        // The language code "2" puts sap-language=AR into the URL.
        assertEquals(Controller.LOGIN_URL + "sap-client=200&sap-language=AR", portal.getStringExtra("url"));
        // An "apiCallRequired" value of 1 makes the portal run the sign-in check before loading.
        assertEquals(1, portal.getIntExtra("apiCallRequired", 0));
        // With remember unchecked, the flag key is never written, not even as an empty value.
        assertFalse(AppHost.prefs().contains(Controller.IS_LOGGED_DETAIL_AVAILABLE));
    }

    @Test
    public void forgotPasswordOpensItsPageWithoutALoginCheck() {
        RegisterActivity form = form(new Intent(), "", "", false);
        form.forgotPassword.performClick();
        WebActivity portal = portal(shadowOf(form).getNextStartedActivity());
        // The forgot-password page loads without the sign-in check, so no Authorization check
        // stands between the click and the load.
        assertEquals(Controller.FORGOT_PASSWORD_URL, shadowOf(portal.webView).getLastLoadedUrl());
    }

    @Test
    public void refusedLoginShowsTheErrorAndForgetsTheSavedLogin() {
        // Seeds a saved login whose password the server refuses, to show the refusal clears it.
        AppHost.prefs().edit().putString(Controller.SESSION_LANGUAGE, "1").putString(Controller.USERNAME, "demo")
                .putString(Controller.PASSWORD, "wrong").putString(Controller.IS_LOGGED_DETAIL_AVAILABLE, "1").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", Controller.LOGIN_URL).putExtra("un", "demo").putExtra("pd", "wrong").putExtra("apiCallRequired", 1);
        WebActivity portal = portal(intent);
        // The server answers "demo:wrong" with 401. The portal then shows the English error text,
        // loads no page and removes the saved flag and password.
        assertEquals(Controller.CATCH_ERROR_TEXT, dialogMessage());
        assertNull(shadowOf(portal.webView).getLastLoadedUrl());
        assertFalse(AppHost.prefs().contains(Controller.IS_LOGGED_DETAIL_AVAILABLE));
        assertFalse(AppHost.prefs().contains(Controller.PASSWORD));

        AppHost.prefs().edit().putString(Controller.SESSION_LANGUAGE, "2").commit();
        // Clears the earlier dialog. Otherwise getLatestDialog() in portal() would return it at
        // once, and the check for the Arabic text would read the old message.
        ShadowDialog.reset();
        // The same intent again; the language is read when the error is shown, so the Arabic text
        // appears.
        portal(intent);
        assertEquals(Controller.CATCH_ERROR_TEXT_ARABIC, dialogMessage());
    }
}
