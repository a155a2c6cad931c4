// Replacement for com.marlonmafra.android.widget:edittext-password's EditTextPassword (not served): an EditText whose text is hidden as a password.
package com.marlonmafra.android.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextPassword extends AppCompatEditText {

    public EditTextPassword(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public EditTextPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
