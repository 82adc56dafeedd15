/*
 * Feeds the horizontal strip of designs: it turns a list of Product items into slider_row_list
 * rows and loads each item's URL into the row image with Glide, centered inside. The list is held
 * by reference, so SliderActivity's click handler and this adapter index the same list at the same
 * positions. A tap on a row passes the holder's current adapter position to the listener from the
 * constructor, which SliderActivity uses to load that design into its large image.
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

public class FrockbottomAdapter extends RecyclerView.Adapter<FrockbottomAdapter.myviewholder> {

    /**
     * Set from the first inflated row; binding uses it, so a holder must be created before any
     * bind, which RecyclerView ensures.
     */
    private Context context;
    private List<Product> frockDesignList;
    private onItemClickListner mListner;

    public FrockbottomAdapter(List<Product> frockDesignList, onItemClickListner mListner) {
        this.frockDesignList = frockDesignList;
        this.mListner = mListner;

    }

    @NonNull
    @Override
    public myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_row_list, parent, false);
        myviewholder viewholder = new myviewholder(view, mListner);

        context = view.getContext();
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull myviewholder holder, int i) {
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
                    // The index comes from getAdapterPosition at tap time, so it matches the list
                    // even after items shift.
                    listner.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    public interface onItemClickListner {
        void onItemClick(int position);
    }
}
