/*
 * Tests UtilNumeros formatting and parsing of numbers in the Spanish style, where a dot groups
 * thousands and a comma marks decimals. It also covers rounding, Longs that carry implied
 * decimals, Roman numerals and chained arithmetic over Long arrays. The assertions pin exact
 * output strings and the exceptions expected on bad input.
 */
package com.zenmeto.utiles;

import static org.junit.Assert.*;

import org.junit.Test;

public class UtilNumerosTest {

	@Test
	public void puntuaAgrupaDeTresEnTresConSignoDecimalesYExponente() {
		assertEquals("1.234.567", UtilNumeros.puntua("1234567"));
		// Six digits give exactly two groups, with no leading dot.
		assertEquals("123.456", UtilNumeros.puntua("123456"));
		assertEquals("-1.234,5", UtilNumeros.puntua("-1234.5"));
		// un double grande se escribe con exponente: 1.2345E7
		assertEquals("12.345.000", UtilNumeros.puntua(1.2345E7));
		assertEquals("123.456.789,1", UtilNumeros.puntua(1.234567891E8));
		assertEquals("12.345.000,00", UtilNumeros.puntua(1.2345E7, 2));
		// y uno menor que 0.001 con exponente negativo: 5.0E-4
		assertEquals("0,0005", UtilNumeros.puntua(0.0005));
		// The reverse step drops the grouping dots and turns the comma back into a point.
		assertEquals("1234567.89", UtilNumeros.despuntua("1.234.567,89"));
	}

	@Test
	public void redondeaRellenaConCerosORedondea() {
		// Unlike puntua, redondea keeps the point as its decimal separator.
		assertEquals("1.24", UtilNumeros.redondea("1.236", 2));
		assertEquals("1.200", UtilNumeros.redondea("1.2", 3));
		assertEquals("5.00", UtilNumeros.redondea("5", 2));
		// sin decimales no queda separador suelto
		assertEquals("5", UtilNumeros.redondea("5", 0));
		// 1234.5 rounds up to 1235 before grouping.
		assertEquals("1.235", UtilNumeros.puntua(1234.5, 0));
		assertEquals("1.234,57", UtilNumeros.redondeaPuntuado("1.234,567", 2));
	}

	@Test
	public void realYEnteroMiranDondeEstanLosSeparadores() {
		assertTrue(UtilNumeros.isReal("-1.234.567,89"));
		// A group after a dot must have three digits.
		assertFalse(UtilNumeros.isReal("12.34,5"));
		assertFalse(UtilNumeros.isReal("1,2,3"));
		assertFalse(UtilNumeros.isReal("1-2"));
		assertFalse(UtilNumeros.isReal("1a"));
		assertTrue(UtilNumeros.isEntero("1.234,00"));
		assertFalse(UtilNumeros.isEntero("1.234,50"));
		// Here the dot is read as a grouping separator, so a two-digit group is rejected.
		assertFalse(UtilNumeros.isEntero("12.34"));
		assertFalse(UtilNumeros.isEntero("1-"));
	}

	@Test
	public void longSinDecimalesYSuInversa() {
		// Two decimals are implied, so 1.234,5 is 1234.50 and that gives 123450.
		assertEquals(Long.valueOf(123450), UtilNumeros.getLongSinDecimales("1.234,5"));
		// los decimales de más se truncan
		assertEquals(Long.valueOf(123456), UtilNumeros.getLongSinDecimales("1.234,567"));
		assertEquals(Long.valueOf(700), UtilNumeros.getLongSinDecimales("7"));
		// An empty string gives null, not zero.
		assertNull(UtilNumeros.getLongSinDecimales(""));
		assertEquals("1.234,50", UtilNumeros.getStringConDecimales(123450L));
		assertEquals("0,05", UtilNumeros.getStringConDecimales(5L));
		// With four decimals, -3 gives -0,0003.
		assertEquals("-0,0003", UtilNumeros.getStringConDecimales(-3L, 4));
		assertEquals("", UtilNumeros.getStringConDecimales(null));
		// partes de un Long con 2 decimales: el signo va en la parte entera
		assertEquals("-1", UtilNumeros.getStringFromLongParteEntera(-123L));
		assertEquals("23", UtilNumeros.getStringFromLongParteDecimal(-123L));
		// The sign stays even when the whole part is zero.
		assertEquals("-0", UtilNumeros.getStringFromLongParteEntera(-50L));
		assertEquals("-0", UtilNumeros.getStringFromLongParteEntera(-5L));
		assertEquals("05", UtilNumeros.getStringFromLongParteDecimal(-5L));
	}

	@Test
	public void numeroRomanoDelUnoAlDiezYFueraDeLimites() throws Exception {
		String[] romanos = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
		for (int i = 1; i <= 10; i++)
			assertEquals(romanos[i - 1], UtilNumeros.getNumeroRomano(i));
		for (int fuera : new int[] {0, 11})
			try {
				UtilNumeros.getNumeroRomano(fuera);
				fail("sin excepción para " + fuera);
			} catch (Exception e) {
			}
	}

	@Test
	public void operaLongsAplicaCadaOperadorYSaltaNulos() throws Exception {
		// 0+10-3*4/5%3 de izquierda a derecha; el nulo se salta con su operador
		Long[] valores = {10L, null, 3L, 4L, 5L, 3L};
		// Traced: 0+10=10, the null skips '?', then 10-3=7, 7*4=28, 28/5=5 with integer division,
		// and 5%3=2.
		assertEquals(Long.valueOf(2), UtilNumeros.operaLongs(valores, new char[] {'+', '?', '-', '*', '/', '%'}));
		// If every value is null the result is null, not zero.
		assertNull(UtilNumeros.operaLongs(new Long[] {null}, new char[] {'+'}));
	}

	@Test(expected = ParametrosIncoherentesException.class)
	public void operaLongsConLongitudesDistintasFalla() throws Exception {
		// Two values but only one operator.
		UtilNumeros.operaLongs(new Long[] {1L, 2L}, new char[] {'+'});
	}

	@Test(expected = OperacionNoSoportadaException.class)
	public void operaLongsConOperadorDesconocidoFalla() throws Exception {
		UtilNumeros.operaLongs(new Long[] {1L}, new char[] {'^'});
	}
}
