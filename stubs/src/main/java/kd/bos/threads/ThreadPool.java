// Host stand-in for the platform's thread pool: runs tasks on worker threads that carry the caller's request context.
package kd.bos.threads;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import kd.bos.context.RequestContext;

public interface ThreadPool {

    /** Runs the task on a worker thread with the given context as its current one. */
    <T> Future<T> submit(Callable<T> task, RequestContext ctx);
}
