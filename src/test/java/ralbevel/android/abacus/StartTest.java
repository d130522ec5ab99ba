/*
 * Checks that the launch intent opens Start, and that its two buttons each start Abacus with the
 * matching MODE extra: 0 for the first button and 1 for the second.
 */
package ralbevel.android.abacus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherButtonsOpenTheAbacusInEachMode() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ralbevel.android.abacus");
        // Going through the package manager checks the manifest's launcher entry, not only that
        // the Start class exists.
        assertEquals(Start.class.getName(), launch.getComponent().getClassName());
        Start start = Robolectric.buildActivity(Start.class, launch).setup().get();

        start.findViewById(R.id.Button01).performClick();
        // getNextStartedActivity removes the intent it returns, so each call made right after a
        // click yields that click's intent.
        Intent free = shadowOf(start).getNextStartedActivity();
        start.findViewById(R.id.Button02).performClick();
        Intent sketching = shadowOf(start).getNextStartedActivity();

        assertEquals(Abacus.class.getName(), free.getComponent().getClassName());
        assertEquals(0, free.getIntExtra("MODE", -1));
        assertEquals(Abacus.class.getName(), sketching.getComponent().getClassName());
        assertEquals(1, sketching.getIntExtra("MODE", -1));
    }
}
