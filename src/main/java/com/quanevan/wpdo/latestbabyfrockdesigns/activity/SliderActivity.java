/*
 * Shows one design from a list of Product items passed in the starting Intent, with a horizontal
 * strip of all designs below it. Tapping a strip item loads that design into the large image,
 * rebinds the Buy, Share and Download actions for it and updates the title counter. The list and
 * the starting index come from the "design" and "position" extras, and every index used later
 * reads that same list. Download fetches the design again as a bitmap and writes a JPEG to the
 * public Pictures folder, while Share writes the image currently shown to a PNG in the app's own
 * pictures folder and offers it to a chooser. A banner ad and an interstitial are requested on
 * create, and taps in the strip drive AdLoad.
 */
package com.quanevan.wpdo.latestbabyfrockdesigns.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quanevan.wpdo.latestbabyfrockdesigns.R;
import com.quanevan.wpdo.latestbabyfrockdesigns.adapter.FrockbottomAdapter;
import com.quanevan.wpdo.latestbabyfrockdesigns.modul.Product;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SliderActivity extends AppCompatActivity {
    /**
     * Application context, used for Glide loads and file paths; Glide requests made with it follow
     * the application's lifetime rather than this activity's.
     */
    private Context context;
    private TextView tvPrice;
    /**
     * Index of the design opened from the Intent; only the initial load, scroll and bindings use
     * it, while taps pass their own index instead.
     */
    int position = 0;
    private ImageView iv_frock;
    private FrockbottomAdapter mFrockbottomAdapter;
    private RecyclerView rv_frock_details;
    /**
     * Replaced in onCreate by the list from the Intent, which the adapter and every click handler
     * then read by index.
     */
    private List<Product> frockDesignList = new ArrayList<>();
    private LinearLayout llDownload, llBuy, llShare;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Taps counted by AdLoad toward its fifth-tap branch; it is reset to zero only when that
     * branch finds a loaded interstitial.
     */
    private int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);

        rv_frock_details = findViewById(R.id.iv_frock_details);
        iv_frock = findViewById(R.id.iv_frock);
        mAdView = findViewById(R.id.banner_Ad_Category);
        llBuy = findViewById(R.id.llBuy);
        llShare = findViewById(R.id.llShare);
        llDownload = findViewById(R.id.lldownload);
        tvPrice = findViewById(R.id.tv_price);

        // Shows the Up arrow; a press on it is routed to onSupportNavigateUp, which goes back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        context = getApplicationContext();

        // Without the extra, index 1 is used, so the second design is shown.
        position = getIntent().getIntExtra("position", 1);
        // The cast is unchecked, so the extra must hold a serialized List of Product; every later
        // lookup indexes into it.
        frockDesignList = (List<Product>) getIntent().getSerializableExtra("design");

        // The interstitial starts loading here so it may be ready by the first tap in the strip;
        // AdLoad shows it only once isLoaded() is true.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial_Admob_UnitId));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);

        // Buy, Share and Download are bound for the opening design below, and each tap rebinds them,
        // so buy and download use the tapped design. Share uses whatever image iv_frock holds then.
        mFrockbottomAdapter = new FrockbottomAdapter(frockDesignList, new FrockbottomAdapter.onItemClickListner() {
            @Override
            public void onItemClick(int Position) {

                AdLoad();

                Glide.with(context)
                        .load(frockDesignList.get(Position).getUrl())
                        .apply(RequestOptions.centerInsideTransform())
                        .into(iv_frock);
                setActions(Position);
                // The title is one-based: for example, a tap on index 0 in a list of 12 gives
                // "Baby Frocks (1/12)".
                getSupportActionBar().setTitle("Baby Frocks (" + (Position + 1) + "/" + frockDesignList.size() + ")");

            }
        });
        rv_frock_details.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_frock_details.setAdapter(mFrockbottomAdapter);
        // Scrolls the strip so the opening design's thumbnail is in view; this only scrolls and
        // does not fire the tap listener.
        rv_frock_details.getLayoutManager().scrollToPosition(position);

        getSupportActionBar().setTitle("Baby Frocks (" + (position + 1) + "/" + frockDesignList.size() + ")");
        // These three calls do what a strip tap does, apart from the ad, for the opening index, so
        // the screen is complete before any tap.
        setActions(position);
        GlideImageLoad();
        AdShow();
    }

    /**
     * Shows the price and binds Buy, Share and Download for the design at Position.
     */
    private void setActions(final int Position) {
        // Buy and the price show only when both the buy URL and the price are non-empty; if either
        // is empty, both are hidden.
        if (!frockDesignList.get(Position).getBuyUrl().equals("")) {
            llBuy.setVisibility(View.VISIBLE);
            if (!frockDesignList.get(Position).getPrice().equals("")) {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(frockDesignList.get(Position).getPrice());
            } else {
                llBuy.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
            }
        } else {
            llBuy.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
        }
        // The listener captures Position, so each call to setActions replaces it with one for the
        // new design.
        llBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the buy URL with ACTION_VIEW, letting the system pick a handler such as a
                // browser.
                Intent openBuyUrl = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(frockDesignList.get(Position).getBuyUrl()));
                startActivity(openBuyUrl);
            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share();
            }
        });

        llDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loads the design again as a bitmap rather than reading iv_frock, so the saved
                // file is the chosen design even while the large image is still loading. The 300
                // by 300 target sets the requested size, and the bitmap arrives asynchronously in
                // onResourceReady.
                Glide.with(context)
                        .asBitmap()
                        .load(frockDesignList.get(Position).getUrl())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                        .into(new SimpleTarget<Bitmap>(300, 300) {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                saveImageToExternalStorage(bitmap);
                            }
                        });
            }
        });
    }

    public void AdShow() {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }

    public void AdLoad() {
        // Every tap first shows the interstitial if one has finished loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        // Taps with counter below 5 increment it. On the next tap, with counter at 5, a loaded ad
        // is shown, a new load is started and the counter is reset. Otherwise only a new load is
        // requested and counter stays at 5, so this branch runs again on later taps.
        if (counter == 5) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                AdRequest adRequest1 = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest1);
                counter = 0;
            } else {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        } else {
            counter++;
        }
    }


    public void Share() {
        // Shares whatever bitmap iv_frock currently shows, not the design at a given index.
        Uri bmpUri = getLocalBitmapUri(iv_frock);

        if (bmpUri != null) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_STREAM, bmpUri);
            i.setType("image/*");
            startActivity(Intent.createChooser(i, "Share Image"));
        } else {
            // Reached when iv_frock has no bitmap drawable yet or the temporary file could not be
            // written.
            Toast.makeText(this, "Fail", Toast.LENGTH_SHORT).show();
        }
    }

    public void GlideImageLoad() {
        Glide.with(context)
                .load(frockDesignList.get(position).getUrl())
                .apply(RequestOptions.centerInsideTransform())
                .into(iv_frock);
    }

    public Uri getLocalBitmapUri(ImageView imageView) {
        // Only a BitmapDrawable can be exported; any other drawable, or none while Glide is still
        // loading, gives null.
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        Uri bmpUri = null;
        try {
            // The timestamp gives each share its own file in the app-specific pictures folder;
            // files are not deleted here, so each share adds one.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on it.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // bmpUri stays null if opening, writing or closing the file throws, and Share treats
            // null as failure.
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Saves into a subfolder of the public Pictures folder as Image-0 to Image-9999.jpg, drawing
     * the number again while a file of that name exists, so no earlier save is replaced.
     */
    private void saveImageToExternalStorage(Bitmap bitmap) {
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root + "/Latest Baby Frock Designs");
        // mkdirs returns false when the folder already exists; its result is not checked, so a
        // folder that could not be made shows up as the write below failing.
        myDir.mkdirs();
        String fname = "Image-" + new Random().nextInt(10000) + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists()) {
            file = new File(myDir, "Image-" + new Random().nextInt(10000) + ".jpg");
        }
        try {
            FileOutputStream out = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "IMAGE NOT SAVED", Toast.LENGTH_LONG).show();
            // Returning here skips the success toast and the media scan.
            return;
        }
        Toast.makeText(this, "IMAGE SAVED", Toast.LENGTH_LONG).show();

        // Asks the media scanner to index the new file so it appears in gallery apps; the callback
        // only logs the path and the content Uri.
        MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like Back and closes this screen; returning true marks the navigation
        // as handled.
        onBackPressed();
        return true;
    }
}
