/* Replacement of the unserved picker library com.bigkoo.pickerview (Android-PickerView), written from
 * the app's callers (RegistOneActivity, RegistTwoActivity, RegistThreeActivity, ZJOrderActivity):
 * only the members they call. */
package com.contrarywind.interfaces;

/** An item that tells the picker the text it shows. */
public interface IPickerViewData {
    String getPickerViewText();
}
