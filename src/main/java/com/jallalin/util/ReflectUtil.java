package com.jallalin.util;

import java.lang.reflect.Field;

public final class ReflectUtil {

    public static Field findField(Class<?> paramClass, String paramString) {

        Field field = null;
        Class<?> localClass = paramClass;
        while (localClass != Object.class) {
            try {
                field = localClass.getDeclaredField(paramString);
                break;
            } catch (NoSuchFieldException localNoSuchFieldException) {
                System.out.println("NoSuchFieldException" + localNoSuchFieldException);
                localClass = localClass.getSuperclass();
                continue;
            }
        }
        return field;

    }

}
