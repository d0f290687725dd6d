/*
 * Dispatches tasks onto one scheduled pool sized at twice the processor count. A tagged task whose
 * tag is already running is only stored in the shared queue, and Task.finish submits it later.
 * Other tasks start at once or after their delay. Tasks with a group or tag stay in the queue
 * while they wait or run, and the rest skip it.
 */
package org.valtelor.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** 任务执行者 */
public class TaskExecutor {
	public static Executor defaultExecutor;

	private static Executor executor = defaultExecutor = Executors.newScheduledThreadPool(2 * Runtime.getRuntime()
			.availableProcessors());

	static final List<Task> queue = new ArrayList<Task>();

	/** 提交任务给执行者执行 */
	public static synchronized void submit(Task task) {
		Future<?> future = null;
		boolean tagRunning = false;
		if (task.tag != null) {
			String tag = task.tag;
			for (Task other : queue) {
				// Finished tasks are removed from the queue, so a running task found here has been
				// dispatched and has not yet finished.
				if (other.running && tag.equals(other.tag)) {
					tagRunning = true;
					break;
				}
			}
		}
		// 同一tag的任务正在执行中时，只加入队列，待其结束后再执行
		if (!tagRunning) {
			task.running = true;
			int delay = task.delay;
			if (delay > 0) {
				if (executor instanceof ScheduledExecutorService) {
					// 定时执行器
					future = ((ScheduledExecutorService) executor).schedule(task, task.delay,
							TimeUnit.MILLISECONDS);
				} else {
					throw new IllegalArgumentException("The executor set does not support scheduling");
				}
			} else if (executor instanceof ExecutorService) {
				// 池化执行器
				future = ((ExecutorService) executor).submit(task);
			} else {
				// 通常执行器
				executor.execute(task);
			}
		}
		if (task.group != null || task.tag != null) {
			task.future = future;
			// A task released by finish was removed from the queue first, so it is added here only
			// once.
			queue.add(task);
		}
	}
}
