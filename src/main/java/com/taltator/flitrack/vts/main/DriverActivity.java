/*
 * Shows one driver's name, photo and phone numbers from a JSON array passed in the DRIVER_INFO
 * intent extra. onCreate parses the array once. Numbers from every entry feed the
 * DriverPhoneAdapter list, while the name and photo come from the last entry. With no photo id a
 * bundled image is shown. Otherwise Picasso loads the photo from the server base URL, bypassing
 * its caches, and crops it into a circle.
 */
package com.taltator.flitrack.vts.main;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltator.flitrack.vts.adapters.DriverPhoneAdapter;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.CircleTransform;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriverActivity extends BaseActivity {
    @BindView(R.id.imgDriver)
    ImageView imgDriver;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.rv_driver)
    RecyclerView rvDriver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver);
        ButterKnife.bind(this);

        rvDriver.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        Intent intent = getIntent();

        // Without the extra, the views keep their layout defaults and only the progress bar tint
        // below is applied.
        if (intent.getStringExtra("DRIVER_INFO") != null) {
            String driverData = intent.getStringExtra("DRIVER_INFO");
            try {

                ArrayList<String> statusList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(driverData);
                String driverName = "";
                String driverImage = "0";
                String driverPhoneNo = "";
                String driverPhoneNo2 = "NONUMBER";
                // Later entries overwrite the name and image, so the last entry wins. DRIVER_NAME
                // and DRIVER_NO are required: a missing one throws into the catch, and the list
                // and name are then never set.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    driverName = obj.getString("DRIVER_NAME");
                    driverPhoneNo = obj.getString("DRIVER_NO");
                    if (obj.has("DRIVER_NO2")) driverPhoneNo2 = obj.getString("DRIVER_NO2");
                    if (obj.has("DRIVER_IMG")) driverImage = obj.getString("DRIVER_IMG");
                    // "NONUMBER", compared without regard to case, marks an absent number and is
                    // left out of the list.
                    if (!driverPhoneNo.equalsIgnoreCase("NONUMBER"))
                        statusList.add(driverPhoneNo);
                    if (!driverPhoneNo2.equalsIgnoreCase("NONUMBER"))
                        statusList.add(driverPhoneNo2);

                }

                DriverPhoneAdapter driverPhoneAdapter = new DriverPhoneAdapter(getApplicationContext(), statusList);
                rvDriver.setAdapter(driverPhoneAdapter);

                tvDriverName.setText(driverName);


                // "0" remains when no entry has DRIVER_IMG. The progress bar is hidden because
                // nothing is being loaded.
                if (driverImage.equals("0")) {
                    imgDriver.setImageResource(R.drawable.driver_image);
                    pbProgress.setVisibility(View.INVISIBLE);
                } else {
                    String driverImageUrl;
                    String baseUrl = AppPreferences.getInstance(DriverActivity.this).getBaseUrl();
                    // Joins the base URL and the image path with exactly one slash: a base ending
                    // in "/" is used as it is, otherwise one slash is added. An empty base URL
                    // throws here and ends in the catch.
                    String theLastCharacter = String.valueOf(baseUrl.charAt(baseUrl.length() - 1));
                    if (theLastCharacter.equals("/")) {
                        driverImageUrl = baseUrl + "jsp/showimage.jsp?imageId=" + driverImage;
                    } else {
                        driverImageUrl = baseUrl + "/" + "jsp/showimage.jsp?imageId=" + driverImage;
                    }
                    RequestCreator request = Picasso.with(this).load(driverImageUrl);

                    // Skipping the memory and network caches makes every visit download the photo
                    // again; it is resized to 300 by 300 before the circle crop.
                    request.memoryPolicy(MemoryPolicy.NO_CACHE);
                    request.noFade();


                    request.networkPolicy(NetworkPolicy.NO_CACHE);
                    request.resize(300, 300);
                    request.transform(new CircleTransform());
                    DriverImageLoadCallback callback = new DriverImageLoadCallback(DriverActivity.this);
                    request.into(imgDriver, callback);
                }


            } catch (Exception e) {
                e.printStackTrace();
                Log.e("error_in_Driver", e.getMessage());
            }
        }

        pbProgress.getIndeterminateDrawable().setColorFilter(-1, PorterDuff.Mode.SRC_IN);

    }


    /**
     * Bound to fab_back through the generated binding class; finish closes this screen.
     */
    @OnClick(R.id.fab_back)
    public void onViewClicked() {
        finish();
    }
}
