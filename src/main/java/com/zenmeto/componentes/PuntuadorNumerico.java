/*
 * Reformats a JTextField's number through UtilNumeros when it loses focus for good, but only if
 * the text is not blank and differs from what it held when focus arrived. One instance can serve
 * several fields, since valorViejo keeps the text of the last field that gained focus.
 */
package com.zenmeto.componentes;

import com.zenmeto.utiles.UtilNumeros;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * Se usa para puntuar un campo, o grupo de ellos, en el evento Focuslost
 */
public class PuntuadorNumerico
  extends FocusAdapter {

  private String valorViejo = "";
  private int decimales = 2;

  public PuntuadorNumerico() {}

  public PuntuadorNumerico(int decimales) {
    this.decimales = decimales;
  }

  public void focusGained(FocusEvent fe) {
    JTextField tf = (JTextField)fe.getSource();
    valorViejo = tf.getText();
  }

  public void focusLost(FocusEvent fe) {
    // Temporary focus loss is ignored, so the text is rewritten only when focus really moves away.
    if (! fe.isTemporary()) {
      JTextField tf = (JTextField)fe.getSource();
      if (! tf.getText().trim().equals("") && ! tf.getText().equals(valorViejo)) {
        // With zero decimals the text goes through despuntua and then puntua; otherwise it goes to
        // a long without decimals and back, using the same decimal count.
        if (decimales == 0) {
          tf.setText(UtilNumeros.puntua(UtilNumeros.despuntua(tf.getText())));
        } else {
          tf.setText(UtilNumeros.getStringConDecimales(
              UtilNumeros.getLongSinDecimales(tf.getText(), decimales), decimales));
        }
      }
    }
  }
}
