/*
 * Validates resident ID numbers by length, digit pattern and a weighted check character.
 */
package com.landevan.lib.actions;

/**
 * Checks of typed-in formats.
 */
public class FormatValidator {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	private static final String CHECK_CODES = "10X98765432";

	/**
	 * A resident ID number: 15 digits, or 17 digits and the check character (a digit or X)
	 * computed from them.
	 */
	public boolean isValidIdCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		if (idCard.matches("\\d{15}")) {
			return true;
		}
		if (!idCard.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
		}
		// Each of the first 17 digits is multiplied by its weight, and the sum mod 11 picks the
		// expected character. Seventeen zeros give sum 0 and index 0, so the last character must
		// be '1'.
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
	}
}
