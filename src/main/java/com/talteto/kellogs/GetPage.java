/*
 * Maps each menu label to one page object, all built once in the constructor, so a caller can
 * fetch a page by the exact label text it shows. The menu array both orders the labels and
 * supplies the lookup keys, and getObject casts the stored value to MainPage.
 */
package com.talteto.kellogs;

import com.talteto.kellogs.pages.Alarm;
import com.talteto.kellogs.pages.BMI;
import com.talteto.kellogs.pages.Challenge;
import com.talteto.kellogs.pages.Disclaimer;
import com.talteto.kellogs.pages.FitnessTips;
import com.talteto.kellogs.pages.MainPage;
import com.talteto.kellogs.pages.SpecialK;
import com.talteto.kellogs.pages.TellAFriend;
import com.talteto.kellogs.pages.Upload;

import java.util.Hashtable;

public class GetPage
{
	public String[] menu = {"BMI Calculator", "2 Weeks Challenge", "Alarm Buzz", "Fitness Tips", "Tell A Friend", "Share Story", "About SpecialK","Disclaimer"};
	
	Hashtable hashtable = new Hashtable();
	
	public GetPage()
	{
		hashtable.put(menu[0], new BMI());
		hashtable.put(menu[1], new Challenge());
		hashtable.put(menu[2], new Alarm());
		hashtable.put(menu[3], new FitnessTips());
		hashtable.put(menu[4], new TellAFriend());
		hashtable.put(menu[5], new Upload());
		hashtable.put(menu[6], new SpecialK());
		hashtable.put(menu[7], new Disclaimer());
	}
	
	/**
	 * Returns null for any name that is not one of the eight labels, since Hashtable.get does that
	 * for a missing key; the cast only succeeds if the stored page is a MainPage.
	 */
	public MainPage getObject(String name)
	{
		return (MainPage) hashtable.get(name);
	}
	

}
