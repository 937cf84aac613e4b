// Stand-in for xUtils 2 (com.lidroid.xutils), which the registry does not serve.
package com.lidroid.xutils;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Fills the @ViewInject fields of a handler (e.g. a fragment) with the views found under a root
 * view, and sets its @OnClick methods as the click listeners of the views they name.
 */
public class ViewUtils {

    public static void inject(final Object handler, View root) {
        try {
            for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    ViewInject inject = field.getAnnotation(ViewInject.class);
                    if (inject != null) {
                        View view = root.findViewById(inject.value());
                        if (view != null) {
                            field.setAccessible(true);
                            field.set(handler, view);
                        }
                    }
                }
                for (final Method method : c.getDeclaredMethods()) {
                    OnClick onClick = method.getAnnotation(OnClick.class);
                    if (onClick == null) {
                        continue;
                    }
                    method.setAccessible(true);
                    for (int id : onClick.value()) {
                        View view = root.findViewById(id);
                        if (view == null) {
                            continue;
                        }
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    method.invoke(handler, v);
                                } catch (ReflectiveOperationException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
