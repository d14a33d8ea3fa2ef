/*
 * Downloads an app update from the URL passed in the "AppUrl" intent extra once write access to
 * external storage is held. onCreate reads the URL and checks the permission; if it is granted the
 * download starts at once, otherwise a request is made and onRequestPermissionsResult either
 * starts it or shows a toast. download(View) runs the same check again, so a retry after a refusal
 * goes through the same steps.
 */
package mellero.monish.pokayoke.AppUpdate;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import mellero.monish.pokayoke.R;

public class AppUpdaterActivity extends AppCompatActivity {
/**
 * Null if the intent lacks the extra; it is passed as is to DownloadApk.
 */
String LStrAppUrl="";
    private static final int MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_updater);
        LStrAppUrl = getIntent().getStringExtra("AppUrl");
        checkWriteExternalStoragePermission();
    }

    private void checkWriteExternalStoragePermission() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            downloadTask();
        } else {
            //permission is not granted, request for permission
            requestWriteExternalStoragePermission();
        }
    }

    private void requestWriteExternalStoragePermission() {
        // Either branch issues the same request under code 1001, which onRequestPermissionsResult
        // matches.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted

            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Needs exactly one result and that one granted; a cancelled dialog gives an empty array
        // and so shows the toast.
        if (requestCode == MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE
                && grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //permission granted here & download task performed
            downloadTask();
        } else {
            Toast.makeText(this, "Permission Not Granted.", Toast.LENGTH_SHORT).show();

        }
    }
    public void download(View v){ checkWriteExternalStoragePermission();
    }
    private void downloadTask() {

        new DownloadApk(this).startDownloadingApk(LStrAppUrl);
    }
}
