package cn.veltefen.sdk.plugin.impl.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import cn.veltefen.sdk.plugin.impl.ResUtils;

/**
 * Plays frames, drawables of plugin.impl.R, as the background of an ImageView: one every duration
 * milliseconds from the first to the last, then from the first again while loop is set. It starts
 * on the UI thread's next turn, so a listener set right after it is made hears the start.
 */
public class FrameAnimation {
    private final ImageView view;
    private final int[] frames;
    private final int duration;
    private final boolean loop;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AnimationListener animationListener;
    private int index;
    private boolean started;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                started = true;
                if (animationListener != null) {
                    animationListener.onAnimationStart();
                }
            }
            view.setBackgroundResource(ResUtils.id(view.getContext(), frames[index]));
            if (++index < frames.length) {
                handler.postDelayed(this, duration);
            } else if (loop) {
                index = 0;
                if (animationListener != null) {
                    animationListener.onAnimationRepeat();
                }
                handler.postDelayed(this, duration);
            } else if (animationListener != null) {
                animationListener.onAnimationEnd();
            }
        }
    };

    public FrameAnimation(ImageView view, int[] frames, int duration, boolean loop) {
        this.view = view;
        this.frames = frames;
        this.duration = duration;
        this.loop = loop;
        handler.post(nextFrame);
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * Stops the frames for good.
     */
    public void release() {
        handler.removeCallbacks(nextFrame);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationPause();

        void onAnimationRepeat();
    }
}
