/*
 * Holds the look and timing of a shimmer for ShimmerDrawable, which reads these package-private
 * fields directly. Builder fills them from a ShimmerFrameLayout's styled attributes, keeping the
 * current value for each attribute that is not set. ColoredBuilder sets its two flags in its
 * constructor, so attribute reading that happens later cannot change them back.
 */
package com.norlelor.video.app.compound.widget.shimmer;

import android.content.res.TypedArray;

import com.norlelor.video.app.compound.R;

/**
 * Look of a shimmer: a band of highlight colour sweeping left to right over a base colour. In the
 * default alpha shimmer only the colours' alpha counts, and it masks the children; a colored
 * shimmer paints its colours over them.
 */
public class Shimmer {
    boolean useHardwareLayer = true;
    boolean alphaShimmer = true;
    boolean autoStart = true;
    /**
     * One left-to-right sweep lasts this many milliseconds, since ShimmerDrawable passes it to
     * ValueAnimator.setDuration.
     */
    long duration = 1000L;
    /**
     * ARGB colours that go into the gradient in the order base, highlight, base.
     */
    int baseColor = 0x4DFFFFFF;
    int highlightColor = 0xFFFFFFFF;

    public static class Builder {
        final Shimmer shimmer = new Shimmer();

        public Builder consumeAttributes(TypedArray a) {
            shimmer.autoStart = a.getBoolean(R.styleable.ShimmerFrameLayout_shimmer_auto_start, shimmer.autoStart);
            // getInt takes an int default, so the long is narrowed here and the read value is
            // widened back.
            shimmer.duration = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_duration, (int) shimmer.duration);
            shimmer.baseColor = a.getColor(R.styleable.ShimmerFrameLayout_shimmer_base_color, shimmer.baseColor);
            shimmer.highlightColor = a.getColor(R.styleable.ShimmerFrameLayout_shimmer_highlight_color, shimmer.highlightColor);
            return this;
        }

        public Shimmer build() {
            // Returns the builder's own instance rather than a copy, so a later consumeAttributes
            // call also changes a shimmer that was already built.
            return shimmer;
        }
    }

    public static class ColoredBuilder extends Builder {
        public ColoredBuilder() {
            shimmer.alphaShimmer = false;
            shimmer.useHardwareLayer = false;
        }
    }
}
