package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Forge's EventBus (Forge cannot be had here): posts each event to the @SubscribeEvent
 * methods of the registered objects whose parameter takes it, by priority.
 */
public class EventBus {
    private static class Listener {
        final Object target;
        final Method method;
        final EventPriority priority;

        Listener(Object target, Method method, EventPriority priority) {
            this.target = target; this.method = method; this.priority = priority;
        }
    }

    private final List<Listener> listeners = new ArrayList<>();

    /**
     * Registering the same object twice adds its listeners twice here, while Forge ignores a
     * repeat registration.
     */
    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s != null) listeners.add(new Listener(target, m, s.priority()));
        }
        listeners.sort(Comparator.comparing(l -> l.priority));
    }

    public void post(Object event) {
        for (Listener l : new ArrayList<>(listeners)) {
            if (!l.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                l.method.invoke(l.target, event);
            } catch (InvocationTargetException e) {
                // Wraps the listener's exception, where Forge rethrows an unchecked one unchanged.
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
