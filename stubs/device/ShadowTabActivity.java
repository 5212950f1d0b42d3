/*
 * Robolectric fakes TabActivity, TabHost and TabHost.TabSpec; these empty shadows replace its
 * fakes so that the real framework tabs run, as on a device. Listed in robolectric.properties.
 */
package device;

import android.app.TabActivity;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

@Implements(TabActivity.class)
public class ShadowTabActivity extends ShadowActivityGroup {}
