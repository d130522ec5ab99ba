/*
 * Opens the Setup screen from Abacus and checks which controls each mode shows, which keys each
 * change writes to the shared settings file, and how the abacus reacts on return. The settings
 * helper makes the round trip: it clicks the setting button, builds Setup from the intent Abacus
 * started, applies a change, runs pending main-looper work and hands a result back to Abacus. Keys
 * carry a suffix per mode, _F with MODE 0, _L with 1, _R with 2 and _C with 3. The tests check
 * that one mode's changes leave the other modes' keys absent or unchanged.
 */
package ralbevel.android.abacus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralbevel.android.abacus.AbacusTest.clicked;
import static ralbevel.android.abacus.AbacusTest.draw;
import static ralbevel.android.abacus.AbacusTest.field;
import static ralbevel.android.abacus.AbacusTest.flick;
import static ralbevel.android.abacus.AbacusTest.number;
import static ralbevel.android.abacus.AbacusTest.preferences;
import static ralbevel.android.abacus.AbacusTest.start;
import static ralbevel.android.abacus.AbacusTest.tilt;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class SetupTest {

    /** Opens the settings with Button02, lets change them, and comes back to the abacus. */
    interface Change {
        /**
         * Called with the running Setup activity, before its pending work is idled and before it
         * finishes.
         */
        void on(Setup setup);
    }

    static void settings(Abacus abacus, Change change) {
        abacus.findViewById(R.id.Button02).performClick();
        // The intent that Abacus started, MODE extra included, is reused in receiveResult so the
        // result matches that request.
        Intent intent = shadowOf(abacus).getNextStartedActivityForResult().intent;
        Setup setup = Robolectric.buildActivity(Setup.class, intent).setup().get();
        change.on(setup);
        // Idling runs posted work such as spinner selection callbacks, so the changes reach Setup
        // before it finishes.
        shadowOf(Looper.getMainLooper()).idle();
        setup.finish();
        // A RESULT_CANCELED with no data still makes Abacus pick up the new settings, as the
        // asserts after each call show.
        shadowOf(abacus).receiveResult(intent, Activity.RESULT_CANCELED, null);
    }

    static void select(Setup setup, int spinner, int position) {
        ((Spinner) setup.findViewById(spinner)).setSelection(position);
    }

    static void click(Setup setup, int box) {
        // performClick toggles a CheckBox, so each call flips one setting.
        setup.findViewById(box).performClick();
    }

    static boolean shown(Setup setup, int view) {
        return setup.findViewById(view).getVisibility() == View.VISIBLE;
    }

    @Test
    public void freeModeSettingsSaveAndRescaleToAClearedBoard() {
        Abacus abacus = start(0);
        flick(abacus, 6, 14, true);
        assertEquals(1, number(abacus));
        assertTrue(clicked(abacus));

        settings(abacus, setup -> {
            assertEquals("Free mode", ((TextView) setup.findViewById(R.id.TextView00)).getText().toString());
            assertTrue(shown(setup, R.id.Spinner01) && shown(setup, R.id.CheckBox01) && shown(setup, R.id.CheckBox03));
            assertFalse(shown(setup, R.id.Spinner02) || shown(setup, R.id.CheckBox02) || shown(setup, R.id.Spinner03));
            CheckBox gravity = setup.findViewById(R.id.CheckBox03);
            assertEquals("Tilt sets all columns", gravity.getText().toString());
            assertTrue(gravity.isChecked());

            // Spinner position 2 saves nine columns as KETASUU_F.
            select(setup, R.id.Spinner01, 2);
            // Unticking CheckBox01 turns the click sound off, and unticking CheckBox03 turns tilt
            // off.
            click(setup, R.id.CheckBox01);
            click(setup, R.id.CheckBox03);
        });

        SharedPreferences saved = preferences();
        assertEquals(9, saved.getInt("KETASUU_F", 0));
        assertFalse(saved.getBoolean("SOUND_F", true));
        assertFalse(saved.getBoolean("GRAVITY_F", true));
        assertFalse(saved.contains("ASSIST_L"));

        assertEquals(9, (int) field(abacus, "ketasuu"));
        // The new column count clears the board and resizes the view's arrays to nine entries.
        assertEquals(0, number(abacus));
        assertEquals(9, ((int[]) field(field(abacus, "mView"), "space_5")).length);

        // nine columns answer to flicks, silently, and a tilt moves nothing
        flick(abacus, 0, 2, false);
        // Column 0 is now the hundred-millions column, so its five reads 500000000.
        assertEquals(500000000, number(abacus));
        assertFalse(clicked(abacus));
        tilt(abacus, 9);
        assertEquals(500000000, number(abacus));
    }

    @Test
    public void sketchingCountSettingsSaveAndDealANewQuestion() {
        Abacus abacus = start(1);
        // Answering first sets point to 1, so the test can see whether changing settings keeps
        // that point.
        AbacusTest.setNumber(abacus, field(abacus, "answer"));
        draw(abacus);
        assertEquals(1, (int) field(abacus, "point"));

        settings(abacus, setup -> {
            assertEquals("Sketching count", ((TextView) setup.findViewById(R.id.TextView00)).getText().toString());
            assertTrue(shown(setup, R.id.Spinner02) && shown(setup, R.id.CheckBox02) && shown(setup, R.id.CheckBox03));
            assertFalse(shown(setup, R.id.Spinner01) || shown(setup, R.id.TextView01) || shown(setup, R.id.Spinner03));
            CheckBox assist = setup.findViewById(R.id.CheckBox03);
            assertEquals("Assist arrows", assist.getText().toString());
            assertFalse(assist.isChecked());

            // CheckBox02 turns subtraction on and CheckBox03 turns the assist arrows on, and both
            // are saved under _L keys.
            click(setup, R.id.CheckBox02);
            click(setup, R.id.CheckBox03);
        });

        SharedPreferences saved = preferences();
        assertTrue(saved.getBoolean("SUB_L", false));
        assertTrue(saved.getBoolean("ASSIST_L", false));
        assertFalse(saved.contains("GRAVITY_F"));
        assertFalse(saved.contains("KETASUU_F"));
        // the same level keeps the point
        assertEquals(1, (int) field(abacus, "point"));
        assertTrue(field(abacus, "assistflag"));
        assertNotEquals(0L, (long) field(abacus, "answer"));
        // A new question is dealt, with the assist steps starting again from the first.
        assertEquals(0, (int) field(abacus, "dispPos"));

        // Changing the level resets point and deals a question of three terms, each under 100.
        settings(abacus, setup -> select(setup, R.id.Spinner02, 1));

        assertEquals(1, preferences().getInt("LEVEL_L", 0));
        assertEquals(0, (int) field(abacus, "point"));
        List<String> terms = field(abacus, "questionArray");
        assertEquals(3, terms.size());
        for (String term : terms) {
            assertTrue(term, Math.abs(Long.parseLong(term)) < 100);
        }
    }

    static boolean checked(Setup setup, int box) {
        return ((CheckBox) setup.findViewById(box)).isChecked();
    }

    @Test
    public void modesTwoAndThreeShowTheirSavedSettingsAndKeepTheLevel() {
        // Settings for modes 2 and 3 are written up front, so Setup can show them when it is
        // created.
        preferences().edit().putBoolean("SUB_R", true).putBoolean("ASSIST_R", true)
                .putBoolean("SOUND_R", false).putInt("LEVEL_R", 3)
                .putBoolean("GRAVITY_C", false).putInt("LEVEL_C", 2).putInt("KETASUU_F", 9).commit();

        Setup setup = Robolectric.buildActivity(Setup.class, new Intent().putExtra("MODE", 2)).setup().get();
        // Idling runs the work Setup posted while setting itself up before the asserts read the
        // controls.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checked(setup, R.id.CheckBox02) && checked(setup, R.id.CheckBox03));
        assertFalse(checked(setup, R.id.CheckBox01));
        assertEquals(3, ((Spinner) setup.findViewById(R.id.Spinner02)).getSelectedItemPosition());
        // Showing the saved level does not write a different level back.
        assertEquals(3, preferences().getInt("LEVEL_R", 0));

        setup = Robolectric.buildActivity(Setup.class, new Intent().putExtra("MODE", 3)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no SOUND_C saved, CheckBox01 is ticked, GRAVITY_C false leaves CheckBox03 unticked,
        // and opening mode 3 leaves LEVEL_C and KETASUU_F unchanged.
        assertTrue(checked(setup, R.id.CheckBox01));
        assertFalse(checked(setup, R.id.CheckBox03));
        assertEquals(2, preferences().getInt("LEVEL_C", 0));
        assertEquals(9, preferences().getInt("KETASUU_F", 0));
    }
}
