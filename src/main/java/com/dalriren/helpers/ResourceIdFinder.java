package com.dalriren.helpers;

import java.lang.reflect.Field;

/**
 * {@link R} ids for resources fetcher.
 * 
 */
public class ResourceIdFinder {

	private static ResourceIdFinder instance = null;

	private ResourceIdFinder() {
	}

	public static ResourceIdFinder getInstance() {
		if (instance == null) {
			instance = new ResourceIdFinder();
		}

		return instance;
	}

	/**
	 * Attempts to find static field with given name contained inside R.<name>
	 * class and return the int value for that field.
	 * 
	 * @param rName
	 *            name of inner class we are looking into
	 * @param fieldName
	 *            static field name
	 * @return if class and field found returns its value, otherwise null. Since
	 *         we are not actually checking if this is type, it can fail if
	 *         possible static fields collide.
	 */
	public Integer getStaticIntByName(Class rName, String fieldName) {
		// Result stays null when no declared field matches the name.
		Integer result = null;
		Field[] staticProperties = rName.getDeclaredFields();
		try {
			for (Field f : staticProperties) {
				if (f.getName().equals(fieldName)) {
					// found the static field, lets return it.
					result = f.getInt(null);
					break;
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return result;
	}
}
