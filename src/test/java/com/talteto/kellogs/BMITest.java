/*
 * Opens the BMI page before each test and keeps that page object. Its fields text, bmi, result and
 * values hold what the page computed. Rows 1 to 4 take age, weight, feet and inches, and the left
 * soft key calculates.
 */
package com.talteto.kellogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** BMI Calculator: Age, Weight, Height feet, inches, CALCULATE. */
public class BMITest
{
	Phone phone = new Phone();
	Object bmi;

	@Before
	public void openBMI()
	{
		phone.startAtMenu();
		phone.open("BMI Calculator");
		bmi = phone.page();
	}

	@After
	public void stop()
	{
		phone.stop();
	}

	void calculate(String age, String weight, String feet, String inches)
	{
		phone.enter(1, age);
		phone.enter(2, weight);
		phone.enter(3, feet);
		phone.enter(4, inches);
		phone.keys(Phone.LSK);
	}

	String text()
	{
		return (String) Phone.get(bmi, "text");
	}

	@Test
	public void over25()
	{
		calculate("30", "70", "5", "4");
		assertTrue(text().startsWith("Results from the BMI calculator show that you have an estimated BMI greater than 25."));
		// 5 ft 4 in is 64 in, or 1.6256 m, and 70 / 1.6256² ≈ 26.49.
		assertTrue(("" + Phone.get(bmi, "bmi")).startsWith("26."));
	}

	@Test
	public void normal()
	{
		// At the same height, 50 gives about 18.9.
		calculate("30", "50", "5", "4");
		assertTrue(text().startsWith("Hurray! Your BMI is normal."));
	}

	@Test
	public void low()
	{
		// At the same height, 40 gives about 15.1.
		calculate("30", "40", "5", "4");
		assertTrue(text().startsWith("Results from the BMI calculator show that you have a low estimated BMI"));
	}

	@Test
	public void under18IsRefusedAndItsExitEndsTheApp()
	{
		calculate("16", "70", "5", "4");
		assertTrue(text().startsWith("Sorry, you are not old enough"));
		// After the refusal, the left soft key ends the app.
		phone.keys(Phone.LSK);
		Phone.waitFor("the app to end", () -> !phone.isRunning());
	}

	@Test
	public void aMissingValueIsInvalid()
	{
		phone.enter(1, "30");
		phone.enter(3, "5");
		phone.keys(Phone.LSK);
		phone.waitForPopup("Invalid Data!!");
		// Weight and inches are left empty.
		assertFalse((Boolean) Phone.get(bmi, "result"));
	}

	@Test
	public void inchesOver11AreRefused()
	{
		phone.enter(4, "12");
		phone.waitForPopup("Error!! Enter value <= 12");
		// 12 is refused, so the inches entry values[3] keeps 0.
		assertEquals(0.0f, ((float[]) Phone.get(bmi, "values"))[3], 0);
	}
}
