package com.zenmeto.componentes;

import com.zenmeto.utiles.UtilGeneral;
import com.zenmeto.utiles.UtilNumeros;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Modificación del javax.swing.JTextField
 *
 * Permite escribir únicamente ciertos tipos de datos (alfanumérico, entero, decimal, numérico) en función
 * del atributo maskType.
 *
 * El número máximo de caracteres se fija con setNumColumnas.
 */
public class ExtraTextField extends JTextField implements Validable, Transferible {

  /**
   * Shared by all instances and read in init, so setDefaultFont affects only fields created
   * afterwards.
   */
  private static Font font = new Font("Helvetica", Font.PLAIN, 12);

  public static final int SIN_LIMITE = -1;
  public static final int ALFANUMERICO = 0;
  public static final int ENTERO = 1;
  public static final int DECIMAL = 2;
  /** Ahora identifica los "N"s del maskinfo: solo admite dígitos. */
  public static final int NUMERICO = 3;

  public static final int MAYUSCULAS_Y_MINUSCULAS = -1;
  public static final int SOLO_MAYUSCULAS = -2;
  public static final int SOLO_MINUSCULAS = -3;
  public static final int PRIMERA_MAYUSCULA = -4;
  public static final int PRIMERA_MAYUSCULA_RESTO_MINUSCULAS = -5;

  /**
   * The static defaults are copied into each instance when it is created, so later changes do not
   * reach existing fields.
   */
  private static int defaultForzar = MAYUSCULAS_Y_MINUSCULAS;
  private static boolean defaultAceptaNumerosNegativos = true;
  private static boolean defaultIrAPrincipioDeCampoEnSetText = false;

  public static Color BACKGROUND_DEFAULT = Color.white;
  public static Color BACKGROUND_OBLIGATORIO = Color.white;
  public static Color BACKGROUND_CALCULADO = Color.lightGray;

  private Color background = BACKGROUND_DEFAULT;
  private boolean obligatorio = false;
  private boolean autoTransferFocus = false;
  private boolean canonico = false;
  private ExtraTextFieldDocument etfd = null;

  /**
   * The field initializer runs before the constructor body, so the current default is captured at
   * construction.
   */
  private boolean irAPrincipioDeCampoEnSetText = defaultIrAPrincipioDeCampoEnSetText;

  private int numeroDecimalesAPuntuar = 2;

  private int maxSize = SIN_LIMITE;
  private int maskType = ALFANUMERICO;
  private int forzar = defaultForzar;
  private boolean aceptaNumerosNegativos = defaultAceptaNumerosNegativos;

  public void setNumeroDecimalesAPuntuar(int numeroDecimalesAPuntuar) {
    this.numeroDecimalesAPuntuar = numeroDecimalesAPuntuar;
  }

  public String getTransferibleValue() {
    String value = getText();
    // An empty DECIMAL value is returned as is. An ENTERO value loses its thousands punctuation.
    if(getTipo() == DECIMAL && ! value.trim().equals("")) {
      // El tipo REAL es SIEMPRE definido con enteros en el documento xml, por lo que debe
      // realizar esta conversión para que aparezcan los decimales en el documento XML
      value = UtilNumeros.getLongSinDecimales(value, numeroDecimalesAPuntuar).toString();
    } else if(getTipo() == ENTERO) {
      value = UtilNumeros.despuntua(value);
    }
    return value;
  }

  public void setTransferibleValue(String value) {
    // The value must not be null for DECIMAL fields, because trim is called on it.
    if(getTipo() == DECIMAL && ! value.trim().equals("")) {
      // El tipo REAL es SIEMPRE definido con enteros en el documento xml, por lo que debe
      // realizar esta conversión para que aparezcan los decimales en el campo al leer
      value = UtilNumeros.getStringConDecimales(UtilNumeros.getLongFromString(value), numeroDecimalesAPuntuar);
    } else if (getTipo() == ENTERO) {
      value = UtilNumeros.puntua(value);
    }
    setText(value);
  }

    /**
     * Verifica que el contenido del campo es correcto.
     *
     * @return <b>false</b> si el campo es obligatorio y no tiene nada, <b>true</b> en cualquier otro caso
     */
    public boolean isOk() {
            // Text made only of whitespace counts as filled.
            if(isObligatorio() && (getText() == null || "".equals(getText()))) return false;
            return true;
    }

  public ExtraTextField(boolean o) {
    this(SIN_LIMITE, ALFANUMERICO, defaultForzar);
    setObligatorio(o);
  }

  public ExtraTextField() {
    this(SIN_LIMITE, ALFANUMERICO, defaultForzar);
  }

  public ExtraTextField(boolean o, int numColumns) {
    this(numColumns, ALFANUMERICO, defaultForzar);
    setObligatorio(o);
  }

  public ExtraTextField(int numColumns) {
    this(numColumns, ALFANUMERICO, defaultForzar);
  }

