package com.zenmeto.utiles;

import static org.junit.Assert.*;

import java.io.File;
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
		String lnk = new String(Files.readAllBytes(new File(nombre + ".lnk").toPath()), "ISO-8859-1");
		assertTrue(lnk.startsWith("L\0\0\0\1\24\2\0"));
		// cada ruta va precedida de su longitud y un 0; al final cuatro ceros
		assertTrue(lnk.endsWith("\17\0C:\\app\\prog.exe" + "\6\0C:\\app" + "\2\0-v"
				+ "\14\0C:\\icono.ico" + "\0\0\0\0"));
	}
}
