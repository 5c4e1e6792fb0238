/*
 * Robolectric tests for the home screen, run against the loopback server. The server's settings
 * properties let each test choose the published version and whether it is compulsory. setUp
 * redirects Controller's addresses through AppHost.start, and tearDown stops the server and
 * restores an English default locale. The tests cover language chosen from the device locale, the
 * downloaded background and its fallback, permission results, and a language switch carried into
 * Settings and Help. They also cover the update prompt for optional, compulsory, equal and
 * unreadable versions, and the login, register and contact tiles with and without a saved login or
 * network.
 */
package mdm.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import portal.StandInServer;

/** The home screen: jobs 1 to 5 and 8. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // The Arabic test changes the JVM-wide default locale, which would otherwise carry over
        // into later tests.
        Locale.setDefault(Locale.ENGLISH);
    }

    private static int backgroundResource(MainActivity activity) {
        // Returns the resource id the background drawable was created from. The test compares it
        // only with normal_day_bg.
        return shadowOf(activity.bgToChange.getBackground()).getCreatedFromResId();
    }

    /** Waits until the version check has answered and returns the update prompt, if any. */
    private static Dialog updatePrompt() {
        // An AppVersion log entry means the version answer has arrived. The assert makes a timeout
        // fail here instead of passing with no prompt.
        AppHost.waitUntil(() -> !ShadowLog.getLogsForTag("AppVersion").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("AppVersion").isEmpty());
        // Null when no dialog was ever shown, which the tests for equal and unreadable versions
        // depend on.
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogMessage(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void homeScreenShowsEnglishLabelsPictureAndAsksForPermissions() {
        MainActivity activity = AppHost.launchHome();
        assertEquals(Controller.ENG_LOGIN, activity.loginHead.getText().toString());
        assertEquals(Controller.ENG_SETTINGS, activity.settingsHead.getText().toString());
        // With the English default locale, the first launch stores "1".
        assertEquals("1", AppHost.prefs().getString(Controller.SESSION_LANGUAGE, ""));
        assertEquals(View.VISIBLE, activity.arabicLang.getVisibility());
        assertEquals(View.GONE, activity.engLang.getVisibility());
        // The requested permissions are compared in exact order.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        AppHost.waitUntil(() -> activity.loader.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.loader.getVisibility());
        // Any background other than normal_day_bg means the picture from Dynamic_Image was
        // applied.
        assertNotEquals(R.mipmap.normal_day_bg, backgroundResource(activity));
    }

    @Test
    public void arabicDeviceLanguageGivesArabicLabels() {
        // The locale is read at launch to choose the first language; tearDown sets English again.
        Locale.setDefault(new Locale("ar"));
        MainActivity activity = AppHost.launchHome();
        assertEquals(Controller.AR_LOGIN, activity.loginHead.getText().toString());
        assertEquals(Controller.AR_CONTACT, activity.contactHead.getText().toString());
        assertEquals("2", AppHost.prefs().getString(Controller.SESSION_LANGUAGE, ""));
        assertEquals(View.VISIBLE, activity.engLang.getVisibility());
        // applaguage is static, so it keeps this value for the rest of the process.
        assertEquals("AR", MainActivity.applaguage);
    }

    @Test
    public void unreachablePictureLeavesNormalDayBackground() {
        String picture = Controller.Dynamic_Image;
        // The server does not serve this path. Dynamic_Image is a static field shared by later
        // tests, so finally puts the original address back.
        Controller.Dynamic_Image = server.local("https://gateway.portal.example/no/picture");
        try {
            MainActivity activity = AppHost.launchHome();
            AppHost.waitUntil(() -> activity.loader.getVisibility() == View.GONE);
            assertEquals(View.GONE, activity.loader.getVisibility());
            assertEquals(R.mipmap.normal_day_bg, backgroundResource(activity));
        } finally {
            Controller.Dynamic_Image = picture;
        }
    }

    @Test
    public void permissionResultShowsSettingsDialogOnlyWhenDeniedForGood() {
        MainActivity activity = AppHost.launchHome();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // The results follow the order of the request. With all three granted, no alert appears.
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(Controller.REQUEST_ID_MULTIPLE_PERMISSIONS, asked, granted);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // One denied entry among granted ones is enough to bring up the alert.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(Controller.REQUEST_ID_MULTIPLE_PERMISSIONS, asked, denied);
        assertEquals("Permission Missing Alert", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void languageSwitchRelabelsTilesAndIsFollowedBySettingsAndHelp() {
        MainActivity activity = AppHost.launchHome();
        // The switch stores "2" at once, relabels the tiles and swaps which language button is
        // visible.
        activity.arabicLang.performClick();
        assertEquals(Controller.AR_REGISTER, activity.registerHead.getText().toString());
        assertEquals("2", AppHost.prefs().getString(Controller.SESSION_LANGUAGE, ""));
        assertEquals(View.VISIBLE, activity.engLang.getVisibility());

        activity.settingLayout.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // Settings and Help read the stored language when they are created, so building them from
        // the started intents shows Arabic titles.
        assertEquals(Controller.AR_SETTINGS, ((TextView) Robolectric.buildActivity(SettingsActivity.class, settings)
                .setup().get().findViewById(R.id.page_name)).getText().toString());
        activity.helpLayout.performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Controller.AR_HELP, ((TextView) Robolectric.buildActivity(HelpActivity.class, help)
                .setup().get().findViewById(R.id.page_name)).getText().toString());

        activity.engLang.performClick();
        assertEquals(Controller.ENG_FAQ, activity.faqHead.getText().toString());
        assertEquals("1", AppHost.prefs().getString(Controller.SESSION_LANGUAGE, ""));
    }

    @Test
    public void newerOptionalVersionOffersSkipWhichOnlyDismisses() {
        // 146 brings up a prompt and 145 does not, so the installed version code is 145 and only a
        // larger published value prompts. "0" marks the update as optional.
        server.settings.setProperty("ANDROID_APP_VERSION_CODE", "146");
        server.settings.setProperty("IS_COMPULSARY", "0");
        MainActivity activity = AppHost.launchHome();
        Dialog prompt = updatePrompt();
        assertTrue(prompt.isShowing());
        assertEquals("Skip", ((TextView) prompt.findViewById(R.id.cancelTxt)).getText().toString());
        prompt.findViewById(R.id.cancelBtn).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void compulsoryVersionOffersUpdateToTheStoreAndExitCloses() {
        server.settings.setProperty("ANDROID_APP_VERSION_CODE", "200");
        server.settings.setProperty("IS_COMPULSARY", "1");
        // Built from an ActivityController so that the test can pause and resume the same instance
        // later.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog prompt = updatePrompt();
        assertEquals("Exit", ((TextView) prompt.findViewById(R.id.cancelTxt)).getText().toString());
        // Update starts the store page with a view intent and leaves the activity running.
        prompt.findViewById(R.id.submitBtn).performClick();
        Intent store = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=mdm.mobileapp", store.getDataString());
        assertFalse(home.get().isFinishing());

        // Each resume checks again.
        home.pause().resume();
        // The first prompt stays the latest dialog until the new check answers, so a different
        // dialog means the second answer has arrived.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != prompt);
        // On a compulsory prompt, Exit finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void publishedVersionNotAboveInstalledAsksNothing() {
        server.settings.setProperty("ANDROID_APP_VERSION_CODE", "145");
        AppHost.launchHome();
        assertNull(updatePrompt());
    }

    @Test
    public void unreadablePublishedVersionIsIgnored() {
        // An empty published version must give no prompt and must not finish the activity.
        server.settings.setProperty("ANDROID_APP_VERSION_CODE", "");
        MainActivity activity = AppHost.launchHome();
        assertNull(updatePrompt());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginTileOpensPortalWithSavedLogin() {
        // The login is saved after launch and before the click, which shows the tile reads it when
        // clicked.
        MainActivity activity = AppHost.launchHome();
        AppHost.prefs().edit().putString(Controller.USERNAME, "demo").putString(Controller.PASSWORD, "demo123")
                .putString(Controller.IS_LOGGED_DETAIL_AVAILABLE, "1").commit();
        activity.logInLayout.performClick();
        Intent portal = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), portal.getComponent().getClassName());
        // The same address form as RegisterActivity's submit, with EN under the English default.
        assertEquals(Controller.LOGIN_URL + "sap-client=200&sap-language=EN", portal.getStringExtra("url"));
        assertEquals("demo", portal.getStringExtra("un"));
        assertEquals("demo123", portal.getStringExtra("pd"));
        assertEquals(1, portal.getIntExtra("apiCallRequired", 0));
    }

    @Test
    public void loginTileWithoutSavedLoginOpensFormOnlineAndAlertsOffline() {
        MainActivity activity = AppHost.launchHome();
        activity.logInLayout.performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With no active network, the tile starts nothing; clearing the queue first makes the null
        // check meaningful. The offline message follows the current language.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        shadowOf(activity).clearNextStartedActivities();
        activity.logInLayout.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Controller.InternetText, dialogMessage(ShadowDialog.getLatestDialog()));

        // After switching to Arabic, the same click shows the Arabic offline text without a
        // relaunch.
        activity.arabicLang.performClick();
        activity.logInLayout.performClick();
        assertEquals(Controller.INTERNET_TEXT_ARABIC, dialogMessage(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void registerTileOpensFormAndContactTileDials() {
        MainActivity activity = AppHost.launchHome();
        activity.register.performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // ACTION_DIAL only opens the dialer with the number filled in and does not place a call.
        activity.contactLayout.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel: +97400000000", dial.getDataString());
    }
}