  public ExtraTextField(int numColumns, int type) {
    this(numColumns, type, defaultForzar);
  }

  public ExtraTextField(boolean o, int numColumns, int type) {
    this(numColumns, type, defaultForzar);
    setObligatorio(o);
  }

  /**
   * The type must be set before init, which chooses right alignment from it.
   */
  public ExtraTextField(int numColumnas, int tipo, int forzar) {
    setNumColumnas(numColumnas);
    setTipo(tipo);
    setForzar(forzar);
    init();
  }

  private void init() {
    etfd = new ExtraTextFieldDocument(this);
    // Every insertion goes through this document, including programmatic setText, so typed and
    // loaded text are filtered alike.
    super.setDocument(etfd);
    super.setBackground(background);
    super.setFont(font);
    if(getTipo() == DECIMAL || getTipo() == ENTERO) {
      super.setHorizontalAlignment(RIGHT);
    }
  }

  public static void setDefaultForzar(int forzar) {
    defaultForzar = forzar;
  }

  public static int getDefaultForzar() {
    return defaultForzar;
  }

  public static void setDefaultAceptaNumerosNegativos(boolean aceptaNumerosNegativos) {
    defaultAceptaNumerosNegativos = aceptaNumerosNegativos;
  }

  public static boolean getDefaultAceptaNumerosNegativos() {
    return defaultAceptaNumerosNegativos;
  }

  public static void setDefaultFont(Font f) {
    font = f;
  }

  public static Font getDefaultFont() {
    return font;
  }

  public static void setDefaultIrAPrincipioDeCampoEnSetText(boolean irAPrincipioDeCampoEnSetText) {
    defaultIrAPrincipioDeCampoEnSetText = irAPrincipioDeCampoEnSetText;
  }

  public static boolean getDefaultIrAPrincipioDeCampoEnSetText() {
    return defaultIrAPrincipioDeCampoEnSetText;
  }

  public void setIrAPrincipioDeCampoEnSetText(boolean irAPrincipioDeCampoEnSetText) {
    this.irAPrincipioDeCampoEnSetText = irAPrincipioDeCampoEnSetText;
  }

  public boolean getIrAPrincipioDeCampoEnSetText() {
    return this.irAPrincipioDeCampoEnSetText;
  }

  /**
   * Para que ejecute transferFocus cuando detecta que el campo está completo. No recomendado
   * para precalculados.
   */
  public void setAutoTransferFocus(boolean autoTransferFocus) {
    this.autoTransferFocus = autoTransferFocus;
  }

  public boolean getAutoTransferFocus() {
    return autoTransferFocus;
  }

  /**
   * Fija el número de posiciones (<code>=maxSize</code>) del campo. Si se fija
   * en <b>SIN_LIMITE</b>, no se limitará el número.
   */
  public void setNumColumnas(int numColumnas) {
    maxSize = numColumnas;
  }

  public int getNumColumnas() {
    return maxSize;
  }

  public void setTipo(int type) {
    maskType = type;
  }

  public int getTipo() {
    return maskType;
  }

  public void setForzar(int forzar) {
    this.forzar = forzar;
  }

  public int getForzar() {
    return forzar;
  }

  public void setAceptaNumerosNegativos(boolean aceptaNumerosNegativos) {
    this.aceptaNumerosNegativos = aceptaNumerosNegativos;
  }

  public boolean getAceptaNumerosNegativos() {
    return aceptaNumerosNegativos;
  }

  /**
   * The color is remembered so that setObligatorio(false) can restore it.
   */
  public void setBackground(Color background) {
    this.background = background;
    super.setBackground(background);
  }

  public void setObligatorio(boolean obligatorio) {
    this.obligatorio = obligatorio;
    if(obligatorio) {
      // Calling this after setCalculado paints over the calculated color.
      super.setBackground(BACKGROUND_OBLIGATORIO);
    } else {
      super.setBackground(background);
    }
  }

  public boolean isObligatorio() {
    return obligatorio;
  }

  /**
   * Fija el campo, además de con el color de calculado, como no editable. Si se necesita ser
   * editable, se debe ejecutar el setEditable a posteriori de este.
   */
  public void setCalculado() {
    setBackground(BACKGROUND_CALCULADO);
    setHorizontalAlignment(RIGHT);
    setEditable(false);
  }

  /**
   * Para que ejecute soloLetras en el campo
   */
  public void setCanonico(boolean canonico) {
    this.canonico = canonico;
  }

  public boolean isCanonico() {
    return canonico;
  }

  public void setText(String s) {
    super.setText(s);
    if(getIrAPrincipioDeCampoEnSetText()) {
      // setText on this component replaces the document content, so the new text passes the same
      // filter and length limit.
      setCaretPosition(0);
    }
  }

  /**
   * Reads the field's settings on each insertion, so changing type, limit or forcing applies to
   * later input only.
   */
  static class ExtraTextFieldDocument extends PlainDocument {

    private final ExtraTextField campo;

