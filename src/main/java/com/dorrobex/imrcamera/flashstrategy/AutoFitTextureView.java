/*
 * A TextureView that, once given a width:height ratio, measures itself to the largest size of that
 * ratio that fits inside the space offered; with no ratio set it takes the offered size as is.
 * setAspectRatio stores the ratio and requests layout, which leads to onMeasure.
 */
package com.dorrobex.imrcamera.flashstrategy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class AutoFitTextureView extends TextureView {

    /**
     * Both stay zero until setAspectRatio is called; a zero in either one turns ratio fitting off
     * in onMeasure.
     */
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the proportion matters, so 4,3 and 1600,1200 fit the same way; zero is accepted and
     * switches fitting off.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();    // 重新布局
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // 如果ratio未设定 使用测量得到的大小
        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // ratio已设定 按比例缩放
            if (width < height * mRatioWidth / mRatioHeight) {   // 调整高度
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
            } else {    // 调整宽度
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
            }
        }
    }

}
