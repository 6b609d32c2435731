/*
 * Text view that draws its text rotated a quarter turn. onMeasure measures with width and height
 * swapped and then swaps the result back, so the text is laid out along the view's height. onDraw
 * rotates the canvas before drawing that layout. A bottom vertical gravity selects
 * counterclockwise rotation, reading bottom to top, and is replaced by top gravity; any other
 * gravity rotates clockwise.
 */
package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

public class VerticalTextView extends AppCompatTextView {
    final boolean rotateClockwise;

    public VerticalTextView(Context context, AttributeSet attrs) {
        // Force re-route of constructor to specific parent style
        super(context, attrs, android.R.attr.textViewStyle);

        final int gravity = getGravity();
        if(Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            // Flip to gravity top
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            // For example, bottom|center_horizontal becomes top|center_horizontal and the text is
            // drawn counterclockwise.
            rotateClockwise = false;
        }
        else {
            rotateClockwise = true;
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        final TextPaint paint = getPaint();
        // Color and drawable state are set by hand because getLayout().draw below skips TextView's
        // own drawing, which normally applies them.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        canvas.save();
        if(rotateClockwise) {
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        }
        else {
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        }

        // Padding is applied in the rotated frame, so the left and top padding end up on the
        // rotated sides of the view.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a slot 100 px wide and 400 px tall measures the text as if it were 400 px
        // wide and 100 px tall, and the result is then swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
}
