/*
 * Event holding an int value fixed at construction. getName returns TYPE_NAME, and accept
 * dispatches to the visitor's visitWordSelected method.
 */
package app.nodes;

import app.core.BaseEvent;
import app.core.NodeVisitor;

public class WordSelectedEvent
    extends BaseEvent {

  public static final String TYPE_NAME = "lc.i";
  
  public final int value;
  
  public WordSelectedEvent(int v) {
    value = v;
  }
  
  @Override
  public String getName() {
    return TYPE_NAME;
  }
  
  @Override
  protected void accept(NodeVisitor visitor) {
    visitor.visitWordSelected(this);
  }
}
