/*
 * Checks Animacion, built from a canvas and a zip of images. Frames come from the zip entries, and
 * each paint draws the current frame. setSpeed sets the interval that decides when a later paint
 * moves on to the next frame; para stops drawing and sigue resumes it. A missing file or a file
 * that is not a zip of images is rejected with IllegalArgumentException.
 */
package com.zenmeto.componentes.graficos;

import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AnimacionTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private final BufferedImage lienzo = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);

	/**
	 * Pixel (0,0) is reset to black before each paint, so black afterwards means nothing was
	 * drawn.
	 */
	private Color pinta(Animacion animacion) {
		lienzo.setRGB(0, 0, 0);
		animacion.paint(lienzo.getGraphics());
		return new Color(lienzo.getRGB(0, 0));
	}

	@Test
	public void pasaDeFotogramaSegunLaVelocidadYSePara() throws Exception {
		File zip = carpeta.newFile("anim.zip");
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
			for (Color color : new Color[] {Color.red, Color.blue}) {
				BufferedImage imagen = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
				Graphics g = imagen.getGraphics();
				g.setColor(color);
				g.fillRect(0, 0, 2, 2);
				zos.putNextEntry(new ZipEntry(color.getRGB() + ".png"));
				ImageIO.write(imagen, "png", zos);
			}
		}
		Canvas canvas = new Canvas();
		Animacion animacion = new Animacion(canvas, zip);
		Image[] fotogramas = animacion.getImages();
		assertEquals(2, fotogramas.length);
		MediaTracker tracker = new MediaTracker(canvas);
		for (Image fotograma : fotogramas) tracker.addImage(fotograma, 0);
		// Waits until both frames are fully loaded, so that paint draws real pixels and not an
		// empty image.
		tracker.waitForAll();

		// With an interval of 60000 no change is due during the test, so two paints in a row both
		// show the first, red, frame.
		animacion.setSpeed(60000);
		assertEquals(Color.red, pinta(animacion));
		assertEquals(Color.red, pinta(animacion));
		animacion.setSpeed(200);
		Thread.sleep(250);
		// The 250 ms sleep passes the 200 interval: this paint still shows red and the next one
		// moves on to blue.
		assertEquals(Color.red, pinta(animacion));
		assertEquals(Color.blue, pinta(animacion));
		animacion.para();
		Thread.sleep(250);
		// While stopped, paint draws nothing, so the pixel keeps the black set by pinta.
		assertEquals(Color.black, pinta(animacion));
		animacion.sigue();
		// Mientras está parada no avanza: sigue en el fotograma en que se paró y luego vuelve al primero
		assertEquals(Color.blue, pinta(animacion));
		assertEquals(Color.red, pinta(animacion));
	}

	@Test
	public void unFicheroQueNoEsUnZipDeImagenesNoSeCarga() throws Exception {
		File texto = carpeta.newFile("anim.txt");
		java.nio.file.Files.write(texto.toPath(), "nada".getBytes());
		// A path that does not exist and a plain text file must both throw, one after the other.
		for (File fichero : new File[] {new File(carpeta.getRoot(), "no-existe.zip"), texto})
			try {
				new Animacion(new Canvas(), fichero);
				fail("sin excepción para " + fichero);
			} catch (IllegalArgumentException e) {
			}
	}
}
