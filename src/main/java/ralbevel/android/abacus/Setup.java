/*
 * Shows a settings screen for one of four modes and saves every change to a shared preferences
 * file as soon as it is made. The mode arrives as the integer extra "MODE" and picks both the
 * preference keys and which rows are hidden: keys end in _F for mode 0, _L for 1, _R for 2 and _C
 * for 3. onCreate first reads the stored values into fields, then uses them to preset the spinners
 * and checkboxes, and only then attaches the listeners. Each listener reopens the file, writes one
 * key for the current mode and commits on its own, so there is no separate save step.
 */
package ralbevel.android.abacus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Activity whose fields hold values read once in onCreate; the listeners later read only the mode
 * field and the widgets' current state.
 */
public class Setup extends Activity {

    /**
     * Constants for preferences file.
     */
    public static final String PREFERENCES_FILE_NAME = "PreferencesFile";

    /**
     * checkBox1 toggles sound in every mode, checkBox2 the subtraction flag for modes 1 and 2, and
     * checkBox3 means assist in modes 1 and 2 but gravity in modes 0 and 3.
     */
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private CheckBox checkBox3;

    private TextView front;

    private TextView text1;
    private TextView text2;
    private TextView text3;

    /**
     * mSpinner1 picks the digit count, and mSpinner2 picks a level, or in mode 3 one of five
     * numbers.
     */
    private Spinner mSpinner1;
    private Spinner mSpinner2;
    private Spinner mSpinner3;

    public String title = "";

    private SoundPool soundpool;
    private boolean soundflag = false;
    private int[] SOUND = new int[5];

    /**
     * ketasuu_num is a spinner index, not a digit count: a stored 9 becomes index 2. mode stays 0
     * when the intent carries no extras.
     */
    private int ketasuu;
    private int ketasuu_num;
    private int level;
    private int mode;
    private int speed;

    private boolean soundcutflag = false;
    private boolean interval_soundcutflag = false;
    private int speed_per_minute = 100;
    private boolean aloudflag = false;
    private boolean gravity_flag = false;
    private boolean assistflag = false;
    private boolean subflag = false;

    private EditText mEditText1;

