// Stand-in for android-maps-utils' IconGenerator (0.5; the library needs the real Maps SDK): draws a
// content view (by default a text label) on a plain coloured background into a Bitmap for a marker icon.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class IconGenerator {

    public static final int STYLE_DEFAULT = 1;
    public static final int STYLE_WHITE = 2;
    public static final int STYLE_RED = 3;
    public static final int STYLE_BLUE = 4;
    public static final int STYLE_GREEN = 5;
    public static final int STYLE_PURPLE = 6;
    public static final int STYLE_ORANGE = 7;

    private final FrameLayout container;
    private TextView textView;
    private int rotation;
    private int contentRotation;

    public IconGenerator(Context context) {
        container = new FrameLayout(context);
        TextView label = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding / 2, padding, padding / 2);
        setContentView(label);
        textView = label;
        setStyle(STYLE_DEFAULT);
    }

    /** Draws the text in the default label (a content view set by the caller keeps its own text). */
    public Bitmap makeIcon(CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
        return makeIcon();
    }

    public Bitmap makeIcon() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(unspecified, unspecified);
        int width = Math.max(1, container.getMeasuredWidth());
        int height = Math.max(1, container.getMeasuredHeight());
        container.layout(0, 0, width, height);
        // The content turns with the icon and its own rotation; the bitmap takes the turned size.
        int turn = ((rotation + contentRotation) % 360 + 360) % 360;
        boolean sideways = turn == 90 || turn == 270;
        Bitmap bitmap = Bitmap.createBitmap(sideways ? height : width, sideways ? width : height,
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        canvas.rotate(turn);
        canvas.translate(-width / 2f, -height / 2f);
        container.draw(canvas);
        return bitmap;
    }

    /** The view drawn into the icon; makeIcon(text) then sets no text. */
    public void setContentView(View contentView) {
        container.removeAllViews();
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView = null;
    }

    /** Rotates the content within the icon, in degrees (multiples of 90). */
    public void setContentRotation(int degrees) {
        contentRotation = degrees;
    }

    /** Rotates the whole icon, in degrees (multiples of 90). */
    public void setRotation(int degrees) {
        rotation = degrees;
    }

    /** One of the STYLE_* colours for the background, with dark text on white and white text otherwise. */
    public void setStyle(int style) {
        setColor(styleColor(style));
        if (textView != null) {
            textView.setTextColor(style == STYLE_DEFAULT || style == STYLE_WHITE ? Color.BLACK : Color.WHITE);
        }
    }

    public void setColor(int color) {
        setBackground(new ColorDrawable(color));
    }

    /** The background behind the content; null for none. */
    @SuppressWarnings("deprecation")
    public void setBackground(Drawable background) {
        container.setBackgroundDrawable(background);
    }

    private static int styleColor(int style) {
        switch (style) {
            case STYLE_RED:
                return 0xffcc0000;
            case STYLE_BLUE:
                return 0xff0099cc;
            case STYLE_GREEN:
                return 0xff669900;
            case STYLE_PURPLE:
                return 0xff9933cc;
            case STYLE_ORANGE:
                return 0xffff8800;
            default:
                return 0xffffffff;
        }
    }
}
