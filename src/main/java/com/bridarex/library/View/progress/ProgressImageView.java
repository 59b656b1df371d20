package com.bridarex.library.View.progress;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * glide显示进度图片
 */
public class ProgressImageView extends RelativeLayout{
    /**
     * Shows an image with a percentage label centred over it. Only the one- and two-argument
     * constructors create these child views.
     */
    private TextView mProgressTextView;
    private int mProgress;
    private ImageView mImageView;

    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * Needs the one- or two-argument constructor to have run, because the label is created there.
     * The value is shown as given, with no clamping: 42 becomes "42%", and 150 becomes "150%".
     */
    public void setProgress(int mProgress) {
        this.mProgress = mProgress;
        mProgressTextView.setText(this.mProgress+"%");
    }

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image is added before the label, so the label is drawn on top. Both views are
        // centred in this layout.
        mImageView = new ImageView(context);
        LayoutParams fillParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        fillParams.addRule(CENTER_IN_PARENT);
        mImageView.setLayoutParams(fillParams);
        this.addView(mImageView);
        mProgressTextView = new TextView(context);
        mProgressTextView.setTextSize(50f);
        mProgressTextView.setTextColor(0xffff0000);
        LayoutParams fillParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        fillParams1.addRule(CENTER_IN_PARENT);
        mProgressTextView.setLayoutParams(fillParams1);
        this.addView(mProgressTextView);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
