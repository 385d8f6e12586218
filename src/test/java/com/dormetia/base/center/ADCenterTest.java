package com.dormetia.base.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dormetia.base.R;
import com.dormetia.base.model.AdData;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ADCenterTest {
    @Test
    public void fillWithNoAdLoadedLeavesTheGroupAsItWas() {
        FrameLayout group = new FrameLayout(RuntimeEnvironment.getApplication());
        View shown = new View(RuntimeEnvironment.getApplication());
        group.addView(shown);
        AdData ad = new AdData();
        ad.setKey("unit-not-loaded");

        assertFalse(ADCenter.INSTANCE.fill(group, ad, R.layout.google_ad_card_view));
        assertEquals(1, group.getChildCount());
        assertSame(shown, group.getChildAt(0));
    }

    @Test
    public void cachedAdFillsTheGroupOnceAndHidesWhatItLacks() {
        FrameLayout group = new FrameLayout(RuntimeEnvironment.getApplication());
        AdData ad = new AdData();
        ad.setKey("unit-loaded");
        ADCenter.INSTANCE.cacheNativeAD(ad, new UnifiedNativeAd() {
            public String getHeadline() { return "Headline"; }
            public String getBody() { return null; }
            public String getCallToAction() { return "Install"; }
            public NativeAd.Image getIcon() { return null; }
        });

        assertTrue(ADCenter.INSTANCE.fill(group, ad, R.layout.google_ad_full_view));
        View card = group.getChildAt(0);
        assertEquals("Headline", ((TextView) card.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ad_app_icon).getVisibility());
        assertFalse(ADCenter.INSTANCE.fill(new FrameLayout(RuntimeEnvironment.getApplication()), ad, R.layout.google_ad_full_view));
    }
}
