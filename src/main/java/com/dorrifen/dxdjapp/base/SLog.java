/*
 * Sends every message through one private log method, which prints to logcat while debug is on.
 * While save is on and an app context exists, it also appends a timestamped line to slog.txt.
 * debug starts on and save starts off, and both are process-wide static switches.
 */
package com.dorrifen.dxdjapp.base;

import android.util.Log;

import com.dorrifen.dxdjapp.AppManager;
import com.dorrifen.dxdjapp.bean.ActionHis;
import com.dorrifen.dxdjapp.bean.SendHis;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Log lines. action_e and send_e also store an ActionHis / SendHis row, which is uploaded per
 * order later. With save on, e and double_live lines are also appended to files/slog.txt.
 */
public class SLog {
    private static final String TAG = "SLog";
    private static boolean debug = true;
    private static boolean save = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setSave(boolean isSave) {
        save = isSave;
    }

    public static void e(String msg) {
        log(TAG, msg);
    }

    public static void double_live(String msg) {
        log("double_live", msg);
    }

    public static void action_e(String action, String tradeNo, String msg) {
        log(TAG, action + " " + tradeNo + " " + msg);
        DB_MyManager.addActionHis(new ActionHis(action, tradeNo, msg));
    }

    public static void send_e(String tradeNo, String action, String activityName, String msg, String type, String sendInfo, String lonLat) {
        log(TAG, tradeNo + " " + action + " " + activityName + " " + msg);
        DB_MyManager.addSendHis(new SendHis(tradeNo, action, activityName, msg, type, sendInfo, lonLat));
    }

    private static void log(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into "null" instead of failing.
            Log.e(tag, String.valueOf(msg));
        }
        // With no app context there is no files directory to write to, so nothing is saved.
        if (save && AppManager.appContext() != null) {
            // The file is opened in append mode and closed after each line, which has the form
            // "<date> <tag> <msg>".
            try (FileWriter w = new FileWriter(new File(AppManager.appContext().getFilesDir(), "slog.txt"), true)) {
                w.write(DB_MyManager.getDateStr() + " " + tag + " " + msg + "\n");
            } catch (IOException e) {
                Log.e(TAG, "slog.txt", e);
            }
        }
    }
}
