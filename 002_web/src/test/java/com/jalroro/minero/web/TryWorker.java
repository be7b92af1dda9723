/*
 * Test worker whose methods each take the request's PassModel and produce one kind of reply:
 * chained field checks, an echo of the body, parameter and header reading, a redirect, a forward
 * and a file save.
 */
package com.jalroro.minero.web;

import com.jalroro.minero.db.sql.ResultHelper;

/**
 * The worker that DataControllerTest reaches as /data/try.&lt;method&gt;.
 */
public class TryWorker extends BaseItemCheckWorker {

	public void check(PassModel pm) {
		// && stops at the first check that fails, and that check's error is what the client sees;
		// the success reply is set only when every check passes. The tests show that ip, age and
		// day may be left out, since name=a&age=1.5 fails on age and not on ip.
		if (checkEmpty(pm, "name", "name") && checkLength(pm, "name", "name", 5)
				&& checkAlphanumeric(pm, "name", "name") && checkIpv4(pm, "ip", "ip")
				&& checkNumber(pm, "age", "age") && checkDate(pm, "day", "day")) {
			pm.setResponseContent(ResultHelper.getSuccess("hi " + pm.getPara("name")));
		}
	}

	public void echo(PassModel pm) {
		pm.setResponseContent(pm.getInputString());
	}

	public void read(PassModel pm) {
		pm.setResponseContent(pm.getPara("a") + "|" + pm.getHeader("X-Tag"));
	}

	public void go(PassModel pm) {
		pm.setDirectPage("hello.html");
	}

	public void show(PassModel pm) {
		pm.setResponseForward("/page/hello.html");
	}

	public void save(PassModel pm) {
		// The reply is whatever saveFile returns; the test expects /pic/ plus the MD5 of id.
		pm.setResponseContent(FileManager.saveFile(null, pm.getPara("id"), pm.getPara("content")));
	}
}
