/*
 * Binds two flow cards into a horizontal RecyclerView that is measured and laid out by hand at
 * 1000 by 300, and sets the click listener only after the cards are shown. A tap on the second
 * card must reach that listener with position 1, and the card must show its amount and be drawn at
 * half alpha.
 */
package com.dormetia.proxy.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.base.model.FlowCardModel;
import com.dormetia.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FlowAdapterTest {
    @Test
    public void tapReachesAListenerSetAfterTheCardsAreShown() {
        Application app = RuntimeEnvironment.getApplication();
        FlowCardModel today = new FlowCardModel();
        today.setFlownum("100MB");
        // Only the first card gets state true; the second keeps its default.
        today.setState(true);
        FlowCardModel tomorrow = new FlowCardModel();
        tomorrow.setFlownum("200MB");
        RecyclerView recyclerView = new RecyclerView(app);
        recyclerView.setLayoutManager(new LinearLayoutManager(app, RecyclerView.HORIZONTAL, false));
        FlowAdapter adapter = new FlowAdapter(app);
        adapter.setFlowCardList(Arrays.asList(today, tomorrow));
        recyclerView.setAdapter(adapter);
        // With no window to attach to, the view is measured and laid out by hand; without this
        // getChildAt(1) returns null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 300);
        // Starts at -1, so a listener that is never called leaves a value no position can have.
        int[] tapped = {-1};
        // Set after binding, so the tap only reaches it if the listener is looked up when the
        // click happens.
        adapter.setmClickListener((view, position) -> tapped[0] = position);

        View second = recyclerView.getChildAt(1);
        second.performClick();

        assertEquals(1, tapped[0]);
        assertEquals("200MB", ((TextView) second.findViewById(R.id.tv_flow_num)).getText().toString());
        // The second card, whose state was never set, is drawn at alpha 0.5.
        assertEquals(0.5f, second.getAlpha(), 0f);
    }
}
