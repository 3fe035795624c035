/*
 * Checks the CRC32 class against the standard CRC-32 check value of the ASCII digits 1 to 9 and
 * against java.util.zip.CRC32, and checks that main prints one line per readable file.
 */
package edu.raldalor.cs351;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;

public class CRC32Test {

	@Test
	public void ofStream() throws Exception {
		assertEquals(0xcbf43926, CRC32.ofStream(new ByteArrayInputStream("123456789".getBytes(StandardCharsets.US_ASCII))));
		byte[] bytes = new byte[1000];
		new Random(351).nextBytes(bytes);
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update(bytes);
		// getValue holds the checksum in the low 32 bits of a long, so it is cast to int to match
		// ofStream.
		assertEquals((int) crc.getValue(), CRC32.ofStream(new ByteArrayInputStream(bytes)));
	}

	@Test
	public void mainPrintsEachFile() throws Exception {
		File f = File.createTempFile("crc", ".txt");
		f.deleteOnExit();
		Files.writeString(f.toPath(), "123456789");
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			CRC32.main(new String[] {f.getPath(), f.getPath() + ".missing"});
		} finally {
			System.setOut(out);
		}
		// The missing file adds nothing to standard output.
		assertEquals(f.getPath() + ": 0xcbf43926" + System.lineSeparator(), bytes.toString());
	}
}
