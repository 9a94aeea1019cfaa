/*
 * Fills the first splash screen's RecyclerView with cards built from AppList entries, each showing
 * a name and an icon loaded from a URL and opening the entry's link on tap. onCreateViewHolder
 * inflates first_splash_list_item, and the holder constructor sizes the card from the screen width
 * and attaches the click handler once per view. onBindViewHolder then only swaps text and image
 * for each position. The adapter reads the list passed to its constructor directly, so the
 * caller's list is what gets counted, shown and opened.
 */
package photo.corner.apkeditor.com.SplashExit.adapter;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import photo.corner.apkeditor.com.R;
import photo.corner.apkeditor.com.SplashExit.Global.Globals;
import photo.corner.apkeditor.com.SplashExit.modal.AppList;

public class FirstApplistAdapter extends RecyclerView.Adapter<FirstApplistAdapter.AppListViewHolder> {
    ArrayList<AppList> appLists = new ArrayList<AppList>();
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Written by each new holder from the display metrics, then used right away to set that
     * holder's card width.
     */
    private int width;

    public FirstApplistAdapter(Context context, ArrayList<AppList> appLists) {

        this.context = context;
        this.appLists = appLists;
        layoutInflater = LayoutInflater.from(context);

    }


    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; the RecyclerView attaches
        // rows itself.
        return new AppListViewHolder(layoutInflater.inflate(R.layout.first_splash_list_item, parent, false));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(AppListViewHolder holder, final int position) {
        holder.txtAppName.setText(appLists.get(position).getAppName());
        // The icon loads asynchronously, center-cropped to the ImageView, with the launcher icon
        // as a placeholder; binding a recycled holder replaces any load still pending on it.
        Glide.with(context)
                .asBitmap()
                .load(appLists.get(position).getAppImage())
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_launcher))
                .into(holder.ivApp);

    }

    @Override
    public int getItemCount() {
        return appLists.size();
    }

    class AppListViewHolder extends RecyclerView.ViewHolder {
        TextView txtAppName;
        ImageView ivApp;
        LinearLayout card_view;

        FrameLayout cv_main;
        FrameLayout cv_main2;

        public AppListViewHolder(View itemView) {
            super(itemView);
            width = context.getResources().getDisplayMetrics().widthPixels;
            cv_main = itemView.findViewById(R.id.cv_main);
            // Integer division gives exactly a third of the screen: on a 1080 px display each card
            // is 360 px wide, with height set by its content.
            cv_main.setLayoutParams(new FrameLayout.LayoutParams(width/3,ViewGroup.LayoutParams.WRAP_CONTENT));
            cv_main2 = itemView.findViewById(R.id.cv_main2);

            txtAppName = itemView.findViewById(R.id.txtName);
            txtAppName.setTypeface(Globals.setFont(context));
            // Selected state lets a marquee-ellipsized name scroll; without it the marquee stays
            // still.
            txtAppName.setSelected(true);
            ivApp = itemView.findViewById(R.id.imgLogo);
            card_view = itemView.findViewById(R.id.card_view);
            // Taps are taken on card_view, the LinearLayout inside the fixed-width frame, not on
            // the whole item view.
            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the holder's position at the moment of the tap,
                    // which stays correct after the list shifts.
                    int position = getAdapterPosition();
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appLists.get(position).getAppUrl()));
                        context.startActivity(i);
                    } catch (ActivityNotFoundException exp) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
