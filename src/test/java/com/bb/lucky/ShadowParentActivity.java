/*
 * Robolectric shadow for Activity whose getParent asks the stock shadow first and, only when that
 * yields null, reads the real object's mParent by reflection.
 */
package com.bb.lucky;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host quirk: Robolectric's getParent() is null unless set by hand; on a device a child of an
 * ActivityGroup gets the group from the real field mParent.
 */
@Implements(Activity.class)
public class ShadowParentActivity extends ShadowActivity {
    @RealObject
    private Activity real;

    @Implementation
    @Override
    protected Activity getParent() {
        Activity parent = super.getParent();
        // The field holds the group set up by the LocalActivityManager, so hosted pages report
        // their host instead of null.
        return parent != null ? parent : ReflectionHelpers.<Activity>getField(real, "mParent");
    }
}
