/*
 * Gives attribute arrays laid out like R.styleable, so an index into the TypedArray matches a
 * position in the array.
 */
package com.draverel.bubble;

/**
 * Attribute sets read with obtainStyledAttributes, in the form of R.styleable.
 */
public final class Styleables {

    public static final class IconPreference {
        /** Index 0: the preference's icon drawable. */
        public static final int[] ATTRS = {android.R.attr.icon};
    }
}
