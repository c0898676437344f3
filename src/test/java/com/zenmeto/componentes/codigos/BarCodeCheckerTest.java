/*
 * Checks the check digit that BarCodeChecker computes and verifies, for an EAN-13 and for short
 * codes.
 */
package com.zenmeto.componentes.codigos;

import static com.zenmeto.componentes.codigos.BarCodeChecker.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class BarCodeCheckerTest {

	@Test
	public void calculaYVerificaElDigitoDeUnEan13() {
		assertEquals("1", getDigitoControl("400638133393"));
		assertTrue(verificaCodigo("4006381333931"));
		assertFalse(verificaCodigo("4006381333932"));
	}

	@Test
	public void pesaDesdeLaDerechaYDaCeroEnLasDecenas() {
		// El último dígito pesa 3 sea cual sea la longitud
		assertEquals("3", getDigitoControl("12"));
		// Weights 3, 1, 3 from the right give 2*3 + 1*1 + 5*3 = 22, and 30 - 22 = 8; for "12", 2*3
		// + 1 = 7 gives 3.
		assertEquals("8", getDigitoControl("512"));
		// 5*3 + 5 = 20 is already a multiple of ten, so the digit is 0, not 10.
		assertEquals("0", getDigitoControl("55"));
	}
}
