package gov.va.med.ccht.ui.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Helpers for the views.
 */
public final class WebUtil {

	private WebUtil() {
	}

	/**
	 * Puts the public static final fields of a class into the model under their own names, so that
	 * the views can use the constants.
	 */
	public static void addClassConstantsToModel(Class<?> type, Map<String, Object> model) {
		addClassConstantsToModel(type, model, false);
	}

	/**
	 * As above; with prefixWithClassName the names become ClassName_FIELD.
	 */
	public static void addClassConstantsToModel(Class<?> type, Map<String, Object> model, boolean prefixWithClassName) {
		// getFields returns only public fields, including inherited ones, so non-public constants
		// never reach the model.
		for (Field field : type.getFields()) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)) {
				// Without the prefix, same-named constants from two classes overwrite each other
				// in the model. For example, MAX of Limits becomes Limits_MAX.
				String name = prefixWithClassName ? type.getSimpleName() + "_" + field.getName() : field.getName();
				try {
					model.put(name, field.get(null));
				} catch (IllegalAccessException e) {
					// Constants put into the model before the failing field stay there.
					throw new IllegalStateException("Cannot read " + type.getName() + "." + field.getName(), e);
				}
			}
		}
	}
}
