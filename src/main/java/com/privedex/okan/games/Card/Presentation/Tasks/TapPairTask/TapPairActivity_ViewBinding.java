/*
 * Looks up four views in the given root view and assigns them to TapPairActivity fields in the
 * constructor, so the views are set as soon as this binder is built.
 */
package com.privedex.okan.games.Card.Presentation.Tasks.TapPairTask;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.privedex.okan.R;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.nex3z.flowlayout.FlowLayout;

import butterknife.internal.Utils;

public class TapPairActivity_ViewBinding implements Unbinder {
  public TapPairActivity_ViewBinding(TapPairActivity target, View source) {
    // Each lookup is required: a missing id or a view of another class throws, and the quoted
    // field name appears in the message, so the layout must hold all four ids.
    target.checkButton = Utils.findRequiredViewAsType(source, R.id.check_button, "field 'checkButton'", Button.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.task_progress_bar, "field 'progressBar'", ArcSeekBar.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.translate_this_sentence, "field 'textTitle'", TextView.class);
  }

  /**
   * Calling unbind has no effect, and the bound fields keep their views.
   */
  @Override
  public void unbind() {
    // Nothing to release.
  }
}
