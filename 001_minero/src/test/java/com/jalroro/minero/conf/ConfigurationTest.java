/*
 * Checks that Configuration, given a properties or XML file, serves the file's values as a bean
 * per namespace, and that ResultHelper replies are JSON with an s flag and an i message.
 */
package com.jalroro.minero.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalroro.minero.db.sql.ResultHelper;
import com.jalroro.minero.util.FileUtil;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurationTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void propertiesFileIsReadBackByNamespace() throws Exception {
		// The test expects this file, named shop.conf.properties, to be served under the namespace
		// shop.
		File file = new File(dir.getRoot(), "shop.conf.properties");
		FileUtil.writeFileString(file.getPath(), "url=jdbc:h2:mem:x\nowner=Zoë\n");
		Configuration.addPropertyConfigFile(file.getPath());
		assertEquals("jdbc:h2:mem:x", Configuration.get("shop").get("url"));
		// The non-ASCII owner value checks that the text is written and read back unchanged.
		assertEquals("Zoë", Configuration.get("shop").get("owner"));
		// An unknown namespace gives an empty bean, not null.
		assertTrue(Configuration.get("missing").isEmpty());
	}

	@Test
	public void xmlFileIsReadBackByNamespace() throws Exception {
		File file = new File(dir.getRoot(), "app.xml");
		FileUtil.writeFileString(file.getPath(),
				"<config><mail><host>localhost</host><port>25</port></mail><title>t</title></config>");
		Configuration.addXMLConfigFile(file.getPath());
		// Each child of the XML root becomes a namespace; leaves come back as strings, so port is
		// "25" and not 25.
		assertEquals("localhost", Configuration.get("mail").get("host"));
		assertEquals("25", Configuration.get("mail").get("port"));
	}

	@Test
	public void resultHelperRepliesAreJson() {
		// The quotes in the message come back escaped inside the JSON string.
		assertEquals("{\"s\":0,\"i\":\"bad \\\"name\\\"\"}", ResultHelper.getError("bad \"name\""));
		assertEquals("{\"s\":1,\"i\":\"ok\"}", ResultHelper.getSuccess("ok"));
	}
}
