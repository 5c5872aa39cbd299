/*
 * Checks how AutoFitTextureView measures itself: given an exact size and a ratio, it takes the
 * largest box of that ratio that fits inside. A zero part leaves the given size unchanged, and a
 * negative part throws.
 */
package com.dorrobex.imrcamera.flashstrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoFitTextureViewTest {
    private final AutoFitTextureView view = new AutoFitTextureView(RuntimeEnvironment.getApplication());

    @Test
    public void measureKeepsTheRatioInsideTheMeasuredSize() {
        view.setAspectRatio(4, 3);
        // Width-limited: 1080 × 3 / 4 = 810. In the next line the height is the limit: 1080 × 4 /
        // 3 = 1440.
        assertMeasured(1080, 1920, 1080, 810);
        assertMeasured(1920, 1080, 1440, 1080);
        view.setAspectRatio(0, 3);
        // A zero part means no ratio, so the exact spec passes through.
        assertMeasured(1080, 1920, 1080, 1920);
    }

    @Test
    public void negativeSizeThrows() {
        assertThrows(IllegalArgumentException.class, () -> view.setAspectRatio(4, -3));
    }

    private void assertMeasured(int width, int height, int measuredWidth, int measuredHeight) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        assertEquals(measuredWidth, view.getMeasuredWidth());
        assertEquals(measuredHeight, view.getMeasuredHeight());
    }
}
