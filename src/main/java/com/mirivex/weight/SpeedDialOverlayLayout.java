/*
 * Provides a colored overlay layer that starts hidden and is shown or hidden on demand, either
 * with a fade through UiUtils or by changing visibility at once. Styled attributes set its
 * background color and whether taps on it reach a click listener. The listener is always
 * remembered, but it is registered with the view only while the overlay is clickable.
 */
package com.mirivex.weight;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.bridarex.library.Utils.UiUtils;
import com.mirivex.R;

public class SpeedDialOverlayLayout extends RelativeLayout {
    private static final String logTag = SpeedDialOverlayLayout.class.getSimpleName();
    private boolean clickableOverlay;
    private int animationDuration;
    private OnClickListener clickListener;

    public SpeedDialOverlayLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SpeedDialOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SpeedDialOverlayLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        Resources.Theme theme = context.getTheme();
        // With defStyleAttr and defStyleRes both 0, no default style is consulted. The array is
        // recycled in the finally block even when reading it throws.
        TypedArray attributesArray = theme.obtainStyledAttributes(attrs, R.styleable.SpeedDialOverlayLayout, 0, 0);
        int overlayColor = ResourcesCompat.getColor(getResources(), R.color.sd_overlay_color, context.getTheme());
        try {
            overlayColor = attributesArray.getColor(R.styleable.SpeedDialOverlayLayout_android_background, overlayColor);
            // Clickable defaults to true. If a read throws before this line runs, the field keeps
            // its Java default of false and the color keeps the resource default.
            clickableOverlay = attributesArray.getBoolean(R.styleable.SpeedDialOverlayLayout_clickable_overlay, true);
        } catch (Exception e) {
            Log.e(logTag, "Failure setting FabOverlayLayout attrs", e);
        } finally {
            attributesArray.recycle();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setElevation(getResources().getDimension(R.dimen.sd_overlay_elevation));
        }
        setBackgroundColor(overlayColor);
        // Starts hidden, so the overlay appears only after a call to show() or
        // showWithOptionalFade().
        setVisibility(View.GONE);
        animationDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
    }

    public boolean isClickableOverlay() {
        return clickableOverlay;
    }

    public void hide() {
        hideWithOptionalFade(true);
    }

    public void hideWithOptionalFade(boolean fade) {
        if (fade) {
            UiUtils.fadeOutAnim(this);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void show() {
        showWithOptionalFade(true);
    }

    public void showWithOptionalFade(boolean fade) {
        if (fade) {
            UiUtils.fadeInAnim(this);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setClickableOverlay(boolean clickableOverlay) {
        this.clickableOverlay = clickableOverlay;
        // Re-registers the remembered listener so the new flag takes effect at once. With the flag
        // false the view gets a null listener; with it true the stored listener comes back.
        setOnClickListener(clickListener);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        // clickListener is stored even when the view gets null, which is what lets
        // setClickableOverlay(true) restore it later.
        super.setOnClickListener(!isClickableOverlay() ? null : onClickListener);
    }
}
