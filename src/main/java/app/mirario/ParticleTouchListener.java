/*
 * Turns raw touches on one view into a delayed long-press callback and, for modes 2 and 3, into a
 * particle effect on a second view. A press posts one reusable runnable on the handler. Moving
 * beyond the slop, lifting or cancelling removes it, so the listener fires only when the finger
 * stays put for longPressDelay. While the finger is down, the parent is barred from intercepting,
 * so a scrolling container cannot take over the gesture.
 */
package app.mirario;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.fadai.particlesmasher.ParticleSmasher;

import h.g.a.a;

/**
 * 粒子效果点击监听，添加长按监听
 */
final class ParticleTouchListener implements View.OnTouchListener {

    private final Handler handler;
    private final View view;
    /**
     * The view the particle calls act on; it is hidden when a press in mode 2 or 3 ends or slides
     * away.
     */
    private final View target;
    private final ParticleSmasher particleSmasher;
    private final long longPressDelay;
    private final View.OnLongClickListener listener;
    private final int mode;

    private int downX = 0;
    private int downY = 0;
    private int touchSlop = 30;  // 点击和滑动的最小距离
    private Runnable longPressTask;
    /**
     * Stays null until a press in mode 2 or 3.
     */
    private h.g.a.a particleAnimator = null;

    ParticleTouchListener(
            View view,
            Handler handler,
            int mode,
            ParticleSmasher particleSmasher,
            View target,
            long longPressDelay,
            View.OnLongClickListener listener
    ) {
        this.view = view;
        this.handler = handler;
        this.mode = mode;
        this.particleSmasher = particleSmasher;
        this.target = target;
        this.longPressDelay = longPressDelay;
        this.listener = listener;
        // One instance is kept so that removeCallbacks cancels exactly the pending long press.
        longPressTask = new LongPressRunnable();
    }

    class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLongClick(view);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 解决事件拦截的逻辑
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // Clears a long press still pending from an earlier gesture before posting a new
                // one.
                handler.removeCallbacks(longPressTask);
                // 计算按下坐标位置
                downX = x;
                downY = y;
                handler.postDelayed(longPressTask, longPressDelay);

                if (mode == 2 || mode == 3) {
                    particleAnimator = particleSmasher.d(target);
                    particleAnimator.a(2000L);
                    particleAnimator.a(1);
                    particleAnimator.a(1.5f);
                    particleAnimator.b(1.0f);
                    particleAnimator.a(new SmashEndCallback());
                    particleAnimator.d();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断移动位置，如果大于指定范围，取消长按回调
                if (Math.abs(downX - x) > touchSlop || Math.abs(downY - y) > touchSlop) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    handler.removeCallbacks(longPressTask);

                    if (mode == 2 || mode == 3) {
                        particleSmasher.c(target);
                        particleSmasher.a(particleAnimator);
                        particleSmasher.a();
                        target.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            // Lifting before longPressDelay removes the task, so a short tap never calls the
            // listener.
            case MotionEvent.ACTION_UP:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                handler.removeCallbacks(longPressTask);
                if (mode == 2 || mode == 3) {
                    particleSmasher.c(target);
                    particleSmasher.a(particleAnimator);
                    particleSmasher.a();
                    target.setVisibility(View.INVISIBLE);
                }
                break;
            // Cancel leaves the particle state and the target's visibility as they are.
            case MotionEvent.ACTION_CANCEL:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                handler.removeCallbacks(longPressTask);
                break;
        }
        // Consuming every event keeps the view's own touch handling, such as click listeners, from
        // running.
        return true;
    }

    class SmashEndCallback extends a.c_2 {
        @Override
        public void a() {
            particleSmasher.c(target);
        }
    }
}
