/*
 * Logs a JSON request body with chosen fields masked. logJson parses the JSON into a new object of
 * the given class and walks it by reflection. It replaces each named field's value with a fixed
 * mask, then serializes the object again and logs it. Masking works on this parsed copy, so the
 * body actually sent is left as it was. Parsing and writing use the lower-case-with-underscores
 * naming policy, which matches the JSON that the request classes produce.
 */
package br.com.lanbemex.pagseguro.operation;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.List;

import org.apache.log4j.Logger;

public class LogUtils {

	private static Logger log = Logger.getLogger(Requisicao.class);

	public static void logJson(String objJson, Class<? extends Object> clazz, List<String> camposMascara) {

		Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
		Object objClone = gson.fromJson(objJson, clazz);
		omitirInformacoesSensiveisParaLog(objClone, clazz, camposMascara);
		String objCloneJson = gson.toJson(objClone);
		log.info(objCloneJson);
	}

	private static void omitirInformacoesSensiveisParaLog(Object obj, Class<? extends Object> clazz,
			List<String> camposAOmitir) {

		Field[] fields = obj.getClass().getDeclaredFields();

		try {
			for (int i = 0; i < fields.length; i++) {

				Field field = fields[i];
				field.setAccessible(true);
				Object value = field.get(obj);

				if (value == null) {
					continue;
				}

				// List elements are walked one by one, so the cards in an order's charges are masked too.
				if (value instanceof Iterable) {
					for (Object elemento : (Iterable<?>) value) {
						omitirInformacoesSensiveisParaLog(elemento, elemento.getClass(), camposAOmitir);
					}
					continue;
				}

				// Only composite values are recursed into; strings, primitives, Number subclasses,
				// Boolean and enums are treated as leaves.
				if (!field.getType().isPrimitive() && !field.getType().equals(String.class)
						&& !field.getType().getSuperclass().equals(Number.class) && !field.getType().equals(Boolean.class)
						&& !field.getType().isEnum()) {
					omitirInformacoesSensiveisParaLog(value, value.getClass(), camposAOmitir);
				}

				// Names are matched against Java field names such as firstDigits, not the
				// underscored JSON names.
				if (camposAOmitir.contains(field.getName()) && value != null) {
					field.set(obj, "_**********_");
				}

			}

		} catch (Exception ex) {
			// A failure ends masking of the current object only; a parent's loop carries on, and
			// the JSON is still logged.
			ex.printStackTrace();
		}
	}
}
