/*
 * Exercises the static helpers of EngineTool: copying bundled data to a given file path, building
 * a machine code and writing exchange logs. Files go under a TemporaryFolder, so each test starts
 * with an empty folder. _LOG_EXCHANGE_DATA is set back to false after use because static state
 * outlives the test.
 */
package com.solsalio.android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.welmedor.framework.vo.GSon;
import com.welmedor.framework.vo.OVO;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineToolTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void copiesAssetsToTheGivenPath() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File licence = new File(folder.getRoot(), "lic/engine.dat");
		// The lic and db folders do not exist beforehand, so the copy must create them; both
		// copies yield the same asset text.
		EngineTool.copyLicense(licence, context);
		File db = new File(folder.getRoot(), "db/engine.dat");
		EngineTool.copySystemDb(db, context);
		assertEquals("engine data file\n", new String(Files.readAllBytes(licence.toPath())));
		assertEquals("engine data file\n", new String(Files.readAllBytes(db.toPath())));
	}

	@Test
	public void machineCodeIsTheDeviceIdOrBuiltFromTheIds() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// With READ_PHONE_STATE granted, a device id that is set is returned unchanged.
		shadowOf(phone).setDeviceId("860000000000001");
		assertEquals("860000000000001", EngineTool.getMachineIMEICode(app));
		// Without a device id the code has UUID shape, 8-4-4-4-12 lowercase hex digits, and a
		// second call must return the same value.
		shadowOf(phone).setDeviceId(null);
		String code = EngineTool.getMachineIMEICode(app);
		assertTrue(code.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
		assertEquals(code, EngineTool.getMachineIMEICode(app));
	}

	@Test
	public void exchangeIsLoggedOnlyWhenAsked() throws Exception {
		File logs = new File(folder.getRoot(), "logs");
		Uoi uoi = new Uoi("queryTradeTime");
		uoi.set("A", "1");
		OVO ovo = new OVO();
		ovo.iCode = 1;
		EngineTool._LOG_EXCHANGE_FILE = logs.getPath();
		// With logging off nothing may be written, not even the logs folder.
		EngineTool._LOG_EXCHANGE_DATA = false;
		EngineTool.logExchangeData(uoi, ovo);
		assertTrue(!logs.exists());
		EngineTool._LOG_EXCHANGE_DATA = true;
		EngineTool.logExchangeData(uoi, ovo);
		EngineTool._LOG_EXCHANGE_DATA = false;
		File[] files = logs.listFiles();
		// One logged exchange writes two files: the request JSON goes to the file whose name
		// contains -ivo-, and the reply JSON goes to the other.
		assertEquals(2, files.length);
		for (File file : files) {
			String json = new String(Files.readAllBytes(file.toPath()), "UTF-8");
			assertEquals(file.getName().contains("-ivo-") ? GSon.ivoToJSON(uoi) : GSon.ovoToJSON(ovo), json);
		}
	}
}
