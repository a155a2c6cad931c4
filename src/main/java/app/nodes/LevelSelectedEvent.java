/*
 * Event carrying a selected level number. getName returns TYPE_NAME, and accept hands the event to
 * the visitor's visitLevelSelected method, so the visitor picks the handling by event type.
 */
package app.nodes;

import app.core.BaseEvent;
import app.core.NodeVisitor;

public class LevelSelectedEvent
    extends BaseEvent {

  public static final String TYPE_NAME = "lc.b";
  
  public final int level;
  
  /**
   * Stores level unchecked; negative or out-of-range levels are accepted.
   */
  public LevelSelectedEvent(int level) {
    this.level = level;
  }
  
  @Override
  public String getName() {
    return TYPE_NAME;
  }
  
  @Override
  protected void accept(NodeVisitor visitor) {
    visitor.visitLevelSelected(this);
  }
}
