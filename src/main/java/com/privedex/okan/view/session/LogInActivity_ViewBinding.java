/*
 * Binds LogInActivity's view fields. The constructor looks up each view by its id in the given
 * root view and stores it in the matching field, so the fields are set before initUi reads them.
 * findRequiredViewAsType throws when a view is absent or of another type, and the field
 * description appears in that error message.
 */
package com.privedex.okan.view.session;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privedex.okan.R;
import com.marlonmafra.android.widget.EditTextPassword;

public class LogInActivity_ViewBinding implements Unbinder {
  /**
   * Assigns all twelve bound fields, one lookup each; the order has no effect because the lookups
   * are independent.
   */
  public LogInActivity_ViewBinding(LogInActivity target, View source) {
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'txtEmail'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'txtPassword'", EditTextPassword.class);
    target.logInButton = Utils.findRequiredViewAsType(source, R.id.log_in_button, "field 'logInButton'", Button.class);
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'registerButton'", Button.class);
    target.buttonLanguage = Utils.findRequiredViewAsType(source, R.id.language_button, "field 'buttonLanguage'", ImageView.class);
    target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
    target.txt_login_whith_account = Utils.findRequiredViewAsType(source, R.id.login_whith_account, "field 'txt_login_whith_account'", TextView.class);
    target.text_warn_email_invalidate = Utils.findRequiredViewAsType(source, R.id.text_warn_email_invalidate, "field 'text_warn_email_invalidate'", TextView.class);
    target.text_warn_size_pass = Utils.findRequiredViewAsType(source, R.id.text_warn_size_pass, "field 'text_warn_size_pass'", TextView.class);
    target.text_login_mandatory = Utils.findRequiredViewAsType(source, R.id.text_login_mandatory, "field 'text_login_mandatory'", TextView.class);
    target.text_login_no_internet = Utils.findRequiredViewAsType(source, R.id.text_login_no_internet, "field 'text_login_no_internet'", TextView.class);
    target.googleSignIn = Utils.findRequiredViewAsType(source, R.id.google_signin, "field 'googleSignIn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
