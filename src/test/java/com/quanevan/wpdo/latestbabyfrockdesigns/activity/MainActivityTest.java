/*
 * Checks MainActivity against a MockWebServer: one test serves two designs and follows a tap into
 * the intent for SliderActivity, the other checks that a failed fetch shows the toast and leaves
 * the grid empty. Each test queues its replies before starting the server and the activity,
 * because onCreate fires the request at once.
 */
package com.quanevan.wpdo.latestbabyfrockdesigns.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quanevan.wpdo.latestbabyfrockdesigns.R;
import com.quanevan.wpdo.latestbabyfrockdesigns.Steps;
import com.quanevan.wpdo.latestbabyfrockdesigns.modul.Product;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** On the port of the base_url setting. */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws IOException {
        // Clears Glide's process-wide instance so the next test builds a fresh one.
        Glide.tearDown();
        server.shutdown();
    }

    private RecyclerView start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rv_frock);
    }

    @Test
    public void showsServedDesignsAndTapOpensSlider() throws Exception {
        // The image URLs point away from the mock server, so its single queued reply can only go
        // to the list fetch. The first design has an empty buy link and price.
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"url\":\"http://localhost:1/a.png\",\"buyUrl\":\"\",\"price\":\"\"},"
                + "{\"url\":\"http://localhost:1/b.png\",\"buyUrl\":\"https://shop.example/b\",\"price\":\"Rs. 650\"}]}"));
        server.start(8080);
        RecyclerView list = start();
        // Position 1 gets a view holder only once both designs are bound.
        assertTrue(Steps.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null));
        // takeRequest returns the first recorded request, which is the fetch.
        assertEquals("/frock.php?rquest=getFrock", server.takeRequest().getPath());
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap starts SliderActivity through the activity, so the application's shadow records
        // the intent.
        Intent slider = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SliderActivity.class.getName(), slider.getComponent().getClassName());
        assertEquals(1, slider.getIntExtra("position", -1));
        List<Product> designs = (List<Product>) slider.getSerializableExtra("design");
        assertEquals(2, designs.size());
        assertEquals("Rs. 650", designs.get(1).getPrice());
    }

    @Test
    public void failedFetchShowsMessage() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start(8080);
        // The first attempt gets the queued 500 and reaches the toast through onResponse. The
        // second finds the server shut down and fails straight into onFailure. Both must give the
        // toast and zero items.
        for (int attempt = 0; attempt < 2; attempt++) {
            // Without the reset, the first attempt's toast would satisfy the second wait at once.
            ShadowToast.reset();
            RecyclerView list = start();
            assertTrue(Steps.idleUntil(() -> "Could not load the designs".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(0, list.getAdapter().getItemCount());
            // The second attempt finds no server at all.
            server.shutdown();
        }
    }
}
