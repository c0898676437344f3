/*
 * Checks UnePDFs.une, which takes an array whose first element is the output path and whose
 * remaining elements are the input PDFs, and returns a status code. On success every input page is
 * present in order, each carried into its output page as a form XObject. Missing inputs give
 * FILENOTFOUND before any output is written, and an array with no inputs, or a null one, gives
 * NOTENOUGHPARAMETERS.
 */
package com.zenmeto.pdf;

import static org.junit.Assert.*;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UnePDFsTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    /** PDF con una página por texto. */
    private String pdf(String... textos) throws Exception {
        // The three pages asserted later show that the newPage before the first paragraph adds no
        // blank page.
        File f = carpeta.newFile();
        Document doc = new Document();
        PdfWriter.getInstance(doc, new FileOutputStream(f));
        doc.open();
        for (String texto : textos) {
            doc.newPage();
            doc.add(new Paragraph(texto));
        }
        doc.close();
        return f.getPath();
    }

    @Test
    public void uneTodasLasPaginasEnOrden() throws Exception {
        String salida = new File(carpeta.getRoot(), "unido.pdf").getPath();
        // Output path first, then the inputs in the order their pages must appear: UNO, DOS, TRES.
        assertEquals(UnePDFs.OK, new UnePDFs().une(new String[]{salida, pdf("UNO"), pdf("DOS", "TRES")}));
        PdfReader lector = new PdfReader(salida);
        assertEquals(3, lector.getNumberOfPages());
        String[] esperados = {"UNO", "DOS", "TRES"};
        for (int i = 0; i < 3; i++) {
            // Cada página lleva, como formulario, la página original
            PdfDictionary xobjetos = lector.getPageN(i + 1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
            // The first XObject of the page's resources is the form that holds the original page.
            PRStream original = (PRStream) xobjetos.getAsStream((PdfName) xobjetos.getKeys().iterator().next());
            // The decoded form stream must contain the Tj that shows that page's own text.
            assertTrue(new String(PdfReader.getStreamBytes(original), "ISO-8859-1").contains("(" + esperados[i] + ")Tj"));
        }
    }

    @Test
    public void rechazaEntradasQueFaltanOInsuficientes() throws Exception {
        File salida = new File(carpeta.getRoot(), "unido.pdf");
        // Se comprueban todas las entradas antes de crear la salida
        assertEquals(UnePDFs.FILENOTFOUND, new UnePDFs().une(new String[]{salida.getPath(), pdf("UNO"), "/no/existe.pdf"}));
        assertFalse(salida.exists());
        // An array holding only the output path has no inputs to join.
        assertEquals(UnePDFs.NOTENOUGHPARAMETERS, new UnePDFs().une(new String[]{salida.getPath()}));
        assertEquals(UnePDFs.NOTENOUGHPARAMETERS, new UnePDFs().une(null));
    }
}
