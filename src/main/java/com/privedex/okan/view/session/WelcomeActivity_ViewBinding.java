package com.privedex.okan.view.session;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.privedex.okan.R;

import binding.ViewBindingUtils;

public class WelcomeActivity_ViewBinding implements Unbinder {
    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        // The package-private field is assigned directly, so this class must stay in
        // WelcomeActivity's package.
        target.getStartedButton = ViewBindingUtils.findRequiredViewAsType(source, R.ViewIds.get_started_button, "field 'getStartedButton'", Button.class);
    }
}
