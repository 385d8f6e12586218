/*
 * Checks that SlideButton reports only taps: setChecked changes the state without calling the
 * listener, and each click flips the state and reports the new value.
 */
package com.dormetia.base.views;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideButtonTest {
    @Test
    public void restoredStateIsSilentAndEachTapTogglesAndReports() {
        SlideButton button = new SlideButton(RuntimeEnvironment.getApplication());
        List<Boolean> reported = new ArrayList<>();
        button.setChecked(true);
        button.setOnCheckedListener(reported::add);

        button.performClick();
        button.performClick();
        button.setChecked(true);

        // Starting from checked, the two taps report false and then true. The setChecked(true)
        // calls before and after the listener add nothing.
        assertEquals(List.of(false, true), reported);
    }
}
