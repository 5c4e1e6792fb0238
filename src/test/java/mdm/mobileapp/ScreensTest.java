/*
 * Robolectric tests that build the settings, help and dashboard screens and check what they show.
 * Each screen reads the language code from AppHost.prefs() under Controller.SESSION_LANGUAGE while
 * it is built, so a test stores the code first. "1" gives English text. A missing code gives
 * Arabic text. The help screen holds six rows; each pairs a question with an answer that opens and
 * closes when the question is clicked.
 */
package mdm.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings, Help and Dashboard: jobs 9, 10 and 12. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * commit() writes the value synchronously, so it is in place when the next activity's onCreate
     * reads it. Call this before buildActivity, because setup() runs onCreate at once.
     */
    private static void storeLanguage(String code) {
        AppHost.prefs().edit().putString(Controller.SESSION_LANGUAGE, code).commit();
    }

    /**
     * Casts the view with this id to TextView, so an id that names another kind of view throws
     * ClassCastException.
     */
    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowsEnglishLabelsAndVersionsAndBackCloses() {
        storeLanguage("1");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(Controller.ENG_SETTINGS, text(activity, R.id.page_name));
        assertEquals(Controller.ENG_UNITED_KINGDOM, text(activity, R.id.langValue));
        // The label beside the phone version uses Controller.ENG_ABOUT2, not a settings-specific
        // constant.
        assertEquals(Controller.ENG_ABOUT2, text(activity, R.id.phoneVersionTxt));
        // The phone version shown is the platform release string of the Robolectric device, so the
        // test doesn't hard-code it.
        assertEquals(Build.VERSION.RELEASE, text(activity, R.id.phoneVersion));
        assertEquals("1.4.5", text(activity, R.id.appVersion));
        // The back image finishes the activity instead of starting another screen, so
        // isFinishing() turns true.
        activity.findViewById(R.id.backimg).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsWithoutStoredLanguageIsArabic() {
        // Robolectric resets the application's preferences for each test, so no language code is
        // stored here and the Arabic header is expected.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(Controller.AR_LANGUAGE, text(activity, R.id.languageHead));
        assertEquals("1.4.5", text(activity, R.id.appVersion));
    }

    @Test
    public void helpRowsOpenAndCloseTheirAnswersAndBackCloses() {
        storeLanguage("1");
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(Controller.ENG_HELP, text(activity, R.id.page_name));
        ViewGroup content = activity.findViewById(R.id.contentLayout);
        // The six children of contentLayout are the six help rows.
        assertEquals(6, content.getChildCount());

        // Child 1 is the second row; its question and answer are found inside that row's own view.
        TextView question = content.getChildAt(1).findViewById(R.id.MenuNames);
        LinearLayout answer = content.getChildAt(1).findViewById(R.id.subMenuNames);
        assertEquals("Available Languages ", question.getText().toString());
        // Answers start collapsed (GONE) until their question is clicked.
        assertEquals(View.GONE, answer.getVisibility());
        question.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(2, answer.getChildCount());
        assertEquals("App is available in AR (Arabic) and EN (English) languages.",
                ((TextView) answer.getChildAt(0).findViewById(R.id.contentText)).getText().toString());
        // Compound drawable index 2 is the drawable to the right of the text. The shadow reports
        // the resource it came from: an up arrow while the answer is open.
        assertEquals(R.mipmap.up_arrow, shadowOf(question.getCompoundDrawables()[2]).getCreatedFromResId());
        question.performClick();
        assertEquals(View.GONE, answer.getVisibility());
        assertEquals(R.mipmap.down_arrow, shadowOf(question.getCompoundDrawables()[2]).getCreatedFromResId());

        // The login answer: the first row and its two steps, then the forgotten-password row.
        LinearLayout login = content.getChildAt(3).findViewById(R.id.subMenuNames);
        // Child 3 is the fourth entry of the login answer, after the first row and its two steps.
        assertEquals("If you don't know the password",
                ((TextView) login.getChildAt(3).findViewById(R.id.contentText)).getText().toString());

        activity.findViewById(R.id.backimg).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpInArabicHidesBulletsAndNestsSteps() {
        storeLanguage("2");
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ViewGroup content = activity.findViewById(R.id.contentLayout);
        assertEquals(6, content.getChildCount());
        LinearLayout answer = content.getChildAt(3).findViewById(R.id.subMenuNames);
        // Two rows, each followed by its steps: two after the first, four after the second.
        assertEquals(8, answer.getChildCount());
        // In Arabic the rows' bullet views are GONE.
        assertEquals(View.GONE, answer.getChildAt(0).findViewById(R.id.bullet).getVisibility());
        // The last row's answer (child 5) holds six entries.
        assertEquals(6, ((LinearLayout) content.getChildAt(5).findViewById(R.id.subMenuNames)).getChildCount());
    }

    @Test
    public void dashboardShowsItsPageInAWebView() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The dashboard's WebView is taken as the first child of the content frame, so the cast
        // fails if another view comes first.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The shadow records the URL passed to loadUrl without fetching it.
        assertEquals("https://www.example.com", shadowOf(webView).getLastLoadedUrl());
    }
}
