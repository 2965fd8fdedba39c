/*
 * Runs one Android CountDownTimer at a time and forwards its ticks to a single listener, tracking
 * whether a countdown is active. startTimer cancels and replaces any earlier timer. stopTimer
 * cancels the timer and also drops the listener, so the listener must be set again to receive
 * callbacks after a stop.
 */
package com.renterio.memory.api.utils;

import android.os.CountDownTimer;

public class CountDownUtils {
    private CountDownTimer timer;
    private OnCountDownListener listener;
    private boolean isRunning = false;

    public void startTimer(int total, final int speed) {
        if (timer != null) {
            timer.cancel();
        }
        // total is in seconds and speed is the tick interval in milliseconds. Each tick reports
        // the remaining ms divided by speed, so with speed 1000 the listener gets whole seconds
        // left.
        timer = new CountDownTimer(total * 1000, speed) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onCountDown(false, (int) (millisUntilFinished / speed));
                }

            }

            @Override
            public void onFinish() {
                isRunning = false;
                if (listener != null) {
                    listener.onCountDown(true, 0);
                }

            }
        };
        isRunning = true;
        timer.start();
    }

    /**
     * Cancelling a CountDownTimer does not call onFinish, so the listener gets no final
     * isFinish=true callback after a stop.
     */
    public void stopTimer() {
        isRunning = false;
        if (timer != null) {
            timer.cancel();
        }

        if (listener != null) {
            listener = null;
        }
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }


    public void onDestory() {
        stopTimer();
        if (listener != null) {
            listener = null;
        }
    }

    public boolean isRunning() {
        return isRunning;
    }

    public interface OnCountDownListener {
        void onCountDown(boolean isFinish, int time);
    }
}
