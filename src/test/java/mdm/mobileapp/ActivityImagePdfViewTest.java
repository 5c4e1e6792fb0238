/*
 * Robolectric tests for ActivityImagePdfView. Each test starts the loopback StandInServer and
 * opens the viewer with a file link routed to that server. The download helper clicks the download
 * icon, runs the main looper until an alert exists, checks that the progress bar is hidden, and
 * returns the alert text. The tests cover a granted download whose saved bytes must match the
 * served resource, a request followed by a grant, a failing link, a permanent denial, and the Up
 * button while progress is showing.
 */
package mdm.mobileapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.StandInServer;

/** The file viewer: job 11. */
@RunWith(RobolectricTestRunner.class)
public class ActivityImagePdfViewTest {

    /**
     * The order matters: the permission test compares this array with the viewer's request element
     * by element.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Creating the external storage root gives the viewer a directory to save the file into.
        server = AppHost.start();
        Environment.getExternalStorageDirectory().mkdirs();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * fragmentType chooses the folder named in the success message, Tickets for "ticket" and
     * Document for "document". server.local routes the link to the loopback server.
     */
    private ActivityImagePdfView open(String path, String fragmentType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityImagePdfView.class)
                .putExtra("filelink", server.local("https://gateway.portal.example" + path))
                .putExtra("title", "Ticket").putExtra("filename", "ticket.png").putExtra("fragmentType", fragmentType);
        return Robolectric.buildActivity(ActivityImagePdfView.class, intent).setup().get();
    }

    private static String download(ActivityImagePdfView viewer) {
        viewer.downloadImageView.performClick();
        // The result alert appears only after the looper has delivered the download's outcome;
        // waitUntil gives up after 500 rounds.
        AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(View.GONE, viewer.progressBar.getVisibility());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void grantedDownloadSavesTheFileUnderTickets() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ActivityImagePdfView viewer = open("/files/ticket.png", "ticket");
        assertEquals("Ticket", viewer.titleTextView.getText().toString());
        // The same link that will be downloaded is the one shown in the WebView.
        assertEquals(server.local("https://gateway.portal.example/files/ticket.png"), shadowOf(viewer.webView).getLastLoadedUrl());

        assertTrue(download(viewer).contains("Then Search for Tickets Folder"));
        byte[] served;
        // The server answers this path with this resource, so the file saved under Tickets must
        // match it byte for byte.
        try (InputStream in = StandInServer.class.getResourceAsStream("brand2_dynimg.png")) {
            served = in.readAllBytes();
        }
        File saved = new File(Environment.getExternalStorageDirectory(), "KestrelSummit/Tickets/ticket.png");
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void permissionIsAskedForFirstAndTheDownloadFollowsTheGrant() {
        ActivityImagePdfView viewer = open("/files/ticket.png", "document");
        // Nothing is granted yet, so the click only requests the permissions; the download starts
        // from the result callback below.
        viewer.downloadImageView.performClick();
        assertArrayEquals(STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The shadow grant is set before the callback, so the app's permission state agrees with
        // the results it is given.
        viewer.onRequestPermissionsResult(ActivityImagePdfView.REQUEST_ID_MULTIPLE_PERMISSIONS, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Then Search for Document Folder"));
    }

    @Test
    public void unreachableLinkReportsTheFailure() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // A path the server cannot serve must end in the failure message, and the progress bar
        // must still be hidden.
        assertEquals("Download Failed.\n  Please try again later.", download(open("/files/missing.pdf", "ticket")));
    }

    @Test
    public void denialThatCantBeAskedAgainShowsTheSettingsDialog() {
        // No grant is set and both results are denials, so the viewer is expected to show its
        // settings dialog rather than ask again.
        ActivityImagePdfView viewer = open("/files/ticket.png", "ticket");
        viewer.onRequestPermissionsResult(ActivityImagePdfView.REQUEST_ID_MULTIPLE_PERMISSIONS, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The title is read from the AppCompat title view because this dialog comes from
        // AppCompat, not from the framework AlertDialog.
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Permission Missing Alert", title.getText().toString());
    }

    @Test
    public void upIsRefusedWhileTheDownloadProgressShows() {
        ActivityImagePdfView viewer = open("/files/ticket.png", "ticket");
        // The visibility of the progress bar alone decides whether Up is refused; no download is
        // running in this test.
        viewer.progressBar.setVisibility(View.VISIBLE);
        viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals("Please wait file is still downloading", ShadowToast.getTextOfLatestToast());
        assertFalse(viewer.isFinishing());

        viewer.progressBar.setVisibility(View.GONE);
        // Once the bar is hidden, the same Up item finishes the activity.
        viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(viewer.isFinishing());
    }
}
