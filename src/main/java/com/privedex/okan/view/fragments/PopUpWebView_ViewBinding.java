package com.privedex.okan.view.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.privedex.okan.R;

import binding.ViewBindingUtils;

import me.grantland.widget.AutofitTextView;

public class PopUpWebView_ViewBinding implements Unbinder {
  public PopUpWebView_ViewBinding(PopUpWebView target, View source) {
    target.popup_loading = ViewBindingUtils.findViewAsType(source, R.ViewIds.popup_loading, "field 'popup_loading'", RelativeLayout.class);
    target.web_title = ViewBindingUtils.findViewAsType(source, R.ViewIds.web_title, "field 'web_title'", AutofitTextView.class);
    target.webView = ViewBindingUtils.findViewAsType(source, R.ViewIds.webView, "field 'webView'", WebView.class);
  }
}
