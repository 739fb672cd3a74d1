package com.dorrifen.dxdjapp.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The app's start on this machine: Robolectric is the Android host. Runs {@link StartRun}, which
 * starts stubs/server on loopback and the launcher activity, prints what the screen shows and
 * saves a screenshot to target/screenshots/start.png.
 */
public class StartApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartRun.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
