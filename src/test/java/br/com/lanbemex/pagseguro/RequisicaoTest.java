/*
 * Runs the request classes against a local GatewayStub and checks both the responses and what the
 * library logs. The server starts once for the class, and the sandbox URL property must be set
 * before Ambiente first loads. Each test attaches its own StringWriter appender to Requisicao's
 * logger and detaches it afterwards, so assertions see only that test's output. Requests come from
 * Exemplo's builders.
 */
package br.com.lanbemex.pagseguro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.lanbemex.pagseguro.charges.request.Charge;
import br.com.lanbemex.pagseguro.charges.response.ChargeResponse;
import br.com.lanbemex.pagseguro.charges.response.ChargeStatus;
import br.com.lanbemex.pagseguro.charges.response.OrderResponse;
import br.com.lanbemex.pagseguro.operation.Ambiente;
import br.com.lanbemex.pagseguro.operation.GatewayProperties;
import br.com.lanbemex.pagseguro.operation.Requisicao;
import br.com.lanbemex.pagseguro.operation.RequisicaoOrder;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.GatewayStub;

public class RequisicaoTest {

	private static GatewayStub gateway;

	@BeforeClass
	public static void iniciarGateway() throws IOException {
		// Port 0 lets the system choose a free port; getPort then reports the bound one for the
		// URL.
		gateway = new GatewayStub(0);
		// Ambiente reads its URL once, when first loaded.
		System.setProperty("pagseguro_url_sandbox", "http://127.0.0.1:" + gateway.getPort());
	}

	@AfterClass
	public static void pararGateway() {
		// A delay of 0 closes the server without waiting for exchanges still in progress.
		gateway.stop();
	}

	/** What the library logs during each test; both request classes log through Requisicao's logger. */
	private StringWriter log = new StringWriter();
	private WriterAppender appender = new WriterAppender(new SimpleLayout(), log);

	@Before
	public void capturarLog() {
		// JUnit creates a new instance, and so a new writer, for each test; without the removal in
		// soltarLog, appenders would pile up on the shared logger.
		Logger.getLogger(Requisicao.class).addAppender(appender);
	}

	@After
	public void soltarLog() {
		Logger.getLogger(Requisicao.class).removeAppender(appender);
	}

	private static GatewayProperties props(String token) {
		GatewayProperties props = new GatewayProperties();
		props.setToken(token);
		// SANDBOX is the environment whose URL was pointed at the local server in iniciarGateway.
		props.setAmbiente(Ambiente.SANDBOX);
		return props;
	}

	@Test
	public void cobrarCartao() throws IOException {
		ChargeResponse resposta = new Requisicao(props("token")).cobrar(Exemplo.cobranca("ref-cartao", "12.50"));

		assertTrue(log.toString().contains("\"reference_id\":\"ref-cartao\""));
		// The logged JSON must show the card number replaced by this exact mask and must not
		// contain the digits that were sent.
		assertTrue(log.toString().contains("\"number\":\"_**********_\""));
		assertFalse(log.toString().contains("4111111111111111"));

		assertTrue(resposta.getId().startsWith("CHAR_"));
		assertEquals(ChargeStatus.PAID, resposta.getStatus());
		// The value goes out as 1250 cents and comes back as 12.50; BigDecimal.equals compares
		// scale too, so a result of 12.5 would fail.
		assertEquals(new BigDecimal("12.50"), resposta.getAmount().getValue());
		assertEquals("1111", resposta.getPaymentMethod().getCard().getLastDigits());
	}

	@Test
	public void cobrarPedidoPelaCobranca() throws IOException {
		// Given an Order, cobrar answers with the order's first charge, whose reference is
		// "ref-pedido" plus "-cobranca".
		ChargeResponse resposta = new Requisicao(props("token")).cobrar(Exemplo.pedido("ref-pedido"));

		assertEquals("ref-pedido-cobranca", resposta.getReferenceId());
		assertEquals(ChargeStatus.PAID, resposta.getStatus());
		assertEquals(new BigDecimal("59.90"), resposta.getAmount().getSummary().getPaid());
	}

	@Test
	public void devolverEmPartesAteCancelar() throws IOException {
		Requisicao requisicao = new Requisicao(props("token"));
		String id = requisicao.cobrar(Exemplo.cobranca("ref-devolucao", "12.50")).getId();

		// Refunding 5.00 of 12.50 leaves 7.50 still paid and not refunded, so the charge stays
		// PAID.
		ChargeResponse parte = requisicao.devolverCobranca(id, new BigDecimal("5.00"));
		assertEquals(ChargeStatus.PAID, parte.getStatus());
		assertEquals(new BigDecimal("5.00"), parte.getAmount().getSummary().getRefunded());

		// 5.00 + 7.50 = 12.50 equals the paid amount, which turns the status to CANCELED.
		ChargeResponse resto = requisicao.devolverCobranca(id, new BigDecimal("7.50"));
		assertEquals(ChargeStatus.CANCELED, resto.getStatus());
		assertEquals(new BigDecimal("12.50"), resto.getAmount().getSummary().getRefunded());

		// After cancellation any further refund, even one cent, is refused, and the error reply
		// reaches the caller as an IOException.
		try {
			requisicao.devolverCobranca(id, new BigDecimal("0.01"));
			fail("refund beyond the balance");
		} catch (IOException esperado) {
		}
	}

	@Test
	public void criarEPagarPedido() throws IOException {
		OrderResponse resposta = new RequisicaoOrder(props("token")).cobrarOrder(Exemplo.pedido("ref-order"));

		// The logged copy keeps the order's items and masks the card inside its charge.
		assertTrue(log.toString().contains("\"unit_amount\":1000"));
		assertTrue(log.toString().contains("\"number\":\"_**********_\""));
		assertFalse(log.toString().contains("4111111111111111"));

		// The order id comes from the test gateway and is prefixed "ORDE_", as charge ids are
		// prefixed "CHAR_".
		assertTrue(resposta.getId().startsWith("ORDE_"));
		assertEquals("ref-order", resposta.getReferenceId());
		assertEquals("Maria da Silva", resposta.getCustomer().getName());
		// The item's 1000 cents come back as 10.00 with scale two.
		assertEquals(new BigDecimal("10.00"), resposta.getItems().get(0).getUnitAmount());
		assertEquals(ChargeStatus.PAID, resposta.getCharges().get(0).getStatus());
		assertEquals(new BigDecimal("59.90"), resposta.getCharges().get(0).getAmount().getValue());
	}

	@Test
	public void cobrancaRecusada() throws IOException {
		Charge semNumero = Exemplo.cobranca("ref-sem-numero", "12.50");
		// With no number the gateway answers 400, and cobrar turns that into an IOException.
		semNumero.getPaymentMethod().getCard().setNumber(null);
		try {
			new Requisicao(props("token")).cobrar(semNumero);
			fail("card without a number");
		} catch (IOException esperado) {
		}

		// A null token makes cobrar return null instead of throwing, unlike the refused card
		// above.
		assertNull(new Requisicao(props(null)).cobrar(Exemplo.cobranca("ref-sem-token", "12.50")));

		Charge vencido = Exemplo.cobranca("ref-vencido", "12.50");
		// A past year puts the expiry before the current month, so the charge is still created,
		// with status DECLINED, and no exception.
		vencido.getPaymentMethod().getCard().setExpYear(2020);
		assertEquals(ChargeStatus.DECLINED, new Requisicao(props("token")).cobrar(vencido).getStatus());
	}
}
