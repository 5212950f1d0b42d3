/*
 * Checks that each of the four main buttons opens its own screen, but only after the main looper
 * has run for a while. Each click leaves nothing started until the looper advances one second.
 */
package com.david.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleTouchMainTest {

    @Test
    public void eachButtonOpensItsScreenOnceItsAnimationEnds() {
        SimpleTouchMain main = Robolectric.buildActivity(SimpleTouchMain.class).setup().get();
        assertNotNull(main.findViewById(R.id.main_btn5));
        assertNotNull(main.findViewById(R.id.main_display));

        // buttons and screens are paired by index.
        int[] buttons = { R.id.main_btn1, R.id.main_btn2, R.id.main_btn3, R.id.main_btn4 };
        Class<?>[] screens = { CalendarActivity.class, ContactActivity.class, MemoActivity.class,
                CameraActivity.class };
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Right after the click no screen has started yet.
            assertNull(shadowOf(main).getNextStartedActivity());
            // Advancing the paused main looper by one second lets the button's animation end, and
            // the screen starts then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
