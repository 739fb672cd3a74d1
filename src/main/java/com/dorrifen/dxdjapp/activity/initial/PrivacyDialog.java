/*
 * Builds the privacy dialog with no title bar and its layout already inflated. Neither the back
 * key nor a tap outside can dismiss it.
 */
package com.dorrifen.dxdjapp.activity.initial;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.dorrifen.dxdjapp.R;

/**
 * 首次启动的隐私政策弹窗。内容在构造时就设置好，SplashActivity 在 show() 之前就查找其中的控件。
 * 只能通过“同意”或“退出”关闭。
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        // Window features must be requested before the content is set, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
