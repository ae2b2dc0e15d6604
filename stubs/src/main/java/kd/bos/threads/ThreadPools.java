// Host stand-in for the platform's thread pool factory: fixed pools of daemon threads.
package kd.bos.threads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import kd.bos.context.RequestContext;

public final class ThreadPools {

    private ThreadPools() {
    }

    public static ThreadPool newFixedThreadPool(String name, int size) {
        AtomicInteger n = new AtomicInteger();
        ExecutorService executor = Executors.newFixedThreadPool(size, r -> {
            Thread t = new Thread(r, name + "-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        return new ThreadPool() {
            @Override
            public <T> Future<T> submit(Callable<T> task, RequestContext ctx) {
                return executor.submit(() -> {
                    RequestContext.set(ctx);
                    try {
                        return task.call();
                    } finally {
                        RequestContext.set(null);
                    }
                });
            }
        };
    }
}
