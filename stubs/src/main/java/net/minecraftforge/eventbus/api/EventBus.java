// Stand-in for Forge's event bus: post(event) calls every registered static @SubscribeEvent method
// whose parameter accepts the event, in the order they were registered.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private final List<Method> listeners = new CopyOnWriteArrayList<>();

    public void register(Class<?> subscriber) {
        for (Method m : subscriber.getDeclaredMethods()) {
            // Methods that do not fit are skipped silently; Forge rejects a @SubscribeEvent method
            // with the wrong parameters.
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())
                    && m.getParameterCount() == 1) {
                listeners.add(m);
            }
        }
    }

    public void post(Event event) {
        for (Method m : listeners) {
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
