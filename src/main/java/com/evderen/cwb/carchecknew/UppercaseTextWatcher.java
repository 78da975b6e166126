/*
 * Forces the plate input to upper case as the user types.
 */
package com.evderen.cwb.carchecknew;

import android.text.Editable;
import android.text.TextWatcher;

class UppercaseTextWatcher implements TextWatcher {
    final CarcheckRoundActivity activity;

    UppercaseTextWatcher(CarcheckRoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString();
        String upperStr = str.toUpperCase();
        // The check is needed because setText fires onTextChanged again. Once the text is already
        // upper case the second call does nothing, which stops the recursion.
        if (!upperStr.equals(str)) {
            activity.passwordInput.setText(upperStr);
            // setText moves the cursor to the start, so it is put back at the end.
            activity.passwordInput.setSelection(upperStr.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
