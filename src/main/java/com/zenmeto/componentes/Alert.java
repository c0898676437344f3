package com.zenmeto.componentes;

import com.zenmeto.componentes.graficos.CanvasImagen;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

/**
 * Nuevo mensaje de alerta para acceso directo mediante llamadas desde la propia aplicación.
 */
public class Alert
  extends Dialog
  implements ActionListener, WindowListener {

  /**
   * Sentinel for "center on screen", so an exact position of -1 cannot be requested.
   */
  public final static int CENTER = -1;

  private String title = null;
  private String body = null;
  private int posx = 0;
  private int posy = 0;
  private final int resolucionx = 800;
  private final int resoluciony = 600;
  private Font font = null;

   /**
    * Constructor con los parámetros básicos
    *
    * @param owner La ventana que lo invoca
    * @param title El título de la ventana
    * @param body El cuerpo del texto
    * @param posx El punto x donde posicionar el cuadro, o CENTER para en el centro de la pantalla
    * @param posy El punto y donde posicionar el cuadro, o CENTER para en el centro de la pantalla
    * @param font La fuente a usar en el cuadro
    */
  public Alert(Frame owner, String title, String body, int posx, int posy, Font font) {
    // Modal dialog: because setGUI ends with setVisible(true), the constructor blocks until the
    // dialog is closed.
    super(owner, true);
    this.title = title;
    this.body = body;
    this.posx = posx;
    this.posy = posy;
    this.font = font;
    // El listener se añade antes de mostrar el diálogo modal, para que funcione el botón de cerrar
    addWindowListener(this);
    setGUI();
  }

  public Alert(Frame owner, String title, String body, int posx, int posy) {
    this(owner, title, body, posx, posy, new Font("Dialog", Font.PLAIN, 12));
  }

  public Alert(Frame owner, String title, String body) {
    this(owner, title, body, CENTER, CENTER);
  }

  public Alert(Frame owner, String title, String body, Font font) {
    this(owner, title, body, CENTER, CENTER, font);
  }

  private void setGUI() {
    setBackground(Color.white);
    setTitle(title);
    // Lines split on '\n' only. Consecutive newlines produce no empty labels. A null body throws
    // NullPointerException here.
    StringTokenizer st = new StringTokenizer(body, "\n");

    setLayout(new GridLayout(2, 1));

    Panel panelImagenMensajes = new Panel();
    panelImagenMensajes.setLayout(new FlowLayout(FlowLayout.LEFT));
    add(panelImagenMensajes);

    CanvasImagen componente = new CanvasImagen();
    componente.setImagen(getClass().getResource("resources/img/alert.gif"));
    componente.setBackground(Color.white);
    componente.setBounds(0, 0, 40, 40);
    panelImagenMensajes.add(componente);

    Panel panelSuperior = new Panel();
    // countTokens must run before the loop at the bottom consumes the tokens. A body with no
    // tokens gives GridLayout(0, 1).
    panelSuperior.setLayout(new GridLayout(st.countTokens(), 1));
    panelImagenMensajes.add(panelSuperior);

    Panel panelInferior = new Panel();
    panelInferior.setLayout(new FlowLayout(FlowLayout.CENTER));
    Button boton = new Button("          Ok          ");
    boton.addActionListener(this);
    panelInferior.add(boton);
    add(panelInferior);

    while (st.hasMoreTokens()) {
      Label label = new Label(st.nextToken());
      label.setFont(font);
      panelSuperior.add(label);
    }
    // pack fixes the real size before it is used for centering.
    pack();
    // El centrado supone una pantalla de resolucionx x resoluciony (800x600): un diálogo de 200
    // de ancho queda en posx = 400 - 100 = 300.
    if (posx == CENTER) {
      posx = resolucionx / 2 - getSize().width / 2;
    }
    if (posy == CENTER) {
      posy = resoluciony / 2 - getSize().height / 2;
    }
    setLocation(posx, posy);
    setVisible(true);
  }

  /**
   * Hides the dialog first, which releases the modal block, then frees its native resources.
   */
  private void cierra() {
    setVisible(false);
    dispose();
  }

  public void actionPerformed(ActionEvent ae) {
    cierra();
  }

  public void windowOpened(WindowEvent e) {}

  public void windowClosing(WindowEvent e) {
    cierra();
  }

  public void windowClosed(WindowEvent e) {}

  public void windowIconified(WindowEvent e) {}

  public void windowDeiconified(WindowEvent e) {}

  public void windowActivated(WindowEvent e) {}

  public void windowDeactivated(WindowEvent e) {}
}
