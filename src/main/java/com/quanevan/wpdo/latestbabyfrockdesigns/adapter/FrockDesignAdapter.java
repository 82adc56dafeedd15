/*
 * Adapts a list of Product items to a RecyclerView, inflating a frockdesign_row_list row for each
 * item and loading each item's URL into its image with Glide, centered inside. The list is held by
 * reference, so the count and images follow later changes to it once the RecyclerView is notified.
 * A tap on a row reports the holder's adapter position to the listener given to the constructor,
 * which must not be null.
 */
package com.quanevan.wpdo.latestbabyfrockdesigns.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanevan.wpdo.latestbabyfrockdesigns.R;
import com.quanevan.wpdo.latestbabyfrockdesigns.modul.Product;

import java.util.List;

public class FrockDesignAdapter extends RecyclerView.Adapter<FrockDesignAdapter.myviewholder> {

    /**
     * Taken from the first inflated row, so onBindViewHolder relies on RecyclerView creating a
     * holder before it binds one.
     */
    private Context context;
    private List<Product> frockDesignList;
    private onItemClickListner mListner;

    public FrockDesignAdapter(List<Product> frockDesignList, onItemClickListner mListner) {
        this.frockDesignList = frockDesignList;
        this.mListner = mListner;

    }

    @NonNull
    @Override
    public myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frockdesign_row_list, parent, false);
        myviewholder viewholder = new myviewholder(view, mListner);

        context = view.getContext();
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull myviewholder holder, int i) {
        // Glide cancels the earlier request on a recycled ImageView before this one starts, so a
        // reused row does not show a stale image.
        Glide.with(context)
                .load(frockDesignList.get(i).getUrl())
                .apply(RequestOptions.centerInsideTransform())
                .into(holder.ivFrockDesign);
    }

    @Override
    public int getItemCount() {
        return frockDesignList.size();
    }

    public class myviewholder extends RecyclerView.ViewHolder {

        private ImageView ivFrockDesign;

        public myviewholder(@NonNull View itemView, final onItemClickListner listner) {
            super(itemView);
            ivFrockDesign = itemView.findViewById(R.id.iv_frock);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's current position in the adapter rather
                    // than the one it was bound at.
                    listner.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    public interface onItemClickListner {
        void onItemClick(int position);
    }
}
