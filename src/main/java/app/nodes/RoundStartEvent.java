/*
 * Event with no payload. getName returns its TYPE_NAME, and accept calls the visitor's
 * visitRoundStart method.
 */
package app.nodes;

import app.core.BaseEvent;
import app.core.NodeVisitor;

public class RoundStartEvent
    extends BaseEvent {

  public static final String TYPE_NAME = "lc.g";
  
  @Override
  public String getName() {
    return TYPE_NAME;
  }
  
  @Override
  protected void accept(NodeVisitor visitor) {
    visitor.visitRoundStart(this);
  }
}
