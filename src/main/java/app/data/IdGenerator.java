package app.data;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    // Clase auxiliar para IDs del GridView

    // Usar un AtomicInteger para mayor seguridad en concurrencia
    public static final AtomicInteger counter = new AtomicInteger(1); // Start from 1 instead of 0

    /**
     * Returns the value before the increment and wraps to 1 after 0xFFFFFF, so ids stay between 1
     * and 16777215 and are never 0. The loop retries whenever another thread changed the counter
     * first.
     */
    public static int nextId() {
        int current;
        int next;
        do {
            current = counter.get();
            next = current + 1;
            // Cyclic behavior: reset to 1 if exceeding 0xFFFFFF
            if (next > 0xFFFFFF) {
                next = 1;
            }
        } while (!counter.compareAndSet(current, next));
        return current;
    }
}
