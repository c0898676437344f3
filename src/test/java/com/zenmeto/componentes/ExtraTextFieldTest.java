/*
 * Tests ExtraTextField's input filtering by type, length limits, automatic focus transfer, forced
 * letter case, minus sign handling, mandatory checks and the conversion between displayed text and
 * transferred value. Each test inserts text through setText or the field's Document, so the
 * filters see the same calls that typing would make.
 */
package com.zenmeto.componentes;

import static com.zenmeto.componentes.ExtraTextField.*;
import static org.junit.Assert.*;

import javax.swing.text.Document;
import org.junit.Test;

public class ExtraTextFieldTest {

  @Test
  public void campoDecimalObligatorioSeRellenaYTransfiere() {
    ExtraTextField campo = new ExtraTextField(true, 10, DECIMAL);
    assertFalse(campo.isOk());
    campo.setText("1.234,5");
    assertTrue(campo.isOk());
    // Thousands dots are dropped and the value carries two decimal digits: 1.234,5 becomes 1234,50
    // and then 123450, while 98765 reads back as 987,65.
    assertEquals("123450", campo.getTransferibleValue());
    campo.setTransferibleValue("98765");
    assertEquals("987,65", campo.getText());
  }

  @Test
  public void filtraSegunElTipo() throws Exception {
    ExtraTextField numerico = new ExtraTextField(SIN_LIMITE, NUMERICO);
    ExtraTextField entero = new ExtraTextField(SIN_LIMITE, ENTERO);
    ExtraTextField decimal = new ExtraTextField(SIN_LIMITE, DECIMAL);
    ExtraTextField alfa = new ExtraTextField(SIN_LIMITE, ALFANUMERICO);
    for (ExtraTextField campo : new ExtraTextField[] {numerico, entero, decimal, alfa}) {
      Document doc = campo.getDocument();
      // Trace: numeric keeps only 12; integer also takes the leading minus; decimal also takes ,5
      // at index 2; alphanumeric takes a at index 2, then ,5 before it, giving -12,5a.
      doc.insertString(0, "12", null);
      doc.insertString(2, "a", null);
      doc.insertString(2, ",5", null);
      doc.insertString(0, "-", null);
    }
    // Un carácter no válido rechaza todo el texto insertado
    assertEquals("12", numerico.getText());
    assertEquals("-12", entero.getText());
    assertEquals("-12,5", decimal.getText());
    assertEquals("-12,5a", alfa.getText());
    // Una segunda coma no forma un número real
    decimal.getDocument().insertString(5, ",", null);
    assertEquals("-12,5", decimal.getText());
  }

  @Test
  public void limitaLongitudSinContarSeparadores() throws Exception {
    ExtraTextField entero = new ExtraTextField(4, ENTERO);
    // Only four digits are kept and the grouping dot is not counted: 1.23456 becomes 1.234.
    entero.setText("1.23456");
    assertEquals("1.234", entero.getText());
    ExtraTextField decimal = new ExtraTextField(3, DECIMAL);
    decimal.setText("1,234");
    assertEquals("1,23", decimal.getText());
    ExtraTextField alfa = new ExtraTextField(4, ALFANUMERICO);
    // For alphanumeric input the dot and comma do count toward the limit of 4, and a full field
    // rejects x.
    alfa.setText("ab.,cd");
    assertEquals("ab.,", alfa.getText());
    alfa.getDocument().insertString(4, "x", null);
    assertEquals("ab.,", alfa.getText());
    // Al llenarse pasa el foco, pero no con un carácter que se rechaza
    final int[] transferencias = {0};
    // Anonymous subclass counts transferFocus calls instead of moving focus.
    ExtraTextField lleno = new ExtraTextField(2, ENTERO) {
      public void transferFocus() {
        transferencias[0]++;
      }
    };
    lleno.setAutoTransferFocus(true);
    lleno.setText("1");
    lleno.getDocument().insertString(1, "a", null);
    assertEquals(0, transferencias[0]);
    lleno.getDocument().insertString(1, "2", null);
    assertEquals("12", lleno.getText());
    assertEquals(1, transferencias[0]);
  }

  private ExtraTextField escribe(int forzar, String texto) {
    ExtraTextField campo = new ExtraTextField(SIN_LIMITE, ALFANUMERICO, forzar);
    campo.setText(texto);
    return campo;
  }

  @Test
  public void fuerzaMayusculasYMinusculas() throws Exception {
    assertEquals("ABC", escribe(SOLO_MAYUSCULAS, "abc").getText());
    assertEquals("abc", escribe(SOLO_MINUSCULAS, "ABC").getText());
    // Only the first character is raised; the rest keeps its case.
    assertEquals("Hola MUNDO", escribe(PRIMERA_MAYUSCULA, "hola MUNDO").getText());
    ExtraTextField resto = escribe(PRIMERA_MAYUSCULA_RESTO_MINUSCULAS, "hOLA");
    // Lo que se escribe después sólo pasa a minúsculas
    resto.getDocument().insertString(4, " PEPE", null);
    assertEquals("Hola pepe", resto.getText());
  }

  @Test
  public void rechazaNegativosSiNoSeAceptan() throws Exception {
    ExtraTextField decimal = new ExtraTextField(SIN_LIMITE, DECIMAL);
    // With negatives refused, a minus rejects the whole insertion, both in setText and when
    // inserted in front of 5.
    decimal.setAceptaNumerosNegativos(false);
    decimal.setText("-5");
    assertEquals("", decimal.getText());
    decimal.setText("5");
    decimal.getDocument().insertString(0, "-", null);
    assertEquals("5", decimal.getText());
    ExtraTextField alfa = new ExtraTextField();
    alfa.setAceptaNumerosNegativos(false);
    // An alphanumeric field ignores the setting and keeps the minus.
    alfa.setText("-5");
    assertEquals("-5", alfa.getText());
  }

  @Test
  public void transfiereValoresVaciosYEnteros() {
    ExtraTextField obligatorio = new ExtraTextField(true);
    obligatorio.setText(" ");
    // A single space counts as filled for a mandatory field.
    assertTrue(obligatorio.isOk());
    assertTrue(new ExtraTextField(false).isOk());
    ExtraTextField decimal = new ExtraTextField(SIN_LIMITE, DECIMAL);
    decimal.setTransferibleValue("");
    assertEquals("", decimal.getTransferibleValue());
    ExtraTextField entero = new ExtraTextField(SIN_LIMITE, ENTERO);
    // Integer values display with dot grouping and transfer back without it.
    entero.setTransferibleValue("1234567");
    assertEquals("1.234.567", entero.getText());
    assertEquals("1234567", entero.getTransferibleValue());
  }
}
