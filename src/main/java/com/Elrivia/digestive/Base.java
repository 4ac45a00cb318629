/*
 * Shows one section of a question list read from the raw text resource. The section's start and
 * end line indices and its title arrive as intent extras, and three buttons step forward, step
 * back or reveal the next line. The file is read as line pairs: the line at an even index goes on
 * button4, and button3 puts the line after it on button5. indice is the shared cursor, and each
 * click reopens the resource, skips indice lines and closes the reader again. A banner ad is
 * loaded in onCreate and paused, resumed and destroyed along with the activity.
 */
package com.Elrivia.digestive;

import android.app.Activity;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Base extends Activity implements android.view.View.OnClickListener
{
    /**
     * Stream for the raw resource; it is reopened before each read because closing the reader also
     * closes it.
     */
    InputStream fraw;
    /**
     * Section start taken from param1; button2 never moves indice below it.
     */
    int variable = 0;
    /**
     * Section end, param2 plus 2; button1 advances only while indice is below it, so the last
     * indice reached equals this value.
     */
    int variablefin = 0;
    /**
     * Cursor holding the index of the line shown on button4, moved two lines per click.
     */
    int indice = 0;
    /**
     * Only 0 makes the click handlers open the texto resource.
     */
    int codigo = 0;
    String titulo = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base);
        CreateAd();
        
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
        
		TextView vistaTitulo = (TextView)findViewById(R.id.textView1); 
		vistaTitulo.setText("Preguntas sobre nefrología");
		
    	// Each background is tinted by a LightingColorFilter, which multiplies the drawable's
    	// colours by the first value and adds the second.
    	boton1.getBackground().setColorFilter(new LightingColorFilter(0x79000F, 0x79973F));
		boton2.getBackground().setColorFilter(new LightingColorFilter(0x30200F, 0x79973F));
		boton3.getBackground().setColorFilter(new LightingColorFilter(0xF, 0xffffff));
		boton4.getBackground().setColorFilter(new LightingColorFilter(0x79973F, 0x79973F));
		boton5.getBackground().setColorFilter(new LightingColorFilter(0xffffffff, 0x800000));
        
        // Example: for the first section MainActivity sends -2 and 154, giving variable = indice =
        // -2 and variablefin = 156; without extras the fields stay 0 and the default title stays.
        Bundle extras = getIntent().getExtras();
        if (extras != null) 
        {
        	variable=(Integer) extras.get("param1");  
        	indice=variable;
        	variablefin=(Integer) extras.get("param2");  
        	variablefin=variablefin+2;
        	titulo=extras.getString("param3");
        	codigo=(Integer) extras.get("param4");  
        	vistaTitulo.setText(titulo);
        }
        
    }
	
	/**
	 * Asks for a banner with npa set to 1 through the AdMob adapter extras; it must run after
	 * setContentView because it looks up the adView in the layout.
	 */
	void CreateAd()
	{
        Bundle extras = new Bundle();
        
    	extras.putString("npa", "1");
    	
        AdRequest adRequest = new AdRequest.Builder()
        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
        .build();

        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(adRequest);
        // Keeps focus from moving into the ad's child views.
        adView.setDescendantFocusability(AdView.FOCUS_BLOCK_DESCENDANTS);
        
	}
	
	@Override
	public void onClick(View v) 
	{
	   switch (v.getId()) 
	   {
	   case R.id.button1: 
		   try
		   {
			   if(indice<variablefin)
			   {
				   indice+=2;
				   if(codigo==0)
					   fraw = getResources().openRawResource(R.raw.texto);
				   // Reading starts at the top of the file each time: the first readLine plus
				   // indice more leaves dato on line indice, counted from 0.
				   BufferedReader datos = new BufferedReader (new InputStreamReader(fraw,"iso-8859-1"));
				    String dato = datos.readLine();    // lee  la  primera linea de datos.
				    for(int i=0; i<indice; i++) // se salta el número de lineas de datos correspondientes.
				    dato = datos.readLine();
				    datos.close();
				   
				   // The line goes to button4, and button5 is reset to a placeholder until button3
				   // reveals the next line.
				   Button boton = (Button)findViewById(R.id.button4);
				   boton.setText(dato);
				   
				   boton = (Button)findViewById(R.id.button5);
				   boton.setText("¿........?");
			
			   }
		   }
		   catch (Exception e) 
		   {  
			   // A read failure only logs; the buttons keep their previous text.
			   Log.e("Ficheros", "Error al leer fichero desde recurso raw");     
		   }  
	       break;
	   case R.id.button2:
		   try
		   {
			   if(indice>variable)
			   {
				   indice-=2;
				   if(codigo==0)
					   fraw = getResources().openRawResource(R.raw.texto);
				   BufferedReader datos = new BufferedReader (new InputStreamReader(fraw,"iso-8859-1"));
				    String dato = datos.readLine();    // lee  la  primera linea de datos.
				    for(int i=0; i<indice; i++) // se salta el número de lineas de datos correspondientes.
				    dato = datos.readLine();
				    datos.close();
				   
				   Button boton = (Button)findViewById(R.id.button4);
				   boton.setText(dato);
				   
				   boton = (Button)findViewById(R.id.button5);
				   boton.setText("¿........?");
			
			   }
		   }
		   catch (Exception e) 
		   {  
			   Log.e("Ficheros", "Error al leer fichero desde recurso raw");     
		   } 
	       break;
	   case R.id.button3:
		   try
		   {
			   if(codigo==0)
				   fraw = getResources().openRawResource(R.raw.texto);
			   BufferedReader datos = new BufferedReader (new InputStreamReader(fraw,"iso-8859-1"));
			    String dato = datos.readLine();    // lee  la  primera linea de datos.
			    for(int i=0; i<indice+1; i++) // se salta el número de lineas de datos correspondientes.
			    dato = datos.readLine();
			    datos.close();
			   
			   Button boton = (Button)findViewById(R.id.button5);
			   boton.setText(dato);
			
		   }
		   catch (Exception e) 
		   {  
			   Log.e("Ficheros", "Error al leer fichero desde recurso raw");     
		   } 
	       break; 
	   }
    }

	/**
	 * Assigned in CreateAd; the lifecycle methods below check for null before using it.
	 */
	private AdView adView;
	
	@Override
	public void onResume()
	{
	  super.onResume();
	  if (adView != null)
	  {
	    adView.resume();
	  }
	}

	@Override
	public void onPause()
	{
	  if (adView != null)
	  {
	    // The ad is paused before the activity's own pause and destroyed before super.onDestroy.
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
	  super.onDestroy();
	}
}
