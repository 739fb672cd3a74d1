/* Replacement of the unserved picker library com.bigkoo.pickerview (Android-PickerView), written from
 * the app's callers (RegistOneActivity, RegistTwoActivity, RegistThreeActivity, ZJOrderActivity):
 * only the members they call. */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called with the inflated custom layout, so the caller can wire its own buttons. */
public interface CustomListener {
    void customLayout(View v);
}