    ExtraTextFieldDocument(ExtraTextField campo) {
      this.campo = campo;
    }

    /**
     * Filtra el texto según el tipo, la longitud máxima y el forzado de mayúsculas del campo
     * antes de insertarlo en el documento.
     *
     * @param desplazamiento la posición de inserción
     * @param texto el texto a insertar
     * @param atributos los atributos del contenido insertado
     */
    public void insertString(int desplazamiento, String texto, AttributeSet atributos) throws BadLocationException {
      if (campo.isCanonico()) {
        texto = UtilGeneral.getStringSoloConLetras(texto);
      }
      // A single non-digit rejects the whole inserted text, not just that character.
      if (campo.getTipo() == NUMERICO)
        for (int i = 0; i < texto.length(); i++)
          if (texto.charAt(i) < '0' || texto.charAt(i) > '9') {
            return;
          }

      // Rejects any text containing '-' for types other than NUMERICO and ALFANUMERICO when
      // negatives are disabled. '+' is not checked here.
      if (campo.getTipo() != NUMERICO &&
          campo.getTipo() != ALFANUMERICO &&
          !campo.getAceptaNumerosNegativos() &&
          texto.indexOf("-") != -1) {
        return;
      }

      boolean lleno = false;
      // For types other than ALFANUMERICO and NUMERICO, ',' and '.' do not count toward maxSize.
      // For example, "1.234" counts as 4.
      if (campo.maxSize != SIN_LIMITE) {
        int longitudTextoAntiguo = getLength();
        int longitudTextoNuevo = texto.length();
        if (campo.getTipo() != ALFANUMERICO &&
            campo.getTipo() != NUMERICO) {
          for (int i = 0; i < getLength(); i++) {
            if (getText(0, getLength()).charAt(i) == ',' || getText(0, getLength()).charAt(i) == '.') {
              longitudTextoAntiguo--;
            }
          }
          for (int i = 0; i < texto.length(); i++) {
            if (texto.charAt(i) == ',' || texto.charAt(i) == '.') {
              longitudTextoNuevo--;
            }
          }
        }
        // '>=' also triggers when the text exactly fills the field, so autoTransferFocus fires
        // once the field becomes full.
        if (longitudTextoAntiguo + longitudTextoNuevo >= campo.maxSize) {
          if (campo.getTipo() != ALFANUMERICO &&
              campo.getTipo() != NUMERICO) {
            String textoRecortado = "";
            int j = 0;
            for (int i = 0; i < texto.length() &&
                 longitudTextoAntiguo + j != campo.maxSize; i++) {
              if (texto.charAt(i) != ',' && texto.charAt(i) != '.') {
                j++;
              }
              textoRecortado = textoRecortado + texto.charAt(i);
            }
             texto = textoRecortado;
          } else {
             // When the field is already full, this yields an empty string, so nothing is inserted
             // but focus can still move.
             texto = texto.substring(0, campo.maxSize - getLength());
          }
          // El foco pasa al siguiente campo solo si el texto supera la validación de abajo
          lleno = true;
        }
      }
      // Validation runs on the text after truncation and before case forcing.
      String cadenaVieja = getText(0, getLength());
      String cadenaResultante =  cadenaVieja.substring(0, desplazamiento) +
                                 texto + cadenaVieja.substring(desplazamiento);
      switch (campo.getTipo()) {
          case ENTERO:
             // A lone sign at offset 0 is accepted even though it is not a number, so negative
             // input can be started. ENTERO also rejects ','.
             if (!(desplazamiento == 0 && (texto.equals("-") || texto.equals("+")))) {
               if (!UtilNumeros.isEntero(cadenaResultante) || !(cadenaResultante.indexOf(",") == -1)) {
                 // A rejected insertion returns silently and leaves the document unchanged.
                 return;
               }
             }
            break;
        case DECIMAL:
            if (!(desplazamiento == 0 && (texto.equals("-") || texto.equals("+")))) {
              if(! UtilNumeros.isReal(cadenaResultante)) {
                return;
              }
          }
          break;
      }
      switch (campo.getForzar()) {
        // The missing break is what makes this case lowercase first and then capitalize the first
        // character.
        case PRIMERA_MAYUSCULA_RESTO_MINUSCULAS:
          texto = texto.toLowerCase();
        case PRIMERA_MAYUSCULA:
          // Capitalization applies only to text inserted at offset 0. Characters typed later are
          // only lowercased.
          if (desplazamiento == 0 && texto.length() > 0) {
            texto = texto.substring(0, 1).toUpperCase() + texto.substring(1);
          }
          break;
        case SOLO_MAYUSCULAS:
          texto = texto.toUpperCase();
          break;
        case SOLO_MINUSCULAS:
          texto = texto.toLowerCase();
          break;
      }
      super.insertString(desplazamiento, texto, atributos);
      if (lleno && campo.getAutoTransferFocus()) {
        campo.transferFocus();
      }
    }
  }
}
