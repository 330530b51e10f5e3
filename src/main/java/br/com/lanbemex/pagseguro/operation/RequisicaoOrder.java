/*
 * Creates and pays an order in one call to the gateway's orders path and maps the reply to
 * OrderResponse. It follows the same steps as Requisicao, with the same Gson settings, token
 * header and environment-based URL. Its paths come from ServicoOrder instead, and it keeps its own
 * static HttpClient. cobrarOrder returns the parsed order on 200 or 201, throws IOException on
 * 400, and returns null for any other status.
 */
package br.com.lanbemex.pagseguro.operation;

import br.com.lanbemex.pagseguro.charges.BigDecimalDeserializer;
import br.com.lanbemex.pagseguro.charges.BigDecimalSerializer;
import br.com.lanbemex.pagseguro.charges.request.Charge;
import br.com.lanbemex.pagseguro.charges.request.Order;
import br.com.lanbemex.pagseguro.charges.response.OrderResponse;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

public class RequisicaoOrder {

	private static Logger log = Logger.getLogger(Requisicao.class);
	private static final String FORMATO_DATA_JSON = "yyyy-MM-dd'T'HH:mm:ss.SSS";

	private GatewayProperties gatewayProperties;
	private GsonBuilder gsonBuilder;
	/**
	 * Static and separate from Requisicao's client; shared by all RequisicaoOrder instances.
	 */
	private static HttpClient httpClient = HttpClientBuilder.create().build();

	public RequisicaoOrder(GatewayProperties props) {
		this.gatewayProperties = props;

		this.gsonBuilder = new GsonBuilder().setDateFormat(FORMATO_DATA_JSON)
				.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
				.registerTypeAdapter(BigDecimal.class, new BigDecimalSerializer())
				.registerTypeAdapter(BigDecimal.class, new BigDecimalDeserializer());
	}

	/**
	 * The Order is serialized once, and that string is both the request body and the input to the
	 * masked log. What is logged therefore matches what is sent, except for the masked card
	 * fields.
	 */
	public OrderResponse cobrarOrder(Order cobranca) throws ClientProtocolException, IOException {

		OrderResponse orderResponse = null;

		int httpStatusCode = 0;
		String httpStatusText = null;
		StatusLine statusResponse = null;

		HttpPost postRequest = getCobrancaOrderRequest();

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

		// The body is read for every status so the 400 branch can log the gateway's error text.
		String response = EntityUtils.toString(httpResponse.getEntity());
		if (HttpStatus.SC_OK == httpStatusCode || HttpStatus.SC_CREATED == httpStatusCode) {

			orderResponse = gson.fromJson(response, OrderResponse.class);

			log.info("PAGSEGURO - retornando dados da cobrança");

		} else if (HttpStatus.SC_BAD_REQUEST == httpStatusCode) {

			log.error("Erro PagSeguro - 400: Bad Request " + response);
			throw new IOException("Erro ao enviar dados para pagamento ");
		}

		return orderResponse;
	}


	private String getURL(ServicoOrder operation) {

		return String.format("%s%s", gatewayProperties.getAmbiente().getUrlWebservice(), operation.getUri());
	}

	/**
	 * Builds a POST with the JSON content type and the raw token as the Authorization value.
	 */
	private HttpRequest getHttpMethod(String uriOperacao, ServicoOrder operacao) {

		HttpRequest httpMethod = new HttpPost(uriOperacao);
		httpMethod.setHeader("content-type", "application/json;charset=ISO-8859-1");
		httpMethod.setHeader("Authorization", this.gatewayProperties.getToken());
		return httpMethod;
	}

	private HttpPost getCobrancaOrderRequest() {

		ServicoOrder criarCobranca = ServicoOrder.CRIAR_E_PAGAR_PEDIDO;
		String uriOperacao = getURL(criarCobranca);
		return (HttpPost) getHttpMethod(uriOperacao, criarCobranca);
	}

}
