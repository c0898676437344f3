package com.zenmeto.pdf;

import com.zenmeto.componentes.utiles.ProcesoVigilable;
import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Une el contenido de unos PDF en uno solo. Cada PDF a unir debe ser un
 * fichero.
 */
public class UnePDFs extends ProcesoVigilable {
	public static final int ERROR = -1;

	public static final int OK = 0;

	public static final int FILENOTFOUND = 1;

	public static final int NOTENOUGHPARAMETERS = 2;

	/**
	 * 
	 * @param args
	 *            args[0] es el PDF de salida; el resto son los PDF a unir
	 * @return un de los valores {ERROR, OK, FILENOTFOUND, NOTENOUGHPARAMETERS}
	 */
	public int une(String[] args) {
		PdfImportedPage pg = null;
		PdfReader pdfLeer = null;
		int i;
		int j;
		Document doc;
		PdfWriter pdfWriter;
		PdfContentByte pcb;
		FileOutputStream salida = null;
		try {
			// args needs an output path plus at least one input.
			if (args != null && args.length >= 2) {
				// All inputs are checked before the output file is created, so a missing input
				// never creates it.
				for (i = 1; i < args.length; i++) {
					if (!(new File(args[i]).exists())) {
						return FILENOTFOUND;
					}
				}

				doc = new Document();
				salida = new FileOutputStream(args[0]);
				pdfWriter = PdfWriter.getInstance(doc, salida);
				pdfWriter.open();
				pcb = pdfWriter.getDirectContent();
				doc.open();

				// Overall progress counts input files, and sub-progress counts the pages of the
				// current file.
				setTotalProceso(args.length - 1);
				for (i = 1; i < args.length; i++) {
					pdfLeer = new PdfReader(args[i]);
					setNombreProceso(args[i]);
					setSubTotalProceso(pdfLeer.getNumberOfPages());
					for (j = 1; j <= pdfLeer.getNumberOfPages(); j++) {
						// A new page is started before every imported page except the very first,
						// because the open document already has one.
						if (i != 1 || j != 1) {
							doc.newPage();
						}
						pg = pdfWriter.getImportedPage(pdfLeer, j);
						// The page is placed at the origin, unscaled, on the Document's default
						// page size.
						pcb.addTemplate(pg, 0, 0);
						setSubCompletadoProceso(j);
					}
					setCompletadoProceso(i);
				}
				doc.close();
				return OK;
			}
			return NOTENOUGHPARAMETERS;
		} catch (Exception ex) {
			ex.printStackTrace();
			// La salida a medias se cierra y se borra
			if (salida != null) {
				try {
					salida.close();
				} catch (Exception ex2) {
				}
				new File(args[0]).delete();
			}
		}
		return ERROR;
	}
}
