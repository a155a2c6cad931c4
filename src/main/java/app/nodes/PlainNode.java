/*
 * Abstract event base with its own TYPE_NAME. Its accept throws AbstractMethodError, so subclasses
 * must override it.
 */
package app.nodes;

import app.core.BaseEvent;
import app.core.NodeVisitor;

public abstract class PlainNode
    extends BaseEvent {

  public static final String TYPE_NAME = "lc.j";
  
  protected void accept(NodeVisitor visitor) {
    throw new AbstractMethodError();
  }
}
