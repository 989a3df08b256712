// Stand-in for the host's CarouselFigureView: a banner pager that shows one image at a time from its adapter
// listener, turns to the next one every few seconds while resumed (when auto play is on), follows a swipe, and
// reports a tap on the shown image to the listener.
package com.weltetia.app.mall.utils.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public class CarouselFigureView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SimpleDraweeView imageView;
    private final GestureDetector gestureDetector;
    private CarouseFigureImagePagerAdapter adapter;
    private boolean autoPlay;
    private boolean loop = true;
    private int intervalMillis = 5000;
    private int position;
    private boolean resumed;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            show(position + 1);
            schedule();
        }
    };

    public CarouselFigureView(Context context) {
        super(context);
        imageView = new SimpleDraweeView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (adapter != null && adapter.getCount() > 0) {
                    adapter.onClick(position);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                show(velocityX < 0 ? position + 1 : position - 1);
                schedule();
                return true;
            }
        });
    }

    /** Sizes the view for its container: heightPx high, auto play and loop as given, a page every intervalSeconds. */
    public void init(Activity activity, FrameLayout container, int heightPx, boolean autoPlay, boolean loop,
            int intervalSeconds) {
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        this.autoPlay = autoPlay;
        this.loop = loop;
        this.intervalMillis = intervalSeconds * 1000;
    }

    public void setCarouseFigureImageAdapterListener(
            CarouseFigureImagePagerAdapter.CarouseFigureImageAdapterListener listener) {
        adapter = new CarouseFigureImagePagerAdapter(listener);
        position = 0;
        show(0);
        schedule();
    }

    public void onResume() {
        resumed = true;
        schedule();
    }

    public void onPause() {
        resumed = false;
        handler.removeCallbacks(advance);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private void show(int target) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int count = adapter.getCount();
        if (loop) {
            target = (target % count + count) % count;
        } else {
            target = Math.max(0, Math.min(count - 1, target));
        }
        position = target;
        adapter.bind(imageView, position);
    }

    private void schedule() {
        handler.removeCallbacks(advance);
        if (resumed && autoPlay && adapter != null && adapter.getCount() > 1) {
            handler.postDelayed(advance, intervalMillis);
        }
    }
}
