/*
 * Fills the view fields of a PopUpLanguage from an inflated layout. Each field is looked up in the
 * source view by its resource id and cast to the expected widget class: a text, a row layout and a
 * button image for each of five languages, plus the title texts. All lookups run once, in the
 * constructor, so every field is set before it returns.
 */
package com.privedex.okan.view.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.privedex.okan.R;

import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

public class PopUpLanguage_ViewBinding implements Unbinder {

  /**
   * Each lookup throws an exception naming the field if its id is absent from source, so the
   * layout must contain every id below. The quoted field names only feed that message.
   */
  public PopUpLanguage_ViewBinding(PopUpLanguage target, View source) {
    target.text_itza = Utils.findRequiredViewAsType(source, R.id.text_itza,
        "field 'text_itza'", AutofitTextView.class);
    target.text_kaqchikel = Utils.findRequiredViewAsType(source, R.id.text_kaqchikel, "field 'text_kaqchikel'", AutofitTextView.class);
    target.text_qanjobal = Utils.findRequiredViewAsType(source, R.id.text_qanjobal, "field 'text_qanjobal'", AutofitTextView.class);
    target.text_qeqchi = Utils.findRequiredViewAsType(source, R.id.text_qeqchi, "field 'text_qeqchi'", AutofitTextView.class);
    target.text_russian = Utils.findRequiredViewAsType(source, R.id.text_russian, "field 'text_russian'", AutofitTextView.class);
    target.popup_language_ext_title = Utils.findRequiredViewAsType(source, R.id.popup_language_ext_title, "field 'popup_language_ext_title'", AutofitTextView.class);
    // These two fields are bound to ids whose names differ from the fields: title_lang to
    // popup_language_title and title_test to popup_test_title.
    target.title_lang = Utils.findRequiredViewAsType(source, R.id.popup_language_title, "field 'title_lang'", AutofitTextView.class);
    target.title_test = Utils.findRequiredViewAsType(source, R.id.popup_test_title, "field 'title_test'", AutofitTextView.class);
    target.layoutItza = Utils.findRequiredViewAsType(source, R.id.layout_itza, "field 'layoutItza'", ConstraintLayout.class);
    target.layoutKaq = Utils.findRequiredViewAsType(source, R.id.layout_kaqchikel, "field 'layoutKaq'", ConstraintLayout.class);
    target.layoutQanj = Utils.findRequiredViewAsType(source, R.id.layout_qanjobal, "field 'layoutQanj'", ConstraintLayout.class);
    target.layoutQeqchi = Utils.findRequiredViewAsType(source, R.id.layout_qeqchi, "field 'layoutQeqchi'", ConstraintLayout.class);
    target.layoutRussian = Utils.findRequiredViewAsType(source, R.id.layout_russian, "field 'layoutRussian'", ConstraintLayout.class);
    target.boton_itza  = Utils.findRequiredViewAsType(source, R.id.boton_itza, "field 'boton_itza'", ImageView.class);
    target.boton_kaqchikel  = Utils.findRequiredViewAsType(source, R.id.boton_kaqchikel, "field 'boton_kaqchikel'", ImageView.class);
    target.boton_qanjobal = Utils.findRequiredViewAsType(source, R.id.boton_qanjobal, "field 'boton_qanjobal'", ImageView.class);
    target.boton_qeqchi = Utils.findRequiredViewAsType(source, R.id.boton_qeqchi, "field 'boton_qeqchi'", ImageView.class);
    target.boton_russian = Utils.findRequiredViewAsType(source, R.id.boton_russian, "field 'boton_russian'", ImageView.class);
  }

  /**
   * Clears nothing, so the target keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
