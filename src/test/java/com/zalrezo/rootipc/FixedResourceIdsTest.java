package com.zalrezo.rootipc;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The library R classes carry fixed numbers; res/values/public.xml must keep each one on its own resource. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FixedResourceIdsTest {

    @Test
    public void everyFixedIdNamesItsOwnResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> lib : new Class<?>[]{R.class, com.zalrezo.honeycomb.uidialog.R.class}) {
            for (Class<?> type : lib.getClasses()) {
                for (Field f : type.getFields()) {
                    if (f.getType() != int.class || type.getSimpleName().equals("styleable")) {
                        continue;
                    }
                    int id = f.getInt(null);
                    assertEquals(type.getSimpleName() + "/" + f.getName(),
                            type.getSimpleName() + "/" + f.getName(),
                            res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
                }
            }
        }
    }
}
