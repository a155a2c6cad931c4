/*
 * Event carrying the chosen GameCategory. getName reports its TYPE_NAME constant, and accept hands
 * the event to the visitor's visitCategorySelected method.
 */
package app.nodes;

import app.game2.GameCategory;
import app.core.BaseEvent;
import app.core.NodeVisitor;

public class CategorySelectedEvent
    extends BaseEvent {

  public static final String TYPE_NAME = "lc.k";
  
  public final GameCategory target;
  
  public CategorySelectedEvent(GameCategory target) {
    this.target = target;
  }
  
  @Override
  public String getName() {
    return TYPE_NAME;
  }
  
  @Override
  protected void accept(NodeVisitor visitor) {
    visitor.visitCategorySelected(this);
  }
}
