/*
 * Tests that ID-card numbers are accepted at 15 digits or at 18 characters ending in a lower-case
 * x.
 */
package com.landevan.lib.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FormatValidatorTest {

	@Test
	public void idCardTakesFifteenDigitsOrALowerCaseCheckX() {
		FormatValidator validator = new FormatValidator();
		assertTrue(validator.isValidIdCard("11010519491231002x"));
		assertTrue(validator.isValidIdCard("110105491231002"));
		// Seventeen digits, which is neither accepted length, must be rejected.
		assertFalse(validator.isValidIdCard("11010519491231002"));
	}
}
