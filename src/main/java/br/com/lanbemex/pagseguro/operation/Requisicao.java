/*
 * Sends charge and refund requests to the PagSeguro API and maps the JSON replies to
 * ChargeResponse. Each public method builds a POST whose URL is the environment's base URL plus a
 * Servico path, with the configured token in the Authorization header. It serializes the body with
 * this instance's Gson settings, logs it, and runs it on a static HttpClient shared by every
 * instance. A 200 or 201 reply is parsed, a 400 is logged and becomes an IOException, and any
 * other status returns null.
 */
package br.com.lanbemex.pagseguro.operation;

import br.com.lanbemex.pagseguro.charges.Amount;
import br.com.lanbemex.pagseguro.charges.BigDecimalDeserializer;
import br.com.lanbemex.pagseguro.charges.BigDecimalSerializer;
import br.com.lanbemex.pagseguro.charges.request.Charge;
import br.com.lanbemex.pagseguro.charges.request.Order;
import br.com.lanbemex.pagseguro.charges.response.ChargeResponse;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

public class Requisicao {

	private static Logger log = Logger.getLogger(Requisicao.class);
	/**
	 * Gson uses this pattern for Date fields both when writing requests and when reading replies;
	 * it has milliseconds and no time zone.
	 */
	private static final String FORMATO_DATA_JSON = "yyyy-MM-dd'T'HH:mm:ss.SSS";

	private GatewayProperties gatewayProperties;
	/**
	 * Configured once, in the constructor; every call on this instance creates its Gson from it.
	 */
	private GsonBuilder gsonBuilder;
	/**
	 * Static, so every Requisicao instance sends through the same client.
	 */
	private static HttpClient httpClient = HttpClientBuilder.create().build();

	public Requisicao(GatewayProperties props) {
		this.gatewayProperties = props;

		// BigDecimal values are written by BigDecimalSerializer and read by
		// BigDecimalDeserializer, so a reply amount of 1250 becomes 12.50.
		this.gsonBuilder = new GsonBuilder().setDateFormat(FORMATO_DATA_JSON)
				.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
				.registerTypeAdapter(BigDecimal.class, new BigDecimalSerializer())
				.registerTypeAdapter(BigDecimal.class, new BigDecimalDeserializer());
	}

	/**
	 * Posts one charge to the create-charge path and returns the parsed reply on 200 or 201. It
	 * throws IOException on 400 and returns null for any other status, for example 401 or 500.
	 */
	public ChargeResponse cobrar(Charge cobranca) throws ClientProtocolException, IOException {

		ChargeResponse chargeResponse = null;

		int httpStatusCode = 0;
		String httpStatusText = null;
		StatusLine statusResponse = null;

		HttpPost postRequest = getCobrancaRequest();

		Gson gson = gsonBuilder.create();

		String cobrancaJson = gson.toJson(cobranca);
		StringEntity postBodyJson = new StringEntity(cobrancaJson);
		postRequest.setEntity(postBodyJson);

		log.info("PAGSEGURO - Criando cobrança no gateway:");
		// The log receives a copy parsed from the same JSON with the card number and its first and
		// last digits masked, while the unmasked body is what gets sent.
		LogUtils.logJson(cobrancaJson, Charge.class,
				Arrays.asList("number", "firstDigits", "lastDigits"));

		HttpResponse httpResponse = httpClient.execute(postRequest);
		statusResponse = httpResponse.getStatusLine();
		httpStatusCode = statusResponse.getStatusCode();
		httpStatusText = statusResponse.getReasonPhrase();
		log.info(String.format("PAGSEGURO - Status cobrança: %s %s", httpStatusCode, httpStatusText));

		// The body is read before the status branch so the 400 case can log the gateway's error
		// text.
		String response = EntityUtils.toString(httpResponse.getEntity());
		if (HttpStatus.SC_OK == httpStatusCode || HttpStatus.SC_CREATED == httpStatusCode) {

			chargeResponse = gson.fromJson(response, ChargeResponse.class);

			log.info("PAGSEGURO - retornando dados da cobrança");

		} else if (HttpStatus.SC_BAD_REQUEST == httpStatusCode) {

			log.error("Erro PagSeguro - 400: Bad Request " + response);
			throw new IOException("Erro ao enviar dados para pagamento ");
		}

		return chargeResponse;
	}

