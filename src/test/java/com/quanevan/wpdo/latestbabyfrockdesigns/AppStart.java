/*
 * Runs the real app against whatever server base_url names and only prints what it sees, asserting
 * nothing. It waits for either designs or the failure toast. It then taps each grid cell in turn
 * and reads the design back out of the intent that the tap would send to SliderActivity.
 */
package com.quanevan.wpdo.latestbabyfrockdesigns;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quanevan.wpdo.latestbabyfrockdesigns.activity.MainActivity;
import com.quanevan.wpdo.latestbabyfrockdesigns.modul.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Starts the app in Robolectric against the catalog server at the base_url setting, and prints
 * the title and each design that the list shows, as a tap hands it to SliderActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_frock);
        // Ends on whichever comes first, loaded designs or the failure toast, or after about ten
        // seconds. The result is ignored, so a timeout still goes on to print.
        Steps.idleUntil(() -> list.getAdapter().getItemCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
        // The toast part prints null when no toast was shown, i.e. when the designs loaded.
        System.out.println("Title: " + activity.getSupportActionBar().getTitle() + "; toast: " + ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent slider = shadowOf(activity).getNextStartedActivity();
            // Indexes the list extra by the position extra, just as a receiver of the intent
            // would. -1 is only the default for a missing key.
            Product design = ((List<Product>) slider.getSerializableExtra("design")).get(slider.getIntExtra("position", -1));
            System.out.println("Design " + (i + 1) + ": " + design.getUrl() + ", price '" + design.getPrice() + "', buy '" + design.getBuyUrl() + "'");
        }
    }
}
