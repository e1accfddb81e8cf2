package reflect;

import java.lang.reflect.Method;

import com.elvolio.mylibrary.reflect.ReflectException;

/**
 * Small reflection chain: on(className) starts at a class, call(name) invokes a no-argument method
 * (static on a class, else on the current object), get() gives the current object.
 */
public class Reflector {

    private final Object object;
    private final boolean isClass;

    private Reflector(Object object, boolean isClass) {
        this.object = object;
        this.isClass = isClass;
    }

    public static Reflector on(String className) {
        try {
            return new Reflector(Class.forName(className), true);
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    public Reflector call(String name) {
        Class<?> type = isClass ? (Class<?>) object : object.getClass();
        try {
            Method method = findMethod(type, name);
            method.setAccessible(true);
            return new Reflector(method.invoke(isClass ? null : object), false);
        } catch (ReflectiveOperationException e) {
            throw new ReflectException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private static Method findMethod(Class<?> type, String name) throws NoSuchMethodException {
        for (Class<?> t = type; t != null; t = t.getSuperclass()) {
            try {
                return t.getDeclaredMethod(name);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }
}
