/*
 * Splash screen: an AsyncTask styles a progress bar, fills it in ten steps with short random
 * pauses on its background thread, then starts MainActivity and finishes this activity. Each step
 * also publishes progress, which increments indice.
 */
package com.Elrivia.digestive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

public class Cargando extends Activity  implements android.view.View.OnClickListener
{
    ProgressBar pb;
    int indice=0;

    @Override
        public void onCreate(Bundle savedInstanceState) 
        {
            super.onCreate(savedInstanceState);
            // execute starts the task; doInBackground ignores its arguments.
            new loadPage().execute(null, null, null);  
         }
    
    public class loadPage extends AsyncTask<String, Integer, Void> {

    	   String saveFilename = "Temp";
    	   String urlFilename  = "DatabaseName";

    	   protected void onPreExecute()  
    	      {
    	       super.onPreExecute();
    	               setContentView(R.layout.splash);
    	               
    	            pb=(ProgressBar)findViewById(R.id.bar);
    	            // Eight radii round every corner by 5 pixels; the ClipDrawable shows the left
    	            // part of the shape in proportion to the progress.
    	            float[] outerR = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
    	    		ShapeDrawable rr = new ShapeDrawable(new RoundRectShape(outerR,null, null));
    	    		rr.getPaint().setColor(Color.parseColor("#0096d2"));
    	    		ClipDrawable d = new ClipDrawable(rr, Gravity.LEFT,ClipDrawable.HORIZONTAL);
    	    		pb.setProgressDrawable(d);
    	    		pb.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.progress_horizontal));
    	    		// A max of 10 matches the ten steps of the loop in doInBackground.
    	    		pb.setMax(10);
    	      }
    	      
    	   public void onProgressUpdate(Integer... progress) 
    	   {
    	         super.onProgressUpdate(progress);
    	          indice++;
    	   }
    	   
    	   public Void doInBackground(String... dummy) 
    	      {
    	   for(int i=1; i<11; i++)
    	   {
    	     try 
    	     {
    	    	 pb.setProgress(i);
    	    	 // Math.random()*8 truncates to 0-7, so each pause is 0 to 560 ms and the whole
    	    	 // splash lasts at most 5.6 s.
    	    	 int espera = (int) (Math.random()*8);
    	    	 indice = espera;
    	    	 Thread.sleep(80*espera);
    	    	        publishProgress(0);
    	    	  }
    	     catch (Exception e) {
    	           // An interrupted sleep ends the loop early; onPostExecute still runs and moves
    	           // on.
    	           break;
    	     }
    	   }
    	         return null;
    	      }

    	   public void onPostExecute(Void unused)  
    	      {
    	      Intent intent = new Intent(Cargando.this, MainActivity.class);

    	      // Clears History of Activity
    	      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	      startActivity(intent);
    	      // finish removes the splash, so Back from MainActivity does not return to it.
    	      finish();
    	      }

    }
	
	public void onClick(View v) 
	   {

    }

}
