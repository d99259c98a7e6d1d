package burrows.apps.math.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ScrollView;

import burrows.apps.math.R;
import burrows.apps.math.application.MathApplication;
import burrows.apps.math.utils.Constants;
import burrows.apps.math.utils.Utils;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.HashMap;
import java.util.Map;

import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.LinearLayout;
import org.holoeverywhere.widget.TextView;

public class EquationFragment extends SherlockFragment{

	/**
	 * vars maps each variable key to its parsed value, or null while empty. constants holds the
	 * fixed values found in the equation. entry holds one field per variable key.
	 */
	private Map<String, Double> vars, constants;
	private Map<String, EditText> entry;
	/**
	 * tell_pastval gets "" for each underscored variable. It is passed with vars and entry when
	 * clearing.
	 */
	private Map<String, String> tell_pastval = new HashMap<String, String>(), equation_perm;
	private String [] equations, names;
	 public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        //reads the equation permutations and the variable names from the arguments
	        equations = getArguments().getStringArray("equations");
	        names = getArguments().getStringArray("names");
	        setHasOptionsMenu(true);
	        // Fields such as vars and entry survive configuration changes because the instance is
	        // retained.
	        setRetainInstance(true);
	        getSherlockActivity().getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        
	    	// With no container there is no layout to attach to, so the fragment has no view. The
	    	// maps stay unset until a view is built.
	    	if (container != null) {
		    	LinearLayout pane = new LinearLayout(getSherlockActivity());
		    	pane.setBackgroundColor(Color.WHITE);
		    	pane.setOrientation(LinearLayout.HORIZONTAL);
	    		ScrollView scroll = new ScrollView(getSherlockActivity());
	    		LinearLayout linear = new LinearLayout(getSherlockActivity());
	    		linear.setOrientation(LinearLayout.VERTICAL);
	    		scroll.addView(linear);
	    		// These params are shared by the image, every label and every field. On tablets
	    		// they add 15 margins on both sides.
	    		android.widget.LinearLayout.LayoutParams tabletParams =  new android.widget.LinearLayout.LayoutParams(
	    				android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
	    		scroll.setVerticalScrollBarEnabled(false);
	    		scroll.setHorizontalScrollBarEnabled(false);
	    		scroll.setBackgroundColor(Color.WHITE);
	    		if (Constants.tablet){
	    			scroll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    			tabletParams.setMargins(Utils.getPixels(getSherlockActivity(),15),0,Utils.getPixels(getSherlockActivity(),15),0);
	    		}
	    			
	    		ImageView eqn_img = new ImageView(getSherlockActivity());
		        // The image comes from the application's equation list. Its position is derived
		        // from the first equation string.
		        eqn_img.setImageBitmap(((MathApplication)getSherlockActivity().getApplication()).getEquations().get(Utils.getEquationPositionByForm(equations[0])));
		        linear.addView(eqn_img, tabletParams);
		        vars = new HashMap<String, Double>();
		        constants = new HashMap<String, Double>();
		        equation_perm = new HashMap<String,String>();
		        Map<String,String> var_names = new HashMap<String, String>();
		        entry = new HashMap<String, EditText>();
		        int c = 0;
		        // The equations and names arrays are read in parallel and must have the same
		        // length and order.
		        while (c < equations.length){
		        	// The first two characters become a key only when the second is an underscore,
		        	// and the text after index 3 is kept. For "v_=a*t", key "v_" maps to "a*t".
		        	// The names entry at the same index uses the same layout.
		        	if (equations[c].charAt(1) == '_'){
	        			equation_perm.put(equations[c].substring(0,2), equations[c].substring(3,equations[c].length()));
	        			var_names.put(equations[c].substring(0,2), names[c].substring(3, names[c].length()));
	        		}
	        		// Any other entry is stored under its single first letter with text from index 2.
	        		// For "x=y+1", key "x" maps to "y+1".
	        		else {
	        			equation_perm.put(String.valueOf(equations[c].charAt(0)), equations[c].substring(2,equations[c].length()));
	        			var_names.put(String.valueOf(names[c].charAt(0)), names[c].substring(2, names[c].length()));
	        		}
		        	c++;
		        	/*
		        	 * All of this just adds the necessary information to the equation permanent, namely the names and corresponding 
		        	 * equations
		        	 */
		        }  
		      //adds the variables and names of the variables to the scrollView
		        for (int i = 0; i < equations[0].length(); i++){
		        	// This is captured as final so the listeners below read the key's start index
		        	// after the loop has moved on.
		        	final int start = i;
		        	if (Character.isLetter(equations[0].charAt(i))){
		        		/*known constants are added to the constants hash map, so that when we parse the equation, the parser will be able to
		        		'fill in the blank' by accessing its value and adding it into the variable in the expression string.*/
		        		if (equations[0].charAt(i) == ('g')){
		        			constants.put(String.valueOf(equations[0].charAt(i)), Constants.gravity);
		        		}
		        		else if (equations[0].charAt(i) == ('R')){
		        			constants.put(String.valueOf(equations[0].charAt(i)), Constants.gas_law_constant);
		        		}
		        		else if (equations[0].charAt(i) == ('G')){
		        			constants.put(String.valueOf(equations[0].charAt(i)), Constants.gravitational_constant);
		        		}
		        		else if (equations[0].charAt(i) == ('P') && i < equations[0].length()-1 && equations[0].charAt(i+1) == ('I')){
		        			constants.put(equations[0].substring(i,i+2), Constants.pi);
		        			i++;
		        		}
		        		else if (equations[0].charAt(i) == ('E')){
		        			constants.put(String.valueOf(equations[0].charAt(i)), Constants.epsilon);
		        		}
		        		else if (equations[0].charAt(i) == ('K')){
		        			constants.put(String.valueOf(equations[0].charAt(i)), Constants.coulumbs_constant);
		        		}
		        		else if (equations[0].charAt(i) == ('C')){
		        			constants.put(String.valueOf(equations[0].charAt(i)), Constants.speed_light);
		        		}
		        		else if (equations[0].charAt(i) == ('A')){
		        			constants.put(String.valueOf(equations[0].charAt(i)), Constants.avogadros_number);
		        		}
		        		/*This part checks if the first char is a letter and if the second is an underscore, if it is and it 
		        		 * is not repeated then we add the this variable to the map vars with no definition.
		        		 */
		        		else if (i < equations[0].length()-1 && equations[0].charAt(i+1) == ('_') && !Utils.isVarRepeated(equations[0].substring(start, i+2), vars)){
		        			
		        			vars.put(equations[0].substring(start, i+2), null);
		        			tell_pastval.put(equations[0].substring(start,i+2),"");
		        			//creates a new textView
		        			TextView text = new TextView(getSherlockActivity());
		        			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		        			text.setText(""+var_names.get(equations[0].substring(start,i+2)));
	
		        			//allows the user to clear the value they have entered
		        			text.setOnClickListener(new OnClickListener() {
		        				
		        				@Override
		        				public void onClick(View arg0) {
		        					// setText("") also fires the text watcher, which sets the same
		        					// key to null again.
		        					vars.put(equations[0].substring(start,start+2), null);
		        					entry.get(equations[0].substring(start,start+2)).setText("");
		        				}
		        			});
		        			
		        			entry.put(equations[0].substring(start, i+2), new EditText (getSherlockActivity()));
		        			entry.get(equations[0].substring(start, i+2)).setSingleLine();
		        			entry.get(equations[0].substring(start, i+2)).clearFocus();
		        			entry.get(equations[0].substring(start,start+2)).setFilters(new InputFilter[] {Utils.filter});
		        			entry.get(equations[0].substring(start,start+2)).setInputType(InputType.TYPE_CLASS_PHONE);
		        			entry.get(equations[0].substring(start,start+2)).setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		        			/*
		        			 * this part tells the entry 'editText' what to do when the text is changed. What it actually does is place
		        			 * the double parsed value of the string into the variable 'vars' that was set above. Here, it checks if there are 
		        			 * any spaces in the entry. If there are, it ignores the put method, because the double won't parse any spaces. 
		        			 * Also, if all the text is erased, meaning that the user has cleared their input before completing the calculation, 
		        			 * then the 'vars' variable is again set to null and the edit text is ignored
		        			 */
		        			entry.get(equations[0].substring(start, i+2)).addTextChangedListener(new TextWatcher() {

								@Override
								public void onTextChanged(CharSequence arg0, int arg1,
										int arg2, int arg3) {
									// Text is parsed only when it has at most one 'E', one '.' and
									// one '-', and does not end in one of them. Partial input such
									// as "3E" or "-", or text that still is no number such as "3-4"
									// or "E5", leaves the last parsed value in vars.
									if (arg0 != null && arg0.length() > 0 && Utils.char_num(arg0,'E') <= 1 && Utils.char_num(arg0,'.') <= 1 
											&& Utils.char_num(arg0,'-') <= 1){
										if (arg0.charAt(arg0.length()-1) != '-' && arg0.charAt(arg0.length()-1) != '.' && arg0.charAt(arg0.length()-1) != 'E'){
										if (!(arg0.toString().contains(" "))){	
											try {
												vars.put(equations[0].substring(start,start+2), Double.parseDouble(arg0.toString()));
											} catch (NumberFormatException e) {
											}
										}
										}
									}
									// Emptying the field sets the variable back to null, marking
									// it as not entered.
									if (arg0.toString().length() == 0){
										vars.put(equations[0].substring(start,start+2), null);
									}
								}
								
								@Override
								public void beforeTextChanged(CharSequence arg0, int arg1,
										int arg2, int arg3) {
									
								}
								
								@Override
								public void afterTextChanged(Editable arg0) {
									
								}
							});
		        			linear.addView(text, tabletParams);
		        			linear.addView(entry.get(equations[0].substring(start,start+2)), tabletParams);

		        		}
		        		/*This does the same thing as the previous branch 
		        		 * but for single-letter variables that are not next to another letter*/
		        		else if (!((i < equations[0].length()-1 && Character.isLetter(equations[0].charAt(i+1)))
		        				|| (i > 0 && Character.isLetter(equations[0].charAt(i-1))))){
		        			// A variable that appears more than once in the equation gets one
		        			// label and one field. That one field is the first occurrence.
		        			if (!(Utils.isVarRepeated(String.valueOf(equations[0].charAt(start)), vars))){	
		        			vars.put(String.valueOf(equations[0].charAt(start)), null);
		        			TextView text = new TextView(getSherlockActivity());
		        			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		        			text.setText(""+var_names.get(String.valueOf(equations[0].charAt(i))));
	
		        			text.setOnClickListener(new OnClickListener() {
		        				
		        				@Override
		        				public void onClick(View arg0) {
		        					vars.put(String.valueOf(equations[0].charAt(start)), null);
		        					entry.get(String.valueOf(equations[0].charAt(start))).setText("");
		        				}
		        			});
		        			entry.put(String.valueOf(equations[0].charAt(start)), new EditText (getSherlockActivity()));
		        			entry.get(String.valueOf(equations[0].charAt(start))).setSingleLine();
		        			entry.get(String.valueOf(equations[0].charAt(start))).clearFocus();
		        			entry.get(String.valueOf(equations[0].charAt(start))).setFilters(new InputFilter[] {Utils.filter});
		        			entry.get(String.valueOf(equations[0].charAt(start))).setInputType(InputType.TYPE_CLASS_PHONE);
		        			entry.get(String.valueOf(equations[0].charAt(start))).setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		        			/*
		        			 * this does the support for negative exponents
		        			 */
		        			entry.get(String.valueOf(equations[0].charAt(start))).addTextChangedListener(new TextWatcher() {
								
								@SuppressWarnings("null")
								@Override
								public void onTextChanged(CharSequence arg0, int arg1,
										int arg2, int arg3) {
									if (arg0 != null && arg0.length() > 0 && Utils.char_num(arg0,'E') <= 1 && Utils.char_num(arg0,'.') <= 1 
											&& Utils.char_num(arg0,'-') <= 1){
										if (arg0.charAt(arg0.length()-1) != '-' && arg0.charAt(arg0.length()-1) != '.' && arg0.charAt(arg0.length()-1) != 'E'){
										if (!(arg0.toString().contains(" "))){	
											// A minus is accepted here only at the start or right
											// after 'E'. "-2" and "3E-4" parse, but "3-4" keeps the
											// previous value, as does other text that is no number,
											// such as "E5".
											if(Utils.char_num(arg0,'-') == 0 ||(Utils.char_num(arg0,'-') == 1 && (String.valueOf(arg0).indexOf('-',0) == 0 || (String.valueOf(arg0).indexOf('-',0) > 0 && arg0.charAt(String.valueOf(arg0).indexOf('-',0)-1) == 'E')))){
												try {
													vars.put(String.valueOf(equations[0].charAt(start)), Double.parseDouble(arg0.toString()));
												} catch (NumberFormatException e) {
												}
											}
										}
										}
										}
									// Empty text resets the variable to null, the same as in the
									// underscored branch.
									if (arg0.toString().length() == 0){
										vars.put(String.valueOf(equations[0].charAt(start)), null);
									}
								}
								
								@Override
								public void beforeTextChanged(CharSequence arg0, int arg1,
										int arg2, int arg3) {
									
								}
								
								@Override
								public void afterTextChanged(Editable arg0) {
									
								}
							});
		        			linear.addView(text, tabletParams);
		        			linear.addView(entry.get(String.valueOf(equations[0].charAt(start))), tabletParams);
		        			}
		        		}
		        	}
		        }
		        // On tablets a 10 dp coloured strip is placed to the left of the scroll view, and
		        // the two are wrapped in a horizontal pane.
		        if (Constants.tablet){
		        	View divider = new View(getSherlockActivity());
		        	divider.setLayoutParams(new android.widget.LinearLayout.LayoutParams(Utils.dptopx(getSherlockActivity(),10), android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
		        	divider.setBackgroundColor(Color.parseColor("#028FC2"));
		        	pane.addView(divider);
		        	pane.addView(scroll);
		        	return pane;
		        }
		        else{
		        	return scroll;
		        }
	    	}
	    	return null;
	    }
	
	 @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        
	    }
	 
	 public void onPrepareOptionsMenu(Menu menu){
		 // The star icon shows whether the first equation is already saved as a favourite.
		 if(!(Utils.check_fav_dup(equations[0], getSherlockActivity()))){
			 MenuItem menuItem = menu.findItem(R.id.menu_favorite);
			 menuItem.setIcon(R.drawable.ic_menu_unstar);
		 }
		 else{
			 if (Utils.check_fav_dup(equations[0], getSherlockActivity())){
				 MenuItem menuItem = menu.findItem(R.id.menu_favorite);
				 menuItem.setIcon(R.drawable.ic_menu_star);
			 }
		 }
	 }
	    
	    @Override
	    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	        super.onCreateOptionsMenu(menu, inflater);
	        getSherlockActivity().getSupportMenuInflater().inflate(R.menu.equations_menu, menu);
	    }

	    @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection
			switch(item.getItemId()) {
			case R.id.menu_favorite:
				// This toggles favourite state. The icon is updated here, and the menu fragment in
				// menu_frame adds or removes the entry.
				if (!(Utils.check_fav_dup(equations[0], getSherlockActivity()))){
					item.setIcon(R.drawable.ic_menu_star);
					((MenuFragment) getFragmentManager().findFragmentById(R.id.menu_frame)).addToList(equations[0], getSherlockActivity());
				}
				else{
					item.setIcon(R.drawable.ic_menu_unstar);
					((MenuFragment) getFragmentManager().findFragmentById(R.id.menu_frame)).removeFromList(equations[0]);
				}
				return true;
			//clears all the values that have been entered
			case R.id.menu_clear:
				// Resets the fields and values together so that vars never keeps a number whose
				// field is blank.
				Utils.clear_method(entry, vars, tell_pastval);
				return true;
			case R.id.menu_calculate:
				Utils.calculate_prep(vars,entry,constants,equation_perm,getSherlockActivity());
				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		}
}
