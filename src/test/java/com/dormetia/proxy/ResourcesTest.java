/*
 * Loads the app's resources under Robolectric with the app theme and fails on any layout,
 * animation or image that cannot be read. Data-bound layouts are found by reflecting over R.layout
 * and asking the DataBinderMapperImpl for each one. Each binding is then inflated and all of its
 * public view fields are checked. Plain layouts are listed by hand, and Lottie animations and flag
 * images are opened from assets.
 */
package com.dormetia.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieCompositionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * The theme wrapper lets theme attributes used in the layouts resolve during inflation.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void everyMappedLayoutInflatesIntoItsBindingWithEveryView() throws Exception {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        int mapped = 0;
        for (Field layout : R.layout.class.getFields()) {
            int id = layout.getInt(null);
            // The mapper key is "layout/" + name + "_0", so a layout named foo is looked up as
            // "layout/foo_0". Only layouts for which the mapper returns their own id are treated
            // as data-bound; the rest are skipped.
            if (mapper.getLayoutId("layout/" + layout.getName() + "_0") != id) {
                continue;
            }
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), id, null, false);
            assertTrue(layout.getName(), binding.getClass().getSimpleName().endsWith("BindingImpl"));
            // The public fields declared on the binding's superclass hold the views with ids. Each
            // one being non-null shows that every such view was found when the layout was
            // inflated.
            for (Field view : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (Modifier.isPublic(view.getModifiers())) {
                    assertNotNull(layout.getName() + "." + view.getName(), view.get(binding));
                }
            }
            mapped++;
        }
        // This is an exact count, so adding or removing a data-bound layout means this number has
        // to change.
        assertEquals(18, mapped);
    }

    @Test
    public void layoutsOfDialogsListsAndFloatingTipsInflate() {
        int[] layouts = {R.layout.dialog_loading, R.layout.dialog_logout, R.layout.dialog_guided_recharge,
                R.layout.dialog_order_check_faile, R.layout.dialog_select_protocol, R.layout.item_protocol,
                R.layout.item_server, R.layout.item_pay_product, R.layout.item_pay_product_two,
                R.layout.ace_navigation_item, R.layout.ace_navigation_title_item, R.layout.one_fragment,
                R.layout.two_fragment, R.layout.nav_heder_layout, R.layout.float_window_view,
                R.layout.float_window_view_open, R.layout.ace_new_guide_view_one};
        // Each layout is inflated against a FrameLayout parent with attachToRoot false, so its
        // layout params resolve without the view being added.
        FrameLayout parent = new FrameLayout(context);
        for (int layout : layouts) {
            assertNotNull(LayoutInflater.from(context).inflate(layout, parent, false));
        }
    }

    @Test
    public void animationsAndFlagsTheCodeLoadsAreReadable() throws Exception {
        for (String name : new String[]{"navigation_arrow.json", "aceconbtnloading.json", "ace_item_loading.json",
                "gift/gift.json", "opengift/giftopen.json"}) {
            // getValue() is null when the animation fails to load, and the asset name is used as
            // the failure message.
            assertNotNull(name, LottieCompositionFactory.fromAssetSync(context, name).getValue());
        }
        for (String name : new String[]{"US.png", "circle/US.png"}) {
            try (InputStream in = context.getAssets().open(name)) {
                // BitmapFactory.decodeStream returns null for data it cannot decode as an image.
                assertNotNull(name, BitmapFactory.decodeStream(in));
            }
        }
    }
}
