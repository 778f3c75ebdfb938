/*
 * Checks that every field of every R inner class resolves at runtime to "package:type/name" with
 * its own type and name. R.styleable is skipped because its fields are int arrays and attribute
 * indexes, not resource ids, and getInt would fail on the arrays.
 */
package com.brivatix.WordsKidz;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void everyCommittedIdNamesTheSameResourceInThePackagedApp() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (Class<?> type : R.class.getClasses()) {
			if (type == R.styleable.class) continue;
			for (Field f : type.getFields()) {
				assertEquals("com.brivatix.WordsKidz:" + type.getSimpleName() + "/" + f.getName(),
						res.getResourceName(f.getInt(null)));
			}
		}
	}
}
