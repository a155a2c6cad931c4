/*
 * Holds the bounce animation's resource id for use from code.
 */
package app.ids;

import com.privedex.okan.R;

public final class AnimationIds {

	public static final int bounce = R.anim.bounce;
}
