/*
 * Runs one team's turn of a word-guessing round: a five-second countdown, then about a minute in
 * which the phone shows random words from the chosen category and the player answers by tilting
 * the phone or tapping the left or right half of the screen. The game state arrives as a
 * GameComponents parcelable under the intent key "CLASS". Each answered word is stored in it with
 * its outcome, and it is passed on to AfterGameStatistic when time runs out or the player confirms
 * quitting. A java.util.Timer posts one tick per second through a Handler, and the shared field
 * secondspassed drives the phases: -6 before the start, negative during the countdown, then the
 * seconds left. A correct answer adds two seconds and a skip takes one. When a front-facing camera
 * exists, a preview is shown and the turn is recorded to a video file whose path travels with the
 * game state.
 */
package com.ixmetro.ghicestecuvantul;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetro.ghicestecuvantul.Camera.CameraPreview;
import com.ixmetro.ghicestecuvantul.MusicService.MusicManagerLittleSongs;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives accelerometer events through its own SensorEventListener registration. Its
 * OnClickListener side handles only the end-turn button id.
 */
public class MainGamePage extends Activity implements OnClickListener, SensorEventListener {

	/**
	 * Opened in onCreate and again by prepareVideoRecorder, and released on pause and before each
	 * recording starts. Stays null when no camera could be opened.
	 */
	private Camera mCamera;
	/**
	 * Created only when a front-facing camera exists. prepareVideoRecorder takes its surface as
	 * the recorder's preview display.
	 */
	private SurfaceView mPreview;
	/**
	 * Non-null only between prepareVideoRecorder and releaseMediaRecorder, which sets it back to
	 * null.
	 */
	private MediaRecorder mMediaRecorder;
	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;
	/**
	 * onVideoStartAndStop flips this only after the recorder really starts or stops, so a failed
	 * start leaves it false.
	 */
	private boolean isRecording = false;
	/**
	 * Gate for answers. It is cleared when a tilt or tap scores a word and set again when the
	 * phone comes back near vertical (|z| < 2.5) or 450 ms after a tapped answer, so one tilt
	 * scores one word.
	 */
	private boolean can = true;
	int curentnbofWords =0;
	/**
	 * Phase and clock in one value: -6 before the turn starts, -5 to -1 during the five-second
	 * countdown, then the seconds left in play, starting at 62 and moved by answers. The timer
	 * tick, the sensor handler and the tap handlers all read and write it.
	 */
	int secondspassed = -6;
	//we are going to use a handler to be able to run in our TimerTask
	final Handler handler = new Handler();
	/**
	 * Path of the video file set up by prepareVideoRecorder. It stays null when nothing was
	 * recorded, and endGame hands it to GameComponents.
	 */
	String path=null;
	/**
	 * Time of the last sensor event acted on. Answers push it 320 ms into the future, so later
	 * events are held off longer than the usual 130 ms gap.
	 */
	private long lastUpdate = System.currentTimeMillis();
	/**
	 * Null whenever no countdown is running. onResume relies on that to restart a turn that has
	 * already started.
	 */
	Timer timer;
	TimerTask timerTask;
	/**
	 * Set once the turn is started by tilt or tap and never cleared, so the start path runs only
	 * once.
	 */
	private boolean started = false;
	/**
	 * Becomes true on the first accelerometer event and stays true. From then on taps no longer
	 * start the turn.
	 */
	private boolean senzorworking = false; 
	
	String Echipa1, Echipa2, Echipa3, Echipa4; 
	String Category;
	String currentword;
	String currentTeam;
	TextView tvMain, tvTimer;
	LinearLayout lltimer;
	GameComponents gameComponents;
	/**
	 * Number of teams as reported by GameComponents.
	 */
	int howmany;
	private Sensor accelerometer;
    private SensorManager sensorMan;
    
	
    @Override 
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	// Create your application's current layout
    	setContentView(R.layout.maingamescreen); 

		// Create an instance of Camera
    	mCamera = getCameraInstance(); 

		// The preview is attached only when a front camera exists, matching the checks made before
		// each recording. On a device whose cameras all face away, mCamera is still opened here
		// but never shown.
		if(getFrontCameraId()!=-1){	
			mPreview = new CameraPreview(this, mCamera);
			FrameLayout preview = (FrameLayout) findViewById(R.id.video_preview);
			preview.addView(mPreview);
		}
    	tvMain = (TextView)findViewById(R.id.tVmain);
    	lltimer = (LinearLayout)findViewById(R.id.timerContainer); 
    	tvTimer = (TextView)findViewById(R.id.tVTimer); 
    	
       	
           
    	// The launching intent must carry a GameComponents parcelable under "CLASS". Without
    	// extras, getExtras returns null and this line throws.
    	gameComponents =getIntent().getExtras().getParcelable("CLASS");
    	// Each team name is copied only when GameComponents has one, so unused team slots leave
    	// their field null.
    	if(gameComponents.getEchipa1()!=null)Echipa1 = gameComponents.getEchipa1();if(gameComponents.getEchipa2()!=null)Echipa2 = gameComponents.getEchipa2();if(gameComponents.getEchipa3()!=null)Echipa3 = gameComponents.getEchipa3();if(gameComponents.getEchipa4()!=null)Echipa4 = gameComponents.getEchipa4();
    	Category = gameComponents.getCategoria();
    	howmany = gameComponents.getNrechipe();
    	// The team name shown during the countdown is looked up once from the current team number
    	// and stays fixed for this turn.
    	currentTeam =gameComponents.getNameByNumber(gameComponents.getCurrentechipa());
    	curentnbofWords=1;

    	
		sensorMan = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Registered in onResume and unregistered in onPause.
		accelerometer = sensorMan.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

