/*
 * startDownloadingApk shows a modal progress dialog and runs download on a new thread. When
 * download ends, its result is posted back to the main looper. There the dialog is dismissed, and
 * the method either reports the failure or hands the saved file to the installer.
 */
package mellero.monish.pokayoke.AppUpdate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mellero.monish.pokayoke.R;

/**
 * Downloads the app's new APK into the device's Download folder off the main thread, then asks
 * the system to install it.
 */
public class DownloadApk {

    /**
     * This MIME type makes ACTION_VIEW resolve to the system package installer.
     */
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    private Context context;
    private ProgressDialog pdialog;

    public DownloadApk(Context context) {
        this.context = context;
    }

    public void startDownloadingApk(final String url) {
        pdialog = new ProgressDialog(context, R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        // The dialog cannot be cancelled, so it stays until the background result dismisses it.
        pdialog.setCancelable(false);
        pdialog.setMessage("Downloading Update...");
        pdialog.show();
        // The dialog, the Toast and startActivity have to run on the main thread, so the worker
        // posts its result through this handler.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = download(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        pdialog.dismiss();
                        if (apk == null) {
                            Toast.makeText(context, "Download Failed.", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(Uri.fromFile(apk), APK_MIME_TYPE);
                            // NEW_TASK lets the install start even when context is not an
                            // Activity.
                            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(install);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the downloaded file, or null when the server or the storage failed.
     */
    private File download(String url) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The file is named after the last path segment of the URL; for example,
        // .../files/app-v2.apk is saved as app-v2.apk. A URL with no path segment falls back to
        // update.apk.
        String name = Uri.parse(url).getLastPathSegment();
        File apk = new File(folder, name == null ? "update.apk" : name);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200, redirects included, returns null before anything is
            // written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // The result of mkdirs is ignored; if the folder still does not exist, opening the
            // FileOutputStream throws, and the catch returns null.
            folder.mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
            return apk;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
