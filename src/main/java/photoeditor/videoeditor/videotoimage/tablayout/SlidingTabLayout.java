/*
 * Builds a row of equal-width text tabs from a ViewPager's adapter and keeps its underline in step
 * with the pager. Taps go to the pager, and the pager's listener drives the strip: scroll
 * callbacks slide the underline by a fraction, and selection marks the title. The last scroll
 * state tells a selection made by a tap apart from one made by a drag. setViewPager must run after
 * the pager has its adapter.
 */
package photoeditor.videoeditor.videotoimage.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.TabIndicatorLayout;

/**
 * A strip of one tab per page of a ViewPager. A tap on a tab selects its page; the pager's
 * scrolling slides the underline and its selection colours the selected title.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** Colours of the underline and of the dividers, by tab position. */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final TabIndicatorLayout tabStrip;
    private ViewPager viewPager;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the scroll view's width, so the weighted tabs share that width
        // even when their text is short.
        setFillViewport(true);
        tabStrip = new TabIndicatorLayout(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** Fills the strip with the pager's page titles and follows the pager from now on. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Calling setViewPager again rebuilds the tabs instead of adding a second set.
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the strip.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // This setter keeps a single listener and replaces any set on the pager before.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: position 0 with offset 0.5 puts the underline halfway between the first
                // and second tab.
                tabStrip.setScrollPosition(position, positionOffset);
            }

            public void onPageSelected(int position) {
                // A tap selects without dragging: move the underline at once
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    tabStrip.setScrollPosition(position, 0f);
                }
                tabStrip.selectTab(position);
            }

            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
        // The listener fires only on changes, so the current page is marked once here.
        tabStrip.selectTab(pager.getCurrentItem());
    }
}
