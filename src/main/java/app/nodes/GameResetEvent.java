/*
 * Event with no payload. getName returns its TYPE_NAME, and accept calls the visitor's
 * visitGameReset method.
 */
package app.nodes;

import app.core.BaseEvent;
import app.core.NodeVisitor;

public class GameResetEvent
    extends BaseEvent {

  public static final String TYPE_NAME = "lc.a";
  
  @Override
  public String getName() {
    return TYPE_NAME;
  }
  
  @Override
  protected void accept(NodeVisitor visitor) {
    visitor.visitGameReset(this);
  }
}
