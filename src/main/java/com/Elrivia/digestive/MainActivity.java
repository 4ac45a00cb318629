/*
 * Main menu: each section button starts Base with that section's line range in the question file,
 * and button12 starts random over the whole range. onCreate first asks the consent SDK for the
 * user's status, which opens a consent dialog in the EEA when the status is still unknown. It then
 * loads an interstitial whose request carries npa=1 when consent calls for non-personalized ads. A
 * loaded interstitial is offered through an OK dialog, and onResume reloads one after every few
 * returns to this screen, counted in contador. The settings button reopens the consent dialog.
 */
package com.Elrivia.digestive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class MainActivity extends Activity  implements android.view.View.OnClickListener
{
	  
	  /**
	   * Counts onResume calls since the last reset; reset when an interstitial is offered or
	   * reloaded.
	   */
	  private int contador=0;
	  
	    /**
	     * Section titles passed to Base as param3.
	     */
	    String boton1 = "Mouth";
	    String boton2 = "Stomach and duodenum";
	    String boton3 = "Helicobacter pylori and gastrointestinal tumors";
	    String boton4 = "Small intestine";
	    String boton5 = "Colon, rectum and anus";
	    String boton6 = "Pancreas";
	    String boton7 = "Gastrointestinal bleeding";
	    String boton8 = "Peritoneum, Mesentery and Omentum";
	    String boton9 = "";
	    String boton10 = "";
	    String boton11 = "";
	    String boton12 = "";
	    String boton13 = "";
	    String boton14 = "";
	    String boton15 = "";
	    
	    
	    /**
	     * onClick reads the second element of each pair: doubled, it is the first line of the next
	     * section, and doubled minus 2 it is the last question line of this one; e.g. 78 gives 156
	     * and 154.
	     */
	    int[] sectionBounds1 = {-2,78};  
	    int[] sectionBounds2 = {2,115};  
	    int[] sectionBounds3 = {2,160};  
	    int[] sectionBounds4 = {2,187};
	    int[] sectionBounds5 = {2,308};
	    int[] sectionBounds6 = {2,357};
	    int[] sectionBounds7 = {2,376};
	    int[] sectionBounds8 = {2,403};
	    int[] sectionBounds9 = {2,2};  
	    int[] sectionBounds10 = {2,2};  
	    int[] sectionBounds11 = {2,2};  
	    int[] sectionBounds12 = {2,2};
	    int[] sectionBounds13 = {2,2};
	    int[] sectionBounds14 = {2,2};
	    int[] sectionBounds15 = {2,2};
	    
	    /**
	     * Field initializers run in textual order, so sectionBounds8 is already set here; Max is
	     * 403, and random receives 804 as its end.
	     */
	    int Max = sectionBounds8[1];
	    
	    @Override
	    public void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_main);
	        
	        // The update reports back through the listener later, so CreateAd on the next line
	        // reads whatever consent status is stored at that moment.
	        checkConsentStatus();
	        
	        CreateAd();
	        
	        // Passes false, so the reopened dialog has no close button and the user must pick yes
	        // or no.
	        Button settings = (Button)findViewById(R.id.settings);
	        settings.setOnClickListener(new View.OnClickListener() 
	        {  
	            public void onClick(View view)  
	            {
	            	showMyConsentDialog(false);
	            }
	        });
	        
	        Button boton1 = (Button)findViewById(R.id.button1);
	        boton1.setOnClickListener(this);
	        
	        Button boton2 = (Button)findViewById(R.id.button2);
	        boton2.setOnClickListener(this);
	        
	        Button boton3 = (Button)findViewById(R.id.button3);
	        boton3.setOnClickListener(this);
	        
	        Button boton4 = (Button)findViewById(R.id.button4);
	        boton4.setOnClickListener(this);
	        
	        Button boton5 = (Button)findViewById(R.id.button5);
	        boton5.setOnClickListener(this);
	        
	        Button boton6 = (Button)findViewById(R.id.button6);
	        boton6.setOnClickListener(this);
	        
	        Button boton7 = (Button)findViewById(R.id.button7);
	        boton7.setOnClickListener(this);
	        
	        Button boton8 = (Button)findViewById(R.id.button8);
	        boton8.setOnClickListener(this);
	        
	        Button boton12 = (Button)findViewById(R.id.button12);
	        boton12.setOnClickListener(this);
	    }

	    ConsentForm form;
	    /**
	     * Asks the consent SDK to refresh the status for the given publisher id; the listener acts
	     * only for the EEA or an unknown location.
	     */
	    private void checkConsentStatus() 
	    {
	        String[] publisherIds = {"pub-0000000000000000"};
	        ConsentInformation.getInstance(MainActivity.this).requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener()
	        {
	            @Override
	            public void onConsentInfoUpdated(ConsentStatus consentStatus)
	            {
	                // User's consent status successfully updated.
	                Log.d("root", "User's consent status successfully updated: "+consentStatus);
	                
	                ConsentInformation consentInformation = ConsentInformation.getInstance(MainActivity.this);
	                
	                // In the EEA or an unknown location, UNKNOWN opens the consent dialog and
	                // NON_PERSONALIZED sets the flag; PERSONALIZED changes nothing here.
	                if (consentInformation.isRequestLocationInEeaOrUnknown())
	                {
	                	Log.d("root", "User is from EU");
	                	// Here's how to show a consent dialog:
	                    if (consentStatus == ConsentStatus.UNKNOWN)
	                    {
	                      showMyConsentDialog(false);
	                    }
	                    else if (consentStatus == ConsentStatus.NON_PERSONALIZED)
	                    {
	                    	mShowNonPersonalizedAdRequests = true;
	                    }
	                }
	                
	            }

	            // On failure only a log line is written here.
	            @Override
	            public void onFailedToUpdateConsentInfo(String errorDescription)
	            {
	                // User's consent status failed to update.
	                Log.d("root", "User's consent status failed to update: "+errorDescription);
	            } 
	            
	        });
	    }

	   /**
	    * Shows a long toast with the given message in the given context.
	    */
	   public void toast(String message, Context mContext) 
	   {  
	        Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);  
	        toast.show();  
	    } 

	    /**
	     * The most recent consent dialog, kept so its buttons and onDestroy can cancel it; each
	     * call of showMyConsentDialog replaces it.
	     */
	    private AlertDialog mEuDialog;

	     
	      /**
	       * onOff true adds a close button; with false the non-cancelable dialog closes only
	       * through its yes or no button. The buttons come from the inflated view and get their
	       * listeners after the dialog is shown.
	       */
	      public void showMyConsentDialog(boolean onOff) 
	      {
	          AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
	          LayoutInflater inflater = MainActivity.this.getLayoutInflater();
	          View view = inflater.inflate(R.layout.eu_consent, null);
	          mAlertDialog.setView(view).setCancelable(false);

	          if (onOff)
	          {
	              mAlertDialog.setPositiveButton(R.string.dialog_close, null);
	          }

	          mEuDialog = mAlertDialog.create();
	          mEuDialog.show();

	          Button yesButton = (Button) view.findViewById(R.id.btn_eu_consent_yes);
	          Button noButton = (Button) view.findViewById(R.id.btn_eu_consent_no);

	          yesButton.setOnClickListener(new View.OnClickListener() 
	          {
	              @Override
	              public void onClick(View v)
	              {
	            	  // Yes stores PERSONALIZED, so later requests from CreateAd or onResume carry
	            	  // no npa extra.
	            	  mEuDialog.cancel();
	                  toast(getString(R.string.thank_you),MainActivity.this);
	                  // Button yes button was just clicked.
	                  ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);

	                  // Disable non-personalized Ad requests
	                  mShowNonPersonalizedAdRequests = false;
	              }
	          });

	          noButton.setOnClickListener(new View.OnClickListener() 
	          {
	              @Override
	              public void onClick(View v)
	              {
	            	  
	            	  mEuDialog.cancel();
	            	  toast(getString(R.string.thank_you),MainActivity.this);
	                  // No stores NON_PERSONALIZED, which nonPersonalizedAds turns into npa=1 on
	                  // later requests.
	                  ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);

	                  mShowNonPersonalizedAdRequests = true;
	              }
	          });

	          TextView learnMore = (TextView) view.findViewById(R.id.tv_eu_learn_more);
	          
	          learnMore.setOnClickListener(new View.OnClickListener() 
	          {
	              @Override
	              public void onClick(View v) 
	              {
	            	  euMoreInfoDialog();
	              }
	          });
	      }

	      /**
	       * Builds a scrollable list: a privacy-page link labelled with the app name, the partners
	       * text, then one link per ad provider the consent SDK lists; with no providers only the
	       * first two entries appear.
	       */
	      private void euMoreInfoDialog() 
	      {
	    	  
	          DialogInterface.OnClickListener noop = null;
	          AlertDialog.Builder moreInfo = new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
	          ScrollView euScrollView = new ScrollView(this);
	          LinearLayout linearLayout = new LinearLayout(this);
	          linearLayout.setOrientation(LinearLayout.VERTICAL);

	          LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	          // Margins in pixels applied to each link view.
	          p.setMargins(40, 20, 40, 20);

	          String privacyPolicyText = "<a href='https://policy.example/privacy'>"+getResources().getString(R.string.app_name)+"</a>";
	          TextView privacyPolicyTextView = new TextView(this);
	          privacyPolicyTextView.setText(Html.fromHtml(privacyPolicyText));
	          // LinkMovementMethod makes the anchors in the HTML text clickable.
	          privacyPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());
	          linearLayout.addView(privacyPolicyTextView, p);

	          TextView hyperlinkTextView = new TextView(this);
	          hyperlinkTextView.setText(R.string.google_partners);
	          hyperlinkTextView.setPadding(40,40,40,20);
	          linearLayout.addView(hyperlinkTextView);

	          ConsentInformation consentInformation = ConsentInformation.getInstance(this);
	          List<AdProvider> adProviders = consentInformation.getAdProviders();

	          for (AdProvider adProvider : adProviders) 
	          {
	              // Each provider becomes an anchor with its privacy URL as target and its name as
	              // text.
	              String policyText = "<a href="+adProvider.getPrivacyPolicyUrl()+">"+adProvider.getName()+"</a>";
	              TextView textView = new TextView(this);
	              textView.setText(Html.fromHtml(policyText));
	              textView.setMovementMethod(LinkMovementMethod.getInstance());
	              linearLayout.addView(textView, p);
	          }

	          euScrollView.addView(linearLayout);
	          moreInfo.setTitle(R.string.privacy_policy)
	                  .setView(euScrollView)
	                  .setPositiveButton(R.string.dialog_close, noop)
	                  .create()
	                  .show();
	      }

	    /**
	     * Set true for a NON_PERSONALIZED status and false for PERSONALIZED by the consent code
	     * above.
	     */
	    public boolean mShowNonPersonalizedAdRequests = false;

	    // A stored NON_PERSONALIZED status asks for non-personalized ads (npa=1), and so does UNKNOWN
	    // in the EEA, before the user has chosen. PERSONALIZED asks for a plain request.
	    private boolean nonPersonalizedAds()
	    {
	        ConsentInformation myconsent = ConsentInformation.getInstance(MainActivity.this);
	        return myconsent.getConsentStatus() == ConsentStatus.NON_PERSONALIZED || (myconsent.getConsentStatus() == ConsentStatus.UNKNOWN && myconsent.isRequestLocationInEeaOrUnknown());
	    }

	    /**
	     * Creates the interstitial and loads it once; when loading finishes, the listener calls
	     * displayInterstitial, so an ad is offered right after start-up if it loads.
	     */
	    void CreateAd()
		{
	        Bundle extras = new Bundle();
	        
	        if (nonPersonalizedAds())
	        {
	        	Log.d("root", "nonpersonalized_");
	        	extras.putString("npa", "1");
	        }
	        else
	        	Log.d("root", "personalized_");
	        
	        interstitial = new InterstitialAd(this);
	        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        
	        AdRequest adRequest = new AdRequest.Builder()
	        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
	        .build();  
	      
	        // The listener is attached after loadAd; onAdFailedToLoad only logs.
	        interstitial.loadAd(adRequest);
	        interstitial.setAdListener(new AdListener() {
	            @Override
	            public void onAdLoaded() {
	                Log.d("root", "AdLoaded");
	                displayInterstitial();
	            }
	            @Override
	            public void onAdFailedToLoad(int number) {
	            	Log.d("root", "No AdLoaded");
	            }
	        });
		}		

	    private InterstitialAd interstitial;
	    
	    /**
	     * Does nothing unless the interstitial has loaded. Otherwise it asks through a
	     * non-cancelable dialog whose OK shows the ad, and it resets contador so the reload count
	     * starts again.
	     */
	    public void displayInterstitial()
	    {
	        // If Ads are loaded, show Interstitial else show nothing.
	        if (interstitial.isLoaded())
	        {
	        	AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
	        	builder.setMessage("Loading advertisement...")
	        	       .setCancelable(false)
	        	       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        	           public void onClick(DialogInterface dialog, int id) {
	        	        	    interstitial.show();
	        	           }
	        	       });
	        	
	        	AlertDialog alert = builder.create();
	        			alert.show();
	        			contador=0;
	        }
	    }
	    

		@Override
		public void onClick(View v) 
		{
		   
			// Every section button sends the same four extras to Base: param1 start line, param2
			// last question line, param3 title, and param4 0 so that Base reads texto.
			Intent intent = new Intent(MainActivity.this, Base.class);
		   switch (v.getId()) 
		   {
		   case R.id.button1: 
		   {	
			   int val1=-2;
	           int val2=sectionBounds1[1]*2-2;
	           String val3=boton1;
	           intent.putExtra("param1", val1); 
	           intent.putExtra("param2", val2);
	           intent.putExtra("param3", val3);
	           intent.putExtra("param4", 0);
	           startActivity(intent);
		   }
	       break;
		   
		   //Pregunta random
		   case R.id.button12:
		   {	
			   // Random questions use their own intent to random with the whole range, -2 to 804.
			   Intent inten = new Intent(MainActivity.this, random.class);
			   int val1=-2;
			   int val2=Max*2-2;
	           String val3="Random questions";
	           inten.putExtra("param1", val1); 
	           inten.putExtra("param2", val2);
	           inten.putExtra("param3", val3);
	           inten.putExtra("param4", 0);
	           startActivity(inten);
			   break;
		   }
		   
	       case R.id.button2:
		   {	
	           // Each later section starts where the previous one ended: here 78*2 = 156 to
	           // 115*2-2 = 228.
	           int val1=sectionBounds1[1]*2;   
	           int val2=sectionBounds2[1]*2-2;
	           String val3=boton2;
	           intent.putExtra("param1", val1);  
	           intent.putExtra("param2", val2);
	           intent.putExtra("param3", val3);
	           intent.putExtra("param4", 0);
	           startActivity(intent);
		   }
			break;
		   case R.id.button3:
		   {	
	           int val1=sectionBounds2[1]*2;   
	           int val2=sectionBounds3[1]*2-2;
	           String val3=boton3;
	           intent.putExtra("param1", val1);  
	           intent.putExtra("param2", val2);
	           intent.putExtra("param3", val3);
	           intent.putExtra("param4", 0);
	           startActivity(intent);
		   }
			
			break;
		   
	       case R.id.button4:
		   {
	           int val1=sectionBounds3[1]*2;   
	           int val2=sectionBounds4[1]*2-2;
	           String val3=boton4;
	           intent.putExtra("param1", val1);  
	           intent.putExtra("param2", val2);
	           intent.putExtra("param3", val3);
	           intent.putExtra("param4", 0);
	           
	           startActivity(intent);
		   }
			break;
			
	       case R.id.button5:
		   {	
			   int val1=sectionBounds4[1]*2;   
	           int val2=sectionBounds5[1]*2-2;
	           String val3=boton5;
	           intent.putExtra("param1", val1);  
	           intent.putExtra("param2", val2);
	           intent.putExtra("param3", val3);
	           intent.putExtra("param4", 0);
	           startActivity(intent);
		   }
			break;
		 
	       case R.id.button6:
		   {
			   int val1=sectionBounds5[1]*2;   
	           int val2=sectionBounds6[1]*2-2;
	           String val3=boton6;
	           intent.putExtra("param1", val1);  
	           intent.putExtra("param2", val2);
	           intent.putExtra("param3", val3);
	           intent.putExtra("param4", 0);
	               
	           startActivity(intent);
		   }
			break;
			
	       case R.id.button7:
		   {
			   int val1=sectionBounds6[1]*2;   
	           int val2=sectionBounds7[1]*2-2;
	           String val3=boton7;
	           intent.putExtra("param1", val1);  
	           intent.putExtra("param2", val2);
	           intent.putExtra("param3", val3);
	           intent.putExtra("param4", 0);
	               
	           startActivity(intent);
		   }
			break;
		
	       case R.id.button8:
		   {
	           int val1=sectionBounds7[1]*2;   
	           int val2=sectionBounds8[1]*2-2;
	           String val3=boton8;
	           intent.putExtra("param1", val1);  
	           intent.putExtra("param2", val2);
	           intent.putExtra("param3", val3);
	           intent.putExtra("param4", 0);
	               
	           startActivity(intent);
		   }
			break;
		   }
	   }
		
	    
	    private AdView adView;
	    
	    @Override
		public void onResume()
		{
		  super.onResume();
		  
		  // Example: from 0, four resumes raise contador to 4, and the fifth reloads the
		  // interstitial and leaves it at 1. The reload reuses the listener from CreateAd, so a
		  // loaded ad is offered again through displayInterstitial, which also zeroes contador.
		  if (contador==4)
		  {
			  
			  contador=0;
			  // The reload asks for non-personalized ads on the same consent as CreateAd.
			  Bundle extras = new Bundle();
			  if (nonPersonalizedAds())
				  extras.putString("npa", "1");
			  AdRequest adRequest = new AdRequest.Builder()
		      .addNetworkExtrasBundle(AdMobAdapter.class, extras)
		      .build();  
			
		      interstitial.loadAd(adRequest);
			  
		  }
			  
		  contador++;
		  Log.d(null, "--------- "+contador);
		}

		@Override
		public void onPause()
		{
		  if (adView != null)
		  {
		    adView.pause();
		  }
		  super.onPause();
		}
		
		@Override
		public void onDestroy()
		{
		  if (adView != null)
		  {
		    adView.destroy();
		  }
		  // Cancelling a consent dialog that is still open keeps it from outliving the destroyed
		  // activity's window.
		  if (mEuDialog != null && mEuDialog.isShowing())
 		  {
			  mEuDialog.cancel();
 		  }
		  super.onDestroy();
		}

	 }
