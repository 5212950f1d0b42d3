/* The real TabHost runs in place of Robolectric's fake (see ShadowTabActivity). */
package device;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class ShadowTabHost extends ShadowViewGroup {}
