/*
 * Scroll reports reach a single listener. With no listener set, nothing is reported. Both a
 * finished page load and each scroll change go through checkEnd, so a page shorter than the view
 * reports its end without any scrolling.
 */
package com.dorrifen.dxdjapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 能报告滚动到顶部或底部的 WebView（合同页用它判断是否读完）。
 * 页面比控件还短时，加载完成即算读到底部。
 */
public class MyWebView extends WebView {

    private OnScrollchangelistener listener;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installs its own client in the constructor, and setting another client later would drop
        // the end check after loading.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                checkEnd(getScrollX(), getScrollY());
            }
        });
    }

    public void setOnScrollchangelistener(OnScrollchangelistener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        listener.onScrollChanged(l, t);
        // At the very top both onPageTop and, on a short page, onPageEnd can fire for the same
        // event.
        if (t == 0) {
            listener.onPageTop(l, t);
        }
        // Runs on every scroll change, so onPageEnd repeats for each event while the bottom is in
        // view.
        checkEnd(l, t);
    }

    private void checkEnd(int l, int t) {
        // Content height is scaled to pixels before comparing, and +1 absorbs rounding. Example:
        // height 1000 at scale 2 is 2000 px, and in an 800 px view the end is reached once t ≥
        // 1199.
        if (listener != null && getContentHeight() * getScale() <= getHeight() + t + 1) {
            listener.onPageEnd(l, t);
        }
    }

    public interface OnScrollchangelistener {
        void onScrollChanged(int l, int t);

        void onPageTop(int l, int t);

        void onPageEnd(int l, int t);
    }
}
