/*
 * Checks that every id in the two committed R classes resolves back to its own resource. For each
 * nested type class and each of its public fields, the runtime's resource table must report the
 * class's simple name as the type and the field's name as the entry.
 */
package com.dalrevel.sexyangels_livewallpaper;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	
	@Test
	public void everyIdOfTheCommittedRClassesNamesItsResource() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		for (Class<?> r : new Class<?>[] {R.class, com.dalrevel.sexyangels_livewallpaper2015.R.class})
			for (Class<?> type : r.getDeclaredClasses())
				for (Field field : type.getFields()) {
					// The fields are static, so no instance is passed.
					int id = field.getInt(null);
					assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
					assertEquals(field.getName(), resources.getResourceEntryName(id));
				}
	}
}
