/* The real TabHost.TabSpec runs in place of Robolectric's fake (see ShadowTabActivity). */
package device;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;

@Implements(TabHost.TabSpec.class)
public class ShadowTabSpec {}
