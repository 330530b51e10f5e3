/*
 * Gson serializer that writes a BigDecimal as a JSON integer of cents, leaving the conversion to
 * AmountValueConverter.fromBigDecimal; ValorEmCentavosTest expects 12.5 and 12.50 to give 1250.
 */
package br.com.lanbemex.pagseguro.charges;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigDecimal;

public class BigDecimalSerializer implements JsonSerializer<BigDecimal> {

	@Override
	public JsonElement serialize(BigDecimal src, Type typeOfSrc, JsonSerializationContext context) {

		// value goes out in cents, as a JSON integer
		return new JsonPrimitive(Long.valueOf(AmountValueConverter.fromBigDecimal(src)));
	}
}
