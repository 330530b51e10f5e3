/*
 * Besides main, its static builders produce the fixed Charge, Item and Order values that
 * RequisicaoTest also sends, so changing their data changes what the tests assert. main chains its
 * calls: the id that cobrar returns feeds devolverCobranca, and the order goes through
 * RequisicaoOrder separately.
 */
package br.com.lanbemex.pagseguro;

import br.com.lanbemex.pagseguro.charges.Amount;
import br.com.lanbemex.pagseguro.charges.Card;
import br.com.lanbemex.pagseguro.charges.Holder;
import br.com.lanbemex.pagseguro.charges.PaymentMethod;
import br.com.lanbemex.pagseguro.charges.PaymentType;
import br.com.lanbemex.pagseguro.charges.request.Charge;
import br.com.lanbemex.pagseguro.charges.request.Customer;
import br.com.lanbemex.pagseguro.charges.request.Item;
import br.com.lanbemex.pagseguro.charges.request.Order;
import br.com.lanbemex.pagseguro.charges.response.ChargeResponse;
import br.com.lanbemex.pagseguro.charges.response.OrderResponse;
import br.com.lanbemex.pagseguro.operation.Ambiente;
import br.com.lanbemex.pagseguro.operation.Configuracao;
import br.com.lanbemex.pagseguro.operation.GatewayProperties;
import br.com.lanbemex.pagseguro.operation.Requisicao;
import br.com.lanbemex.pagseguro.operation.RequisicaoOrder;

import java.math.BigDecimal;
import java.time.Year;
import java.util.Arrays;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Charges a card, refunds part of it, then creates and pays an order of two items. The token and
 * the ambiente come from the system properties named by Configuracao.
 */
public class Exemplo {

	public static void main(String[] args) throws Exception {
		// Adds a console appender to the root logger, so the library's masked request log appears
		// in the output.
		BasicConfigurator.configure();
		// HttpClient's DEBUG wire log would show the card number that the library's log masks.
		Logger.getRootLogger().setLevel(Level.INFO);

		GatewayProperties props = new GatewayProperties();
		// When the property is unset the token is null; RequisicaoTest shows cobrar then returns
		// null, and cobranca.getId() below would throw NullPointerException.
		props.setToken(System.getProperty(Configuracao.AUTHENTICATION_TOKEN.getValue()));
		// valueOf needs the exact constant name, so a lowercase or unknown value throws
		// IllegalArgumentException; SANDBOX applies only when the property is absent.
		props.setAmbiente(Ambiente.valueOf(System.getProperty(Configuracao.AMBIENTE.getValue(), "SANDBOX")));

		Requisicao requisicao = new Requisicao(props);
		ChargeResponse cobranca = requisicao.cobrar(cobranca("exemplo-1", "12.50"));
		imprimir("Cobrança", cobranca);
		// Refunds 5.00 of the 12.50 charged; the test gateway keeps the charge PAID with 5.00
		// refunded until the whole paid amount is returned.
		imprimir("Devolução", requisicao.devolverCobranca(cobranca.getId(), new BigDecimal("5.00")));

		OrderResponse resposta = new RequisicaoOrder(props).cobrarOrder(pedido("pedido-1"));
		System.out.println("Pedido " + resposta.getId() + " " + resposta.getReferenceId());
		for (ChargeResponse cobrancaPedido : resposta.getCharges()) {
			imprimir("Cobrança do pedido", cobrancaPedido);
		}
	}

	static Order pedido(String referencia) {
		Customer cliente = new Customer();
		cliente.setName("Maria da Silva");
		cliente.setEmail("maria@example.com");
		cliente.setTaxId("12345678909");
		Order pedido = new Order();
		pedido.setReferenceId(referencia);
		pedido.setCustomer(cliente);
		// Two at 10.00 plus one at 39.90 make 59.90, the amount given to the order's single charge
		// below.
		pedido.setItems(Arrays.asList(item("caneca", 2, "10.00"), item("camiseta", 1, "39.90")));
		// The charge's reference adds "-cobranca" to the order's, so "pedido-1" gives
		// "pedido-1-cobranca"; RequisicaoTest checks this text.
		pedido.setCharges(Arrays.asList(cobranca(referencia + "-cobranca", "59.90")));
		return pedido;
	}

	static Charge cobranca(String referencia, String valor) {
		Holder titular = new Holder();
		titular.setName("Maria da Silva");
		Card cartao = new Card();
		cartao.setNumber("4111111111111111");
		cartao.setExpMonth(12);
		// Expiry five years ahead keeps the card valid whenever this runs, since the test gateway
		// declines a card whose month has passed.
		cartao.setExpYear(Year.now().getValue() + 5);
		cartao.setSecurityCode("123");
		cartao.setHolder(titular);
		PaymentMethod metodo = new PaymentMethod();
		metodo.setType(PaymentType.CREDIT_CARD);
		metodo.setInstallments(1);
		// Capture true asks for payment at once, which is why the tests expect the status PAID.
		metodo.setCapture(true);
		metodo.setCard(cartao);
		Amount amount = new Amount();
		// Building from text keeps the scale, so "12.50" stays 12.50 with two places, and the
		// tests' equality checks depend on that scale.
		amount.setValue(new BigDecimal(valor));
		amount.setCurrency("BRL");
		Charge cobranca = new Charge();
		cobranca.setReferenceId(referencia);
		cobranca.setAmount(amount);
		cobranca.setPaymentMethod(metodo);
		return cobranca;
	}

	static Item item(String nome, int quantidade, String valor) {
		Item item = new Item();
		item.setReferenceId(nome);
		item.setName(nome);
		item.setQuantity(quantidade);
		item.setUnitAmount(new BigDecimal(valor));
		return item;
	}

	static void imprimir(String titulo, ChargeResponse cobranca) {
		// Expects the response to carry an amount with a Summary; if either is null, this throws
		// NullPointerException.
		System.out.println(String.format("%s %s %s: valor %s, pago %s, devolvido %s", titulo, cobranca.getId(),
				cobranca.getStatus(), cobranca.getAmount().getValue(), cobranca.getAmount().getSummary().getPaid(),
				cobranca.getAmount().getSummary().getRefunded()));
	}
}
