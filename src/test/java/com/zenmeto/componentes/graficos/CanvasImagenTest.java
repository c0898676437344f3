/*
 * Checks CanvasImagen, built from PNG bytes, whose image loads separately and is painted scaled to
 * the canvas bounds. Before any bounds are set nothing appears, and widths or heights below one
 * are raised to one. Helpers paint repeatedly with short sleeps, because the image may not be
 * ready at the first paint.
 */
package com.zenmeto.componentes.graficos;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import org.junit.Test;

public class CanvasImagenTest {

	private final BufferedImage lienzo = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
	private final int blanco = Color.white.getRGB(), rojo = Color.red.getRGB();

	private CanvasImagen canvasRojo() throws Exception {
		BufferedImage imagen = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		Graphics g = imagen.getGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, 4, 4);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(imagen, "png", png);
		return new CanvasImagen(png.toByteArray());
	}

	// Pinta hasta que la imagen, que se carga aparte, llega al píxel dado
	private void pinta(CanvasImagen canvas, int x, int y) throws Exception {
		// The lienzo is filled with white so that any pixel the image does not cover can be told
		// apart from red.
		Graphics g = lienzo.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 10, 10);
		// At most 250 attempts, 20 ms apart (about 5 seconds), stopping as soon as the target
		// pixel turns red.
		for (int i = 0; i < 250 && lienzo.getRGB(x, y) != rojo; i++) {
			canvas.paint(g);
			Thread.sleep(20);
		}
	}

	@Test
	public void pintaLaImagenEscaladaAlTamanyo() throws Exception {
		CanvasImagen canvas = canvasRojo();
		for (int i = 0; i < 10; i++) {
			canvas.paint(lienzo.getGraphics());
			Thread.sleep(20);
		}
		// No bounds were set, so the canvas has no size and the untouched lienzo stays black at
		// (0,0).
		assertEquals(Color.black.getRGB(), lienzo.getRGB(0, 0));
		canvas.setBounds(0, 0, 8, 6);
		pinta(canvas, 7, 5);
		// The 4x4 image stretched to 8x6 fills up to (7,5); (8,5) and (7,6) lie just outside and
		// stay white.
		assertEquals(rojo, lienzo.getRGB(7, 5));
		assertEquals(blanco, lienzo.getRGB(8, 5));
		assertEquals(blanco, lienzo.getRGB(7, 6));
	}

	@Test
	public void elevaAUnoLasMedidasMenores() throws Exception {
		CanvasImagen canvas = canvasRojo();
		// Width 0 and height -5 both become 1, and the image is drawn at the graphics origin, not
		// at x 2, y 3.
		canvas.setBounds(2, 3, 0, -5);
		assertEquals(1, canvas.getWidth());
		assertEquals(1, canvas.getHeight());
		pinta(canvas, 0, 0);
		assertEquals(rojo, lienzo.getRGB(0, 0));
		assertEquals(blanco, lienzo.getRGB(1, 0));
		assertEquals(blanco, lienzo.getRGB(0, 1));
	}
}
