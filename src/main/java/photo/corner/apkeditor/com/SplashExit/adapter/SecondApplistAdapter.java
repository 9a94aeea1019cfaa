/*
 * Adapter for the second splash screen's RecyclerView. Each AppList entry becomes a card half the
 * screen wide, with the app name, an icon fetched by URL and a tap that opens the app link. The
 * holder constructor does the one-time work: measuring the screen, setting the width, applying the
 * font and adding the listener. onBindViewHolder updates only the text and image for each
 * position. Count, binding and click lookups all use the list handed to the constructor.
 */
package photo.corner.apkeditor.com.SplashExit.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class SecondApplistAdapter extends RecyclerView.Adapter<SecondApplistAdapter.AppListViewHolder> {
    ArrayList<AppList> appLists = new ArrayList<AppList>();
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Set from the display metrics inside each holder constructor before it sizes cv_main.
     */
    private int width;

    public SecondApplistAdapter(Context context, ArrayList<AppList> appLists) {

        this.context = context;
        this.appLists = appLists;
        layoutInflater = LayoutInflater.from(context);

    }


    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The second_splash_list_item row is inflated without attaching to the parent, as the
        // RecyclerView requires.
        return new AppListViewHolder(layoutInflater.inflate(R.layout.second_splash_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, final int position) {
        holder.txtAppName.setText(appLists.get(position).getAppName());
        // The icon loads asynchronously as a bitmap, center-cropped, with the launcher icon shown
        // until the image is ready.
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

        public AppListViewHolder(View itemView) {
            super(itemView);
            width = context.getResources().getDisplayMetrics().widthPixels;
            cv_main = itemView.findViewById(R.id.cv_main);
            // Two cards fill the screen width: on a 1080 px screen, 1080/2 gives 540 px per card,
            // and height wraps the content.
            cv_main.setLayoutParams(new FrameLayout.LayoutParams(width/2,ViewGroup.LayoutParams.WRAP_CONTENT));

            txtAppName = itemView.findViewById(R.id.txtName);
            txtAppName.setTypeface(Globals.setFont(context));
            // The TextView must be selected for a marquee ellipsize to animate long names.
            txtAppName.setSelected(true);
            ivApp = itemView.findViewById(R.id.imgLogo);
            card_view = itemView.findViewById(R.id.card_view);
            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is looked up when the tap happens, so the opened link follows
                    // the row's current adapter position.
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
