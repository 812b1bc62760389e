package com.game.beercatcher.UI;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.pm.PackageManager;
import android.view.View;

import com.game.beercatcher.Utilities.Constants;
import com.game.beercatcher.Utilities.Globals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import picturehost.PictureHost;

public class WinTableTest extends GameTestCase {

    static File picture(String url) {
        // A download is looked for in Constants.APP_FOLDER under the last path segment of the
        // picture address.
        return new File(Constants.APP_FOLDER, url.substring(url.lastIndexOf('/') + 1));
    }

    void grantStorage() {
        shadowOf(game.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void setWallpaperSetsTheStagePicture() throws Exception {
        View win = win(0);
        assertTrue(clickText(win, "Set wallpaper"));
        until(() -> "set wallpaper success".equals(toast()));
        // The host serves pictures 300 wide, so this width shows the served picture became the
        // system wallpaper.
        assertEquals(300, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertFalse(game.interstitialAd.isLoaded());
    }

    @Test
    public void downloadAsksForStorageThenSavesThePicture() throws Exception {
        View win = win(0);
        File file = picture(Constants.BIKINI_IMAGE[0]);
        // The file is deleted first so the existence checks reflect only this run.
        file.delete();
        assertTrue(clickText(win, "Download"));
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE},
                shadowOf(game).getLastRequestedPermission().requestedPermissions);
        assertFalse(file.exists());

        grantStorage();
        // The permission answer is delivered by calling the callback directly with request code 1.
        game.onRequestPermissionsResult(1, new String[]{WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        until(() -> ("Image saved to " + Constants.APP_FOLDER).equals(toast()));
        assertTrue(file.length() > 0);

        // Once granted, a tap downloads at once.
        file.delete();
        // Toasts are reset so that until waits for a new message and not the one left from the
        // first save.
        ShadowToast.reset();
        clickText(win, "Download");
        until(() -> ("Image saved to " + Constants.APP_FOLDER).equals(toast()));
        assertTrue(file.length() > 0);
    }

    @Test
    public void withThePictureHostDownTheFailuresAreTold() throws Exception {
        // The proxy settings still point at the stopped port, so picture requests fail.
        host.stop();
        try {
            // A picture no other test loads, so Picasso has none in its cache.
            Globals.selectedCute = true;
            View win = win(0);
            clickText(win, "Set wallpaper");
            until(() -> "set wallpaper fail".equals(toast()));

            grantStorage();
            clickText(win, "Download");
            until(() -> "Could not download image, please check your network".equals(toast()));
            assertFalse(picture(Constants.HOT_GIRL_IMAGE[0]).exists());
        } finally {
            // Restarting in finally gives later tests a host even when an assertion here fails.
            // start also points the proxy at the new port.
            host = PictureHost.start();
        }
    }
}
