/*
 * Preference that shows a drawable in the ImageView with id icon inside its own layout. The
 * drawable comes from the first IconPreference attribute at construction and can be replaced
 * later, and onBindView copies it into the view each time the row is bound.
 */
package com.draverel.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class IconPrefs extends Preference {

    private Drawable iconDrawable;

    public IconPrefs(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconPrefs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.preference_icon);
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                Styleables.IconPreference.ATTRS, defStyle, 0);
        // Index 0 is the first entry of Styleables.IconPreference.ATTRS; the result is null when
        // that attribute is absent, and the TypedArray is recycled once read.
        iconDrawable = attributes.getDrawable(0);
        attributes.recycle();
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        ImageView icon = view.findViewById(R.id.icon);
        // When no drawable is set, the image view keeps whatever the layout gives it.
        if (icon != null && iconDrawable != null) {
            icon.setImageDrawable(iconDrawable);
        }
    }

    public final void setIconDrawable(Drawable drawable) {
        // Returns early when both drawables are null or equal, so notifyChanged, which rebinds the
        // row, only fires on a real change.
        if (drawable == null && iconDrawable == null ||
                iconDrawable != null && drawable != null &&
                        drawable.equals(iconDrawable)) {
            // same drawable - no change
            return;
        }
        iconDrawable = drawable;
        notifyChanged();
    }
}
