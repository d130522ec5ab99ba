/*
 * Drives the Abacus activity through Robolectric as a user would, then checks the value the beads
 * show, the click sound, the settings file and the question state. The static helpers turn a
 * column and a touch band into screen coordinates taken from the activity's own layout fields.
 * They also build touch events and feed accelerometer readings, so each test reads as a run of
 * flicks, sweeps and tilts. Private state is read by reflection through field, and setDigit and
 * setNumber read number first to work out which flicks a column needs. SetupTest imports these
 * helpers, so a change to them affects both test classes.
 */
package ralbevel.android.abacus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics gives real bitmap sizes and real drawing, which columnX and draw rely on, and
 * the land qualifier runs every test in landscape.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class AbacusTest {

    /** Starts Abacus as Android does, on a device with an accelerometer. */
    static Abacus start(int mode) {
        Context context = RuntimeEnvironment.getApplication();
        // The sensor is registered before the activity is built, so it exists from the activity's
        // first lifecycle call and tilt can fetch it with getDefaultSensor.
        shadowOf(context.getSystemService(SensorManager.class))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // setup() runs create, start, post-create, resume and visible, so the window is attached
        // before any helper measures or touches it.
        return Robolectric.buildActivity(Abacus.class, new Intent().putExtra("MODE", mode)).setup().get();
    }

    /** The settings file that Abacus and Setup share. */
    static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Abacus.PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads a private field by name and casts the result unchecked to whatever the caller expects,
     * so a wrong type only fails as a ClassCastException where the value is used.
     */
    static <T> T field(Object object, String name) {
        return ReflectionHelpers.getField(object, name);
    }

    static long number(Abacus abacus) {
        // The board value as one long with the highest column on the left; setDigit reads a
        // column's digit from it.
        return AbacusTest.<Long>field(abacus, "number");
    }

    static void tilt(Abacus abacus, float x) {
        SensorManager sensors = abacus.getSystemService(SensorManager.class);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Sends one accelerometer reading to every registered listener, with x as given, y zero
        // and z 9.8; the tests use x values of 9, -9 and 3.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, new float[]{x, 0, 9.8f}).build());
    }

    /** Lets the screen draw itself once, as Android does after an invalidate. */
    static void draw(Abacus abacus) {
        View decor = abacus.getWindow().getDecorView();
        // The bitmap takes the decor's size, so the window must already have a width and height;
        // the question tests read point only after this draw.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Screen x of the middle of a column, counted from the left. */
    static float columnX(Abacus abacus, int column) {
        Bitmap tama = field(abacus, "mBitmap_tama");
        int left = (int) field(abacus, "offset_H") + (int) field(abacus, "offset_h");
        // For example, with a bead bitmap 40 px wide, a gap of 10 and a left edge of 100, column 2
        // is centred at 100 + 50 * 2 + 20 = 220.
        return left + (tama.getWidth() + (int) field(abacus, "gap")) * column + tama.getWidth() / 2f;
    }

    /** Screen y of the middle of one of the 30 touch bands. */
    static float bandY(Abacus abacus, int band) {
        int top = field(abacus, "offset_v");
        int height = field(abacus, "height");
        // The band height is floored by integer division first: with offset_v 60 and height 660
        // each band is 600 / 30 = 20 px, and band 14 is centred at 60 + 20 * 14.5 = 350.
        return top + ((height - top) / 30) * (band + 0.5f);
    }

    static MotionEvent event(int action, float[][] points) {
        int count = points.length;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the trailing arguments give meta state 0, button
        // state 0, a precision of 1 on both axes, and zero for device id, edge flags, source and
        // flags.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** One finger down on a band of a column, moved 40 px up or down, and lifted. */
    static void flick(Abacus abacus, int column, int band, boolean up) {
        float x = columnX(abacus, column);
        float y = bandY(abacus, band);
        abacus.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[][]{{x, y}}));
        // Only a down and an up are sent, with no move between them; the tests rely on a 40 px gap
        // counting as a flick and a 3 px gap not counting.
        abacus.dispatchTouchEvent(event(MotionEvent.ACTION_UP, new float[][]{{x, up ? y - 40 : y + 40}}));
    }

    /** Sets a column of the seven-column board to a digit, bead by bead. */
    static void setDigit(Abacus abacus, int column, int digit) {
        // The column's digit in the seven-column value: with number 4000051 and column 5, 4000051
        // / 10 % 10 = 5.
        int shown = (int) (number(abacus) / (long) Math.pow(10, 6 - column) % 10);
        // The five-bead comes first: band 2 flicked down makes the column five or more, and band 7
        // flicked up takes the five away; no flick is sent when both already agree.
        if ((digit > 4) != (shown > 4)) flick(abacus, column, digit > 4 ? 2 : 7, digit < 5);
        // Then the lower beads: a count k sits at band 10 + 4k, flicked up to add beads and down
        // to remove them, so going from 1 to 3 flicks band 22 up and going from 3 to 0 flicks band
        // 10 down.
        if (digit % 5 != shown % 5) flick(abacus, column, 10 + 4 * (digit % 5), digit % 5 > shown % 5);
    }

    static void setNumber(Abacus abacus, long value) {
        // Only columns 2 to 6 are set, so the value must fit in five digits, and columns 0 and 1,
        // which lie under the question board in sketching count, are left alone.
        for (int column = 2; column < 7; column++) {
            setDigit(abacus, column, (int) (value / (long) Math.pow(10, 6 - column) % 10));
        }
    }

    /** Whether the click played since the last call. */
    static boolean clicked(Abacus abacus) {
        SoundPool sounds = field(abacus, "soundpool");
        boolean played = shadowOf(sounds).wasResourcePlayed(R.raw.katch);
        // Clearing the record makes each call report only the sounds played since the previous
        // call.
        shadowOf(sounds).clearPlayed();
        return played;
    }

    @Test
    public void freeModeFlickMovesOneBeadAndClicks() {
        Abacus abacus = start(0);
        View board = field(abacus, "mView");
        assertEquals(7, ((int[]) field(board, "space_1")).length);

        flick(abacus, 6, 14, true);
        // Band 14 is one bead (10 + 4 * 1), so one upward flick on the ones column gives 1.
        assertEquals(1, number(abacus));
        assertTrue(clicked(abacus));

        flick(abacus, 5, 2, false);
        flick(abacus, 0, 26, true);
        // Band 2 flicked down adds the five on column 5, and band 26 flicked up adds four beads on
        // column 0: 4000000 + 50 + 1.
        assertEquals(4000051, number(abacus));

        flick(abacus, 5, 7, true);
        flick(abacus, 0, 14, false);
        // Band 7 flicked up drops the five on column 5, and band 14 flicked down leaves one of
        // column 0's four beads: 1000000 + 1.
        assertEquals(1000001, number(abacus));
    }

    @Test
    public void flickRulesLeaveBeadsInPlace() {
        Abacus abacus = start(0);
        flick(abacus, 6, 22, true);
        assertTrue(clicked(abacus));

        // a bead already up, a five-bead already raised, a band without a bead
        flick(abacus, 6, 14, true);
        flick(abacus, 6, 7, true);
        flick(abacus, 6, 11, true);
        // a move shorter than a flick
        float x = columnX(abacus, 5);
        float y = bandY(abacus, 14);
        abacus.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[][]{{x, y}}));
        abacus.dispatchTouchEvent(event(MotionEvent.ACTION_UP, new float[][]{{x, y - 3}}));

        // Only the first flick, on band 22 (10 + 4 * 3), moved any beads.
        assertEquals(3, number(abacus));
        assertFalse(clicked(abacus));
    }

    @Test
    public void twoFingersFlickTwoColumnsAtOnce() {
        Abacus abacus = start(0);
        float x0 = columnX(abacus, 6), x1 = columnX(abacus, 3);
        float y0 = bandY(abacus, 18), y1 = bandY(abacus, 2);
        abacus.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[][]{{x0, y0}}));
        // Pointer index 1 is packed into the action bits, which marks the second finger as the one
        // going down.
        abacus.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[][]{{x0, y0}, {x1, y1}}));
        abacus.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[][]{{x0, y0 - 40}, {x1, y1 + 40}}));
        // Once pointer 1 has lifted, only pointer 0 is left, so the last up carries a single
        // point.
        abacus.dispatchTouchEvent(event(MotionEvent.ACTION_UP, new float[][]{{x0, y0 - 40}}));

        // Pointer 0 raised two beads on column 6 from band 18, and pointer 1 set the five on
        // column 3: 5000 + 2.
        assertEquals(5002, number(abacus));
    }

    /** One finger down on band 14 of a column, swept sideways to another column, and lifted. */
    static void sweep(Abacus abacus, int fromColumn, int toColumn) {
        float y = bandY(abacus, 14);
        float from = columnX(abacus, fromColumn), to = columnX(abacus, toColumn);
        // Moves go 4 px at a time toward the target column, and the loop test flips with the sign
        // of step so the same loop also serves right to left.
        float step = from < to ? 4 : -4;
        abacus.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[][]{{from, y}}));
        for (float x = from; step > 0 ? x <= to : x >= to; x += step) {
            abacus.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, new float[][]{{x, y}}));
        }
        // The up is sent at the target x itself, because the loop's last move can stop short of
        // it.
        abacus.dispatchTouchEvent(event(MotionEvent.ACTION_UP, new float[][]{{to, y}}));
    }

    @Test
    public void sidewaysSweepRepeatsTheStartingMoveOnEachColumn() {
        Abacus abacus = start(0);
        sweep(abacus, 0, 6);
        // Each of the seven columns got the single bead that the starting band 14 raises.
        assertEquals(1111111, number(abacus));

        // in sketching count the sweep moves none of the two columns under the board
        abacus = start(1);
        sweep(abacus, 3, 0);
        // Going from column 3 to column 0 changes only columns 3 and 2: 1000 + 10000.
        assertEquals(11000, number(abacus));
    }

    @Test
    public void tiltSetsEveryColumnToFiveOrFour() {
        Abacus abacus = start(0);
        tilt(abacus, 9);
        assertEquals(5555555, number(abacus));
        assertTrue(clicked(abacus));
        tilt(abacus, -9);
        assertEquals(4444444, number(abacus));
        // A reading of 3 leaves the beads where the -9 tilt put them.
        tilt(abacus, 3);
        assertEquals(4444444, number(abacus));

        // every bead follows: one flick down on the ones column takes its four beads away
        flick(abacus, 6, 10, false);
        assertEquals(4444440, number(abacus));
    }

    @Test
    public void finishButtonClosesAndSettingButtonOpensSetupInTheSameMode() {
        Abacus abacus = start(1);
        // In sketching count Button02 starts Setup for a result and passes MODE 1 on to it.
        abacus.findViewById(R.id.Button02).performClick();
        Intent intent = shadowOf(abacus).getNextStartedActivityForResult().intent;
        assertEquals(Setup.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("MODE", -1));

        abacus.findViewById(R.id.Button01).performClick();
        assertTrue(abacus.isFinishing());
    }

    @Test
    public void rightSumDrawsTheCircleAndATiltThenClearDealsAgain() {
        Abacus abacus = start(1);
        List<String> terms = field(abacus, "questionArray");
        // With no saved settings, the question has two terms.
        assertEquals(2, terms.size());
        long answer = field(abacus, "answer");
        Bitmap question = field(abacus, "bmp_question");

        setNumber(abacus, answer);
        // point and PROFICIENCY_L are checked only after a draw that follows the last flick.
        draw(abacus);

        // A correct answer replaces the question bitmap object, adds one point and saves it as
        // PROFICIENCY_L.
        assertNotSame(question, field(abacus, "bmp_question"));
        assertEquals(1, (int) field(abacus, "point"));
        assertEquals(1, preferences().getInt("PROFICIENCY_L", 0));

        // clearing the beads by hand, with no tilt, counts the answer no second time
        setNumber(abacus, 0);
        draw(abacus);
        assertEquals(1, (int) field(abacus, "point"));
        assertEquals(1, preferences().getInt("PROFICIENCY_L", 0));

        // the two columns under the board stay
        tilt(abacus, 9);
        // Tilt 9 puts a five on columns 2 to 6 while columns 0 and 1 stay 0, giving 55555, and
        // each band 7 flick below takes one five away.
        assertEquals(55555, number(abacus));
        for (int column = 2; column < 7; column++) {
            flick(abacus, column, 7, true);
        }
        assertEquals(0, number(abacus));
        // Clearing the board after a tilt deals a new question, whose answer is not zero.
        assertNotEquals(0L, (long) field(abacus, "answer"));
    }

    @Test
    public void assistStepsAdvanceAsEachColumnShowsItsDigitAndATapHidesTheArrows() {
        // The assist setting is written before start, so it is already in place when the activity
        // is created.
        preferences().edit().putBoolean("ASSIST_L", true).commit();
        Abacus abacus = start(1);
        List<String> steps = field(abacus, "questionDispArray1");
        long answer = field(abacus, "answer");

        for (int i = 0; i < steps.size(); i++) {
            assertEquals(i, (int) field(abacus, "dispPos"));
            assertEquals(0, (int) field(abacus, "point"));
            String[] step = steps.get(i).split(",");
            // Each step string is split on commas; field 0 names the column and field 2 the digit
            // that column must show, and dispPos is expected to move on after each drawn frame.
            setDigit(abacus, Integer.parseInt(step[0]), Integer.parseInt(step[2]));
            draw(abacus);
        }
        assertEquals(answer, number(abacus));
        assertEquals(1, (int) field(abacus, "point"));

        // a tap on the question board hides the arrows and another shows them; the columns
        // under it do not move
        float x = columnX(abacus, 1);
        float y = bandY(abacus, 20);
        // A down on column 1 lands on the question board: the first one sets arrowflag false and
        // the next sets it true again.
        abacus.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[][]{{x, y}}));
        assertFalse(field(abacus, "arrowflag"));
        abacus.dispatchTouchEvent(event(MotionEvent.ACTION_UP, new float[][]{{x, y - 40}}));
        abacus.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[][]{{x, y}}));
        assertTrue(field(abacus, "arrowflag"));
        // An upward flick on band 29 of column 1 leaves the value unchanged, because columns under
        // the board do not respond.
        flick(abacus, 1, 29, true);
        assertEquals(answer, number(abacus));
    }

    @Test
    public void bannerAdLoadsThreeSecondsAfterStart() throws InterruptedException {
        Abacus abacus = start(0);
        View ad = abacus.findViewById(R.id.ad_view);
        long until = System.currentTimeMillis() + 10000;
        // Alternates a real sleep with running the due main-looper tasks and gives up after ten
        // seconds; request becomes non-null once loadAd is called on the ad view.
        while (field(ad, "request") == null && System.currentTimeMillis() < until) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(field(ad, "request"));
    }

    @Test
    public void assistStepsFollowCarriesAndBorrows() {
        Abacus abacus = start(1);
        List<String> terms = field(abacus, "questionArray");
        List<String> fives = field(abacus, "questionDispArray5");
        List<String> ones = field(abacus, "questionDispArray1");

        // The lists are cleared so that the asserts see only the steps makeQuestionDisp builds
        // from the new terms.
        terms.clear(); fives.clear(); ones.clear();
        terms.addAll(Arrays.asList("7", "8"));
        abacus.makeQuestionDisp();
        assertEquals(Arrays.asList("6,false", "", ""), fives);
        // For 7 + 8 the fives list and the ones list hold one entry per step at the same index:
        // column 6 goes to 7, then column 6 goes to 5 and column 5 to 1, making 15.
        assertEquals(Arrays.asList("6,2,7,true", "6,1,5,false", "5,1,1,true"), ones);

        terms.clear(); fives.clear(); ones.clear();
        terms.addAll(Arrays.asList("15", "-8"));
        abacus.makeQuestionDisp();
        assertEquals(Arrays.asList("", "6,false", "", ""), fives);
        // For 15 - 8 the first two steps build 15, then column 6 goes to 7 and column 5 falls to
        // 0, leaving 7.
        assertEquals(Arrays.asList("5,1,1,true", "6,6,5,true", "6,2,7,true", "5,1,0,false"), ones);
    }

    @Test
    public void questionTermsFollowTheLevelAndKeepTheSumAboveZero() {
        // Level 2 with subtraction turned on gives four terms, each under 1000 in size.
        preferences().edit().putInt("LEVEL_L", 2).putBoolean("SUB_L", true).commit();
        Abacus abacus = start(1);
        List<String> terms = field(abacus, "questionArray");
        assertEquals(4, terms.size());
        long sum = 0;
        for (String term : terms) {
            assertTrue(term, Math.abs(Long.parseLong(term)) < 1000);
            sum += Long.parseLong(term);
            // Every prefix of the terms must keep the running total above zero, not only the full
            // sum.
            assertTrue(sum > 0);
        }
        assertEquals(sum, (long) field(abacus, "answer"));
    }
}
