/*
 * Sets up the main screen: it loads the shared equation data from MathApplication, offers a
 * one-time tutorial, then builds either a phone layout with a sliding left menu or a tablet layout
 * with the menu always shown. MenuFragment and EquationListFragment fill the menu and content
 * frames, and switchContent swaps the content fragment, attaching the selected equation's rows
 * from Constants. The sliding menu field sm is read by several methods. Back and key handling
 * check which fragment is in content_frame, so they depend on the list fragment being placed there
 * first.
 */
package burrows.apps.math.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import burrows.apps.math.R;
import burrows.apps.math.application.MathApplication;
import burrows.apps.math.fragments.EquationListFragment;
import burrows.apps.math.fragments.MenuFragment;
import burrows.apps.math.utils.Constants;
import burrows.apps.math.utils.Utils;

import com.actionbarsherlock.view.MenuItem;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import org.holoeverywhere.app.AlertDialog;

public class MainActivity extends SlidingFragmentActivity {
	
    /**
     * Set in setupSlidingMenu; every later use checks it for null.
     */
    private SlidingMenu sm;
    /**
     * Chooses the animation direction for the next switchContent call and flips on each call.
     */
    private boolean slide = false;
	
	private Handler mHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		((MathApplication) getApplication()).loadEquations();
		((MathApplication) getApplication()).createList();
		
		// The posted runnable runs on the main thread after onCreate returns, so the dialog shows
		// over the finished layout.
		mHandler = new Handler();
		mHandler.post(new Runnable() {
	        public void run() {
				// Utils.setStringPref stores the "tutorial" key before the dialog opens, so later
				// starts skip the dialog whichever button is pressed.
				if ( !Utils.getSharedKey(MainActivity.this, "tutorial") ) {
					Utils.setStringPref(MainActivity.this, "tutorial", "firstrun");
					
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					if ( builder != null ) {
						builder.setTitle("Welcome to the Math App Beta");
						builder.setMessage("Thank you for downloading the Math App Beta. You can now read the included tutorial or go straight to the app.");
						builder.setPositiveButton("Tutorial", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent firstrun = new Intent(MainActivity.this, TutorialActivity.class);
								if ( firstrun != null ) {
									startActivity(firstrun);
								}
							}
						});
						// Skip only closes the dialog.
						builder.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {}
						});
	
						AlertDialog dialog = builder.create();
						if ( dialog != null ) {
							dialog.show();
						}
					}
				}
			}
		});
				
		Utils.setUpView(this);
		
		// Must run before setupFragments, which reads sm to turn sliding on or off.
		setupSlidingMenu();
		setupFragments();
		
		Utils.fetchID(this);
	}
	
	private void setupSlidingMenu() {
		sm = getSlidingMenu();
		
		if ( sm != null ) {
			sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			sm.setShadowWidthRes(R.dimen.shadow_width);
	        sm.setShadowDrawable(R.drawable.shadow);
	        sm.setBehindScrollScale(0.25f);
	        sm.setFadeDegree(0.25f);
	        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	        sm.setMode(SlidingMenu.LEFT);
		}
	}
	
	private void setupFragments() {		
		// The content view has to be set before findViewById, which decides the layout mode.
		setContentView(R.layout.responsive_content_frame);
		
		// No menu_frame in the chosen layout means the phone case, so the menu goes into a sliding
		// behind view. Otherwise the layout already shows the menu, so the behind view is an empty
		// View and sliding is turned off.
		if ( (findViewById(R.id.menu_frame)) == null ) {
			setBehindContentView(R.layout.menu_frame);
			
			if ( sm != null ) {
				sm.setSlidingEnabled(true);
				sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			}

			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} else {
			View v = new View(this);
			setBehindContentView(v);
			
			if ( sm != null ) {
				sm.setSlidingEnabled(false);
				sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			}
			
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            
            // Tells onOptionsItemSelected not to toggle the menu.
            Constants.tablet = true;
		}
		
		// menu_frame exists in both cases, either in the content layout or in the behind view.
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MenuFragment()).commit();
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new EquationListFragment()).commit();
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        if ( sm != null ) {
	        // Reloads the offset because dimension resources can change with the new
	        // configuration.
	        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        }
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
				// On tablets the menu is part of the layout, so the home button does nothing here.
				// On phones the toggle runs after 50 ms.
				if(!Constants.tablet) {
		            new Handler().postDelayed(new Runnable() { 
		                @Override 
		                public void run() { 
		    	            toggle();
		                } 
		            }, 50);
				}
	            break;
	        default:
	        	break;
	    }
	    
	    return super.onOptionsItemSelected(item);
	}
	
	/**
	 * A null equation leaves the fragment's arguments unset, as in onBackPressed.
	 */
	public void switchContent(Fragment fragment, String equation) {
		if ( (equation != null) ) {
			Bundle bundle = new Bundle();
			if ( bundle != null ) {
				// Both arrays are indexed by the same position, so the rows of equations and names
				// must line up for each equation.
				bundle.putStringArray("equations", Constants.equations[Utils.getEquationPosition(equation)]);
				bundle.putStringArray("names", Constants.names[Utils.getEquationPosition(equation)]);
			}
			
			fragment.setArguments(bundle);
		}
		
		// First call: slide is false, so the fragment enters from the right and slide becomes
		// true. The next call enters from the left and sets it back to false.
		if(slide) {
			getSupportFragmentManager()
			.beginTransaction()
			.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
			.replace(R.id.content_frame, fragment)
			.commit();
			
			slide = false;
		} else {
			getSupportFragmentManager()
			.beginTransaction()
			.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
			.replace(R.id.content_frame, fragment)
			.commit();
			
			slide = true;
		}

		// Closes the sliding menu 50 ms after the transaction is committed.
		new Handler().postDelayed(new Runnable() { 
            @Override 
            public void run() {
            	if ( sm != null ) {
            		sm.showContent();
            	}
            } 
        }, 50);
	}
	
	@Override
	public void onBackPressed() {
		
	    // The class-name text of the content fragment is checked for "List". Any other screen goes
	    // back to a fresh equation list. Otherwise an open menu is closed, and only then is the
	    // task sent to the back.
	    if ( !(getSupportFragmentManager().findFragmentById(R.id.content_frame).toString().contains("List"))) {
	    	Fragment newContent = new EquationListFragment();
	    	if ( newContent != null ) {
	    		 switchContent(newContent, null);
	    	}
	    } else if (sm != null && sm.isMenuShowing()) {
            new Handler().postDelayed(new Runnable() { 
                @Override 
                public void run() {    
                	if ( sm != null ) {
    					sm.showContent();
                	}
                } 
            }, 50); 
	    } else {		
        	moveTaskToBack(true);
	    	super.onBackPressed();
	    }
	}
		
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    boolean result;
	    
	    // Both branches cast the content fragment to EquationListFragment, so they act only while
	    // the list is showing; on other screens the key goes on as usual.
	    boolean list = getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof EquationListFragment;
	    // Before Honeycomb the hardware menu key opens the list's own menu. The search key opens
	    // its search on any version.
	    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD && keyCode == KeyEvent.KEYCODE_MENU && list) {
	    	((EquationListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame)).openMenu();
	        result = true;
	    } else if ( keyCode == KeyEvent.KEYCODE_SEARCH && list ) {
	    	((EquationListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame)).openSearchMenu();
	    	result = true;
	    } else {
	    	result = super.onKeyUp(keyCode, event);
	    }
	    
	    return result;
	}
}
