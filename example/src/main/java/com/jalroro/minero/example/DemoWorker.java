/*
 * Example worker in which each public method takes the request's PassModel and sets its reply: a
 * checked greeting, an echo, a redirect, a forward, a file save wrapped in JSON, and a JSON list
 * of ITEM rows from the pool that ExampleStartup registers.
 */
package com.jalroro.minero.example;

import com.jalroro.minero.db.DBFactory;
import com.jalroro.minero.db.sql.ResultHelper;
import com.jalroro.minero.model.ModelBean;
import com.jalroro.minero.web.BaseItemCheckWorker;
import com.jalroro.minero.web.FileManager;
import com.jalroro.minero.web.PassModel;

/**
 * Answers /data/demo.&lt;method&gt;.
 */
public class DemoWorker extends BaseItemCheckWorker {

	public void hello(PassModel pm) {
		// name must be present, at most 10 characters long and made of letters, digits and
		// underscore; the first failing check ends the chain.
		if (checkEmpty(pm, "name", "name") && checkLength(pm, "name", "name", 10)
				&& checkAlphanumeric(pm, "name", "name") && checkIpv4(pm, "ip", "ip")
				&& checkNumber(pm, "age", "age") && checkDate(pm, "day", "day")) {
			pm.setResponseContent(ResultHelper.getSuccess("hello " + pm.getPara("name")));
		}
	}

	public void echo(PassModel pm) {
		pm.setResponseContent(pm.getInputString());
	}

	public void go(PassModel pm) {
		pm.setDirectPage("hello.html");
	}

	public void show(PassModel pm) {
		pm.setResponseForward("/page/hello.html");
	}

	public void save(PassModel pm) {
		String path = FileManager.saveFile(null, pm.getPara("id"), pm.getPara("content"));
		// A null path from saveFile becomes error JSON; any other path is wrapped in success JSON.
		pm.setResponseContent(path == null ? ResultHelper.getError("not saved") : ResultHelper.getSuccess(path));
	}

	public void items(PassModel pm) {
		ModelBean reply = new ModelBean();
		reply.set("s", 1);
		// Reads from the pool that ExampleStartup registers under POOL, so this needs that
		// listener to have run first.
		reply.set("rows", DBFactory.getPooledJdbcDB(ExampleStartup.POOL).selectList("SELECT * FROM ITEM ORDER BY ID", null));
		// toJson writes the whole reply as one object, for example
		// {"s":1,"rows":[{"ID":1,"NAME":"apple"},...]}, hence the JSON content type.
		pm.setContentType("application/json");
		pm.setResponseContent(reply.toJson());
	}
}
