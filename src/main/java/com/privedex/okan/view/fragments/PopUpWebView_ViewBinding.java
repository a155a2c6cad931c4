/*
 * Finds the loading overlay, the title text and the WebView in PopUpWebView's inflated layout and
 * assigns them to its fields. Each lookup fails, naming the field, when the id is missing or the
 * view has another type. Unbinding leaves the fields set.
 */
package com.privedex.okan.view.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.privedex.okan.R;

import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

public class PopUpWebView_ViewBinding implements Unbinder {
  public PopUpWebView_ViewBinding(PopUpWebView target, View source) {
    target.popup_loading = Utils.findRequiredViewAsType(source, R.id.popup_loading, "field 'popup_loading'", RelativeLayout.class);
    target.web_title = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'web_title'", AutofitTextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
