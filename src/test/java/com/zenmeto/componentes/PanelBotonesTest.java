/*
 * Tests that PanelBotones gives its ExtraButtons equal widths, centres them, finds them by key and
 * resizes them when a label or the inner width changes.
 */
package com.zenmeto.componentes;

import static org.junit.Assert.*;

import java.awt.Font;
import org.junit.Test;

public class PanelBotonesTest {

  private final ExtraButton aceptar = new ExtraButton("a", "Aceptar");
  private final ExtraButton cancelar = new ExtraButton("c", "Cancelar");
  private final PanelBotones panel = new PanelBotones(new ExtraButton[] {aceptar, cancelar},
      new Font("Dialog", Font.PLAIN, 12));

  @Test
  public void colocaBotonesCentradosYLosBuscaPorClave() {
    panel.addComponents();
    assertEquals(panel.BUTTON_WIDTH, aceptar.getWidth());
    assertEquals(panel.BUTTON_WIDTH, cancelar.getWidth());
    // Centring check: the first button's left offset equals the last button's right margin.
    assertEquals(aceptar.getX(), panel.getWidth() - cancelar.getX() - cancelar.getWidth());
    assertSame(cancelar, panel.getButton("c"));
    assertNull(panel.getButton("x"));
  }

  @Test
  public void ensanchaYRecentraAlCambiarTextoOAncho() {
    panel.addComponents();
    panel.setLabelButton("a", "Un texto muy largo para un botón normal");
    assertEquals("Un texto muy largo para un botón normal", aceptar.getText());
    // A long label widens every button to the same width, not just the changed one.
    assertTrue(aceptar.getWidth() > panel.BUTTON_WIDTH);
    assertEquals(aceptar.getWidth(), cancelar.getWidth());
    assertEquals(aceptar.getX(), panel.getWidth() - cancelar.getX() - cancelar.getWidth());
    panel.setInnerWidth(panel.getWidth() + 100);
    assertEquals(aceptar.getX(), panel.getWidth() - cancelar.getX() - cancelar.getWidth());
    // The 100 extra pixels of inner width are split evenly, putting the first button 50 past
    // LEFTMARGIN.
    assertEquals(panel.LEFTMARGIN + 50, aceptar.getX());
  }
}
