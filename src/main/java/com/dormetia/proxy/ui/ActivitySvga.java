/*
 * Decodes the star.svga animation from the app's assets and, when parsing completes, loads it into
 * the layout's starsvga view at frame 0 with the play flag set; parse errors and the play callback
 * are ignored.
 */
package com.dormetia.proxy.ui;

import android.os.Bundle;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dormetia.proxy.R;
import com.dormetia.proxy.databinding.SvgaBinding;
import com.dormetia.proxy.ui.base.BaseActivity;

import java.io.File;
import java.util.List;

public class ActivitySvga extends BaseActivity<SvgaBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.svga;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        SVGAParser parser = new SVGAParser(this);

        parser.decodeFromAssets("star.svga", new SVGAParser.ParseCompletion() {

            @Override
            public void onComplete(SVGAVideoEntity item) {
                // Skips loading if the binding holds no starsvga view when decoding completes.
                if (binding.starsvga != null) {
                    binding.starsvga.setVideoItem(item);
                    binding.starsvga.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {

            }
        }, new SVGAParser.PlayCallback() {
            @Override
            public void onPlay(List<? extends File> list) {

            }
        });
    }

    @Override
    protected void setupData() {

    }
}
