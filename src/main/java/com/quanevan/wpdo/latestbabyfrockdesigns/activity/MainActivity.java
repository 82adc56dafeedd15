/*
 * Shows the catalog as a two-column grid and hands the tapped design on. onCreate first wires the
 * adapter and the tap handler to the shared frockDesignList, then enqueues the fetch. The callback
 * later appends the server's designs to that same list and tells the adapter to redraw. Every
 * failed HTTP status is sent on to onFailure, so a bad reply and a lost connection both end in the
 * same toast and an empty grid.
 */
package com.quanevan.wpdo.latestbabyfrockdesigns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.quanevan.wpdo.latestbabyfrockdesigns.R;
import com.quanevan.wpdo.latestbabyfrockdesigns.adapter.FrockDesignAdapter;
import com.quanevan.wpdo.latestbabyfrockdesigns.modul.Product;
import com.quanevan.wpdo.latestbabyfrockdesigns.modul.ProductResponse;
import com.quanevan.wpdo.latestbabyfrockdesigns.url.ApiClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start screen: fetches the designs from the catalog server and shows them in a grid. A tap
 * opens SliderActivity with the whole list and the tapped index.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Starts empty and only the fetch callback fills it. The tap handler reads it when the tap
     * happens, so a tap always sends the list as it stands at that moment.
     */
    private ArrayList<Product> frockDesignList = new ArrayList<>();
    private FrockDesignAdapter mFrockDesignAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView rv_frock = findViewById(R.id.rv_frock);
        mFrockDesignAdapter = new FrockDesignAdapter(frockDesignList, new FrockDesignAdapter.onItemClickListner() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(MainActivity.this, SliderActivity.class);
                // The whole ArrayList goes as one Serializable extra, which works only because
                // Product is Serializable; SliderActivityTest opens SliderActivity with these same
                // two keys.
                intent.putExtra("design", frockDesignList);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        rv_frock.setLayoutManager(new GridLayoutManager(this, 2));
        rv_frock.setAdapter(mFrockDesignAdapter);

        // Retrofit runs the call off the main thread and delivers both callbacks back on it.
        // MainActivityTest expects the path /frock.php?rquest=getFrock for this call.
        ApiClient.getApi(this).GetFrock("getFrock").enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                if (response.isSuccessful()) {
                    frockDesignList.addAll(response.body().getData());
                    mFrockDesignAdapter.notifyDataSetChanged();
                } else {
                    // A non-2xx reply, e.g. 500, ends here; the exception only carries "HTTP 500",
                    // and onFailure never reads it.
                    onFailure(call, new Exception("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<ProductResponse> call, Throwable t) {
                Toast.makeText(MainActivity.this, "Could not load the designs", Toast.LENGTH_LONG).show();
            }
        });
    }
}
