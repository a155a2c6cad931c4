/*
 * ButterKnife binding that finds the progressBar view in the given source and assigns it to the
 * SyncActivity field; unbind does nothing.
 */
package com.privedex.okan.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privedex.okan.R;
import com.marcinmoskala.arcseekbar.ArcSeekBar;

public class SyncActivity_ViewBinding implements Unbinder {
    public SyncActivity_ViewBinding(SyncActivity target, View source) {
        // Throws if the layout lacks this id or the view is not an ArcSeekBar, and the quoted
        // field name goes into that error.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ArcSeekBar.class);
    }

    @Override
    public void unbind() {

    }
}
