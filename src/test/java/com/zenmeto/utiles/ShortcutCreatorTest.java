package com.zenmeto.utiles;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ShortcutCreatorTest {

	@Rule
	public TemporaryFolder temporal = new TemporaryFolder();

	@Test
	public void escribeCabeceraYRutasDelAcceso() throws Exception {
		String nombre = new File(temporal.getRoot(), "acceso").getPath();
		ShortcutCreator.createShortcut(nombre, "C:\\app\\prog.exe", "-v", "C:\\icono.ico", "C:\\app");
		byte[] bytes = Files.readAllBytes(new File(nombre + ".lnk").toPath());
		String lnk = new String(bytes, "ISO-8859-1");
		assertTrue(lnk.startsWith("L\0\0\0\1\24\2\0"));
		// cada ruta va precedida de su longitud y un 0; al final cuatro ceros
		assertTrue(lnk.endsWith("\17\0C:\\app\\prog.exe" + "\6\0C:\\app" + "\2\0-v"
				+ "\14\0C:\\icono.ico" + "\0\0\0\0"));
		// LinkInfo empieza tras la cabecera de 76 bytes; sus desplazamientos son relativos a él
		ByteBuffer info = ByteBuffer.wrap(bytes, 76, bytes.length - 76).slice().order(ByteOrder.LITTLE_ENDIAN);
		int red = info.getInt(20), sufijo = info.getInt(24);
		// la parte de red: su tamaño (0x14 sin nombre compartido) y el tipo de proveedor
		assertEquals(0x14, info.getInt(red));
		assertEquals(0x20000, info.getInt(red + 16));
		// el sufijo vacío cierra LinkInfo y le sigue la ruta relativa
		assertEquals(info.getInt(0) - 1, sufijo);
		assertTrue(lnk.substring(76 + sufijo).startsWith("\0\17\0C:\\app\\prog.exe"));
	}
}
