/*
 * Finds a declared field by name, starting at the given class and walking up through its
 * superclasses, so private fields of ancestors are found too. It returns the first match, or null
 * when no class below Object declares the field, and it prints each miss.
 */
package com.jallalin.util;

import java.lang.reflect.Field;

public final class ReflectUtil {

    public static Field findField(Class<?> clazz, String name) {

        Field field = null;
        Class<?> current = clazz;
        while (current != Object.class) {
            try {
                field = current.getDeclaredField(name);
                break;
            } catch (NoSuchFieldException e) {
                System.out.println("NoSuchFieldException" + e);
                current = current.getSuperclass();
                continue;
            }
        }
        return field;

    }

}
