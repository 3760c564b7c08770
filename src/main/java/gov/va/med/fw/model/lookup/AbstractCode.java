package gov.va.med.fw.model.lookup;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A fixed code constant. Every constant registers itself by class and code, so that it can be
 * found again from the code alone.
 */
public abstract class AbstractCode implements Serializable {

	private static final long serialVersionUID = 3155476447155409873L;

	private static final Map<Class<?>, Map<String, AbstractCode>> REGISTRY = new HashMap<Class<?>, Map<String, AbstractCode>>();

	private final String code;

	protected AbstractCode(String code) {
		this.code = code;
		// The registry is static and shared by every code class, whose constants may be created on
		// several threads at once.
		synchronized (REGISTRY) {
			// Registered under the runtime class. A constant with its own class body therefore
			// registers under that anonymous class, and a lookup must name it.
			Map<String, AbstractCode> codes = REGISTRY.get(getClass());
			if (codes == null) {
				codes = new HashMap<String, AbstractCode>();
				REGISTRY.put(getClass(), codes);
			}
			// A second constant with the same code in the same class replaces the first in the
			// registry.
			codes.put(code, this);
		}
	}

	/**
	 * The constant of the given class with the given code, or null.
	 */
	protected static AbstractCode getCode(Class<?> type, String code) {
		synchronized (REGISTRY) {
			Map<String, AbstractCode> codes = REGISTRY.get(type);
			// Null for a class that has no constants or a code that it lacks.
			return codes == null ? null : codes.get(code);
		}
	}

	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		return code;
	}
}
