package com.jalroro.minero.web;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A worker that is slow to build and counts how often it is built: DataControllerTest reaches it
 * as /data/slow.run from several threads at once.
 */
public class SlowWorker extends BaseWorker {
	static final AtomicInteger built = new AtomicInteger();

	public SlowWorker() throws InterruptedException {
		built.incrementAndGet();
		Thread.sleep(300);
	}

	public void run(PassModel pm) {
		pm.setResponseContent("ran");
	}
}
