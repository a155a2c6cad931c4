package util.concurrent;

import java.util.concurrent.Executor;

public final class BackgroundExecutors {

  /** Returns the shared {@link Executor} for submitting background tasks. */
  public static Executor backgroundExecutor() {
    // Every call returns the same instance, so all callers share one executor.
    return BackgroundExecutor.INSTANCE;
  }
}
