/*
 * Wraps one reflected Field, bound to a target object and an expected type. It offers get and set,
 * and turns any reflection failure into a ReflectionException that carries the field and class
 * names.
 */
package app.multidex;

import java.lang.reflect.Field;

public class FieldAccessor {
    private final Class type;
    private final Object target;
    private final Field field;

    public final Object get() {
        try {
            // Class.cast lets null through but throws ClassCastException for a value of the wrong
            // type; that exception is caught below and rethrown as a ReflectionException.
            return type.cast(field.get(target));
        } catch (Exception e) {
            throw new ReflectionException(String.format("Failed to get value of field %s of type %s on object of type %s", field.getName(), target.getClass().getName(), type.getName()),  e);
        }
    }

    public final void set(Object value) {
        try {
            // No type check is made here; a value the field cannot hold fails inside Field.set and
            // is wrapped like a read failure.
            this.field.set(this.target, value);
        } catch (Exception e) {
            throw new ReflectionException(String.format("Failed to set value of field %s of type %s on object of type %s", field.getName(), target.getClass().getName(), type.getName()),  e);
        }
    }

    FieldAccessor(Object target, Field field, Class type) {

        this.target = target;
        this.field = field;
        this.type = type;
    }

    protected final Field getField() {
        return this.field;
    }
}
