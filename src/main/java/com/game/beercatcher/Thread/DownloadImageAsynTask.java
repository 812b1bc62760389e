/*
 * Fetches the address on a background thread, streams it into a file in the app folder, and
 * reports the outcome on the UI thread. doInBackground returns true only once the whole body has
 * been copied, and onPostExecute turns that result into one of two toasts.
 */
package com.game.beercatcher.Thread;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.game.beercatcher.Utilities.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a stage's picture into Constants.APP_FOLDER under the name its address ends with, and
 * tells the player in a toast whether that worked.
 */
@SuppressWarnings( "deprecation" )
public class DownloadImageAsynTask extends AsyncTask<Void, Void, Boolean> {

    private Context mContext;
    private String mUrl;

    public DownloadImageAsynTask(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File folder = new File(Constants.APP_FOLDER);
        folder.mkdirs();
        // The name is everything after the last slash, so an address ending in /p/12.jpg saves as
        // 12.jpg; with no slash, lastIndexOf gives -1 and the whole address becomes the name.
        File file = new File(folder, mUrl.substring(mUrl.lastIndexOf('/') + 1));
        try (InputStream in = new URL(mUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy removes the partly written file.
            file.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            Toast.makeText(mContext, "Image saved to " + Constants.APP_FOLDER, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "Could not download image, please check your network", Toast.LENGTH_SHORT).show();
        }
    }
}
