/*
 * Turns each HomeModel in the list into a home_game_item row that shows the game name, both
 * results joined together, the open and close times and the message. Tapping a row starts
 * Dashboard with the game's id and name as the "id" and "title" extras, but only while the betting
 * status given at construction is not "0". That status is read on every tap but never changes
 * inside the adapter, so a new status needs a new adapter. The list is kept by reference, so edits
 * to it appear after the usual RecyclerView notify calls.
 */
package com.rendaza.milangames.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendaza.milangames.Dashboard;
import com.rendaza.milangames.Model.HomeModel;
import com.rendaza.milangames.R;

import java.util.ArrayList;

/** The games list of Home; a tap opens the game's bid types unless betting is off ("0"). */
public class HomeMainAdapter extends RecyclerView.Adapter<HomeMainAdapter.ViewHolder> {
    Context context;
    ArrayList<HomeModel> homeModels;
    /**
     * Must not be null, because each tap calls equals on it.
     */
    String bettingStatus;

    public HomeMainAdapter(Context context, ArrayList<HomeModel> homeModels, String bettingStatus, ProgressDialog pDialog) {
        this.context = context;
        this.homeModels = homeModels;
        this.bettingStatus = bettingStatus;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_game_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HomeModel model = homeModels.get(position);
        holder.tvgamename.setText(model.getGame_name());
        // The two results are joined with no separator, so "123-6" and "4-590" show as
        // "123-64-590".
        holder.tvresult.setText(model.getOpen_result() + model.getClose_result());
        holder.tvtime.setText("Open " + model.getOpen_time() + " | Close " + model.getClose_time());
        holder.tvmsg.setText(model.getMsg());
        // A recycled holder gets a fresh listener on each bind, so the captured model belongs to
        // the row now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any value other than exactly "0", including "1" or an empty string, lets the tap
                // through; with "0" the tap does nothing.
                if (!bettingStatus.equals("0")) {
                    Intent intent = new Intent(context, Dashboard.class);
                    intent.putExtra("id", model.getGame_id());
                    intent.putExtra("title", model.getGame_name());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvgamename, tvresult, tvtime, tvmsg;

        ViewHolder(View itemView) {
            super(itemView);
            tvgamename = itemView.findViewById(R.id.tvgamename);
            tvresult = itemView.findViewById(R.id.tvresult);
            tvtime = itemView.findViewById(R.id.tvtime);
            tvmsg = itemView.findViewById(R.id.tvmsg);
        }
    }
}
