// Stand-in for MPAndroidChart 3.0.x's Easing (not served here): names the easing curves; the chart
// stand-ins do not animate.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        Linear,
        EaseInQuad,
        EaseOutQuad,
        EaseInOutQuad
    }
}
