package com.taltator.flitrack.vts.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.maps.android.ui.IconGenerator;
import com.taltator.globalgps.vts.R;

/**
 * Builds marker bitmaps by inflating a small layout, filling in its image and text, and rendering
 * it through IconGenerator without a background bubble. Stoppage markers show a flag for start,
 * end or continue and the label text otherwise, and can be shrunk to fit a 20 dp square. Vehicle
 * markers take their icon from IconResolver and rotate only the image to the heading.
 */
public class StoppageMarkerFactory {
    private Context context;

    public Bitmap createStoppageBitmap(String label, boolean isScaleRequired) {
        IconGenerator iconFactory = new IconGenerator(context);


        View view = LayoutInflater.from(context).inflate(R.layout.lay_stoppage_marker, null);
        TextView tv_label = view.findViewById(R.id.tv_label);
        ImageView imgStoppage = view.findViewById(R.id.img_stoppage);

        // Matching ignores case, so START picks the start flag. The three flag cases leave the
        // text view unset, and a null label throws NullPointerException.
        switch (label.toLowerCase()) {
            case "start":
                imgStoppage.setImageResource(R.drawable.start_flag);
                break;
            case "end":
                imgStoppage.setImageResource(R.drawable.end_flag);
                break;
            case "continue":
                imgStoppage.setImageResource(R.drawable.continue_flag);
                break;
            default:
                tv_label.setText(label);
                break;
        }
        iconFactory.setContentView(view);
        // A null background removes the generator's default bubble, so only the inflated layout is
        // drawn.
        iconFactory.setBackground(null);
        Bitmap bitmap;
        if (isScaleRequired) {
            bitmap = iconFactory.makeIcon();
            int width = AppUtils.dpToPx(context, 20);
            int height = AppUtils.dpToPx(context, 20);

            // Scale the icon into the target box while keeping its aspect ratio.
            if (height > 0 && width > 0) {
                Bitmap srcBmp = bitmap;
                Bitmap dstBmp;
                int nWidth = srcBmp.getWidth();
                int nHeight = srcBmp.getHeight();
                float ratio = (float) nWidth / (float) nHeight;
                int finalWidth = width, finalHeight = height;

                // Keeps the aspect ratio inside the box. For example, a 60 x 30 icon in a 40 x 40
                // box has a ratio of 2; 40 / 40 is not above 2, so the height becomes 40 / 2 = 20
                // and the result is 40 x 20.
                if ((float) width / (float) height > ratio) {
                    finalWidth = (int) ((float) height * ratio);
                } else {
                    finalHeight = (int) ((float) width / ratio);
                }
                dstBmp = Bitmap.createScaledBitmap(srcBmp, finalWidth, finalHeight, true);
                bitmap = dstBmp;
            }


        } else {
            bitmap = iconFactory.makeIcon();
        }

        return bitmap;
    }

    public StoppageMarkerFactory(Context context) {
        this.context = context;
        this.iconResolver = new IconResolver(context);
    }

    private IconResolver iconResolver;

    public Bitmap createVehicleBitmap(String category, String iconName, String label, float mAngle) {
        IconGenerator iconFactory = new IconGenerator(context);


        View view = LayoutInflater.from(context).inflate(R.layout.lay_marker, null);
        ImageView imgVehicle = (ImageView) view.findViewById(R.id.img_marker);
        TextView tv_label = (TextView) view.findViewById(R.id.tv_label);


        int drawableRes = iconResolver.getMapIconRes(category, iconName);
        imgVehicle.setImageResource(drawableRes);
        // Only the vehicle image turns, by the angle rounded to whole degrees, so the label stays
        // level.
        imgVehicle.setRotation(Math.round(mAngle));
        tv_label.setText(label);
        iconFactory.setContentView(view);
        iconFactory.setBackground(null);
        return iconFactory.makeIcon(label);
    }


}
