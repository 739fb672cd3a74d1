/*
 * Declares the contract for a component that plays text strings, can be stopped and released, and
 * reports back through an ICallBack.
 */
package com.dorrifen.dxdjapp.navi.util;

public interface TTS {
    public void init();
    public void playText(String str);
    public void stopSpeak();
    public void destroy();
    public void setCallback(ICallBack callback);
    public boolean isPlaying();
}
