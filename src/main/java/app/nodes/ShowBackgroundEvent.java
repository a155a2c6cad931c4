/*
 * Event with no payload. getName returns its TYPE_NAME, and accept calls the visitor's
 * visitShowBackground method.
 */
package app.nodes;

import app.core.BaseEvent;
import app.core.NodeVisitor;

public class ShowBackgroundEvent
    extends BaseEvent {

  public static final String TYPE_NAME = "lc.h";
  
  @Override
  public String getName() {
    return TYPE_NAME;
  }
  
  @Override
  protected void accept(NodeVisitor visitor) {
    visitor.visitShowBackground(this);
  }
}
