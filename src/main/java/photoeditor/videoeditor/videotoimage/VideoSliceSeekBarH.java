/*
 * Draws a trim range on a horizontal track and lets touches move its two ends. Values run 0 … max
 * and map linearly onto the width less one thumb radius at each end, so the thumbs stay whole at
 * the extremes. Setters and drags both end in changed(), which redraws and reports both values.
 * Only drags clamp; the setters store what they are given.
 */
package photoeditor.videoeditor.videotoimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar for choosing a slice of a video: a left and a right thumb in 0 … max (milliseconds) and,
 * while playing, a marker at the playing position. A touch takes the nearer thumb and a drag moves
 * it, keeping the left thumb at least the min diff left of the right one. Every change of a thumb
 * goes to the listener. From setPlayingProgress until setSliceBlocked(false), touches leave the
 * thumbs where they are.
 */
public class VideoSliceSeekBarH extends View {

    public interface SeekBarChangeListener {
        void onSeekBarValueChanged(int leftThumb, int rightThumb);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private SeekBarChangeListener listener;
    private int maxValue = 100;
    private int leftProgress, rightProgress, progressMinDiff;
    /** The playing position, or -1 while not playing. */
    private int playingProgress = -1;
    /** 1 for the left thumb, 2 for the right, 0 before the first touch. */
    private int selectedThumb;
    private boolean sliceBlocked;

    public VideoSliceSeekBarH(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels. This is also the track's inset at each end, and half of it is the stroke
        // width.
        thumbRadius = 8 * getResources().getDisplayMetrics().density;
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setLeftProgress(int progress) {
        leftProgress = progress;
        changed();
    }

    public void setRightProgress(int progress) {
        rightProgress = progress;
        changed();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public void setProgressMinDiff(int minDiff) {
        // Takes effect on the next drag only; the current thumbs are not moved to meet it.
        progressMinDiff = minDiff;
    }

    public int getSelectedThumb() {
        return selectedThumb;
    }

    /** Marks the playing position and blocks the thumbs until setSliceBlocked(false). */
    public void setPlayingProgress(int progress) {
        playingProgress = progress;
        sliceBlocked = true;
        invalidate();
    }

    public void clearPlayingProgress() {
        // Leaves sliceBlocked as it is, so touches stay ignored until setSliceBlocked(false).
        playingProgress = -1;
        invalidate();
    }

    public void setSliceBlocked(boolean blocked) {
        sliceBlocked = blocked;
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.onSeekBarValueChanged(leftProgress, rightProgress);
        }
    }

    private float toX(int value) {
        // Example: with width 216 px, radius 8 and max 1000, the track is 200 px, so value 250
        // lands at 8 + 50 = 58. Math.max keeps a max of 0 from dividing by zero.
        return thumbRadius + (getWidth() - 2 * thumbRadius) * value / Math.max(1, maxValue);
    }

    private int toValue(float x) {
        // Inverse of toX: x 58 gives 250 in the example above. A touch beyond the track gives a
        // value below 0 or above max, which the clamps in onTouchEvent bound.
        return Math.round((x - thumbRadius) / (getWidth() - 2 * thumbRadius) * maxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(0), y, toX(maxValue), y, paint);
        paint.setColor(Color.parseColor("#c618cd"));
        canvas.drawLine(toX(leftProgress), y, toX(rightProgress), y, paint);
        canvas.drawCircle(toX(leftProgress), y, thumbRadius, paint);
        canvas.drawCircle(toX(rightProgress), y, thumbRadius, paint);
        if (playingProgress >= 0) {
            paint.setColor(Color.YELLOW);
            canvas.drawLine(toX(playingProgress), 0, toX(playingProgress), getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sliceBlocked) {
            // Still consumes the touch, so nothing behind the bar receives it while blocked.
            return true;
        }
        int value = toValue(event.getX());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The nearer thumb; where both stand together, the one on the touch's side
            selectedThumb = value < (leftProgress + rightProgress) / 2f ? 1 : 2;
        } else if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            // Up, cancel and other actions change nothing; the chosen thumb stays until the next
            // down replaces it.
            return true;
        }
        if (selectedThumb == 1) {
            // Example: right 600, min diff 100, touch at 550: min(550, 500) gives 500, so the left
            // thumb stops 100 short of the right one. A touch below 0 stops it at 0.
            leftProgress = Math.max(0, Math.min(value, rightProgress - progressMinDiff));
        } else {
            // The mirror of the left case: left 200, min diff 100, touch at 250 gives 300. A touch
            // beyond max stops it at max.
            rightProgress = Math.min(maxValue, Math.max(value, leftProgress + progressMinDiff));
        }
        // Also runs on the down, so a plain tap moves the nearer thumb to the touch and reports
        // it.
        changed();
        return true;
    }
}
