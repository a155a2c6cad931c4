/*
 * Computes the geometry of a circular-arc seek bar from a bounding width and height, two offsets
 * and a progress value. The result covers the circle's radius and center, the oval bounds to draw
 * it in, the arc's start and sweep in degrees, the progress sweep and the thumb's integer pixel
 * position. Every field is final and derived once in the constructor. equals, hashCode and
 * toString use only the six constructor inputs, and copy or copy$default build a new instance from
 * changed inputs.
 */
package app.widget.arc;

import android.graphics.RectF;

public final class ArcSeekBarData {
   private final float height;
   private final float width;
   private final float halfAngle;
   private final float dx;
   private final float dy;
   private final int progress;
   private final int maxProgress;
   private final float PI;
   private final float radius;
   private final float centerX;
   private final float centerY;
   private final float startAngle;
   private final float sweepAngle;
   private final float progressAngle;
   private final float progressSweep;
   private final int thumbX;
   private final int thumbY;
   private final RectF bounds;

   public final float getHeight() {
      return this.height;
   }

   public final float getWidth() {
      return this.width;
   }

   public final float getHalfAngle() {
      return this.halfAngle;
   }

   public final float getDx() {
      return this.dx;
   }

   public final float getDy() {
      return this.dy;
   }

   public final float getRadius() {
      return this.radius;
   }

   public final float getCenterX() {
      return this.centerX;
   }

   public final float getCenterY() {
      return this.centerY;
   }

   public final float getStartAngle() {
      return this.startAngle;
   }

   public final float getSweepAngle() {
      return this.sweepAngle;
   }

   public final float getProgressSweep() {
      return this.progressSweep;
   }

   public final int getThumbX() {
      return this.thumbX;
   }

   public final int getThumbY() {
      return this.thumbY;
   }

   public final RectF getBounds() {
      return this.bounds;
   }

   public ArcSeekBarData(float dx, float dy, float width, float height, int progress, int maxProgress) {
      this.dx = dx;
      this.dy = dy;
      this.width = width;
      this.height = height;
      this.progress = progress;
      this.maxProgress = maxProgress;
      this.PI = (float) 3.14159265358979323846;
      // radius of the circle through both arc ends and the arc's top
      this.radius = height / (float)2 + width * width / (float)8 / height;
      this.centerX = width / (float)2 + dy;
      // The top of the circle sits at y = dx, because centerY is dx plus the radius.
      this.centerY = dx + this.radius;
      // This is the angle from the vertical to each arc end. With radius 125 and height 50 it is
      // acos(75 / 125) = acos(0.6), about 0.927 rad or 53.13°.
      this.halfAngle = RangeKt.clamp(0.0F, (float)Math.acos((double)(this.radius - height) / this.radius), 2 * this.PI);
      this.bounds = new RectF(this.centerX - this.radius, this.centerY - this.radius, this.centerX + this.radius, this.centerY + this.radius);
      // In canvas degrees 270 points straight up, so the arc starts halfAngle before the top: 270
      // - 53.13 = 216.87 in the example, clamped to 180..360.
      this.startAngle = RangeKt.clamp(180.0F, 270 - this.halfAngle / (float)2 / this.PI * (float)360, 360.0F);
      // The sweep is twice halfAngle in degrees: 106.26 in the example, so the arc ends at 323.13.
      // It is clamped to at most 180.
      this.sweepAngle = RangeKt.clamp(0.0F, 2 * this.halfAngle / (float)2 / this.PI * (float)360, 180.0F);
      // A maxProgress of 0 gives no progress arc. Otherwise progress 50 of 100 covers half of 2 ×
      // 0.927 rad, which is 0.927 rad.
      this.progressAngle = maxProgress != 0 ? RangeKt.clamp(0.0F, (float)progress / (float)maxProgress * 2 * this.halfAngle, (float)2 * this.PI) : 0.0F;
      this.progressSweep = this.progressAngle / (float)2 / this.PI * (float)360;
      // thumb sits on the circle at the end of the progress arc
      this.thumbX = (int)(this.centerX + this.radius * (float)Math.cos(this.halfAngle + Math.PI / 2 - this.progressAngle));
      this.thumbY = (int)(this.centerY + -this.radius * (float)Math.sin(this.halfAngle + Math.PI / 2 - this.progressAngle));
   }

   public String toString() {
      return "ArcSeekBarData(dx=" + this.dx + ", dy=" + this.dy + ", width=" + this.width + ", height=" + this.height + ", progress=" + this.progress + ", maxProgress=" + this.maxProgress + ")";
   }

   // Copies the data; each set bit in mask keeps this instance's value for that parameter
   public static ArcSeekBarData copy$default(ArcSeekBarData data, float dx, float dy, float width, float height, int progress, int maxProgress, int mask, Object marker) {
      // The bits are 1 = dx, 2 = dy, 4 = width, 8 = height, 16 = progress and 32 = maxProgress. A
      // mask of 48 keeps progress and maxProgress and takes the four passed sizes.
      if ((mask & 1) != 0) {
         dx = data.dx;
      }

      if ((mask & 2) != 0) {
         dy = data.dy;
      }

      if ((mask & 4) != 0) {
         width = data.width;
      }

      if ((mask & 8) != 0) {
         height = data.height;
      }

      if ((mask & 16) != 0) {
         progress = data.progress;
      }

      if ((mask & 32) != 0) {
         maxProgress = data.maxProgress;
      }

      return data.copy(dx, dy, width, height, progress, maxProgress);
   }

   public final ArcSeekBarData copy(float dx, float dy, float width, float height, int progress, int maxProgress) {
      return new ArcSeekBarData(dx, dy, width, height, progress, maxProgress);
   }

   /**
    * Only the inputs are hashed, because every derived field follows from them. floatToIntBits
    * matches equals' Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
    */
   public int hashCode() {
      int result = Float.floatToIntBits(this.dx);
      result = result * 31 + Float.floatToIntBits(this.dy);
      result = result * 31 + Float.floatToIntBits(this.width);
      result = result * 31 + Float.floatToIntBits(this.height);
      result = result * 31 + this.progress;
      result = result * 31 + this.maxProgress;
      return result;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ArcSeekBarData) {
            ArcSeekBarData data = (ArcSeekBarData)other;
            if (Float.compare(this.dx, data.dx) == 0 && Float.compare(this.dy, data.dy) == 0 && Float.compare(this.width, data.width) == 0 && Float.compare(this.height, data.height) == 0 && this.progress == data.progress && this.maxProgress == data.maxProgress) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
