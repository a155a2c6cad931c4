package util.concurrent;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {

  private String threadNameFormat = null;
  private Boolean daemon = null;
  private Integer priority = null;
  private Thread.UncaughtExceptionHandler uncaughtHandler = null;
  private ThreadFactory backingThreadFactory = null;

  /**
   * Options are copied into locals here, so setter calls after build() do not change a factory
   * already built.
   */
  private static ThreadFactory buildThreadFactory(ThreadFactoryBuilder builder) {
    final String nameFormat = builder.threadNameFormat;
    final Boolean daemon = builder.daemon;
    final Integer priority = builder.priority;
    final Thread.UncaughtExceptionHandler uncaughtHandler = builder.uncaughtHandler;
    final ThreadFactory backingThreadFactory =
        (builder.backingThreadFactory != null) ? builder.backingThreadFactory : Executors.defaultThreadFactory();
    // Each built factory gets its own counter, so names restart at 0. For example, "worker-%d"
    // gives worker-0, worker-1 and so on.
    final AtomicLong count = (nameFormat != null) ? new AtomicLong(0) : null;
    return new ThreadFactory() {
      @Override
      public Thread newThread(Runnable runnable) {
        Thread thread = backingThreadFactory.newThread(runnable);
        // An option left null keeps whatever the backing factory set.
        if (nameFormat != null) {
          thread.setName(formatThreadName(nameFormat, count.getAndIncrement()));
        }
        if (daemon != null) {
          thread.setDaemon(daemon);
        }
        if (priority != null) {
          thread.setPriority(priority);
        }
        if (uncaughtHandler != null) {
          thread.setUncaughtExceptionHandler(uncaughtHandler);
        }
        return thread;
      }
    };
  }

  private static String formatThreadName(String threadNameFormat, Object... args) {
    // Locale.ROOT keeps formatted numbers in thread names the same on every device locale.
    return String.format(Locale.ROOT, threadNameFormat, args);
  }

  /**
   * Returns a new thread factory using the options supplied during the building process. After
   * building, it is still possible to change the options used to build the ThreadFactory and/or
   * build again. State is not shared amongst built instances.
   */
  public ThreadFactory build() {
    return buildThreadFactory(this);
  }

  public ThreadFactoryBuilder setDaemon(boolean daemon) {
    this.daemon = daemon;
    return this;
  }

  public ThreadFactoryBuilder setNameFormat(String nameFormat) {
    formatThreadName(nameFormat, 0); // fail fast if the format is bad or null
    this.threadNameFormat = nameFormat;
    return this;
  }
}
