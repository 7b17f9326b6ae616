/*
 * Lets a zoomed picture keep a drag. ViewPager asks canScroll before it takes a horizontal drag,
 * and a true answer leaves the gesture to the child.
 */
package photoeditor.videoeditor.videotoimage.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ZoomImageView;

/**
 * The pager of ShareSnapActivity. While a page's ZoomImageView is zoomed and can still pan in the
 * drag's direction, the drag pans the picture instead of turning the page.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ZoomImageView) {
            // A finger moving right (dx > 0) brings in what lies left of the view
            return v.canScrollHorizontally(-dx);
        }
        // Other views, including the ViewGroups that hold a ZoomImageView, get ViewPager's own
        // test, which descends into the children under the touch.
        return super.canScroll(v, checkV, dx, x, y);
    }
}
