package util.concurrent;

/**
 * Simple implementation of {@link TaskFuture}.
 */
public final class ConcreteTaskFuture<V> extends TaskFuture.TaskFutureImpl<V> {
}
