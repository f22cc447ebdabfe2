/*
 * A small stand-in for the maker's commons library, which no registry here serves: an event
 * bus that calls, on the posting thread, the methods of registered receivers marked with
 * {@link Receive} whose single parameter accepts the event.
 */
package com.oblelix.android.commons.bus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventBus {

    /**
     * Marks a public method of a receiver that takes one event.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Receive {
    }

    private static final Set<Object> RECEIVERS = new CopyOnWriteArraySet<Object>();

    public static void registerAnnotatedReceiver(Object receiver) {
        RECEIVERS.add(receiver);
    }

    public static void unregisterAnnotatedReceiver(Object receiver) {
        RECEIVERS.remove(receiver);
    }

    public static void post(Object event) {
        for (Object receiver : RECEIVERS) {
            for (Method method : receiver.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (method.isAnnotationPresent(Receive.class) && params.length == 1
                        && params[0].isInstance(event)) {
                    try {
                        method.invoke(receiver, event);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
