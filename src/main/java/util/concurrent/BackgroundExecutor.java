// The one shared executor that BackgroundExecutors hands out: runs tasks on daemon "background-N" threads.
package util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

enum BackgroundExecutor implements Executor {
    INSTANCE;

    private final ExecutorService pool = Executors.newCachedThreadPool(
            new ThreadFactoryBuilder().setDaemon(true).setNameFormat("background-%d").build());

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
