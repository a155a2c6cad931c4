/*
 * Binds five views from a root view onto TSTaskActivity fields in the constructor: the question
 * text, the answer box, the check button, the progress arc and the title.
 */
package com.privedex.okan.games.Card.Presentation.Tasks.TranslateSentenceTask;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.privedex.okan.R;
import com.marcinmoskala.arcseekbar.ArcSeekBar;

import butterknife.internal.Utils;

public class TSTaskActivity_ViewBinding implements Unbinder {
  public TSTaskActivity_ViewBinding(TSTaskActivity target, View source) {
    // Every lookup is required: a missing id or a view of the wrong class throws, with the quoted
    // field name in the message.
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.question, "field 'tvQuestion'", TextView.class);
    target.checkButton = Utils.findRequiredViewAsType(source, R.id.check_button, "field 'checkButton'", Button.class);
    target.etUserAnswer = Utils.findRequiredViewAsType(source, R.id.user_answer, "field 'etUserAnswer'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.task_progress_bar, "field 'progressBar'", ArcSeekBar.class);
    // The title TextView comes from the translate_this_sentence id.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.translate_this_sentence, "field 'titleBar'", TextView.class);
  }

  /**
   * Calling unbind does nothing, so the fields still reference their views afterwards.
   */
  @Override
  public void unbind() {
    // Nothing to release.
  }
}
