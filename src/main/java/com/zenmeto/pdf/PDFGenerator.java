/*
 * Builds the output PDF from a data source's page definitions, optionally stamping each page over
 * the matching page of a PDF template. generatePDF walks the page definitions in order and writes
 * one or more physical pages for each. Each page gets a draft watermark, fields, a bar code,
 * PDF417 images and repeated data. A definition keeps producing pages while its repeated rows or
 * PDF417 symbols have not all been written. If generation fails, the partial output file is closed
 * and deleted.
 */
package com.zenmeto.pdf;

import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfTemplate;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;

public class PDFGenerator extends PDFBuilder {

	/**
	 * Blocks construction without a data source, so every instance gets its templates from one.
	 */
	@SuppressWarnings("unused")
	private PDFGenerator() {
		super();
	}

	public PDFGenerator(DataSource dataSource) throws Exception {
		super(dataSource, dataSource.getXMLTemplateFile(), dataSource.getPDFTemplateFile());
	}

	@Override
	public boolean generatePDF(String pdfFileToWrite) {
		int j = 0;
		int indicePDF417 = 0;
		int indiceRepeticion417 = 0;

		Enumeration enumPaginas;
		Definicionpagina dP;
		PdfImportedPage plantillaOficial = null;
		PdfTemplate pdfTemp;
		Enumeration enumRepeticion;
		Enumeration enumPDF417;

		boolean hayQueRepetir = true;
		Definicionpdf417 def417;
		Definicionrepeticion defrep;
		Definicionzonapdf417 defzona417;
		int numeroRepeticiones = 0;
		Image img;
		boolean allOk = false;
		FileOutputStream salida = null;
		try {

			cdocDocumento = new com.lowagie.text.Document();
			salida = new FileOutputStream(pdfFileToWrite);
			cwritEscritor = com.lowagie.text.pdf.PdfWriter.getInstance(cdocDocumento, salida);
			cwritEscritor.open();
			ccbContentByte = cwritEscritor.getDirectContent();
			cbfFuente = com.lowagie.text.pdf.BaseFont.createFont(com.lowagie.text.pdf.BaseFont.HELVETICA_BOLDOBLIQUE, com.lowagie.text.pdf.BaseFont.CP1252, false);

			lectorPDF = getPlantilla(pdfTemplateFile);

			// Inicia proceso
			resetProcesoStatus();
			setTotalProceso(this.dM.vDefinicionpagina.size());

			// Pagina Definicion
			setNombreProceso("WRITING PDF");

			// Enumeration de todas las paginas a escribir
			enumPaginas = this.dM.vDefinicionpagina.elements();
			// Abre el documento
			cdocDocumento.open();
			// j counts every page definition, printed or not, and picks the template page and the
			// page-break decision.
			for (j = 0; enumPaginas.hasMoreElements(); j++) {

				dP = (Definicionpagina) enumPaginas.nextElement();
				// Si hay que imprimir la pagina
				if (isPaginaAImprimir(dP)) {
					// recuperar el PDF417 expandido
					if (dP.definicionZonaPDF417 != null) {
						dP.definicionZonaPDF417 = expande(dP.definicionZonaPDF417);
					}

					// These counters are reset for each definition, so the repetition and PDF417
					// positions of one definition never carry into the next.
					hayQueRepetir = true;
					indicePDF417 = 0;
					indiceRepeticion417 = 0;
					numeroRepeticiones = 0;
					while (hayQueRepetir) {

						// Cleared at the start of each physical page; only the checks for pending
						// repeated data or symbols below set it again.
						hayQueRepetir = false;

						setPaginaActualRepeticion(numeroRepeticiones);

						// Every page except the very first gets a break, including the extra pages
						// a definition repeats onto.
						if (j > 0 || numeroRepeticiones > 0) {
							cdocDocumento.newPage();
						}

						// Obtiene las propiedades configurables de la página
						getValoresConfiguracionPagina(dP);

						plantillaOficial = null;

						// Inicia el PDF de la pagina en un template

						if (lectorPDF != null) {
							// Template pages are 1-based, so definition j uses page j+1, and
							// repeated pages reuse that same page.
							plantillaOficial = cwritEscritor.getImportedPage(lectorPDF, j + 1);
							this.anchuraPlantillaOficial = plantillaOficial.getWidth();
							alturaPlantillaOficial = plantillaOficial.getHeight();
						}

						ccbContentByte.setFontAndSize(cbfFuente, tamLetra);
						// Without a template reader, the width and height keep whatever values
						// they already held.
						pdfTemp = ccbContentByte.createTemplate(anchuraPlantillaOficial, alturaPlantillaOficial);
						if (plantillaOficial != null) {
							pdfTemp.addTemplate(plantillaOficial, 0, 0);
						}

						// A null draft flag counts as not a draft.
						if (dataSource.getEsBorrador() != null) {
							if (dataSource.getEsBorrador()) {
								pdfTemp.beginText();
								pdfTemp.setColorFill(Color.lightGray);
								pdfTemp.setFontAndSize(cbfFuente, 140);
								// The draft text is drawn in 140-point light gray, rotated 60
								// degrees, starting 40 points right of the page centre.
								pdfTemp.showTextAligned(PdfContentByte.ALIGN_LEFT, dataSource.getTraduccionBorrador(), (anchuraPlantillaOficial / 2) + 40, (alturaPlantillaOficial / 2), 60);
								pdfTemp.endText();
							}
						}

						// Escribe los campos de la página

						this.writeCampos(dP, pdfTemp);

						if (dP.codigoBarrasContenido != null) {
							// The bar code is written only when the draft flag is not true,
							// including when it is null.
							if (!Boolean.TRUE.equals(dataSource.getEsBorrador())) {
								writeCodeBar(pdfTemp, getStringDinamico(dP.codigoBarrasContenido, null), dP.codigoBarrasX, dP.codigoBarrasY);
							}
						}
						// Enumeration de todos los PDF417 que hay que escribir
						enumPDF417 = dP.vDefinicionpdf417.elements();
						for (int i = 0; enumPDF417.hasMoreElements(); i++) {
							def417 = (Definicionpdf417) enumPDF417.nextElement();

							img = getImagePDF417(def417);
							pdfTemp.addImage(img);

						}
						// Enumeration de todas las repeticiones de esta página
						enumRepeticion = dP.vDefinicionrepeticion.elements();

						for (int i = 0; enumRepeticion.hasMoreElements(); i++) {

							defrep = (Definicionrepeticion) enumRepeticion.nextElement();

							int indice = writeRepeticion(defrep, pdfTemp, numeroRepeticiones);

							// comprueba si falta por escribir
							if (seRepite(dP)) {

								// writeRepeticion returns the index it reached; a value below
								// totalDatos means rows remain for another page.
								if (isMetodoMayorQueInteger(defrep.totalDatos, new Integer(indice))) {
									hayQueRepetir = true;
								}
							}
						}

						if (dP.definicionZonaPDF417 != null) {
							defzona417 = dP.definicionZonaPDF417;

							StatusWritePDF417 status417 = writeZonaPDF417(pdfTemp, defzona417, indicePDF417, indiceRepeticion417);

							// The returned indices carry into the next iteration, so the next page
							// resumes the zone where this one stopped.
							indicePDF417 = status417.getIndicePDF417();
							indiceRepeticion417 = status417.getIndiceRepeticion417();
							def417 = status417.getDef417();

							if (def417 != null && seRepite(dP)) {
								if (def417.limiteRepetir != null) {
									if (!def417.limiteRepetir.trim().equals(""))
										if (isMetodoMayorQueInteger(def417.limiteRepetir, new Integer(indiceRepeticion417))) {
											hayQueRepetir = true;
										}
								}
							}

							// comprueba si quedan símbolos PDF417 por imprimir
							int maxFilas = Integer.parseInt("0" + defzona417.simbolosPorFila);

							int maxColumnas = Integer.parseInt("0" + defzona417.simbolosPorColumna);

							if (def417 != null) {
								// With 2 symbols per row and 3 per column, six fit per page. When
								// the index reaches 6 and the zone does not hold exactly 6 times
								// the page count, another page follows.
								if (indicePDF417 >= (maxFilas * maxColumnas) && defzona417.vDefinicionpdf417.size() != (maxFilas * maxColumnas) * (numeroRepeticiones + 1)) {
									hayQueRepetir = true;

								}
							}
						}

						// The finished template is added to the current page once, after all its
						// content has been drawn.
						ccbContentByte.addTemplate(pdfTemp, 0, 0);

						numeroRepeticiones++;
					}
				}

				this.progresa();
			}

			allOk = true;

			// Closing the document can still fail, and then the result is reported as a failure.
			try {
				if (cdocDocumento != null && cdocDocumento.isOpen()) {
					cdocDocumento.close();
				}
			} catch (Exception e2) {
				allOk = false;
				e2.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Al cerrar el documento se cierra la salida; si algo falló sigue abierta y queda a medias
			if (!allOk && salida != null) {
				try {
					salida.close();
				} catch (Exception e3) {
				}
				// Removes the incomplete output so no half-written PDF is left behind.
				new File(pdfFileToWrite).delete();
			}
		}

		return allOk;
	}
}
