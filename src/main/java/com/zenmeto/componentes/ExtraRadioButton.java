package com.zenmeto.componentes;

import com.zenmeto.xmlparser.utiles.Traductor;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Group of mutually exclusive radio buttons placed by hand. Buttons have no text until setText or
 * traduce runs.
 */
public class ExtraRadioButton
  extends JPanel
  implements Traducible, Transferible {

  /** tamaño del círculo del dibujo, horizontal y vertical. No es númen magico ni basura, es así*/
  public static final int TAMANYOCIRCULO = 30;
    /** tamaño del spaciado entre botones del grupo, orientacion por defecto horizontal */
  public static final int INTERSPACIADO = 5;

  /** Orientación horizontal de los botones, opción por defecto */
  public static final int HORIZONTAL = 0;
  /** Orientación vertical de los botones */
  public static final int VERTICAL = 1;

  private int TOPMARGIN = 5;
  private int LEFTMARGIN = 10;
  private int orientacion = HORIZONTAL;

  public final static int ESPACIADO = 2;

  private Color BACKGROUNDCOLOR = new Color(203, 231, 211);

  private Font font = new Font("Helvetica", Font.PLAIN, 12);

    private ButtonGroup buttongroup = null;
    private JRadioButton[] opciones = null;
    private String[] labels = null;

  /**
   * Construye un juego de radiobuttons, alineados horizontalmente por defecto.
   * @param opciones Array que contiene los nombres de cada opción
   * @param f La fuente
   */
  public ExtraRadioButton(String[] opciones, Font f) {
    font = f;
    setOpaque(false);
    // No layout manager, so addComponents alone sets every child's bounds.
    setLayout(null);

    // Keeps the untranslated labels. traduce always starts from these, so repeated translations
    // never stack.
    labels = opciones;
    this.opciones = new JRadioButton[opciones.length];
    buttongroup = new ButtonGroup();
    for (int i = 0; i < opciones.length; i++) {
      this.opciones[i] = new JRadioButton();
      // The name is the index as a string. getSelectedName returns it and setTransferibleValue
      // parses it back, so both sides must keep this format.
      this.opciones[i].setName("" + i);
      this.opciones[i].setFont(font);
      this.opciones[i].setBackground(BACKGROUNDCOLOR);
      buttongroup.add(this.opciones[i]);
    }
  }

    /**
     * Establece los margenes de este panel si fuere necesario. Por defecto son 5 en la parte superior
     * y 10 en los laterales.
     * @param top  El margen superior
     * @param left El margen izquierdo
     */
    public void setMargins(int top, int left) {
            TOPMARGIN = top;
            LEFTMARGIN = left;
    }

  /**
   * Must be called again after any change of text, font or orientation, since positions are
   * computed from text widths.
   */
  public void addComponents() {
    // En primer lugar borra cualquier subcomponente que ya hubiere
    removeAll();

    FontMetrics fm = getFontMetrics(font);
    int totalwidth = 1;
    int totalheight = 1;

    // Calcula las coordenadas de los botones
    for (int i = 0; i < opciones.length; i++) {
      int width = fm.stringWidth(opciones[i].getText());
      int height = fm.getHeight();
      if (orientacion == HORIZONTAL) {
        // Example with LEFTMARGIN 10 and text widths 40 and 60: the first button gets x = 11 and
        // width 70, totalwidth becomes 76, and the second button gets x = 86.
        opciones[i].setBounds(LEFTMARGIN + totalwidth, TOPMARGIN, width + TAMANYOCIRCULO, height);

        // Al siguiente radiobutton lo mete TAMANYOCIRCULO + el ancho real del texto + el INTERSPACIADO
        totalwidth += width + TAMANYOCIRCULO + INTERSPACIADO;
        totalheight = height;
      } else {
        opciones[i].setBounds(LEFTMARGIN, totalheight + TOPMARGIN, width + TAMANYOCIRCULO, height);
        // En vertical cuenta el ancho del texto mas TAMANYOCIRCULO; los margenes se suman al final.
        totalwidth = Math.max(totalwidth, width + TAMANYOCIRCULO);
        totalheight += height;
      }
      add(opciones[i]);
    }
    // The size only grows and never shrinks below the current one.
    setSize(Math.max(totalwidth + 2 * LEFTMARGIN, getSize().width),
            Math.max(totalheight + 2 * TOPMARGIN, getSize().height));

    // Le añade un border
    setBorder(BorderFactory.createLineBorder(Color.black, 1));
  }

  public void setFont(Font f) {
    font = f;
    // The null check covers calls made before the array exists, such as during the superclass
    // construction.
    for (int i = 0; opciones != null && i < opciones.length; i++) {
      opciones[i].setFont(font);
    }
    if (opciones != null) {
      addComponents();
    }
  }

  /**
   * An out-of-range index throws ArrayIndexOutOfBoundsException.
   */
  public void setSelectedIndex(int index) {
    opciones[index].setSelected(true);
  }

  public int getSelectedIndex() {
    // Returns -1 when no button is selected.
    int selected = -1;
    for (int i = 0; i < opciones.length; i++) {
      if (opciones[i].isSelected()) {
        selected = i;
        break;
      }
    }
    return selected;
  }

  public String getSelectedName() {
    // Returns null when no button is selected.
    String selected = null;
    for (int i = 0; i < opciones.length; i++) {
      if (opciones[i].isSelected()) {
        selected = opciones[i].getName();
        break;
      }
    }
    return selected;
  }

  /**
   * Fija la orientación de la lista de una de las siguientes:
   * <ul>
   * <li><code>HORIZONTAL</code> Opción por defecto
   * <li><code>VERTICAL</code>
   * </ul>
   * Cambiar la orientación NO reduce el tamaño físico total del panel.
   *
   * @param o <code>HORIZONTAL</code> o <code>VERTICAL</code>
   */
  public void setOrientation(int o) {
    // Any value other than VERTICAL is treated as HORIZONTAL.
    if (o == VERTICAL) {
      orientacion = VERTICAL;
    } else {
      orientacion = HORIZONTAL;
    }
    addComponents();
  }

  public void setText(String[] labels) {
    for (int i = 0; i < opciones.length; i++) {
      // The array must have at least as many entries as there are buttons. Texts are shown
      // upper-cased. The parameter shadows the labels field, which stays unchanged.
      opciones[i].setText(labels[i].toUpperCase());
    }
    addComponents();
  }

  public void traduce(Traductor t) {
    String[] traducciones = new String[labels.length];
    for (int i = 0; i < labels.length; i++) {
      traducciones[i] = t.traduce(labels[i]);
    }
    setText(traducciones);
  }

  /**
   * Acepta un <code>ActionListener</code>. Lo añade a cada uno de los RadioButton del panel
   *
   * @param e El ActionListener
   */
  public void addActionListener(ActionListener e) {
    for (int i = 0; opciones != null && i < opciones.length; i++) {
      opciones[i].addActionListener(e);
    }
  }

  public String getTransferibleValue() {
    return getSelectedName();
  }

  public void setTransferibleValue(String value) {
    try {
      // Null or empty leaves the selection untouched. A non-numeric or out-of-range value is
      // caught and only printed.
      if(value != null && ! "".equals(value))
        setSelectedIndex(Integer.parseInt(value));
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

}
