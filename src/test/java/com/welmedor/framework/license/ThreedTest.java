/*
 * Checks that the license check leaves the software unregistered and prints a starred notice. It
 * does so both with no license document and with a parsed one holding placeholder values.
 */
package com.welmedor.framework.license;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ThreedTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Captures everything printed while the check runs and restores System.out even if the check
	 * throws. It first marks the software as registered so the test can see the check clear the
	 * flag.
	 */
	private String check(Runnable checkLicense) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			SystemInfo._SOFTWARE_REGISTED = true;
			checkLicense.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void withoutValidLicenceTheSoftwareStaysUnregistered() throws Exception {
		SystemInfo._LICENSE_DOC = null;
		// The empty temporary folder gives main no license file to load.
		SystemInfo._LICENSE_PATH = folder.getRoot().getPath();
		String printed = check(() -> Threed.main(new String[0]));
		assertFalse(SystemInfo._SOFTWARE_REGISTED);
		assertTrue(printed.contains("*****"));

		String licence = "<license><customer>c</customer><project>p</project><ip>127.0.0.1</ip><mac>m</mac>"
				+ "<begin>$</begin><end>$</end><users>1</users><version>1</version><serial>ABC1=a$-$=1</serial></license>";
		SystemInfo._LICENSE_DOC = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(licence.getBytes()));
		printed = check(Threed::checkLicense);
		assertFalse(SystemInfo._SOFTWARE_REGISTED);
		assertTrue(printed.startsWith("*****") && printed.contains("99:"));
		// Cleared because the license document is static and would otherwise reach later tests.
		SystemInfo._LICENSE_DOC = null;
	}
}
