import com.zenmeto.pdf.DataSource;
import com.zenmeto.pdf.PDFGenerator;
import com.zenmeto.pdf.UnePDFs;

import java.io.File;

/**
 * Ejemplo de uso: una fuente de datos y la plantilla examples/plantilla.xml dan un PDF, que
 * UnePDFs une consigo mismo.
 */
public class Ejemplo implements DataSource {

    private String[] lineas = {"Tornillos", "Tuercas", "Arandelas", "Clavos", "Bisagras", "Escuadras"};

    public String getXMLTemplateFile() { return "examples/plantilla.xml"; }
    public String getPDFTemplateFile() { return null; }
    public Boolean getEsBorrador() { return Boolean.FALSE; }
    public String getTraduccionBorrador() { return "BORRADOR"; }
    public Boolean getDebugActivado() { return Boolean.FALSE; }

    // Campos que lee la plantilla ("nombre", "importe", "total" y "linea" con #i)
    public String getNombre() { return "Ferretería Martínez"; }
    public String getImporte() { return "1234567"; }
    public Integer getTotal() { return Integer.valueOf(lineas.length); }
    public String getLinea(Integer i) { return lineas[i.intValue()]; }

    public static void main(String[] args) throws Exception {
        new File("target").mkdirs();
        String pdf = "target/ejemplo.pdf";
        String unido = "target/ejemplo-unido.pdf";

        boolean ok = new PDFGenerator(new Ejemplo()).generatePDF(pdf);
        System.out.println("PDFGenerator.generatePDF -> " + ok + " (" + new File(pdf).getAbsolutePath() + ")");

        int resultado = new UnePDFs().une(new String[]{unido, pdf, pdf});
        System.out.println("UnePDFs.une -> " + resultado + (resultado == UnePDFs.OK ? " (OK) " : " ") + "(" + new File(unido).getAbsolutePath() + ")");
    }
}
