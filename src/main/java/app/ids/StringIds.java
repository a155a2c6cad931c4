package app.ids;

import com.privedex.okan.R;

/**
 * The "module locked" message in each interface language.
 */
public final class StringIds {

	public static final int messageSpanish = R.string.module_locked_es;
	public static final int messageEnglish = R.string.module_locked_en;
	public static final int messageRussian = R.string.module_locked_ru;
}
