/*
 * The start: the host's part of launching the app. Under Robolectric (standing in for Android),
 * with DeviceProvider registered, it starts the launcher activity of the app's launch intent as a
 * user's launcher does, prints the views on the screen with their ids and texts, and saves a
 * picture of the screen as target/screen.png.  Run: mvn -q test -Dtest=Start
 */
package device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

  @Test
  public void launch() throws Exception {
    DeviceProvider.register();
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> main =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(main, launch).setup().get();

    View screen = activity.getWindow().getDecorView();
    System.out.println("Started " + main.getName());
    print(screen, "");
    Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(picture));
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screen saved as target/screen.png");
  }

  private static void print(View view, String indent) {
    String id = "";
    if (view.getId() != View.NO_ID) {
      try {
        id = " @" + view.getResources().getResourceEntryName(view.getId());
      } catch (RuntimeException ignored) {
        // a view of the framework's own window, with no named id
      }
    }
    String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
    System.out.println(indent + view.getClass().getSimpleName() + id + text);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i), indent + "  ");
      }
    }
  }
}
