/*
 * Drives SliderActivity by hand-built intents that carry the same design and position extras that
 * MainActivity sends. A MockWebServer on a free port serves images from the stubs/images folder.
 * The tests check the title "(n/total)", when the buy row and price show, strip taps, sharing,
 * saving to Pictures and the Up button. Because the images differ in width, the width of the
 * bitmap in iv_frock tells which design is on screen: pink.png is expected at 40 and yellow.png at
 * 80.
 */
package com.quanevan.wpdo.latestbabyfrockdesigns.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quanevan.wpdo.latestbabyfrockdesigns.R;
import com.quanevan.wpdo.latestbabyfrockdesigns.Steps;
import com.quanevan.wpdo.latestbabyfrockdesigns.modul.Product;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class SliderActivityTest {
    private final MockWebServer server = new MockWebServer();

    /** Serves the stub images (each one of its own width) by name, and 404 for others. */
    @Before
    public void serveImages() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // The path keeps its leading "/", so "/pink.png" reads "stubs/images/pink.png"
                    // relative to the working directory. Any file that is missing, such as
                    // none.png, gives an IOException and so a 404.
                    byte[] png = Files.readAllBytes(Paths.get("stubs/images" + request.getPath()));
                    return new MockResponse().setBody(new Buffer().write(png));
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        // With no port given, a free one is picked. design() builds its URLs from server.url, so
        // they follow that port; design() is only valid after this @Before has run.
        server.start();
    }

    @After
    public void stop() throws IOException {
        Glide.tearDown();
        server.shutdown();
    }

    private Product design(String image, String buyUrl, String price) {
        return new Product(server.url("/" + image).toString(), buyUrl, price);
    }

    /**
     * A new list on every call, so a test may change its copy (noPrice) without touching the
     * others. The third design has neither a buy link nor a price.
     */
    private ArrayList<Product> designs() {
        return new ArrayList<>(Arrays.asList(
                design("pink.png", "https://shop.example/pink", "Rs. 499"),
                design("blue.png", "https://shop.example/blue", "Rs. 650"),
                design("yellow.png", "", "")));
    }

    private SliderActivity open(ArrayList<Product> designs, int position) {
        Intent intent = new Intent().putExtra("design", designs).putExtra("position", position);
        // setup() runs create, start and resume, so the title and buy row are already set on
        // return.
        return Robolectric.buildActivity(SliderActivity.class, intent).setup().get();
    }

    /** Width of the bitmap that iv_frock shows, or 0 while none. */
    private static int shownWidth(SliderActivity activity) {
        ImageView image = activity.findViewById(R.id.iv_frock);
        // Gives 0 for a null drawable too, since instanceof is false for null.
        return image.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : 0;
    }

    @Test
    public void opensAtPositionAndShowsBuyOnlyWithUrlAndPrice() {
        SliderActivity activity = open(designs(), 1);
        // Position 1 of 3 designs shows as 1 + 1 = 2 over 3.
        assertEquals("Baby Frocks (2/3)", activity.getSupportActionBar().getTitle());
        TextView price = activity.findViewById(R.id.tv_price);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llBuy).getVisibility());
        assertEquals(View.VISIBLE, price.getVisibility());
        assertEquals("Rs. 650", price.getText().toString());

        activity.findViewById(R.id.llBuy).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals(Uri.parse("https://shop.example/blue"), buy.getData());

        ArrayList<Product> noPrice = designs();
        noPrice.set(1, design("blue.png", "https://shop.example/blue", ""));
        // Yellow lacks both values, while noPrice keeps blue's link but blanks its price: a link
        // alone is not enough to show the buy row.
        for (SliderActivity hidden : new SliderActivity[]{open(designs(), 2), open(noPrice, 1)}) {
            assertEquals(View.GONE, hidden.findViewById(R.id.llBuy).getVisibility());
            assertEquals(View.GONE, hidden.findViewById(R.id.tv_price).getVisibility());
        }
    }

    @Test
    public void stripTapShowsTappedDesignAndItsPlace() throws InterruptedException {
        SliderActivity activity = open(designs(), 0);
        // Waits for pink at position 0 first, so the later change to 80 proves that the tap loaded
        // yellow.
        assertTrue(Steps.idleUntil(() -> shownWidth(activity) == 40));

        RecyclerView strip = activity.findViewById(R.id.iv_frock_details);
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(Steps.idleUntil(() -> shownWidth(activity) == 80));
        // Index 2 gives 2 + 1 = 3 over 3; yellow has no link, so the buy row hides.
        assertEquals("Baby Frocks (3/3)", activity.getSupportActionBar().getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.llBuy).getVisibility());

        // Asserts with no wait: the price and buy link follow a tap at once, even though the image
        // loads later.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Rs. 650", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        activity.findViewById(R.id.llBuy).performClick();
        assertEquals(Uri.parse("https://shop.example/blue"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void shareSendsTheLoadedImageOrSaysFail() throws InterruptedException {
        ArrayList<Product> missing = new ArrayList<>(Arrays.asList(design("none.png", "", "")));
        // none.png gets a 404, so no bitmap ever loads and "Fail" is expected right after the
        // click, without any wait.
        open(missing, 0).findViewById(R.id.llShare).performClick();
        assertEquals("Fail", ShadowToast.getTextOfLatestToast());

        SliderActivity activity = open(designs(), 0);
        assertTrue(Steps.idleUntil(() -> shownWidth(activity) > 0));
        activity.findViewById(R.id.llShare).performClick();
        // The share is wrapped in a chooser whose inner ACTION_SEND carries the image as a stream
        // URI. Its path must name a non-empty file.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(stream.getPath()).length() > 0);
    }

    @Test
    public void downloadSavesJpegStraightAfterOpening() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Latest Baby Frock Designs");
        folder.getParentFile().mkdirs();
        // A plain file in place of the folder keeps the save from making the folder, so the first
        // click must report "IMAGE NOT SAVED".
        assertTrue(folder.createNewFile());
        SliderActivity activity = open(designs(), 1);
        // Clicks without waiting for the image, as the test's name says.
        activity.findViewById(R.id.lldownload).performClick();
        assertTrue(Steps.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("IMAGE NOT SAVED", ShadowToast.getTextOfLatestToast());

        assertTrue(folder.delete());
        activity.findViewById(R.id.lldownload).performClick();
        assertTrue(Steps.idleUntil(() -> "IMAGE SAVED".equals(ShadowToast.getTextOfLatestToast())));

        File[] saved = folder.listFiles();
        // Exactly one file: the failed attempt left nothing behind.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        // FF D8 is the JPEG start-of-image marker, so the saved file is a JPEG whatever the source
        // format.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
    }

    @Test
    public void upFinishesTheScreen() {
        SliderActivity activity = open(designs(), 0);
        // android.R.id.home is the Up arrow in the action bar.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
