/*
 * Checks that PuntuadorNumerico, used as a focus listener on a JTextField, punctuates the field
 * text when focus is lost for good, and leaves it as typed after a temporary loss, after no
 * change, or when it is blank.
 */
package com.zenmeto.componentes;

import static java.awt.event.FocusEvent.*;
import static org.junit.Assert.*;

import java.awt.event.FocusEvent;
import javax.swing.JTextField;
import org.junit.Test;

public class PuntuadorNumericoTest {

  private final JTextField campo = new JTextField();

  /**
   * Simulates one edit: focusGained comes first so the puntuador can see the text it starts from,
   * then the text is set, then focusLost is sent with the given temporary flag.
   */
  private void escribe(PuntuadorNumerico puntuador, String texto, boolean temporal) {
    puntuador.focusGained(new FocusEvent(campo, FOCUS_GAINED));
    campo.setText(texto);
    puntuador.focusLost(new FocusEvent(campo, FOCUS_LOST, temporal));
  }

  @Test
  public void puntuaAlPerderElFoco() {
    // With no argument two decimals are kept, so "1234,5" becomes "1.234,50", with a comma for
    // decimals and dots for thousands.
    escribe(new PuntuadorNumerico(), "1234,5", false);
    assertEquals("1.234,50", campo.getText());
  }

  @Test
  public void respetaPerdidasTemporalesYTextoSinCambios() {
    // With 0, as the last step shows, no decimal part is added: "7654321" becomes "7.654.321".
    PuntuadorNumerico puntuador = new PuntuadorNumerico(0);
    escribe(puntuador, "1234567", true);
    assertEquals("1234567", campo.getText());
    // Texto igual al que había al ganar el foco
    escribe(puntuador, "1234567", false);
    assertEquals("1234567", campo.getText());
    // Text that is only a space is left untouched.
    escribe(puntuador, " ", false);
    assertEquals(" ", campo.getText());
    escribe(puntuador, "7654321", false);
    assertEquals("7.654.321", campo.getText());
  }
}
