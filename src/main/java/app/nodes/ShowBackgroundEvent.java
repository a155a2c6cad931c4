package app.nodes;

import app.core.BaseNode;
import app.core.NodeVisitor;

public class ShowBackgroundEvent
    extends BaseNode {

  public static final String TYPE_NAME = "lc.h";
  
  @Override
  public String getName() {
    return TYPE_NAME;
  }
  
  /**
   * Routes to the visitor method for this exact node type.
   */
  @Override
  protected void accept(NodeVisitor visitor) {
    visitor.visitShowBackground(this);
  }
}
