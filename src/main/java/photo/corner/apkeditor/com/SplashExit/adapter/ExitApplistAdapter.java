/*
 * Shows a list of AppList entries as fixed-width cards in the exit screen's RecyclerView. Each
 * card shows the app's name and icon and opens the app's link when tapped. The RecyclerView calls
 * onCreateViewHolder, whose holder constructor measures the screen, sets the card width and
 * attaches the click listener; onBindViewHolder then fills in the name and icon for a position.
 * The list given to the constructor is kept by reference, so getItemCount, binding and clicks all
 * read that same list, and it must not be null.
 */
package photo.corner.apkeditor.com.SplashExit.adapter;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.CardView;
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

public class ExitApplistAdapter extends RecyclerView.Adapter<ExitApplistAdapter.AppListViewHolder> {
    ArrayList<AppList> appLists = new ArrayList<AppList>();
    Context context;
     LayoutInflater layoutInflater;
    /**
     * Screen width in pixels; every holder constructor rewrites it just before using it to size
     * that holder's cv_main.
     */
    private int width;

    public ExitApplistAdapter(Context context, ArrayList<AppList> appLists) {

        this.context = context;
        this.appLists = appLists;
        layoutInflater = LayoutInflater.from(context);

    }


    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies layout params during inflation.
        return new AppListViewHolder(layoutInflater.inflate(R.layout.exit_list_item, parent, false));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(AppListViewHolder holder, final int position) {
        holder.txtAppName.setText(appLists.get(position).getAppName());
        // Glide loads the icon URL asynchronously as a bitmap and center-crops it into ivApp,
        // showing the launcher icon until it arrives. A new load into a recycled ImageView
        // replaces that view's earlier request.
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
        LinearLayout cvApp;
        CardView card_view;

        FrameLayout cv_main;
        FrameLayout cv_main2;

        public AppListViewHolder(View itemView) {
            super(itemView);
            width = context.getResources().getDisplayMetrics().widthPixels;
            cv_main = itemView.findViewById(R.id.cv_main);
            // About 3.2 cards span the screen. On a 1080 px screen, 1080/3.2 = 337.5, which the
            // cast truncates to 337 px; height follows the content.
            cv_main.setLayoutParams(new FrameLayout.LayoutParams((int)(width/3.2),ViewGroup.LayoutParams.WRAP_CONTENT));
            cv_main2 = itemView.findViewById(R.id.cv_main2);

            txtAppName = itemView.findViewById(R.id.txtName);
            txtAppName.setTypeface(Globals.setFont(context));
            // A TextView must be selected for a marquee ellipsize to scroll, so long names can
            // move instead of sitting clipped.
            txtAppName.setSelected(true);
            ivApp = itemView.findViewById(R.id.imgLogo);
            cvApp = itemView.findViewById(R.id.cvApp);
            cvApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not captured at bind, so the link
                    // matches the row's current place in the adapter.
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
