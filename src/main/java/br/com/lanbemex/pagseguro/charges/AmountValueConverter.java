package br.com.lanbemex.pagseguro.charges;

import java.math.BigDecimal;

/**
 * Drops the decimal point, so 12.50 becomes "1250"; cents only when scale is 2.
 */
public class AmountValueConverter {

	public static BigDecimal toBigDecimal() {
		return null;
	}

	public static String fromBigDecimal(BigDecimal value) {
		return value.toString().replace(".", "");
	}
}
