package com.jalroro.minero.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalroro.minero.util.MD5Coder;
import com.jalroro.minero.util.SecurityBase64Coder;
import com.jalroro.minero.util.Streams;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataControllerTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();
	private static Server server;
	private static String base;

	@BeforeClass
	public static void startJetty() throws Exception {
		// Port 0 lets Jetty choose a free port; the real one is read back after start.
		server = new Server(0);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/app");
		ServletHolder controller = context.addServlet(DataController.class, "/data/*");
		// The package that worker classes are looked up in: try reaches TryWorker and slow reaches
		// SlowWorker.
		controller.setInitParameter("worker", "com.jalroro.minero.web");
		controller.setInitParameter("context", "/app");
		// Answers any /page/ request with its URI, so tests can see where a forward led.
		context.addServlet(new ServletHolder(new HttpServlet() {
			@Override
			protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
				resp.getWriter().print("page " + req.getRequestURI());
			}
		}), "/page/*");
		server.setHandler(context);
		server.start();
		base = "http://localhost:" + server.getURI().getPort() + "/app/data/";
	}

	@AfterClass
	public static void stopJetty() throws Exception {
		server.stop();
	}

	private static HttpURLConnection open(String path) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		// Redirects are not followed, so the 302 and its Location header stay visible.
		conn.setInstanceFollowRedirects(false);
		return conn;
	}

	private static String get(String path) throws IOException {
		return Streams.get(base + path).toString();
	}

	@Test
	public void dispatchesToTheWorkerMethod() throws Exception {
		// age=-3 passes as an integer, and 2024-02-29 passes as a leap day.
		assertEquals("{\"s\":1,\"i\":\"hi ann\"}", get("try.check?name=ann&ip=10.0.0.1&age=-3&day=2024-02-29"));
	}

	@Test
	public void failedChecksAnswerTheirErrors() throws Exception {
		// With no name the first check fails, and its message comes back as s:0 JSON.
		assertEquals("{\"s\":0,\"i\":\"name不能为空！\"}", get("try.check"));
		assertEquals("{\"s\":0,\"i\":\"name长度不能超过5个字符！\"}", get("try.check?name=abcdef"));
		assertTrue(get("try.check?name=a-b").contains("下划线"));
		assertTrue(get("try.check?name=a&ip=10.0.0.256").contains("IP"));
		assertTrue(get("try.check?name=a&age=1.5").contains("整数"));
		// 2023 has no February 29, so the date check rejects it.
		assertTrue(get("try.check?name=a&day=2023-02-29").contains("日期"));
	}

	@Test
	public void concurrentFirstRequestsBuildOneWorker() throws Exception {
		Thread[] threads = new Thread[4];
		String[] answers = new String[threads.length];
		for (int i = 0; i < threads.length; i++) {
			int n = i;
			// Four threads ask for slow.run at once; SlowWorker's 300 ms constructor widens the
			// window in which each could build its own worker.
			threads[i] = new Thread(() -> answers[n] = Streams.get(base + "slow.run").toString());
			threads[i].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		// However many first requests race, exactly one SlowWorker is built, and every thread
		// still gets "ran".
		assertEquals(1, SlowWorker.built.get());
		assertEquals(Collections.nCopies(threads.length, "ran"), Arrays.asList(answers));
	}

	@Test
	public void redirectsAndForwards() throws Exception {
		HttpURLConnection conn = open("try.go");
		assertEquals(302, conn.getResponseCode());
		// go's page hello.html is redirected to under the context's /page/ path.
		assertTrue(conn.getHeaderField("Location").endsWith("/app/page/hello.html"));
		// show forwards inside the server, so the client gets the page servlet's body without any
		// redirect.
		assertEquals("page /app/page/hello.html", get("try.show"));
	}

	@Test
	public void unknownWorkerAndMissingMethodAnswerErrorJson() throws Exception {
		// An unknown worker and a path with no method part both answer error JSON that starts with
		// System Error!.
		assertTrue(get("nosuch.run").startsWith("{\"s\":0,\"i\":\"System Error!"));
		assertTrue(get("try").startsWith("{\"s\":0,\"i\":\"System Error!"));
	}

	@Test
	public void savesTheDecodedFile() throws Exception {
		// FileManager is given the temporary folder, ending in a separator.
		FileManager.init(dir.getRoot().getPath() + File.separator);
		// The content travels as SecurityBase64Coder text, URL-encoded so that it passes through
		// the query string unchanged.
		String content = URLEncoder.encode(SecurityBase64Coder.encode("picture bytes"), "utf-8");
		// The saved file is named by the MD5 of the id, the reply is that name under /pic/, and
		// the file holds the decoded text.
		assertEquals("/pic/" + MD5Coder.encode("p1"), get("try.save?id=p1&content=" + content));
		assertEquals("picture bytes", Streams.get(new File(dir.getRoot(), MD5Coder.encode("p1")).getPath()).toString());
	}

	@Test
	public void httpClientGetsThePostedBodyBack() throws Exception {
		// The é checks that the posted body keeps its characters both ways.
		assertEquals("<a>body é</a>", HttpClient.doPostString(base + "try.echo", "<a>body é</a>"));
	}

	@Test
	public void passModelTrimsParametersAndReadsHeaders() throws Exception {
		// %20x%20 decodes to " x ", which comes back as x, and the X-Tag header is read by its
		// name.
		HttpURLConnection conn = open("try.read?a=%20x%20");
		conn.setRequestProperty("X-Tag", "t1");
		assertEquals("x|t1", new String(conn.getInputStream().readAllBytes(), "utf-8"));
	}
}
