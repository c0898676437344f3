package com.zenmeto.componentes;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Tiene la gracia de ser lo suficientemente listo para ensancharse por si tiene que alojar
 * botones de tamaño mayor que el limite.
 */
public class PanelBotones
  extends JPanel
  implements Situable {

  public static Color BACKGROUNDDATACOLOR = Color.lightGray;

  public int BUTTON_TOPMARGIN = 10;
  public int BUTTON_LEFTMARGIN = 30;
  public int ESPACIADO = 20;
  public int TOPMARGIN = 20;
  public int LEFTMARGIN = 20;
  public int BUTTON_WIDTH = 160;

  private Font font = null;
  private ExtraButton[] botones = null;
  private int maxButtonWidth = 0;

  /**
   * Leaves botones null, so addComponents and getButton would throw until buttons are supplied.
   */
  public PanelBotones() {}

  public PanelBotones(ExtraButton[] botones, Font f) {
    this(botones, f, true);
  }

  /**
   * The width is set after the delegated constructor and takes effect on the next addComponents.
   */
  public PanelBotones(ExtraButton[] botones, Font f, int w) {
    this(botones, f);
    BUTTON_WIDTH = w;
  }

  public PanelBotones(ExtraButton[] botones, Font f, boolean drawBorder) {
    this.botones = botones;
    font = f;

    if (drawBorder) {
      setBackground(BACKGROUNDDATACOLOR);
      setBorder(BorderFactory.createLineBorder(Color.black, 2));
    } else {
      setOpaque(false);
    }

    setLayout(null);
  }

  public void addComponents() {
    // BUTTON_WIDTH is the minimum width. Every button gets the width of the widest one.
    maxButtonWidth = BUTTON_WIDTH;
    FontMetrics fm = getFontMetrics(font);

    // Calcula el tamaño del maximo botón SIEMPRE y lo aplica a todos
    int bH = fm.getHeight() + 2 * BUTTON_TOPMARGIN;
    int bW = 0;
    for (int i = 0; i < botones.length; i++) {
      bW = fm.stringWidth(botones[i].getText()) + 2 * BUTTON_LEFTMARGIN;
      maxButtonWidth = Math.max(maxButtonWidth, bW);
    }

    // The panel only widens or heightens and never shrinks below its current size.
    int height = Math.max(bH + TOPMARGIN * 2, getSize().height);
    int width = Math.max(maxButtonWidth * botones.length + 2 * LEFTMARGIN +
                         ESPACIADO * (botones.length - 1), getSize().width);

    int y = TOPMARGIN;
    // Centers the row of buttons. With defaults and 2 buttons, width = 160*2 + 40 + 20 = 380 and
    // x0 = (380 - 320 - 20) / 2 = 20.
    int x0 = (width - maxButtonWidth * botones.length -
              ESPACIADO * (botones.length - 1)) / 2;

    for (int i = 0; i < botones.length; i++) {
      botones[i].setBounds(x0, y, maxButtonWidth, bH);
      x0 += ESPACIADO + maxButtonWidth;
      add(botones[i]);
    }

    setSize(width, height);
  }

  /**
   * The size is set first so that addComponents centers within the new width. It cannot make the
   * panel narrower than its content.
   */
  public void setInnerWidth(int width) {
    setSize(width, getSize().height);
    addComponents();
  }

    /**
     * Devuelve el Button con la key correspondiente
     * @param key La key del botón deseado
    * @return El Button, o <b>null</b> si no existe ninguno con dicha key
     */
  public ExtraButton getButton(String key) {
    // Returns null for an unknown key, so setLabelButton with such a key throws
    // NullPointerException.
    ExtraButton b = null;
    for (int i = 0; i < botones.length; i++) {
      if(botones[i].getKey().equals(key)) {
        b = botones[i];
        break;
      }
    }
    return b;
  }

  public void setLabelButton(String key, String label) {
    ExtraButton b = getButton(key);
    b.setText(label);
    addComponents();
  }
}
