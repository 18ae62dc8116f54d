/*
 * Activity that shows the chosen instruments as pages of a custom pager and acts as the shared hub
 * for them. In onCreate it reads the instrument list from one of two menu activities, maps each
 * instrument to a page, and loads one static sound pool that the fragments play through via the
 * static PlayTone. Static state (the pager, the press-count lock, the tutorial flag and the
 * fragment running the tutorial) lets fragment touch listeners lock paging and end tutorials
 * without holding an activity reference. Buttons also start two looping accompaniment tracks, swap
 * pad layouts and start or stop tutorials; ads load only when a network is available.
 */
package com.oz111.apps.axelf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Display extends FragmentActivity {
	private AdView adView;
    MyAdapter adapter;
	FragmentManager fM;
	/**
	 * Static so fragment listeners can reach it through lockPager; set in onCreate, so those calls
	 * need onCreate to have run.
	 */
	static CustomPager vP = null;
	Button btA, btB;
	/**
	 * One pool at a time for all pages; onCreate and loadPool replace it, and onDestroy releases
	 * it and sets it to null.
	 */
	public static SoundPool global_pool;
	boolean extended, loadedPool;
	boolean alternatedm, alternateds;
	static boolean oneInst;
	int num_inst;
	MediaPlayer mp1, mp2;
	static boolean tutorialState;
	/**
	 * Count of pads held down, or -1 when the LOCK preference turns pager locking off.
	 */
	static int lockint;
	static Button bTut;
	/**
	 * Fragment whose tutorial was last started or stopped, used to darken its pads when the
	 * tutorial ends.
	 */
	static InstrumentFrag tutorialFrag;
	
	//Nombres de los instrumentos
	String name_Melody = "Melody";
	String name_Synth = "Synth";
	String name_Bass = "Bass";
	String name_Drum = "Drum Kit";
	
	//Dónde se carga cada instrumento
	int id_Melody = -1;
	/**
	 * Page position of each instrument, or -1 when it is not shown; the adapter matches positions
	 * against these.
	 */
	int id_Synth = -1;
	int id_Bass = -1;
	int id_Drum = -1;
	
	@Override
	protected void onDestroy() {
		if(adView != null){
			adView.destroy();
		}
		// The pool is created in every path of onCreate, so it is expected to be non-null here.
		global_pool.release();
		global_pool = null;
		if (mp1!=null) {
			mp1.release();
			mp1 = null;
		}
		if (mp2!=null) {
			mp2.release();
			mp2 = null;
		}
		super.onDestroy();
	}

	@Override
    protected void onPause() {
        if(isOnline() && adView != null){
            adView.pause();
        }
        // Accompaniment is released on pause rather than paused, and its button reset, so playback
        // never continues in the background.
        if (mp1!=null) {
			mp1.release();
			mp1 = null;
			btA.setBackgroundResource(R.drawable.botto2sn2);
		}
		if (mp2!=null) {
			mp2.release();
			mp2 = null;
			btB.setBackgroundResource(R.drawable.botto2sn2);
		}
        super.onPause();
    }

	@Override
    protected void onResume() {
        if(isOnline() && adView != null){
            adView.resume();
        }
        super.onResume();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        loadedPool=false;
//Cargo el pool de sonido para los instrumentos
        int arreglo[];
        // Quick mode shows Melody and Synth and loads one combined pool (set 10) with 25 streams,
        // which is why PlayTone offsets Synth IDs when oneInst is set.
        if (Men1Activity.quickFunk) {
        	extended=false;
        	arreglo=new int[]{0,1};
        	num_inst=arreglo.length;
        	global_pool = new SoundPool(25, AudioManager.STREAM_MUSIC, 0);
    		ManagerClass.loadPool(10, global_pool ,this);
    		loadedPool = true;
			oneInst = true;
        } else{
        	extended=!Men2Activity.quickFunk;
        	oneInst=Men2Activity.oneInst;
        	arreglo=Men2Activity.arreglo;
        	num_inst=arreglo.length;
        }
//Detecta cuál es el primer tab, cada para en la posición 0 1 2 3, y dependiendo de eso, se calcula el id para todoi
        for (int i=0; i<arreglo.length;i++) {
        	// Only the first instrument in the list loads a pool, because loadedPool blocks the
        	// rest; the other pages use it until loadPool replaces it.
        	switch(arreglo[i]) {
        	case 0:
        		id_Melody = getPage(i);
        		if (!loadedPool) {
        			// With the one-instrument flag, the Melody entry loads the combined set 10
        			// instead of Melody's own set 0.
        			if (oneInst) {
        				global_pool = new SoundPool(25, AudioManager.STREAM_MUSIC, 0);
        	    		ManagerClass.loadPool(10, global_pool ,this);
        			}else {
            			global_pool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
            			ManagerClass.loadPool(0,global_pool ,this);
        			}
        			loadedPool = true;
        		}
        		break;
        	case 1:
        		id_Synth = getPage(i);
        		if (!loadedPool) {
                    global_pool = new SoundPool(17, AudioManager.STREAM_MUSIC, 0);
    				ManagerClass.loadPool(1,global_pool ,this);
    				loadedPool=true;
        		}
        		break;
        	case 2:
        		id_Bass = getPage(i);
        		if (!loadedPool) {
                    global_pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    				ManagerClass.loadPool(2,global_pool ,this);
    				loadedPool=true;
        		}
        		break;
        	case 3:
        		id_Drum = getPage(i);
        		if (!loadedPool) {
                    global_pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    				ManagerClass.loadPool(3,global_pool ,this);
    				loadedPool=true;
        		}
        		break;
        	}
        }
        // Paging starts enabled; lockPager disables it while pads are held.
        vP = (CustomPager) findViewById(R.id.pager);
        fM = getSupportFragmentManager();
        adapter = new MyAdapter(fM);
        vP.setAdapter(adapter);
        vP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Dragging at least 500 pixels during a tutorial cancels it.
				if ((tutorialState) && (positionOffsetPixels >= 500)) { 
					Log.d("","onPageScrolled "+position+" - "+positionOffsetPixels);
					bTut.setBackgroundResource(R.drawable.botto2sn2);
					tutorialFrag.stopTutorial();
					tutorialFrag.refreshPads();
					tutorialState = false;
				}
			}
			@Override
			public void onPageSelected(int position) {}
		});
        alternatedm = false;
        alternateds = false;
        Button bt = (Button)findViewById(R.id.b_disp_alt);
        if (!extended) bt.setVisibility(View.GONE);
        SharedPreferences sP = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        bTut = (Button)findViewById(R.id.b_disp_tut);
        tutorialState = false;
        // The tutorial button is hidden whenever a drum page exists, or when the TUTORIAL
        // preference is 0; it shows by default.
        if (id_Drum!=-1) {
			bTut.setVisibility(View.GONE);
		} else {
	        int i = sP.getInt("TUTORIAL", 1);
			if (i==0) {
				bTut.setVisibility(View.GONE);
			}
		}
        lockint=0;
        // LOCK set to 1 makes lockint -1, which makes lockPager ignore every call.
        int lock =sP.getInt("LOCK", 0);
        if (lock==1) lockint=-1;
        vP.setPagingEnabled(true);
        btA = (Button)findViewById(R.id.b_disp_A); btB = (Button)findViewById(R.id.b_disp_B);
        mp1 = mp2 = null;
        AdMob();
	}

	//Cargar el pool del instrumento actual
	public void loadPool(View v) {
		// With a combined pool nothing is reloaded, since it already holds every sound; otherwise
		// the old pool is released before the current page's set is loaded.
		if (!oneInst) {
			global_pool.release();
			Log.d("","Global release");
			global_pool = null;
			Log.d("","Global null");
			// Identity comparison works because getPageTitle returns these same String fields; a
			// title from anywhere else would match no branch and leave the pool null.
			if (vP.getAdapter().getPageTitle(vP.getCurrentItem())==name_Melody) {
    			global_pool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
    			Log.d("","Global new...");
    			ManagerClass.loadPool(0,global_pool ,this);
    			Log.d("","Global load");
    		} else if (vP.getAdapter().getPageTitle(vP.getCurrentItem())==name_Synth){
                global_pool = new SoundPool(17, AudioManager.STREAM_MUSIC, 0);
				Log.d("","Global new...");
    			ManagerClass.loadPool(1,global_pool ,this);
    			Log.d("","Global load");
			} else if (vP.getAdapter().getPageTitle(vP.getCurrentItem())==name_Bass){
                global_pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				Log.d("","Global new...");
    			ManagerClass.loadPool(2,global_pool ,this);
    			Log.d("","Global load");
			} else if (vP.getAdapter().getPageTitle(vP.getCurrentItem())==name_Drum){
                global_pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
				Log.d("","Global new...");
    			ManagerClass.loadPool(3,global_pool ,this);
    			Log.d("","Global load");
			}
		}
	}
	
	//Reproducción o pausa de los audios de acompañamiento
	public void playFunk(View view) {
		// Flips the button between its two images by comparing drawable constant states.
		if (view.getBackground().getConstantState().
				equals(this.getResources().getDrawable(R.drawable.botto2sn2).getConstantState()))
			view.setBackgroundResource(R.drawable.botto2);
		else view.setBackgroundResource(R.drawable.botto2sn2);
		int tag =Integer.parseInt(view.getTag().toString());
		// Tag 1 drives track A (mp1); any other tag drives track B (mp2). Starting one first
		// releases the other if it is playing and resets its button, so at most one track plays.
		if (tag==1) {
			if (mp2 !=null) {
				if (mp2.isPlaying()) {
					mp2.release();
					mp2 = null;
					btB.setBackgroundResource(R.drawable.botto2sn2);
				}
			}
			// clickSound releases the other player if it is still held, for example while paused;
			// the field is then cleared so nothing uses the released object.
			clickSound(mp2);
			mp2 = null;
			if (mp1==null) {
				mp1 = MediaPlayer.create(this, R.raw.funk3);
				mp1.start();
				setListenerToMP(0);
			} else {
				if (mp1.isPlaying()) {
					mp1.release();
					mp1 = null;
				} else {
					mp1.start();
				}
			}		
		} else {
			if (mp1 !=null) {
				if (mp1.isPlaying()) {
					mp1.release();
					mp1 = null;
					btA.setBackgroundResource(R.drawable.botto2sn2);
				}
			}
			clickSound(mp1);
			mp1 = null;
			if (mp2==null) {
				// Track B depends on the page shown: Melody and Synth share one file, Bass has its
				// own, and any other page gets the drum track.
				int x = vP.getCurrentItem();
				if (x==id_Melody||x==id_Synth) mp2 = MediaPlayer.create(this, R.raw.funk_melody3);
				else if (x==id_Bass) mp2 = MediaPlayer.create(this, R.raw.funk_ba);
				else mp2 = MediaPlayer.create(this, R.raw.funk_dr);
				mp2.start();
				setListenerToMP(1);
			} else {
				if (mp2.isPlaying()) {
					mp2.release();
					mp2 = null;
				} else {
					mp2.start();
				}
			}	
		}
	}
	
	/**
	 * 0 selects mp1 and 1 selects mp2; the chosen player must be non-null. On completion the
	 * player stays in its field, so the next tap takes the start branch instead of creating a new
	 * one.
	 */
	public void setListenerToMP(int i){
		if(i == 0){
			mp1.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
			    public void onCompletion(MediaPlayer play) {
			    	clickSound(mp2);
			    	btA.setBackgroundResource(R.drawable.botto2sn2);
			    }
			});
		}else{
			mp2.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
			    public void onCompletion(MediaPlayer play) {
			    	clickSound(mp1);
			    	btB.setBackgroundResource(R.drawable.botto2sn2);
			    }
			});
		}
	}
	
	//Simular un "Tap"
	public void clickSound(MediaPlayer mp) {	
		// The caller's player is released here, so callers must not use it afterward.
		if (mp!=null) mp.release();
		final MediaPlayer click= MediaPlayer.create(this, R.raw.clickg);
		click.start();
		// Sleeps the calling thread for 200 ms so the click can sound before it is released.
		try {Thread.sleep(200); click.release();}
		catch (Exception e){}
	}
	
	//Traductor
	public int getPage(int i) {
		// Maps list indexes 0 to 3 to the same page numbers; any other index gives -1, which no
		// page matches.
		switch (i) { 
		case 0: return 0;
		case 1: return 1;
		case 2: return 2;
		case 3: return 3; 
		}
		return -1;
	}

	//Reproducir; con un solo pool combinado, los sonidos del tipo 2 van desplazados en 10
	public static void PlayTone(int inst, int tag){
		// Instrument 1 plays the tag as the sound ID unchanged. Instrument 2 adds 10 in a combined
		// pool, so tag 3 plays ID 13. Any other instrument value plays nothing.
		switch (inst) {
		case 1:
			global_pool.play(tag, 1, 1, 1, 0, 1f);
			break;
		case 2:
			if (oneInst) tag=tag+10;
			global_pool.play(tag, 1, 1, 1, 0, 1f);
			break;
		}
	}
	
	//Apagar tutorial
	public static void TurnOffTut(){
		bTut.setBackgroundResource(R.drawable.botto2sn2);
		tutorialState=false;
		tutorialFrag.refreshPads();
	}
	
	//Traba del ViewPager mientras hay pads presionados
	public static void lockPager(int x) {
		// Each press (0) adds one and each release (anything else) subtracts one; paging returns
		// only at zero. Two pads held give 2, and releasing one leaves 1, so the pager stays
		// locked until the second is released.
		if (lockint!=-1) {
			if (x==0) {
				lockint++;
				vP.setPagingEnabled(false);
			} else {
				lockint--;
				if (lockint==0) vP.setPagingEnabled(true);
			}
		}
	}
	
	//Setear el Tutorial, según el instrumento actual
	public void Tutorial(View v){
		InstrumentFrag insf=null;
		// Each cast requires the page shown for that title to be of that class.
		if (vP.getAdapter().getPageTitle(vP.getCurrentItem())==name_Melody) {
			insf=((Melody1)adapter.instantiateItem(vP, vP.getCurrentItem()));
		}else if (vP.getAdapter().getPageTitle(vP.getCurrentItem())==name_Synth) {
			insf=((Synth1)adapter.instantiateItem(vP, vP.getCurrentItem()));
		}	else if (vP.getAdapter().getPageTitle(vP.getCurrentItem())==name_Bass) {
			insf=((Bass)adapter.instantiateItem(vP, vP.getCurrentItem()));
		}	else if (vP.getAdapter().getPageTitle(vP.getCurrentItem())==name_Drum)
			insf=((Drum)adapter.instantiateItem(vP, vP.getCurrentItem()));
		// Passing null only plays the click.
		clickSound(null);
			// Starting or stopping always acts on the page shown now; a Synth, Bass or Drum page
			// leaves insf null if its title matches none of the four names.
			if (!tutorialState) {	
				v.setBackgroundResource(R.drawable.botto2);
				insf.startTutorial();
				tutorialState = true;
			} else {
				v.setBackgroundResource(R.drawable.botto2sn2);
				insf.stopTutorial();
				// tutorialFrag still refers to the fragment from the last start here; it is reassigned
				// below.
				tutorialFrag.refreshPads();
				tutorialState = false;
			}	
		// Assigned last so that the stop branch above could still reach the previously started
		// fragment.
		tutorialFrag = insf;
	}
	
	//Alternar las posiciones de los pads de un instrumento
	public void changeMelody(View view) {				
		// Only Melody and Synth pages have alternate layouts; each tap swaps to the other layout,
		// tracked by alternatedm and alternateds, and adds the swap to the back stack.
		FragmentTransaction fT2 = fM.beginTransaction();
		if (vP.getAdapter().getPageTitle(vP.getCurrentItem())==name_Melody){
			if (!alternatedm) {
	    		Melody2 medos = new Melody2();
	    		fT2.replace(R.id.fr_melody1, medos);
	            fT2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	            fT2.addToBackStack(null);
	            fT2.commit();
				alternatedm = true;
	    	} else {
	    		Melody1 medos = new Melody1();
		        fT2.replace(R.id.fr_melody2, medos);
		        fT2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		        fT2.addToBackStack(null);
		        fT2.commit();
		        alternatedm = false;
	    	}
		}  	
		if (vP.getAdapter().getPageTitle(vP.getCurrentItem())==name_Synth){
			if (!alternateds) {
	    		Synth2 syndos = new Synth2();
	    		fT2.replace(R.id.fr_sy1, syndos);
	            fT2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	            fT2.addToBackStack(null);
	            fT2.commit();
				alternateds = true;
	    	} else {
	    		Synth1 syndos = new Synth1();
		        fT2.replace(R.id.fr_sy2, syndos);
		        fT2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		        fT2.addToBackStack(null);
		        fT2.commit();
		        alternateds = false;
	    	}
		}  	
	}
		
	//Adaptador para el ViewPager
	class MyAdapter extends FragmentStatePagerAdapter {
		FragmentManager pV_FM;
		Fragment me, ba, sy;
		/**
		 * Melody, Bass and Synth fragments are created once and reused for their positions, while
		 * Drum gets a new instance on every getItem; a position matching no id gives null.
		 */
		public MyAdapter(FragmentManager fm) {
			super(fm);
			pV_FM = fm;
			me = new Melody1();
			ba = new Bass();
			sy = new Synth1();
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fra =null;
			if (position==id_Melody) fra=me;
			if (position==id_Synth) fra=sy;
			if (position==id_Bass) fra=ba;
			if (position==id_Drum) fra=new Drum();
			return fra;
		}
		@Override
		public int getCount() {
			return num_inst;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return position==id_Melody ? name_Melody : 
			position==id_Synth ? name_Synth :
			position==id_Bass ? name_Bass :
			position==id_Drum ? name_Drum : null;
		}
	}
	
	//Google Ads
	public boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // Counts a connecting network as online; this decides whether the ad banner is created,
	    // paused or resumed.
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
	
	public void AdMob(){
		// With no network at startup no banner is created, and adView stays null for the rest of
		// the activity's life.
		if(isOnline()){
			adView = new AdView(this);
    		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    		adView.setAdSize(AdSize.SMART_BANNER);
    		LinearLayout layout = (LinearLayout)findViewById(R.id.LinearLayout1);
    		layout.addView(adView, 2);
    		AdRequest adRequest = new AdRequest.Builder().build();
    		adView.loadAd(adRequest);
		}
	}
}
