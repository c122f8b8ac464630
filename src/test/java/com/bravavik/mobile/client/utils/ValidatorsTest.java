package com.bravavik.mobile.client.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The form rules the order, registration and lottery screens check before sending. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorsTest {

	@Test
	public void mobileIdAndBlankRules() {
		assertTrue(ValidateUtil.validateMobileNumber("13800000000"));
		// A number that starts with 170 is refused, and so is one of 10 digits.
		assertFalse(ValidateUtil.validateMobileNumber("17000000000"));
		assertFalse(ValidateUtil.validateMobileNumber("1380000000"));
		// An 18-character ID may end in X; a 16-character one is refused.
		assertTrue(ValidateUtil.validateIDNumber("11010519491231002X"));
		assertFalse(ValidateUtil.validateIDNumber("1101051949123100"));
		// A value of only spaces counts as blank.
		assertFalse(ValidateUtil.validator("  ", "BLANK"));
		assertTrue(ValidateUtil.validator("staff01", "BLANK"));
	}

	@Test
	public void formFieldIsRefusedWithItsMessage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText phone = new EditText(activity);
		TextValidator validator = new TextValidator();

		assertFalse(validator.checkRequired(phone, "请填写收货人联系电话"));
		// checkRequired puts the message on the field as its error.
		assertEquals("请填写收货人联系电话", phone.getError().toString());
		phone.setText("12345");
		// The pattern asks for 11 digits starting with 13, 14, 15 or 18, so "12345" fails.
		assertFalse(validator.checkPattern(phone, "请填写收货人联系电话", "^(14|13|15|18)\\d{9}$"));
		phone.setText("15912345678");
		assertTrue(validator.requireMatch(phone, "请填写收货人联系电话", "^(14|13|15|18)\\d{9}$"));

		assertTrue(TextValidator.isValidText("张三_01"));
		assertFalse(TextValidator.isAllowedText("张三<script>"));
		assertTrue(TextValidator.isAllDigits("123456"));
		assertFalse(TextValidator.isAllDigits("12a"));
	}
}
