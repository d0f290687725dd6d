/*
 * Base for background work run by TaskExecutor. The started flag lets doWork run at most once per
 * instance, even if run is called again. finish then removes the task from the shared queue and
 * submits the first waiting task with the same tag, so tasks with the same tag run one after
 * another.
 */
package org.valtelor.task;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/** 后台任务 */
public abstract class Task implements Runnable {
	int delay;

	boolean running;
	Future<?> future;
	String group;
	String tag;
	private AtomicBoolean started = new AtomicBoolean();
	private long startTime;


	public Task(String group, String tag) {
		this.startTime = System.currentTimeMillis();
		// An empty string becomes null, meaning no group or tag; a task with neither is never
		// queued.
		if (!"".equals(group)) this.group = group;
		if (!"".equals(tag)) this.tag = tag;
	}

	public abstract void doWork();


	/** 任务结束后移出队列，并提交队列中同一tag的下一个任务 */
	private void finish() {
		if (group != null || tag != null) {
			// This locks the same monitor as the static synchronized submit, so queue edits never
			// interleave with it.
			synchronized (TaskExecutor.class) {
				TaskExecutor.queue.remove(this);
				if (tag != null) {
					Task next = null;
					for (int i = 0, h = TaskExecutor.queue.size(); i < h; i++) {
						if (tag.equals(TaskExecutor.queue.get(i).tag)) {
							next = TaskExecutor.queue.remove(i);
							break;
						}
					}
					if (next != null) {
						if (next.delay != 0) {
							// The remaining delay counts from creation: a task created at 1000 ms
							// with a 500 ms delay gets 300 if released at 1200, and 0 if released
							// at 1600.
							next.delay = Math.max(0, (int) (next.startTime + next.delay - System.currentTimeMillis()));
						}
						TaskExecutor.submit(next);
					}
				}
			}
		}
	}

	/** 线程启动 */
	@Override
	public void run() {
		if (!this.started.getAndSet(true)) {
			try {
				doWork();
			} finally {
				finish();
			}
		}
	}

}
