// Stand-in for Glide, the image loader (not served): with(context).load(address).into(view) puts the
// image at "file:///android_asset/<path>" or at an http(s) URL into the view, read off the main
// thread; an image that cannot be read leaves the view as it was.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {
    private static final String ASSET = "file:///android_asset/";
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Glide");
        thread.setDaemon(true);
        return thread;
    });
    private final Context context;

    private Glide(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public Request load(String address) {
        return new Request(address);
    }

    public class Request {
        private final String address;

        Request(String address) {
            this.address = address;
        }

        public void into(ImageView view) {
            Handler main = new Handler(Looper.getMainLooper());
            LOADER.execute(() -> {
                try (InputStream in = address.startsWith(ASSET)
                        ? context.getAssets().open(address.substring(ASSET.length()))
                        : new URL(address).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        main.post(() -> view.setImageBitmap(bitmap));
                    }
                } catch (IOException e) {
                    // not found or not reachable: the view keeps what it showed
                }
            });
        }
    }
}