	/**
	 * Same flow as the Charge overload, but it posts an Order to the same create-charge path, and
	 * the reply is still parsed as ChargeResponse.
	 */
	public ChargeResponse cobrar(Order cobranca) throws ClientProtocolException, IOException {

		ChargeResponse chargeResponse = null;

		int httpStatusCode = 0;
		String httpStatusText = null;
		StatusLine statusResponse = null;

		HttpPost postRequest = getCobrancaRequest();

		Gson gson = gsonBuilder.create();

		String cobrancaJson = gson.toJson(cobranca);
		StringEntity postBodyJson = new StringEntity(cobrancaJson);
		postRequest.setEntity(postBodyJson);

		log.info("PAGSEGURO - Criando cobrança no gateway:");
		LogUtils.logJson(cobrancaJson, Order.class,
				Arrays.asList("number", "firstDigits", "lastDigits"));

		HttpResponse httpResponse = httpClient.execute(postRequest);
		statusResponse = httpResponse.getStatusLine();
		httpStatusCode = statusResponse.getStatusCode();
		httpStatusText = statusResponse.getReasonPhrase();
		log.info(String.format("PAGSEGURO - Status cobrança: %s %s", httpStatusCode, httpStatusText));

		String response = EntityUtils.toString(httpResponse.getEntity());
		if (HttpStatus.SC_OK == httpStatusCode || HttpStatus.SC_CREATED == httpStatusCode) {

			chargeResponse = gson.fromJson(response, ChargeResponse.class);

			log.info("PAGSEGURO - retornando dados da cobrança");

		} else if (HttpStatus.SC_BAD_REQUEST == httpStatusCode) {

			log.error("Erro PagSeguro - 400: Bad Request " + response);
			throw new IOException("Erro ao enviar dados para pagamento ");
		}

		return chargeResponse;
	}

	/**
	 * Refunds part or all of a charge. The amount is wrapped in an Amount, serialized with the
	 * instance's Gson and embedded in a hand-built object, then posted to the refund path for the
	 * given charge id.
	 */
	public ChargeResponse devolverCobranca(String idCobranca, BigDecimal valorAEstornar)
			throws ParseException, IOException {

		int httpStatusCode = 0;
		String httpStatusText = null;
		StatusLine statusResponse = null;

		ChargeResponse chargeResposeCancelamento = null;

		HttpPost postRequest = getDevolucaoCobrancaRequest(idCobranca);

		Amount valorDevolucao = new Amount();
		valorDevolucao.setValue(valorAEstornar);
		
		Gson gson = gsonBuilder.create();

		// The outer object is built by formatting, so the body is { "amount": <Amount JSON> }.
		String valorDevolucaoJson = String.format("{ \"amount\": %s }", gson.toJson(valorDevolucao));
		StringEntity postJsonBody = new StringEntity(valorDevolucaoJson);
		postRequest.setEntity(postJsonBody);
		
		log.info(String.format("PAGSEGURO - Fazendo devolução de cobrança no gateway: %s",
				postRequest.getURI().toString()));
		// The refund body holds no card data, so it is logged as is rather than through LogUtils.
		log.info(valorDevolucaoJson);

		HttpResponse httpResponse = httpClient.execute(postRequest);
		statusResponse = httpResponse.getStatusLine();
		httpStatusCode = statusResponse.getStatusCode();
		httpStatusText = statusResponse.getReasonPhrase();

		// Unlike charge creation, this path logs the reply body for every status, not only for
		// 400.
		String response = EntityUtils.toString(httpResponse.getEntity());
		log.info(String.format("PAGSEGURO - Status cancel cobrança: %s %s", httpStatusCode, httpStatusText));
		log.info(String.format("PAGSEGURO - Response cancel cobrança: %s", response));

		if (HttpStatus.SC_OK == httpStatusCode || HttpStatus.SC_CREATED == httpStatusCode) {

			chargeResposeCancelamento = gson.fromJson(response, ChargeResponse.class);

			log.error("PagSeguro: retornando dados da devolução de cobrança");

		} else if (HttpStatus.SC_BAD_REQUEST == httpStatusCode) {

			log.error("Erro PagSeguro - 400: Bad Request " + response);
			throw new IOException("Erro ao cancelar cobrança.");
		}

		return chargeResposeCancelamento;
	}

	/**
	 * The two parts are joined with no separator, so this relies on the base URL having no
	 * trailing slash and the path starting with "/". A missing environment makes this throw
	 * NullPointerException.
	 */
	private String getURL(Servico operation) {

		return String.format("%s%s", gatewayProperties.getAmbiente().getUrlWebservice(), operation.getUri());
	}

	/**
	 * Every request built here is a POST with a JSON content type and the raw token as the
	 * Authorization value; no scheme prefix is added.
	 */
	private HttpRequest getHttpMethod(String uriOperacao, Servico operacao) {

		HttpRequest httpMethod = new HttpPost(uriOperacao);
		httpMethod.setHeader("content-type", "application/json;charset=ISO-8859-1");
		httpMethod.setHeader("Authorization", this.gatewayProperties.getToken());
		return httpMethod;
	}

	private HttpPost getCobrancaRequest() {

		Servico criarCobranca = Servico.CRIAR_COBRANCA;
		String uriOperacao = getURL(criarCobranca);
		return (HttpPost) getHttpMethod(uriOperacao, criarCobranca);
	}

	private HttpPost getDevolucaoCobrancaRequest(String idCobranca) {

		Servico devolverCobranca = Servico.DEVOLVER_COBRANCA;
		String uriOperacao = getURL(devolverCobranca);

		// Puts the charge id, as given, in place of the {id-cobranca} placeholder.
		uriOperacao = uriOperacao.replace("{id-cobranca}", idCobranca);

		return (HttpPost) getHttpMethod(uriOperacao, devolverCobranca);
	}
}
