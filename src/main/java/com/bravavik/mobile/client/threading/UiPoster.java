/*
 * Static helper that runs Runnables on the main thread from any thread. Each call wraps the
 * Runnable in a Message tagged MSG_RUN and sends it, delayed, to a Handler bound to the main
 * Looper, and handleMessage unwraps and runs it.
 */
package com.bravavik.mobile.client.threading;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 提交Runnable到主UI线程执行
 */

public class UiPoster {

    /**
     * Integer division gives 16 ms rather than 16.67, roughly one frame at 60 Hz.
     */
    public static final int DEFAULT_DELAY = 1000 / 60;
    /**
     * handleMessage ignores any message without this tag.
     */
    private static final int MSG_RUN = 1000;
    /**
     * Bound to the main Looper explicitly, so loading this class first on a background thread
     * still targets the UI thread.
     */
    private static final Handler handler = new MainHandler();

    private UiPoster() {
        // Throws so that even a reflective call cannot create an instance.
        throw new UnsupportedOperationException();
    }

    /**
     * 将Runnable提交到主UI线程执行, 采用默认延迟(1000/60ms)
     *
     * @param r 待提交的Runnable对象
     */
    public static void post(Runnable r) {
        Message message = new Message();
        message.what = MSG_RUN;
        message.obj = r;
        handler.sendMessageDelayed(message, DEFAULT_DELAY);
    }

    /**
     * 将Runnable提交到主UI线程执行, 并定制延迟
     *
     * @param r       待提交的Runnable对象
     * @param delayMs 延迟提交时间(毫秒)
     */
    public static void postDelayed(Runnable r, long delayMs) {
        Message message = new Message();
        message.what = MSG_RUN;
        message.obj = r;
        handler.sendMessageDelayed(message, delayMs);
    }

    private static class MainHandler extends Handler {
        MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RUN:
                    // A null Runnable is dropped silently instead of throwing.
                    if (msg.obj != null)
                        ((Runnable) msg.obj).run();
                    break;
            }
        }
    }
}
