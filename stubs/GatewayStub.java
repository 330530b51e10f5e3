/*
 * Stand-in for the payment gateway's REST API, for the tests and the README's example: not the
 * real gateway. It listens on 127.0.0.1, keeps charges in memory and answers only what the library
 * calls, from what it is sent. Run on its own: java stubs.GatewayStub PORT
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GatewayStub {

	private static final DateTimeFormatter FORMATO_DATA = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
	private static final Pattern DEVOLUCAO = Pattern.compile("/charges/([^/]+)/cancel");

	/**
	 * Charges live only in this map, so they are lost when the process stops, and a refund can
	 * reach only charges made since the server started.
	 */
	private final Map<String, JsonObject> cobrancas = new ConcurrentHashMap<>();
	private final HttpServer server;

	public GatewayStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::atender);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		GatewayStub stub = new GatewayStub(Integer.parseInt(args[0]));
		System.out.println("Gateway stand-in on http://localhost:" + stub.getPort());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static class Erro extends Exception {
		private final int status;
		private final String parametro;

		Erro(int status, String parametro, String descricao) {
			super(descricao);
			this.status = status;
			this.parametro = parametro;
		}
	}

	private void atender(HttpExchange troca) throws IOException {
		int status = 201;
		JsonObject resposta;
		try {
			resposta = responder(troca);
		} catch (Erro e) {
			status = e.status;
			resposta = erro(e.parametro, e.getMessage());
		} catch (RuntimeException e) {
			status = 400;
			resposta = erro("body", String.valueOf(e.getMessage()));
		}
		byte[] corpo = resposta.toString().getBytes(StandardCharsets.UTF_8);
		troca.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		troca.sendResponseHeaders(status, corpo.length);
		try (OutputStream saida = troca.getResponseBody()) {
			saida.write(corpo);
		}
	}

	private JsonObject responder(HttpExchange troca) throws Erro, IOException {
		String token = troca.getRequestHeaders().getFirst("Authorization");
		// Any non-empty Authorization value is accepted here, while the real gateway checks the
		// token and refuses one it does not know.
		if (token == null || token.isEmpty()) {
			throw new Erro(401, "Authorization", "token required");
		}
		String path = troca.getRequestURI().getPath();
		Matcher devolucao = DEVOLUCAO.matcher(path);
		if (!"POST".equals(troca.getRequestMethod())
				|| !(path.equals("/charges") || path.equals("/orders") || devolucao.matches())) {
			throw new Erro(404, "path", "not found");
		}
		JsonObject corpo = JsonParser.parseReader(new InputStreamReader(troca.getRequestBody(), charset(troca)))
				.getAsJsonObject();
		if (path.equals("/charges")) {
			return cobrar(corpo.has("charges") ? corpo.getAsJsonArray("charges").get(0).getAsJsonObject() : corpo);
		}
		if (path.equals("/orders")) {
			return pedido(corpo);
		}
		return devolver(devolucao.group(1), corpo);
	}

	private JsonObject cobrar(JsonObject cobranca) throws Erro {
		JsonObject amount = objeto(cobranca, "amount");
		long valor = valor(amount);
		JsonObject metodo = objeto(cobranca, "payment_method");
		JsonObject cartao = objeto(metodo, "card");
		String numero = cartao.has("number") ? cartao.get("number").getAsString() : "";
		if (numero.isEmpty()) {
			throw new Erro(400, "payment_method.card.number", "card number required");
		}
		boolean vencido = cartao.has("exp_year") && cartao.has("exp_month") && YearMonth
				.of(cartao.get("exp_year").getAsInt(), cartao.get("exp_month").getAsInt()).isBefore(YearMonth.now());
		// Only an expired card is declined here, and every other card with a number is paid, while
		// the real gateway gets its answer from the card's issuer.
		boolean pago = !vencido;

		JsonObject cartaoResposta = new JsonObject();
		cartaoResposta.addProperty("first_digits", numero.substring(0, Math.min(6, numero.length())));
		cartaoResposta.addProperty("last_digits", numero.substring(Math.max(0, numero.length() - 4)));
		for (String campo : new String[] { "exp_month", "exp_year", "holder" }) {
			if (cartao.has(campo)) {
				cartaoResposta.add(campo, cartao.get(campo));
			}
		}
		JsonObject metodoResposta = metodo.deepCopy();
		metodoResposta.add("card", cartaoResposta);

		JsonObject summary = new JsonObject();
		summary.addProperty("total", valor);
		summary.addProperty("paid", pago ? valor : 0);
		summary.addProperty("refunded", 0);
		JsonObject amountResposta = amount.deepCopy();
		if (!amountResposta.has("currency")) {
			amountResposta.addProperty("currency", "BRL");
		}
		amountResposta.add("summary", summary);

		String agora = LocalDateTime.now().format(FORMATO_DATA);
		JsonObject resposta = new JsonObject();
		resposta.addProperty("id", "CHAR_" + UUID.randomUUID());
		resposta.add("reference_id", cobranca.get("reference_id"));
		// The status is PAID or DECLINED whatever payment_method.capture says, while the real
		// gateway leaves a charge sent with capture false as AUTHORIZED.
		resposta.addProperty("status", pago ? "PAID" : "DECLINED");
		resposta.addProperty("created_at", agora);
		if (pago) {
			resposta.addProperty("paid_at", agora);
		}
		resposta.add("amount", amountResposta);
		resposta.add("payment_method", metodoResposta);
		cobrancas.put(resposta.get("id").getAsString(), resposta);
		return resposta;
	}

	private JsonObject devolver(String id, JsonObject corpo) throws Erro {
		JsonObject cobranca = cobrancas.get(id);
		if (cobranca == null) {
			throw new Erro(404, "charge_id", "charge not found");
		}
		long valor = valor(objeto(corpo, "amount"));
		JsonObject summary = cobranca.getAsJsonObject("amount").getAsJsonObject("summary");
		long pago = summary.get("paid").getAsLong();
		long devolvido = summary.get("refunded").getAsLong() + valor;
		if (!"PAID".equals(cobranca.get("status").getAsString()) || devolvido > pago) {
			throw new Erro(400, "amount.value", "more than the charge's paid balance");
		}
		summary.addProperty("refunded", devolvido);
		if (devolvido == pago) {
			cobranca.addProperty("status", "CANCELED");
		}
		return cobranca;
	}

	private JsonObject pedido(JsonObject corpo) throws Erro {
		JsonObject customer = objeto(corpo, "customer");
		if (!customer.has("name")) {
			throw new Erro(400, "customer.name", "customer name required");
		}
		if (!corpo.has("items") || corpo.getAsJsonArray("items").size() == 0) {
			throw new Erro(400, "items", "items required");
		}
		JsonArray cobrancasPedido = new JsonArray();
		if (corpo.has("charges")) {
			for (JsonElement cobranca : corpo.getAsJsonArray("charges")) {
				cobrancasPedido.add(cobrar(cobranca.getAsJsonObject()));
			}
		}
		JsonObject resposta = new JsonObject();
		resposta.addProperty("id", "ORDE_" + UUID.randomUUID());
		resposta.add("reference_id", corpo.get("reference_id"));
		resposta.addProperty("created_at", LocalDateTime.now().format(FORMATO_DATA));
		resposta.add("customer", customer);
		resposta.add("items", corpo.get("items"));
		resposta.add("charges", cobrancasPedido);
		return resposta;
	}

	private static long valor(JsonObject amount) throws Erro {
		if (!amount.has("value") || amount.get("value").getAsLong() <= 0) {
			throw new Erro(400, "amount.value", "amount.value must be above 0");
		}
		return amount.get("value").getAsLong();
	}

	private static JsonObject objeto(JsonObject pai, String nome) {
		JsonElement filho = pai.get(nome);
		return filho != null && filho.isJsonObject() ? filho.getAsJsonObject() : new JsonObject();
	}

	private static JsonObject erro(String parametro, String descricao) {
		JsonObject mensagem = new JsonObject();
		mensagem.addProperty("parameter_name", parametro);
		mensagem.addProperty("description", descricao);
		JsonArray mensagens = new JsonArray();
		mensagens.add(mensagem);
		JsonObject erro = new JsonObject();
		erro.add("error_messages", mensagens);
		return erro;
	}

	private static Charset charset(HttpExchange troca) {
		String tipo = troca.getRequestHeaders().getFirst("Content-Type");
		int posicao = tipo == null ? -1 : tipo.toLowerCase().indexOf("charset=");
		return posicao < 0 ? StandardCharsets.UTF_8 : Charset.forName(tipo.substring(posicao + 8).trim());
	}
}
