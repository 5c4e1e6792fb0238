/*
 * Shows a file from a link passed in the launching intent inside a WebView, and saves that same
 * link to external storage when the download icon is tapped. The click handler checks the two
 * storage permissions and either asks for them or calls onRequestPermissionsResult directly. That
 * method creates the folders and starts DownloadingTask, which streams the response into a file on
 * a background thread and reports success or failure in a dialog. While a download runs, the
 * content layout is hidden and the main progress bar is shown, and the home button will not close
 * the screen until the bar is hidden again.
 */
package mdm.mobileapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ActivityImagePdfView extends AppCompatActivity {

    ImageView imageView, downloadImageView;
    Toolbar toolbar;
    /**
     * Filled from intent extras in onCreate. fragmenttype selects which success message is shown,
     * and filename names the saved file inside the Tickets folder.
     */
    String filelink = "", filetype = "", title = "", filename="", fragmenttype="";
    WebView webView;
    RelativeLayout pdfRelativeLayout;
    /**
     * Request code that onRequestPermissionsResult matches. The click handler also passes it
     * directly when permissions are already held, so the download path runs.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 123;
    LinearLayout imgpdfLinearLayout;
    TextView titleTextView;
    ProgressBar progressbar;

    /**
     * Shown while a download runs. onOptionsItemSelected checks its visibility to block leaving
     * the screen mid-download.
     */
    ProgressBar progressBar;

    /**
     * Assigned only in onRequestPermissionsResult before DownloadingTask starts. doInBackground
     * writes into folderTickets, so the task depends on that assignment happening first.
     */
    private File folderTickets = null;
    private File mainFolder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagepdf_view);

        toolbar = findViewById(R.id.toolbar);
        downloadImageView = findViewById(R.id.img_download);
        titleTextView = findViewById(R.id.txt_title);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        filelink = getIntent().getStringExtra("filelink");
        Log.e("filelink", filelink);
        filetype = getIntent().getStringExtra("filetype");
        filename = getIntent().getStringExtra("filename");
        title = getIntent().getStringExtra("title");
        fragmenttype=getIntent().getStringExtra("fragmentType");
        titleTextView.setText(title);
        downloadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With both permissions already granted, it goes on as a granted request does.
                if (checkPermissions()) {
                    // Empty arrays make the grant loop run zero times, so needBoth stays true and
                    // the folders and download go ahead.
                    onRequestPermissionsResult(REQUEST_ID_MULTIPLE_PERMISSIONS, new String[0], new int[0]);
                } else {
                    // The user's answer arrives asynchronously in onRequestPermissionsResult with
                    // the same request code.
                    requestPerems();
                }
            }
        });

        imageView = findViewById(R.id.img_imageview);
        webView = findViewById(R.id.web_view);
        progressbar = findViewById(R.id.progressbar);
        pdfRelativeLayout = findViewById(R.id.relative_pdf);
        progressBar = findViewById(R.id.main_progress);
        imgpdfLinearLayout = findViewById(R.id.linear_imgpdf);

            // The WebView path runs for every file regardless of filetype, and the image view
            // stays hidden.
            imageView.setVisibility(View.GONE);
            pdfRelativeLayout.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(filelink);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Back-arrow presses are refused with a toast while the download progress bar is
                // visible, so the activity is not finished mid-download.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    Toast.makeText(getApplicationContext(), "Please wait file is still downloading", Toast.LENGTH_SHORT).show();
                } else {
                    this.finish();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean checkPermissions() {
        String[] storagePermissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE};
        // Returns false at the first permission not granted, and true only when both write and
        // read are granted.
        for (String permission : storagePermissions) {
            if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestPerems() {
        String[] storagePermissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE};
        // Runtime permission requests exist only from API 23 (M) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(storagePermissions, REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // needBoth becomes true only for this request code and is then ANDed with every result, so
        // one denial clears it; for example, results {GRANTED, DENIED} end false.
        boolean needBoth = false;
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            needBoth = true;
            for (int permResult : grantResults) {
                needBoth = needBoth && permResult == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (needBoth) {
            // The parent folder is created first because mkdir makes only one level, so the
            // Tickets subfolder could not be created without it.
            mainFolder = new File(Environment.getExternalStorageDirectory() + "/KestrelSummit/");
            if (!mainFolder.exists()) {
                mainFolder.mkdir();
            }
            folderTickets = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/KestrelSummit/Tickets/");
            if (!folderTickets.exists()) {
                folderTickets.mkdir();
            }
            // Each successful pass creates a new task instance, since an AsyncTask can be executed
            // only once.
            new DownloadingTask().execute();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (!shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE))) {
            showMissingPermissionDialog();
        }
    }


    // Show Dialog Message to allow permission.
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle("Permission Missing Alert");
        builder.setMessage("The permission is missing.\nTo grant this permission click on Settings, then Permissions and turn the permission on.Then click back twice to return to the app");
        builder.setNegativeButton("Close",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Opens the general settings screen rather than this app's page, so the
                        // user navigates to permissions by hand as the message describes.
                        Intent intent = new Intent(
                                Settings.ACTION_SETTINGS);
                        startActivityForResult(intent, 0);
                    }
                });
        builder.show();
    }


    /**
     * Compresses the bitmap to PNG in memory, writes it to folder/imageName, restores the layout,
     * and shows a message chosen by fragmenttype; an unmatched type leaves the message empty. The
     * quality argument has no effect for lossless PNG. Tapping Ok asks the media scanner to index
     * the new file.
     */
    private void storeImage(final String imageName, File folder, Bitmap imageData) {
        final File file = new File(folder, imageName);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        imageData.compress(Bitmap.CompressFormat.PNG, 90, bytes);
        byte[] bitmapdata = bytes.toByteArray();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
            imgpdfLinearLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            String message = "";
            if(fragmenttype.equals("hotel")){
                message = "Download successful.\n\nOpen File Manager \n\nSearch for KestrelSummit Folder \n\nThen Search for Document Folder to find your information";
            }else if(fragmenttype.equals("ticket")){
                message = "Download successful.\n\nOpen File Manager \n\nSearch for KestrelSummit Folder \n\nThen Search for Tickets Folder to find your ticket information";

            }

            new android.app.AlertDialog.Builder(this)
                    .setCancelable(false)

                    .setMessage(message)
                    .setPositiveButton("Ok" ,new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            refreshGallery(imageName,getApplicationContext(), file);
                            dialog.dismiss();
                        }
                    })
                    .show();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("error", e.toString());
            // Both failure paths restore the layout and hide the progress bar before reporting, so
            // the screen is usable again.
            imgpdfLinearLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            showMessage("Download failed.Please try again later");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("error1", e.toString());
            imgpdfLinearLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            showMessage("Download failed.Please try again later");
        }
    }


    private void refreshGallery(String imageName,Context context, File file) {
        // Broadcasting the file URI lets the media scanner add the file, so apps that browse media
        // can list it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Runs the download off the main thread. onPreExecute and onPostExecute run on the main thread
     * and toggle the layout and progress bar around it. outputFile doubles as the result flag:
     * non-null after doInBackground means the copy finished.
     */
    private class DownloadingTask extends AsyncTask<Void, Void, Void> {
        File apkStorage = null;
        File outputFile = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            imgpdfLinearLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void result) {
            // The success message depends on fragmenttype. Any value other than the two matched
            // ones restores the layout with no dialog.
            try {
                if (outputFile != null) {
                    imgpdfLinearLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    if (fragmenttype.equals("document")) {
                        showMessage("Download successful.\n\nOpen File Manager \n\nSearch for KestrelSummit Folder \n\nThen Search for Document Folder to find your information");
                    } else if (fragmenttype.equals("ticket")) {
                        showMessage("Download successful.\n\nOpen File Manager \n\nSearch for KestrelSummit Folder \n\nThen Search for Tickets Folder to find your ticket information");
                    }
                } else {
                    imgpdfLinearLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    showMessage("Download Failed.\n  Please try again later.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("fileexcp", e.toString());
                imgpdfLinearLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                showMessage("Download Failed.\n  Please try again later.");
            }

            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                URL url = new URL(filelink);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.connect();

                c.getResponseCode();
                // The file goes into folderTickets whatever fragmenttype is. Opening a
                // FileOutputStream without append truncates any existing file of the same name.
                File file = new File(folderTickets, filename);
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Assigned before the copy, so any later exception resets it to null in the catch,
                // which onPostExecute reads as failure.
                outputFile = file;
                FileOutputStream fos = new FileOutputStream(file);
                InputStream is = c.getInputStream();
                // Copies in 1024-byte chunks. read returns -1 at end of stream, and only len1
                // bytes of each chunk are written, so a final short read of 300 bytes writes 300,
                // not 1024.
                byte[] buffer = new byte[1024];
                int len1 = 0;
                while ((len1 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len1);
                }
                fos.close();
                is.close();

            } catch (Exception e) {
                e.printStackTrace();
                outputFile = null;
            }
            return null;
        }
    }

    /**
     * Modal one-button dialog. With setCancelable(false), back and outside taps do not close it;
     * only Ok does.
     */
    public  void showMessage(String message){
        new android.app.AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("Ok" ,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
