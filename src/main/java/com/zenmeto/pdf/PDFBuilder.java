package com.zenmeto.pdf;

import com.zenmeto.ModelFrame;
import com.zenmeto.componentes.utiles.Codificador;
import com.zenmeto.componentes.utiles.ProcesoVigilable;
import com.zenmeto.declaraciones.Declaracion;
import com.zenmeto.entidades.Impuesto;
import com.zenmeto.utiles.ObjBuilder;
import com.zenmeto.utiles.UtilNumeros;
import com.zenmeto.xmlparser.DocumentoXML;
import com.zenmeto.xmlparser.Parser;
import com.zenmeto.xmlparser.conversor.ObjectToXML;
import com.java4less.rbarcode.BarCode;
import com.java4less.rbarcode.BarCode2D;
import com.java4less.rbarcode.BarCodePDF417Bean;
import com.java4less.rbarcode.barCodeEncoder;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.Barcode;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

/**
 * <p>Esta clase es la base para todas las que quieran generar un pdf.
 * <p>Se utiliza la librería iText para generar los documentos.</p>
 *
 */
public abstract class PDFBuilder extends ProcesoVigilable {

    public static boolean DEBUG = false;

    //Si a true, usara los nombres de campo tal como lo digamos (respetar Mayusculas y minúsculas)...
    //Si a false, usara los nombres de campo tal cual pero pasados aminúsculas...
    public static boolean RESPETARNOMENCLATURAJAVA = false;

    //Numero de caracteres máximo para pintar en un codigo pdf417 (o para crear una expansion)...
    private final int NUMEROCARACTERESPARALAEXPANSION = 1000;

    protected PDFBuilder() {
        super();
    }

    protected String pdfTemplateFile = null;
    protected DataSource dataSource = null;

    //Atributos para escribir
    protected Document cdocDocumento = null;
    protected PdfWriter cwritEscritor = null;
    protected PdfContentByte ccbContentByte = null;
    protected PdfReader lectorPDF = null;

    /**
     * Constructor.
     *
     * @param dataSource       La fuente de datos
     * @param xmlTemplateFile  La definición de la plantilla XML
     * @param pdfTemplateFile  El archivo de la plantilla del PDF
     * @pre dataSource != null && xmlTemplateFile != null
     * @post getDefinicionmodelo() != null
     */
    public PDFBuilder(DataSource dataSource, String xmlTemplateFile, String pdfTemplateFile) throws Exception {
        this.dataSource = dataSource;
        this.pdfTemplateFile = pdfTemplateFile;

        //Si el dataSource trae un debugActivado distinto de nulo, es el que indica si se quiere debug o no (sino se usa el static)...
        Boolean bDebug = dataSource.getDebugActivado();
        // DEBUG is static, so one dataSource's setting applies to every builder from then on.
        if (bDebug != null)
            DEBUG = bDebug.booleanValue();

        dM = getDefinicionmodelo(xmlTemplateFile);
    }

    /**
     * Genera el PDF en el archivo indicado.
     *
     * @return Si se ha generado sin errores
     */
    public abstract boolean generatePDF(String pdfFileToWrite);

    protected Definicionmodelo dM = null;
    protected Definicionmodelo getDefinicionmodelo(String fileToRead) throws Exception {

        Definicionmodelo dm = null;

        //Cargar el dM inicial con archivo XML (la plantilla XML), comprimido o, si falla, sin comprimir...
        Parser parser = new Parser();

        InflaterInputStream iis = null;
        FileInputStream fis;

        try {
            // The file is first read as deflate-compressed. Any failure, in reading or in
            // converting, reads it again as plain XML.
            iis = new InflaterInputStream(new FileInputStream(fileToRead));
            parser.parse(iis);
            iis.close();
            //...pasarlo a modo objeto...
            DocumentoXML docXML = parser.getDocumentoXML();
            dm = (Definicionmodelo)ObjBuilder.convierte(docXML.getDocument(), "com.zenmeto.pdf");
        } catch (Exception e) {
            // Se cierra el primer intento antes de leerlo sin comprimir
            if (iis != null)
                iis.close();
            fis = new FileInputStream(fileToRead);
            try {
                parser.parse(fis);
            } finally {
                fis.close();
            }
            //...pasarlo a modo objeto...
            DocumentoXML docXML = parser.getDocumentoXML();
            dm = (Definicionmodelo)ObjBuilder.convierte(docXML.getDocument(), "com.zenmeto.pdf");
        }

        return dm;
    }

