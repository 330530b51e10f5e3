/*
 * Reads a JSON value holding an amount in cents back into a BigDecimal with two decimal places, so
 * "1250" becomes 12.50.
 */
package br.com.lanbemex.pagseguro.charges;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.math.BigDecimal;

public class BigDecimalDeserializer implements JsonDeserializer<BigDecimal> {

	@Override
	public BigDecimal deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {

		// The string is parsed as an int, so a fractional string or one outside the int range
		// throws NumberFormatException.
		Integer valorJson = Integer.valueOf(json.getAsJsonPrimitive().getAsString());
		// value arrives in cents
		return BigDecimal.valueOf(valorJson.longValue(), 2);
	}
}
