package com.Elrivia.digestive;

import android.view.View;

/**
 * Random questions: the reader of Base, whose next button shows a question picked at random from
 * the lines that Base's own next button reaches in the range the intent gives.
 */
public class random extends Base
{
	@Override
	public void onClick(View v)
	{
		// Base's next adds 2 before reading, so one even step before the pick gives a question
		// line from variable+2 to variablefin.
		if (v.getId() == R.id.button1)
			indice = variable + 2 * (int) (Math.random() * ((variablefin - variable) / 2));
		super.onClick(v);
	}
}
