/*
 * Robolectric host screen for tests. It implements ContextProvider by returning itself and resets
 * the shared image loader when created. It also writes real PNG files to stand for pictures and
 * waits for asynchronous image loads by idling the main looper.
 */
package com.seldaro.yxgllib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import unnamed.ContextProvider;

/**
 * A host screen as the README describes it, with helpers for pictures.
 */
public class HostActivity extends Activity implements ContextProvider {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader is a process-wide singleton that outlives each test, so it is torn down and
        // initialised again with this activity's context.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    @Override
    public Context getContext() {
        return this;
    }

    /** Writes a PNG of the given size and gives its file:// URL. */
    public String picture(String name, int width, int height) throws IOException {
        File file = new File(getCacheDir(), name + ".png");
        // Only the image size matters here, since tests compare bitmap widths.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return "file://" + file.getAbsolutePath();
    }

    /** Waits for the image loader to set the view's picture and gives its width. */
    public static int shownWidth(ImageView view) throws InterruptedException {
        // Polls up to 200 times at 10 ms each, about two seconds. Idling the main looper runs the
        // display task that the loader posts. If no bitmap arrives, the final line throws and the
        // test fails.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }
}
