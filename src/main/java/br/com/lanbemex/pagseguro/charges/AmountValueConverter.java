package br.com.lanbemex.pagseguro.charges;

import java.math.BigDecimal;

/**
 * Gives the value in cents: the scale is set to 2 and the decimal point dropped, so 12.5 becomes
 * "1250".
 */
public class AmountValueConverter {

	public static BigDecimal toBigDecimal() {
		return null;
	}

	public static String fromBigDecimal(BigDecimal value) {
		return value.setScale(2).toString().replace(".", "");
	}
}
