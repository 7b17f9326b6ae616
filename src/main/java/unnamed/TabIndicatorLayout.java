/*
 * Horizontal tab strip that colours tab labels and draws an indicator bar under the tabs, plus a
 * bottom border and dividers between tabs. setScrollPosition stores a tab position and a
 * fractional offset; onDraw reads them to slide the bar and blend its colour toward the next tab.
 * Colours come from a custom SlidingTabLayout.TabColorizer when one is set, and otherwise from the
 * built-in DefaultTabColorizer. Setting default colours drops any custom colorizer, and every
 * setter calls invalidate so the next draw uses the new state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import photoeditor.videoeditor.videotoimage.tablayout.SlidingTabLayout;

public class TabIndicatorLayout extends LinearLayout {
    /**
     * Keeps the RGB of color and replaces its alpha; for example, alpha 0 makes it fully
     * transparent.
     */
    private static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Linear mix per channel, with ratio weighting color1: ratio 0.25 with reds 200 and 100 gives
     * 0.25*200 + 0.75*100 = 125. The result is always opaque.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        float inverseRatio = 1.0f - ratio;
        int red = (int) (ratio * Color.red(color1) + inverseRatio * Color.red(color2));
        int green = (int) (ratio * Color.green(color1) + inverseRatio * Color.green(color2));
        int blue = (int) (inverseRatio * Color.blue(color2) + ratio * Color.blue(color1));
        return Color.rgb(red, green, blue);
    }

    /**
     * Alpha 0 makes the bottom border fully transparent, so it is painted but cannot be seen.
     */
    private static final int DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 0;
    private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 2;
    private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33B5E5;
    private static final int DEFAULT_DIVIDER_THICKNESS_DIPS = 0;
    private static final byte DEFAULT_DIVIDER_COLOR_ALPHA = 0x20;
    /**
     * With a fraction of 0, onDraw computes a divider height of 0 at any view height.
     */
    private static final float DEFAULT_DIVIDER_HEIGHT = 0.0f;
    private static final int BOTTOM_BORDER_THICKNESS_DIPS = 2;
    private final int borderColor;
    private final int bottomBorderThickness;
    private final Paint mBottomBorderPaint;
    private final int indicatorThickness;
    private final Paint mSelectedIndicatorPaint;
    private final float heightFraction;
    private final Paint mDividerPaint;
    private final DefaultTabColorizer mDefaultTabColorizer;
    private SlidingTabLayout.TabColorizer mCustomTabColorizer;
    private int selectedPosition;
    private float positionOffset;

    public TabIndicatorLayout(Context context) {
        this(context, null);
    }

    TabIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default; clearing this flag lets the indicator, border
        // and dividers be painted.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        TypedValue outValue = new TypedValue();
        // The theme's foreground colour supplies the border's RGB, and its alpha is then replaced
        // by the constant above.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        borderColor = withAlpha(outValue.data, (byte) DEFAULT_BOTTOM_BORDER_COLOR_ALPHA);
        mDefaultTabColorizer = new DefaultTabColorizer();
        mDefaultTabColorizer.setIndicatorColors(DEFAULT_SELECTED_INDICATOR_COLOR);
        mDefaultTabColorizer.setDividerColors(withAlpha(DEFAULT_SELECTED_INDICATOR_COLOR, DEFAULT_DIVIDER_COLOR_ALPHA));
        // Dip constants become pixels by multiplying by density and truncating; for example, 2 dip
        // at density 2.75 gives 5 px.
        bottomBorderThickness = (int) (BOTTOM_BORDER_THICKNESS_DIPS * density);
        mBottomBorderPaint = new Paint();
        mBottomBorderPaint.setColor(borderColor);
        indicatorThickness = (int) (density * SELECTED_INDICATOR_THICKNESS_DIPS);
        mSelectedIndicatorPaint = new Paint();
        heightFraction = DEFAULT_DIVIDER_HEIGHT;
        mDividerPaint = new Paint();
        mDividerPaint.setStrokeWidth((int) (density * DEFAULT_DIVIDER_THICKNESS_DIPS));
    }

    /**
     * Gives the TextView child at index a highlight colour and every other TextView child black;
     * children of other types are left untouched.
     */
    public void selectTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            if (TextView.class.isInstance(getChildAt(i))) {
                ((TextView) getChildAt(i)).setTextColor(index == i ? Color.parseColor("#c618cd") : Color.BLACK);
            }
        }
    }

    public void setScrollPosition(int position, float offset) {
        selectedPosition = position;
        positionOffset = offset;
        invalidate();
    }

    public void setCustomTabColorizer(SlidingTabLayout.TabColorizer tabColorizer) {
        mCustomTabColorizer = tabColorizer;
        invalidate();
    }

    /**
     * Setting default colours clears the custom colorizer so these colours take effect. With
     * several colours, tab i uses colour i modulo their count.
     */
    public void setSelectedIndicatorColors(int... colors) {
        mCustomTabColorizer = null;
        mDefaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    public void setDividerColors(int... colors) {
        mCustomTabColorizer = null;
        mDefaultTabColorizer.setDividerColors(colors);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        // heightFraction is clamped to 0..1 and scaled by the view height; for example, 0.5 of 48
        // px gives 24 px dividers, centred by dividerTop.
        int dividerHeight = (int) (Math.min(Math.max(0.0f, heightFraction), 1.0f) * height);

        SlidingTabLayout.TabColorizer tabColorizer;
        if (mCustomTabColorizer != null) {
            tabColorizer = mCustomTabColorizer;
        } else {
            tabColorizer = mDefaultTabColorizer;
        }

        if (childCount > 0) {
            View selectedTab = getChildAt(selectedPosition);
            int left = selectedTab.getLeft();
            int right = selectedTab.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);
            // The indicator interpolates only when moving toward an existing next tab; at the last
            // tab the offset is ignored.
            if ((positionOffset > 0.0F) && (selectedPosition < getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // nextColor is weighted by positionOffset, so the colour shifts fully to the
                    // next tab's as the offset reaches 1.
                    color = blendColors(nextColor, color, positionOffset);
                }
                View nextTab = getChildAt(selectedPosition + 1);
                // Edges move linearly: a left edge of 0, a next left edge of 200 and an offset of
                // 0.25 give 0.25*200 + 0.75*0 = 50.
                left = (int) (positionOffset * nextTab.getLeft() + (1.0F - positionOffset) * left);
                right = (int) (positionOffset * nextTab.getRight() + (1.0F - positionOffset) * right);
            }
            mSelectedIndicatorPaint.setColor(color);
            // The indicator fills the bottom indicatorThickness pixels between left and right. The
            // border is drawn after it across the full width, so it paints over the indicator.
            canvas.drawRect(left, height - indicatorThickness, right, height, mSelectedIndicatorPaint);
        }
        canvas.drawRect(0.0F, height - bottomBorderThickness, getWidth(), height, mBottomBorderPaint);

        int dividerTop = (height - dividerHeight) / 2;
        // Dividers sit at the right edge of each child except the last, so n tabs get n - 1
        // dividers.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            mDividerPaint.setColor(tabColorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), dividerTop, child.getRight(), dividerTop + dividerHeight, mDividerPaint);
        }
    }

    /**
     * Cycles through the colour arrays by position. Each array must be set and non-empty, because
     * position % length throws ArithmeticException when length is 0.
     */
    static class DefaultTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] mIndicatorColors;
        private int[] mDividerColors;

        private DefaultTabColorizer() {
        }

        @Override
        public final int getIndicatorColor(int position) {
            return mIndicatorColors[(position % mIndicatorColors.length)];
        }

        void setIndicatorColors(int... colors) {
            mIndicatorColors = colors;
        }

        @Override
        public final int getDividerColor(int position) {
            return mDividerColors[(position % mDividerColors.length)];
        }

        void setDividerColors(int... colors) {
            mDividerColors = colors;
        }
    }
}
