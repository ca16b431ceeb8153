/*
 * A view inflated from a layout that follows the finger when movable, reports a tap to its
 * listener and, after a drag, animates sideways to the nearer left or right edge of its parent.
 * Touch handling compares raw screen coordinates with those saved on ACTION_DOWN, and a gesture
 * counts as a drag only once it passes the system touch slop.
 */
package com.calbevik.common.view.FloatingWindow;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮按钮，松手后吸附到最近的左右边缘
 */
public class CFloatingView extends FrameLayout {
    private final MagnetViewListener listener;
    private final boolean isMovable;
    private final boolean isHideEdge;
    private final int touchSlop;
    private float downRawX, downRawY, downX, downY;
    private boolean isMoved;

    public interface MagnetViewListener {
        void onRemove(CFloatingView mFloatingView);

        void onClick(CFloatingView mFloatingView);

        void onEndAppear(CFloatingView mFloatingView);

        void onEndHide(CFloatingView mFloatingView);
    }

    public CFloatingView(Context context, int layout, MagnetViewListener listener, boolean isMovable, boolean isHideEdge) {
        super(context);
        inflate(context, layout, this);
        this.listener = listener;
        this.isMovable = isMovable;
        this.isHideEdge = isHideEdge;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running snap animation so the drag starts from where the view is now.
                animate().cancel();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // With a slop of, say, 8 px, a 5 px jitter still ends as a click; once passed,
                // isMoved stays true until the next ACTION_DOWN.
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    isMoved = true;
                }
                if (isMovable && isMoved) {
                    View parent = (View) getParent();
                    setX(downX + dx);
                    // Only y is clamped to the parent's height; x may go past the sides and is
                    // brought back by moveToEdge on release.
                    setY(Math.max(0, Math.min(downY + dy, parent.getHeight() - getHeight())));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isMoved) {
                    listener.onClick(this);
                } else if (isMovable) {
                    moveToEdge();
                }
                break;
        }
        return true;
    }

    // 吸附到最近的边缘，贴边隐藏时露出一半
    private void moveToEdge() {
        int parentWidth = ((View) getParent()).getWidth();
        // The side is chosen by the view's centre: in a 1080 px wide parent, a 200 px view at x
        // 400 has its centre at 500, below 540, so it goes to x 0.
        boolean isLeft = getX() + getWidth() / 2f < parentWidth / 2f;
        float x = isLeft ? 0 : parentWidth - getWidth();
        if (isHideEdge) {
            x += isLeft ? -getWidth() / 2f : getWidth() / 2f;
        }
        animate().x(x).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (isHideEdge) {
                    listener.onEndHide(CFloatingView.this);
                }
            }
        }).start();
    }
}
