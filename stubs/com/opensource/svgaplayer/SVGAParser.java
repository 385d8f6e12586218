// Stand-in for the SVGA player's parser (a renderer, not served): decodeFromAssets reads the asset,
// checks that it is an SVGA 2 file (a zlib-deflated movie) and hands the movie to the completion
// on the main thread, or calls onError. No audio is extracted, so PlayCallback is never called.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.InflaterInputStream;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<? extends File> file);
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        Handler main = new Handler(Looper.getMainLooper());
        try (InputStream in = new InflaterInputStream(context.getAssets().open(name))) {
            ByteArrayOutputStream movie = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                movie.write(buffer, 0, n);
            }
            SVGAVideoEntity videoItem = new SVGAVideoEntity(movie.toByteArray());
            main.post(() -> callback.onComplete(videoItem));
        } catch (IOException e) {
            main.post(callback::onError);
        }
    }
}
