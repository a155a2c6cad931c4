// Replacement for Firebase Firestore's bean mapping: beans to field maps through getters and public fields, field maps to beans through setters or fields.
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CustomClassMapper {

    /** Firestore keeps integers as 64-bit and floating values as doubles. */
    static Object normalize(Object v) {
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Float) return ((Float) v).doubleValue();
        return v;
    }

    static Map<String, Object> toMap(Object bean) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (bean instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) bean).entrySet()) map.put(String.valueOf(e.getKey()), serialize(e.getValue()));
            return map;
        }
        for (Method m : bean.getClass().getMethods()) {
            String name = m.getName();
            // @Exclude and @PropertyName are not honoured in this stub, so every getter is written
            // under its own name, unlike Firestore.
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0 || m.getDeclaringClass() == Object.class) continue;
            String property;
            if (name.startsWith("get") && name.length() > 3) property = name.substring(3);
            else if (name.startsWith("is") && name.length() > 2 && m.getReturnType() == boolean.class) property = name.substring(2);
            else continue;
            // Only the first letter is lowered, so getURL gives "uRL"; Firestore lowers the whole
            // leading run of capitals and gives "url".
            property = Character.toLowerCase(property.charAt(0)) + property.substring(1);
            try {
                Object value = m.invoke(bean);
                // A null @ServerTimestamp gets the device's clock at once, while Firestore sends a
                // marker that the server replaces with its own time.
                if (value == null && m.isAnnotationPresent(ServerTimestamp.class)) value = new Date();
                map.put(property, serialize(value));
            } catch (Exception e) {
                throw new RuntimeException("Could not serialize " + property, e);
            }
        }
        for (Field f : bean.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) continue;
            try {
                Object value = f.get(bean);
                if (value == null && f.isAnnotationPresent(ServerTimestamp.class)) value = new Date();
                map.put(f.getName(), serialize(value));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return map;
    }

    private static Object serialize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Number || v instanceof Date) return normalize(v);
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) v) list.add(serialize(o));
            return list;
        }
        return toMap(v);
    }

    static <T> T toBean(Map<String, Object> data, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Map.Entry<String, Object> e : data.entrySet()) set(bean, e.getKey(), e.getValue());
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of class " + type.getName(), e);
        }
    }

    /** Uses the property's setter if the class has one, otherwise a field of that name; unknown properties are skipped. */
    private static void set(Object bean, String property, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(setter) && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())) {
                    Object v = convert(value, m.getParameterTypes()[0], property);
                    if (v == null && m.getParameterTypes()[0].isPrimitive()) return;
                    m.setAccessible(true);
                    m.invoke(bean, v);
                    return;
                }
            }
        }
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(property);
                if (Modifier.isStatic(f.getModifiers())) return;
                Object v = convert(value, f.getType(), property);
                if (v == null && f.getType().isPrimitive()) return;
                f.setAccessible(true);
                f.set(bean, v);
                return;
            } catch (NoSuchFieldException ignored) {
            }
        }
    }

    private static Object convert(Object v, Class<?> type, String property) {
        if (v == null) return null;
        // Out-of-range longs are truncated here: 3000000000 becomes −1294967296, while Firestore
        // throws because the value is out of range of int.
        if ((type == int.class || type == Integer.class) && v instanceof Number) return ((Number) v).intValue();
        if ((type == long.class || type == Long.class) && v instanceof Number) return ((Number) v).longValue();
        if ((type == double.class || type == Double.class) && v instanceof Number) return ((Number) v).doubleValue();
        if ((type == float.class || type == Float.class) && v instanceof Number) return ((Number) v).floatValue();
        if ((type == boolean.class || type == Boolean.class) && v instanceof Boolean) return v;
        if (type.isEnum() && v instanceof String) return Enum.valueOf((Class<Enum>) type, (String) v);
        if (type.isInstance(v)) return v;
        if (v instanceof Map && !type.isPrimitive() && !type.getName().startsWith("java.")) return toBean((Map<String, Object>) v, type);
        throw new RuntimeException("Could not deserialize object. Failed to convert value of type "
                + v.getClass().getName() + " to " + type.getName() + " (found in field '" + property + "')");
    }
}
