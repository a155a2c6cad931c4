// Base of util.concurrent.TaskFuture: a future completed once by set or setException, or cancelled; get waits for it.
package futures;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class FutureBase<V> implements Future<V> {
    /**
     * Set by complete and never cleared. Set, setException and cancel all return false once it is
     * true, so only the first completion takes effect, and every waiting get loops on it.
     */
    private boolean done;
    private boolean cancelled;
    private V value;
    private Throwable failure;

    public synchronized boolean set(V value) {
        if (done) {
            return false;
        }
        this.value = value;
        return complete();
    }

    public synchronized boolean setException(Throwable throwable) {
        if (done) {
            return false;
        }
        this.failure = throwable;
        return complete();
    }

    /**
     * Each caller is synchronized and holds the monitor here, so notifyAll wakes every thread
     * blocked in either get.
     */
    private boolean complete() {
        done = true;
        notifyAll();
        return true;
    }

    /**
     * mayInterruptIfRunning is ignored. Cancelling only marks the future done and cancelled, so
     * any get then throws CancellationException.
     */
    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (done) {
            return false;
        }
        cancelled = true;
        return complete();
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized V get() throws InterruptedException, ExecutionException {
        while (!done) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once before the loop. After a spurious wakeup only the time left
        // is waited, not the full timeout again: with 2 s given and 1.5 s already waited, the next
        // wait is 0.5 s.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = deadline - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    /**
     * cancelled is checked before failure. A value passed to set, null included, is returned
     * unchanged.
     */
    private V result() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }
}
