/*
 * A Robolectric test that puts ExpandableListViewAdapter into an ExpandableListView on a bare
 * activity, with six headings, and reads rows through the list's flat adapter. The flat positions
 * move as groups expand, so each expected position follows from the groups opened before it.
 */
package mdm.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help list adapter in an ExpandableListView: job 15. */
@RunWith(RobolectricTestRunner.class)
public class ExpandableListViewAdapterTest {

    @Test
    public void headingsShowAndEachExpandedGroupShowsItsBulletedText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableListView list = new ExpandableListView(activity);
        list.setAdapter(new ExpandableListViewAdapter(activity, Arrays.asList("About", "Languages", "Change",
                "Login", "Remember", "Policy"), list));
        // While collapsed there is one row per group. Each expanded group adds a single child row
        // right after it, and that row's LinearLayout holds all of the group's lines.
        ListAdapter rows = list.getAdapter();
        assertEquals(6, rows.getCount());
        assertEquals("Login", ((TextView) rows.getView(3, null, list).findViewById(R.id.MenuNames)).getText().toString());

        list.expandGroup(0);
        // With only group 0 open, position 1 is its child row.
        LinearLayout intro = rows.getView(1, null, list).findViewById(R.id.subMenuNames);
        assertEquals(View.VISIBLE, intro.getVisibility());
        assertEquals(1, intro.getChildCount());
        assertTrue(((TextView) intro.getChildAt(0).findViewById(R.id.contentText)).getText().toString()
                .startsWith("The Ministry of Administrative"));

        list.expandGroup(1);
        // Group 0's child row moves group 1 to position 2, so group 1's child row is at 3.
        LinearLayout languages = rows.getView(3, null, list).findViewById(R.id.subMenuNames);
        assertEquals(2, languages.getChildCount());
        assertEquals("App is available in AR (Arabic) and EN (English) languages.",
                ((TextView) languages.getChildAt(0).findViewById(R.id.contentText)).getText().toString());

        list.expandGroup(3);
        // Groups 0 and 1 each add a row, which puts Login at 5 and its child row at 6; that row
        // holds four lines, and the fourth is checked.
        LinearLayout login = rows.getView(6, null, list).findViewById(R.id.subMenuNames);
        assertEquals(4, login.getChildCount());
        assertEquals("If you don't know the password",
                ((TextView) login.getChildAt(3).findViewById(R.id.contentText)).getText().toString());
    }
}
