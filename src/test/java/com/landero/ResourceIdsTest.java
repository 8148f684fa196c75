package com.landero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	/** Every resource the build packs sits at the id the committed R classes give its name. */
	@Test
	public void theCommittedIdsNameTheResourcesTheBuildPacks() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int packed = 0;
		for (Class<?> r : new Class<?>[] { R.class, com.dortezo.android.common.R.class,
				com.handmark.pulltorefresh.library.R.class }) {
			for (Class<?> type : r.getClasses()) {
				if (type.getSimpleName().equals("styleable")) {
					continue;
				}
				for (Field f : type.getFields()) {
					int id = f.getInt(null);
					String name;
					try {
						name = res.getResourcePackageName(id) + ":" + res.getResourceTypeName(id) + "/"
								+ res.getResourceEntryName(id).replace('.', '_');
					} catch (Resources.NotFoundException e) {
						continue;
					}
					packed++;
					assertEquals("com.landero:" + type.getSimpleName() + "/" + f.getName(), name);
				}
			}
		}
		assertTrue(packed > 400);
	}
}
