/*
 * Supplies a pager with one page per URL in the list. Each page is the ImageView of slider_item,
 * which Glide fills from that URL, showing the banner placeholder until the image arrives.
 */
package com.rendaza.milangames.Adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rendaza.milangames.R;

import java.util.ArrayList;

/** The banner pages: one image URL a page. */
public class ImageSliderAdapter extends RecyclerView.Adapter<ImageSliderAdapter.ViewHolder> {
    ArrayList<String> imagelist;

    public ImageSliderAdapter(ArrayList<String> imagelist) {
        this.imagelist = imagelist;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast needs the root of slider_item to be an ImageView; any other root throws
        // ClassCastException here.
        return new ViewHolder((ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Loading into the same view replaces any earlier Glide request on it, so a recycled page
        // cannot show the previous URL's image.
        Glide.with(holder.imageView).load(imagelist.get(position)).placeholder(R.drawable.banner_placeholder).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return imagelist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