    /**
     * Called when the Activity is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.setup);

        // Every listener reopens the same file by this name.
        SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);


        front = findViewById(R.id.TextView00);

        text1 = findViewById(R.id.TextView01);
        text2 = findViewById(R.id.TextView02);
        text3 = findViewById(R.id.TextView03);

        mSpinner1 = findViewById(R.id.Spinner01);
        mSpinner2 = findViewById(R.id.Spinner02);
        mSpinner3 = findViewById(R.id.Spinner03);

        checkBox3 = findViewById(R.id.CheckBox03);
        checkBox2 = findViewById(R.id.CheckBox02);

        // Without extras the screen falls back to mode 0, the free-mode layout.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mode = extras.getInt("MODE");
        }

        // Each mode reads its own saved values, with the same defaults as modes 0 and 1.
        switch (mode) {
            // Mode 0 hides the level and speed rows and checkBox2, leaving digits, sound and
            // gravity.
            case 0:
                front.setText(getText(R.string.free_mode));
                ketasuu_num = settings.getInt("KETASUU_F", 7);
                // spinner index 0 corresponds to 7 digits
                ketasuu_num = ketasuu_num - 7;
                gravity_flag = settings.getBoolean("GRAVITY_F", true);
                soundflag = settings.getBoolean("SOUND_F", true);
                text2.setVisibility(View.GONE);
                mSpinner2.setVisibility(View.GONE);
                text3.setVisibility(View.GONE);
                checkBox2.setVisibility(View.GONE);
                mSpinner3.setVisibility(View.GONE);
                break;
            case 1:
                front.setText(getText(R.string.sketching_count));
                subflag = settings.getBoolean("SUB_L", false);
                assistflag = settings.getBoolean("ASSIST_L", false);
                // Mode 1 sets gravity true without reading any key, and checkBox3 is relabelled to
                // act as the assist toggle instead.
                gravity_flag = true;
                soundflag = settings.getBoolean("SOUND_L", true);
                level = settings.getInt("LEVEL_L", 0);
                text1.setVisibility(View.GONE);
                mSpinner1.setVisibility(View.GONE);
                text3.setVisibility(View.GONE);
                mSpinner3.setVisibility(View.GONE);
                checkBox3.setText(getText(R.string.assist));

                break;
            case 2:
                // The digits spinner shows here too, and saves its selection at once.
                ketasuu_num = settings.getInt("KETASUU_F", 7) - 7;
                subflag = settings.getBoolean("SUB_R", false);
                assistflag = settings.getBoolean("ASSIST_R", false);
                soundflag = settings.getBoolean("SOUND_R", true);
                level = settings.getInt("LEVEL_R", 0);
                break;
            case 3:
                // The digits spinner shows here too, and saves its selection at once.
                ketasuu_num = settings.getInt("KETASUU_F", 7) - 7;
                gravity_flag = settings.getBoolean("GRAVITY_C", true);
                soundflag = settings.getBoolean("SOUND_C", true);
                level = settings.getInt("LEVEL_C", 0);
                break;
        }

        // Lets the hardware volume keys control the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Six labels in ascending order, so position p stands for p + 7 digits and the stored
        // count must stay within 7 to 12 for the selection to land on an item.
        String[] strs1 = new String[]{getString(R.string.digits7), getString(R.string.digits8),
                getString(R.string.digits9), getString(R.string.digits10),
                getString(R.string.digits11), getString(R.string.digits12)};

        // adapterセット
        for (int i = 0; i < strs1.length; i++) {
            adapter1.add(strs1[i]);
        }

        // スピナーアイテムの追加
        mSpinner1.setAdapter(adapter1);

        // The selection is set before the listener is attached, so the stored value becomes the
        // starting position.
        mSpinner1.setSelection(ketasuu_num);

        // イベントリスナを登録
        mSpinner1.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // 選択時
                SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();

                // Turns the position back into a digit count: position 3 saves 10. The key is the
                // same in every mode, so modes 0, 2 and 3 share one digit setting.
                editor.putInt("KETASUU_F", position + 7);

                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });


        checkBox1 = findViewById(R.id.CheckBox01);
        checkBox1.setChecked(soundflag);

        // Each mode writes sound under its own suffix; a mode outside 0 to 3 matches no case and
        // commits an empty edit.
        checkBox1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();

                switch (mode) {
                    case 0:
                        editor.putBoolean("SOUND_F", checkBox1.isChecked());
                        break;
                    case 1:
                        editor.putBoolean("SOUND_L", checkBox1.isChecked());
                        break;
                    case 2:
                        editor.putBoolean("SOUND_R", checkBox1.isChecked());
                        break;
                    case 3:
                        editor.putBoolean("SOUND_C", checkBox1.isChecked());
                        break;
                }
                // commit writes synchronously before the click handler returns; its boolean result
                // is not checked.
                editor.commit();
            }
        });


        checkBox2.setChecked(subflag);

        // Only modes 1 and 2 have a key for this box; in modes 0 and 3 a click commits nothing.
        checkBox2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();

                switch (mode) {
                    case 1:
                        editor.putBoolean("SUB_L", checkBox2.isChecked());
                        break;
                    case 2:
                        editor.putBoolean("SUB_R", checkBox2.isChecked());
                        break;
                }
                editor.commit();
            }
        });

        // The starting state follows the meaning checkBox3 has in each mode: the assist flag for
        // modes 1 and 2, the gravity flag otherwise.
        if (mode == 1 || mode == 2) {
            checkBox3.setChecked(assistflag);
        } else {
            checkBox3.setChecked(gravity_flag);
        }

        checkBox3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();

                switch (mode) {
                    case 0:
                        editor.putBoolean("GRAVITY_F", checkBox3.isChecked());
                        break;
                    case 1:
                        editor.putBoolean("ASSIST_L", checkBox3.isChecked());
                        break;
                    case 2:
                        editor.putBoolean("ASSIST_R", checkBox3.isChecked());
                        break;
                    case 3:
                        editor.putBoolean("GRAVITY_C", checkBox3.isChecked());
                        break;
                }
                editor.commit();
            }
        });

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        String[] strs2;
        // Mode 3 lists numeric choices, the other modes list five level names; either way only the
        // position is stored, so choosing "50" saves 2.
        if (mode == 3) {
            strs2 = new String[]{"10", "20", "50", "70", "100"};

            for (int i = 0; i < strs2.length; i++) {
                adapter2.add(strs2[i]);
            }

        } else {
            strs2 = new String[]{getString(R.string.beginner), getString(R.string.elementary),
                    getString(R.string.intermediate), getString(R.string.advanced),
                    getString(R.string.changes)};

            for (int i = 0; i < strs2.length; i++) {
                adapter2.add(strs2[i]);
            }
        }


        // スピナーアイテムの追加
        mSpinner2.setAdapter(adapter2);

        // level was read from the mode's own key; in mode 0 it stays 0 and the spinner is hidden.
        mSpinner2.setSelection(level);


        // イベントリスナを登録
        mSpinner2.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // 選択時
                SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();

                // Mode 0 has no case, so any selection there commits without change.
                switch (mode) {
                    case 1:
                        editor.putInt("LEVEL_L", position);
                        break;
                    case 2:
                        editor.putInt("LEVEL_R", position);
                        break;
                    case 3:
                        editor.putInt("LEVEL_C", position);
                        break;
                }
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpinner3.setAdapter(adapter3);

        // speed is not assigned anywhere in onCreate and keeps its default of 0.
        mSpinner3.setSelection(speed);


        // イベントリスナを登録
        mSpinner3.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // 選択時
                SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();

                // Stored under the _R key whatever the current mode is.
                editor.putInt("SPEED_R", position);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

    }

    /**
     * Called when the Activity is finished.
     */
    @Override
    protected void onDestroy() {

        // Frees nothing itself; all work is left to the superclass.
        super.onDestroy();

    }

}
