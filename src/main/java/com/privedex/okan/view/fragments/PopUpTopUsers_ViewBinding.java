/*
 * Binds PopUpTopUsers's title, list and switch fields to views found by id under source; all
 * binding happens in the constructor, and unbind leaves the fields set.
 */
package com.privedex.okan.view.fragments;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.privedex.okan.R;

import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

public class PopUpTopUsers_ViewBinding implements Unbinder {
    public PopUpTopUsers_ViewBinding(PopUpTopUsers target, View source) {
        //
        target.title_lang = Utils.findRequiredViewAsType(source, R.id.title, "field 'title_lang'", AutofitTextView.class);
        // A missing id or a view of the wrong class fails here, naming the field in the error.
        target.menu_principal = Utils.findRequiredViewAsType(source, R.id.recyclerViewTopUsers, "field 'menu_principal'", RecyclerView.class);
        target.switchList = Utils.findRequiredViewAsType(source, R.id.switch_list, "field 'switchList'", Switch.class);
        //
    }
    //
    @Override
    public void unbind() {
        //
    }
    //
}
