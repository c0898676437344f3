package com.zenmeto.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.zenmeto.ModelFrame;
import com.zenmeto.entidades.Impuesto;
import com.zenmeto.xmlparser.conversor.ObjectToXML;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZonaPDF417Test {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    // Cabecera de 4 caracteres (#e y #E) común a todas las plantillas
    static final String CABECERA = "<definicionbloque cabecera=\"S\"><definicioncampo nombreCampo=\"#e\" maxCaracteres=\"2\"/>"
            + "<definicioncampo nombreCampo=\"#E\" maxCaracteres=\"2\"/></definicionbloque>";
    // Bloque de datos de 13 caracteres que se repite "total" veces
    static final String DATOS = "<definicionbloque limiteRepetir=\"total\"><definicioncampo nombreCampo=\"#i\" maxCaracteres=\"3\"/>"
            + "<definicioncampo nombreCampo=\"dato\" maxCaracteres=\"10\"/></definicionbloque>";
    // Bloque con el tamaño #T (4 caracteres) y un trozo del XML del impuesto
    static final String XML = "<definicionbloque limiteRepetir=\"#xml\"><definicioncampo nombreCampo=\"#T\""
            + " maxCaracteres=\"4\"/><definicioncampo nombreCampo=\"#xml\" maxCaracteres=\"#v\"/></definicionbloque>";

    public static class ImpuestoPrueba extends Impuesto {
        String plantilla;
        public String getXMLTemplateFile() { return plantilla; }
        public String getPDFTemplateFile() { return null; }
        public Boolean getEsBorrador() { return Boolean.FALSE; }
        public String getTraduccionBorrador() { return "BORRADOR"; }
        public Boolean getDebugActivado() { return Boolean.FALSE; }
        public String getNif() { return "12345678Z"; }
        public String getImporte() { return "1500"; }
        public Integer getTotal() { return 18; }
        public String getDato(Integer i) { return "d" + i; }
    }

    private String plantilla(String atributos, String bloques) throws Exception {
        File f = carpeta.newFile();
        String xml = "<definicionmodelo><definicionpagina seRepite=\"S\"><definicionzonapdf417 xInicial=\"20\" yInicial=\"20\""
                + " simbolosPorFila=\"2\" simbolosPorColumna=\"2\" codigoPuntosAncho=\"200\" codigoPuntosAlto=\"100\""
                + " margenAncho=\"10\" margenAlto=\"10\"><definicionpdf417 " + atributos + ">"
                + bloques + "</definicionpdf417></definicionzonapdf417></definicionpagina></definicionmodelo>";
        Files.write(f.toPath(), xml.getBytes("UTF-8"));
        return f.getPath();
    }

    // Códigos de los símbolos expandidos de la primera página de la plantilla
    private List<String> codigos(PDFGenerator gen) throws Exception {
        Vector v = ((Definicionpagina) gen.dM.vDefinicionpagina.get(0)).definicionZonaPDF417.vDefinicionpdf417;
        List<String> codigos = new ArrayList<String>();
        for (Object def : v)
            codigos.add(gen.getBarCodePDF417((Definicionpdf417) def, null).code);
        return codigos;
    }

    // Imágenes pintadas en la página: están en la plantilla (XObject de formulario) de la página
    private int imagenes(PdfReader lector, int pagina) {
        PdfDictionary xobjetos = lector.getPageN(pagina).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        int total = 0;
        for (Object clave : xobjetos.getKeys()) {
            PdfDictionary forma = (PdfDictionary) PdfReader.getPdfObject(xobjetos.get((PdfName) clave));
            PdfDictionary imagenes = forma.getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
            total += imagenes == null ? 0 : imagenes.size();
        }
        return total;
    }

    @Test
    public void expandeEnSimbolosConCabeceraYBloquesEnterosYContinuaEnOtraPagina() throws Exception {
        ImpuestoPrueba fuente = new ImpuestoPrueba();
        // Bloque de 13 caracteres: caben 4 por símbolo de 60 tras la cabecera
        fuente.plantilla = plantilla("expandible=\"60\"", CABECERA + DATOS);
        PDFGenerator gen = new PDFGenerator(fuente);
        String pdf = carpeta.getRoot() + "/zona.pdf";
        assertTrue(gen.generatePDF(pdf));

        List<String> codigos = codigos(gen);
        int n = codigos.size();
        assertEquals(5, n);
        int bloque = 0;
        for (int s = 0; s < n; s++) {
            String codigo = codigos.get(s);
            // Cada código empieza por su #e y el total #E
            assertEquals(String.format("%2d%2d", s + 1, n), codigo.substring(0, 4));
            // Tras la cabecera solo hay bloques enteros, en orden
            for (int p = 4; bloque < 18 && codigo.startsWith(String.format("%3d%10s", bloque + 1, "d" + bloque), p); p += 13)
                bloque++;
            assertEquals(Math.min(4 * (s + 1), 18), bloque);
        }

        // Rejilla de 2x2: cuatro símbolos en la primera página y el quinto en otra
        PdfReader lector = new PdfReader(pdf);
        assertEquals(2, lector.getNumberOfPages());
        assertEquals(4, imagenes(lector, 1));
        assertEquals(1, imagenes(lector, 2));
    }

    @Test
    public void troceaElXMLDelImpuestoEnBloquesConSuTamanyo() throws Exception {
        ImpuestoPrueba impuesto = new ImpuestoPrueba();
        // Con cabecera y sin ella
        for (String cabecera : new String[] {CABECERA, ""}) {
            int c = cabecera.isEmpty() ? 0 : 4;
            impuesto.plantilla = plantilla("expandible=\"100\"", cabecera + XML);
            PDFGenerator gen = new PDFGenerator(impuesto);
            assertTrue(gen.generatePDF(carpeta.getRoot() + "/xml.pdf"));

            String xml = ObjectToXML.convierte(ModelFrame.getInstance().getModelHandler().getImpuestoToDecConverter()
                    .getDeclaracion(impuesto), false).print();
            assertTrue(xml.contains("nif=\"12345678Z\""));
            assertTrue(xml.contains("importe=\"1500\""));

            List<String> codigos = codigos(gen);
            int n = codigos.size();
            // Cada trozo ocupa lo que deja la cabecera (4, si la hay) y el #T (4): 92 o 96 caracteres
            int largo = 96 - c;
            assertEquals((xml.length() + largo - 1) / largo, n);
            assertTrue(n > 2);
            StringBuilder unido = new StringBuilder();
            for (int s = 0; s < n; s++) {
                String codigo = codigos.get(s);
                if (c > 0)
                    assertEquals(String.format("%2d%2d", s + 1, n), codigo.substring(0, 4));
                // #T es el tamaño del bloque: el trozo más los 4 caracteres del propio #T
                int tamanyo = Integer.parseInt(codigo.substring(c, c + 4).trim());
                String trozo = codigo.substring(c + 4, c + tamanyo);
                if (s < n - 1)
                    assertEquals(largo, trozo.length());
                unido.append(trozo);
            }
            assertEquals(xml, unido.toString());
        }
    }
}
