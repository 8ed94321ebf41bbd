package com.alsavo.ui.utils;

import android.view.View;

import java.lang.reflect.Field;

public class Injection {

    /**
     * Sets each @InjectByName field of target to the view in root whose id has the field's name,
     * or to null where root holds no such view.
     */
    public static void init2(Object target, View root) {
        String packageName = root.getContext().getPackageName();
        for (Field field : target.getClass().getDeclaredFields()) {
            if (!field.isAnnotationPresent(InjectByName.class)) {
                continue;
            }
            int id = root.getResources().getIdentifier(field.getName(), "id", packageName);
            field.setAccessible(true);
            try {
                field.set(target, id == 0 ? null : root.findViewById(id));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
