/*
 * Holds one shared loading dialog and the app update flow. updateVersion shows the dialog and
 * downloads on a background thread, then on the UI thread closes the dialog and either shows a
 * failure toast or opens the downloaded package.
 */
package net.obtavex.nobb.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import cn.quanenex.postil.option.R;
import cn.quanenex.postil.option.download.SimpleDownloader;
import cn.quanenex.postil.option.utils.LoadingDialog;

import net.obtavex.nobb.base.URL;

public class Utils {

    /**
     * Shared by every screen; null when no dialog is open.
     */
    private static LoadingDialog progressDialog;

    /**
     * One modal loading dialog at a time: a new one replaces the one showing.
     */
    public static void showProgressDialog(Context context) {
        closeProgressDialog();
        progressDialog = new LoadingDialog(context);
        progressDialog.show();
    }

    public static void closeProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Downloads the new version from the server's download path to the app folder on external
     * storage, then hands the file to the package installer.
     */
    public static void updateVersion(final Activity activity) {
        String host = URL.HOST.endsWith("/") ? URL.HOST.substring(0, URL.HOST.length() - 1) : URL.HOST;
        final String url = host + activity.getString(R.string.app_download_url);
        final SimpleDownloader downloader = new SimpleDownloader();
        final File dir = new File(Environment.getExternalStorageDirectory(), "bcc");
        final File apk = new File(dir, downloader.getFileName(url));
        showProgressDialog(activity);
        // The network work runs off the main thread, and dir is created first so the download has
        // a folder to write into.
        new Thread(() -> {
            dir.mkdirs();
            final boolean ok = downloader.download(url, dir.getPath());
            // Dismissing the dialog and starting the installer touch the UI, so they run back on
            // the activity's main thread.
            activity.runOnUiThread(() -> {
                closeProgressDialog();
                if (!ok) {
                    ToastUtil.showShort(activity, "下载失败");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            });
        }).start();
    }
}
