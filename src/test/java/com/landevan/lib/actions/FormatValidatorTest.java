package com.landevan.lib.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FormatValidatorTest {

	@Test
	public void idCardNeedsItsCheckCharacter() {
		FormatValidator validator = new FormatValidator();
		assertTrue(validator.isValidIdCard("11010519491231002X"));
		assertTrue(validator.isValidIdCard("11010519491231002x"));
		assertTrue(validator.isValidIdCard("110105491231002"));
		assertFalse(validator.isValidIdCard("110105194912310021"));
		assertFalse(validator.isValidIdCard("11010519491231002"));
		assertFalse(validator.isValidIdCard("1101051949123100XX"));
		assertFalse(validator.isValidIdCard(""));
	}
}
