/*
 * Tests an ExtraRadioButton panel built from two options: translated labels, horizontal and
 * vertical placement, selection, size fitting and text transfer of the selected index. JUnit
 * builds a new grupo for each test, so every test starts with nothing selected.
 */
package com.zenmeto.componentes;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import javax.swing.JRadioButton;
import org.junit.Test;

public class ExtraRadioButtonTest {

  private final ExtraRadioButton grupo =
      new ExtraRadioButton(new String[] {"si", "no"}, new Font("Dialog", Font.PLAIN, 12));

  @Test
  public void traduceColocaYSeleccionaOpciones() {
    // Translating twice with a suffix still gives a single "!", and the expected text is upper
    // case.
    grupo.traduce(texto -> texto + "!");
    grupo.traduce(texto -> texto + "!");
    assertEquals(2, grupo.getComponentCount());
    Component si = grupo.getComponent(0), no = grupo.getComponent(1);
    // Las traducciones parten siempre de los textos originales
    assertEquals("SI!", ((JRadioButton) si).getText());
    assertEquals("NO!", ((JRadioButton) no).getText());
    assertEquals(si.getY(), no.getY());
    // Horizontally, each button starts INTERSPACIADO past the previous one's right edge.
    assertEquals(si.getX() + si.getWidth() + ExtraRadioButton.INTERSPACIADO, no.getX());

    grupo.setOrientation(ExtraRadioButton.VERTICAL);
    si = grupo.getComponent(0);
    no = grupo.getComponent(1);
    // Vertically, buttons share X and stack with no gap between them.
    assertEquals(si.getX(), no.getX());
    assertEquals(si.getY() + si.getHeight(), no.getY());

    grupo.setSelectedIndex(1);
    assertEquals(1, grupo.getSelectedIndex());
    // The selected name is the index as text, not the option's label.
    assertEquals("1", grupo.getSelectedName());
  }

  @Test
  public void losBotonesCabenEnElPanelEnAmbasOrientaciones() {
    ExtraRadioButton vertical =
        new ExtraRadioButton(new String[] {"uno", "dos", "tres"}, new Font("Dialog", Font.PLAIN, 12));
    vertical.setOrientation(ExtraRadioButton.VERTICAL);
    vertical.traduce(texto -> texto);
    grupo.traduce(texto -> texto);
    for (ExtraRadioButton panel : new ExtraRadioButton[] {grupo, vertical})
      for (Component boton : panel.getComponents())
        assertTrue(boton.getBounds() + " fuera de " + panel.getSize(),
            new Rectangle(panel.getSize()).contains(boton.getBounds()));
  }

  @Test
  public void transfiereElIndiceEIgnoraValoresMalos() {
    assertEquals(-1, grupo.getSelectedIndex());
    assertNull(grupo.getTransferibleValue());
    grupo.setTransferibleValue("1");
    assertEquals("1", grupo.getTransferibleValue());
    // A non-number, an out-of-range index, an empty string and null all leave index 1 selected.
    for (String malo : new String[] {"x", "9", "", null}) {
      grupo.setTransferibleValue(malo);
      assertEquals(1, grupo.getSelectedIndex());
    }
  }
}
