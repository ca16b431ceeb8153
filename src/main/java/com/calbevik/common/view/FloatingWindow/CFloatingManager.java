/*
 * A builder collects the layout, listener, movable and edge-hiding settings, and create() returns
 * a FloatingImp that mounts a CFloatingView in an activity's content frame. FloatingImp is an
 * inner class, so each attach reads the builder's settings as they are at that moment. It keeps at
 * most one view and remembers the last image URL, so that URL is loaded again on the next attach.
 * The listener must be set before attach, and setImage needs an attached view.
 */
package com.calbevik.common.view.FloatingWindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbevik.common.R;
import com.calbevik.common.util.ImageLoaderManager;

/**
 * 页面内悬浮按钮的构建与挂载
 */
public class CFloatingManager {
    private int layout;
    private CFloatingView.MagnetViewListener listener;
    private boolean isMovable;
    private boolean isHideEdge;

    public static CFloatingManager build() {
        return new CFloatingManager();
    }

    public CFloatingManager setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    public CFloatingManager setListener(CFloatingView.MagnetViewListener listener) {
        this.listener = listener;
        return this;
    }

    public CFloatingManager setIsMovable(boolean isMovable) {
        this.isMovable = isMovable;
        return this;
    }

    public CFloatingManager setIsHideEdge(boolean isHideEdge) {
        this.isHideEdge = isHideEdge;
        return this;
    }

    public FloatingImp create() {
        return new FloatingImp();
    }

    public class FloatingImp {
        private CFloatingView floatingView;
        private String image;

        public void attach(Activity activity) {
            // Removing any earlier view first keeps a single floating view per FloatingImp, even
            // when attach is called again for another activity.
            remove();
            floatingView = new CFloatingView(activity, layout, listener, isMovable, isHideEdge);
            FrameLayout content = activity.findViewById(android.R.id.content);
            // Wraps its content, pinned to the end edge and centred vertically in the content
            // frame.
            content.addView(floatingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
            listener.onEndAppear(floatingView);
            // Loads the URL from an earlier setImage again, so the new view shows the same icon.
            if (image != null) {
                setImage(image);
            }
        }

        public void remove() {
            // The parent is the content frame from attach; detaching, telling the listener and
            // clearing the field leave a later attach free to create a new view.
            if (floatingView != null) {
                ((ViewGroup) floatingView.getParent()).removeView(floatingView);
                listener.onRemove(floatingView);
                floatingView = null;
            }
        }

        public void setImage(String url) {
            // Stored before loading, so later attach calls can restore the icon.
            image = url;
            // Reads floatingView, which is null before attach and after remove, so this must
            // follow attach.
            ImageLoaderManager.loadImage(floatingView.getContext(), url, floatingView.findViewById(R.id.icon));
        }
    }
}
