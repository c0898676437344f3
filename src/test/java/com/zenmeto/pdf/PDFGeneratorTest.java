/*
 * Checks PDFGenerator end to end. Each test writes a definicionmodelo XML template to a temporary
 * file, points a Fuente at it, generates the PDF and reads it back with PdfReader. Results are
 * checked on the raw content: contenido joins a page stream with its form XObjects, walking them
 * recursively, and textos extracts each text position and string as "text@x,y". Template
 * coordinates run from the top, so a CoordY shows in the PDF as 842 minus it, for example 100
 * becomes 742.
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
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PDFGeneratorTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    /** Fuente de datos: sus getters dan los valores de los campos. */
    public static class Fuente implements DataSource {
        /**
         * Set directly by each test: xml and pdf are template paths, and a, b and c feed the
         * opcional condition.
         */
        String xml;
        String pdf;
        /**
         * Boolean rather than boolean so that TRUE, FALSE and null can all be tried.
         */
        Boolean borrador;
        boolean a, b, c;

        public String getXMLTemplateFile() { return xml; }
        public String getPDFTemplateFile() { return pdf; }
        public Boolean getEsBorrador() { return borrador; }
        public String getTraduccionBorrador() { return "BORRADOR"; }
        public Boolean getDebugActivado() { return null; }
        public String getNombre() { return "Martínez"; }
        public String getImporte() { return "1234567"; }
        public String getCodigo() { return "1234"; }
        public String getTexto() { return "uno dos tres cuatro\ncinco"; }
        public Integer getTotal() { return 5; }
        /**
         * Indexed from 0, while the printed #i counts from 1; getTotal's 5 matches the five names.
         */
        public String getLinea(Integer i) { return new String[]{"Tornillos", "Tuercas", "Arandelas", "Clavos", "Bisagras"}[i]; }
        public Boolean getA() { return a; }
        public Boolean getB() { return b; }
        public Boolean getC() { return c; }
    }

    /** Fuente con la plantilla XML dada (sus páginas), comprimida o no. */
    private Fuente fuente(String paginas, boolean comprimida) throws Exception {
        // The whole template is wrapped in the definicionmodelo root and, when asked, deflated
        // with DeflaterOutputStream (zlib format), which the generator must read as well.
        Fuente f = new Fuente();
        File xml = carpeta.newFile();
        OutputStream os = new FileOutputStream(xml);
        if (comprimida)
            os = new DeflaterOutputStream(os);
        os.write(("<definicionmodelo>" + paginas + "</definicionmodelo>").getBytes("UTF-8"));
        // Closing the deflater writes its last compressed block; without it the file would be cut
        // short.
        os.close();
        f.xml = xml.getPath();
        return f;
    }

    private PdfReader genera(Fuente f) throws Exception {
        String salida = carpeta.newFile().getPath();
        // generatePDF returns true on success, and the written file is reopened for inspection.
        assertTrue(new PDFGenerator(f).generatePDF(salida));
        return new PdfReader(salida);
    }

    /** Contenido de la página y de sus formularios; cada imagen deja " IMAGEN ". */
    private String contenido(PdfReader lector, int pagina) throws Exception {
        // ISO-8859-1 maps each byte to exactly one char, so the raw operators and strings survive
        // the conversion.
        return new String(lector.getPageContent(pagina), "ISO-8859-1") + formularios(lector.getPageN(pagina).getAsDict(PdfName.RESOURCES));
    }

    private String formularios(PdfDictionary recursos) throws Exception {
        String s = "";
        // A page or form with no resources, or with resources but no XObject dictionary, adds
        // nothing.
        PdfDictionary xobjetos = recursos == null ? null : recursos.getAsDict(PdfName.XOBJECT);
        for (Object clave : xobjetos == null ? new ArrayList() : xobjetos.getKeys()) {
            PRStream flujo = (PRStream) xobjetos.getAsStream((PdfName) clave);
            // Image XObjects only leave a marker, while form XObjects add their decoded stream
            // and, recursively, their own nested forms.
            if (PdfName.IMAGE.equals(flujo.get(PdfName.SUBTYPE)))
                s += " IMAGEN ";
            else
                s += new String(PdfReader.getStreamBytes(flujo), "ISO-8859-1") + formularios(flujo.getAsDict(PdfName.RESOURCES));
        }
        return s;
    }

    /** Textos pintados en la página, como "texto@x,y" redondeados. */
    private List<String> textos(PdfReader lector, int pagina) throws Exception {
        List<String> l = new ArrayList<String>();
        // The two numbers right before Tm are the x and y of the text matrix, followed by the
        // literal string shown with Tj; the lazy match stops at the first ")Tj".
        Matcher m = Pattern.compile("(\\S+) (\\S+) Tm\\s*\\((.*?)\\)Tj").matcher(contenido(lector, pagina));
        while (m.find())
            l.add(m.group(3) + "@" + Math.round(Float.parseFloat(m.group(1))) + "," + Math.round(Float.parseFloat(m.group(2))));
        return l;
    }

    @Test
    public void pintaLosCamposConSuFormato() throws Exception {
        PdfReader lector = genera(fuente("<definicionpagina altoLetra='9' color='#FF0000'>"
                + "<definicioncampo nombreCampo='nombre' alineacion='CENTRO' CoordX='100' CoordY='100'/>"
                + "<definicioncampo nombreCampo='importe' puntuarmiles='S' CoordX='100' CoordY='120'/>"
                + "<definicioncampo nombreCampo='importe' puntuarmiles='S' longitud='5' alineacion='izquierda' CoordX='100' CoordY='140'/>"
                + "<definicioncampo nombreCampo='codigo' encasillado='S' alineacion='CENTRO' CoordX='200' CoordY='160'/>"
                + "<definicioncampo nombreCampo='codigo' encasillado='S' alineacion='DERECHA' CoordX='200' CoordY='180'/>"
                + "<definicioncampo nombreCampo='texto' linea='40' CoordX='100' CoordY='300'/>"
                + "</definicionpagina><definicionpagina><definicioncampo nombreCampo='nombre' CoordX='100' CoordY='100'/>"
                + "</definicionpagina>", false));
        // CENTRO centra el texto en CoordX y sin alineación (o a la izquierda) empieza en CoordX.
        // Los miles se puntúan antes de cortar a 5 + "..."; casillas de 15, un carácter en cada una:
        // CENTRO centra cada uno desde 200 - 15 * 4 / 2 y DERECHA acaba en 200 (cada carácter alineado a la derecha);
        // linea 40 con anchoLetra 4 da 10 caracteres por línea, el salto de línea corta y baja 23 cada vez
        assertEquals(Arrays.asList("Martínez@82,742", "1.234.567@100,722", "1.234...@100,702",
                "1@168,682", "2@183,682", "3@198,682", "4@213,682", "1@150,662", "2@165,662", "3@180,662", "4@195,662",
                "uno dos @100,542", "tres @100,519", "cuatro@100,496", "cinco@100,473"), textos(lector, 1));
        // altoLetra 9 appears as font size "/F1 9 Tf" and color #FF0000 as the RGB fill "1 0 0
        // rg".
        assertTrue(contenido(lector, 1).contains("/F1 9 Tf") && contenido(lector, 1).contains("1 0 0 rg"));
        // La segunda página no hereda el tamaño ni el color de la primera
        assertEquals(Arrays.asList("Martínez@100,742"), textos(lector, 2));
        String segunda = contenido(lector, 2);
        // Without attributes the page uses size 7 and a black fill, "0 0 0 rg".
        assertTrue(segunda.contains("/F1 7 Tf") && segunda.contains("0 0 0 rg") && !segunda.contains("1 0 0 rg"));
    }

    @Test
    public void repiteLaListaEnPaginasNuevas() throws Exception {
        // One item per row and two rows per page, 20 apart (702 and 682); #p is the page number,
        // #P the page count and #i the item number, which starts at 1.
        PdfReader lector = genera(fuente("<definicionpagina seRepite='S'>"
                + "<definicioncampo nombreCampo='#p' CoordX='500' CoordY='40'/>"
                + "<definicioncampo nombreCampo='#P' CoordX='520' CoordY='40'/>"
                + "<definicionrepeticion iteracionesX='1' iteracionesY='2' incrementoY='20' totalDatos='total'>"
                + "<definicioncampo nombreCampo='#i' CoordX='100' CoordY='140'/>"
                + "<definicioncampo nombreCampo='linea' CoordX='150' CoordY='140'/>"
                + "</definicionrepeticion></definicionpagina><definicionpagina>"
                + "<definicioncampo nombreCampo='FIN' constante='S' CoordX='100' CoordY='100'/>"
                + "</definicionpagina>", false));
        // 5 datos en 2 casillas: la primera definición ocupa 3 páginas nuevas y la segunda, otra más
        assertEquals(4, lector.getNumberOfPages());
        // #P shows 3, not 4: it counts only the pages made from this repeated definition.
        assertEquals(Arrays.asList("1@500,802", "3@520,802", "1@100,702", "Tornillos@150,702", "2@100,682", "Tuercas@150,682"), textos(lector, 1));
        assertEquals(Arrays.asList("2@500,802", "3@520,802", "3@100,702", "Arandelas@150,702", "4@100,682", "Clavos@150,682"), textos(lector, 2));
        // The fifth item, Bisagras, is alone on the last repeated page; its second row stays
        // empty.
        assertEquals(Arrays.asList("3@500,802", "3@520,802", "5@100,702", "Bisagras@150,702"), textos(lector, 3));
        // The non-repeated page comes after the repeated ones, and a field marked constante prints
        // its own name, FIN.
        assertEquals(Arrays.asList("FIN@100,742"), textos(lector, 4));
    }

    @Test
    public void cuentaLasPaginasDeLaZonaPDF417() throws Exception {
        // Each symbol holds the 4 characters of codigo; with 2 per row and 2 per column, a zone
        // page fits 4 symbols.
        String simbolo = "<definicionpdf417><definicioncampo nombreCampo='codigo' maxCaracteres='4'/></definicionpdf417>";
        PdfReader lector = genera(fuente("<definicionpagina seRepite='S'><definicioncampo nombreCampo='#P' CoordX='500' CoordY='40'/>"
                + "<definicionzonapdf417 simbolosPorFila='2' simbolosPorColumna='2' codigoPuntosAncho='100' codigoPuntosAlto='50'>"
                + simbolo + simbolo + simbolo + simbolo + "</definicionzonapdf417></definicionpagina>", false));
        // Cuatro símbolos llenan justo la zona de 2 x 2: una sola página
        assertEquals(1, lector.getNumberOfPages());
        assertEquals(Arrays.asList("1@500,802"), textos(lector, 1));
    }

    @Test
    public void incluyeLaPaginaOpcionalSegunSuCondicion() throws Exception {
        // && liga más que ||: "a || (b && c)"
        for (boolean[] caso : new boolean[][]{{true, false, false, true}, {false, true, false, false}, {false, true, true, true}}) {
            // The condition is evaluated with getA, getB and getC: a alone includes the page, b
            // alone does not, and b with c does.
            Fuente f = fuente("<definicionpagina><definicioncampo nombreCampo='FIJA' constante='S' CoordX='100' CoordY='100'/></definicionpagina>"
                    + "<definicionpagina opcional='a || b &amp;&amp; c'>"
                    + "<definicioncampo nombreCampo='OPCIONAL' constante='S' CoordX='100' CoordY='100'/></definicionpagina>", false);
            f.a = caso[0];
            f.b = caso[1];
            f.c = caso[2];
            PdfReader lector = genera(f);
            // When included, the optional page is the second and last one, so its content is
            // searched there.
            assertEquals(caso[3] ? 2 : 1, lector.getNumberOfPages());
            assertEquals(caso[3], contenido(lector, lector.getNumberOfPages()).contains("(OPCIONAL)Tj"));
        }
    }

    @Test
    public void elBorradorLlevaMarcaDeAguaYNoCodigoDeBarras() throws Exception {
        for (Boolean borrador : new Boolean[]{Boolean.TRUE, Boolean.FALSE, null}) {
            // codigoBarrasContenido names the field to encode, here importe with value "1234567",
            // at X 100 and Y 200 (842 - 200 = 642).
            Fuente f = fuente("<definicionpagina codigoBarrasContenido='importe' codigoBarrasX='100' codigoBarrasY='200'>"
                    + "<definicioncampo nombreCampo='nombre' CoordX='100' CoordY='100'/></definicionpagina>", false);
            f.borrador = borrador;
            String pagina = contenido(genera(f), 1);
            // null counts as not a draft, the same as FALSE.
            boolean esBorrador = Boolean.TRUE.equals(borrador);
            // Sin borrador (FALSE o null) el Code128 de "1234567" se pinta en X 100, Y 842 - 200
            assertEquals(esBorrador, pagina.contains("(BORRADOR)Tj"));
            // "1 0 0 1 100 642 cm" moves the origin to where the barcode is drawn, and its
            // readable text appears as "(1234567)Tj".
            assertEquals(!esBorrador, pagina.contains("1 0 0 1 100 642 cm") && pagina.contains("(1234567)Tj"));
        }
    }

    @Test
    public void pintaLaPlantillaPDFBajoLosCampos() throws Exception {
        File plantilla = carpeta.newFile();
        // Builds a one-page PDF template with iText, then a deflated copy of it; each copy must
        // end up under the fields on a single output page.
        Document doc = new Document();
        PdfWriter.getInstance(doc, new FileOutputStream(plantilla));
        doc.open();
        doc.add(new Paragraph("PLANTILLA"));
        doc.close();
        File comprimida = carpeta.newFile();
        OutputStream os = new DeflaterOutputStream(new FileOutputStream(comprimida));
        os.write(Files.readAllBytes(plantilla.toPath()));
        os.close();
        for (File pdf : new File[]{plantilla, comprimida}) {
            // The XML template is deflated too, so both compressed readers are exercised together.
            Fuente f = fuente("<definicionpagina><definicioncampo nombreCampo='nombre' CoordX='100' CoordY='100'/></definicionpagina>", true);
            f.pdf = pdf.getPath();
            PdfReader lector = genera(f);
            String pagina = contenido(lector, 1);
            assertEquals(1, lector.getNumberOfPages());
            // The template text can sit inside a form XObject, which contenido includes as well.
            assertTrue(pagina.contains("(PLANTILLA)Tj") && pagina.contains("(Martínez)Tj"));
        }
    }

    @Test
    public void codificaLosCamposEnElPDF417() throws Exception {
        // codigoPuntosX and Y place the symbol, and codigoPuntosAncho and Alto set the size its
        // image is fitted to.
        Fuente f = fuente("<definicionpagina><definicionpdf417 codigoPuntosX='100' codigoPuntosY='100' codigoPuntosAncho='200' codigoPuntosAlto='100'>"
                + "<definicioncampo nombreCampo='nombre' maxCaracteres='10'/><definicioncampo nombreCampo='importe' maxCaracteres='4'/>"
                + "</definicionpdf417></definicionpagina>", false);
        String pagina = contenido(genera(f), 1);
        // La imagen se ajusta a 200 x 100 y se coloca por su esquina inferior: 842 - 100 - 100
        assertTrue(pagina.contains(" 100 642 cm /img0 Do") && pagina.contains(" IMAGEN "));
        // A second generator gives access to the parsed model through dM; getBarCodePDF417 with
        // null returns the barcode, whose code holds the fields joined in template order.
        PDFGenerator generador = new PDFGenerator(f);
        Definicionpdf417 def417 = (Definicionpdf417) ((Definicionpagina) generador.dM.vDefinicionpagina.get(0)).vDefinicionpdf417.get(0);
        // "Martínez" rellenado por la izquierda a 10 y sin acento; "1234567" cortado a sus 4 últimos
        assertEquals("  Martinez4567", generador.getBarCodePDF417(def417, null).code);
    }
}
