/*
 * Exposes one int constant, assigned once in the static initializer.
 */
package app.widget.arc;

public final class ThumbResources {
   public static final int thumbResId;

   static {
      thumbResId = 2131231159;
   }
}
