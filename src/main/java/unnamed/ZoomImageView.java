/*
 * Keeps the displayed picture in one Matrix plus a zoom factor measured against the fitted size.
 * fit() resets both whenever the picture or the view's size changes. Pinches scale the matrix
 * about the fingers' midpoint and one-finger moves translate it. After each change, keepInside()
 * shifts the picture back so that no gap opens where it is larger than the view.
 * canScrollHorizontally reports the remaining pan to ExtendedViewPager.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The picture of a ShareSnapActivity page. It starts fitted to the view; a pinch zooms it between
 * that fitted size and MAX_ZOOM times it, and a one-finger drag pans it while it is zoomed, never
 * past the picture's edges.
 */
public class ZoomImageView extends ImageView {
	private static final float MAX_ZOOM = 4f;
	private final Matrix matrix = new Matrix();
	/** Scale relative to the fitted size: 1 is fitted. */
	private float zoom = 1f;
	private float lastX, lastY, lastSpan;

	public ZoomImageView(Context context) {
		super(context);
		// Only the MATRIX scale type draws through setImageMatrix.
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** Centres the picture at the largest size at which it is whole in the view. */
	private void fit() {
		Drawable picture = getDrawable();
		// Before layout the size is 0; onSizeChanged calls fit again once the size is known.
		if (picture == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// Example: a 200 x 100 picture in a 320 x 400 view is scaled 1.6 to 320 x 160 and moved
		// down 120 to centre it.
		matrix.setRectToRect(new RectF(0, 0, picture.getIntrinsicWidth(), picture.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		zoom = 1f;
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_POINTER_DOWN) {
			// A pinch belongs to the picture, not to the pager around it
			getParent().requestDisallowInterceptTouchEvent(true);
			lastSpan = span(event);
		} else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1) {
			float span = span(event);
			// Fingers 40 px apart that move to 120 px give a factor of 3, applied about their
			// midpoint.
			zoomBy(span / lastSpan, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
			lastSpan = span;
		} else if (action == MotionEvent.ACTION_MOVE && zoom > 1f) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			keepInside();
		}
		// After a pinch, the finger that stays down pans on from where it is
		int finger = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
		lastX = event.getX(finger);
		lastY = event.getY(finger);
		return true;
	}

	private static float span(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		// The product is clamped to 1 … 4, and the matrix gets only the ratio: at zoom 3, a factor
		// of 2 scales by 4/3.
		float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
		matrix.postScale(target / zoom, target / zoom, focusX, focusY);
		zoom = target;
		keepInside();
	}

	/** The picture's rectangle on the view. */
	private RectF pictureBounds() {
		RectF bounds = new RectF();
		Drawable picture = getDrawable();
		if (picture != null) {
			bounds.set(0, 0, picture.getIntrinsicWidth(), picture.getIntrinsicHeight());
			matrix.mapRect(bounds);
		}
		return bounds;
	}

	/** Moves the picture so that it covers the view where it is larger, and is centred where not. */
	private void keepInside() {
		RectF bounds = pictureBounds();
		matrix.postTranslate(shift(bounds.left, bounds.right, getWidth()),
				shift(bounds.top, bounds.bottom, getHeight()));
		setImageMatrix(matrix);
	}

	private static float shift(float start, float end, int size) {
		if (end - start <= size) {
			// A picture smaller than the view is centred. Example: start 100, end 260, size 400
			// gives 20, which moves it to 120 … 280.
			return (size - start - end) / 2;
		}
		if (start > 0) {
			// If there is a gap before the start, the start is pulled to 0.
			return -start;
		}
		// If there is a gap after the end, the end is pushed to the view's edge; otherwise the
		// picture already covers the view.
		return end < size ? size - end : 0;
	}

	/** True while the picture reaches past the view's edge on that side (left for direction < 0). */
	@Override
	public boolean canScrollHorizontally(int direction) {
		RectF bounds = pictureBounds();
		// The one-pixel margin stops a rounding leftover at the edge from counting as room to pan.
		return direction < 0 ? bounds.left <= -1 : bounds.right >= getWidth() + 1;
	}
}
