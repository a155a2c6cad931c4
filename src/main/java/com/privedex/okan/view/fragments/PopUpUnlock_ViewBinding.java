/*
 * Looks up each view that the PopUpUnlock popup needs in an inflated layout and stores it straight
 * into the matching field of the target, so those fields cannot be private. Every lookup is
 * required, so a layout that lacks one of these ids, or holds a view of another type there, fails
 * while the binding is built rather than later when the field is used. Unbinding does nothing, so
 * the fields keep their views afterwards.
 */
package com.privedex.okan.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.privedex.okan.R;

import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

public class PopUpUnlock_ViewBinding implements Unbinder {
  /**
   * source is the root of the inflated layout; this must run after inflation and before any bound
   * field is read, since all of them stay null until then.
   */
  public PopUpUnlock_ViewBinding(PopUpUnlock target, View source) {
    // The quoted string names the field in the error raised when the id is missing or the view is
    // not an AutofitTextView.
    target.myJadesAchieved = Utils.findRequiredViewAsType(source, R.id.unlock_text_jades, "field 'myJadesAchieved'", AutofitTextView.class);
    target.myGamesUnlock = Utils.findRequiredViewAsType(source, R.id.my_games_unlock, "field 'myGamesUnlock'", AutofitTextView.class);
    target.unlockMemoryGame = Utils.findRequiredViewAsType(source, R.id.unlock_memory_game, "field 'unlockMemoryGame'", AutofitTextView.class);
    target.unlockSelectionGgame = Utils.findRequiredViewAsType(source, R.id.unlock_selection_game, "field 'unlockSelectionGgame'", AutofitTextView.class);
    target.unlockWriteGame = Utils.findRequiredViewAsType(source, R.id.unlock_write_game, "field 'unlockWriteGame'", AutofitTextView.class);
    // The containers for the three game items bind as RelativeLayouts.
    target.itemMemoryGame = Utils.findRequiredViewAsType(source, R.id.item_memory_game, "field 'itemMemoryGame'", RelativeLayout.class);
    target.itemSelectionGame = Utils.findRequiredViewAsType(source, R.id.item_selection_game, "field 'itemSelectionGame'", RelativeLayout.class);
    target.itemWritingGame = Utils.findRequiredViewAsType(source, R.id.item_writing_game, "field 'itemWritingGame'", RelativeLayout.class);
    // Selection and writing each get a lock, a mask and a front layer, all RelativeLayouts; the
    // memory game has none of these views.
    target.unblockSelectionLock = Utils.findRequiredViewAsType(source, R.id.unblock_selection_lock, "field 'unblockSelectionLock'", RelativeLayout.class);
    target.unblockSelectionMask = Utils.findRequiredViewAsType(source, R.id.unblock_selection_mask, "field 'unblockSelectionMask'", RelativeLayout.class);
    target.unblock_selection_front = Utils.findRequiredViewAsType(source, R.id.unblock_selection_front, "field 'unblock_selection_front'", RelativeLayout.class);
    target.unblockWritingLock = Utils.findRequiredViewAsType(source, R.id.unblock_writing_lock, "field 'unblockWritingLock'", RelativeLayout.class);
    target.unblockWritingMask = Utils.findRequiredViewAsType(source, R.id.unblock_writing_mask, "field 'unblockWritingMask'", RelativeLayout.class);
    target.unblock_writing_front = Utils.findRequiredViewAsType(source, R.id.unblock_writing_front, "field 'unblock_writing_front'", RelativeLayout.class);
    target.buttonAddJades = Utils.findRequiredViewAsType(source, R.id.button_add_jades, "field 'buttonAddJades'", RelativeLayout.class);
    // Only the writing and selection games get an image view and a background view.
    target.imageGameWriting = Utils.findRequiredViewAsType(source, R.id.image_game_writing, "field 'imageGameWriting'", ImageView.class);
    target.imageGameSelection = Utils.findRequiredViewAsType(source, R.id.image_game_selection, "field 'imageGameSelection'", ImageView.class);
    target.background_game_writing = Utils.findRequiredViewAsType(source, R.id.background_game_writing, "field 'background_game_writing'", LinearLayout.class);
    target.background_game_selection = Utils.findRequiredViewAsType(source, R.id.background_game_selection, "field 'background_game_selection'", LinearLayout.class);
  }

  /**
   * Left empty, so the target's fields are not cleared.
   */
  @Override
  public void unbind() {
  }
}
