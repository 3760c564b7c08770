package gov.va.med.fw.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.beanutils.MethodUtils;

/**
 * Finds and calls public methods by name and argument types.
 */
public final class Reflector {

	private Reflector() {
	}

	/**
	 * Calls the public method of the target that takes these arguments (null: none).
	 */
	public static Object invoke(Object target, String methodName, Object[] args)
			throws NoSuchMethodException, ReflectionException, InvocationTargetException {
		try {
			// The method is matched against the arguments' runtime types, so a subclass argument
			// still finds a method declared for its parent.
			return MethodUtils.invokeMethod(target, methodName, args);
		} catch (IllegalAccessException e) {
			throw new ReflectionException("Cannot call " + methodName + " on " + target.getClass().getName(), e);
		}
	}

	/**
	 * The public method of the type that accepts arguments of these types.
	 */
	public static Method findMethod(Class<?> type, String methodName, Class<?>[] types) throws NoSuchMethodException {
		Method method = MethodUtils.getMatchingAccessibleMethod(type, methodName, types);
		// MethodUtils returns null when nothing fits, so the miss is turned into the usual
		// exception.
		if (method == null) {
			throw new NoSuchMethodException(type.getName() + "." + methodName);
		}
		return method;
	}

	public static Class<?>[] typesOf(Object[] args) {
		Class<?>[] types = new Class<?>[args.length];
		for (int i = 0; i < args.length; i++) {
			// Every argument must be non-null, since a null has no class to take.
			types[i] = args[i].getClass();
		}
		return types;
	}
}
