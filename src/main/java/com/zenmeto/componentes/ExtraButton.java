package com.zenmeto.componentes;

import javax.swing.JButton;

/**
 * Botón identificado por una clave, independiente del texto que muestre.
 */
public class ExtraButton
  extends JButton {

  private String key = null;

  public ExtraButton(String key, String texto) {
    super(texto);
    this.key = key;
  }

  public String getKey() {
    return key;
  }
}
