package cn.veltefen.sdk.plugin.impl;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns an id of the plugin's hand-written R into the app's own resource id: the entry's type and
 * name are found in R and the app's resources are asked for them (0 where the app has none). An id
 * that R doesn't hold, such as android.R.id.content, comes back as it is.
 */
public class ResUtils {
    private static ResUtils instance;

    /** R's ids by value: {type, name}. */
    private final Map<Integer, String[]> entries = new HashMap<>();
    private final Map<Integer, Integer> resolved = new HashMap<>();
    private final Context context;

    private ResUtils(Context context) {
        this.context = context.getApplicationContext();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            if (type.getSimpleName().equals("styleable")) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == int.class && Modifier.isStatic(field.getModifiers())) {
                    try {
                        entries.put(field.getInt(null), new String[] {type.getSimpleName(), field.getName()});
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public static synchronized ResUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ResUtils(context);
        }
        return instance;
    }

    public static int id(Context context, int id) {
        return getInstance(context).id(id);
    }

    private synchronized int id(int id) {
        Integer appId = resolved.get(id);
        if (appId == null) {
            String[] entry = entries.get(id);
            appId = entry == null ? id : context.getResources().getIdentifier(entry[1], entry[0], context.getPackageName());
            resolved.put(id, appId);
        }
        return appId;
    }
}
