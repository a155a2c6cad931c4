/*
 * Binds WelcomeActivity's button for ButterKnife: the constructor looks up get_started_button in
 * the source view and assigns it, and fails if the view is missing or not a Button.
 */
package com.privedex.okan.view.session;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.privedex.okan.R;

import butterknife.internal.Utils;

public class WelcomeActivity_ViewBinding implements Unbinder {
    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        target.getStartedButton = Utils.findRequiredViewAsType(source, R.id.get_started_button, "field 'getStartedButton'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
