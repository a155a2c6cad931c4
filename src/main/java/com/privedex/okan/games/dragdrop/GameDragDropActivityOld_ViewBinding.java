/*
 * Fills the seven @BindView fields of GameDragDropActivityOld by looking up each id in the source
 * view and checking its type; findRequiredViewAsType throws when a view is missing or of another
 * type.
 */
package com.privedex.okan.games.dragdrop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.privedex.okan.R;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

public class GameDragDropActivityOld_ViewBinding implements Unbinder {
  public GameDragDropActivityOld_ViewBinding(GameDragDropActivityOld target, View source) {
    target.buttonPlay = Utils.findRequiredViewAsType(source, R.id.button_check_puzzle_allow, "field 'buttonPlay'", CircularImageView.class);
    target.buttonPause = Utils.findRequiredViewAsType(source, R.id.button_check_puzzle_block, "field 'buttonPause'", CircularImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.puzzle_progresbar, "field 'progress'", ArcSeekBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.puzzle_title, "field 'title'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.puzzle_score, "field 'score'", TextView.class);
    target.gemAnimation = Utils.findRequiredViewAsType(source, R.id.puzzle_image_animation, "field 'gemAnimation'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.puzzle_close, "field 'close'", ImageView.class);
  }

  /**
   * Empty, so the target keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
