// Stand-in for xUtils 2's ViewUtils: inject fills @ViewInject fields and binds @OnItemClick methods by reflection.
package com.lidroid.xutils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

public class ViewUtils {
	public static void inject(final Object handler, View root) {
		try {
			for (Field f : handler.getClass().getDeclaredFields())
				if (f.isAnnotationPresent(ViewInject.class)) {
					f.setAccessible(true);
					f.set(handler, root.findViewById(f.getAnnotation(ViewInject.class).value()));
				}
			// Only @OnItemClick is bound here; xUtils 2's ViewUtils also binds its other event
			// annotations, such as @OnClick.
			for (final Method m : handler.getClass().getDeclaredMethods())
				if (m.isAnnotationPresent(OnItemClick.class)) {
					m.setAccessible(true);
					((AdapterView<?>) root.findViewById(m.getAnnotation(OnItemClick.class).value()))
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									try {
										m.invoke(handler, parent, view, position, id);
									} catch (Exception e) {
										throw new RuntimeException(e);
									}
								}
							});
				}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
