/*
 * Shows a non-cancelable bottom-sheet dialog that downloads an APK and hands it to the installer.
 * The constructor derives the file path from the URL. If that file already exists, it is installed
 * once the dialog is shown; otherwise the download starts at once. The OkHttp callback runs off
 * the main thread and streams the body into a .tmp file, posting each progress value to the bar on
 * the UI thread. When the body is complete it renames the file and installs it. Any error deletes
 * the .tmp file, shows a toast and dismisses the dialog. If installing fails, the URL is opened
 * with ACTION_VIEW instead.
 */
package com.calbevik.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calbevik.common.R;
import com.calbevik.common.util.ToastUtil;
import com.maning.updatelibrary.InstallUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadDialog extends BottomSheetDialog {

  private NumberProgressBar npb;
  /**
   * This is the final location of the APK; the download writes to this path plus ".tmp" first.
   */
  private String path;
  /**
   * Written by the OkHttp thread and read by runnables posted to the UI thread, each of which
   * shows whatever value the field holds when it runs.
   */
  private int progress = 0;
  private String downloadUrl;
  private String apkName;
  private Activity context;

  public DownloadDialog(Activity context, String downloadUrl) {
    super(context, R.style.mydialog);
    setContentView(R.layout.dialog_download_layout);
    this.context = context;
    this.downloadUrl=downloadUrl;
    String[] urlParts = downloadUrl.split("/");
    apkName=urlParts[urlParts.length-1];
    npb = findViewById(R.id.npb_download);
    // With a URL ending in /files/app, this becomes <app downloads dir>/app.apk.
    path = String.format("%s/%s.apk",context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString(),apkName);
    File file = new File(path);
    if (file.exists()) {
      // The install waits until the dialog is shown.
      setOnShowListener(new OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
          installApk(path);
        }
      });
    }else {
      // The download starts here in the constructor, before show() has been called.
      downloadFile();
    }
    setCanceledOnTouchOutside(false);
    setCancelable(false);
  }

  private void downloadFile() {
    OkHttpClient okHttpClient = new OkHttpClient();
    Request request = new Request.Builder()
        .url(downloadUrl)
        .build();
    okHttpClient.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        context.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            ToastUtil.showShortToast("下载失败");
            dismiss();
          }
        });
      }

      @Override
      public void onResponse(Call call, Response response) {
        long contentLength = response.body().contentLength();
        try (InputStream is = response.body().byteStream();
            FileOutputStream fos = new FileOutputStream(path + ".tmp")) {
          // Checked inside the try so that a non-success status goes through the same cleanup as a
          // read error: the .tmp file is deleted and the failure toast is shown.
          if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
          }
          byte[] buffer = new byte[1024 * 100];
          int read;
          int sumRead = 0;
          while ((read = is.read(buffer)) != -1) {
            fos.write(buffer, 0, read);
            sumRead += read;
            // This is the percentage of bytes read over the reported length; for example, 512000
            // of 1024000 bytes gives 50.
            progress = (int) (sumRead * 1.0f / contentLength * 100);
            context.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                npb.setProgress(progress);
              }
            });
          }
        }catch (Exception e){
          e.printStackTrace();
          new File(path + ".tmp").delete();
          // Reuses onFailure so that the toast and the dismiss are posted to the UI thread.
          onFailure(call, new IOException(e));
          return;
        }
        // The final name is given only after the whole body is written, so the exists() check in
        // the constructor never sees a partly written file.
        new File(path + ".tmp").renameTo(new File(path));
        context.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            installApk(path);
          }
        });
      }
    });
  }

  public void installApk(String path){
    // Both outcomes dismiss the dialog; on failure, the download URL is also passed to ACTION_VIEW
    // for another app to open.
    InstallUtils.installAPK(context, path, new InstallUtils.InstallCallBack() {
      @Override
      public void onSuccess() {
        dismiss();
      }

      @Override
      public void onFail(Exception e) {
        dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW,
            Uri.parse(downloadUrl));
        context.startActivity(intent);
      }
    });
  }
}