    	// Shows the orange status panel with the click prompt until the turn begins. Both the tilt
    	// start and the tap start hide it again.
    	final LinearLayout lvl = (LinearLayout)findViewById(R.id.lvshowstatus);
   	   TextView tvl = (TextView)findViewById(R.id.tVstatus);
      	   Drawable dr=getResources().getDrawable(R.color.narancs_main);
       	   lvl.setBackgroundDrawable(dr);
       	   lvl.setVisibility(View.VISIBLE);
			tvl.setText(getString(R.string.click));
		// Called here, before onResume registers the sensor, so senzorworking is still false and
		// the tap fallback is always installed at first.
		setupleftrightIfNotworking();
    	}
    
    
    /**
     * The accelerometer listener lives from onResume to onPause, so tilts are ignored while the
     * activity is paused. A started turn whose timer onStop halted runs on from here.
     */
    @Override
    public void onResume() {
    	super.onResume();
    	sensorMan.registerListener(this, accelerometer,
    	SensorManager.SENSOR_DELAY_UI);
    	if(started&&timer==null)startTimer();
    }

    /**
     * Creates a fresh Timer and task on every call, because a cancelled java.util.Timer cannot be
     * scheduled again. stoptimertask nulls the field after cancelling it.
     */
    public void startTimer() {
		 timer = new Timer();
		//initialize the TimerTask's job
		initializeTimerTask();
		//schedule the timer to run immediately and then every 1000ms
		timer.schedule(timerTask, 0, 1000);
	}
		/**
		 * True when the word was already given in this round, according to the list GameComponents
		 * keeps. getWord uses it to avoid repeats.
		 */
		boolean isUsed(String word){
	return	gameComponents.getOneRoundWords().contains(word);
	}
    
    /**
     * Maps a category name to its word array by comparing it, in order, with entries 0 to 65 of
     * R.array.category, each paired with its own array resource. A name that matches none of them
     * falls through to R.array.random. Entries in R.array.category must stay in the same order as
     * this chain, or categories get the wrong words. Each comparison loads the category array from
     * resources again.
     */
    private String[] CurrentArray(String Cat){	
    	
    	return Cat.equals(getResources().getStringArray(R.array.category)[0])?//"Accente":
    		getResources().getStringArray(R.array.accente):Cat.equals(getResources().getStringArray(R.array.category)[1])?//"Actori":
    			getResources().getStringArray(R.array.actori):Cat.equals(getResources().getStringArray(R.array.category)[2])?//"Actori renumiti romani":
    				getResources().getStringArray(R.array.actori_romani):Cat.equals(getResources().getStringArray(R.array.category)[3])?//"Actiuni":
    					getResources().getStringArray(R.array.actiuni):Cat.equals(getResources().getStringArray(R.array.category)[4])?//"Animale":
    						getResources().getStringArray(R.array.animale):Cat.equals(getResources().getStringArray(R.array.category)[5])?//"Atractii turistice":
    							getResources().getStringArray(R.array.atracti_turistice):Cat.equals(getResources().getStringArray(R.array.category)[6])?//"Capitale":
    								getResources().getStringArray(R.array.capitale):Cat.equals(getResources().getStringArray(R.array.category)[7])?//"Carti":
    									getResources().getStringArray(R.array.carti):Cat.equals(getResources().getStringArray(R.array.category)[8])?//"Cantarete din Romania":
    										getResources().getStringArray(R.array.cantarete_din_rom):Cat.equals(getResources().getStringArray(R.array.category)[9])?//"Celebritati":
    											getResources().getStringArray(R.array.celebritati):Cat.equals(getResources().getStringArray(R.array.category)[10])?//"Copii filme si seriale":
    												getResources().getStringArray(R.array.copii_filme_seriale):Cat.equals(getResources().getStringArray(R.array.category)[11])?//"Echipe de baschet":
    													getResources().getStringArray(R.array.echipe_baschet):Cat.equals(getResources().getStringArray(R.array.category)[12])?//"Echipe de fotbal":
    														getResources().getStringArray(R.array.echipe_fotbal):Cat.equals(getResources().getStringArray(R.array.category)[13])?//"Familii renumite":
    															getResources().getStringArray(R.array.familii_renumite):Cat.equals(getResources().getStringArray(R.array.category)[14])?//"Filme":
    																getResources().getStringArray(R.array.filme):Cat.equals(getResources().getStringArray(R.array.category)[15])?//"Jocuri video":
    																	getResources().getStringArray(R.array.jocuri_video):Cat.equals(getResources().getStringArray(R.array.category)[16])?//"Legende ale sportului":
    																		getResources().getStringArray(R.array.legende_ale_sportului):Cat.equals(getResources().getStringArray(R.array.category)[17])?//"Locuri de munca":
    																			getResources().getStringArray(R.array.locuri_de_munca):Cat.equals(getResources().getStringArray(R.array.category)[18])?//"Masini":
    																				getResources().getStringArray(R.array.masini):Cat.equals(getResources().getStringArray(R.array.category)[19])?//"Marci":
    																					getResources().getStringArray(R.array.marci):Cat.equals(getResources().getStringArray(R.array.category)[20])?//"Mancare":
    																						getResources().getStringArray(R.array.mancare):Cat.equals(getResources().getStringArray(R.array.category)[21])?//"Munti din Romania":
    																							getResources().getStringArray(R.array.munti_din_romania):Cat.equals(getResources().getStringArray(R.array.category)[22])?//"Muzica":
    																								getResources().getStringArray(R.array.muzica):Cat.equals(getResources().getStringArray(R.array.category)[23])?//"Obiecte":
    																									getResources().getStringArray(R.array.obiecte):Cat.equals(getResources().getStringArray(R.array.category)[24])?//"Orase din Romania":
    																										getResources().getStringArray(R.array.orase_din_rom):Cat.equals(getResources().getStringArray(R.array.category)[25])?//"Politicieni romani":
    																											getResources().getStringArray(R.array.politicieni_rom):Cat.equals(getResources().getStringArray(R.array.category)[26])?//"Rauri": 
    																												getResources().getStringArray(R.array.rauri_rom):Cat.equals(getResources().getStringArray(R.array.category)[27])?//"Sentimente":
    																													getResources().getStringArray(R.array.sentimente):Cat.equals(getResources().getStringArray(R.array.category)[28])?//"Sportivi romani":
    																														getResources().getStringArray(R.array.sportivi_rom):Cat.equals(getResources().getStringArray(R.array.category)[29])?//"Sporturi":
    																															getResources().getStringArray(R.array.sporturi):Cat.equals(getResources().getStringArray(R.array.category)[30])?//"Stiinta":
    																																getResources().getStringArray(R.array.stiinta):Cat.equals(getResources().getStringArray(R.array.category)[31])?//"Tari":
    																																	getResources().getStringArray(R.array.tari):Cat.equals(getResources().getStringArray(R.array.category)[32])?//"Biblie":
    																																		getResources().getStringArray(R.array.biblie):Cat.equals(getResources().getStringArray(R.array.category)[33])?//"Carti ale Bibliei":
    																																			getResources().getStringArray(R.array.carti_ale_bibliei):Cat.equals(getResources().getStringArray(R.array.category)[34])?//"Eroi si raufacatori":
    																																				getResources().getStringArray(R.array.eroi_si_raufacatori):Cat.equals(getResources().getStringArray(R.array.category)[35])?//"Filme Horror":
    																																					getResources().getStringArray(R.array.filme_horror):Cat.equals(getResources().getStringArray(R.array.category)[36])?//"Filme Kettotizennegy":
    																																						getResources().getStringArray(R.array.filme_kettotizennegy):Cat.equals(getResources().getStringArray(R.array.category)[37])?//"Filme Schwarzennegger":
    																																							getResources().getStringArray(R.array.filme_arnold):
    																																								Cat.equals(getResources().getStringArray(R.array.category)[38])?//"Filme Jason Statham":
    																																								getResources().getStringArray(R.array.filme_jason):Cat.equals(getResources().getStringArray(R.array.category)[39])?//"Filme Jhonny Depp":
    																																									getResources().getStringArray(R.array.filme_jhonny):Cat.equals(getResources().getStringArray(R.array.category)[40])?//"Filme Leonardo Di Caprio":
    																																										getResources().getStringArray(R.array.filme_leonardo):Cat.equals(getResources().getStringArray(R.array.category)[41])?//"Filme Stallone":
    																																											getResources().getStringArray(R.array.filme_sylvester):Cat.equals(getResources().getStringArray(R.array.category)[42])?//"Fotbalisti din Romania":
    																																												getResources().getStringArray(R.array.fotbalisti_rom):Cat.equals(getResources().getStringArray(R.array.category)[43])?//"Harry Potter":
    																																													getResources().getStringArray(R.array.harry_potter):Cat.equals(getResources().getStringArray(R.array.category)[44])?//"Hituri anii 70":
    																																														getResources().getStringArray(R.array.hituri_70):Cat.equals(getResources().getStringArray(R.array.category)[45])?//"Hituri anii 80":
    																																															getResources().getStringArray(R.array.hituri_80):Cat.equals(getResources().getStringArray(R.array.category)[46])?//"Hituri anii 90":
    																																																getResources().getStringArray(R.array.hituri_90):Cat.equals(getResources().getStringArray(R.array.category)[47])?//"Hituri de acum":
    																																																	getResources().getStringArray(R.array.hituri_most):Cat.equals(getResources().getStringArray(R.array.category)[48])?//"Istoria Romaniei":
    																																																		getResources().getStringArray(R.array.istorie_rom):Cat.equals(getResources().getStringArray(R.array.category)[49])?//"Jocuri olimpic":
    																																																			getResources().getStringArray(R.array.jocuri_olimpice):Cat.equals(getResources().getStringArray(R.array.category)[50])?//"Literatura internatiojnala":
    																																																				getResources().getStringArray(R.array.literatura_internationala):Cat.equals(getResources().getStringArray(R.array.category)[51])?//"Literatura romana":
    																																																					getResources().getStringArray(R.array.literatura_rom):Cat.equals(getResources().getStringArray(R.array.category)[52])?//"Manelisti":
    																																																						getResources().getStringArray(R.array.manelisti):Cat.equals(getResources().getStringArray(R.array.category)[53])?//"Materii":
    																																																							getResources().getStringArray(R.array.materii):Cat.equals(getResources().getStringArray(R.array.category)[54])?//"Miscari de dans":
    																																																								getResources().getStringArray(R.array.miscari_de_dans):Cat.equals(getResources().getStringArray(R.array.category)[55])?//"Personaje disney":
    																																																									getResources().getStringArray(R.array.pers_disney):Cat.equals(getResources().getStringArray(R.array.category)[56])?//"Personaje jocuri video":
    																																																										getResources().getStringArray(R.array.pers_joc_video):Cat.equals(getResources().getStringArray(R.array.category)[57])?//"Personaje istorice internationale":
    																																																											getResources().getStringArray(R.array.pers_istorice_internat):Cat.equals(getResources().getStringArray(R.array.category)[58])?//"Personaje istorice romanesti":
    																																																												getResources().getStringArray(R.array.pers_istorice_roman):Cat.equals(getResources().getStringArray(R.array.category)[59])?//"Politicieni internationali":
    																																																													getResources().getStringArray(R.array.politiceni_internat):Cat.equals(getResources().getStringArray(R.array.category)[60])?//"Premii OSCARS":
    																																																														getResources().getStringArray(R.array.premi_oscar):Cat.equals(getResources().getStringArray(R.array.category)[61])?//"Romani au talent":
    																																																															getResources().getStringArray(R.array.romani_au_talent):Cat.equals(getResources().getStringArray(R.array.category)[62])?//"Seriale TV":
    																																																																getResources().getStringArray(R.array.seriale_tv):Cat.equals(getResources().getStringArray(R.array.category)[63])?//"Sherlok Holmes":
    																																																																	getResources().getStringArray(R.array.sherlok_holmes):Cat.equals(getResources().getStringArray(R.array.category)[64])?//"Stapanul inelelor":
    																																																																		getResources().getStringArray(R.array.stapanul_ineleleor):Cat.equals(getResources().getStringArray(R.array.category)[65])?//"Twilight":
    																																																																			getResources().getStringArray(R.array.twligight):
    																																																																			getResources().getStringArray(R.array.random);									    
    }
    
    /**
     * Picks a random word not yet used this round and retries recursively with attempt + 1 after
     * each repeat. The used list is reset when it is as long as the category array, or when
     * attempt - 10 equals its size. For example, with 4 used words the reset comes on the call
     * where attempt reaches 14.
     */
    private String getWord(String Cat, int attempt){
    	if(CurrentArray(Cat).length==gameComponents.getOneRoundWords().size() || attempt-10==gameComponents.getOneRoundWords().size())gameComponents.resetoneRoundArray();
         Random random = new Random();
        // nextInt needs a positive bound, so the category array must not be empty.
        int wich =  random.nextInt(CurrentArray(Cat).length);
            String word =CurrentArray(Cat)[wich];
        // A repeat triggers another draw with attempt + 1, which moves the call toward the reset
        // condition above.
        if(isUsed(word)) word=getWord(Cat, attempt+1);
        return word;
    }
    
    /**
     * Shows the next word and returns it. Callers store it in currentword, so the next answer is
     * recorded against that word.
     */
    String DisplayNewWord(String Cat){
    	String t = getWord(Cat, 0);
    tvMain.setText(t);
    return t;
    }
  
    /**
     * Tap fallback for starting the round. Both the setup and each tap check senzorworking, so
     * once an accelerometer event has arrived, taps no longer start the timer.
     */
    private void setupleftrightIfNotworking(){
    	// The status panel is looked up once here and shared by both tap handlers.
    	if(!senzorworking){
    		final LinearLayout lvl = (LinearLayout)findViewById(R.id.lvshowstatus);
    	findViewById(R.id.llLeft).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!senzorworking){	
					lvl.setVisibility(View.INVISIBLE);
					lltimer.setVisibility(View.VISIBLE);
					started=true;
					startTimer();
					// Clears both tap areas, so further taps do nothing during the countdown.
					// setupLeftRight installs the answer handlers when play begins.
					setupLeftRightNull();
				}
				
				}
		});
    	findViewById(R.id.llRight).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!senzorworking){
					lvl.setVisibility(View.INVISIBLE);
					lltimer.setVisibility(View.VISIBLE);
					started=true;
					startTimer();
					setupLeftRightNull();
				}
				}
		});
    	}
    }
    
    /**
     * Builds the per-second task. The Timer thread itself touches no views or fields, so
     * secondspassed is changed on the same thread as the sensor and click code, in the order the
     * ticks arrive.
     */
    public void initializeTimerTask() {
    	timerTask = new TimerTask() {
            public void run() {
                //use a handler to update the countdown on the UI thread
                handler.post(new Runnable() {
                    public void run() {
                    	// Countdown phase, while secondspassed is -2 or lower. With t =
                    	// -secondspassed - 1, the ticks starting from -6 show 5, 4, 3, 2, 1 and
                    	// leave secondspassed at -1.
                    	if(secondspassed+1<0){
                    		// Each countdown tick stops and releases the previous sound before
                    		// starting sound 1 again.
                    		MusicManagerLittleSongs.stop();
							MusicManagerLittleSongs.release();
							int t = secondspassed*-1-1;
                    		tvMain.setText(getString(R.string.round)+String.valueOf(gameComponents.getCurrentrunda())+"\n"+getString(R.string.team)+currentTeam);
                    		tvTimer.setText(" "+String.valueOf(t)+" ");
                    		secondspassed++;
                    		MusicManagerLittleSongs.start(getApplicationContext(), 1);
                    	}
                    	else
                    	if(secondspassed==-1){
                    		MusicManagerLittleSongs.stop();
							MusicManagerLittleSongs.release();
							MusicManagerLittleSongs.start(getApplicationContext(), 1);
                			if(getFrontCameraId()!=-1)onVideoStartAndStop();
							setupLeftRight();
                			secondspassed=62;
                			currentword=DisplayNewWord(gameComponents.getCategoria());
                    	}
                    	else {
                    		// Play phase: one second comes off per tick, and the round ends once
                    		// this decrement reaches 0 or below (a skip can take the last second).
                    		secondspassed--;
                    		tvTimer.setText(" "+String.valueOf(secondspassed)+" ");
                    		if(secondspassed<=0){
                    			// Recording is stopped before endGame, so isRecording is already
                    			// false there. stoptimertask then cancels the Timer after the
                    			// activity has been asked to finish.
                    			if(getFrontCameraId()!=-1)onVideoStartAndStop();
                    			endGame();
                    			stoptimertask();
                    		}
                    	}
                    }
                });
            }
        };
    }
    
    /**
     * The left half scores the current word as guessed and the right half as passed.
     */
    private void setupLeftRight(){
    	
    	findViewById(R.id.llLeft).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Correct();
				}
		});
    	findViewById(R.id.llRight).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NotCorrect();
				}
		});
    }
    
    /**
     * Detaches both tap areas.
     */
    private void setupLeftRightNull(){
    	findViewById(R.id.llLeft).setOnClickListener(null);
    	findViewById(R.id.llRight).setOnClickListener(null);
    	}
	/**
	 * Tap version of the screen-down tilt: records the word as guessed and adds two seconds. For
	 * example, 30 seconds left becomes 32, and the next tick shows 31.
	 */
	void Correct(){
		AddnewWord(currentword, true);
		secondspassed=secondspassed+2;
		MusicManagerLittleSongs.stop();
		MusicManagerLittleSongs.release();
		MusicManagerLittleSongs.start(getApplicationContext(), 0);
		tvTimer.setText(" "+String.valueOf(secondspassed)+" ");
		// showStatus also detaches the taps for 450 ms, so one touch scores only one word.
		showStatus(getString(R.string.correct),R.drawable.rounded_zold);
		currentword=DisplayNewWord(gameComponents.getCategoria());
			}
	
	/**
	 * Tap version of the screen-up tilt: records the word as passed and takes one second. With 1
	 * second left the clock becomes 0, and the next tick takes it to -1 and ends the turn.
	 */
	void NotCorrect(){
		AddnewWord(currentword, false);
		secondspassed=secondspassed-1;
		MusicManagerLittleSongs.stop();
		MusicManagerLittleSongs.release();
		MusicManagerLittleSongs.start(getApplicationContext(), 2);
		tvTimer.setText(" "+String.valueOf(secondspassed)+" ");
		showStatus(getString(R.string.next_word),R.drawable.reouned_piros);
		currentword=DisplayNewWord(gameComponents.getCategoria());
			}
	
	/**
	 * Stores the word with its outcome, then calls addaWord with the current team's number. Both
	 * calls change the GameComponents that endGame passes on.
	 */
	void AddnewWord(String word, boolean correct){
		gameComponents.addnewWord(word, correct);
		gameComponents.addaWord(gameComponents.getCurrentechipa());
	}
	/**
	 * Feedback after a tapped answer. It pushes lastUpdate 320 ms ahead so tilts are ignored
	 * meanwhile, closes the answer gate, vibrates, shows the panel with the given background and
	 * detaches the taps. A worker thread sleeps 450 ms, then hides the panel and reattaches the
	 * answer taps on the UI thread.
	 */
	void showStatus(String title,int colorRes){
		lastUpdate = lastUpdate + 320;
    	can=false;
   	   Vibrate(300);
   	final LinearLayout lv = (LinearLayout)findViewById(R.id.lvshowstatus);
   	lv.setVisibility(View.VISIBLE);
   	Drawable dr=getResources().getDrawable(colorRes);
  	lv.setBackgroundDrawable(dr);
  	final TextView tv = (TextView)findViewById(R.id.tVstatus);
  	tv.setText(title);
  	findViewById(R.id.llLeft).setOnClickListener(null);
  	findViewById(R.id.llRight).setOnClickListener(null);
  	Thread timer = new Thread(){
  		public void run(){
  			try{
  				sleep(450);
  				runOnUiThread(new Runnable(){ //runs on UI thread
  					  public void run() {
  						  lv.setVisibility(View.INVISIBLE);
  						  	View v= findViewById(R.id.llLeft);
  						  if(v!=null)	v.setOnClickListener(new OnClickListener() {
			
  						  					@Override
  						  					public void onClick(View v) {
  						  						Correct();
  						  						}
  						  			});
  						 	v= findViewById(R.id.llRight);
  						  if(v!=null)	v.setOnClickListener(new OnClickListener() {
			
  						  					@Override
  						  					public void onClick(View v) {
  						  						NotCorrect();
  						  						}
  						  			});
  						  }});
  				// Set from the worker thread right after posting, so can may turn true just before
  				// the panel is actually hidden.
  				can=true;
  			} catch(InterruptedException e){
  				e.printStackTrace();
  			}
  		}
  	};
  	timer.start();
    }
	
	/**
	 * Vibrates for the given number of milliseconds. The platform requires the vibrate permission
	 * for this call.
	 */
	void Vibrate(int hossz){
		Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		  v.vibrate(hossz);
	}

    /**
     * A second call does nothing, because the field is nulled after cancelling.
     */
    public void stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    
    /**
     * Stopping the activity halts the countdown until onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stoptimertask();
    }

	
	/**
	 * Opens camera index 1 when more than one camera exists, otherwise the default camera. Any
	 * exception, such as a camera already in use, is caught and printed, and null is returned.
	 */
	public static Camera getCameraInstance(){
		Camera c = null;
		try {
			int nbCameras = Camera.getNumberOfCameras();
			System.out.println(nbCameras);
			if(nbCameras>1)c = Camera.open(1);
			else 
			c = Camera.open(); // attempt to get a Camera instance
		}
		catch (Exception e){
			// Camera is not available (in use or does not exist)
			System.out.println(e.getMessage());
		}
		return c; // returns null if camera is unavailable
	}
	
	/**
	 * Stops a recording still running, hands the video path and game state to AfterGameStatistic
	 * under the same "CLASS" key this activity reads, then finishes so the finished round is left
	 * behind.
	 */
	void endGame(){
		// A running recording is stopped first, so the recorder finishes writing the file before
		// its path is stored.
		if(isRecording)onVideoStartAndStop();
		gameComponents.setLastvideoPath(path);
		if(path!=null)Log.d("VIDEO PATH END GAME", String.valueOf(gameComponents.getOnepeoplewords().size()));
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), AfterGameStatistic.class);
		intent.putExtra("CLASS", gameComponents);
		startActivity(intent);
		finish();
	}

 	/**
 	 * Back does not leave directly. It opens the stop-turn dialog, and only the yes button ends
 	 * the turn through endGame, keeping the answers given so far. The timer keeps running while
 	 * the dialog is open.
 	 */
 	@Override
 	public void onBackPressed() {
 		final Dialog alerDialog = new Dialog(MainGamePage.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
 			  alerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
 			  alerDialog.setContentView(R.layout.dialog_stopturn);
 			  alerDialog.findViewById(R.id.btnDa).setOnClickListener(new OnClickListener() {
 				@Override
 				public void onClick(View v) {
 					alerDialog.dismiss();
 					endGame();
 					}
 			});
 			alerDialog.findViewById(R.id.btnCancle).setOnClickListener(new OnClickListener() {
 				@Override
 				public void onClick(View v) {
 					alerDialog.dismiss();
 					}
 			});
 			alerDialog.show();
 	}

    /**
     * Toggles recording. Stopping hands the camera back to the app. Starting releases the current
     * camera so that prepareVideoRecorder can reopen and configure it. Any exception is printed
     * and leaves isRecording as it was. Callers reach the start branch only when a front camera
     * exists, because prepareVideoRecorder needs mPreview.
     */
    public void onVideoStartAndStop() {
        try {
			if (isRecording) {
						// stop recording and release camera
			    mMediaRecorder.stop(); // stop the recording
			    releaseMediaRecorder(); // release the MediaRecorder object
			    mCamera.lock();         // take camera access back from MediaRecorder
				isRecording = false;
			} else {
			    // initialize video camera
				releaseCamera();
				if (prepareVideoRecorder()) {
					// Camera is available and unlocked, MediaRecorder is prepared, now you can start recording
					mMediaRecorder.start();
					isRecording = true;
				} else {
			        // prepare didn't work, release the camera
			        releaseMediaRecorder();
			    }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }  
    
    /** Create a file Uri for saving an image or video */
    private static Uri getOutputMediaFileUri(int type){
          return Uri.fromFile(getOutputMediaFile(type));
    }

    /** Create a File for saving an image or video */
    private static File getOutputMediaFile(int type){
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                  Environment.DIRECTORY_PICTURES), "GhicesteCuvantul");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = null;
        // Names carry only second resolution, so two calls within the same second give the same
        // file name.
        if (type == MEDIA_TYPE_IMAGE){
        mediaFile = new File(mediaStorageDir.getPath() + File.separator +
        "IMG_"+ timeStamp + ".jpg");
        } else if(type == MEDIA_TYPE_VIDEO) {
        	mediaFile = new File(mediaStorageDir.getPath() + File.separator +
            		  "VID_"+ timeStamp + ".mp4");
        	// Logs the video file path as the log tag.
        	Log.d(String.valueOf(new File(mediaStorageDir.getPath() + File.separator + "VID_"+ timeStamp + ".mp4")), "CreatedSuccesfully");
        	
        		
        }
        else {
        // Any type other than image or video yields null.
        return null;
        }


        return mediaFile;
    }
		
    /**
     * Returns the index of the first camera facing the user, or -1 when none does. The preview,
     * recording and pause steps all check this.
     */
    int getFrontCameraId(){
    	  Camera.CameraInfo ci = new Camera.CameraInfo();
    	  for (int i = 0 ; i < Camera.getNumberOfCameras(); i++) {
    	      Camera.getCameraInfo(i, ci);
    	      if (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return i;
    	  }
    	  return -1; // No front-facing camera found
    	}
	
    /**
     * Releases the recorder, which can only exist when a front camera exists, then the camera, and
     * stops sensor input. The Timer is not stopped here but in onStop. onResume does not reopen
     * the camera; prepareVideoRecorder opens its own.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(getFrontCameraId()!=-1){
	        releaseMediaRecorder();       // if you are using MediaRecorder, release it first
        }
        releaseCamera();              // release the camera immediately on pause event
        sensorMan.unregisterListener(this);
    }

    /**
     * Resets and frees the recorder, then locks the camera back to the app. Nothing happens when
     * no recorder exists, and any exception, for instance from a null camera, is printed and
     * swallowed.
     */
    private void releaseMediaRecorder(){
        try {
			if (mMediaRecorder != null) {
			    mMediaRecorder.reset();   // clear recorder configuration
			    mMediaRecorder.release(); // release the recorder object
			    mMediaRecorder = null;
			    mCamera.lock();           // lock camera for later use
			}
		} catch (Exception e) {e.printStackTrace();
		}
    }

    /**
     * Frees the camera and nulls the field, so later calls skip it.
     */
    private void releaseCamera(){
        try {
			if (mCamera != null){
			    mCamera.release();        // release the camera for other applications
			    mCamera = null;
			}
		} catch (Exception e) {e.printStackTrace();
		}
    }

    /**
     * Opens the camera, unlocks it for MediaRecorder and configures the recorder in the order it
     * requires: sources, then profile, output file and preview surface, then prepare. When prepare
     * fails it releases the recorder and returns false. Other failures throw up to
     * onVideoStartAndStop's catch.
     */
    private boolean prepareVideoRecorder(){

    	
    	// Preview rotation is 270 degrees for ROTATION_270 and 90 degrees for every other display
    	// rotation.
    	int degree=0;
    	switch (getWindowManager().getDefaultDisplay()
   	         .getRotation()) {
   	     case Surface.ROTATION_0:
   	         degree = 90;
   	         break;
   	     case Surface.ROTATION_180:
   	         degree = 90;
   	         break;
   	     case Surface.ROTATION_270:
   	    	 degree= 270;
   	         break;
   	     default:degree= 90;
   	         break;
   	     }
    	// A null camera here makes the next call throw, which onVideoStartAndStop catches.
    	mCamera = getCameraInstance();
    	mCamera.setDisplayOrientation(degree);
    // Unlock and set camera to MediaRecorder
    	mMediaRecorder = new MediaRecorder();
    // The camera must be unlocked before setCamera so the recorder can drive it.
    // releaseMediaRecorder locks it again afterwards.
    mCamera.unlock();
    mMediaRecorder.setCamera(mCamera);

    
    mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
    mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
    // The 720p profile sets the output format, encoders, frame size and bit rates in one call. It
    // must come after both sources are set.
    mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_720P));
    mMediaRecorder.setOutputFile(getOutputMediaFile(MEDIA_TYPE_VIDEO).toString());
    // Kept for endGame, which stores it in GameComponents.
    path=getOutputMediaFile(MEDIA_TYPE_VIDEO).toString();
    // Needs mPreview, which exists only when a front camera exists.
    mMediaRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());
	// Writes a rotation of 0 degrees into the output file's metadata.
	mMediaRecorder.setOrientationHint(0);
    
    // Prepare configured MediaRecorder
    try {
    mMediaRecorder.prepare();
    } catch (IllegalStateException e) {
        releaseMediaRecorder();
        return false;
    } catch (IOException e) {
        releaseMediaRecorder();
        return false;
    }

    return true;
    }
    
    
	/**
	 * Reads the z axis of the accelerometer: near 0 when the screen is held vertical, near +9.8
	 * lying screen up and near -9.8 screen down. Before the turn starts, a vertical phone starts
	 * the timer and any other posture shows a prompt. During play, screen up passes the word
	 * (minus one second) and screen down scores it (plus two). Each posture scores once, until
	 * bringing the phone back near vertical re-enables answers.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Any accelerometer event turns off the tap start for good.
			senzorworking=true;
	        float z = event.values[2];
			
			long actualTime = System.currentTimeMillis();
	            // Acts only when more than 130 ms have passed since lastUpdate. An answer sets
	            // lastUpdate to now and then adds 320 ms, so the next event is acted on at least
	            // 450 ms later.
	            if (actualTime - lastUpdate > 130) {
	                lastUpdate = actualTime;
	                final LinearLayout lv = (LinearLayout)findViewById(R.id.lvshowstatus);
	                final TextView tv = (TextView)findViewById(R.id.tVstatus);
	                final TextView tvdetali = (TextView) findViewById(R.id.tVstatusdetalii);
	                // The value is -6 only before the first timer tick, because that tick moves
	                // secondspassed to -5 at once. After that, the else branch handles every
	                // event.
	                if(secondspassed==-6){
	                	// |z| < 2 means the screen is held vertical, which is the start posture.
	                	if(z> -2.0 && z <2.0){
	                	if(!started){
	                		lv.setVisibility(View.INVISIBLE);
	            					lltimer.setVisibility(View.VISIBLE);
	                		started=true;
	            			startTimer();
	                	}
	                	}
	                	else{
	                	   // Any other posture shows the orange panel with the
	                	   // R.string.pune_vertical_tel text until the turn starts.
	                	   if(!started){ 
		                	   Drawable dr=getResources().getDrawable(R.color.narancs_main);
		                	   lv.setBackgroundDrawable(dr);
		                	   lv.setVisibility(View.VISIBLE);
	                			tv.setText(getString(R.string.pune_vertical_tel));
	                	   }
	                	}
	                }
	                	
	                else {
	                
	                // Screen up (8 < z < 10) with time left and answers open: the word is passed.
	                // The secondspassed > 0 check keeps the countdown phase from scoring.
	                if(z>8.0 && z<10.0 &&  secondspassed >0 &&  can){
	                Log.d("sensor", "=====UP====");
	           
	            	// Closed first, so further screen-up events do nothing until the re-arm step
	            	// below.
	            	can=false;
	            	
	            	AddnewWord(currentword, false);
	            	currentword=DisplayNewWord(gameComponents.getCategoria());
	        	   Vibrate(300);
	        	   
	               	lv.setVisibility(View.VISIBLE);
	               	Drawable dr=getResources().getDrawable(R.drawable.reouned_piros);
	              	lv.setBackgroundDrawable(dr);
	              	tv.setText(getString(R.string.next_word) );
	              // A skip costs one second. The timer ends the round at its next decrement once
	              // no time is left.
	              secondspassed=secondspassed-1;
	            		tvTimer.setText(" "+String.valueOf(secondspassed)+" ");
	            		MusicManagerLittleSongs.stop();
	            		MusicManagerLittleSongs.release();
	            		MusicManagerLittleSongs.start(getApplicationContext(), 2);
	            		// Taps stay detached until the phone comes back near vertical, where the
	            		// re-arm step reattaches them.
	            		findViewById(R.id.llLeft).setOnClickListener(null);
	            		tvdetali.setText("");
	            		findViewById(R.id.llRight).setOnClickListener(null);
	            		lastUpdate = lastUpdate + 320;
	                	// After 600 ms the detail line shows R.string.put_back_to_continue. The
	                	// re-arm step clears it again.
	                	Thread timer = new Thread(){
	                  		public void run(){
	                  			try{
	                  				sleep(600);
	                  				runOnUiThread(new Runnable(){ //runs on UI thread
	                  					  public void run() {
	                  						tvdetali.setText(getString(R.string.put_back_to_continue)
	                                				);
	                  					  }});
	                  			} catch(InterruptedException e){
	                  				e.printStackTrace();
	                  			}
	                  		}
	                  	};
	                  	timer.start();
	                
	                }
	                else if(z> -10.0 && z <-7.0 && secondspassed >0 && can){
	                	Log.d("sensor", "=====DOWN====");
	                	AddnewWord(currentword, true);
	                	currentword=DisplayNewWord(gameComponents.getCategoria());
	                	can=false;
	                	Vibrate(300);
	                 	lv.setVisibility(View.VISIBLE);
	                 	Drawable dr=getResources().getDrawable(R.drawable.rounded_zold);
	               		lv.setBackgroundDrawable(dr);
	               		tv.setText(getString(R.string.correct) );
	               		tvdetali.setText("");
	               		secondspassed=secondspassed+2;
	                		tvTimer.setText(" "+String.valueOf(secondspassed)+" ");
	                		MusicManagerLittleSongs.stop();
	                		MusicManagerLittleSongs.release();
	                		MusicManagerLittleSongs.start(getApplicationContext(), 0);
	                		findViewById(R.id.llLeft).setOnClickListener(null);
	                		findViewById(R.id.llRight).setOnClickListener(null);
	                		lastUpdate = lastUpdate + 320;
	                		Thread timer = new Thread(){
	                      		public void run(){
	                      			try{
	                      				sleep(600);
	                      				runOnUiThread(new Runnable(){ //runs on UI thread
		                      					  public void run() {
	                      						  tvdetali.setText(getString(R.string.put_back_to_continue));
	                      					  }});
	                      			} catch(InterruptedException e){
	                      				e.printStackTrace();
	                      			}
	                      		}
	                      	};
	                      	timer.start();
	                	}
	                else if(z> -5.0 && z <5.0){
	                	Log.d("sensors", "====ALLO======");
	                	
	                }
	                }
	              
	                // Re-arm step: once answers are closed and |z| < 2.5, it reopens them,
	                // restores the tap handlers, clears the detail line and hides the panel. It
	                // also ends the pause after a tapped answer, as soon as the pushed lastUpdate
	                // lets an event through.
	                if(!can &&  z>-2.5 && z<2.5){
	                	can=true;
	                	findViewById(R.id.llLeft).setOnClickListener(new OnClickListener() {
	              			
	              			@Override
	              			public void onClick(View v) {
	              				Correct();
	              				}
	              		});
	                	findViewById(R.id.llRight).setOnClickListener(new OnClickListener() {
	              			
	              			@Override
	              			public void onClick(View v) {
	              				NotCorrect();
	              				}
	              		});
	                	tvdetali.setText("");
	                	lv.setVisibility(View.INVISIBLE);
	                }
	               
	            }
	        }
		
     

}


	/**
	 * Accuracy changes are ignored.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}


	/**
	 * Handles only the end-turn button id. It shows the same confirmation dialog as onBackPressed,
	 * and the yes button ends the turn through endGame.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnendGame:
			final Dialog alerDialog = new Dialog(MainGamePage.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			
			alerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
			alerDialog.setContentView(R.layout.dialog_stopturn);
			alerDialog.findViewById(R.id.btnDa).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					alerDialog.dismiss();
					endGame();
					}
			});
			alerDialog.findViewById(R.id.btnCancle).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					alerDialog.dismiss();
					}
			});
			alerDialog.show();
			break;
		}
	}
	
	/**
	 * Detaches background drawables and empties the view tree so the views can be collected, then
	 * asks the VM to run garbage collection.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	    unbindDrawables(findViewById(R.id.main_game_acticity_layout));
	    System.gc();	 
	}
	
	/**
	 * Walks the tree depth first: clears each background drawable's callback, recurses into every
	 * child, then removes the children from their group. Removal happens only after the loop, so
	 * the loop's getChildCount reads stay valid and every child is visited.
	 */
	private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

}
