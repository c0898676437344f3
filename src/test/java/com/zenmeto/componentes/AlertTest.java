/*
 * Tests that an Alert splits its text into labels, skipping an empty line, and that it closes from
 * its button or from the window's close control. Because the constructor blocks while the modal
 * dialog is open, each test builds it on a separate thread, finds the window by polling, acts on
 * the event thread, then joins the thread.
 */
package com.zenmeto.componentes;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class AlertTest {

  private final List<Label> etiquetas = new ArrayList<>();
  private Button boton;
  private Thread hilo;

  private void recorre(Container contenedor) {
    for (Component c : contenedor.getComponents()) {
      if (c instanceof Label) etiquetas.add((Label) c);
      // Keeps the last Button found; recursion covers nested containers.
      if (c instanceof Button) boton = (Button) c;
      if (c instanceof Container) recorre((Container) c);
    }
  }

  /** Abre una alerta en otro hilo y la devuelve cuando se ve. */
  private Alert abre(String texto) throws Exception {
    hilo = new Thread(() -> new Alert(null, "Aviso", texto));
    hilo.start();
    Alert alerta = null;
    // Polls every 20 ms until an Alert is showing; the test timeout ends this loop if the dialog
    // never appears.
    while (alerta == null) {
      Thread.sleep(20);
      for (Window w : Window.getWindows())
        if (w instanceof Alert && w.isShowing()) alerta = (Alert) w;
    }
    // El constructor sigue bloqueado mientras el diálogo modal está abierto
    assertTrue(hilo.isAlive());
    return alerta;
  }

  @Test(timeout = 10000)
  public void muestraUnaLineaPorEtiquetaYSeCierraConOk() throws Exception {
    Alert alerta = abre("a\nb\n\nc");
    recorre(alerta);
    // The empty line between b and c gets no label, so four lines give three labels.
    assertEquals(3, etiquetas.size());
    assertEquals("a", etiquetas.get(0).getText());
    assertEquals("b", etiquetas.get(1).getText());
    assertEquals("c", etiquetas.get(2).getText());
    // Calls the first action listener on the event thread, as a click would.
    EventQueue.invokeAndWait(() -> boton.getActionListeners()[0]
        .actionPerformed(new ActionEvent(boton, ActionEvent.ACTION_PERFORMED, "")));
    hilo.join(5000);
    assertFalse(hilo.isAlive());
    assertFalse(alerta.isShowing());
  }

  @Test(timeout = 10000)
  public void seCierraConElBotonDeCerrarDeLaVentana() throws Exception {
    Alert alerta = abre("a");
    EventQueue.invokeAndWait(() -> alerta.dispatchEvent(new WindowEvent(alerta, WindowEvent.WINDOW_CLOSING)));
    hilo.join(5000);
    assertFalse(hilo.isAlive());
    assertFalse(alerta.isShowing());
  }
}
