/*
 * Checks that a Gson with both BigDecimal adapters writes amounts as whole cents and reads cents
 * back. 12.5 and 12.50 both give 1250, 100 gives 10000, and 1250 reads back as 12.50 with the
 * scale of two that BigDecimal.equals requires.
 */
package br.com.lanbemex.pagseguro.charges;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.math.BigDecimal;

import org.junit.Test;

public class ValorEmCentavosTest {

	@Test
	public void valorViajaEmCentavos() {
		Gson gson = new GsonBuilder().registerTypeAdapter(BigDecimal.class, new BigDecimalSerializer())
				.registerTypeAdapter(BigDecimal.class, new BigDecimalDeserializer()).create();

		assertEquals("1250", gson.toJson(new BigDecimal("12.5")));
		assertEquals("1250", gson.toJson(new BigDecimal("12.50")));
		assertEquals("10000", gson.toJson(new BigDecimal("100")));
		assertEquals(new BigDecimal("12.50"), gson.fromJson("1250", BigDecimal.class));
	}
}
