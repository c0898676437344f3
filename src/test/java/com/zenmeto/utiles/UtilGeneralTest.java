/*
 * Tests the date, tax-id, email, bank-account and string helpers of UtilGeneral by feeding them
 * sample inputs and checking the booleans, counts and strings they return. Dates are passed as
 * day/month/year with either slashes and a four-digit year or hyphens and a two-digit year. Each
 * test method is independent, and none shares state with another.
 */
package com.zenmeto.utiles;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class UtilGeneralTest {

	@Test
	public void comparaFechasEnAmbosFormatos() {
		assertTrue(UtilGeneral.esFechaMayor("02/01/2020", "01/01/2020"));
		assertFalse(UtilGeneral.esFechaMayor("01/01/2020", "01/01/2020"));
		assertTrue(UtilGeneral.esFechaMayorOIgual("01/01/2020", "01/01/2020"));
		assertFalse(UtilGeneral.esFechaMayorOIgual("31/12/2019", "01/01/2020"));
		// año de dos cifras: menos de 50 es 20XX, si no 19XX
		assertTrue(UtilGeneral.esFechaMayor("01-01-49", "31-12-99"));
		// The two-digit year 20 becomes 2020, so the date equals 01/01/2020 even though the
		// separators differ.
		assertTrue(UtilGeneral.esFechaMayorOIgual("01-01-20", "01/01/2020"));
		// un día o un mes fuera de rango no es una fecha
		assertTrue(UtilGeneral.isFecha("29/02/2020"));
		assertFalse(UtilGeneral.isFecha("32/01/2020"));
		assertFalse(UtilGeneral.isFecha("01/13/2020"));
		// 2021 is not a leap year, so 29 February is rejected there but accepted in 2020.
		assertFalse(UtilGeneral.isFecha("29/02/2021"));
	}

	@Test
	public void cuentaMesesYAnyosCumplidos() throws Exception {
		// The later date goes first. From 15/01/2020 to 15/03/2021 is 12 + 2 = 14 whole months,
		// and one day less drops it to 13.
		assertEquals(14, UtilGeneral.calculaMesesEntreFechas("15/03/2021", "15/01/2020"));
		assertEquals(13, UtilGeneral.calculaMesesEntreFechas("14/03/2021", "15/01/2020"));
		// el último día del mes completa el mes
		assertEquals(1, UtilGeneral.calculaMesesEntreFechas("28/02/2021", "31/01/2021"));
		// 15-03-11 to 14-03-21 falls one day short of ten years, so only 9 count.
		assertEquals(9, UtilGeneral.calculaAnyosEntreFechas("14-03-21", "15-03-11"));
		assertEquals(10, UtilGeneral.calculaAnyosEntreFechas("15-03-21", "15-03-11"));
	}

	@Test
	public void fechasDesordenadasOInvalidasLanzanExcepcion() {
		for (String menor : new String[] {"02/01/2020", "nada"})
			try {
				// Both a reversed pair and an unparseable date are expected to throw the same
				// OrdenFechasException.
				UtilGeneral.calculaAnyosEntreFechas("01/01/2020", menor);
				fail("sin excepción para " + menor);
			} catch (OrdenFechasException e) {
			}
	}

	@Test
	public void sumaDiasMesesYAnyos() {
		assertEquals("01/03/2021", UtilGeneral.addDiasToDate("28/02/2021", 1));
		// 31-12-99 is read as 1999, and the result always comes back with slashes and a four-digit
		// year.
		assertEquals("05/01/2000", UtilGeneral.addDiasToDate("31-12-99", 5));
		// There is no 31 February, so the day is clamped to the last day of the month.
		assertEquals("28/02/2021", UtilGeneral.addMesesToDate("31/01/2021", 1));
		assertEquals("28/02/2021", UtilGeneral.addAnyosToDate("29/02/2020", 1));
	}

	@Test
	public void validaNifNieYCif() {
		// NIF 12345678 % 23 = 14 -> Z; NIE X1234567 -> 1234567 % 23 = 19 -> L; Y es 1 y Z es 2;
		// CIF A1234567: pares 2+4+6, impares dobladas 2+6+1+5 -> control 4 o D
		for (String bueno : new String[] {"12345678Z", "x1234567L", "Y1234567X", "Z1234567R", "A12345674", "A1234567D", "P1234567D"})
			assertTrue(bueno, UtilGeneral.bValidarNIF(bueno));
		// A Y-prefixed NIE counts as a natural person.
		assertTrue(UtilGeneral.esPersonaFisica("Y1234567X"));
		// P no admite dígito final; T no es letra de CIF
		for (String malo : new String[] {"12345678A", "X1234567A", "A12345675", "A1234567E", "P12345674",
				"T12345674", "1234567Z", null})
			assertFalse(malo, UtilGeneral.bValidarNIF(malo));
	}

	@Test
	public void validaEmail() {
		assertTrue(UtilGeneral.isEmailOK("ana.gil@correo.es"));
		// The invalid cases are: no @, a space in the local part, a space in the domain, two @
		// signs, no dot in the domain, and a trailing dot.
		for (String malo : new String[] {"ana.correo.es", "ana gil@correo.es", "ana@correo es", "ana@x@correo.es",
				"ana@correo", "ana@correo."})
			assertFalse(malo, UtilGeneral.isEmailOK(malo));
	}

	@Test
	public void validaLosDosDigitosDeControlDelCcc() {
		assertTrue(UtilGeneral.isCCCOK("21000418450200051332"));
		// resto 10 da control 1 y resto 11 da control 0
		assertTrue(UtilGeneral.isCCCOK("00000002100000000000"));
		// These change one digit under the first control digit, change the first control digit
		// itself, drop to 19 digits, and add a letter or a space.
		for (String malo : new String[] {"21000418550200051332", "21000418460200051332", "2100041845020005133",
				"2100041845020005133A", "2100 418450200051332"})
			assertFalse(malo, UtilGeneral.isCCCOK(malo));
	}

	@Test
	public void limpiaCadenas() {
		// Each of the nine characters that are not allowed becomes a space.
		assertEquals("a b c d e f g h i", UtilGeneral.quitaCaracteresInvalidos("a/b\\c:d*?e\"f<g>h|i"));
		// The result is upper-cased, keeps Ñ and Ç and spaces, and drops the digit and the hyphen.
		assertEquals("PEÑA B Ç", UtilGeneral.getStringSoloConLetras("Peña 2-b ç"));
		assertNull(UtilGeneral.getStringSoloConLetras(null));
	}

	@Test
	public void ordenaPorDescripcionSinAcentosConservandoCodigos() {
		// Sorting ignores the accent, so Árbol comes first, and each code moves with its
		// description.
		Vector[] ordenados = UtilGeneral.ordenaParejaCodigoDesc(new Vector(Arrays.asList("1", "2", "3")),
				new Vector(Arrays.asList("pera", "Árbol", "manzana")));
		assertEquals(Arrays.asList("2", "3", "1"), ordenados[0]);
		assertEquals(Arrays.asList("Árbol", "manzana", "pera"), ordenados[1]);
	}
}
