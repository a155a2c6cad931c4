/*
 * View binding for PopUpAbout: ButterKnife.bind(this, view) in that fragment's onViewCreated
 * creates this class. It looks up each id in the given root view and assigns the view straight to
 * the matching field. findRequiredViewAsType throws if an id is missing or the view is of another
 * type, and its message names the field given as the third argument.
 */
package com.privedex.okan.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privedex.okan.R;

public class PopUpAbout_ViewBinding implements Unbinder {
  /**
   * Fields are written directly from here, so the bound fields in PopUpAbout must not be private.
   */
  public PopUpAbout_ViewBinding(PopUpAbout target, View source) {
    target.button_facebook = Utils.findRequiredViewAsType(source, R.id.button_facebook, "field 'button_facebook'", ImageView.class);
    target.button_linkedin = Utils.findRequiredViewAsType(source, R.id.button_linkedin, "field 'button_linkedin'", ImageView.class);
    target.button_instagram = Utils.findRequiredViewAsType(source, R.id.button_instagram, "field 'button_instagram'", ImageView.class);
    target.button_youtube = Utils.findRequiredViewAsType(source, R.id.button_youtube, "field 'button_youtube'", ImageView.class);
    target.button_website = Utils.findRequiredViewAsType(source, R.id.button_website, "field 'button_website'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.about_title, "field 'title'", TextView.class);
    target.felipe_text = Utils.findRequiredViewAsType(source, R.id.about_text_ceo_es, "field 'felipe_text'", TextView.class);
    target.domy_text = Utils.findRequiredViewAsType(source, R.id.aboout_text_domy, "field 'domy_text'", TextView.class);
    target.alexa_text = Utils.findRequiredViewAsType(source, R.id.aboout_text_lex, "field 'alexa_text'", TextView.class);
    target.fredy_text = Utils.findRequiredViewAsType(source, R.id.aboout_text_fred, "field 'fredy_text'", TextView.class);
    target.matehu_text = Utils.findRequiredViewAsType(source, R.id.aboout_text_matehu, "field 'matehu_text'", TextView.class);
    target.collaborator_text = Utils.findRequiredViewAsType(source, R.id.about_text_others, "field 'collaborator_text'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
