/*
 * Joins FutureBase to the Future interface; TaskFutureImpl gives this package an abstract subclass
 * to extend.
 */
package util.concurrent;

import java.util.concurrent.Future;

import futures.FutureBase;

public abstract class TaskFuture<V> extends FutureBase<V> implements Future<V> {

  abstract static class TaskFutureImpl<V> extends TaskFuture<V>  {}
}
