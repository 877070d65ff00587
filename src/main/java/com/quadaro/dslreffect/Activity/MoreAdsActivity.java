/*
 * Shows promoted apps: a horizontal strip of categories on top and a vertical list of one
 * category's apps below, both fetched with AsyncHttpClient and parsed with Gson. If the device is
 * online, onCreate requests the category list and the apps of category id "2"; if it is offline,
 * it shows a dialog and requests nothing. Each successful response fills string lists held on the
 * activity, and a new adapter is set that reads those lists by position. Tapping a category stores
 * its position, requests that category's apps and redraws the strip so only the tapped item shows
 * its bar.
 */
package com.quadaro.dslreffect.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quadaro.dslreffect.R;
import com.quadaro.dslreffect.Response.MoreAdsResponseClass;
import com.quadaro.dslreffect.Response.Res_AppItemResponseClass;
import com.quadaro.dslreffect.Utils.ConnectionDetector;
import com.quadaro.dslreffect.Utils.MyConstClass;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class MoreAdsActivity extends AppCompatActivity {

    RecyclerView appCatRecyclerView, appItemRecyclerView;

    MoreAdsResponseClass moreAdsResponseClass;
    Res_AppItemResponseClass appItemResponseClass;

    /**
     * Parallel lists: index i of catNames and catIds describe the same category, because both are
     * filled in the same loop.
     */
    ArrayList<String> catNames = new ArrayList<>();
    ArrayList<String> catIds = new ArrayList<>();

    /**
     * Five parallel lists for the current category's apps, cleared and refilled together, so index
     * i in each refers to the same app.
     */
    ArrayList<String> logo = new ArrayList<>();
    ArrayList<String> appName = new ArrayList<>();
    ArrayList<String> appDescription = new ArrayList<>();
    ArrayList<String> rating = new ArrayList<>();
    ArrayList<String> downloads = new ArrayList<>();
    /**
     * Holds the client made by the most recent request; each request method replaces it with a new
     * one.
     */
    AsyncHttpClient asyncHttpClient;

    ImageView homeButton;
    /**
     * A position in catNames, not a category id; it starts at 0, so the first category is
     * highlighted before any tap.
     */
    int selectedPosition=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_more_ads);
        // Must run before any request, because both response handlers set layout managers and
        // adapters on the recycler views looked up here.
        findViews();
        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            // The two requests fill separate lists and separate recycler views, so the order of
            // their responses does not matter.
            callMyAPI();
            callItemAPI("2");
        } else {
            showConnectionDialog();
        }
    }

    private void callMyAPI() {
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        // This post carries no context, and CategoryNames fills the category strip from its
        // response.
        asyncHttpClient.post(MyConstClass.More_app_cat_api, new CategoryNames());
    }

    private void findViews() {
        homeButton = findViewById(R.id.btn_next);
        appCatRecyclerView = findViewById(R.id.appCatRecyclereView);
        appItemRecyclerView = findViewById(R.id.appItemRecyclerView);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void showConnectionDialog() {
        final Dialog dialog = new Dialog(MoreAdsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back and outside touches do not dismiss it; only the OK button does.
        // It makes no request afterwards, so offline the lists stay empty.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.interner_error_dialog);

        CardView closeButton = dialog.findViewById(R.id.btn_okay);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }


    /**
     * Reads catNames for labels and catIds for requests by adapter position, and shares
     * selectedPosition with the activity.
     */
    public class MoreAppCatAdapater extends RecyclerView.Adapter<MoreAppCatAdapater.MyViewHolder> {
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_name_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

            holder.cat_tv.setText(catNames.get(position));

            // With selectedPosition 0, row 0 shows its bar and every other row gets INVISIBLE,
            // which hides the bar but keeps its space.
            if (selectedPosition==position){
                holder.sel_bar.setVisibility(View.VISIBLE);


                }else {
                holder.sel_bar.setVisibility(View.INVISIBLE);


            }

            holder.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound; notifyDataSetChanged below
                    // rebinds every row, so each listener is refreshed.
                    selectedPosition=position;

                    callItemAPI(catIds.get(position));
                    Log.d("ttttttt", catIds.get(position) + "");
                    // Rebinding all rows hides the bar on the previously selected row and shows it
                    // on the new one.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // catIds has the same length, since both lists grow in one loop.
            return catNames.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView cat_tv;

            LinearLayout click;
            View sel_bar;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);

                cat_tv = itemView.findViewById(R.id.cat_tv);
                click = itemView.findViewById(R.id.click);
                sel_bar = itemView.findViewById(R.id.sel_Bar);

            }
        }
    }


    public class CategoryNames extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            String response = new String(responseBody);

            Log.d("hdgfhjdsgfd", response + "");
            moreAdsResponseClass = new Gson().fromJson(response, MoreAdsResponseClass.class);

            // The lists are appended to, not cleared; this handler is only reached through
            // callMyAPI, which only onCreate calls.
            for (int i = 0; i < moreAdsResponseClass.categoryData.size(); i++) {
                catNames.add(moreAdsResponseClass.categoryData.get(i).name);
                catIds.add(moreAdsResponseClass.categoryData.get(i).categoryid);
            }

            // Horizontal and not reversed, so categories run left to right in server order.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MoreAdsActivity.this, LinearLayoutManager.HORIZONTAL, false);
            appCatRecyclerView.setLayoutManager(linearLayoutManager);
            MoreAppCatAdapater appCatAdapter = new MoreAppCatAdapater();
            appCatRecyclerView.setAdapter(appCatAdapter);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    }

    /**
     * Each call drops the reference to the previous client and keeps only the newly created one in
     * the field. The category id is appended to the URL as given. The request is posted with this
     * activity as its context, so the next call's cancelRequests stops it.
     */
    private void callItemAPI(String catId) {
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(this, MyConstClass.More_app_api + catId, null, new CategoryItems());
    }

    public class CategoryItems extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            String response = new String(responseBody);

            // Cleared before parsing so apps from the previously shown category do not mix with
            // the new ones.
            logo.clear();
            appName.clear();
            appDescription.clear();
            rating.clear();
            downloads.clear();

            appItemResponseClass = new Gson().fromJson(response, Res_AppItemResponseClass.class);

            // Each pass adds one entry to all five lists, keeping them aligned with moreAppData;
            // the click handler in the item adapter relies on that alignment to find a package
            // name.
            for (int i = 0; i < appItemResponseClass.moreAppData.size(); i++) {

                logo.add(appItemResponseClass.moreAppData.get(i).logo);
                appName.add(appItemResponseClass.moreAppData.get(i).appName);
                appDescription.add(appItemResponseClass.moreAppData.get(i).shortDisc);
                rating.add(appItemResponseClass.moreAppData.get(i).rate);
                downloads.add(appItemResponseClass.moreAppData.get(i).download);

                Log.d("hdgfhjdsgfd", appItemResponseClass.moreAppData.get(i).logo + "");


            }

            // The default orientation is vertical, so apps stack top to bottom.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MoreAdsActivity.this);
            appItemRecyclerView.setLayoutManager(linearLayoutManager);
            // A new adapter is set on every success instead of notifying the old one, so the list
            // is redrawn from the refilled lists.
            MoreAppItemAdapater appItemAdapter = new MoreAppItemAdapater();
            appItemRecyclerView.setAdapter(appItemAdapter);
        }

        /**
         * On failure the list is emptied, so the highlighted category shows no other category's
         * apps, and the connection dialog tells the user, unless the screen is already gone.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            appItemRecyclerView.setAdapter(null);
            if (!isDestroyed()) {
                showConnectionDialog();
            }
        }
    }

    /**
     * Item count comes from logo; the other four lists match it because they are filled in the
     * same loop.
     */
    private class MoreAppItemAdapater extends RecyclerView.Adapter<MoreAppItemAdapater.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_ad_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // The stored logo value is appended to a fixed base path; for example, "icon.png"
            // loads from that path followed by "icon.png".
            Glide.with(MoreAdsActivity.this).load("http://moreapps.example/admin/" + logo.get(position)).into(holder.logo);
            holder.tv_appName.setText(appName.get(position));
            holder.tv_description.setText(appDescription.get(position));
            holder.tv_ratings.setText(rating.get(position));
            holder.tv_downloads.setText(downloads.get(position));
            holder.cardViewClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The package name comes from the parsed response at the same position, which
                    // matches the row because the lists were filled in moreAppData order.
                    MyConstClass.getApp(MoreAdsActivity.this, appItemResponseClass.moreAppData.get(position).packageName);
                }
            });

        }

        @Override
        public int getItemCount() {
            // All five lists have this length, so every get in onBindViewHolder stays in range.
            return logo.size();
        }

        /**
         * Looks up the row's views once, so binding only sets their contents.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView logo;
            TextView tv_appName, tv_description, tv_ratings, tv_downloads;
            CardView cardViewClick;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);

                cardViewClick = itemView.findViewById(R.id.cardViewClick);
                tv_appName = itemView.findViewById(R.id.tv_appName);
                tv_ratings = itemView.findViewById(R.id.tv_ratings);
                tv_description = itemView.findViewById(R.id.tv_description);
                tv_downloads = itemView.findViewById(R.id.tv_downloads);
                logo = itemView.findViewById(R.id.img_Logo);

            }
        }
    }
}
