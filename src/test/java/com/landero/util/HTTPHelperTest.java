package com.landero.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.landero.AppTestCase;
import com.landero.backend.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class HTTPHelperTest extends AppTestCase {

	/** The tasks parse the body unguarded and image loading trusts any file it finds. */
	@Test
	public void failuresComeBackAsAStateAndLeaveNoFile() throws Exception {
		backend.stop();
		HttpResult down = HTTPHelper.executeHttpGet("http://www.learnhub.example/index.php?m=Admin&a=course", null);
		assertNotEquals(1, down.getState());
		assertEquals("", down.getResult());
		backend = Backend.start();
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture");
		assertFalse(HTTPHelper.downLoadFile("http://www.campus-portal.example/Uploads/none.png", file.getPath()));
		assertFalse(file.exists());
		assertTrue(HTTPHelper.downLoadFile("http://www.campus-portal.example/Uploads/logo.png", file.getPath()));
		assertTrue(file.length() > 0);
	}
}
