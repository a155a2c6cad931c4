/*
 * Caps how many tasks run on the delegate at once with a semaphore, and falls back to the caller's
 * thread when the cap is reached or the delegate refuses a task.
 */
package app.util;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;

// Hands tasks to the delegate while permits remain; otherwise runs them on the calling thread.
class LimitedExecutor implements Executor {
	
	private final Semaphore semaphore;
	private final Executor delegate;
	
	LimitedExecutor(int permits, Executor delegate) {
		semaphore = new Semaphore(permits);
		this.delegate = delegate;
	}
	
	private void runAndRelease(Runnable runnable) {
		try {
			runnable.run();
		} finally {
			// Released in finally so that a task which throws still frees its permit.
			semaphore.release();
		}
	}
	
	@Override
	public void execute(Runnable runnable) {
		if (!semaphore.tryAcquire())
			runnable.run();
		else {
			try {
				delegate.execute(() -> {
					runAndRelease(runnable);
				});
			} catch (RejectedExecutionException e) {
				runnable.run();
			}
		}
	}
	
}
