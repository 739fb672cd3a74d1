/*
 * A TimerTask whose run method does nothing when the Timer fires it.
 */
package com.dorrifen.dxdjapp.websocket.timetask;

import java.util.TimerTask;

/**
 * 自定义定时任务
 */
public class MyTask extends TimerTask {
    @Override
    public void run() {
    }
}