    /**
     * Devuelve el plantilla cargada
     *
     * @return Una instancia de PdfReader con la plantilla cargada
     * @throws Exception
     */
    protected PdfReader getPlantilla(String archivo) throws Exception {
        //Cargar el archivo de plantilla, comprimido o, si falla, sin comprimir...
        PdfReader pdfR = null;
        // No file gives a null reader.
        if (archivo != null) {
            InflaterInputStream iis = null;
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                iis = new InflaterInputStream(new FileInputStream(archivo));
                // The whole template is inflated into memory; if that fails, the path is opened
                // directly as a plain PDF.
                for (int b = iis.read(); b != -1; b = iis.read())
                    baos.write(b);
                baos.flush();
                iis.close();
                baos.close();
                pdfR = new PdfReader(baos.toByteArray());
            } catch (Exception e) {
                if (iis != null)
                    iis.close();
                pdfR = new PdfReader(archivo);
            }
        }
        return pdfR;
    }

    protected BaseFont cbfFuente = null;
    /**
     * A4 size in PDF points.
     */
    protected float anchuraPlantillaOficial = 595;
    protected float alturaPlantillaOficial = 842;
    protected int tamLetra = 7;
    protected int anchoLetra = 4;
    protected float tamCasilla = 15f;
    protected float tamEntreLineas = 23;
    protected Color color = Color.black;
    protected Color colorCodigoBarras = Color.black;
    protected Color colorTextoCodigoBarras = Color.black;
    protected Color colorCodigoPuntos = Color.black;
    protected int numCaracXSimbolo = 0;
    //Página por la que va la repeticion...
    protected int paginaActualRepeticion = 0;
    //Datos necesarios para los Pdf417 expandibles...
    protected int matrixActualExpansion = 0;
    protected int matrixTotalExpansion = 0;
    //Datos necesarios para los bloques cuyo contenido es un xml...
    private Integer[] tamBloquesXML = null;
    private String[] contBloquesXML = null;
    //Último valor leído de un contenedor de campos (usado por "#v")...
    String ultimoValorLeidoDeUnContenedorDeCampos = "";
    //fuente a utilizar para pintar...
    public static final String fuentePDF = "Helvetica-BoldOblique";

    /**
     * The concatenated field values pass through Codificador.codifica before being set as the
     * code.
     */
    protected BarCodePDF417Bean getBarCodePDF417(Definicionpdf417 defPDF417, Integer indice) throws Exception {

        //Crear el BarCodePDF417Bean y sus valores...
        String codePDF417 = getValoresContenedorCampos(defPDF417, indice);
        BarCodePDF417Bean pdf417 = new BarCodePDF417Bean();
        // These are defaults; getImagePDF417 may replace the error level and the columns
        // afterwards.
        pdf417.PDFECLevel = 0;
        pdf417.PDFColumns = 16;
        pdf417.PDFMode = 1;

        pdf417.barHeightCM = 0.1;

        //cambio de caracteres especiales
        pdf417.code = Codificador.codifica(codePDF417);

        return pdf417;

    }

    /*************************
     * Concatena los valores de todos los campos de un contenedor, ajustados cada uno a su maxCaracteres.
     *
     * @param cc - ContenedorCampos que contiene los campos a leer...
     * @param indice - Indice en el que se encuentra esta pagina/propiedad/etc...
     * @return String con todos los valores concatenados...
     ************************/
    private String getValoresContenedorCampos(ContenedorCampos cc, Integer indice) throws Exception {
        //Variables...
        StringBuffer sbValores = new StringBuffer("");
        //Recorrer todos los definicioncampo...
        for (int i = 0; i < cc.vDefinicioncampo.size(); i++) {
            Definicioncampo dC = (Definicioncampo) cc.vDefinicioncampo.elementAt(i);
            String valor = getValor(cc, dC, indice);
            // This is stored before maxCaracteres is resolved, so a field whose maxCaracteres is
            // #v is sized to exactly its own value's length and kept whole.
            ultimoValorLeidoDeUnContenedorDeCampos = valor;

            //El numero de caracteres claramente depende de la especificación XML!...
            String maxCaracteres = dC.maxCaracteres;
            if (isEspecial(maxCaracteres)) {
                maxCaracteres = getEspecial(cc, maxCaracteres, indice);
            }
            if (DEBUG)
                System.out.println("PDF417 - campo: " + dC.nombreCampo + " - valor: " + valor + " - valor ajustado: " + ajusta(valor, Integer.parseInt(maxCaracteres)) + " - " + "indice: " + indice);

            // ajusta pads or cuts each value to maxCaracteres, so the result length is the sum of
            // the fields' maxCaracteres. calculaTotalMatricesExpandidas relies on that.
            sbValores.append(ajusta(valor, Integer.parseInt(maxCaracteres)));

        }
        if (DEBUG) System.out.println("VALORES LEIDOS (" + sbValores.length() + " caracteres) DEL CC: " + sbValores.toString());
        return sbValores.toString();
    }

    /**
     * Construye la imagen de un PDF417
     * @pre def417 != null
     * @post getImagePDF417() != null
     */
    protected Image getImagePDF417(Definicionpdf417 def417, Integer indice) throws Exception {
        //Crear y dar valores al PDF417...
        BarCodePDF417Bean pdf417 = getBarCodePDF417(def417, indice);
        // The error level from the definition replaces the default of 0; an empty value keeps the
        // default.
        if (def417.codigoPuntosError != null && !def417.codigoPuntosError.equals("")) pdf417.PDFECLevel = Integer.parseInt(def417.codigoPuntosError);
        pdf417.settopMarginCM(0.0);
        pdf417.setleftMarginCM(0.0);
        calculaTamanyoReal(pdf417, def417.codigoPuntosAncho, def417.codigoPuntosAlto);

        //Si se indican columnas, volver a generar el codigo en un fichero temporal en disco...
        if (def417.codigoPuntosColumnas != null && !def417.codigoPuntosColumnas.equals("")) {
            // An explicit column count overrides the one chosen by calculaTamanyoReal. The symbol
            // is rendered again before its real dimension is taken as the size.
            pdf417.PDFColumns = Integer.parseInt(def417.codigoPuntosColumnas);
            // Escribo el archivo temporal!
            File fileDirTmp = new File(System.getProperty("user.home") + File.separator + "tmppdf");
            fileDirTmp.mkdirs();

            //el fichero se guarda en el home del usuario
            File fileTmp = new File(System.getProperty("user.home") + File.separator + "tmppdf" + File.separator + System.currentTimeMillis() + ".tmp");
            new barCodeEncoder(pdf417, "JPEG", fileTmp.getPath());
            fileTmp.deleteOnExit();
            fileDirTmp.deleteOnExit();
            pdf417.setSize(pdf417.getRealDimension());
        }

        String pdf417name=System.getProperty("user.home") + File.separator + "tmppdf" + File.separator + System.currentTimeMillis() + ".tmp";
        File filePDF417 = new File(pdf417name);
        new barCodeEncoder(pdf417, "JPEG", pdf417name);

        //Coger el fichero temporal que iText usara para generar la imagen!
        Image imagePDF417 = Image.getInstance(filePDF417.toURL());
        // Temporary files under user.home/tmppdf are only removed when the JVM exits. Below, the
        // image is scaled into ancho x alto keeping its aspect ratio and placed by its bottom-left
        // corner, so Y 100 with alto 50 gives 842 - 100 - 50 = 692.
        filePDF417.deleteOnExit();


        //Hay que cambiar el tamaño de la imagen sin que se distorsione...
        imagePDF417.scaleToFit(Integer.parseInt(def417.codigoPuntosAncho), Integer.parseInt(def417.codigoPuntosAlto));

        //posicionar en su posicion final...
        imagePDF417.setAbsolutePosition((float) Double.parseDouble(def417.codigoPuntosX),
                (float) (alturaPlantillaOficial - Double.parseDouble(def417.codigoPuntosY) - Integer.parseInt(def417.codigoPuntosAlto)));

        return imagePDF417;
    }

    /**
     * Devuelve la imagen del PDF417 generada sin indice...
     * @pre def417 != null
     * @post getImagePDF417() != null
     */
    protected Image getImagePDF417(Definicionpdf417 def417) throws Exception {
        return getImagePDF417(def417, null);
    }

    /**
     * @pre dP != null
     * @post Las variables tamLetra, etc han sido asignadas...
     */
    protected void getValoresConfiguracionPagina(Definicionpagina dP) {
        //Coger los valores si los hay...
        //Obligatorio!!
        tamLetra = 7;
        anchoLetra = 4;
        tamCasilla = 15f;
        tamEntreLineas = 23;
        color = Color.black;
        colorCodigoBarras = Color.black;
        colorTextoCodigoBarras = Color.black;
        colorCodigoPuntos = Color.black;
        String atrib;

        // Defaults are restored on every call, so a page without an attribute does not inherit the
        // previous page's value.
        atrib = dP.altoLetra;
        if (atrib != null && !atrib.equals(""))
            tamLetra = Integer.parseInt(atrib);
        atrib = dP.anchoLetra;
        if (atrib != null && !atrib.equals(""))
            anchoLetra = Integer.parseInt(atrib);
        atrib = dP.anchoCasilla;
        if (atrib != null && !atrib.equals(""))
            tamCasilla = Float.parseFloat(atrib);
        atrib = dP.distEntreLineas;
        if (atrib != null && !atrib.equals(""))
            tamEntreLineas = Float.parseFloat(atrib);
        // Color.decode takes forms such as "#RRGGBB" or "0xRRGGBB"; an invalid value throws
        // NumberFormatException.
        atrib = dP.color;
        if (atrib != null && !atrib.equals(""))
            color = Color.decode(atrib);
        atrib = dP.colorCodigoBarras;
        if (atrib != null && !atrib.equals(""))
            colorCodigoBarras = Color.decode(atrib);
        atrib = dP.colorTextoCodigoBarras;
        if (atrib != null && !atrib.equals(""))
            colorTextoCodigoBarras = Color.decode(atrib);
        atrib = dP.colorCodigoPuntos;
        if (atrib != null && !atrib.equals(""))
            colorCodigoPuntos = Color.decode(atrib);
    }

    /**
     * Hace una repetición de una Definicionrepeticion
     * @pre defrep != null && pdfTemp != null
     * @return El índice siguiente al último dato maqueteado...
     */
    protected int writeRepeticion(Definicionrepeticion defrep, PdfTemplate pdfTemp, int numeroRepeticiones) throws Exception {
        // "0" is prefixed so an empty attribute reads as 0 without changing other values: "12"
        // reads as "012", that is 12. A negative value does not parse.
        float incrementoX = Float.parseFloat("0" + defrep.incrementoX);
        float incrementoY = Float.parseFloat("0" + defrep.incrementoY);
        int iteracionesX = Integer.parseInt("0" + defrep.iteracionesX);
        int iteracionesY = Integer.parseInt("0" + defrep.iteracionesY);
        // Pages of one repetition continue the index. With indiceInicial 2 and a 3 x 4 grid, the
        // third page (numeroRepeticiones 2) starts at 2 + 2 * 12 = 26.
        int indiceInicial = Integer.parseInt("0" + defrep.indiceInicial) + numeroRepeticiones * (iteracionesX * iteracionesY);
        int indice = indiceInicial;

        //Recorrerse todas las iteraciones que toquen y por cada una escribir todos los valores a pintar...
        for (int incY = 0; incY < iteracionesY; incY++)
            for (int incX = 0; incX < iteracionesX; incX++)
                //Vamos a asegurarnos si esa iteracion conviene o no hacerla...
                if (getIntegerDinamicamente(defrep.totalDatos).compareTo(new Integer(indice)) > 0) {
                    // totalDatos is evaluated again for every cell. Cells at or past it are left
                    // empty and do not consume an index. A positive incrementoY moves down the
                    // page.
                    writeCampos(defrep, pdfTemp, (incrementoX * incX), (incrementoY * incY), new Integer(indice));
                    indice++;
                }
        return indice;

    }

    /**
     * Escribe todos los campos de un contendor de campos
     * @pre cc != null && pdfTemp != null
     * @post Se tienen en cuenta todas las pintaduras propias de sus campos hijo
     */
    protected void writeCampos(ContenedorCampos cc, PdfTemplate pdfTemp) throws Exception {
        writeCampos(cc, pdfTemp, 0, 0, null);
    }


    /**
     * Escribe todos los campos de un contendor de campos
     * @pre cc != null && pdfTemp != null && incrementoY>=0
     * @post Se tienen en cuenta todas las pintaduras propias de sus campos hijo
     */
    protected void writeCampos(ContenedorCampos cc, PdfTemplate pdfTemp, float incrementoX, float incrementoY,
                               Integer indice) throws Exception {
        Enumeration Edefcampos = cc.vDefinicioncampo.elements();
        Definicioncampo dC;
        while (Edefcampos.hasMoreElements()) {
            dC = (Definicioncampo) Edefcampos.nextElement();
            writeValor(cc, dC, pdfTemp, incrementoX, incrementoY, indice);
        }
    }


    /**
     * Draws one field in its own text block; the field's altoLetra overrides the page's font size.
     */
    private void writeValor(ContenedorCampos cc, Definicioncampo dC, PdfTemplate pdfToWrite, float incrementoX,
                            float incrementoY, Integer indice) throws Exception {

        //Si el campo tiene altoLetra propio, hay que tomarlo como tal...
        if (dC.altoLetra != null && !dC.altoLetra.equals(""))
            pdfToWrite.setFontAndSize(cbfFuente, Float.parseFloat(dC.altoLetra));
        else
            pdfToWrite.setFontAndSize(cbfFuente, tamLetra);
        String valor = getValor(cc, dC, indice);
        String dCLinea = dC.linea;
        String dCCoordX = dC.CoordX;
        String dCCoordY = dC.CoordY;
        pdfToWrite.beginText();

        // Thousand separators are added before the length cut, so they count towards longitud.
        if (dC.puntuarmiles != null && dC.puntuarmiles.toUpperCase().equals("S"))
            valor = UtilNumeros.puntua(valor);

        //Tratar el color individual de cada celda ...
        pdfToWrite.setColorFill(color);

        if (dC.color != null && !dC.color.equals(""))
            pdfToWrite.setColorFill(Color.decode(dC.color));

        if (dC.longitud != null && !dC.longitud.equals("")) {
            try {
                int longitud = Integer.parseInt(dC.longitud);
                // The cut value keeps longitud characters plus "...", so it ends up 3 longer than
                // longitud. A non-numeric longitud is ignored.
                if (valor.length() > longitud)
                    valor = valor.substring(0, longitud) + "...";
            } catch (NumberFormatException nfe) {
                //No tomamos la longitud, no era buena...
            }
        }
        //alineación: a la izquierda por defecto, a la derecha para "DERECHA" y centrada para "CENTRO"
        int pdfAlign = PdfContentByte.ALIGN_LEFT;
        float floatX = new Float(dCCoordX).floatValue();
        // Template coordinates are measured from the top, but PDF user space starts at the bottom,
        // so Y is flipped against the 842-point page height.
        float floatY = this.alturaPlantillaOficial - new Float(dCCoordY).floatValue();
        float orientacion = 0;
        if (dC.orientacion != null && !dC.orientacion.equals(""))
            orientacion = Float.parseFloat(dC.orientacion);

        String alineacion = dC.alineacion;
        if (alineacion == null)
            alineacion = "Izquierda";
        alineacion = alineacion.toUpperCase();

        float anchoCasilla = tamCasilla;
        String encasillado = dC.encasillado;
        if (encasillado == null)
            encasillado = "N";
        encasillado = encasillado.toUpperCase();
        // encasillado may also be a number, taken as the cell width with boxes on: "12" draws one
        // character every 12 points. Any other value that does not parse turns boxes off.
        if (!encasillado.equals("N") && !encasillado.equals("S")) {
            try {
                anchoCasilla = Float.parseFloat(encasillado);
                encasillado = "S";
            } catch (NumberFormatException nfe) {
                //No tiene una anchura de casillas válida...
                anchoCasilla = tamCasilla;
                encasillado = "N";
            }
        }
        if (dCLinea == null || dCLinea.equals(""))
            dCLinea = "0";
        // With boxes, CoordX marks the last cell. "1234" with cell width 15 and CoordX 200 starts
        // at 155, drawing at 155, 170, 185 and 200.
        if (alineacion.equals("DERECHA")) {
            pdfAlign = PdfContentByte.ALIGN_RIGHT;
            //En este caso (alineacion a la derecha) utilizamos CoordX como la X final,
            //así que quitamos la longitud del texto al valor de CoordX
            //y lo dejamos como la X inicial para que escriba el texto sin incrementoX
            if (encasillado.equals("S"))
                dCCoordX = "" + (new Float(dCCoordX).floatValue() - anchoCasilla * (valor.length() - 1));
        }
        // With boxes, CoordX marks the middle: the same "1234" starts at 200 - 15 * 4 / 2 = 170.
        if (alineacion.equals("CENTRO")) {
            pdfAlign = PdfContentByte.ALIGN_CENTER;
            //En este caso (alineacion al CENTRO) utilizamos CoordX como el centro del texto,
            //así que quitamos la mitad de la longitud del texto al valor de CoordX
            //y lo dejamos como la X inicial para que escriba el texto sin incrementoX
            if (encasillado.equals("S"))
                dCCoordX = "" + (new Float(dCCoordX).floatValue() - anchoCasilla * valor.length() / 2);
        }

        if (encasillado.equals("S")) {
            StringBuffer strB = new StringBuffer(valor);
            for (int index = 0; index < strB.length(); index++) {
                //Valor: un caracter por casilla
                floatX = new Float(dCCoordX).floatValue() + index * anchoCasilla;
                pdfToWrite.showTextAligned(pdfAlign, new Character(strB.charAt(index)).toString(), floatX + incrementoX, floatY - incrementoY, orientacion);
            }
        } else {
            //Si no esta encasillado puede estar limitado por la linea
            if (!dCLinea.equals("0")) {
                int linea = Integer.parseInt(dCLinea);
                // Separators come back as tokens, so spaces between words are kept and a newline
                // forces a break.
                StringTokenizer sT = new StringTokenizer(valor, " \n", true);
                //Mientras no se acabe ninguna linea controlamos las palabras
                String palabras = "";
                while (sT.hasMoreTokens()) {
                    String token = sT.nextToken();
                    //Si hay mas palabras por escribir , escribir esta linea y pasar a
                    //la siguiente
                    //Como " " y "\n" ocupan lo mismo, contarlas por igual
                    if (token.equals("\n") ||
                            (palabras.length() + token.length()) * anchoLetra > linea) {
                        // Width is estimated as characters times anchoLetra: with anchoLetra 4 and
                        // linea 100, a line holds up to 25 characters. The space or newline that
                        // caused the break is dropped, so the new line does not start with it.
                        pdfToWrite.showTextAligned(pdfAlign, palabras, floatX + incrementoX, floatY - incrementoY, orientacion);
                        // Each wrapped line goes tamEntreLineas lower; the change to floatY lasts
                        // only for this call.
                        floatY -= tamEntreLineas;
                        palabras = "";
                        //Si cambiamos de linea, la siguiente palabra deberá ser sin separador
                        if (token.equals("\n") || token.equals(" ")) {
                            token = "";
                        }
                    }
                    palabras = palabras + token;
                }
                //Escribir las palabras restantes
                pdfToWrite.showTextAligned(pdfAlign, palabras, floatX + incrementoX, floatY - incrementoY, orientacion);
            } else {
                //Simplemente escribir el texto
                pdfToWrite.showTextAligned(pdfAlign, valor, floatX + incrementoX, floatY - incrementoY, orientacion);
            }
        }
        pdfToWrite.endText();
    }
    /**
     * Actualiza la información de la página actualla en repetición...
     * @param i Página actual
     */
    protected void setPaginaActualRepeticion(int i) {
        this.paginaActualRepeticion = i;
    }

    /**
     * Devuelve el valor de #i, #p, #P, #e, #E, #xml, #T o #v ...
     * @pre especial es uno de los valores especiales
     * @post value = índice, página actual, página total, expansión, contenido xml o tamaños
     */
    private String getEspecial(ContenedorCampos cc, String especial, Integer indice) throws Exception {
        String valor = "";
        // #i and #p are shown one-based, so index 0 prints 1. #i, #xml and an indexed #T need a
        // non-null index.
        if (especial.equals("#i"))
            valor += (indice.intValue() + 1);
        else if (especial.equals("#p"))
            valor += (this.paginaActualRepeticion + 1);
        else if (especial.equals("#P"))
        {

            //Crear bucle que recorra todos los Definicionrepeticion y deje en "valor"
            //el indice máximo que sea --> (total pags)
            valor = "1";
            // #P needs cc to be a Definicionpagina; any other container fails this cast.
            Definicionpagina dP = (Definicionpagina) cc;
            Vector vReps = dP.vDefinicionrepeticion;
            for (int i = 0; i < vReps.size(); i++) {
                Definicionrepeticion defrep = (Definicionrepeticion) vReps.elementAt(i);
                int inicial = Integer.parseInt("0" + defrep.indiceInicial);
                int itx = Integer.parseInt("0" + defrep.iteracionesX);
                int ity = Integer.parseInt("0" + defrep.iteracionesY);
                // iteracionesX and iteracionesY must both be nonzero when totalDatos is set, since
                // capacidad divides below.
                int capacidad = itx * ity;

                if (defrep.totalDatos != null && !defrep.totalDatos.trim().equals("")) {
                    Integer total = getIntegerDinamicamente(defrep.totalDatos);
                    // Pages are rounded up. totalDatos 25 from indiceInicial 0 in a 3 x 4 grid
                    // gives 25 / 12 = 2, remainder 1, so 3 pages. The largest count over all
                    // repetitions wins, and it is never less than 1.
                    int totalPaginas = (total.intValue() - inicial) / capacidad;
                    if ((total.intValue() - inicial) % capacidad != 0)
                        totalPaginas++;
                    if (totalPaginas > Integer.parseInt(valor))
                        valor = "" + totalPaginas;
                }
            }
            //Una vez comprobadas las repeticiones, ver si hay zonapdf417; si la hay, contar el total de pdf417 que hay (teniendo
            //				en cuenta los limiterepetir) y dividirlo entre la capacidad de la zona...
            Definicionzonapdf417 defzona417 = dP.definicionZonaPDF417;
            if (defzona417 != null) {
                //cargar el Vector "v417" de definicionzonaPDF417/definicionpdf417...
                Vector v417 = defzona417.vDefinicionpdf417;
                //cargar los "simbolos por fila y columna"...
                int simbolosPorFila = Integer.parseInt("0" + defzona417.simbolosPorFila);
                int simbolosPorColumna = Integer.parseInt("0" + defzona417.simbolosPorColumna);
                int capacidad = simbolosPorFila * simbolosPorColumna;

                int totalSimbolos = 0;
                //iterar y...
                for (int i = 0; i < v417.size(); i++) {
                    // con limiterepetir se suma su valor, sin él se suma 1...
                    Definicionpdf417 def417 = (Definicionpdf417) v417.elementAt(i);
                    if (def417.limiteRepetir != null && !def417.limiteRepetir.trim().equals("")) {
                        Integer totalBloques = getIntegerDinamicamente(def417.limiteRepetir);
                        totalSimbolos += totalBloques.intValue();
                    } else
                        totalSimbolos++;
                }
                // A symbol with limiteRepetir counts as that many symbols. Pages are rounded up:
                // 6 symbols in a 2 x 2 zone give 2 pages, and 4 symbols give 1.
                int paginasPDF417 = (totalSimbolos + capacidad - 1) / capacidad;
                if (paginasPDF417 > Integer.parseInt(valor))
                    valor = "" + paginasPDF417;

            }
        } else if (especial.equals("#e"))
            valor += (this.matrixActualExpansion + 1);

        else if (especial.equals("#E"))
            valor += this.matrixTotalExpansion;

        else if (especial.equals("#xml"))
            valor = contBloquesXML[indice.intValue()];

        else if (especial.equals("#T")) {
            // For a #xml block, #T gives that chunk's size; for other blocks it sums the fields'
            // maxCaracteres. Outside a Definicionbloque it is empty.
            if (cc instanceof Definicionbloque) {
                Definicionbloque db = (Definicionbloque) cc;
                if ("#xml".equals(db.limiteRepetir))
                    valor += tamBloquesXML[indice.intValue()];
                else
                    valor += getTamanyoBloque(0, db);
            }
        } else if (especial.equals("#v"))
            valor += ultimoValorLeidoDeUnContenedorDeCampos.length();


        return valor;
    }

    /**
     * @param especial El nombre del campo
     * @return Si el nombre del campo es realmente especial
     */
    private boolean isEspecial(String especial) {
        if ("#p".equals(especial))
            return true;
        if ("#P".equals(especial))
            return true;
        if ("#i".equals(especial))
            return true;
        if ("#e".equals(especial))
            return true;
        if ("#E".equals(especial))
            return true;
        if ("#xml".equals(especial))
            return true;
        if ("#T".equals(especial))
            return true;
        if ("#v".equals(especial))
            return true;
        return false;
    }

    /**
     * Generación de una código de barras (sin extension)...
     * @pre pdfTemp != null && codigo != null
     */
    protected void writeCodeBar(PdfTemplate pdfTemp, String codigo, String sImgX, String sImgY) throws Exception {
        pdfTemp.setColorFill(colorCodigoBarras);
        //Generando un código de barras Code128
        Barcode128 barcode128 = new Barcode128();
        barcode128.setCode(codigo);
        Image imageBarcode128 = barcode128.createImageWithBarcode(pdfTemp, null, colorTextoCodigoBarras);
        // Without both coordinates, the barcode image is built but not drawn.
        if (sImgX != null && sImgY != null && !sImgX.equals("") && !sImgY.equals("")) {
            float imgX = Float.parseFloat(sImgX);
            float imgY = this.alturaPlantillaOficial - Float.parseFloat(sImgY);
            imageBarcode128.setAbsolutePosition(imgX, imgY);
            //Añadir al PdfContentByte la imagen...
            pdfTemp.addImage(imageBarcode128);
        }
    }

    /**
     * Escribe todos los código PDF417 de una ZonaPDF417
     * @pre pdfTemp != null && defzona417 != null
     * @post Se ha dejado el valor del indicePDF417 en la última posición leída del datasource,
     * de manera que sepamos las pdf417 que hemos ido escribiendo
     */
    protected StatusWritePDF417 writeZonaPDF417(PdfTemplate pdfTemp, Definicionzonapdf417 defzona417,
                                                int indicePDF417, int indiceRepeticion417) throws Exception {
        Definicionpdf417 def417 = null;
        //VARIABLES PARA RECORRER LA MATRIZ!
        float xInicial = Float.parseFloat("0" + defzona417.xInicial);
        float yInicial = Float.parseFloat("0" + defzona417.yInicial);
        int simbolosPorFila = Integer.parseInt("0" + defzona417.simbolosPorFila);
        int simbolosPorColumna = Integer.parseInt("0" + defzona417.simbolosPorColumna);
        int codigoPuntosAncho = Integer.parseInt("0" + defzona417.codigoPuntosAncho);
        int codigoPuntosAlto = Integer.parseInt("0" + defzona417.codigoPuntosAlto);
        float margenAncho = Float.parseFloat("0" + defzona417.margenAncho);
        float margenAlto = Float.parseFloat("0" + defzona417.margenAlto);
        //VARIABLES QUE DEBEN SETEARSE SI NO ESTABAN...
        String codigoPuntosError = defzona417.codigoPuntosError;
        if (codigoPuntosError == null)
            codigoPuntosError = "0";
        String colorCodigoPuntos = defzona417.colorCodigoPuntos;
        if (colorCodigoPuntos == null)
            colorCodigoPuntos = "#000000";

        for (int rows = 0; rows < simbolosPorColumna; rows++) {
            for (int cols = 0; cols < simbolosPorFila; cols++) {
                //Comprobar que tenemos codigos
                if (defzona417.vDefinicionpdf417.size() <= indicePDF417) {
                    def417 = null;
                    // This leaves only the column loop; each following row breaks at once too.
                    break;
                }
                //Coger la definicion pdf417 actual...
                def417 = (Definicionpdf417) defzona417.vDefinicionpdf417.elementAt(indicePDF417);
                //Coger coordenadas y tamanyo...
                float coordX = xInicial + codigoPuntosAncho * (cols);
                // Cells are laid out left to right, then top to bottom, each step being size plus
                // margin: xInicial 20, ancho 100 and margenAncho 10 put column 2 at 240.
                coordX += margenAncho * (cols);
                float coordY = yInicial + codigoPuntosAlto * (rows);
                coordY += margenAlto * (rows);
                //setear en la definicipn de PDf417 todos estos datos...
                def417.setCodigopuntosx("" + coordX);
                def417.setCodigopuntosy("" + coordY);
                def417.setCodigopuntosancho("" + codigoPuntosAncho);
                def417.setCodigopuntosalto("" + codigoPuntosAlto);
                //setear el color y el error --> EN ESTE CASO!
                if (def417.colorCodigoPuntos == null)
                    def417.setColorcodigopuntos(colorCodigoPuntos);
                if (def417.codigoPuntosError == null)
                    def417.setCodigopuntoserror(codigoPuntosError);

                Image imagePDF417 = null;

                //Si se puede ir repitiendo...
                if (def417.limiteRepetir != null && !def417.limiteRepetir.trim().equals("")) {
                    //Comprobar el limiterepetir y ponerle un valor (saliendo del bucle si fuese así)
                    if (getIntegerDinamicamente(def417.limiteRepetir).compareTo(new Integer(0)) > 0) {
                        // A repeating definition draws one symbol per cell, passing
                        // indiceRepeticion417 as the index. It moves on to the next definition
                        // once the index reaches limiteRepetir.
                        imagePDF417 = getImagePDF417(def417, new Integer(indiceRepeticion417));
                        indiceRepeticion417++;

                        //Chequear si volvemos a entrar (si NO) o no (SI)
                        if (!isMetodoMayorQueInteger(def417.limiteRepetir, new Integer(indiceRepeticion417))) {
                            indicePDF417++;
                            indiceRepeticion417 = 0;
                        }
                    } else {
                        indicePDF417++;
                        // A definition with a limit of 0 is skipped, and the cell is reused for
                        // the next one.
                        cols--;
                    }
                } else { //Sino entrar de una vez subiendo el incide anterior!
                    imagePDF417 = getImagePDF417(def417);
                    indicePDF417++;
                }

                //Si hay imagenPDF417, pintarlo
                if (imagePDF417 != null)
                    pdfTemp.addImage(imagePDF417);
            }
        }

        // Returned so the next page carries on from the same definition and repetition. def417 is
        // null when the definitions ran out inside the grid.
        return new StatusWritePDF417(indicePDF417, indiceRepeticion417, def417);
    }

    /**
     * Ajusta un String a una longitud determinada
     * @pre l >= 0
     * @post El resultado tiene una longitud igual a l
     */
    protected String ajusta(String s, int l) {
        StringBuffer resultado = new StringBuffer();
        for (int i = 0; i < l; i++) {
            resultado.append(" ");
        }
        resultado.append(s);
        String str = resultado.toString();
        // Left-pads with spaces and keeps the rightmost l characters: ajusta("42", 5) gives "
        // 42" and ajusta("123456", 4) gives "3456". An l of 0 gives an empty string.
        return str.substring(str.length() - l);
    }

    /**
     * Clase interna para saber que PDF417's hemos escrito...
     */
    protected class StatusWritePDF417 {
        //indice del definicionImpuesto/definicionpdf417 al que se ha llegado...
        private int indicePDF417 = 0;
        //indice cuales ha sido el último indice de la repetición que se ha llegado...
        private int indiceRepeticion417 = 0;
        //definicionpdf417 donde ha acabado
        private Definicionpdf417 def417 = null;

        /**
         * Holds where writeZonaPDF417 stopped.
         */
        protected StatusWritePDF417(int indicePDF417, int indiceRepeticion417, Definicionpdf417 def417) {
            this.indicePDF417 = indicePDF417;
            this.indiceRepeticion417 = indiceRepeticion417;
            this.def417 = def417;
        }

        public int getIndicePDF417() {
            return indicePDF417;
        }

        public int getIndiceRepeticion417() {
            return indiceRepeticion417;
        }

        public Definicionpdf417 getDef417() {
            return def417;
        }
    }

    /*** METODOS QUE NORMALMENTE SE LLAMAN ANTES DE METODOS SUPERIORES, PARA SABER SI SE TIENE QUE HACER ALGO O NO! ***/

    /**
     * Comprobar si la propiedad es opcional y si se tiene que imprimir (SI/NO)
     * @pre dP != null
     * @return Si se tiene que imprimir
     */
    protected boolean isPaginaAImprimir(Definicionpagina dP) throws Exception {
        Boolean seImprime = new Boolean(true);
        String metodoBooleano = dP.opcional;
        if (metodoBooleano != null && !metodoBooleano.trim().equals("")) {
            if (DEBUG) System.out.println("OPCIONAL ---> " + metodoBooleano);
            //separar por "||", para encontrar todas las formas...
            StringTokenizer sTO = new StringTokenizer(metodoBooleano, "||");
            int numTokensO = sTO.countTokens();
            for (int i = 0; i < numTokensO; i++) {
                String tokenO = sTO.nextToken().trim();
                if (DEBUG) System.out.println("\t" + tokenO);
                //separar por "&&", para encontar todos las expresiones anidadas...
                StringTokenizer sTY = new StringTokenizer(tokenO, "&&");
                int numTokensY = sTY.countTokens();
                boolean bY = true;
                for (int j = 0; j < numTokensY; j++) {
                    String tokenY = sTY.nextToken().trim();
                    if (DEBUG) System.out.print("\t\t" + tokenY);
                    bY = bY && ((Boolean) getObjetoDinamico(tokenY, null)).booleanValue();
                    if (DEBUG) System.out.println(" -> " + bY);
                    if (!bY)
                        break;
                }
                // The result is that of the last OR term evaluated; the first true term stops the
                // loop.
                seImprime = new Boolean(bY);
                if (bY)
                    break;
            }
        }
        if (DEBUG) System.out.println("RESULTADOOPCIONAL ---> " + seImprime.booleanValue());
        return seImprime.booleanValue();
    }


    /**
     * Comprobar si la propiedad se repite o no
     * @pre dP != null
     * @return Si se repite o no
     * @post Los atributos del objecto mantienen el último valor dado
     */
    protected boolean seRepite(Definicionpagina dP) {
        // Repeats only for "S", in either case.
        String seRepite = dP.seRepite;
        return seRepite != null && seRepite.toUpperCase().equals("S");
    }

    /**
     * Comprobar si un método es mayor que un valor dado.
     * Si el método es nulo o vacío retorna false
     * @pre i != null
     * @return Si el valor del método es mayor que el valor dado
     * @post El valor de los atributos del objeto se mantiene constante
     */
    protected boolean isMetodoMayorQueInteger(String sMetodo, Integer i) throws Exception {
        // A blank method reads as not greater.
        if ((sMetodo == null) || sMetodo.trim().equals(""))
            return false;
        Integer iLeido = getIntegerDinamicamente(sMetodo);
        if (iLeido.compareTo(i) > 0)
            return true;
        return false;
    }

    /**
     * Obtiene un Integer llamando dinámicamente al método indicado sobre el dataSource...
     * @see getObjetoDinamico
     */
    protected Integer getIntegerDinamicamente(String sMetodo) throws Exception {

        //Cargar el método para llamar al dataSource...
        Integer i = (Integer) getObjetoDinamico(sMetodo, null);

        if (DEBUG) System.out.println(" -> " + i + "\n");
        return i;

    }

    protected String getValor(ContenedorCampos cc, Definicioncampo dC, Integer indice) throws Exception {
        // Precedence runs in this order. ignorarEnRepeticion blanks the field on every repetition
        // page after the first. Next, constante writes nombreCampo literally, then the # specials
        // apply, then the getter path.
        String valor = null;
        //Comprobar que sea una constante
        if (paginaActualRepeticion > 0 && dC.ignorarEnRepeticion != null &&
                dC.ignorarEnRepeticion.toUpperCase().equals("S"))
            valor = "";
        else if (dC.constante != null && dC.constante.toUpperCase().equals("S"))
            valor = dC.nombreCampo;
            //Comprobar que no sea un método #
        else if (isEspecial(dC.nombreCampo))
            valor = getEspecial(cc, dC.nombreCampo, indice);
        else
            valor = getStringDinamico(dC.nombreCampo, indice);
        return valor;
    }

    /**
     * Recibe un nombre de campo de la forma padre/hijo/... lo splitea y
     * llama a todos los getters con su nombre (pasando el indice si el getter lo admite) para llegar al valor final
     */
    private Object getObjetoDinamico(String nombreCampo, Integer indice)
            throws Exception {
        // A path a/b calls getA() on the dataSource, then getB() on the result. With an index,
        // each step first tries a getter taking one Integer and falls back to the no-argument one.
        // A null at any step ends the walk with null.
        Object source = this.dataSource;
        StringTokenizer sT = new StringTokenizer(nombreCampo, "/");
        int totalTokens = sT.countTokens();
        for (int i = 0; i < totalTokens; i++) {
            String token = sT.nextToken();
            String methodName = getMethodName(token);
            Method method = null;

            try {
                if (indice == null)
                    throw new NoSuchMethodException("");
                // getMethod matches the declared type exactly, so an indexed getter must take
                // Integer, not int.
                method = source.getClass().getMethod(methodName, new Class[]{indice.getClass()});
                source = method.invoke(source, new Object[]{indice});
            } catch (NoSuchMethodException nsme) {
                //No hay un método con indice con lo cual simplemente lo usa sin parámetros...
                method = source.getClass().getMethod(methodName, new Class[]{});
                source = method.invoke(source, new Object[]{});
            }
            if (source == null)
                break;
        }

        // An empty path leaves source on the dataSource itself. That case and a getter returning
        // the dataSource both come back as null.
        if (source == this.dataSource)
            source = null;
        return source;
    }

    /**
     * @pre El nombre del campo es válido
     * @return Un String con el valor del campo
     * @see getObjetoDinamico
     */
    protected String getStringDinamico(String nombreCampo, Integer indice)
            throws Exception {

        Object obj = getObjetoDinamico(nombreCampo, indice);
        // A null path result is written as an empty string.
        if (obj == null)
            obj = "";
        if (DEBUG) System.out.println(" -> " + obj + "\n");
        return obj.toString();
    }

    /**
     * El nombre del método tiene la forma: getNombreAtributo
     * Por tanto este método convierte el nombre del campo en el nombre del método a llamar
     * */
    protected String getMethodName(String nombreCampo) {

        String methodName = "get";
        if (DEBUG) System.out.print(" -> NOMBRECAMPO = " + nombreCampo);
        // With the flag off, everything after the first letter is lowercased too: "nombreCampo"
        // calls getNombrecampo, and with the flag on getNombreCampo. An empty name throws.
        if (!RESPETARNOMENCLATURAJAVA)
            nombreCampo = nombreCampo.toLowerCase();

        methodName += nombreCampo.substring(0, 1).toUpperCase()
                + nombreCampo.substring(1);
        return methodName;
    }

    /**
     * @pre pdf417, ancho y alto son válidos
     * @post El número de columnas del BarCodePDF417Bean se ajusta a la relación entre ancho y alto
     */
    protected void calculaTamanyoReal(BarCodePDF417Bean pdf417, String ancho, String alto) {
        int intAncho = Integer.parseInt(ancho);
        int intAlto = Integer.parseInt(alto);
        // This is integer division: ancho 150 and alto 60 give a target ratio of 2. The loop below
        // adds one column at a time until width/height passes that ratio, then keeps whichever of
        // the last two column counts came closer. It only ends once some count passes the ratio.
        int relacionOriginal = intAncho / intAlto;
        double relacion = 0.0;

        //// Creamos un fichero vacio para que el imageObserver trabaje con algo ////
        File fileDirTmp = new File(System.getProperty("user.home") + File.separator + "tmppdf");
        fileDirTmp.mkdirs();
        String ficheroTemporal = System.getProperty("user.home") + File.separator + "tmppdf" + File.separator + System.currentTimeMillis() + ".tmp";

        //// Estas lineas consiguen que la consola pueda cargar las imagenes vacias y la barcodePDF417 funcione ////
        pdf417.setSize(300, 150);
        new barCodeEncoder(pdf417, "JPEG", ficheroTemporal);

        File fileTmp = new File(ficheroTemporal);
        fileTmp.deleteOnExit();
        fileDirTmp.deleteOnExit();
        //// FIN Creamos un fichero vacio para que el imageObserver trabaje con algo ////

        //// PRIMERO CALCULAMOS A OJO ////
        for (int i = 1; true; i++) {
            //// 1. SETEAMOS DATOS ////
            pdf417.PDFColumns = i;

            //// 2. CALCULAMOS EL TAMAÑO REAL CON ELLOS ////
            Dimension dim = pdf417.getRealDimension();

            //// EN ESTE PUNTO LO EXAMINAMOS (YA SEA porque no se puede calcular RealDimension (null -> tenemos que tener una anterior), o que...) ////
            if (dim != null) {
                //// 3. COMPROBAMOS SINO SE HA PASADO DEL TOPE ////
                if (((dim.getWidth() / dim.getHeight()) > relacionOriginal)) {

                    // 3.A Si se ha pasado --> rellenar sup. y salir (con la dimension de la anterior columna)...
                    if (((dim.getWidth() / dim.getHeight()) - relacionOriginal) > (relacionOriginal - relacion)) {
                        // 3.A.1 Si se ha quedado mas cerca la relación antes / ahora entonces volver atrás...
                        // Con una sola columna no hay anterior: se queda en 1
                        if (i == 1)
                            pdf417.setSize(pdf417.getRealDimension());
                        else
                            pdf417.PDFColumns = i - 1;
                    } else {
                        // 3.A.2 sino dejar así la imagen :)
                        pdf417.setSize(pdf417.getRealDimension());
                    }

                    break;
                } else {
                    // 3.B No se ha pasado --> RELLENAR...
                    pdf417.setSize(pdf417.getRealDimension());
                    relacion = dim.getWidth() / dim.getHeight();
                }

            }
        }

    }

    /**
     * Recibe una zona con los pdf417 sin codificar y convierte cada Pdf417 expandible en varios Pdf417 con datos constantes.
     *
     * @post cada pdf417 de salida estara codificado y tendrá todos los campos ya tratados y calculados
     */
    protected Definicionzonapdf417 expande(Definicionzonapdf417 defzona417) throws Exception {
        Vector vDef417 = defzona417.vDefinicionpdf417;
        Vector vNewDef417 = new Vector();
        //Recorrer los definicionpdf417
        for (int i = 0; i < vDef417.size(); i++) {
            Definicionpdf417 def417 = (Definicionpdf417) vDef417.elementAt(i);
            if (def417.isExpandible()) {
                // numCaracXSimbolo is 1000 for "S"; any other value is read as the limit itself,
                // for example "800".
                this.numCaracXSimbolo = NUMEROCARACTERESPARALAEXPANSION;
                if (!def417.expandible.equalsIgnoreCase("S") /*Estamos en el caso antiguo*/) {
                    this.numCaracXSimbolo = Integer.parseInt(def417.expandible);
                }

                //Empezar a expandir hasta llegar al limite (bloque por bloque) y guardando los sucesivos Strings.
                Vector vCodigos = new Vector(); //Dentro de este vector se guardan los Strings de cada simbolo: a traves de un StringBuffer se concatenan los datos de cada bloque que se lee y cada vez que no caben, se añade el String del StringBuffer a vCodigos...
                boolean conCabecera = (def417.conCabecera == null || !def417.conCabecera.toUpperCase().equals("N"));
                // The header is read with no index, so its fields cannot use #i, #xml or an
                // indexed #T.
                Definicionbloque dbCabecera = getBloqueCabecera(def417);
                this.matrixActualExpansion = 0;
                // This must run before the block loop below. Besides giving #E its total, it fills
                // tamBloquesXML and contBloquesXML, which the #xml branch below and the #xml and
                // #T specials read.
                this.matrixTotalExpansion = calculaTotalMatricesExpandidas(def417, numCaracXSimbolo);

                //Recorrer todos los datos del Expandible...
                StringBuffer sbTotal = new StringBuffer(); //Dentro de este stringbuffer se almacena el dato de cada bloque concatenado (voy cargando la informaicion aqui)...
                //Comprobar que hay una cabecera para que siempre la vaya metiendo el primero (reinicializando si hace falta)
                if (conCabecera && dbCabecera != null)
                    sbTotal.append(getValoresContenedorCampos(dbCabecera, null));
                for (int j = 0; j < def417.vDefinicionbloque.size(); j++) {
                    Definicionbloque db = (Definicionbloque) def417.vDefinicionbloque.elementAt(j);
                    // Header blocks are not data; the first one is put at the start of each code
                    // instead.
                    if (db.cabecera != null && db.cabecera.trim().equalsIgnoreCase("S"))
                        continue;
                    //Ver si se repite...
                    int indice = 0;
                    int indiceLimiteRepetir = 0;
                    boolean seRepite = (db.limiteRepetir != null && !db.limiteRepetir.trim().equals(""));
                    if (seRepite) {
                        //Los bloques "#xml" ya se han troceado en calculaTotalMatricesExpandidas
                        if ("#xml".equals(db.limiteRepetir)) {
                            // Set from the chunks made when #E was counted.
                            indiceLimiteRepetir = tamBloquesXML.length;
                        } else
                            indiceLimiteRepetir = getIntegerDinamicamente(db.limiteRepetir).intValue();
                    }

                    //Cargar en otro StringBuffer el dato del siguiente bloque y si al concatenarlo con el total no caben, salvar StringBuffer en Vector, inicializarlo con la cabecera...
                    do {
                        // The body runs at least once; with a limit of 0 it reads an empty string.
                        String sBloqueLeido = "";
                        if (!seRepite)
                            sBloqueLeido = getValoresContenedorCampos(db, null);
                        else if (indice < indiceLimiteRepetir) {
                            sBloqueLeido = getValoresContenedorCampos(db, new Integer(indice));
                            indice++;
                        }

                        //Si falta espacio...
                        if ((sbTotal.length() + sBloqueLeido.length()) > this.numCaracXSimbolo) {
                            //Salvar el StringBuffer en el Vector...
                            vCodigos.addElement(sbTotal.toString());
                            if (DEBUG) System.out.println("CODIGO #" + vCodigos.size() + ": " + sbTotal.toString());
                            // The counter rises before the new header is read, so a #e in the
                            // header shows the number of the symbol it starts: 1 for the first, 2
                            // for the second.
                            this.matrixActualExpansion += 1;
                            //Inicializarlo con el String de la cabecera si la hay...
                            sbTotal = new StringBuffer("");
                            if (conCabecera && dbCabecera != null)
                                sbTotal.append(getValoresContenedorCampos(dbCabecera, null));
                        }
                        // Blocks are never split. A block that does not fit starts a new code, and
                        // a block longer than numCaracXSimbolo on its own still goes whole into
                        // one code.
                        sbTotal.append(sBloqueLeido);
                    } while (seRepite && indice < indiceLimiteRepetir);
                }

                //Cuando llegue al final del todo, guardar el último código...
                if (sbTotal.length() > 0) {
                    // When the last code is more than 3 characters short of numCaracXSimbolo, it
                    // is padded with "000" and a tail built from the current time. It is then cut
                    // back to numCaracXSimbolo if that tail overshoots. With 1000, a 990-character
                    // code ends at 1000 characters; a 400-character code only grows by the tail
                    // length.
                    String ultimoCodigo = sbTotal.toString();
                    //Rellenar el último código si queda corto...
                    if (ultimoCodigo.length() < (this.numCaracXSimbolo - 3)) {
                        ultimoCodigo += "000";
                        ultimoCodigo += "" + System.currentTimeMillis() + "doog saw ti taht was yeht dna latem yvaeh edam sdog eht" + System.currentTimeMillis();
                    }
                    if (ultimoCodigo.length() > this.numCaracXSimbolo) {
                        ultimoCodigo = ultimoCodigo.substring(0, this.numCaracXSimbolo);
                    }
                    vCodigos.addElement(ultimoCodigo);
                    if (DEBUG) System.out.println("CODIGO #" + vCodigos.size() + ": " + ultimoCodigo);
                }
                int numSimbolos = vCodigos.size();
                if (DEBUG) System.out.println("SALEN " + numSimbolos + " SIMBOLOS");

                //Por cada uno de los CODIGOS que salieron, montar un Definicionpdf417 y que sea todo constante...
                for (int j = 0; j < numSimbolos; j++) {
                    String codigo = (String) vCodigos.elementAt(j);
                    Definicionpdf417 newDef417 = new Definicionpdf417();
                    Definicioncampo dC = new Definicioncampo();
                    dC.setNombrecampo(codigo);
                    // maxCaracteres equals the code length, so ajusta keeps the constant whole
                    // when the new definition is read.
                    dC.setMaxcaracteres(codigo.length() + "");
                    dC.setConstante("S");
                    newDef417.addDefinicioncampo(dC);
                    vNewDef417.addElement(newDef417);
                }
            } else {
                // Non-expandible definitions are kept as they are, in their order.
                vNewDef417.addElement(def417);
            }
        }
        //Reemplazar el vector de los defs por el vector nuevo...
        defzona417.vDefinicionpdf417 = vNewDef417;

        // The zone is changed in place and then returned.
        return defzona417;
    }


    /**PROTOTIPOS DE ALGUNOS METODOS PARA EXPANSIONES DINAMICAS DEL Y POR CAMPO...**/

    /**
     * Devolver el bloque de cabecera, que se tiene que ir añadiendo al principio de cada simbolo...
     */
    private Definicionbloque getBloqueCabecera(Definicionpdf417 def417) {
        //Devolver el primer bloque marcado como cabecera...
        Definicionbloque db = null;
        for (int i = 0; i < def417.vDefinicionbloque.size(); i++) {
            Definicionbloque defBloq = (Definicionbloque) def417.vDefinicionbloque.elementAt(i);
            // Only an exact "s" or "S" marks the header here, without trimming.
            if ("s".equals(defBloq.cabecera) || "S".equals(defBloq.cabecera)) {
                db = defBloq;
                break;
            }
        }
        return db;
    }

    /**
     * Calcular el número de matrices que salen al expandir un pdf417...
     */
    private int calculaTotalMatricesExpandidas(Definicionpdf417 def417, int numCaracXSimbolo) throws Exception {
        //Recorrer la definicion pdf417, todos los bloques y ver cuantos salen...
        int total = 0;
        Definicionbloque defCab = getBloqueCabecera(def417);
        int tamCab = 0;
        if (defCab != null)
            tamCab = getTamanyoBloque(0, defCab);
        boolean conCabecera = (def417.conCabecera == null || !def417.conCabecera.toUpperCase().equals("N"));
        // The header is counted, at the start and after each overflow, only if conCabecera holds,
        // as expande only adds it then.
        int tamAcum = conCabecera ? tamCab : 0;

        for (int i = 0; i < def417.vDefinicionbloque.size(); i++) {
            Definicionbloque db = (Definicionbloque) def417.vDefinicionbloque.elementAt(i);
            // Only the first header block is skipped here, compared with equals.
            if (db.equals(defCab))
                continue;
            int indice = 0;
            int indiceLimiteRepetir = 0;
            boolean seRepite = (db.limiteRepetir != null && !db.limiteRepetir.trim().equals(""));
            String xml = null;
            //comprobar si la condicion es dinamica
            if (seRepite) {
                //Los bloques "#xml" se trocean con el xml del impuesto
                if ("#xml".equals(db.limiteRepetir)) {
                    xml = getXMLImpuesto();
                    Object[][] obj = getTamanyoYContenidosBloqueDinamico(xml, defCab, db, tamAcum);
                    tamBloquesXML = (Integer[]) obj[0];
                    contBloquesXML = (String[]) obj[1];
                    indiceLimiteRepetir = tamBloquesXML.length;
                } else
                    indiceLimiteRepetir = getIntegerDinamicamente(db.limiteRepetir).intValue();
            }
            do {
                int tamBloqueLeido = 0;
                if (!seRepite)
                    tamBloqueLeido = getTamanyoBloque(tamAcum, db);
                else if (indice < indiceLimiteRepetir) {
                    if (xml != null) {
                        tamBloqueLeido = tamBloquesXML[indice];
                    } else
                        tamBloqueLeido = getTamanyoBloque(tamAcum, db);
                    indice++;
                }
                // This follows the same rule as the filling loop in expande, so #E matches the
                // number of codes expande produces. Block sizes here come from maxCaracteres,
                // which is the length ajusta gives each value.
                if ((tamAcum + tamBloqueLeido) > numCaracXSimbolo) {
                    total++;
                    //Si no caben los datos, empezar un simbolo nuevo...
                    tamAcum = 0;
                    //y si es con cabecera se cuenta su tamaño (si no hay cabecera se pone a 0)...
                    if (conCabecera)
                        tamAcum += tamCab;
                }
                tamAcum += tamBloqueLeido;
            } while (seRepite && indice < indiceLimiteRepetir);
        }
        // A symbol still in progress counts as one more. Since tamAcum starts at the header size,
        // a header with no data still gives 1 when conCabecera holds.
        if (tamAcum > 0)
            total++;
        return total;
    }

    private int getTamanyoBloque(int tamAcum, Definicionbloque db) {
        //Sumar todos los maxCaracteres de todos los campos del bloque
        int tam = 0;
        for (int i = 0; i < db.vDefinicioncampo.size(); i++) {
            Definicioncampo dc = (Definicioncampo) db.vDefinicioncampo.elementAt(i);
            String maxCar = dc.maxCaracteres; //Esto puede ser "#v" y deberia ser variable...
            if (maxCar != null)
                tam += Integer.parseInt(maxCar);
        }
        return tam;
    }

    private int getTamanyoFijoDelDinamico(Definicionbloque db) {
        int tamFijo = 0;
        for (int i = 0; i < db.vDefinicioncampo.size(); i++) {
            Definicioncampo dc = (Definicioncampo) db.vDefinicioncampo.elementAt(i);
            String maxCar = dc.maxCaracteres;
            // #v fields have no fixed size; the XML chunk provides their share.
            if (maxCar != null && !"#v".equals(maxCar))
                tamFijo += Integer.parseInt(maxCar);
        }
        return tamFijo;
    }

    /**
     * Dado un xml, una definicion de bloque y la cabecera, devuelve los tamaños de los diferentes trozos
     * que hay que hacer con ese xml con su contenido....
     */
    private Object[][] getTamanyoYContenidosBloqueDinamico(String xml, Definicionbloque defCab, Definicionbloque db, int tamAcum) {
        ArrayList arrTams = new ArrayList();
        ArrayList arrCont = new ArrayList();
        int tamCab = defCab != null ? getTamanyoBloque(0, defCab) : 0;//solo la cabecera no bloque siguiente

        // Only the first chunk shares its symbol with data already accumulated. Later chunks get a
        // whole symbol minus the header.
        int espacioRestante = this.numCaracXSimbolo - tamAcum;
        int longXML = xml.length();
        int escrito = 0;
        int tamFijo = getTamanyoFijoDelDinamico(db);

        // Empty XML gives empty arrays, so the block repeats zero times.
        while (escrito < longXML) {
            int restoXML = longXML - escrito;
            if ((restoXML + tamFijo) < espacioRestante) {
                arrTams.add(new Integer(restoXML + tamFijo));
                arrCont.add(xml.substring(escrito));
                escrito += restoXML;
            } else {
                // A chunk that does not fit in full takes exactly the space left, so the next
                // chunk always opens a new symbol. Example: numCaracXSimbolo 1000, tamAcum 200,
                // tamFijo 10, tamCab 50 and 2000 characters of XML give chunks of 790, 940 and 270
                // characters, with sizes 800, 950 and 280.
                arrTams.add(new Integer(espacioRestante));
                arrCont.add(xml.substring(escrito, escrito + (espacioRestante - tamFijo)));
                escrito += (espacioRestante - tamFijo);
            }
            // Each pass must leave more than tamFijo of space, or escrito does not advance.
            espacioRestante = this.numCaracXSimbolo - tamCab;//la siguiente vez dejarle hueco para la cabecera
        }
        return new Object[][]{arrTams.toArray(new Integer[arrTams.size()]),
                arrCont.toArray(new String[arrCont.size()])};
    }

    /**
     * Devuelve el xml(String) del impuesto con el que se esta trabajando
     */
    private String getXMLImpuesto() throws Exception {
        //Solo vale si el dataSource es un Impuesto...
        Impuesto im = (Impuesto) this.dataSource;
        // Only an Impuesto dataSource works here; anything else fails the cast.
        Declaracion dec = ModelFrame.getInstance().getModelHandler().getImpuestoToDecConverter().getDeclaracion(im);

        return ObjectToXML.convierte(dec, false).print();
    }

}
