package unreached.com.velmeren.belviza.server;

/**
 * Roles of ServerRequests that nothing in the app reaches; they need Volley's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * This is how fetchFromServer added its request to the queue on the queue's internals;
 * fetchFromServer now calls the real RequestQueue.add(request), which does this work itself.
 */
public final class ServerRequests {

    static void addToQueue(o2.p_2 queue, o2.o request) {
        // The request is tied to the queue and stored in b under b's lock before it gets its
        // number.
        request.q = queue;
        synchronized (queue.b) {
            queue.b.add(request);
        }
        // The number comes from incrementAndGet, so each request added gets a distinct, increasing
        // p.
        request.p = (queue.a.incrementAndGet());
        request.f("add-to-queue");
        queue.a(request, 0);
        if (!request.r) {
            queue.d.add(request);
        } else {
            queue.c.add(request);
        }
    }
}
