/*
 * Shows a soroban (Japanese abacus) on screen and lets the user move its beads by touch, by flicks
 * and by tilting the device. One long value, `number`, holds the whole board: GameView draws the
 * beads from its digits, and the touch handlers change it by place value while `space_5` and
 * `space_1` track each column's bead positions. Mode 1 adds a question board on the left.
 * createQuestion draws random addends and stores their sum in `answer`, and makeQuestionDisp turns
 * the addends into step-by-step arrow hints. onDraw steps through those hints, and once the board
 * equals `answer` it stamps a circle and saves a higher proficiency. Settings are read from
 * SharedPreferences in onCreate, and again when the Setup screen returns.
 */
package ralbevel.android.abacus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Abacus extends Activity implements SensorEventListener {
	
    /**
     * Name of the SharedPreferences file that settings are read from in onCreate and
     * onActivityResult, and that onDraw writes proficiency to.
     */
    public static final String PREFERENCES_FILE_NAME = "PreferencesFile";

	/** 広告関係 **/
	private AdView mAdView;

	/** ビュー **/
	private GameView mView;
	private FrameLayout mFrameLayout;
	private LinearLayout mLinearLayoutWaku;
	private LinearLayout mLinearLayoutBanner;
	private LinearLayout mLinearLayoutText;
	private Button button01,button02;
    private ImageView mImageView;
	private ImageView mImageViewWaku;
	private ImageView mImageViewAnimation;
	private ProgressDialog mProgressDialog;
	
	private LayoutInflater mInflater;

	/**
	 * Screen size in pixels. onCreate replaces width with the display's real width, which includes
	 * system bars, while height keeps the value from getHeight.
	 */
	private int width,height;
	/**
	 * ketasuu is the number of columns drawn and used in digit arithmetic; ketasuu_max is the
	 * column count the bitmaps are scaled for. Every shown settings path sets both to the same
	 * value.
	 */
	private int ketasuu = 7;
	private int ketasuu_max = 7;
	/**
	 * Vertical travel in pixels that a finger must move between down and up to count as a flick.
	 * Integer division gives 48/7 = 6 px for seven columns.
	 */
	private int flick = 48/ketasuu_max;
	/**
	 * Value shown on the beads and the only source onDraw uses. The column at index i from the
	 * left shows (number / 10^(ketasuu-1-i)) % 10.
	 */
	private long number = 0;
	/**
	 * Horizontal space between columns; it is recomputed in onCreate and ini once the bead size is
	 * known.
	 */
	private int gap = 4;
	/**
	 * offset_h centres the columns, offset_H shifts them right by any unused columns, offset_v is
	 * the top of the abacus, slide_1 is how far the upper bead drops when it counts, and slide_5
	 * is how far a lower bead rises.
	 */
	private int offset_h,offset_v,offset_H,slide_5,slide_1;
	
    /** 特殊用 **/
	private int firstID = -1;
	/**
	 * Pointer IDs of the first and second finger whose flick is still pending; a value of -1 means
	 * none. Each is reset to -1 once its flick has been applied.
	 */
	private int secondID = -1;

	/** フラグ **/
	private boolean gravity_flag = false;
	private boolean start_flag = false;
	private boolean soundflag = false;
	private boolean timeflag = false;
	private boolean end_flag = true;
	/**
	 * Set true after a tilt fills the board. katch clears it the next time the board returns to 0,
	 * and in mode 1 that also starts a new question.
	 */
	private boolean g_flag = false;
	/**
	 * True once every assist step of the current question is done, or straight away when assist is
	 * off; only then is the answer checked in onDraw.
	 */
	private boolean mode1flag = false;
	private boolean mode2flag = true;
	private boolean assistflag = false;
	private boolean subflag = false;
	/**
	 * Whether assist arrows are drawn. Tapping the question board flips it; the steps still
	 * advance while the arrows are hidden.
	 */
	private boolean arrowflag = true;
	private boolean toggleflag = false;
	
	private String animation_num = "";

	/** タイマー関係 **/
	private long start_time = 0;
	/**
	 * Elapsed-time digits written by Timer: minutes, tens of seconds, seconds, tenths and
	 * hundredths.
	 */
	private int minute1 = 0;
	private int second10 = 0;
	private int second1 = 0;
	private int second01 = 0;
	private int second001 = 0;

	/** その他 **/
	private SensorManager sensorManager;
	private SoundPool soundpool;
	/**
	 * Sound ID returned by SoundPool.load and passed to play in katch.
	 */
	private int SOUND;

	/**
	 * Signed addends of the current question as strings, with "-" marking a subtraction.
	 * makeQuestionDisp zero-pads the positive entries in place.
	 */
	private List<String> questionArray = new ArrayList<>();

	private int wait = 3;
	/**
	 * Count of solved questions, capped at 20. Every 5 points adds one addend, and the count
	 * resets to 0 when the level changes.
	 */
	private int point = 0;
	
	/** 定数 **/
	private static final int SOUNDMAX = 1;

	/** モード **/
	private int mode = 0;
	
	/** スケール **/
	private float scale = 0;
	
	/** ビットマップ **/
    private Bitmap mBitmap_tama;
    private Bitmap mBitmap_ber;
    private Bitmap mBitmap_partition;
    private Bitmap mBitmap_frame;
    private Bitmap mBitmap_dot;
    private Bitmap mBitmap_corner;
    
    /** 数字のビットマップ **/
    private Bitmap[] bmp_num;	//配列
    private Bitmap bmp_minus,bmp_comma,bmp_maru,arrow_up,arrow_down;
	private Bitmap bmp_question;
	/**
	 * Rounded question board drawn over the leftmost board_width columns. Touch and tilt code skip
	 * those columns in modes 1 and 3.
	 */
	private Rect board_rect;
	private int total;
	/**
	 * Triangular numbers: total_num[i] = 1 + 2 + … + (i+1). For example, total_num[3] = 10.
	 */
	private int[] total_num;
	private int board_width = 2;

	/**
	 * Expected sum of the current question. It is set to -1 once solved, so the check in onDraw
	 * cannot match again.
	 */
	private long answer = 0;
	/**
	 * One entry per assist step, either "" or "column,true|false", where true means the upper bead
	 * should go up. It always holds as many entries as questionDispArray1, because onDraw reads
	 * both at the same index.
	 */
	private List<String> questionDispArray5 = new ArrayList<>();
	/**
	 * One entry per assist step, as "column,bead,targetDigit,up". The bead picks the arrow row,
	 * and the step is done once that column shows targetDigit.
	 */
	private List<String> questionDispArray1 = new ArrayList<>();
	/**
	 * Index of the assist step currently shown in both display lists.
	 */
	private int dispPos = 0;
	/**
	 * Skill counter for level 4, capped at 10. It sets the digit count and the number of addends
	 * there, and is saved under PROFICIENCY_L.
	 */
	private int proficiency;
	/**
	 * The Handler is created on the main thread, so messages sent from background threads are
	 * handled on the UI thread. Only message 0 (ads) and messages 3 and 5 (redraw) do any work.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			/** 広告表示 **/
			case 0:
	    		// Runs 3 seconds after onCreate, posted by the sleeper thread, so the ad SDK
	    		// starts and the banner loads on the UI thread.
	    		MobileAds.initialize(Abacus.this, "ca-app-pub-0000000000000000~0000000000");
				mAdView = findViewById(R.id.ad_view);
				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.build();
				mAdView.loadAd(adRequest);
				break;

			case 1:

				break;

			case 2:

				break;

			// Redraws GameView. onDraw sends this after stamping the circle, so the new question
			// bitmap appears.
			case 3:
				mView.invalidate();
				break;

			case 4:
				break;

			// Redraw request used by Timer, by the arrow toggle and by onDraw when an assist step
			// completes.
			case 5:
				mView.invalidate();
				break;

			case 6:

				break;

			case 7:

				break;

			case 8:

				break;
			}
		}
	};

	/**
	 * Question difficulty, 0 to 4. Levels 0 to 3 fix the digits per addend at level+1; level 4
	 * derives them from proficiency.
	 */
	private int level;
	
	/** 暗算用 **/
	private int[] challenge_num = {10,20,50,70,100};
	private int question_num = 0;
	private long challenge_time = 0;
	
	/** 計算用 **/
	private int[] speed_num = {0,300,600,900,1200};
	private int speed;
	private int answer_wait;
	
	/** 音声用 **/
	private int voicePos = 0;
	/**
	 * For each assist step, the index of the addend in questionArray that produced it;
	 * makeQuestionDisp appends one entry per step.
	 */
	private List<Integer> voiceArray = new ArrayList<>();

	/** オンクリエイト **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Setup runs in this order: settings, the window flags needed before setContentView, the
		// layered layouts, the screen size, bitmap scaling and offsets, and then the pieces that
		// depend on those offsets (banner padding, board rectangle, digit sizes, base image and
		// question).
		super.onCreate(savedInstanceState);

		/** 設定の読み込み **/
		SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
		/** アプリ画面起動時処理 **/
		Bundle extras = this.getIntent().getExtras();
		// The MODE extra picks 0 (free abacus) or 1 (calculation practice); with no extras the
		// mode stays 0.
		if (extras != null){
			mode = extras.getInt("MODE");
		}

		/** モードに応じた設定インポート **/
		switch(mode) {

		// Free mode lets the user choose the column count, and it drives both the drawing and the
		// scaling.
		case 0:
	    	ketasuu = settings.getInt("KETASUU_F",7);
			ketasuu_max = settings.getInt("KETASUU_F",7);
			flick = 48/ketasuu_max;
			gravity_flag = settings.getBoolean("GRAVITY_F",true);
			soundflag =  settings.getBoolean("SOUND_F",true);
			break;
		// Practice mode always uses 7 columns, because makeQuestionDisp and createNumber both
		// assume 7.
		case 1:
			ketasuu = 7;
			ketasuu_max = 7;
			flick = 48/ketasuu_max;
			subflag = settings.getBoolean("SUB_L",false);
			assistflag = settings.getBoolean("ASSIST_L",false);
			gravity_flag = settings.getBoolean("GRAVITY_L",true);
			soundflag =  settings.getBoolean("SOUND_L",true);
			level = settings.getInt("LEVEL_L",0);
			proficiency = settings.getInt("PROFICIENCY_L",0);
			break;

        default:
			break;
		}
		
		// ゲーム画面生成
		mView = new GameView(this);
        mFrameLayout = new FrameLayout(this);
		
		/** 暗算用 **/
		bmp_num = new Bitmap[10];
		// Each entry adds the next integer to the previous sum: 1, 3, 6, 10, …
		total_num = new int[100];
        //1からの和の計算
		total_num[0] = 1;
        for(int i = 1;i < 100 ;i++)
        {
        	total_num[i] = total_num[i-1] + (i+1);
        }
    	
		/** 画面表示の設定 **/
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        mInflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLinearLayoutWaku = (LinearLayout) mInflater.inflate(R.layout.main, null, false);

        mLinearLayoutBanner = (LinearLayout) mInflater.inflate(R.layout.banner, null, false);

        mLinearLayoutText = (LinearLayout) mInflater.inflate(R.layout.text, null, false);

        // Children added later draw on top: the static base image, then the bead view, then the
        // text layer, then the banner with its buttons.
        mFrameLayout.addView(mLinearLayoutWaku);
        mFrameLayout.addView(mView);
        mFrameLayout.addView(mLinearLayoutText);
        mFrameLayout.addView(mLinearLayoutBanner);
        
		// 画面部品をセット
        setContentView(mFrameLayout);

        /** スクリーンサイズの取得 **/
		WindowManager windowmanager = (WindowManager)getSystemService(WINDOW_SERVICE);
		Display disp = windowmanager.getDefaultDisplay();
        width = disp.getWidth();
        height = disp.getHeight();
        Point realSize = new Point();
    	disp.getRealSize(realSize);
    	// The real size includes the navigation bar, which the immersive flags hide, so the abacus
    	// spans the full physical width.
    	width = realSize.x;

	    /** 最初のセットアップ処理 **/
    	mBitmap_tama = BitmapFactory.decodeResource(getResources(), R.drawable.tama);
    	mBitmap_ber = BitmapFactory.decodeResource(getResources(), R.drawable.ber);
    	mBitmap_partition = BitmapFactory.decodeResource(getResources(), R.drawable.partition);
    	mBitmap_frame = BitmapFactory.decodeResource(getResources(), R.drawable.frame);
    	mBitmap_dot = BitmapFactory.decodeResource(getResources(), R.drawable.dot);
    	mBitmap_corner = BitmapFactory.decodeResource(getResources(), R.drawable.corner);
		
		bmp_num[0] = BitmapFactory.decodeResource(getResources(), R.drawable.num0);
		bmp_num[1] = BitmapFactory.decodeResource(getResources(), R.drawable.num1);
		bmp_num[2] = BitmapFactory.decodeResource(getResources(), R.drawable.num2);
		bmp_num[3] = BitmapFactory.decodeResource(getResources(), R.drawable.num3);
		bmp_num[4] = BitmapFactory.decodeResource(getResources(), R.drawable.num4);
		bmp_num[5] = BitmapFactory.decodeResource(getResources(), R.drawable.num5);
		bmp_num[6] = BitmapFactory.decodeResource(getResources(), R.drawable.num6);
		bmp_num[7] = BitmapFactory.decodeResource(getResources(), R.drawable.num7);
		bmp_num[8] = BitmapFactory.decodeResource(getResources(), R.drawable.num8);
		bmp_num[9] = BitmapFactory.decodeResource(getResources(), R.drawable.num9);
    	bmp_minus = BitmapFactory.decodeResource(getResources(), R.drawable.minus);
    	bmp_comma = BitmapFactory.decodeResource(getResources(), R.drawable.comma);
		bmp_maru = BitmapFactory.decodeResource(getResources(), R.drawable.maru);

    	arrow_up = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);
    	// Two quarter turns give the downward arrow from the upward one.
    	arrow_down = rotateBitmap90(rotateBitmap90(arrow_up));

		/** スケーリング **/
		scale = height / (ketasuu_max * 1.25f) / mBitmap_tama.getHeight();
		// Each image is scaled so a bead is height / (ketasuu_max × 1.25) tall. With 7 columns
		// that is height / 8.75, which leaves 1.25 bead heights above the 7.5-bead abacus. The
		// loop then narrows the bead width in 2 % steps, starting at 100 %, until a positive gap
		// remains. The frame height does not depend on width_rate, so only the bead width
		// shrinks. If nothing fits before the factor reaches zero, a zero width reaches
		// Bitmap.createBitmap, which throws.
		float width_rate = 1.02f;
		do {	//型にはめるための反復法
			width_rate -= 0.02f;
			Bitmap tama = resizeBitmap(mBitmap_tama,(int)(mBitmap_tama.getWidth() * scale * width_rate) , (int)(mBitmap_tama.getHeight() * scale));
			Bitmap frame = resizeBitmap(mBitmap_frame,(int)(mBitmap_frame.getWidth() * scale * width_rate) , (int)(mBitmap_frame.getHeight() * scale));
			gap = (width - tama.getWidth() * ketasuu_max - frame.getHeight() * 2)/(ketasuu_max + 1);
		} while(gap <= 0);

		// The trial bitmaps are discarded. The final sizes are taken from the unscaled originals
		// with the width_rate that fitted. Partition and frame stretch to the full width; dot and
		// corner keep their aspect ratio.
		mBitmap_tama = resizeBitmap(mBitmap_tama,(int)(mBitmap_tama.getWidth() * scale * width_rate) , (int)(mBitmap_tama.getHeight() * scale));
		mBitmap_ber = resizeBitmap(mBitmap_ber,(int)(mBitmap_ber.getWidth() * scale * width_rate) , (int)(mBitmap_ber.getHeight() * scale));
    	mBitmap_partition = resizeBitmap(mBitmap_partition,width,(int)(mBitmap_partition.getHeight() * scale));
    	mBitmap_frame = resizeBitmap(mBitmap_frame,width,(int)(mBitmap_frame.getHeight() * scale));
    	mBitmap_dot = resizeBitmap(mBitmap_dot,(int)(mBitmap_dot.getWidth() * scale),(int)(mBitmap_dot.getHeight() * scale));
    	mBitmap_corner = resizeBitmap(mBitmap_corner,(int)(mBitmap_corner.getWidth() * scale),(int)(mBitmap_corner.getHeight() * scale));
        
    	// Arrows are square, a third of a bead's width on each side.
    	arrow_up = resizeBitmap(arrow_up,mBitmap_tama.getWidth()/3,
    			mBitmap_tama.getWidth()/3);
    	arrow_down = resizeBitmap(arrow_down,mBitmap_tama.getWidth()/3,
    			mBitmap_tama.getWidth()/3);

        /** 左右の空きスペース設定 **/
        gap = (width - mBitmap_tama.getWidth() * ketasuu_max - mBitmap_frame.getHeight() * 2)/(ketasuu_max + 1);
        // This centres the span of the columns. Continuing the example: (1920 − (257×7 − 57))/2 =
        // (1920 − 1742)/2 = 89.
        offset_h = (width - (int)((mBitmap_tama.getWidth() + gap) * ketasuu_max - gap))/2;
        // The shift is 0 when every column is used; each unused column moves the drawing right by
        // one bead plus one gap.
        offset_H = (mBitmap_tama.getWidth() + gap)*(ketasuu_max - ketasuu);
        // The abacus is 7.5 beads tall and sits at the bottom of the screen. With height 1080 and
        // bead 123, offset_v = 1080 − 922 = 158.
        offset_v = height - (int)(mBitmap_tama.getHeight() * 7.5f);
        // These slide distances are one bead height minus the frame or beam thickness and a small
        // margin, so a moved bead comes to rest against the frame or the beam.
        slide_1 = mBitmap_tama.getHeight()- mBitmap_frame.getHeight() - 2;
        slide_5 = mBitmap_tama.getHeight()- mBitmap_partition.getHeight() - 3;
        
        /** センサーマネージャー設定 **/
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        
        /** サウンド設定 **/
        soundpool = new SoundPool(SOUNDMAX,AudioManager.STREAM_MUSIC, 0);
		SOUND = soundpool.load(this, R.raw.katch, 1);

    	setVolumeControlStream(AudioManager.STREAM_MUSIC);

        /** バナー広告 **/
        mLinearLayoutBanner.setPadding(offset_H, 0, 0, height - offset_v);
        
        // The delay keeps ad start-up off the first frames. The thread only sleeps, then hands the
        // work to the UI thread through message 0.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    // 何もしない
                }
                mHandler.sendEmptyMessage(0);
            }
        	}).start();

    	// The board runs from 50 px in on the left to just past the board_width columns plus the
    	// frame and half a gap, and from 50 px below the top of the abacus to 50 px above the
    	// bottom of the screen.
    	board_rect = new Rect(50,50 + offset_v,(mBitmap_tama.getWidth() + gap)*board_width + mBitmap_frame.getHeight() + gap/2,height - 50);
    	// Height-to-width ratio of the digit images, used to keep their shape when resized.
    	float num_s = (float)bmp_num[0].getHeight()/bmp_num[0].getWidth();

    	// Each digit is one twelfth of the board's height, so about twelve rows of addends fit on
    	// the board.
    	for(int i = 0;i < 10;i++) bmp_num[i] = resizeBitmap(bmp_num[i],(int)((board_rect.height()/12)/num_s),board_rect.height()/12);
    	bmp_minus = resizeBitmap(bmp_minus,(int)((board_rect.height()/12)/num_s),board_rect.height()/12);
    	// The comma is sized as 6/43 by 9/43 of a digit's height; at a digit height of 43 px that
    	// is 6 × 9 px.
    	float num_c = 43f/(board_rect.height()/12f);
    	bmp_comma = resizeBitmap(bmp_comma,(int)(6f/num_c),(int)(9f/num_c));

		mImageView = mLinearLayoutWaku.findViewById(R.id.ImageView01);
		// The frame, rods, beam and dots never change, so they are drawn once into a bitmap behind
		// the bead view.
		mImageView.setImageBitmap(createBase(width, height));

		mImageViewWaku = mLinearLayoutText.findViewById(R.id.ImageView02);
        
        /** 計算処理 **/
        if(mode == 1) bmp_question = createQuestion((mBitmap_tama.getWidth() + gap)*board_width + mBitmap_frame.getHeight() + gap/2 - 50, height - (offset_v + 50) - 50);

        /** 終了ボタン **/
        button01 = mLinearLayoutBanner.findViewById(R.id.Button01);
        // Closes the activity.
        button01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

        /** 設定ボタン **/
        button02 = mLinearLayoutBanner.findViewById(R.id.Button02);
        // Opens the settings screen with request code 0, which onActivityResult uses to reload
        // settings.
        button02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Abacus.this, Setup.class);
				intent.putExtra("MODE",mode);
				startActivityForResult(intent,0);
			}
		});

	}
	
	/**
	 * Fills questionArray with signed addends and their sum in the field total, without drawing
	 * anything. createQuestion builds its own addends and does not call this method.
	 */
	public void makeQuestion() {
		/** 問題文の作成 **/
		questionArray.clear();
		total = 0;
		Random r = new Random();

		// Level 4 uses proficiency/3 in place of the level, both for how many addends there are
		// and for their digit range.
		if(level == 4) {
			// For example, proficiency 7 and point 5 give 2 + 2 + 1 = 5 addends.
			final int n = 2 + (proficiency / 3) + (point / 5);
			for (int i = 0; i < n; i++) {
				int num;
				// Ranges are 1–99, 1–999, 1–9999 and 1–99999; the +1 excludes zero.
				if((proficiency / 3) > 2)		num = r.nextInt(99999) + 1;
				else if((proficiency / 3) > 1)	num = r.nextInt(9999) + 1;
				else if((proficiency / 3) > 0)	num = r.nextInt(999) + 1;
				else							num = r.nextInt(99) + 1;

				// An addend is subtracted only when subtraction is on and the running total stays
				// above zero, so the total never drops below 1.
				if((total - num) > 0 && subflag == true) {
					total -= num;
					questionArray.add("-" + String.valueOf(num));
				} else {
					total += num;
					questionArray.add(String.valueOf(num));
				}
			}
		} else {
			final int n = 2 + level + (point / 5);
			for (int i = 0; i < n; i++) {
				int num;
				if(level > 2)		num = r.nextInt(99999) + 1;
				else if(level > 1)	num = r.nextInt(9999) + 1;
				else if(level > 0)	num = r.nextInt(999) + 1;
				else				num = r.nextInt(99) + 1;

				if((total - num) > 0 && subflag == true) {
					total -= num;
					questionArray.add("-" + String.valueOf(num));
				} else {
					total += num;
					questionArray.add(String.valueOf(num));
				}
			}
		}
		
	}
	
	/**
	 * Redoes the onCreate scaling after the column count changes. Bitmaps are decoded again from
	 * the resources, so repeated calls do not shrink them further. Arrows and digit images are not
	 * rebuilt here.
	 */
	public void ini() {
		/** 最初のセットアップ処理 **/
    	mBitmap_tama = BitmapFactory.decodeResource(getResources(), R.drawable.tama);
    	mBitmap_ber = BitmapFactory.decodeResource(getResources(), R.drawable.ber);
    	mBitmap_partition = BitmapFactory.decodeResource(getResources(), R.drawable.partition);
    	mBitmap_frame = BitmapFactory.decodeResource(getResources(), R.drawable.frame);
    	mBitmap_dot = BitmapFactory.decodeResource(getResources(), R.drawable.dot);
    	mBitmap_corner = BitmapFactory.decodeResource(getResources(), R.drawable.corner);

		/** スケーリング **/
		scale = height / (ketasuu_max * 1.25f) / mBitmap_tama.getHeight();
		//画像スケーリング
		float width_rate = 1.02f;
		do {	//型にはめるための反復法
			width_rate -= 0.02f;
			Bitmap tama = resizeBitmap(mBitmap_tama,(int)(mBitmap_tama.getWidth() * scale * width_rate) , (int)(mBitmap_tama.getHeight() * scale));
			Bitmap frame = resizeBitmap(mBitmap_frame,(int)(mBitmap_frame.getWidth() * scale * width_rate) , (int)(mBitmap_frame.getHeight() * scale));
			gap = (width - tama.getWidth() * ketasuu_max - frame.getHeight() * 2)/(ketasuu_max + 1);
		} while(gap <= 0);

		mBitmap_tama = resizeBitmap(mBitmap_tama,(int)(mBitmap_tama.getWidth() * scale * width_rate) , (int)(mBitmap_tama.getHeight() * scale));
		mBitmap_ber = resizeBitmap(mBitmap_ber,(int)(mBitmap_ber.getWidth() * scale * width_rate) , (int)(mBitmap_ber.getHeight() * scale));
    	mBitmap_partition = resizeBitmap(mBitmap_partition,width,(int)(mBitmap_partition.getHeight() * scale));
    	mBitmap_frame = resizeBitmap(mBitmap_frame,width,(int)(mBitmap_frame.getHeight() * scale));
    	mBitmap_dot = resizeBitmap(mBitmap_dot,(int)(mBitmap_dot.getWidth() * scale),(int)(mBitmap_dot.getHeight() * scale));
    	mBitmap_corner = resizeBitmap(mBitmap_corner,(int)(mBitmap_corner.getWidth() * scale),(int)(mBitmap_corner.getHeight() * scale));

        /** 左右の空きスペース設定 **/
        gap = (width - mBitmap_tama.getWidth() * ketasuu_max - mBitmap_frame.getHeight() * 2)/(ketasuu_max + 1);
        offset_h = (width - (int)((mBitmap_tama.getWidth()+gap) * ketasuu_max - gap))/2;
        offset_H = (mBitmap_tama.getWidth()+gap)*(ketasuu_max - ketasuu);
        offset_v = height - (int)(mBitmap_tama.getHeight() * 7.5f);
        slide_1 = mBitmap_tama.getHeight()- mBitmap_frame.getHeight() - 2;
        slide_5 = mBitmap_tama.getHeight()- mBitmap_partition.getHeight() - 3;
        
	}
	
	/**
	 * Draws the hint for the upper bead of the column at index keta5 from the left, centred on it.
	 * The up arrow sits just above the upper bead's lowered position, and the down arrow a quarter
	 * bead below the top frame.
	 */
	public void createAssist5(Canvas canvas,int keta5,boolean up5) {
        Paint mPaint = new Paint();
		
		if(up5) canvas.drawBitmap(arrow_up, (offset_H + offset_h + (mBitmap_tama.getWidth() + gap) * keta5) + (mBitmap_tama.getWidth() - arrow_down.getWidth())/2, mBitmap_frame.getHeight() + offset_v + ((mBitmap_tama.getHeight()/4)*3) + slide_5 - arrow_up.getHeight(), mPaint);
		else	canvas.drawBitmap(arrow_down, (offset_H + offset_h + (mBitmap_tama.getWidth() + gap) * keta5) + (mBitmap_tama.getWidth() - arrow_down.getWidth())/2, mBitmap_frame.getHeight() + offset_v + (mBitmap_tama.getHeight()/4), mPaint);
	}

	/**
	 * pos1 picks the lower bead row: row pos1+2 counts bead heights from the top of the abacus, so
	 * pos1 = 1 is the first lower bead. An up hint with pos1 = 0 draws nothing.
	 */
	public void createAssist1(Canvas canvas,int keta1,int pos1,boolean up1) {
        Paint mPaint = new Paint();
		
		if(up1) {
			if(pos1 != 0) canvas.drawBitmap(arrow_up, (offset_H + offset_h + (mBitmap_tama.getWidth() + gap) * keta1) + (mBitmap_tama.getWidth() - arrow_down.getWidth())/2, mBitmap_tama.getHeight() * (pos1 + 2) + offset_v + ((mBitmap_tama.getHeight()/4)*3) - arrow_up.getHeight(), mPaint);
		} else {
			canvas.drawBitmap(arrow_down, (offset_H + offset_h + (mBitmap_tama.getWidth() + gap) * keta1) + (mBitmap_tama.getWidth() - arrow_down.getWidth())/2, mBitmap_tama.getHeight() * (pos1 + 2) + offset_v + (mBitmap_tama.getHeight()/4) - arrow_down.getHeight(), mPaint);
		}
	}
	
	/**
	 * Returns num random decimal digits as a string. Leading zeros and all-zero results are
	 * possible, for example "047", so callers reject a value of 0.
	 */
	public String makeQuestion(int num) {
		String number = "";
		Random r = new Random();
		for(int i = 0;i < num;i++) {
			number += String.valueOf(r.nextInt(10));
		}
		
		return number;
	}

	/**
	 * Draws the board as a translucent white rounded rectangle with a black outline, then writes
	 * the current number right-aligned in its lower-right corner.
	 */
	public void createSketching(Canvas canvas) {
        Path path = new Path();
        Paint paint1 = new Paint();
        paint1.setColor(0xccffffff);
        paint1.setStrokeWidth(2f);
        Paint paint2 = new Paint();
        paint2.setColor(Color.BLACK);
        paint2.setStrokeWidth(2f);
        paint2.setStyle(Paint.Style.STROKE);
        path.addRoundRect(board_rect.left,board_rect.top,board_rect.right,board_rect.bottom,
        		20, 20, Path.Direction.CW);
        canvas.drawPath(path, paint1);
        canvas.drawPath(path, paint2);

    	int mojisize_w = bmp_num[0].getWidth();
    	int mojisize_h = bmp_num[0].getHeight();
		int commasize_h = bmp_comma.getHeight();
    	// Each character is turned into a digit image index, so this relies on number being
    	// non-negative.
    	String num = String.valueOf(number);
    	for(int i = 0;i < num.length();i++) {
        	canvas.drawBitmap(bmp_num[Integer.parseInt(num.substring(i, i + 1))],
        			(board_rect.right - num.length() * mojisize_w) + mojisize_w * i - 5,
        			board_rect.bottom - mojisize_h - 5, paint1);
    	}
        // Commas are placed 3 and 6 digit widths from the right edge, between the thousands and
        // hundreds digits and between the millions and hundred-thousands digits.
        if(1000 <= number) canvas.drawBitmap(bmp_comma, board_rect.right - mojisize_w*3 - 5 - 5, board_rect.bottom - commasize_h - 5, paint1);
        if(1000000 <= number) canvas.drawBitmap(bmp_comma, board_rect.right - mojisize_w*6 - 5 - 5, board_rect.bottom - commasize_h - 5, paint1);
	}

	/**
	 * Draws the question's addends one per row into a bitmap the size of the board, accumulates
	 * their signed sum in answer, and appends them to questionArray. It then builds the assist
	 * steps. Callers clear questionArray and the display lists first, because this method only
	 * appends.
	 */
	public Bitmap createQuestion(int width,int height) {
		Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		// The answer starts again from 0 here, but the lists it fills are not emptied.
		answer = 0;
		final Canvas canvas = new Canvas(bitmap);
        final Paint mPaint = new Paint();
        
    	int mojisize_w = bmp_num[0].getWidth();
    	int mojisize_h = bmp_num[0].getHeight();
		int commasize_h = bmp_comma.getHeight();

		// Levels 0 to 3 give 1 to 4 digits per addend.
		int keta = level + 1;
		boolean minus_flag;
		String number;

		/** 得意度に応じた問題 **/
		if(level == 4) {
			// With proficiency capped at 10, this gives 1 to 3 digits.
			keta = (proficiency / 5) + 1;
			for (int n = 0; n < (2 + (point / 5) + (proficiency / 3)); n++) {
				minus_flag = false;
				int zero = 0;

				// Draws again until the value is non-zero, so every addend moves at least one
				// bead.
				do {
					number = makeQuestion(keta);
				} while (Integer.parseInt(number) == 0);

				// The same rule as makeQuestion(): subtract only if the running answer stays above
				// zero.
				if((answer - Integer.parseInt(number)) > 0 && subflag == true) minus_flag = true;

				for (int i = 0; i < keta; i++) {

					// zero counts the leading zeros, and only digits after them are drawn. For
					// "047" with keta 3, zero ends at 1 and 4 and 7 fill the last two of three
					// right-aligned slots.
					if(i == zero && number.substring(i, i + 1).equals("0")) zero++;
					else {
						canvas.drawBitmap(bmp_num[Integer.parseInt(number.substring(i, i + 1))],
								(width - mojisize_w * keta - 6) + mojisize_w * i,
								mojisize_h * n + 6, mPaint);
					}

					// A comma after index 3 only ever appears for the 5-digit addends of levels 3
					// and above.
					if (i == 3 && 1000 <= Integer.parseInt(number))
						canvas.drawBitmap(bmp_comma, (width - mojisize_w * 3) + mojisize_w / 10 - mojisize_w / 2, 6 + mojisize_h - commasize_h + mojisize_h * n, mPaint);

				}
				// The minus sign goes one slot left of the first drawn digit, so it stays next to
				// the number whatever its leading zeros.
				if(minus_flag == true) {
					canvas.drawBitmap(bmp_minus,(width - mojisize_w * keta - 6) + ((zero-1)*mojisize_w),mojisize_h * n + 6,mPaint);
					answer -= Integer.parseInt(number);
					questionArray.add(String.valueOf(Integer.parseInt(number) * -1));
				} else {
					answer += Integer.parseInt(number);
					questionArray.add(String.valueOf(Integer.parseInt(number)));
				}
			}
		} else {
			for (int n = 0; n < (2 + level + (point / 5)); n++) {
				minus_flag = false;

				int zero = 0;
				do {
					number = makeQuestion(keta);
				} while (Integer.parseInt(number) == 0);
				if((answer - Integer.parseInt(number)) > 0 && subflag == true) minus_flag = true;

				for (int i = 0; i < keta; i++) {

					if(i == zero && number.substring(i, i + 1).equals("0")) zero++;
					else {
						canvas.drawBitmap(bmp_num[Integer.parseInt(number.substring(i, i + 1))],
								(width - mojisize_w * keta - 6) + mojisize_w * i,
								mojisize_h * n + 6, mPaint);
					}

					if (i == 3 && 1000 <= Integer.parseInt(number))
						canvas.drawBitmap(bmp_comma, (width - mojisize_w * 3) + mojisize_w / 10 - mojisize_w / 2, 6 + mojisize_h - commasize_h + mojisize_h * n, mPaint);

				}
				if(minus_flag == true) {
					canvas.drawBitmap(bmp_minus,(width - mojisize_w * keta - 6) + ((zero-1)*mojisize_w),mojisize_h * n + 6,mPaint);
					answer -= Integer.parseInt(number);
					questionArray.add(String.valueOf(Integer.parseInt(number) * -1));
				} else {
					answer += Integer.parseInt(number);
					questionArray.add(String.valueOf(Integer.parseInt(number)));
				}
			}
		}
		// Converts the finished questionArray into the assist step lists while the bitmap is
		// returned.
		makeQuestionDisp();
		
        return bitmap;
	}
	
	/**
	 * Simulates a 7-column board starting from 0 and records, for every non-zero digit of each
	 * addend, the bead moves as parallel entries in the two display lists. Columns are indexed 0
	 * to 6 from the left, so pos 6 is the units column. A carry or borrow adds further steps for
	 * the columns it reaches, up to four columns above.
	 */
	public void makeQuestionDisp() {
		int questionInt = 0;
		int total = 0;
		// hoji5 holds 1 while a column's upper bead is up (not counting) and 0 once it counts; num
		// holds each simulated column's digit.
		int[] hoji5 = {1,1,1,1,1,1,1};	//5玉の状態（1:上）
		int[] hoji1 = {0,0,0,0,0,0,0};
		int[] num = {0,0,0,0,0,0,0};	//各桁の値
		String q;
		String zero;
		int s;
		// A copy, so the minus sign can be stripped without changing questionArray.
		List<String> questionArraySub = new ArrayList<>(questionArray);

		for(int i = 0;i < questionArray.size();i++) {
			int startpos = questionDispArray5.size();
			zero = "";

			questionInt = Integer.parseInt(questionArray.get(i));
			total += questionInt;
			// Example for a positive addend: the total is 7 and the addend is 5, so the new total
			// is 12. The addend is padded to "05" and head = 5; the 0 is skipped, and the 5 lands
			// on pos 6.
			if(Integer.parseInt(questionArray.get(i)) > 0) {
				//頭埋め
				for(int k = 0;k < String.valueOf(total).length() - questionArray.get(i).length();k++) zero += "0";
				questionArray.set(i,zero + questionArray.get(i));
				//頭埋めおわり
				int head = 7 - String.valueOf(total).length();

				for(int j = 0;j < String.valueOf(total).length();j++){
					q = questionArray.get(i).substring(j,j + 1);
					int pos = head + j;
					// Zero digits produce no step.
					if(Integer.parseInt(q) == 0) {
						continue;
					}
					// check keeps the column's digit before the change, to decide the direction of
					// the lower-bead arrow.
					int check = num[pos];
					num[pos] += Integer.parseInt(q);
					// Continuing the example, 7 + 5 = 12 in the units column: the tens column
					// becomes 1 and the units column becomes 2. The carry passes upward only while
					// the column above overflows.
					if(num[pos] > 9) {
						/** 繰り上がりの処理 **/
						num[pos-1]++;
						if(num[pos-1] > 9) {
							num[pos-1] = 0;
							num[pos-2]++;
							if(num[pos-2] > 9) {
								num[pos-2] = 0;
								num[pos-3]++;
								if(num[pos-3] > 9) {
									num[pos-3] = 0;
									num[pos-4]++;
								}
							}
						}
						// Reduces the overflowed column to its ones digit after the carry has been
						// passed up.
						num[pos] %= 10;
						//1の桁のアシスト処理
						s = num[pos]%5;
						// Continuing the example, this records "6,6,2,true", and the step is done
						// when the units column shows 2.
						if(check%5 > s) questionDispArray1.add(pos + "," + (s + 1) + "," + num[pos] + ",false");
						else if(check%5 == s) questionDispArray1.add(pos + "," + 6 + "," + num[pos] + ",true");
						else questionDispArray1.add(pos + "," + s + "," + num[pos] + ",true");
						//5の桁のアシスト処理
						if(num[pos] > 4)	{
							if(hoji5[pos] == 1) {
								questionDispArray5.add(pos + ",false");
								hoji5[pos] = 0;
							}
							else questionDispArray5.add("");
						} else {
							if(hoji5[pos] == 0) {
								questionDispArray5.add(pos + ",true");
								hoji5[pos] = 1;
							}
							else questionDispArray5.add("");
						}

						/** 繰り上がった桁のアシスト **/
						if(num[pos-1] == 5) {
							questionDispArray1.add((pos-1) + "," + 1 + "," + num[pos-1] + ",false");
							questionDispArray5.add((pos-1) + ",false");
							hoji5[pos-1] = 0;

						} else if(num[pos-1] == 0) {
							questionDispArray1.add((pos-1) + "," + 1 + "," + num[pos-1] + ",false");
							questionDispArray5.add((pos-1) + ",true");
							hoji5[pos-1] = 1;

							/** さらに上の桁への繰り上がり **/
							if(num[pos-2] == 5) {
								questionDispArray1.add((pos-2) + "," + 1 + "," + num[pos-2] + ",false");
								questionDispArray5.add((pos-2) + ",false");
								hoji5[pos-2] = 0;

							} else if (num[pos-2] == 0) {
								questionDispArray1.add((pos-2) + "," + 1 + "," + num[pos-2] + ",false");
								questionDispArray5.add((pos-2) + ",true");
								hoji5[pos-2] = 1;

								if(num[pos-3] == 5) {
									questionDispArray1.add((pos-3) + "," + 1 + "," + num[pos-3] + ",false");
									questionDispArray5.add((pos-3) + ",false");
									hoji5[pos-3] = 0;

								} else if (num[pos-3] == 0) {
									questionDispArray1.add((pos-3) + "," + 1 + "," + num[pos-3] + ",false");
									questionDispArray5.add((pos-3) + ",true");
									hoji5[pos-3] = 1;

									if(num[pos-4] == 5) {
										questionDispArray1.add((pos-4) + "," + 1 + "," + num[pos-4] + ",false");
										questionDispArray5.add((pos-4) + ",false");
										hoji5[pos-4] = 0;

									} else if (num[pos-4] == 0) {
										questionDispArray1.add((pos - 4) + "," + 1 + "," + num[pos - 4] + ",false");
										questionDispArray5.add((pos - 4) + ",true");
										hoji5[pos - 4] = 1;

									} else {
										questionDispArray1.add((pos-4) + "," + (num[pos-4]%5) + "," + num[pos-4] + ",true");
										questionDispArray5.add("");
									}

								} else {
									questionDispArray1.add((pos-3) + "," + (num[pos-3]%5) + "," + num[pos-3] + ",true");
									questionDispArray5.add("");
								}

							} else {
								questionDispArray1.add((pos-2) + "," + (num[pos-2]%5) + "," + num[pos-2] + ",true");
								questionDispArray5.add("");
							}

						} else {
							// In the example, the tens column goes from 0 to 1, which records
							// "5,1,1,true" with no upper-bead move.
							questionDispArray1.add((pos-1) + "," + (num[pos-1]%5) + "," + num[pos-1] + ",true");
							questionDispArray5.add("");
						}

					} else {
						//1の桁のアシスト処理
						s = num[pos]%5;
						// The same lower-bead rule as above, for a digit that did not carry.
						if(check%5 > s) questionDispArray1.add(pos + "," + (s + 1) + "," + num[pos] + ",false");
						else if(check%5 == s) questionDispArray1.add(pos + "," + 6 + "," + num[pos] + ",true");
						else questionDispArray1.add(pos + "," + s + "," + num[pos] + ",true");
						//5の桁のアシスト処理
						if(num[pos] > 4)	{
							if(hoji5[pos] == 1) {
								questionDispArray5.add(pos + ",false");
								hoji5[pos] = 0;
							}
							else questionDispArray5.add("");
						} else {
							// Without a carry the digit only grows, so the upper bead can only
							// come down and never needs to go up.
							questionDispArray5.add("");
						}
					}

				}

			} else {	//マイナスの時
				// Example for a subtraction: the total is 12 and the entry is "-5". It becomes
				// "5", is padded to "05" and placed with head = 5.
				q = questionArraySub.get(i).substring(1,questionArraySub.get(i).length());	//マイナスを外す処理
				questionArraySub.set(i,q);
				//頭埋め
				for(int k = 0;k < String.valueOf(total).length() - questionArraySub.get(i).length();k++) zero += "0";
				questionArraySub.set(i,zero + questionArraySub.get(i));
				//頭埋めおわり
				int head = 7 - questionArraySub.get(i).length();	//７桁の位置に合わせる

				for(int j = 0;j < questionArraySub.get(i).length();j++){
					q = questionArraySub.get(i).substring(j,j + 1);
					int pos = head + j;
					if(Integer.parseInt(q) == 0) {
						continue;
					}
					int check = num[pos];
					num[pos] -= Integer.parseInt(q);
					// Continuing the example, the units column goes 2 − 5 = −3: the tens column
					// drops from 1 to 0 and the units column becomes 7.
					if(num[pos] < 0) {
						/** 繰り下がりの処理 **/
						num[pos-1]--;
						if(num[pos-1] < 0) {
							num[pos-1] = 9;
							num[pos-2]--;
							if(num[pos-2] < 0) {
								num[pos-2] = 9;
								num[pos-3]--;
								if(num[pos-3] < 0) {
									num[pos-3] = 9;
									num[pos-4]--;
								}
							}
						}
						// Restores the borrowing column to 0–9 after 1 has been taken from the
						// column above.
						num[pos] += 10;
						//1の桁のアシスト処理
						s = num[pos]%5;
						// The lower-bead rule with the directions swapped for a borrow. In the
						// example, 2 to 7 keeps the count at 2, so bead 6 is recorded.
						if(check%5 < s) questionDispArray1.add(pos + "," + s + "," + num[pos] + ",true");
						else if(check%5 == s) questionDispArray1.add(pos + "," + 6 + "," + num[pos] + ",true");
						else questionDispArray1.add(pos + "," + (s + 1) + "," + num[pos] + ",false");
						//5の桁のアシスト処理
						if(num[pos] > 4)	{
							if(hoji5[pos] == 1) {
								questionDispArray5.add(pos + ",false");
								hoji5[pos] = 0;
							}
							else questionDispArray5.add("");
						} else {
							if(hoji5[pos] == 0) {
								questionDispArray5.add(pos + ",true");
								hoji5[pos] = 1;
							}
							else questionDispArray5.add("");
						}

						/** 繰り下がった桁のアシスト **/
						if(num[pos-1] == 4) {
							questionDispArray1.add((pos-1) + "," + 4 + "," + 4 + ",true");
							questionDispArray5.add((pos-1) + ",true");
							hoji5[pos-1] = 1;

						} else if(num[pos-1] == 9) {
							questionDispArray1.add((pos-1) + "," + 4 + "," + num[pos-1] + ",true");
							questionDispArray5.add((pos-1) + ",false");
							hoji5[pos-1] = 0;

							/** さらに上の桁からの繰り下がり **/
							if(num[pos-2] == 4) {
								questionDispArray1.add((pos-2) + "," + 4 + "," + 4 + ",true");
								questionDispArray5.add((pos-2) + ",true");
								hoji5[pos-2] = 1;

							} else if (num[pos-2] == 9) {
								questionDispArray1.add((pos-2) + "," + 4 + "," + num[pos-2] + ",true");
								questionDispArray5.add((pos-2) + ",false");
								hoji5[pos-2] = 0;

								if(num[pos-3] == 4) {
									questionDispArray1.add((pos-3) + "," + 4 + "," + 4 + ",true");
									questionDispArray5.add((pos-3) + ",true");
									hoji5[pos-3] = 1;

								} else if (num[pos-3] == 9) {
									questionDispArray1.add((pos-3) + "," + 4 + "," + num[pos-3] + ",true");
									questionDispArray5.add((pos-3) + ",false");
									hoji5[pos-3] = 0;

									if(num[pos-4] == 4) {
										questionDispArray1.add((pos-4) + "," + 4 + "," + num[pos-4] + ",true");
										questionDispArray5.add((pos-4) + ",true");
										hoji5[pos-4] = 1;

									} else if (num[pos-4] == 9) {
										questionDispArray1.add((pos-4) + "," + 4 + "," + num[pos-4] + ",true");
										questionDispArray5.add((pos-4) + ",false");
										hoji5[pos-4] = 0;

									} else {
										questionDispArray1.add((pos-4) + "," + ((num[pos-4]%5) + 1) + "," + num[pos-4] + ",false");
										questionDispArray5.add("");
									}

								} else {
									questionDispArray1.add((pos-3) + "," + ((num[pos-3]%5) + 1) + "," + num[pos-3] + ",false");
									questionDispArray5.add("");
								}

							} else {
								questionDispArray1.add((pos-2) + "," + ((num[pos-2]%5) + 1) + "," + num[pos-2] + ",false");
								questionDispArray5.add("");
							}

						} else {
							questionDispArray1.add((pos-1) + "," + ((num[pos-1]%5) + 1) + "," + num[pos-1] + ",false");
							questionDispArray5.add("");
						}

					} else {
						//1の桁のアシスト処理
						s = num[pos]%5;
						if(check%5 > s) questionDispArray1.add(pos + "," + (s + 1) + "," + num[pos] + ",false");
						else if(check%5 == s) questionDispArray1.add(pos + "," + 6 + "," + num[pos] + ",true");
						else questionDispArray1.add(pos + "," + s + "," + num[pos] + ",true");
						//5の桁のアシスト処理
						if(num[pos] < 5)	{
							if(hoji5[pos] == 1) questionDispArray5.add("");
							else {
								questionDispArray5.add(pos + ",true");
								hoji5[pos] = 1;
							}
						} else {
							questionDispArray5.add("");
						}
					}

				}

			}

            // Tags every step this addend added with the addend's index i.
            for(int n = startpos;n < questionDispArray5.size();n++) {
                voiceArray.add(i);
            }
        }
	}
	
	/**
	 * Returns the digit of number in column keta of a 7-column board, counted from the left. For
	 * number 1234567 and keta 2: 1234567/10^4 gives 123, and 123 % 10 is 3. Other keta values
	 * return 0.
	 */
	public int createNumber(int keta) {
		int s = 0;
		
		switch(keta) {
		case 0:
			s = (int) (number / Math.pow(10,6)) % (int)(Math.pow(10,1));
			break;

		case 1:
			s = (int) (number / Math.pow(10,5)) % (int)(Math.pow(10,1));
			break;

		case 2:
			s = (int) (number / Math.pow(10,4)) % (int)(Math.pow(10,1));
			break;

		case 3:
			s = (int) (number / Math.pow(10,3)) % (int)(Math.pow(10,1));
			break;

		case 4:
			s = (int) (number / Math.pow(10,2)) % (int)(Math.pow(10,1));
			break;

		case 5:
			s = (int) (number / Math.pow(10,1)) % (int)(Math.pow(10,1));
			break;

		case 6:
			s = (int) (number % Math.pow(10,1));
			break;
		}
		
		return s;
		
	}
	
	/**
	 * Returns a writable copy of the question bitmap with the circle drawn at its centre; the
	 * circle's width is used for both axes.
	 */
	public Bitmap createMaru(Bitmap bitmap) {
		Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		final Canvas canvas = new Canvas(mutableBitmap);
        final Paint paint1 = new Paint();
        paint1.setColor(Color.BLACK);
        canvas.drawBitmap(bmp_maru, (((mBitmap_tama.getWidth() + gap)*board_width + mBitmap_frame.getHeight() + gap/2 - 50) - bmp_maru.getWidth() - 8)/2, ((height - (offset_v + 50)) - 50 - bmp_maru.getWidth() - 8)/2, paint1);
		return mutableBitmap;
	}

	/** ベース画面の作成関数 **/
	public Bitmap createBase(int width,int height) {
		// Draws the static parts: one rod per column, the beam, four frame strips turned to face
		// each side, the four corners, and a dot every third column. The dot columns begin at
		// ((ketasuu % 3) + 2) % 3, so they always include the units column; for 7 columns they are
		// 0, 3 and 6.
		Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
        Paint mPaint = new Paint();
		canvas.drawColor(Color.WHITE);
		//各桁の軸の描画
		for(int i = 0 ;i < ketasuu ; i++)
			canvas.drawBitmap(mBitmap_ber, offset_H + offset_h + (mBitmap_tama.getWidth()+gap) * i, mBitmap_frame.getHeight() + offset_v, mPaint);
        //梁と枠の描画
        canvas.drawBitmap(mBitmap_partition, offset_H, mBitmap_tama.getHeight()*2 + offset_v, mPaint);
		// The frame strip is drawn turned three quarters for the left edge, a quarter for the
		// right edge, unturned for the top and half a turn for the bottom.
		canvas.drawBitmap(rotateBitmap90(rotateBitmap90(rotateBitmap90(mBitmap_frame))), offset_H, offset_v, mPaint);
		canvas.drawBitmap(rotateBitmap90(mBitmap_frame), width - mBitmap_frame.getHeight(), offset_v, mPaint);
		canvas.drawBitmap(mBitmap_frame, offset_H, offset_v, mPaint);
		canvas.drawBitmap(rotateBitmap90(rotateBitmap90(mBitmap_frame)), offset_H, height - mBitmap_frame.getHeight(), mPaint);

		// The corner images are turned the same way, one for each corner.
		canvas.drawBitmap(mBitmap_corner, offset_H, offset_v, mPaint);
		canvas.drawBitmap(rotateBitmap90(rotateBitmap90(rotateBitmap90(mBitmap_corner))), offset_H, height - mBitmap_corner.getHeight(), mPaint);
		canvas.drawBitmap(rotateBitmap90(mBitmap_corner), width - mBitmap_corner.getHeight(), offset_v, mPaint);
		canvas.drawBitmap(rotateBitmap90(rotateBitmap90(mBitmap_corner)), width - mBitmap_corner.getHeight(), height - mBitmap_corner.getHeight(), mPaint);
		//3桁ごとの点の描画
		for(int i = 0;i<ketasuu;i+=3)
		canvas.drawBitmap(mBitmap_dot, offset_H + offset_h + (mBitmap_tama.getWidth() + gap) * ((((ketasuu % 3) + 2) % 3) + i) + mBitmap_tama.getWidth() * 0.5f - mBitmap_dot.getWidth() * 0.5f, mBitmap_tama.getHeight() * 2 + mBitmap_partition.getHeight()/7 + offset_v, mPaint);
		
		return bitmap;
	}
	
	/** ビットマップをリサイズできる関数 **/
	public static Bitmap resizeBitmap(Bitmap bmp, int w, int h) {
		// Stretches bmp to exactly w × h through a BitmapDrawable, without keeping its aspect
		// ratio.
		Bitmap b = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		BitmapDrawable drawable = new BitmapDrawable( bmp );
		drawable.setBounds(0,0,w,h);
		drawable.draw(c);
		return b;
	}
	
	/** ビットマップ画像を９０°回転させる **/
	public static Bitmap rotateBitmap90(Bitmap bmp) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		// Rotates 90° clockwise. The canvas is turned about the origin, and drawing at (0, −h)
		// sends source pixel (x, y) to (h − y, x), so the top-left corner ends up at the
		// top-right.
		Bitmap b = Bitmap.createBitmap(h,w,Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.rotate(90, 0, 0);
		c.drawBitmap(bmp, 0, -h, null);
		return b;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Listens to every sensor; onSensorChanged only acts on accelerometer events.
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
		for (Sensor s : sensors) {
        	sensorManager.registerListener(this, s, SensorManager.SENSOR_DELAY_UI);
        }
		
        // Hides the status and navigation bars. The same flags are applied again when focus
        // returns, because the system can show the bars again.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions);
	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        decorView.setSystemUiVisibility(uiOptions);
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Request code 0 comes from the settings button. The board is reset, and any in-progress
	    // question is replaced, even if nothing changed.
	    if(requestCode == 0) {
	    
	    /** 設定の読み込み **/
		SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
		/** モードに応じた設定インポート **/
		switch(mode) {
		// The column count may have changed, so the bitmaps, offsets, banner padding, base image
		// and bead-state arrays are all rebuilt at the new size.
		case 0:
	    	ketasuu = settings.getInt("KETASUU_F",7);
			ketasuu_max = settings.getInt("KETASUU_F",7);
			flick = 48/ketasuu_max;
			gravity_flag = settings.getBoolean("GRAVITY_F",true);
			soundflag =  settings.getBoolean("SOUND_F",true);
			
			ini();
			mLinearLayoutBanner.setPadding(offset_H, 0,0, height - offset_v);
			mImageView.setImageBitmap(createBase(width,height));
			// New arrays, because their length has to match ketasuu.
			mView.space_5 = new int[ketasuu];
			mView.space_1 = new int[ketasuu];
			for(int i = 0;i < ketasuu;i++){
				mView.space_5[i] = 1;
				mView.space_1[i] = 0;
			}
			number = 0;
			
			break;
		// Practice mode keeps 7 columns, so only the flags, the level and the question are
		// reloaded.
		case 1:
			subflag = settings.getBoolean("SUB_L",false);
			assistflag = settings.getBoolean("ASSIST_L",false);
			soundflag =  settings.getBoolean("SOUND_L",true);
			// Progress is kept unless the level actually changed.
			if(level != settings.getInt("LEVEL_L",0)) {
				level = settings.getInt("LEVEL_L",0);
				point = 0;
			}
	        
	    	questionArray.clear();
			questionDispArray5.clear();
			questionDispArray1.clear();
            voiceArray.clear();
			question_num = 0;
			dispPos = 0;
			mode1flag = false;
			// The new question and its assist steps start from the empty board.
			for(int i = 0;i < ketasuu;i++){
				mView.space_5[i] = 1;
				mView.space_1[i] = 0;
			}
			number = 0;

			// The list clears above are needed because createQuestion and makeQuestionDisp only
			// append.
			bmp_question = createQuestion((mBitmap_tama.getWidth() + gap)*board_width + mBitmap_frame.getHeight() + gap/2 - 50, height - (offset_v + 50) - 50);
			break;
			
		}

		}
	}

	@Override
	protected void onStop() {
		// Sensor updates stop while the activity is not visible and resume in onResume.
		super.onStop();
		/** センサーマネージャー登録解除 **/
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Stops the Timer loop and releases the sound pool.
		timeflag = false;
		/** サウンドのリリース **/
        soundpool.release();
	}
	
	/** センサ値が変化したとき　モードによって処理を切り分け **/
	public void onSensorChanged(SensorEvent event) {
		// Tilting sets every column outside the question board to 5 or to 4 at once. Mode 1 (like
		// mode 3) leaves out the board_width columns under the board.
		if(gravity_flag) {
			long num5 = 5;
			long num4 = 4;
			int limit = 0;
			if(mode == 1 || mode == 3) limit = board_width;
			for(int i = 1;i < ketasuu - limit;i++){
				// Builds 555… and 444… over the free columns. For 7 columns in mode 1, limit 2
				// gives 55555 and 44444.
				num5 += 5 * Math.pow(10,i);
				num4 += 4 * Math.pow(10,i);
			}

				switch (event.sensor.getType()) {   //Accelerometer
				case Sensor.TYPE_ACCELEROMETER:
					// A sideways gravity reading beyond ±6 m/s² on the x axis counts as a tilt.
					if(event.values[0] > 6) {
						// The click sounds only when the value actually changes. katch still sees
						// the old number here, because number is updated after it.
						if(number != num5) {
							mView.katch();
						}
						number = num5;
						// The bead-state arrays are indexed by place value, 0 being the units, so
						// they match the low digits set in number.
						for(int i = 0;i < ketasuu - limit;i++){
							mView.space_5[i] = 0;
							mView.space_1[i] = 0;
						}
						mView.invalidate();
						// Marks that a tilt filled the board, so that clearing it to 0 later
						// starts a new question in mode 1.
						g_flag = true;
					} else if(event.values[0] < -6) {
						if(number != num4) {
							mView.katch();
						}
						number = num4;

						for(int i = 0;i < ketasuu - limit;i++){
							mView.space_5[i] = 1;
							mView.space_1[i] = 4;
						}

						mView.invalidate();
						g_flag = true;

					}
					break;
				}
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	
	/** 玉の動作を担う部品 **/
	private class GameView extends View {
    	
		/**
		 * Paint for beads and question drawing.
		 */
		private Paint mPaint;
	    private float imageX = 0f;
	    private float imageY = 0f;
	    private float old_X  = 0f;
	    private float old_Y_0  = 0f;
	    private float old_Y_1  = 0f;
	    /**
	     * Vertical band where each finger touched, 0 to 29. The abacus height is split into 30
	     * bands of a quarter bead each. Bands 0–9 belong to the upper bead, 8–12 clear the lower
	     * beads, and 13–16, 17–20, 21–24 and 25–29 are lower beads 1 to 4.
	     */
	    private int catch_pos_0 = -1;
	    private int catch_pos_1 = -1;
	    /**
	     * Set once the first finger has swept more than 50 px sideways, so the starting column is
	     * changed only once per gesture.
	     */
	    private boolean sweep_flag = false;
	    /**
	     * False when the touch began on the frame, on the question board or on columns under it,
	     * so later move and up events are ignored.
	     */
	    private boolean within_flag;
	    /**
	     * Place value of each finger's column (0 = units), clamped to at least 0.
	     */
	    private int digit_0;
	    private int digit_1;
	    /**
	     * Last column changed during a sweep, so crossing the same column again does nothing.
	     */
	    private int digit_old;
	    
	    /**
	     * Per place value, 1 while the upper bead is not counting and 0 once it adds 5.
	     */
	    private int[] space_5;
	    /**
	     * Per place value, the number of lower beads raised, 0 to 4.
	     */
	    private int[] space_1;
	    
		public GameView(Context context) {
			super(context);
			
            //	フォーカスを要求をする
            setFocusable(true);
            
            // ペイントを生成
            mPaint = new Paint();
                
            // アンチエイリアス
            mPaint.setAntiAlias(true);
                
            // 色を指定
            mPaint.setARGB(255, 255, 255, 255);
            
            // 文字サイズを指定 
            mPaint.setTextSize(24);
            
            // Starts with an empty board, which matches number = 0.
            space_5 = new int[ketasuu];
            space_1 = new int[ketasuu];
            for(int i = 0;i < ketasuu;i++){
            	space_5[i] = 1;
            	space_1[i] = 0;
            }
		}
		
		/** 描画 **/
		protected void onDraw(Canvas canvas) {

			//５玉の描画
            for(int i = 0 ;i < ketasuu ; i++)
        	{
            	// A column whose digit is 5 or more draws its upper bead lowered by slide_1.
            	if(get_Up_Down_5(number,i) )
            		canvas.drawBitmap(mBitmap_tama, offset_H + offset_h
            				+ (mBitmap_tama.getWidth() + gap) * i,
            				mBitmap_frame.getHeight() + 1 + slide_1 + offset_v,
            				mPaint);
            	else
            		canvas.drawBitmap(mBitmap_tama, offset_H + offset_h
            				+ (mBitmap_tama.getWidth() + gap) * i,
            				mBitmap_frame.getHeight() + 1 + offset_v,
            				mPaint);
            }

            //１玉の描画
            for(int i = 0 ;i < ketasuu ; i++) {
            	// Lower bead k (1–4) is drawn raised by slide_5 when the column's digit % 5 is at
            	// least k. A 7, for example, raises beads 1 and 2.
            	if(get_Up_Down_1(number,i,1) ) canvas.drawBitmap(mBitmap_tama, offset_H + offset_h + (mBitmap_tama.getWidth()+gap) * i, mBitmap_tama.getHeight()*3-2  - slide_5 + offset_v, mPaint);
            	else	canvas.drawBitmap(mBitmap_tama, offset_H + offset_h + (mBitmap_tama.getWidth()+gap) * i, mBitmap_tama.getHeight()*3-2  + offset_v, mPaint);
            	if(get_Up_Down_1(number,i,2) ) canvas.drawBitmap(mBitmap_tama, offset_H + offset_h + (mBitmap_tama.getWidth()+gap) * i, mBitmap_tama.getHeight()*4-2 - slide_5 + offset_v, mPaint);
            	else	canvas.drawBitmap(mBitmap_tama, offset_H + offset_h + (mBitmap_tama.getWidth()+gap) * i, mBitmap_tama.getHeight()*4-2  + offset_v, mPaint);
            	if(get_Up_Down_1(number,i,3) ) canvas.drawBitmap(mBitmap_tama, offset_H + offset_h + (mBitmap_tama.getWidth()+gap) * i, mBitmap_tama.getHeight()*5-2 - slide_5 + offset_v, mPaint);
            	else	canvas.drawBitmap(mBitmap_tama, offset_H + offset_h + (mBitmap_tama.getWidth()+gap) * i, mBitmap_tama.getHeight()*5-2  + offset_v, mPaint);
            	if(get_Up_Down_1(number,i,4) ) canvas.drawBitmap(mBitmap_tama, offset_H + offset_h + (mBitmap_tama.getWidth()+gap) * i, mBitmap_tama.getHeight()*6-2 - slide_5 + offset_v, mPaint);
            	else	canvas.drawBitmap(mBitmap_tama, offset_H + offset_h + (mBitmap_tama.getWidth()+gap) * i, mBitmap_tama.getHeight()*6-2  + offset_v, mPaint);
            }


			// Practice mode draws the board over the left columns and shows the assist hint for
			// the current step.
			if(mode == 1) {
				createSketching(canvas);
				canvas.drawBitmap(bmp_question, 50, offset_v + 50, mPaint);

				if(assistflag == true) {
					// No step hints once all steps are done.
					if (mode1flag == true) return;

					boolean up;

					// Both lists are read at dispPos, so they must stay the same length.
					String s5 = questionDispArray5.get(dispPos);
					if (!s5.equals("")) {
						String[] ss5 = s5.split(",");
						up = false;
						if (ss5[1].equals("true")) up = true;
						if(arrowflag) createAssist5(canvas, Integer.parseInt(ss5[0]), up);
					}

					String s1 = questionDispArray1.get(dispPos);
					if (!s1.equals("")) {
						String[] ss1 = s1.split(",");
						up = false;
						if (ss1[3].equals("true")) up = true;
						if(arrowflag) createAssist1(canvas, Integer.parseInt(ss1[0]), Integer.parseInt(ss1[1]), up);
						// The step is done once the user has set the target column to the target
						// digit, wherever the beads were before.
						if (Integer.parseInt(ss1[2]) == createNumber(Integer.parseInt(ss1[0]))) {
							// Moves to the next step, or marks the steps finished at the last one.
							// The redraw is queued through the handler so the next arrows appear
							// without another touch.
							if (questionDispArray5.size() - 1 > dispPos) dispPos += 1;
							else mode1flag = true;
							mHandler.sendEmptyMessage(5);
						}
					}
				} else {
					// With assist off the steps are skipped, and only the final value is checked.
					mode1flag = true;
				}

				// The answer is checked only after the assist steps are finished or assist is off.
				if(answer == number && mode1flag == true) {
					bmp_question = createMaru(bmp_question);
					// Setting answer to -1, which no bead state shows, keeps this block from
					// matching again, even on a board cleared to 0. Message 3 redraws with the circle.
					answer = -1;
					mHandler.sendEmptyMessage(3);
					// With point capped at 20, at most 4 extra addends come from points.
					point++;
					if(point > 20) point = 20;

					/** 得意度の計算 **/
					proficiency += 1;
					// Each solved question raises proficiency by one, up to 10, and saves it at
					// once.
					if(proficiency > 10) proficiency = 10;
					/** 設定の保存 **/
					SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("PROFICIENCY_L",proficiency);
					editor.commit();

				}
			}
        }

		/**
		 * True when the column at index pos from the left shows 5 or more. For ketasuu 7, number
		 * 1234567 and pos 2: 1234567 % 10^5 = 34567, and 34567/10^4 = 3, so the result is false.
		 */
		public boolean get_Up_Down_5(long num,int pos)
	    {
			long num1 = (long)Math.pow(10,ketasuu - pos );
			long num2 = 0;
			if(pos == ketasuu){
				num2 = 1;
			} else {
				num2 = (long)Math.pow(10,ketasuu - pos - 1);
			}
			return (num % num1) / num2 > 4;
	    }

	    /**
	     * True when lower bead pos (1–4) of column digit is raised, that is when the column's
	     * digit % 5 is at least pos.
	     */
	    public boolean get_Up_Down_1(long num,int digit,int pos)
	    {
			long num1 = (long)Math.pow(10,ketasuu - digit );      //この桁より上を切り捨てる除数
			long num2 = 0;                                        //この桁を取り出す除数
			if(digit == ketasuu){
				num2 = 1;
			} else {
				num2 = (long)Math.pow(10,ketasuu - digit - 1);
			}
			return ((num % num1)/num2) % 5 > (pos - 1);
	    }

	    /**
	     * A touch-down records the finger's column and band. A sideways move sets columns directly
	     * from the starting band, and a lift applies a vertical flick. The first and second finger
	     * keep their own start data, and both share old_X and sweep_flag.
	     */
	    public boolean onTouchEvent(MotionEvent event) {

	        // Index of the pointer that caused this DOWN or UP event, taken from the action bits.
	        final int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	        final int pointCount = event.getPointerCount();

	    	// For a move event the pointer index bits are 0.
	    	int pointerID = event.getPointerId( index );

	        /** 1本目の指のタッチ **/
	    	if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN){

				// A tap inside the question board only toggles the arrows; within_flag is cleared,
				// so the gesture moves no beads.
				if(mode == 1 && 50 < event.getX(index) && event.getY(index) > offset_v + 50 && event.getX(index) < (mBitmap_tama.getWidth() + gap)*board_width + mBitmap_frame.getHeight() + gap/2 && event.getY(index) < height - 50) {
					/** アシスト矢印の表示切替 **/
					arrowflag = !arrowflag;
					within_flag = false;
					mHandler.sendEmptyMessage(5);
				} else if(event.getX(index) < offset_H + mBitmap_frame.getHeight() || event.getX(index) > width - mBitmap_frame.getHeight()) {
					// Touches that start on the left or right frame are ignored for the whole
					// gesture.
					within_flag = false;
				} else if(mode == 1 || mode == 3){
					// In modes 1 and 3, touches over the columns under the board are consumed here
					// without effect.
					if(event.getX(index) < (mBitmap_tama.getWidth() + gap)*board_width + mBitmap_frame.getHeight() + gap/2){
						within_flag = false;
						return true;
					}
					imageX = event.getX(index);
		        	imageY = event.getY(index);
					within_flag = true;
					// Column = (x − offsets + gap/2) / column pitch, counted from the left, then
					// turned into a place value. Example: x = 500, offsets 89, gap 57 and pitch
					// 1801/7 = 257 give (500 − 89 + 28)/257 → column 1, so digit 5. A touch right
					// of the last column gives a negative digit, which is clamped to units.
					digit_0 = ketasuu - 1 - (int)((imageX - offset_H - offset_h + gap/2)/((width - offset_H - offset_h - mBitmap_frame.getHeight())/ketasuu));
					if(digit_0 < 0) digit_0 = 0;
					// Example: height 1080 and offset_v 158 give bands of 922/30 = 30 px, so y =
					// 700 falls in band 18, lower bead 2.
					catch_pos_0 = (int)((imageY - offset_v)/((height - offset_v)/30));
					old_X = imageX;
					old_Y_0 = imageY;
					sweep_flag = false;
					digit_old = -1;
  					firstID = pointerID;
				} else {
					imageX = event.getX(index);
		        	imageY = event.getY(index);
					within_flag = true;
					digit_0 = ketasuu - 1 - (int)((imageX - offset_H - offset_h + gap/2)/((width - offset_H - offset_h - mBitmap_frame.getHeight())/ketasuu));
					if(digit_0 < 0) digit_0 = 0;
					catch_pos_0 = (int)((imageY - offset_v)/((height - offset_v)/30));
					old_X = imageX;
					old_Y_0 = imageY;
					sweep_flag = false;
					digit_old = -1;
  					firstID = pointerID;
				}

  	        /** 2本目の指のタッチ **/
	    	} else if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
	    		// The second finger follows the same rules, but stores into the _1 fields and
	    		// secondID.
	    		if(event.getX(index) < offset_H + mBitmap_frame.getHeight() || event.getX(index) > width - mBitmap_frame.getHeight()){
					within_flag = false;
				} else if(mode == 1 || mode == 3){
					if(event.getX(index) < (mBitmap_tama.getWidth() + gap)*board_width + mBitmap_frame.getHeight() + gap/2){
						within_flag = false;
						return true;
					}
					imageX = event.getX(index);
		        	imageY = event.getY(index);
					within_flag = true;
					digit_1 = ketasuu - 1 - (int)((imageX - offset_H - offset_h + gap/2)/((width - offset_H - offset_h - mBitmap_frame.getHeight())/ketasuu));
					if(digit_1 < 0) digit_1 = 0;
			    	catch_pos_1 = (int)((imageY - offset_v)/((height - offset_v)/30));
			    	// old_X and sweep_flag are shared by both fingers, so a second touch restarts
			    	// the sweep measurement from its own position.
			    	old_X = imageX;
			    	old_Y_1 = imageY;
			    	sweep_flag = false;
			    	digit_old = -1;
					secondID = pointerID;
				} else {
					imageX = event.getX(index);
		        	imageY = event.getY(index);
					within_flag = true;
					digit_1 = ketasuu - 1 - (int)((imageX - offset_H - offset_h + gap/2)/((width - offset_H - offset_h - mBitmap_frame.getHeight())/ketasuu));
					if(digit_1 < 0) digit_1 = 0;
			    	catch_pos_1 = (int)((imageY - offset_v)/((height - offset_v)/30));
			    	old_X = imageX;
			    	old_Y_1 = imageY;
			    	sweep_flag = false;
			    	digit_old = -1;
					secondID = pointerID;
				}
		    } else if(event.getAction() == MotionEvent.ACTION_MOVE){
				// Moves over the side frames are ignored, but the gesture keeps its state.
				if(event.getX(index) < offset_H + mBitmap_frame.getHeight() ||
						event.getX(index) > width - mBitmap_frame.getHeight()) {
				} else {
					if(within_flag) {
						float imageX = event.getX(index);
						float imageY = event.getY(index);
						// Margin in pixels, so a sweep must be clearly inside a bead's width to
						// count as over that column.
						int tight = 10;

						// When the finger is between columns, digit2 keeps the last swept column,
						// and no new column is changed.
						int digit2 = digit_old;
						// In modes 1 and 3 the two left columns under the question board are left out.
						int first = 0;
						if(mode == 1 || mode == 3) first = board_width;
						for(int i = first;i < ketasuu;i++) {
							if(imageX > offset_H + offset_h + (mBitmap_tama.getWidth() + gap)*i + tight
									&& imageX < offset_H + offset_h + (mBitmap_tama.getWidth() + gap)*i + mBitmap_tama.getWidth() - tight) {
								digit2 = ketasuu - 1 - i;
							}
						}

						/** 横に大きく動いたとき最初の桁を操作 **/
						if(old_X > 50 + imageX || old_X < imageX - 50) {
							// Changes the starting column once, the first time the finger is more
							// than 50 px to either side of where it started.
							if(!sweep_flag){
								sweep_flag = true;
								long keta;
								// keta is the place value being changed: 1, 10, 100, ….
								if(digit_0 == 0) keta = 1;
								else keta =((long)( Math.pow(10,digit_0)));

								/** 1の玉操作 **/
								switch(catch_pos_0)
		        				{
			    	         	// Together with the lower-bead switch further down, this sets the
			    	         	// column's count of raised lower beads to the bead number of the
			    	         	// band. Band 17–20 gives 2 whether the count was 0 (+2×keta) or 4
			    	         	// (−2×keta).
			    	         	case 13:
			    	         	case 14:
			    	         	case 15:
			    	         	case 16:
			    	         		if(space_1[digit_0] < 1) {
			    	         			number = number + 1 * keta;
			    	         			space_1[digit_0] = 1;
			    	         			katch();
			    	         			mView.invalidate();
			    	         		}
			    	         		break;

			    	         	case 17:
			    	         	case 18:
			    	         	case 19:
			    	         	case 20:
			    	         		if(space_1[digit_0] < 2) {
			    	         			number = number + (2 - space_1[digit_0]) * keta;
			    	         			space_1[digit_0] = 2;
			    	         			katch();
			    	         			mView.invalidate();
			    	         		}
			    	         		break;

			    	         	case 21:
			    	         	case 22:
			    	         	case 23:
			    	         	case 24:
			    	         		if(space_1[digit_0] < 3) {
			    	         			number = number + (3 - space_1[digit_0]) * keta;
			    	         			space_1[digit_0] = 3;
			    	         			katch();
			    	         			mView.invalidate();
			    	         		}
			    	         		break;

			    	         	case 25:
			    	         	case 26:
			    	         	case 27:
			    	         	case 28:
			    	         	case 29:
			    	         		if(space_1[digit_0] < 4) {
			    	         			number = number + (4 - space_1[digit_0]) * keta;
			    	         			space_1[digit_0] = 4;
			    	         			katch();
			    	         			mView.invalidate();
			    	         		}
			    	         		break;
		        				}

								/** 5の玉操作 **/
								switch(catch_pos_0)
		        				{
			    	         	// Bands 5–9 lift the upper bead out of the count, and bands 0–4
			    	         	// bring it down to add 5.
			    	         	case 5:
			    	         	case 6:
			    	         	case 7:
			    	         	case 8:
			    	         	case 9:
			    	         		if(space_5[digit_0] == 0) {
			    	         			number = number - 5 * keta ;
			    	         			space_5[digit_0] = 1;
			    	         			katch();
			    	         			mView.invalidate();
			    	         		}
			    	         		break;

			    	         	case 0:
			    	         	case 1:
			    	         	case 2:
			    	         	case 3:
			    	         	case 4:
			    	         		if(space_5[digit_0] == 1) {
			    	         			number = number + 5 * keta;
			    	         			space_5[digit_0] = 0;
			    	         			katch();
			    	         			mView.invalidate();
			    	         		}
			    	         		break;
		        				}

		        				// Bands 8–12 clear every lower bead. Bands 8 and 9 also lift the
		        				// upper bead above, so sweeping there sets the column to 0.
		        				switch(catch_pos_0)
			    	         	{
				    	         case 8:
				    	         case 9:
				    	         case 10:
				    	         case 11:
				    	         case 12:
				    	        	 if(space_1[digit_0] > 0) {
				    	        		 number = number - space_1[digit_0] * keta;
				    	        		 space_1[digit_0] = 0;
				    	        		 katch();
				    	        		 mView.invalidate();
				    	        	 }
				    	        	 break;

				    	         case 13:
				    	         case 14:
				    	         case 15:
				    	         case 16:
				    	        	 if(space_1[digit_0] > 1) {
				    	        		 number = number - (space_1[digit_0] - 1) * keta;
				    	        		 space_1[digit_0] = 1;
				    	        		 katch();
				    	        		 mView.invalidate();
				    	        	 }
				    	        	 break;

				    	         case 17:
				    	         case 18:
				    	         case 19:
				    	         case 20:
				    	        	 if(space_1[digit_0] > 2) {
				    	        		 number = number - (space_1[digit_0] - 2) * keta;
				    	        		 space_1[digit_0] = 2;
				    	        		 katch();
				    	        		 mView.invalidate();
				    	        	 }
				    	        	 break;

				    	         case 21:
				    	         case 22:
				    	         case 23:
				    	         case 24:
				    	        	 if(space_1[digit_0] > 3) {
				    	        		 number = number - (space_1[digit_0] - 3) * keta;
				    	        		 space_1[digit_0] = 3;
				    	        		 katch();
				    	        		 mView.invalidate();
				    	        	 }
				    	        	 break;

				    	         }

							}
						}

						/** 横になぞった先の桁を操作 **/
						if(digit2 != digit_0 && digit2 != digit_old && (old_Y_0 < imageY + mBitmap_tama.getHeight()/2 && old_Y_0 > imageY - mBitmap_tama.getHeight()/2 )) {

							// A column passed during a horizontal sweep gets the same band setting
							// as the starting column, but only while the finger stays within half
							// a bead of the starting height.
							digit_old = digit2;

							long keta;
							if(digit2 == 0) keta = 1;
							else keta =((long)( Math.pow(10,digit2)));


							/** 1の玉操作 **/
							switch(catch_pos_0)
	        				{
		    	         	case 13:
		    	         	case 14:
		    	         	case 15:
		    	         	case 16:
		    	         		if(space_1[digit2] < 1) {
		    	         			number = number + 1 * keta;
		    	         			space_1[digit2] = 1;
		    	         			katch();
		    	         			mView.invalidate();
		    	         		}
		    	         		break;

		    	         	case 17:
		    	         	case 18:
		    	         	case 19:
		    	         	case 20:
		    	         		if(space_1[digit2] < 2) {
		    	         			number = number + (2 - space_1[digit2]) * keta;
		    	         			space_1[digit2] = 2;
		    	         			katch();
		    	         			mView.invalidate();
		    	         		}
		    	         		break;

		    	         	case 21:
		    	         	case 22:
		    	         	case 23:
		    	         	case 24:
		    	         		if(space_1[digit2] < 3) {
		    	         			number = number + (3 - space_1[digit2]) * keta;
		    	         			space_1[digit2] = 3;
		    	         			katch();
		    	         			mView.invalidate();
		    	         		}
		    	         		break;

		    	         	case 25:
		    	         	case 26:
		    	         	case 27:
		    	         	case 28:
		    	         	case 29:
		    	         		if(space_1[digit2] < 4) {
		    	         			number = number + (4 - space_1[digit2]) * keta;
		    	         			space_1[digit2] = 4;
		    	         			katch();
		    	         			mView.invalidate();
		    	         		}
		    	         		break;
	        				}


							/** 5の玉操作 **/
							switch(catch_pos_0)
	        				{
		    	         	case 5:
		    	         	case 6:
		    	         	case 7:
		    	         	case 8:
		    	         	case 9:
		    	         		if(space_5[digit2] == 0) {
		    	         			number = number - 5 * keta ;
		    	         			space_5[digit2] = 1;
		    	         			katch();
		    	         			mView.invalidate();
		    	         		}
		    	         		break;

		    	         	case 0:
		    	         	case 1:
		    	         	case 2:
		    	         	case 3:
		    	         	case 4:
		    	         		if(space_5[digit2] == 1) {
		    	         			number = number + 5 * keta;
		    	         			space_5[digit2] = 0;
		    	         			katch();
		    	         			mView.invalidate();
		    	         		}
		    	         		break;
	        				}

	        				switch(catch_pos_0)
		    	         	{
			    	         case 8:
			    	         case 9:
			    	         case 10:
			    	         case 11:
			    	         case 12:
			    	        	 if(space_1[digit2] > 0) {
			    	        		 number = number - space_1[digit2] * keta;
			    	        		 space_1[digit2] = 0;
			    	        		 katch();
			    	        		 mView.invalidate();
			    	        	 }
			    	        	 break;

			    	         case 13:
			    	         case 14:
			    	         case 15:
			    	         case 16:
			    	        	 if(space_1[digit2] > 1) {
			    	        		 number = number - (space_1[digit2] - 1) * keta;
			    	        		 space_1[digit2] = 1;
			    	        		 katch();
			    	        		 mView.invalidate();
			    	        	 }
			    	        	 break;

			    	         case 17:
			    	         case 18:
			    	         case 19:
			    	         case 20:
			    	        	 if(space_1[digit2] > 2) {
			    	        		 number = number - (space_1[digit2] - 2) * keta;
			    	        		 space_1[digit2] = 2;
			    	        		 katch();
			    	        		 mView.invalidate();
			    	        	 }
			    	        	 break;

			    	         case 21:
			    	         case 22:
			    	         case 23:
			    	         case 24:
			    	        	 if(space_1[digit2] > 3) {
			    	        		 number = number - (space_1[digit2] - 3) * keta;
			    	        		 space_1[digit2] = 3;
			    	        		 katch();
			    	        		 mView.invalidate();
			    	        	 }
			    	        	 break;

			    	         }

						}

					}
				}
		    } else if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
		    	// On lift, a finger that moved more than flick pixels up or down applies one bead
		    	// move to its own column.
		    	if(event.getX(index) < offset_H + mBitmap_frame.getHeight() || event.getX(index) > width - mBitmap_frame.getHeight()){

				} else {
					if(within_flag) {
						long keta;
						// Only the first finger's data is used here; the second finger is handled
						// below.
						if (pointerID == firstID) {
							if (digit_0 == 0) keta = 1;
							else keta = ((long) (Math.pow(10, digit_0)));

							// An upward flick lifts the upper bead out of the count in bands 5–9,
							// or raises lower beads up to the band's bead in bands 13–29.
							if (old_Y_0 > event.getY(index) + flick) {

								/** 上へのフリック **/
								switch (catch_pos_0) {
									case 5:
									case 6:
									case 7:
									case 8:
									case 9:
										if (space_5[digit_0] == 0) {
											number = number - 5 * keta;
											space_5[digit_0] = 1;
										} else return true;
										break;

									case 13:
									case 14:
									case 15:
									case 16:
										if (space_1[digit_0] < 1) {
											number = number + 1 * keta;
											space_1[digit_0] = 1;
										} else return true;
										break;

									case 17:
									case 18:
									case 19:
									case 20:
										if (space_1[digit_0] < 2) {
											number = number + (2 - space_1[digit_0]) * keta;
											space_1[digit_0] = 2;
										} else return true;
										break;

									case 21:
									case 22:
									case 23:
									case 24:
										if (space_1[digit_0] < 3) {
											number = number + (3 - space_1[digit_0]) * keta;
											space_1[digit_0] = 3;
										} else return true;
										break;

									case 25:
									case 26:
									case 27:
									case 28:
									case 29:
										if (space_1[digit_0] < 4) {
											number = number + (4 - space_1[digit_0]) * keta;
											space_1[digit_0] = 4;
										} else return true;
										break;

									default:
										return true;
								}

							} else if (old_Y_0 < event.getY(index) - flick) {

								/** 下へのフリック **/
								switch (catch_pos_0) {
									// A downward flick brings the upper bead down in bands 0–4, or
									// drops lower beads so that only those above the band's bead
									// stay raised.
									case 0:
									case 1:
									case 2:
									case 3:
									case 4:
										if (space_5[digit_0] == 1) {
											number = number + 5 * keta;
											space_5[digit_0] = 0;
										} else return true;
										break;

									case 8:
									case 9:
									case 10:
									case 11:
									case 12:
										if (space_1[digit_0] > 0) {
											number = number - space_1[digit_0] * keta;
											space_1[digit_0] = 0;
										} else return true;
										break;

									case 13:
									case 14:
									case 15:
									case 16:
										if (space_1[digit_0] > 1) {
											number = number - (space_1[digit_0] - 1) * keta;
											space_1[digit_0] = 1;
										} else return true;
										break;

									case 17:
									case 18:
									case 19:
									case 20:
										if (space_1[digit_0] > 2) {
											number = number - (space_1[digit_0] - 2) * keta;
											space_1[digit_0] = 2;
										} else return true;
										break;

									case 21:
									case 22:
									case 23:
									case 24:
										if (space_1[digit_0] > 3) {
											number = number - (space_1[digit_0] - 3) * keta;
											space_1[digit_0] = 3;
										} else return true;
										break;
									default:
										return true;
								}

							} else return true;

							// Plays the click and may reset the question before the redraw.
							katch();
							firstID = -1;
							// Only the strip of the changed column is redrawn.
							mView.invalidate(offset_H + offset_h + (mBitmap_tama.getWidth() + gap) * digit_0,
									0,
									offset_H + offset_h + (mBitmap_tama.getWidth() + gap) * digit_0 + mBitmap_tama.getWidth(),
									height
							);
						}

						// The same flick handling for the second finger, using its own start
						// position, band and column.
						if (pointerID == secondID ) {
							if (digit_1 == 0) keta = 1;
							else keta = ((long) (Math.pow(10, digit_1)));

							if (old_Y_1 > event.getY(index) + flick) {

								/** 上へのフリック **/
								switch (catch_pos_1) {
									case 5:
									case 6:
									case 7:
									case 8:
									case 9:
										if (space_5[digit_1] == 0) {
											number = number - 5 * keta;
											space_5[digit_1] = 1;
										} else return true;
										break;

									case 13:
									case 14:
									case 15:
									case 16:
										if (space_1[digit_1] < 1) {
											number = number + 1 * keta;
											space_1[digit_1] = 1;
										} else return true;
										break;

									case 17:
									case 18:
									case 19:
									case 20:
										if (space_1[digit_1] < 2) {
											number = number + (2 - space_1[digit_1]) * keta;
											space_1[digit_1] = 2;
										} else return true;
										break;

									case 21:
									case 22:
									case 23:
									case 24:
										if (space_1[digit_1] < 3) {
											number = number + (3 - space_1[digit_1]) * keta;
											space_1[digit_1] = 3;
										} else return true;
										break;

									case 25:
									case 26:
									case 27:
									case 28:
									case 29:
										if (space_1[digit_1] < 4) {
											number = number + (4 - space_1[digit_1]) * keta;
											space_1[digit_1] = 4;
										} else return true;
										break;

									default:
										return true;
								}

							} else if (old_Y_1 < event.getY(index) - flick) {

								/** 下へのフリック **/
								switch (catch_pos_1) {
									case 0:
									case 1:
									case 2:
									case 3:
									case 4:
										if (space_5[digit_1] == 1) {
											number = number + 5 * keta;
											space_5[digit_1] = 0;
										} else return true;
										break;

									case 8:
									case 9:
									case 10:
									case 11:
									case 12:
										if (space_1[digit_1] > 0) {
											number = number - space_1[digit_1] * keta;
											space_1[digit_1] = 0;
										} else return true;
										break;

									case 13:
									case 14:
									case 15:
									case 16:
										if (space_1[digit_1] > 1) {
											number = number - (space_1[digit_1] - 1) * keta;
											space_1[digit_1] = 1;
										} else return true;
										break;

									case 17:
									case 18:
									case 19:
									case 20:
										if (space_1[digit_1] > 2) {
											number = number - (space_1[digit_1] - 2) * keta;
											space_1[digit_1] = 2;
										} else return true;
										break;

									case 21:
									case 22:
									case 23:
									case 24:
										if (space_1[digit_1] > 3) {
											number = number - (space_1[digit_1] - 3) * keta;
											space_1[digit_1] = 3;
										} else return true;
										break;
									default:
										return true;
								}

							} else return true;

							katch();
							secondID = -1;
							mView.invalidate(offset_H + offset_h + (mBitmap_tama.getWidth() + gap) * digit_1,
									0,
									offset_H + offset_h + (mBitmap_tama.getWidth() + gap) * digit_1 + mBitmap_tama.getWidth(),
									height
							);
						}
					}
		    	}

			} else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
				// When one of two fingers lifts, the same flick rules apply to whichever finger it
				// was.
				if (event.getX(index) < offset_H + mBitmap_frame.getHeight() || event.getX(index) > width - mBitmap_frame.getHeight()) {

				} else {
					if (within_flag) {
						long keta;
						if (pointerID == firstID) {
							if (digit_0 == 0) keta = 1;
							else keta = ((long) (Math.pow(10, digit_0)));

							if (old_Y_0 > event.getY(index) + flick) {

								/** 上へのフリック **/
								switch (catch_pos_0) {
									case 5:
									case 6:
									case 7:
									case 8:
									case 9:
										if (space_5[digit_0] == 0) {
											number = number - 5 * keta;
											space_5[digit_0] = 1;
										} else return true;
										break;

									case 13:
									case 14:
									case 15:
									case 16:
										if (space_1[digit_0] < 1) {
											number = number + 1 * keta;
											space_1[digit_0] = 1;
										} else return true;
										break;

									case 17:
									case 18:
									case 19:
									case 20:
										if (space_1[digit_0] < 2) {
											number = number + (2 - space_1[digit_0]) * keta;
											space_1[digit_0] = 2;
										} else return true;
										break;

									case 21:
									case 22:
									case 23:
									case 24:
										if (space_1[digit_0] < 3) {
											number = number + (3 - space_1[digit_0]) * keta;
											space_1[digit_0] = 3;
										} else return true;
										break;

									case 25:
									case 26:
									case 27:
									case 28:
									case 29:
										if (space_1[digit_0] < 4) {
											number = number + (4 - space_1[digit_0]) * keta;
											space_1[digit_0] = 4;
										} else return true;
										break;

									default:
										return true;
								}

							} else if (old_Y_0 < event.getY(index) - flick) {

								/** 下へのフリック **/
								switch (catch_pos_0) {
									case 0:
									case 1:
									case 2:
									case 3:
									case 4:
										if (space_5[digit_0] == 1) {
											number = number + 5 * keta;
											space_5[digit_0] = 0;
										} else return true;
										break;

									case 8:
									case 9:
									case 10:
									case 11:
									case 12:
										if (space_1[digit_0] > 0) {
											number = number - space_1[digit_0] * keta;
											space_1[digit_0] = 0;
										} else return true;
										break;

									case 13:
									case 14:
									case 15:
									case 16:
										if (space_1[digit_0] > 1) {
											number = number - (space_1[digit_0] - 1) * keta;
											space_1[digit_0] = 1;
										} else return true;
										break;

									case 17:
									case 18:
									case 19:
									case 20:
										if (space_1[digit_0] > 2) {
											number = number - (space_1[digit_0] - 2) * keta;
											space_1[digit_0] = 2;
										} else return true;
										break;

									case 21:
									case 22:
									case 23:
									case 24:
										if (space_1[digit_0] > 3) {
											number = number - (space_1[digit_0] - 3) * keta;
											space_1[digit_0] = 3;
										} else return true;
										break;
									default:
										return true;
								}

							} else return true;

							katch();
							firstID = -1;
							mView.invalidate(offset_H + offset_h + (mBitmap_tama.getWidth() + gap) * digit_0,
									0,
									offset_H + offset_h + (mBitmap_tama.getWidth() + gap) * digit_0 + mBitmap_tama.getWidth(),
									height
							);
						}

						if (pointerID == secondID) {
							if (digit_1 == 0) keta = 1;
							else keta = ((long) (Math.pow(10, digit_1)));

							if (old_Y_1 > event.getY(index) + flick) {

								/** 上へのフリック **/
								switch (catch_pos_1) {
									case 5:
									case 6:
									case 7:
									case 8:
									case 9:
										if (space_5[digit_1] == 0) {
											number = number - 5 * keta;
											space_5[digit_1] = 1;
										} else return true;
										break;

									case 13:
									case 14:
									case 15:
									case 16:
										if (space_1[digit_1] < 1) {
											number = number + 1 * keta;
											space_1[digit_1] = 1;
										} else return true;
										break;

									case 17:
									case 18:
									case 19:
									case 20:
										if (space_1[digit_1] < 2) {
											number = number + (2 - space_1[digit_1]) * keta;
											space_1[digit_1] = 2;
										} else return true;
										break;

									case 21:
									case 22:
									case 23:
									case 24:
										if (space_1[digit_1] < 3) {
											number = number + (3 - space_1[digit_1]) * keta;
											space_1[digit_1] = 3;
										} else return true;
										break;

									case 25:
									case 26:
									case 27:
									case 28:
									case 29:
										if (space_1[digit_1] < 4) {
											number = number + (4 - space_1[digit_1]) * keta;
											space_1[digit_1] = 4;
										} else return true;
										break;

									default:
										return true;
								}

							} else if (old_Y_1 < event.getY(index) - flick) {

								/** 下へのフリック **/
								switch (catch_pos_1) {
									case 0:
									case 1:
									case 2:
									case 3:
									case 4:
										if (space_5[digit_1] == 1) {
											number = number + 5 * keta;
											space_5[digit_1] = 0;
										} else return true;
										break;

									case 8:
									case 9:
									case 10:
									case 11:
									case 12:
										if (space_1[digit_1] > 0) {
											number = number - space_1[digit_1] * keta;
											space_1[digit_1] = 0;
										} else return true;
										break;

									case 13:
									case 14:
									case 15:
									case 16:
										if (space_1[digit_1] > 1) {
											number = number - (space_1[digit_1] - 1) * keta;
											space_1[digit_1] = 1;
										} else return true;
										break;

									case 17:
									case 18:
									case 19:
									case 20:
										if (space_1[digit_1] > 2) {
											number = number - (space_1[digit_1] - 2) * keta;
											space_1[digit_1] = 2;
										} else return true;
										break;

									case 21:
									case 22:
									case 23:
									case 24:
										if (space_1[digit_1] > 3) {
											number = number - (space_1[digit_1] - 3) * keta;
											space_1[digit_1] = 3;
										} else return true;
										break;
									default:
										return true;
								}

							} else return true;

							katch();
							secondID = -1;
							mView.invalidate(
									offset_H + offset_h + (mBitmap_tama.getWidth() + gap) * digit_1,
									0,
									offset_H + offset_h + (mBitmap_tama.getWidth() + gap) * digit_1 + mBitmap_tama.getWidth(),
									height);
						}
					}
				}
			}

			return true;
	    }

	    /**
	     * Runs after every bead change. If a tilt has filled the board since the last reset and
	     * the board is now back at 0, practice mode discards the old question and draws a new one.
	     */
	    protected void katch() { //ｻｳﾝﾄﾞ再生と問題の再作成
	    	if(soundflag) soundpool.play(SOUND, 1.0F, 1.0F, 0, 0, 1.0f);

			if(end_flag & g_flag) {
				if(number == 0 || (number == 0 && mode == 3)) {
					g_flag = false;
					if(mode == 1) {
				    	questionArray.clear();
						questionDispArray5.clear();
						questionDispArray1.clear();
						question_num = 0;
						dispPos = 0;
						mode1flag = false;

				    	bmp_question = createQuestion((mBitmap_tama.getWidth() + gap)*board_width + mBitmap_frame.getHeight() + gap/2 - 50, height - (offset_v + 50) - 50);
					}
				}
			}

	    }

	}
	//スレッド
	private class Timer implements Runnable {
		  /**
		   * Splits the time elapsed since start_time into clock digits and asks for a redraw every
		   * 10 ms while timeflag is set. For example, 83,456 ms gives minute 1, tens of seconds 2,
		   * seconds 3, tenths 4 and hundredths 5.
		   */
		  public void run() {
		    try {
		      while (timeflag) {
		        long t = System.currentTimeMillis();
		        second001 = (int) (((t - start_time) / 10) % 10);
		        second01 = (int) (((t - start_time) / 100) % 10);
		        second1 = (int) (((t - start_time) / 1000) % 10);
		        // Modulo 6 keeps the tens of seconds between 0 and 5.
		        second10 = (int) (((t - start_time) / 10000) % 6);
		        minute1 = (int) (((t - start_time) / 60000) % 10);
	      		// The view is redrawn on the UI thread, because this runs on a background thread.
	      		mHandler.sendEmptyMessage(5);    //ハンドラにシグナル
		        Thread.sleep(10L);
		      }
		    } catch (InterruptedException e) {
		      e.printStackTrace();
		    }
		  }
	}

}
