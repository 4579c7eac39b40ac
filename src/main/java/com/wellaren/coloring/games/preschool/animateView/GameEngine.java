/*
 * Drives BubbleView on a thread of its own. Each pass locks the surface canvas, runs update and
 * then draw under the holder's monitor, posts the canvas and sleeps out the rest of the frame. The
 * volatile running flag is the only state shared between threads: startLoop sets it, and stopLoop
 * clears it and then joins.
 */
package com.wellaren.coloring.games.preschool.animateView;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * BubbleView's loop: calls the view's update and draw on a locked canvas about 60 times a second.
 * stopLoop ends the loop and waits for it; it is safe on an engine that never started.
 */
public class GameEngine extends Thread {
    /**
     * Integer division gives 16 ms, so the loop aims at about 62 frames a second rather than
     * exactly 60.
     */
    private static final long FRAME_TIME = 1000 / 60;
    private final BubbleView view;
    private final SurfaceHolder holder;
    private volatile boolean running;

    public GameEngine(BubbleView view, SurfaceHolder holder) {
        this.view = view;
        this.holder = holder;
    }

    public void startLoop() {
        running = true;
        // A Java thread can be started only once, so a later startLoop just sets the flag and
        // never restarts a loop that has ended.
        if (getState() == State.NEW) {
            start();
        }
    }

    public void stopLoop() {
        running = false;
        // If the loop's own thread joined itself, it would wait forever.
        if (isAlive() && Thread.currentThread() != this) {
            try {
                join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            Canvas canvas = null;
            try {
                // The canvas is null while the surface is not ready; the bubbles move on anyway.
                canvas = holder.lockCanvas();
                synchronized (holder) {
                    view.update();
                    if (canvas != null) {
                        view.draw(canvas);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // For example, a frame that took 5 ms sleeps 11 ms, and a frame that took 16 ms or
            // more skips the sleep.
            long wait = FRAME_TIME - (System.currentTimeMillis() - start);
            if (wait > 0) {
                try {
                    sleep(wait);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop even while running is still true.
                    return;
                }
            }
        }
    }
}
